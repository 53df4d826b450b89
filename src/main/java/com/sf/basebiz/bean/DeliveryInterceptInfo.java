/*
 * Serializable holder of an intercept type String and a showDialog flag.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Delivery intercept snapshot ("0" normal, "1" intercept).
 */
public class DeliveryInterceptInfo implements Serializable {
    private String interceptType;
    /**
     * A primitive boolean, so it reads false until set, while interceptType reads null.
     */
    private boolean showDialog;

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
