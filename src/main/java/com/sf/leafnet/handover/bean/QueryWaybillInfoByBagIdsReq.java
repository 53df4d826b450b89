/*
 * Builds a request to look up waybill info for a list of bag ids under one plan type. The list is
 * stored by reference and is null until set. Nothing here checks it for emptiness or duplicates.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

/**
 * 发件分播-根据打包袋查询运单信息 request
 */
public class QueryWaybillInfoByBagIdsReq {

    /**
     * 打包袋明细列表
     */
    private List<String> bagIdList;
    /**
     * 计划类型
     */
    private String planType;

    public List<String> getBagIdList() {
        return bagIdList;
    }

    public void setBagIdList(List<String> bagIdList) {
        this.bagIdList = bagIdList;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }
}
