/*
 * Drives the seal-scanning screen of a dispatch task. Codes from the scanner or the text field
 * both go through onHandlerEvent, which drops repeat scans, rejects codes that are not seal codes
 * or are already in the list, and otherwise asks the presenter to upload the code. The presenter
 * answers through onUploadVehicleSealResult, which records the code in the adapter and then
 * refreshes the slider's enabled state, its count text and the empty view. The task code and query
 * response come from intent extras in onRequestData. Once the slider is slid, they are handed on
 * to the completion screen together with the seal title.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.MorningDispatchVehicleSealAdapter;
import com.sf.leafnet.handover.bean.MorningDispatchQueryTaskByScanRes;
import com.sf.leafnet.handover.presenter.impl.MorningDispatchVehicleSealPresenter;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchVehicleSealConstract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 封签界面
 */
public class MorningDispatchVehicleSealActivity extends BaseScanActivity<MorningDispatchVehicleSealConstract.View, MorningDispatchVehicleSealConstract.Presenter> implements MorningDispatchVehicleSealConstract.View, SlideToUnlockView.CallBack {

    private static final String TAG = "MorningSeal";


    private EditText editInputNo;
    private SlideToUnlockView unlockView;
    private RelativeLayout llEmptyLayout, llListLayout;
    private TextView tvEmptyHint;
    /**
     * Dismissed whenever a new code is handled, and replaced by onBackDialog only when none is
     * currently showing.
     */
    private TwoButtonDialog commonDialog;
    protected ListView lvList;
    private List<String> sealList;
    /**
     * Holds the seal codes and their scanned state; its scanned count drives the slider and the
     * empty view.
     */
    private MorningDispatchVehicleSealAdapter sealAdapter;

    /**
     * Sent with every upload and forwarded to the completion screen; stays null if the intent
     * lacks the extra.
     */
    private String mTaskCode;

    /**
     * Passed through unchanged to the completion screen.
     */
    private MorningDispatchQueryTaskByScanRes mRes;
    private List<String> mSealCodeList;

    @Override
    protected int onContentView() {
        return R.layout.act_morning_vehicle_seal;
    }

    @Override
    protected void discernFailure(int i) {

    }

    @Override
    protected void discernSuccess(String s) {
        // Scanner results share the typed-input path; the second argument marks the source, 1 for
        // a scan and 2 for typed input.
        onHandlerEvent(s, "1");
    }

    @Override
    public MorningDispatchVehicleSealConstract.Presenter createPresenter() {
        return new MorningDispatchVehicleSealPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(UiUtils.getString(R.string.vehicle_seal_act_title));
        sealList = new ArrayList<>();
        editInputNo = findViewById(R.id.editInputNo);
        unlockView = findViewById(R.id.unlockView);
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        tvEmptyHint = findViewById(R.id.tvEmptyHint);
        llListLayout = findViewById(R.id.llListLayout);
        lvList = findViewById(R.id.lvList);
        unlockView.setCallBack(this);
        sealAdapter = new MorningDispatchVehicleSealAdapter(mContext);
        lvList.setAdapter(sealAdapter);
        editInputNo.setHint(R.string.vehicle_unseal_act_edit_text_hint);
        tvEmptyHint.setText(R.string.vehicle_unseal_act_please_seal_code);
        // The list starts empty, so the empty hint is shown until the first successful upload
        // hides it.
        llEmptyLayout.setVisibility(View.VISIBLE);
        editInputNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts the keyboard's send, done or next action, or a hardware Enter on
                // key-down only, so the matching key-up does not submit the same code a second
                // time.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE)
                        || (actionId == EditorInfo.IME_ACTION_NEXT) ||
                        ((keyEvent != null) && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())
                                && (KeyEvent.ACTION_DOWN == keyEvent.getAction()))) {
                    onHandlerEvent(editInputNo.getText().toString().trim(), "2");
                }
                // Returning false leaves the event to the default editor handling.
                return false;
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        mTaskCode = getIntent().getStringExtra("morning_dispatch_query_task_code");
        mRes = (MorningDispatchQueryTaskByScanRes) getIntent().getSerializableExtra("morning_dispatch_query_respone");
        // A blank task code shows a hint and stops before the seal list is read; the screen stays
        // open.
        if (!StringUtil.isNotBlank(mTaskCode)) {
            ToastUtil.showToast(R.string.morning_dispatch_not_seal_taskcode_hint);
            return;
        }
        mSealCodeList = mRes.getSealCodeList();

    }

    @Override
    public void onUnlocked() {
        // Proceeds without checking the count; after each successful upload, checkUnlockEable
        // keeps the slider enabled only while the scanned count is above zero.
        gotoSealComplete();
    }

    private void gotoComplete() {
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.view.act.MainActivity");
        startActivity(intent);
        finish();
    }

    private void checkUnlockEable() {
        // For example, a count of 0 disables sliding and a count of 1 or more enables it.
        if (sealAdapter.getScanedCount() > 0) {
            unlockView.setSlidEnable(true);
        } else {
            unlockView.setSlidEnable(false);
        }
    }

    private void updateUnlockText() {
        // The count is formatted as text, so 3 scanned codes put "3" into the resource's
        // placeholder.
        unlockView.setSlidText(String.format(getString(R.string.morning_dispatch_slide_commit_number), String.valueOf(sealAdapter.getScanedCount())));
    }

    private void updateScanPage() {
        if (sealAdapter.getScanedCount() > 0) {
            llEmptyLayout.setVisibility(View.GONE);
        } else {
            llEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onHandlerEvent(String code, String source) {
        // The repeat-scan check below runs first, so a repeated burst of the same code is dropped
        // before any dialog is dismissed or any sound plays.
        Log.i("NewSealScanActivity", " onHandlerEvent = " + code);
        //重复扫描判断
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        // A new scan closes the back-confirmation dialog so it does not cover the result.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // 1.判断是否是封签码
        if (!HandoverStringUtil.isSealVehicleCode(code)) {
            ToastUtil.showToast(R.string.new_seal_scan_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        //2.判断是否包含
        if (sealAdapter.isScaned(code)) {
            // A code the adapter already reports as scanned is rejected here without a server
            // call.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            ToastUtil.showToast(R.string.already_scan);
            return;
        }

        //3.上传至服务器
        showLoadingTitle();
        // The loading title shown just above is cleared in onUploadVehicleSealResult, which
        // receives the result of this call.
        getPresenter().uploadVehicleSeal(mTaskCode, code);
    }

    @Override
    public void onUploadVehicleSealResult(Boolean aBoolean, String sealCode) {
        cancelLoadingTitle();
        // A code already listed is marked in place; otherwise it is appended, so a successful
        // upload never adds a second row for a listed code.
        if (aBoolean) {
            if (sealAdapter.containsSealCode(sealCode)) {
                sealAdapter.updateStatus(sealCode);
            } else {
                sealAdapter.addSealCode(sealCode);
            }
            checkUnlockEable();
            updateUnlockText();
            updateScanPage();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        } else {
            // On failure the adapter and slider stay unchanged, so the code is not recorded as
            // scanned.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }


    @Override
    protected void setBackListener() {
        // Back goes through a confirmation dialog instead of closing at once.
        onBackDialog();
    }

    private void onBackDialog() {
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    // Only button id 1 finishes the activity.
                    if (btnId == 1) {
                        finish();
                    }
                }
            }, getString(R.string.storage_warehouse_dialog_repeat_confirm));
        }
    }

    private void gotoSealComplete() {
        // The completion screen compares this title extra against its seal title to pick its hint
        // and buttons; finish() keeps this screen off the back stack.
        Intent intent = new Intent(this, MorningDispatchVehicleSealCompleteActivity.class);
        intent.putExtra("morning_dispatch_title", getString(R.string.vehicle_seal_act_title));
        intent.putExtra("morning_dispatch_query_task_code", mTaskCode);
        intent.putExtra("morning_dispatch_query_respone", mRes);
        startActivity(intent);
        finish();
    }
}
