/*
 * Holds the result of building a bag for a mother/child waybill group: bag identifiers (id,
 * number, RFID), the mother waybill number, per-child scan entries, a status and destination
 * codes. Every accessor reads or writes one field directly, with no validation.
 */
package com.sf.basebiz.bean;

import java.util.List;

/**
 * Description: 子母件集包接口返回信息
 */
public class SubMomBuildBagInfo {
    private String bagId;

    private String bagNo;

    private String rfid;

    private String momWaybillNo;

    /**
     * Holds one SubMomWaybillInfo per child waybill, each with its scan flag. It is null until
     * set, and the getter returns this same list rather than a copy.
     */
    private List<SubMomWaybillInfo> waybillInfoList;

    /**
     * An int that reads 0 when it was never set; the class assigns no meaning to particular
     * values.
     */
    private int bagStatus;

    private String orgCode;

    private String destTransitCode;

    private String bagDestCode;

    /**
     * Like the other string codes, this is stored as given and stays null if never set.
     */
    private String limitTypeCode;

    public String getBagId() {
        return bagId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public List<SubMomWaybillInfo> getWaybillInfoList() {
        return waybillInfoList;
    }

    public void setWaybillInfoList(List<SubMomWaybillInfo> waybillInfoList) {
        this.waybillInfoList = waybillInfoList;
    }

    public int getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(int bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getDestTransitCode() {
        return destTransitCode;
    }

    public void setDestTransitCode(String destTransitCode) {
        this.destTransitCode = destTransitCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }
}
