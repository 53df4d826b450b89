/*
 * Builds and immediately shows a centered, screen-wide dialog with a title, HTML tips and up to
 * three buttons. The back key and outside touches cannot cancel it. The constructor inflates the
 * layout, fills it through initView and the private setters, sizes the window, reports the texts
 * to SfGatherUiUtils and calls show(). A click reports 0 for cancel, 1 for confirm or 2 for delete
 * to OnViewClickListener, then dismisses the dialog when clickDismiss is set. Public setters for
 * the delete button and the divider lines skip null views.
 */
package com.sf.commui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sf.commui.R;
import com.sf.commui.utils.SfGatherUiUtils;

public class TwoButtonCheckDialog extends HIDCommonHandleDialog implements View.OnClickListener {
    private TextView tvTitle, tvTips;
    private Button btnCancel, btnConfirm,btnDelete;
    private View vLine,vLine1;

    private OnViewClickListener listener;
    /**
     * When false, no button closes the dialog, so the listener must dismiss it.
     */
    private boolean clickDismiss = true;

    public interface OnViewClickListener {
        void onClick(int id, Dialog dialog);
    }

    public TwoButtonCheckDialog(Context context, OnViewClickListener listener, String title, String tips,
                                String confirm,String cancel, boolean isClickDismiss) {
        super(context, R.style.normal_dialog);

        // The cast requires an Activity context. When the activity is finishing, the constructor
        // returns before any view is bound and the dialog is never shown, which is why the public
        // setters check for null.
        if (((Activity) context).isFinishing()) {
            return;
        }

        this.listener = listener;
        this.clickDismiss = isClickDismiss;

        View customView = View.inflate(context, R.layout.dialog_two_button_check, null);

        initView(customView, title, tips, confirm,cancel);

        WindowManager.LayoutParams attri = getWindow().getAttributes();
        attri.gravity = Gravity.CENTER;
        onWindowAttributesChanged(attri);

        this.setContentView(customView);
        // With no cancel path, only a button click with clickDismiss true, or the listener, can
        // close the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);// 设置是否可以通过点击Back关闭对话框

        /** 设置宽度 */
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            //为获取屏幕宽、高
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            // lp is the same object as attri, so the full screen width is applied by setAttributes
            // below.
            WindowManager.LayoutParams lp = attri;
            lp.width = metrics.widthPixels;
        }

        // Any exception from the reporting call is swallowed so that the dialog still appears.
        try {
            SfGatherUiUtils.getInstance().toastOrDialogGather(title,tips,"dialog",cancel,confirm);
        } catch (Exception e) {

        }

        getWindow().setWindowAnimations(R.style.dialog_base_animation);
        getWindow().setAttributes(attri);
        this.show();
    }

    /**
     * Each private setter uses its view field, so every findViewById comes before the matching
     * setter call.
     */
    private void initView(View customView, String title,String tips,
                          String confirm,String cancel) {
        // The delete button's initial text and visibility come from the layout. Only
        // setDeleteButton changes them.
        btnDelete = customView.findViewById(R.id.btnDelete);
        vLine = customView.findViewById(R.id.vLine);
        vLine1 = customView.findViewById(R.id.vLine1);
        btnCancel = customView.findViewById(R.id.btnCancel);
        setCancelButton(cancel);
        btnConfirm = customView.findViewById(R.id.btnConfirm);
        setConfirmButton(confirm);
        tvTitle = customView.findViewById(R.id.tvTitle);
        setTitle(title);
        tvTips = customView.findViewById(R.id.tvTips);
        setTips(tips);
        tvTips.setTypeface(null, Typeface.NORMAL);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    /**
     * The listener is called before dismiss, so it can still use the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            if (listener != null) {
                listener.onClick(0, this);
            }

            if (clickDismiss) {
                this.dismiss();
            }
        }

        if (v.getId() == R.id.btnConfirm) {
            if (listener != null) {
                listener.onClick(1, this);
            }

            if (clickDismiss) {
                this.dismiss();
            }
        }

        if (v.getId() == R.id.btnDelete){
            if (listener != null) {
                listener.onClick(2, this);
            }

            if (clickDismiss) {
                this.dismiss();
            }
        }
    }

    private void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    /**
     * An empty or null label hides the cancel button entirely rather than showing layout text.
     */
    private void setCancelButton(String cancel) {
        if (TextUtils.isEmpty(cancel)) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancel);
        }
    }

    private void setTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
            // Tips are parsed as HTML, so markup in them is rendered as styling.
            tvTips.setText(Html.fromHtml(tips));
        }
    }

    /**
     * An empty or null label hides the confirm button.
     */
    private void setConfirmButton(String confirm) {
        if (TextUtils.isEmpty(confirm)) {
            btnConfirm.setVisibility(View.GONE);
        } else {
            btnConfirm.setVisibility(View.VISIBLE);
            btnConfirm.setText(confirm);
        }
    }

    public void setDeleteButton(String delete){
        if (btnDelete == null) {
            return;
        }
        if (TextUtils.isEmpty(delete)){
            btnDelete.setVisibility(View.GONE);
        } else {
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setText(delete);
        }
    }

    /**
     * Hides vLine. No method here shows it again.
     */
    public void setLineVisibility(){
        if (vLine == null) {
            return;
        }
        vLine.setVisibility(View.GONE);
    }

    public void setLine1Visibility(){
        if (vLine1 == null) {
            return;
        }
        vLine1.setVisibility(View.GONE);
    }
}
