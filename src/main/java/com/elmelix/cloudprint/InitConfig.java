/*
 * Holds the SDK configuration as static fields shared by the whole process: the primary system
 * code with its appKey and secretKey, a map of extra systems keyed by system code, the application
 * context and a cache path. The init methods of InnerCloudPrintManager fill these fields, and
 * callers then resolve credentials per system code through getAppKey and getSecretKey, which check
 * the primary system before the map.
 */
package com.elmelix.cloudprint;

import android.content.Context;

import java.util.HashMap;

/**
 * 初始化信息配置保存类
 */
public class InitConfig {

    /**
     * 系统识别码
     */
    static String sysCode;

    /**
     * 应用程序接口分配的 appKey
     */
    static String appKey;

    /**
     * 应用程序接口分配的 secretKey
     */
    static String secretKey;

    /**
     * 多个系统识别码参数保存类
     */
    static HashMap<String, SysConfig> SysConfigs;

    /**
     * Android 应用上下文
     */
    static Context appContext;


    /**
     * 缓存路径
     */
    static String cachePath;


    public static String getSysCode() {
        return sysCode;
    }

    /**
     * Resolves the key by matching the primary sysCode first, then the extra-systems map, and
     * returns an empty string when neither knows the code; sysCode must already be set, because it
     * is dereferenced before anything else.
     */
    public static String getAppKey(String syscode) {
        if (sysCode.equals(syscode)) {
            return appKey;
        }
        if (SysConfigs != null && SysConfigs.containsKey(syscode)) {
            return SysConfigs.get(syscode).getAppKey();
        }
        return "";
    }

    /**
     * Uses the same lookup order and empty-string fallback as getAppKey.
     */
    public static String getSecretKey(String syscode) {
        if (sysCode.equals(syscode)) {
            return secretKey;
        }
        if (SysConfigs != null && SysConfigs.containsKey(syscode)) {
            return SysConfigs.get(syscode).getSecretKey();
        }
        return "";
    }

    public static HashMap<String, SysConfig> getSysConfigs() {
        return SysConfigs;
    }

    public static void setSysCode(String sysCode) {
        InitConfig.sysCode = sysCode;
    }

    public static void setAppKey(String appKey) {
        InitConfig.appKey = appKey;
    }

    public static void setSecretKey(String secretKey) {
        InitConfig.secretKey = secretKey;
    }

    public static void setSysConfigs(HashMap<String, SysConfig> sysConfigs) {
        SysConfigs = sysConfigs;
    }


    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        InitConfig.appContext = appContext;
    }

    public static void setCachePath(String cachePath) {
        InitConfig.cachePath = cachePath;
    }

    public static String getCachePath() {
        return cachePath;
    }
}
