package com.sf.network.constant;

import android.content.Context;

/**
 * Holds the application context of the push process (set by SfPushService.onCreate).
 */
public final class ApplicationUtils {

    private static Context context;

    private ApplicationUtils() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
