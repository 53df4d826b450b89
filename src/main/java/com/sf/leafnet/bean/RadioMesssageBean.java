package com.sf.leafnet.bean;

/** A message of today that the work page's message bar rolls through. */
public class RadioMesssageBean {

    private String msgTitle;
    private String msgContent;
    /** Epoch milliseconds, as text. */
    private String msgSendDateTime;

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

    public String getMsgSendDateTime() {
        return msgSendDateTime;
    }

    public void setMsgSendDateTime(String msgSendDateTime) {
        this.msgSendDateTime = msgSendDateTime;
    }
}
