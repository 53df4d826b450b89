/*
 * Describes one joint point as a query returns it: business type, name, code and type, the city
 * and the department it belongs to, and a direct-send point code. All seven fields are Strings
 * with no defaults or checks, so any value the source leaves out reads as null. Each field has
 * only a plain getter and setter.
 */
package com.sf.leafnet.handover.bean;

public class QryJointPointResp {

    /**
     * 业务类型
     */
    private String busType;
    /**
     * 联络点名称
     */
    private String jointPointName;
    /**
     * 联络点代码
     */
    private String jointPointCode;
    /**
     * 联络点类型
     */
    private String jointPointType;
    /**
     * 城市代码
     */
    private String cityCode;
    /**
     * 收/发件网点
     */
    private String deptCode;
    /**
     * 收转联络点代码
     */
    private String directSendPoint;

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getJointPointName() {
        return jointPointName;
    }

    public void setJointPointName(String jointPointName) {
        this.jointPointName = jointPointName;
    }

    /**
     * jointPointCode is the point's own code. The direct-send point code below is stored
     * separately, and nothing here compares the two.
     */
    public String getJointPointCode() {
        return jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }

    public String getJointPointType() {
        return jointPointType;
    }

    public void setJointPointType(String jointPointType) {
        this.jointPointType = jointPointType;
    }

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

    /**
     * Returns the separately held direct-send point code. It is set and read on its own and is
     * never derived from jointPointCode or deptCode.
     */
    public String getDirectSendPoint() {
        return directSendPoint;
    }

    public void setDirectSendPoint(String directSendPoint) {
        this.directSendPoint = directSendPoint;
    }
}
