/*
 * Holds one destination choice for pre-building a bag, with the same fields as PackageDestBean
 * plus a cell number, and travels between Android components as a Parcelable. Identity here rests
 * on bagDestCode rather than dest. Two beans with different dest text but the same bagDestCode are
 * equal, so lists and hash sets keep only one of them.
 */
package com.sf.basebiz.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 打包 - 预组包 - 选择目的地，返回数据对象
 */
public class PrebuildBagDestBean implements Parcelable {



    private String dest;//目的站
    private boolean isChoose = false;//是否选中，默认false
    private String  bagNoMark;//去尾四位
    //bagDestCode 代表的是 ”集包流向编码“，此字段用于后期的封包组包数据作为区分
    private String  bagDestCode;
    private String limitCode;
    private String cellNo;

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

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    /**
     * Matches another PrebuildBagDestBean whose bagDestCode is equal, including two nulls, since
     * TextUtils.equals treats them as equal. Objects of other types fall back to identity
     * comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof PrebuildBagDestBean)
            return TextUtils.equals(((PrebuildBagDestBean) obj).bagDestCode , bagDestCode);
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null bagDestCode hashes to 0 to stay consistent with equals. Changing bagDestCode
        // while the bean is inside a hash set or map would leave it in the wrong bucket.
        return bagDestCode == null ? 0 : bagDestCode.hashCode();
    }

    public PrebuildBagDestBean() {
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
        dest.writeString(this.cellNo);
    }

    protected PrebuildBagDestBean(Parcel in) {
        this.dest = in.readString();
        // Any nonzero byte restores true; writeToParcel only writes 1 or 0.
        this.isChoose = in.readByte() != 0;
        this.bagNoMark = in.readString();
        this.bagDestCode = in.readString();
        this.limitCode = in.readString();
        this.cellNo = in.readString();
    }

    public static final Parcelable.Creator<PrebuildBagDestBean> CREATOR = new Parcelable.Creator<PrebuildBagDestBean>() {
        @Override
        public PrebuildBagDestBean createFromParcel(Parcel source) {
            return new PrebuildBagDestBean(source);
        }

        @Override
        public PrebuildBagDestBean[] newArray(int size) {
            return new PrebuildBagDestBean[size];
        }
    };
}
