/*
 * Collects the inputs of an unseal request in one mutable object whose accessors store and return
 * values unchanged. These are the requirement id, destination entries, new seal code, decoder
 * code, plate, zone codes, unloading unit type, two batch codes, vehicle type and cold-chain info.
 * No field is validated or derived here.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.VehicleSealDestBean;

import java.util.List;

public class OmcsUnsealTaskReqBean {

    private String requireId;           // 派车需求编号
    /**
     * Holds VehicleSealDestBean entries. The getter hands back this same list, so edits made
     * through it change the request.
     */
    private List<VehicleSealDestBean> taskCodes;    // 单号
    private String lockCode;            // 新封签码
    private String loaderType;          // 解密器编码
    private String chinaPlateSerial;    // 车牌号
    private String notZoneAddr;         // 不发车集中地编码
    /**
     * An int that reads 0 when never set; no range of unit types is enforced here.
     */
    private int orgCodeType;    // 卸货单位类型
    /**
     * lineSrcZone and notZoneAddr are independent strings, so setting one never fills the other.
     */
    private String lineSrcZone;  // 自营集中地编码
    /**
     * batchCode and newBatchCode are separate fields. Setting newBatchCode leaves batchCode
     * untouched, so a request can carry both.
     */
    private String batchCode;   // 批次号
    private String newBatchCode;    // 任务批次号
    private String vehicleType;      // 车型
    /**
     * Stays null unless set, for example on a request with no cold-chain info.
     */
    private VehicleTemperatureInfo vehicleTemperatureInfo;//冷链车信息

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public List<VehicleSealDestBean> getTaskCodes() {
        return taskCodes;
    }

    public void setTaskCodes(List<VehicleSealDestBean> taskCodes) {
        this.taskCodes = taskCodes;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getLoaderType() {
        return loaderType;
    }

    public void setLoaderType(String loaderType) {
        this.loaderType = loaderType;
    }

    public String getChinaPlateSerial() {
        return chinaPlateSerial;
    }

    public void setChinaPlateSerial(String chinaPlateSerial) {
        this.chinaPlateSerial = chinaPlateSerial;
    }

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public int getOrgCodeType() {
        return orgCodeType;
    }

    public void setOrgCodeType(int orgCodeType) {
        this.orgCodeType = orgCodeType;
    }

    public String getLineSrcZone() {
        return lineSrcZone;
    }

    public void setLineSrcZone(String lineSrcZone) {
        this.lineSrcZone = lineSrcZone;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getNewBatchCode() {
        return newBatchCode;
    }

    public void setNewBatchCode(String newBatchCode) {
        this.newBatchCode = newBatchCode;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public VehicleTemperatureInfo getVehicleTemperatureInfo() {
        return vehicleTemperatureInfo;
    }

    public void setVehicleTemperatureInfo(VehicleTemperatureInfo vehicleTemperatureInfo) {
        this.vehicleTemperatureInfo = vehicleTemperatureInfo;
    }
}
