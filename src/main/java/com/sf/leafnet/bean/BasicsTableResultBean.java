/*
 * Result of a basic-information table query, holding a data version, a list of config entities and
 * a count. The getters replace missing values with empty ones.
 */
package com.sf.leafnet.bean;

import com.sf.leafnet.dbres.entity.BasicsConfigEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础信息返回
 */
public class BasicsTableResultBean {
    /**
     * 数据版本号，用于标识数据内容的变更时间
     */
    private String dataVersion;
    /**
     * 数据的结果集
     */
    private List<BasicsConfigEntity> detailList;
    /**
     * 详情的数量
     */
    private int count;

    /**
     * 获取数据版本号，如果没有则返回空字符串
     */
    public String getDataVersion() {
        return dataVersion == null ? "" : dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * 获取数据结果集，如果没有则返回new ArrayList<>()
     */
    public List<BasicsConfigEntity> getDetailList() {
        // The fallback list is new on each call and never stored, so items added to it are lost.
        // The stored count is also not checked against the list size.
        return detailList == null ? new ArrayList<BasicsConfigEntity>() : detailList;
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
