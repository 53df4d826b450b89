/*
 * Pairs a box number with a vehicle code as a plain holder for binding the two; both strings are
 * stored as given and are null until set.
 */
package com.sf.leafnet.bean;

public class BindCarAndBox {
    private String boxNo;
    private String vehicleCode;

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }
}
