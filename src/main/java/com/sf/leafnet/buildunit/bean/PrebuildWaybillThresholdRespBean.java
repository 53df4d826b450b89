/*
 * The minimum and maximum piece counts are kept as text, so comparing a count against them needs
 * parsing first; nothing here checks that min is not above max.
 */
package com.sf.leafnet.buildunit.bean;

/**
 * 预建包分拣格件数阈值
 */
public class PrebuildWaybillThresholdRespBean {
    private String minCount;
    private String maxCount;

    public String getMinCount() {
        return minCount;
    }

    public void setMinCount(String minCount) {
        this.minCount = minCount;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }
}
