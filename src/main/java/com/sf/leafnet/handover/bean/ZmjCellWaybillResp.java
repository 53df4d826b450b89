/*
 * Mutable pair of a sub-waybill number and an integer scan status. The status is 0 until it is
 * set, and it is an int rather than a string flag.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Sub-waybill of a cell with its scan status.
 */
public class ZmjCellWaybillResp implements Serializable {

    private String waybillNo;  // 子单号
    private int scanStatus;  // 扫描状态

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
}
