/*
 * Holds one destination choice made while pre-building a bag, and can be passed between Android
 * components as a Parcelable. Identity rests on dest alone, because equals and hashCode read only
 * that field. So two beans with the same dest but different selection flags or codes count as one
 * entry in lists and hash sets.
 */
package com.sf.basebiz.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 打包 - 预组包 - 选择目的地，返回数据对象
 */
public class PackageDestBean implements Parcelable {



    private String dest;//目的站
    /**
     * Selection state for the picker. It is parceled as a single byte: 1 for true and 0 for false.
     */
    private boolean isChoose = false;//是否选中，默认false
    private String  bagNoMark;//去尾四位
    //bagDestCode 代表的是 ”集包流向编码“，此字段用于后期的封包组包数据作为区分
    private String  bagDestCode;
    private String limitCode;

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getBagNoMark() {
        return bagNoMark;
    }

    public void setBagNoMark(String bagNoMark) {
        this.bagNoMark = bagNoMark;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getLimitCode() {
        return limitCode;
    }

    public void setLimitCode(String limitCode) {
        this.limitCode = limitCode;
    }


    /**
     * Matches any other PackageDestBean whose dest is equal, including when both are null, since
     * TextUtils.equals treats two nulls as equal. Objects of other types fall back to identity
     * comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof PackageDestBean)
            return TextUtils.equals(((PackageDestBean) obj).dest , dest);
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null dest hashes to 0, which keeps this consistent with equals treating two null dests
        // as equal. Do not change dest while the bean sits in a hash set or map, or it will be in
        // the wrong bucket.
        return dest == null ? 0 : dest.hashCode();
    }

    public PackageDestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dest);
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeString(this.bagNoMark);
        dest.writeString(this.bagDestCode);
        dest.writeString(this.limitCode);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any nonzero byte restores
     * isChoose as true.
     */
    protected PackageDestBean(Parcel in) {
        this.dest = in.readString();
        this.isChoose = in.readByte() != 0;
        this.bagNoMark = in.readString();
        this.bagDestCode = in.readString();
        this.limitCode = in.readString();
    }

    public static final Parcelable.Creator<PackageDestBean> CREATOR = new Parcelable.Creator<PackageDestBean>() {
        @Override
        public PackageDestBean createFromParcel(Parcel source) {
            return new PackageDestBean(source);
        }

        @Override
        public PackageDestBean[] newArray(int size) {
            return new PackageDestBean[size];
        }
    };
}
