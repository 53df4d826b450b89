/*
 * Static helpers for consult messages. judgeDate compares a timestamp's calendar day, in the
 * default time zone, with today and yesterday to choose a format. delHTMLTag strips markup for
 * display as plain text.
 */
package com.sf.feedback.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 咨询消息的显示工具：消息时间的显示形式、去掉内容里的HTML标签
 */
public class ConsultUtil {

    private ConsultUtil() {
    }

    /**
     * 今天的消息显示时分，昨天的显示“昨天 时分”，更早的显示完整日期
     */
    public static String judgeDate(Long time) {
        if (time == null) {
            return "";
        }
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        if (sameDay(msg, today)) {
            return hm;
        }
        // Calendar rolls across month and year ends, so the first day of a year steps back to the
        // last day of the previous year.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(msg, today)) {
            return "昨天 " + hm;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        // Removes each <...> run, turns &nbsp; into a space and trims, so "<p>Hi&nbsp;</p>"
        // becomes "Hi".
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }
}
