/*
 * Serializable bean holding one feedback text string, which stays null until setFeedbackContent is
 * called.
 */
package com.sf.except.bean;

import java.io.Serializable;

/**
 * 无单反馈
 */
public class WithoutWaybillFeedbackResp implements Serializable {
    private String feedbackContent; //反馈内容

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }
}
