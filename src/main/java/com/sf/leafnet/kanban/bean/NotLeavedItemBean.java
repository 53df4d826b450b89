/*
 * Holds one row of data as plain fields with getters and setters: a waybill number, team area,
 * vehicle and batch codes as strings, and arrival, planned out-of-department, batch window and
 * newest sort times as long values. No accessor validates or converts anything, so each getter
 * returns exactly what the matching setter last stored.
 */
package com.sf.leafnet.kanban.bean;

/**
 * describe: 运输板块 - 未离派 - item bean
 */

public class NotLeavedItemBean {

    /**
     * waybillNo
     */
    private String waybillNo;

    /**
     * actualArriveTime
     */
    private long actualArriveTime;

    /**
     * preOutDeptTime
     */
    private long preOutDeptTime;

    /**
     * teamAreaCode
     */
    private String teamAreaCode;

    /**
     * vehicleCode
     */
    private String vehicleCode;

    /**
     * batchCode
     */
    private String batchCode;

    /**
     * batchCodeStartTime
     */
    private long batchCodeStartTime;


    /**
     * batchCodeEndTime
     */
    private long batchCodeEndTime;

    /**
     * 最新分拣时间
     */
    private long newestSortTime;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    /**
     * The long time fields default to 0 until set, so a 0 cannot be told apart from a value that
     * was never filled in.
     */
    public long getActualArriveTime() {
        return actualArriveTime;
    }

    public void setActualArriveTime(long actualArriveTime) {
        this.actualArriveTime = actualArriveTime;
    }

    public long getPreOutDeptTime() {
        return preOutDeptTime;
    }

    public void setPreOutDeptTime(long preOutDeptTime) {
        this.preOutDeptTime = preOutDeptTime;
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

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    /**
     * Start and end are stored separately, and nothing here checks that the start is not after the
     * end.
     */
    public long getBatchCodeStartTime() {
        return batchCodeStartTime;
    }

    public void setBatchCodeStartTime(long batchCodeStartTime) {
        this.batchCodeStartTime = batchCodeStartTime;
    }

    public long getBatchCodeEndTime() {
        return batchCodeEndTime;
    }

    public void setBatchCodeEndTime(long batchCodeEndTime) {
        this.batchCodeEndTime = batchCodeEndTime;
    }

    /**
     * The newest sort time is set and read on its own, and no other field changes with it.
     */
    public void setNewestSortTime(long newestSortTime){
        this.newestSortTime = newestSortTime;
    }

    public long getNewestSortTime(){
        return newestSortTime;
    }
}
