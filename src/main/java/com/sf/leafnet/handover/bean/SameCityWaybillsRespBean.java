package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Waybills of a same-city container and its status.
 */
public class SameCityWaybillsRespBean implements Serializable {

    private List<String> waybills;
    private String status;

    public List<String> getWaybills() {
        return waybills;
    }

    public String getStatus() {
        return status;
    }
}
