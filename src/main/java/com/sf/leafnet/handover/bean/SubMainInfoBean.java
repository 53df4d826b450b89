/*
 * Holds a main waybill number with its scan flag, a check result and the list of
 * SubWaybillInfoBean entries under it.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class SubMainInfoBean {

    private String waybillNo;
    private String scanFlag;
    /**
     * Primitive boolean, so it reads false until setCheckResult(true) is called.
     */
    private boolean checkResult;
    /**
     * Null until set; the setter keeps the caller's list rather than a copy.
     */
    private List<SubWaybillInfoBean> subWaybillNos;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public List<SubWaybillInfoBean> getSubWaybillNos() {
        return subWaybillNos;
    }

    public void setSubWaybillNos(List<SubWaybillInfoBean> subWaybillNos) {
        this.subWaybillNos = subWaybillNos;
    }

    public String getScanFlag() {
        return scanFlag;
    }

    public void setScanFlag(String scanFlag) {
        this.scanFlag = scanFlag;
    }

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

}
