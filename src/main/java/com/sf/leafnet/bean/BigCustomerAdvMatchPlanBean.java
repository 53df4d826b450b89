/*
 * Holds one pre-caging match plan for a big-customer waybill. It records the waybill and
 * organization it belongs to, the batch and plan it was matched under, and the destination and
 * sort codes it resolves to. It is a mutable holder with a getter and setter per field and no
 * logic or validation. Every field starts as null or 0 until a caller sets it.
 */
package com.sf.leafnet.bean;

/**
 * 大客户装笼前匹配方案
 */
public class BigCustomerAdvMatchPlanBean {
    private String waybillNo;
    private String orgCode;
    private String customerName;
    private String planDeptCode;
    /**
     * Batch date and batch code are kept as raw strings, and nothing here parses or checks their
     * format.
     */
    private String batchDate;
    private String batchCode;
    private String planId;
    /**
     * priority and planVersion are primitives, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int priority;
    private int planVersion;
    /**
     * The four destination and sort codes are independent fields, so setting one neither updates
     * nor checks the others.
     */
    private String destDeptCode;
    private String destTransCode;
    private String destCityCode;
    private String sortCode;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPlanDeptCode() {
        return planDeptCode;
    }

    public void setPlanDeptCode(String planDeptCode) {
        this.planDeptCode = planDeptCode;
    }

    public String getBatchDate() {
        return batchDate;
    }

    public void setBatchDate(String batchDate) {
        this.batchDate = batchDate;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPlanVersion() {
        return planVersion;
    }

    public void setPlanVersion(int planVersion) {
        this.planVersion = planVersion;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestTransCode() {
        return destTransCode;
    }

    public void setDestTransCode(String destTransCode) {
        this.destTransCode = destTransCode;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }
}
