/*
 * Wraps the list of sort-plan result entries for a schedule; the list is null until set.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class SortScheduleResultBean {
    private List<SortPlanResultBean> sortCells;

    public List<SortPlanResultBean> getSortCells() {
        return sortCells;
    }

    public void setSortCells(List<SortPlanResultBean> sortCells) {
        this.sortCells = sortCells;
    }
}
