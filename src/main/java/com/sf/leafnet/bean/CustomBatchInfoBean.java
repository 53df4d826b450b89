/*
 * Describes one big-customer batch: its group, date and code, a recommend flag, a tag, plan name,
 * plan version and plan department, plus a selection flag. It is Serializable, with only String,
 * int and boolean fields, and holds no logic.
 */
package com.sf.leafnet.bean;

import java.io.Serializable;

/**
 * 大客户批次
 */
public class CustomBatchInfoBean implements Serializable {
    /**
     * The field is named isSelect but its accessors are isSelect() and setSelect(), so JavaBean
     * introspection sees the property as select. It starts as false.
     */
    private boolean isSelect;
    private String batchGroupName;
    private String batchDate;
    private String batchCode;
    /**
     * recommendFlag is a string, not a boolean, and its accepted values are not defined here.
     */
    private String recommendFlag;
    private String batchTag;
    private String batchPlanName;
    /**
     * planVersion is an int that defaults to 0 when not set.
     */
    private int planVersion;
    private String planDeptCode;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getBatchGroupName() {
        return batchGroupName;
    }

    public void setBatchGroupName(String batchGroupName) {
        this.batchGroupName = batchGroupName;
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

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public String getBatchTag() {
        return batchTag;
    }

    public void setBatchTag(String batchTag) {
        this.batchTag = batchTag;
    }

    public String getBatchPlanName() {
        return batchPlanName;
    }

    public void setBatchPlanName(String batchPlanName) {
        this.batchPlanName = batchPlanName;
    }

    public int getPlanVersion() {
        return planVersion;
    }

    public void setPlanVersion(int planVersion) {
        this.planVersion = planVersion;
    }

    public String getPlanDeptCode() {
        return planDeptCode;
    }

    public void setPlanDeptCode(String planDeptCode) {
        this.planDeptCode = planDeptCode;
    }
}
