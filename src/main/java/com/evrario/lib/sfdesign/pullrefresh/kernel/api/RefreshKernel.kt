package com.evrario.lib.sfdesign.pullrefresh.kernel.api

import android.animation.Animator
import com.evrario.lib.sfdesign.pullrefresh.kernel.constant.RefreshState

/**
 * The layout's own state changes, for its animation listeners.
 */
interface RefreshKernel {
    /** Refreshing and Loading also call the page's listener. */
    fun setState(state: RefreshState)
    fun onAutoRefreshAnimationEnd(animation: Animator, animationOnly: Boolean)
    fun onAutoLoadMoreAnimationEnd(animation: Animator, animationOnly: Boolean)
}
