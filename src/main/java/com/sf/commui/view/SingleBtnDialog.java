/*
 * Shows a message dialog with one button. The setters only store the title, content and button
 * labels. onCreate runs when the dialog is first shown, inflates dialog_commom and copies each
 * non-empty value onto its view, so setters called after that first show change nothing on screen.
 * The cancel view is always hidden, so submit is the only button. A tap goes to OnCloseListener
 * when one is set; otherwise the dialog dismisses itself.
 */
package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sf.commui.R;

public class SingleBtnDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener mListener;
    private String title;
    private String content;
    private String positiveName;
    private String negativeName;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView contentTxt;
    private TextView titleTxt;
    private static final int BUTTON_SUBMIT = R.id.submit;
    private Context mContext;

    public SingleBtnDialog(Context context) {
        super(context);
        mContext = context;
    }

    public SingleBtnDialog(Context context, int theme, String content) {
        super(context, R.style.normal_dialog);
        this.mContext = context;
        this.content = content;
    }

    public SingleBtnDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, R.style.normal_dialog);
        this.mListener = listener;
        this.mContext = context;
        this.content = content;
    }

    protected SingleBtnDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public SingleBtnDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence). It fills the
     * layout's title view in initView, not the window title.
     */
    public SingleBtnDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SingleBtnDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public SingleBtnDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    /**
     * Receives the dialog so the handler can dismiss it itself.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touches outside do not close the dialog, but the back key still can unless
        // setCancelable(false) is called.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);

        // A null or empty value leaves the text that the layout defines.
        if (!TextUtils.isEmpty(content)) {
            contentTxt.setText(content);
        }
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        //隐藏取消按钮
        cancelTxt.setVisibility(View.GONE);
        contentTxt.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * A listener closes the dialog itself; without one the tap closes it here.
     */
    @Override
    public void onClick(View v) {
        // v is not checked, so the cancel view, hidden in initView, would be handled the same as
        // submit.
        if (mListener != null) {
            mListener.onClick(this);
        } else {
            dismiss();
        }
    }

}
