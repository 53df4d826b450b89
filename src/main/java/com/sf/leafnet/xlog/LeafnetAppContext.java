/*
 * Does the same job as AppContext but with a different fallback. getAppContext returns the context
 * stored by init. If none is stored, it asks RePlugin for the plugin context and caches a non-null
 * result. It also has the reflective Application lookup and the two getProcessName overloads. It
 * does not have initXLog. Its exitXLog closes the xlog appender through XlogUtil. The pid overload
 * of getProcessName reads the stored context, so init or a successful getAppContext must come
 * first.
 */
package com.sf.leafnet.xlog;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.qihoo360.replugin.RePlugin;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;
import java.util.List;

public class LeafnetAppContext {

  /**
   * Set by init or by the plugin fallback; stays null until one of them succeeds.
   */
  private static Context mContext;
  private static String TAG = "LeafnetAppContext";

  private LeafnetAppContext() {
  }

  public static void exitXLog() {
    XlogUtil.exitXlog();
  }

  public static void init(Context context) {
    mContext = context.getApplicationContext();
  }

  /**
   * Synchronized so that concurrent first calls do not race on the field. A null result from
   * RePlugin leaves the field null, and the next call asks again.
   */
  public static synchronized Context getAppContext() {
    if (mContext == null) {
      // 通过插件获取上下文
      mContext = getPluginContext();
      if (mContext != null) {
        Log.w(TAG, "getAppContext :" + mContext.getPackageName());
      }
    }
    return mContext;
  }

  /**
   * Returns whatever RePlugin gives back, null included.
   */
  private static Context getPluginContext() {
    return RePlugin.getPluginContext();
  }

  /**
   * 通过反射获取 application
   *
   * @return application
   */
  public static Context getApplicationReflect() {
    // Any failure in the reflective chain is caught and gives null. A null Application also ends
    // here, because getPackageName then throws.
    try {
      Class<?> activityThread = Class.forName("android.app.ActivityThread");
      Method m = activityThread.getMethod("currentActivityThread");
      Object currentActivityThread = m.invoke(activityThread);
      Method m2 = currentActivityThread.getClass().getMethod("getApplication");
      Context app = (Context) m2.invoke(currentActivityThread);
      Log.i(TAG, "getApplicationReflect  :" + app.getPackageName());
      return app;
    } catch (Exception e) {
      Log.e(TAG, "getApplicationReflect : " + e);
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
    // The process list can be null, and then no name is returned.
    if (processInfoList == null) {
      return null;
    }
    for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
      // Matches the calling process. If nothing matches, the method returns null.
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
    // Reads the static context, not a parameter.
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
