/*
 * Plain holder pairing a bag number with its weight as a double; the two stay null and 0.0 until
 * set.
 */
package com.sf.leafnet.bean;

public class UrgentBagInfo {

    private String bagNo;
    private double bagWeight;

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public double getBagWeight() {
        return bagWeight;
    }

    public void setBagWeight(double bagWeight) {
        this.bagWeight = bagWeight;
    }
}
