package com.sf.utils;

import com.tencent.mars.xlog.Log;

/**
 * Log lines of the push service, under one tag.
 */
public final class LogUtils {

    private static final String TAG = "SfPush";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(Throwable tr, String msg) {
        Log.e(TAG, msg, tr);
    }
}
