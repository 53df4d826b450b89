/*
 * Holds the first and last batch codes, each with a "new" counterpart, plus the end time of the
 * last batch. Every field is set and read only through plain accessors, with no checks and no
 * derived values.
 */
package com.sf.basebiz.bean;

public class GetBatchInfoRespBean {
    private String firstBatchCode;
    private String firstNewBatchCode;
    private String lastBatchCode;
    /**
     * As a primitive long this reads 0 until setLastBatchEndTime is called, so an end time of 0
     * cannot be told apart from one that was never supplied.
     */
    private long lastBatchEndTime;
    private String lastNewBatchCode;

    public String getFirstBatchCode() {
        return firstBatchCode;
    }

    public void setFirstBatchCode(String firstBatchCode) {
        this.firstBatchCode = firstBatchCode;
    }

    public String getFirstNewBatchCode() {
        return firstNewBatchCode;
    }

    public void setFirstNewBatchCode(String firstNewBatchCode) {
        this.firstNewBatchCode = firstNewBatchCode;
    }

    public String getLastBatchCode() {
        return lastBatchCode;
    }

    public void setLastBatchCode(String lastBatchCode) {
        this.lastBatchCode = lastBatchCode;
    }

    public String getLastNewBatchCode() {
        return lastNewBatchCode;
    }

    public void setLastNewBatchCode(String lastNewBatchCode) {
        this.lastNewBatchCode = lastNewBatchCode;
    }

    public long getLastBatchEndTime() {
        return lastBatchEndTime;
    }

    public void setLastBatchEndTime(long lastBatchEndTime) {
        this.lastBatchEndTime = lastBatchEndTime;
    }
}
