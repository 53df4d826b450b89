/*
 * Holds one process-wide SDK instance that, once init receives a bean with a context, registers
 * activity lifecycle callbacks on the Application. The callbacks point the bean's activity field
 * at the most recently resumed activity and clear it when a matching activity stops. Other code,
 * such as the dialog, reads the bean back through getSFSafetySdkInitBean, which returns null until
 * init has succeeded.
 */
package com.solrodor.fengsafety;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Objects;

/**
 * sdk init class
 */
public class SFSafetySdk {

    private static final String TAG = "CasLoginSdk";

    /**
     * Volatile so a thread that sees a non-null instance in the unlocked check also sees it fully
     * constructed.
     */
    private static volatile SFSafetySdk instance;

    /**
     * init params
     */
    private SFSafetySdkInitBean initBean;

    public static SFSafetySdk getInstance() {
        // Double-checked locking: the second null check inside the lock stops two racing threads
        // from each creating an instance.
        if (instance == null) {
            synchronized (SFSafetySdk.class) {
                if (instance == null) {
                    instance = new SFSafetySdk();
                }
            }
        }

        return instance;
    }


    /**
     * register ActivityLifecycle
     */
    private void initLifeCycleCallback() {
        // The cast throws ClassCastException if the stored context is not an Application; the
        // builder stores getApplicationContext().
        Application application = (Application) initBean.getContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                /**save activity**/
                initBean.setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                /**get activity**/
                String activityClass = initBean.getActivityClass();
                Activity tempActivity = initBean.getActivity();
                String tempActivityClass = activity.getLocalClassName();

                Objects.toString(activity);

                Objects.toString(tempActivity);

                // Clears only when a class name is stored, an activity is held, and both that
                // activity and the stopped one have that local class name; with activityClass null
                // nothing is cleared.
                if (activityClass != null && tempActivity != null) {
                    if (activityClass.equals(tempActivityClass) && tempActivity.getLocalClassName().equals(tempActivityClass)) {
                        initBean.cleanActivity();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    /**
     * get init params
     *
     * @return SFSafetySdkInitBean
     */
    public SFSafetySdkInitBean getSFSafetySdkInitBean() {
        return initBean;
    }

    /**
     * sdk init class
     * @param initBean SFSafetySdkInitBean
     */
    public void init(SFSafetySdkInitBean initBean) {

        if (initBean == null) {
            throw  new IllegalArgumentException("CasLoginSdkInitBean不能为空！");
        }


        if (initBean.getContext() == null) {
            throw new IllegalArgumentException("Context不能为空！");
        }

        // Stored before registering because the callbacks read initBean; each call to init
        // registers another set of callbacks.
        this.initBean = initBean;
        initLifeCycleCallback();
    }

}
