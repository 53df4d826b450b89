/*
 * Collects device IMEIs through TelephonyManager, choosing the call by API level: the plain
 * device-id call below 5.0, reflective getImei() on 5.x, and reflective getImei(int) for each
 * phone slot from 6.0. getFirstIMEI reduces that list to a single cleaned string. Reflection and
 * permission failures are logged and become null entries or skipped slots.
 */
package com.sf.baseutils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * imei工具类
 *
 */
public class IMEIUtils {
    /**
     * Private constructor, because the class offers only static methods.
     */
    private IMEIUtils() {
    }

    /**
     * 从 IMEI 列表中获取第一个
     */
    @SuppressLint("HardwareIds")
    public static String getFirstIMEI(Context context) {
        // Below 6.0 the list always has exactly one element, possibly null; from 6.0 it is empty
        // when there are no slots or every reflective call fails.
        List<String> imeis = getIMEIList(context);
        if (imeis.isEmpty()) {
            return "";
        } else {
            String result = null;
            // Takes the first non-null, non-empty entry, so a null first slot falls through to the
            // second.
            for (String imei : imeis) {
                if (!TextUtils.isEmpty(imei)) {
                    result = imei;
                    break;
                }
            }
            // 去掉结果中的回车换行
            return TextUtils.isEmpty(result) ? "" : result.replaceAll("\r|\n", "");
        }
    }

    @SuppressLint("HardwareIds")
    public static List<String> getIMEIList(Context context) {
        List<String> result = new ArrayList<>();
        // The pre-6.0 paths tolerate a null manager: the Lollipop path returns null directly, and
        // the 5.x path catches the resulting exception.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int apiLevel = Build.VERSION.SDK_INT;

        if (apiLevel < Build.VERSION_CODES.LOLLIPOP) {
            // 对于 Android 5.0 以下使用旧的调用方式
            result.add(getIMEIBelowLollipop(context, telephonyManager));
        } else if (apiLevel < Build.VERSION_CODES.M) {
            // 对于 Android 5.0 至 Android 5.1的使用反射
            result.add(getIMEIBelowM(telephonyManager));
        } else {
            // 对于 Android 6.0 及以上的使用反射
            result = getIMEIAboveMR1(telephonyManager);
        }
        return result;
    }

    /**
     * 对于 Android 5.0 以下使用旧的调用方式
     */
    @SuppressLint("HardwareIds")
    private static String getIMEIBelowLollipop(Context context, TelephonyManager telephonyManager) {
        if (telephonyManager == null) return null;

        try {
            // Without READ_PHONE_STATE granted this yields null instead of calling getDeviceId; a
            // SecurityException or any other failure is caught and also becomes null.
            return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    ? telephonyManager.getDeviceId() : null;
        } catch (Exception e) {
            Log.e("BasebizTag", "getIMEIBelowLollipop: " + e);
            return null;
        }
    }

    /**
     * 对于 Android 5.0 至 Android 5.1的使用反射
     */
    @SuppressLint("SoonBlockedPrivateApi")
    private static String getIMEIBelowM(TelephonyManager telephonyManager) {
        String imei = null;
        try {
            //反射 TelephonyManager 的 getImei 方法获取 IMEI
            Method method = telephonyManager.getClass().getMethod("getImei");
            // A missing method or a failed call is logged and leaves imei null.
            imei = (String) method.invoke(telephonyManager);
        } catch (Exception e) {
            Log.e("BasebizTag", "getIMEIBelowM: " + e);
        }
        return imei;
    }

    /**
     * 对于 Android 6.0 及以上的使用反射
     */
    @SuppressLint("SoonBlockedPrivateApi")
    private static List<String> getIMEIAboveMR1(TelephonyManager telephonyManager) {
        List<String> imeis = new ArrayList<>();
        // 获取 SIM 卡数量并遍历获取每个 SIM 的 IMEI
        int phoneCount = telephonyManager.getPhoneCount();
        // One attempt per slot index from 0 to phoneCount-1; a failing slot is logged and skipped,
        // so list positions then no longer match slot numbers.
        for (int i = 0; i < phoneCount; i++) {
            try {
                // 反射 TelephonyManager 的 getImei 方法获取 IMEI
                Method method = telephonyManager.getClass().getMethod("getImei", int.class);
                String imei = (String) method.invoke(telephonyManager, i);
                // A null result is still added, and getFirstIMEI later skips it.
                imeis.add(imei);
            } catch (Exception e) {
                Log.e("BasebizTag", "getIMEIAboveMR1: " + e);
            }
        }
        return imeis;
    }

}
