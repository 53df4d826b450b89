/*
 * Serializable holder of a single intercept type String, null until set.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for city delivery.
 */
public class CityDeliveryInfo implements Serializable {
    private String interceptType;

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }
}
