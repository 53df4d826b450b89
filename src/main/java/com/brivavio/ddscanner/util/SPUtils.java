/*
 * Stores and reads single values in the private share_data preferences file. The typed accessor is
 * chosen by the runtime type of the value when writing, and of the default when reading.
 */
package com.brivavio.ddscanner.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，值的类型由传入的值（读取时为默认值）决定
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including Double and null, is stored as its String.valueOf text, so
            // null becomes the string "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes in the background and does not report failure.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            // A key stored with another type makes SharedPreferences throw ClassCastException; for
            // example, a value saved as a Double can only be read back with a String default.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // With a null default, a missing key returns null.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }
}
