/*
 * Keeps an intercept type with both a title text and a content text for a KC package shipment;
 * accessors copy values straight in and out.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for KC package shipment.
 */
public class KCPackageShipmentInfo implements Serializable {
    private String interceptType;
    /**
     * Title and content are separate fields, so a caller showing both must read each one; setting
     * one leaves the other as it was.
     */
    private String titleContent;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
