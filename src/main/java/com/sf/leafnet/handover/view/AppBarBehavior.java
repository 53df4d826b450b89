/*
 * Limits how far the app bar can scroll up inside a CoordinatorLayout, using a cap recomputed on
 * every layout from the parent height and two optional RecyclerViews. onLayoutChild computes the
 * cap before the default layout, and setTopAndBottomOffset clamps each requested offset against
 * it; the other overrides only delegate.
 */
package com.sf.leafnet.handover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sf.commui.utils.DensityUtil;
import com.sf.leafnet.handover.R;

public class AppBarBehavior extends AppBarLayout.Behavior {
    /**
     * Largest upward offset in pixels that setTopAndBottomOffset allows; it is 0 until the first
     * layout, which pins the bar in place.
     */
    private int maxScrollH = 0;
    /**
     * Kept between layouts, so the last measured height stays in use if the detail list is later
     * absent, unlike the locus height, which resets to 0 each time.
     */
    private int recyclerViewH = 0;

    public AppBarBehavior() {
    }

    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        int newOffset = offset;
        // Any offset whose size reaches the cap becomes exactly -maxScrollH; with a cap of 450, an
        // offset of -500 becomes -450 while -300 passes unchanged.
        if (maxScrollH <= Math.abs(offset)) {
            newOffset = -maxScrollH;
        }
        return super.setTopAndBottomOffset(newOffset);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return super.onTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, AppBarLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        calculateMaxScrollH(parent, abl);
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    private void calculateMaxScrollH(CoordinatorLayout coordinatorLayout, AppBarLayout abLayout) {
        RecyclerView recyclerView = coordinatorLayout.findViewById(R.id.rv_car_pool_solution_detail);
        RecyclerView rvLocus = coordinatorLayout.findViewById(R.id.rv_car_pool_locus);
        int parentH = coordinatorLayout.getMeasuredHeight();
        int maxScrollRange = abLayout.getTotalScrollRange();
        if (recyclerView != null) {
            recyclerViewH = recyclerView.getMeasuredHeight();
        }
        int locusH = 0;
        if (rvLocus != null) {
            locusH = rvLocus.getMeasuredHeight();
        }
        // The cap is the total scroll range minus the parent height, plus both list heights, plus
        // 150dp. For example 600 - 1800 + 900 + 300 + 450 (150dp at density 3) gives 450, and any
        // negative result is raised to 0.
        maxScrollH = maxScrollRange - parentH + recyclerViewH + locusH + DensityUtil.dp2px(coordinatorLayout.getContext(), 150);
        if (maxScrollH < 0) {
            maxScrollH = 0;
        }
    }
}
