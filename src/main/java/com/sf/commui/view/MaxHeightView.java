/*
 * Limits a FrameLayout's height to an absolute pixel value from the heightDimen attribute or from
 * setMaxHeight. onMeasure clamps the height size in the parent's spec to that value in every
 * measure mode and keeps the mode. With the default of 0, every positive height is replaced by 0,
 * so a limit has to be supplied.
 */
package com.sf.commui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.commui.R;

public class MaxHeightView extends FrameLayout {
    private static final float DEFAULT_MAX_HEIGHT = 0.0f;
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    public MaxHeightView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public MaxHeightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }
    private void initAttrs(Context context, @Nullable AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.maxHeightView);
        int n = a.getIndexCount();
        for (int i = 0;i<n;i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.maxHeightView_heightDimen) {
                // getDimension converts the XML dimension to pixels, the same unit as the measure
                // spec.
                mMaxHeight = a.getDimension(attr,DEFAULT_MAX_HEIGHT);
            }
        }
        a.recycle();
    }

    /**
     * No relayout is requested here, so the new limit is applied on the next measure pass.
     */
    public void setMaxHeight(float maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each mode is handled the same: sizes above mMaxHeight become mMaxHeight truncated to
        // int, smaller ones pass through.
        if ( mode == MeasureSpec.EXACTLY) {
            if (height  > mMaxHeight == false) {
            } else {
                height = (int)mMaxHeight;
            }
        }
        if ( mode == MeasureSpec.UNSPECIFIED) {
            if (height > mMaxHeight == false) {
            } else {
                height = (int)mMaxHeight;
            }
        }
        if ( mode == MeasureSpec.AT_MOST) {
            if (height > mMaxHeight == false) {
            } else {
                height = (int)mMaxHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
    }
}
