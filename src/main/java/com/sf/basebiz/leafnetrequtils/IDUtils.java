package com.sf.basebiz.leafnetrequtils;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Ids: random task ids and the check of a resident identity card number.
 */
public class IDUtils {
    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[0-9Xx]$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IDUtils() {
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * An 18-character number whose last character is the check code of the first 17 (ISO 7064
     * mod 11-2), or an old 15-digit number.
     */
    public static boolean isIDNumber(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        String id = idNumber.trim();
        if (ID_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
