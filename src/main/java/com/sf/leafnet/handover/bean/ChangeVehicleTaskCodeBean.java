/*
 * Describes one loading task that may be changed: its task code, destination code, a checked flag
 * for selection, and the station name or zone code that the field comments tie to whether the
 * route passes the destination. It is Parcelable so it can be passed between Android components.
 * writeToParcel and the private Parcel constructor must keep the same field order, and CREATOR is
 * the only way to rebuild the bean from a Parcel.
 */
package com.sf.leafnet.handover.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeVehicleTaskCodeBean implements Parcelable {
    /**
     * 需要修改的装车任务ID
     */
    private String taskCode;

    /**
     * 需要修改的装车任务的目的地代码
     */
    private String destCode;
    /**
     * 是否选中
     */
    private boolean isCheck;
    /**
     * 如果经历地不经过该目的地，station_name传给服务端
     */
    private String notZoneAddr;
    /**
     * 如果经历地经过改目的地 挑选到改装车任务 zone_code传给服务端
     */
    private String zoneCode;

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getNotZoneAddr() {
        return notZoneAddr;
    }

    public void setNotZoneAddr(String notZoneAddr) {
        this.notZoneAddr = notZoneAddr;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public ChangeVehicleTaskCodeBean() {

    }

    private ChangeVehicleTaskCodeBean(Parcel in) {
        taskCode = in.readString();
        destCode = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        isCheck = in.readByte() != 0;
        notZoneAddr = in.readString();
        zoneCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is taskCode, destCode, isCheck, notZoneAddr, zoneCode. A new field must
        // be written and read at the same position, or every later field reads the wrong value.
        dest.writeString(taskCode);
        dest.writeString(destCode);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(notZoneAddr);
        dest.writeString(zoneCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChangeVehicleTaskCodeBean> CREATOR = new Creator<ChangeVehicleTaskCodeBean>() {
        @Override
        public ChangeVehicleTaskCodeBean createFromParcel(Parcel in) {
            return new ChangeVehicleTaskCodeBean(in);
        }

        @Override
        public ChangeVehicleTaskCodeBean[] newArray(int size) {
            return new ChangeVehicleTaskCodeBean[size];
        }
    };
}
