/*
 * Describes one vehicle row: its plate, destination code, scan time as text, and whether it is the
 * vehicle currently being scanned.
 */
package com.sf.leafnet.handover.bean;

public class OMCSVehicleListBean {
    private String vehicleCode;    //车牌号
    private String destCode;    //目的地网点code
    /**
     * Stored as text, so sorting or comparing these times needs parsing by the caller.
     */
    private String time;   //扫描时间
    /**
     * Starts false. Its accessors are named isDoing and setDoing.
     */
    private boolean isDoing;    //是否是当前扫描车辆

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public boolean isDoing() {
        return isDoing;
    }

    public void setDoing(boolean doing) {
        isDoing = doing;
    }
}
