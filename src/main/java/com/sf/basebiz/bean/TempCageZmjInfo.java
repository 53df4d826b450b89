/*
 * Records one child waybill of a temporary cage entry: its number, an integer scan status (0 when
 * unset) and the mother waybill number that groups it with its siblings.
 */
package com.sf.basebiz.bean;

public class TempCageZmjInfo {
    private String waybillNo;
    private int scanStatus;
    private String momWaybillNo;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public int getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(int scanStatus) {
        this.scanStatus = scanStatus;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }
}
