/*
 * Small helpers: one maps the app context's current locale country to a numeric code string, one
 * treats null, the word null and whitespace-only text as empty, and one inserts spaces into a
 * number string so it is easier to read.
 */
package com.elmelix.common.util;

import com.elmelix.cloudprint.InitConfig;

public class CloudPrintUtils {

    /**
     * 获取语言的数字编码
     */
    public static String getLanguage() {
        // getCountry gives the region code or an empty string; any region not listed below,
        // including empty, falls through to "0", the same code as CN.
        String country = InitConfig.getAppContext().getResources().getConfiguration().locale.getCountry();
        if ("CN".equalsIgnoreCase(country)) {
            return "0";
        } else if ("HK".equalsIgnoreCase(country)) {
            return "1";
        } else if ("TW".equalsIgnoreCase(country)) {
            return "2";
        }
        if ("US".equalsIgnoreCase(country)) {
            return "3";
        } else if ("GB".equalsIgnoreCase(country)) {
            return "3";
        }
        return "0";
    }

    /**
     * 是否为空字符串
     */
    public static boolean isEmpty(String s) {
        if (s == null || "".equals(s)) {
            return true;
        }
        if ("null".equalsIgnoreCase(s)) {
            return true;
        }
        // Only space, tab, CR and LF count as blank here, so a string holding any other whitespace
        // character counts as non-empty.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 提单号格式化：15位按2-3-3-3-4分组，其余每3位一组，以空格分隔
     */
    public static String formatBillNumber(String billNumber) {
        if (isEmpty(billNumber)) {
            return "";
        }
        // Example: 123456789012345 becomes 12 345 678 901 2345.
        if (billNumber.length() == 15) { // 15位提单号需要特殊格式化
            return billNumber.substring(0, 2) + " " + billNumber.substring(2, 5) + " " + billNumber.substring(5, 8) + " " + billNumber.substring(8, 11) + " " + billNumber.substring(11, 15);
        } else {
            StringBuilder billNumberBuilder = new StringBuilder();
            // Other lengths are cut into groups of three from the left, e.g. 12345678 gives 123
            // 456 78; trim removes the space left after the last group.
            for (int i = 0; i < billNumber.length(); i += 3) {
                billNumberBuilder.append(billNumber.substring(i, Math.min(i + 3, billNumber.length()))).append(' ');
            }
            return billNumberBuilder.toString().trim();
        }
    }
}
