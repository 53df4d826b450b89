/*
 * Holds the result of a prebuild bag call, split into failed bags kept as strings and successful
 * bags kept as PrebuildAddToBagRespBean objects.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.ArrayList;
import java.util.List;

public class PrebuildBagsRespBean {
    //破旧版本的包列表 保存的是后缀码信息
    private List<String> failBagNoList;
    //新版本的包列表 保存的是后缀码以及包号信息
    private List<PrebuildAddToBagRespBean> successBagNoList;

    /**
     * Returns a new empty list when unset, so callers can iterate without a null check; entries
     * added to that list are not kept in the bean.
     */
    public List<String> getFailBagNoList() {
        return (failBagNoList == null ? new ArrayList<>() : failBagNoList);
    }

    public void setFailBagNoList(List<String> failBagNoList) {
        this.failBagNoList = failBagNoList;
    }

    /**
     * Has no empty-list default, so it returns null when unset.
     */
    public List<PrebuildAddToBagRespBean> getSuccessBagNoList() {
        return successBagNoList;
    }

    public void setSuccessBagNoList(List<PrebuildAddToBagRespBean> successBagNoList) {
        this.successBagNoList = successBagNoList;
    }

}
