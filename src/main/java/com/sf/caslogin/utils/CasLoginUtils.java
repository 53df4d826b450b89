/*
 * String checks for the CAS login: whether a string is empty, and whether an account name looks
 * like a phone number.
 */
package com.sf.caslogin.utils;

import java.util.regex.Pattern;

public class CasLoginUtils {

    /** 手机号: 11 digits starting with 1 */
    private static final Pattern TELPHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    private CasLoginUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否手机号格式 (登录账号是手机号还是工号)
     */
    public static boolean isTelphoneFormat(String userName) {
        // Spaces around the name are trimmed before matching, so " 12345678901 " matches. A blank
        // string passes isEmpty but then fails the pattern.
        return !isEmpty(userName) && TELPHONE_PATTERN.matcher(userName.trim()).matches();
    }
}
