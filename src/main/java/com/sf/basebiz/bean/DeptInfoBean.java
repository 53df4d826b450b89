/*
 * Serializable holder of a dept's code, name and hq code, its longitude and latitude, and a select
 * flag, all read and written through plain accessors.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * A dept with its position.
 */
public class DeptInfoBean implements Serializable {
    private String deptCode;
    private String deptName;
    private String hqCode;
    /**
     * Primitive doubles, so an unset position reads 0.0, 0.0 rather than null.
     */
    private double longitude;
    private double latitude;
    /**
     * The selection state lives in the bean next to the data, so each instance carries its own
     * flag; it reads false until set.
     */
    private boolean select;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
