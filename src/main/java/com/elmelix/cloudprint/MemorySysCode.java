/*
 * Keeps two static system codes in memory, the current one and the one recorded at the last
 * update, through plain getters and setters with no validation.
 */
package com.elmelix.cloudprint;

/**
 * 内存系统码 保存类
 */
public class MemorySysCode {
    /**
     * 系统码
     */
    static String sysCode;

    /**
     * 上次更新时系统码
     */
    static String updateSysCode;

    public static String getSysCode() {
        return sysCode;
    }

    public static void setSysCode(String sysCode) {
        MemorySysCode.sysCode = sysCode;
    }

    public static String getUpdateSysCode() {
        return updateSysCode;
    }

    public static void setUpdateSysCode(String updateSysCode) {
        MemorySysCode.updateSysCode = updateSysCode;
    }
}
