/*
 * Mutable result of a pocket query: creation time, the waybills in the pocket, the waybills wanted
 * in it, a numeric status, the batch mode and the pocket's destination department code. Accessors
 * pass values straight through with no defaults, so the lists may be null and status reads 0 until
 * set.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class QueryPocketInfoBean {
    private String createTime;
    /**
     * Kept apart from waybillNoList; nothing here compares or merges the two lists.
     */
    private List<String> wantWaybillNoList;
    private List<String> waybillNoList;
    private int status;
    private String customBatch;
    private String pocketDestDeptCode;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public List<String> getWantWaybillNoList() {
        return wantWaybillNoList;
    }

    public void setWantWaybillNoList(List<String> wantWaybillNoList) {
        this.wantWaybillNoList = wantWaybillNoList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCustomBatch() {
        return customBatch;
    }

    public void setCustomBatch(String customBatch) {
        this.customBatch = customBatch;
    }

    public String getPocketDestDeptCode() {
        return pocketDestDeptCode;
    }

    public void setPocketDestDeptCode(String pocketDestDeptCode) {
        this.pocketDestDeptCode = pocketDestDeptCode;
    }
}
