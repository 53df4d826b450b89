/*
 * Holds one timeliness type string and whether it is selected.
 */
package com.sf.leafnet.buildbag.bean;

/**
 * 时效类型
 */

public class TimelinessBean {

    private String timelinessType;//时效类型
    /**
     * Starts false and appears to bean tools as the select property.
     */
    private boolean isSelect;//是否被选中

    public String getTimelinessType() {
        return timelinessType;
    }

    public void setTimelinessType(String timelinessType) {
        this.timelinessType = timelinessType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
