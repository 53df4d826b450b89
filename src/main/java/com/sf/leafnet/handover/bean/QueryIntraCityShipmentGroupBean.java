package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Result of a same-city shipment group query: the group id or the reason it failed.
 */
public class QueryIntraCityShipmentGroupBean implements Serializable {

    private String groupId;
    private String failReason;

    public String getGroupId() {
        return groupId;
    }

    public String getFailReason() {
        return failReason;
    }
}
