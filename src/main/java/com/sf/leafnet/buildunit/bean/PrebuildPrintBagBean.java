/*
 * Carries the values printed for one bag (number, destination, mark number, piece count and type)
 * and lets them pass between Android components as a Parcelable. writeToParcel writes the five
 * fields in a fixed order. The protected Parcel constructor, reached through CREATOR, reads them
 * back in that same order. The public no-arg constructor plus setters builds a bean to send.
 */
package com.sf.leafnet.buildunit.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrebuildPrintBagBean implements Parcelable {
    private String bagNo;
    private String bagDest;
    private String bagMarkNo;
    private int count;
    private String bagType;

    /**
     * Reads must follow writeToParcel exactly: bagNo, bagDest, bagMarkNo, count, bagType. Adding
     * or reordering a field on one side only shifts every later value; count would then be read
     * from a string slot.
     */
    protected PrebuildPrintBagBean(Parcel in) {
        bagNo = in.readString();
        bagDest = in.readString();
        bagMarkNo = in.readString();
        count = in.readInt();
        bagType = in.readString();
    }

    public PrebuildPrintBagBean() {
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild single beans and arrays of
     * beans from a Parcel.
     */
    public static final Creator<PrebuildPrintBagBean> CREATOR = new Creator<PrebuildPrintBagBean>() {
        @Override
        public PrebuildPrintBagBean createFromParcel(Parcel in) {
            return new PrebuildPrintBagBean(in);
        }

        @Override
        public PrebuildPrintBagBean[] newArray(int size) {
            return new PrebuildPrintBagBean[size];
        }
    };

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getBagDest() {
        return bagDest;
    }

    public void setBagDest(String bagDest) {
        this.bagDest = bagDest;
    }

    public String getBagMarkNo() {
        return bagMarkNo;
    }

    public void setBagMarkNo(String bagMarkNo) {
        this.bagMarkNo = bagMarkNo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBagType() {
        return bagType;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    /**
     * flags is not used; the write order here defines the parcel layout that the Parcel
     * constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bagNo);
        dest.writeString(this.bagDest);
        dest.writeString(this.bagMarkNo);
        dest.writeInt(this.count);
        dest.writeString(this.bagType);
    }

    /**
     * Zero reports that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
