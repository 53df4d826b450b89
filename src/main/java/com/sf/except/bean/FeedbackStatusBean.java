/*
 * Holds one feedback-status option for the track list: a status label, its detail text, an integer
 * filter type and a selection flag. It has plain accessors and no logic, and is Serializable so an
 * instance can be passed whole.
 */
package com.sf.except.bean;

import java.io.Serializable;

/**
 * 轨迹列表反馈状态
 */
public class FeedbackStatusBean implements Serializable {
    private boolean isSelect;
    private int filterType;
    private String feedbackStatus; //反馈状态
    private String feedbackDetail; //反馈详情

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The property is named "select", so the accessors are isSelect()/setSelect() while the field
     * is isSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public String getFeedbackDetail() {
        return feedbackDetail;
    }

    public void setFeedbackDetail(String feedbackDetail) {
        this.feedbackDetail = feedbackDetail;
    }
}
