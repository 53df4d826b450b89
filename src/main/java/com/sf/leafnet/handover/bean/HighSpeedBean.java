/*
 * Describes one scheduled run between a loading and an unloading site: the schedule code and
 * vehicle, start and end times, task type, the distribution and site codes at each end, and the
 * rider's name and phone. Every getter turns a null field into an empty string, so readers never
 * receive null. Setters store whatever they get, null included, and toString reads the raw fields.
 */
package com.sf.leafnet.handover.bean;

public class HighSpeedBean {


    private String scheduleCode;  //班次号
    private String vehicleNumber; //车牌号
    private String startTime;     //开始时间
    private String endTime;       //结束时间
    private String taskType;      //任务类型
    /**
     * Load and unload codes come in matching pairs at the distribution level and the site level;
     * nothing checks that a pair is complete.
     */
    private String loadOmpCode;   //装车分拨代码
    private String unloadOmpCode; //卸车分拨代码
    private String loadDeptCode;  //装车站点代码
    private String unloadDeptCode;//卸车站点代码
    private String riderName;  //骑手姓名
    private String riderTel;  //骑手电话

    public String getScheduleCode() {
        // Returning "" for null lets callers concatenate or call isEmpty without a null check. An
        // unset value and one explicitly set to "" then look the same, and every other getter here
        // follows this pattern.
        return scheduleCode == null ? "" : scheduleCode;
    }

    public void setScheduleCode(String scheduleCode) {
        this.scheduleCode = scheduleCode;
    }

    public String getVehicleNumber() {
        return vehicleNumber == null ? "" : vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTaskType() {
        return taskType == null ? "" : taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getLoadOmpCode() {
        return loadOmpCode == null ? "" : loadOmpCode;
    }

    public void setLoadOmpCode(String loadOmpCode) {
        this.loadOmpCode = loadOmpCode;
    }

    public String getUnloadOmpCode() {
        return unloadOmpCode == null ? "" : unloadOmpCode;
    }

    public void setUnloadOmpCode(String unloadOmpCode) {
        this.unloadOmpCode = unloadOmpCode;
    }

    public String getLoadDeptCode() {
        return loadDeptCode == null ? "" : loadDeptCode;
    }

    public void setLoadDeptCode(String loadDeptCode) {
        this.loadDeptCode = loadDeptCode;
    }

    public String getUnloadDeptCode() {
        return unloadDeptCode == null ? "" : unloadDeptCode;
    }

    public void setUnloadDeptCode(String unloadDeptCode) {
        this.unloadDeptCode = unloadDeptCode;
    }

    public String getRiderName() {
        return riderName == null ? "" : riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public String getRiderTel() {
        return riderTel == null ? "" : riderTel;
    }

    public void setRiderTel(String riderTel) {
        this.riderTel = riderTel;
    }

    @Override
    public String toString() {
        // Reads the fields, not the getters, so an unset field prints as null, e.g.
        // riderTel='null', where getRiderTel() would give an empty string.
        return "HighSpeedBean{" +
                "scheduleCode='" + scheduleCode + '\'' +
                ", vehicleNumber='" + vehicleNumber + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", taskType='" + taskType + '\'' +
                ", loadOmpCode='" + loadOmpCode + '\'' +
                ", unloadOmpCode='" + unloadOmpCode + '\'' +
                ", loadDeptCode='" + loadDeptCode + '\'' +
                ", unloadDeptCode='" + unloadDeptCode + '\'' +
                ", riderName='" + riderName + '\'' +
                ", riderTel='" + riderTel + '\'' +
                '}';
    }
}
