/*
 * Wraps the list of physical bags returned by a prebuild bag list query; the list is null until
 * set and is returned as stored.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class PrebuildBagListRespBean {

    private List<PrebuildBagBean> bagInfoList; // 实体包列表

    public List<PrebuildBagBean> getBagInfoList() {
        return bagInfoList;
    }

    public void setBagInfoList(List<PrebuildBagBean> bagInfoList) {
        this.bagInfoList = bagInfoList;
    }
}
