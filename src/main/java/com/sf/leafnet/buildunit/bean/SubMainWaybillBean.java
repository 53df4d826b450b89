/*
 * One waybill number with an int status, the element type of SubMainStorageBean's waybill list;
 * status reads 0 until set.
 */
package com.sf.leafnet.buildunit.bean;

public class SubMainWaybillBean {
    private String waybillNo;
    private int waybillStatus;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public int getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(int waybillStatus) {
        this.waybillStatus = waybillStatus;
    }
}
