/*
 * Limits a FrameLayout's height to a fraction of the display height, 0.618 unless the heightRatio
 * attribute sets another. The cap is worked out once, at construction, from the display height
 * times the ratio; for a 1920-pixel display with the default ratio it is 1186.56, applied as 1186.
 * onMeasure then clamps the parent's height size to that cap in every measure mode before the
 * normal FrameLayout measuring.
 */
package com.sf.commui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.commui.R;
import com.sf.commui.utils.DensityUtil;
import com.sf.leafnet.xlog.AppContext;

/**
 * <p>
 *     if height > (screenHeight * 0.618) , then height = screenHeight * 0.618
 */
public class MaxHeightRatioView extends FrameLayout {

    private static final float DEFAULT_MAX_HEIGHT_RATIO = .618f;
    /**
     * The initial value uses the application context; the constructors that read attributes
     * recompute it with their own context.
     */
    private float mMaxHeight = DensityUtil.getDisplayHeight(AppContext.getAppContext()) * DEFAULT_MAX_HEIGHT_RATIO;
    private float mMaxHeightRatio = DEFAULT_MAX_HEIGHT_RATIO;

    public MaxHeightRatioView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightRatioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public MaxHeightRatioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // Only heightRatio is read; the TypedArray is recycled once the cap is computed.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRatioView);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MaxHeightRatioView_heightRatio) {
                mMaxHeightRatio = a.getFloat(attr, DEFAULT_MAX_HEIGHT_RATIO);
            }
        }
        // Computed after the loop, so a missing attribute leaves the default ratio in use.
        mMaxHeight = DensityUtil.getDisplayHeight(context) * mMaxHeightRatio;
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The three branches do the same thing: a size above the cap is replaced by the cap
        // truncated to int.
        if (mode == MeasureSpec.EXACTLY) {
            if (height > mMaxHeight == false) {
            } else {
                height = (int) mMaxHeight;
            }
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            if (height > mMaxHeight == false) {
            } else {
                height = (int) mMaxHeight;
            }
        }
        if (mode == MeasureSpec.AT_MOST) {
            if (height > mMaxHeight == false) {
            } else {
                height = (int) mMaxHeight;
            }
        }
        // The original mode is kept, so an EXACTLY parent still gets an exact size, just a smaller
        // one.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
    }

}
