package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * One waybill of a high-value container and its scan tag ("0" or empty not scanned, "1" scanned,
 * "2" not of this container).
 */
public class HVContainerDetailBean implements Serializable {

    private String waybillNo;
    private String scanTag;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getScanTag() {
        return scanTag;
    }

    public void setScanTag(String scanTag) {
        this.scanTag = scanTag;
    }
}
