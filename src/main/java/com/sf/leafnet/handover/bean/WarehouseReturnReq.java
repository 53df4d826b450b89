package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * A waybill returned to the warehouse from a cell, with the reason; errorMessage comes back when it
 * failed.
 */
public class WarehouseReturnReq implements Serializable {

    private String waybillNo;
    private String contentType;
    private String reason;
    private String reasonCode;
    private long scanTime;
    private String errorMessage;

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
