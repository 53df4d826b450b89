/*
 * Carries a spot-check result: an abnormal marker held as an int, a count of abnormal items and a
 * list of SpotCheckDetailBean rows.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

public class SpotCheckInfoBean implements Serializable{

    /**
     * An int rather than a boolean, so the accessor is getIsAbnormal and callers decide what each
     * value means.
     */
    private int isAbnormal;
    /**
     * Set separately from spotCheckDetails; nothing keeps it equal to the list size.
     */
    private int abnormalCount;
    private List<SpotCheckDetailBean> spotCheckDetails;

    public int getIsAbnormal() {
        return isAbnormal;
    }

    public void setIsAbnormal(int isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public int getAbnormalCount() {
        return abnormalCount;
    }

    public void setAbnormalCount(int abnormalCount) {
        this.abnormalCount = abnormalCount;
    }

    public List<SpotCheckDetailBean> getSpotCheckDetails() {
        return spotCheckDetails;
    }

    public void setSpotCheckDetails(List<SpotCheckDetailBean> spotCheckDetails) {
        this.spotCheckDetails = spotCheckDetails;
    }
}
