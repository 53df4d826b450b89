/*
 * Holds one incomplete waybill record: id, waybill number, item name and remark, sender and
 * recipient name, phone, city and address, monthly card number, work remark, creator and an image
 * URL, all as Strings. It implements both Serializable and Android's Parcelable, so it can be
 * placed in an Intent or Bundle either way. Parcel transfer runs through writeToParcel, which
 * writes the sixteen fields in a fixed order. The CREATOR then calls the protected Parcel
 * constructor to read them back in that same order.
 */
package com.sf.except.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 单号信息实体类
 */
public class IncompleteEntity implements Parcelable, Serializable {

    private String id;//主键ID
    private String waybillNo;//运单号
    private String attributteWN;//文件，物品名称
    private String mailingRemark;//文件，物品备注
    private String attributteCN;//寄件方姓名
    private String attributteCP;//寄件方联系方式
    private String attributteCC;//寄件方所在城市
    private String attributteCA;//寄件方详细地址
    private String attributteSN;//收件方姓名
    private String attributteSP;//收件方联系方式
    private String attributteSC;//收件方所在城市
    private String attributteSA;//收件方详细地址
    private String monthlyCardNo;//月结卡号
    private String remark;//工作备注
    private String creator;//创建人ID
    private String imageUrl;//单号图片


    public String getAttributteCN() {
        return attributteCN;
    }

    public void setAttributteCN(String attributteCN) {
        this.attributteCN = attributteCN;
    }

    public String getAttributteCP() {
        return attributteCP;
    }

    public void setAttributteCP(String attributteCP) {
        this.attributteCP = attributteCP;
    }

    public String getAttributteCC() {
        return attributteCC;
    }

    public void setAttributteCC(String attributteCC) {
        this.attributteCC = attributteCC;
    }

    public String getAttributteCA() {
        return attributteCA;
    }

    public void setAttributteCA(String attributteCA) {
        this.attributteCA = attributteCA;
    }

    public String getAttributteSN() {
        return attributteSN;
    }

    public void setAttributteSN(String attributteSN) {
        this.attributteSN = attributteSN;
    }

    public String getAttributteSP() {
        return attributteSP;
    }

    public void setAttributteSP(String attributteSP) {
        this.attributteSP = attributteSP;
    }

    public String getAttributteSC() {
        return attributteSC;
    }

    public void setAttributteSC(String attributteSC) {
        this.attributteSC = attributteSC;
    }

    public String getAttributteSA() {
        return attributteSA;
    }

    public void setAttributteSA(String attributteSA) {
        this.attributteSA = attributteSA;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttributteWN() {
        return attributteWN;
    }

    public void setAttributteWN(String attributteWN) {
        this.attributteWN = attributteWN;
    }

    public String getMailingRemark() {
        return mailingRemark;
    }

    public void setMailingRemark(String mailingRemark) {
        this.mailingRemark = mailingRemark;
    }

    public String getMonthlyCardNo() {
        return monthlyCardNo;
    }

    public void setMonthlyCardNo(String monthlyCardNo) {
        this.monthlyCardNo = monthlyCardNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Public no-argument constructor for building an entity through setters. It has to be declared
     * because the class also declares the Parcel constructor, and that removes Java's implicit
     * default constructor.
     */
    public IncompleteEntity() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the special content this
        // bitmask reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all sixteen String fields in declaration order, and the Parcel constructor reads
        // them in exactly this order. Adding, removing or reordering a field here must be mirrored
        // there, or every later field lands in the wrong slot. A null String is written and read
        // back as null.
        dest.writeString(this.id);
        dest.writeString(this.waybillNo);
        dest.writeString(this.attributteWN);
        dest.writeString(this.mailingRemark);
        dest.writeString(this.attributteCN);
        dest.writeString(this.attributteCP);
        dest.writeString(this.attributteCC);
        dest.writeString(this.attributteCA);
        dest.writeString(this.attributteSN);
        dest.writeString(this.attributteSP);
        dest.writeString(this.attributteSC);
        dest.writeString(this.attributteSA);
        dest.writeString(this.monthlyCardNo);
        dest.writeString(this.remark);
        dest.writeString(this.creator);
        dest.writeString(this.imageUrl);
    }

    /**
     * Rebuilds an entity by reading Strings in the order writeToParcel wrote them. For example,
     * the second read fills waybillNo because waybillNo was the second write.
     */
    protected IncompleteEntity(Parcel in) {
        this.id = in.readString();
        this.waybillNo = in.readString();
        this.attributteWN = in.readString();
        this.mailingRemark = in.readString();
        this.attributteCN = in.readString();
        this.attributteCP = in.readString();
        this.attributteCC = in.readString();
        this.attributteCA = in.readString();
        this.attributteSN = in.readString();
        this.attributteSP = in.readString();
        this.attributteSC = in.readString();
        this.attributteSA = in.readString();
        this.monthlyCardNo = in.readString();
        this.remark = in.readString();
        this.creator = in.readString();
        this.imageUrl = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling, so its name and
     * modifiers must stay unchanged.
     */
    public static final Parcelable.Creator<IncompleteEntity> CREATOR = new Parcelable.Creator<IncompleteEntity>() {
        @Override
        public IncompleteEntity createFromParcel(Parcel in) {
            return new IncompleteEntity(in);
        }

        @Override
        public IncompleteEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the caller to fill.
            return new IncompleteEntity[size];
        }
    };
}
