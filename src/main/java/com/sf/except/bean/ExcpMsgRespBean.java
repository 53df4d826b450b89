/*
 * Holds one message-type entry as plain strings: a type code and name, a reason, an operating
 * standard, and three values kept in f-prefixed fields. Every accessor reads or writes its field
 * directly.
 */
package com.sf.except.bean;

public class ExcpMsgRespBean {
    private String fPublicCaliber;
    private String fValidTime;

    private String fAbnormalDesc;
    private String msgTypeCode;
    private String msgTypeName;
    private String reason;
    private String operateStandard;

    /**
     * Accessor names drop the f prefix here and in getAbnormalDesc, but getfValidTime keeps it.
     * Bean tools therefore see properties named publicCaliber, abnormalDesc and fValidTime.
     */
    public String getPublicCaliber() {
        return fPublicCaliber;
    }

    public void setPublicCaliber(String fPublicCaliber) {
        this.fPublicCaliber = fPublicCaliber;
    }

    public String getfValidTime() {
        return fValidTime;
    }

    public String getAbnormalDesc() {
        return fAbnormalDesc;
    }

    public String getMsgTypeCode() {
        return msgTypeCode;
    }

    public void setMsgTypeCode(String msgTypeCode) {
        this.msgTypeCode = msgTypeCode;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOperateStandard() {
        return operateStandard;
    }

    public void setOperateStandard(String operateStandard) {
        this.operateStandard = operateStandard;
    }

}
