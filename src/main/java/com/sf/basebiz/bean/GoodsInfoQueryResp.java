/*
 * Wraps a single list of SKUWeightBean records; the getter returns the stored list itself, which
 * is null if it was never set.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class GoodsInfoQueryResp {
    private List<SKUWeightBean> goodsInfoList;

    public List<SKUWeightBean> getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setGoodsInfoList(List<SKUWeightBean> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }
}
