/*
 * Plain mutable record for one cage: its identifiers, origin and destination org codes, waybill
 * numbers, status values, count values, and lists of content details and vehicle plank entries.
 * Every getter returns the stored field and every setter overwrites it, with no validation or
 * conversion. The values named like counts (num, bagNum, waybillNum, pocketNum) are Strings, so
 * any arithmetic on them needs parsing by the caller, and they are null rather than "0" until set.
 */
package com.sf.leafnet.buildsort.bean;

import com.sf.basebiz.bean.TempCageContentDetailBean;

import java.util.List;

public class CageListBean {
    private String cageNo;
    private String opOrgCode;
    private String destOrgCode;
    /**
     * Stored by reference. waybillNum is a separate String field and is not derived from the size
     * of this list, so the two can disagree unless the caller keeps them in step.
     */
    private List<String> waybillNos;
    private String tempCageStatus;
    private String cageID;
    private String num;
    private String waybillNoType;
    private String bagNum;
    private String waybillNum;
    private String pocketNum;
    private String waybillDest;
    private String cageRemark;
    /**
     * The only int field; the other type-like fields (waybillNoType, limitType, monitorType) are
     * Strings. Unset, it reads 0, so 0 cannot be told apart from a value that was never set.
     */
    private int cageType;
    private String limitType;
    /**
     * The element type comes from com.sf.basebiz.bean. The list is returned as the same reference
     * that was set, not a copy, and is null until set.
     */
    private List<TempCageContentDetailBean> contentDetailList;
    /**
     * Null until the setter is called, so callers should check it before iterating.
     */
    private List<String> cageVehiclePlankList;
    private String monitorType;
    public String getCageNo() {
        return cageNo;
    }

    public void setCageNo(String cageNo) {
        this.cageNo = cageNo;
    }

    public String getOpOrgCode() {
        return opOrgCode;
    }

    public void setOpOrgCode(String opOrgCode) {
        this.opOrgCode = opOrgCode;
    }

    public String getDestOrgCode() {
        return destOrgCode;
    }

    public void setDestOrgCode(String destOrgCode) {
        this.destOrgCode = destOrgCode;
    }

    public List<String> getWaybillNos() {
        return waybillNos;
    }

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public String getTempCageStatus() {
        return tempCageStatus;
    }

    public void setTempCageStatus(String tempCageStatus) {
        this.tempCageStatus = tempCageStatus;
    }

    public String getCageID() {
        return cageID;
    }

    public void setCageID(String cageID) {
        this.cageID = cageID;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getWaybillNoType() {
        return waybillNoType;
    }

    public void setWaybillNoType(String waybillNoType) {
        this.waybillNoType = waybillNoType;
    }

    public String getBagNum() {
        return bagNum;
    }

    public void setBagNum(String bagNum) {
        this.bagNum = bagNum;
    }

    public String getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(String waybillNum) {
        this.waybillNum = waybillNum;
    }

    public String getPocketNum() {
        return pocketNum;
    }

    public void setPocketNum(String pocketNum) {
        this.pocketNum = pocketNum;
    }

    public String getWaybillDest() {
        return waybillDest;
    }

    public void setWaybillDest(String waybillDest) {
        this.waybillDest = waybillDest;
    }

    public String getCageRemark() {
        return cageRemark;
    }

    public void setCageRemark(String cageRemark) {
        this.cageRemark = cageRemark;
    }

    public int getCageType() {
        return cageType;
    }

    public void setCageType(int cageType) {
        this.cageType = cageType;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public List<TempCageContentDetailBean> getContentDetailList() {
        return contentDetailList;
    }

    public void setContentDetailList(List<TempCageContentDetailBean> contentDetailList) {
        this.contentDetailList = contentDetailList;
    }

    public List<String> getCageVehiclePlankList() {
        return cageVehiclePlankList;
    }

    public void setCageVehiclePlankList(List<String> cageVehiclePlankList) {
        this.cageVehiclePlankList = cageVehiclePlankList;
    }

    public String getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }
}
