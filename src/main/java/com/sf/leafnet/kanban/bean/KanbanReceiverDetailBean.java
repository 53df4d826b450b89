/*
 * A holder for one paged detail result: the total record count, the total page count and the item
 * list. The list stays null until set, and the counts stay 0.
 */
package com.sf.leafnet.kanban.bean;

import java.util.List;

/**
 * 看板收派员明细分页结果（未派送、应进未进）
 */
public class KanbanReceiverDetailBean {

    private int totalRecord;
    private int totalPage;
    private List<ReceiverDetailRespBean.ReceiverDetailItem> datas;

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

    public List<ReceiverDetailRespBean.ReceiverDetailItem> getDatas() {
        return datas;
    }

    public void setDatas(List<ReceiverDetailRespBean.ReceiverDetailItem> datas) {
        this.datas = datas;
    }
}
