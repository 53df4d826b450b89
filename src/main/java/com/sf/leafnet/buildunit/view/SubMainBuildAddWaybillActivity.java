/*
 * Runs the screen where an operator scans the waybills listed in a sub-mother bag build, then
 * submits the build. The bag info comes from RefactorBuildBagCache and is mirrored into
 * mScanListBeans, where isUpload "1" marks a scanned waybill. Each scan passes through
 * onProcessScan, which either uploads the waybill or offers to delete it through the presenter.
 * The presenter's result callbacks then update both the list and the bag info's scan flags, and
 * re-evaluate the slide-to-commit control. While a request is pending, mIsRequesting blocks
 * further scans, and a successful finish hands the bag info back through the cache to the finish
 * screen.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.bean.SubMomWaybillInfo;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.SubMainWaybillAdapter;
import com.sf.leafnet.buildunit.presenter.impl.SubMainBuildAddWaybillPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainBuildAddWaybillContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class SubMainBuildAddWaybillActivity extends BaseScanActivity<SubMainBuildAddWaybillContract.View,
        SubMainBuildAddWaybillContract.Presenter> implements SubMainBuildAddWaybillContract.View,
        SlideToUnlockView.CallBack {
    private SubMainWaybillAdapter mWaybillAdapter;
    /**
     * One entry per waybill in the bag; isUpload is "1" once scanned, "0" when not yet scanned,
     * and "" after a scanned waybill is deleted.
     */
    private List<WaybillEntity> mScanListBeans;
    private TextView tvUnitNumber, tvWaybillDest, tvWaybillTrans, tvLimitType;
    private SlideToUnlockView unlockView;
    private TwoButtonDialog mCommonDialog;
    private TwoButtonDialog mRepeatDialog;
    private TwoButtonDialog mSecondaryConfirmationDialog;
    /**
     * Set by showProgress and cleared by cancelProgress, so scans arriving while a presenter call
     * is outstanding are dropped in onProcessScan.
     */
    private boolean mIsRequesting = false;
    /**
     * True only when every listed waybill is scanned and at least one exists; setBackListener uses
     * it to choose which exit dialog to show.
     */
    private boolean mCouldCommit = false;
    private SubMomBuildBagInfo mBuildBagInfo;
    /**
     * Forwarded unchanged to the finish screen on a successful submit.
     */
    private String entrySubMain ="";

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        SFScannedEditText etScanBagNumber = findViewById(R.id.edtCInputUnit);
        // Keyboard-entered codes go through the same path as camera scans in discernSuccess.
        etScanBagNumber.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText edit, String scanContent) {
                onProcessScan(scanContent);
            }
        });
        tvUnitNumber = findViewById(R.id.tvUnitNumber);
        tvWaybillDest = findViewById(R.id.tvWaybillDest);
        tvWaybillTrans = findViewById(R.id.tvWaybillTrans);
        tvLimitType = findViewById(R.id.tvLimitType);
        ListView lvWaybill = findViewById(R.id.lvWaybill);
        mWaybillAdapter = new SubMainWaybillAdapter(mContext);
        lvWaybill.setAdapter(mWaybillAdapter);
        unlockView = findViewById(R.id.unlockView);
        // Disabled until checkCouldCommit decides otherwise.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);
        HeaderSupplementUtils.setInterceptScene("10603");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume, so the scene value is back in place whenever this screen
        // returns to the foreground.
        HeaderSupplementUtils.setInterceptScene("10603");
    }

    /**
     * When true, checkCouldCommit enables the slide as soon as one waybill is scanned, and the
     * flag is passed to subMainBuildBagFinish.
     */
    private boolean splitSubmit;

    @Override
    public void setSplitSubmit(boolean isSplitSubmit) {
        this.splitSubmit = isSplitSubmit;
        // Re-run so the slide state reflects the new mode right away.
        checkCouldCommit();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_build_sub_main_waybill_sacn;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        setBarTitle(R.string.sub_main_waybill_build_unit);
        entrySubMain = getIntent().getStringExtra("key_entry_submain_build_bag");
        mBuildBagInfo = RefactorBuildBagCache.getSubMomBuildBagInfo();
        // Without a mother waybill number and a non-empty waybill list, there is nothing to scan
        // against, so the screen closes.
        if (mBuildBagInfo == null || TextUtils.isEmpty(mBuildBagInfo.getMomWaybillNo()) ||
                mBuildBagInfo.getWaybillInfoList() == null ||
                mBuildBagInfo.getWaybillInfoList().isEmpty()) {
            Log.e("BuildUnitSubMain", "mBuildBagInfo is null");
            finish();
            return;
        }
        getPresenter().setSubMomBuildBagInfo(mBuildBagInfo);
        // initUI must run before updateScanList because it creates mScanListBeans, and it needs
        // the views bound in onPrepareView.
        initUI();
        updateScanList(true);
        // A launch extra of true switches on split submit from the start.
        if (getIntent().hasExtra("key_build_could_commit") &&
                getIntent().getBooleanExtra("key_build_could_commit", false)) {
            setSplitSubmit(true);
        }
    }

    /**
     * Appends to mScanListBeans without clearing it, so it expects the fresh list from initUI. A
     * scan flag of 0 maps to "0" and any other value maps to "1".
     */
    private void updateScanList(boolean needSlide) {
        for (SubMomWaybillInfo item : mBuildBagInfo.getWaybillInfoList()) {
            WaybillEntity temp = new WaybillEntity();
            temp.setWaybill(item.getWaybillNo());
            if (item.getScanFlag() == 0) {
                temp.setIsUpload("0");
            } else {
                temp.setIsUpload("1");
            }
            mScanListBeans.add(temp);
        }
        mWaybillAdapter.replaceList(mScanListBeans);
        if (needSlide) {
            checkCouldCommit();
        }
    }

    @Override
    protected void discernSuccess(String code) {
        onProcessScan(code);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    public void onUnlocked() {
        // Three cases: nothing scanned does nothing; all scanned submits directly; partly scanned
        // asks first, e.g. 2 of 3 shows the tip with 2 and 3.
        int waybillCount = getScanWaybillCount();
        if (waybillCount == 0) {
            return;
        }
        if (waybillCount == mScanListBeans.size()) {
            showProgress();
            getPresenter().subMainBuildBagFinish(splitSubmit);
        } else {
            showCommitTip(waybillCount);
        }
    }

    private void showCommitTip(int waybillCount) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // Slides the control back so it can be used again if the tip is declined.
        unlockView.resetView();
        String unitNumber = mBuildBagInfo.getMomWaybillNo();
        String dangerTip = String.format(getString(R.string.sub_main_commit_tip), unitNumber,
                waybillCount, mScanListBeans.size());
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                // Button 1 is the confirm button; any other choice just leaves the dialog.
                if (1 == i) {
                    showProgress();
                    getPresenter().subMainBuildBagFinish(splitSubmit);
                }
            }
        }, dangerTip);
    }

    @Override
    public void showProgress() {
        mIsRequesting = true;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        mIsRequesting = false;
        hideLoadingDialog();
    }

    @Override
    public SubMainBuildAddWaybillContract.Presenter createPresenter() {
        return new SubMainBuildAddWaybillPresenter();
    }


    private void onProcessScan(String code) {
        // Throttles repeated identical codes and ignores scans while a request is in flight.
        if (RepeatScanUtils.isRepeatScan(code) || mIsRequesting) {
            Log.i("BuildUnitSubMain", "scan repeat or isRequesting");
            return;
        }
        if (mSecondaryConfirmationDialog != null && mSecondaryConfirmationDialog.isShowing()) {
            mSecondaryConfirmationDialog.dismiss();
        }
        // An open commit tip or back dialog blocks scanning, and the operator must answer it
        // first.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            ToastUtil.showToast(R.string.activity_dialog_repeat_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }
        // A previous repeat prompt is dropped so the new scan gets its own prompt.
        if (mRepeatDialog != null && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }
        String waybillNo = WayBillUtils.parseWayBill(code).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.sub_main_waybill_build_unit_fail));
            return;
        }
        // Waybills not in the bag's list are rejected; an empty list lets every valid number
        // through.
        if (!isWaybillInList(waybillNo)) {
            ToastUtil.showToast(R.string.sub_main_waybill_build_unit_out_list);
            MediaPlayHelper.playErrorVoice();
            return;
        }
        // Only entries already marked "1" count as repeats, so a listed but unscanned waybill goes
        // on to upload.
        int scanPosition = getScanPosition(waybillNo);
        if (scanPosition > -1) {
            MediaPlayHelper.playRepeatVoice();
            // Scanning an already-scanned waybill offers to remove it instead of uploading it
            // again.
            showRepeatDialog(scanPosition, waybillNo);
        } else {
            showProgress();
            // The outcome arrives in uploadWaybillResult, which also clears the progress state.
            getPresenter().getWaybillRLSWanted(waybillNo);

        }
    }

    private boolean isWaybillInList(String waybillNo) {
        if (mScanListBeans == null || mScanListBeans.isEmpty()) {
            return true;
        }
        for (int i = 0; i < mScanListBeans.size(); i++) {
            if (TextUtils.equals(mScanListBeans.get(i).getWaybill(), waybillNo)) {
                return true;
            }
        }
        return false;
    }

    private void showRepeatDialog(final int position, final String waybill) {
        final String repeatTip = String.format(getString(R.string.build_unit_delete_waybill_to_bag), waybill);
        mRepeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonType, Dialog dialog) {
                if (buttonType == 1) {
                    showProgress();
                    // The outcome arrives in deleteWaybillResult with the same position, so the
                    // list must not be reordered in between.
                    getPresenter().deleteWaybill(position, waybill);
                }
            }
        }, null, repeatTip);
    }

    @Override
    public void deleteWaybillResult(BaseException baseException, int position) {
        cancelProgress();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
        } else {
            // The removed waybill loses its "1" mark and moves to the end of the list. Because its
            // isUpload is now "", checkCouldCommit treats it as unscanned.
            WaybillEntity entity = mScanListBeans.get(position);
            entity.setIsUpload("");
            mScanListBeans.remove(position);
            mScanListBeans.add(entity);
            mWaybillAdapter.replaceList(mScanListBeans);
            // Passing true sets the bag info's scan flag to 0, matching what updateScanList reads
            // as unscanned.
            updateBagWaybillStatus(entity.getWaybill(), true);
            checkCouldCommit();
        }
    }

    private int getScanPosition(String waybill) {
        int position = -1;
        // Returns -1 for an empty list, or when the waybill is listed but not marked "1".
        if (mScanListBeans == null || mScanListBeans.isEmpty()) {
            return position;
        }
        for (int i = 0; i < mScanListBeans.size(); i++) {
            if (TextUtils.equals(mScanListBeans.get(i).getWaybill(), waybill) &&
                    TextUtils.equals(mScanListBeans.get(i).getIsUpload(), "1")) {
                return i;
            }
        }
        return position;
    }

    private void initUI() {
        mScanListBeans = new ArrayList<>();
        // Shows the bag number grouped by splitNumber with 3 as the group argument.
        tvUnitNumber.setText(SplitNumberUtil.splitNumber(mBuildBagInfo.getBagNo(), 3));
        tvWaybillDest.setText(mBuildBagInfo.getBagDestCode());
        tvWaybillTrans.setText(mBuildBagInfo.getDestTransitCode());
        tvLimitType.setText(mBuildBagInfo.getLimitTypeCode());
    }

    @Override
    public void uploadWaybillResult(BaseException baseException, String waybill) {
        cancelProgress();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            // After a failed upload only the slide state is refreshed; the list stays as it was.
            checkCouldCommit();
        } else {
            WaybillEntity entity = new WaybillEntity();
            entity.setWaybill(waybill);
            updateList(entity);
        }
    }

    private void updateList(WaybillEntity waybillEntity) {
        MediaPlayHelper.playSuccessVoice();
        // Records the scan with type "0" and an empty fail reason.
        setSfGatherScanWaybill(waybillEntity.getWaybill(), "0", "");
        int position = -1;
        WaybillEntity temp = null;
        for (int i = 0; i < mScanListBeans.size(); i++) {
            if (TextUtils.equals(mScanListBeans.get(i).getWaybill(), waybillEntity.getWaybill())) {
                position = i;
                temp = mScanListBeans.get(i);
                temp.setIsUpload("1");
                break;
            }
        }
        // The newly scanned entry moves to the top of the list; if the number is not found, the
        // list keeps its order.
        if (position > -1) {
            mScanListBeans.remove(position);
            mScanListBeans.add(0,temp);

        }
        mWaybillAdapter.replaceList(mScanListBeans);
        // Passing false sets the bag info's scan flag to 1, so the cached bag info agrees with the
        // list.
        updateBagWaybillStatus(waybillEntity.getWaybill(), false);
        checkCouldCommit();
    }

    /**
     * Updates the slide text with the scanned count and decides whether sliding is allowed. With 3
     * waybills, 2 marked "1" and one "0", the text shows 2 and sliding stays disabled unless split
     * submit is on.
     */
    private void checkCouldCommit() {
        int count = getScanWaybillCount();
        String slideText = String.format(getString(R.string.buildAddWaybill_slide_text_number),
                String.valueOf(count));
        unlockView.setSlidText(slideText);
        mCouldCommit = true;
        for (WaybillEntity item : mScanListBeans) {
            // Both "" (deleted) and "0" (never scanned) block a full commit.
            if (TextUtils.isEmpty(item.getIsUpload()) || TextUtils.equals(item.getIsUpload(), "0")) {
                mCouldCommit = false;
                break;
            }
        }
        if (count <= 0) {
            mCouldCommit = false;
        }
        unlockView.setSlidEnable(mCouldCommit);
        // split submit allows committing once at least one waybill is scanned
        if (count > 0 && splitSubmit) {
            unlockView.setSlidEnable(true);
        }
    }

    private void updateBagWaybillStatus(String waybillNo, boolean isScan) {
        if (mBuildBagInfo == null || mBuildBagInfo.getWaybillInfoList() == null) {
            return;
        }
        for (SubMomWaybillInfo item : mBuildBagInfo.getWaybillInfoList()) {
            if (TextUtils.equals(item.getWaybillNo(), waybillNo)) {
                if (isScan) {
                    item.setScanFlag(0);
                } else {
                    item.setScanFlag(1);
                }
                break;
            }
        }
    }

    /**
     * Counts only entries marked "1"; a null or empty list gives 0.
     */
    private int getScanWaybillCount() {
        int count = 0;
        if (mScanListBeans == null || mScanListBeans.isEmpty()) {
            return count;
        }
        for (WaybillEntity item : mScanListBeans) {
            if (TextUtils.equals(item.getIsUpload(), "1")) {
                count++;
            }
        }
        return count;
    }

    private void setSfGatherScanWaybill(String waybill, String type, String failReason) {
        SfGatherUtils.getInstance().onGatherSubMainWaybill(mBuildBagInfo.getBagNo(),
                waybill, mBuildBagInfo.getBagDestCode(), "", type, failReason);
    }

    @Override
    public void subMainBuildBagFinishResult(BaseException baseException) {
        cancelProgress();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            // On failure the slide returns to its start so the operator can try again.
            unlockView.resetView();
            return;
        }
        SfGatherUtils.getInstance().onBuildUnit(mBuildBagInfo.getBagNo(), mBuildBagInfo.getBagDestCode(),
                "", "0");
        Intent intent = new Intent(mContext, SubMainBuildFinishActivity.class);
        intent.putExtra("key_entry_submain_build_bag", this.entrySubMain);
        // The cache is cleared first, then refilled with the updated bag info so the finish screen
        // can read it.
        RefactorBuildBagCache.clear();
        RefactorBuildBagCache.setSubMomBuildBagInfo(mBuildBagInfo);
        startActivity(intent);
        finish();
    }

    @Override
    protected void setBackListener() {
        // Once everything is scanned, leaving prompts for a submit; otherwise a plain exit
        // confirmation is shown.
        if (mCouldCommit) {
            onSecondaryConfirmationDialog();
        } else {
            onBackDialog();
        }
    }

    private void onBackDialog() {
        // Keeps a second back press from stacking another dialog on top of an open one.
        if (mCommonDialog == null || !mCommonDialog.isShowing()) {
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (i == 1) {
                        finish();
                    }
                }
            }, getString(R.string.build_unit_dialog_repeat_confirm));
        }
    }

    private void onSecondaryConfirmationDialog() {
        if (mSecondaryConfirmationDialog == null || !mSecondaryConfirmationDialog.isShowing()) {
            mSecondaryConfirmationDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (i == 1) {
                        // Confirm submits through the same path as sliding; with everything
                        // scanned, that means an immediate finish request.
                        onUnlocked();
                    } else {
                        // The other button leaves without submitting.
                        mSecondaryConfirmationDialog.dismiss();
                        finish();
                    }
                }
            }, getString(R.string.build_shelf_tip_title), getString(R.string.sub_main_secondary_confirmation),
                    false, getString(R.string.sub_main_secondary_confirmation_confirm),
                    getString(R.string.build_shelf_add_cancel));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Scanning is switched off as the screen is torn down, so no further scans are delivered.
        setScanEnable(false);
    }
}
