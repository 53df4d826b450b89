/*
 * Draws a two-sided title bar whose halves act as mutually exclusive tabs. The constructor
 * inflates the layout into this view, caches the children, then wires click handlers. A click
 * restyles both sides so only the tapped side has blue text and a visible underline, and
 * afterwards calls the optional listener. No code selects a side at startup, so the first look
 * comes from the layout.
 */
package com.sf.leafnet.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.leafnet.oldnet.R;

public class OldNetTitleSelector extends LinearLayout {
    private RelativeLayout mRlLeft, mRlRight;
    private TextView mTvLeft, mTvRight;
    private View mViewLeft, mViewRight;
    private CustomOnClickListener mListener;

    public OldNetTitleSelector(Context context) {
        // Passes null attributes, so instances built in code and from XML share one setup path.
        this(context, null);
    }

    public OldNetTitleSelector(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attaching the layout to this view is what lets initView find the children, so inflation
        // must come first; initView in turn must precede setListener, whose handlers use the
        // cached fields.
        LayoutInflater.from(context).inflate(R.layout.activity_hand_overview_title_selector, this);
        initView();
        setListener();
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        mRlLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvLeft.setTextColor(getResources().getColor(R.color.Color_common_blue));
                mViewLeft.setBackgroundColor(getResources().getColor(R.color.Color_common_blue));
                mTvRight.setTextColor(getResources().getColor(R.color.Color_tv_gray));
                mViewRight.setVisibility(View.GONE);
                mViewLeft.setVisibility(View.VISIBLE);
                // Styling changes even with no listener set; a repeated tap on the selected side
                // restyles it again and still notifies.
                if (mListener != null)
                    mListener.leftViewClick(v);
            }
        });

        mRlRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvLeft.setTextColor(getResources().getColor(R.color.Color_tv_gray));
                mViewLeft.setVisibility(View.GONE);
                mTvRight.setTextColor(getResources().getColor(R.color.Color_common_blue));
                mViewRight.setVisibility(View.VISIBLE);
                mViewRight.setBackgroundColor(getResources().getColor(R.color.Color_common_blue));
                if (mListener != null)
                    mListener.rightViewClick(v);
            }
        });
    }

    /**
     * 设置左边TextView的字体
     */
    public void setLeftText(String s) {
        // Changes only the label; the selection state is left as is.
        mTvLeft.setText(s);
    }

    /**
     * 设置右边TextView的字体
     */
    public void setRightText(String s) {
        mTvRight.setText(s);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        mTvLeft = findViewById(R.id.tv_left);
        mViewLeft = findViewById(R.id.view_left);
        mRlLeft = findViewById(R.id.rl_left);

        mTvRight = findViewById(R.id.tv_right);
        mViewRight = findViewById(R.id.view_right);
        mRlRight = findViewById(R.id.rl_right);
    }

    /**
     * 设置点击监听器
     */
    public void setCustomOnClickListener(CustomOnClickListener listener) {
        // Replaces any earlier listener; passing null stops the callbacks but not the restyling.
        mListener = listener;
    }

    public interface CustomOnClickListener {
        /**
         * 左边的点击监听器
         */
        void leftViewClick(View view);

        /**
         * 右边的点击的监听器
         */
        void rightViewClick(View view);
    }
}
