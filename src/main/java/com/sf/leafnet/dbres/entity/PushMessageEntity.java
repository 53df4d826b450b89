/*
 * Holds one push message: title, content, type, state, send time, sender, prompting mode, three
 * extension slots and an external message id. Unlike the prebuild entities, it does not implement
 * Serializable. Every field is a String that passes through its getter and setter unchanged.
 */
package com.sf.leafnet.dbres.entity;

public class PushMessageEntity {
    private String msgTitle;
    private String msgContent;
    private String msgType;
    /**
     * msgState is a free String with no allowed-value check, so its state is whatever callers set.
     */
    private String msgState;
    /**
     * The send time is held as text, and no format is parsed or checked here. Any ordering by it
     * therefore depends on the format callers choose.
     */
    private String msgSendDateTime;
    private String msgFrom;
    private String msgPromptingMode;
    /**
     * The three extension fields have no meaning fixed by this class and stay null until set.
     */
    private String msgExtend1;
    private String msgExtend2;
    private String msgExtend3;
    private String issMsgId; //iss推送的消息id

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgState() {
        return msgState;
    }

    public void setMsgState(String msgState) {
        this.msgState = msgState;
    }

    public String getMsgSendDateTime() {
        return msgSendDateTime;
    }

    public void setMsgSendDateTime(String msgSendDateTime) {
        this.msgSendDateTime = msgSendDateTime;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getMsgPromptingMode() {
        return msgPromptingMode;
    }

    public void setMsgPromptingMode(String msgPromptingMode) {
        this.msgPromptingMode = msgPromptingMode;
    }

    public String getMsgExtend1() {
        return msgExtend1;
    }

    public void setMsgExtend1(String msgExtend1) {
        this.msgExtend1 = msgExtend1;
    }

    public String getMsgExtend2() {
        return msgExtend2;
    }

    public void setMsgExtend2(String msgExtend2) {
        this.msgExtend2 = msgExtend2;
    }

    public String getMsgExtend3() {
        return msgExtend3;
    }

    public void setMsgExtend3(String msgExtend3) {
        this.msgExtend3 = msgExtend3;
    }

    public String getIssMsgId() {
        return issMsgId;
    }

    public void setIssMsgId(String issMsgId) {
        this.issMsgId = issMsgId;
    }
}
