/*
 * Plain holder for one record. Each private field has a getter and setter that store and return
 * the value as given, with no checks or conversion. Times come in three forms: cacheTime as text,
 * scanTime as a long, and a separate time string.
 */
package com.sf.leafnet.dbres.entity;

/**
 * 离线退仓记录（table_back_warehouse_offline 的一行）
 */
public class BackWarehouseEntity {

    /**
     * Primitive, so it reads 0 until set.
     */
    private int id;
    private String waybillNo;
    private String exceptionCode;
    private String exceptionReason;
    private String exceptionType;
    private String cacheTime;//缓存时间（毫秒，文本）
    private String productType;
    private String remark;
    private String time;
    /**
     * Starts as "", so getVasListJson returns "" when no value was set; setVasListJson(null) still
     * stores null.
     */
    private String vasListJson = "";//增值服务（json），批量保存时以字符串绑定
    /**
     * Primitive, so an unset scan time reads 0 rather than null.
     */
    private long scanTime;
    private String orderResult;
    /**
     * Primitive and 0 until set; the setter takes any int, so allowed values are not enforced
     * here.
     */
    private int backWarehouseType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public String getExceptionReason() {
        return exceptionReason;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVasListJson() {
        return vasListJson;
    }

    public void setVasListJson(String vasListJson) {
        this.vasListJson = vasListJson;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(String orderResult) {
        this.orderResult = orderResult;
    }

    public int getBackWarehouseType() {
        return backWarehouseType;
    }

    public void setBackWarehouseType(int backWarehouseType) {
        this.backWarehouseType = backWarehouseType;
    }
}
