package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for WOW white-gloves waybills.
 */
public class WowWhiteGlovesInfo implements Serializable {
    private String interceptType;

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }
}
