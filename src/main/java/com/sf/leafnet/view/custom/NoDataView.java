/*
 * An empty-state placeholder for lists. It inflates a default no-data layout when constructed, and
 * setContentView can swap that for the kanban empty layout with custom tip text. A click on the
 * current root view calls the reload listener, if one is set.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sf.leafnet.R;

/**
 * No Data View
 */
public class NoDataView extends ConstraintLayout implements View.OnClickListener {
    private View mRootView;
    private OnReloadDataListener mReloadListener;

    public NoDataView(Context context) {
        super(context);
        initView(context);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the inflated child itself is returned and cl_no_data can be
        // looked up inside it before it is added.
        View itemView = inflater.inflate(R.layout.layout_task_market_no_data, this,false);
        mRootView = itemView.findViewById(R.id.cl_no_data);
        addView(itemView);
        addListener();
    }
    /**
     * All children are replaced by layout_kanban_empty. The text is set only if tvId exists in
     * that layout. The click listener must be re-attached because the old root view has been
     * removed.
     */
    public void setContentView(int contentLayout, int tvId, String content){
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_kanban_empty,this,false);
        if (itemView==null){
            return;
        }
        removeAllViews();
        mRootView=itemView;
        addView(mRootView);
        TextView noDataTip =itemView.findViewById(tvId);
        if (noDataTip!=null){
            noDataTip.setText(content);
        }
        addListener();
    }

    @Override
    public void onClick(View v) {
        if (mReloadListener != null) {
            mReloadListener.onReloadData();
        }
    }

    public interface OnReloadDataListener {
        void onReloadData();
    }

    public void setReloadListener(OnReloadDataListener listener) {
        this.mReloadListener = listener;
    }

    /**
     * Only taps on mRootView trigger a reload, not taps elsewhere in this layout.
     */
    private void addListener() {
        mRootView.setOnClickListener(this);
    }

}
