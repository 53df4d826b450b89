/*
 * A holder for the paged request: page number and size, department, batch, start and end dates as
 * longs, team area code and vehicle code. It has only getters and setters, so any field the caller
 * leaves unset keeps the Java default: 0 for the numbers and null for the strings.
 */
package com.sf.leafnet.kanban.bean;

/**
 * 看板派件_未离派明细请求
 */
public class NotLeavedReqBean {

    /**
     * Both default to 0. Nothing here decides whether pages count from 0 or from 1, or limits the
     * page size.
     */
    private int pageNo;
    private int pageSize;
    private String deptCode;
    private String batchCode;
    /**
     * Nothing here checks that the start date is before the end date.
     */
    private long startDate;
    private long endDate;
    private String teamAreaCode;
    private String vehicleCode;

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

    public String getTeamAreaCode() {
        return teamAreaCode;
    }

    public void setTeamAreaCode(String teamAreaCode) {
        this.teamAreaCode = teamAreaCode;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }
}
