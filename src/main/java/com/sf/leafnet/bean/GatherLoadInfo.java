/*
 * Holds one record for gathering goods and loading a vehicle. It has package and bag counts, start
 * and end times, route and car labels, result and error fields, operator details and several
 * heavy-freight fields. Every field is a String with a plain accessor, and the class does no
 * parsing or checking. The comment on each field is the only description of its meaning.
 */
package com.sf.leafnet.bean;

public class GatherLoadInfo {

    /**
     * Bag and package counts are Strings, not numbers. Any sum or comparison must parse them first
     * and handle null or non-numeric text.
     */
    private String packageNo;
    private String bagCount;
    private String packageCount;
    /**
     * The start and end times are stored as text with no enforced format. Order checks such as
     * whether the start comes before the end are left to callers.
     */
    private String endTime;
    private String startTime;
    /**
     * This rollover flag is a String, not a boolean, so its true and false encodings come from
     * whoever sets it. Compare it as text.
     */
    private String isRollover;

    /**
     * The error code and the reason field below are separate strings. Nothing here keeps them
     * consistent with each other or with the interception result.
     */
    private String errorCode;

    private String routeCode;

    private String carLabel;
    //集货装车
    private String taskType;

    //上传任务使用
    private String asset;
    private String barId;
    //是否删除
    private String deleteAfterFinish;

    //集货处理结果 0-成功 1-拦截
    private String interceptionResult;
    //到达目的
    private String destination;
    //ift单号
    private String result;

    //操作结果描述
    private String reason;

    //操作员工号
    private String operatorNo;
    //员工所属部门
    private String operatorDept;

    //重货快运业务类型
    private String heavyBusinessType;
    //重货快运混包标识
    private String heavyMixMark;
    //易通卡号
    private String monthlyCardNo;
    //装车提示
    private String rlsError;

    //重货快运装车目的地
    private String carLabelHeavyDestination;
    //重货快运装车操作类型
    private String heavyMixInterceptionResult;

    /**
     * The accessors follow a different order from the field declarations, and each one only reads
     * or writes its own field. Every getter returns null until its setter is called.
     */
    public String getOperatorDept() {
        return operatorDept;
    }

    public void setOperatorDept(String operatorDept) {
        this.operatorDept = operatorDept;
    }

    public String getOperatorNo() {
        return operatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public String getBarId() {
        return barId;
    }

    public void setBarId(String barId) {
        this.barId = barId;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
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

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getIsRollover() {
        return isRollover;
    }

    public void setIsRollover(String isRollover) {
        this.isRollover = isRollover;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(String packageCount) {
        this.packageCount = packageCount;
    }

    public String getBagCount() {
        return bagCount;
    }

    public void setBagCount(String bagCount) {
        this.bagCount = bagCount;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public String getInterceptionResult() {
        return interceptionResult;
    }

    public void setInterceptionResult(String interceptionResult) {
        this.interceptionResult = interceptionResult;
    }

    public String getDeleteAfterFinish() {
        return deleteAfterFinish;
    }

    public void setDeleteAfterFinish(String deleteAfterFinish) {
        this.deleteAfterFinish = deleteAfterFinish;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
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

    public String getHeavyBusinessType() {
        return heavyBusinessType;
    }

    public void setHeavyBusinessType(String heavyBusinessType) {
        this.heavyBusinessType = heavyBusinessType;
    }

    public String getHeavyMixMark() {
        return heavyMixMark;
    }

    public void setHeavyMixMark(String heavyMixMark) {
        this.heavyMixMark = heavyMixMark;
    }

    public String getMonthlyCardNo() {
        return monthlyCardNo;
    }

    public void setMonthlyCardNo(String monthlyCardNo) {
        this.monthlyCardNo = monthlyCardNo;
    }

    public String getRlsError() {
        return rlsError;
    }

    public void setRlsError(String rlsError) {
        this.rlsError = rlsError;
    }

    public String getCarLabelHeavyDestination() {
        return carLabelHeavyDestination;
    }

    public void setCarLabelHeavyDestination(String carLabelHeavyDestination) {
        this.carLabelHeavyDestination = carLabelHeavyDestination;
    }

    public String getHeavyMixInterceptionResult() {
        return heavyMixInterceptionResult;
    }

    public void setHeavyMixInterceptionResult(String heavyMixInterceptionResult) {
        this.heavyMixInterceptionResult = heavyMixInterceptionResult;
    }

}
