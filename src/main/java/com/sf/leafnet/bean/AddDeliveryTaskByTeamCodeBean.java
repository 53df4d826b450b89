/*
 * Plain holder for a request that adds a customer delivery task by team code. It carries city,
 * department, team number, address, rider phone and transport type as Strings with no checks.
 */
package com.sf.leafnet.bean;

/**
 * Description:新增客户归班任务
 */
public class AddDeliveryTaskByTeamCodeBean {

    private String cityCode;//城市编码，例如：甲骨文项目编码（75519010080），检索专用
    private String deptCode;//营业部编码，例如：大道中心营业部编码（7551WU05）
    private String customerUnitArea;//班号，例如（01AP）
    private String customerAddress;//客户地址，例如（广州市天河区某某路）
    private String riderTel;//骑手电话号码
    /**
     * Stored as a raw code string. Nothing here limits it to the two values listed, so any other
     * string passes through unchanged.
     */
    private String transportType;//运输方式：RB000010、RB000012（RB000010:快递，RB000012：快运）	String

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

    public String getCustomerUnitArea() {
        return customerUnitArea;
    }

    public void setCustomerUnitArea(String customerUnitArea) {
        this.customerUnitArea = customerUnitArea;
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
