/*
 * Plain data holder for one message record: instruction code, feedback type, content type and
 * content, sender and receiver, creation time, handling status and reply type. Setters store
 * values as given, including null. Every String getter returns an empty string instead of null, so
 * callers can use the text without null checks.
 */
package com.sf.feedback.bean;

/**
 * 咨询聊天记录Bean
 */
public class ConsultMessageBean {
    /* 作业指令 */
    private String operateCode;
    /* 反馈类型 */
    private String feedbackType;
    /* 内容类型 */
    private String contentType;
    /* 内容 */
    private String content;
    /* 发送人 */
    private String sender;
    /* 接收人 */
    private String receiver;
    /* 创建时间 */
    private Long createTm;
    /* 处理状态 */
    private String handleStatus;
    /* 回复类型 */
    private String replyType;

    public String getOperateCode() {
        // Mapping null to an empty string means an unset field and one set to an empty string look
        // the same to callers.
        return operateCode == null ? "" : operateCode;
    }

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }

    public String getFeedbackType() {
        return feedbackType == null ? "" : feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getContentType() {
        return contentType == null ? "" : contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender == null ? "" : sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver == null ? "" : receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /**
     * Unlike the String getters, this one passes null through when no time was set, so unboxing it
     * to a long can throw.
     */
    public Long getCreateTm() {
        return createTm;
    }

    public void setCreateTm(Long createTm) {
        this.createTm = createTm;
    }

    public String getHandleStatus() {
        return handleStatus == null ? "" : handleStatus;
    }

    public void setHandleStatus(String handleStatus) {
        this.handleStatus = handleStatus;
    }

    public String getReplyType() {
        return replyType == null ? "" : replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }
}
