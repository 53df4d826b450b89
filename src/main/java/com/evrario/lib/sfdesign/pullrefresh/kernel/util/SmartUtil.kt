package com.evrario.lib.sfdesign.pullrefresh.kernel.util

import android.content.res.Resources

object SmartUtil {
    /**
     * dp to pixels at the system density, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dp2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
