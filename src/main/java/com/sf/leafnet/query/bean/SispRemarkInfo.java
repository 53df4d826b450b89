/*
 * Carries one remark record attached to a waybill, with the operator and their zone and several
 * timestamps, and lets Android pass it between components as a Parcelable. writeToParcel writes
 * the thirteen fields in one fixed order. Both the Parcel constructor, reached through CREATOR,
 * and readFromParcel read them back in that same order, so all three must change together. The
 * three Long times travel as tagged values, so a null survives the round trip.
 */
package com.sf.leafnet.query.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SispRemarkInfo implements Parcelable {
    private String remkId; //当前记录的唯一ID
    private String waybillNo;//运单号
    /**
     * Boxed Long rather than long, so an absent time stays null, which is why it is parcelled with
     * writeValue instead of writeLong.
     */
    private Long remkTm; //操作时间：业务提供系统传过来的操作时间
    private String empCode;//操作人
    private String empZoneCode; //操作员所在的地区编码
    private Long wqsCreateTm; //数据更新时间
    private String waybillRemk;
    private String complainFlg; //疑是投诉件标识
    private Long remkGmtTm; //海外操作时间：业务提供系统传过来的国际操作时间
    private String localCode;  //收件地区代码
    private String recordModifyTm; //备注记录最后一次修改的时间点
    private String empName;
    private String empZoneName; //地区名称

    public String getRemkId() {
        return remkId;
    }

    public void setRemkId(String remkId) {
        this.remkId = remkId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public Long getRemkTm() {
        return remkTm;
    }

    public void setRemkTm(Long remkTm) {
        this.remkTm = remkTm;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpZoneCode() {
        return empZoneCode;
    }

    public void setEmpZoneCode(String empZoneCode) {
        this.empZoneCode = empZoneCode;
    }

    public Long getWqsCreateTm() {
        return wqsCreateTm;
    }

    public void setWqsCreateTm(Long wqsCreateTm) {
        this.wqsCreateTm = wqsCreateTm;
    }

    public String getWaybillRemk() {
        return waybillRemk;
    }

    public void setWaybillRemk(String waybillRemk) {
        this.waybillRemk = waybillRemk;
    }

    public String getComplainFlg() {
        return complainFlg;
    }

    public void setComplainFlg(String complainFlg) {
        this.complainFlg = complainFlg;
    }

    public Long getRemkGmtTm() {
        return remkGmtTm;
    }

    public void setRemkGmtTm(Long remkGmtTm) {
        this.remkGmtTm = remkGmtTm;
    }

    public String getLocalCode() {
        return localCode;
    }

    public void setLocalCode(String localCode) {
        this.localCode = localCode;
    }

    public String getRecordModifyTm() {
        return recordModifyTm;
    }

    public void setRecordModifyTm(String recordModifyTm) {
        this.recordModifyTm = recordModifyTm;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpZoneName() {
        return empZoneName;
    }

    public void setEmpZoneName(String empZoneName) {
        this.empZoneName = empZoneName;
    }

    /**
     * No-argument constructor that leaves every field null, for code that fills the record through
     * setters.
     */
    public SispRemarkInfo(){

    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<SispRemarkInfo> CREATOR = new Parcelable.Creator<SispRemarkInfo>() {
        @Override
        public SispRemarkInfo createFromParcel(Parcel source) {
            return new SispRemarkInfo(source);
        }

        @Override
        public SispRemarkInfo[] newArray(int size) {
            return new SispRemarkInfo[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format. A Parcel carries no field names, so a reader that skips
     * or swaps one field puts every later value into the wrong slot. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remkId);
        dest.writeString(this.waybillNo);
        // writeValue prefixes a type tag, which lets a null Long be written and read back as null.
        dest.writeValue(this.remkTm);
        dest.writeString(this.empCode);
        dest.writeString(this.empZoneCode);
        dest.writeValue(this.wqsCreateTm);
        dest.writeString(this.waybillRemk);
        dest.writeString(this.complainFlg);
        dest.writeValue(this.remkGmtTm);
        dest.writeString(this.localCode);
        dest.writeString(this.recordModifyTm);
        dest.writeString(this.empName);
        dest.writeString(this.empZoneName);
    }

    /**
     * Overwrites the fields of an existing instance in the same order as writeToParcel. The Parcel
     * must already be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.remkId = source.readString();
        this.waybillNo = source.readString();
        // Long's class loader is enough for a tagged boxed primitive. The cast throws if the
        // stream holds a different type at this position.
        this.remkTm = (Long) source.readValue(Long.class.getClassLoader());
        this.empCode = source.readString();
        this.empZoneCode = source.readString();
        this.wqsCreateTm = (Long) source.readValue(Long.class.getClassLoader());
        this.waybillRemk = source.readString();
        this.complainFlg = source.readString();
        this.remkGmtTm = (Long) source.readValue(Long.class.getClassLoader());
        this.localCode = source.readString();
        this.recordModifyTm = source.readString();
        this.empName = source.readString();
        this.empZoneName = source.readString();
    }

    /**
     * Protected, so code outside the package and outside subclasses reaches it only through
     * CREATOR. It reads the same sequence as readFromParcel.
     */
    protected SispRemarkInfo(Parcel in) {
        this.remkId = in.readString();
        this.waybillNo = in.readString();
        this.remkTm = (Long) in.readValue(Long.class.getClassLoader());
        this.empCode = in.readString();
        this.empZoneCode = in.readString();
        this.wqsCreateTm = (Long) in.readValue(Long.class.getClassLoader());
        this.waybillRemk = in.readString();
        this.complainFlg = in.readString();
        this.remkGmtTm = (Long) in.readValue(Long.class.getClassLoader());
        this.localCode = in.readString();
        this.recordModifyTm = in.readString();
        this.empName = in.readString();
        this.empZoneName = in.readString();
    }
}
