package com.sf.commui.utils;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

/**
 * Stands in for the handler of a Toast's TN on Android 7.x: it hands every message to the
 * original handler and drops the BadTokenException thrown when the toast's window token has
 * already gone.
 */
public class ProxyTNHandler extends Handler {

    private static final String TAG = "ProxyTNHandler";

    private Handler mOriginHandler;

    public ProxyTNHandler(Object tn) {
        try {
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            mOriginHandler = (Handler) handlerField.get(tn);
        } catch (Exception e) {
            Log.e(TAG, "ProxyTNHandler # origin handler error:" + e);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (mOriginHandler == null) {
            return;
        }
        try {
            mOriginHandler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "handleMessage # BadTokenException:" + e);
        }
    }
}
