/*
 * Holds a fixed set of crash-message fragments that CrashHandler treats as ignorable, and a helper
 * that lists live activities by reading framework-internal fields through reflection.
 */
package com.sf.leafnet.utils;

import android.app.Activity;
import android.app.Application;

import com.sf.basebiz.utils.ReflectUtils;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class IgnoreCrashUtils {
    private final static String TAG = "IgnoreCrashUtils";
    /**
     * Arrays.asList gives a fixed-size list, so fragments cannot be added at runtime.
     */
    private static List<String> ignores = Arrays.asList(new String[]{
            "java.lang.RuntimeException: Parcel android.os.Parcel",
            "java.lang.ClassCastException: androidx.lifecycle.ReportFragment",
            "android.os.BadParcelableExceptionClassNotFoundException when unmarshalling: android.support.v4.app.FragmentManagerState"
    });

    public static boolean isIgnores(String m) {
        // A null message never matches, so such crashes are not treated as ignorable.
        if (m == null) {
            return false;
        }
        // A match is a plain substring test that stops at the first hit. For example, a message
        // starting with "java.lang.ClassCastException: androidx.lifecycle.ReportFragment" matches
        // the second entry, whatever text follows.
        for (String s : ignores) {
            if (m.contains(s)) {
                return true;
            }
        }
        return false;
    }

    private static List<Activity> getActivitiesByApplication(Application application) {
        List<Activity> list = new ArrayList<>();
        try {
            //通过mLoadedApk获取ActivityThread里面的mActivities字段
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(application);
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);

            Map<Object, Object> mActivities = (Map<Object, Object>) mActivitiesField.get(mActivityThread);
            for (Object activityRecord : mActivities.values()) {
                list.add((Activity) ReflectUtils.readField(activityRecord, "activity"));
            }
        } catch (Exception e) {
            // Any reflection failure is logged and whatever was collected so far is returned,
            // which may be an empty list.
            Log.e(TAG,  " getActivitiesByApplication : " + e);
        }
        return list;
    }
}
