/*
 * Holds a task id string and an int task status.
 */
package com.sf.basebiz.bean;

/**
 * Disinfection task state of a dept.
 */
public class QueryDisinfectMarkAppResp {
    private String taskId;
    /**
     * An int defaulting to 0, so an unset status reads as 0.
     */
    private int taskStatus;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
