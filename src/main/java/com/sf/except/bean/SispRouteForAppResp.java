/*
 * Serializable route entry with a zone code, scan time and note; the fields are public, so they
 * can be set directly or through the setters, and barScanTm defaults to 0 rather than null.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class SispRouteForAppResp implements Serializable {

    public String zoneCode;
    public long barScanTm;
    public String note;

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public long getBarScanTm() {
        return barScanTm;
    }

    public void setBarScanTm(long barScanTm) {
        this.barScanTm = barScanTm;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
