/*
 * Shows an empty-state layout inside this ConstraintLayout and turns a click on it into a reload
 * request. The constructors inflate the default layout, and setContentView can swap in another
 * layout with a message. Each path registers this view as the click handler on mRootView. onClick
 * then forwards the click to whatever OnReloadDataListener was last passed to setReloadListener.
 */
package com.sf.leafnet.kanban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sf.leafnet.kanban.R;

public class NoDataView extends ConstraintLayout implements View.OnClickListener {

    /**
     * The view that receives clicks. In the default layout it is the cl_no_data child; after
     * setContentView it is the whole inflated layout.
     */
    private View mRootView ;

    private OnReloadDataListener mReloadListener ;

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

    private void initView(Context context){
        // Inflated with attachToRoot false so that the addView call below adds it exactly once.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_task_market_no_data,this,false) ;
        mRootView = mView.findViewById(R.id.cl_no_data);
        addView(mView);

        addListener() ;
    }

    public void setContentView(int layoutResId, int tvResId, String msg) {
        View mView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        if(mView == null){
            return ;
        }
        // The old content is removed so the new layout replaces it rather than stacking beside it.
        removeAllViews();
        mRootView = mView ;
        addView(mView) ;

        TextView tv = mView.findViewById(tvResId);
        if(tv != null) {
            tv.setText(msg);
        }
        addListener() ;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set do nothing.
        if(mReloadListener != null){
            mReloadListener.onReloadData();
        }
    }

    public void setReloadListener(OnReloadDataListener listener){
        mReloadListener = listener;
    }

    private void addListener(){
        mRootView.setOnClickListener(this);
    }

    public interface OnReloadDataListener{
        void onReloadData() ;
    }
}
