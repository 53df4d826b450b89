package com.evrario.lib.sfdesign.pullrefresh.kernel.constant

/**
 * States of SFPullRefreshLayout. A pull runs None -> PullDownToRefresh -> ReleaseToRefresh ->
 * RefreshReleased -> Refreshing -> RefreshFinish -> None; loading more runs Loading -> LoadFinish ->
 * None.
 */
enum class RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    RefreshFinish,
    Loading,
    LoadFinish,
    TwoLevel
}
