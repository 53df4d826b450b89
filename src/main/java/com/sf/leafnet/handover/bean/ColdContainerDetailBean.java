/*
 * Holds a list of sub-container numbers; the getter returns the stored list, or null, as is.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class ColdContainerDetailBean {
    /**
     * 子容器列表
     */
    private List<String> contentNoList;

    public List<String> getContentNoList() {
        return contentNoList;
    }

    public void setContentNoList(List<String> contentNoList) {
        this.contentNoList = contentNoList;
    }
}
