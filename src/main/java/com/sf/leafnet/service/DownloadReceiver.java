/*
 * Schedules a daily wake-up between 5:05 and 5:39 that refreshes local configuration data, and
 * handles the broadcast when it fires. startAmManager arms the first alarm. On KitKat and later
 * the alarm fires once, so onReceive re-arms it for the next day before doing anything else; older
 * versions rely on the single repeating alarm set at start. The download runs only when a user
 * token is present.
 */
package com.sf.leafnet.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.presenter.impl.MainActivityPresenter;
import com.tencent.mars.xlog.Log;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

/**
 * description 定时更新配置到本地
 */
public class DownloadReceiver extends BroadcastReceiver {
    public static final String TAG = "DownloadReceiver";
    public static final int REQUEST_CODE = 12345;

    public static void startAmManager(Context context) {
        setRepeatingAlarm(context, true);
    }

    /**
     * 每日的更新配置表
     *
     * @param setRepeating 4.4以下版本是否设置重复定时器
     */
    private static void setRepeatingAlarm(Context context, boolean setRepeating) {
        // Called from onReceive with false: before KitKat the daily repeating alarm from
        // startAmManager is still active, so nothing is re-armed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && !setRepeating) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent matching this request code and
        // intent, so each call leaves only the new one live.
        PendingIntent operation = PendingIntent.getBroadcast(context, REQUEST_CODE,
                new Intent(context, DownloadReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, getSelectTime(), operation);
            Log.i("MainAppTag", "DownloadReceiver--setRepeatingAlarm: setExact");
        } else {
            if (setRepeating) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, getSelectTime(), AlarmManager.INTERVAL_DAY, operation);
                Log.i("MainAppTag", "DownloadReceiver--setRepeatingAlarm: setRepeating");
            }
        }
    }

    /**
     * 获取下一次触发时间: 5点5分至5点39分之间的随机时刻, 请求的时候尽量错开!
     * 今天的该时刻已过则取明天的
     *
     * @return 触发时间的毫秒值
     */
    private static long getSelectTime() {
        Calendar calendar = Calendar.getInstance();
        long currentTimeInMis = System.currentTimeMillis();
        //设置当前毫秒值
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getDefault());
        //当天的5点
        calendar.set(Calendar.HOUR_OF_DAY, 5);
        // The minute falls in 5..39 and the second in 0..58, which spreads devices' requests
        // apart; milliseconds keep their current value.
        int min = new Random().nextInt(35) + 5;
        calendar.set(Calendar.MINUTE, min);

        int sec = new Random().nextInt(59);
        calendar.set(Calendar.SECOND, sec);
        Log.i("MainAppTag", "DownloadReceiver--startAmManager: config tables trigger time: 5:" + min + ":" + sec);
        long calendarTimeInMis = calendar.getTimeInMillis();
        // Example: at 06:00 a pick of 05:12:30 has already passed, so it moves to 05:12:30
        // tomorrow; at 04:00 it stays today.
        if (currentTimeInMis > calendarTimeInMis) {
            //当前时间大于今天的触发时间, 就是明天起
            calendar.add(Calendar.DATE, 1);
            calendarTimeInMis = calendar.getTimeInMillis();
        }
        return calendarTimeInMis;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MainAppTag", "DownloadReceiver--onReceive: wakeup to update config tables");
        // Re-arming comes before the token check, so the next day's alarm is set even when no user
        // is logged in.
        setRepeatingAlarm(context, false);
        String token = UserInfo.getToken();
        if (StringUtil.isTextEmpty(token)) {
            Log.i(TAG, "onReceive, token is null, not update main DB (basicdata, sortplan, nsCfg...)");
            return;
        }
        new MainActivityPresenter().downloadDB("2", false);
    }
}
