/*
 * Describes one batch: its group code and name, date, tag, plan version, type, plan department
 * code, a selected flag and the list of bag kinds planned for it. It implements Serializable and
 * so does FlowInBatchInfoBean, so a batch with its plan list can go through Java serialization
 * when the list implementation is serializable too. Every field is stored and returned unchanged
 * with no validation.
 */
package com.sf.leafnet.buildbag.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 批次号
 */

public class BatchInfoBean implements Serializable {
    private String batchGroup;//各地区固定标识码
    private String batchGroupName;//各地区对应批次名称
    /**
     * Bean tools see this as the select property through isSelect() and setSelect; it starts
     * false.
     */
    private boolean isSelect;//是否被选中
    private String batchDate;
    private String batchTag;
    /**
     * planVersion is a primitive int, so it reads 0 until set rather than null.
     */
    private int planVersion;
    private String batchType;
    private String planDeptCode; // 规划区代码
    /**
     * Stored by reference, so the caller and this bean share the same list object.
     */
    private List<FlowInBatchInfoBean> buildBagPlanList;

    public String getPlanDeptCode() {
        return planDeptCode;
    }

    public void setPlanDeptCode(String planDeptCode) {
        this.planDeptCode = planDeptCode;
    }

    public String getBatchGroup() {
        return batchGroup;
    }

    public void setBatchGroup(String batchGroup) {
        this.batchGroup = batchGroup;
    }

    public String getBatchGroupName() {
        return batchGroupName;
    }

    public void setBatchGroupName(String batchGroupName) {
        this.batchGroupName = batchGroupName;
    }

    public List<FlowInBatchInfoBean> getBuildBagPlanList() {
        return buildBagPlanList;
    }

    public void setBuildBagPlanList(List<FlowInBatchInfoBean> buildBagPlanList) {
        this.buildBagPlanList = buildBagPlanList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }



    public String getBatchDate() {
        return batchDate;
    }

    public void setBatchDate(String batchDate) {
        this.batchDate = batchDate;
    }

    public String getBatchTag() {
        return batchTag;
    }

    public void setBatchTag(String batchTag) {
        this.batchTag = batchTag;
    }

    public int getPlanVersion() {
        return planVersion;
    }

    public void setPlanVersion(int planVersion) {
        this.planVersion = planVersion;
    }


    public String getBatchType() {
        return batchType;
    }

    public void setBatchType(String batchType) {
        this.batchType = batchType;
    }

}
