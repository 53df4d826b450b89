/*
 * Holds a base-table result: total count, data version and detail rows, with getters that swap
 * null for empty defaults.
 */
package com.sf.basebiz.bean;

import com.sf.leafnet.dbres.entity.BasicsConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class BasicsTableResultBean {

    private int count;//数据总条数
    private String dataVersion;//基础表版本号
    private List<BasicsConfigEntity> detailList;//基础表明细

    public String getDataVersion() {
        // Returns an empty string instead of null when no version was set.
        if (dataVersion == null) {
            return "";
        }
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public List<BasicsConfigEntity> getDetailList() {
        if (detailList == null) {
            // Builds a new empty list on each call without storing it, so items added to it are
            // lost.
            return new ArrayList<>();
        }
        return detailList;
    }

    public void setDetailList(List<BasicsConfigEntity> detailList) {
        this.detailList = detailList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
