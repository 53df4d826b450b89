/*
 * Lets an operator build up a list of containers by scanning or typing their numbers, tick at
 * least two of them and slide to merge them into one destination. A scan goes through onHandleData
 * to the presenter's temporary container query, and queryContainerInfoByScanResult adds each
 * accepted result to infoList. Ticking items, one by one or all at once, goes through
 * updateListStatus, which enables the slider only when two or more are checked. Unlocking the
 * slider runs checkCouldSubmit, then a confirm dialog, then the presenter's merge upload, whose
 * result opens the success screen. showProgress and cancelProgress set the requesting flag that
 * onHandleData checks, so scans are refused while a request is pending.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.CommonCageMergeAdapter;
import com.sf.leafnet.buildunit.presenter.impl.CageMergePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.CageMergeContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 集包 集包号合并（即笼车合笼车）
 */
public class CageMergeActivity extends BaseScanActivity<CageMergeContract.View, CageMergeContract.Presenter> implements CageMergeContract.View {

    private SlideUnlockView unlockView;
    private CommonCageMergeAdapter mergeAdapter;
    private CheckBox cbAll;
    private RelativeLayout rlEmptyLayout;
    private RelativeLayout rlContent;
    /**
     * Backing list shared by the adapter, the check handlers and the submit check; it is null
     * until onRequestData creates it, with newest scans at index 0.
     */
    private List<QueryContainerInfoResp> infoList;

    private EditText edtDestination;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.cage_merge_title));

        SFScannedEditText mscanEdit = findViewById(R.id.edtCInputUnit);
        mscanEdit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText e, String code) {
                onHandleData(code);
            }
        });

        rlEmptyLayout = findViewById(R.id.rlEmptyLayout);
        rlContent = findViewById(R.id.rlContent);

        LinearLayout llDestination = findViewById(R.id.llDestination);
        llDestination.setVisibility(View.VISIBLE);
        edtDestination = findViewById(R.id.edtDestination);
        // The first filter upper-cases whatever is typed or pasted, and the second then caps the
        // field at 10 characters.
        edtDestination.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }, new InputFilter.LengthFilter(10)});
        // Allowed characters come from a string resource, and the raw input type is set after the
        // key listener so the listener stays in place.
        edtDestination.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));
        edtDestination.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        RelativeLayout rlAllCheck = findViewById(R.id.rlAllCheck);
        rlAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the box itself, then passes true so updateListStatus copies the new
                // state onto every item.
                cbAll.setChecked(!cbAll.isChecked());
                updateListStatus(true);
            }
        });
        cbAll = findViewById(R.id.cbAll);
        ListView lvWaybill = findViewById(R.id.lvWaybill);
        mergeAdapter = new CommonCageMergeAdapter(this);
        lvWaybill.setAdapter(mergeAdapter);
        mergeAdapter.setOnItemCheckListener(new CommonCageMergeAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheckChange(int position, boolean isCheck) {
                // Updates the model first and passes false, so updateListStatus only recounts and
                // leaves the other items as they are.
                infoList.get(position).setChecked(isCheck);
                mergeAdapter.replaceList(infoList);
                updateListStatus(false);
            }
        });

        unlockView = findViewById(R.id.unlockView);
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // Marks a request as running so scans are refused, and starts a fresh number list
                // so numbers from an earlier cancelled attempt are not sent again.
                showProgress();
                checkCageNoList = new ArrayList<>();
                checkCouldSubmit();
            }
        });
    }

    /**
     * Container numbers of the checked items, filled by checkCouldSubmit and read when the merge
     * is confirmed.
     */
    private List<String> checkCageNoList;

    private void checkCouldSubmit() {
        List<QueryContainerInfoResp> checkList = new ArrayList<>();
        boolean sameDest = true;
        QueryContainerInfoResp infoResp = null;
        // Compares each checked item's destination code with the previous checked item's code; for
        // example the codes A, A, B give sameDest false.
        for (QueryContainerInfoResp item : infoList) {
            if (item.isChecked()) {
                if (!checkList.isEmpty() && !TextUtils.equals(infoResp.getDestDeptCode(), item.getDestDeptCode())) {
                    //目的网点不同
                    sameDest = false;
                }
                checkList.add(item);
                checkCageNoList.add(item.getContainerNo());
                infoResp = item;
            }
        }
        String destCode = edtDestination.getText().toString().trim();
        // With one shared destination that code is used, and the destination field is ignored.
        if (sameDest) {
            showCommitDialog(checkList.get(0).getDestDeptCode());
        } else {
            //目的网点不同且未输入目的地，则提示不允许合并
            if (TextUtils.isEmpty(destCode)) {
                cancelProgress();
                unlockView.resetView();
                showHasOtherFlowDialog();
            } else {
                showCommitDialog(destCode);
            }
        }
    }

    /**
     * Single dialog slot, so opening any new dialog or scanning first dismisses the one already
     * showing.
     */
    private TwoButtonDialog commonDialog;

    private void showCommitDialog(final String cageDest) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String tips = getString(R.string.cage_merge_confirm);
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // A value of 1 uploads using the destination captured when the dialog was built;
                // any other value clears progress and resets the slider so the user can try again.
                if (1 == which) {
                    getPresenter().uploadCageMergeInfo(checkCageNoList, cageDest);
                } else {
                    cancelProgress();
                    unlockView.resetView();
                }
            }
        }, getString(R.string.warm_prompt), tips, false,
                getString(R.string.common_merge_commit), getString(R.string.common_merge_no_merge));
    }

    @Override
    public void uploadCageMergeInfoResult(QueryContainerInfoResp result, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            // Resetting the slider lets the user retry the same selection after an error.
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            // The success screen reads the merged result from SpecialShipmentUtils, so old data is
            // cleared before the new result and jump tag are stored; the activity then finishes.
            SpecialShipmentUtils.clearData();
            SpecialShipmentUtils.setJumpTag(1);
            SpecialShipmentUtils.transQueryInfo(result);
            MediaPlayHelper.playSuccessVoice();

            Intent intent = new Intent(CageMergeActivity.this, SpecBuildSuccessActivity.class);
            intent.putExtra("key_to_success_tag", "merge");
            startActivity(intent);
            finish();
        }
    }

    private void showHasOtherFlowDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // Information-only dialog; its click handler does nothing.
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
            }
        }, getString(R.string.cage_merge_dest_diff), true);
    }

    private void updateListStatus(boolean isAll) {
        // With an empty list there is nothing to count, so only the select-all box is cleared.
        if (infoList.isEmpty()) {
            cbAll.setChecked(false);
            return;
        }
        boolean isCheckAll = cbAll.isChecked();
        int checkCount = 0;
        for (QueryContainerInfoResp item : infoList) {
            if (isAll) {
                item.setChecked(isCheckAll);
            }
            if (item.isChecked()) {
                checkCount++;
            }
        }
        // For example, three items with two checked gives a count of 2 in the slider text, enables
        // the slider and leaves select-all unchecked.
        String slidText = String.format(Locale.getDefault(), getString(R.string.common_merge_slide_count), checkCount);
        unlockView.setSlidText(slidText);
        unlockView.setSlidEnable(checkCount >= 2);
        cbAll.setChecked(checkCount == infoList.size());
        mergeAdapter.replaceList(infoList);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_normal_container_cage_merge;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Creates the list that every later handler reads and changes.
        infoList = new ArrayList<>();
    }

    @Override
    protected void discernSuccess(String barcode) {
        // Barcodes that RepeatScanUtils reports as repeats are dropped without feedback.
        if (RepeatScanUtils.isRepeatScan(barcode)) {
            return;
        }
        onHandleData(barcode);
    }

    private void onHandleData(String barcode) {
        // Rejected while a query or merge is pending, so a second response cannot change the list
        // mid-flow.
        if (isRequesting()) {
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // The barcode is parsed first, and the number is accepted if it passes either the waybill
        // check or the cage code check.
        String containerNo = WayBillUtils.parseWayBill(barcode).getWaybill();
        if (WayBillUtils.isWaybillNo(containerNo) || HandoverStringUtil.isCageExpressCode(containerNo)) {
            showProgress();
            getPresenter().queryTempContainerInfo(containerNo);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_sm_add_not_right_waybill));
        }
    }

    /**
     * 查询箱包信息结果
     */
    @Override
    public void queryContainerInfoByScanResult(String containerNo, QueryContainerInfoResp result, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            // Only containers of type "C3" can be merged; other types and entries judged
            // duplicates by CageBuildUtils are rejected with a sound and a toast.
            if (TextUtils.equals(result.getContainerType(), "C3")) {
                if (CageBuildUtils.checkCageMergeRepeat(infoList, result)) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.common_merge_repeat));
                } else {
                    // New entries go to the top; updateListStatus is not called here, so the
                    // slider text and enabled state keep their last values.
                    infoList.add(0, result);
                    updateUI();
                    cbAll.setChecked(false);
                }
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.common_merge_type_error));
            }
        }
    }

    private void updateUI() {
        // The empty placeholder is swapped for the list only on the first addition.
        if (rlEmptyLayout.getVisibility() == View.VISIBLE) {
            rlEmptyLayout.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);
        }
        mergeAdapter.replaceList(infoList);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    public CageMergeContract.Presenter createPresenter() {
        return new CageMergePresenter();
    }

    @Override
    public void showProgress() {
        // Sets the flag that onHandleData checks through isRequesting; cancelProgress clears it
        // again.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }
}
