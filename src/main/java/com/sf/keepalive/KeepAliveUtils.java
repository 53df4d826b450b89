package com.sf.keepalive;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import com.sf.utils.AndroidOUtil;

/**
 * Keeps the push service's process from being reclaimed first: a foreground service ranks
 * above background processes (a lower oom_adj).
 */
public final class KeepAliveUtils {

    private static final int NOTIFICATION_ID = 1;

    private KeepAliveUtils() {
    }

    public static void setOmmAdjLower(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AndroidOUtil.startForeground(service);
        } else {
            service.startForeground(NOTIFICATION_ID, new Notification());
        }
    }

    public static void removeKeepAlive(Service service) {
        service.stopForeground(true);
    }
}
