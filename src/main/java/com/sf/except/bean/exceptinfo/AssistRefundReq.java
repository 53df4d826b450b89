/*
 * Request body holding one operation id for a refund assist.
 */
package com.sf.except.bean.exceptinfo;

public class AssistRefundReq {
    /**
     * 操作类型
     */
    String operId;

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }
}
