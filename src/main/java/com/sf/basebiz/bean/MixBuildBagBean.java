/*
 * Describes one bag in mixed bag building: its identifiers (bag id, number, asset id), org and
 * team codes, batch and destination data, collector details, a waybill count, status and mask. It
 * also holds three waybill lists and two selection flags. Nothing here is derived or checked: each
 * getter returns its field as stored, so the list getters can return null, and the ints and the
 * mask read 0 until set. Two of the lists hold MixBuildBagWaybillBean entries, each with its own
 * number, codes and mask.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class MixBuildBagBean {
    private String bagId;
    private String bagNo;
    private String assetId;
    private String orgCode;
    /**
     * A plain int with no range check; an unset value reads 0, the same as an explicit 0.
     */
    private int buildBagType;
    private String batchGroup;
    private String bagDestCode;
    private String bagDestTransCode;
    private String bagDestType;
    /**
     * Stored as an int with no range check, so nothing here limits it to seven values; an unset
     * value reads 0.
     */
    private int batchDayOfWeek;
    private String bagLimitTypeCode;
    private String bagDestHqCode;
    private String bagLabel;
    private String bagLabelName;
    private String planId;
    private String batchGroupName;
    private String bagMark;
    private String bagFlowCode;
    private String teamCode;
    /**
     * An int, like buildBagType, while bagDestType is a String, so the three type fields are not
     * interchangeable.
     */
    private int bagType;

    private String collectorName;// 揽件员姓名
    private String mainCollectorCode;// 揽件员工号
    /**
     * Kept separately from waybillVoList. Setting either one does not update the other, so this
     * count and the list size can differ.
     */
    private int waybillCount;
    private int bagStatus;
    /**
     * Stored and returned unchanged; the long defaults to 0, and no method here reads or combines
     * its bits.
     */
    private long mask;


    /**
     * May be null until set. The getter returns the same list instance, so changes made through it
     * alter this bean.
     */
    private List<MixBuildBagWaybillBean> waybillVoList;// 运单列表

    /**
     * Holds plain waybill number strings, unlike the two lists of MixBuildBagWaybillBean entries.
     */
    private List<String> subMomWaybillNoList;// 子母件单号列表

    /**
     * Separate from waybillVoList: nothing here keeps the two lists in step or stops a waybill
     * from appearing in both.
     */
    private List<MixBuildBagWaybillBean> cellWaybillList;// 单件运单列表


    /**
     * Both flags start false and are independent, so setting one never changes the other.
     */
    private boolean isChecked;// 是否选中
    private boolean isSelectedWithLastWaybill; // 是否与最新一单联动选中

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

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public int getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(int buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getBatchGroup() {
        return batchGroup;
    }

    public void setBatchGroup(String batchGroup) {
        this.batchGroup = batchGroup;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getBagDestTransCode() {
        return bagDestTransCode;
    }

    public void setBagDestTransCode(String bagDestTransCode) {
        this.bagDestTransCode = bagDestTransCode;
    }

    public String getBagLimitTypeCode() {
        return bagLimitTypeCode;
    }

    public void setBagLimitTypeCode(String bagLimitTypeCode) {
        this.bagLimitTypeCode = bagLimitTypeCode;
    }

    public String getBagDestHqCode() {
        return bagDestHqCode;
    }

    public void setBagDestHqCode(String bagDestHqCode) {
        this.bagDestHqCode = bagDestHqCode;
    }

    public String getBagLabel() {
        return bagLabel;
    }

    public void setBagLabel(String bagLabel) {
        this.bagLabel = bagLabel;
    }

    public String getBagLabelName() {
        return bagLabelName;
    }

    public void setBagLabelName(String bagLabelName) {
        this.bagLabelName = bagLabelName;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getBatchGroupName() {
        return batchGroupName;
    }

    public void setBatchGroupName(String batchGroupName) {
        this.batchGroupName = batchGroupName;
    }

    public String getBagMark() {
        return bagMark;
    }

    public void setBagMark(String bagMark) {
        this.bagMark = bagMark;
    }

    public String getBagFlowCode() {
        return bagFlowCode;
    }

    public void setBagFlowCode(String bagFlowCode) {
        this.bagFlowCode = bagFlowCode;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public long getMask() {
        return mask;
    }

    public void setMask(long mask) {
        this.mask = mask;
    }

    public int getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(int bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public String getMainCollectorCode() {
        return mainCollectorCode;
    }

    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }

    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    public List<MixBuildBagWaybillBean> getWaybillVoList() {
        return waybillVoList;
    }

    public void setWaybillVoList(List<MixBuildBagWaybillBean> waybillVoList) {
        this.waybillVoList = waybillVoList;
    }

    public List<String> getSubMomWaybillNoList() {
        return subMomWaybillNoList;
    }

    public void setSubMomWaybillNoList(List<String> subMomWaybillNoList) {
        this.subMomWaybillNoList = subMomWaybillNoList;
    }

    public List<MixBuildBagWaybillBean> getCellWaybillList() {
        return cellWaybillList;
    }

    public void setCellWaybillList(List<MixBuildBagWaybillBean> cellWaybillList) {
        this.cellWaybillList = cellWaybillList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Writes the isChecked field. The accessors are named isChecked and setChecked, so the
     * property name seen through them is checked.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isSelectedWithLastWaybill() {
        return isSelectedWithLastWaybill;
    }

    /**
     * Writes only isSelectedWithLastWaybill and leaves isChecked as it was; callers that want both
     * flags changed must set each one.
     */
    public void setSelectedWithLastWaybill(boolean selectedWithLastWaybill) {
        isSelectedWithLastWaybill = selectedWithLastWaybill;
    }

    public int getBatchDayOfWeek() {
        return batchDayOfWeek;
    }

    public void setBatchDayOfWeek(int batchDayOfWeek) {
        this.batchDayOfWeek = batchDayOfWeek;
    }

    public int getBagType() {
        return bagType;
    }

    public void setBagType(int bagType) {
        this.bagType = bagType;
    }

    public String getBagDestType() {
        return bagDestType;
    }

    public void setBagDestType(String bagDestType) {
        this.bagDestType = bagDestType;
    }
}
