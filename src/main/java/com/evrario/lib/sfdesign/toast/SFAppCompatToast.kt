/*
 * Wraps one android.widget.Toast built from the given context and forwards each IToast call to it.
 * View, duration and gravity therefore read and write straight through to that toast.
 */
package com.evrario.lib.sfdesign.toast

import android.content.Context
import android.view.View
import android.widget.Toast

/**
 * The system toast behind IToast. Its duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
open class SFAppCompatToast(context: Context) : IToast {

    private val toast = Toast(context)

    /**
     * The suppression covers the platform's deprecated Toast view accessors, which custom-view
     * toasts still go through here.
     */
    @Suppress("DEPRECATION")
    override var view: View?
        get() = toast.view
        set(value) {
            toast.view = value
        }

    override var duration: Int
        get() = toast.duration
        set(value) {
            toast.duration = value
        }

    override fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        toast.setGravity(gravity, xOffset, yOffset)
    }

    override fun show() {
        toast.show()
    }

    override fun cancel() {
        toast.cancel()
    }
}
