/*
 * Holds one requireId in a package-visible field with public accessors.
 */
package com.sf.leafnet.handover.bean;

public class VehicleTaskInfoBean {


    String requireId;

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }
}
