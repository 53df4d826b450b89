/*
 * Plain Serializable holder of one stop's fields, each with a getter and setter and no checks.
 * Codes such as siteType and shipType are kept as strings, so they compare as text ("1", not 1).
 * dockingSequence is the only int field and reads 0 until set; every other field is a String and
 * reads null until set. Being Serializable, an instance can be written whole with Java
 * serialization.
 */
package com.sf.leafnet.bean;

import java.io.Serializable;

/** One stop of a hand-send (branch) task: the site, what is loaded and unloaded there, its order. */
public class StopPointInfoBean implements Serializable {

    private String siteCode;
    /** The joint point's id when the stop is an outside-network site. */
    private String deptSiteId;
    /** 1 a department, 2 an outside-network site. */
    private String siteType;
    /** 1 load, 2 unload, 3 both. */
    private String shipType;
    /**
     * Orders the stops; nothing here keeps the values unique, gapless or positive.
     */
    private int dockingSequence;
    /**
     * Load and unload contents are kept as raw text and are not parsed here.
     */
    private String bagLoad;
    private String bagUnload;
    /**
     * Coordinates are kept as text, so callers parse them; nothing here checks their range.
     */
    private String latitude;
    private String longitude;

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getDeptSiteId() {
        return deptSiteId;
    }

    public void setDeptSiteId(String deptSiteId) {
        this.deptSiteId = deptSiteId;
    }

    public String getSiteType() {
        return siteType;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public String getShipType() {
        return shipType;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public int getDockingSequence() {
        return dockingSequence;
    }

    public void setDockingSequence(int dockingSequence) {
        this.dockingSequence = dockingSequence;
    }

    public String getBagLoad() {
        return bagLoad;
    }

    public void setBagLoad(String bagLoad) {
        this.bagLoad = bagLoad;
    }

    public String getBagUnload() {
        return bagUnload;
    }

    public void setBagUnload(String bagUnload) {
        this.bagUnload = bagUnload;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
