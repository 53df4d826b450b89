package com.tencent.mars.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.tencent.mars.BaseEvent;
import com.tencent.mars.xlog.SfLog;

/**
 * Follows the device's connectivity for the long link: isNetworkConnected tells whether a
 * network is up, and each change is passed on to Mars so that the link is dialled again when a
 * network comes back. init registers it once per process.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetWorkChangeReceiver";
    private static Context appContext;
    private static NetWorkChangeReceiver receiver;

    public static synchronized void init(Context context) {
        if (receiver != null) {
            return;
        }
        appContext = context.getApplicationContext();
        receiver = new NetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * Whether a network is connected; false before init.
     */
    public static boolean isNetworkConnected() {
        Context context = appContext;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SfLog.d(TAG, "network changed, connected:%s", isNetworkConnected());
        BaseEvent.onNetworkChange();
    }
}
