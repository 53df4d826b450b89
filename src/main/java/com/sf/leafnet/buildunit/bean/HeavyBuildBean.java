/*
 * Holds a single bag number for a heavy-item build request.
 */
package com.sf.leafnet.buildunit.bean;

public class HeavyBuildBean {

    private String bagNo;//集包号

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }
}
