package com.evrario.lib.sfdesign.pullrefresh.kernel.api

import android.view.View
import com.evrario.lib.sfdesign.pullrefresh.kernel.constant.RefreshState
import com.evrario.lib.sfdesign.pullrefresh.kernel.constant.SpinnerStyle

/**
 * A view that SFPullRefreshLayout moves and tells about the pull.
 */
interface RefreshComponent {
    val view: View
    val spinnerStyle: SpinnerStyle

    /** percent is offset / height: 1 means pulled just far enough to refresh. */
    fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int)

    /** Shows the outcome; returns how long (ms) the layout keeps it open before closing. */
    fun onFinish(layout: RefreshLayout, success: Boolean): Int

    fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState)
}
