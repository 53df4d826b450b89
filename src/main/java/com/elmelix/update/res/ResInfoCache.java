/*
 * Persists resource version numbers and related text in one private SharedPreferences file through
 * static methods. Each update method stores the new current version under its key and prepends it,
 * comma-separated, to a history string under a matching history key. Icon keys have the current
 * update system code appended, so each system code keeps its own icon version and history, while
 * the other keys are shared. Every call reaches the preferences through the application context
 * held by InitConfig.
 */
package com.elmelix.update.res;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.log.PrintLogger;
import com.elmelix.utils.PLFileUtil;

import java.io.File;

public class ResInfoCache {
    static final String VERSION_FILE="cloudPrint.info";
    static final String KEY_CURRENT_VERSION="image_version";
    static final String KEY_ICON_VERSION="icon_version";
    static final String KEY_COMMONICON_VERSION="commonIcon_version";
    static final String KEY_COMMONICON_HISTORY_VERSION="commonIcon_history_version";
    static final String KEY_ICON_HISTORY_VERSION="icon_history_version";
    static final String KEY_HISTORY_VERSION="history_version";
    static final String KEY_ENCRYPT_VERSION = "encrypt_version";
    static final String KEY_ENCRYPT_HISTORY_VERSION = "encrypt_history_version";
    static final String KEY_ENCRYPT_OTHER_BEAN = "encrypt_other_bean_version";

    /**
     * 公共资源包最新版本号
     * 首次获取，默认为0.0
     */
    public static String getCurrentVersion(){
        return getString(KEY_CURRENT_VERSION,"0.0");
    }

    /**
     * 把当前最新版本存储起来
     */
    public static void updateVersion(String version){
        PrintLogger.d("更新完成保存当前可用版本号："+version);
        putString(KEY_CURRENT_VERSION,version);
        // Example: with history "1.1,1.0," and version 1.2, the history becomes "1.2,1.1,1.0,";
        // the very first update gives "1.0," because the empty default still gets a trailing
        // comma. Nothing removes duplicates or limits the length.
        updateHistoryVersion(KEY_HISTORY_VERSION,version+","+getHistoryVersion(KEY_HISTORY_VERSION));
    }

    /**
     * 把当前最新版本存储起来
     */
    public static void updateIconVersion(String version){
        PrintLogger.d("个性化资源更新完成保存当前可用版本号："+version);
        // Keying by system code keeps one icon version per code; a code that was never updated
        // reads back as 0.0 in getIconRes.
        putString(KEY_ICON_VERSION+MemorySysCode.getUpdateSysCode(),version);
        String historyVersion = getHistoryVersion(KEY_ICON_HISTORY_VERSION+MemorySysCode.getUpdateSysCode());
        updateHistoryVersion(KEY_ICON_HISTORY_VERSION+MemorySysCode.getUpdateSysCode(),version+","+historyVersion);
    }

    /**
     * 取个性化资源的版本号
     */
    public static String getIconRes(){
        return getSp().getString(KEY_ICON_VERSION+MemorySysCode.getUpdateSysCode(),"0.0");
    }

    /**
     * 把当前最新版本存储起来
     */
    public static void updateCommonIconVersion(String version){
        PrintLogger.d("公共图标资源更新完成保存当前可用版本号："+version);
        putString(KEY_COMMONICON_VERSION,version);
        updateHistoryVersion(KEY_COMMONICON_HISTORY_VERSION,version+","+getHistoryVersion(KEY_COMMONICON_HISTORY_VERSION));
    }

    /**
     * 取公共图标资源的版本号
     */
    public static String getCommonIconRes(){
        return getSp().getString(KEY_COMMONICON_VERSION,"0.0");
    }

    /**
     * 更新脱敏资源版本号
     */
    public static void updateEncryptVersion(String version){
        PrintLogger.d("公共图标资源更新完成保存当前可用版本号："+version);
        putString(KEY_ENCRYPT_VERSION,version);
        updateHistoryVersion(KEY_ENCRYPT_HISTORY_VERSION,version+","+getHistoryVersion(KEY_ENCRYPT_HISTORY_VERSION));
    }

    /**
     * 取脱敏字段的版本号
     */
    public static String getEncryptRes(){
        return getSp().getString(KEY_ENCRYPT_VERSION,"0.0");
    }

    /**
     * 取脱敏文件路径
     */
    public static String getEncryptFileName(String sysCode) {
        // Only builds the path; this method neither creates nor checks encrypt.txt, so the file
        // may not exist yet.
        File parentDir =
                PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(),sysCode);
        return parentDir.getAbsolutePath() + "/encrypt.txt";
    }

    /**
     * 存储其他脱敏字段，不在脱敏规则中的字段取这里的值
     */
    public static void saveEncryptOtherBean(String otherBean){
        PrintLogger.d("脱敏信息缓存："+otherBean);
        putString(KEY_ENCRYPT_OTHER_BEAN,otherBean);
    }

    public static String getKeyEncryptOtherBean(){
        // Returns an empty string, not null, when nothing has been saved.
        return getSp().getString(KEY_ENCRYPT_OTHER_BEAN,"");
    }

    /**
     * 取指定key的历史版本记录
     */
    public static String getHistoryVersion(String key){
        return getString(key,"");
    }

    /**
     * 更新指定key的历史版本记录
     */
    public static void updateHistoryVersion(String key,String version){
        putString(key,version);
    }

    private static void putString(String key,String value){
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value, but a process kill before the write can lose it.
        getSp().edit().putString(key,value).apply();
    }

    /**
     * Looked up on every call rather than kept in a field; Android returns the same instance for a
     * given file name within a process.
     */
    private static SharedPreferences getSp(){
        return InitConfig.getAppContext().getSharedPreferences(VERSION_FILE, Context.MODE_PRIVATE);
    }

    private static String getString(String key, String defValue){
        return getSp().getString(key,defValue);
    }
}
