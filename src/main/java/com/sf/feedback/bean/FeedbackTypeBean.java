/*
 * Pairs a feedback type string with a selected flag; the getter returns an empty string for an
 * unset type, and the flag starts false.
 */
package com.sf.feedback.bean;

/**
 * 意见和建议 之 反馈项Bean
 */
public class FeedbackTypeBean {
    /* 反馈类型 */
    private String feedbackType;
    /* 该项是否选中 */
    private boolean isSelect;

    public String getFeedbackType() {
        return feedbackType == null ? "" : feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
