/*
 * Holds two string values, carStatus and vehicleTaskType, with plain getters and setters and a
 * toString for display or logging.
 */
package com.sf.leafnet.bean;

public class VehicleOperationBean {
    private String carStatus;
    private String vehicleTaskType;

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public String getVehicleTaskType() {
        return vehicleTaskType;
    }

    public void setVehicleTaskType(String vehicleTaskType) {
        this.vehicleTaskType = vehicleTaskType;
    }

    @Override
    public String toString() {
        // Prints vehicleTaskType before carStatus, which is the reverse of the field order; unset
        // values appear as the text null.
        return "VehicleOperationBean{" +
                "vehicleTaskType='" + vehicleTaskType + '\'' +
                ", carStatus='" + carStatus + '\'' +
                '}';
    }

}
