/*
 * Holds the parameters of one batch query: a begin and end time, a first flag, a batch type,
 * whether the query targets today, and a status text. Every field has a getter and setter.
 * toString prints all six fields for logging.
 */
package com.sf.except.bean;

/**
 * 批次信息实体类
 */
public class BatchInfoEntity {

    /**
     * The begin and end times are longs whose unit this class does not fix; nothing here checks
     * that begin is not after end.
     */
    private long beginTm;
    private long endTm;
    private boolean first;
    private String batchType;

    private String statusText;

    // 是否是当日批次
    private boolean queryToday;

    /**
     * The constructor sets every field except statusText, which stays null until setStatusText is
     * called.
     */
    public BatchInfoEntity(long beginTm, long endTm, boolean first, String batchType, boolean queryToday) {
        this.beginTm = beginTm;
        this.endTm = endTm;
        this.first = first;
        this.batchType = batchType;
        this.queryToday = queryToday;
    }

    public boolean isQueryToday() {
        return queryToday;
    }

    public void setQueryToday(boolean queryToday) {
        this.queryToday = queryToday;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public long getBeginTm() {
        return beginTm;
    }

    public void setBeginTm(long beginTm) {
        this.beginTm = beginTm;
    }

    public long getEndTm() {
        return endTm;
    }

    public void setEndTm(long endTm) {
        this.endTm = endTm;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getBatchType() {
        return batchType;
    }

    public void setBatchType(String batchType) {
        this.batchType = batchType;
    }

    /**
     * The output quotes batchType and statusText, so a null prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "BatchInfoEntity{" +
                "beginTm=" + beginTm +
                ", endTm=" + endTm +
                ", first=" + first +
                ", batchType='" + batchType + '\'' +
                ", statusText='" + statusText + '\'' +
                ", queryToday=" + queryToday +
                '}';
    }
}
