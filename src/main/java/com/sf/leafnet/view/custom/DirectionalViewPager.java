package com.sf.leafnet.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager that turns its pages vertically (the work page and the self-warehousing code above it).
 * Swiping can be switched off; the pages can still be changed from code.
 */
public class DirectionalViewPager extends ViewPager {

    private boolean mVerticalScrollEnabled = true;

    public DirectionalViewPager(@NonNull Context context) {
        this(context, null);
    }

    public DirectionalViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalTransformer());
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setVerticalScrollEnabled(boolean enabled) {
        mVerticalScrollEnabled = enabled;
    }

    public boolean isVerticalScrollEnabled() {
        return mVerticalScrollEnabled;
    }

    public void setOnPageChangedListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    /** A vertical move of the finger is handed to the horizontal pager as a horizontal one. */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            event.setLocation(event.getY() / height * width, event.getX() / width * height);
        }
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mVerticalScrollEnabled) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mVerticalScrollEnabled) {
            return false;
        }
        return super.onTouchEvent(swapXY(event));
    }

    /** Lays the pages out one above the other instead of side by side. */
    private static final class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }
}
