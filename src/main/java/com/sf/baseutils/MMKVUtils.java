/*
 * Forwards typed reads and writes to PreferenceUtils' default file, fixing the defaults to "",
 * false, 0 and 0L, and stores a list as one JSON string under its key.
 */
package com.sf.baseutils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 封装sp
 *
 */
public class MMKVUtils {
    public static String getString(String key) {
        return PreferenceUtils.getString(key, "");
    }

    public static void putString(String key, String value) {
        PreferenceUtils.putString(key, value);
    }

    public static boolean getBoolean(String key) {
        return PreferenceUtils.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtils.putBoolean(key, value);
    }

    public static int getInt(String key) {
        return PreferenceUtils.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        PreferenceUtils.putInt(key, value);
    }

    public static long getLong(String key) {
        return PreferenceUtils.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        PreferenceUtils.putLong(key, value);
    }

    public static <T> void putList(String key, List<T> list) {
        // Because the list is saved as a plain string, reading the same key with getString returns
        // the JSON text.
        String json = GsonUtil.array2Json(list);
        PreferenceUtils.putString(key, json);
    }

    public static <T> List<T> getList(String key) {
        // An absent key yields "", which is passed straight to GsonUtil.
        String json = PreferenceUtils.getString(key);
        return GsonUtil.json2Array(json, new TypeToken<List<T>>() { });
    }

    public static void init(Context context){
    }
}
