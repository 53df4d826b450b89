/*
 * Plain request body for submitting feedback: a numeric type code beside its text label, the
 * feedback text, app and user codes, a telephone, an anonymity flag, and a source name and code.
 * Every field keeps Java's default value (0, null or false) until a setter is called, and nothing
 * here checks that the fields agree.
 */
package com.sf.feedback.bean;

/**
 * 意见反馈上报请求
 */
public class SuggestionReq {

    /**
     * Held separately from suggestType, and nothing links the two, so callers must set both
     * consistently.
     */
    private int suggestTypeCode;
    private String suggestType;
    private String suggestContext;
    private String appCode;
    private String userCode;
    private String telephone;
    /**
     * Stays false when left unset.
     */
    private boolean anonymous;
    private String srcName;
    private String srcCode;

    public int getSuggestTypeCode() {
        return suggestTypeCode;
    }

    public void setSuggestTypeCode(int suggestTypeCode) {
        this.suggestTypeCode = suggestTypeCode;
    }

    public String getSuggestType() {
        return suggestType;
    }

    public void setSuggestType(String suggestType) {
        this.suggestType = suggestType;
    }

    public String getSuggestContext() {
        return suggestContext;
    }

    public void setSuggestContext(String suggestContext) {
        this.suggestContext = suggestContext;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }
}
