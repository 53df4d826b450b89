/*
 * Shows a dialog with loading-detail counts (containers, waybills, sub/main, unloaded), an
 * optional high-value count and load rate, and a summary tip. The dialog reports cancel or confirm
 * to an OnViewClickListener. The constructor does all setup and calls show() itself: it inflates
 * the layout, fills the views, centres the window at full screen width and displays it. If the
 * Activity is already finishing, it returns before any of this, so nothing is shown and the view
 * fields stay null.
 */
package com.sf.leafnet.handover.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;

/**
 * 装车明细提示框
 */

public class OMCSLoadDetailTipDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; onClick checks it before calling.
     */
    public OnViewClickListener listener;
    public Context context;
    private Button btnConfirm;
    private Button btnCancel;
    private LinearLayout llCloseDialog;
    private TextView tvContent;
    private TextView tvContainerCount;
    private TextView tvWaybillCount;
    private TextView tvSubMainCount;
    private TextView tvUnloadCount;

    public OMCSLoadDetailTipDialog(Context context, OnViewClickListener onViewClickListener, int containerCount, int waybillCount,
                                   int subMainCount, int unloadCount, QueryLoadedDetailResp resp) {
        super(context, R.style.normal_dialog);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        if (((Activity) context).isFinishing()) {
            return;
        }
        this.context = context;
        listener = onViewClickListener;
        View rootView = View.inflate(context, R.layout.dlg_load_detail, null);
        initView(rootView, containerCount, waybillCount, subMainCount, unloadCount, resp);
        // The same params object is changed again after the width is measured and applied at the
        // end through setAttributes.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes(); // 获取对话框当前的参数值
        layoutParams.gravity = Gravity.CENTER;
        onWindowAttributesChanged(layoutParams);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager windowmanage = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (null != windowmanage) {
            Display display = windowmanage.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Makes the dialog as wide as the default display in pixels.
            layoutParams.width = metrics.widthPixels;
        }
        getWindow().setWindowAnimations(R.style.dialog_base_animation);
        getWindow().setAttributes(layoutParams);
        this.show();
    }

    private void initView(View view, int containerCount, int waybillCount, int subMainCount, int unloadCount, QueryLoadedDetailResp resp) {
        btnCancel = view.findViewById(R.id.btnCancel);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        tvContainerCount = view.findViewById(R.id.tvContainerCount);
        tvContainerCount.setText(String.valueOf(containerCount));
        tvWaybillCount = view.findViewById(R.id.tvWaybillCount);
        tvWaybillCount.setText(String.valueOf(waybillCount));
        tvSubMainCount = view.findViewById(R.id.tvSubMainCount);
        tvSubMainCount.setText(String.valueOf(subMainCount));
        tvUnloadCount = view.findViewById(R.id.tvUnloadCount);
        tvUnloadCount.setText(String.valueOf(unloadCount));
        LinearLayout llHighValue = view.findViewById(R.id.llHighValue);
        TextView tvHVWaybillCount = view.findViewById(R.id.tvHVWaybillCount);
        // The high-value row is shown only when the switch is on; otherwise it keeps the
        // visibility set in the layout. resp must be non-null here and for the load-rate check.
        if (CheckOpenUtils.getInstance().getHighValueHandoverSwitch()) {
            llHighValue.setVisibility(View.VISIBLE);
            tvHVWaybillCount.setText(String.valueOf(resp.getHighValueCount()));
        }
        llCloseDialog = view.findViewById(R.id.llCloseDialog);
        tvContent = view.findViewById(R.id.tvContent);

        // The tip total leaves out unloaded items; for example, 2 containers, 10 waybills and 3
        // sub/main give 15. With unloadCount 4, the extended string is used with 15 and 4.
        int count = containerCount + waybillCount + subMainCount;
        String tip = String.format(UiUtils.getString(R.string.load_detail_commit_tip), count);
        if (unloadCount > 0) {
            tip = String.format(UiUtils.getString(R.string.load_detail_commit_tip_ext), count, unloadCount);
        }
        if (!TextUtils.isEmpty(tip)) {
            // The string resources are parsed as HTML, so markup in them is rendered instead of
            // shown as text.
            tvContent.setText(Html.fromHtml(tip));
        }

        TextView tvLoadRate = view.findViewById(R.id.tvLoadRate);
        // The load rate appears only when the raw value is present and its formatted string is
        // non-blank.
        if (null != resp.getCubedOut() && StringUtil.isNotBlank(resp.getCubedOutStr())) {
            tvLoadRate.setVisibility(View.VISIBLE);
            String rate = UiUtils.getString(R.string.omcs_load_weight_rate) + " " + resp.getCubedOutStr();
            tvLoadRate.setText(rate);
        }

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        llCloseDialog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel reports 0 and confirm reports 1, each before dismissing; the close area only
        // dismisses and does not notify the listener.
        if (v.getId() == R.id.btnCancel) {
            if (listener != null) {
                listener.onClick(0, this);
            }
            this.dismiss();
        }
        if (v.getId() == R.id.btnConfirm) {
            if (listener != null) {
                listener.onClick(1, this);
            }
            this.dismiss();
        }

        if (v.getId() == R.id.llCloseDialog) {
            this.dismiss();
        }
    }

    /**
     * which is 0 for cancel and 1 for confirm; head is the dialog that was clicked.
     */
    public interface OnViewClickListener {
        void onClick(int which, Dialog head);
    }
}
