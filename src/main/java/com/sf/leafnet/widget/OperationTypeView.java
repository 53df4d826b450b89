/*
 * Hosts the operation-type section of the problem form. It holds a reason row that opens
 * TypeSelectActivity with code 1, a label for the chosen reason, and a container for the input
 * view that ComplaintReasonUtil builds for that reason. The checkEditTextComplaintReason methods
 * write a supplied text into whichever of the reason's fields has focus and move focus to the next
 * field. Each then reports the text to OnEditTextChangeEvent with a fixed item code between 100
 * and 110. Call initView first, then showSelectReasonView, and set the listeners before any of
 * these methods run, since their calls are not null-checked.
 */
package com.sf.leafnet.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.util.ComplaintReasonUtil;
import com.sf.leafnet.util.problemexpress.selecttype.TypeSelectActivity;

/**
 * 问题件提交运营类型布局
 *
 */
public class OperationTypeView extends LinearLayout implements ComplaintReasonUtil.TextChangedListener, ComplaintReasonUtil.SafeCheckListener{

    private Context context;
    private TextView tvReason;
    private LinearLayout llContainer;
    private ComplaintReasonUtil complaintReasonUtil;

    /**
     * Host callbacks. Each is called directly, so it must be set before the event that fires it.
     */
    private OnEditTextChangeEvent onEditTextChangeEvent;
    private OnSafeCheckEvent onSafeCheckEvent;
    private OnVolumeEvent onVolumeEvent;

    public interface OnEditTextChangeEvent {
        void onEditTextChange(int itemType, String result);
    }

    public interface OnSafeCheckEvent {
        void onSafeMethodCheck(String code);
    }

    public interface OnVolumeEvent {
        void onVolumeScan(int itemType, String result);
    }

    public OperationTypeView(Context context) {
        super(context);
        this.context = context;
    }

    public OperationTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initView() {
        this.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.old_net_view_operation_type, null);
        // Code 1 is used both as the "problem_select_type" extra and as the request code for the
        // reason picker.
        setIntent((RelativeLayout) view.findViewById(R.id.rl_problem_reason), 1);
        tvReason = view.findViewById(R.id.old_net_operation_tv_reason);
        llContainer = view.findViewById(R.id.ll_container);
        this.addView(view);
    }

    public void showSelectReasonView(String code) {
        // Each call discards the previous reason view and helper. Field references taken from an
        // older helper therefore no longer match what is on screen. If the code maps to no view,
        // the container stays empty, but a helper still exists and its listeners are still set.
        llContainer.removeAllViews();
        complaintReasonUtil = new ComplaintReasonUtil();
        complaintReasonUtil.initView(context);
        View view = complaintReasonUtil.getViewByCode(code);
        if (view != null) {
            llContainer.addView(view);
        }
        complaintReasonUtil.setTextChangedListener(this);
        complaintReasonUtil.setSafeCheckListener(this);
    }

    private void setIntent(View view, final int type) {
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, TypeSelectActivity.class);
                intent.putExtra("problem_select_type", type);
                ((Activity) context).startActivityForResult(intent, type);
            }
        });
    }

    /**
     * 设置问题原因
     *
     * @param reason
     */
    public void setReasonText(String reason) {
        tvReason.setText(reason);
    }

    /**
     * 设置问题场景
     *
     * @param code
     * @param text1
     * @param type
     */
    public void setComplaintSceneText(String code, String text1, int type) {
        // Delegates to the helper, so showSelectReasonView must have run first.
        complaintReasonUtil.setComplaintSceneText(code, text1, type);
    }

    /**
     * 设置回仓单号
     *
     * @param text
     */
    public void setFillCaseText(String text) {
        complaintReasonUtil.setFillCaseText(text);
    }

    /**
     * 问题原因1-地址错误
     *
     * @param text
     */
    public void checkEditTextComplaintReason1(String text) {
        // Fills the fields in two steps. If the correct-destination field has focus, the text goes
        // there, focus moves to the wrong-destination field and code 100 is reported. The next
        // call fills that field and reports 101. If neither field has focus, the text is dropped.
        EditText etCorrectDestination = complaintReasonUtil.getEtCorrectDestination();
        EditText etWrongDestination = complaintReasonUtil.getEtWrongDestination();
        if (etCorrectDestination.isFocused()) {
            etCorrectDestination.setText(text);
            etCorrectDestination.clearFocus();
            etWrongDestination.requestFocus();
            onEditTextChangeEvent.onEditTextChange(100, text);
        } else if (etWrongDestination.isFocused()) {
            etWrongDestination.setText(text);
            etWrongDestination.clearFocus();
            onEditTextChangeEvent.onEditTextChange(101, text);
        }
    }

    /**
     * Puts focus on the first destination field, so the next checkEditTextComplaintReason1 call
     * fills it.
     */
    public void etCorrectDestinationRequestFocus() {
        EditText etCorrectDestination = complaintReasonUtil.getEtCorrectDestination();
        etCorrectDestination.requestFocus();
    }

    /**
     * 问题原因2-问题件处理
     *
     * @param text
     */
    public void checkEditTextComplaintReason2(String text) {
        // Only the related-waybill field is filled, and only while it has focus. The change is
        // reported as code 103.
        EditText etRelateWaybill = complaintReasonUtil.getEtRelateWaybill();
        if (etRelateWaybill.isFocused()) {
            etRelateWaybill.setText(text);
            etRelateWaybill.clearFocus();
            onEditTextChangeEvent.onEditTextChange(103, text);
        }
    }

    public void etRelateWaybillRequestFocus() {
        EditText etRelateWaybill = complaintReasonUtil.getEtRelateWaybill();
        etRelateWaybill.requestFocus();
    }

    /**
     * 问题原因3-派送
     *
     * @param text
     */
    public void checkEditTextComplaintReason3(String text) {
        EditText etDestinationCode = complaintReasonUtil.getEtDestinationCode();
        EditText etWrongSendCode = complaintReasonUtil.getEtWrongSendCode();
        TextView tvScene = complaintReasonUtil.getTvScene3();
        // Input is ignored until a scene has been chosen, that is, while the scene label is still
        // empty.
        if (TextUtils.isEmpty(tvScene.getText().toString())) {
            return;
        }
        // Fills the destination-code field and then the wrong-send-code field, reporting 104 and
        // 105 in turn.
        if (etDestinationCode.isFocused()) {
            etDestinationCode.setText(text);
            etDestinationCode.clearFocus();
            etWrongSendCode.requestFocus();
            onEditTextChangeEvent.onEditTextChange(104, text);
        } else if (etWrongSendCode.isFocused()) {
            etWrongSendCode.setText(text);
            etWrongSendCode.clearFocus();
            onEditTextChangeEvent.onEditTextChange(105, text);
        }
    }

    public void etDestinationCodeRequestFocus() {
        EditText etDestinationCode = complaintReasonUtil.getEtDestinationCode();
        etDestinationCode.requestFocus();
    }

    /**
     * 问题原因5-查货差
     *
     * @param text
     * @param code
     */
    public void checkEditTextComplaintReason5(String text, String code) {
        TextView tvScene = complaintReasonUtil.getTvScene5();
        // Like reason 3, nothing happens until a scene label is set.
        if (TextUtils.isEmpty(tvScene.getText().toString())){
            return;
        }
        // Code "8" routes to weight, "9" to volume and "10" to declared worth. Any other code
        // drops the text.
        if ("8".equals(code)) {// 称重错误
            checkWeightFocus(text);
        } else if ("9".equals(code)) {// 体积错误
            checkVolumeFocus(text);
        } else if ("10".equals(code)) {// 托寄物保价错误
            checkWorthFocus(text);
        }
    }

    /**
     * These focus helpers choose the field that the next reason-5 call will fill.
     */
    public void etWeightRequestFocus() {
        EditText etWeight = complaintReasonUtil.getEtWeight();
        etWeight.requestFocus();
    }

    public void etLengthRequestFocus() {
        EditText etLength = complaintReasonUtil.getEtLength();
        etLength.requestFocus();
    }

    public void etWorthRequestFocus() {
        EditText etWorth = complaintReasonUtil.getEtWorth();
        etWorth.requestFocus();
    }

    private void checkWeightFocus(String text) {
        EditText etWeight = complaintReasonUtil.getEtWeight();
        // The weight field is filled only while it has focus, and the change is reported as code
        // 106.
        if (etWeight.isFocused()) {
            etWeight.setText(text);
            etWeight.clearFocus();
            onEditTextChangeEvent.onEditTextChange(106, text);
        }
    }

    /**
     * Three successive calls fill length, width and height in order, moving focus forward each
     * time. They report 107, 108 and 109 to both the volume listener and the change listener, so
     * both must be set.
     */
    private void checkVolumeFocus(String text) {
        EditText etLength = complaintReasonUtil.getEtLength();
        EditText etWidth = complaintReasonUtil.getEtWidth();
        EditText etHeight = complaintReasonUtil.getEtHeight();
        if (etLength.isFocused()) {
            etLength.setText(text);
            etLength.clearFocus();
            etWidth.requestFocus();
            onVolumeEvent.onVolumeScan(107, text);
            onEditTextChangeEvent.onEditTextChange(107, text);
        } else if (etWidth.isFocused()) {
            etWidth.setText(text);
            etWidth.clearFocus();
            etHeight.requestFocus();
            onVolumeEvent.onVolumeScan(108, text);
            onEditTextChangeEvent.onEditTextChange(108, text);
        } else if (etHeight.isFocused()) {
            etHeight.setText(text);
            etHeight.clearFocus();
            onVolumeEvent.onVolumeScan(109, text);
            onEditTextChangeEvent.onEditTextChange(109, text);
        }
    }

    private void checkWorthFocus(String text) {
        EditText etWorth = complaintReasonUtil.getEtWorth();
        // The worth field is filled only while it has focus, and the change is reported as code
        // 110.
        if (etWorth.isFocused()) {
            etWorth.setText(text);
            etWorth.clearFocus();
            onEditTextChangeEvent.onEditTextChange(110, text);
        }
    }

    public void setOnEditTextChangeEvent(OnEditTextChangeEvent onEditTextChangeEvent) {
        this.onEditTextChangeEvent = onEditTextChangeEvent;
    }

    @Override
    public void afterTextChange(int itemType, String result) {
        onEditTextChangeEvent.onEditTextChange(itemType, result);
    }

    @Override
    public void onSafeCheck(String code) {
        onSafeCheckEvent.onSafeMethodCheck(code);
    }

    public void setOnSafeCheckEvent(OnSafeCheckEvent onSafeCheckEvent) {
        this.onSafeCheckEvent = onSafeCheckEvent;
    }

    public void setOnVolumeEvent(OnVolumeEvent onVolumeEvent) {
        this.onVolumeEvent = onVolumeEvent;
    }

}
