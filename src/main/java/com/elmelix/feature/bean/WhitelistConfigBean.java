/*
 * Plain holder for one whitelist entry: a code, its value and a detail value, all strings that
 * stay null until their setters run.
 */
package com.elmelix.feature.bean;

public class WhitelistConfigBean {

    private String whitelistCode;
    private String whitelistValue;
    private String detailValue;

    public String getWhitelistCode() {
        return whitelistCode;
    }

    public void setWhitelistCode(String whitelistCode) {
        this.whitelistCode = whitelistCode;
    }

    public String getWhitelistValue() {
        return whitelistValue;
    }

    public void setWhitelistValue(String whitelistValue) {
        this.whitelistValue = whitelistValue;
    }

    /**
     * Returned as stored, with no fallback to the whitelist value.
     */
    public String getDetailValue() {
        return detailValue;
    }

    public void setDetailValue(String detailValue) {
        this.detailValue = detailValue;
    }
}
