/*
 * Serializable holder for one user's profile fields, all kept as strings; every field starts null
 * and is read or written only through its getter and setter pair, with no checks or conversion.
 */
package com.sf.basebiz.net.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding, removing
 * or retyping a field changes it for serialized copies.
 */
public class RespUserBean implements Serializable{
	private String mobile;
	private String name;
	private String sex;
	private String positionProperty;
	private String positionName;
	private String serviceDept;
	private String hqCode;
	private String cityCode;
	private String areaCheckResult;	// 地域校验结果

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
