/*
 * Describes one bag together with the waybills inside it: bag id and number, destination and
 * organisation codes, a numeric status, the cage asset id, an RFID value and a list of
 * WeightWaybillBean. All members are plain accessors with no fallback. Unset references read as
 * null and bagStatus reads as 0.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class WeightBagInfoBean {

    private String bagId;
    private String bagNo;
    private String bagDestCode;
    private String orgCode;
    /**
     * A primitive int that defaults to 0. This class defines no meaning for the values.
     */
    private int bagStatus;
    private String cageAssetId;
    private String rfid;

    public String getBagId() {
        return bagId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public int getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(int bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getCageAssetId() {
        return cageAssetId;
    }

    public void setCageAssetId(String cageAssetId) {
        this.cageAssetId = cageAssetId;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are visible to every
     * holder of this bean.
     */
    public List<WeightWaybillBean> getWaybillInfoList() {
        return waybillInfoList;
    }

    public void setWaybillInfoList(List<WeightWaybillBean> waybillInfoList) {
        this.waybillInfoList = waybillInfoList;
    }

    /**
     * Declared after its accessors. Field order has no effect in Java, and the list stays null
     * until setWaybillInfoList is called.
     */
    private List<WeightWaybillBean> waybillInfoList;

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }
}
