/*
 * Holds one handover gather request and its outcome as plain strings: the task and job codes that
 * name the operation, the car label, route code and car number it concerns, and the result, reason
 * and error code filled in afterwards. Every field starts null, and each getter returns the stored
 * value unchanged. No setter checks its argument, so the code lists in the field comments are
 * conventions this class never enforces.
 */
package com.sf.leafnet.handover.bean;

public class HandoverGatherBean {

    private String taskType;// 任务类型 CRD：收件对象交接PUP：派件交接CMD：调车交接
    //出发90\到达91\装车61\卸车62\集场到车【主动】63\集场到车72\收件到车38\收件到集场58\发车45\送件到点85\回场到车68\秤重【主动】 【任务类型taskType】
    //查询详情 客户收货10\客户拒收20\华南调配出23\客户部分收货11\返单入库15\未出待处理60
    private String taskCodeInputType;
    private String jobType;// 作业类型 出发90，到达91，装车61，卸车62，集场到车【主动】63，集场到车72，收件到车38，收件到集场58，上门时间98，发车45，回场到车68，秤重【主动】64
    private String taskCode;
    private String deliverCode;
    private String carLabel;

    private String inputType;//入参类型: LAB-标签;PNO-运单;CRDO-收派对象;AIR-航空公司面单    1、服务凭证上传	LAB：装车时输入标签时传入

    private String routeCode;
    private String carNo;
    /**
     * The outcome fields are free text, and nothing here requires reason or errorCode to be set
     * together with result.
     */
    private String result;
    private String reason;
    private String errorCode;
    /**
     * Kept as text, so parsing and comparing the time fall to the caller.
     */
    private String scanCodeTime;//标签验证码结算时间,精确到秒

    //    秤重字段
    private String demandId;  //任务需求ID(操作为秤重不传，其余必传)

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskCodeInputType() {
        return taskCodeInputType;
    }

    public void setTaskCodeInputType(String taskCodeInputType) {
        this.taskCodeInputType = taskCodeInputType;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getDeliverCode() {
        return deliverCode;
    }

    public void setDeliverCode(String deliverCode) {
        this.deliverCode = deliverCode;
    }

    /**
     * Returns null while unset, which the field note gives as the expected state for weighing
     * operations.
     */
    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getCarLabel() {
        return carLabel;
    }

    public void setCarLabel(String carLabel) {
        this.carLabel = carLabel;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getScanCodeTime() {
        return scanCodeTime;
    }

    public void setScanCodeTime(String scanCodeTime) {
        this.scanCodeTime = scanCodeTime;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

}
