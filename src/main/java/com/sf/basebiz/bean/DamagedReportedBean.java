/*
 * Serializable holder of one intercept type String with a plain getter and setter; it reads null
 * until set.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for damage-reported waybills.
 */
public class DamagedReportedBean implements Serializable {
    private String interceptType;

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }
}
