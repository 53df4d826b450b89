/*
 * Carries one loading or seal task from a task list: plate numbers, line codes, planned times,
 * load counts and status fields, all as plain properties. Only the operation-centre getter adds
 * logic, falling back to UserInfo.getOrgCode() when the value is null. Every other value is stored
 * and returned unchanged.
 */
package com.sf.loadunload.bean;

import com.sf.basebiz.constant.UserInfo;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances travel in an Intent or Bundle as a serializable extra;
 * every field is a String or a primitive.
 */
public class LoadSealTaskListResp implements Serializable {
    /**
     * 承载量
     */
    private String capacityLoad;
    /**
     * 装车数量
     */
    private String exceptedLoadCount;
    /**
     * 车辆检查
     */
    private String vehicleCheck;
    /**
     * 是否可封签
     */
    private int flag;
    /**
     * 车辆类型
     */
    private String vehicleType;
    /**
     * 流程
     */
    private String flowCheck;
    /**
     * 任务编码
     */
    private String requireId;
    /**
     * 计划发车时间
     */
    private long planSendTm;
    /**
     * 原始线路编码
     */
    private String lineCode;
    /**
     * 新线路编码
     */
    private String lineCodeNew;

    /**
     * 任务状态
     */
    private String taskStatus;
    /**
     * 中文车牌号
     */
    private String chinaPlateSerial;
    /**
     * 英文车牌
     */
    private String englishPlateSerial;
    /**
     * 装卸车服务类型
     */
    private String loadType;

    /**
     * 运营中心编码
     */
    private String notZoneAddr;

    /**
     * 目的地运营中心编码
     */
    private String destNotZoneAddr;

    /**
     * 计划到车时间
     */
    private long planArriveTm;

    /**
     * Capacity and expected count are kept as strings, so the caller must parse them before doing
     * any arithmetic.
     */
    public String getCapacityLoad() {
        return capacityLoad;
    }

    public void setCapacityLoad(String capacityLoad) {
        this.capacityLoad = capacityLoad;
    }

    public String getExceptedLoadCount() {
        return exceptedLoadCount;
    }

    public void setExceptedLoadCount(String exceptedLoadCount) {
        this.exceptedLoadCount = exceptedLoadCount;
    }

    public String getVehicleCheck() {
        return vehicleCheck;
    }

    public void setVehicleCheck(String vehicleCheck) {
        this.vehicleCheck = vehicleCheck;
    }

    /**
     * Returns the raw int despite the is prefix, and it is 0 until set.
     */
    public int isFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getFlowCheck() {
        return flowCheck;
    }

    public void setFlowCheck(String flowCheck) {
        this.flowCheck = flowCheck;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    /**
     * A primitive long, so an unset plan time reads as 0 rather than null.
     */
    public long getPlanSendTm() {
        return planSendTm;
    }

    public void setPlanSendTm(long planSendTm) {
        this.planSendTm = planSendTm;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    /**
     * Both the original and the new line code are kept; nothing here chooses between them.
     */
    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew) {
        this.lineCodeNew = lineCodeNew;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getChinaPlateSerial() {
        return chinaPlateSerial;
    }

    public void setChinaPlateSerial(String chinaPlateSerial) {
        this.chinaPlateSerial = chinaPlateSerial;
    }

    public String getEnglishPlateSerial() {
        return englishPlateSerial;
    }

    public void setEnglishPlateSerial(String englishPlateSerial) {
        this.englishPlateSerial = englishPlateSerial;
    }

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    /**
     * Only null triggers the fallback and an empty string is returned as it is. For example, null
     * gives UserInfo.getOrgCode(), while "" stays "".
     */
    public String getNotZoneAddr() {
        return notZoneAddr == null ? UserInfo.getOrgCode() : notZoneAddr;
    }

    /**
     * Passing null here makes the getter fall back to the org code again.
     */
    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    /**
     * The destination code has no fallback and may return null.
     */
    public String getDestNotZoneAddr() {
        return destNotZoneAddr;
    }

    public void setDestNotZoneAddr(String destNotZoneAddr) {
        this.destNotZoneAddr = destNotZoneAddr;
    }

    /**
     * Has the same 0 default as planSendTm when it is never set.
     */
    public long getPlanArriveTm() {
        return planArriveTm;
    }

    public void setPlanArriveTm(long planArriveTm) {
        this.planArriveTm = planArriveTm;
    }
}
