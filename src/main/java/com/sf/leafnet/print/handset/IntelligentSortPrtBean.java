/*
 * Holds the three strings of an intelligent-sort label (waybill number, destination code and grid
 * number). Its plain getters and setters store and return each value unchanged, and each stays
 * null until set.
 */
package com.sf.leafnet.print.handset;

/**
 * 智能分拣标签：运单号、目的地代码与格口号
 */
public class IntelligentSortPrtBean {

    private String waybillNo;
    private String code;
    private String gridNo;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGridNo() {
        return gridNo;
    }

    public void setGridNo(String gridNo) {
        this.gridNo = gridNo;
    }
}
