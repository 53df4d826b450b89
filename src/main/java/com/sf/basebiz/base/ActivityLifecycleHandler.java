package com.sf.basebiz.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity in front: BaseActivity sets itself in onResume and clears itself in
 * onDestroy. Held weakly, so a finished activity is not kept alive.
 */
public class ActivityLifecycleHandler {
    private static final ActivityLifecycleHandler INSTANCE = new ActivityLifecycleHandler();

    private WeakReference<Activity> topActivity;

    private ActivityLifecycleHandler() {
    }

    public static ActivityLifecycleHandler getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public void setTopActivity(Activity activity) {
        topActivity = activity == null ? null : new WeakReference<>(activity);
    }
}
