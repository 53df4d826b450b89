package com.evrario.lib.sfdesign.toast

import android.view.View

/**
 * A toast whose content is a custom view: the system toast or one drawn in the foreground
 * activity's window.
 */
interface IToast {
    var view: View?
    var duration: Int
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int)
    fun show()
    fun cancel()
}
