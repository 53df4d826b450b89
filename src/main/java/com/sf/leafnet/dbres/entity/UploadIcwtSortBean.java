/*
 * Carries a same-city sort result that cannot be changed after construction: the constructor sets
 * the refuse flag, fail reason and accepting department code, and only getters are exposed.
 */
package com.sf.leafnet.dbres.entity;

public class UploadIcwtSortBean {

	public static final String SAMECITYSORTFAILNULL = "1";	//空数据
	public static final String SAMECITYSORTFAILNOTMATCH = "2";	//数据不符
	private String refuseFlag;
	private String failReason;
	private String acceptDeptCode;

	public UploadIcwtSortBean(String refuseFlag, String failReason, String acceptDeptCode) {
		this.refuseFlag = refuseFlag;
		this.failReason = failReason;
		this.acceptDeptCode = acceptDeptCode;
	}

	public String getRefuseFlag() {
		return refuseFlag;
	}

	public String getFailReason() {
		return failReason;
	}

	public String getAcceptDeptCode() {
		return acceptDeptCode;
	}

}
