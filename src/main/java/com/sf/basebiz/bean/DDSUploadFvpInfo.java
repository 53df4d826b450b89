/*
 * Parcelable set of five string fields (vehicle, source and destination departments, route id,
 * requirement id), filled through setters. There are two ways to rebuild it from a Parcel: the
 * protected constructor used by CREATOR, and readFromParcel, which refills an existing instance.
 * Both must read the fields in the same order writeToParcel writes them. Changing one of the three
 * without the others misaligns every field after the change.
 */
package com.sf.basebiz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传给完结数据中心的fvp 参数
 * 权限 :普通网点
 * 场景 :庄网运输中卸车,提货,紧急发件
 */
public class DDSUploadFvpInfo implements Parcelable {

    /**
     * 车牌号
     */
    private String vehicleCode;

    /**
     * 源部门
     */
    private String srcDeptCode;
    /**
     * 目的部门
     */
    private String destDeptCode;

    /**
     * 系统路由id
     */
    private String routeId;

    /**
     * 系统任务单
     */
    private String requirementId;

    /**
     * Leaves every field null until the setters are called.
     */
    public DDSUploadFvpInfo() {
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getSrcDeptCode() {
        return srcDeptCode;
    }

    public void setSrcDeptCode(String srcDeptCode) {
        this.srcDeptCode = srcDeptCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(String requirementId) {
        this.requirementId = requirementId;
    }


    /**
     * Lists all five fields in quotes for logging. Unset fields appear as 'null'.
     */
    @Override
    public String toString() {
        return "DDSUploadFvpInfo{" +
                "vehicleCode='" + vehicleCode + '\'' +
                ", srcDeptCode='" + srcDeptCode + '\'' +
                ", destDeptCode='" + destDeptCode + '\'' +
                ", routeId='" + routeId + '\'' +
                ", requirementId='" + requirementId + '\'' +
                '}';
    }




    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: vehicleCode, srcDeptCode, destDeptCode, routeId, requirementId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicleCode);
        dest.writeString(srcDeptCode);
        dest.writeString(destDeptCode);
        dest.writeString(routeId);
        dest.writeString(requirementId);
    }

    /**
     * Overwrites all five fields of this existing instance, in the same order as writeToParcel. It
     * does the same work as the protected constructor, so the two must be kept identical.
     */
    public void readFromParcel(Parcel in){
        vehicleCode=in.readString();
        srcDeptCode=in.readString();
        destDeptCode=in.readString();
        routeId=in.readString();
        requirementId=in.readString();
    }
    /**
     * Used by CREATOR. It repeats the reads of readFromParcel field for field.
     */
    protected DDSUploadFvpInfo(Parcel in) {
        vehicleCode=in.readString();
        srcDeptCode=in.readString();
        destDeptCode=in.readString();
        routeId=in.readString();
        requirementId=in.readString();

    }

    /**
     * Static lookup point Android uses to unparcel this type. newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<DDSUploadFvpInfo> CREATOR = new Creator<DDSUploadFvpInfo>() {
        @Override
        public DDSUploadFvpInfo createFromParcel(Parcel in) {
            return new DDSUploadFvpInfo(in);
        }

        @Override
        public DDSUploadFvpInfo[] newArray(int size) {
            return new DDSUploadFvpInfo[size];
        }
    };

}
