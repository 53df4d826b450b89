/*
 * Holds one user record from a response, along with the result of an area check and of an
 * intercept check with its text. Every field is a String, so keys missing from the payload leave
 * null, and callers compare or parse the values themselves.
 */
package com.sf.leafnet.handover.bean;

import com.google.gson.annotations.SerializedName;

public class RespUserBean {

    private String areaCheckResult;
    /**
     * Gson reads and writes this field under the JSON key interceptCheckResult, not
     * arrangeIntercept. Renaming the field leaves the key on the wire unchanged, while editing the
     * annotation changes it.
     */
    @SerializedName("interceptCheckResult")
    private String arrangeIntercept;
    /**
     * Mapped to the JSON key interceptContent; it is the text paired with arrangeIntercept.
     */
    @SerializedName("interceptContent")
    private String arrangeInterceptDesc;
    /**
     * The fields from here down have no annotation, so under Gson's default naming they use their
     * own names as JSON keys.
     */
    private String mobile;
    private String name;
    private String sex;
    private String positionProperty;
    private String positionName;
    private String serviceDept;
    private String hqCode;
    private String cityCode;

    public String getArrangeIntercept() {
        return arrangeIntercept;
    }

    public void setArrangeIntercept(String arrangeIntercept) {
        this.arrangeIntercept = arrangeIntercept;
    }

    public String getArrangeInterceptDesc() {
        return arrangeInterceptDesc;
    }

    public void setArrangeInterceptDesc(String arrangeInterceptDesc) {
        this.arrangeInterceptDesc = arrangeInterceptDesc;
    }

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
