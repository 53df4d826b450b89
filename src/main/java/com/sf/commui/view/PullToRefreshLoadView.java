/*
 * List view with pull-to-refresh and load-more: a LinearLayout holding a SwipeRefreshLayout around
 * a RecyclerView, plus a view for when there is no data. Pulling calls
 * OnRefreshLoadListener.onRefresh. A scroll that stops with the last item fully visible turns on
 * the LoadMoreAdapter footer and calls onLoadMore. mShowFooter links the two paths: while a load
 * runs, a pull only shows a toast, until loadComplete clears it. The footer methods read
 * mLoadAdapter, which only setAdapter assigns.
 */
package com.sf.commui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.commui.R;
import com.sf.commui.adapter.LoadMoreAdapter;
import com.sf.commui.utils.ToastUtil;

public class PullToRefreshLoadView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {

    private LoadMoreAdapter mLoadAdapter;
    private OnRefreshLoadListener loadListener;
    private LinearLayout mLlNoDataView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerRefresh;
    private Context context;
    /**
     * 是否显示Loading
     */
    private boolean mShowFooter = false;

    /**
     * 是否显示没有更多数据View
     */
    private boolean mNoData = false;
    /**
     * 是否人为操作刷新
     */
    private boolean mRefresh = false;

    private RecyclerView.LayoutManager mLayoutManager;

    private RecyclerView.Adapter mAdapter;

    /**
     * 是否支持加载更多数据
     */
    private boolean mEnableLoadMore;

    public PullToRefreshLoadView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        initView(context);
        initData();
    }

    public SwipeRefreshLayout getSwipeRefresh() {
        return mSwipeRefresh;
    }

    private void initView(Context context) {
        this.context = context;
        // With this as root and attach true, the layout's children are added straight to this
        // view.
        LayoutInflater.from(context).inflate(R.layout.layout_rv_pull_load, this, true);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRecyclerRefresh = (RecyclerView) findViewById(R.id.recycler_refresh);
        mLlNoDataView = (LinearLayout) findViewById(R.id.ll_no_data);
        //滑动监听
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.Color_P,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * 显示默认布局
     */
    public void showNoDataView() {
        mRecyclerRefresh.setVisibility(GONE);
        mLlNoDataView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏默认布局
     */
    public void hideNoDataView() {
        mRecyclerRefresh.setVisibility(VISIBLE);
        mLlNoDataView.setVisibility(GONE);
    }

    public RecyclerView getRecyclerRefresh() {
        return mRecyclerRefresh;
    }

    /**
     * 设置上啦加载更多
     */
    private void initData() {
        mRecyclerRefresh.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at 0 and is updated only in onScrolled; onScrollStateChanged reads
            // mLayoutManager, which is set by setLayoutManager or here in onScrolled.
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Index of the last item. With 20 items it is 19, so loading starts when scrolling
                // stops with position 19 as the last completely visible one.
                int itemCount = mLayoutManager.getItemCount() - 1;

                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == itemCount) {
                    if (mEnableLoadMore) {
                        // No load starts during a pull refresh or without a listener. The footer
                        // is switched on before onLoadMore, so the request runs with it visible
                        // and further pulls are blocked.
                        if (!mSwipeRefresh.isRefreshing()) {
                            if (loadListener != null) {
                                setFooter();
                                loadListener.onLoadMore();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mLayoutManager = recyclerView.getLayoutManager();

                if (mLayoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition();
                } else if (mLayoutManager instanceof GridLayoutManager) {
                    lastVisibleItem = ((GridLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition();
                }
            }


        });
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        mEnableLoadMore = enableLoadMore;
    }

    private void setFooter() {
        mShowFooter = true;
        mLoadAdapter.setShowFooter(true);
    }

    @Override
    public void onRefresh() {
        if (mShowFooter) {
            ToastUtil.showToast(R.string.recyclerview_load);
            return;
        }
        if (loadListener != null) {
            loadListener.onRefresh();
        }
    }

    public void setRefreshing(boolean b) {
        mSwipeRefresh.setRefreshing(b);
    }

    /**
     * 下拉刷新完成
     */
    public void refreshComplete() {
        // Leaves mShowFooter as it is, so a pending load still blocks pulls until loadComplete.
        mRefresh = false;
        mSwipeRefresh.setRefreshing(false);
        mLoadAdapter.setShowFooter(false);
    }

    /**
     * 加载更多完成
     */
    public void loadComplete() {
        mShowFooter = false;
        mSwipeRefresh.setRefreshing(false);
        mLoadAdapter.setShowFooter(false);
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener listener) {
        loadListener = listener;
    }

    /**
     * 对外暴露接口方法,设置列表的LayoutManager
     *
     * @param layoutManager
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mRecyclerRefresh.setLayoutManager(mLayoutManager);
    }

    /**
     * 对外暴露接口方法,设置显示的adapter,并创建加载更多的包装adapter
     *
     * @param adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The RecyclerView gets the adapter that is passed in. The LoadMoreAdapter wrapper is
        // built from it with the current footer and no-data flags, and setFooter, refreshComplete,
        // loadComplete and notifyDataSetChanged act on that wrapper.
        mAdapter = adapter;
        mLoadAdapter = new LoadMoreAdapter<>(context, adapter, mShowFooter, mNoData);
        mRecyclerRefresh.setAdapter(mAdapter);
    }

    /**
     * Goes through the LoadMoreAdapter, so setAdapter must have been called first.
     */
    public void notifyDataSetChanged() {
        mLoadAdapter.notifyDataSetChanged();
    }

    public interface OnRefreshLoadListener {

        /**
         * 下拉刷新监听
         */
        void onRefresh();

        /**
         * 上啦加载监听
         */
        void onLoadMore();
    }
}
