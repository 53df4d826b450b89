/*
 * Carries one record of org and line codes, a plan send time, a plate, a load state, a serial id,
 * a count, a destination-to-vehicle-code map, an unloading site, an expected load count and a
 * task-type tag between Android components through Parcelable. The private Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, because a Parcel holds values by
 * position rather than by name. Android rebuilds instances through CREATOR.
 */
package com.sf.basebiz.handovercache;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class RfAlContainerInfo implements Parcelable {
    private String orgCode;
    private String lineCode;
    private String lineCodeNew;
    private String planSendTime;
    private String plateNoCn;
    private String capacityLoad;
    private String requireId;
    private Long count;
    /**
     * 目的地->车头牌号
     */
    private Map<String, String> destToVehicleCode;
    /**
     * 无交接区域下车网点
     */
    private String notZoneAddr;
    /**
     * 预计装车数
     */
    private String exceptedLoadCount;
    /**
     * 装车任务类型，用来判断新增/改派标签
     */
    private String alFromTag;

    /**
     * Leaves every field null, the map included, until setters run.
     */
    public RfAlContainerInfo() {
    }

    /**
     * Each read must match the write at the same position. If orgCode and lineCode were read in
     * swapped order, lineCode would receive the orgCode value. A new field therefore goes at the
     * same place in both methods.
     */
    private RfAlContainerInfo(Parcel in) {
        this.orgCode = in.readString();
        this.lineCode = in.readString();
        this.lineCodeNew = in.readString();
        this.planSendTime = in.readString();
        this.plateNoCn = in.readString();
        this.capacityLoad = in.readString();
        this.requireId = in.readString();
        this.count = in.readLong();
        // The map is created first because readMap fills an existing map, so a rebuilt object
        // always has a non-null map.
        this.destToVehicleCode = new HashMap<>();
        in.readMap(this.destToVehicleCode, String.class.getClassLoader());
        this.notZoneAddr = in.readString();
        this.exceptedLoadCount = in.readString();
        this.alFromTag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orgCode);
        dest.writeString(this.lineCode);
        dest.writeString(this.lineCodeNew);
        dest.writeString(this.planSendTime);
        dest.writeString(this.plateNoCn);
        dest.writeString(this.capacityLoad);
        dest.writeString(this.requireId);
        // An unset count is written as 0, so the receiver counts on from 0.
        dest.writeLong(this.count == null ? 0L : this.count);
        dest.writeMap(this.destToVehicleCode);
        dest.writeString(this.notZoneAddr);
        dest.writeString(this.exceptedLoadCount);
        dest.writeString(this.alFromTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR. newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<RfAlContainerInfo> CREATOR = new Creator<RfAlContainerInfo>() {
        @Override
        public RfAlContainerInfo createFromParcel(Parcel in) {
            return new RfAlContainerInfo(in);
        }

        @Override
        public RfAlContainerInfo[] newArray(int size) {
            return new RfAlContainerInfo[size];
        }
    };

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineCodeNew() {
        return lineCodeNew;
    }

    public void setLineCodeNew(String lineCodeNew) {
        this.lineCodeNew = lineCodeNew;
    }

    /**
     * Kept as a String, unlike the long plan times elsewhere in the package, and never parsed
     * here.
     */
    public String getPlanSendTime() {
        return planSendTime;
    }

    public void setPlanSendTime(String planSendTime) {
        this.planSendTime = planSendTime;
    }

    /**
     * Returns the stored map itself, so changes made by the caller alter this object and are what
     * writeToParcel writes later.
     */
    public Map<String, String> getDestToVehicleCode() {
        return destToVehicleCode;
    }

    public void setDestToVehicleCode(Map<String, String> destToVehicleCode) {
        this.destToVehicleCode = destToVehicleCode;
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

    /**
     * May return null on an object built in code, but never on one rebuilt from a parcel, because
     * the constructor reads a primitive long.
     */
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

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    /**
     * Stored as a String and never parsed or range-checked here.
     */
    public String getExceptedLoadCount() {
        return exceptedLoadCount;
    }

    public void setExceptedLoadCount(String exceptedLoadCount) {
        this.exceptedLoadCount = exceptedLoadCount;
    }

    public String getAlFromTag() {
        return alFromTag;
    }

    public void setAlFromTag(String alFromTag) {
        this.alFromTag = alFromTag;
    }
}
