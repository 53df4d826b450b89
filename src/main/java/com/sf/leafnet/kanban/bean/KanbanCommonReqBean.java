/*
 * A plain holder for the shared query values of the detail lists: batch code, a start and end time
 * as longs, vehicle code and area code. It has only getters and setters, with no checks, so unset
 * strings stay null and unset times stay 0.
 */
package com.sf.leafnet.kanban.bean;

/**
 * 看板明细通用查询条件：批次、时间范围、车牌或片区，由明细页交给各个列表页
 */
public class KanbanCommonReqBean {

    private String batchCode;
    /**
     * Nothing here fixes the time unit or checks that the start is before the end.
     */
    private long rangeStartTime;
    private long rangeEndTime;
    private String vehicleCode;
    private String areaCode;

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public long getRangeStartTime() {
        return rangeStartTime;
    }

    public void setRangeStartTime(long rangeStartTime) {
        this.rangeStartTime = rangeStartTime;
    }

    public long getRangeEndTime() {
        return rangeEndTime;
    }

    public void setRangeEndTime(long rangeEndTime) {
        this.rangeEndTime = rangeEndTime;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
