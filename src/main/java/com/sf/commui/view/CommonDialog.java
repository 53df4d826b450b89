/*
 * Provides a confirm/cancel dialog with an optional title, content, button labels and button
 * colors, all set through chained setters. The setters only store values. onCreate inflates
 * dialog_commom, and initView then copies the values onto the views, so setters take effect only
 * if called before the dialog is first created. A button tap reports to OnCloseListener with
 * confirm set to true or false.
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

public class CommonDialog extends HIDCommonHandleDialog implements View.OnClickListener {
    private String content;
    private String title;
    private OnCloseListener listener;

    private Context mContext;
    private String positiveName;
    private String negativeName;

    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView contentTxt;

    private static final int BUTTON_SUBMIT = R.id.submit;
    private static final int BUTTON_CANCEL = R.id.cancel;

    /**
     * A color of 0 means keep the layout's color, so a color whose int value is 0 cannot be
     * applied through the setters.
     */
    private int submitTextColor = 0;
    private int cancelTextColor = 0;

    //一些关于dialog初始化和设置的方法
    public CommonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The theme argument is not passed on; both themed constructors use R.style.normal_dialog.
     */
    public CommonDialog(Context context, int theme, String content) {
        super(context, R.style.normal_dialog);
        this.mContext = context;
        this.content = content;
    }

    public CommonDialog (Context context, int theme, String content, OnCloseListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        this.mContext = context;
        this.content = content;
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Returns this so calls can be chained, for example new
     * CommonDialog(ctx).setTitle(t).setPositiveButton(ok).show(). Values set after onCreate are
     * not shown.
     */
    public CommonDialog setContent(String content){
        this.content = content;
        return this;
    }

    public CommonDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public CommonDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommonDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public CommonDialog setPositiveTextColor(int color) {
        this.submitTextColor = color;
        return this;
    }

    public CommonDialog setNegativeTextColor(int color) {
        this.cancelTextColor = color;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);

        // Empty or null strings leave whatever text the layout defines.
        if(!TextUtils.isEmpty(content)){
            contentTxt.setText(content);
        }

        if(!TextUtils.isEmpty(positiveName)){
            submitTxt.setText(positiveName);
        }

        if(!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(negativeName);
        }

        if(!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }
        if (submitTextColor != 0) {
            submitTxt.setTextColor(submitTextColor);
        }
        if (cancelTextColor != 0) {
            cancelTxt.setTextColor(cancelTextColor);
        }
        // Forces a normal typeface on the content text, whatever style the layout gives it.
        contentTxt.setTypeface(null, Typeface.NORMAL);
    }

    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * Cancel notifies the listener with false and then dismisses. Every other view registered
     * here, in practice the submit button, notifies with true and leaves the dialog open; the
     * listener receives this dialog and can dismiss it.
     */
    @Override
    public void onClick(View v) {
        int ids = v.getId();
        if (ids == BUTTON_CANCEL) {
            if(listener != null)
                listener.onClick(this, false);

            dismiss();
        } else {
            if(listener != null)
                listener.onClick(this, true);
        }
    }
}
