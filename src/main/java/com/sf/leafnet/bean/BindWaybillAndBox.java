/*
 * Pairs a box number with a waybill number as a plain holder for binding them; both strings are
 * stored as given and are null until set.
 */
package com.sf.leafnet.bean;

public class BindWaybillAndBox {
    private String boxNo;
    private String waybillNo;

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
