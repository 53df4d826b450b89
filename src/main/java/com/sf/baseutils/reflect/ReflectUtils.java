/*
 * Static helpers that use reflection to reach hidden Android framework classes. One fetches and
 * caches the application Context through ActivityThread, one reads a system property through
 * SystemProperties.get, and one queries an NTP server through SntpClient to estimate the current
 * network time. Each helper catches any exception, logs it and returns null instead of throwing.
 */
package com.sf.baseutils.reflect;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;

/**
 * 反射相关操作
 */
public class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    private ReflectUtils() {

    }

    /**
     * Cached only when the reflective lookup yields a non-null Context. Unlike ContextHelper there
     * is no fallback, so callers get null on failure and must check for it.
     */
    private static Context sAppContext;

    public static Context tryGetContext() {
        if (sAppContext != null) {
            return sAppContext;
        }
        try {
            final Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread");
            final Method method =
                    activityThreadClass.getMethod("currentActivityThread");
            final Object activityThreadObject =
                    method.invoke(activityThreadClass);
            final Method application =
                    activityThreadObject.getClass().getMethod("getApplication");
            final Context context =
                    (Context) application.invoke(activityThreadObject);
            if (context != null) {
                sAppContext = context;
                return context;
            }
        } catch (final Exception e) {
            Log.e(TAG, "tryGetContext Exception: --> " + e);
        }
        return null;
    }

    public static String getProperties(String key) {
        String value = null;
        try {
            Class classType = Class.forName("android.os.SystemProperties");
            Method get = classType.getDeclaredMethod("get", String.class, String.class);
            // Passing "" as the default means a missing property yields an empty string. Null is
            // returned only when the reflective call itself fails.
            value = (String) (get.invoke(null, key, ""));
        } catch (Exception e) {
            Log.e(TAG, "getProperties: --> " + e);
        }
        return value;
    }

    /**
     * 获取网络时间
     */
    public static Long getNtpCutTimeMillis() {
        try {
            final Class<?> client = Class.forName("android.net.SntpClient");
            final Object instance = client.newInstance();
            // The second argument is the timeout in milliseconds, so the query waits at most 5000
            // ms for the server. A false result means no time was obtained.
            final Boolean gotTime = (Boolean) client.getMethod("requestTime", new Class[]{String.class, int.class})
                    .invoke(instance, "asia.pool.ntp.org", 5000);
            Log.i(TAG, "got :" + gotTime);
            if (!gotTime) {
                return null;
            }
            final long ntpTime = (Long) client.getMethod("getNtpTime").invoke(instance);
            final long ntpTimeReference = (Long) client.getMethod("getNtpTimeReference").invoke(instance);
            // getNtpTime is the server time taken at the moment recorded by getNtpTimeReference on
            // the elapsedRealtime clock, so adding the time elapsed since then gives the current
            // time. For example, ntpTime 1000000, reference 500 and elapsedRealtime 2500 give
            // 1002000.
            final long now = ntpTime + SystemClock.elapsedRealtime() - ntpTimeReference;
            return now;
        } catch (final Exception e) {
            Log.e(TAG, "Exception :" + e);
        }
        return null;
    }

}
