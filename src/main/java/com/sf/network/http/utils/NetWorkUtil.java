/*
 * Reports whether the device has an active network that is connected, through ConnectivityManager,
 * answering false when the context or the service is missing.
 */
package com.sf.network.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetWorkUtil {

    private NetWorkUtil() {
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected also gives false.
        return info != null && info.isConnected();
    }
}
