/*
 * Holds the result of saving pre-built bags, split into the bags the save accepted and those it
 * rejected, each as a list of MixBuildBagBean. Either list reads as null unless set, so check it
 * before iterating.
 */
package com.sf.basebiz.bean;

import java.util.List;

/**
 * 封装预组包保存的response
 */
public class PlanBuildBagSubmitResp {

    /**
     * 同意保存的预组包
     */
    private List<MixBuildBagBean> successBagVoList;

    /**
     * 未能保存的预组包
     */
    private List<MixBuildBagBean> failedBagVoList;

    public List<MixBuildBagBean> getSuccessBagVoList() {
        return successBagVoList;
    }

    public void setSuccessBagVoList(List<MixBuildBagBean> successBagVoList) {
        this.successBagVoList = successBagVoList;
    }

    public List<MixBuildBagBean> getFailedBagVoList() {
        return failedBagVoList;
    }

    public void setFailedBagVoList(List<MixBuildBagBean> failedBagVoList) {
        this.failedBagVoList = failedBagVoList;
    }
}
