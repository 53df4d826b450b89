/*
 * Wraps one description EditText for the problem-item form. initView inflates the layout and
 * empties the field, setEditText writes to it and getDescText reads it. Before initView, the
 * setter is ignored and the getter returns an empty string.
 */
package com.sf.leafnet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sf.leafnet.oldnet.R;

/**
 * 问题件提交描述详情底部布局
 *
 */
public class DescDetailView extends LinearLayout {

    private Context context;
    private EditText editText;

    public DescDetailView(Context context) {
        super(context);
        this.context = context;
    }

    public DescDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DescDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView() {
        // Each initView call replaces the layout with a fresh, empty EditText, so text typed
        // earlier is lost.
        this.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.old_net_view_desc_detail, null);
        editText = view.findViewById(R.id.et_desc_detail);
        editText.setText("");
        this.addView(view);
    }

    public void setEditText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    /**
     * Returns "" rather than null when initView has not run yet.
     */
    public String getDescText() {
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }

}
