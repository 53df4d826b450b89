/*
 * isNetworkAvailable needs an active network that is both available and connected. isNetWorkHealth
 * also needs the stored heart_beat_result preference to be true, and that preference is treated as
 * false when it was never written.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sf.baseutils.PreferenceUtils;

public class NetworkState {

	/**
	 * 判断 网络是否 正常
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable() && info.isConnected()) {
				return true;
			}
		}
		return false;

	}

	public static boolean isNetWorkHealth(Context context) {
		return isNetworkAvailable(context) && PreferenceUtils.getBoolean("heart_beat_result", false);
	}
}
