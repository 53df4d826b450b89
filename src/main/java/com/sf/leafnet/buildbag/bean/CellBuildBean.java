/*
 * Carries only the collector code for one submit item; it is null until set and never checked
 * here.
 */
package com.sf.leafnet.buildbag.bean;

/**
 * 按格口(收派员)集包提交项
 */
public class CellBuildBean {
    private String collectorCode;

    public String getCollectorCode() {
        return collectorCode;
    }

    public void setCollectorCode(String collectorCode) {
        this.collectorCode = collectorCode;
    }
}
