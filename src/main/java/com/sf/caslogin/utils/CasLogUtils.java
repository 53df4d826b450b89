/*
 * Logs at debug or error level under one tag, and only when CasLoginManager.mConfig.isDebug is
 * true, so init must run before either method is called.
 */
package com.sf.caslogin.utils;

import android.util.Log;

import com.sf.caslogin.CasLoginManager;

public class CasLogUtils {
    
    private static String TAG = "CasLoginTag";
    
    public static void d(String msg) {
        if (!CasLoginManager.mConfig.isDebug) {
            return;
        }
        Log.d(TAG, "" + msg);
    }
    
    public static void e(String msg) {
        if (!CasLoginManager.mConfig.isDebug) {
            return;
        }
        Log.e(TAG, "" + msg);
    }

}
