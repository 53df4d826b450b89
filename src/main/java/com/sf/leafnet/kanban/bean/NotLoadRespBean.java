/*
 * Holds one page of the entered-but-not-loaded details: totals across all pages plus the vehicle
 * rows of this page.
 */
package com.sf.leafnet.kanban.bean;

import java.util.List;

/**
 * 看板收件_已进部未装车明细分页结果
 */
public class NotLoadRespBean {

    /**
     * Totals start at 0 and stay so until set from the response.
     */
    private int totalRecord;
    private int totalPage;
    private List<NotLoadVehicleItemBean> datas;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Null until set; the held list is returned as is, not copied.
     */
    public List<NotLoadVehicleItemBean> getDatas() {
        return datas;
    }

    public void setDatas(List<NotLoadVehicleItemBean> datas) {
        this.datas = datas;
    }
}
