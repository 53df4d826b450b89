/*
 * Describes one shared-account authorization record: user name, ids, status, authorize time,
 * logout time and device id. The tmp user id is stored through LoginUtils.encode, and getIdDecrypt
 * reads it back decoded and shortened. The authorize time is kept as a long and returned formatted
 * through DateUtil.
 */
package com.sf.leafnet.bean;

import android.text.TextUtils;

import com.sf.baseutils.DateUtil;
import com.sf.leafnet.utils.LoginUtils;

public class ShareAccountAuthUserInfo {

	/**
	 * Values for the status field, matching its documented meaning.
	 */
	public static final int STATUS_ONLINE = 0;
	public static final int STATUS_OFFLINE = 1;
	private String tmpUserName;
	private String shardUserId;
	/**
	 * 授权id
	 */
	private String tmpUserId;
	/**
	 * 被授权人工号
	 */
	private String id;
	/**
	 * 授权状态 0 在线 1 离线
	 */
	private int status;
	/**
	 * 时间戳
	 */
	private long authorizeTime;
	private String logoutTime;
	private String deviceId;

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public String getTmpUserName() {
		return tmpUserName;
	}

	public String getShardUserId() {
		return shardUserId;
	}

	public void setShardUserId(String shardUserId) {
		this.shardUserId = shardUserId;
	}

	public String getTmpUserId() {
		return tmpUserId;
	}

	/**
	 * Stores the encoded form of the argument, so getTmpUserId returns the output of
	 * LoginUtils.encode rather than the value passed in.
	 */
	public void setTmpUserId(String tmpUserid) {
		this.tmpUserId = LoginUtils.encode(tmpUserid);
	}

	public String getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(String logoutTime) {
		this.logoutTime = logoutTime;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setTmpUserName(String tmpUserName) {
		this.tmpUserName = tmpUserName;
	}

	public String getId() {
		return id;
	}

	/**
	 * Decodes tmpUserId, not id, and keeps only the last six characters when at least six exist.
	 * For example, a decoded abcdefgh becomes cdefgh, while shorter or empty results come back as
	 * decoded.
	 */
	public String getIdDecrypt() {
		String decode = LoginUtils.decode(this.tmpUserId);
		if (!TextUtils.isEmpty(decode) && decode.length() >= 6) {
			decode = decode.substring(decode.length() - 6);
		}
		return decode;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The setter takes a long, but this getter returns a String formatted with
	 * DateUtil.getDateFormat20.
	 */
	public String getAuthorizeTime() {
		return DateUtil.getTime(authorizeTime, DateUtil.getDateFormat20());
	}

	public void setAuthorizeTime(long authorizeTime) {
		this.authorizeTime = authorizeTime;
	}

	/**
	 * Prints authorizeTime as the raw long and tmpUserId in its stored encoded form.
	 */
	@Override
	public String toString() {
		return "ShareAccountAuthUserInfo{" +
				"tmpUserName='" + tmpUserName + '\'' +
				", shardUserId='" + shardUserId + '\'' +
				", tmpUserId='" + tmpUserId + '\'' +
				", id='" + id + '\'' +
				", status=" + status +
				", authorizeTime='" + authorizeTime + '\'' +
				", logoutTime='" + logoutTime + '\'' +
				", deviceId='" + deviceId + '\'' +
				'}';
	}
}
