/*
 * Request for putting one waybill into a pocket, with scan, place, courier, pick-off, pick code
 * and driverless-car details. generatePrintBean turns a filled request into a ShelfInfoPrintBean
 * for printing. clone gives a field-by-field copy that can be changed without touching the source.
 */
package com.sf.leafnet.buildunit.bean;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.print.model.ShelfInfoPrintBean;

/**
 * Cloneable is what lets Object.clone in clone() copy this class; without it that call would throw
 * CloneNotSupportedException.
 */
public class AddToPocketReqBean implements Cloneable{


    private String pocketNo;
    private String waybillNo;
    private int operateType;
    private String uploadType;
    private String scanTime;
    private String place;
    private String courierPhoneNo;
    private String pickOffTime;
    private String pickVerCode;
    private int driverlessCarFlag;
    private String driverlessCarSendDate;
    private String driverlessCarSendAddr;
    private boolean useOldPickVerCode;


    public boolean isUseOldPickVerCode() {
        return useOldPickVerCode;
    }

    public void setUseOldPickVerCode(boolean useOldPickVerCode) {
        this.useOldPickVerCode = useOldPickVerCode;
    }

    public String getPocketNo() {
        return pocketNo;
    }

    public void setPocketNo(String pocketNo) {
        this.pocketNo = pocketNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getCourierPhoneNo() {
        return courierPhoneNo;
    }

    public void setCourierPhoneNo(String courierPhoneNo) {
        this.courierPhoneNo = courierPhoneNo;
    }

    public String getPickOffTime() {
        return pickOffTime;
    }

    public void setPickOffTime(String pickOffTime) {
        this.pickOffTime = pickOffTime;
    }

    public String getPickVerCode() {
        return pickVerCode;
    }

    public void setPickVerCode(String pickVerCode) {
        this.pickVerCode = pickVerCode;
    }

    public int getDriverlessCarFlag() {
        return driverlessCarFlag;
    }

    public void setDriverlessCarFlag(int driverlessCarFlag) {
        this.driverlessCarFlag = driverlessCarFlag;
    }

    public String getDriverlessCarSendDate() {
        return driverlessCarSendDate;
    }

    public void setDriverlessCarSendDate(String driverlessCarSendDate) {
        this.driverlessCarSendDate = driverlessCarSendDate;
    }

    public String getDriverlessCarSendAddr() {
        return driverlessCarSendAddr;
    }

    public void setDriverlessCarSendAddr(String driverlessCarSendAddr) {
        this.driverlessCarSendAddr = driverlessCarSendAddr;
    }

    @Override
    public String toString() {
        return "AddToPocketReqBean{" +
                "pocketNo='" + pocketNo + '\'' +
                ", waybillNo='" + waybillNo + '\'' +
                ", operateType=" + operateType +
                ", uploadType='" + uploadType + '\'' +
                ", scanTime='" + scanTime + '\'' +
                ", place='" + place + '\'' +
                ", courierPhoneNo='" + courierPhoneNo + '\'' +
                ", pickOffTime='" + pickOffTime + '\'' +
                ", pickVerCode='" + pickVerCode + '\'' +
                ", driverlessCarFlag='" + driverlessCarFlag + '\'' +
                ", driverlessCarSendDate='" + driverlessCarSendDate + '\'' +
                ", driverlessCarSendAddr='" + driverlessCarSendAddr + '\'' +
                '}';
    }

    /**
     * The pick code is "pocketNo-pickVerCode" when StringUtil.isNotBlank accepts pickVerCode.
     * Otherwise it is the pocket number plus the last four characters of the waybill number, so
     * pocket "A12" with waybill "123456789012" gives "A12-9012". That fallback needs a non-null
     * waybill number of at least four characters, or the substring call throws. A null pocket
     * number is formatted by String.format as the text "null". The print bean receives the waybill
     * number, scan time, pocket number and pick code, in that order.
     */
    public static ShelfInfoPrintBean generatePrintBean(AddToPocketReqBean addToPocketReqBean) {
        String pickCode = StringUtil.isNotBlank(addToPocketReqBean.pickVerCode)
                ? String.format("%s-%s",addToPocketReqBean.pocketNo, addToPocketReqBean.pickVerCode)
                : String.format("%s-%s",addToPocketReqBean.pocketNo, addToPocketReqBean.getWaybillNo().substring(addToPocketReqBean.getWaybillNo().length() - 4));
        return new ShelfInfoPrintBean(addToPocketReqBean.getWaybillNo(),addToPocketReqBean.getScanTime(),addToPocketReqBean.getPocketNo(),pickCode);
    }

    @Override
    public AddToPocketReqBean clone(){
        try {
            return (AddToPocketReqBean)super.clone();
        } catch (Exception e) {
            return null;
        }
    }
}
