/*
 * A confirm/cancel dialog configured through chained setters before it is shown. The stored
 * content, title, button names, image and cancel flag reach the views only in initView during
 * onCreate, since the setters just assign fields. A click on either button dismisses the dialog
 * and then reports CONFIRM or CANCEL to the listener.
 */
package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.commui.R;

public class TaskDialog extends Dialog implements View.OnClickListener {

	public interface OnCloseListener {
		/**
		 * confirm is CONFIRM or CANCEL, depending on the button pressed.
		 */
		void onClick(Dialog dialog, int confirm);
	}

	public static final int CONFIRM = 1;
    public static final int CANCEL = 2;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView contentTxt, titleTxt;
    private View mDivider;
    private ImageView mContentImgView;
    private OnCloseListener mListener;
    private Context mContext;

    private String content, title, positiveName, negativeName;
    private int mImgRes;
    private boolean mShowCancelBtn;

    public TaskDialog(Context context, int flag, String message, OnCloseListener listener) {
        super(context, R.style.normal_dialog);
        this.mListener = listener;
        this.mContext = context;
        this.content = message;
    }
    
    public TaskDialog(Context context, int flag, String message) {
        super(context, R.style.normal_dialog);
        this.mContext = context;
        this.content = message;
    }
    
    /**
     * Uses the default dialog theme rather than normal_dialog.
     */
    public TaskDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    protected TaskDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public TaskDialog setContent(String content) {
        this.content = content;
        return this;
    }
    
    /**
     * This is an overload taking String, separate from Dialog's setTitle(CharSequence): a String
     * argument selects it, and the value goes to the layout's title view, not the window title.
     */
    public TaskDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setListener(OnCloseListener listener) {
        this.mListener = listener;
    }
    
    public TaskDialog setContentImg(int resId) {
        this.mImgRes = resId;
        return this;
    }
    
    public TaskDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }
    
    public TaskDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }
    
    public TaskDialog showCancelBtn(boolean can) {
        mShowCancelBtn = can;
        return this;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_task_sample);
        // Touches outside do not close the dialog; whether back closes it depends on the
        // cancelable setting.
        setCanceledOnTouchOutside(false);
        
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.tv_content);
        titleTxt = (TextView) findViewById(R.id.tv_title);
        mDivider = (View) findViewById(R.id.divider);
        mContentImgView = (ImageView) findViewById(R.id.iv_content);
        
        submitTxt = (TextView) findViewById(R.id.tv_confirm);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.tv_cancel);
        cancelTxt.setOnClickListener(this);

        // Empty or null values keep the text defined in the layout.
        if (!TextUtils.isEmpty(content)) {
            contentTxt.setText(content);
        }
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        // Zero means no image; otherwise the image view keeps the visibility the layout gives it.
        if (mImgRes != 0) {
            mContentImgView.setVisibility(View.VISIBLE);
            mContentImgView.setImageResource(mImgRes);
        }

        // An empty title hides the title view entirely.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setVisibility(View.GONE);
        }

        // The cancel button and its divider appear only after showCancelBtn(true); setting a
        // negative name alone does not show them.
        if (mShowCancelBtn) {
            cancelTxt.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
        } else {
            cancelTxt.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener, so the zero default is never reported in
        // practice.
        int index = 0;

        if (v.getId() == R.id.tv_confirm) {
            index = CONFIRM;
        }
        if (v.getId() == R.id.tv_cancel) {
            index = CANCEL;
        }

        // The dialog is dismissed first, so it is already closing when the listener runs.
        dismiss();
        if (mListener != null) {
            mListener.onClick(this, index);
        }
    }

}
