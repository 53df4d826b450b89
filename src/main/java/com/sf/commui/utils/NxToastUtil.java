/*
 * Shows plain toasts through SFToast's normal style, with a short default duration and an overload
 * that resolves a string resource through the Leafnet application context.
 */
package com.sf.commui.utils;

import android.content.Context;

import com.sf.leafnet.xlog.LeafnetAppContext;
import com.evrario.lib.sfdesign.toast.SFToast;
import com.tencent.mars.xlog.Log;

/**
 * Toast工具类
 */
public class NxToastUtil {
	private static final String TAG = "NxToastUtil";

	private NxToastUtil(){
		throw new IllegalStateException("ToastUtil class");
	}

	private static final int LENGTH_LONG = 3500;
	/**
	 * Passed unchanged as SFToast's duration argument whenever the one-argument overload is used.
	 */
	private static final int LENGTH_SHORT = 2000;

	public static void showToast(String msg, int duration) {

		 SFToast.INSTANCE.normal(msg, duration);
	}


	public static void showToast(String msg) {
		showToast(msg, LENGTH_SHORT);
	}

	public static void showToast(int resId) {
		String msg;
		try {
			// Any failure, including a missing context or an unknown resource id, is logged and no
			// toast is shown.
			Context context = LeafnetAppContext.getAppContext();
			msg = context.getResources().getString(resId);
			showToast(msg);
		} catch (Exception e) {
			Log.e(TAG, "showToast: cannot get Resource Id =" + resId + " error:" + e);
		}
	}
}
