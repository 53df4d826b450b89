/*
 * One status record of a waybill that can pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the fields in the same fixed order, and CREATOR
 * rebuilds instances through that constructor. The nullable barScanTm travels behind a one-byte
 * flag, so a missing time comes back as null instead of 0.
 */
package com.sf.except.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SispInfoResp implements Parcelable {
    /**
     * Parcelable requires this static CREATOR; the system calls createFromParcel to rebuild one
     * record and newArray to allocate typed arrays.
     */
    public static final Creator<SispInfoResp> CREATOR = new Creator<SispInfoResp>() {
        @Override
        public SispInfoResp createFromParcel(Parcel in) {
            return new SispInfoResp(in);
        }

        @Override
        public SispInfoResp[] newArray(int size) {
            return new SispInfoResp[size];
        }
    };

    private String opCode;//订单状态
    private String opName;//	订单状态名
    /**
     * Boxed Long so an absent time stays null; unboxing it into a long while null throws
     * NullPointerException.
     */
    private Long barScanTm;//	订单状态时间
    private String oprCode;//	操作人工号
    private String zoneCode;//	机构简码（数字码）
    private String note;//	备注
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

    protected SispInfoResp(Parcel in) {
        opCode = in.readString();
        opName = in.readString();
        // Reads the flag before the long, matching the writer; for example barScanTm 42 is written
        // as byte 1 then 42, while null writes only byte 0 and no long follows.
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
        // The write order must match the constructor's read order exactly; a field added in one
        // place but not the other shifts every later read into the wrong field.
        dest.writeString(opCode);
        dest.writeString(opName);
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
        // 0 declares no special contents such as file descriptors.
        return 0;
    }
}
