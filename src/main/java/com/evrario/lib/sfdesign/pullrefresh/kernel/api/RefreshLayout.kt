package com.evrario.lib.sfdesign.pullrefresh.kernel.api

import com.evrario.lib.sfdesign.pullrefresh.kernel.constant.RefreshState
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnLoadMoreListener
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnRefreshListener

/**
 * What a page and a header see of the pull-to-refresh layout.
 */
interface RefreshLayout {
    val state: RefreshState
    fun setOnRefreshListener(listener: OnRefreshListener?): RefreshLayout
    fun setOnLoadMoreListener(listener: OnLoadMoreListener?): RefreshLayout

    /** Opens the header and refreshes as if pulled; with animationOnly the listener is not called. */
    fun autoRefresh(animationOnly: Boolean = false): Boolean

    /** Ends a refresh: the header shows the outcome, then closes. */
    fun finishRefresh(): RefreshLayout = finishRefresh(true)
    fun finishRefresh(success: Boolean): RefreshLayout

    /** Starts loading more; with animationOnly the listener is not called. */
    fun autoLoadMore(animationOnly: Boolean = false): Boolean

    /** Ends loading more; noMoreData stops further loads. */
    fun finishLoadMore(noMoreData: Boolean = false): RefreshLayout
}
