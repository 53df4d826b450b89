/*
 * A pull-to-refresh layout that does not take mostly horizontal drags and judges "can scroll up"
 * from one chosen descendant. On attach it searches its descendants for a list or scroll view,
 * unless setScrollUpChild already set one. canChildScrollUp asks that view whether it can still
 * move toward its top, and a pull may start a refresh only when it cannot.
 */
package com.sf.leafnet.kanban.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HandleSwipeRefreshLayout extends SwipeRefreshLayout {
    private int mInitialTouchX;
    private int mInitialTouchY;
    private View mScrollUpChild;

    public HandleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public HandleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // The search runs only while no child has been chosen, so a view given through
            // setScrollUpChild before attach is kept.
            if(mScrollUpChild == null)findCouldScrollView(this);
        }
        catch (Exception e){
            Log.e(getClass().getSimpleName(), "HandleSwipeRefreshLayout onAttachedToWindow error " + e);
        }
    }
    /**
     * Depth-first: a matching ViewGroup ends its own level's loop, but an outer level keeps
     * scanning later siblings, so a later match replaces an earlier one. Matches are not searched
     * inside, and children that are not ViewGroups are skipped.
     */
    private void findCouldScrollView(ViewGroup parentView){
        for (int i = 0;i < parentView.getChildCount(); i++){
            if(parentView.getChildAt(i) instanceof ViewGroup){
                View childView = parentView.getChildAt(i);
                if(childView instanceof RecyclerView
                        || childView instanceof ListView
                        || childView instanceof ExpandableListView
                        || childView instanceof ScrollView
                        || childView instanceof HorizontalScrollView
                        ){
                    mScrollUpChild = childView;
                    break;
                }
                else {
                    findCouldScrollView((ViewGroup)childView);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchY =  (int)(ev.getY() + 0.5f);
                mInitialTouchX = (int)(ev.getX() + 0.5f);
                // Only the origin is recorded; the interception decision for the press stays with
                // the superclass.
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                final int x = (int)(ev.getX() + 0.5f);
                final int y = (int)(ev.getY() + 0.5f);

                int vX = x - mInitialTouchX;
                int vY = y - mInitialTouchY;
                // Example with a slop of 8 from (0,0): a move to (20,5) is horizontal past the
                // slop, so the layout does not intercept and the origin becomes (20,5). A move to
                // (5,20), a tie, or a horizontal move within the slop goes to the superclass,
                // which may start the pull.
                if(Math.abs(vY) > Math.abs(vX)){
                    return super.onInterceptTouchEvent(ev);
                }
                else {
                    if(Math.abs(vX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                        mInitialTouchY = y;
                        mInitialTouchX = x;
                        return false;
                    }
                }

                return super.onInterceptTouchEvent(ev);

            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    public void setScrollUpChild(View view){
        this.mScrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        // Throws when attach found nothing and no child was set, so a layout without a matching
        // descendant fails on its first check.
        if (mScrollUpChild == null) {
            throw new RuntimeException("You must specify a child view for pull-down refresh");
        }
        boolean result;
        // canScrollVertically with -1 is true while content can still move toward its top; below
        // API 14 list views are also checked by first visible position and first child offset.
        if(Build.VERSION.SDK_INT < 14){
            if (mScrollUpChild instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mScrollUpChild;
                result =  absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());

            } else {
                result = ViewCompat.canScrollVertically(mScrollUpChild, -1) || mScrollUpChild.getScrollY() > 0;
            }
        }
        else {
            result = ViewCompat.canScrollVertically(mScrollUpChild, -1);
        }
        return result;
    }
}
