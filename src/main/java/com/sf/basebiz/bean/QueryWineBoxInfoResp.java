/*
 * Describes a box package: its box and package numbers, package type, destination package code,
 * status, package time and the waybill numbers it contains, all passed through unchecked
 * accessors.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Wine box (package) info.
 */
public class QueryWineBoxInfoResp implements Serializable {
    private String wineBoxNo;
    private String packageNo;
    private String packageType;
    private String destPackageCode;
    /**
     * status is a free string; this class does not define or check its allowed values.
     */
    private String status;
    /**
     * A long defaulting to 0 when unset; no unit or time zone is applied here.
     */
    private long packageTime;
    /**
     * Null until set; serialization needs the list implementation to be Serializable, as its
     * String elements are.
     */
    private List<String> waybillNoList;

    public String getWineBoxNo() {
        return wineBoxNo;
    }

    public void setWineBoxNo(String wineBoxNo) {
        this.wineBoxNo = wineBoxNo;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getDestPackageCode() {
        return destPackageCode;
    }

    public void setDestPackageCode(String destPackageCode) {
        this.destPackageCode = destPackageCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getPackageTime() {
        return packageTime;
    }

    public void setPackageTime(long packageTime) {
        this.packageTime = packageTime;
    }

    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }
}
