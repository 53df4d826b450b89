/*
 * Response holder carrying just the code returned for a newly added out-of-department address.
 */
package com.sf.leafnet.bean;

public class AddOutDeptAddrRespBean {
    private String outDeptAddrCode;

    public String getOutDeptAddrCode() {
        return outDeptAddrCode;
    }

    public void setOutDeptAddrCode(String outDeptAddrCode) {
        this.outDeptAddrCode = outDeptAddrCode;
    }
}
