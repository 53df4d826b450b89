/*
 * Gathers the device details sent with activation and stores the returned license in the app's
 * files directory under dds_license. getIMEI falls back from the telephony device id to
 * ANDROID_ID. getDeviceInfo joins the manufacturer, the model and that id with commas.
 */
package com.brivavio.ddscanner.activate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 解码库激活所需的设备信息与license文件
 */
public class Utility {

    private static final String LICENSE_FILE = "dds_license";

    /**
     * IMEI，取不到时为ANDROID_ID；都没有时为null
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // getDeviceId throws SecurityException without the phone permission; that case and an
        // empty id both fall through to ANDROID_ID.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (SecurityException e) {
            // Without the phone permission the device id is not readable; ANDROID_ID is used.
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? null : androidId;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        return Build.SERIAL;
    }

    public static String getDeviceInfo(Context context) {
        // When getIMEI returns null, the last field is the text null, for example
        // "maker,model,null".
        return String.format("%s,%s,%s", Build.MANUFACTURER, Build.MODEL, getIMEI(context));
    }

    /**
     * 应用版本名
     */
    public static String appEngine(Context context) {
        // A package that cannot be found yields an empty string rather than null.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 保存激活服务返回的license，供解码库读取
     */
    public static boolean writeLicenseInfo(Context context, String license) {
        // The file is truncated on open, so each call replaces the previous license. An
        // IOException is reported as false instead of being thrown.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), LICENSE_FILE))) {
            out.write(license.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 无license时的试用期检查。试用期由解码库厂商给定，这里没有，所以没有license时一律不放行。
     */
    public static boolean isValidDate() {
        return false;
    }
}
