/*
 * Wraps a single tag string for an intra-city waybill, with a plain getter and setter; the getter
 * returns null until the tag is set.
 */
package com.sf.leafnet.handover.bean;

public class IntraCityShipmentTagBean {
    private String intracityWaybillTag; // 同城单标签

    public String getIntracityWaybillTag() {
        return intracityWaybillTag;
    }

    public void setIntracityWaybillTag(String intracityWaybillTag) {
        this.intracityWaybillTag = intracityWaybillTag;
    }
}
