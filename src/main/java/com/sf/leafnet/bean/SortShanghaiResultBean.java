/*
 * Pairs a list of SortShangHaiNewMode cell entries with a version string, and both start null. The
 * getter returns the stored list itself, so changes made through it affect this bean.
 */
package com.sf.leafnet.bean;

import com.sf.leafnet.dbres.entity.SortShangHaiNewMode;

import java.util.List;

public class SortShanghaiResultBean {
    private List<SortShangHaiNewMode> sortCells;

    /**
     * 版本
     */
    private String version;

    public List<SortShangHaiNewMode> getSortCells() {
        return sortCells;
    }

    public void setSortCells(List<SortShangHaiNewMode> sortCells) {
        this.sortCells = sortCells;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
