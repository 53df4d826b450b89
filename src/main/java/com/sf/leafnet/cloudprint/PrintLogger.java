/*
 * Forwards the SDK's log calls to Android Log under one tag, each message prefixed "PrintLogger:".
 */
package com.sf.leafnet.cloudprint;

import android.util.Log;

import com.elmelix.log.ILogger;

public class PrintLogger implements ILogger {

    public static final String TAG = "PrintLogger";

    @Override
    public void d(String msg) {
        // Debug messages are written at info level.
        Log.i(TAG, "PrintLogger:" + msg);
    }

    @Override
    public void e(String msg) {
        Log.e(TAG, "PrintLogger:" + msg);
    }

    @Override
    public void e(String msg, Throwable e) {
        Log.e(TAG, "PrintLogger:" + msg, e);
    }

    @Override
    public void i(String msg) {
        // The interface's default i runs first, then the message is logged here too.
        ILogger.super.i(msg);
        Log.i(TAG, "PrintLogger:" + msg);
    }
}
