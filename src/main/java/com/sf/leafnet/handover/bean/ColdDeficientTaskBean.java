package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Cold-chain vehicle data of a load task, shown on the vehicle check screen. The sizes come as text
 * and are trimmed of trailing zeros before display.
 */
public class ColdDeficientTaskBean implements Serializable {

    private String vehicleNumber;  // 车牌号
    private String carrierType;  // 承运商类型 0 自营 1 外包
    private String vehicleLength;  // 车长 m
    private String loadCapacity;  // 载重 T
    private String minVolume;  // 最小体积
    private String maxVolume;  // 最大体积

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getCarrierType() {
        return carrierType;
    }

    public void setCarrierType(String carrierType) {
        this.carrierType = carrierType;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getLoadCapacity() {
        return loadCapacity;
    }

    public void setLoadCapacity(String loadCapacity) {
        this.loadCapacity = loadCapacity;
    }

    public String getMinVolume() {
        return minVolume;
    }

    public void setMinVolume(String minVolume) {
        this.minVolume = minVolume;
    }

    public String getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(String maxVolume) {
        this.maxVolume = maxVolume;
    }
}
