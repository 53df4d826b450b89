/*
 * Holds one pre-printed bag's bag number, destination, label number, waybill count and bag type,
 * and carries it between Android components as a Parcelable. writeToParcel writes the five fields
 * in a fixed order: three strings, an int, then a string. The protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must always change
 * together. The no-argument constructor leaves every string null and count 0 until the setters
 * fill them in.
 */
package com.sf.leafnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预打印袋子
 */
public class WeightPrebuildPrintBagBean implements Parcelable {
    /**
     * 袋牌号
     */

    private String bagNo;
    /**
     * 目的地
     */

    private String bagDest;
    /**
     * 标签号
     */

    private String bagMarkNo;
    /**
     * 包内运单总数
     */

    private int count;
    /**
     * 袋型
     */

    private String bagType;

    public WeightPrebuildPrintBagBean() {
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. createFromParcel hands the Parcel
     * to the protected constructor. newArray returns an array of the requested size with every
     * slot null.
     */
    public static final Parcelable.Creator<WeightPrebuildPrintBagBean> CREATOR = new Parcelable.Creator<WeightPrebuildPrintBagBean>() {
        @Override
        public WeightPrebuildPrintBagBean createFromParcel(Parcel source) {
            return new WeightPrebuildPrintBagBean(source);
        }

        @Override
        public WeightPrebuildPrintBagBean[] newArray(int size) {
            return new WeightPrebuildPrintBagBean[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side puts
     * values into the wrong fields and breaks the int read of count.
     */
    protected WeightPrebuildPrintBagBean(Parcel in) {
        this.bagNo = in.readString();
        this.bagDest = in.readString();
        this.bagMarkNo = in.readString();
        this.count = in.readInt();
        this.bagType = in.readString();
    }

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

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Must stay in step with the Parcel constructor. A null string written here is read back
        // as null by Parcel.readString.
        dest.writeString(this.bagNo);
        dest.writeString(this.bagDest);
        dest.writeString(this.bagMarkNo);
        dest.writeInt(this.count);
        dest.writeString(this.bagType);
    }
}
