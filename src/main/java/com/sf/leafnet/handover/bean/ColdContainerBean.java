/*
 * Pairs a destination code with a count and can be passed through an Android Parcel. The count is
 * an Integer that may be null, and the parcel keeps null apart from zero by writing a marker byte
 * first.
 */
package com.sf.leafnet.handover.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ColdContainerBean implements Parcelable {
    /**
     * 目的地
     */
    private String destCode;
    /**
     * 多少个
     */
    private Integer count;

    public ColdContainerBean() {
    }

    protected ColdContainerBean(Parcel in) {
        destCode = in.readString();
        // Marker 0 means null was written and no int follows, so count is restored as null; marker
        // 1 means the next int is the count.
        if (in.readByte() == 0) {
            count = null;
        } else {
            count = in.readInt();
        }
    }

    public static final Creator<ColdContainerBean> CREATOR = new Creator<ColdContainerBean>() {
        @Override
        public ColdContainerBean createFromParcel(Parcel in) {
            return new ColdContainerBean(in);
        }

        @Override
        public ColdContainerBean[] newArray(int size) {
            return new ColdContainerBean[size];
        }
    };

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public Integer getCount() {
        // Null becomes 0 here, so callers cannot tell an unset count from zero, while the field
        // itself keeps null.
        return (count == null) ? 0 : count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(destCode);
        // A count of 5 is written as byte 1 then int 5; a null count is written as byte 0 alone.
        if (count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(count);
        }
    }
}
