package com.sf.leafnet.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.sf.leafnet.R;
import com.sf.leafnet.xlog.LeafnetAppContext;

/** The notification channel of the app's messages. */
public class NotificationUtils {

    public static final String CHANNEL_ID = "leafnet_message";

    private NotificationUtils() {
    }

    /** Creates the message channel once (from Android 8 on; creating it again changes nothing). */
    public static void createNotifyChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = LeafnetAppContext.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
