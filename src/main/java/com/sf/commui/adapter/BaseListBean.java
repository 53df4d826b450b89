/*
 * Holds one scanned item (type code, number, scan status, box code, intercept tag, scan time,
 * destination code) for the list adapters, and carries it between Android components as a
 * Parcelable. Type and status are string codes from the constants below, and the adapters compare
 * against them to pick labels and colours. The parcel write and both read paths must keep the same
 * field order: five strings, then one long.
 */
package com.sf.commui.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseListBean implements Parcelable {
    /**
     * 运单
     */
    public static final String EXPRESS_WAYBILL = "1";
    /**
     * 袋号
     */
    public static final String EXPRESS_BAG = "2";
    /**
     * 笼号
     */
    public static final String EXPRESS_CAGE = "3";
    /**
     * 箱号
     */
    public static final String EXPRESS_BOX = "6";
    /**
     * 麻袋号
     */
    public static final String EXPRESS_SACK = "7";

    private String expressType;
    private String expressNo;
    private String expressStatus;
    private String fBOXCode;
    private String interceptTag;

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    private String destCode;
    public Long getBarScanTm() {
        return barScanTm;
    }

    public void setBarScanTm(Long barScanTm) {
        this.barScanTm = barScanTm;
    }

    /**
     * Boxed so it can be unset; the parcel cannot carry null for it, see writeToParcel.
     */
    private Long barScanTm;




    /**
     * 扫描状态
     */
    //未扫描
    public static final String SCAN_NOT = "0";
    //已扫描
    public static final String SCAN_ALREADY = "1";
    //疑问件
    public static final String SCAN_QUESTION = "2";
    //当前扫描件
    public static final String SCAN_CURRENT = "3";

    public BaseListBean() {

    }

    public String getfBOXCode() {
        return fBOXCode;
    }

    public void setfBOXCode(String fBOXCode) {
        this.fBOXCode = fBOXCode;
    }


    /**
     * Returns an empty string instead of null, so callers can call equals or length without a null
     * check; getExpressNo and getExpressStatus do the same, while the box code and intercept tag
     * getters return null as stored.
     */
    public String getExpressType() {
        return expressType == null ? "" : expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public String getExpressNo() {
        return expressNo == null ? "" : expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getExpressStatus() {
        return expressStatus == null ? "" : expressStatus;
    }

    public void setExpressStatus(String expressStatus) {
        this.expressStatus = expressStatus;
    }

    public String getInterceptTag() {
        return interceptTag;
    }

    public void setInterceptTag(String interceptTag) {
        this.interceptTag = interceptTag;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || obj.getClass() != this.getClass())
            return false;
        BaseListBean next = (BaseListBean) obj;
        return this.getExpressNo() == next.getExpressNo();
    }

    /**
     * Hashes the null-safe number, so a bean with a null number hashes like one with an empty
     * number and never throws.
     */
    @Override
    public int hashCode() {
        return getExpressNo().hashCode();
    }

    @Override
    public String toString() {
        return "BaseListBean{" +
                "expressType='" + expressType + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", expressStatus='" + expressStatus + '\'' +
                ", fBOXCode='" + fBOXCode + '\'' +
                ", interceptTag='" + interceptTag + '\'' +
                ", barScanTm='" + barScanTm + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expressType);
        dest.writeString(expressNo);
        dest.writeString(expressStatus);
        dest.writeString(fBOXCode);
        dest.writeString(interceptTag);
        // A null scan time is written as 0, so after a round trip it reads back as 0L, not null.
        dest.writeLong(barScanTm == null ? 0L : barScanTm);
    }

    /**
     * 读出 对象
     * @param source
     */
    public void readFromParcel(Parcel source) {
        // Reads in the exact order that writeToParcel wrote; swapping any two lines would shift
        // every later field into the wrong property.
        expressType = source.readString();
        expressNo = source.readString();
        expressStatus = source.readString();
        fBOXCode = source.readString();
        interceptTag = source.readString();
        barScanTm = source.readLong();

    }

    /**
     * 构造方法,从 Pracel 中读取
     *
     * @param in
     */
    protected BaseListBean(Parcel in) {
        expressType = in.readString();
        expressNo = in.readString();
        expressStatus = in.readString();
        fBOXCode = in.readString();
        interceptTag = in.readString();
        barScanTm = in.readLong();
    }

    /**
     * The platform uses this to rebuild beans and arrays from a parcel; createFromParcel goes
     * through the protected constructor, which reads the same field order as readFromParcel.
     */
    public static final Creator<BaseListBean> CREATOR = new Creator<BaseListBean>() {
        @Override
        public BaseListBean createFromParcel(Parcel source) {
            return new BaseListBean(source);
        }

        @Override
        public BaseListBean[] newArray(int size) {
            return new BaseListBean[size];
        }
    };
}
