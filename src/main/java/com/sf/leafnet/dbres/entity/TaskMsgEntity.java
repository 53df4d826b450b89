/*
 * Holds one task message for a department: its text, task id, read flag and timestamp, plus int
 * codes for the message kind and the read state. Instances are ordered newest first by msgTime
 * through compareTo, so sorting a list of them puts the latest message at the head.
 */
package com.sf.leafnet.dbres.entity;

/**
 * 消息实体类
 *
 */
public class TaskMsgEntity implements Comparable<TaskMsgEntity> {

    // 消息类型,10-新增，20-回收，0-过期
    private int taskState;
    private String msgContent;
    private String deptCode;
    private String taskId;
    /**
     * Compared against STATE_READ (0) and STATE_UNREAD (1); as an int field it starts at 0, so a
     * newly built message counts as read until it is set.
     */
    private int readState;
    private long msgTime;

    // 以下是消息的类型
    public static final int MSG_TASK_EXPIRED = 0;   // 任务已过期
    public static final int MSG_NEW_TASK = 10;  // 新增任务

    public static final int MSG_TASK_PROCESSED = 20;    // 任务已处理


    // 以下定义消息状态
    public static final int STATE_READ = 0;     // 已阅读
    public static final int STATE_UNREAD = 1;   // 未阅读

    // 消息类型
    private int taskType;

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskType() {
        return taskType;
    }

    public TaskMsgEntity() {
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    @Override
    public int compareTo(TaskMsgEntity o) {
        // Orders by msgTime descending: 200 against 100 gives -1, so the 200 message sorts first;
        // equal times give 0.
        if (this.msgTime > o.getMsgTime()) {
            return -1;
        } else if (this.msgTime < o.getMsgTime()) {
            return 1;
        }
        return 0;
    }

}
