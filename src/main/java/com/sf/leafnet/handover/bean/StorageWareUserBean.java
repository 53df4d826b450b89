package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * Content of a courier's arrival QR code: the employee, the system that issued it and when.
 */
public class StorageWareUserBean implements Serializable {

    private String employeeNo;
    private String systemCode;
    private long currentTime;

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
