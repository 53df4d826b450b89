/*
 * An ExpandableListView whose height is measured to fit all of its rows instead of being limited
 * by its parent.
 */
package com.sf.commui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ExpandableListViewForScrollView extends ExpandableListView {

    public ExpandableListViewForScrollView(Context context) {
        super(context);
    }

    public ExpandableListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Integer.MAX_VALUE >> 2 is a size far beyond any screen that still fits a MeasureSpec's size
     * bits, and AT_MOST makes the list measure every row for its full height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //自适应大小
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
