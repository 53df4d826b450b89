package com.sf.leafnet.bean;

import com.sf.commui.interfaces.ISortAdapter;

/**
 * A waybill scanned for forwarding to Kerry, with the time it was scanned (epoch milliseconds).
 */
public class KerryForwardBean implements ISortAdapter {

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

    /** The list keeps one entry per waybill number. */
    @Override
    public String compareFieldStringValue() {
        return waybillNo;
    }

    @Override
    public int compareFieldIntValue() {
        return INTVALUE;
    }
}
