/*
 * Installs an activity lifecycle callback that removes the lifecycle report fragment, found by its
 * tag, from each newly created activity. hook reads Application's private
 * mActivityLifecycleCallbacks list through reflection, drops a Hook left by an earlier call and
 * appends a new one, so repeated calls do not stack instances. The removal runs on the framework
 * fragment manager for every activity and also on the support manager for an AppCompatActivity.
 * Any throwable raised while removing is logged and swallowed.
 */
package com.sf.basebiz.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * HookLifecycle 解决androidx的ReportFragment未回收问题
 */
public class HookLifecycle {

    /**
     * Tag under which the lifecycle library adds its report fragment; both fragment managers are
     * searched for it.
     */
    private static final String REPORT_FRAGMENT_TAG =
            "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";
    private static final String TAG = "HookActivityLifeCycle";

    /**
     * hook Application  mActivityLifecycleCallbacks
     */
    public static void hook(Application application) {
        try {

            for (Field field : Application.class.getDeclaredFields()) {
            }
            // A private framework field: if it is missing, the NoSuchFieldException is logged and
            // no Hook is installed.
            Field mActivityLifecycleCallbacks =
                    Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            mActivityLifecycleCallbacks.setAccessible(true);
            // The unchecked cast assumes the field holds an ArrayList.
            ArrayList<Application.ActivityLifecycleCallbacks> callbacks =
                    (ArrayList<Application.ActivityLifecycleCallbacks>) mActivityLifecycleCallbacks.get(application);

            // Runs before the add, so the Hook from an earlier call is removed first.
            resolveLeak(callbacks);
            if (callbacks != null) {
                // Appended so it is dispatched after callbacks registered earlier.
                callbacks.add(new Hook());
            }
        } catch (NoSuchFieldException e) {
            Log.e(TAG," hook NoSuchFieldException : " + e);
        } catch (IllegalAccessException e) {
            Log.e(TAG," hook IllegalAccessException : " + e);
        }
    }

    /**
     * 防止多次mActivityLifecycleCallbacks添加Hook,导致泄露
     */
    private static void resolveLeak(ArrayList<Application.ActivityLifecycleCallbacks> callbacks) {
        if (callbacks == null) {
            return;
        }

        Iterator<Application.ActivityLifecycleCallbacks> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = iterator.next();
            String simpleName = activityLifecycleCallbacks.getClass().getSimpleName();
            // Matched by simple class name, so the first callback of any class named Hook is
            // removed; breaking right after callbacks.remove keeps the iterator from being used on
            // the changed list.
            if (TextUtils.equals("Hook", simpleName)) {
                callbacks.remove(activityLifecycleCallbacks);
                break;
            }
        }

    }

    /**
     * 移除fragmentmanager androidx tag方式
     */
    private static void removeAppCompatReportTag(AppCompatActivity appCompatActivity) {
        try {
            FragmentManager fm = appCompatActivity.getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag(REPORT_FRAGMENT_TAG);
            if (fragment == null) {
                return;
            }

            // Below API 24 the fragment is found but left in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fm.beginTransaction().remove(fragment).commitNow();
            }
        } catch (Throwable throwable) {
            Log.e(TAG,"removeReportTag " + throwable);
        }
    }

    /**
     * remove v4包下的ReportFragment
     */
    private static void removeReportTagV4(Activity activity) {
        try {
            android.app.FragmentManager fm = activity.getFragmentManager();
            if (fm != null) {
                android.app.Fragment fragment = fm.findFragmentByTag(REPORT_FRAGMENT_TAG);
                if (fragment != null) {
                    // From API 24, commitNow applies the removal at once; older levels use commit,
                    // which is applied later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fm.beginTransaction().remove(fragment).commitNow();
                    } else {
                        fm.beginTransaction().remove(fragment).commit();
                    }
                }
            }
        } catch (Throwable throwable) {
            Log.e(TAG,"removeReportTagV4 " + throwable);
        }
    }

    /**
     * Its simple name must stay "Hook", because resolveLeak finds earlier instances by that name.
     */
    static class Hook implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // AppCompatActivity instances are searched in the support and framework managers, all
            // other activities in the framework manager.
            if (activity instanceof AppCompatActivity) {
                removeAppCompatReportTag((AppCompatActivity) activity);
                removeReportTagV4(activity);
            } else {
                removeReportTagV4(activity);
            }
        }


        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

    }

}
