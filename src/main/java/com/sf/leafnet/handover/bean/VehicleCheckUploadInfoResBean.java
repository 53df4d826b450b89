/*
 * Read-only result of a vehicle check upload: a success flag (false until set) and an error
 * message string.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Result of a vehicle check upload.
 */
public class VehicleCheckUploadInfoResBean implements Serializable {

    private boolean success;
    private String errMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
