/*
 * Carries the fields of a task update: task code, the operation being reported, vehicle, status,
 * unloading department, content items and several business tags. The first eight fields are public
 * and also have accessors, so a caller may set them either way. The last four are private and
 * reachable only through their getters and setters. No accessor checks or converts values except
 * getResourcePhone, which turns a missing phone into an empty string.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;

import java.util.List;

public class UpdateTaskReq {
    public String taskCode;
    public String operateType;
    public String vehicleCode;
    public String taskStatus;
    public String destDeptCode;
    /**
     * Stored by reference with no copy, so later changes to the caller's list show up here.
     */
    public List<ContentInfo> contentInfoList;
    public String srcDeptType;
    /**
     * Public, so a direct field read skips the null-to-empty rule of getResourcePhone.
     */
    public String resourcePhone;

    /**
     * The four private fields below have no initial values and read as null until their setters
     * are called.
     */
    private String deliveryType;
    private String businessType;
    private String scene;
    private String resourceBizType;

    public String getResourcePhone() {
        // A null phone reads as "", so callers can append or compare it without a null check; any
        // non-null value, even a blank one, is returned unchanged.
        return resourcePhone ==null?"":resourcePhone;
    }

    public void setResourcePhone(String resourcePhone) {
        this.resourcePhone = resourcePhone;
    }

    /**
     * 运力任务编码
     *
     * @return
     */
    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    /**
     * 1-任务交接接口确认操作
     * 2-确认出发
     * 3-车辆上报
     * 4-开始卸货
     * 5-完成卸货
     * 6-加装-结束装车
     *
     * @return
     */
    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * 车辆编号
     *
     * @return
     */
    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    /**
     * 任务状态
     * 0:待发车 1:已离开 2:已到达 3:已完成
     *
     * @return
     */
    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * 卸货部门
     *
     * @return
     */
    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public List<ContentInfo> getContentInfoList() {
        return contentInfoList;
    }

    public void setContentInfoList(List<ContentInfo> contentInfoList) {
        this.contentInfoList = contentInfoList;
    }

    /**
     * 部门类型：非必传。如果传了值，值为车场标识则更新车场的位置到任务中心
     * 1-车场
     *
     * @return
     */
    public String getSrcDeptType() {
        return srcDeptType;
    }

    public void setSrcDeptType(String srcDeptType) {
        this.srcDeptType = srcDeptType;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getResourceBizType() {
        return resourceBizType;
    }

    public void setResourceBizType(String resourceBizType) {
        this.resourceBizType = resourceBizType;
    }
}
