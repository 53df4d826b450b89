/*
 * Holds one grid entry of a pre-build view as plain mutable state: bag identity and mark,
 * organisation code, current and original destination codes, limit type, status, operator,
 * project, rule flag, a grid number, a count limit and the bag's waybills. Every accessor reads or
 * writes one field directly with no checks. Strings and the list stay null, and the ints stay 0,
 * until their setters are called.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class PrebuildGridBean {
    private String bagNo;
    private String orgCode;
    private String destCode;
    private String limitTypeCode;
    /**
     * Set and read separately from bagNo; nothing here derives one from the other.
     */
    private String bagNoMark;
    private String bagStatus;
    private String operateEmpCode;
    private String originalDestCode;
    private String projectId;
    private String baseRuleFlag;
    /**
     * Primitive int, so a bean whose grid number was never set reports grid 0, not null.
     */
    private int gridNo;
    //超出容载量
    private int countLimit;
    /**
     * Stored and returned by reference with no copy, so a caller that adds to the list from
     * getWaybillList changes this bean's contents; it stays null until setWaybillList is called.
     */
    private List<String> waybillList;

    public List<String> getWaybillList() {
        return waybillList;
    }

    public void setWaybillList(List<String> waybillList) {
        this.waybillList = waybillList;
    }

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

    public String getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }


    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getOriginalDestCode() {
        return originalDestCode;
    }

    public void setOriginalDestCode(String originalDestCode) {
        this.originalDestCode = originalDestCode;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getBaseRuleFlag() {
        return baseRuleFlag;
    }

    public void setBaseRuleFlag(String baseRuleFlag) {
        this.baseRuleFlag = baseRuleFlag;
    }

    public int getGridNo() {
        return gridNo;
    }

    public void setGridNo(int gridNo) {
        this.gridNo = gridNo;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
    }
}
