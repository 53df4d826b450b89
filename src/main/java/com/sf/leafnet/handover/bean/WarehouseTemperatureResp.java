/*
 * Reports the lowest warehouse temperature from one device, keyed by device code; the minimum is
 * kept as a string and must be parsed for numeric comparison.
 */
package com.sf.leafnet.handover.bean;

public class WarehouseTemperatureResp {

    private String minTemp;//最低温度
    private String deviceCode;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }
}
