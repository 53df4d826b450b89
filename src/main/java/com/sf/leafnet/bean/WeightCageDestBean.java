/*
 * Pairs a destCode with a selected state; the state starts false and changes only through
 * setSelect.
 */
package com.sf.leafnet.bean;

public class WeightCageDestBean {
    private String destCode;
    private boolean isSelect;

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
