/*
 * Fixed flags: isFengXiaoDaiTest is constant true and isWholeFuncVer always returns true.
 */
package com.sf.basebiz.utils;

public class DeviceUtils {

    private static final String TAG = "DeviceUtils";
    public static final boolean isFengXiaoDaiTest = true;
    private static Boolean bIsWholeFuncVer;

    /*
     * 是否是全功能版本
     */
    public static boolean isWholeFuncVer() {
        return true;
    }
}
