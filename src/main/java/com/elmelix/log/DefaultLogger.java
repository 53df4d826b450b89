/*
 * Writes debug and error messages to Android's log under one tag, and drops every message while
 * PrintLogger's debug switch is off.
 */
package com.elmelix.log;

import android.util.Log;

public class DefaultLogger implements ILogger{

    /**
     * All messages share this tag, so the log can be filtered by it.
     */
    private static final String TAG = "cloudPrint";

    @Override
    public void d(String msg) {
        if (PrintLogger.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    @Override
    public void e(String msg, Throwable e) {
        if (PrintLogger.isDebug()) {
            Log.e(TAG, msg, e);
        }
    }

    @Override
    public void e(String msg) {
        if (PrintLogger.isDebug()) {
            Log.e(TAG, msg);
        }
    }
}
