/*
 * Serializable picture result for one waybill, where the image comes either inline in picData or
 * as a server location in picUrl, so readers check which one is non-null.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class QueryWaybillPicResp implements Serializable {

	private String picData; // 如果返回文件流， 否则返回null
	private String waybillNo;
	private String picUrl; // 如果返回文件服务器地址， 否则返回null

	public String getPicData() {
		return picData;
	}

	public void setPicData(String picData) {
		this.picData = picData;
	}

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
