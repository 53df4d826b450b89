/*
 * Holds one track record of an exception task: exception, waybill and task ids, a state code,
 * operator and handler, re-check reason code, text and time, an end-task description, a track
 * type, a call platform and an operation time. Apart from accessors, its only behavior is natural
 * ordering by operation time. Because it implements Comparable, a list of these records can be
 * sorted with the earliest operation first.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class FeedbackTrackBean implements Serializable, Comparable<FeedbackTrackBean> {
    private String exceptionId;
    private String waybillNo;
    private String taskId;
    private Integer stateCode;
    private String operatorId;
    private String reCheckReasonCode;
    private Long reCheckTime;
    private String reCheckReason;
    private String handler;
    private String endTaskDesc;
    private String trackType;

    //通话记录-电话平台
    private String callCenter;    //呼叫平台

    public String getCallCenter() {
        return callCenter;
    }

    public void setCallCenter(String callCenter) {
        this.callCenter = callCenter;
    }

    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public String getEndTaskDesc() {
        return endTaskDesc;
    }

    public void setEndTaskDesc(String endTaskDesc) {
        this.endTaskDesc = endTaskDesc;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    /**
     * Boxed Long holding the operation time that compareTo orders by. It must be non-null on every
     * bean that takes part in a comparison.
     */
    private Long operTime;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getExceptionId() {
        return exceptionId;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getStateCode() {
        return stateCode;
    }

    public void setStateCode(Integer stateCode) {
        this.stateCode = stateCode;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getReCheckReasonCode() {
        return reCheckReasonCode;
    }

    public void setReCheckReasonCode(String reCheckReasonCode) {
        this.reCheckReasonCode = reCheckReasonCode;
    }

    public Long getReCheckTime() {
        return reCheckTime;
    }

    public void setReCheckTime(Long reCheckTime) {
        this.reCheckTime = reCheckTime;
    }

    public String getReCheckReason() {
        return reCheckReason;
    }

    public void setReCheckReason(String reCheckReason) {
        this.reCheckReason = reCheckReason;
    }

    public Long getOperTime() {
        return operTime;
    }

    public void setOperTime(Long operTime) {
        this.operTime = operTime;
    }

    /**
     * Unboxes both operTime values and compares them ascending. For example, 1000 against 2000
     * returns a negative number, so the 1000 record sorts first, and equal times return 0. A null
     * operTime on either bean throws NullPointerException during unboxing.
     */
    @Override
    public int compareTo(FeedbackTrackBean bean) {
        return Long.compare(this.getOperTime(), bean.getOperTime());
    }
}
