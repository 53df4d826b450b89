/*
 * Reports the outcome for a set of bags as two lists: the bag numbers that failed, and a
 * WeightPreBuildAddToBagRespBean for each bag that succeeded. Either list is null when not set, so
 * check before iterating.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class WeightPrebuildBagsRespBean {
    private List<String> failBagNoList;

    private List<WeightPreBuildAddToBagRespBean> successBagInfoList;

    public List<String> getFailBagNoList() {
        return failBagNoList;
    }

    public void setFailBagNoList(List<String> failBagNoList) {
        this.failBagNoList = failBagNoList;
    }

    public List<WeightPreBuildAddToBagRespBean> getSuccessBagInfoList() {
        return successBagInfoList;
    }

    public void setSuccessBagInfoList(List<WeightPreBuildAddToBagRespBean> successBagInfoList) {
        this.successBagInfoList = successBagInfoList;
    }
}
