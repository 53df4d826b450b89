/*
 * Write-only request holder whose three string codes are filled through setters. The class never
 * reads them back, and each stays null until set.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Seal or unseal request of a morning dispatch task.
 */
public class FPDSealVehicleRequestBean implements Serializable {

    private String deptCode;
    private String taskCode;
    private String sealCode;

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setSealCode(String sealCode) {
        this.sealCode = sealCode;
    }
}
