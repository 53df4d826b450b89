/*
 * User profile with mobile, name, sex, position, service department, headquarters code and city
 * code, plus the result of a joint check. The first eight fields match OldNetRespUserBean, but the
 * two classes share no type, so values move between them only by copying field by field. Every
 * field is a string that stays null until set.
 */
package com.sf.leafnet.bean;

public class HeavyJointUserBean {
    private  String mobile;
    private  String name;
    private  String sex;//性别
    private  String positionProperty;//职位属性
    private  String positionName;//岗位名称
    private  String serviceDept;//网点代码
    private  String hqCode;//总部编码
    private  String cityCode;//城市码
    /**
     * Nothing here parses this string; what its values mean is set by whoever writes and reads it.
     */
    private String areaCheckResult;//合包校验结果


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
