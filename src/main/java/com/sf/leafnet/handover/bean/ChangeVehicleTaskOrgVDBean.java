/*
 * Holds the destination code and vehicle code of a vehicle's earlier details as plain strings with
 * no defaults, so each getter returns null until its setter is called.
 */
package com.sf.leafnet.handover.bean;

public class ChangeVehicleTaskOrgVDBean {
    /**
     * 原车辆信息目的地城市id
     */
    private String oldDestDeptCode;

    /**
     * 原车辆信息车辆id
     */
    private String oldVehicleCode;

    public String getOldDestDeptCode() {
        return oldDestDeptCode;
    }

    public void setOldDestDeptCode(String oldDestDeptCode) {
        this.oldDestDeptCode = oldDestDeptCode;
    }

    public String getOldVehicleCode() {
        return oldVehicleCode;
    }

    public void setOldVehicleCode(String oldVehicleCode) {
        this.oldVehicleCode = oldVehicleCode;
    }
}
