/*
 * Describes a joint point by name, code, address and coordinates, plus a requesting department
 * code, as a Serializable bean. All six fields are Strings, which are themselves Serializable, so
 * an instance can pass through Java object serialization as it is.
 */
package com.sf.leafnet.bean;

import java.io.Serializable;

public class OutNetAddressBean implements Serializable {
    private String jointPointName;//  网点
    private String jointPointCode;//  code
    private String jointPointAddress;
    /**
     * Longitude here and latitude in the next field are stored as text, and parsing and range
     * checks are left to callers.
     */
    private String jointPointLng;//    经纬度
    private String jointPointLat;
    /**
     * Set independently of the joint point fields, and nothing ties its value to them.
     */
    private String requestDeptCode;//代揽单下单机构code

    public String getJointPointName() {
        return jointPointName;
    }

    public void setJointPointName(String jointPointName) {
        this.jointPointName = jointPointName;
    }

    public String getJointPointCode() {
        return jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }

    public String getJointPointAddress() {
        return jointPointAddress;
    }

    public void setJointPointAddress(String jointPointAddress) {
        this.jointPointAddress = jointPointAddress;
    }

    public String getJointPointLng() {
        return jointPointLng;
    }

    public void setJointPointLng(String jointPointLng) {
        this.jointPointLng = jointPointLng;
    }

    public String getJointPointLat() {
        return jointPointLat;
    }

    public void setJointPointLat(String jointPointLat) {
        this.jointPointLat = jointPointLat;
    }

    public String getRequestDeptCode() {
        return requestDeptCode;
    }

    public void setRequestDeptCode(String requestDeptCode) {
        this.requestDeptCode = requestDeptCode;
    }
}
