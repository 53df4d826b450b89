/*
 * Request pairing a waybill number with a timestamp and a sign-for code. The timestamp is a string
 * with no format enforced here, and waybillMask is a primitive long, so an unset code reads as 0.
 */
package com.sf.leafnet.handover.bean;

/**
 * ClassName: WaybillNoAndTimeReq
 *
 */
public class WaybillNoAndTimeReq {
    private String timestamp;
    /**
     * 运单号
     */
    private String waybillNo;
    /**
     * 签收码
     */
    private long waybillMask;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public long getWaybillMask() {
        return waybillMask;
    }

    public void setWaybillMask(long waybillMask) {
        this.waybillMask = waybillMask;
    }
}
