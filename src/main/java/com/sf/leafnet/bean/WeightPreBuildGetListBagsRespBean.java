/*
 * Wraps a list of WeightPreBuildBagBean entries. The list stays null until set, so callers check
 * for null before iterating.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class WeightPreBuildGetListBagsRespBean {
    /**
     * 生成包号之后返回的信息列表
     */
    private List<WeightPreBuildBagBean> bagInfoList;

    public List<WeightPreBuildBagBean> getBagInfoList() {
        return bagInfoList;
    }

    public void setBagInfoList(List<WeightPreBuildBagBean> bagInfoList) {
        this.bagInfoList = bagInfoList;
    }
}
