/*
 * Static helpers that read and write key-value pairs in two private SharedPreferences files: most
 * methods use "sp_leafnet_cache", while the Data-prefixed ones use "app_data". Each write opens an
 * editor and puts one value. It then either commits synchronously and returns whether the value
 * was stored, or applies in the background with no result. Getters return the given default when
 * the key is absent, or "", 0, 0L or false in the one-argument forms. The context comes from
 * AppContext, except in getString(Context, String).
 */
package com.sf.except.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sf.leafnet.xlog.AppContext;

/**
 * @Desc: SpUtils
 */
public class PreferenceUtils {
    public static final String SWITCHORGDEPTCODE = "SWITCHORGDEPTCODE";
    public static final String SWITCHDEPTCODE = "SWITCHDEPTCODE";
    public static final String leafnetVersion = "LEAFNETVERSION";
    public static final String leafnetExceptionVersion = "LEAFNETEXCEPTIONVERSION";
    public static final String FAKEREPORTREDDOT = "FAKEREPORTREDDOT";

    private PreferenceUtils() {
    }

    /**
     * The file is looked up on every call, and its name must match the literal in
     * getString(Context, String), which reads the same file.
     */
    private static SharedPreferences getSharedPreference() {
        return AppContext.getAppContext().getSharedPreferences("sp_leafnet_cache", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSharedPreference(String tableName) {
        return AppContext.getAppContext().getSharedPreferences(tableName, Context.MODE_PRIVATE);
    }

    public static boolean putDataString(String key, String value) {
        SharedPreferences.Editor sharedPreferences = getSharedPreference("app_data").edit();
        sharedPreferences.putString(key, value);
        return sharedPreferences.commit();
    }

    public static boolean putString(String key, String value) {
        SharedPreferences.Editor sharedPreferences = getSharedPreference().edit();
        sharedPreferences.putString(key, value);
        return sharedPreferences.commit();
    }

    /**
     * apply() queues the disk write and returns at once, so there is no success flag, unlike
     * putString, which blocks on commit().
     */
    public static void putStringAsync(String key, String value) {
        SharedPreferences.Editor sharedPreferences = getSharedPreference().edit();
        sharedPreferences.putString(key, value);
        sharedPreferences.apply();
    }

    /**
     * The value is stored with putString, so read it back with getDataString; getDataInt on this
     * key throws ClassCastException because SharedPreferences finds a String where it expects an
     * int.
     */
    public static boolean putDataInt(String key, String value) {
        SharedPreferences.Editor sharedPreferences = getSharedPreference("app_data").edit();
        sharedPreferences.putString(key, value);
        return sharedPreferences.commit();
    }

    /**
     * The Integer is unboxed for putInt, so a null value throws NullPointerException before
     * anything is written.
     */
    public static boolean putInt(String key, Integer value) {
        SharedPreferences.Editor sharedPreferences = getSharedPreference().edit();
        sharedPreferences.putInt(key, value);
        return sharedPreferences.commit();
    }

    // 以字符串形式存储到app_data
    public static boolean putDataLong(String key, String value) {
        SharedPreferences.Editor sharedPreferences = getSharedPreference("app_data").edit();
        sharedPreferences.putString(key, value);
        return sharedPreferences.commit();
    }

    public static boolean putLong(String key, Long value) {
        SharedPreferences.Editor sharedPreferences = getSharedPreference().edit();
        sharedPreferences.putLong(key, value);
        return sharedPreferences.commit();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * Reads the same sp_leafnet_cache file, but through the given context instead of AppContext.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("sp_leafnet_cache", Context.MODE_PRIVATE).getString(key, "");
    }

    public static Integer getInt(String key) {
        return PreferenceUtils.getInt(key, 0);
    }

    public static Long getLong(String key) {
        return PreferenceUtils.getLong(key, 0L);
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor sharedPreferences = getSharedPreference().edit();
        sharedPreferences.putBoolean(key, value);
        return sharedPreferences.commit();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static String getDataString(String key, String defaultValue) {
        return getSharedPreference("app_data").getString(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreference().getString(key, defaultValue);
    }

    public static Integer getDataInt(String key, int defaultValue) {
        return getSharedPreference("app_data").getInt(key, defaultValue);
    }

    public static Integer getInt(String key, int defaultValue) {
        return getSharedPreference().getInt(key, defaultValue);
    }

    public static Long getDataLong(String key, long defaultValue) {
        return getSharedPreference("app_data").getLong(key, defaultValue);
    }

    public static Long getLong(String key, long defaultValue) {
        return getSharedPreference().getLong(key, defaultValue);
    }

    public static boolean getDataBoolean(String key, boolean defaultValue) {
        return getSharedPreference("app_data").getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreference().getBoolean(key, defaultValue);
    }


    // 根据key存储当前的任务时间
    public static boolean setTaskTime(String key, long currentTimeMillis) {
        // Stored as a long in sp_leafnet_cache; getTaskTime returns 0 for a key never set.
        SharedPreferences.Editor sharedPreferences = getSharedPreference().edit();
        sharedPreferences.putLong(key, currentTimeMillis);
        return sharedPreferences.commit();
    }

    // 根据key获取当前的任务时间
    public static long getTaskTime(String key) {
        return getSharedPreference().getLong(key, 0L);
    }

    public static void clearDataAsOffLine() {
        // Empties only sp_leafnet_cache and leaves app_data intact; apply() updates memory at
        // once, so later reads see the cleared values while the disk write finishes in the
        // background.
        SharedPreferences.Editor sharedPreferences = getSharedPreference().edit();
        sharedPreferences.clear();
        sharedPreferences.apply();
    }
}
