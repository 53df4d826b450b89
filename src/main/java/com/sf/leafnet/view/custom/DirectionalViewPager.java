package com.sf.leafnet.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager that turns its pages vertically (the work page and the self-warehousing code above it).
 * Swiping can be switched off; the pages can still be changed from code.
 */
public class DirectionalViewPager extends ViewPager {

    private boolean mVerticalScrollEnabled = true;
    private float mDownX;
    private float mDownY;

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
        // A nested scroller claims a vertical drag at the touch slop, before the pager's paging
        // slop: the pager takes it first where nothing under the finger can scroll that way.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - mDownY;
            intercepted |= Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && Math.abs(dy) > Math.abs(event.getX() - mDownX)
                    && !canScroll(this, false, (int) dy, (int) event.getX(), (int) event.getY());
        }
        return intercepted;
    }

    /** The pages turn vertically: a nested view that can scroll vertically that way keeps the drag. */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return checkV && v.canScrollVertically(-dx) || super.canScroll(v, checkV, dx, x, y);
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
