/*
 * Binds an insulated box to a vehicle. Scanned codes and typed text both pass through setInputNo.
 * It sorts each value into the car field when it is a vehicle code, or the box field when it is a
 * cold materials code, and rejects anything else with a toast and an error beep. Commit is enabled
 * only while both fields hold text. Submit asks for confirmation and then calls bind, which sends
 * both values to the presenter. The presenter answers through onBindSuccess, which opens the
 * success screen with both numbers, or through onBindFail, which shows the message.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.ValidationRuleUtils;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.CommonDialog;
import com.sf.commui.view.NewEditCommonLayout;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.BindVehicleAndBoxPresent;
import com.sf.leafnet.presenter.intfc.ColdTransportContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * 保温箱车辆绑定 扫描入口
 */
public class ColdBindBoxAndCarActivity extends BaseScanActivity<ColdTransportContract.ColdTransportationView, ColdTransportContract.IColdBindVehicleAndBoxP> implements ColdTransportContract.ColdTransportationView, View.OnClickListener, NewEditCommonLayout.TextChangeListener {
    private TextView tvCarNo;
    private TextView tvBoxNo;
    private View btnCommit;

    /**
     * Kept so a later scan can dismiss it and so setInputNo does not build a second one while it
     * is showing.
     */
    private TwoButtonDialog invalidVehicleNoDialog;//非法车牌号弹窗

    @Override
    protected int onContentView() {
        return R.layout.act_cold_bind_box_car;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.cold_bind_car_box);
        btnCommit = findViewById(R.id.btn_submit);
        btnCommit.setOnClickListener(this);
        tvCarNo = findViewById(R.id.tvInput);
        tvBoxNo = findViewById(R.id.tvBoxNumber);//箱号
        NewEditCommonLayout editCommon = findViewById(R.id.editInput);
        editCommon.setTextChangeListener(this);

    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        String boxNo = getIntent().getStringExtra("old_net_cold_box_no_key");
        tvBoxNo.setText(boxNo);
    }

    @Override
    protected void discernSuccess(String result) {
        // Repeat scans are ignored; otherwise an open invalid-vehicle dialog is dismissed before
        // the new code is handled.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }

        if (invalidVehicleNoDialog != null && invalidVehicleNoDialog.isShowing()) {
            invalidVehicleNoDialog.dismiss();
        }
        setInputNo(result);
    }

    private void bind(String carNo) {
        showLoadingDialog();
        // The box number is read from the field at call time, so it reflects the latest scan or
        // typed value.
        getPresenter().bindWaybillAndCar(carNo, tvBoxNo.getText().toString().trim());
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    //处理输入的车号或箱号
    private void setInputNo(String input) {
        final String inputNo = input;
        // A vehicle code is checked first, so a value matching both rules goes to the car field;
        // an invalid vehicle number returns early with a toast, beep and dialog.
        if (HandoverStringUtil.isVehicleLogoCode(inputNo)) {
            if (HandoverStringUtil.isInvalidVehicleNo(inputNo)) {
                //提示弹窗
                if (invalidVehicleNoDialog == null || !invalidVehicleNoDialog.isShowing()) {
                    ToastUtil.showToast(R.string.cold_bind_waybill_vehicle_box_toast);//绑定输入的参数不正确
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    invalidVehicleNoDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int oprateType, Dialog dialog) {
                        }
                    }, null, getString(R.string.scan_invalid_vehicle_logo_dialog_content), true);
                    return;
                }
            }
            tvCarNo.setText(inputNo);

        } else if (ValidationRuleUtils.isColdMaterialsNO(inputNo) || WayBillUtils.vertifyColdBind(inputNo)) {//物资编码   |   物资编码补抄
            tvBoxNo.setText(inputNo);
        } else {
            ToastUtil.showToast(R.string.cold_bind_waybill_vehicle_box_toast);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);

        // Commit is enabled only when both fields hold text; for example, scanning only a box
        // number leaves it disabled.
        if (TextUtils.isEmpty(tvBoxNo.getText())
                || TextUtils.isEmpty(tvCarNo.getText())) {
            btnCommit.setEnabled(false);
        } else {
            btnCommit.setEnabled(true);
        }
    }

    @Override
    public ColdTransportContract.IColdBindVehicleAndBoxP createPresenter() {
        return new BindVehicleAndBoxPresent();
    }

    @Override
    public void onBindSuccess() {//绑定成功
        hideLoadingDialog();
        Intent intent = new Intent(this, ColdBindSuccessActivity.class);
        // getText returns a CharSequence, so these extras are stored as CharSequence values.
        intent.putExtra("old_net_cold_car_no_key", tvCarNo.getText());
        intent.putExtra("old_net_cold_box_no_key", tvBoxNo.getText());
        startActivity(intent);
        finish();
    }

    @Override
    public void onBindFail(final String msg) {//绑定失败
        // Switched to the UI thread so it works whichever thread calls it, and skipped once the
        // screen is finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button uses this listener, so every click asks for confirmation; binding
        // starts only on confirm.
        new CommonDialog(this, 0, getString(R.string.cold_commit_dialog_content)
                , new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    bind(tvCarNo.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        }).show();
    }

    @Override
    public void textChanged(String input) {
        // Typed text gets the same sorting as scans, but without the repeat-scan check or the
        // dialog dismissal.
        setInputNo(input);
    }
}
