/*
 * Adds pull-up "load more" to the pull-down refresh layout for a ListView that sits as its first
 * child. Touch dispatch records the raw Y of the press and of the latest move. On release, and on
 * every list scroll, canLoad checks three things: the list's last item is fully shown at the
 * bottom, no load is running, and the finger moved up by at least the touch slop. If all hold, the
 * registered listener's onLoadMore is called. setLoading shows a footer while loading, and callers
 * must call setLoading(false) when done so another load can start. A refresh requested before the
 * first measure is stored and applied after it.
 */
package com.sf.commui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.commui.R;
import com.tencent.mars.xlog.Log;

public class SwipeRefreshListLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private ListView mListView;
    /**
     * False until the first onMeasure; until then setRefreshing only records the requested state
     * in mPreMeasureRefreshing.
     */
    private boolean mMeasured = false;
    private boolean mPreMeasureRefreshing = false;
    private boolean isLoading = false;

    private OnLoadListener mOnLoadListener;
    private View mListViewFooter;
    private int mYDown;
    private int mLastY;
    /**
     * Minimum upward travel in pixels, from the platform touch slop, before a move counts as a
     * pull-up.
     */
    private int mTouchSlop;

    public SwipeRefreshListLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated once with no parent; this same instance is added and removed as the list footer
        // on each load.
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
        setColorSchemeResources(R.color.Color_P, android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // mMeasured is set before the call, so setRefreshing forwards the stored request to the
        // superclass instead of storing it again.
        if (!mMeasured) {
            mMeasured = true;
            setRefreshing(mPreMeasureRefreshing);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (mMeasured) {
            super.setRefreshing(refreshing);
        } else {
            // Only the latest request made before measuring is kept.
            mPreMeasureRefreshing = refreshing;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Retried on every layout until found, and only the child at index 0 is checked; if it is
        // not a ListView, mListView stays null and no load is ever started.
        if (mListView == null) {
            getListView();
        }
    }

    private void getListView() {
        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                mListView = (ListView) childView;
                mListView.setOnScrollListener(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                /* 按下的时候执行此方法，
                 * 记录按下去的坐标（mYDown） */
                mYDown = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                /* 移动的时候执行此方法，
                 * 此时记录实时坐标（mLastY）*/
                mLastY = (int) ev.getRawY();
                isPullingUp();
                break;
            case MotionEvent.ACTION_UP:
                /* 抬起的时候执行此方法，
                 * 并在此方法中判断是否可以加载更多 */
                if (canLoad()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so this tracking never consumes a gesture.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否可以加载更多, 条件是到了最底部, 上拉
     */
    private boolean canLoad() {
        // The checks short-circuit in this order, so the list geometry is tested first.
        return isBottom() && !isLoading && isPullingUp();
    }

    /**
     * listview到了底部
     */
    private boolean isBottom() {
        // The list must be non-empty, its last visible position must be the adapter's last index,
        // and the last child's bottom must equal the list height. For example, with 20 adapter
        // items, position 19 must be visible and flush with the bottom edge.
        if ((mListView != null) && (mListView.getCount() > 0)
                && (mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1)
                && mListView.getChildAt(mListView.getChildCount() - 1).getBottom() == mListView.getHeight()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否上拉
     */
    private boolean isPullingUp() {
        // Raw Y falls as the finger moves up, so a press at 800 and a move to 760 gives 40, which
        // is a pull-up if the slop is 24 or less.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (mOnLoadListener != null) {
            // The flag is raised before the callback, so scroll events fired during it fail
            // canLoad and do not start a second load.
            setLoading(true);
            mOnLoadListener.onLoadMore();
        }
    }

    /**
     * 设置加载状态，加载时显示底部视图
     */
    public synchronized void setLoading(boolean pullUp) {
        // The flag is updated even when no list has been found.
        isLoading = pullUp;
        try {
            if (mListView != null && pullUp) {
                // The footer count check keeps the footer from being added twice.
                if (mListView.getFooterViewsCount() < 1) {
                    mListView.addFooterView(mListViewFooter);
                }
            } else {
                // 加载完成
                if (mListView != null && mListView.getFooterViewsCount() > 0) {
                    mListView.removeFooterView(mListViewFooter);
                }
                // Zeroing both coordinates makes isPullingUp false until a new gesture, so the
                // scroll caused by new items does not immediately load again.
                mYDown = 0;
                mLastY = 0;
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed; isLoading has already changed by then.
            Log.e("BasebizTag", "SwipeRefreshListLayout # setLoading error:" + e);
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 设置上拉加载更多监听器
     */
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    /**
     * 上拉加载更多接口
     */
    public interface OnLoadListener {
        void onLoadMore();
    }

    /**
     * 滚动监听器
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Called during flings and list changes too, using the last recorded touch coordinates.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滚动时到了最底部也可以加载更多
        if (canLoad()) {
            loadData();
        }
    }
}
