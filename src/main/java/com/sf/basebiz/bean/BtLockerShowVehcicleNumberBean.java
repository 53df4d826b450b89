/*
 * Serializable pair of a vehicle number and a destination, the element type of
 * BtLockExtCache.vehicleNosDestonZonCode; with no serialVersionUID declared, Java computes a
 * default one.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

public class BtLockerShowVehcicleNumberBean implements Serializable {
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
