/*
 * Wraps the list of detail entries for a contents-detail query. The list is null until set, and it
 * is stored and returned as the same reference.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class QueryContentsDetailResp {

    /**
     * 明细列表
     */
    private List<VcContentInfo> contentInfos;

    /**
     * 明细列表
     */
    public List<VcContentInfo> getContentInfos() {
        return contentInfos;
    }

    /**
     * 明细列表
     */
    public void setContentInfos(List<VcContentInfo> contentInfos) {
        this.contentInfos = contentInfos;
    }
}
