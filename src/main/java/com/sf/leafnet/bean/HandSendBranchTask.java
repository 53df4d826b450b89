/*
 * Serializable record for one hand-send branch task: arrival, start and end times, vehicle and
 * department codes, a list of stop points, full-load figures and a UI selection flag. It
 * implements ISortAdapter by giving the start time as its string sort key and a fixed -1 as its
 * int key, so only the string key differs from task to task. Because the class is Serializable and
 * no field is transient, every field is serialized, including the selection flag and the elements
 * of siteList.
 */
package com.sf.leafnet.bean;

import com.sf.commui.interfaces.ISortAdapter;

import java.io.Serializable;
import java.util.List;

public class HandSendBranchTask implements ISortAdapter,Serializable {

    /**
     * Kept beside oldLatestArrivalTime as a separate field; nothing in this class copies one value
     * into the other.
     */
    private String latestArrivalTime;
    private String oldLatestArrivalTime;
    private String dockingSequence;
    private String status;
    private String endTime;
    private String startTime;
    private String vehicleNumber;
    private String ompCode;
    private String loadDeptCode;
    private String unloadDeptCode;
    /**
     * Kept as a string, so a check against the codes in the trailing comment must compare strings,
     * for example "1".equals(carType), not ints.
     */
    private String carType;//"交通方式 1、汽车 2、火车 3、飞机",
    private String requireId;//"要车ID",

    private String vehicleLine;//线路
    private String vehicleLineDestCode;//两字码 目的网点

    /**
     * Defaults to false and, not being transient, is serialized along with the task data.
     */
    private boolean selected;
    /**
     * Null until set; the getter returns this same list, so a caller that edits it edits the
     * task's list.
     */
    private List<StopPointInfoBean> siteList;
    private String businessType;
    private String isOutDept;
    private String bagLoad;
    private String bagUnload;
    private String vehicleType;//装卸工具
    /**
     * Boxed, so it may be null; unboxing a null into a double throws NullPointerException.
     */
    private Double  fullLoadWeight;
    /**
     * The int fields default to 0, so an unset volume or count looks the same as a real 0.
     */
    private int  fullLoadVolume;
    private int  fullLoadSum;

    public String getUnloadDeptCode() {
        return unloadDeptCode;
    }

    public void setUnloadDeptCode(String unloadDeptCode) {
        this.unloadDeptCode = unloadDeptCode;
    }

    public String getLoadDeptCode() {
        return loadDeptCode;
    }

    public void setLoadDeptCode(String loadDeptCode) {
        this.loadDeptCode = loadDeptCode;
    }

    public String getOmpCode() {
        return ompCode;
    }

    public void setOmpCode(String ompCode) {
        this.ompCode = ompCode;
    }

    /**
     * Maps a null start time to "", so the sort key from compareFieldStringValue is never null;
     * under String.compareTo an empty string orders before any non-empty one, such as "08:00".
     */
    public String getStartTime() {
        if(startTime==null){
            return "";
        }
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Unlike getStartTime, returns null when no end time was set.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLatestArrivalTime() {
        return latestArrivalTime;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        this.latestArrivalTime = latestArrivalTime;
    }

    public String getOldLatestArrivalTime() {
        return oldLatestArrivalTime;
    }

    public void setOldLatestArrivalTime(String oldLatestArrivalTime) {
        this.oldLatestArrivalTime = oldLatestArrivalTime;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getDockingSequence() {
        return dockingSequence;
    }

    public void setDockingSequence(String dockingSequence) {
        this.dockingSequence = dockingSequence;
    }

    public String getVehicleLine() {
        return vehicleLine;
    }

    public void setVehicleLine(String vehicleLine) {
        this.vehicleLine = vehicleLine;
    }

    public String getVehicleLineDestCode() {
        return vehicleLineDestCode;
    }

    public void setVehicleLineDestCode(String vehicleLineDestCode) {
        this.vehicleLineDestCode = vehicleLineDestCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<StopPointInfoBean> getSiteList() {
        return siteList;
    }

    public void setSiteList(List<StopPointInfoBean> siteList) {
        this.siteList = siteList;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getIsOutDept() {
        return isOutDept;
    }

    public void setIsOutDept(String isOutDept) {
        this.isOutDept = isOutDept;
    }

    public String getBagLoad() {
        return bagLoad;
    }

    public void setBagLoad(String bagLoad) {
        this.bagLoad = bagLoad;
    }

    public String getBagUnload() {
        return bagUnload;
    }

    public void setBagUnload(String bagUnload) {
        this.bagUnload = bagUnload;
    }

    /**
     * Goes through getStartTime, not the field, so a task with no start time gives "" here instead
     * of null.
     */
    @Override
    public String compareFieldStringValue() {
        return getStartTime();
    }



    public Double getFullLoadWeight() {
        return fullLoadWeight;
    }

    public void setFullLoadWeight(Double fullLoadWeight) {
        this.fullLoadWeight = fullLoadWeight;
    }

    public int getFullLoadVolume() {
        return fullLoadVolume;
    }

    public void setFullLoadVolume(int fullLoadVolume) {
        this.fullLoadVolume = fullLoadVolume;
    }

    public int getFullLoadSum() {
        return fullLoadSum;
    }

    public void setFullLoadSum(int fullLoadSum) {
        this.fullLoadSum = fullLoadSum;
    }

    /**
     * Every task returns -1, so this key cannot tell two tasks apart.
     */
    @Override
    public int compareFieldIntValue() {
        return -1;
    }
}
