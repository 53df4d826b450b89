/*
 * Describes one photo task: its id, type, state, remark, deadline, department, start flag and the
 * MD5 values of three images, plus a nested TaskDetailVo with waybill, vehicle, arrival, image and
 * tag data. STATE_NORMAL and STATE_EXCEPTION name the taskState values 1 and 2, but setTaskState
 * accepts any int. TaskDetailVo and Tag are non-static inner classes, so each instance is bound to
 * an enclosing TaskDetailBean. getTaskDetailVo and the tag-list getters in TaskDetailVo create
 * their objects on first read, so callers can use them without null checks.
 */
package com.sf.leafnet.bean;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailBean {
    /**
     * 拍照数据成功
     */
    public static final int STATE_NORMAL = 1;
    /**
     * 拍照数据失败
     */
    public static final int STATE_EXCEPTION = 2;

    /**
     * 内部布局图 md5
     */
    private String insideLayoutImgMd5;
    /**
     * 卡车装载图片 md5
     */
    private String carryImgMd5;

    /**
     * 库内图片md5
     */
    private String storeImgMd5;
    /**
     * 任务主键
     */
    private long taskId;
    /**
     * 业务流程码
     */
    private String taskType;
    /**
     * 任务拍照完成异常标识
     */
    private int taskState;

    /**
     * 任务备注
     */
    private String taskRemark;
    /**
     * Kept as a raw long with no conversion or validation here, and reads 0 until set.
     */
    private long deadlineTime;
    /**
     * Department code of the task, null until set.
     */
    private String deptCode;
    /**
     * 0扫到货码就上传任务，1：编辑完卡车提交的时候上传任务
     */
    private int taskStartFlag;

    /**
     * Created lazily by getTaskDetailVo. It can be replaced, or set to null, through
     * setTaskDetailVo.
     */
    private TaskDetailVo taskDetailVo;

    /**
     * Passing null does not clear the detail for good: the next getTaskDetailVo call puts a new
     * empty TaskDetailVo in its place.
     */
    public void setTaskDetailVo(TaskDetailVo taskDetailVo) {
        this.taskDetailVo = taskDetailVo;
    }

    /**
     * Builds the detail object on first access, so this never returns null. The new object is an
     * inner instance bound to this bean, and later calls return that same object until
     * setTaskDetailVo replaces it.
     */
    public TaskDetailVo getTaskDetailVo() {
        if (taskDetailVo == null) {
            taskDetailVo = new TaskDetailVo();
        }
        return taskDetailVo;
    }

    public int getTaskStartFlag() {
        return taskStartFlag;
    }

    public void setTaskStartFlag(int taskStartFlag) {
        this.taskStartFlag = taskStartFlag;
    }

    public long getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(long deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setTaskRemark(String taskRemark) {
        this.taskRemark = taskRemark;
    }

    public String getTaskRemark() {
        return taskRemark;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getTaskState() {
        return taskState;
    }


    public String getInsideLayoutImgMd5() {
        return insideLayoutImgMd5;
    }

    public void setInsideLayoutImgMd5(String insideLayoutImgMd5) {
        this.insideLayoutImgMd5 = insideLayoutImgMd5;
    }

    public String getCarryImgMd5() {
        return carryImgMd5;
    }

    public void setCarryImgMd5(String carryImgMd5) {
        this.carryImgMd5 = carryImgMd5;
    }

    public String getStoreImgMd5() {
        return storeImgMd5;
    }

    public void setStoreImgMd5(String storeImgMd5) {
        this.storeImgMd5 = storeImgMd5;
    }

    /**
     * Holds a task's waybill, vehicle, arrival, photo and tag fields. As a non-static inner class
     * it can only be created with an enclosing TaskDetailBean, which getTaskDetailVo supplies.
     */
    public class TaskDetailVo {
        /**
         * 运单号
         */
        private String taskWaybillNo;
        /**
         * 车签集合
         */
        private String vehicleCodes;
        /**
         * 车次序号
         */
        private String vehicleSerial;
        /**
         * 预计到车时间
         */
        private long estimateArriveTime;
        /**
         * 预计到车行程
         */
        private String estimateArriveSchedule;
        /**
         * 实际到车时间
         */
        private long actualArriveTime;

        /**
         * 是否安排调度标识（1：已安排调度，0：交接异常，2.未安排调度）
         */
        private int arrangeFlag;
        /**
         * 库内图是否可拍标识 0：不可拍摄， 1：可拍摄，  2：巨龙不可拍摄
         */
        private int insideLayoutFlag;
        /**
         * 库内图片
         */
        private String insideLayoutImage;

        /**
         * 车辆装载图片
         */
        private String carryImage;

        /**
         * 货架图片
         */
        private String storeImage;
        /**
         * Starts at 1 instead of the int default 0, so a new detail reports the waybill flag as 1
         * until setWaybillFlag changes it.
         */
        private int waybillFlag = 1;
        /**
         * Starts at 1 like waybillFlag, for the operate side.
         */
        private int operateFlag = 1;

        /**
         * Chosen waybill tag strings; getWaybillTagList creates this list empty on its first call.
         */
        private List<String> waybillTagList;

        /**
         * Chosen operate tag strings, created lazily by getOperateTagList in the same way.
         */
        private List<String> operateTagList;
        /**
         * Waybill tags offered for selection, as key-value Tag objects; the getter creates the
         * list lazily.
         */
        private List<Tag> waybillSelectableTagList;
        /**
         * Operate tags offered for selection; the getter creates the list lazily.
         */
        private List<Tag> operateSelectableTagList;

        /**
         * 扑捆数量
         */
        private int tvCount;

        public int getTvCount() {
            return tvCount;
        }

        public void setTvCount(int tvCount) {
            this.tvCount = tvCount;
        }

        /**
         * Creates a mutable ArrayList on first read, so callers can add tags straight to the
         * returned list and the additions stay in this object.
         */
        public List<String> getWaybillTagList() {
            if(waybillTagList == null){
                waybillTagList = new ArrayList<>();
            }
            return waybillTagList;
        }

        /**
         * Stores the given reference without copying it; a null here makes the next getter call
         * create a fresh empty list.
         */
        public void setWaybillTagList(List<String> waybillTagList) {
            this.waybillTagList = waybillTagList;
        }

        public List<String> getOperateTagList() {
            if(operateTagList == null){
                operateTagList = new ArrayList<>();
            }
            return operateTagList;
        }

        public void setOperateTagList(List<String> operateTagList) {
            this.operateTagList = operateTagList;
        }

        /**
         * Returns the same lazily created list on every call until the setter replaces it.
         */
        public List<Tag> getWaybillSelectableTagList() {
            if(waybillSelectableTagList == null){
                waybillSelectableTagList = new ArrayList<>();
            }
            return waybillSelectableTagList;
        }

        public void setWaybillSelectableTagList(List<Tag> waybillSelectableTagList) {
            this.waybillSelectableTagList = waybillSelectableTagList;
        }

        public List<Tag> getOperateSelectableTagList() {
            if(operateSelectableTagList == null){
                operateSelectableTagList = new ArrayList<>();
            }
            return operateSelectableTagList;
        }

        public void setOperateSelectableTagList(List<Tag> operateSelectableTagList) {
            this.operateSelectableTagList = operateSelectableTagList;
        }

        public String getVehicleSerial() {
            return vehicleSerial;
        }

        public void setVehicleSerial(String vehicleSerial) {
            this.vehicleSerial = vehicleSerial;
        }

        public String getVehicleCodes() {
            return vehicleCodes;
        }

        public void setVehicleCodes(String vehicleCodes) {
            this.vehicleCodes = vehicleCodes;
        }

        public String getTaskWaybillNo() {
            return taskWaybillNo;
        }

        public void setTaskWaybillNo(String taskWaybillNo) {
            this.taskWaybillNo = taskWaybillNo;
        }

        public long getEstimateArriveTime() {
            return estimateArriveTime;
        }

        public void setEstimateArriveTime(long estimateArriveTime) {
            this.estimateArriveTime = estimateArriveTime;
        }

        public String getEstimateArriveSchedule() {
            return estimateArriveSchedule;
        }

        public void setEstimateArriveSchedule(String estimateArriveSchedule) {
            this.estimateArriveSchedule = estimateArriveSchedule;
        }

        public long getActualArriveTime() {
            return actualArriveTime;
        }

        public void setActualArriveTime(long actualArriveTime) {
            this.actualArriveTime = actualArriveTime;
        }

        public int getArrangeFlag() {
            return arrangeFlag;
        }

        public void setArrangeFlag(int arrangeFlag) {
            this.arrangeFlag = arrangeFlag;
        }

        public int getInsideLayoutFlag() {
            return insideLayoutFlag;
        }

        public void setInsideLayoutFlag(int insideLayoutFlag) {
            this.insideLayoutFlag = insideLayoutFlag;
        }

        public String getInsideLayoutImage() {
            return insideLayoutImage;
        }

        public void setInsideLayoutImage(String insideLayoutImage) {
            this.insideLayoutImage = insideLayoutImage;
        }

        public String getCarryImage() {
            return carryImage;
        }

        public void setCarryImage(String carryImage) {
            this.carryImage = carryImage;
        }

        public String getStoreImage() {
            return storeImage;
        }

        public void setStoreImage(String storeImage) {
            this.storeImage = storeImage;
        }

        public int getWaybillFlag() {
            return waybillFlag;
        }

        public void setWaybillFlag(int waybillFlag) {
            this.waybillFlag = waybillFlag;
        }

        public int getOperateFlag() {
            return operateFlag;
        }

        public void setOperateFlag(int operateFlag) {
            this.operateFlag = operateFlag;
        }
    }

    /**
     * Key-value pair used in the two selectable tag lists. It is non-static, so new instances need
     * an enclosing TaskDetailBean, as in bean.new Tag().
     */
    public class Tag {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
