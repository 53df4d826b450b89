/*
 * List item for a seal code with a status, a color value, right-hand text and a timestamp, written
 * to and rebuilt from an Android Parcel. writeToParcel and the protected Parcel constructor must
 * handle the five fields in the same order (sealCode, status, color, rightText, timestamp), or
 * values land in the wrong fields when read back.
 */
package com.sf.leafnet.handover.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FPDSealVehicleItemBean implements Parcelable {
    
    private String sealCode;
    private int status;
    private int color;
    private String rightText;
    private String timestamp;
    
    public FPDSealVehicleItemBean() {
    }
    
    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must be added at
     * the same position in both.
     */
    protected FPDSealVehicleItemBean(Parcel in) {
        sealCode = in.readString();
        status = in.readInt();
        color = in.readInt();
        rightText = in.readString();
        timestamp = in.readString();
    }
    
    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays when
     * unparceling.
     */
    public static final Creator<FPDSealVehicleItemBean> CREATOR = new Creator<FPDSealVehicleItemBean>() {
        @Override
        public FPDSealVehicleItemBean createFromParcel(Parcel in) {
            return new FPDSealVehicleItemBean(in);
        }
        
        @Override
        public FPDSealVehicleItemBean[] newArray(int size) {
            return new FPDSealVehicleItemBean[size];
        }
    };
    
    
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sealCode);
        parcel.writeInt(status);
        parcel.writeInt(color);
        parcel.writeString(rightText);
        parcel.writeString(timestamp);
    }
    
    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
    
    public String getRightText() {
        return rightText;
    }
    
    public String getSealCode() {
        return sealCode;
    }
    
    public int getColor() {
        return color;
    }
    
    public void setSealCode(String sealCode) {
        this.sealCode = sealCode;
    }
    
    public void setColor(int color) {
        this.color = color;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public String getTimestamp() {
        return timestamp;
    }
    
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    
    @Override
    public String toString() {
        return "StorageWarehouseItemBean{" +
                "sealCode='" + sealCode + '\'' +
                ", status=" + status +
                ", color=" + color +
                ", rightText='" + rightText + '\'' +
                '}';
    }
}
