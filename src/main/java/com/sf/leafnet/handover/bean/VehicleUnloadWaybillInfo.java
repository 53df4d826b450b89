/*
 * Holds one waybill seen while unloading, with its original shift and the raw scanned text;
 * waybill number and shift read back as empty strings when unset, while scanText may be null.
 */
package com.sf.leafnet.handover.bean;

public class VehicleUnloadWaybillInfo {

    private String waybillNo;//运单号
    private String oldTeam;//原班次
    private String scanText;

    public String getScanText() {
        return scanText;
    }

    public void setScanText(String scanText) {
        this.scanText = scanText;
    }

    public String getOldTeam() {
        return oldTeam == null ? "" : oldTeam;
    }

    public void setOldTeam(String oldTeam) {
        this.oldTeam = oldTeam;
    }

    public String getWaybillNo() {
        return waybillNo == null ? "" : waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    @Override
    public String toString() {
        // Prints raw fields, so unset values show as null, and scanText is left out.
        return "WaybillInfo{" + "oldTeam='" + oldTeam + '\'' + ", waybillNo='" + waybillNo + '\'' + '}';
    }
}
