/*
 * Holds one page of the board's not-yet-departed delivery details: the overall record and page
 * counts travel with only the rows of the requested page.
 */
package com.sf.leafnet.kanban.bean;

import java.util.List;

/**
 * 看板派件_未离派明细分页结果
 */
public class NotLeavedRespBean {

    /**
     * Counts every matching record, not just the rows in datas; an int, so it reads 0 until set.
     */
    private int totalRecord;
    private int totalPage;
    private List<NotLeavedItemBean> datas;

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
     * Null until set; the getter hands back the held list itself, so changes through it reach this
     * bean.
     */
    public List<NotLeavedItemBean> getDatas() {
        return datas;
    }

    public void setDatas(List<NotLeavedItemBean> datas) {
        this.datas = datas;
    }
}
