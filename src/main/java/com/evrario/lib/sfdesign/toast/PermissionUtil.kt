package com.evrario.lib.sfdesign.toast

import android.content.Context
import androidx.core.app.NotificationManagerCompat

internal object PermissionUtil {
    /**
     * System toasts are suppressed when the app's notifications are off.
     */
    fun isNotificationEnabled(context: Context?): Boolean =
        context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()
}
