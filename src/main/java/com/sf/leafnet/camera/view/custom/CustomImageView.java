/*
 * Keeps an image view square by measuring it with the width's spec for both dimensions.
 */
package com.sf.leafnet.camera.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 相册格子里的正方形图片：高度取宽度
 */
public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice means an exact width of 240px also gives an exact height of
        // 240px, so the view is 240 by 240.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
