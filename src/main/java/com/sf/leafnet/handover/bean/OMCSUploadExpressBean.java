/*
 * Describes one unload upload for a task: operation type, vehicle, status, site and operator
 * codes, the scanned item, the destination, the content list, a container info list and the
 * scanned counts. Two getters add defaults. The content list comes back as a new empty list when
 * unset, and the non-use address falls back to UserInfo.getOrgCode() when null. The remaining
 * accessors pass values through unchanged.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * OMCS 上传信息 ：干线卸车任务List
 */
public class OMCSUploadExpressBean {
    private String taskCode;    //任务单号
    private String operateType; //操作类型  (SCAN  扫描,UNSCAN 撤销扫描) taskStatus=8 时 操作类型(END 结束任务  BEGIN 开始任务)
    private String vehicleCode; // 车牌编号 taskStatus=8 时 操作类型（TMS 调用）必填
    private List<ContentInfo> contentInfoList; // 任务运单容器信息
    private String taskStatus;      //任务状态枚举变量 taskStatus

    /**
     * Null until set, like the other String fields.
     */
    private String requireId;//扫描内件
    private String destDeptCode;    //  目的地网点
    private String orgCode; //     操作站点
    private String operateEmpCode; // 操作员代码

    private String notZoneAddr;//非使用地


    /**
     * Unlike contentInfoList, this list has no null guard in its getter, so it returns null when
     * unset.
     */
    private List<TaskWaybillContainerInfoBean> taskWaybillContainerInfoList;
    /**
     * These counts are Strings, so callers must parse them before arithmetic, and null means the
     * count was not set.
     */
    private String unloadWaybillCount;//扫描运单
    private String unloadBagCount; // 扫描包裹

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }


    //防止空指针
    public List<ContentInfo> getContentInfoList() {
        // When the field is null, a fresh empty ArrayList is returned but not stored. Items added
        // to it are therefore lost, and each such call returns a different list. Use
        // setContentInfoList to attach a list the bean keeps.
        if (this.contentInfoList == null) {
            return new ArrayList<>();
        }
        return contentInfoList;
    }

    public void setContentInfoList(List<ContentInfo> contentInfoList) {
        this.contentInfoList = contentInfoList;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getNotZoneAddr() {
        // A null field falls back to UserInfo.getOrgCode() at call time. An empty string is not
        // null and is returned unchanged.
        return notZoneAddr == null ? UserInfo.getOrgCode() : notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public List<TaskWaybillContainerInfoBean> getTaskWaybillContainerInfoList() {
        return taskWaybillContainerInfoList;
    }

    public void setTaskWaybillContainerInfoList(List<TaskWaybillContainerInfoBean> taskWaybillContainerInfoList) {
        this.taskWaybillContainerInfoList = taskWaybillContainerInfoList;
    }

    public String getUnloadWaybillCount() {
        return unloadWaybillCount;
    }

    public void setUnloadWaybillCount(String unloadWaybillCount) {
        this.unloadWaybillCount = unloadWaybillCount;
    }

    public String getUnloadBagCount() {
        return unloadBagCount;
    }

    public void setUnloadBagCount(String unloadBagCount) {
        this.unloadBagCount = unloadBagCount;
    }
}
