/*
 * Answers region questions in two ways: by the logged-in user's nation code from UserInfo,
 * compared with CN, TW, HK and MO, and by a caller-supplied code string compared with 852, 886 and
 * 853. It also checks P-prefixed org codes and plate lengths; every comparison is exact and
 * case-sensitive.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;

public class CountryUtils {

    public static String getCountryZipCode(Context context) {
        String CountryZipCode = "";
        // Reads the region of the resources' current configuration locale, not the user's nation
        // code, and returns an empty string when that locale has no region.
        CountryZipCode = context.getResources().getConfiguration().locale.getCountry();
        return CountryZipCode;
    }

    /**
     * 是否是中国大陆
     */
    public static boolean isCountryCn() {
        if ("CN".equals(UserInfo.getNationCode())) {
            return true;
        }
        return false;
    }

    public static boolean isTaiWan() {
        if ("TW".equals(UserInfo.getNationCode())) {
            return true;
        }
        return false;
    }

    public static boolean isXiangGang() {
        if ("HK".equals(UserInfo.getNationCode())) {
            return true;
        }
        return false;
    }

    public static boolean isHongKong(String code) {
        if ("852".equals(code)) {
            return true;
        }
        return false;
    }

    public static boolean isTaiwan(String code) {
        if ("886".equals(code)) {
            return true;
        }
        return false;
    }

    public static boolean isMacao() {
        if ("MO".equals(UserInfo.getNationCode())) {
            return true;
        }
        return false;
    }

    public static boolean isMacaoArea(String code) {
        if ("853".equals(code)) {
            return true;
        }
        return false;
    }

    public static boolean isChina() {
        // A null or empty nation code counts as not China, while any other value that is not HK,
        // TW or MO returns true, including codes of other countries.
        if (TextUtils.isEmpty(UserInfo.getNationCode())) {
            return false;
        }

        if ("HK".equals(UserInfo.getNationCode())) {
            return false;
        }
        if ("TW".equals(UserInfo.getNationCode())) {
            return false;
        }
        if ("MO".equals(UserInfo.getNationCode())) {
            return false;
        }
        return true;
    }

    /**
     * 属于中国
     */
    public static boolean isChinaArea(String code) {
        // Any code other than the three listed, including null or empty, returns true; isHkMcTw
        // returns the exact opposite for every input.
        if ("853".equals(code)) {
            return false;
        }

        if ("886".equals(code)) {
            return false;
        }

        if ("852".equals(code)) {
            return false;
        }

        return true;
    }

    /**
     * 属于香港、台湾、澳门
     */
    public static boolean isHkMcTw(String code) {
        if ("853".equals(code)) {
            return true;
        }
        if ("886".equals(code)) {
            return true;
        }
        if ("852".equals(code)) {
            return true;
        }
        return false;
    }

    // 冷链营业部code是P开头
    public static boolean isColdHouse(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        if (code.startsWith("P")) {
            return true;
        }

        return false;
    }

    //判断台湾地区车牌长度是 5、6、7
    public static boolean judgeTaiWanLicencePlate(String carNumber) {
        if (TextUtils.isEmpty(carNumber)) {
            return false;
        }
        // The nation-code check comes from isTaiWan. Example: nation TW with "ABC1234" (7
        // characters) → true, "ABCD" (4) → false; with nation CN → false at any length.
        return isTaiWan() && (carNumber.length() == 5 || carNumber.length() == 6 || carNumber.length() == 7);
    }
}
