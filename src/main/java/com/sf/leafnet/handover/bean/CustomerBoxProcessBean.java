/*
 * Records one customer box scan as strings: box number, waybill number, scan status, whether it
 * was loading or unboxing, and a time stamp. It is Parcelable so it can travel between Android
 * components on its own, or inside the box list of CustomerCodeBean, which rebuilds items with
 * this class's loader.
 */
package com.sf.leafnet.handover.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerBoxProcessBean implements Parcelable {

    private String boxNo;// 装车箱号
    private String waybillNo;// 运单号
    private String scanStatus;// 扫描状态
    private String enterType; // 装车或拆箱
    private String timeStamp;

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(String scanStatus) {
        this.scanStatus = scanStatus;
    }

    public String getEnterType() {
        return enterType;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The five strings are written in the same order the private constructor reads them.
        // Parcel.writeString accepts null, so unset fields come back as null. A new field needs
        // the same position on both sides.
        dest.writeString(this.boxNo);
        dest.writeString(this.waybillNo);
        dest.writeString(this.scanStatus);
        dest.writeString(this.enterType);
        dest.writeString(this.timeStamp);
    }

    public CustomerBoxProcessBean() {
    }

    private CustomerBoxProcessBean(Parcel in) {
        this.boxNo = in.readString();
        this.waybillNo = in.readString();
        this.scanStatus = in.readString();
        this.enterType = in.readString();
        this.timeStamp = in.readString();
    }

    /**
     * CREATOR must stay public, static and named so, because the Parcel looks it up to rebuild
     * list items.
     */
    public static final Parcelable.Creator<CustomerBoxProcessBean> CREATOR =
            new Parcelable.Creator<CustomerBoxProcessBean>() {
                @Override
                public CustomerBoxProcessBean createFromParcel(Parcel source) {
                    return new CustomerBoxProcessBean(source);
                }

                @Override
                public CustomerBoxProcessBean[] newArray(int size) {
                    return new CustomerBoxProcessBean[size];
                }
            };
}
