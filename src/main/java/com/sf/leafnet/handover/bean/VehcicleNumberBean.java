/*
 * Serializable holder of a vehicle number and destination; the capitalised field names differ from
 * the lower-case setter parameters, so the setters assign without this.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * 正在登陆车辆状态实体
 */
public class VehcicleNumberBean implements Serializable {
    private String VehicleNumber;
    private String Destination;

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }
}
