/*
 * Records one thread run as three strings: its time, its index and its result. All three are plain
 * text, so callers do any formatting or parsing of the time, and each field is null until set.
 */
package com.sf.leafnet.bean;

/**
 * 线程执行情况实体
 */
public class ThreadConditionBean {
    /**
     * 线程时间
     */
    private String threadTime;
    /**
     * 线程标识
     */
    private String threadIndex;
    /**
     * 执行结果
     */
    private String threadResult;

    public String getThreadIndex() {
        return threadIndex;
    }

    public void setThreadIndex(String threadIndex) {
        this.threadIndex = threadIndex;
    }

    public String getThreadResult() {
        return threadResult;
    }

    public void setThreadResult(String threadResult) {
        this.threadResult = threadResult;
    }

    public String getThreadTime() {
        return threadTime;
    }

    public void setThreadTime(String threadTime) {
        this.threadTime = threadTime;
    }
}
