/*
 * Serializable holder of one intercept type String with plain accessors; it stays null until set.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for customer payment.
 */
public class CustomerPaymentBean implements Serializable {
    private String interceptType;

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }
}
