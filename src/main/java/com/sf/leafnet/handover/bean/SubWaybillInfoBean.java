package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Sub-waybill of a mother waybill and whether it was scanned ("1") or not ("0").
 */
public class SubWaybillInfoBean implements Serializable {

    private String waybillNo;  // 子单号
    private String scanFlag;  // 是否扫描

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getScanFlag() {
        return scanFlag;
    }

    public void setScanFlag(String scanFlag) {
        this.scanFlag = scanFlag;
    }
}
