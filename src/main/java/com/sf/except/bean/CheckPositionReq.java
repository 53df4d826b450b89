/*
 * Request element for one checked position, holding a position code, a sequence number, a found
 * flag and a check description.
 */
package com.sf.except.bean;

public class CheckPositionReq {

    private String checkDesc;
    /**
     * The found flag is a String, not a boolean, so its values are whatever text the caller sets.
     */
    private String isFind;
    private String positionCode;
    /**
     * sequence is a boxed Integer, so it stays null until set rather than defaulting to 0.
     */
    private Integer sequence;

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getIsFind() {
        return isFind;
    }

    public void setIsFind(String isFind) {
        this.isFind = isFind;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }
}
