/*
 * Code and display name of one provider, both readable and replaceable. Nothing ties the two
 * together, so setting one does not update the other.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * A landing-distribution provider company.
 */
public class LandDispatchProviderBean implements Serializable {

    private String companyCode;
    private String companyName;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
