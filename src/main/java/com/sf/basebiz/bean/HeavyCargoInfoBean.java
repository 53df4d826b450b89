/*
 * Stores an intercept type and a title text for heavy cargo as plain strings with unchecked
 * accessors; both start as null.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for heavy cargo that needs a wooden pallet.
 */
public class HeavyCargoInfoBean implements Serializable {
    /**
     * No set of allowed values is enforced here; any string is kept as given.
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
