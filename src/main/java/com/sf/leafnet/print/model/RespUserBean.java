/*
 * Holds one user's profile fields: mobile, name, sex, position property and name, service
 * department, an hq code, city code and an area check result. Every field is a String and starts
 * null. The class has only the implicit no-arg constructor and plain accessors, and it is not
 * Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.sf.leafnet.print.model;

/**
 * If a JSON mapper fills this class, each field name must match its response key exactly; renaming
 * a field silently leaves it null.
 */
public class RespUserBean {
    private String mobile;
    private String name;
    private String sex;
    private String positionProperty;
    private String positionName;
    private String serviceDept;
    private String hqCode;
    private String cityCode;
    /**
     * Kept as raw text; no interpretation or comparison of the result happens in this class.
     */
    private String areaCheckResult;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPositionProperty() {
        return positionProperty;
    }

    public void setPositionProperty(String positionProperty) {
        this.positionProperty = positionProperty;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getServiceDept() {
        return serviceDept;
    }

    public void setServiceDept(String serviceDept) {
        this.serviceDept = serviceDept;
    }

    public String getHqCode() {
        return hqCode;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCheckResult() {
        return areaCheckResult;
    }

    public void setAreaCheckResult(String areaCheckResult) {
        this.areaCheckResult = areaCheckResult;
    }
}
