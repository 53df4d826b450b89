/*
 * Carries one scan record, made of an operation code and name, a scan time and several codes, and
 * lets Android pass it between components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so both must change together.
 */
package com.sf.leafnet.query.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SispInfoResp implements Parcelable {

    private String opCode; // 操作代码
    private String opName; // 操作名称
    /**
     * Boxed so it can be null; across a Parcel it travels as a presence byte followed by the long
     * only when present.
     */
    private Long barScanTm; // 上传成功时间
    private String oprCode;
    private String zoneCode;
    private String note; // 信息
    private String contnrCode;
    private String hqCode;

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }


    public Long getBarScanTm() {
        return barScanTm;
    }

    public void setBarScanTm(Long barScanTm) {
        this.barScanTm = barScanTm;
    }

    public String getOprCode() {
        return oprCode;
    }

    public void setOprCode(String oprCode) {
        this.oprCode = oprCode;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getContnrCode() {
        return contnrCode;
    }

    public void setContnrCode(String contnrCode) {
        this.contnrCode = contnrCode;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * read onto the wrong field.
     */
    protected SispInfoResp(Parcel in) {
        opCode = in.readString();
        opName = in.readString();
        // A 0 flag byte means no time was written, so the field is restored as null; any other
        // value is followed by the long.
        if (in.readByte() == 0) {
            barScanTm = null;
        } else {
            barScanTm = in.readLong();
        }
        oprCode = in.readString();
        zoneCode = in.readString();
        note = in.readString();
        contnrCode = in.readString();
        hqCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opCode);
        dest.writeString(opName);
        // Writes flag 0 for null, or flag 1 and then the value; passing null straight to writeLong
        // would throw when it is unboxed.
        if (barScanTm == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(barScanTm);
        }
        dest.writeString(oprCode);
        dest.writeString(zoneCode);
        dest.writeString(note);
        dest.writeString(contnrCode);
        dest.writeString(hqCode);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    /**
     * Android finds this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<SispInfoResp> CREATOR = new Creator<SispInfoResp>() {
        @Override
        public SispInfoResp createFromParcel(Parcel in) {
            return new SispInfoResp(in);
        }

        @Override
        public SispInfoResp[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new SispInfoResp[size];
        }
    };
}
