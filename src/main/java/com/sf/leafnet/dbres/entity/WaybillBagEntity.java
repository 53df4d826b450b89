/*
 * Records one waybill's place in a bag: bag number, operating and destination department, sort
 * plan, cell, bag type, waybill and rule version, keyed by an int id. Every String getter maps
 * null to an empty string. toString prints the raw fields, so an unset field shows as null there.
 */
package com.sf.leafnet.dbres.entity;

/**
 * 保存运单与集包的关系
 */
public class WaybillBagEntity {

	/**
	 * Plain int, so it reads 0 until setId is called.
	 */
	private int id;

	/**
	 * 集包号
	 */
	private String bagNo;

	/**
	 * 操作的网点号
	 */
	private String orgCode;

	/**
	 * 目的地网点
	 */
	private String destDeptCode;

	/**
	 * 分拣计划号
	 */
	private String sortPlan;

	/**
	 * 集包格口号
	 */
	private String cellNo;

	/**
	 * 集包类型
	 */
	public String bagType;

	/**
	 * 运单号
	 */
	private String waybillNo;

	/**
	 * 规则版本号
	 */
	private String sortVersion;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBagNo() {
		return this.bagNo == null ? "" : this.bagNo;
	}

	public void setBagNo(String bagNo) {
		this.bagNo = bagNo;
	}

	public String getOrgCode() {
		return this.orgCode == null ? "" : this.orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getDestDeptCode() {
		return this.destDeptCode == null ? "" : this.destDeptCode;
	}

	public void setDestDeptCode(String destDeptCode) {
		this.destDeptCode = destDeptCode;
	}

	public String getSortPlan() {
		return this.sortPlan == null ? "" : this.sortPlan;
	}

	public void setSortPlan(String sortPlan) {
		this.sortPlan = sortPlan;
	}

	public String getCellNo() {
		return this.cellNo == null ? "" : this.cellNo;
	}

	public void setCellNo(String cellNo) {
		this.cellNo = cellNo;
	}

	/**
	 * bagType is also a public field, so a direct read can see null where this getter returns an
	 * empty string.
	 */
	public String getBagType() {
		return this.bagType == null ? "" : this.bagType;
	}

	public void setBagType(String bagType) {
		this.bagType = bagType;
	}

	public String getWaybillNo() {
		return this.waybillNo == null ? "" : this.waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	public String getSortVersion() {
		return this.sortVersion == null ? "" : this.sortVersion;
	}

	public void setSortVersion(String sortVersion) {
		this.sortVersion = sortVersion;
	}

	@Override
	public String toString() {
		// Concatenates the raw fields rather than calling the getters, so the output shows null,
		// not an empty string, for anything unset. An entity with only bagNo set prints that value
		// and null for the rest.
		return "WaybillBagEntity{" +
				"id=" + id +
				", bagNo='" + bagNo + '\'' +
				", orgCode='" + orgCode + '\'' +
				", destDeptCode='" + destDeptCode + '\'' +
				", sortPlan='" + sortPlan + '\'' +
				", cellNo='" + cellNo + '\'' +
				", bagType='" + bagType + '\'' +
				", waybillNo='" + waybillNo + '\'' +
				", sortVersion='" + sortVersion + '\'' +
				'}';
	}
}
