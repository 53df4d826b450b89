/*
 * Works out cold-chain vehicle loading and unloading time reminders, and formats durations and
 * expected arrival dates for display. A single shared instance holds the unload standard time in
 * minutes, which the unload checks compare against the elapsed unload duration. Both tip methods
 * change and return the caller's tip bean. They use its shown flags and tip tag so that each
 * reminder band fires once, and each further 15-minute overrun step fires once. The standard must
 * be set, by capacity or directly, before getColdUnloadTipTag is called, or the comparison runs
 * against 0.
 */
package com.sf.leafnet.handover.util;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ColdVehicleTimeTipBean;
import com.tencent.mars.xlog.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ColdOperationTimeUtils {

    /**
     * Minutes allowed for unloading; 0 until one of the setters runs. It is shared by every caller
     * of the singleton.
     */
    private int unloadStandardTime = 0;//卸货标准时间

    private static ColdOperationTimeUtils timeUtils;


    /**
     * Lazily created; synchronized so that concurrent first calls still build only one instance.
     */
    public static synchronized ColdOperationTimeUtils getInstance() {
        if (timeUtils == null) {
            timeUtils = new ColdOperationTimeUtils();
        }
        return timeUtils;
    }


    /**
     * 卸货前时间判断是否需要提醒，提醒文字
     *
     * @param unloadDuration 卸货之前耗时
     * @param tipBean        时间提示bean
     */

    public ColdVehicleTimeTipBean getColdUnloadTipTag(int unloadDuration, ColdVehicleTimeTipBean tipBean) {

        // The bands are checked in order, for example with a standard of 50: a duration of 35 is
        // 15 short, so the early tip shows; 55 is 5 over, so the in-15 tip shows; 80 is 30 over,
        // giving tag 2. A duration of 25 is 25 short, so it matches no band and needTip is
        // cleared.
        if (unloadLess20M(unloadDuration)) {
            if (tipBean.isLoadLess15MShow()) {
                tipBean.setNeedTip(false);
                return tipBean;
            }
            tipBean.setTip(UiUtils.getString(R.string.unload_time_less_15));
            tipBean.setLoadLess15MShow(true);
            tipBean.setNeedTip(true);
        } else if (unloadOverIn15M(unloadDuration)) {
            if (tipBean.isLoadIn15MShow()) {
                tipBean.setNeedTip(false);
                return tipBean;
            }
            tipBean.setTip(UiUtils.getString(R.string.unload_time_in_15));
            tipBean.setLoadIn15MShow(true);
            tipBean.setNeedTip(true);
        } else if (unloadOver15M(unloadDuration) >= 1) {
            // The tag is the count of whole 15-minute overruns, so a new tip fires only when that
            // count changes from the stored tag.
            int tipTag = unloadOver15M(unloadDuration);
            if (tipBean.getTipTag() == tipTag) {
                tipBean.setTipTag(tipTag);
                tipBean.setNeedTip(false);
                return tipBean;
            }
            // The message is filled with the minutes spent beyond the standard.
            tipBean.setTip(String.format(UiUtils.getString(R.string.unload_time_over_15), unloadDuration - unloadStandardTime));
            tipBean.setTipTag(tipTag);
            tipBean.setNeedTip(true);

        } else {
            tipBean.setNeedTip(false);
        }

        return tipBean;
    }

    /**
     * 装货前时间判断是否需要提醒，提醒文字
     *
     * @param planTime 计划到达时间
     * @param tipBean  时间提示bean
     */

    public ColdVehicleTimeTipBean getColdLoadTipTag(long planTime, ColdVehicleTimeTipBean tipBean) {
        long nowTime = System.currentTimeMillis();
        // A zero plan time leaves the bean untouched, so needTip keeps whatever value it had
        // before.
        if (planTime == 0) {
            Log.i("HandoverTag", "taskPlanTime is 0!");
            return tipBean;
        }
        // Bands in milliseconds against the plan time: up to 20 minutes before it, then 0 to under
        // 15 minutes after it, then each whole 15 minutes after that.
        if (loadLess15M(nowTime, planTime)) {
            if (tipBean.isLoadLess15MShow()) {
                tipBean.setNeedTip(false);
                return tipBean;
            }
            tipBean.setTip(UiUtils.getString(R.string.load_time_less_15));
            tipBean.setLoadLess15MShow(true);
            tipBean.setNeedTip(true);
        } else if (loadOverIn15M(nowTime, planTime)) {
            if (tipBean.isLoadIn15MShow()) {
                tipBean.setNeedTip(false);
                return tipBean;
            }
            tipBean.setTip(UiUtils.getString(R.string.load_time_in_15));
            tipBean.setLoadIn15MShow(true);
            tipBean.setNeedTip(true);
        } else if (loadOver15M(nowTime, planTime) >= 1) {
            int tipTag = loadOver15M(nowTime, planTime);
            if (tipBean.getTipTag() == tipTag) {
                tipBean.setTipTag(tipTag);
                tipBean.setNeedTip(false);
                return tipBean;
            }

            // The message is filled with the minutes elapsed since the plan time.
            tipBean.setTip(String.format(UiUtils.getString(R.string.load_time_over_15), (int) (nowTime - planTime) / (1000 * 60)));
            tipBean.setTipTag(tipTag);
            tipBean.setNeedTip(true);

        } else {
            tipBean.setNeedTip(false);
        }

        return tipBean;
    }

    /**
     * 是否在当前时间计划到达时间小于等于20分钟内且大于0分钟
     */
    private boolean loadLess15M(long nowTime, long planTime) {
        // Positive when the plan time is still ahead; exactly at the plan time falls to the next
        // band.
        long stock = planTime - nowTime;
        return stock <= 20 * 60 * 1000 && stock > 0;

    }

    /**
     * 是否在当前时间大于计划到达时间且小于15分钟
     */
    private boolean loadOverIn15M(long nowTime, long planTime) {
        long stock = nowTime - planTime;
        return stock < 15 * 60 * 1000 && stock >= 0;
    }

    private int loadOver15M(long nowTime, long planTime) {

        // Whole 15-minute steps past the plan time, e.g. 40 minutes late gives 2,400,000 / 900,000
        // = 2.
        return (int) (nowTime - planTime) / (15 * 60 * 1000);
    }


    public String getLaterDateByPlanArriveTime(long planTime) {

        // Zero means there is no plan time, so the date depends on the current hour: from 13:00 on
        // it is tomorrow, and hour 12 still counts as today.
        if (planTime == 0) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            int compareHour = calendar.get(Calendar.HOUR_OF_DAY);
            if (compareHour > 12) {
                //晚任务且没有预计到达时间，预计到达时间为第二天
                return DateUtil.getTime(System.currentTimeMillis() + 1000 * 60 * 60 * 24, DateUtil.getDateFormat2());
            } else {
                //早任务且没有预计到达时间，预计到达时间为今天
                return DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat2());
            }
        } else {
            //有预计到达时间，取预计达到第二天
            return DateUtil.getTime(planTime + 1000 * 60 * 60 * 24, DateUtil.getDateFormat2());
        }

    }

    /**
     * Letters are upper-cased and every T removed, so "12t" parses as 12 and gives 70 minutes. Up
     * to 9 gives 50, above 16 gives 100, and an unparsable value falls back to 50.
     */
    public void setUnloadStandardTimeByCapacity(String capacity) {
        String capacityUnload = capacity.toUpperCase().trim();
        capacityUnload = capacityUnload.replace("T", "");
        try {
            double capacityDisplay = Double.parseDouble(capacityUnload);
            if (capacityDisplay <= 9) {
                unloadStandardTime = 50;
            } else if (capacityDisplay > 9 && capacityDisplay <= 16) {
                unloadStandardTime = 70;
            } else {
                unloadStandardTime = 100;
            }
        } catch (Exception e) {
            Log.e("HandoverTag", "capacityUnload parseDouble exception:" + e);
            unloadStandardTime = 50;
        }
    }

    /**
     * The duration is in minutes; anything below 1 shows as "00:01". Hours are not capped, e.g.
     * 125 gives "02:05".
     */
    public String durationFormat(int duration) {
        if (duration < 1) {
            return "00:01";
        } else {
            int hour = duration / 60;
            int minutes = duration % 60;
            return String.format(Locale.getDefault(), "%02d:%02d", hour, minutes);
        }
    }


    /**
     * Truncating division: 30 over gives 2, 14 over gives 0, and a value below the standard gives
     * 0 or less, so it never reaches the overrun branch.
     */
    private int unloadOver15M(int unloadDuration) {

        return (unloadDuration - unloadStandardTime) / 15;
    }


    private boolean unloadOverIn15M(int unloadDuration) {

        return (unloadDuration - unloadStandardTime) < 15 && (unloadDuration - unloadStandardTime) >= 0;
    }

    private boolean unloadLess20M(int unloadDuration) {

        // True only when the duration falls 1 to 20 minutes short of the standard.
        return (unloadStandardTime - unloadDuration) <= 20 && (unloadStandardTime - unloadDuration) > 0;
    }

    /**
     * The span is in milliseconds; a negative span shows "00:00". Up to 24 whole hours shows
     * HH:MM, e.g. 24h59m gives "24:59", and longer spans switch to day/hour/minute text.
     */
    public String durationTimeFormat(long timeSpan) {
        if (timeSpan < 0) {
            return "00:00";
        } else {
            long hourSpan = timeSpan / (1000 * 60 * 60);
            long minuteSpan = (timeSpan % (1000 * 60 * 60)) / (1000 * 60);

            if (hourSpan > 24) { // 转换为几天几小时几分钟的格式
                return formatTime(timeSpan);

            } else {
                return String.format(Locale.getDefault(), "%02d:%02d", (int) hourSpan, (int) minuteSpan);

            }
        }
    }

    /**
     * 将毫秒时间转换为DD天HH小时MM分格式
     *
     * @param msTime 毫秒时间
     */
    private static String formatTime(long msTime) {
        // Units are appended only when nonzero, e.g. 26h30m gives one day, 2 hours and 30 minutes,
        // with the hour part omitted for 48h05m.
        Integer ONE_DAY = 1000 * 60 * 60 * 24;
        Integer ONE_HOUR = 1000 * 60 * 60;
        Integer ONE_MINUTE = 1000 * 60;
        Long day = msTime / ONE_DAY;
        Long hour = (msTime - day * ONE_DAY) / ONE_HOUR;
        Long minute = (msTime - day * ONE_DAY - hour * ONE_HOUR) / ONE_MINUTE;
        Long second = (msTime - day * ONE_DAY - hour * ONE_HOUR - minute * ONE_MINUTE) / 1000;
        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + UiUtils.getString(R.string.unit_day));
        }
        if (hour > 0) {
            sb.append(hour + UiUtils.getString(R.string.unit_hour));
        }
        if (minute > 0) {
            sb.append(minute + UiUtils.getString(R.string.unit_minute));
        }
        return sb.toString();
    }

    public int getUnloadStandardTime() {
        return unloadStandardTime;
    }

    /**
     * Sets the standard directly, skipping the capacity mapping.
     */
    public void setUnloadStandardTime(int unloadStandardTime) {
        this.unloadStandardTime = unloadStandardTime;
    }
}
