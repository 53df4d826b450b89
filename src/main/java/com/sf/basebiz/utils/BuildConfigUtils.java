/*
 * Reads build-time settings by name from the app's generated BuildConfig class through reflection,
 * caching each non-null value in a concurrent map. initPackageName must run before the first
 * lookup, because the class name is built from the stored package name. A Taiwan domain flag is
 * restored from preferences by registerTaiwanState and flipped and saved by useTwDomain. While
 * set, it makes several URL getters return a fixed host plus a service path instead of the
 * configured value. Most other getters look up one field name through getConfigString.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BuildConfigUtils {

    private static final String TAG = "BuildConfigUtils";
    /**
     * Set by initPackageName. While it is null, lookups resolve "null.BuildConfig", fail and
     * return null.
     */
    private static String sPackageName = null;
    /**
     * In-memory flag, false until registerTaiwanState reads the saved value.
     */
    private static boolean isTWDomain = false;
    private static String FLAVOR_SIT = "sit";
    private static String FLAVOR_UAT = "uat";
    private static String FLAVOR_PROD = "prod";

    public static void initPackageName(String packageName) {
        sPackageName = packageName;
    }
    /**
     * Flips the flag and saves it as the string "true" or "false", the form registerTaiwanState
     * compares against. Called before registerTaiwanState, it flips from false whatever value was
     * saved.
     */
    public static void useTwDomain() {
        if (isTWDomain) {
            isTWDomain = false;
        } else {
            isTWDomain = true;
        }
        PreferenceUtils.putDataString("useTwDomain", String.valueOf(isTWDomain));
    }

    private static final String twDomain = "http://core-tw.example:8000/";

    public static String getBaseUrl() {
        return isTWDomain ? twDomain : getConfigString("BASE_URL");
    }

    /**
     * 从偏好设置读取是否使用台湾域名
     */
    public static void registerTaiwanState() {
        String domain = PreferenceUtils.getDataString("useTwDomain", "false");
        // Any saved value other than exactly "true", including the default "false", clears the
        // flag.
        isTWDomain = ("true".equals(domain));

    }

    public static String getBuildUnitUrl() {
        if (isTWDomain) {
            return twDomain + "iss-pkg/";
        }
        // Falls back to a fixed address when the field is missing or blank. getIntelliSortUrl
        // reads the same field without that fallback and can return null.
        String url = getConfigString("BUILD_UNIT_INTELLI_SORT_URL");
        if(StringUtil.isNotBlank(url)) return url;
        return "https://core.example/iss-pkg/";
    }

    public static String getIntelliSortUrl() {
        return isTWDomain ? twDomain + "iss-pkg/" : getConfigString("BUILD_UNIT_INTELLI_SORT_URL");
    }

    public static String getSfGatherUrl() {
        return getConfigString("SFGATHER_UPLOAD_URL");
    }

    public static String getInterceptUrl() {
        if (isTWDomain) {
            return twDomain + "iss-intercept/";
        }
        return getConfigString("INTERCEPT_URL");
    }

    public static String getTaskUrl() {
        if (isTWDomain) {
            return twDomain + "iss-task/";
        }
        return getConfigString("TASK_URL");
    }

    public static String getHandoverUrl() {
        if (isTWDomain) {
            return twDomain + "iss-handover/";
        }
        return getConfigString("HAND_OVER_URL");
    }

    public static String getQueryDDSUrl() {
        return getConfigString("QUERY_DDS_URL");
    }

    public static String getPushHost() {
        return getConfigString("PUSH_HOST");
    }

    public static boolean getBuilderDebug() {
        // A missing field gives false. Otherwise parseBoolean accepts "true" in any letter case
        // and treats every other value as false.
        String pushDebug = getConfigString("PUSH_DEBUG");
        if (TextUtils.isEmpty(pushDebug))
            return false;
        return Boolean.parseBoolean(pushDebug);
    }

    public static String getLoginSystemUrl() {
        return getConfigString("LOGIN_SYSTEM_URL");
    }

    public static String getLoginLoginUrl() {
        return getConfigString("LOGIN_LOGIN_URL");
    }

    public static String getLoginCasUrl() {
        return getConfigString("LOGIN_CAS_URL");
    }

    public static String getLoginAppKey() {
        return getConfigString("LOGIN_APP_KEY");
    }

    public static String getLoginAppSecret() {
        return getConfigString("LOGIN_APP_SECRET");
    }

    public static String getAppCode() {
        // The running app's package name chooses between the _DC field and the default field.
        if (TextUtils.equals(LeafnetAppContext.getAppContext().getPackageName(), "com.sf.dcleafnet")){
            return getConfigString("APP_CODE_DC");
        }
        return getConfigString("APP_CODE");
    }

    public static String getNextAppCode() {
        return getConfigString("NEXT_APP_CODE");
    }

    public static String getNextAppKey() {
        return getConfigString("NEXT_APP_KEY");
    }

    public static String getAppSecret() {
        // Same package check as getAppCode, choosing between APP_KEY_DC and APP_KEY.
        if (TextUtils.equals(LeafnetAppContext.getAppContext().getPackageName(), "com.sf.dcleafnet")){
            return getConfigString("APP_KEY_DC");
        }
        return getConfigString("APP_KEY");
    }

    public static String getCageH5Url() {
        return getConfigString("CAGE_H5_URL");
    }

    public static String getExceptReportUrl() {
        return getConfigString("EXCEPTION_URL");
    }

    public static String getCommonUrl() {
        return isTWDomain ? twDomain + "iss-common/" : getConfigString("COMMON_URL");
    }

    public static String getOSSUrl() {
        return getConfigString("COMMON_INFO");
    }

    //自动仓
    public static String getAutoWarehouseUrl() {
        return getCommonUrl();
    }

    //微仓
    public static String getMicroWarehouseUrl() {
        return getConfigString("MICRO_WAREHOUSE_URL");
    }

    //地址纠偏
    public static String getGisCorrectUrl() {
        return getCommonUrl();
    }

    //派件外显
    public static String getShowRlsPhoneUrl() {
        return getCommonUrl();
    }

    public static String getConfigFlavor() {
        return getConfigString("CONFIG_FLAVOR");
    }

    public static String getFlavor() {
        // Normalizes to a short name by substring, checking sit, then uat, then prod: "uatRelease"
        // gives "uat". An unmatched value is returned unchanged, and a missing field gives null.
        String flavor = getConfigString("FLAVOR");
        if (!TextUtils.isEmpty(flavor)) {
            if (flavor.toLowerCase().contains(FLAVOR_SIT)) {
                flavor = FLAVOR_SIT;
            } else if (flavor.toLowerCase().contains(FLAVOR_UAT)) {
                flavor = FLAVOR_UAT;
            } else if (flavor.toLowerCase().contains(FLAVOR_PROD)) {
                flavor = FLAVOR_PROD;
            }
        }
        return flavor;
    }

    public static String getCloudPrintAppKey() {
        return getConfigString("CLOUD_PRINT_APP_KEY");
    }

    //应急安全一键锁定服务URL
    public static String getEmergUnlockUrl() {
        return getBaseUrl();
    }

    //上传崩溃信息
    public static String getUploadCrashUrl() {
        return getCommonUrl();
    }

    //获取97授权码串码
    public static String getGet97Code() {
        return getBaseUrl();
    }

    public static String getVersionName() {
        return getConfigString("VERSION_NAME");
    }

    /*cas 3 登录相关配置*/
    public static String getCas3Url() {
        return getConfigString("CAS_3_URL");
    }

    public static String getCas3ServiceUrl() {
        return getConfigString("CAS_3_SERVICE_URL");
    }

    public static String getCas3LoginServerUrl() {
        return getConfigString("CAS_3_LOGIN_SERVER_URL");
    }

    public static String getCas3ServiceId() {
        return getConfigString("CAS_3_SERVICE_ID");
    }

    public static String getCas3UrlThird() {
        return getConfigString("CAS_3_URL_THIRD");
    }

    public static String getEntryEnv() {
        return getConfigString("ENTRY_ENV");
    }

    public static String getOssLogUploadUrl() {
        return getConfigString("OSS_LOG_UPLOAD_URL");
    }

    //消杀操作地址
    public static String getGermicidalActionUrl() {
        return getConfigString("GERMICIDAL_ACTION_URL");
    }

    public static String getAppSgsCode() {
        return getConfigString("APP_SGS_CODE");
    }
    private BuildConfigUtils() {
    }

    /**
     * Returns null both for a missing field and for a field that is not a String, such as a
     * boolean constant.
     */
    public static String getConfigString(String name) {
        Object object = getBuildConfigValue(LeafnetAppContext.getAppContext(), name);
        if (object != null && object instanceof String) {
            return object.toString();
        }
        return null;
    }

    /**
     * Checks the cache first and falls back to reflection. Only non-null results are stored, so a
     * missing key repeats the reflective lookup on every call.
     */
    public static Object getBuildConfigValue(Context context, String key) {
        Object value = getBuildConfigValueCache(key);
        if (value == null) {
            value = getBuildConfigValueReflect(context, key);
            if (value != null) {
                configMaps.put(key, value);
            }
        }
        return value;
    }

    /**
     * ConcurrentHashMap rejects null values, which is why getBuildConfigValue stores only non-null
     * results.
     */
    private static Map<String, Object> configMaps = new ConcurrentHashMap<>();

    /**
     * A null key makes ConcurrentHashMap throw; the exception is logged and the method returns
     * null.
     */
    private static Object getBuildConfigValueCache(String key) {
        try {
            return configMaps.containsKey(key) ? configMaps.get(key) : null;
        } catch (Exception e) {
            Log.e(TAG, "getBuildConfigValueCache # e=" + e);
        }
        return null;
    }

    private static Object getBuildConfigValueReflect(Context context, String key) {
        try {
            // Reads a public field by name, and field.get(null) works because BuildConfig
            // constants are static. Any failure, such as a missing class or field, is logged and
            // yields null.
            Class<?> clazz = Class.forName(sPackageName + ".BuildConfig");
            Field field = clazz.getField(key);
            return field.get(null);
        } catch (Exception e) {
            Log.e(TAG, "getBuildConfigValueReflect # e=" + e);
        }
        return null;
    }
}
