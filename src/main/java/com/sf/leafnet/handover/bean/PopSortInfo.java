/*
 * Carries a pair of sort codes, one shown and one actually used for sorting, plus a control mode
 * String. It implements Serializable, so an instance can be written and read in Java's serialized
 * form.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

public class PopSortInfo implements Serializable {
    /**
     * 分拣控制 展示分拣码
     */
    private String sortShowInfo;
    /**
     * 分拣控制 实际分拣码
     */
    private String sortRealInfo;

    /**
     * 管控方式
     */
    private String planType;

    /**
     * Sets only the two sort codes, and either may be null. planType stays null until setPlanType
     * is called. There is no no-argument constructor, so both codes are supplied when the object
     * is built.
     */
    public PopSortInfo(String sortShowInfo, String sortRealInfo) {
        this.sortShowInfo = sortShowInfo;
        this.sortRealInfo = sortRealInfo;
    }

    public String getSortShowInfo() {
        return sortShowInfo;
    }

    public void setSortShowInfo(String sortShowInfo) {
        this.sortShowInfo = sortShowInfo;
    }

    public String getSortRealInfo() {
        return sortRealInfo;
    }

    public void setSortRealInfo(String sortRealInfo) {
        this.sortRealInfo = sortRealInfo;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }
}
