/*
 * Stores the intercept type and title text of an intra-city shipment as two strings, the same
 * shape as the heavy-cargo snapshot.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intra-city shipment intercept snapshot.
 */
public class IntraCityShipmentBean implements Serializable {
    /**
     * Any string is accepted; callers compare it with equals.
     */
    private String interceptType;
    private String titleContent;

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }
}
