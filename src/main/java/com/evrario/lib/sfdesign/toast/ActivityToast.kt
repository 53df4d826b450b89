/*
 * Adds the toast's view as an application window through the activity's own WindowManager, so it
 * shows inside that activity with no system toast. show cancels any earlier toast first, so only
 * one view is on screen at a time. It then builds non-focusable, non-touchable params from the
 * stored gravity and offsets, adds the view, and schedules cancel on the main looper. cancel drops
 * the pending timer and removes the view.
 */
package com.evrario.lib.sfdesign.toast

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast

/**
 * A toast drawn in the activity's own window, for when the system may not show toasts (app
 * notifications turned off). Its duration is in milliseconds; LENGTH_SHORT and LENGTH_LONG are
 * taken as 2000 and 3500.
 */
class ActivityToast(private val activity: Activity) : IToast {

    override var view: View? = null
    override var duration: Int = Toast.LENGTH_SHORT

    private var gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    private var xOffset = 0
    private var yOffset = 0
    /**
     * The view now in the window, so cancel knows what to remove; it is null when nothing is
     * shown.
     */
    private var shown: View? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }

    override fun show() {
        val content = view ?: return
        // Removes a toast still on screen, and its timer, before a new one is added.
        cancel()
        if (activity.isFinishing) return
        val params = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            format = PixelFormat.TRANSLUCENT
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            // The window takes neither focus nor touches, so input keeps going to the activity
            // beneath it.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            windowAnimations = android.R.style.Animation_Toast
            gravity = this@ActivityToast.gravity
            x = xOffset
            y = yOffset
        }
        activity.windowManager.addView(content, params)
        shown = content
        // The duration constants map first, so a raw 0 or 1 can't mean milliseconds: LENGTH_LONG
        // (1) gives 3500 ms, while any other value, say 5000, is used as is.
        val millis = when (duration) {
            Toast.LENGTH_SHORT -> 2000L
            Toast.LENGTH_LONG -> 3500L
            else -> duration.toLong()
        }
        handler.postDelayed({ cancel() }, millis)
    }

    override fun cancel() {
        // A null token clears every callback this private handler has posted, which can only be
        // the auto-hide from show.
        handler.removeCallbacksAndMessages(null)
        shown?.let {
            try {
                activity.windowManager.removeViewImmediate(it)
            } catch (ignore: IllegalArgumentException) {
                // the window is already gone with its activity
            }
        }
        shown = null
    }
}
