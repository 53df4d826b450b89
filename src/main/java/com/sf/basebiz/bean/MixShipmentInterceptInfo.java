/*
 * Holds an interception type and code together with a mix type and a custom code, all as strings.
 * Unlike MixHeavyFlagInterceptInfo, it has only the default constructor, does not implement
 * Serializable, and keeps the mix type as a string rather than a boolean.
 */
package com.sf.basebiz.bean;

public class MixShipmentInterceptInfo {
    private String interceptType;
    private String interceptCode;
    private String mixType;
    private String customCode;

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

    public String getMixType() {
        return mixType;
    }

    public void setMixType(String mixType) {
        this.mixType = mixType;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }
}
