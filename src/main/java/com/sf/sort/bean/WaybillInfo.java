/*
 * One waybill entry with its previous team and scanned text. The oldTeam and waybillNo getters map
 * null to an empty string, but getScanText does not.
 */
package com.sf.sort.bean;

public class WaybillInfo {

    private String oldTeam;
    private String waybillNo;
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
        // Leaves out scanText and prints the raw fields, so unset values appear as null.
        return "WaybillInfo{" +
                "oldTeam='" + oldTeam + '\'' +
                ", waybillNo='" + waybillNo + '\'' +
                '}';
    }
}
