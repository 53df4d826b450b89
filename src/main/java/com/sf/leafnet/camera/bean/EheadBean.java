/*
 * Plain data holder for one picture record: a file id, a picture type, a scan time kept as text, a
 * user, a zone code, and current and total piece counters, with one getter and setter per field.
 * Nothing is validated, so ints start at 0 and strings at null until they are set.
 */
package com.sf.leafnet.camera.bean;

public class EheadBean {

    /**
     * The setters accept any int for either counter; nothing checks that currPiece is at most
     * totalPiece or that either is positive.
     */
    private int currPiece;
    private String fileId;
    private int picType;
    private String scanTime;
    private int totalPiece;
    private String user;
    private String zoneCode;

    public int getCurrPiece() {
        return currPiece;
    }

    public void setCurrPiece(int currPiece) {
        this.currPiece = currPiece;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public int getTotalPiece() {
        return totalPiece;
    }

    public void setTotalPiece(int totalPiece) {
        this.totalPiece = totalPiece;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }
}
