/*
 * Holds one basic configuration row: an int id and six code strings for delivery team, joint,
 * city, department, hub and transit. Each string getter turns a null field into an empty string,
 * so callers can compare or concatenate the codes without null checks.
 */
package com.sf.leafnet.dbres.entity;

public class BasicsConfigEntity {
    /**
     * 生产基础配置表
     */
    private int id;
    private String deliveryTeamCode;
    private String jointCode;
    private String cityCode;
    private String deptCode;
    private String hubCode;
    private String transitCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns "" rather than null when the field is unset, and the same rule holds for every code
     * getter below. The setters, however, store null as given.
     */
    public String getDeliveryTeamCode() {
        return deliveryTeamCode == null ? "" : deliveryTeamCode;
    }

    public void setDeliveryTeamCode(String deliveryTeamCode) {
        this.deliveryTeamCode = deliveryTeamCode;
    }

    public String getJointCode() {
        return jointCode == null ? "" : jointCode;
    }

    public void setJointCode(String jointCode) {
        this.jointCode = jointCode;
    }

    public String getCityCode() {
        return cityCode == null ? "" : cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDeptCode() {
        return deptCode == null ? "" : deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getHubCode() {
        return hubCode == null ? "" : hubCode;
    }

    public void setHubCode(String hubCode) {
        this.hubCode = hubCode;
    }

    public String getTransitCode() {
        return transitCode == null ? "" : transitCode;
    }

    public void setTransitCode(String transitCode) {
        this.transitCode = transitCode;
    }

    /**
     * Reads the fields directly rather than through the getters, so an unset code prints as null
     * here while its getter returns an empty string.
     */
    @Override
    public String toString() {
        return "BasicsConfigEntity{" +
                "id=" + id +
                ", deliveryTeamCode='" + deliveryTeamCode + '\'' +
                ", jointCode='" + jointCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", deptCode='" + deptCode + '\'' +
                ", hubCode='" + hubCode + '\'' +
                ", transitCode='" + transitCode + '\'' +
                '}';
    }
}
