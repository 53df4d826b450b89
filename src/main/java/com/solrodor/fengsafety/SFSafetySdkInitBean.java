/*
 * Carries the application context given to the SDK, plus an activity reference and class name that
 * the lifecycle callbacks update. Instances come only from Builder, since the constructor and
 * setContext are private.
 */
package com.solrodor.fengsafety;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * sdk init bean
 */
public class SFSafetySdkInitBean {

    private static final String TAG = "SFSafetySdkInitBean";

    /**
     * context
     */
    private Context context;

    /**
     * activity class
     */
    private String activityClass;


    /**
     * save activity class
     * @param activityClass activity class name
     */
    protected void setActivityClass(String activityClass) {
        this.activityClass = activityClass;
    }

    protected void setActivity(Activity activity) {
        // Overwritten on every resume, so it holds only the latest resumed activity, not a stack.
        this.activity = activity;
    }

    /**
     * get activity
     * @return
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * get activity class
     * @return
     */
    public String getActivityClass() {
        return activityClass;
    }

    /**
     * activity
     */
    private Activity activity;

    /**
     * Resets both fields, so getActivity returns null until another activity resumes.
     */
    protected void cleanActivity() {
        Log.e(TAG, "cleanActivity: " + activityClass);
        activity = null;
        activityClass = null;
    }


    private SFSafetySdkInitBean() {

    }


    private void setContext(Context context) {
        this.context = context;
    }


    /**
     * get context
     * @return Context
     */
    public Context getContext() {
        return context;
    }


    public static class Builder {

        private Context context;

        /**
         * set context
         * @param context Application context
         * @return Builder
         */
        public Builder builderContext(Context context) {
            // Throws NullPointerException on a null context; only the application context is kept,
            // not the activity or service passed in.
            this.context = context.getApplicationContext();
            return this;
        }

        /**
         * init
         * @return SFSafetySdkInitBean
         */
        public SFSafetySdkInitBean build() {
            // If builderContext was never called, the context stays null and SFSafetySdk.init
            // rejects the bean.
            SFSafetySdkInitBean SFSafetySdkInitBean = new SFSafetySdkInitBean();
            SFSafetySdkInitBean.setContext(context);
            return SFSafetySdkInitBean;
        }
    }


}
