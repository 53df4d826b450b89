package com.sf.leafnet.bean;

/**
 * Body of the cold-transport waybill handover (dt900Service/uploadFVP685).
 */
public class ColdWaybillHandoverBean {

    private String waybillNo;

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
