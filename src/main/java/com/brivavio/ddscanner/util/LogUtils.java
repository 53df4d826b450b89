/*
 * Logs under the single DDScanner tag; trace prints its caller's class, method and line.
 */
package com.brivavio.ddscanner.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "DDScanner";

    /**
     * 记录调用者的类、方法与行号
     */
    public static void trace() {
        // Index 1 skips trace itself, so the frame logged is its direct caller.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
