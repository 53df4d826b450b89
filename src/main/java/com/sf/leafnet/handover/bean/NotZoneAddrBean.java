/*
 * Pairs an address string with a boolean checked flag, which starts false.
 */
package com.sf.leafnet.handover.bean;

public class NotZoneAddrBean {
	private boolean isChecked;
	private String notZoneAddr;

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Named setChecked so that, together with isChecked, the boolean property reads as checked.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getNotZoneAddr() {
		return notZoneAddr;
	}

	public void setNotZoneAddr(String notZoneAddr) {
		this.notZoneAddr = notZoneAddr;
	}
}
