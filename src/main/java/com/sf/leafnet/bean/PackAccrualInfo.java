/*
 * Records length, width, height and weight twice, once as before values and once as after values,
 * with courierNo and sourceSystemCode. Every value, the measurements included, is a String with a
 * pass-through accessor. The class holds no logic that compares or converts the two sets.
 */
package com.sf.leafnet.bean;

public class PackAccrualInfo {


    /**
     * The before group does not fix units or number format here, so comparing it with the after
     * group requires the caller to parse both sides the same way.
     */
    private String beforeLong;
    private String beforeWidth;
    private String beforeHigh;
    private String beforeWeight;
    /**
     * The after group mirrors the before group field for field, and setting one group leaves the
     * other unchanged.
     */
    private String afterLong;
    private String afterWidth;
    private String afterHigh;
    private String afterWeight;
    private String courierNo;
    private String sourceSystemCode;


    public String getBeforeLong() {
        return beforeLong;
    }

    public void setBeforeLong(String beforeLong) {
        this.beforeLong = beforeLong;
    }

    public String getBeforeWidth() {
        return beforeWidth;
    }

    public void setBeforeWidth(String beforeWidth) {
        this.beforeWidth = beforeWidth;
    }

    public String getBeforeHigh() {
        return beforeHigh;
    }

    public void setBeforeHigh(String beforeHigh) {
        this.beforeHigh = beforeHigh;
    }

    public String getBeforeWeight() {
        return beforeWeight;
    }

    public void setBeforeWeight(String beforeWeight) {
        this.beforeWeight = beforeWeight;
    }

    public String getAfterLong() {
        return afterLong;
    }

    public void setAfterLong(String afterLong) {
        this.afterLong = afterLong;
    }

    public String getAfterWidth() {
        return afterWidth;
    }

    public void setAfterWidth(String afterWidth) {
        this.afterWidth = afterWidth;
    }

    public String getAfterHigh() {
        return afterHigh;
    }

    public void setAfterHigh(String afterHigh) {
        this.afterHigh = afterHigh;
    }

    public String getAfterWeight() {
        return afterWeight;
    }

    public void setAfterWeight(String afterWeight) {
        this.afterWeight = afterWeight;
    }

    public String getCourierNo() {
        return courierNo;
    }

    public void setCourierNo(String courierNo) {
        this.courierNo = courierNo;
    }

    public String getSourceSystemCode() {
        return sourceSystemCode;
    }

    public void setSourceSystemCode(String sourceSystemCode) {
        this.sourceSystemCode = sourceSystemCode;
    }
}
