/*
 * Serializable record of a waybill placed into a temporary prebuilt bag. It holds origin and
 * destination codes, product limit type, bag number and mark, bag status, operator, and the grid
 * number and count limit the bag is tied to. A project name, a base-rule flag and two free
 * extension strings travel with it. The class only stores values, so any change to bagStatus is
 * made by callers through the setter.
 */
package com.sf.leafnet.dbres.entity;

import java.io.Serializable;

public class PrebuildTempBagEntity implements Serializable {

    private String orgCode; // 始发
    private String destCode;    // 目的
    private String limitTypeCode;
    private String bagNoMark;
    /**
     * bagStatus is a plain String, and the class enforces no set of allowed values or transitions.
     */
    private String bagStatus;
    private String waybillNo;   //运单码
    private String bagNo;
    private String operateEmpCode;
    /**
     * This field is kept apart from destCode so that both destinations can be held at once.
     * Neither setter copies one value into the other.
     */
    private String originalDestCode; // 目的

    private String projectName;
    private String baseRuleFlag;
    /**
     * gridNo and countLimit are primitive ints, so an unset value reads as 0. The class puts no
     * range or upper bound on either.
     */
    private int gridNo;
    private int countLimit;

    /**
     * ext1 and ext2 have no meaning fixed by this class and stay null until set.
     */
    private String ext1;
    private String ext2;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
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

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
