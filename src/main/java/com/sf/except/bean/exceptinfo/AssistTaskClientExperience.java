/*
 * Carries the client-experience part of an assist task as a serializable bean: complaint code and
 * description, fee-exception code and description, source, creator, an auto-close marker, a remark
 * and a start time. Each getter and setter is a plain field access, with no validation and no
 * defaults beyond Java's own.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class AssistTaskClientExperience implements Serializable{
    /**
     * 投诉类型描述
     */
    private String complaintDesc;
    /**
     * 自动关闭
     */
    private String autoClose;
    /**
     * 开始时间
     */
    private long cusReqReplyTime;
    /**
     * 来源
     */
    private String sourceCode;
    /**
     * 创建人
     */
    private String creator;
    /**
     * 投诉编码
     */
    private String complaintCode;
    /**
     * 费用异常编码
     */
    private String feeExceptionCode;
    /**
     * 备注
     */
    private String remark;

    /**
     * A separate string from feeExceptionCode; nothing in this class keeps the code and this text
     * in step.
     */
    private String feeExceptionDesc;

    /**
     * autoClose is a String, not a boolean, so whatever marker a caller sets is returned
     * unchanged.
     */
    public String getAutoClose() {
        return autoClose;
    }

    public void setAutoClose(String autoClose) {
        this.autoClose = autoClose;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getComplaintCode() {
        return complaintCode;
    }

    public void setComplaintCode(String complaintCode) {
        this.complaintCode = complaintCode;
    }

    public String getFeeExceptionCode() {
        return feeExceptionCode;
    }

    public void setFeeExceptionCode(String feeExceptionCode) {
        this.feeExceptionCode = feeExceptionCode;
    }

    public long getCusReqReplyTime() {
        return cusReqReplyTime;
    }

    public void setCusReqReplyTime(long cusReqReplyTime) {
        this.cusReqReplyTime = cusReqReplyTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getComplaintDesc() {
        return complaintDesc;
    }

    public void setComplaintDesc(String complaintDesc) {
        this.complaintDesc = complaintDesc;
    }

    public String getFeeExceptionDesc() {
        return feeExceptionDesc;
    }

    public void setFeeExceptionDesc(String feeExceptionDesc) {
        this.feeExceptionDesc = feeExceptionDesc;
    }
}
