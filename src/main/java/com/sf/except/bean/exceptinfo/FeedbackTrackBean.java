/*
 * Serializable record of one tracking step for an exception item, with state code, task and
 * operator ids, handler, operation time and recheck details, all nullable wrapper or string
 * fields. Its natural order sorts records by operTime ascending, so Collections.sort or a sorted
 * set lists steps earliest first; equals is not overridden, so that order is not consistent with
 * equals.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class FeedbackTrackBean implements Serializable, Comparable<FeedbackTrackBean> {
    /**
     * Integer, so null when absent; unboxing it into an int then throws.
     */
    private Integer stateCode;// 状态code
    private String taskId;// 任务ID
    private String exceptionId; // 异常件ID
    private String operatorId; // 操作人ID
    private String waybillNo;
    private String handler;   // 处理方
    /**
     * Nullable, but compareTo unboxes it on both sides, so every record placed in a sorted
     * collection needs it set.
     */
    private Long operTime;    // 操作时间
    private String endTaskDesc;
    private String callCenter;
    private String trackType;  // 跟踪类型
    private Long reCheckTime;   // 复核时间
    private String reCheckReason;     // 复核失败原因
    private String reCheckReasonCode;// 复核失败原因编码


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
     * Long.compare unboxes both times: 1000 against 2000 gives a negative value, placing this
     * record first; equal times give 0, so a TreeSet keeps only one of two records with the same
     * time, and a null time on either side throws NullPointerException.
     */
    @Override
    public int compareTo(FeedbackTrackBean feedbackTrackResp) {
        return Long.compare(this.getOperTime(), feedbackTrackResp.getOperTime());
    }
}
