/*
 * Gathers what an image upload request needs: the waybill identifiers, image type, scan time,
 * station and scanner ID, a free-text remark, the file name and the raw image bytes. All values
 * pass through plain accessors with no checks, and the scan time stays text.
 */
package com.sf.leafnet.handover.bean;

public class ImageUploadRequestBean {

    private String awb; // 单号
    private String imageType; // 图片类型
    private String scanDtm; // 扫描时间
    private String scanStation; // 扫描网点
    private String scanerID; // 扫描人工号ID
    private String waybillId; // 顺丰运单号主键
    private String contents; // 备注信息
    /**
     * The setter keeps the array reference it is given and the getter hands back that same
     * reference, so changing the array after setImageData, or changing what getImageData returns,
     * changes the bean's image too.
     */
    private byte[] imageData; // 图片byte数组
    private String picName; // 图片名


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

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}
