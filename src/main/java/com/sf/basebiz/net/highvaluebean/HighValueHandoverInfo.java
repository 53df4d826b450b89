/*
 * Mutable holder for one high-value handover record: line, vehicle, destination, planned times,
 * load and unload locations, stage, result and failure details, and the sub-package list. Callers
 * fill it through setters and read it through getters. Nothing is checked or derived, and no field
 * depends on another.
 */
package com.sf.basebiz.net.highvaluebean;

import java.util.List;

public class HighValueHandoverInfo {
    /**
     * Starts true, unlike every other field, which starts at its type's default. The
     * isExtend/setExtend pair exposes it as a bean property named extend.
     */
    private boolean isExtend = true;
    // 建议与预配编码 或 非资源位编码
    private String lineCode;
    // 运力编码
    private String vehicleCode;
    //目的网点编码
    private String destDeptCode;
    //计划离开时间
    private Long planSendTm;
    //计划到达时间
    private Long planArriveTm;
    private String requireId;
    //建议与预配编码 或 非资源位编码
    private String lineCodeNew;
    //装车资源位名称
    private String loadZoneCode;
    //非资源位装车网点仓库名称
    private String loadNotZoneAddr;
    //卸车资源位名称
    private String unloadZoneCode;
    //非资源位卸车网点仓库名称
    private String unloadNotZoneAddr;
    //交接阶段
    private String handoverStage ;
    //交接结果
    private String handoverStatus;
    //失败原因分类
    private String handoverErrorType;
    private String failReason;
    /**
     * Primitive, so it reads 0 until setSubmitTime is called.
     */
    private long submitTime;
    /**
     * Stays null until setContentInfos is called; the getter then returns that same list object.
     */
    private List<HighValueHandoverContent> contentInfos;
    //任务编码
    private String taskCode;


    public boolean isExtend() {
        return isExtend;
    }

    public void setExtend(boolean extend) {
        isExtend = extend;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setLoadZoneCode(String loadZoneCode) {
        this.loadZoneCode = loadZoneCode;
    }

    public void setLoadNotZoneAddr(String loadNotZoneAddr) {
        this.loadNotZoneAddr = loadNotZoneAddr;
    }

    public void setUnloadZoneCode(String unloadZoneCode) {
        this.unloadZoneCode = unloadZoneCode;
    }

    public void setUnloadNotZoneAddr(String unloadNotZoneAddr) {
        this.unloadNotZoneAddr = unloadNotZoneAddr;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public void setLineCodeNew(String lineCodeNew) {
        this.lineCodeNew = lineCodeNew;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public void setPlanSendTm(Long planSendTm) {
        this.planSendTm = planSendTm;
    }

    public void setPlanArriveTm(Long planArriveTm) {
        this.planArriveTm = planArriveTm;
    }

    public void setHandoverStage(String handoverStage) {
        this.handoverStage = handoverStage;
    }

    public void setHandoverStatus(String handoverStatus) {
        this.handoverStatus = handoverStatus;
    }

    public void setHandoverErrorType(String handoverErrorType) {
        this.handoverErrorType = handoverErrorType;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getContentInfos.
     */
    public void setContentInfos(List<HighValueHandoverContent> contentInfos) {
        this.contentInfos = contentInfos;
    }

    public String getRequireId() {
        return requireId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getLoadZoneCode() {
        return loadZoneCode;
    }

    public String getLoadNotZoneAddr() {
        return loadNotZoneAddr;
    }

    public String getUnloadZoneCode() {
        return unloadZoneCode;
    }

    public String getUnloadNotZoneAddr() {
        return unloadNotZoneAddr;
    }

    public String getLineCode() {
        return lineCode;
    }

    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    /**
     * Unboxes planSendTm, so a NullPointerException is thrown if it was never set or was set to
     * null.
     */
    public long getPlanSendTm() {
        return planSendTm;
    }

    /**
     * Unboxes in the same way as getPlanSendTm and has the same null precondition.
     */
    public long getPlanArriveTm() {
        return planArriveTm;
    }

    public String getHandoverStage() {
        return handoverStage;
    }

    public String getHandoverStatus() {
        return handoverStatus;
    }

    public String getHandoverErrorType() {
        return handoverErrorType;
    }

    public String getFailReason() {
        return failReason;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public List<HighValueHandoverContent> getContentInfos() {
        return contentInfos;
    }


}
