/*
 * Shows or hides a loading view, a logo image over a progress bar, inside this RelativeLayout. It
 * shows the view by adding it as the only child and hides it by removing every child. The view is
 * inflated once in init and starts hidden, so setLoadingShow must be called before it appears. The
 * getters hand out its inner views for styling.
 */
package com.sf.commui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sf.commui.R;

/**
 * 加载进度条控件
 *
 */
public class SfLoadingLayout extends RelativeLayout {
    /**
     * Kept after init so setLoadingShow can attach the same inflated view again after
     * setLoadingHide has removed it.
     */
    private View mView;
    private ImageView ivSfLogo;
    private ProgressBar pbView;

    public SfLoadingLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SfLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SfLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mView = LayoutInflater.from(context).inflate(R.layout.sf_loading_layout, null);
        ivSfLogo = mView.findViewById(R.id.ivSfLogo);
        pbView = mView.findViewById(R.id.pbView);
        this.addView(mView);
        //默认隐藏加载布局
        setLoadingHide();
    }

    public void setLoadingShow() {
        if (mView != null) {
            // removeAllViews comes first because adding mView while this layout is still its
            // parent would throw. It also drops any other child a caller added.
            removeAllViews();
            addView(mView);
        }
    }

    public void setLoadingHide() {
        if (mView != null) {
            removeAllViews();
        }
    }

    /**
     * 获取中心的Logo图片
     */
    public ImageView getCenterLogoView(){
        return ivSfLogo;
    }

    /**
     * 获取加载View
     * 可以修改加载view的属性
     */
    public ProgressBar getLoadView(){
        return pbView;
    }
}
