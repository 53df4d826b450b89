package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * One client (monthly account) code that a customer box may be processed for.
 */
public class ClientCodeBean implements Serializable {

    private String clientCode;

    public String getClientCode() {
        return clientCode;
    }
}
