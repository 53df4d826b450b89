/*
 * Drives the unseal screen of a dispatch task. onRequestData loads the seal codes expected for the
 * task from the query response into the list. Each code scanned or typed is checked and, if new
 * and valid, uploaded through the presenter. A successful upload marks or appends the code in the
 * adapter and refreshes the slider, whose enabled state follows the scanned count. Sliding
 * compares scanned codes with listed ones and either opens a confirmation dialog or goes straight
 * to the completion screen with the unseal title. onRequestData touches views found in
 * onPrepareView, so it relies on that method having run first.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.sf.leafnet.handover.presenter.impl.MorningDispatchVehicleUnSealPresenter;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchVehicleUnSealConstract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class MorningDispatchVehicleUnSealActivity extends BaseScanActivity<MorningDispatchVehicleUnSealConstract.View,
        MorningDispatchVehicleUnSealConstract.Presenter> implements MorningDispatchVehicleUnSealConstract.View,
        SlideToUnlockView.CallBack {

    private static final String SF_NAME = "MorningUnseal";
    private EditText edtInputUnit;
    private LinearLayout llEmptyLayout;
    /**
     * Back-confirmation dialog, kept apart from commonDialog, which confirms finishing while codes
     * are still unscanned.
     */
    private TwoButtonDialog mBackDialog;
    protected ListView lvList;

    private MorningDispatchVehicleSealAdapter sealAdapter;
    private SlideToUnlockView unlockView;
    private RelativeLayout llListLayout;
    private TwoButtonDialog commonDialog;
    private List<String> sealList;

    // 解封任务号
    private String mTaskCode;
    /**
     * Expected seal codes from the query response, loaded into the adapter as the rows to scan.
     */
    private List<String> mSealCodeList;
    private MorningDispatchQueryTaskByScanRes mRes;


    @Override
    protected int onContentView() {
        return R.layout.act_morning_vehicle_unseal;
    }

    @Override
    protected void discernFailure(int i) {

    }

    @Override
    protected void discernSuccess(String s) {
        // Scanner results share the typed-input path, with 1 marking a scan and 2 a typed entry.
        onHandlerEvent(s, "1");
    }

    @Override
    public MorningDispatchVehicleUnSealConstract.Presenter createPresenter() {
        return new MorningDispatchVehicleUnSealPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        setBarTitle(R.string.vehicle_unseal_act_title);
        edtInputUnit = findViewById(R.id.edtInputUnit);
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Read on every editor action but only submitted when the check below matches.
                final String strScan = textView.getText().toString().trim();
                // Same acceptance as the seal screen: send, done or next, or a hardware Enter on
                // key-down only, so a key-up does not submit twice.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE)
                        || (actionId == EditorInfo.IME_ACTION_NEXT) ||
                        ((keyEvent != null) && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())
                                && (KeyEvent.ACTION_DOWN == keyEvent.getAction()))) {
                    onHandlerEvent(strScan, "2");
                }
                return false;
            }
        });
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        sealList = new ArrayList<>();
        unlockView = findViewById(R.id.unlockView);

        llListLayout = findViewById(R.id.llListLayout);
        lvList = findViewById(R.id.lvList);
        sealAdapter = new MorningDispatchVehicleSealAdapter(mContext);
        lvList.setAdapter(sealAdapter);

        unlockView = findViewById(R.id.unlockView);
        // Initial slide text, replaced by the count text after the first successful upload.
        unlockView.setSlidText(UiUtils.getString(R.string.morning_dispatch_slide_un_seal));
        unlockView.setCallBack(this);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        mTaskCode = getIntent().getStringExtra("morning_dispatch_query_task_code");
        mRes = (MorningDispatchQueryTaskByScanRes) getIntent().getSerializableExtra("morning_dispatch_query_respone");
        // Both early exits show a hint and leave the adapter without rows.
        if (!StringUtil.isNotBlank(mTaskCode)) {
            ToastUtil.showToast(R.string.morning_dispatch_not_un_seal_taskcode_hint);
            return;
        }

        mSealCodeList = mRes.getSealCodeList();
        // A null list and an empty list are treated alike, since either leaves nothing to unseal.
        if (mSealCodeList == null || mSealCodeList.isEmpty()) {
            ToastUtil.showToast(R.string.morning_dispatch_not_un_seal_sealcodelist_hint);
            return;
        }

        // Swaps the empty view for the list before filling it; each check changes the visibility
        // only when needed.
        if (llEmptyLayout.getVisibility() == View.VISIBLE) {
            llEmptyLayout.setVisibility(View.GONE);
        }
        if (llListLayout.getVisibility() == View.GONE) {
            llListLayout.setVisibility(View.VISIBLE);
        }
        // These rows make up getCount, which unLockProcess compares with the scanned count.
        sealAdapter.updateFetchSealCodes(mSealCodeList);
    }

    @Override

    public void onUnlocked() {
        // Whether sliding completes at once or asks for confirmation is decided in unLockProcess.
        unLockProcess();
    }

    private void gotoUnSealComplete() {
        Intent intent = new Intent(this, MorningDispatchVehicleSealCompleteActivity.class);
        intent.putExtra("morning_dispatch_title", getString(R.string.vehicle_unseal_act_title));
        intent.putExtra("morning_dispatch_query_task_code", mTaskCode);
        intent.putExtra("morning_dispatch_query_respone", mRes);

        startActivity(intent);
        finish();
    }

    private void checkUnlockEable() {
        if (sealAdapter.getScanedCount() > 0) {
            unlockView.setSlidEnable(true);
        } else {
            unlockView.setSlidEnable(false);
        }
    }

    private void updateUnlockText() {
        // The count is passed as an int, so 2 scanned codes fill the placeholder with 2.
        unlockView.setSlidText(String.format(UiUtils.getString(R.string.morning_dispatch_slide_un_seal_ex),
                sealAdapter.getScanedCount()));
    }

    private void onHandlerEvent(String code, String source) {
        // The repeat-scan check below runs first, so a repeated burst of the same code is dropped
        // silently, before any toast or sound.
        Log.i(TAG, " onHandlerEvent = " + code);
        //重复扫描判断
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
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
        if (llEmptyLayout.getVisibility() == View.VISIBLE) {
            // Shown before the upload, so a code that passed the checks makes the list visible
            // even if the upload then fails.
            llEmptyLayout.setVisibility(View.GONE);
        }
        if (llListLayout.getVisibility() == View.GONE) {
            llListLayout.setVisibility(View.VISIBLE);
        }
        showLoadingTitle();
        // The result arrives in onUploadUnSealResult, which also clears the loading title shown
        // above.
        getPresenter().uploadVehicleUnSeal(mTaskCode, code);
    }

    @Override
    public void onUploadUnSealResult(Boolean aBoolean, String sealCode) {
        cancelLoadingTitle();
        if (aBoolean == true) {
            // An expected code is marked as scanned in place; a code not in the list is appended.
            if (sealAdapter.containsSealCode(sealCode)) {
                sealAdapter.updateStatus(sealCode);
            } else {
                sealAdapter.addSealCode(sealCode);
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            // Refreshed after every success, so the slider becomes enabled as soon as one code is
            // scanned.
            checkUnlockEable();
            updateUnlockText();
        }
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    /**
     * Rebuilt only when no back dialog is showing; only button id 1 finishes the screen.
     */
    private void onBackDialog() {
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    if (btnId == 1) {
                        finish();
                    }
                }
            }, getString(R.string.storage_warehouse_dialog_repeat_confirm));
        }
    }

    /**
     * For example, with 5 listed rows and 3 scanned, 3 < 5 opens a dialog: button 1 still proceeds
     * to completion, and any other button resets the slider so it can be slid again. With 5 of 5
     * scanned, it proceeds directly.
     */
    private void unLockProcess() {
        if (sealAdapter.getScanedCount() < sealAdapter.getCount()) {
            // Created only when none is showing, so repeated slides do not stack dialogs.
            if (commonDialog == null || !commonDialog.isShowing()) {
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int btnId, Dialog dialog) {
                        if (btnId == 1) {
                            gotoUnSealComplete();
                        } else {
                            unlockView.resetView();
                        }
                    }
                }, getString(R.string.seal_task_scan_unseal_more));
            }
        } else {
            gotoUnSealComplete();
        }
    }
}
