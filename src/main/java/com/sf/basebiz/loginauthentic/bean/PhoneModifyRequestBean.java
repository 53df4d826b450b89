/*
 * Carries the fields of a phone change request: account, operator, phone number with its area
 * code, and a verification code. The constructor sets all five at once, and the setters can
 * replace any of them later.
 */
package com.sf.basebiz.loginauthentic.bean;

/**
 * Request of accountMgt/phoneModify.
 */
public class PhoneModifyRequestBean {
    private String account;
    private String operator;
    private String commonPhone;
    private String areaCode;
    /**
     * The only field not also in VerifyCodeRequestBean, which otherwise carries the same four
     * fields.
     */
    private String verifyCode;

    /**
     * Arguments are stored as given, without checks, so null or empty values go into the request
     * unchanged.
     */
    public PhoneModifyRequestBean(String account, String operator, String commonPhone, String areaCode, String verifyCode) {
        this.account = account;
        this.operator = operator;
        this.commonPhone = commonPhone;
        this.areaCode = areaCode;
        this.verifyCode = verifyCode;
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

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
