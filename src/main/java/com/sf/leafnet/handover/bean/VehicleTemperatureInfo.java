package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Temperature of a cold-chain vehicle and the device that read it.
 */
public class VehicleTemperatureInfo implements Serializable {

    private String temperature;
    private String deviceCode;

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
