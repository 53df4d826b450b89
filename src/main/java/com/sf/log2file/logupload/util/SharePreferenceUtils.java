/*
 * Reads int and string values from the private preferences file "sp_leafnet_cache", opened through
 * LeafnetAppContext's application context on every call. The one-argument getString falls back to
 * an empty string when the key is missing.
 */
package com.sf.log2file.logupload.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sf.leafnet.xlog.LeafnetAppContext;

public class SharePreferenceUtils {
    private static String SHARED_PREFERENCE_LEAF_NET_CACHE = "sp_leafnet_cache";

    public static int getInt(String key, int defValue) {
        return getSharedPreference().getInt(key, defValue);
    }

    private static SharedPreferences getSharedPreference() {
        return LeafnetAppContext.getAppContext().getSharedPreferences(SHARED_PREFERENCE_LEAF_NET_CACHE, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getSharedPreference().getString(key, defValue);
    }
}
