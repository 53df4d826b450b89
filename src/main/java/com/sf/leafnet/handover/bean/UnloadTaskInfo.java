/*
 * Holds a vehicle code and a source department code for an unload task as plain Strings.
 */
package com.sf.leafnet.handover.bean;

public class UnloadTaskInfo {
    private String vehicleCode;
    /**
     * Both stay null until set; nothing here checks or defaults them.
     */
    private String srcDeptCode;

    public String getSrcDeptCode() {
        return srcDeptCode;
    }

    public void setSrcDeptCode(String srcDeptCode) {
        this.srcDeptCode = srcDeptCode;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }
}
