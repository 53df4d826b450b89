package com.sf.commui.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the app's open activities: screens add themselves when created and remove themselves
 * when destroyed, so any part of the app can reach the top screen or close screens by class.
 */
public class ActivityManager {

    private static final String TAG = "ActivityManager";

    private static ActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The last added activity, or null when none is open.
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public synchronized int activityStackSize() {
        return activityStack.size();
    }

    public synchronized boolean containsActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes the current activity.
     */
    public void finishActivity() {
        finishActivity(currentActivity());
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of this class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public synchronized void finishAllActivity() {
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every screen; unless isBackground, the process ends as well.
     */
    public void appExit(Context context, boolean isBackground) {
        Log.i(TAG, "appExit # isBackground=" + isBackground);
        finishAllActivity();
        if (!isBackground) {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Exit on an error: closes every screen and ends the process.
     */
    public void appErrorExit(Context context) {
        Log.e(TAG, "appErrorExit");
        appExit(context, false);
    }
}
