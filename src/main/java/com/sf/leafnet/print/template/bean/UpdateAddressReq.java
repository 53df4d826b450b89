/*
 * Serializable form of a feedback delivery address: address, mobile, contact name, network and
 * city codes, plus a history flag and an int option. All have plain accessors and no checks.
 */
package com.sf.leafnet.print.template.bean;

import java.io.Serializable;

/**
 * 反馈收件地址（"newAddress"）：地址、联系人、电话、网点与城市代码
 */
public class UpdateAddressReq implements Serializable {

    /**
     * Defaults to false, so an address whose origin was never set reads as not taken from history.
     */
    private boolean fromHistory;
    private String address;
    private String mobile;
    private String contactName;
    private String deptCode;
    private String locationCode;
    /**
     * Defaults to 0 when never set, so an explicit 0 cannot be told apart from an unset option
     * here.
     */
    private int option;

    public boolean isFromHistory() {
        return fromHistory;
    }

    public void setFromHistory(boolean fromHistory) {
        this.fromHistory = fromHistory;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }
}
