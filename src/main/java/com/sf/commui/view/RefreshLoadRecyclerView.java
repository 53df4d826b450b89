/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and turns swipe and scroll gestures into refresh
 * and loadMore calls on a RefreshLoadListener. The caller's adapter is wrapped in a
 * LoadMoreAdapter, which is what the RecyclerView actually shows, and a data observer forwards
 * every change of the inner adapter to that wrapper. mShowFooter is the shared state: doLoadMore
 * sets it and shows the footer, and loadComplete clears it. While it is set, onRefresh refuses to
 * refresh and the scroll listener keeps swipe disabled. setAdapter must run before setFooter,
 * refreshComplete, loadComplete or notifyDataSetChanged, because they use mLoadAdapter, which is
 * null until then.
 */
package com.sf.commui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.commui.R;
import com.sf.commui.adapter.LoadMoreAdapter;
import com.sf.commui.interfaces.RefreshLoadListener;
import com.sf.commui.utils.ToastUtil;

/**
 * 封装 RecyclerView 作为公用控件
 * 1、Footer 由 {@link LoadMoreAdapter} 包装原 Adapter 后显示
 * 2、提供 Refresh 和 Load More 接口
 * 3、暴露 setRefreshing 方便调用
 * 4、此控件用来显示刷新、加载更多等列表情景
 */
public class RefreshLoadRecyclerView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerRefresh;
    private RecyclerView.Adapter mAdapter;
    private LoadMoreAdapter mLoadAdapter;
    /**
     * True from doLoadMore until loadComplete, and the value isLoadingMore reports; while true a
     * new load-more is not started and pull-to-refresh stays off.
     */
    private boolean mShowFooter = false;
    /**
     * False by default, so the scroll listener does nothing, not even the pull-refresh toggling,
     * until setCanLoadMore(true) is called.
     */
    private boolean mCanLoadMore = false;
    private boolean mNoData = false;
    private boolean mRefresh = false;
    private RefreshLoadListener loadListener;

    public RefreshLoadRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public RefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initView(context);
        initData();
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.recyclerview_refresh_load, this, true);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRecyclerRefresh = (RecyclerView) findViewById(R.id.recycler_refresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.Color_P, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerRefresh;
    }

    private void initData() {
        mRecyclerRefresh.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Returning this early also skips pullRefreshEnable, so with load-more off the
                // swipe-enabled state stays whatever it was last set to.
                if (!mCanLoadMore) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisibleItemPosition = 0;
                // Both stay 0 for layout managers that are neither linear nor staggered, so such
                // lists are always treated as being at the top.
                int findFirstCompletelyVisibleItemPosition = 0;

                if (mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) mLayoutManager;
                    lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    findFirstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;

                    // One entry per span; the same array is reused for the last and the first
                    // positions.
                    int[] positions = new int[mStaggeredGridLayoutManager.getSpanCount()];

                    mStaggeredGridLayoutManager.findLastVisibleItemPositions(positions);
                    // The furthest span counts, e.g. spans reporting [18, 20, 19] give 20.
                    lastVisibleItemPosition = findMax(positions);

                    mStaggeredGridLayoutManager.findFirstVisibleItemPositions(positions);
                    // For staggered grids this takes the first visible, not completely visible,
                    // position of the first span only.
                    findFirstCompletelyVisibleItemPosition = positions[0];
                }

                // Runs on every scroll event, not just at the bottom, so swipe is switched off as
                // soon as the top item scrolls away.
                pullRefreshEnable(findFirstCompletelyVisibleItemPosition, totalItemCount);


                // Load-more needs both this pixel check and the position and direction check
                // inside loadMore.
                if (isSlideToBottom(recyclerView)) {
                    loadMore(dx, dy, lastVisibleItemPosition, totalItemCount);
                }
            }

            // Starts from positions[0], so the array must hold at least one entry.
            private int findMax(int[] positions) {
                int max = positions[0];
                for (int value : positions) {
                    max = Math.max(value, max);
                }
                return max;
            }
        });
    }

    private void setFooter() {
        mShowFooter = true;
        mLoadAdapter.setShowFooter(mShowFooter);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.mCanLoadMore = canLoadMore;
    }

    public boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The visible height plus the scrolled distance reaching the total content height means
        // the bottom edge is showing, e.g. extent 800 + offset 1200 >= range 2000 gives true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void loadMore(int dx, int dy, int lastVisibleItemPosition, int totalItemCount) {
        // Fires only when the last item is visible and the gesture moves forward, e.g. with 20
        // items, last visible 19 and dy 5 it loads, while dy of 0 or less (scrolling back up) does
        // not.
        if (lastVisibleItemPosition >= totalItemCount - 1 && (dx > 0 || dy > 0)) {
            doLoadMore();
        }
    }

    /**
     * 滚动到最后一项并显示 Footer，触发加载更多
     */
    public void doLoadMore() {
        // Runs at most once until loadComplete clears mShowFooter, and never while a refresh
        // spinner is showing.
        if (!isLoadingMore() && !mSwipeRefresh.isRefreshing()) {
            // The posted scroll runs after this method returns, and so after setFooter below; it
            // targets the last item of the caller's adapter, at index count - 1.
            mRecyclerRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerRefresh.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                }
            }, 50);
            // Swipe stays off for the whole load; only a later scroll event's pullRefreshEnable
            // turns it back on after loadComplete.
            setRefreshEnable(false);
            setFooter();
            if (loadListener != null) {
                loadListener.loadMore();
            }
        }
    }

    /**
     * 列表不在顶部时禁用下拉刷新，否则在未刷新、未加载更多时启用
     */
    private void pullRefreshEnable(int findFirstCompletelyVisibleItemPosition, int totalItemCount) {
        // For example, with 20 items and the first completely visible item at 3, swipe is turned
        // off; at position 0, or with an empty list, it is turned on only if isRefreshEnable
        // allows.
        if (findFirstCompletelyVisibleItemPosition != 0 && totalItemCount != 0) {
            setRefreshEnable(false);
        } else if (isRefreshEnable()) {
            setRefreshEnable(true);
        }
    }

    private boolean isRefreshEnable() {
        return !mSwipeRefresh.isRefreshing() && !mShowFooter;
    }

    public void setRefreshEnable(boolean isEnable) {
        mSwipeRefresh.setEnabled(isEnable);
    }

    @Override
    public void onRefresh() {
        // A swipe made while loading more only shows a toast, and the listener's refresh is not
        // called.
        if (mShowFooter) {
            ToastUtil.showToast(R.string.recyclerview_load);
            return;
        }
        if (loadListener != null) {
            loadListener.refresh();
        }
    }

    /**
     * Stopping the spinner after a refresh is left to the caller; refreshComplete does not touch
     * it.
     */
    public void setRefreshing(boolean isShow) {
        mSwipeRefresh.setRefreshing(isShow);
    }

    public boolean isRefreshing() {
        return mSwipeRefresh.isRefreshing();
    }

    public boolean isLoadingMore(){
        return mShowFooter;
    }

    /**
     * Hides the footer but leaves mShowFooter unchanged, so isLoadingMore and onRefresh still see
     * the earlier value; loadComplete clears both.
     */
    public void refreshComplete() {
        mRefresh = false;
        mLoadAdapter.setShowFooter(false);
    }

    /**
     * Clearing the flag lets the next bottom scroll start another load and lets pullRefreshEnable
     * enable swipe again.
     */
    public void loadComplete() {
        mShowFooter = false;
        mLoadAdapter.setShowFooter(mShowFooter);
    }

    public void bindRefreshListener(RefreshLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecyclerRefresh.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // The wrapper starts with the current footer and no-data flags; nothing in this class
        // changes mNoData.
        mLoadAdapter = new LoadMoreAdapter(context, adapter, mShowFooter, mNoData);
        // Callers keep notifying their own adapter, and this observer relays each notification to
        // the wrapper that the RecyclerView observes.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mLoadAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mLoadAdapter.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                mLoadAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mLoadAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mLoadAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // notifyItemMoved moves a single item, so itemCount is not passed on.
                mLoadAdapter.notifyItemMoved(fromPosition, toPosition);
            }
        });
        // The wrapper, not the caller's adapter, is attached, so footer positions come from
        // LoadMoreAdapter.
        mRecyclerRefresh.setAdapter(mLoadAdapter);
    }

    /**
     * Notifies the wrapper directly, without going through the inner adapter's observer.
     */
    public void notifyDataSetChanged() {
        mLoadAdapter.notifyDataSetChanged();
    }
}
