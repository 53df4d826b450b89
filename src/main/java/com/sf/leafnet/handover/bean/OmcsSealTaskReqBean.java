/*
 * Collects the inputs of a seal request in one mutable object with pass-through accessors. These
 * are the requirement id, destination entries, seal and decoder codes, plate serials, zone
 * address, start coordinates, tail cargo code, vehicle type and cold-chain info. Nothing is
 * checked or derived here, so rules on required fields and formats rest with whoever fills the
 * object.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.VehicleSealDestBean;

import java.util.List;

public class OmcsSealTaskReqBean {

    private String requireId;       // 派车需求编号
    /**
     * Holds VehicleSealDestBean entries rather than plain strings. The getter returns this same
     * list, so changes made through it also change the request.
     */
    private List<VehicleSealDestBean> taskCodes;    // 单号
    private String lockCode;    // 封签号
    private String loaderType;    // 解密器编码
    private String lineNo;
    /**
     * The Chinese and English plate serials are separate fields. Setting one leaves the other as
     * it was, which is null by default.
     */
    private String chinaPlateSerial;    // 车牌号
    private String englishPlateSerial;  // 英文车牌号
    private String notZoneAddr; // 不发车集中地编码
    /**
     * Coordinates are held as strings. A caller holding a double must convert it, and the text is
     * kept as given with no range check.
     */
    private String srcLng;//出发经度
    private String srcLat;//出发纬度
    private String tailCargoCode;           // 尾货编号
    private String vehicleType;      // 车型
    /**
     * Stays null unless set, for example on a request that carries no cold-chain info.
     */
    private VehicleTemperatureInfo vehicleTemperatureInfo;//冷链车信息

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    /**
     * Returns the stored list reference, or null when setTaskCodes was never called.
     */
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

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getChinaPlateSerial() {
        return chinaPlateSerial;
    }

    public void setChinaPlateSerial(String chinaPlateSerial) {
        this.chinaPlateSerial = chinaPlateSerial;
    }

    public String getEnglishPlateSerial() {
        return englishPlateSerial;
    }

    public void setEnglishPlateSerial(String englishPlateSerial) {
        this.englishPlateSerial = englishPlateSerial;
    }

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public String getSrcLng() {
        return srcLng;
    }

    public void setSrcLng(String srcLng) {
        this.srcLng = srcLng;
    }

    public String getSrcLat() {
        return srcLat;
    }

    public void setSrcLat(String srcLat) {
        this.srcLat = srcLat;
    }

    public String getTailCargoCode() {
        return tailCargoCode;
    }

    public void setTailCargoCode(String tailCargoCode) {
        this.tailCargoCode = tailCargoCode;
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
