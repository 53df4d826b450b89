/*
 * Holds the reply to an exception upload. It carries request and message ids, city and
 * organisation codes, a T/F status, the requirement, arrival, destination, vehicle and capacity
 * values sent back, the new arrival time and new vehicle tag, a display flag and an error message.
 * Every field is a String except isDisplayed, a boolean that defaults to false.
 */
package com.sf.leafnet.bean;

public class UploadBranchExceptionResp {
    private String cityCode;
    private String orgCode;
    private String requestId;
    private String messageId;
    private String troubleType;
    /**
     * 成功： T 失败：F
     */
    private String status;
    /**
     * 需求编号，现场提报只需输入例车签码
     */
    private String requireId;

    /**
     * 预计到达时间（毫秒，String）
     */
    private String arrivalTime;

    /**
     * 目的地编码
     */
    private String destCode;

    /**
     * 车种
     */
    private String demandCarType;

    /**
     * 箱型
     */
    private String demandCapacity;

    /**
     *名网返回的新时间
     */
    private String newArrivalTime;

    /**
     * 是否可以显示
     */
    private boolean isDisplayed;

    /**
     * 车签
     */
    private String vehicleNumber;

    /**
     * 新车签
     */
    private String newVehicleNumber;

    private String errMessage;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTroubleType() {
        return troubleType;
    }

    public void setTroubleType(String troubleType) {
        this.troubleType = troubleType;
    }

    /**
     * Returns the raw status string. Comparing with "T".equals(getStatus()) gives false rather
     * than throwing when the status is null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getDemandCarType() {
        return demandCarType;
    }

    public void setDemandCarType(String demandCarType) {
        this.demandCarType = demandCarType;
    }

    public String getDemandCapacity() {
        return demandCapacity;
    }

    public void setDemandCapacity(String demandCapacity) {
        this.demandCapacity = demandCapacity;
    }

    /**
     * Sits next to arrivalTime, so the arrival time sent and the new time returned can both be
     * read from one object.
     */
    public String getNewArrivalTime() {
        return newArrivalTime;
    }

    public void setNewArrivalTime(String newArrivalTime) {
        this.newArrivalTime = newArrivalTime;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * The field is named isDisplayed, but the accessors are isDisplayed and setDisplayed, so under
     * JavaBeans naming the property is called displayed.
     */
    public boolean isDisplayed() {
        return isDisplayed;
    }

    /**
     * No this. prefix is needed here because the parameter name displayed differs from the field
     * name isDisplayed.
     */
    public void setDisplayed(boolean displayed) {
        isDisplayed = displayed;
    }

    /**
     * Paired with vehicleNumber: the old tag and the new tag returned are kept side by side.
     */
    public String getNewVehicleNumber() {
        return newVehicleNumber;
    }

    public void setNewVehicleNumber(String newVehicleNumber) {
        this.newVehicleNumber = newVehicleNumber;
    }

    /**
     * Free-form error text, null until set.
     */
    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }
}
