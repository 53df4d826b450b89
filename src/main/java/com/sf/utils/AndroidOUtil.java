/*
 * Promotes a service to the foreground by creating a high-importance notification channel and
 * posting an empty notification through it. The channel id and name are both the service class's
 * toString value, so each service class gets its own channel.
 */
package com.sf.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class AndroidOUtil {
    public static void startForeground(Service service) {

        // 针对8.0设备 如果运行在后台，需要设定通道
        NotificationManager mNManager;
        Notification notification;
        String id;//正常通知id
        id = service.getClass().toString();
        NotificationChannel mChannel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_HIGH);
        mNManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        mNManager.createNotificationChannel(mChannel);
        // 生成通知
        notification = new Notification.Builder(service.getApplicationContext(), id).build();
        // Every service using this helper posts under notification id 1.
        service.startForeground(1, notification);
    }

    /**
     * After this call, the started service must call startForeground soon, for example through the
     * helper above, or the system stops it.
     */
    public static void startForegroundService(Context context, Intent serviceIntent) {
        context.startForegroundService(serviceIntent);
    }
}
