/*
 * Runs as a service that, on each start command, registers a set of recurring background jobs: a
 * server heartbeat, a network time check, config, switch, weather and offline-task downloads,
 * offline data upload and cleanup, daily message and counter resets, and an inactivity login
 * check. Each job is first cancelled under its own tag on ThreadPoolManager or RxTimerUtils and
 * then scheduled again under that tag, so a repeated start re-creates the jobs rather than adding
 * them next to the old ones. Several daily jobs use getTimeMillis to wait until a fixed clock
 * time, then repeat every 24 hours. lastStatus links consecutive heartbeat results, and is24Start
 * links the midnight job to the startup fallback in nofityAllActivePageMsg.
 */
package com.sf.leafnet.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.MessageEvent;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.NsCfgUtils;
import com.sf.basebiz.utils.ActivePageUtils;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.EmpListUtils;
import com.sf.basebiz.utils.GpsUtils;
import com.sf.basebiz.utils.RxTimerUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WeatherUtils;
import com.sf.basebiz.utils.buildBag.BuildBagSortUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.BaseApplication;
import com.sf.leafnet.R;
import com.sf.leafnet.utils.AppGatherUtils;
import com.sf.leafnet.utils.BasicUtils;
import com.sf.leafnet.utils.LoginManager;
import com.sf.leafnet.utils.Ntp;
import com.sf.leafnet.utils.OfflineUtils;
import com.sf.leafnet.utils.PushMessageBeanUtils;
import com.sf.leafnet.utils.TaskMessageInfoMgr;
import com.sf.leafnet.view.custom.CheckLoginDialogTransActivity;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * App周期执行任务服务
 */

public class AppTaskService extends Service {

    private static final String TAG = "AppTaskService";

    private static final String HEART_BEAT_TAG = "heartbeat";
    /**
     * Result of the previous heartbeat; it starts true so the first failure alone does not mark
     * the heartbeat as failed.
     */
    private boolean lastStatus = true;
    private int HEART_BEAT_COUNT = 0;

    private static final String SYNC_NETWORK_TIME_TAG = "syncNetworkTime";

    private int TIME_PRIED = 10;
    private static final int HEART_BEAT_INTERVAL_TIME = 5;
    //5分钟无操作需要重新登录
    private static final int NO_ACTION_TIMEOUT_MINUTES = 5;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand() " + flags + "  " + startId);

        showNotification();
        startHeartBeat();
        downloadNsCfg();
        checkWeatherInfo();
        deleteTask();
        uploadOfflineData();
        startSyncNetTime();
        initActivePage();
        PushMessageBeanUtils.getPushMsgTask();//推送消息处理
        updateSwitches();
        downloadRelativeDeptInfo();
        clearLastDayTaskMsg();
        nofityAllActivePageMsg();
        downloadOfflineTask();
        checkLongTimeoutNoAction();
        // START_REDELIVER_INTENT makes the system restart the service after it is killed and pass
        // the last intent again, which runs this whole setup once more.
        return START_REDELIVER_INTENT;
    }

    /**
     * 让service在前台运行，尽量保证不被系统回收
     */
    private void showNotification() {
        NotificationManager mNotifyMgr = (NotificationManager) LeafnetAppContext.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Log.i(TAG, "showNotification " + mNotifyMgr);

        try {
            // Below API 26 no channel or foreground notification is set up, and the service keeps
            // running as a plain started service.
            if (Build.VERSION.SDK_INT >= 26) {
                String CHANNEL_ONE_ID = "AppTaskService";
                String CHANNEL_ONE_NAME = "leafnet";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                        CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_NONE);
                if (mNotifyMgr != null) {
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                }
                Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                        .build();

                // Foreground notification id 1 uses a channel with IMPORTANCE_NONE, so the service
                // is promoted to the foreground without the user being alerted by the
                // notification.
                startForeground(1, notification);
            }
        } catch (Exception e) {
            Log.i(TAG, "can't live? " + e);
        }
    }

    /**
     * Combines today's date with an "HH:mm:ss" string and parses it in the default time zone,
     * returning epoch milliseconds or 0 if parsing fails. For example, "12:00:00" gives noon of
     * the current day.
     */
    private long getTimeMillis(String timeStr) {
        long time = 0L;
        try {
            String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currentTime + " " + timeStr);
            time = date.getTime();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return time;
    }

    private void clearLastDayTaskMsg() {
        try {
            String timeStr = "12:00:00";
            long time = getTimeMillis(timeStr) - System.currentTimeMillis();
            // If the target time has passed today, the wait is pushed one day forward. At 09:30
            // the delay is 2.5 hours; at 15:00 the raw value is -3 hours, which becomes 21 hours,
            // so the job next runs tomorrow at noon.
            long delayTime = time <= 0 ? time + TimeUnit.DAYS.toMillis(1) : time;
            ThreadPoolManager.getInstance().cancelTask("clearLastDayTaskMsg", true);

            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                TaskMessageInfoMgr.getInstance().clearMsgsBeforeToday();
           }, "clearLastDayTaskMsg", delayTime, TimeUnit.DAYS.toMillis(1), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "clearLastDayTaskMsg catch exception: " + e);
        }
    }

    /**
     * Every 5 minutes sends a GET to the common URL plus "checkup/health" and feeds the answer
     * through an Observable into doNext or doError.
     */
    private void startHeartBeat() {
        RxTimerUtils.cancelByTag(HEART_BEAT_TAG);
        String methodName = BuildConfigUtils.getCommonUrl() + "checkup/health";
        RxTimerUtils.intervalMinutes(HEART_BEAT_INTERVAL_TIME
                , Observable.create((Observable.OnSubscribe<Object>) subscriber -> {

                    ComRequestManager.sendGetHttpRequest("", methodName, new ICallBack2() {
                        @Override
                        public void onSuccess(int srcCode, Object data) {
                            // Values are emitted only while the timer still has a subscriber, so a
                            // late HTTP callback after cancelByTag does nothing.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(data);
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void onSuccess(int srcCode, List<ExtraBean> extras, Object data) {

                        }

                        @Override
                        public void onFailed(int srcCode, String errCode, String errMsg) {

                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new BaseException(errCode, errMsg));
                            }
                        }
                    });
                })
                , new RxTimerUtils.IRxNext() {
                    @Override
                    public void doNext(Object objects) {
                        Log.i("MainAppTag", "heart beat succeed,result :" + objects + " lastStatus: " + lastStatus);
                        // Any single success marks the heartbeat as good again; the write is
                        // skipped if the stored value is already true.
                        if (!PreferenceUtils.getBoolean("heart_beat_result", false))//接口请求成功,但是保存的接口结果为false
                        {
                            PreferenceUtils.putBoolean("heart_beat_result", true);
                        }
                        lastStatus = true;//因为每次请求5分钟网络请求一次--》这里更新状态
                    }

                    @Override
                    public void doError(Throwable e) {
                        Log.e("MainAppTag", "heart beat failed,last status :" + lastStatus + " error :" + e);
                        // The stored result turns false only on the second failure in a row. A
                        // fail followed by another fail sets it to false, while a fail followed by
                        // a success leaves it true.
                        if (!lastStatus)//接口连续两次失败
                        {
                            PreferenceUtils.putBoolean("heart_beat_result", false);
                        }
                        lastStatus = false;//因为每次请求5分钟网络请求一次--》这里更新状态
                    }
                }, HEART_BEAT_TAG);
    }


    private void updateSwitches() {
        try {
            // The first run comes after 10 minutes plus a random 0 to 599 seconds, which is
            // between 10:00 and 19:59, and later runs come every 30 minutes.
            long delayTime = TimeUnit.MINUTES.toMillis(10) + new Random().nextInt(600) * TimeUnit.SECONDS.toMillis(1);
            ThreadPoolManager.getInstance().cancelTask("updateSwitches", true);
            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                // Without a login token the run does nothing and waits for the next 30-minute
                // tick.
                if (StringUtil.isTextEmpty(UserInfo.getToken())) {
                    return;
                }
                // The department property query is repeated on each run until BasicUtils records a
                // success.
                if (!BasicUtils.isGetPropertySuccess) {
                    BasicUtils.queryDeptProperty();
                }
                // The open-config check is posted to the main thread instead of running on the
                // pool thread that fires this job.
                UiUtils.getMainThreadHandler().post(() -> {
                    CheckOpenUtils.getInstance().onCheckOpenConfig((result, e) -> {
                        if (result) {
                            Log.i(TAG, "schedulerTask checkOpenConfig success");
                        } else {
                            Log.i(TAG, "schedulerTask checkOpenConfig fail");
                        }
                    });
                });
            }, "updateSwitches", delayTime, TimeUnit.MINUTES.toMillis(30), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "updateSwitches catch exception: " + e);
        }
    }

    private void downloadNsCfg() {
        try {
            ThreadPoolManager.getInstance().cancelTask("downloadNsCfg", true);

            // First run after 500 ms, then every 6 hours.
            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                // 获取符合规则配置
                NsCfgUtils.getInstance().downloadNsCfg();
                //获取同部门人员信息
                EmpListUtils.downloadEmpListInSameDept();
            }, "downloadNsCfg", 500, TimeUnit.HOURS.toMillis(6), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "downloadNsCfg catch exception: " + e);
        }
    }

    //删除离线上传失败的三天前的运单数据
    private void deleteTask() {
        try {
            ThreadPoolManager.getInstance().cancelTask("deleteOldDataTask", true);

            // First run after 59 minutes, then hourly.
            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                Log.i(TAG, "check overtime offline waybills task ...");
                //删除超时
                OfflineUtils.getInstance().uploadOLData(true, 100, -1, 3);
                OfflineUtils.getInstance().uploadOLDataNew(true, 100, -1, 3);
                OfflineUtils.getInstance().delOvertimeOLUploadDatas(3);
                OfflineUtils.getInstance().delOvertimeOLPackageTempDatas();
            }, "deleteOldDataTask", 59 * 60 * 1000, 60 * 60 * 1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "deleteTask catch exception: " + e);
        }
    }

    private void uploadOfflineData() {
        try {
            ThreadPoolManager.getInstance().cancelTask("uploadOfflineData", true);

            // Runs one minute after start and then every minute, passing parameters different from
            // the hourly cleanup job.
            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                OfflineUtils.getInstance().uploadOLData(true, 100, 3, -1);
                OfflineUtils.getInstance().uploadOLDataNew(true, 100, 3, -1);
            }, "uploadOfflineData", TimeUnit.MINUTES.toMillis(1), TimeUnit.MINUTES.toMillis(1), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "uploadOfflineData catch exception: " + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxTimerUtils.cancelByTag(HEART_BEAT_TAG);
        RxTimerUtils.cancelByTag(SYNC_NETWORK_TIME_TAG);
        Log.i(TAG, "onDestroy() ");

        // After the timers are cancelled, the service starts a fresh instance of itself, and that
        // instance's onStartCommand schedules all jobs again.
        Intent intent = new Intent();
        intent.setClass(this, AppTaskService.class);
        startService(intent);
    }

    private void startSyncNetTime() {
        RxTimerUtils.cancelByTag(SYNC_NETWORK_TIME_TAG);

        // Every minute fetches NTP time; Ntp.getNtpTime may give null, which is handled in doNext.
        RxTimerUtils.intervalMinutes(1
                , Observable.create((Observable.OnSubscribe<Long>) subscriber -> {

                    Long result = Ntp.getNtpTime();

                    subscriber.onNext(result);

                    subscriber.onCompleted();
                })
                , new RxTimerUtils.IRxNext() {
                    @Override
                    public void doNext(Object objects) {
                        Long time = (Long) objects;

                        long cacheTime;

                        if (time != null) {
                            Log.i("MainAppTag", "sync time succeed,result :" + time);
                            cacheTime = time;
                            // The fresh NTP value is stored on a pool thread, so it becomes the
                            // fallback for later runs in which NTP gives nothing.
                            ThreadPoolManager.getInstance().schedule(() -> {
                                PreferenceUtils.putLong("last_sync_time", time);
                            },"startSyncNetTime");
                        } else {
                            Log.e("MainAppTag", "sync time error,now device time:" + DateUtil.getCurrentTime());
                            // With no NTP result, the last stored NTP time is used, or -1 if none
                            // was ever stored, and -1 skips the check below.
                            cacheTime = PreferenceUtils.getLong("last_sync_time",
                                    -1L);
                        }
                        long now = DateUtil.getCurrentTime();
                        //系统时间小于上一次NTP时间5min，提示系统时间异常（排除网络问题）
                        if (cacheTime != -1 && now < cacheTime - 300000L) {
                            if (LoginManager.getInstance().isLogin()) {
                                AppGatherUtils.gatherTimeException(AppInfoUtils.getRunningActivityName(getApplicationContext()),
                                        DateUtil.getTime(now, DateUtil.getDateFormat1()),
                                        DateUtil.getTime(cacheTime, DateUtil.getDateFormat1()), 2);
                                Intent intent = new Intent();
                                // The broadcast is limited to this app's own package.
                                intent.setAction("com.sf.leafnet.receiver.LocalTimeExceptionBroadcast");
                                intent.setPackage(getPackageName());
                                sendBroadcast(intent);

                            } else {
                                ToastUtil.showToast(UiUtils.getString(R.string.time_exception_system_time_error));
                            }
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                    }
                }, SYNC_NETWORK_TIME_TAG);
    }

    /**
     * Set only by the midnight job; it tells the finally block below whether that job has already
     * reset the counters in this instance.
     */
    boolean is24Start = false;

    private void nofityAllActivePageMsg() {
        try {
            String timeStr = "00:00:01";
            long time = getTimeMillis(timeStr) - System.currentTimeMillis();
            // Targets 00:00:01, which has nearly always passed on the current day, so the first
            // run is usually at the next midnight and then daily.
            long delayTime = time <= 0 ? time + TimeUnit.DAYS.toMillis(1) : time;
            ThreadPoolManager.getInstance().cancelTask("nofityAllActivePageMsg", true);
            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                is24Start = true;
                Log.e(TAG, "nofityAllActivePageMsg now!");
                PreferenceUtils.putInt("key_build_bag_tc_to_bn", 0);
                PreferenceUtils.putInt("key_build_bag_priority", 1);
                PreferenceUtils.putInt("key_pbc_priority", 1);
                PreferenceUtils.putInt("key_pbc_tc_to_bn", 0);
                // Stores today's midnight as the day of the last reset, which the startup fallback
                // compares against.
                PreferenceUtils.putLong("key_build_bag_reset_day", getTimeMillis("00:00:00"));
                BasicUtils.sendNotifyBannerEvent();//0点重置运单运营，回调刷新banner
            }, "nofityAllActivePageMsg", delayTime, TimeUnit.DAYS.toMillis(1), TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            Log.e(TAG, "nofityAllActivePageMsg catch exception: " + e);
        } finally {
            // Until the midnight task has run in this instance, the defaults are written right away
            // only if they have not yet been written today.
            long today = getTimeMillis("00:00:00");
            // The finally block runs even if scheduling threw, so on the first start of a day the
            // counters get their defaults without waiting for midnight.
            if (!is24Start && PreferenceUtils.getLong("key_build_bag_reset_day", -1L) != today) {//防止定时器没有启动
                PreferenceUtils.putInt("key_build_bag_tc_to_bn", 0);
                PreferenceUtils.putInt("key_build_bag_priority", 1);
                PreferenceUtils.putInt("key_pbc_priority", 1);
                PreferenceUtils.putInt("key_pbc_tc_to_bn", 0);
                PreferenceUtils.putLong("key_build_bag_reset_day", today);
            }

        }
    }

    private void queryDeptBatchInfo(boolean fromInit) {
        try {
            String timeStr = "04:00:00";
            long time = getTimeMillis(timeStr) - System.currentTimeMillis();
            // On first login the batch list is fetched after 60 seconds; otherwise the first run
            // waits for the next 04:00 (at 02:00 that is 2 hours, at 06:00 it is 22 hours), and
            // after that it repeats daily.
            long delayTime = fromInit ? 60 * 1000 : (time <= 0 ? time + TimeUnit.DAYS.toMillis(1) : time);
            ThreadPoolManager.getInstance().cancelTask("queryDeptBatchInfo", true);
            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                Log.e(TAG, "queryDeptBatchInfo now!");
                BuildBagSortUtils.INSTANCE.queryDeptBatchList();
            }, "queryDeptBatchInfo", delayTime, TimeUnit.DAYS.toMillis(1), TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            Log.e(TAG, "queryDeptBatchInfo catch exception: " + e);
        }
    }

    private void downloadActivePageInfo(long delay) {
        try {
            ThreadPoolManager.getInstance().cancelTask("downloadActivePage", true);
            // Repeats every 12 hours after the given first delay.
            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> ActivePageUtils.getInstance().getActivePageInfo(), "downloadActivePage", delay, TimeUnit.HOURS.toMillis(12), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "downloadNsCfg catch exception: " + e);
        }
    }

    //初始化activePageUtils
    private void initActivePage() {
        ActivePageUtils.getInstance().setNotifyListener(new ActivePageUtils.NotifyListener() {
            @Override
            public void refreshBanner() {//刷新banner回调
                BasicUtils.sendNotifyBannerEvent();

            }

            @Override
            public void refreshDialog() {//刷新弹窗
                BasicUtils.sendNotifyDialogEvent();
            }

            @Override
            public void onFailLoadData() {//加载失败也通知更新
                BasicUtils.sendNotifyBannerEvent();
                BasicUtils.sendNotifyDialogEvent();
            }
        });
        // On first login, active-page data and batch info are fetched soon after start. Otherwise
        // both wait for their normal schedule, and the banner refresh is sent at once so current
        // pages update without a download.
        if (BaseApplication.issFirstLogin) {
            downloadActivePageInfo(500L);
            queryDeptBatchInfo(true);
        } else {
            downloadActivePageInfo(TimeUnit.HOURS.toMillis(12));
            queryDeptBatchInfo(false);
            //通知刷新banner
            BasicUtils.sendNotifyBannerEvent();
        }

    }

    private void checkLongTimeoutNoAction() {
        try {
            // A one-element array lets the pool lambda keep the last timeout between runs, since a
            // captured local must be effectively final.
            final int[] noActionTimeout = {NO_ACTION_TIMEOUT_MINUTES};
            ThreadPoolManager.getInstance().cancelTask("checkLongTimeoutNoAction", true);
            // Runs right away and then every minute. The inactivity check runs only when the
            // configured timeout is at least the stored one: with stored 5 and config 10, the
            // stored value becomes 10 and the check uses 10, but with config 3 the tick returns
            // early.
            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                Log.i("AppTaskService", "checkLongTimeoutNoAction...");
                int noActionTimeout1 = CheckOpenUtils.getInstance().getNoActionTimeout();
                if (noActionTimeout[0] > noActionTimeout1) {
                    return;
                }
                noActionTimeout[0] = noActionTimeout1;
                checkLongTimeStartActivity(noActionTimeout[0]);
            }, "checkLongTimeoutNoAction", 0, 1, TimeUnit.MINUTES);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长时间无操作时弹出登录确认页
     */
    private void checkLongTimeStartActivity(int noOpTimeOutCount) {
        long lastTime = BaseApplication.lastActionTime;
        long duration = System.currentTimeMillis() - lastTime;
        // The timeout is in minutes, so 5 means more than 300000 ms since
        // BaseApplication.lastActionTime. The dialog also needs a non-blank employee code and the
        // stateNormalPlugin flag.
        if (duration > (noOpTimeOutCount * 60 * 1000) && StringUtil.isNotBlank(UserInfo.getEmpCode()) && BaseApplication.stateNormalPlugin) {
            // show need login dialog
            CheckLoginDialogTransActivity.start(UiUtils.getContext());
        }
    }

    private void checkWeatherInfo() {
        // The switch is checked both before scheduling and at each run, so turning it off later
        // stops the queries without cancelling the task.
        if (!CheckOpenUtils.getInstance().getCheckWeatherInfoSwitch()) {
            return;
        }
        try {
            ThreadPoolManager.getInstance().cancelTask("checkWeatherInfo", true);
            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                if (!CheckOpenUtils.getInstance().getCheckWeatherInfoSwitch()) {
                    return;
                }
                WeatherUtils.queryWeatherInfo(null, 1, new WeatherUtils.WeatherCallBack() {
                    @Override
                    public void onResult(boolean result, BaseException exception) {
                        // The update event is posted whether or not the query succeeded, so
                        // listeners refresh in both cases.
                        EventBus.getDefault().post(new MessageEvent("update_weather"));
                    }
                });
            }, "checkWeatherInfo", 600, TimeUnit.HOURS.toMillis(3), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "checkWeatherInfo catch exception: " + e);
        }
    }

    private void downloadRelativeDeptInfo() {
        // This is scheduled only while the weather-info switch is on when the service starts.
        if (!CheckOpenUtils.getInstance().getCheckWeatherInfoSwitch()) {
            return;
        }
        try {
            ThreadPoolManager.getInstance().cancelTask("downloadRelativeDeptInfo", true);
            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                GpsUtils.getInstance().downloadRelativeDeptInfo();
            }, "downloadRelativeDeptInfo", 500, TimeUnit.HOURS.toMillis(3), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "checkWeatherInfo catch exception: " + e);
        }
    }

    private void downloadOfflineTask() {
        try {
            // nextInt(3) gives 0 to 2, so the first run is after 8, 9 or 10 minutes and the period
            // is 3, 4 or 5 hours, chosen once per start.
            long initialDelay = TimeUnit.MINUTES.toMillis(8) + new Random().nextInt(3) * TimeUnit.MINUTES.toMillis(1);
            long delayTime = TimeUnit.HOURS.toMillis(3) + new Random().nextInt(3) * TimeUnit.HOURS.toMillis(1);
            ThreadPoolManager.getInstance().cancelTask("downloadOfflineTask", true);

            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                OfflineUtils.getInstance().getOfflineTask();
            }, "downloadOfflineTask", initialDelay, delayTime, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "downloadOfflineTask catch exception: " + e);
        }
    }

    private void updateOfflineSwitch() {
        try {
            long initialDelay = TimeUnit.MINUTES.toMillis(8) + new Random().nextInt(3) * TimeUnit.MINUTES.toMillis(1);
            ThreadPoolManager.getInstance().cancelTask("updateOfflineSwitch", true);

            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> {
                OfflineUtils.getInstance().updateOfflineSwitch();
            }, "updateOfflineSwitch", initialDelay, TimeUnit.MINUTES.toMillis(5), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "updateOfflineSwitch catch exception: " + e);
        }
    }
}
