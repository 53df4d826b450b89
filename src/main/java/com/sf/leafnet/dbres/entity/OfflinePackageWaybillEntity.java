/*
 * Holds one offline packaging scan: package number, destination code, box number, waybill number,
 * operator and organization code, plus long scan and insert times. It implements Serializable so
 * instances can be written with Java serialization; every field is a String or a long, both
 * serializable.
 */
package com.sf.leafnet.dbres.entity;

import java.io.Serializable;

/**
 * 线下包装，装袋时，装箱时表
 */
public class OfflinePackageWaybillEntity implements Serializable {


    private String packageNo;//包装信息
    private String destCode;//目的地编码
    private String fBoxNo;//集包号，箱号
    private String waybillNo;//运单号
    private String operatorNo;//操作员
    private String orgCode;//网点编码


    /**
     * scanTime and insertTime are separate longs that both start at 0; nothing here ties one to
     * the other.
     */
    private long scanTime;//操作时间
    private long insertTime;//插入时间

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    /**
     * The accessor names keep the field's lowercase f after get and set, as getfBoxNo and
     * setfBoxNo, so any code that looks these up by name must use that spelling.
     */
    public String getfBoxNo() {
        return fBoxNo;
    }

    public void setfBoxNo(String fBoxNo) {
        this.fBoxNo = fBoxNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getOperatorNo() {
        return operatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

}
