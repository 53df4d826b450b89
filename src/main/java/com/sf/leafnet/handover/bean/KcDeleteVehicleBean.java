/*
 * Request holder that identifies one content, by number and type, within a vehicle and task. It
 * offers setters only, and each field stays null until its setter is called.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Request to delete one content from a KC vehicle task.
 */
public class KcDeleteVehicleBean implements Serializable {

    private String contentNo;
    private String contentType;
    private String vehicleCode;
    private String taskCode;

    public void setContentNo(String contentNo) {
        this.contentNo = contentNo;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
