/*
 * Holds one print record as a mutable bean: ten string fields plus a JSON object for extra data,
 * each read and written through a plain getter and setter pair. No setter checks or converts its
 * argument, so null, empty or malformed values pass through unchanged, and each getter returns
 * null until its setter has run. The print time is kept as an unparsed string, so its format is
 * whatever the caller supplies.
 */
package com.elmelix.update.bean;

import org.json.JSONObject;

public class BurdenedRequest {
    /** 数据标识 */
    private String dataId;
    /** 主单号 */
    private String masterWaybillNo;
    /** 分单号 */
    private String branchWaybillNo;
    /** 回单号 */
    private String backWaybillNo;
    /** 接入系统标识 */
    private String clientSysCode;
    /** 打印模板标识 */
    private String templateCode;
    /** 月结卡号 */
    private String monthlyCard;
    /** 调用标识 */
    private String sdkType;
    /** 打印时间 */
    private String printDateTime;
    /** 打印雇员编号 */
    private String employeeNo;
    /** 扩展字段 */
    private JSONObject extJson;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getMasterWaybillNo() {
        return masterWaybillNo;
    }

    public void setMasterWaybillNo(String masterWaybillNo) {
        this.masterWaybillNo = masterWaybillNo;
    }

    public String getBranchWaybillNo() {
        return branchWaybillNo;
    }

    public void setBranchWaybillNo(String branchWaybillNo) {
        this.branchWaybillNo = branchWaybillNo;
    }

    public String getBackWaybillNo() {
        return backWaybillNo;
    }

    public void setBackWaybillNo(String backWaybillNo) {
        this.backWaybillNo = backWaybillNo;
    }

    public String getClientSysCode() {
        return clientSysCode;
    }

    public void setClientSysCode(String clientSysCode) {
        this.clientSysCode = clientSysCode;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getMonthlyCard() {
        return monthlyCard;
    }

    public void setMonthlyCard(String monthlyCard) {
        this.monthlyCard = monthlyCard;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public String getPrintDateTime() {
        return printDateTime;
    }

    public void setPrintDateTime(String printDateTime) {
        this.printDateTime = printDateTime;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    /**
     * Returns the same JSONObject instance that setExtJson received, not a copy, so edits made
     * through either reference show up in both.
     */
    public JSONObject getExtJson() {
        return extJson;
    }

    /**
     * Stores the reference as given, so later changes the caller makes to that object also change
     * this request's extension data.
     */
    public void setExtJson(JSONObject extJson) {
        this.extJson = extJson;
    }
}
