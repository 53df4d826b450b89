/*
 * Read-only wrapper around one waybill number string, exposed through its single getter.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * A waybill number.
 */
public class WaybillNoBean implements Serializable {

    private String waybillNo;

    public String getWaybillNo() {
        return waybillNo;
    }
}
