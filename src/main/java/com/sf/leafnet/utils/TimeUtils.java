package com.sf.leafnet.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times as the main page, the mine page and the task messages use them. */
public class TimeUtils {

    private static final long FIFTEEN_MINUTES = 15 * 60 * 1000L;
    private static long sLastCheckTime = 0L;

    private TimeUtils() {
    }

    /** A task message's time: "HH:mm" for today, "yyyy-MM-dd HH:mm" for other days. */
    public static String formatTaskMsgTime(long time) {
        String pattern = isTimeBeforeToday(time) || time >= startOfToday() + 24 * 60 * 60 * 1000L
                ? "yyyy-MM-dd HH:mm" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** True when time lies before today's 00:00. */
    public static boolean isTimeBeforeToday(long time) {
        return time < startOfToday();
    }

    /**
     * True on the first call and then whenever 15 minutes have passed since the last call that
     * gave true.
     */
    public static synchronized boolean diff15Minute() {
        long now = System.currentTimeMillis();
        if (sLastCheckTime == 0L || now - sLastCheckTime >= FIFTEEN_MINUTES) {
            sLastCheckTime = now;
            return true;
        }
        return false;
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
