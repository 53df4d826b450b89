/*
 * Bundles the details of one interception scan on a waybill: the scan time, form, result,
 * operation code, type and wanted code. It implements Serializable and has only field accessors,
 * so every field stays null, or 0 for the scan time, until its setter is called. Nothing here
 * checks that the fields agree with each other or that a waybill number is present.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

public class InterceptReq implements Serializable {
    private String waybillNo;
    /**
     * A primitive long that defaults to 0 and is stored exactly as passed in. No conversion or
     * range check happens on set.
     */
    private long scanTime;
    private String interceptForm;
    private String interceptResult;
    private String interceptOpCode;
    private String interceptType;
    private String wantedCode;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getInterceptForm() {
        return interceptForm;
    }

    public void setInterceptForm(String interceptForm) {
        this.interceptForm = interceptForm;
    }

    public String getInterceptResult() {
        return interceptResult;
    }

    public void setInterceptResult(String interceptResult) {
        this.interceptResult = interceptResult;
    }

    public String getInterceptOpCode() {
        return interceptOpCode;
    }

    public void setInterceptOpCode(String interceptOpCode) {
        this.interceptOpCode = interceptOpCode;
    }

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getWantedCode() {
        return wantedCode;
    }

    public void setWantedCode(String wantedCode) {
        this.wantedCode = wantedCode;
    }
}
