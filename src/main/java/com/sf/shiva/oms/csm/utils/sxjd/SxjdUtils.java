/*
 * Validates waybill and sub-waybill numbers and cuts a sub-waybill number back to its waybill
 * number. The public entry points trim the input and dispatch on its length. 12 or 15 characters
 * go to the new S-prefixed format, which is checked by pattern and a weighted check digit. 10 or
 * 14 characters go to the old all-digit format, which is checked by pattern and a two-digit prefix
 * list.
 */
package com.sf.shiva.oms.csm.utils.sxjd;

import java.util.regex.Pattern;

public class SxjdUtils {
    /**
     * These patterns are anchored with ^ and $, so find() below only succeeds on a whole-string
     * match, and Java's \d matches only ASCII digits, which keeps each char minus 0x30 in the
     * range 0 to 9.
     */
    private static final Pattern NEW_WAYBILL_NO_PATTERN = Pattern.compile("^S\\d{11}$");
    private static final Pattern NEW_SUB_WAYBILL_NO_PATTERN = Pattern.compile("^S\\d{14}$");
    private static final Pattern OLD_WAYBILL_NO_PATTERN = Pattern.compile("^\\d{10}$");
    private static final Pattern OLD_SUB_WAYBILL_NO_PATTERN = Pattern.compile("^\\d{14}$");
    /**
     * These are the allowed leading two digits for old-format waybill and sub-waybill numbers, and
     * a number that starts with none of them is rejected.
     */
    private static final String[] WAYBILL_NO_PREFIX = {"10", "20", "35", "60", "65", "99", "98"};

    /**
     * <pre>
     * description: 通过计算验证位校验运单是否正确
     * </pre>
     */
    public static boolean validateWaybillNo(String waybillNo) {
        if (waybillNo == null) {
            return false;
        }

        // Trimming happens before the length dispatch, so surrounding spaces never change which
        // format is tried.
        waybillNo = waybillNo.trim();
        if (waybillNo.length() == 12) {
            return validateNewWaybillNo(waybillNo);
        } else if (waybillNo.length() == 10) {
            return validateOldWaybillNo(waybillNo);
        }

        return false;
    }

    /**
     * <pre>
     * description: 通过计算验证位校验子运单是否正确
     * </pre>
     */
    public static boolean validateSubWaybillNo(String subWaybillNo) {
        if (subWaybillNo == null) {
            return false;
        }

        subWaybillNo = subWaybillNo.trim();
        if (subWaybillNo.length() == 15) {
            return validateNewSubWaybillNo(subWaybillNo);
        } else if (subWaybillNo.length() == 14) {
            return validateOldSubWaybillNo(subWaybillNo);
        }

        return false;
    }

    /**
     * <pre>
     * description: 获得子运单号对应的运单号
     * </pre>
     */
    public static String getWaybillNoBySubWaybillNo(String subWaybillNo) {
        // This stays null when the sub-waybill number fails validation, so callers must expect
        // null.
        String waybillNo = null;
        if (validateSubWaybillNo(subWaybillNo)) {
            subWaybillNo = subWaybillNo.trim();
            if (subWaybillNo.length() == 15) {
                // A new sub-waybill number is its 12-character waybill number plus three digits,
                // and an old one is its 10-digit waybill number plus four, so only the prefix is
                // kept.
                waybillNo = subWaybillNo.substring(0, 12);
            } else if (subWaybillNo.length() == 14) {
                waybillNo = subWaybillNo.substring(0, 10);
            }
        }

        return waybillNo;
    }

    /**
     * 校验新运单号的校验位：奇数位之和加偶数位之和的三倍
     */
    public static boolean validateNewWaybillNo(String waybillNo) {
        // The value must be non-null, because this public method neither null-checks nor trims
        // before matching.
        if (!NEW_WAYBILL_NO_PATTERN.matcher(waybillNo).find()) {
            return false;
        }
        char[] wb = waybillNo.toCharArray();

        int sum1 = 0;
        int sum2 = 0;
        try {
            // The loop walks indices 1 to 10 in pairs, skipping the leading S: odd indices feed
            // sum1, even indices feed sum2, and the last character is left as the check digit.
            for (int m = 1; m < wb.length - 1; m++) {
                sum1 = sum1 + wb[m] - 0x30;
                m++;
                sum2 = sum2 + wb[m] - 0x30;
            }
        } catch (Exception e) {
            return false;
        }
        // Example: S12345678905 gives sum1 = 1+3+5+7+9 = 25 and sum2 = 2+4+6+8+0 = 20, so 25 + 60
        // = 85, 85 % 10 = 5, and (10 - 5) % 10 = 5 matches the last digit; the outer % 10 turns a
        // remainder of 0 into check digit 0.
        return (10 - (sum1 + sum2 * 3) % 10) % 10 == wb[wb.length - 1] - 0x30;
    }

    private static boolean validateOldWaybillNo(String waybillNo) {
        if (OLD_WAYBILL_NO_PATTERN.matcher(waybillNo).find()) {
            for (String prefix : WAYBILL_NO_PREFIX) {
                if (waybillNo.startsWith(prefix)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean validateNewSubWaybillNo(String subWaybillNo) {
        if (NEW_SUB_WAYBILL_NO_PATTERN.matcher(subWaybillNo).find()) {
            // Only the first 12 characters carry the check digit, and the three trailing digits
            // are checked by the pattern alone.
            return validateNewWaybillNo(subWaybillNo.substring(0, 12));
        }

        return false;
    }

    private static boolean validateOldSubWaybillNo(String subWaybillNo) {
        if (OLD_SUB_WAYBILL_NO_PATTERN.matcher(subWaybillNo).find()) {
            for (String prefix : WAYBILL_NO_PREFIX) {
                if (subWaybillNo.startsWith(prefix)) {
                    return true;
                }
            }
        }

        return false;
    }
}
