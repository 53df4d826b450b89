/*
 * Called with the layout when refreshing starts, unless animationOnly was set.
 */
package com.evrario.lib.sfdesign.pullrefresh.kernel.listener

import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout

fun interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}
