/*
 * Carries a requirement id and a list position for choosing an OMCS task across an Android Parcel,
 * and CREATOR rebuilds it through the Parcel constructor.
 */
package com.sf.basebiz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Omcs选择任务时组装所用的参数
 *
 * */
public class OMCSChooseTaskParam implements Parcelable {
    private String requireId;

    /**
     * Defaults to 0 when never set, and that 0 is what crosses the parcel.
     */
    private int position;

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public OMCSChooseTaskParam() {
    }

    /**
     * Reads requireId and then position, the same order writeToParcel writes them; swapping one
     * side alone would misread both values.
     */
    protected OMCSChooseTaskParam(Parcel in) {
        requireId = in.readString();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requireId);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OMCSChooseTaskParam> CREATOR = new Creator<OMCSChooseTaskParam>() {
        @Override
        public OMCSChooseTaskParam createFromParcel(Parcel in) {
            return new OMCSChooseTaskParam(in);
        }

        @Override
        public OMCSChooseTaskParam[] newArray(int size) {
            return new OMCSChooseTaskParam[size];
        }
    };
}
