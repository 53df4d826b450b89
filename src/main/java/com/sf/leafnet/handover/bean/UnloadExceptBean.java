/*
 * Mutable holder for one unload failure: the express number that failed and the description text
 * shown for it. Both are plain strings with a getter and setter each, and null until set.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * A waybill that failed at unload, with the reason shown.
 */
public class UnloadExceptBean implements Serializable {

    private String expressNo;
    private String exceptDisc;

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getExceptDisc() {
        return exceptDisc;
    }

    public void setExceptDisc(String exceptDisc) {
        this.exceptDisc = exceptDisc;
    }
}
