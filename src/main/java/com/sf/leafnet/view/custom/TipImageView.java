/*
 * Compound view that inflates a small layout holding an icon image and a second red-point image,
 * and lets callers change the icon. Every constructor goes through initLayout, so both image
 * fields are set before any caller can use setImg.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sf.leafnet.R;

//侧边栏图标 是否有红点
public class TipImageView extends RelativeLayout {
    private ImageView mImg;
    private ImageView mImgPoint;

    public TipImageView(Context context) {
        super(context);
        initLayout(context);
    }

    public TipImageView( Context context,  AttributeSet attrs){
        super(context,attrs);
initLayout(context);
    }

    public TipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }


    private void initLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with attachToRoot false so this view's layout params apply, then
        // attached explicitly by addView below; the child lookups run on the detached root first.
        View root = inflater.inflate(R.layout.tip_image_view, this, false);

        mImg = root.findViewById(R.id.iv_menu);
        mImgPoint = root.findViewById(R.id.iv_red_point);
        addView(root);
    }

    public void setImg(int resourceId) {
        // Sets the icon as the view's background rather than its image source, so it is stretched
        // to the view's bounds.
        mImg.setBackgroundResource(resourceId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
