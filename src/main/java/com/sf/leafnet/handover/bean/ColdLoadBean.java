/*
 * Holds one waybill entry for loading, with its parent waybill number, actual arrival time as
 * text, and whether the item must be loaded.
 */
package com.sf.leafnet.handover.bean;

public class ColdLoadBean {
    /**
     * 必须装车
     */
    public static final int COLD_LOAD_MUST= 1;
    /**
     * 非必须装车
     */
    public static final int COLD_LOAD_NOT_MUST= 0;

    /**
     * 单号
     */
    private String waybillNo;
    /**
     * 母单号
     */
    private String mainWaybillNo;
    /**
     * 实际到达时间
     */
    private String actualArrivalTm;
    /**
     * 是否必须装车,
     * 0：否；
     * 1：是
     */
    private String mustLoading;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getMainWaybillNo() {
        return mainWaybillNo;
    }

    public void setMainWaybillNo(String mainWaybillNo) {
        this.mainWaybillNo = mainWaybillNo;
    }

    public String getActualArrivalTm() {
        return actualArrivalTm;
    }

    public void setActualArrivalTm(String actualArrivalTm) {
        this.actualArrivalTm = actualArrivalTm;
    }

    /**
     * Returns the raw text, or null when unset; no mapping to the int constants is done here.
     */
    public String getMustLoading() {
        return mustLoading;
    }

    public void setMustLoading(String mustLoading) {
        this.mustLoading = mustLoading;
    }
}
