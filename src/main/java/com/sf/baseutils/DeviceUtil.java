package com.sf.baseutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sf.baseutils.reflect.ContextHelper;
import com.sf.baseutils.reflect.ReflectUtils;
import com.tencent.mars.xlog.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息工具类
 * <p>
 * The company's handheld terminals carry "HHT" and their generation in the model name (HHT5 ...
 * HHT8, HHT7A/HHT7B) and scan with a built-in scan engine; an "inner machine" is such a terminal
 * while its user has not switched scanning over to the camera.
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    private static final String KEY_DEVICE_UUID = "key_device_uuid";

    /** Asset number of the device, read from its serial number property; "" when it has none. */
    public static String assetNo = readAssetNo();

    private static boolean sHandheld;
    private static boolean sOpenCamera;
    private static String sDevMd5;

    private DeviceUtil() {
    }

    /**
     * Reads the hardware once more: whether this device is one of the handheld terminals.
     */
    public static void initPhoneIsInnerMachine() {
        sHandheld = isModelHHT();
    }

    /**
     * Records whether the user scans with the camera instead of the scan engine.
     */
    public static void isOpenCamera(boolean openCamera) {
        sOpenCamera = openCamera;
    }

    public static boolean isInnerMachine() {
        return sHandheld && !sOpenCamera;
    }

    /**
     * A device that scans with a scan engine rather than a camera.
     */
    public static boolean isNotCamera() {
        return isModelHHT();
    }

    /**
     * 通过硬件判断是否为手持终端（而非手机）
     */
    public static boolean isHHT() {
        return isModelHHT();
    }

    public static boolean isInfraredEnabled() {
        return isInnerMachine();
    }

    public static boolean isModelHHT() {
        return modelContains("HHT");
    }

    public static boolean isModelHHT5() {
        return modelContains("HHT5");
    }

    public static boolean isModelHHT6() {
        return modelContains("HHT6");
    }

    public static boolean isModelHHT7() {
        return modelContains("HHT7");
    }

    public static boolean isModelHHT8() {
        return modelContains("HHT8");
    }

    public static boolean isHHT7A() {
        return modelContains("HHT7A");
    }

    public static boolean isHHT7B() {
        return modelContains("HHT7B");
    }

    public static boolean isHHHT8Inner() {
        return isModelHHT8() && isInnerMachine();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * e.g. "HHT7_28"
     */
    public static String getModelAndSdkInt() {
        return Build.MODEL + "_" + Build.VERSION.SDK_INT;
    }

    public static String getDevicePlatform() {
        return Build.HARDWARE;
    }

    public static String getAssetNo() {
        if (TextUtils.isEmpty(assetNo)) {
            assetNo = readAssetNo();
        }
        return assetNo;
    }

    public static String getIMEI(Context context) {
        try {
            return IMEIUtils.getFirstIMEI(context);
        } catch (RuntimeException e) {
            Log.e(TAG, "getIMEI: " + e);
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The IMEI, else the Android id, else a random id kept in the preferences so it stays the same
     * across starts.
     */
    public static String getDeviceId(Context context) {
        String id = getIMEI(context);
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId(context);
        }
        if (TextUtils.isEmpty(id)) {
            id = PreferenceUtils.getString(KEY_DEVICE_UUID, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                PreferenceUtils.putString(KEY_DEVICE_UUID, id);
            }
        }
        return id;
    }

    /**
     * MD5 of getDeviceId, 32 lower-case hex digits: the device's id towards the server.
     */
    public static String getDevMd5() {
        if (sDevMd5 == null) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5")
                        .digest(getDeviceId(ContextHelper.tryGetContext()).getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    sb.append(String.format(Locale.US, "%02x", b & 0xFF));
                }
                sDevMd5 = sb.toString();
            } catch (Exception e) {
                Log.e(TAG, "getDevMd5: " + e);
            }
        }
        return sDevMd5;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? "" : info.getMacAddress();
        } catch (RuntimeException e) {
            Log.e(TAG, "getMacAddress: " + e);
            return "";
        }
    }

    /**
     * The Wi-Fi IP address, e.g. "192.168.1.20"; "" without a Wi-Fi connection.
     */
    public static String getIPAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null || info.getIpAddress() == 0 ? "" : intIP2StringIP(info.getIpAddress());
        } catch (RuntimeException e) {
            Log.e(TAG, "getIPAddress: " + e);
            return "";
        }
    }

    /**
     * An IPv4 address as Android's Wi-Fi APIs give it (lowest byte first), e.g. 0x0101A8C0 gives
     * "192.168.1.1".
     */
    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    private static boolean modelContains(String name) {
        return Build.MODEL != null && Build.MODEL.toUpperCase(Locale.US).contains(name);
    }

    private static String readAssetNo() {
        String serial = ReflectUtils.getProperties("ro.serialno");
        return serial == null ? "" : serial;
    }
}
