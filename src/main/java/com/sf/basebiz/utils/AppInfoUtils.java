/*
 * Reads information about the running app and about APK files through PackageManager and
 * ActivityManager, and starts an APK install. Version name and code are filled lazily by
 * initAppInfo from BuildConfigUtils values and held in static fields, so each version getter calls
 * initAppInfo first and then reads those shared fields. The no-argument getVersionName keeps its
 * own cache in customVersionName. The signing hash is computed once and kept in signa. The
 * APK-archive readers log any failure and return null, an empty string or -1.
 */
package com.sf.basebiz.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.content.FileProvider;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * @Description: app信息获取工具类
 */
public class AppInfoUtils {
    /**
     * Algorithm name given to MessageDigest.getInstance; getSingInfo only computes a hash when the
     * caller passes exactly this value.
     */
    public static final String SHA1 = "SHA1";
    /**
     * Filled by initAppInfo as the VERSION_NAME build config string with "_plugin" appended, and
     * shared by every version getter.
     */
    private static String versionName;
    /**
     * Zero means not yet loaded or loading failed, and initAppInfo retries on the next call while
     * it stays zero.
     */
    private static long versionCode;

    /**
     * Cached result of getSingInfo; once non-empty it is returned for every later call whatever
     * package or algorithm is passed.
     */
    private static String signa;

    /**
     * Cache used only by the no-argument getVersionName, kept apart from versionName although it
     * is built the same way.
     */
    private static String customVersionName;

    /**
     * Only static members are used, so no instance is ever created.
     */
    private AppInfoUtils() {
    }

    /**
     * 获取签名
     *
     * @param context
     * @param packeageName
     * @param algorithm
     * @return
     */
    public static String getSingInfo(Context context, String packeageName, String algorithm) {
        // The signatures are read only while the cache is empty. If the algorithm is not "SHA1" or
        // no signature yields a fingerprint, signa stays empty and the next call tries again.
        if (StringUtil.isTextEmpty(signa)) {
            Signature[] signatures = getSignatures(context, packeageName);
            for (Signature signature : signatures) {
                if (SHA1.equals(algorithm)) {
                    String s = getSignatureString(signature, SHA1);
                    if (StringUtil.isNotBlank(s)) {
                        // The hex fingerprint is reduced to its String.hashCode in hex, up to 8
                        // characters, and a negative hash gives its two's-complement form. Only
                        // the first signature is hashed because of the break below.
                        signa = Integer.toHexString(s.hashCode());
                    }
                    break;
                }
            }
        }
        return signa;
    }

    /*
     * 通过包名获取应用签名
     */
    public static Signature[] getSignatures(Context context, String packageName) {
        // On NameNotFoundException the lookup is logged and an empty array is returned, so callers
        // can loop over the result without a null check.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
           Log.e("BasebizTag", "AppInfoUtils # getSignatures error:"+e);
        }
        return new Signature[0];
    }

    /*
     * 签名转为十六进制字符串
     */
    public static String getSignatureString(Signature signature, String algorithm) {
        // Returns null when the algorithm is unknown; the caller treats a blank result as no
        // fingerprint.
        byte[] hexBytes = signature.toByteArray();
        String fingerprint = null;
        try {
            MessageDigest msgDigest = MessageDigest.getInstance(algorithm);
            if (msgDigest != null) {
                byte[] digest = msgDigest.digest(hexBytes);
                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digest) {
                    // OR-ing with 0x100 forces a three-digit hex string, and substring(1, 3) keeps
                    // the last two digits, so each byte gives two lowercase digits: 0x0A becomes
                    // "10a" and then "0a", and -1 becomes "1ff" and then "ff".
                    sb.append(
                            Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3));
                }
                fingerprint = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
           Log.e("BasebizTag", "AppInfoUtils # getSignatureString error:"+e);
        }
        return fingerprint;
    }

    /**
     * Uses the global LeafnetAppContext, so it works without a caller context.
     */
    public static String getSfVersionName() {
        initAppInfo(LeafnetAppContext.getAppContext());
        return versionName;
    }

    /**
     * Returns "0" when loading failed, because versionCode stays zero.
     */
    public static String getVersionCode() {
        initAppInfo(LeafnetAppContext.getAppContext());
        return String.valueOf(versionCode);
    }

    /**
     * Runs the loading whenever either field is still unset. Any exception, including a failed
     * cast of the VERSION_CODE value, is logged and leaves the fields as they were.
     */
    private static void initAppInfo(Context context) {
        if (TextUtils.isEmpty(versionName) || versionCode == 0) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionName = BuildConfigUtils.getConfigString("VERSION_NAME") + "_plugin";
                versionCode = (int)BuildConfigUtils.getBuildConfigValue(LeafnetAppContext.getAppContext(),"VERSION_CODE");
            } catch (Exception e) {
              Log.e("BasebizTag", "AppInfoUtils # initAppInfo error:"+e);
            }
        }
    }

    /**
     * Threshold for isFengyuanHighVersion: a version code of 1239, or 0 after a failed load, gives
     * false, and 1240 or higher gives true.
     */
    private static final long SF_APP_VERSION_CODE_1240 = 1240;
    public static boolean isFengyuanHighVersion(Context context) {
        return getVersionCode(context) >= SF_APP_VERSION_CODE_1240;
    }

    /**
     * The given context is used for the package lookup, while the build config values are still
     * read through LeafnetAppContext.
     */
    public static long getVersionCode(Context context) {
        initAppInfo(context);
        return versionCode;
    }


    private static final String META_VERSION_NAME = "versionName";

    /**
     * 获取自定义versionName
     * @return
     */
    public static String getVersionName() {
        // Filled on first use from the VERSION_NAME build config string plus "_plugin"; an empty
        // build string still yields "_plugin", which ends further reloads.
        if (TextUtils.isEmpty(customVersionName)) {
            customVersionName = BuildConfigUtils.getConfigString("VERSION_NAME")+ "_plugin";
        }
        return customVersionName;
    }

    /**
     * Returns the manifest versionName from PackageManager, unlike the other version getters, and
     * falls back to "0" when the package is not found.
     */
    public static String getVersionName(Context context) {
        String result = "0";
        try {
            result = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("BasebizTag", "getVersionName : " + context.getPackageName());
        }
        return result;
    }

    public static String getApkPath(Context context) {
        return context.getApplicationInfo().sourceDir;
    }

    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * 是否处于前台运行
     *
     * @param context
     * @return
     */
    public static boolean isForeground(Context context) {
        // Returns true only when some process at IMPORTANCE_FOREGROUND lists this app's package in
        // its pkgList; a null process list gives false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && processInfo.pkgList != null) {
                for (String pkg : processInfo.pkgList) {
                    if (context.getPackageName().equals(pkg)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否处于后台运行
     *
     * @param context
     * @return
     */
    public static boolean isBackground(Context context) {
        return !isForeground(context);
    }

    public static long getHeapSize(Context context) {
        // getMemoryClass reports megabytes, and multiplying by 1024 twice converts to bytes: 256
        // gives 268,435,456.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024;
    }

    public static long getFreeHeapSize() {
        return Runtime.getRuntime().freeMemory();
    }

    public static long getAllocatedHeapSize() {
        // Total heap minus free heap gives the bytes currently in use by this process's Java heap.
        Runtime info = Runtime.getRuntime();
        return (info.totalMemory() - info.freeMemory());
    }

    /**
     * 判断apk是否存在
     *
     * @param packageName
     * @return
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Empty or null names return false without querying PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data, so those count as existing.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
         Log.e("BasebizTag", "AppInfoUtils # checkApkExist error:"+e);
            return false;
        }
    }

    /**
     * 获取apk程序图标
     *
     * @param context
     * @param filePath apk文件路径
     * @return
     */
    public static Drawable getApkIcon(Context context, String filePath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // An archive parsed from a file has no source path set, so both paths are pointed
                // at the file so that loadIcon can read the icon from the APK.
                appInfo.sourceDir = filePath;
                appInfo.publicSourceDir = filePath;
                return appInfo.loadIcon(pm);
            }
        } catch (Exception e) {
         Log.e("BasebizTag", "AppInfoUtils # getApkIcon error:"+e);
        }
        return null;
    }

    /**
     * 获取apk程序包名
     *
     * @param filePath
     * @return
     */
    public static String getApkPackageName(String filePath) {
        try {
            // Same archive parsing as getApkIcon but through UiUtils.getContext(); returns "" when
            // the file cannot be parsed or throws.
            PackageManager pm = UiUtils.getContext().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                appInfo.sourceDir = filePath;
                appInfo.publicSourceDir = filePath;
                return info.packageName;
            }
        } catch (Exception e) {
           Log.e("BasebizTag", "AppInfoUtils # getApkPackageName error:"+e);
        }
        return "";
    }

    /**
     * 获取apk程序版本
     *
     * @param filePath
     * @return
     */
    public static int getApkVersionCode(String filePath) {
        try {
            // Returns the archive's versionCode, or -1 when the file cannot be parsed or throws.
            PackageManager pm = UiUtils.getContext().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                appInfo.sourceDir = filePath;
                appInfo.publicSourceDir = filePath;
                return info.versionCode;
            }
        } catch (Exception e) {
         Log.e("BasebizTag", "AppInfoUtils # getApkPackageName error:"+e);
        }
        return -1;
    }

    public static void installAPK(File appFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 判断版本是否在7.0以下
        if (Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(appFile),
                    "application/vnd.android.package-archive");
        } else {
            //7.0及以上
            Uri apkUri = FileProvider.getUriForFile(UiUtils.getContext(), UiUtils.getContext().getPackageName() + ".updatefileprovider", appFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // 给目标应用一个临时的授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UiUtils.getContext().startActivity(intent);
    }

    /**
     * 是否是网络url地址
     *
     * @param url
     * @return
     */
    public static boolean isWebUrl(String url) {
        // Null and empty strings return false; otherwise the whole string must match
        // Patterns.WEB_URL, not just contain a URL.
        if (url == null || url.length() == 0) {
            return false;
        }
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public static String getRunningActivityName(Context context) {
        // Reads the top activity of the most recent task; an empty task list throws
        // IndexOutOfBoundsException.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).
                getRunningTasks(1).get(0).topActivity.getClassName();
    }
}
