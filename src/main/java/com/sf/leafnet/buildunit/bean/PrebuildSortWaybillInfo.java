/*
 * Pairs a waybill number with its original destination code. The fields are plain, with no checks,
 * and both are null until set.
 */
package com.sf.leafnet.buildunit.bean;

/**
 * 分拣格批量建包的运单及原始目的地
 */
public class PrebuildSortWaybillInfo {
    private String waybillNo;
    private String originalDestCode;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getOriginalDestCode() {
        return originalDestCode;
    }

    public void setOriginalDestCode(String originalDestCode) {
        this.originalDestCode = originalDestCode;
    }
}
