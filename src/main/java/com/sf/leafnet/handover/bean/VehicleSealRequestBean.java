/*
 * Holds the parameters of a seal-vehicle request: vehicle code, department, operator, seal code,
 * load rate and licence. Every accessor stores or returns the field unchanged, so unset values
 * stay null. loadRate is kept as a String, so whatever format it arrives in is passed along as
 * written.
 */
package com.sf.leafnet.handover.bean;

public class VehicleSealRequestBean {

    private String vehicleCode;
    private String deptCode;
    private String operateEmpCode;
    private String sealVehicleCode;
    /**
     * This is kept as text; a caller that needs a number must parse it and deal with null or
     * malformed input itself.
     */
    private String loadRate;
    private String vehicleLicence;

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getSealVehicleCode() {
        return sealVehicleCode;
    }

    public void setSealVehicleCode(String sealVehicleCode) {
        this.sealVehicleCode = sealVehicleCode;
    }

    public String getVehicleLicence() {
        return vehicleLicence;
    }

    public void setVehicleLicence(String vehicleLicence) {
        this.vehicleLicence = vehicleLicence;
    }

    public String getLoadRate() {
        return loadRate;
    }

    public void setLoadRate(String loadRate) {
        this.loadRate = loadRate;
    }
}
