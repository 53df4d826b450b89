/*
 * Formats the current time as text. getCurrentTime(SimpleDateFormat) takes the millisecond clock
 * from the no-argument overload and hands it to getTime, which formats it with the formatter the
 * caller supplies. The factory methods use the default locale and set no time zone, so output
 * follows the JVM's default zone.
 */
package com.sf.leafnet.print.template;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String DATE_PATTERN_FORMAT_1 = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN_FORMAT_2 = "yyyy-MM-dd";
    public static final String DATE_PATTERN_FORMAT_10 = "yyyy年MM月dd日";
    public static final String DATE_PATTERN_FORMAT_7 = "HH:mm";

    public static String getCurrentTime(SimpleDateFormat sdf){
        String date = getTime(getCurrentTime(), sdf);
        return date;
    }

    public static String getTime(long timeMillis, SimpleDateFormat sdf){
        String date = sdf.format(new Date(timeMillis));

        return date;
    }

    public static long getCurrentTime(){
        return System.currentTimeMillis();
    }

    /**
     * Returns a new formatter on each call. SimpleDateFormat is not thread-safe, so one instance
     * shared across threads would need outside locking.
     */
    public static SimpleDateFormat getDateFormat1() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN_FORMAT_1,
                Locale.getDefault());
        return simpleDateFormat;
    }

    public static SimpleDateFormat getDateFormat10() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN_FORMAT_10,
                Locale.getDefault());
        return simpleDateFormat;
    }
}
