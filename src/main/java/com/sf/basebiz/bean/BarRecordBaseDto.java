/*
 * Serializable base for bar records. It holds the operation code, waybill and container codes,
 * zone codes, the operator and numbered extra attachment fields. The fields are protected, so
 * subclasses and classes in this package reach them directly. Only opCode, waybillNo, contnrCode
 * and barOprCode have getters. Every other field has only a setter here, so it can be read only
 * through subclass or package access, or through field-based serialization such as
 * reflection-driven JSON.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Base of an offline bar (scan) record: what was done (opCode) to which number, where and by whom,
 * kept as JSON in the offline table and uploaded as is.
 */
public class BarRecordBaseDto implements Serializable {

    /**
     * All fields start null; nothing here fills defaults or checks values.
     */
    protected String opCode;
    protected String waybillNo;
    protected String contnrCode;
    protected String srcContnrCode;
    protected String zoneCode;
    protected String destZoneCode;
    protected String barOprCode;
    protected String barSn;
    protected String opAttachInfo;
    protected String otherInfo;
    /**
     * The extendAttach slots are not continuous: 7, 11, 15 to 22 and 24 to 29 have no field here.
     */
    protected String extendAttach1;
    protected String extendAttach2;
    protected String extendAttach3;
    protected String extendAttach4;
    protected String extendAttach5;
    protected String extendAttach6;
    protected String extendAttach8;
    protected String extendAttach9;
    protected String extendAttach10;
    protected String extendAttach12;
    protected String extendAttach13;
    protected String extendAttach14;
    protected String extendAttach23;
    protected String extendAttach30;
    /**
     * A boxed Long, so it stays null until set instead of defaulting to 0 like a primitive would;
     * it is the only non-String field.
     */
    protected Long barUploadTypeCode;

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getContnrCode() {
        return contnrCode;
    }

    public void setContnrCode(String contnrCode) {
        this.contnrCode = contnrCode;
    }

    public void setSrcContnrCode(String srcContnrCode) {
        this.srcContnrCode = srcContnrCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public void setDestZoneCode(String destZoneCode) {
        this.destZoneCode = destZoneCode;
    }

    /**
     * barOprCode is the last field with a getter; everything below is set-only.
     */
    public String getBarOprCode() {
        return barOprCode;
    }

    public void setBarOprCode(String barOprCode) {
        this.barOprCode = barOprCode;
    }

    public void setBarSn(String barSn) {
        this.barSn = barSn;
    }

    public void setOpAttachInfo(String opAttachInfo) {
        this.opAttachInfo = opAttachInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setExtendAttach1(String extendAttach1) {
        this.extendAttach1 = extendAttach1;
    }

    public void setExtendAttach2(String extendAttach2) {
        this.extendAttach2 = extendAttach2;
    }

    public void setExtendAttach3(String extendAttach3) {
        this.extendAttach3 = extendAttach3;
    }

    public void setExtendAttach4(String extendAttach4) {
        this.extendAttach4 = extendAttach4;
    }

    public void setExtendAttach5(String extendAttach5) {
        this.extendAttach5 = extendAttach5;
    }

    public void setExtendAttach6(String extendAttach6) {
        this.extendAttach6 = extendAttach6;
    }

    public void setExtendAttach8(String extendAttach8) {
        this.extendAttach8 = extendAttach8;
    }

    public void setExtendAttach9(String extendAttach9) {
        this.extendAttach9 = extendAttach9;
    }

    public void setExtendAttach10(String extendAttach10) {
        this.extendAttach10 = extendAttach10;
    }

    public void setExtendAttach12(String extendAttach12) {
        this.extendAttach12 = extendAttach12;
    }

    public void setExtendAttach13(String extendAttach13) {
        this.extendAttach13 = extendAttach13;
    }

    public void setExtendAttach14(String extendAttach14) {
        this.extendAttach14 = extendAttach14;
    }

    public void setExtendAttach23(String extendAttach23) {
        this.extendAttach23 = extendAttach23;
    }

    public void setExtendAttach30(String extendAttach30) {
        this.extendAttach30 = extendAttach30;
    }

    public void setBarUploadTypeCode(Long barUploadTypeCode) {
        this.barUploadTypeCode = barUploadTypeCode;
    }
}
