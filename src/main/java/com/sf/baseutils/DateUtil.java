/*
 * Formats and parses times in fixed patterns and compares epoch milliseconds with today's calendar
 * days in the default time zone. The day checks all go through daysFromToday, which compares the
 * starts of both days; the formatter getters and the shared DATE_FORMAT_N fields stand apart from
 * them.
 */
package com.sf.baseutils;

import com.tencent.mars.xlog.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 * <p>
 * getDateFormatN() returns a new formatter on each call; DATE_FORMAT_N is one shared formatter with
 * the same pattern N.
 */
public class DateUtil {
    private static final String TAG = "DateUtil";

    private static final String PATTERN_1 = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_2 = "yyyy-MM-dd";
    private static final String PATTERN_4 = "yyyyMMdd";
    private static final String PATTERN_5 = "yyyy-MM-dd HH:mm";
    private static final String PATTERN_7 = "HH:mm";
    private static final String PATTERN_8 = "HH:mm:ss";
    private static final String PATTERN_9 = "MMM d HH:mm";
    private static final String PATTERN_13 = "yyyy/MM/dd HH:mm:ss";
    private static final String PATTERN_15 = "yyyy/MM/dd HH:mm";
    private static final String PATTERN_16 = "HHmm";
    private static final String PATTERN_17 = "yyyy-MM-ddHHmm";
    private static final String PATTERN_18 = "MM-dd HH:mm";
    private static final String PATTERN_20 = "MM-dd HH:mm";
    private static final String PATTERN_23 = "MM/dd HH:mm";
    private static final String PATTERN_24 = "yyyy/MM/dd";
    private static final String PATTERN_25 = "MMM yyyy";
    private static final String PATTERN_26 = "yyyy-MM";

    /**
     * Built once with the default locale when the class loads, so a later locale change doesn't
     * reach them, unlike the getters.
     */
    public static final SimpleDateFormat DATE_FORMAT_2 = new SimpleDateFormat(PATTERN_2, Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_4 = new SimpleDateFormat(PATTERN_4, Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_5 = new SimpleDateFormat(PATTERN_5, Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_7 = new SimpleDateFormat(PATTERN_7, Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_16 = new SimpleDateFormat(PATTERN_16, Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_17 = new SimpleDateFormat(PATTERN_17, Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_18 = new SimpleDateFormat(PATTERN_18, Locale.getDefault());

    /**
     * 60,000 ms; HOUR_MILLIS is 3,600,000.
     */
    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;

    private DateUtil() {
    }

    public static SimpleDateFormat getDateFormat1() {
        return new SimpleDateFormat(PATTERN_1, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat2() {
        return new SimpleDateFormat(PATTERN_2, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat4() {
        return new SimpleDateFormat(PATTERN_4, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat5() {
        return new SimpleDateFormat(PATTERN_5, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat7() {
        return new SimpleDateFormat(PATTERN_7, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat8() {
        return new SimpleDateFormat(PATTERN_8, Locale.getDefault());
    }

    /**
     * English locale, so month names stay English whatever the device language, e.g. "Mar 1
     * 08:30".
     */
    public static SimpleDateFormat getDateFormat9() {
        return new SimpleDateFormat(PATTERN_9, Locale.ENGLISH);
    }

    public static SimpleDateFormat getDateFormat13() {
        return new SimpleDateFormat(PATTERN_13, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat15() {
        return new SimpleDateFormat(PATTERN_15, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat16() {
        return new SimpleDateFormat(PATTERN_16, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat20() {
        return new SimpleDateFormat(PATTERN_20, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat23() {
        return new SimpleDateFormat(PATTERN_23, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat24() {
        return new SimpleDateFormat(PATTERN_24, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat25() {
        // English as well, e.g. "Mar 2024".
        return new SimpleDateFormat(PATTERN_25, Locale.ENGLISH);
    }

    public static SimpleDateFormat getDateFormat26() {
        return new SimpleDateFormat(PATTERN_26, Locale.getDefault());
    }

    /**
     * 当前时间（毫秒）
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTime(SimpleDateFormat sdf) {
        // Formats now with sdf, e.g. getDateFormat7 gives "08:30".
        return getTime(getCurrentTime(), sdf);
    }

    /**
     * timeMillis in getDateFormat1's pattern, e.g. "2024-03-01 08:30:00".
     */
    public static String getCurrentTime(long timeMillis) {
        return getTime(timeMillis, getDateFormat1());
    }

    public static String getTime(long timeMillis, SimpleDateFormat sdf) {
        return sdf.format(new Date(timeMillis));
    }

    /**
     * Parses time with sdf into epoch milliseconds; text that doesn't match gives 0. A null time
     * throws NullPointerException.
     */
    public static long getTimeForFormat(String time, SimpleDateFormat sdf) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over, e.g.
            // "2024-02-30" with getDateFormat2 gives March 1.
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            Log.e(TAG, "getTimeForFormat: " + e);
            // 0 is also the epoch itself, so a caller can't tell a failure from that instant.
            return 0;
        }
    }

    /**
     * 明天此刻的日期
     */
    public static String getTomorrowTime(SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        // Keeps the clock time and rolls month and year, e.g. Dec 31 gives Jan 1.
        calendar.add(Calendar.DATE, 1);
        return sdf.format(calendar.getTime());
    }

    /**
     * 今天是星期几：1 星期一 … 7 星期日
     */
    public static int getDayOfWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 to Saturday 7; Sunday becomes 7 and the rest shift down one,
        // e.g. MONDAY (2) gives 1.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * Whole minutes from start to end, e.g. 90 seconds apart gives 1; negative when end is
     * before start.
     */
    public static long isDifferMinute(long start, long end) {
        // Long division truncates toward zero, so 59 seconds gives 0 and minus 90 seconds gives
        // -1.
        return (end - start) / MINUTE_MILLIS;
    }

    public static boolean isToday(long timeMillis) {
        return daysFromToday(timeMillis) == 0;
    }

    /**
     * timeMillis as decimal text, e.g. the value of System.currentTimeMillis(); blank or other
     * text is not today.
     */
    public static boolean isToday(String timeMillis) {
        try {
            // Null, blanks, spaces or decimals fail parseLong and give false.
            return isToday(Long.parseLong(timeMillis));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 是否昨天；null 不是
     */
    public static boolean isYesterDay(Long timeMillis) {
        // Calendar days, not 24 hours: one minute before today's midnight is yesterday.
        return timeMillis != null && daysFromToday(timeMillis) == -1;
    }

    /**
     * 是否前天；null 不是
     */
    public static boolean isBeforeLast(Long timeMillis) {
        return timeMillis != null && daysFromToday(timeMillis) == -2;
    }

    /**
     * Whether the epoch milliseconds in timeStr lie less than 12 hours ago; other text is false.
     */
    public static boolean isHours12(String timeStr) {
        try {
            // A future time makes passed negative and gives false; exactly 12 hours ago gives
            // false too.
            long passed = getCurrentTime() - Long.parseLong(timeStr);
            return passed >= 0 && passed < 12 * HOUR_MILLIS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Calendar days between today and the day of timeMillis: 0 today, -1 yesterday, 1 tomorrow.
     */
    private static long daysFromToday(long timeMillis) {
        // E.g. at 10:00 today, 23:00 yesterday gives (start of yesterday − start of today) / 24 h
        // = −1.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeMillis);
        // rounded, so a 23- or 25-hour day at a daylight-saving change still counts as one
        return Math.round((startOfDay(day) - startOfDay(Calendar.getInstance())) / (24.0 * HOUR_MILLIS));
    }

    /**
     * Changes c in place; daysFromToday passes fresh instances, so nothing shared is altered.
     */
    private static long startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
