/*
 * Serializable request carrying the order deliver time as a formatted string.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class DeliverReportReq implements Serializable {

    /**
     * The field is public as well as having accessors, so nothing enforces the noted format.
     */
    public String orderDeliverTime;//格式: 'yyyy-MM-dd HH:mm:ss'

    public String getOrderDeliverTime() {
        return orderDeliverTime;
    }

    public void setOrderDeliverTime(String orderDeliverTime) {
        this.orderDeliverTime = orderDeliverTime;
    }
}
