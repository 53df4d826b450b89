/*
 * Tracks which activity is resumed by listening to the application's activity lifecycle. register
 * is the only way to get an instance, because the constructor is private, and it hooks the new
 * instance into the application. From then on, a resume records the activity, and a pause or
 * destroy of that same activity clears it. foregroundActivity therefore stays null between one
 * activity's pause and the next one's resume.
 */
package com.evrario.lib.sfdesign.toast

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's activities so a toast can be attached to the one in the foreground.
 */
class ActivityStack private constructor() : Application.ActivityLifecycleCallbacks {

    /** The resumed activity, or null while none is. */
    var foregroundActivity: Activity? = null
        private set

    companion object {
        fun register(application: Application): ActivityStack {
            val stack = ActivityStack()
            application.registerActivityLifecycleCallbacks(stack)
            return stack
        }
    }

    override fun onActivityResumed(activity: Activity) {
        foregroundActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // If a different activity is already recorded, a pause or destroy of an older one leaves
        // the record in place.
        if (foregroundActivity === activity) foregroundActivity = null
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (foregroundActivity === activity) foregroundActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
