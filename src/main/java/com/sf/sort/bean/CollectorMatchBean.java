/*
 * Serializable holder of a matched collector's code and name. It declares no serialVersionUID, so
 * the JVM derives one from the class shape, and any field change alters it.
 */
package com.sf.sort.bean;

import java.io.Serializable;

/**
 * 匹配到的收派员（buildBag/matchCollector 返回，纠错上传时为 matchCollectorResp）
 */
public class CollectorMatchBean implements Serializable {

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
