/*
 * Plain holder for one encryption rule, pairing a content code with a dimension code and name,
 * encrypt codes, an issue range, issue city codes and an encrypt version. Every getter returns its
 * field unchanged and every setter overwrites it, with no validation.
 */
package com.elmelix.feature.bean;

public class EncryptRulesBean {

    private String contentCode;
    private String dimensionCode;
    private String dimensionName;
    private String encryptCodes; //加密代码
    /**
     * The only primitive field, so it reads 0 rather than null until set.
     */
    private int issueRange;
    private String issueCityCodes;
    /**
     * Held as text, not a number, so whatever format the source supplies is kept unparsed.
     */
    private String encryptVersion;

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public String getDimensionCode() {
        return dimensionCode;
    }

    public void setDimensionCode(String dimensionCode) {
        this.dimensionCode = dimensionCode;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public String getEncryptCodes() {
        return encryptCodes;
    }

    public void setEncryptCodes(String encryptCodes) {
        this.encryptCodes = encryptCodes;
    }

    public int getIssueRange() {
        return issueRange;
    }

    public void setIssueRange(int issueRange) {
        this.issueRange = issueRange;
    }

    public String getIssueCityCodes() {
        return issueCityCodes;
    }

    public void setIssueCityCodes(String issueCityCodes) {
        this.issueCityCodes = issueCityCodes;
    }

    public String getEncryptVersion() {
        return encryptVersion;
    }

    public void setEncryptVersion(String encryptVersion) {
        this.encryptVersion = encryptVersion;
    }
}
