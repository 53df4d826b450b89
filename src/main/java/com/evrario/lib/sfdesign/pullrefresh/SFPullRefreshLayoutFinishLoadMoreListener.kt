/*
 * After a nonzero-duration animation ends, unlocks the layout's footer, sets noMoreData if
 * requested, and moves a LoadFinish state back to None.
 */
package com.evrario.lib.sfdesign.pullrefresh

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.evrario.lib.sfdesign.pullrefresh.kernel.constant.RefreshState

internal class SFPullRefreshLayoutFinishLoadMoreListener(val layout: SFPullRefreshLayout, val noMoreData: Boolean) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        if (animation?.duration == 0L){
            return
        }
        layout.mFooterLocked = false
        // A false flag leaves layout.noMoreData as it is; it is never cleared here.
        if (noMoreData) {
            layout.noMoreData = true
        }
        if (layout.mState == RefreshState.LoadFinish) {
            layout.notifyStateChanged(RefreshState.None)
        }
    }
}
