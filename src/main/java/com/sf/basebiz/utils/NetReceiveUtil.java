/*
 * Keeps the device's connection type in a static int: 1 for Wi-Fi, 0 for mobile and -1 for none.
 * The value is refreshed each time the receiver gets a broadcast and each time currentNetType is
 * called. getNetType returns the last stored value without querying the system. When a network is
 * connected but is neither Wi-Fi nor mobile, the previous value is kept.
 */
package com.sf.basebiz.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetReceiveUtil extends BroadcastReceiver {

    private final static String TAG = "NetReceiveUtil";
    /**
     * Shared by every receiver instance and by the static methods; it stays -1 until the first
     * refresh.
     */
    private static int netType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isNetWorkConnected(context)) {
            if (isWifiConnected(context)) {
                netType = 1;
            } else if (isMobileConnected(context)) {
                netType = 0;
            }
        } else {
            netType = -1;
        }
    }

    /**
     * Runs the same checks as onReceive and returns the fresh value, so callers get a current
     * answer without waiting for a broadcast.
     */
    public static int currentNetType(Context context) {
        if (isNetWorkConnected(context)) {
            if (isWifiConnected(context)) {
                netType = 1;
            } else if (isMobileConnected(context)) {
                netType = 0;
            }
        } else {
            netType = -1;
        }
        return netType;
    }

    public static int getNetType() {
        return netType;
    }

    /**
     * 判断网络是否连接
     * @param context
     * @return
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 判断WIFI是否连接
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    /**
     * 判断手机移动网络是否连接
     * @param context
     * @return
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Returns false when the system reports no mobile network info.
        return mobileInfo != null && mobileInfo.isConnected();
    }
}
