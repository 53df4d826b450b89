package com.sf.leafnet.bean;

/**
 * The content of a task-market push message: the task, its type and state (0 read, 10 new,
 * 20 done), its department and the text to show.
 */
public class TaskMsgContentBean {

    private long taskId;
    private int taskType;
    private int taskState;
    private String deptCode;
    private String messageContent;

    public long getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getMessageContent() {
        return messageContent;
    }
}
