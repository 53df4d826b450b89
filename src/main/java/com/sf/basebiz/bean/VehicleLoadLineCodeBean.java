/*
 * Holds line codes for loading a vehicle: an old and a new line code, destination zone and
 * headquarters codes, and a vehicle logo string. All are read or written through plain accessors
 * on a Serializable bean.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

public class VehicleLoadLineCodeBean implements Serializable {
    private String lineCode;

    /**
     * Stored separately from lineCode; setting one does not change the other, so callers choose
     * which one to read.
     */
    private String lineCodeNew;

    private String destZoneCode;

    private String vehicleLogo;

    private String destHqCode;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew) {
        this.lineCodeNew = lineCodeNew;
    }

    public String getDestZoneCode() {
        return destZoneCode;
    }

    public void setDestZoneCode(String destZoneCode) {
        this.destZoneCode = destZoneCode;
    }

    public String getVehicleLogo() {
        return vehicleLogo;
    }

    public void setVehicleLogo(String vehicleLogo) {
        this.vehicleLogo = vehicleLogo;
    }

    public String getDestHqCode() {
        return destHqCode;
    }

    public void setDestHqCode(String destHqCode) {
        this.destHqCode = destHqCode;
    }
}
