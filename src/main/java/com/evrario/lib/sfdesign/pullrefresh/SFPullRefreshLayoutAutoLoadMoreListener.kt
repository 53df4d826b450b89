/*
 * Hands the end of the animation it listens to, with the animationOnly flag it was built with, to
 * the layout kernel's onAutoLoadMoreAnimationEnd.
 */
package com.evrario.lib.sfdesign.pullrefresh

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class SFPullRefreshLayoutAutoLoadMoreListener(val layout: SFPullRefreshLayout, val animationOnly: Boolean) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.mKernel.onAutoLoadMoreAnimationEnd(animation, animationOnly)
    }
}
