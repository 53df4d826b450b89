/*
 * Describes a container for virtual loading: line, planned departure time, destination
 * departments, load, requirement id, a count, plate number, zone address and expected piece count.
 * It implements Parcelable so Android can pass it between components. writeToParcel writes the
 * fields in a fixed order, and CREATOR hands the Parcel to the private constructor, which reads
 * them back in that same order. A change to either method needs the matching change in the other.
 */
package com.sf.leafnet.handover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VContainerInfo implements Parcelable {
    private String lineCode; //线路番号
    private String planSendTime;//计划发车时间
    private List<String> destDeptCodeList;//目的地分拨中心
    private String capacityLoad; //装载量
    private String requireId;//运力需求编码
    private Long count;//促发量
    private String plateNoCn;//车牌号
    private String notZoneAddr; //大区地址
    private String exceptedLoadCount; //应到票数

    public VContainerInfo() {
    }

    /**
     * Reads in exactly the writeToParcel order, where plateNoCn comes third rather than in
     * declaration order; any mismatch shifts every later value into the wrong field.
     */
    private VContainerInfo(Parcel in) {
        lineCode = in.readString();
        planSendTime = in.readString();
        plateNoCn = in.readString();
        capacityLoad = in.readString();
        requireId = in.readString();
        // readValue keeps a null count written by writeToParcel.
        count = (Long) in.readValue(Long.class.getClassLoader());
        // A new list is created before readList fills it, so an unparceled object holds its own
        // ArrayList here instead of sharing the sender's list.
        destDeptCodeList = new ArrayList();
        in.readList(destDeptCodeList, String.class.getClassLoader());
        notZoneAddr = in.readString();
        exceptedLoadCount = in.readString();

    }

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild one object and newArray to
     * allocate arrays of them.
     */
    public static final Creator<VContainerInfo> CREATOR = new Creator<VContainerInfo>() {
        @Override
        public VContainerInfo createFromParcel(Parcel in) {
            return new VContainerInfo(in);
        }

        @Override
        public VContainerInfo[] newArray(int size) {
            return new VContainerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lineCode);
        dest.writeString(planSendTime);
        dest.writeString(plateNoCn);
        dest.writeString(capacityLoad);
        dest.writeString(requireId);
        // writeValue keeps count boxed, so a null count can be parceled.
        dest.writeValue(count);
        // writeList stores a type tag with each element's value, which is why the reader passes
        // String's class loader.
        dest.writeList(destDeptCodeList);
        dest.writeString(notZoneAddr);
        dest.writeString(exceptedLoadCount);
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getPlanSendTime() {
        return planSendTime;
    }

    public void setPlanSendTime(String planSendTime) {
        this.planSendTime = planSendTime;
    }

    public List<String> getDestDeptCodeList() {
        return destDeptCodeList;
    }

    public void setDestDeptCodeList(List<String> destDeptCodeList) {
        this.destDeptCodeList = destDeptCodeList;
    }

    public String getCapacityLoad() {
        return capacityLoad;
    }

    public void setCapacityLoad(String capacityLoad) {
        this.capacityLoad = capacityLoad;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public String getPlateNoCn() {
        return plateNoCn;
    }

    public void setPlateNoCn(String plateNoCn) {
        this.plateNoCn = plateNoCn;
    }

    /**
     * 获取大区地址
     *
     * @return
     */
    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    /**
     * 设置大区地址
     *
     * @param notZoneAddr
     */
    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public String getExceptedLoadCount() {
        return exceptedLoadCount;
    }

    public void setExceptedLoadCount(String exceptedLoadCount) {
        this.exceptedLoadCount = exceptedLoadCount;
    }
}
