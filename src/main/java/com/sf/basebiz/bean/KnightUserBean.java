/*
 * Holds a single code string behind a getter and setter; @SuppressWarnings("all") silences every
 * compiler warning for the class.
 */
package com.sf.basebiz.bean;

@SuppressWarnings("all")
public class KnightUserBean {
    private String SFUCODE;

    public String getSFUCODE() {
        return SFUCODE;
    }

    public void setSFUCODE(String SFUCODE) {
        this.SFUCODE = SFUCODE;
    }
}
