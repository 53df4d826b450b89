/*
 * Describes one vehicle handover task as a Serializable bean: task and handover codes, source and
 * destination departments with their list positions, vehicle data, parsed content counts, planned
 * times, and the waybill, box and bag entries behind the task. The first twelve fields are public
 * and can be written directly as well as through their setters; the rest are private. Only
 * getResourcePhone converts null to ""; every other getter returns the field as stored, so unset
 * object fields read as null and unset primitives read as 0 or false.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the ContentInfo and TaskWaybillContainerInfoBean elements of its
 * lists, so each element class must be Serializable at runtime or writing the task fails with
 * NotSerializableException.
 */
public class VehicleTaskBean implements Serializable {

    public String taskCode;
    public String taskType;
    public String srcDeptType;
    public String destDeptType;
    public String srcDeptCode;
    public String destDeptCode;
    public String destTeamCode;
    public String handoverCode;
    public String vehicleCode;
    public String vehicleLicense;
    public String scanCode;//二维码解析出的 车牌号
    /**
     * This is kept as text, so ordering it or doing arithmetic on it requires parsing first.
     */
    public String planLeaveTime;//计划封车时间
    /**
     * Defaults to 0, which is also the first list position, so an index that was never set cannot
     * be told apart from the first entry; the same holds for destDeptIndex.
     */
    private int srcDeptIndex;//出发地列表位置
    private int destDeptIndex;//目的地列表位置
    private List<ContentInfo> numBeanList;
    private List<ContentInfo> highValueContentInfoList;//解析到的高价值包裹数量封装Bean
    /**
     * A new bean starts with false, which means abnormal by the field's rule, until
     * setNormal(true) is called.
     */
    private boolean isNormal;//判断是否为异常 交接或操作 的单子 true为正常  false为 异常
    /**
     * An unset ratio reads as 0.
     */
    private int checkType;//货物抽检比例

    private List<String> ompCodes;

    private String resourcePhone;
    private String demandId;//getTaskListDetail接口 产生的任务id。getCode接口不填
    /**
     * Both counts are Strings, so comparing them requires parsing first; compared as text, "10"
     * sorts before "9".
     */
    private String taskCount;//总的单号数量通过 handoverCode算出，用于和scannedCount对比
    private String scannedCount;//已扫描的单号数量，用于和taskCount对比
    private List<TaskWaybillContainerInfoBean> taskWaybillContainerInfoList;//单号 箱号 袋号 列表
    /**
     * This holds text codes such as "11" or "12"; when unset it reads as null, which matches
     * neither.
     */
    private String businessType;//航空业务标志。11航空 12 国内
    private String deliveryType;//配送方式。N-自提，D-配送，T-同城配送, E-直接交付到客户指定nodeCode处

    /**
     * Reads 0 until setVehicleEndTime is called.
     */
    private long vehicleEndTime;//车辆到车时限


    private String routeId;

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

    public String getResourcePhone() {
        if (resourcePhone == null) {
            return "";
        }
        return resourcePhone;
    }

    public void setResourcePhone(String resourcePhone) {
        this.resourcePhone = resourcePhone;
    }

    public String getHandoverCode() {
        return handoverCode;
    }

    public void setHandoverCode(String handoverCode) {
        this.handoverCode = handoverCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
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

    public String getVehicleLicense() {
        return vehicleLicense;
    }

    public void setVehicleLicense(String vehicleLicense) {
        this.vehicleLicense = vehicleLicense;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    /**
     * Returned as stored, so it is null when never set; callers must check for null before
     * iterating it.
     */
    public List<ContentInfo> getNumBeanList() {
        return numBeanList;
    }

    public void setNumBeanList(List<ContentInfo> numBeanList) {
        this.numBeanList = numBeanList;
    }

    public List<ContentInfo> getHighValueContentInfoList() {
        return highValueContentInfoList;
    }

    public void setHighValueContentInfoList(List<ContentInfo> highValueContentInfoList) {
        this.highValueContentInfoList = highValueContentInfoList;
    }

    public String getScannedCount() {
        return scannedCount;
    }

    public void setScannedCount(String scannedCount) {
        this.scannedCount = scannedCount;
    }

    public String getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * The accessor pair is named isNormal/setNormal and the field is also called isNormal, so bean
     * tools that derive property names from accessors see the property as "normal".
     */
    public boolean isNormal() {
        return isNormal;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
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

    public String getPlanLeaveTime() {
        return planLeaveTime;
    }

    public void setPlanLeaveTime(String planLeaveTime) {
        this.planLeaveTime = planLeaveTime;
    }

    public long getVehicleEndTime() {
        return vehicleEndTime;
    }

    public void setVehicleEndTime(long vehicleEndTime) {
        this.vehicleEndTime = vehicleEndTime;
    }
    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * The list itself is returned, not a copy, so changes made through it alter this task.
     */
    public List<TaskWaybillContainerInfoBean> getTaskWaybillContainerInfoList() {
        return taskWaybillContainerInfoList;
    }

    public void setTaskWaybillContainerInfoList(List<TaskWaybillContainerInfoBean> taskWaybillContainerInfoList) {
        this.taskWaybillContainerInfoList = taskWaybillContainerInfoList;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

}
