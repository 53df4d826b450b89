/*
 * View helpers: activity() walks the ContextWrapper chain to the hosting Activity, or returns
 * null, and setOnClickListenerEx installs a throttled click listener with a 1000 ms default.
 */
package com.evrario.lib.sfdesign.stepper

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

internal fun View.activity(): Activity? {
    var context = this.context
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

internal fun View.setOnClickListenerEx(period: Long = 1000, listener: (View) -> Unit) {
    setOnClickListener(OnClickListenerWrapper(period, listener))
}
