package com.sf.network.http.utils;

import android.os.Handler;
import android.os.Looper;

public final class Utils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
