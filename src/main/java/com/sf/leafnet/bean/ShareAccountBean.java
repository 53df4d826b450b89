/*
 * Holds two int counts, onlineCount and authorizeCount.
 */
package com.sf.leafnet.bean;

public class ShareAccountBean {
	private int onlineCount;
	private int authorizeCount;

	/**
	 * The getters return the count as a String built by concatenation, so 3 becomes "3", while the
	 * setters take ints.
	 */
	public String getOnlineCount() {
		return onlineCount+"";
	}

	public void setOnlineCount(int onlineCount) {
		this.onlineCount = onlineCount;
	}

	public String getAuthorizeCount() {
		return authorizeCount+"";
	}

	public void setAuthorizeCount(int authorizeCount) {
		this.authorizeCount = authorizeCount;
	}

	@Override
	public String toString() {
		return "ShareAccountBean{" +
				"onlineCount='" + onlineCount + '\'' +
				", authorizeCount='" + authorizeCount + '\'' +
				'}';
	}
}
