/*
 * Holds one row of task statistics: a task count, a name, a warning count, a timeout count and an
 * int type. All values are set through the constructor.
 */
package com.sf.leafnet.bean;

/**
 * 任务明细
 * type=1  车到任务，taskName为车牌号
 * type!=1 任务名称，taskName为任务名
 */
public class ExceptionTaskDetail {

    private String taskCount;
    private String taskName;
    private String warnCount;
    private String timeoutCount;
    private int type;
    /**
     * The constructor takes type first, then the four strings. Type has no setter, so it is fixed
     * once the object is built. The counts are Strings, so anyone doing arithmetic on them must
     * parse them and handle null or non-numeric text.
     */
    public ExceptionTaskDetail(int type,String taskCount, String taskName, String warnCount, String timeoutCount) {
        this.taskCount = taskCount;
        this.taskName = taskName;
        this.warnCount = warnCount;
        this.timeoutCount = timeoutCount;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getWarnCount() {
        return warnCount;
    }

    public void setWarnCount(String warnCount) {
        this.warnCount = warnCount;
    }

    public String getTimeoutCount() {
        return timeoutCount;
    }

    public void setTimeoutCount(String timeoutCount) {
        this.timeoutCount = timeoutCount;
    }


}
