/*
 * Closes the activity passed in by calling its finish method.
 */
package com.sf.replugin.utils

import android.app.Activity

object FengyuanUtils {

    /**
     * 结束当前页面
     */
    @JvmStatic
    fun fail(activity: Activity) {
        activity.finish()
    }
}
