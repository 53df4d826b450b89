/*
 * Wraps a list of weight and content pairs.
 */
package com.sf.leafnet.handover.bean;

import java.util.ArrayList;
import java.util.List;

public class WeightDestCodeContentInfo {

    /**
     * Starts as an empty list, and the getter hands out this same list, so callers may add to it
     * directly; setting null makes the getter return null.
     */
    private List<WeightContentInfo> weightContentInfoList = new ArrayList<>();

    public List<WeightContentInfo> getWeightContentInfoList() {
        return weightContentInfoList;
    }

    public void setWeightContentInfoList(List<WeightContentInfo> weightContentInfoList) {
        this.weightContentInfoList = weightContentInfoList;
    }
}
