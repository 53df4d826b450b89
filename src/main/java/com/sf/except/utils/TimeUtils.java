/*
 * Converts between epoch-millisecond timestamps, digit strings and formatted date text, and
 * decides whether a waybill relation has timed out. Each method builds its own SimpleDateFormat or
 * Calendar per call. The only formatter shared between calls is DateUtil's static DATE_FORMAT_2,
 * which getCurrentDateStr and getTomorrowDateStr use directly. Local formatters use Locale.CHINA
 * or the default locale, with the device's default time zone. The two string-parsing methods catch
 * any failure and return a fallback value instead of throwing.
 */
package com.sf.except.utils;

import android.text.TextUtils;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.indexui.R;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Minute-precision digits with no separators. transferStringToFormat formats to this pattern
     * and transferFormatToString parses from it, so a round trip drops seconds and milliseconds.
     */
    public static final String ENQUIRE_TIME = "yyyyMMddHHmm";

    /**
     * Default pattern of transferLongToFormat(long), and the input pattern that transferStringHHMM
     * expects.
     */
    public static final String ENQUIRE_SCAN = "yyyy-MM-dd HH:mm";
    public static final String ENQUIRE_SCAN_M = "yyyy-MM-dd HH:mm";
    public static final String ENQUIRE_SCAN_S = "yyyy-MM-dd HH:mm:ss";
    /**
     * Output pattern of transferStringToFormatHHMM.
     */
    public static final String ENQUIRE_SCAN_T = "HH:mm";

    /**
     * Describes how far the given epoch-millis time is from now. The prefix says whether the time
     * is past (except_more_time) or not yet reached (except_less_time, also used when equal). Each
     * non-zero day, hour and minute count follows with its unit, and leftover seconds are dropped.
     * Example: 1 d 2 h 30 min 45 s ago is 95,445,000 ms, giving day 1, hour 2, min 30.
     */
    public static String getShowExceptListTime(long nowTimeEx) {
        String lastTime = "";
        long showTime = 0;
        long longTime = System.currentTimeMillis();

        if (nowTimeEx < longTime) {
            showTime = longTime - nowTimeEx;
            lastTime = UiUtils.getString(R.string.except_more_time);
        } else {
            showTime = nowTimeEx - longTime;
            lastTime = UiUtils.getString(R.string.except_less_time);
        }

        long oneDay = 24L * 60 * 60 * 1000;
        long oneHour = 60L * 60 * 1000;
        long oneMinute = 60L * 1000;

        long day = showTime / oneDay;
        // Each step subtracts the larger units already taken, which keeps hour in 0–23 and min in
        // 0–59.
        long hour = (showTime - (day * oneDay)) / oneHour;
        long min = (showTime - (day * oneDay) - (hour * oneHour)) / oneMinute;

        // 超过一天时在前缀后拼接天数
        if (day > 0) {
            lastTime = lastTime + (day + UiUtils.getString(R.string.except_day_time));
        }

        if (hour > 0) {
            lastTime = lastTime + (hour + UiUtils.getString(R.string.except_hour_time));
        }

        if (min > 0) {
            lastTime = lastTime + (min + UiUtils.getString(R.string.except_min_time));
        }

        // Under one full minute every count is zero, so "0" plus the minute unit is appended
        // rather than returning the bare prefix. For example, 40 s ahead gives the less-time
        // prefix, then 0 and the minute unit.
        if (showTime == 0 || (day == 0 && hour == 0 && min == 0)) {
            lastTime = lastTime + "0" + UiUtils.getString(R.string.except_min_time);
        }

        return lastTime;
    }

    public static String transferLongToFormat(long string) {
        String formatime = "";
        SimpleDateFormat format = new SimpleDateFormat(ENQUIRE_SCAN, Locale.CHINA);
        formatime = format.format(new Date(string));
        return formatime;
    }


    /**
     * Same as the one-argument form but with a caller-supplied pattern; an invalid pattern makes
     * the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String transferLongToFormat(String modle, long string) {
        String formatime = "";
        SimpleDateFormat format = new SimpleDateFormat(modle, Locale.CHINA);
        formatime = format.format(new Date(string));
        return formatime;
    }

    /**
     * Reads a digit string as epoch millis and rewrites it in ENQUIRE_TIME form. Any input that
     * StringUtil.isDigital rejects is returned unchanged.
     */
    public static String transferStringToFormat(String string) {
        String formatime = "";
        SimpleDateFormat format = new SimpleDateFormat(ENQUIRE_TIME, Locale.CHINA);
        if (StringUtil.isDigital(string)) {
            formatime = format.format(new Date(Long.valueOf(string)));
        } else {
            formatime = string;
        }
        return formatime;
    }

    public static String transferStringToFormatHHMM(Long string) {
        String formatime = "";
        SimpleDateFormat format = new SimpleDateFormat(ENQUIRE_SCAN_T, Locale.CHINA);
        formatime = format.format(new Date(string));
        return formatime;
    }

    /**
     * Reduces an ENQUIRE_SCAN string to its hour and minute by parsing it to millis and
     * reformatting. If parsing fails, the error is logged and the input is returned as given.
     */
    public static String transferStringHHMM(String string) {
        String formatime = "";
        SimpleDateFormat format = new SimpleDateFormat(ENQUIRE_SCAN, Locale.CHINA);
        try {
            formatime = transferStringToFormatHHMM(format.parse(string).getTime());
        } catch (Exception e) {
            Log.e("ExceptReportTag", "transferStringHHMM # e=" + e);
            formatime = string;
        }
        return formatime;
    }

    /**
     * Parses an ENQUIRE_TIME string into a decimal epoch-millis string. Returns null on any
     * failure, so callers must null-check the result.
     */
    public static String transferFormatToString(String string) {
        String formatime = "";
        SimpleDateFormat format = new SimpleDateFormat(ENQUIRE_TIME, Locale.CHINA);
        try {
            formatime = String.valueOf(format.parse(string).getTime());
        } catch (Exception e) {
            Log.e("ExceptReportTag", "transferFormatToString # e=" + e);
            formatime = null;
        }
        return formatime;
    }

    /**
     * 判断是否为今天
     */
    public static boolean isToday(long timeInMillis) {
        // Compares yyyy-MM-dd strings in the default time zone, so the test follows the calendar
        // day, not a 24-hour window.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String format1 = format.format(new Date(timeInMillis));

        return TextUtils.equals(format1, format.format(new Date()));
    }

    /**
     * 格式化时间 today HH:mm
     * 其它 yyyy-MM-dd HH:mm
     *
     * @param timeStr 需要格式的时间戳，秒或毫秒
     */
    public static String getMessageTime(long timeStr) {
        if (timeStr == 0) {
            return "";
        }
        String timeStr1 = String.valueOf(timeStr);
        // A 10-digit value is read as seconds and padded to milliseconds: ten digits plus "000"
        // gives thirteen.
        if (timeStr1.length() == 10) {
            timeStr1 += "000";
        }
        long timeStamp = Long.valueOf(timeStr1);

        // Only 13-digit millisecond values are formatted. Values of any other length fall through
        // and come back as their decimal digits.
        if (timeStr1.length() == 13) {

            if (isToday(timeStamp)) {
                return transferLongToFormat("HH:mm", timeStamp);
            } else {
                timeStr1 = transferLongToFormat("yyyy-MM-dd HH:mm", timeStamp);
            }
        }
        return timeStr1;
    }


    /**
     * 格式化时间：今天、昨天、前天带时间，其它显示日期时间
     *
     * @param timeStr 需要格式的时间戳，秒或毫秒
     */
    public static String getMessageNewTime(long timeStr) {
        if (timeStr == 0) {
            return "";
        }
        String timeStr1 = String.valueOf(timeStr);
        // Uses the same zero and seconds-to-milliseconds normalization as getMessageTime.
        if (timeStr1.length() == 10) {
            timeStr1 += "000";
        }
        Log.i("TimeUtils", " getMessageNewTime " + timeStr);
        long timeStamp = Long.valueOf(timeStr1);
        // Any exception from the DateUtil helpers is logged, and the method falls back to the
        // normalized digit string.
        try {
            if (timeStr1.length() == 13) {
                if (isToday(timeStamp)) {
                    return DateUtil.getTime(timeStamp, DateUtil.DATE_FORMAT_7);
                } else if (DateUtil.isYesterDay(timeStamp)) {
                    // 昨天 + 时间
                    return UiUtils.getString(R.string.yesterday) + DateUtil.getTime(timeStamp, DateUtil.DATE_FORMAT_7);
                } else if (DateUtil.isBeforeLast(timeStamp)) {
                    // 前天 + 时间
                    return UiUtils.getString(R.string.beforeLast) + DateUtil.getTime(timeStamp, DateUtil.DATE_FORMAT_7);
                } else {
                    // 其它
                    return DateUtil.getTime(timeStamp, DateUtil.DATE_FORMAT_2);
                }
            }
        } catch (Exception e) {
            Log.e("TimeUtils", " getMessageNewTime " + e);
        }

        return timeStr1;
    }


    /**
     * Either rule is enough for a timeout, and imDeliveryDate of 0 falls back to
     * arrivalNormalTime. The END check upper-cases the status first, so a lower-case prefix
     * matches too.
     */
    public static boolean isRelationTimeOut(String waybillStatus, long imDeliveryDate, long arrivalNormalTime, String productType) {
        if (imDeliveryDate == 0) {
            imDeliveryDate = arrivalNormalTime;
        }
        // 状态以END开头 && (时间 + 46天 < 当前时间) → 超时
        if (StringUtil.isNotBlank(waybillStatus) && waybillStatus.toUpperCase().startsWith("END") && imDeliveryDate + 46L * 24 * 60 * 60 * 1000 < DateUtil.getCurrentTime()) {
            return true;
        }

        // The L suffix is required. 31 days is 2,678,400,000 ms and 46 days is 3,974,400,000 ms;
        // both exceed Integer.MAX_VALUE, so int arithmetic would overflow.
        long nearly31DayMillisecond = 31L * 24 * 60 * 60 * 1000;
        // 类型"1"：时间已过即超时；其它类型：时间 + 31天已过即超时
        if (TextUtils.equals(productType, "1")) {
            if (imDeliveryDate < DateUtil.getCurrentTime()) {
                return true;
            }
        } else if (TextUtils.equals(productType, "2")) {
            if (imDeliveryDate + nearly31DayMillisecond < DateUtil.getCurrentTime()) {
                return true;
            }
        } else if (TextUtils.equals(productType, "3")) {
            if (imDeliveryDate + nearly31DayMillisecond < DateUtil.getCurrentTime()) {
                return true;
            }
        } else {
            if (imDeliveryDate + nearly31DayMillisecond < DateUtil.getCurrentTime()) {
                return true;
            }
        }

        return false;
    }

    public static String getCurrentDateStr() {
        Date date = new Date();
        String currentDateStr = DateUtil.DATE_FORMAT_2.format(date);

        return currentDateStr;
    }

    /**
     * 获取明天的日期
     */
    public static String getCurrentMonthDayStr() {
        // Uses the default locale, unlike the Locale.CHINA formatters above. Calendar.add rolls
        // month and year over, so the last day of a month yields day 01 of the next month.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        Date date = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(date);// 设置日历时间
        c.add(Calendar.DATE, 1);// 在日历的天上加1,即明天

        date = c.getTime();
        String currentDateStr = format.format(date);

        return currentDateStr;
    }

    /**
     * Same tomorrow calculation as getCurrentMonthDayStr, but formatted with DATE_FORMAT_2.
     */
    public static String getTomorrowDateStr() {
        Date date = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(date);// 设置日历时间
        c.add(Calendar.DATE, 1);// 在日历的天上加1,即明天

        date = c.getTime();
        String currentDateStr = DateUtil.DATE_FORMAT_2.format(date);

        return currentDateStr;
    }

    /**
     * 获得本天的开始时间，即 00:00:00
     */
    public static long getTodayStartTime() {
        // Calendar.getInstance() supplies the default time zone, so "today" means the device's
        // local day.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }

    /**
     * 获得本天的结束时间，即 23:59:59
     */
    public static long getTodayEndTime() {
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        return todayEnd.getTimeInMillis();
    }
}
