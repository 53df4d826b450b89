package com.sf.baseutils.reflect;

/**
 * 系统属性读取
 */
public class SystemProp {

    private SystemProp() {
    }

    /**
     * "" for an unset key, null when android.os.SystemProperties can't be reached.
     */
    public static String getProperties(String key) {
        return ReflectUtils.getProperties(key);
    }
}
