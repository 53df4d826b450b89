/*
 * Holds the result of looking up a task by scan. It covers source and destination unit codes and
 * types, task code and type, vehicle, OMP codes, content lists, a contact phone, province-end
 * flags, abnormal waybills and container info. Most fields are public as well as having accessors,
 * so callers may read or write them either way. The five private ones (deliveryType,
 * highValueContentInfoList, srcDeptIndex, destDeptIndex, taskWaybillContainerInfoList) are
 * reachable only through accessors. Only getResourcePhone changes what it returns.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class OperateTaskByScanRes {
    public String srcDeptCode;//发货单位编码
    public String destDeptCode;//目的单位编码
    public String destTeamCode;//末端物流专线编码
    public String taskCode;
    public String vehicleCode;
    private String deliveryType;
    public List<String> ompCodes; //OMP编码列表
    /**
     * A String, so task codes such as "2" or "6" are compared as text, not as ints.
     */
    public String taskType;//任务类型，2-装货，3-卸载，4-站内间转，5-内配,6-装地间转
    public String srcDeptType;//发货单位分拨str
    public String destDeptType;//目的单位分拨str
    /**
     * contentInfoList and highValueContentInfoList are separate lists; nothing here moves entries
     * from one to the other.
     */
    public List<com.sf.basebiz.handovercache.ContentInfo> contentInfoList;//任务的内容信息
    private List<com.sf.basebiz.handovercache.ContentInfo> highValueContentInfoList;//任务的高价值内容信息
    public String resourcePhone;//功能呼叫手机号
    /**
     * Both index flags are ints that read 0 when unset, so an unset index looks the same as "not a
     * province end station".
     */
    private int srcDeptIndex;//0/1 仅用于判断发货地是否是省际里程计算，1表示省的终点站
    private int destDeptIndex;//0/1 仅用于判断目的地是否是省际里程计算，1表示省的终点站
    /**
     * Public and null unless set, so callers check for null before iterating.
     */
    public List<String> abnormalWaybills;//发货方清关异常单号集合
    private List<TaskWaybillContainerInfoBean> taskWaybillContainerInfoList;

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getSrcDeptIndex() {
        return srcDeptIndex;
    }

    public void setSrcDeptIndex(int srcDeptIndex) {
        this.srcDeptIndex = srcDeptIndex;
    }

    public int getDestDeptIndex() {
        return destDeptIndex;
    }

    public void setDestDeptIndex(int destDeptIndex) {
        this.destDeptIndex = destDeptIndex;
    }

    /**
     * Maps null to "" only through this getter. With resourcePhone null, getResourcePhone() gives
     * "" while reading obj.resourcePhone directly still gives null.
     */
    public String getResourcePhone() {
        if (resourcePhone == null) {
            return "";
        }
        return resourcePhone;
    }

    public void setResourcePhone(String resourcePhone) {
        this.resourcePhone = resourcePhone;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getSrcDeptCode() {
        return srcDeptCode;
    }

    public void setSrcDeptCode(String srcDeptCode) {
        this.srcDeptCode = srcDeptCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestTeamCode() {
        return destTeamCode;
    }

    public void setDestTeamCode(String destTeamCode) {
        this.destTeamCode = destTeamCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    /**
     * Returns the stored list reference, so changes made through it show up in this result.
     */
    public List<com.sf.basebiz.handovercache.ContentInfo> getContentInfoList() {
        return contentInfoList;
    }

    public void setContentInfoList(List<com.sf.basebiz.handovercache.ContentInfo> contentInfoList) {
        this.contentInfoList = contentInfoList;
    }

    public List<com.sf.basebiz.handovercache.ContentInfo> getHighValueContentInfoList() {
        return highValueContentInfoList;
    }

    public void setHighValueContentInfoList(List<com.sf.basebiz.handovercache.ContentInfo> highValueContentInfoList) {
        this.highValueContentInfoList = highValueContentInfoList;
    }

    public String getSrcDeptType() {
        return srcDeptType;
    }

    public void setSrcDeptType(String srcDeptType) {
        this.srcDeptType = srcDeptType;
    }

    public String getDestDeptType() {
        return destDeptType;
    }

    public void setDestDeptType(String destDeptType) {
        this.destDeptType = destDeptType;
    }

    public List<String> getOmpCodes() {
        return ompCodes;
    }

    public void setOmpCodes(List<String> ompCodes) {
        this.ompCodes = ompCodes;
    }

    public List<String> getAbnormalWaybills() {
        return abnormalWaybills;
    }

    public void setAbnormalWaybills(List<String> abnormalWaybills) {
        this.abnormalWaybills = abnormalWaybills;
    }

    /**
     * Returns the stored list, or null when no container info was set.
     */
    public List<TaskWaybillContainerInfoBean> getTaskWaybillContainerInfoList() {
        return taskWaybillContainerInfoList;
    }

    public void setTaskWaybillContainerInfoList(List<TaskWaybillContainerInfoBean> taskWaybillContainerInfoList) {
        this.taskWaybillContainerInfoList = taskWaybillContainerInfoList;
    }
}
