/*
 * Plain holder for a delivery task created from a single number: city and department codes,
 * customer address, rider phone and transport type, all Strings with no checks. Unlike the
 * multi-waybill task bean, it does not implement Serializable.
 */
package com.sf.leafnet.bean;

/**
 * Description:创建单号派件任务
 */
public class AddDeliveryTaskBean {

    private String cityCode;//城市编码，例如：甲骨文项目编码（75519010080），检索专用
    private String deptCode;
    private String customerAddress;
    private String riderTel;
    /**
     * Passed through as a raw code string, with no check on its value.
     */
    private String transportType;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getRiderTel() {
        return riderTel;
    }

    public void setRiderTel(String riderTel) {
        this.riderTel = riderTel;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }
}
