/*
 * Request for unsealing a vehicle, pairing the vehicle code and seal code with the department and
 * operator doing it. All four getters return the fields exactly as set, so any of them may be
 * null.
 */
package com.sf.leafnet.handover.bean;

public class VehicleUnsealRequestBean {

    private String vehicleCode;
    private String deptCode;
    private String operateEmpCode;
    private String sealVehicleCode;

    /**
     * The explicit no-argument constructor leaves every field null; values arrive only through the
     * setters.
     */
    public VehicleUnsealRequestBean() {
    }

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

}
