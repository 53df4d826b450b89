package com.evrario.lib.sfdesign.toast

import android.content.Context

/**
 * The status bar height in dp, or 0 when the system does not define it.
 */
internal val Context.statusBarHeight: Float
    get() {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) / resources.displayMetrics.density else 0f
    }
