/*
 * A ViewPager whose swipe paging can be switched off with setScanScroll(false). Both touch
 * handlers then return false without reaching ViewPager, so the pager neither intercepts nor
 * consumes touches. Any exception thrown by ViewPager's own handling is logged and reported as not
 * handled.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private static final String TAG = "CustomViewPager";
    private boolean mCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否可滚动
     * @param scanScroll true 可滚动， false不可滚动
     */
    public void setScanScroll(boolean scanScroll) {
        mCanScroll = scanScroll;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Short-circuit: when scrolling is off, super.onTouchEvent is never called, so no drag
            // state builds up inside ViewPager.
            return mCanScroll && super.onTouchEvent(event);
        } catch (Exception e) {
            Log.e(TAG, "onTouchEvent: "+e.toString());

        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return mCanScroll && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            Log.e(TAG, "onInterceptTouchEvent: "+e.toString());
        }
        return false;
    }
}
