/*
 * Inflates the fixed insured-loss layout into this container when initView is called. It clears
 * its children first, so a repeated call replaces the layout rather than adding another copy.
 */
package com.sf.leafnet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sf.leafnet.oldnet.R;

/**
 * 保价遗失类型布局
 *
 */
public class LostTypeView extends LinearLayout {

    /**
     * Kept only for inflating the layout in initView.
     */
    private Context context;

    public LostTypeView(Context context) {
        super(context);
        this.context = context;
    }

    public LostTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initView() {
        this.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.old_net_view_lost_type, null);
        this.addView(view);
    }

}
