/*
 * Serializable record of one value-added service attached to a waybill: the row id, the waybill
 * number, the service id, name and product code, and five generic attribute slots. Every setter
 * trims its argument and keeps null as null. Stored values therefore never carry leading or
 * trailing whitespace. The getters return fields as stored, with no fallback, so an unset field
 * reads as null.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

public class WaybillServiceResp implements Serializable {
    private String id;

    private String waybillno;

    private String serviceId;

    private String serviceName;

    private String serviceProdCode;

    /**
     * attribute1 to attribute5 have no fixed meaning in this class, and their setters treat them
     * the same as the named fields.
     */
    private String attribute1;

    private String attribute2;

    private String attribute3;

    private String attribute4;

    private String attribute5;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Trimming happens on write. For example, " A01 " is stored as "A01", and a string of only
        // spaces becomes "", not null.
        this.id = id == null ? null : id.trim();
    }

    public String getWaybillno() {
        return waybillno;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno == null ? null : waybillno.trim();
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId == null ? null : serviceId.trim();
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName == null ? null : serviceName.trim();
    }

    public String getServiceProdCode() {
        return serviceProdCode;
    }

    public void setServiceProdCode(String serviceProdCode) {
        this.serviceProdCode = serviceProdCode == null ? null : serviceProdCode.trim();
    }

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1 == null ? null : attribute1.trim();
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2 == null ? null : attribute2.trim();
    }

    public String getAttribute3() {
        return attribute3;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3 == null ? null : attribute3.trim();
    }

    public String getAttribute4() {
        return attribute4;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4 == null ? null : attribute4.trim();
    }

    public String getAttribute5() {
        return attribute5;
    }

    public void setAttribute5(String attribute5) {
        this.attribute5 = attribute5 == null ? null : attribute5.trim();
    }
}
