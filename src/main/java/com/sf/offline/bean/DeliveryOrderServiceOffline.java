/*
 * Serializable holder for two strings, attribute1 and serviceProdCode, whose plain getters return
 * null when the value is unset.
 */
package com.sf.offline.bean;

import java.io.Serializable;

public class DeliveryOrderServiceOffline implements Serializable {
    private String attribute1;
    private String serviceProdCode;

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getServiceProdCode() {
        return serviceProdCode;
    }

    public void setServiceProdCode(String serviceProdCode) {
        this.serviceProdCode = serviceProdCode;
    }
}
