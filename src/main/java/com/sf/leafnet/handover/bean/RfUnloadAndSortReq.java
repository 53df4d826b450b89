/*
 * Gathers into one request what an unload-and-sort scan sends: waybillNo and momWaybillNo, the
 * vehicle code and type with its temperature data, an RfUploadOMCSTaskAppReq for the unload task,
 * and an AoiSortReq for sorting. It also carries the waybill type, scene, high-value flag,
 * platform number and a waybill mask. The two nested requests are independent objects, and
 * references that are not set stay null.
 */
package com.sf.leafnet.handover.bean;

public class RfUnloadAndSortReq {

    private VehicleTemperatureInfo vehicleTemperatureInfo;
    private String waybillNo;
    private String momWaybillNo;
    private String vehicleCode;
    private String vehicleType;
    private RfUploadOMCSTaskAppReq unloadOmcsReq;
    private AoiSortReq aoiSortReq;
    private String waybillType;
    /**
     * Starts at 1, so a new request sends 1 rather than 0, as does one deserialized through the
     * no-argument constructor without this key. It is an int, kept alongside the String
     * waybillType.
     */
    private int waybillTypeV1 = 1;
    private String scene;

    /**
     * Held as a String, not a boolean, so its value is whatever text the caller sets; it is null
     * when unset.
     */
    private String highValueFlag;

    /**
     * 平台号
     */
    private String platformNo;

    /**
     * A primitive long that defaults to 0 when unset; this class does no bit operations on it.
     */
    private long waybillMask;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public RfUploadOMCSTaskAppReq getUnloadOmcsReq() {
        return unloadOmcsReq;
    }

    public void setUnloadOmcsReq(RfUploadOMCSTaskAppReq unloadOmcsReq) {
        this.unloadOmcsReq = unloadOmcsReq;
    }

    public String getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(String waybillType) {
        this.waybillType = waybillType;
    }

    public int getWaybillTypeV1() {
        return waybillTypeV1;
    }

    public void setWaybillTypeV1(int waybillTypeV1) {
        this.waybillTypeV1 = waybillTypeV1;
    }

    public AoiSortReq getAoiSortReq() {
        return aoiSortReq;
    }

    public void setAoiSortReq(AoiSortReq aoiSortReq) {
        this.aoiSortReq = aoiSortReq;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public VehicleTemperatureInfo getVehicleTemperatureInfo() {
        return vehicleTemperatureInfo;
    }

    public void setVehicleTemperatureInfo(VehicleTemperatureInfo vehicleTemperatureInfo) {
        this.vehicleTemperatureInfo = vehicleTemperatureInfo;
    }


    public String getHighValueFlag() {
        return highValueFlag;
    }

    public void setHighValueFlag(String highValueFlag) {
        this.highValueFlag = highValueFlag;
    }

    public String getPlatformNo() {
        return platformNo;
    }

    public void setPlatformNo(String platformNo) {
        this.platformNo = platformNo;
    }

    public long getWaybillMask() {
        return waybillMask;
    }

    public void setWaybillMask(long waybillMask) {
        this.waybillMask = waybillMask;
    }
}
