/*
 * Holds one application Context for the xlog package and offers static helpers around it. init
 * stores the application context of whatever context is passed. getAppContext returns the stored
 * context, and if none is stored it reads the current Application from android.app.ActivityThread
 * by reflection and caches the result. initXLog and exitXLog pass straight through to XlogUtil.
 * The getProcessName overloads scan ActivityManager's running-process list. The pid overload uses
 * the stored context, so init or a successful getAppContext must run before it.
 */
package com.sf.leafnet.xlog;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;
import java.util.List;

public class AppContext {

    /**
     * Shared by every static method. It stays null until init or the reflective fallback in
     * getAppContext sets it.
     */
    private static Context mContext;

    private AppContext() {}

    /**
     * Through XlogUtil this keeps files for one day and compresses them.
     */
    public static void initXLog(Context context, boolean consoleLogOpen) {
        XlogUtil.init(context, consoleLogOpen);
    }

    /**
     * maxAliveTime becomes XlogUtil's expireDay, and compression stays on.
     */
    public static void initXLog(Context context, boolean consoleLogOpen, int maxAliveTime) {
        XlogUtil.init(context, consoleLogOpen, maxAliveTime);
    }

    public static void exitXLog() {
        XlogUtil.exitXlog();
    }

    public static void init(Context context) {
        // Only the application context is kept, so a passed Activity is not held by the static
        // field.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads seeing a null field do not both run the reflection and race
     * on the write. If reflection returns null, the field stays null and the next call tries
     * again.
     */
    public static synchronized Context getAppContext() {
        if (mContext == null) {
            // 通过反射获取application
            mContext = getApplicationReflect();
            if (mContext != null) {
                Log.i("LeafnetAppContext", "getAppContext :" + mContext.getPackageName());
            }
        }
        return mContext;
    }

    /**
     * 通过反射获取 application
     *
     * @return application
     */
    public static Context getApplicationReflect() {
        try {
            // Any failure on this path ends in the catch and a null return. That covers a missing
            // class or method, a blocked call, or a null Application, which makes getPackageName
            // throw.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method m = activityThread.getMethod("currentActivityThread");
            Object currentActivityThread = m.invoke(activityThread);
            Method m2 = currentActivityThread.getClass().getMethod("getApplication");
            Context app = (Context) m2.invoke(currentActivityThread);
            Log.i("LeafnetAppContext", "getApplicationReflect  :" + app.getPackageName());
            return app;
        } catch (Exception e) {
            Log.e("LeafnetAppContext", "getApplicationReflect : " + e);
        }
        return null;
    }

    /**
     * 获取进程名称
     *
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and the loop is skipped in that case.
        if (processInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            // Picks the entry for the calling process. If no entry matches, the method returns
            // null.
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 获取进程名称
     *
     * @return 进程名
     */
    public static String getProcessName(int pID) {
        // Uses the stored context instead of a parameter, unlike the overload above.
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == pID) {
                return processInfo.processName;
            }
        }
        return null;
    }

}
