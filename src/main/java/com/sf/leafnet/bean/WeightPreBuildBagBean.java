/*
 * Describes one bag as a set of codes, numbers and flags, together with the
 * WeightPreBuildWaybillBean entries it holds. A list of these is what
 * WeightPreBuildGetListBagsRespBean carries. Accessors store and return values as given, with two
 * exceptions: getBagStatus and getBaseRuleFlag map null to -1.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class WeightPreBuildBagBean {
    /**
     * 是否勾选
     */
    private boolean isChecked;
    /**
     * 包号
     */
    private String bagNo;
    /**
     * 包类型名称
     */
    private String limitTypeCode;
    /**
     * 目的地代码
     */
    private String destCode;
    private String orgCode;
    /**
     * RFID
     */
    private String rfid;
    /**
     * 临时包号
     */
    private String tempBagNo;
    private String bagMapCode;
    /**
     * 包标记号码
     */
    private String bagNoMark;
    /**
     * bagStatus, baseRuleFlag and tempBagFlag are Integer and may be null. Only the first two have
     * getters that substitute -1.
     */
    private Integer bagStatus;
    private Integer baseRuleFlag;
    private Integer tempBagFlag;
    /**
     * 建包类型
     */
    private String buildBagType;
    /**
     * 项目名称
     */
    private String projectName;

    /**
     * Stays null until setWaybillInfoList is called. The getter returns the stored list itself, so
     * edits through it change this bean.
     */
    private List<WeightPreBuildWaybillBean> waybillInfoList;

    private String batchCode;

    private String bagLabel;

    private String bagFlowCode;

    /**
     * waybillCount is a separate int and is not derived from waybillInfoList, so the two can
     * differ. Both waybillCount and waybillType read 0 when unset.
     */
    private int waybillCount;
    private long waybillType;
    private String planId;

    public String getBagMapCode() {
        return bagMapCode;
    }

    public void setBagMapCode(String bagMapCode) {
        this.bagMapCode = bagMapCode;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getTempBagNo() {
        return tempBagNo;
    }

    public void setTempBagNo(String tempBagNo) {
        this.tempBagNo = tempBagNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getBagNoMark() {
        return bagNoMark;
    }

    public void setBagNoMark(String bagNoMark) {
        this.bagNoMark = bagNoMark;
    }

    public Integer getBagStatus() {
        // Returns -1 for a missing status, so an unset value can be told apart from 0, and
        // unboxing to int cannot throw.
        return bagStatus == null ? -1 : bagStatus;
    }

    public void setBagStatus(Integer bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(String buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Integer getBaseRuleFlag() {
        // Uses the same -1 default as getBagStatus for a missing flag.
        return baseRuleFlag == null ? -1 : baseRuleFlag;
    }

    public void setBaseRuleFlag(Integer baseRuleFlag) {
        this.baseRuleFlag = baseRuleFlag;
    }

    public Integer getTempBagFlag() {
        // Unlike the other two Integer flags, this returns null when unset, so assigning it to an
        // int throws NullPointerException. Check it for null first.
        return tempBagFlag;
    }

    public void setTempBagFlag(Integer tempBagFlag) {
        this.tempBagFlag = tempBagFlag;
    }

    public List<WeightPreBuildWaybillBean> getWaybillInfoList() {
        return waybillInfoList;
    }

    public void setWaybillInfoList(List<WeightPreBuildWaybillBean> waybillInfoList) {
        this.waybillInfoList = waybillInfoList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    public long getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(long waybillType) {
        this.waybillType = waybillType;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getBagLabel() {
        return bagLabel;
    }

    public void setBagLabel(String bagLabel) {
        this.bagLabel = bagLabel;
    }

    public String getBagFlowCode() {
        return bagFlowCode;
    }

    public void setBagFlowCode(String bagFlowCode) {
        this.bagFlowCode = bagFlowCode;
    }
}
