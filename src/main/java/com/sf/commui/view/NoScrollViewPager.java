/*
 * ViewPager whose swipe paging can be switched off with setNoScroll. While noScroll is true it
 * neither handles nor intercepts touches, and setCurrentItem(int) jumps to the page without
 * animation.
 */
package com.sf.commui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mars.xlog.Log;

/**
 * @notes：不支持滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean noScroll = false;

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false leaves the touch unconsumed, so it goes back to the parent.
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the pager's intercept logic is logged and treated as
        // not intercepting, so the event still reaches the child views.
        try {
            if (noScroll) {
                return false;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("NoScrollViewPager","ViewPagerFix # onInterceptTouchEvent IllegalArgumentException error:" + e);
            return false;
        }
    }

    /**
     * The two-argument form keeps the caller's animation choice even while noScroll is set.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /*
     * 禁止滑动时去除页面切换时的滑动翻页效果
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, !noScroll);
    }
}
