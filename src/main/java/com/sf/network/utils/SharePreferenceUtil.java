/*
 * Wraps one app-private SharedPreferences file named "sf_push_sdk_sp" behind a lazily created
 * singleton. The constructor stores the preferences and a single editor in static fields. Every
 * put and remove then commits synchronously on that shared editor, and the getters return fixed
 * defaults for keys that are missing.
 */
package com.sf.network.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能说明：SharedPreferences 简单封装
 */

public class SharePreferenceUtil {

    /**
     * Singleton instance; it is created on the first getInstance call and never replaced.
     */
    private static SharePreferenceUtil mSharedPreferencesUtil;
    // 使用单例存储，安全性由自己判断

    private static SharedPreferences mPreferences;

    /**
     * One editor is shared by every write, and each write commits immediately, so callers need no
     * separate commit step.
     */
    private static SharedPreferences.Editor mEditor;

    public static final String mTAG = "sf_push_sdk_sp";

    private SharePreferenceUtil(Context context) {
        mPreferences = context.getSharedPreferences(mTAG, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * Only the first call's context is used, through its application context; later contexts are
     * ignored.
     */
    public static SharePreferenceUtil getInstance(Context context) {
        if (mSharedPreferencesUtil == null) {
            synchronized (SharePreferenceUtil.class) {
                if (mSharedPreferencesUtil == null) {
                    mSharedPreferencesUtil = new SharePreferenceUtil(context
                            .getApplicationContext());
                }
            }
        }

        return mSharedPreferencesUtil;
    }

    public void putSP(String key, String val) {
        mEditor.putString(key, val);
        // commit() writes to disk synchronously on the calling thread.
        mEditor.commit();
    }

    public void putBooleanSP(String key, boolean val) {
        mEditor.putBoolean(key, val);
        mEditor.commit();
    }

    public void putLongSP(String key, long val) {
        mEditor.putLong(key, val);
        mEditor.commit();
    }

    public String getSP(String key) {
        // Missing keys give "", so an empty stored value cannot be told apart from absence; the
        // boolean getter defaults to false and the long getter to -1.
        return mPreferences.getString(key, "");
    }

    public boolean getBooleanSP(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public long getLongSP(String key) {
        return mPreferences.getLong(key, -1);
    }

    public void removeSP(String key) {
        mEditor.remove(key);
        mEditor.commit();
    }

}
