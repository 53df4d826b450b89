/*
 * Request body holding a single operator id, which is null until set.
 */
package com.sf.except.bean;

public class AssistRefundReq {

    String operId;

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }
}
