/*
 * Parses date-time strings with SimpleDateFormat, falling back to the pattern "yyyy-MM-dd
 * HH:mm:ss". One method returns a Date, or null on failure; the other strictly checks that a
 * string fits that pattern.
 */
package com.sf.network.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能说明：时间处理工具
 */

public class TimeUtil {
    /**
     * A null or empty format falls back to the default pattern. Any parse failure, including a
     * null serverTime, gives null. Parsing is lenient, so out-of-range fields roll over rather
     * than fail.
     */
    public static Date parseServerTime(String serverTime, String format) {
        if (format == null || format.isEmpty()) {
            format ="yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date serverDate = null;
        try {
            serverDate = dateFormat.parse(serverTime);
        } catch (Exception err) {
            serverDate = null;
        }

        return serverDate;
    }

    public static boolean isValidateDateString(String dateString) {
        boolean res = true;
        try {
            java.text.SimpleDateFormat formater = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // With leniency off, out-of-range fields such as month 13 or minute 61 make parsing
            // throw, so the method returns false instead of rolling the value over.
            formater.setLenient(false);
            formater.parse(dateString);
        } catch (ParseException err) {
            res = false;
        }

        return res;
    }
}
