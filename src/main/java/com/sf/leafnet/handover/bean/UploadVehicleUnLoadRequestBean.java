/*
 * Request body for reporting vehicle unloading. It names vehicles and tasks through two string
 * lists and a list of UnloadTaskInfo. It also carries the unload type, operator, department,
 * connection point, a one-key unload time and zone address fields. Fields are private, with
 * getters and setters that store values unchanged. The two primitive fields start at 0 and the
 * rest at null until set.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

/**
 * 上报车辆卸货请求bean
 */
public class UploadVehicleUnLoadRequestBean {
    //车辆号码
    private List<String> vehicleCodes;

    //任务编码
    private List<String> taskCodes;
    /**
     * Kept apart from taskCodes and vehicleCodes; nothing in this class keeps the three lists in
     * step or checks their sizes.
     */
    private List<UnloadTaskInfo> unloadTaskInfoList;

    private int unloadType;//卸货类型

    private String operateEmpCode;//操作人

    private String orgCode;//部门编码
    private String jointPointCode;//接驳点编码
    /**
     * A long that stays 0 until setUnloadOneKeyTime is called, so a zero value cannot be told
     * apart from an unset one.
     */
    private long unloadOneKeyTime;//一键卸货时间点
    private String notZoneAddr;//大区号
    private String requireId;
    /**
     * Separate from notZoneAddr; each has its own accessor pair, and neither is derived from the
     * other.
     */
    private String zoneAddrCode;

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public String getZoneAddrCode() {
        return zoneAddrCode;
    }

    public void setZoneAddrCode(String zoneAddrCode) {
        this.zoneAddrCode = zoneAddrCode;
    }

    public int getUnloadType() {
        return unloadType;
    }

    public void setUnloadType(int unloadType) {
        this.unloadType = unloadType;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getJointPointCode() {
        return jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }

    public long getUnloadOneKeyTime() {
        return unloadOneKeyTime;
    }

    public void setUnloadOneKeyTime(long unloadOneKeyTime) {
        this.unloadOneKeyTime = unloadOneKeyTime;
    }

    public List<String> getTaskCodes() {
        return taskCodes;
    }

    public void setTaskCodes(List<String> taskCodes) {
        this.taskCodes = taskCodes;
    }


    public List<String> getVehicleCodes() {
        return vehicleCodes;
    }

    public void setVehicleCodes(List<String> vehicleCodes) {
        this.vehicleCodes = vehicleCodes;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public List<UnloadTaskInfo> getUnloadTaskInfoList() {
        return unloadTaskInfoList;
    }

    public void setUnloadTaskInfoList(List<UnloadTaskInfo> unloadTaskInfoList) {
        this.unloadTaskInfoList = unloadTaskInfoList;
    }
}
