package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * One waybill of a rider's arrival list with its scan status ("1" scanned) and scan time.
 */
public class XGJStorageWarehouseBean implements Serializable {

    private String waybillNo;
    private String scanStatus;
    private String timestamp;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(String scanStatus) {
        this.scanStatus = scanStatus;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
