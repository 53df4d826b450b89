/*
 * Serializable holder of four Strings for a driverless-car intercept: the intercept type, a
 * content text and two attribute values, each null until set through its setter.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for driverless-car delivery.
 */
public class ClientDriverlessCarInfo implements Serializable {
    private String interceptType;
    private String content;
    private String attribute;
    /**
     * attribute2 is a second value kept apart from attribute; nothing here ties the two together.
     */
    private String attribute2;

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }
}
