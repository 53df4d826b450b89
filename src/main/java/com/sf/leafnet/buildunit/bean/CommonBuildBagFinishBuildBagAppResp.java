/*
 * Result of finishing a bag: the bag destination code, a count and a bag flag. count is an int, so
 * it reads 0 when it is never set.
 */
package com.sf.leafnet.buildunit.bean;

public class CommonBuildBagFinishBuildBagAppResp {
    private String bagDestCode;
    private int count;
    private String bagFlag;

    public String getBagFlag() {
        return bagFlag;
    }

    public void setBagFlag(String bagFlag) {
        this.bagFlag = bagFlag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }
}
