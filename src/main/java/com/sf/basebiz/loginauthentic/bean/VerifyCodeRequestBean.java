/*
 * Carries the account, operator, phone number and area code of a verification-code request. The
 * constructor fills all four fields, and plain accessors read or replace them.
 */
package com.sf.basebiz.loginauthentic.bean;

/**
 * Request of accountMgt/verifyCode.
 */
public class VerifyCodeRequestBean {
    private String account;
    private String operator;
    private String commonPhone;
    private String areaCode;

    /**
     * Values are stored as given, with no checks. The field set matches PhoneModifyRequestBean
     * without its verifyCode.
     */
    public VerifyCodeRequestBean(String account, String operator, String commonPhone, String areaCode) {
        this.account = account;
        this.operator = operator;
        this.commonPhone = commonPhone;
        this.areaCode = areaCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCommonPhone() {
        return commonPhone;
    }

    public void setCommonPhone(String commonPhone) {
        this.commonPhone = commonPhone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
