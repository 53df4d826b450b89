/*
 * Describes one cage being built: identity, tag and asset id, status, destination and limit codes,
 * counts, and lists of waybills, vehicle planks and content details. Accessors pass values through
 * without defaults or checks, so int fields read 0 and String and List fields read null until set;
 * the counts are stored apart and are never derived from the lists.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class BuildCageInfoBean {
    /**
     * 装笼目的地编码
     */
    private String cageDestCode;
    /**
     * 笼号
     */
    private String cageNo;
    /**
     * 笼状态
     */
    private int cageStatus;
    /**
     * 笼备注信息
     */
    private String cageRemark;
    /**
     * 总共的笼落放数量
     */
    private int bagNum;
    /**
     * 笼内落地单数量
     */
    private int waybillNum;
    /**
     * 笼内运单号列表
     */
    private List<String> waybillNoList;
    /**
     * 笼标签
     */
    private String cageTag;
    /**
     * 笼关联车板列表
     */
    private List<String> cageVehiclePlankList;
    /**
     * 操作部门 7-9 操作部门编码，默认-1
     */
    private String operateDeptCode;
    /**
     * 笼内物品类型
     */
    private String limitTypeCode;
    /**
     * 笼内运单目的地三段码
     */
    private String waybillDestCode;
    /**
     * 笼内运单限发类型编码
     * 七联单：187
     * 异形件：188
     */
    private String waybillLimitTypeCode;
    /**
     * 是否需要专门人员核对 SPRF
     */
    private int cageType;
    /**
     * 小包内容明细信息
     */
    private List<TempCageContentDetailBean> contentDetailList;
    /**
     * 分拣都是4
     */
    private String zmjFinishCheckFlag;

    /**
     * Stored apart from bagNum and waybillNum; no accessor sums them, so each count is set on its
     * own.
     */
    private int totalNum;// 落地数量
    /**
     * Asset id held separately from cageNo and cageTag.
     */
    private String cageAssetId;
    /**
     * 货口
     */
    private int pocketNum;
    /**
     * 袋子类型
     */
    private String monitorType;

    public String getWaybillDestCode() {
        return waybillDestCode;
    }

    public void setWaybillDestCode(String waybillDestCode) {
        this.waybillDestCode = waybillDestCode;
    }

    /**
     * Not taken from waybillNoList.size(); setting the list leaves this count as it was.
     */
    public int getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(int waybillNum) {
        this.waybillNum = waybillNum;
    }

    public String getCageAssetId() {
        return cageAssetId;
    }

    public void setCageAssetId(String cageAssetId) {
        this.cageAssetId = cageAssetId;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getCageDestCode() {
        return cageDestCode;
    }

    public void setCageDestCode(String cageDestCode) {
        this.cageDestCode = cageDestCode;
    }

    /**
     * Int that reads 0 until set.
     */
    public int getPocketNum() {
        return pocketNum;
    }

    public void setPocketNum(int pocketNum) {
        this.pocketNum = pocketNum;
    }

    /**
     * Returned as stored; the -1 default named in the field comment is not applied here, so an
     * unset value reads null.
     */
    public String getOperateDeptCode() {
        return operateDeptCode;
    }

    public void setOperateDeptCode(String operateDeptCode) {
        this.operateDeptCode = operateDeptCode;
    }

    public String getCageNo() {
        return cageNo;
    }

    public void setCageNo(String cageNo) {
        this.cageNo = cageNo;
    }

    /**
     * Reads 0 when never set; the class defines no status constants.
     */
    public int getCageStatus() {
        return cageStatus;
    }

    public void setCageStatus(int cageStatus) {
        this.cageStatus = cageStatus;
    }

    /**
     * Returns the stored reference, so a caller's edits change this bean's list.
     */
    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public String getCageRemark() {
        return cageRemark;
    }

    public void setCageRemark(String cageRemark) {
        this.cageRemark = cageRemark;
    }

    public int getBagNum() {
        return bagNum;
    }

    public void setBagNum(int bagNum) {
        this.bagNum = bagNum;
    }

    public String getCageTag() {
        return cageTag;
    }

    public void setCageTag(String cageTag) {
        this.cageTag = cageTag;
    }

    /**
     * A String, so compare the codes from the field comment with equals, for example
     * "187".equals(code).
     */
    public String getWaybillLimitTypeCode() {
        return waybillLimitTypeCode;
    }

    public void setWaybillLimitTypeCode(String waybillLimitTypeCode) {
        this.waybillLimitTypeCode = waybillLimitTypeCode;
    }

    /**
     * Independent of waybillLimitTypeCode; setting one leaves the other unchanged.
     */
    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    /**
     * Int flag that reads 0 until set.
     */
    public int getCageType() {
        return cageType;
    }

    public void setCageType(int cageType) {
        this.cageType = cageType;
    }

    /**
     * Null until set; no empty-list default is given.
     */
    public List<TempCageContentDetailBean> getContentDetailList() {
        return contentDetailList;
    }

    public void setContentDetailList(List<TempCageContentDetailBean> contentDetailList) {
        this.contentDetailList = contentDetailList;
    }

    /**
     * A String, so the value 4 from the field comment compares as "4", not as an int.
     */
    public String getZmjFinishCheckFlag() {
        return zmjFinishCheckFlag;
    }

    public void setZmjFinishCheckFlag(String zmjFinishCheckFlag) {
        this.zmjFinishCheckFlag = zmjFinishCheckFlag;
    }

    /**
     * Stored reference like waybillNoList; the cage-plank links change with the caller's list.
     */
    public List<String> getCageVehiclePlankList() {
        return cageVehiclePlankList;
    }

    public void setCageVehiclePlankList(List<String> cageVehiclePlankList) {
        this.cageVehiclePlankList = cageVehiclePlankList;
    }

    /**
     * Returned as stored, with no default.
     */
    public String getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }
}
