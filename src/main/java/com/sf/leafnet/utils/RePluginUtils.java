package com.sf.leafnet.utils;

import android.os.IBinder;

import com.elmelix.platform.PlatformConstants;
import com.qihoo360.replugin.RePlugin;
import com.tencent.mars.xlog.Log;

/**
 * IHostDataService reaches initRePluginBinder by reflection after a host request failed.
 */
public class RePluginUtils {
    private static final String TAG = "RePluginUtils";

    /**
     * Looks the host's service center up again and reports whether it answers.
     */
    public static void initRePluginBinder() {
        IBinder binder = RePlugin.getGlobalBinder(PlatformConstants.PLATFORM_SERVICE_CENTER);
        Log.w(TAG, "initRePluginBinder : " + (binder != null && binder.pingBinder()));
    }
}
