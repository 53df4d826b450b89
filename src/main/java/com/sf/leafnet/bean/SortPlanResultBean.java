/*
 * Mutable holder for one sorting plan and its cell list, with plain accessors and no validation.
 * The int fields start as 0 and the reference fields as null until set.
 */
package com.sf.leafnet.bean;

import java.util.List;

/** A sorting plan of the department (sortCellPlan/queryAllByVersion) with its cells. */
public class SortPlanResultBean {

    private int id;
    private String planName;
    private int sortType;
    private String deptCode;
    /**
     * Stored and returned by reference and null until it is set, so callers that iterate over it
     * must allow for null. Edits made through the getter change the plan.
     */
    private List<SortCellDetailBean> sortCellDetailList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public List<SortCellDetailBean> getSortCellDetailList() {
        return sortCellDetailList;
    }

    public void setSortCellDetailList(List<SortCellDetailBean> sortCellDetailList) {
        this.sortCellDetailList = sortCellDetailList;
    }
}
