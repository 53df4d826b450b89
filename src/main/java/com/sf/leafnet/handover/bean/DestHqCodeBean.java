/*
 * Pairs a destination code with its headquarters code; the only constructor needs both, and
 * classes in the same package can also read or change the package-private fields directly.
 */
package com.sf.leafnet.handover.bean;

/**
 * 目的地码及总部码
 */
public class DestHqCodeBean {
    String destCode;
    String destHqCode;
    
    public DestHqCodeBean(String destCode, String destHqCode) {
        this.destCode = destCode;
        this.destHqCode = destHqCode;
    }
    
    public String getDestCode() {
        return destCode;
    }
    
    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }
    
    public String getDestHqCode() {
        return destHqCode;
    }
    
    public void setDestHqCode(String destHqCode) {
        this.destHqCode = destHqCode;
    }
}
