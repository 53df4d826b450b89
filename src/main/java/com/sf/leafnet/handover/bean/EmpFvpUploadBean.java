/*
 * Upload payload pairing a waybill number with a courier number; each getter returns an empty
 * string when its field is null.
 */
package com.sf.leafnet.handover.bean;

/**
 * 回传点通
 */
public class EmpFvpUploadBean {
    
    /**
     * 运单号
     */
    private String waybillNo;
    /**
     * 员工编号
     */
    private String courierNo;
    
    public String getWaybillNo() {
        String waybillNo = this.waybillNo;
        return waybillNo == null ? "" : waybillNo;
    }
    
    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
    
    public String getCourierNo() {
        String courierNo = this.courierNo;
        return courierNo == null ? "" : courierNo;
    }
    
    public void setCourierNo(String courierNo) {
        this.courierNo = courierNo;
    }
    
    /**
     * Uses the raw fields, so unset values appear as null in the text even though the getters
     * return empty strings.
     */
    @Override
    public String toString() {
        return "EmpFvpUploadBean{" +
                "waybillNo='" + waybillNo + '\'' +
                ", courierNo='" + courierNo + '\'' +
                '}';
    }
}
