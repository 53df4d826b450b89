package com.sf.basebiz.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between milliseconds and date texts.
 */
public class TimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Milliseconds of the text read with the pattern, or -1 when it cannot be read.
     */
    public static long string2Millis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * Time from millis to now in the given unit (e.g. 60 * 1000 for minutes); negative when millis
     * lies ahead.
     */
    public static long getTimeSpanByNow(long millis, int unit) {
        return (System.currentTimeMillis() - millis) / unit;
    }

    /**
     * True when the day (month counted from 1) lies after today.
     */
    public static boolean isAheadTime(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int todayValue = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        return year * 10000 + month * 100 + day > todayValue;
    }
}
