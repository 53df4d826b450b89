/*
 * Serializable request data for creating one delivery task that covers several waybills. It holds
 * city and department codes, vehicle and rider details, a warehouse-keeper contact, a start time,
 * a waybill count, and lists of waybill and bag entries. It only holds values; no method checks or
 * derives anything.
 */
package com.sf.leafnet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:多运单派件任务(AOI)
 */
public class AddDeliveryTaskAOIBean implements Serializable {

    private String cityCode;//城市编码，例如：甲骨文项目编码（75519010080），检索专用
    private String deptCode;//营业部编码，例如：大道中心营业部编码（7551WU05）
    /**
     * Kept as a String, so its format is whatever the caller stores.
     */
    private String startTime;
    /**
     * Exposed through getCarType and setCarType, so code that maps by field name sees catType
     * while bean-property code sees carType. catLength works the same way with getCarLength.
     */
    private String catType;
    private String catLength;
    private String riderTel;
    private String employeeId;
    private String transportType;
    private String jointAddress;
    private String warehouseKeeperNum;
    private String warehouseKeeperTel;
    /**
     * Stored apart from waybillInfos. Nothing here keeps it equal to that list's size, and it
     * reads 0 when never set.
     */
    private int waybillCount;
    /**
     * Serializing this object also serializes both lists, so their element types and contents must
     * be serializable too.
     */
    private List<UrgentWaybillInfo> waybillInfos;
    private List<UrgentBagInfo> bagInfos;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCarType() {
        return catType;
    }

    public void setCarType(String catType) {
        this.catType = catType;
    }

    public String getCarLength() {
        return catLength;
    }

    public void setCarLength(String catLength) {
        this.catLength = catLength;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getRiderTel() {
        return riderTel;
    }

    public void setRiderTel(String riderTel) {
        this.riderTel = riderTel;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getJointAddress() {
        return jointAddress;
    }

    public void setJointAddress(String jointAddress) {
        this.jointAddress = jointAddress;
    }

    public String getWarehouseKeeperNum() {
        return warehouseKeeperNum;
    }

    public void setWarehouseKeeperNum(String warehouseKeeperNum) {
        this.warehouseKeeperNum = warehouseKeeperNum;
    }

    public String getWarehouseKeeperTel() {
        return warehouseKeeperTel;
    }

    public void setWarehouseKeeperTel(String warehouseKeeperTel) {
        this.warehouseKeeperTel = warehouseKeeperTel;
    }

    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    public List<UrgentWaybillInfo> getWaybillInfos() {
        return waybillInfos;
    }

    public void setWaybillInfos(List<UrgentWaybillInfo> waybillInfos) {
        this.waybillInfos = waybillInfos;
    }

    public List<UrgentBagInfo> getBagInfos() {
        return bagInfos;
    }

    public void setBagInfos(List<UrgentBagInfo> bagInfos) {
        this.bagInfos = bagInfos;
    }
}
