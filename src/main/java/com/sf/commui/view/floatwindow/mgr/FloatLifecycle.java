package com.sf.commui.view.floatwindow.mgr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sf.commui.view.floatwindow.listener.LifecycleListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows the app's activities for one float window: onShow when an activity comes to the front,
 * onHide when it leaves, onBackToDesktop when the last started activity stops.
 */
class FloatLifecycle implements Application.ActivityLifecycleCallbacks {

    private final LifecycleListener listener;
    private final Set<Activity> started = new HashSet<>();
    private Activity resumed;
    private boolean background;

    FloatLifecycle(Context context, LifecycleListener listener) {
        this.listener = listener;
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
        }
    }

    Activity getResumedActivity() {
        return resumed;
    }

    boolean isInBackground() {
        return background;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.add(activity);
        background = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // an activity started before this window was built is known from its first resume on
        started.add(activity);
        background = false;
        resumed = activity;
        listener.onShow();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            listener.onHide();
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.remove(activity) && started.isEmpty()) {
            background = true;
            listener.onBackToDesktop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
