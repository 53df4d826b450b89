/*
 * Serializable response for an unknown-address help request, carrying the consignee detail
 * address, the receiving outlet code and the receiving operator number.
 */
package com.sf.except.bean;

import java.io.Serializable;

/**
 * @desc 地址不详求助反馈
 */
public class AssistAddressUnknownResp implements Serializable {

    // 收件人详细地址
    private String consigneeDetailAddress;

    // 收件方所属网点编码
    private String transitDeptNo;

    // 收件方人员工号
    private String operatorNo;

    /**
     * No accessor validates or defaults its value, so any field reads null until it is set or
     * deserialized.
     */
    public String getConsigneeDetailAddress() {
        return consigneeDetailAddress;
    }

    public void setConsigneeDetailAddress(String consigneeDetailAddress) {
        this.consigneeDetailAddress = consigneeDetailAddress;
    }

    public String getTransitDeptNo() {
        return transitDeptNo;
    }

    public void setTransitDeptNo(String transitDeptNo) {
        this.transitDeptNo = transitDeptNo;
    }

    public String getOperatorNo() {
        return operatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

}
