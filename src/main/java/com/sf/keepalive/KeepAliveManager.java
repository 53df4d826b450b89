package com.sf.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sf.network.service.TcpServiceWrapper;

/**
 * Keep-alive of the push channel in the app's process: whenever the screen comes on or the user
 * unlocks the device, the push service is asked to stay in the foreground; a call that finds
 * the service gone opens it again (TcpServiceWrapper).
 */
public final class KeepAliveManager {

    private static BroadcastReceiver receiver;

    private KeepAliveManager() {
    }

    public static synchronized void init(Context ctx) {
        if (receiver != null) {
            return;
        }
        final Context appContext = ctx.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TcpServiceWrapper.getInstance(appContext).setKeepAlive(true);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        appContext.registerReceiver(receiver, filter);
    }
}
