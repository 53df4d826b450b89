package com.sf.leafnet.bean;

/**
 * A waybill scanned for forwarding to Kerry, with the time it was scanned (epoch milliseconds).
 */
public class KerryForwardBean {

    private String waybillNo;
    private long scanTime;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }
}
