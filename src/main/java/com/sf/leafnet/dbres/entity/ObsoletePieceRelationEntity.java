/*
 * Records one pairing of an internal waybill number and a waybill number, with a boolean flag and
 * a long cache time, as a plain mutable holder with no checks.
 */
package com.sf.leafnet.dbres.entity;

/**
 * 内单，外单绑定关系已经失效
 */
public class ObsoletePieceRelationEntity {

    private String internalWaybillNo;
    private String waybillNo;
    private boolean isA;
    private long cacheTime;//插入时间

    public String getInternalWaybillNo() {
        return internalWaybillNo;
    }

    public void setInternalWaybillNo(String internalWaybillNo) {
        this.internalWaybillNo = internalWaybillNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    /**
     * The accessors follow the bean pattern for a boolean named A: isA reads the flag and setA
     * writes it, and the flag starts false.
     */
    public boolean isA() {
        return isA;
    }

    public void setA(boolean isA) {
        this.isA = isA;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
