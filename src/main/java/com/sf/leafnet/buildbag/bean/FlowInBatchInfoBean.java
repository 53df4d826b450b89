/*
 * Describes one bag kind within a batch: destination code, flow code, label, limit type code,
 * mark, plan id and a selected flag. Instances are the elements of BatchInfoBean's
 * buildBagPlanList, and implementing Serializable lets them be serialized along with that batch.
 * Fields are plain storage with no checks.
 */
package com.sf.leafnet.buildbag.bean;

import java.io.Serializable;

/**
 * 各批次对应包种
 */

public class FlowInBatchInfoBean implements Serializable {
    private String bagDestCode;//包目的地代码
    private String bagFlowCode;//流向代码
    private String bagLabel;//标签
    private String bagLimitTypeCode;//包限制类型代码
    private String bagMark;//打包标识
    /**
     * Nothing here makes planId unique, and equals and hashCode are not overridden, so contains
     * and other collection lookups compare object identity, not planId.
     */
    private String planId; // 区分多个不同的包种相关信息
    private boolean isSelect;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getBagLimitTypeCode() {
        return bagLimitTypeCode;
    }

    public void setBagLimitTypeCode(String bagLimitTypeCode) {
        this.bagLimitTypeCode = bagLimitTypeCode;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getBagFlowCode() {
        return bagFlowCode;
    }

    public void setBagFlowCode(String bagFlowCode) {
        this.bagFlowCode = bagFlowCode;
    }

    public String getBagLabel() {
        return bagLabel;
    }

    public void setBagLabel(String bagLabel) {
        this.bagLabel = bagLabel;
    }

    public String getBagMark() {
        return bagMark;
    }

    public void setBagMark(String bagMark) {
        this.bagMark = bagMark;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
