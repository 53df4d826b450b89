/*
 * Android service that holds the push TcpClient and exposes it to bound callers through an
 * IConnManager binder. A static helper builds the start intent from the init config, binds with
 * retries and then starts the service. onStartCommand turns the intent extras into a TcpConfig and
 * creates the TcpClient once. Until that client exists, the binding, push, confirm, isStart and
 * reConn binder calls do nothing. The client's restart callback is forwarded to the listener that
 * a caller registers through the binder, and onDestroy releases the client so the next start
 * command builds a new one.
 */
package com.sf.network.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.sf.SfInitConfig;
import com.sf.SfSdkManager;
import com.sf.keepalive.KeepAliveUtils;
import com.sf.network.TcpClient;
import com.sf.network.TcpConfig;
import com.sf.network.constant.ApplicationUtils;
import com.sf.network.tcp.IConnManager;
import com.sf.network.tcp.IRestartServiceListener;
import com.sf.network.utils.SharePreferenceUtil;
import com.sf.utils.AndroidOUtil;
import com.sf.utils.LogUtils;
import com.sf.utils.ManifestUtils;
import com.sf.utils.StringUtils;
import com.tencent.mars.BaseEvent;
import com.tencent.mars.xlog.SfLog;

public class SfPushService extends Service {
    private static final String TAG = "SfPushServiceTAG";
    private static final String ACTION_SERVICE_START = "sf_service_start";
    /**
     * Last start intent built by bindNetWorkService; it is cleared in onDestroy.
     */
    private static Intent mIntentService;
    /**
     * bindNetWorkService writes these extras and onStartCommand reads them, so both sides must use
     * the same key names.
     */
    private static final String EXTRA_APP_ID = "extra_app_id";
    private static final String EXTRA_RELEASE_HOSTS = "extra_release_hosts";
    private static final String EXTRA_IS_DEBUG = "extra_is_debug";
    private static final String EXTRA_DEBUG_IP = "extra_debug_ip";
    private static final String EXTRA_IS_UPDATE_IP = "extra_is_update_ip";
    private static final String EXTRA_IS_SHOW_LOG = "extra_is_show_log";
    private static final String EXTRA_IS_LOG_2_FILE = "extra_is_log_2_file";
    private static final String EXTRA_IS_KEEP_ALIVE = "extra_is_keep_alive";

    public static final String SERVICE_DEFAULT_CLASSNAME = "com.sf.network.service.SfPushService";
    /**
     * Default for the keep-alive extra when the intent lacks it, so a missing flag turns
     * keep-alive on.
     */
    private static final boolean IS_NORMAL_APP = true;
    private TcpClient tcpClient;
    private TcpConfig config;
    /**
     * Set through the binder by the bound caller and invoked when the TcpClient asks for a
     * restart.
     */
    private IRestartServiceListener mListener;
    /**
     * 发送间隔 2 秒
     */
    private static final long SEND_INTERVAL = 2 * 1000;
    /**
     * Times of the last forwarded alias and tags binds, used to drop repeats that arrive within
     * two seconds.
     */
    private long lastAliasTime;
    private long lastTagsTime;

    private final IConnManager.Stub mBinder = new IConnManager.Stub() {
        // Starts at -1, so the first setForeground call, with either 0 or 1, always differs from
        // it and takes effect.
        public int lastForeground = -1;


        @Override
        public String getChannelId() {
            return "";
        }

        private boolean isChannelEnable() {
            return tcpClient != null;
        }

        @Override
        public void bindAlias(String alias) throws RemoteException {
            if (!isChannelEnable()) {
                return;
            }
            String lastAlias = SharePreferenceUtil.getInstance(getApplicationContext()).getSP("alias");
            long now = System.currentTimeMillis();
            // A call is skipped only when the alias equals the value stored under "alias" and the
            // last forwarded bind was under 2000 ms ago. For example, with a forward at t=1000, a
            // repeat at t=2500 is dropped (1500 < 2000) and one at t=3100 passes (2100). A dropped
            // call does not move lastAliasTime.
            if (lastAlias != null && lastAlias.equals(alias) && lastAliasTime != 0 && now - lastAliasTime < 2 * 1000) {
                return;
            }
            lastAliasTime = now;
            tcpClient.bindAlias(alias, null);
        }

        @Override
        public void bindTags(String userTags) throws RemoteException {
            if (!isChannelEnable()) {
                return;
            }
            //为了解决多次绑定同一个tag多次重置，调用2秒后才能再次调用重置的方法
            String lastTags = SharePreferenceUtil.getInstance(getApplicationContext()).getSP("tags");
            long now = System.currentTimeMillis();
            // Same two-second rule as bindAlias, checked against the stored "tags" value; the
            // window counts from the last forwarded bind, not the last attempt.
            if (lastTags != null && lastTags.equals(userTags) && lastTagsTime != 0 && now - lastTagsTime < SEND_INTERVAL) {
                return;
            }
            lastTagsTime = now;
            tcpClient.bindTags(userTags, null);
        }

        @Override
        public void startPush() throws RemoteException {
            if (!isChannelEnable()) {
                return;
            }
            tcpClient.startPush(null);
        }

        @Override
        public void stopPush() throws RemoteException {
            if (!isChannelEnable()) {
                return;
            }
            tcpClient.stopPush(null);
        }

        @Override
        public void confirmMsg(long msgid) throws RemoteException {
            if (!isChannelEnable()) {
                return;
            }
            tcpClient.confirmMsg(msgid);
        }

        @Override
        public boolean isStart() {
            if (!isChannelEnable()) {
                return false;
            }
            return tcpClient.isStart();
        }

        @Override
        public void reConn(String ip) throws RemoteException {
            if (!isChannelEnable()) {
                return;
            }
            // Writes the new host into the config that was handed to the TcpClient at creation,
            // then asks the client to reconnect.
            config.setHost(ip);
            tcpClient.reConn();
        }

        @Override
        public void setKeepAlive(boolean b) throws RemoteException {
            // Unlike the push calls, this one works even before the client exists: true calls
            // setOmmAdjLower and false removes keep-alive.
            if (b) {
                KeepAliveUtils.setOmmAdjLower(SfPushService.this);
            } else {
                KeepAliveUtils.removeKeepAlive(SfPushService.this);
            }

        }

        @Override
        public void setForeground(int isForeground) {
            SfLog.d(TAG, "isForeground = " + isForeground + " lastForeground = " + lastForeground);
            // Acts only when the value changes. Going to the background (0) refreshes the xlog
            // first, and BaseEvent is told the app is in the foreground only when the value is 1.
            if (lastForeground != isForeground) {
                lastForeground = isForeground;
                if (isForeground == 0) {
                    SfSdkManager.refreshXlog(getApplicationContext());
                }
                BaseEvent.onForeground(isForeground == 1);
            }
        }

        @Override
        public void refreshXlog() throws RemoteException {
            SfSdkManager.refreshXlog(getApplicationContext());
        }

        @Override
        public void stopService() throws RemoteException {
            // On N and later the foreground notification is removed before the service stops
            // itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(true);
            }
            stopSelf();
        }

        @Override
        public void resetUpdateIp() throws RemoteException {
            // Clearing the stored host makes the next bindNetWorkService without an explicit ip
            // fall back to the configured release hosts.
            SharePreferenceUtil.getInstance(getApplicationContext()).putSP("host", "");
        }

        @Override
        public void registerRestartServiceListener(IRestartServiceListener listener) throws RemoteException {
            mListener = listener;
        }
    };


    public SfPushService() {
    }

    /**
     * Builds the start intent from the init config and binds to the service, then also starts it,
     * so the service is both bound and started.
     */
    public static void bindNetWorkService(Context context, ServiceConnection conn, SfInitConfig config, String ip) {
        if (context == null) {
            return;
        }
        mIntentService = new Intent(context, SfPushService.class);
        mIntentService.setAction(ACTION_SERVICE_START);
        mIntentService.putExtra(EXTRA_IS_DEBUG, config.isDebug);
        mIntentService.putExtra(EXTRA_IS_LOG_2_FILE, config.isLog2File);
        mIntentService.putExtra(EXTRA_IS_SHOW_LOG, config.showlog);
        // Host choice: an explicit ip wins and is flagged as an update. Otherwise the stored
        // "host" is used, and if that is empty too, config.releaseHosts is used.
        if (TextUtils.isEmpty(ip)) {
            String ipStr = SharePreferenceUtil.getInstance(context).getSP("host");
            if (TextUtils.isEmpty(ipStr)) {
                mIntentService.putExtra(EXTRA_RELEASE_HOSTS, config.releaseHosts);
            } else {
                mIntentService.putExtra(EXTRA_RELEASE_HOSTS, ipStr);
            }

            mIntentService.putExtra(EXTRA_IS_UPDATE_IP, false);
        } else {
            mIntentService.putExtra(EXTRA_RELEASE_HOSTS, ip);
            mIntentService.putExtra(EXTRA_IS_UPDATE_IP, true);
        }
        mIntentService.putExtra(EXTRA_APP_ID, config.appId);
        mIntentService.putExtra(EXTRA_IS_KEEP_ALIVE, config.isKeepAlive);
        mIntentService.putExtra(EXTRA_DEBUG_IP, config.debugIp);
        // Tries bindService up to 10 times, sleeping 500 ms after each failure, so ten failures
        // block the calling thread for about 5 seconds. The service is started afterwards whether
        // or not binding succeeded.
        int connCount = 0;
        while (connCount < 10) {
            connCount++;
            boolean isSucc = context.bindService(mIntentService, conn, Service.BIND_AUTO_CREATE);
            if (isSucc) {
                SfLog.e(TAG, "remote mars service bind succ!");
                break;
            } else {
                SfLog.e(TAG, "remote mars service bind failed");
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // From O onward a background app must start the service as a foreground service, which the
        // AndroidOUtil path handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AndroidOUtil.startForegroundService(context, mIntentService);
        } else {
            context.startService(mIntentService);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as after a sticky restart, or one without extras skips configuration but
        // still reaches the foreground step below.
        if (intent != null && intent.getExtras() != null) {
            String action = intent.getAction();
            if (ACTION_SERVICE_START.equals(action)) {
                // The same config object is reused across start commands, so each later intent
                // overwrites its app id, host and debug settings.
                if (config == null) {
                    config = new TcpConfig();
                }
                int appId = getAppId(intent);
                // 0 means the extra was absent, empty or not a number, so the app id is read from
                // the manifest instead.
                if (appId == 0) {
                    appId = ManifestUtils.getAppId(getApplicationContext());
                }
                config.setAppid(appId);
                config.setHost(intent.getExtras().getString(EXTRA_RELEASE_HOSTS));
                config.setDebugIp(intent.getExtras().getString(EXTRA_DEBUG_IP));
                boolean isDebug = intent.getBooleanExtra(EXTRA_IS_DEBUG, false);
                boolean isShowLog = intent.getBooleanExtra(EXTRA_IS_SHOW_LOG, false);
                config.setDebug(isDebug);
                boolean isUpdateIp = intent.getBooleanExtra(EXTRA_IS_UPDATE_IP, false);
                boolean isKeepAlive = intent.getBooleanExtra(EXTRA_IS_KEEP_ALIVE, IS_NORMAL_APP);
                LogUtils.d("isKeepAlive:" + isKeepAlive);
                SfSdkManager.openXlog(getApplicationContext(), isShowLog, "push");
                // Created only once per service instance; later start commands only update config.
                if (tcpClient == null) {
                    tcpClient = new TcpClient(getApplicationContext(), config);
                    tcpClient.setRestartServiceListener(new RestartServiceListener() {

                        @Override
                        public void onRestartServiceListener(String ip) {
                            // Restart requests are dropped until a bound caller has registered a
                            // listener.
                            if (mListener != null) {
                                try {
                                    SfLog.d(TAG, "onRestartServiceListener: --------------------");
                                    mListener.onRestartService(ip);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                // Saves whether this start used an explicit ip, under the "isUpdateIp" preference.
                SharePreferenceUtil.getInstance(getApplicationContext()).putBooleanSP("isUpdateIp", isUpdateIp);
                if (isKeepAlive) {
                    KeepAliveUtils.setOmmAdjLower(this);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AndroidOUtil.startForeground(this);
        }
        // Sticky: if the system kills the service it may recreate it and call onStartCommand with
        // a null intent.
        return Service.START_STICKY;
    }

    /**
     * Returns 0 for a missing, empty or unparsable app id string; parse errors are caught and
     * logged.
     */
    private int getAppId(Intent intent) {
        String appIdStr = intent.getStringExtra(EXTRA_APP_ID);
        try {
            if (!StringUtils.isEmpty(appIdStr)) {
                return Integer.parseInt(appIdStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    public void onCreate() {
        ApplicationUtils.init(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        SfLog.d(TAG, "mars service native destroying");
        // Nulling tcpClient turns the client-dependent binder calls into no-ops and lets the next
        // start command create a fresh client.
        if (null != tcpClient) {
            tcpClient.onDestroy();
        }
        mIntentService = null;
        tcpClient = null;
        super.onDestroy();
    }
}
