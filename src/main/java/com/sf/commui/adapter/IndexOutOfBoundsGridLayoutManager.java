/*
 * Wraps the grid layout of a RecyclerView so that any exception raised during a layout pass is
 * logged through xlog instead of propagating. The three constructors only forward to
 * GridLayoutManager, so onLayoutChildren is the only behavior added.
 */
package com.sf.commui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

/**
 * GridLayoutManager that logs and swallows exceptions thrown while laying out children.
 */
public class IndexOutOfBoundsGridLayoutManager extends GridLayoutManager {
    public IndexOutOfBoundsGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public IndexOutOfBoundsGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public IndexOutOfBoundsGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Catches any Exception, not only index errors. After a caught failure, that layout pass
        // ends with just the log line.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.e("IndexOutOfBoundsGridLayoutManager", "IndexOutOfBoundsGridLayoutManager e:" + e);
        }
    }
}
