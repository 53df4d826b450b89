/*
 * Plan for second-round sorting within a single batch: a plan name, an int type code and the list
 * of sort cell entries.
 */
package com.sf.leafnet.bean;

import com.sf.leafnet.dbres.entity.SortNewModelEntity;

import java.util.List;

//单批次二次分拣方案实体
public class IntraBatchSortPlanBean {
    //sortType ->  1:三段码格口方案，2：自定义格口方案,3:投递流向分拣方案
    private String planName;
    /**
     * Defaults to 0, which is none of the codes 1 to 3 listed above, so an unset type can be
     * detected.
     */
    private int sortType;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<SortNewModelEntity> sortCellDetailList;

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

    public List<SortNewModelEntity> getSortCellDetailList() {
        return sortCellDetailList;
    }

    public void setSortCellDetailList(List<SortNewModelEntity> sortCellDetailList) {
        this.sortCellDetailList = sortCellDetailList;
    }
}
