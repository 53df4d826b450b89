/*
 * Stores an intercept type and code and implements Serializable, so it can be written with Java
 * object serialization. The three constructors set nothing, the type alone, or both; any field not
 * passed stays null until its setter is called.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

public class SfRedemptionInterceptInfo implements Serializable {
    private String interceptType;
    private String interceptCode;

    public SfRedemptionInterceptInfo() {
    }

    public SfRedemptionInterceptInfo(String interceptType) {
        this.interceptType = interceptType;
    }

    public SfRedemptionInterceptInfo(String interceptType, String interceptCode) {
        this.interceptType = interceptType;
        this.interceptCode = interceptCode;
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
}
