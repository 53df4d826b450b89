/*
 * Plain holder pairing a waybill number with its weight; unset, the number is null and the weight
 * 0.0, so zero weight cannot be told from a missing one.
 */
package com.sf.leafnet.bean;

/**
 * 运单信息实体类
 */
public class UrgentWaybillInfo {
    private String waybillNo;
    private double waybillWeight;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public double getWaybillWeight() {
        return waybillWeight;
    }

    public void setWaybillWeight(double waybillWeight) {
        this.waybillWeight = waybillWeight;
    }
}
