package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Status of a same-city container.
 */
public class SameCityWaybillStatusRespBean implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }
}
