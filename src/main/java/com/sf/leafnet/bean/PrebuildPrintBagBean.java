/*
 * Holds one bag's number, organization and destination codes, status, mark and limit type codes, a
 * list of waybill numbers, a build type, two string flags, a project name and an advance temporary
 * bag id, along with a checked flag. Accessors pass values through unchanged.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class PrebuildPrintBagBean {
    /**
     * bagNo and orgCode are public while the rest are private, so these two can be read or written
     * directly as well as through their accessors.
     */
    public String bagNo;
    public String orgCode;
    private String destCode;
    private String bagStatus;
    private String bagNoMark;
    private String limitTypeCode;
    /**
     * Null until set. The setter keeps the caller's list reference and the getter hands the same
     * list back, so edits on either side are shared.
     */
    private List<String> waybillNoList;
    private String buildBagType;
    /**
     * tempBagFlag and baseRuleFlag are Strings rather than booleans, so whoever sets them decides
     * their allowed values.
     */
    private String tempBagFlag;
    private String baseRuleFlag;
    /**
     * A primitive boolean that defaults to false. Its accessors isChecked and setChecked follow
     * the JavaBeans pattern for a property named checked.
     */
    private boolean isChecked;
    private String projectName;//路向名称
    private String advanceTempBagId;

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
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

    public String getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getBagNoMark() {
        return bagNoMark;
    }

    public void setBagNoMark(String bagNoMark) {
        this.bagNoMark = bagNoMark;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public String getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(String buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getTempBagFlag() {
        return tempBagFlag;
    }

    public void setTempBagFlag(String tempBagFlag) {
        this.tempBagFlag = tempBagFlag;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBaseRuleFlag() {
        return baseRuleFlag;
    }

    public void setBaseRuleFlag(String baseRuleFlag) {
        this.baseRuleFlag = baseRuleFlag;
    }

    public String getAdvanceTempBagId() {
        return advanceTempBagId;
    }

    public void setAdvanceTempBagId(String advanceTempBagId) {
        this.advanceTempBagId = advanceTempBagId;
    }
}
