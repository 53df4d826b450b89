/*
 * Describes one row of a warehouse item list and makes it Parcelable, so it can be written to and
 * rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must handle the six
 * fields in the same order, and CREATOR is what Android calls to rebuild single items or arrays.
 */
package com.sf.leafnet.handover.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StorageWarehouseItemBean implements Parcelable {

    private String waybill;
    private int status;
    private int color;
    private String rightText;
    private String timestamp;

    private long waybillMask;// 按位异或掩码

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getRightText() {
        return rightText;
    }

    public String getWaybill() {
        return waybill;
    }

    public int getColor() {
        return color;
    }

    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public StorageWarehouseItemBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: waybill, status, color, rightText,
     * timestamp, waybillMask. Adding, removing or reordering a field in only one of the two
     * methods shifts every later read and corrupts the rebuilt item.
     */
    protected StorageWarehouseItemBean(Parcel in) {
        waybill = in.readString();
        status = in.readInt();
        color = in.readInt();
        rightText = in.readString();
        timestamp = in.readString();
        waybillMask = in.readLong();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unmarshalling, so
     * renaming it breaks rebuilding from a Parcel.
     */
    public static final Creator<StorageWarehouseItemBean> CREATOR = new Creator<StorageWarehouseItemBean>() {
        @Override
        public StorageWarehouseItemBean createFromParcel(Parcel in) {
            return new StorageWarehouseItemBean(in);
        }

        @Override
        public StorageWarehouseItemBean[] newArray(int size) {
            return new StorageWarehouseItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(waybill);
        dest.writeInt(status);
        dest.writeInt(color);
        dest.writeString(rightText);
        dest.writeString(timestamp);
        dest.writeLong(waybillMask);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getWaybillMask() {
        return waybillMask;
    }

    public void setWaybillMask(long waybillMask) {
        this.waybillMask = waybillMask;
    }

    /**
     * Leaves out timestamp and waybillMask, so two items differing only in those print the same.
     */
    @Override
    public String toString() {
        return "StorageWarehouseItemBean{" +
                "waybill='" + waybill + '\'' +
                ", status=" + status +
                ", color=" + color +
                ", rightText='" + rightText + '\'' +
                '}';
    }
}
