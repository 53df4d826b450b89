/*
 * Sorts route HQ codes into an express set, the single large code "1", or neither. Null matches
 * neither check, so isNotLargeAndExpressHqCode returns true for it.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * ROUTE_HQ_CODE 类型判断
 */
public class RongTypeCheckUtils {
    /**
     * 快递类的 HQ 编码
     */
    private static final List<String> EXPRESS_HQ_CODES = Arrays.asList("CN01", "CN02", "CN03", "CN08");

    private RongTypeCheckUtils() {
    }


    public static boolean isExpressHqCode(String code) {
        return EXPRESS_HQ_CODES.contains(code);
    }


    public static boolean isLargeHqCode(String code) {
        return TextUtils.equals(code, "1");
    }

    public static boolean isNotLargeAndExpressHqCode(String code) {
        return !isExpressHqCode(code) && !isLargeHqCode(code);
    }
}
