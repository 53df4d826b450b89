/*
 * Checks whether another app is installed and launches it by package name. startPackage combines
 * two helpers: one finds the package's launcher activity to build an explicit launch intent, and
 * the other obtains a Context for that package. It starts the activity only when both succeed, and
 * returns whether it did.
 */
package com.sf.basebiz.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class AppStartUtils {
    /***
     * 检查包是否存在
     *
     * @param packageName
     * @return
     */
    public static boolean checkPackInfo(Context context, String packageName) {
        // A NameNotFoundException leaves packageInfo null, so a missing package reports false
        // after printing the stack trace.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 根据包名，启动第三方应用
     */
    public static boolean startPackage(Context context, String pkgName, Bundle bundle) {
        // Both helpers return null on failure, and the launch happens only when neither is null;
        // the bundle's extras ride on the launch intent.
        Context startAppContext = getPackageContext(context, pkgName);
        Intent runIntent = getAppOpenIntentByPackageName(context, pkgName);

        if (startAppContext != null && runIntent != null) {
            runIntent.putExtras(bundle);
            startAppContext.startActivity(runIntent);
            return true;
        }
        return false;

    }

    /**
     * 获取一个用于打开APP的Intent
     *
     * @param packageName
     * @return
     */
    private static Intent getAppOpenIntentByPackageName(Context context, String packageName) {
        // Lists every launcher activity on the device and keeps the first one whose package equals
        // packageName, then turns the query intent into an explicit one for that activity. Returns
        // null when no launcher activity belongs to the package.
        PackageManager pm = context.getPackageManager();
        String mainAct = null;
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed when starting from a non-Activity context, and RESET_TASK_IF_NEEDED
        // brings an existing task of that app to its launch state.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        //遍历所有应用并且找到包名匹配的应用
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(launchIntent, PackageManager.GET_RESOLVED_FILTER);
        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo resolveInfo = resolveInfos.get(i);
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                mainAct = resolveInfo.activityInfo.name;
                break;
            }

        }
        //没有找到包名匹配的应用
        if (TextUtils.isEmpty(mainAct)) {
            return null;
        }
        launchIntent.setComponent(new ComponentName(packageName, mainAct));
        return launchIntent;
    }

    /**
     * 获得packageName对应包名的Context，每个应用都有自己的Context对象
     *
     * @param packageCons
     * @param packageName
     * @return
     */

    private static Context getPackageContext(Context packageCons, String packageName) {
        // For this app's own package the given context is returned unchanged. Any other package
        // gets a context created with CONTEXT_IGNORE_SECURITY and CONTEXT_INCLUDE_CODE, or null
        // when the package is not installed.
        Context pkgContext = null;
        if (!packageCons.getPackageName().equals(packageName)) {
            try {
                pkgContext = packageCons.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY
                                | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            pkgContext = packageCons;
        }

        return pkgContext;
    }
}
