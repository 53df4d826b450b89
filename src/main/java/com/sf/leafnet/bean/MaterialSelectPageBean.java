/*
 * Page state for choosing materials: a button flag, a no-data flag, the left-hand category rows
 * and a map from a string key to the right-hand item rows for that key.
 */
package com.sf.leafnet.bean;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaterialSelectPageBean {
    boolean btnEnabled;
    boolean showNoData;

    List<MaterialLeftRvItemBean> leftList = new ArrayList<>();
    /**
     * Starts as an empty android.util.ArrayMap, a Map implementation from the Android platform.
     */
    Map<String, List<MaterialRightRvItemBean>> relationMap = new ArrayMap<>();

    public void setBtnEnabled(boolean btnEnabled) {
        this.btnEnabled = btnEnabled;
    }

    public boolean isBtnEnabled() {
        return btnEnabled;
    }

    public boolean isShowNoData() {
        return showNoData;
    }

    public void setShowNoData(boolean showNoData) {
        this.showNoData = showNoData;
    }

    public List<MaterialLeftRvItemBean> getLeftList() {
        return leftList;
    }

    /**
     * Copies elements into the existing list, like the material list in MaterialScanPageBean; a
     * null argument throws NullPointerException, and passing getLeftList's own list empties it.
     */
    public void setLeftList(List<MaterialLeftRvItemBean> leftList) {
        this.leftList.clear();
        this.leftList.addAll(leftList);
    }

    public Map<String, List<MaterialRightRvItemBean>> getRelationMap() {
        return relationMap;
    }

    /**
     * Unlike setLeftList, stores the given map itself, replacing the ArrayMap; later changes by
     * the caller show here, and null is stored as is, so getRelationMap then returns null.
     */
    public void setRelationMap(Map<String, List<MaterialRightRvItemBean>> relationMap) {
        this.relationMap = relationMap;
    }
}
