/*
 * Carries one binding between an RFID tag and a bag number, with the bag's limit type,
 * destination, bag type and asset code, and passes it between Android components as a Parcelable.
 * writeToParcel writes the six strings in a fixed order and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so both lists must change together.
 */
package com.sf.basebiz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: RFID和集包号绑定(揽派员工)
 */
public class RFIDBindPackageNoBean implements Parcelable {

    /**
     * Android looks up this public static CREATOR field to rebuild objects from a Parcel;
     * createFromParcel just hands the parcel to the reading constructor.
     */
    public static final Creator<RFIDBindPackageNoBean> CREATOR = new Creator<RFIDBindPackageNoBean>() {
        @Override
        public RFIDBindPackageNoBean createFromParcel(Parcel in) {
            return new RFIDBindPackageNoBean(in);
        }

        @Override
        public RFIDBindPackageNoBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the platform fills
            // it when unparceling arrays of this type.
            return new RFIDBindPackageNoBean[size];
        }
    };

    /**
     * rfid编号
     */
    private String rfid;

    /**
     * 集包号
     */
    private String bagNo;

    /**
     * 时效类型编码
     */
    private String limitTypeCode;

    /**
     * 包目的地
     */
    private String bagDestCode;

    /**
     * 包类型
     */
    private String buildBagType;

    /**
     * 资产编码
     */
    private String assetCode;

    /**
     * Leaves all six fields null; callers fill them through the setters before use or parceling.
     */
    public RFIDBindPackageNoBean() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. If a new field were written
     * between bagNo and limitTypeCode but not read here, limitTypeCode would receive that value
     * and each later field would shift by one.
     */
    public RFIDBindPackageNoBean(Parcel parcel) {
        this.rfid = parcel.readString();
        this.bagNo = parcel.readString();
        this.limitTypeCode = parcel.readString();
        this.bagDestCode = parcel.readString();
        this.buildBagType = parcel.readString();
        this.assetCode = parcel.readString();
    }

    /**
     * writeString accepts null, and readString on the other side returns null for it, so unset
     * fields survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rfid);
        dest.writeString(bagNo);
        dest.writeString(limitTypeCode);
        dest.writeString(bagDestCode);
        dest.writeString(buildBagType);
        dest.writeString(assetCode);
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(String buildBagType) {
        this.buildBagType = buildBagType;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }
}
