/*
 * Payload for a task-completion report, carrying six string fields. It can be filled through the
 * all-argument constructor or through setters, travels between components as a Parcelable, and
 * prints every field through toString. writeToParcel and the Parcel constructor both use the order
 * taskCode, operateType, vehicleCode, taskStatus, destDeptCode, srcDeptType. A new field has to go
 * into both of them at the same position, and into toString.
 */
package com.sf.basebiz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * dds完工上报
 */

public class DDSCompleteUploadBean implements Parcelable {

    /**
     * 任务编码
     */
    private String taskCode;
    /**
     * 操作(干线到件1、装车、干线发件、客户接货)
     */
    private String operateType;
    /**
     * 车牌号
     */
    private String vehicleCode;
    /**
     * 送货完成0、到达2、装车完成、发车
     */
    private String taskStatus;
    /**
     * 目标网点
     */
    private String destDeptCode;
    /**
     * 网点类型
     */
    private String srcDeptType;

    /**
     * Leaves all six fields null, for callers that fill the object through setters.
     */
    public DDSCompleteUploadBean() {
    }

    /**
     * All six parameters are Strings, so passing two of them in the wrong order still compiles and
     * silently stores values in the wrong fields.
     */
    public DDSCompleteUploadBean(String taskCode, String operateType, String vehicleCode, String taskStatus, String destDeptCode, String srcDeptType) {
        this.taskCode = taskCode;
        this.operateType = operateType;
        this.vehicleCode = vehicleCode;
        this.taskStatus = taskStatus;
        this.destDeptCode = destDeptCode;
        this.srcDeptType = srcDeptType;
    }

    /**
     * Public so CREATOR can call it. It reads the fields in the order writeToParcel writes them,
     * and any mismatch shifts every later value.
     */
    public DDSCompleteUploadBean(Parcel in) {
        taskCode = in.readString();
        operateType = in.readString();
        vehicleCode = in.readString();
        taskStatus = in.readString();
        destDeptCode = in.readString();
        srcDeptType = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling. createFromParcel hands off to the
     * Parcel constructor.
     */
    public static final Creator<DDSCompleteUploadBean> CREATOR = new Creator<DDSCompleteUploadBean>() {
        @Override
        public DDSCompleteUploadBean createFromParcel(Parcel in) {
            return new DDSCompleteUploadBean(in);
        }

        @Override
        public DDSCompleteUploadBean[] newArray(int size) {
            return new DDSCompleteUploadBean[size];
        }
    };

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getSrcDeptType() {
        return srcDeptType;
    }

    public void setSrcDeptType(String srcDeptType) {
        this.srcDeptType = srcDeptType;
    }

    /**
     * Prints all six fields, each wrapped in single quotes. A null field prints as the text null
     * inside the quotes, e.g. taskCode='null'.
     */
    @Override
    public String toString() {
        return "DDSCompleteUploadBean{" +
                "taskCode='" + taskCode + '\'' +
                ", operateType='" + operateType + '\'' +
                ", vehicleCode='" + vehicleCode + '\'' +
                ", taskStatus='" + taskStatus + '\'' +
                ", destDeptCode='" + destDeptCode + '\'' +
                ", srcDeptType='" + srcDeptType + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors, which holds because only
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskCode);
        dest.writeString(operateType);
        dest.writeString(vehicleCode);
        dest.writeString(taskStatus);
        dest.writeString(destDeptCode);
        dest.writeString(srcDeptType);
    }
}
