/*
 * Describes one entry in the task list: id, department, name, int type and state, deadline and
 * finish times, and an ExtraData block of further fields. getExtraData returns null if extra data
 * was never set, unlike the lazy getters in TaskDetailBean. ExtraData is a static nested class, so
 * it can be created without a TaskListBean.
 */
package com.sf.leafnet.bean;

import java.util.List;

/**
 * 盘点任务列表
 */
public class TaskListBean {
    /**
     * 任务主键
     */
    private long taskId;

    /**
     * 任务部门
     */
    private String deptCode;

    /**
     * 任务名称
     */
    private String taskName;

    /**
     * 任务类型
     */
    private int taskType;

    /**
     * 任务状态
     */
    private int taskState;

    /**
     * 到期时间
     */
    private long deadlineTime;

    /**
     * 终拍时间
     */
    private long finishTime;

    /**
     * 扩展字段
     */
    private ExtraData extraData;

    /**
     * Finish time as a raw long; it reads 0 until set.
     */
    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Returns null when no extra data was set, so callers check it before reading its fields.
     */
    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public long getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(long deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    /**
     * Extra fields attached to a task entry. Some accessor names differ from their field names:
     * getRecyclePackNo reads recyclePackNoSet, and getEstimatedArrivalTime and
     * getEstimatedArrivalSchedule read estimateArriveTime and estimateArriveSchedule. Search by
     * both names when tracing uses.
     */
    public static class ExtraData {
        /**
         * These fields have package-private access, so code in the same package can read them
         * without going through the accessors.
         */
        String originalWaybillNo;
        /**
         * A List, so the order and any duplicates are kept exactly as given.
         */
        List<String> recyclePackNoSet;
        long estimateArriveTime;
        String estimateArriveSchedule;
        String vehicleSerial;
        /**
         * Kept apart from the list above; nothing here derives it from the list's size.
         */
        int recyclePackCount;


        public String getOriginalWaybillNo() {
            return originalWaybillNo;
        }

        public void setOriginalWaybillNo(String originalWaybillNo) {
            this.originalWaybillNo = originalWaybillNo;
        }

        /**
         * Returns the stored list reference, or null when none was set; no empty-list default is
         * made.
         */
        public List<String> getRecyclePackNo() {
            return recyclePackNoSet;
        }

        public void setRecyclePackNo(List<String> recyclePackNoSet) {
            this.recyclePackNoSet = recyclePackNoSet;
        }

        public int getRecyclePackCount() {
            return recyclePackCount;
        }

        public void setRecyclePackCount(int recyclePackCount) {
            this.recyclePackCount = recyclePackCount;
        }

        /**
         * Raw long arrival time; it reads 0 until set.
         */
        public long getEstimatedArrivalTime() {
            return estimateArriveTime;
        }

        public void setEstimatedArrivalTime(long estimateArriveTime) {
            this.estimateArriveTime = estimateArriveTime;
        }

        public String getEstimatedArrivalSchedule() {
            return estimateArriveSchedule;
        }

        public void setEstimatedArrivalSchedule(String estimateArriveSchedule) {
            this.estimateArriveSchedule = estimateArriveSchedule;
        }

        public String getVehicleSerial() {
            return vehicleSerial;
        }

        public void setVehicleSerial(String vehicleSerial) {
            this.vehicleSerial = vehicleSerial;
        }

    }
}
