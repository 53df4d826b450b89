/*
 * Describes an interception by type, code and content. Three constructors fill none of these, the
 * type only, or all three, and the class implements Serializable.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

public class InterceptInfo implements Serializable {

    private String interceptType;
    private String interceptCode;
    private String interceptContent;

    public InterceptInfo() {

    }

    /**
     * Fills only the type; code and content stay null, so getInterceptContent returns an empty
     * string.
     */
    public InterceptInfo(String interceptType) {
        this.interceptType = interceptType;
    }

    public InterceptInfo(String interceptType, String interceptCode, String interceptContent) {
        this.interceptType = interceptType;
        this.interceptCode = interceptCode;
        this.interceptContent = interceptContent;
    }

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getInterceptCode() {
        return interceptCode;
    }

    public void setInterceptCode(String interceptCode) {
        this.interceptCode = interceptCode;
    }

    /**
     * Returns an empty string instead of null when content is unset, so callers can use the result
     * directly in text. The type and code getters have no such guard and can return null.
     */
    public String getInterceptContent() {
        return interceptContent == null ? "" : interceptContent;
    }

    public void setInterceptContent(String interceptContent) {
        this.interceptContent = interceptContent;
    }
}
