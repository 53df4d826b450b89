/*
 * Pairs a reason code and its description with a checked flag for a selectable reason entry; the
 * flag starts false and changes only through setCheck.
 */
package com.sf.leafnet.buildunit.bean;

public class SubMainReasonBean {

    private String reasonCode;
    private String reasonDisc;
    private boolean isCheck;

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonDisc() {
        return reasonDisc;
    }

    public void setReasonDisc(String reasonDisc) {
        this.reasonDisc = reasonDisc;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The parameter drops the "is" prefix, matching isCheck for bean-style access to the isCheck
     * field.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
