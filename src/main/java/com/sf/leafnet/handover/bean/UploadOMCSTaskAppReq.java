/*
 * Request body for an app task upload. It names the capacity requirement, task, organisation,
 * lock, operator, line and vehicle, along with the operation, status, unload type and content
 * items. All fields are private and reachable only through plain getters and setters that do no
 * checks, so any field left unset reads as null. Unlike UploadVehicleUnLoadRequestBean, unloadType
 * here is a String rather than an int, so moving a value between the two needs a conversion.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;

import java.util.List;

public class UploadOMCSTaskAppReq {
    private String requireId;
    private String taskCode;
    private String orgCode;
    private String lockCode;
    private String operateEmpCode;
    private String lineCode;
    private String vehicleCode;
    private String operateType;
    private String taskStatus;
    private String unloadType;
    /**
     * Stored by reference; the setter does not copy the list.
     */
    private List<ContentInfo> contentInfoList;
    private String notZoneAddr;

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getUnloadType() {
        return unloadType;
    }

    public void setUnloadType(String unloadType) {
        this.unloadType = unloadType;
    }

    public List<ContentInfo> getContentInfoList() {
        return contentInfoList;
    }

    public void setContentInfoList(List<ContentInfo> contentInfoList) {
        this.contentInfoList = contentInfoList;
    }
}
