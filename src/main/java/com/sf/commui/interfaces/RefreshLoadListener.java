package com.sf.commui.interfaces;

/**
 * 刷新加载回调接口
 */
public interface RefreshLoadListener {
    /**
     * 刷新回调
     */
    void refresh();

    /**
     * 下拉刷新完成
     *
     * @param hasMore 是否有更多项
     */
    void refreshComplete(boolean hasMore);

    /**
     * 加载更多回调
     */
    void loadMore();

    /**
     * 上拉刷新完成
     *
     * @param hasMore 是否有更多项
     */
    void loadComplete(boolean hasMore);

}
