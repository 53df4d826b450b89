/*
 * Read-only order record whose fields have getters only. Unless populated from outside, type
 * defaults to 0 and hadScan to false.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * One order of a KC container.
 */
public class KcOrderBean implements Serializable {

    private String orderId;
    private int type;
    private boolean hadScan;

    public String getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }

    public boolean isHadScan() {
        return hadScan;
    }
}
