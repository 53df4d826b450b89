package com.sf.commui.view.floatwindow.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Overlay ("draw over other apps") permission checks for the float window.
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Check run when the overlay settings page returns.
     */
    public static boolean hasPermissionOnActivityResult(Context context) {
        return hasPermission(context);
    }
}
