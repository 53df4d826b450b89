/*
 * Records one special delivery-time case for a waybill: the reason code and text, the trunk
 * arrival time, the arrival area code, the last-mile supplier, an explanation, and the distance
 * and delivery time to the end outlet. Every value, including the time, distance and duration, is
 * stored as a string and passed through get/set unchanged. No format or unit is enforced here.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 特殊时效
 */
public class SpecialInfoBean implements Serializable {
    /**
     * id : xxxx
     * waybillNo : 122xxxx
     * causeCode : yyyy
     * cause : 刮风
     * deliverTime : 2018-11-11
     * deliverAreaCode : 8ff2
     * supplier : A
     * specialContent :加急
     * gisDistance : 5
     * gisDistanceTime : 15
     */
    private String id;
    private String waybillNo;//运单号
    /**
     * causeCode is the dictionary key and cause its description. The bean does not keep the two in
     * step, so set both together.
     */
    private String causeCode;//特殊时效原因字典值
    private String cause;//特殊时效原因描述
    /**
     * Arrival time is text, and the sample uses a day-only format. Any time of day or time zone
     * must be agreed outside this class.
     */
    private String deliverTime;//干线到达时间
    private String deliverAreaCode;//到达三级区域编码
    private String supplier;//末端供应商
    private String specialContent;//说明
    /**
     * Distance and duration are text, and the sample gives plain integers with no unit. Parse them
     * before doing arithmetic; Integer.parseInt throws NumberFormatException on non-numeric or
     * empty input.
     */
    private String gisDistance;//末端网点距离
    private String gisDistanceTime;//末端配送时长

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getCauseCode() {
        return causeCode;
    }

    public void setCauseCode(String causeCode) {
        this.causeCode = causeCode;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getDeliverAreaCode() {
        return deliverAreaCode;
    }

    public void setDeliverAreaCode(String deliverAreaCode) {
        this.deliverAreaCode = deliverAreaCode;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getSpecialContent() {
        return specialContent;
    }

    public void setSpecialContent(String specialContent) {
        this.specialContent = specialContent;
    }

    public String getGisDistance() {
        return gisDistance;
    }

    public void setGisDistance(String gisDistance) {
        this.gisDistance = gisDistance;
    }

    public String getGisDistanceTime() {
        return gisDistanceTime;
    }

    public void setGisDistanceTime(String gisDistanceTime) {
        this.gisDistanceTime = gisDistanceTime;
    }
}
