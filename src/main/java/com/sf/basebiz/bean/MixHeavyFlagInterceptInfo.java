/*
 * Describes an interception by type and code, plus a flag for whether a mix type is present. The
 * three constructors fill nothing, the type, or the type and code, and the flag is set only
 * through setHaveMixType. It implements Serializable.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

public class MixHeavyFlagInterceptInfo implements Serializable {

    private String interceptType;
    private String interceptCode;
    /**
     * Starts false whichever constructor is used, since none of them takes a value for it.
     */
    private boolean isHaveMixType;

    public MixHeavyFlagInterceptInfo() {

    }

    public MixHeavyFlagInterceptInfo(String interceptType) {
        this.interceptType = interceptType;
    }

    public MixHeavyFlagInterceptInfo(String interceptType, String interceptCode) {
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

    public boolean isHaveMixType() {
        return isHaveMixType;
    }

    public void setHaveMixType(boolean haveMixType) {
        isHaveMixType = haveMixType;
    }
}
