/*
 * Pairs a waybill number with an int status code for a waybill placed under a cabinet grid.
 */
package com.sf.leafnet.bean;

/**
 * 柜格单下放货单对象
 */
public class GridWaybillDetailBean {


    private String waybillNo;
    /**
     * As an int field, an unset status reads as 0, which is the first code listed.
     */
    private int waybillStatus;     //0-待接收 1-待取出 2-异常 3-超期工单  4-完成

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
