/*
 * Write-only pair of a destination zone code and a vehicle code. Setters fill it, and nothing in
 * the class reads them.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * One vehicle of a seal-finish request.
 */
public class SealVehicleTaskEntity implements Serializable {

    private String destZoneCode;
    private String vehicleCode;

    public void setDestZoneCode(String destZoneCode) {
        this.destZoneCode = destZoneCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }
}
