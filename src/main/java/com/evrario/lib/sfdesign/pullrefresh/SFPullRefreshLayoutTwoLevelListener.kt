/*
 * Once the animation it listens to ends, sets the layout kernel's state to TwoLevel, unless the
 * animation had zero duration, in which case nothing changes.
 */
package com.evrario.lib.sfdesign.pullrefresh

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.evrario.lib.sfdesign.pullrefresh.kernel.constant.RefreshState

internal class SFPullRefreshLayoutTwoLevelListener(val layout: SFPullRefreshLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (animation.duration == 0L) {
            return
        }
        layout.mKernel.setState(RefreshState.TwoLevel)
    }
}
