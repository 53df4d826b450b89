/*
 * Wraps both touch entry points of ViewPager in a try/catch. An IllegalArgumentException is logged
 * through xlog and the event is reported as not handled; any other exception still propagates.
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
 * ViewPager that drops the IllegalArgumentException ("pointerIndex out of range") that ViewPager
 * throws on some multi-touch sequences, e.g. when it holds zoomable images.
 */
public class ViewPagerFix extends ViewPager {

    public ViewPagerFix(@NonNull Context context) {
        super(context);
    }

    public ViewPagerFix(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("ViewPagerFix", "ViewPagerFix # onTouchEvent IllegalArgumentException error:" + e);
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("ViewPagerFix", "ViewPagerFix # onInterceptTouchEvent IllegalArgumentException error:" + e);
            return false;
        }
    }
}
