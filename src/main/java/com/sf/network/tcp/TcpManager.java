package com.sf.network.tcp;

import android.content.Context;

import com.sf.SfInitConfig;
import com.sf.network.service.TcpServiceWrapper;

/**
 * Opens the push channel of the app's process: starts and binds SfPushService with the init
 * settings; the service keeps the long link.
 */
public final class TcpManager {

    private static final TcpManager instance = new TcpManager();

    private TcpManager() {
    }

    public static TcpManager getInstance() {
        return instance;
    }

    public void initTcpChannel(Context context, SfInitConfig config) {
        TcpServiceWrapper.getInstance(context).bindNetWorkService(config);
    }
}
