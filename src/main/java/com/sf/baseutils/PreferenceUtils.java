/*
 * Reads and writes key-value settings in two private SharedPreferences files taken from the
 * LeafnetAppContext application context: "sp_leafnet_cache" for the unprefixed methods and
 * "app_data" for the Data-prefixed ones. Each write opens a fresh editor and ends with commit,
 * which writes to disk synchronously on the calling thread, or apply, which queues the disk write
 * and returns at once. Reads return the given default, or "", 0, 0L or false, when a key is
 * absent.
 */
package com.sf.baseutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sf.leafnet.xlog.LeafnetAppContext;

/**
 * SharedPreferences工具类
 */
public class PreferenceUtils {

    /**
     * 离线的数据存放
     */
    public static final String FAKEREPORTREDDOT = "FAKEREPORTREDDOT";
    /**
     * These key names are only for callers; no method in this class reads them.
     */
    public static final String STORETOKEN = "STORETOKEN";
    public static final String SWITCHDEPTCODE = "SWITCHDEPTCODE";
    public static final String SWITCHORGDEPTCODE = "SWITCHORGDEPTCODE";
    public static final String leafnetExceptionVersion = "LEAFNETEXCEPTIONVERSION";
    public static final String leafnetVersion = "LEAFNETVERSION";

    private PreferenceUtils() {}

    /**
     * Looked up on every call rather than cached, so LeafnetAppContext must already hold a context
     * before the first read or write.
     */
    private static SharedPreferences getSharedPreference() {
        return LeafnetAppContext.getAppContext().
                getSharedPreferences("sp_leafnet_cache", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSharedPreference(String name) {
        SharedPreferences sharedPreferences = LeafnetAppContext.getAppContext().
                getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * Targets the "app_data" file, which clearDataAsOffLine leaves untouched.
     */
    public static void putDataString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreference("app_data").edit ();
        editor.putString(key, value);
        editor.commit ();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreference().edit ();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Same as putString but uses apply, so a read right afterwards sees the value in memory even
     * before it reaches disk.
     */
    public static void putStringAsync(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreference().edit ();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Stores the value as a String, not an int; putDataLong likewise stores a String, and finishes
     * with apply instead of commit.
     */
    public static void putDataInt(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreference("app_data").edit ();
        editor.putString(key, value);
        editor.commit ();
    }

    /**
     * A null Integer throws NullPointerException when it is unboxed for editor.putInt; putLong
     * follows the same rule.
     */
    public static void putInt(String key, Integer value) {
        SharedPreferences.Editor editor = getSharedPreference().edit ();
        editor.putInt(key, value);
        editor.commit();
    }
    public static void putDataLong(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreference("app_data").edit ();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putLong(String key, Long value) {
        SharedPreferences.Editor editor = getSharedPreference().edit ();
        editor.putLong(key, value);
        editor.commit();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * Reads the same default file, but through the supplied Context instead of LeafnetAppContext.
     */
    public static String getString(Context context, String key) {
         return context.getSharedPreferences("sp_leafnet_cache", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * The boxed result is never null, because SharedPreferences.getInt returns a primitive.
     */
    public static Integer getInt(String key) {
        return getInt(key, 0);
    }

    public static Long getLong(String key) {
        return getLong(key, 0L);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreference().edit ();
        editor.putBoolean(key, value);
        editor.commit();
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

    /**
     * Equivalent to putLong on the default file; getTaskTime returns 0 for a key that was never
     * set.
     */
    public static void setTaskTime(String key, long time) {
        SharedPreferences.Editor editor = getSharedPreference().edit ();
        editor.putLong(key, time);
        editor.commit();
    }
    public static long getTaskTime(String key) {
        return getSharedPreference().getLong(key, 0L);
    }

    /**
     * Removes every key from "sp_leafnet_cache" only; entries in "app_data" remain.
     */
    public static void clearDataAsOffLine() {
        SharedPreferences.Editor editor = getSharedPreference().edit ();
        editor.clear();
        editor.commit();
    }
}
