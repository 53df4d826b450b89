/*
 * Holds a data version together with the list of build-unit entries mapped to cells. Both fields
 * start null. getDetailList returns the stored reference without copying it and without
 * substituting an empty list, so callers null-check it before iterating.
 */
package com.sf.leafnet.bean;

import com.sf.leafnet.dbres.entity.SpecialBuildUnitEntity;

import java.util.List;

public class SpecialTableResultBean {

    /**
     * 数据版本
     */
    private String dataVersion;


    /**
     * 建包单元对应格口
     */
    private List<SpecialBuildUnitEntity> detailList;

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public List<SpecialBuildUnitEntity> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<SpecialBuildUnitEntity> detailList) {
        this.detailList = detailList;
    }
}
