/*
 * Holds three Strings, a waybill number, a mom waybill number and an org code, with a getter and
 * setter each. None is checked or defaulted, so unset ones stay null.
 */
package com.sf.basebiz.bean;

/**
 * Request that adds a waybill to the cell of its son-mother (zmj) group.
 */
public class AddWaybillToZmjCellReq {
    private String waybillNo;
    private String momWaybillNo;
    private String orgCode;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
