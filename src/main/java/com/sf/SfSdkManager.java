/*
 * Starts the SDK only in the app's main process, in this order: xlog logging, then the TCP push
 * channel, then keep-alive if enabled. The manager is a double-checked lazy singleton, and the
 * logging helpers are static. openXlog loads the native log libraries and opens a file appender
 * once per process, guarded by SfLog.isLoad; later calls only switch console output. refreshXlog
 * closes and reopens the appender. Both name the log file after the part of the process name that
 * follows ':'.
 */
package com.sf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.sf.keepalive.KeepAliveManager;
import com.sf.network.tcp.TcpManager;
import com.sf.network.utils.Utils;
import com.tencent.mars.xlog.SfLog;
import com.tencent.mars.xlog.SfXlog;

public final class SfSdkManager {

    private static final String TAG = "SfSdkManager";
    /**
     * Volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile SfSdkManager sInstance;

    public static final boolean IS_DEBUG = true;

    private SfSdkManager() {

    }

    public static SfSdkManager getInstance() {
        if (sInstance == null) {
            synchronized (SfSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new SfSdkManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context ctx, SfInitConfig config) {
        // A null context or config is only logged, and nothing is initialized.
        if (ctx == null || config == null) {
            SfLog.d(TAG, " the context | config is null!");
            return;
        }
        final String processName = Utils.getProcessName(ctx, android.os.Process.myPid());
        SfLog.i(TAG, "init..." + processName);
        // Runs only when the process name equals the package name, so a process such as
        // "pkg:push", or one with an empty name, is skipped.
        if (!TextUtils.isEmpty(processName) && processName.equals(ctx.getPackageName())) {
            //只在主进程中进行
            //初始化日志
            openXlog(ctx, config.showlog, "app");
            //初始化网络连接
            initPushServer(ctx.getApplicationContext(), config);
            //初始化保活模块
            if (config.isKeepAlive) {
                KeepAliveManager.init(ctx);
            }

        }
    }

    private void initPushServer(Context context, SfInitConfig config) {
        // The TCP channel receives the application context rather than the caller's context.
        Context appCtx = context.getApplicationContext();
        long startTime = System.currentTimeMillis();
        SfLog.d(TAG, "SfSdkManager init tcp, start time:" + startTime);
        TcpManager.getInstance().initTcpChannel(appCtx, config);
        SfLog.d(TAG, "SfSdkManager init tcp, cost time:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 重新打开 push-xlog 日志，appenderClose() 会进行一次刷新操作
     */
    public static void refreshXlog(Context context) {
        SfLog.d(TAG, "refreshXlog start");
        // Without both storage permissions nothing is closed or reopened; only the start and end
        // messages are logged.
        if (checkReadWritePermission(context.getApplicationContext())) {
            // If no process matches the pid below, the method returns here and leaves the appender
            // closed.
            SfLog.appenderClose();

            Context ctx = context.getApplicationContext();
            String processName = null;
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // Finds this process's name by matching its pid among the running app processes.
            for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                if (procInfo.pid == pid) {
                    processName = procInfo.processName;
                    break;
                }
            }
            if (processName == null) {
                return;
            }
            // A process named "com.app:push" gets the prefix "MarsSample_push", and "com.app" gets
            // "MarsSample"; the directory here is always push-xlog.
            SfXlog.appenderOpen(
                    0,
                    0,
                    "",
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/sf-express/" + ctx.getPackageName() + "/log/push-xlog",
                    processName.indexOf(":") == -1 ? "MarsSample" : "MarsSample_" + processName.substring(processName.indexOf(":") + 1),
                    ""
            );
            // Installs a fresh SfXlog as the log implementation after the appender reopens.
            SfLog.setLogImp(new SfXlog());
        }
        SfLog.d(TAG, "refreshXlog end");
    }

    /**
     * 开启xlog日志
     * @param showlog 是否显示日志
     * @param mdir 日志目录
     */
    public static synchronized void openXlog(Context context, boolean showlog, String mdir) {
        // On the first call in a process this branch loads the libraries and opens the appender;
        // every later call goes to the else branch.
        if (!SfLog.isLoad()) {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("sfpushxlog");

            Context ctx = context;
            String processName = null;
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
                if (procInfo.pid == pid) {
                    processName = procInfo.processName;
                    break;
                }
            }
            // With no matching process the libraries stay loaded, but no appender is opened and no
            // implementation is set.
            if (processName == null) {
                return;
            }
            // For example, mdir "app" gives the path ending in
            // "/sf-express/<package>/log/app-xlog".
            String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sf-express/" + context.getPackageName() + "/log/" + mdir + "-xlog";

            // Holds the file-name prefix, built from the process-name suffix the same way
            // refreshXlog builds it.
            String processNameLen = processName.indexOf(":") == -1 ? "MarsSample" : "MarsSample_" + processName.substring(processName.indexOf(":") + 1);
            if (showlog) {
                SfXlog.setConsoleLogOpen(true);
            } else {
                SfXlog.setConsoleLogOpen(false);
            }
            SfXlog.appenderOpen(0, 0, "", logPath, processNameLen, "");
            SfLog.setLogImp(new SfXlog());

        } else {
            // When already loaded, only the console switch changes, and context and mdir are not
            // used.
            if (showlog) {
                SfXlog.setConsoleLogOpen(true);
            } else {
                SfXlog.setConsoleLogOpen(false);
            }
        }
    }

    private static boolean checkReadWritePermission(Context context) {

        boolean hasPermission1;
        boolean hasPermission2;
        // Runtime permission checks apply from API 23 (M); on earlier versions both permissions
        // count as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                hasPermission1 = (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                hasPermission2 = (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);


        } else {
            hasPermission1 = true;
            hasPermission2 = true;
        }
        return hasPermission1 && hasPermission2;
    }
}
