/*
 * Returns bag-building settings as two parallel groups, each made of a list of BatchInfoBean plus
 * current and last batch group codes; the second group uses the T-prefixed names. Every field is
 * stored and returned unchanged.
 */
package com.sf.leafnet.buildbag.bean;

import java.util.List;

/**
 * 集包设置
 */

public class MixBuildBagConfigQueryResp {

    private List<BatchInfoBean> buildBagConfigList;
    /**
     * These are plain Strings, and nothing here checks that they match a batchGroup in
     * buildBagConfigList.
     */
    private String currentBatchGroup;
    private String lastBatchGroup;
    /**
     * buildBagConfigTList is set and read separately from buildBagConfigList, and either one may
     * be null.
     */
    private List<BatchInfoBean> buildBagConfigTList;
    private String currentTNetBatchGroup;
    private String lastTNetBatchGroup;

    public String getCurrentBatchGroup() {
        return currentBatchGroup;
    }

    public void setCurrentBatchGroup(String currentBatchGroup) {
        this.currentBatchGroup = currentBatchGroup;
    }

    public String getLastBatchGroup() {
        return lastBatchGroup;
    }

    public void setLastBatchGroup(String lastBatchGroup) {
        this.lastBatchGroup = lastBatchGroup;
    }


    public List<BatchInfoBean> getBuildBagConfigList() {
        return buildBagConfigList;
    }

    public void setBuildBagConfigList(List<BatchInfoBean> buildBagConfigList) {
        this.buildBagConfigList = buildBagConfigList;
    }


    public String getCurrentTNetBatchGroup() {
        return currentTNetBatchGroup;
    }

    public void setCurrentTNetBatchGroup(String currentTNetBatchGroup) {
        this.currentTNetBatchGroup = currentTNetBatchGroup;
    }

    public String getLastTNetBatchGroup() {
        return lastTNetBatchGroup;
    }

    public void setLastTNetBatchGroup(String lastTNetBatchGroup) {
        this.lastTNetBatchGroup = lastTNetBatchGroup;
    }

    public List<BatchInfoBean> getBuildBagConfigTList() {
        return buildBagConfigTList;
    }

    public void setBuildBagConfigTList(List<BatchInfoBean> buildBagConfigTList)
    {
        this.buildBagConfigTList = buildBagConfigTList;
    }
}
