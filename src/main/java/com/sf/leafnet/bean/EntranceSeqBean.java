/*
 * Pairs an employee code with two configuration strings for visible and hidden icons. It
 * implements Serializable so the whole object can be written out with Java serialization.
 */
package com.sf.leafnet.bean;

import java.io.Serializable;

public class EntranceSeqBean implements Serializable {
    private String empCode;

    /**
     * Both config strings start as "" rather than null, so a fresh bean returns empty text. They
     * become null only if null is explicitly set.
     */
    private String iconConfig = "";

    private String hiddenIconConfig = "";

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getIconConfig() {
        return iconConfig;
    }

    public void setIconConfig(String iconConfig) {
        this.iconConfig = iconConfig;
    }

    public String getHiddenIconConfig() {
        return hiddenIconConfig;
    }

    public void setHiddenIconConfig(String hiddenIconConfig) {
        this.hiddenIconConfig = hiddenIconConfig;
    }
}
