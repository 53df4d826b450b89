/*
 * Wraps Android SharedPreferences in a process-wide singleton whose typed put, get, remove and
 * clear calls each name the preference file to use, so one instance serves many files. Every write
 * opens the named file in private mode, applies a single change and commits it synchronously
 * before returning. Reads return the caller's default when the key is absent. A separate helper
 * formats the current date as a day key.
 */
package com.sf.commui.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PreferenceManager {


    /**
     * Context supplied by the first getInstance call; every later SharedPreferences lookup goes
     * through it.
     */
    private Context mContext;

    private static PreferenceManager sInstance;

    private PreferenceManager(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates the shared instance under the class lock; the context passed on the first
     * call is kept, and contexts passed on later calls are ignored.
     */
    public static synchronized PreferenceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceManager(context);
        }
        return sInstance;
    }


    /**
     * 以键值对的格式保存一个integer变量
     */
    public void putInt(String preferenceName, String key, int value) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        sp.putInt(key, value);
        // commit writes to storage before returning and blocks the calling thread meanwhile; its
        // success flag is dropped here, unlike in clear.
        sp.commit();
    }

    /**
     * 以键值对的格式保存一个long变量
     */
    public void putLong(String preferenceName, String key, long value) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        sp.putLong(key, value);
        sp.commit();
    }

    /**
     * 以键值对的格式保存一个Boolean变量
     */
    public void putBoolean(String preferenceName, String key, boolean value) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        sp.putBoolean(key, value);
        sp.commit();
    }

    /**
     * 以键值对的格式保存一个Float变量
     */
    public void putFloat(String preferenceName, String key, float value) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        sp.putFloat(key, value);
        sp.commit();
    }

    /**
     * 以键值对的格式保存一个String变量
     */
    public void putString(String preferenceName, String key, String value) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        sp.putString(key, value);
        sp.commit();
    }


    /**
     * 读取所指定的SharedPreferences键的值
     */
    public int getInt(String preferenceName, String key, int defValue) {
        // Returns defValue when the key is missing; SharedPreferences throws ClassCastException if
        // the key holds a value of another type.
        return mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    /**
     * 读取所指定的SharedPreferences键的值
     */
    public long getLong(String preferenceName, String key, long defValue) {
        return mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                .getLong(key, defValue);
    }

    /**
     * 读取所指定的SharedPreferences键的值
     */
    public boolean getBoolean(String preferenceName, String key, boolean defValue) {
        return mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    /**
     * 读取所指定的SharedPreferences键的值
     */
    public float getFloat(String preferenceName, String key, float defValue) {
        return mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                .getFloat(key, defValue);
    }

    /**
     * 读取所指定的SharedPreferences键的值
     */
    public String getString(String preferenceName, String key, String defValue) {
        return mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }


    public void remove(String preferenceName, String key) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        // Removing a key that is not stored leaves the file unchanged.
        sp.remove(key);
        sp.commit();
    }

    public boolean clear(String preferenceName) {
        SharedPreferences.Editor sp = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        // Empties the whole named file and returns commit's result, true when the change reached
        // storage.
        return sp.clear().commit();
    }

    public String getForeKey() {
        // Pattern yyyy-MM-dd uses the default locale and time zone, so the returned key changes at
        // local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }


}
