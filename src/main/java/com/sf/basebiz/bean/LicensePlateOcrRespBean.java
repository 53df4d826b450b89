/*
 * Pairs a read plate number with the photo bytes it came from.
 */
package com.sf.basebiz.bean;

/**
 * Licence plate read from a photo.
 */
public class LicensePlateOcrRespBean {
    private String vehicleNo;
    private byte[] picBytes;

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes to it show up in
     * this bean.
     */
    public byte[] getPicBytes() {
        return picBytes;
    }

    public void setPicBytes(byte[] picBytes) {
        this.picBytes = picBytes;
    }
}
