/*
 * Holds an intercept's flag, content and type as strings with plain accessors.
 */
package com.sf.leafnet.handover.bean;

public class InterceptBean {

    /**
     * flag : string
     * interceptContent : string
     * interceptType : string
     */


    public String flag;
    /**
     * These fields are public, so code can read or write them directly and bypass the accessors;
     * both routes see the same value.
     */
    public String interceptContent;
    public String interceptType;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInterceptContent() {
        return interceptContent;
    }

    public void setInterceptContent(String interceptContent) {
        this.interceptContent = interceptContent;
    }

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }
}
