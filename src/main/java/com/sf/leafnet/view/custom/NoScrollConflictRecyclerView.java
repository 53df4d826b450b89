/*
 * A RecyclerView placed inside a parent that also scrolls vertically. On each move it decides
 * whether the parent may take over the gesture. While the list can still scroll in the finger's
 * direction it keeps the touch; at the top while pulling down, or at the bottom while pushing up,
 * it lets the parent intercept. An item drag forces it to keep the touch. A scroll listener tracks
 * the first and last fully visible positions and, when scrolling settles, reports edge events
 * using the direction recorded in onInterceptTouchEvent.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NoScrollConflictRecyclerView extends RecyclerView {
    private static final String TAG = "NoScrollConflictRecycle";
    /**
     * Set from outside through setItemDragged; while true, the parent is never allowed to
     * intercept.
     */
    private boolean mItemDragged;
    /**
     * True when the last move had the finger going up or staying level. It is written by
     * onInterceptTouchEvent and read when scrolling becomes idle.
     */
    private boolean mScrollUp;
    /**
     * Y position of the previous DOWN or MOVE event, used to get the direction of each step.
     */
    private float mLastY = 0f;
    private OnScrollToEdgeListener mOnScrollToEdgeListener;
    /**
     * These three constants are the possible values of mScrollToEdgeState, which is refreshed on
     * every MOVE.
     */
    public final static int SCROLL_TO_TOP = 1;
    public final static int SCROLL_TO_BOTTOM = 2;
    public final static int SCROLL_AWAY_EDGE = 3;
    protected int mScrollToEdgeState;

    public NoScrollConflictRecyclerView(Context context) {
        super(context);
        init();
    }

    public NoScrollConflictRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoScrollConflictRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnScrollToEdgeListener(
        OnScrollToEdgeListener onScrollToEdgeListener) {
        this.mOnScrollToEdgeListener = onScrollToEdgeListener;
    }

    public int getScrollToEdgeState() {
        return mScrollToEdgeState;
    }

    private void init() {
        this.addOnScrollListener(new OnScrollListener() {
            // Filled only in onScrolled, so onScrollStateChanged depends on at least one earlier
            // onScrolled call. Other layout manager types leave both positions unchanged.
            private LayoutManager layoutManager;
            private int lastVisibleItem;
            private int firstVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                int newState) {
                int totalItemCount = layoutManager.getItemCount();
                // The top edge is checked first, so a list whose items are all visible (first 0,
                // last n-1) takes this branch. Pulling down reports onScrollToTop; pushing up
                // reports away-edge.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && firstVisibleItem == 0) {
                    if (!mScrollUp) {
                        if (mOnScrollToEdgeListener != null) {
                            mOnScrollToEdgeListener.onScrollToTop();
                        }
                    }else{
                        if (mOnScrollToEdgeListener != null) {
                            mOnScrollToEdgeListener.onScrollAwayEdge();
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem == totalItemCount - 1) {
                    if (mOnScrollToEdgeListener != null&&mScrollUp) {
                        mOnScrollToEdgeListener.onScrollToBottom();
                    }
                }else{
                    if (mOnScrollToEdgeListener != null) {
                        mOnScrollToEdgeListener.onScrollAwayEdge();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,
                int dy) {
                layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    firstVisibleItem = (((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition());
                    lastVisibleItem = (((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition());
                }
            }
        });
    }

    public void setItemDragged(boolean itemDragged) {
        mItemDragged = itemDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // ACTION_MASK removes the pointer index, so pointer events from a second finger fall
            // to the default branch.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Taking the list at DOWN means the parent only gets the gesture if a later
                    // MOVE releases it.
                    mLastY = event.getY();
                    // 通知父组件不要拦截touch事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float y = event.getY();
                    // The top is checked before the bottom, so a list too short to scroll in
                    // either direction counts as SCROLL_TO_TOP.
                    if (!canScrollVertically(-1)){
                        mScrollToEdgeState=SCROLL_TO_TOP;
                    }else if (!canScrollVertically(1)) {
                        mScrollToEdgeState=SCROLL_TO_BOTTOM;
                    }else {
                        mScrollToEdgeState=SCROLL_AWAY_EDGE;
                    }
                    Log.i(TAG, "onInterceptTouchEvent: mScrollToEdgeState "+mScrollToEdgeState);
                    // Example: at the top with the finger going from y 100 to 120, the state is
                    // TOP, so disallow is false and the parent may intercept. Moving back up at
                    // the top gives disallow TOP != BOTTOM, which is true, so the list keeps the
                    // touch.
                    if (y > mLastY) {
                        mScrollUp = false;
                        if (!mItemDragged) {
                            getParent().requestDisallowInterceptTouchEvent(
                                (mScrollToEdgeState!=SCROLL_TO_TOP));
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        mScrollUp = true;
                        if (!mItemDragged) {
                            getParent().requestDisallowInterceptTouchEvent((mScrollToEdgeState!=SCROLL_TO_BOTTOM));
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // Updated on every move, so the direction is judged step by step rather than
                    // from the DOWN point.
                    mLastY = y;
                    break;
                default:
                    // UP, CANCEL and pointer actions hand interception back to the parent, unless
                    // an item is being dragged.
                    if (!mItemDragged) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }
            // RecyclerView's own decision still sets the return value; an exception is printed and
            // treated as no interception.
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public interface OnScrollToEdgeListener{
        void onScrollAwayEdge();
        void onScrollToTop();
        void onScrollToBottom();
    }
}
