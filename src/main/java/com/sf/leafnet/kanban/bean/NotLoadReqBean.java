/*
 * Carries the paging, department, batch and time-window filters for the board's
 * entered-but-not-loaded detail query.
 */
package com.sf.leafnet.kanban.bean;

/**
 * 看板收件_已进部未装车明细请求
 */
public class NotLoadReqBean {

    /**
     * All fields are primitives or strings left unset by default, so a request built without
     * setters carries 0 for paging and dates and null for codes.
     */
    private int pageNo;
    private int pageSize;
    private String deptCode;
    private String batchCode;
    /**
     * The window bounds are plain longs with no check here that startDate is not after endDate.
     */
    private long startDate;
    private long endDate;

    /**
     * Read by callers building the query; the bean itself does no range or page validation.
     */
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
