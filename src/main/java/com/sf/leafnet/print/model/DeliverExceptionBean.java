/*
 * Serializable holder with two string fields that start as null and are stored and returned
 * unchanged. Nothing here trims or validates them, so readers must allow for null.
 */
package com.sf.leafnet.print.model;

import java.io.Serializable;

/**
 * 异常上报里的派件信息（"deliverExceptionReq"）：操作类型与派件员工号
 */
public class DeliverExceptionBean implements Serializable {

    private String operId;
    private String operatorId;

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
}
