/*
 * Read-only pairing of a waybill number with the number and type of the container holding it. With
 * no setters or constructor, its fields are filled only by reflection or deserialization.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Container that holds a waybill of a task.
 */
public class TaskWaybillContainerInfoBean implements Serializable {

    private String waybillNo;
    private String containerNo;
    private String containerType;

    public String getWaybillNo() {
        return waybillNo;
    }

    public String getContainerNo() {
        return containerNo;
    }

    public String getContainerType() {
        return containerType;
    }
}
