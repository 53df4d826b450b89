/*
 * Caps a ListView at a set number of rows, using the first item's height as the row height. The
 * height is recomputed only when setAdapter or setMaxItemCount is called, not when the adapter's
 * data changes later. For example, with 48-pixel rows and a cap of 5, eight items give a height of
 * 240 and three items keep WRAP_CONTENT.
 */
package com.sf.commui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 重写ListView，控制最大显示高度；
 * maxItemCount 是当前listView 最大显示的条目数
 */
public class MaxHeightListView extends ListView {

    /**
     * 0 means no cap: resetListViewHeight returns without touching the layout params.
     */
    private int mMaxItemCount;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        resetListViewHeight();
    }

    public void setMaxItemCount(int itemCount) {
        mMaxItemCount = itemCount;
        resetListViewHeight();
    }

    private void resetListViewHeight() {
        ListAdapter adapter = getAdapter();
        if (adapter == null || mMaxItemCount == 0 || adapter.getCount() == 0) {
            return;
        }
        // Only row 0 is measured, so every row is assumed to be as tall as the first.
        View itemView = adapter.getView(0, null, this);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the item reports its natural size.
        itemView.measure(0, 0);
        int itemHeight = itemView.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Before the view is added to a parent it may have no params, so new ones are made with
        // MATCH_PARENT width.
        if (layoutParams == null) {
            layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (adapter.getCount() <= mMaxItemCount) {
            // Keeps any existing params and only updates their height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = itemHeight * mMaxItemCount;
        }
        setLayoutParams(layoutParams);
    }
}
