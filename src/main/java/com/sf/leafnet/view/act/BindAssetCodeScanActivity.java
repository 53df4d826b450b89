/*
 * Second step of asset-code binding: collects up to four asset codes for the waybill passed in the
 * Intent and submits them through the presenter. Codes come from the hardware scanner through
 * discernSuccess or from the custom keyboard, and both go through onHandleData. onHandleData
 * validates the code, rejects duplicates and enforces the limit before updateUI changes the list.
 * The requesting flag is set before submit and cleared in submitResult, and while it is set
 * onHandleData ignores input. One dialog field is reused for the submit, delete and back prompts.
 */
package com.sf.leafnet.view.act;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.BindAssetCodeAdapter;
import com.sf.leafnet.presenter.impl.BindAssetCodeScanPresenter;
import com.sf.leafnet.presenter.intfc.BindAssetCodeScanContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 绑定资产编码
 */
public class BindAssetCodeScanActivity
        extends BaseScanActivity<BindAssetCodeScanContract.View, BindAssetCodeScanContract.Presenter>
        implements BindAssetCodeScanContract.View {

    private TextView tvWaybill;
    private TextView tvCommit;
    private BindAssetCodeAdapter codeAdapter;
    /**
     * Scanned asset codes, newest first; updateUI is the only place that changes it, and it then
     * refreshes codeAdapter, which was built with it.
     */
    private final List<String> assetList = new ArrayList<>();
    /**
     * Main waybill of a son-mother group; it stays null when the Intent has no main extra and is
     * then passed to submit as null.
     */
    private String mainWaybill;
    private String curWaybill;
    /**
     * Single dialog slot shared by the submit, delete and back prompts, so a new prompt can
     * dismiss the one still showing.
     */
    private TwoButtonDialog commonDialog;

    @Override
    protected int onContentView() {
        return R.layout.act_bind_asset_code_scan;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.asset_code_title);
        SFScannedEditText sfEditText = findViewById(R.id.sfEditText);
        // Keyboard-entered codes take the same path as scanned ones but skip the repeat-scan check
        // in discernSuccess.
        sfEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String number) {
                onHandleData(number);
            }
        });
        sfEditText.getEditText().setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Typed input is capped at 32 characters.
        sfEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        tvWaybill = findViewById(R.id.tvWaybill);
        RecyclerView rvAsset = findViewById(R.id.rvAsset);
        rvAsset.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        codeAdapter = new BindAssetCodeAdapter(this, assetList);
        rvAsset.setAdapter(codeAdapter);
        tvCommit = findViewById(R.id.tvCommit);
        // Disabled until at least one asset code is in the list; updateUI keeps it in step with
        // the list size.
        tvCommit.setEnabled(false);
        tvCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showSubmitTip();
            }
        });
    }

    private void showSubmitTip(){
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(BindAssetCodeScanActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // which == 1 is the confirm choice; any other value sends nothing and leaves the
                // list as it is.
                if (1 == which) {
                    // Marked as requesting before the call so further scans are dropped until
                    // submitResult clears the flag.
                    setRequesting(true);
                    showLoadingDialog();
                    getPresenter().submit(curWaybill, mainWaybill, assetList);
                }
            }
        }, getString(R.string.asset_code_submit_confirm), false);
    }

    @Override
    public void submitResult(BaseException e) {
        setRequesting(false);
        hideLoadingDialog();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode()+" "+e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            //成功 无异常
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            ToastUtil.showToast(R.string.step_three);
            //绑定成功后直接关闭本页面
            finish();
        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        Intent intent = getIntent();
        // curWaybill is shown in groups of three by SplitNumberUtil; mainWaybill changes only when
        // the first step supplied it.
        curWaybill = intent.getStringExtra("key_bind_asset_waybill");
        if (intent.hasExtra("key_bind_asset_main")) {
            mainWaybill = intent.getStringExtra("key_bind_asset_main");
        }
        tvWaybill.setText(SplitNumberUtil.splitNumber(curWaybill, 3));
    }

    @Override
    protected void discernSuccess(String barCode) {
        // Codes that RepeatScanUtils reports as repeats are dropped here, before any sound or
        // dialog.
        if (RepeatScanUtils.isRepeatScan(barCode)){
            return;
        }
        onHandleData(barCode);
    }

    @Override
    protected void discernFailure(int i) {
        //没处理
    }

    private void onHandleData(String scanCode) {
        if (isRequesting()) {
            return;
        }
        HeaderSupplementUtils.setInterceptScene("12600");
        // The code is upper-cased before parsing, so a lower-case scan matches an upper-case entry
        // already in the list.
        String barCode = WayBillUtils.parseWayBill(scanCode.toUpperCase()).getWaybill();
        if (WayBillUtils.isAssetCode(barCode)) {
            //重复
            if (assetList.contains(barCode)) {
                // A code already in the list is not added again; the user is offered its removal
                // instead, so scanning a held code twice is how it gets deleted.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                showDeleteDialog(barCode);
                return;
            }
            // With four codes held, a fifth distinct one is rejected, so the list never grows past
            // four.
            if (assetList.size() >= 4) {
                ToastUtil.showToast(R.string.asset_code_limit);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            updateUI(barCode, true);
        } else {
            ToastUtil.showToast(R.string.asset_code_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    //点击 确定 删除 取消不处理
    private void showDeleteDialog(String barCode) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // The scanned code is formatted into the prompt; confirming removes that code, and
        // cancelling keeps it.
        String content = String.format(getString(R.string.asset_code_delete), barCode);
        commonDialog = new TwoButtonDialog(BindAssetCodeScanActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    //点击 确定 删除 取消不处理
                    updateUI(barCode, false);
                }
            }
        }, content, false);
    }

    /**
     * Adds at index 0 or removes by value, then enables commit only for a non-empty list; for
     * example, removing the only code disables it again.
     */
    private void updateUI(String barCode,boolean isAdd){
        if (isAdd){
            assetList.add(0,barCode);
        }else {
            assetList.remove(barCode);
        }
        tvCommit.setEnabled(!assetList.isEmpty());
        codeAdapter.notifySimpleDataAll();
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        String content = getString(R.string.asset_code_back_tip);
        // A new back prompt is built only when no dialog is showing, so pressing back over an open
        // prompt keeps that prompt; confirming finishes without submitting.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        finish();
                    }
                }
            }, content);
        }
    }

    @Override
    public BindAssetCodeScanContract.Presenter createPresenter() {
        return new BindAssetCodeScanPresenter();
    }
}
