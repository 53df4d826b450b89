/*
 * Stores one vehicle load task record as a serializable value object whose accessors only store
 * and return values. The record covers the dispatch requirement id, plate, planned send and arrive
 * times, load and unload unit and OMP codes, driver details, and line and zone codes.
 * Quantity-like values such as the expected load count, capacity load and full-load weight are
 * kept as strings, so any arithmetic needs parsing by the caller. It is the element type of the
 * list held by OmcsLoadTaskListRespBean.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape.
 * Adding, removing or retyping a field therefore stops earlier serialized instances from
 * deserializing.
 */
public class OmcsLoadBatchBean implements Serializable {
    private String requireId;  //派车需求编号
    /**
     * Kept as a String, so callers compare it as text rather than as a number.
     */
    private String taskType;
    private String chinaPlateSerial;  //车牌号
    /**
     * Both planned times are long primitives that read 0 when never set, so 0 rather than null
     * marks a missing time. The code fixes no unit for them.
     */
    private long planSendTm; //计划发车时间
    private long planArriveTm;//计划到达时间
    private String destDeptCode; //目的地编码
    /**
     * Kept as text, so a value such as "12" must be parsed before any comparison or sum, and it
     * reads null when absent.
     */
    private String exceptedLoadCount; //承载均箱量、取拼件量
    private String capacityLoad; //容量负荷
    private String fullLoadWeight;//满载重量（kg）
    private String vehicleType;//车型
    private String vehicleCheck;//车辆载重校验方式
    private String taskStatus;  //任务状态
    /**
     * Unlike the String fields, which default to null, this int reads 0 when it was never set.
     */
    private int managerModel;  //管理模式
    private String driverName;//司机名称
    private String driverMobilePhone; //司机手机号
    private String loadDeptCode; //装货单位运输编号
    private String loadOmpCode; //装车网点OMP编号
    private String unloadDeptCode; //卸货单位编号
    private String unloadOmpCode;//卸车网点OMP编号
    private String requireCreateEmp;
    private String notZoneAddr;
    private String cvyName;
    private String lineSrcZone;
    private String lineDesZone;

    public String getLineSrcZone() {
        return lineSrcZone;
    }

    public void setLineSrcZone(String lineSrcZone) {
        this.lineSrcZone = lineSrcZone;
    }

    public String getLineDesZone() {
        return lineDesZone;
    }

    public void setLineDesZone(String lineDesZone) {
        this.lineDesZone = lineDesZone;
    }

    /**
     * These four fields are declared after the zone accessors but belong to the same object.
     * notZoneId defaults to 0, and it is a separate field from the string notZoneAddr; setting one
     * never updates the other.
     */
    private long notZoneId;
    private String lineZoneInfo;
    /**
     * lineCode and lineCodeNew are independent, so setting one leaves the other unchanged and
     * callers decide which one to read.
     */
    private String lineCode;
    private String lineCodeNew;

    public long getNotZoneId() {
        return notZoneId;
    }
    public void setNotZoneId(long notZoneId) {
        this.notZoneId = notZoneId;
    }
    public String getLineZoneInfo() {
        return lineZoneInfo;
    }
    public void setLineZoneInfo(String lineZoneInfo) {
        this.lineZoneInfo = lineZoneInfo;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew) {
        this.lineCodeNew = lineCodeNew;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getChinaPlateSerial() {
        return chinaPlateSerial;
    }

    public void setChinaPlateSerial(String chinaPlateSerial) {
        this.chinaPlateSerial = chinaPlateSerial;
    }

    public long getPlanSendTm() {
        return planSendTm;
    }

    public void setPlanSendTm(long planSendTm) {
        this.planSendTm = planSendTm;
    }

    public long getPlanArriveTm() {
        return planArriveTm;
    }

    public void setPlanArriveTm(long planArriveTm) {
        this.planArriveTm = planArriveTm;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getManagerModel() {
        return managerModel;
    }

    public void setManagerModel(int managerModel) {
        this.managerModel = managerModel;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobilePhone() {
        return driverMobilePhone;
    }

    public void setDriverMobilePhone(String driverMobilePhone) {
        this.driverMobilePhone = driverMobilePhone;
    }

    /**
     * The capacityLoad getter and its setter are split by the fullLoadWeight accessors;
     * declaration order has no effect on behaviour.
     */
    public String getCapacityLoad() {
        return capacityLoad;
    }

    public String getFullLoadWeight() {
        return fullLoadWeight;
    }

    public void setFullLoadWeight(String fullLoadWeight) {
        this.fullLoadWeight = fullLoadWeight;
    }

    public void setCapacityLoad(String capacityLoad) {
        this.capacityLoad = capacityLoad;
    }

    public String getVehicleCheck() {
        return vehicleCheck;
    }

    public void setVehicleCheck(String vehicleCheck) {
        this.vehicleCheck = vehicleCheck;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getExceptedLoadCount() {
        return exceptedLoadCount;
    }

    public void setExceptedLoadCount(String exceptedLoadCount) {
        this.exceptedLoadCount = exceptedLoadCount;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getLoadOmpCode() {
        return loadOmpCode;
    }

    public void setLoadOmpCode(String loadOmpCode) {
        this.loadOmpCode = loadOmpCode;
    }

    public String getUnloadOmpCode() {
        return unloadOmpCode;
    }

    public void setUnloadOmpCode(String unloadOmpCode) {
        this.unloadOmpCode = unloadOmpCode;
    }

    public String getLoadDeptCode() {
        return loadDeptCode;
    }

    public void setLoadDeptCode(String loadDeptCode) {
        this.loadDeptCode = loadDeptCode;
    }

    public String getUnloadDeptCode() {
        return unloadDeptCode;
    }

    public void setUnloadDeptCode(String unloadDeptCode) {
        this.unloadDeptCode = unloadDeptCode;
    }

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    /**
     * requireCreateEmp, notZoneAddr and cvyName are plain pass-through fields that stay null
     * unless set.
     */
    public String getRequireCreateEmp() {
        return requireCreateEmp;
    }

    public void setRequireCreateEmp(String requireCreateEmp) {
        this.requireCreateEmp = requireCreateEmp;
    }

    public String getCvyName() {
        return cvyName;
    }

    public void setCvyName(String cvyName) {
        this.cvyName = cvyName;
    }
}
