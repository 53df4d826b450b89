/*
 * Holds an application context and a main-thread Handler in static fields, and offers shortcuts
 * for resources, the package name, main-thread posting and background scheduling. init should run
 * first with the main thread id. Without init, getContext falls back to the plugin context from
 * RePlugin, the handler is created lazily, and getMainThreadId stays 0. All resource getters go
 * through getContext(), so they work with either context source. getMetaData reads one value from
 * the application's manifest meta-data.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.replugin.RePlugin;
import com.sf.baseutils.ThreadPoolManager;
import com.tencent.mars.xlog.Log;

/**
 * ui工具类
 */
public class UiUtils {
    /**
     * 全局唯一的上下文
     */
    private static Context mContext;
    /**
     * 全局唯一的主线程句柄handler
     */
    private static Handler mHandler;
    /**
     * 主线程id
     */
    private static long mMainThreadId;

    /**
     * 执行初始化
     */
    public static void init(Context context, long mainThreadId) {
        // Keeps the application context, so the stored context does not depend on the lifetime of
        // the component passed in.
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        mMainThreadId = mainThreadId;
    }

    /**
     * 返回上下文
     */
    public static Context getContext() {
        // Lazy fallback used when init has not set a context.
        if (mContext == null) {
            mContext = RePlugin.getPluginContext();
        }
        return mContext;
    }

    /**
     * 返回资源实例
     */
    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 返回字符串
     */
    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 返回带有格式化参数的字符串
     */
    public static String getString(int resId, Object... args) {
        // The args fill the format specifiers of the string resource.
        return getResources().getString(resId,args);
    }

    /**
     * 返回字符串数组
     */
    public static String[] getStringArr(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * 返回color颜色
     */
    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    /**
     * 返回包名
     */
    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 返回mainId的值
     */
    public static long getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * 返回一个Handler对象
     */
    public static Handler getMainThreadHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * @param task 任务  在主线程安全的执行一个任务
     */
    public static void postTaskSafely(Runnable task) {
        // Compares the calling thread's id with the id given to init. On a match the task runs
        // inline; otherwise it is posted to the main looper, and the method returns before the
        // task runs. If init was never called, the stored id is 0, so tasks are always posted.
        int currentTid = (int) android.os.Process.myTid();
        if (currentTid == getMainThreadId()) {
            task.run();
        } else {
            getMainThreadHandler().post(task);
        }
    }

    /**
     * @param task 异步任务  安全的执行一个异步任务
     */
    public static void postAsyncTask(Runnable task) {
        // The schedule name is the hash of the task's toString() text, turned into a string.
        ThreadPoolManager.getInstance().schedule(task, String.valueOf(task.toString().hashCode()));
    }

    public static String getMetaData(Context context, String key) {
        String loginName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Tries the value as a string first. If that is null, the value is read as an int and
            // appended to the empty string, so 42 becomes "42"; an absent key also reaches this
            // branch and gives "0", the getInt default.
            String string = appInfo.metaData.getString(key);
            if (null == string) {
                int anInt = appInfo.metaData.getInt(key);
                loginName += anInt;
            } else {
                loginName = string;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the error is logged and the empty initial value is
            // returned.
            Log.e("BasebizTag", "UiUtils # getMetaData error:" + e);
        }
        return loginName;
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }
}
