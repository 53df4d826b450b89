/*
 * Serializable bean for one prebuild rule. It ties a waybill's product, destination and type to
 * the bag attributes (bag destination code and name, bag product code and number mark) within a
 * named plan and project. Values pass through the setters and getters with no conversion or
 * validation.
 */
package com.sf.leafnet.dbres.entity;

import java.io.Serializable;

public class PrebuildRuleEntity implements Serializable {

    private String bagMapCode;
    private String planName;    // 方案名称

    private String projectId;

    /**
     * bagDestCode and the separate bagDest field are stored independently, so setting one does not
     * update the other.
     */
    private String bagDestCode; // 包目的地代码
    private String bagDest;
    private String bagLimitTypeCode;    // 包产品代码
    private String bagNoMark;          // 包号中划线标识

    private String waybillLimitTypeCode;    // 运单产品
    private String waybillDest;             // 运单目的地
    /**
     * This is a primitive long, so a rule whose type was never set reads back as 0 and cannot be
     * told apart from an explicit type 0.
     */
    private long waybillType;               // 运单类型

    public String getBagMapCode() {
        return bagMapCode;
    }

    public void setBagMapCode(String bagMapCode) {
        this.bagMapCode = bagMapCode;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getBagDest() {
        return bagDest;
    }

    public void setBagDest(String bagDest) {
        this.bagDest = bagDest;
    }

    public String getBagLimitTypeCode() {
        return bagLimitTypeCode;
    }

    public void setBagLimitTypeCode(String bagLimitTypeCode) {
        this.bagLimitTypeCode = bagLimitTypeCode;
    }

    public String getBagNoMark() {
        return bagNoMark;
    }

    public void setBagNoMark(String bagNoMark) {
        this.bagNoMark = bagNoMark;
    }

    /**
     * Both waybill keys are Strings that stay null until set, so callers comparing them against a
     * waybill must handle null.
     */
    public String getWaybillLimitTypeCode() {
        return waybillLimitTypeCode;
    }

    public void setWaybillLimitTypeCode(String waybillLimitTypeCode) {
        this.waybillLimitTypeCode = waybillLimitTypeCode;
    }

    public String getWaybillDest() {
        return waybillDest;
    }

    public void setWaybillDest(String waybillDest) {
        this.waybillDest = waybillDest;
    }

    public long getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(long waybillType) {
        this.waybillType = waybillType;
    }
}
