/*
 * Describes one image upload: scan metadata strings (awb, image type, scan time, station, scaner
 * id, waybill id, contents) plus the image itself. The image can be held as raw bytes, an Android
 * Uri, or both, along with an index and a picture name. No accessor checks or converts its value,
 * so the caller decides which image fields are filled.
 */
package com.sf.basebiz.bean;

import android.net.Uri;

public class ImageUploadBean {
    private String awb;
    private String imageType;
    private String scanDtm;
    private String scanStation;
    private String scanerID;
    private String waybillId;
    private String contents;

    /**
     * Stored by reference: setImageData keeps the caller's array and getImageData returns that
     * same array, so changing its bytes afterwards changes what this bean holds.
     */
    private byte[] imageData;
    private Uri imageUri;
    /**
     * A primitive int, so it reads 0 until set; an unset index and index 0 look the same.
     */
    private int imageIndex;
    private String picName;

    /**
     * Leaves every field at its default: null for the strings, the byte array and the Uri, and 0
     * for the index.
     */
    public ImageUploadBean() {

    }

    public String getAwb() {
        return awb;
    }

    public void setAwb(String awb) {
        this.awb = awb;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getScanDtm() {
        return scanDtm;
    }

    public void setScanDtm(String scanDtm) {
        this.scanDtm = scanDtm;
    }

    public String getScanStation() {
        return scanStation;
    }

    public void setScanStation(String scanStation) {
        this.scanStation = scanStation;
    }

    public String getScanerID() {
        return scanerID;
    }

    public void setScanerID(String scanerID) {
        this.scanerID = scanerID;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}
