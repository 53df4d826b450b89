package com.sf.commui.view.wheelView;

import android.content.Context;

import com.sf.commui.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Sizes and the date/time lists of the wheels. Every entry is a two-digit number followed by its
 * unit, e.g. "05" + month unit; the lists start at 1 for months and days and at 0 for hours and
 * minutes, so the wheel position maps straight to the value.
 */
public class WheelUtils {

    private WheelUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static List<String> createList(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format("%02d%s", i, unit));
        }
        return list;
    }

    public static List<String> createMonthList(Context context) {
        return createList(1, 12, context.getString(R.string.month));
    }

    /**
     * Days 1..n of the month (1-based) in that year.
     */
    public static List<String> createDayList(int year, int month, Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return createList(1, days, context.getString(R.string.day));
    }

    public static List<String> createHourList(Context context) {
        return createList(0, 23, context.getString(R.string.hour));
    }

    public static List<String> createMinuteList(Context context) {
        return createList(0, 59, context.getString(R.string.minute));
    }

    /**
     * Limit mode: only the current month.
     */
    public static List<String> createMonthListForLimit(Context context) {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return createList(month, month, context.getString(R.string.month));
    }

    /**
     * Limit mode: today and tomorrow. Tomorrow may be day 1 of the next month; the dialog reads a
     * day 1 after the first position as next month.
     */
    public static List<String> createDayListForLimit(Context context) {
        String unit = context.getString(R.string.day);
        Calendar calendar = Calendar.getInstance();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            list.add(String.format("%02d%s", calendar.get(Calendar.DAY_OF_MONTH), unit));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
