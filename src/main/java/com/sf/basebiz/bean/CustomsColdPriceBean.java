/*
 * Serializable holder of a single intercept type String, read and written through plain accessors
 * and null until set.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for customs cold-chain price.
 */
public class CustomsColdPriceBean implements Serializable {
    private String interceptType;

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }
}
