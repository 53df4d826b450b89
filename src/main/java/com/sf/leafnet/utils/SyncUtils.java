/*
 * Re-fetches the open-switch configuration and, when that succeeds, forwards the idle timeout and
 * two stored flags to plugins as host service data.
 */
package com.sf.leafnet.utils;

import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

public class SyncUtils {
    private static String TAG = "SyncUtils";

    public static void syncConfigSwitch() {
        // The check starts inside a task posted to the main-thread handler, so this method returns
        // before any result arrives. The failure branch only logs.
        UiUtils.getMainThreadHandler().post(() -> CheckOpenUtils.getInstance().onCheckOpenConfig((success, info) -> {
            if (success) {
                Log.i(TAG, "Sync checkOpenConfig success");
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("sharepreference_timeout", String.valueOf(CheckOpenUtils.getInstance().getNoActionTimeout()));
                // Both flags are read from preferences and default to "0" when they have never
                // been stored.
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("face_login", PreferenceUtils.getString("face_login", "0"));
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("launchTraceSdk", PreferenceUtils.getString("launchTraceSdk", "0"));
            } else {
                Log.i(TAG, "Sync checkOpenConfig fail");
            }
        }));
    }
}
