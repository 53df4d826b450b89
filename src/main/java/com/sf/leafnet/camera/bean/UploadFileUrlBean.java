/*
 * Holds an inner URL and an office-network URL as plain strings, with one getter and setter each
 * and no validation.
 */
package com.sf.leafnet.camera.bean;

public class UploadFileUrlBean {
    private String innerUrl;
    private String officeNetUrl;

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public String getOfficeNetUrl() {
        return officeNetUrl;
    }

    public void setOfficeNetUrl(String officeNetUrl) {
        this.officeNetUrl = officeNetUrl;
    }
}
