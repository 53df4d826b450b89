/*
 * Holds one destination choice as a code, a description and a selected flag, each returned as
 * stored.
 */
package com.sf.leafnet.buildbag.bean;

/**
 * 转寄目的地
 */

public class CyclicDestBean {

    private String destCode;
    private String destDescr;
    /**
     * Exposed to bean tools as the select property through isSelect() and setSelect; it starts
     * false.
     */
    private boolean isSelect;

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getDestDescr() {
        return destDescr;
    }

    public void setDestDescr(String destDescr) {
        this.destDescr = destDescr;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
