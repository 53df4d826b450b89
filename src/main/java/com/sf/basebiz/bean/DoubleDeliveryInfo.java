/*
 * Serializable holder of an intercept type and a content text, both Strings that stay null until
 * set.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Double-delivery intercept snapshot ("0" normal, "1" intercept).
 */
public class DoubleDeliveryInfo implements Serializable {
    private String interceptType;
    /**
     * content is a free text kept beside the type; nothing here links the two.
     */
    private String content;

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
}
