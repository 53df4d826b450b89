/*
 * Mutable record of one vehicle check item: its result, photos, remark, and the vehicle and driver
 * details typed for it. The check code and result are primitive ints, so an untouched item reads
 * as code 0 with result 0. Most fields pair a getter with a setter, but the three size fields have
 * setters only.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Detail of one vehicle check item: the check code, the result (0 normal, 1 abnormal), the photos
 * (uploaded paths and local paths), the remark, and the vehicle, driver and size data entered for
 * it.
 */
public class SpotCheckDetailBean implements Serializable {

    /**
     * checkCode and spotCheckResult cannot be null, so reading them cannot tell a value that was
     * never set from an explicit 0.
     */
    private int checkCode;  // 检查项编码
    private int spotCheckResult;  // 检查结果
    /**
     * photoPath and photoLocalPath are independent strings. Setting one leaves the other
     * untouched, so code that keeps them in step must set both.
     */
    private String photoPath;  // 上传后的照片地址
    private String photoLocalPath;  // 本地照片路径
    private String checkRemark;  // 备注
    private String checkVehicleCode;  // 车牌号
    private String driverName;  // 司机姓名
    private String mobilePhone;  // 司机电话
    private String vehicleHeadPhoto;  // 车头照片
    private String vehicleTailPhoto;  // 车尾照片
    /**
     * length, width and height hold the typed text as strings, with no numeric parsing or unit
     * conversion, and have no getters here.
     */
    private String length;  // 车长
    private String width;  // 车宽
    private String height;  // 车高

    public int getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(int checkCode) {
        this.checkCode = checkCode;
    }

    public int getSpotCheckResult() {
        return spotCheckResult;
    }

    public void setSpotCheckResult(int spotCheckResult) {
        this.spotCheckResult = spotCheckResult;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoLocalPath() {
        return photoLocalPath;
    }

    public void setPhotoLocalPath(String photoLocalPath) {
        this.photoLocalPath = photoLocalPath;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public void setCheckRemark(String checkRemark) {
        this.checkRemark = checkRemark;
    }

    public String getCheckVehicleCode() {
        return checkVehicleCode;
    }

    public void setCheckVehicleCode(String checkVehicleCode) {
        this.checkVehicleCode = checkVehicleCode;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getVehicleHeadPhoto() {
        return vehicleHeadPhoto;
    }

    public void setVehicleHeadPhoto(String vehicleHeadPhoto) {
        this.vehicleHeadPhoto = vehicleHeadPhoto;
    }

    public String getVehicleTailPhoto() {
        return vehicleTailPhoto;
    }

    public void setVehicleTailPhoto(String vehicleTailPhoto) {
        this.vehicleTailPhoto = vehicleTailPhoto;
    }

    /**
     * Each size setter stores its text unchanged, including null or empty values.
     */
    public void setLength(String length) {
        this.length = length;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
