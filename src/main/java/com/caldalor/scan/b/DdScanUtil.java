/*
 * Static helpers for scanning: a boolean flag kept in default SharedPreferences, a key-event hook
 * that forwards to a single listener, and device-model checks.
 */
package com.caldalor.scan.b;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

public class DdScanUtil {
    /**
     * Only one listener is held. setOnkeyDown replaces it, passing null disables it, and onKeyDown
     * returns false when none is set.
     */
    private static IOnKeyDown iOnKeyDown;
    /**
     * 是否启动了B扫
     */
    private static final String SP_START_B_SCAN_KEY = "is_start_b_scan_key";
    private static final String SP_START_NETAREA_B_SCAN_KEY = "is_start_netarea_b_scan_key";

    public static void saveBDdScanSpValueByNetArea(Context context, boolean value) {
        // Uses the application context; apply writes in the background.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().
                putBoolean(SP_START_NETAREA_B_SCAN_KEY, value).apply();
    }

    public static boolean getBDdScanSpValueByNetArea(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getBoolean(SP_START_NETAREA_B_SCAN_KEY, false);
    }

    public static void removeBDdScanSpValueByNetArea(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().
                remove(SP_START_NETAREA_B_SCAN_KEY).apply();
    }

    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if (iOnKeyDown != null) {
            return iOnKeyDown.onKeyDown(keyCode, event);
        }
        return false;
    }

    public static void setOnkeyDown(IOnKeyDown iOnKeyDownParams) {
        iOnKeyDown = iOnKeyDownParams;
    }


    public interface IOnKeyDown {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * 是否是指定型号的设备
     */
    public static boolean isBaQiang() {
        // Case-sensitive substring match on Build.MODEL only. Because "HHT7AS" already contains
        // "HHT7A", those entries match anyway.
        return Build.MODEL.contains("HHT6A") || Build.MODEL.contains("HHT6C") || Build.MODEL.contains("HHT6D")
                || Build.MODEL.contains("HHT7A") || Build.MODEL.contains("HHT7B") || Build.MODEL.contains("HHT7AS") || Build.MODEL.contains("HHT7BS")
                || Build.MODEL.contains("HHT8D") || Build.MODEL.contains("HHT8B") || Build.MODEL.contains("HHT8C");
    }


    private static final String[] DEVICES_VALID_8 = {"HHT8B", "HHT8C", "HHT8D"};

    /**
     * 是否是有效的8系列设备
     *
     * @return true 是
     */
    public static boolean valid8_Device() {
        // Case-insensitive, and true if either Build.DEVICE or Build.MODEL contains any listed
        // model.
        return isContain(Build.DEVICE, DEVICES_VALID_8) || isContain(Build.MODEL, DEVICES_VALID_8);
    }

    /**
     * 是否包含（忽略大小写）
     *
     * @param value1        对比的数据
     * @param inValue       数据
     * @return true是包含
     */
    private static boolean isContain(String value1, String[] inValue) {
        if (isEmpty(value1)) return false;
        // The varargs isEmpty is true if any element is empty, so a list holding one empty entry
        // makes the whole check false.
        if (isEmpty(inValue)) return false;
        value1 = value1.toUpperCase();
        for (String value2 : inValue) {
            value2 = value2.toUpperCase();
            if (value1.contains(value2)) return true;
        }
        return false;
    }

    public static boolean isEmpty(String s) {
        // Also treats the text "null", in any case, as empty.
        return (s == null || "".equals(s) || "null".equalsIgnoreCase(s));
    }

    public static boolean isEmpty(String... strings) {
        // True when any element is empty; an empty array gives false.
        for (String string : strings) {
            if (isEmpty(string)) return true;
        }
        return false;
    }
}
