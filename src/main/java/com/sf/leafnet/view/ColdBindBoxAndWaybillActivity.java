/*
 * Runs a cold-chain screen where a waybill number and a box number are collected, from the scanner
 * or the on-screen keyboard, and bound through the presenter. Both input paths feed setInputText,
 * which sorts each code into the waybill field or the box field and enables submit once both are
 * filled. Submitting asks for confirmation, shows a loading dialog and calls the presenter.
 * onBindSuccess opens ColdBindSuccessActivity and closes this screen, while onBindFail hides the
 * dialog and shows the error.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.ValidationRuleUtils;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.CommonDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.BindWaybillAndBoxPresent;
import com.sf.leafnet.presenter.intfc.ColdTransportContract;
import com.sf.scan.view.BaseScanActivity;

public class ColdBindBoxAndWaybillActivity extends BaseScanActivity<ColdTransportContract.ColdTransportationView, ColdTransportContract.IBindWaybillAndBoxP>
        implements ColdTransportContract.ColdTransportationView, View.OnClickListener {
    private View mCommitBtn;
    private TextView mTVWaybill;
    private TextView mTvBoxNo;

    @Override
    public ColdTransportContract.IBindWaybillAndBoxP createPresenter() {
        return new BindWaybillAndBoxPresent();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_cold_bind_box_waybill;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.cold_bind_waybill_box);

        SFScannedEditText vScan = findViewById(R.id.editInput);
        // Keyboard entry goes straight to setInputText, so it skips the repeat-scan filter that
        // scanner input passes through.
        vScan.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String barcode) {
                setInputText(barcode);
            }
        });
        // This is the same extra key that ColdBindSuccessActivity reads, so a box number passed in
        // is shown before any scan.
        String boxNo = getIntent().getStringExtra("old_net_cold_box_no_key");
        mTVWaybill = findViewById(R.id.tvInput);
        mCommitBtn = findViewById(R.id.btn_submit);
        mTvBoxNo = findViewById(R.id.tvBoxNumber);
        if (!TextUtils.isEmpty(boxNo)) {
            mTvBoxNo.setText(boxNo);
        }
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    protected void discernSuccess(String str) {
        //重复扫描判断
        if (RepeatScanUtils.isRepeatScan(str)) {
            return;
        }
        setInputText(str);
    }

    @Override
    protected void discernFailure(int resultCode) {
    }


    /**
     * The loading dialog stays up until onBindSuccess or onBindFail hides it.
     */
    private void bind(String waybillNo, String boxNo) {
        showLoadingDialog();
        getPresenter().bindWaybillAndBox(waybillNo, boxNo);
    }

    @Override
    public void onBindSuccess() {
        hideLoadingDialog();
        Intent intent = new Intent(this, ColdBindSuccessActivity.class);
        // The values are read from the text views, so the success screen shows exactly what was
        // displayed here.
        intent.putExtra("old_net_cold_waybill_no_key", mTVWaybill.getText());
        intent.putExtra("old_net_cold_box_no_key", mTvBoxNo.getText());
        startActivity(intent);
        finish();
    }

    @Override
    public void onBindFail(final String errorMsg) {
        // The error is posted to the UI thread, and the isFinishing check skips the toast once the
        // screen is closing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    hideLoadingDialog();
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    private void setInputText(String str) {
        // Only codes accepted by isWaybillNo go on to be sorted, and anything else gets an error
        // toast and the error sound.
        if (WayBillUtils.isWaybillNo(str)) {
            // Cold-material numbers and codes that pass vertifyColdBind count as box numbers.
            // Every other accepted code is parsed, and only its waybill part is shown, so a later
            // scan replaces that field's earlier value.
            if (ValidationRuleUtils.isColdMaterialsNO(str) || WayBillUtils.vertifyColdBind(str)) {
                mTvBoxNo.setText(str);
            } else {
                String waybill = WayBillUtils.parseWayBill(str).getWaybill();
                mTVWaybill.setText(waybill);
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,
                    true, false);
            // 输入框显示可操作按钮
            if (TextUtils.isEmpty(mTVWaybill.getText()) || TextUtils.isEmpty(mTvBoxNo.getText())) {
                mCommitBtn.setEnabled(false);
            } else {
                mCommitBtn.setEnabled(true);
            }
        } else {
            ToastUtil.showToast(R.string.cold_bind_waybill_box_toast);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button uses this listener, so every click opens the confirmation dialog.
        new CommonDialog(this, 0, getString(R.string.cold_commit_dialog_content), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // The values are trimmed before they reach the presenter.
                    bind(mTVWaybill.getText().toString().trim(), mTvBoxNo.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        }).show();
    }
}
