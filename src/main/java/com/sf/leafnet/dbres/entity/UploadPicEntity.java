/*
 * Pairs an image file path with a state string; with the no-argument constructor both fields stay
 * null until set.
 */
package com.sf.leafnet.dbres.entity;

public class UploadPicEntity {

	private String picPath;
	private String state;

	public UploadPicEntity(String picPath, String state) {
		this.picPath = picPath;
		this.state = state;
	}

	public UploadPicEntity() {
	}

	public String getPicPath() {
		return picPath;
	}

	public String getState() {
		return state;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setState(String state) {
		this.state = state;
	}

}
