/*
 * Holds one matched collector's code and name. Both are null until set and are stored exactly as
 * given, with no trimming or checks.
 */
package com.sf.leafnet.dbres.entity;

/**
 * 建包上传时匹配的收派员（json 名 matchCollectorResp）
 */
public class CollectorMatchBean {

    private String collectorCode;//收派员工号
    private String collectorName;//收派员姓名

    public String getCollectorCode() {
        return collectorCode;
    }

    public void setCollectorCode(String collectorCode) {
        this.collectorCode = collectorCode;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }
}
