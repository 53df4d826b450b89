/*
 * Holds the logged-in employee's organisation codes from company down to team, plus identity,
 * token, location and position. Every getter except getWareDistAgentAuth maps a null field to an
 * empty string, so callers can compare or concatenate without null checks. The setters store
 * values as given, including null. The all-argument constructor, or the no-argument constructor
 * followed by setters, fill the same fields.
 */
package com.sf.leafnet.dbres.entity;

public class UserBean {

	private String id;

	/**
	 * 公司编码
	 */
	private String nationCode;

	/**
	 * 大区编码
	 */
	private String regionCode;

	/**
	 * 城市编码
	 */
	private String cityCode;

	/**
	 * 转运中心编码
	 */
	private String transitCode;

	/**
	 * 枢纽编码
	 */
	private String hubCode;

	/**
	 * 小区编码
	 */
	private String orgCode;

	/**
	 * 网点编码
	 */
	private String deptCode;

	/**
	 * 网点名称
	 */
	private String deptName;

	/**
	 * 分部编码
	 */
	private String jointCode;

	/**
	 * 分段编码
	 */
	private String teamCode;

	/**
	 * 员工编号
	 */
	private String empCode;

	/**
	 * 用户名字
	 */
	private String userName;

	/**
	 * 用户token
	 */
	private String token;

	/**
	 * 经度
	 */
	private String longitude;

	/**
	 * 维度
	 */
	private String latitude;

	/**
	 * 员工职位
	 */
	private String postDesc;

	/**
	 * 员工电话
	 */
	private String empMobile;

	/**
	 * 员工职位编码
	 */
	private String empPosition;

	/**
	 * 配载签收丢失分拨员全局权限
	 */
	private String wareDistAgentAuth;

	/**
	 * Arguments are positional and all of type String, so the compiler cannot catch two swapped
	 * codes. The order is id, then the seven codes from nationCode through deptCode, then
	 * deptName, jointCode and teamCode, then the employee and contact fields, ending with
	 * wareDistAgentAuth.
	 */
	public UserBean(String id, String nationCode, String regionCode, String cityCode, String transitCode,
					String hubCode, String orgCode, String deptCode, String deptName, String jointCode,
					String teamCode, String empCode, String userName, String token, String longitude, String latitude,
					String postDesc, String empMobile, String empPosition, String wareDistAgentAuth) {
		this.id = id;
		this.nationCode = nationCode;
		this.regionCode = regionCode;
		this.cityCode = cityCode;
		this.transitCode = transitCode;
		this.hubCode = hubCode;
		this.orgCode = orgCode;
		this.deptCode = deptCode;
		this.deptName = deptName;
		this.jointCode = jointCode;
		this.teamCode = teamCode;
		this.empCode = empCode;
		this.userName = userName;
		this.token = token;
		this.longitude = longitude;
		this.latitude = latitude;
		this.postDesc = postDesc;
		this.empMobile = empMobile;
		this.empPosition = empPosition;
		this.wareDistAgentAuth = wareDistAgentAuth;
	}

	/**
	 * Leaves every field null; the getters still return empty strings for them, apart from
	 * getWareDistAgentAuth.
	 */
	public UserBean() {
	}

	public String getId() {
		// A null id reads as an empty string, so an unset id and one set to an empty string look
		// the same to callers.
		return this.id == null ? "" : this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNationCode() {
		return this.nationCode == null ? "" : this.nationCode;
	}

	public void setNationCode(String nationCode) {
		this.nationCode = nationCode;
	}

	public String getRegionCode() {
		return this.regionCode == null ? "" : this.regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getCityCode() {
		return this.cityCode == null ? "" : this.cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getTransitCode() {
		return this.transitCode == null ? "" : this.transitCode;
	}

	public void setTransitCode(String transitCode) {
		this.transitCode = transitCode;
	}

	public String getHubCode() {
		return this.hubCode == null ? "" : this.hubCode;
	}

	public void setHubCode(String hubCode) {
		this.hubCode = hubCode;
	}

	public String getOrgCode() {
		return this.orgCode == null ? "" : this.orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getDeptCode() {
		return this.deptCode == null ? "" : this.deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptName() {
		return this.deptName == null ? "" : this.deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getJointCode() {
		return this.jointCode == null ? "" : this.jointCode;
	}

	public void setJointCode(String jointCode) {
		this.jointCode = jointCode;
	}

	public String getTeamCode() {
		return this.teamCode == null ? "" : this.teamCode;
	}

	public void setTeamCode(String teamCode) {
		this.teamCode = teamCode;
	}

	public String getEmpCode() {
		return this.empCode == null ? "" : this.empCode;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public String getUserName() {
		return this.userName == null ? "" : this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		// Returns an empty string, never null, when no token has been stored, so use isEmpty() to
		// detect a missing token.
		return this.token == null ? "" : this.token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLongitude() {
		// Longitude and latitude are kept as text, not numbers. The getters return an empty string
		// when unset, so check for empty before parsing them.
		return this.longitude == null ? "" : this.longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return this.latitude == null ? "" : this.latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getPostDesc() {
		return this.postDesc == null ? "" : this.postDesc;
	}

	public void setPostDesc(String postDesc) {
		this.postDesc = postDesc;
	}

	public String getEmpMobile() {
		return this.empMobile == null ? "" : this.empMobile;
	}

	public void setEmpMobile(String empMobile) {
		this.empMobile = empMobile;
	}

	public String getEmpPosition() {
		return this.empPosition == null ? "" : this.empPosition;
	}

	public void setEmpPosition(String empPosition) {
		this.empPosition = empPosition;
	}

	public String getWareDistAgentAuth() {
		// Unlike the other getters, this returns the raw field, so it can be null; callers must
		// null-check before comparing.
		return wareDistAgentAuth;
	}

	public void setWareDistAgentAuth(String wareDistAgentAuth) {
		this.wareDistAgentAuth = wareDistAgentAuth;
	}
}
