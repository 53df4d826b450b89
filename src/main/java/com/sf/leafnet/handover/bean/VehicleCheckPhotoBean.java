package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * One vehicle check photo; an empty local path is the add-photo slot.
 */
public class VehicleCheckPhotoBean implements Serializable {

    private String localUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
