package com.sf.leafnet.bean;

import java.io.Serializable;

/**
 * Monthly-account check request sent with a weighed waybill: the customer's account code, the
 * operating department, the payment scene and the order channel.
 */
public class MonthPayReqBean implements Serializable {

    private String customerCode;
    private String deptCode;
    private String scene;
    private String channel;
    private String channeCode;

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChanneCode(String channeCode) {
        this.channeCode = channeCode;
    }
}
