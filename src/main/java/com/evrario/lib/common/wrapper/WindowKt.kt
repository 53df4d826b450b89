/*
 * Window helpers reached through sf: one sets the alpha of the whole window, and the other hides
 * the status bar in sticky immersive mode.
 */
package com.evrario.lib.common.wrapper

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

val Window.sf: ExtensionWrapper<Window>
    get() = ExtensionWrapper(this)

var ExtensionWrapper<Window>.backgroundAlpha: Float
    get() = origin.attributes.alpha
    set(value) {
        // Attributes are copied, changed and assigned back because the window applies new layout
        // parameters only on assignment.
        val windowAttributes = origin.attributes
        windowAttributes.alpha = value
        origin.attributes = windowAttributes
    }


fun ExtensionWrapper<Window>.hideStatusBar(){
    origin.decorView.systemUiVisibility = (origin.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_FULLSCREEN

            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    // From Android 9, the short-edges cutout mode lets the full-screen layout extend into the
    // notch area.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val windowAttributes = origin.attributes
        windowAttributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        origin.attributes = windowAttributes
    }
}
