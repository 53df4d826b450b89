/*
 * Provides app recovery helpers: relaunching the app's own launch activity in a fresh task,
 * clearing the app's user data through the system activity manager, and recursively deleting the
 * internal and external cache directories. The methods are independent static calls and share only
 * the observer that logs the result of a data clear.
 */
package com.sf.leafnet.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.os.Environment;
import android.os.RemoteException;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.xlog.AppContext;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.lang.reflect.Method;

public class RebootUtils {
    private static final String TAG = "RebootUtils";
    /**
     * Receives the asynchronous result of clearApplicationUserData and only logs the package name
     * and success flag.
     */
    private static IPackageDataObserver.Stub mDataObserver = new IPackageDataObserver.Stub() {
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
            Log.i(TAG, "onRemoveCompleted: " + packageName + "boolean=" + succeeded);
        }
    };

    public static void restartOneSelf() {
        Intent i = AppContext.getAppContext().getPackageManager()
                .getLaunchIntentForPackage(UiUtils.getPackageName());
        // NEW_TASK is required because the intent is started from the application context rather
        // than an activity. CLEAR_TASK drops the existing back stack, so the app starts fresh at
        // its launch screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppContext.getAppContext().startActivity(i);
    }

    public static void cleanUserData() {
        ActivityManager am = (ActivityManager) AppContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = UiUtils.getPackageName();
        final String ACTIVITY_MANAGER_NATIVE = "android.app.ActivityManager";
        try {
            // The method is looked up reflectively, taking a String package name and an
            // IPackageDataObserver. Any exception during lookup or invocation is logged and not
            // rethrown, so the caller cannot tell whether the clear started.
            Class activityManagerNative = Class.forName(ACTIVITY_MANAGER_NATIVE);
            Method clearApplicationUserData = activityManagerNative.getMethod("clearApplicationUserData", String.class, IPackageDataObserver.class);
            clearApplicationUserData.invoke(am, packageName, mDataObserver);
        } catch (Exception e) {
            Log.e(TAG, "cleanUserData: exception =" + e);
        }
    }

    /**
     * The internal cache is always deleted, and the external cache only while external storage
     * reports as mounted.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children depth-first and stops at the first child that cannot be removed, returning
     * false without trying the parent. A plain file skips the loop and is deleted directly, and a
     * null dir returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        try {
            if (dir != null) {
                return dir.delete();
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("MainAppTag", "RebootUtils deleteDir error:" + e);
            return false;
        }
    }
}
