/*
 * Holds one encryption rule row. Each field's Column annotation gives its column name and a
 * position from 0 to 7, which the DAO uses to build the table and to read cursors by position.
 * contentCode is marked NOT NULL and UNIQUE, so saving a rule with an existing contentCode
 * replaces the stored row.
 */
package com.elmelix.db.bean;

import com.elmelix.db.annotation.Column;
import com.elmelix.db.annotation.Id;
import com.elmelix.db.annotation.NotNull;
import com.elmelix.db.annotation.Unique;

public class EncryptRulesInfo {
    /**
     * Defaults to -1, so a new bean is saved without _id and SQLite assigns the key; readTaskInfo
     * fills in the stored value.
     */
    @Id
    @Column(nameInDb = "_id", indexInDb = 0)
    private long id = -1;
    //查询使用
    @Column(nameInDb = "contentCode", indexInDb = 1)
    @NotNull
    @Unique
    private String contentCode;
    /**
     * Paired with contentCode as the lookup key in getEncryptByKey; dimensionCode is not unique on
     * its own.
     */
    @Column(nameInDb = "dimensionCode", indexInDb = 2)
    private String dimensionCode;
    @Column(nameInDb = "dimensionName", indexInDb = 3)
    private String dimensionName;
    @Column(nameInDb = "encryptCodes", indexInDb = 4)
    private String encryptCodes;
    /**
     * Stored in an INTEGER column and read back with getInt.
     */
    @Column(nameInDb = "issueRange", indexInDb = 5)
    private int issueRange;
    @Column(nameInDb = "issueCityCodes", indexInDb = 6)
    private String issueCityCodes;
    @Column(nameInDb = "encryptVersion", indexInDb = 7)
    private String encryptVersion;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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
