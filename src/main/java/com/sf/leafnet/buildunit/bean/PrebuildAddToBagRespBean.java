/*
 * Reply holding the bag number and its piece count. count arrives as text, so any arithmetic on it
 * needs parsing first.
 */
package com.sf.leafnet.buildunit.bean;

/**
 * 预建包加件结果: 包号及包内件数
 */
public class PrebuildAddToBagRespBean {
    private String bagNo;
    private String count;

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
