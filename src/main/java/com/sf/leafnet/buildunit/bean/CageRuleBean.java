/*
 * Describes one rule: its name, destination city, status and validity window. ruleStatus is an
 * int, so it reads 0 until set. The two dates are kept as raw strings with no parsing or format
 * check, so comparing them, for example against today, is left to callers.
 */
package com.sf.leafnet.buildunit.bean;

/**
 * 笼走向编码规则
 */
public class CageRuleBean {
    private String ruleName;
    private String desCity;
    /**
     * The status code is held as delivered; no values for it are defined here.
     */
    private int ruleStatus;
    private String effectiveDate;
    private String expireDate;

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getDesCity() {
        return desCity;
    }

    public void setDesCity(String desCity) {
        this.desCity = desCity;
    }

    public int getRuleStatus() {
        return ruleStatus;
    }

    public void setRuleStatus(int ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
