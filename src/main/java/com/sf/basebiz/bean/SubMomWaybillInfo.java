/*
 * Holds one child waybill number and its integer scan flag, as listed inside SubMomBuildBagInfo;
 * the flag reads 0 when never set.
 */
package com.sf.basebiz.bean;

/**
 * Description: 子母件集包返回中子运单信息
 */
public class SubMomWaybillInfo {
    private String waybillNo;//子运单号

    private int scanFlag;

    public int getScanFlag() {
        return scanFlag;
    }

    public void setScanFlag(int scanFlag) {
        this.scanFlag = scanFlag;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
