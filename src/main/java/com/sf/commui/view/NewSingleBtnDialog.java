/*
 * Modal dialog with a message, an optional title and one button. Constructors only store the
 * texts, the cancel flag and the listener; onCreate inflates the layout, applies cancelability and
 * fills the views. A button press dismisses the dialog unless setIsClose(false) was called, and
 * then calls the OnCloseListener.
 */
package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.commui.R;

public class NewSingleBtnDialog extends Dialog implements View.OnClickListener {

    private String positiveName;
    private String content;
    private Context mContext;
    private OnCloseListener mCloserListener;
    private TextView contentTxt;
    private TextView mTitle;
    private String mTitleString;
    private String mButtonString;
    private TextView submitTxt;
    /**
     * Governs both the back button and touches outside the window.
     */
    private boolean isCancelable = true;
    private boolean mIsClose = true;

    public NewSingleBtnDialog(Context context, boolean isCancelable, String content) {
        super(context, R.style.normal_dialog);
        this.content = content;
        this.isCancelable = isCancelable;
    }

    public NewSingleBtnDialog(Context context, String content) {
        this(context, true, content);
    }

    public NewSingleBtnDialog(Context context, boolean isCancelable, String content, OnCloseListener mCloserListener) {
        this(context, isCancelable, content);
        this.mCloserListener = mCloserListener;
    }


    public NewSingleBtnDialog(Context context, boolean isCancelable, String title, String content, OnCloseListener mCloserListener) {
        this(context, isCancelable, content);
        this.mTitleString = title;
        this.mCloserListener = mCloserListener;
    }


    public NewSingleBtnDialog(Context context, boolean isCancelable, String title, String content, String btnContent, OnCloseListener mCloserListener) {
        this(context, isCancelable, content);
        this.mTitleString = title;
        this.mButtonString = btnContent;
        this.mCloserListener = mCloserListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_singlebtn);
        setCanceledOnTouchOutside(isCancelable);
        setCancelable(isCancelable);
        initView();
    }

    /**
     * Title and button text replace the layout's defaults only when non-empty.
     */
    private void initView() {
        contentTxt = findViewById(R.id.content);
        mTitle = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        contentTxt.setTypeface(null, Typeface.NORMAL);
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(mTitleString)) {
            mTitle.setText(mTitleString);
        }
        if (!TextUtils.isEmpty(mButtonString)) {
            submitTxt.setText(mButtonString);
        }
    }

    /**
     * Sets vertical centring and passes the changed attributes to onWindowAttributesChanged so the
     * window picks them up.
     */
    public void setGravityVertical() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        onWindowAttributesChanged(layoutParams);
    }


    /**
     * The view setters use fields assigned in initView, which runs from onCreate, so the dialog
     * must have been created, for example by show(), before they are called.
     */
    public void setSingleBtnDialogContent(String content) {
        contentTxt.setText(content);
    }

    public void setSingleBtnText(String positiveName) {
        this.positiveName = positiveName;
        submitTxt.setText(positiveName);
    }

    public void setIsClose(boolean isClose) {
        this.mIsClose = isClose;
    }

    public void setSingleBtnTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    /**
     * The dialog is dismissed before the listener runs, and the listener runs even if the dialog
     * was already hidden; with mIsClose false the listener has to close the dialog itself.
     */
    @Override
    public void onClick(View view) {
        if (mIsClose && isShowing()) {
            dismiss();
        }
        if (mCloserListener != null) {
            mCloserListener.onClick(this);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }
}
