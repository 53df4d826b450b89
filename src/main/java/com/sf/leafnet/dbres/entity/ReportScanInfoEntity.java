/*
 * Carries one scan report: scan type, scanned waybill, user, time, station, checkpoint code and
 * scanner IP. The String getters turn null into an empty string, so callers can use these values
 * without null checks. scantype is an Integer and is returned as is, so it may be null.
 */
package com.sf.leafnet.dbres.entity;

public class ReportScanInfoEntity {

    private Integer scantype;
    private String scanhawb;
    private String scanuser;
    private String scantime;
    private String scanstation;
    private String checkpointcode;
    private String scanBarIp;

    /**
     * Returns the boxed Integer unchanged, so unboxing it into an int when it was never set throws
     * a NullPointerException.
     */
    public Integer getScantype() {
        return scantype;
    }

    public void setScantype(Integer scantype) {
        this.scantype = scantype;
    }

    public String getScanhawb() {
        return scanhawb == null ? "" : scanhawb;
    }

    public void setScanhawb(String scanhawb) {
        this.scanhawb = scanhawb;
    }

    public String getScanuser() {
        return scanuser == null ? "" : scanuser;
    }

    public void setScanuser(String scanuser) {
        this.scanuser = scanuser;
    }

    public String getScantime() {
        return scantime == null ? "" : scantime;
    }

    public void setScantime(String scantime) {
        this.scantime = scantime;
    }

    public String getScanstation() {
        return scanstation == null ? "" : scanstation;
    }

    public void setScanstation(String scanstation) {
        this.scanstation = scanstation;
    }

    public String getCheckpointcode() {
        return checkpointcode == null ? "" : checkpointcode;
    }

    public void setCheckpointcode(String checkpointcode) {
        this.checkpointcode = checkpointcode;
    }

    public String getScanBarIp() {
        return scanBarIp == null ? "" : scanBarIp;
    }

    public void setScanBarIp(String scanBarIp) {
        this.scanBarIp = scanBarIp;
    }

    /**
     * Reads the fields directly rather than through the getters. An unset String therefore prints
     * as null here, while its getter returns an empty string.
     */
    @Override
    public String toString() {
        return "ReportScanInfoEntity{" +
                "scantype=" + scantype +
                ", scanhawb='" + scanhawb + '\'' +
                ", scanuser='" + scanuser + '\'' +
                ", scantime='" + scantime + '\'' +
                ", scanstation='" + scanstation + '\'' +
                ", checkpointcode='" + checkpointcode + '\'' +
                ", scanBarIp='" + scanBarIp + '\'' +
                '}';
    }
}
