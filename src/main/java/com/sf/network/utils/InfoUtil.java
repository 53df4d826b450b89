/*
 * Gathers device and app facts for the network layer: telephony and Wi-Fi identifiers guarded by a
 * permission check, OS build fields, screen size strings, the install-channel manifest meta-data
 * and SIM operator details. Most lookups catch their own failures and return an empty string, but
 * the SIM getters and getDisplayMetrics let exceptions through. getDeviceId keeps one identifier
 * in a static field and in a private preferences file, so it is stable across calls and restarts.
 */
package com.sf.network.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sf.utils.StringUtils;
import com.tencent.mars.xlog.SfLog;

import java.util.UUID;

public class InfoUtil {
    private static final String TAG = "InfoUtil";

    /**
     * Returns "" when the permission is missing, when the telephony service is unavailable, or
     * when any Throwable occurs; otherwise it passes through whatever getDeviceId returns.
     */
    public static String getIMEI(Context context) {
        try {
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {

                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);

                return telephonyManager == null ? "" : telephonyManager
                        .getDeviceId();
            } else {
                SfLog.w(TAG, "Could not get permission of "
                        + Manifest.permission.READ_PHONE_STATE);
            }
        } catch (Throwable e) {
            SfLog.e(TAG, "get IMEI error" + e.getMessage());
        }
        return "";
    }

    /**
     * Same guard and fallbacks as getIMEI, but a failure is printed to stderr rather than logged.
     */
    public static String getIMSI(Context context) {
        try {
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {

                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);

                return telephonyManager == null ? "" : telephonyManager
                        .getSubscriberId();
            } else {
                SfLog.w(TAG, "Could not get permission of "
                        + Manifest.permission.READ_PHONE_STATE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Catches Exception, not Throwable as the telephony getters do; a missing service or missing
     * connection info both give "".
     */
    public static String getWifiMacAddress(Context context) {
        try {
            if (checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager wm = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);

                return wm == null ? "" : wm.getConnectionInfo() == null ? ""
                        : wm.getConnectionInfo().getMacAddress();
            } else {
                SfLog.w(TAG, "Could not get permission of "
                        + Manifest.permission.ACCESS_WIFI_STATE);
            }
        } catch (Exception e) {
            SfLog.e(TAG, "get wifi address error" + e.getMessage());
        }
        return "";
    }

    public static String getBuildSdk() {
        // Build.VERSION.SDK is the API level as a string; getApiLevel below returns the same level
        // as an int.
        return Build.VERSION.SDK;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBuildCodeName() {
        return Build.VERSION.CODENAME;
    }

    /**
     * Asks the PackageManager whether this app's own package holds the permission; any Throwable,
     * including a null context, yields false.
     */
    public static boolean checkPermission(Context context, String permission) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Has no try of its own, so a missing window service throws to the caller; both pixel-string
     * helpers below catch it and return "".
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);

        return metric;

    }

    /**
     * Builds width and height separated by "*", for example "1080*1920"; getScreenInfo gives the
     * same numbers joined by "x".
     */
    public static String getDisplayMetricsPixels(Context context) {
        try {
            DisplayMetrics dm = getDisplayMetrics(context);
            StringBuilder sb = new StringBuilder();
            sb.append(dm.widthPixels);
            sb.append("*");
            sb.append(dm.heightPixels);

            return sb.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getScreenInfo(Context context) {
        try {
            DisplayMetrics dm = getDisplayMetrics(context);
            StringBuilder sb = new StringBuilder();
            sb.append(dm.widthPixels);
            sb.append("x");
            sb.append(dm.heightPixels);

            return sb.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the "InstallChannel" meta-data from the application manifest. A missing value gives
     * "", and an app with no meta-data throws inside the try, which also ends in "".
     */
    public static String getInstallChannel(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Object channel = applicationInfo.metaData
                        .get("InstallChannel");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBuildBrand() {
        return Build.BRAND;
    }

    public static String getBuildDevice() {
        return Build.DEVICE;
    }

    public static String getCup_abi() {
        return Build.CPU_ABI;
    }

    public static String getCup_abi2() {
        return Build.CPU_ABI2;
    }

    /**
     * These three SIM getters neither check permissions nor catch exceptions, and a null telephony
     * service would throw.
     */
    public static String getSimOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimOperatorName();
    }

    public static String getSimOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimOperator();
    }

    public static String getSimCountryIso(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimCountryIso();
    }

    /**
     * In-memory cache for getDeviceId; once it is set, later calls return it without touching
     * preferences.
     */
    private static String deviceId;

    /**
     * Looks the id up in order: the static cache, then the "deviceId" key in the private
     * "deviceId" preferences file, then the telephony device id, and finally a random UUID. Only a
     * newly found value is written back, with a synchronous commit.
     */
    public static String getDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }
        SharedPreferences pf = context.getSharedPreferences("deviceId",
                Context.MODE_PRIVATE);
        deviceId = pf.getString("deviceId", "");
        if (StringUtils.isEmpty(deviceId)) {
            try {
                // No permission check is made here; a denial or any other exception is caught, and
                // the code falls through to the UUID.
                deviceId = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }

            pf.edit().putString("deviceId", deviceId).commit();
        }

        return deviceId;
    }
	
}
