/*
 * Blank tests used by the configuration code. isNotBlank is the exact negation of isBlank, so both
 * treat null as blank.
 */
package com.sf.shiva.oms.csm.utils.common.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * null, "" and whitespace-only strings are blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
