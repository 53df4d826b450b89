/*
 * Holds the fields of a decryption request for one waybill: the waybill number, a reason, a sign
 * time, a data type and a display type. It also keeps six origin and destination city, department
 * and zone codes that are marked deprecated. There are only getters and setters with no checks, so
 * every value, null strings included, is stored and returned exactly as given.
 */
package com.sf.leafnet.query.bean;

public class ExpressInfoQueryDecryptReq {


    /**
     * Like every int and long field here, this is 0 until a setter is called.
     */
    private int dataType;
    /**
     * The deprecated codes can still be read and written. The annotation only makes the compiler
     * warn where they are used.
     */
    @Deprecated
    private String sourceCityCode;
    @Deprecated
    private String sourceDeptCode;
    @Deprecated
    private String sourceZoneCode;
    @Deprecated
    private String destCityCode;
    @Deprecated
    private String destDeptCode;
    @Deprecated
    private String destZoneCode;
    private String waybillNo;
    private String decryptReason;
    private long signTime;

    /**
     * The explicit 0 matches the default. setShowType accepts any int with no range check.
     */
    private int showType = 0;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getSourceCityCode() {
        return sourceCityCode;
    }

    public void setSourceCityCode(String sourceCityCode) {
        this.sourceCityCode = sourceCityCode;
    }

    public String getSourceDeptCode() {
        return sourceDeptCode;
    }

    public void setSourceDeptCode(String sourceDeptCode) {
        this.sourceDeptCode = sourceDeptCode;
    }

    public String getSourceZoneCode() {
        return sourceZoneCode;
    }

    public void setSourceZoneCode(String sourceZoneCode) {
        this.sourceZoneCode = sourceZoneCode;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestZoneCode() {
        return destZoneCode;
    }

    public void setDestZoneCode(String destZoneCode) {
        this.destZoneCode = destZoneCode;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getDecryptReason() {
        return decryptReason;
    }

    public void setDecryptReason(String decryptReason) {
        this.decryptReason = decryptReason;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
