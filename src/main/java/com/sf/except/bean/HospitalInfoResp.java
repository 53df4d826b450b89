/*
 * Serializable list-item bean holding one waybill number, read and written through a plain getter
 * and setter.
 */
package com.sf.except.bean;

import java.io.Serializable;

/**
 * 滞留件交接列表项
 */
public class HospitalInfoResp implements Serializable {
    private String waybillNo; //运单号

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
