package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Waybill numbers held by one container.
 */
public class ContainerWaybillBean implements Serializable {

    private List<String> waybillNos;

    public List<String> getWaybillNos() {
        return waybillNos;
    }
}
