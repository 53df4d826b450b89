/*
 * Runs the screen that scans waybill and package numbers into one bag whose contents include
 * flagged numbers. It loads the bag from BagWantedCache, lists every number with flagged ones
 * ("wanted tag" "1") moved to the front, and marks the bag out of time once a day has passed since
 * its creation time. Each scan or key entry is checked, and then either offered for deletion or
 * passed to the presenter. The presenter answers through the View callbacks, which edit the shared
 * mWantedBeanList and redraw it. showProgress and hideProgress toggle couldScan, so input is
 * ignored while a request is running.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.WaybillToBagWantedAdapter;
import com.sf.leafnet.buildunit.bean.QueryPocketInfoBean;
import com.sf.leafnet.buildunit.bean.WaybillToBagWantedBean;
import com.sf.leafnet.buildunit.constants.BagWantedCache;
import com.sf.leafnet.buildunit.presenter.impl.WaybillToBagWantedPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.WaybillToBagWantedContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class WaybillToBagWantedActivity extends BaseScanActivity<WaybillToBagWantedContract.View, WaybillToBagWantedContract.Presenter> implements WaybillToBagWantedContract.View {

    /**
     * Tells the results of the destination picker apart from those of the delete screen in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_DEST = 1;
    private static final int REQUEST_CODE_DELETE = 2;

    private SFScannedEditText sfScanInput;
    private TextView tvBagNo;
    private RelativeLayout rlDestBatch;
    private RelativeLayout rlDestCode;
    private EditText edtDestCode;
    private EditText edtBatchCode;
    private ImageView ivDestSelect;
    private ListView lvWaybillList;
    private TextView tvCount;

    private String mBagNo;
    /**
     * Holds the batch code read from the field at each scan; updateDestBatchCode compares against
     * it so it only rewrites the field on a real change.
     */
    private String mDestBatchCode;
    private WaybillToBagWantedAdapter mWantedAdapter;
    /**
     * Delete prompt for a number already in the list; it is dismissed at the start of every new
     * input.
     */
    private TwoButtonDialog mTwoButton;
    private TwoButtonDialog mDiffBatchDlg;
    /**
     * Backs the adapter, the count label, the repeat checks and shouldUpdateBagDest; it is filled
     * by getIntentList and changed by refreshAdapter and deleteWaybill.
     */
    private List<WaybillToBagWantedBean> mWantedBeanList = new ArrayList<>();
    /**
     * False between showProgress and hideProgress; scans arriving then are dropped without
     * feedback.
     */
    private boolean couldScan = true;
    /**
     * First taken from the intent extra, then replaced by the age check in showWaybillInfoInBag;
     * while true every input is rejected.
     */
    private boolean isOutTime = false;


    @Override
    protected int onContentView() {
        return R.layout.activity_waybill_bag_wanted;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.activity_build_bag));
        sfScanInput = findViewById(R.id.sfScanInput);
        // Keys typed on the custom keyboard go straight to onHandleInputResult, skipping the
        // repeat-scan filter that scanner reads pass through in discernSuccess.
        sfScanInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText edt, String s) {
                onHandleInputResult(s);
            }
        });

        tvBagNo = findViewById(R.id.tvBagNo);
        rlDestBatch = findViewById(R.id.rlDestBatch);
        rlDestCode = findViewById(R.id.rlDestCode);
        edtDestCode = findViewById(R.id.edtDestCode);
        edtDestCode.setRawInputType(16);
        // Upper-cases every typed or pasted chunk and caps the destination code at 10 characters.
        edtDestCode.setFilters(new InputFilter[] {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }, new InputFilter.LengthFilter(10)});
        // The batch and destination rows are made visible only for this city code; otherwise their
        // visibility is left as the layout sets it.
        if ("886".equals(UserInfo.getCityCode())) {
            rlDestBatch.setVisibility(View.VISIBLE);
            rlDestCode.setVisibility(View.VISIBLE);
        }
        edtBatchCode = findViewById(R.id.edtBatchCode);
        ivDestSelect = findViewById(R.id.ivDestSelect);
        ivDestSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaybillToBagWantedActivity.this, SelectTwDestBatchActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_DEST);
            }
        });

        lvWaybillList = findViewById(R.id.lvWaybillList);
        mWantedAdapter = new WaybillToBagWantedAdapter(this);
        lvWaybillList.setAdapter(mWantedAdapter);
        tvCount = findViewById(R.id.tvCount);

        // The delete screen gets the bag number, and its result makes onActivityResult reload the
        // whole bag.
        setRightText(getString(R.string.activity_bag_wanted_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaybillToBagWantedActivity.this, BagWantedDeleteActivity.class);
                intent.putExtra("bagNo", mBagNo);
                startActivityForResult(intent, REQUEST_CODE_DELETE);
            }
        });

        HeaderSupplementUtils.setInterceptScene("10400");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applied again on every resume so the scene is in force after returning from the picker
        // or delete screen.
        HeaderSupplementUtils.setInterceptScene("10400");
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        QueryPocketInfoBean infoBean = BagWantedCache.getPocketInfoBean();
        // The screen needs both the full list and the flagged list to be non-empty; otherwise it
        // closes before reading any intent extras.
        if (infoBean == null || infoBean.getWantWaybillNoList() == null || infoBean.getWantWaybillNoList().isEmpty()
                || infoBean.getWaybillNoList() == null || infoBean.getWaybillNoList().isEmpty()) {
            finish();
            Log.e("WaybillToBagWantedAct", "QueryPocketInfoBean infoBean list or wantList null");
            return;
        }
        mBagNo = getIntent().getStringExtra("bagNo");
        isOutTime = getIntent().getBooleanExtra("bag_out_time", false);
        // Only the intent extra disables the picker and the code field; a later age-based
        // isOutTime does not touch them.
        if (isOutTime){
            ivDestSelect.setEnabled(false);
            edtDestCode.setEnabled(false);
        }

        tvBagNo.setText(mBagNo);
        if (!TextUtils.isEmpty(infoBean.getCustomBatch())) {
            edtBatchCode.setText(infoBean.getCustomBatch());
        }
        if (!TextUtils.isEmpty(infoBean.getPocketDestDeptCode())){
            edtDestCode.setText(infoBean.getPocketDestDeptCode());
        }
        showWaybillInfoInBag(infoBean);
    }

    @Override
    public WaybillToBagWantedContract.Presenter createPresenter() {
        return new WaybillToBagWantedPresenter();
    }

    @Override
    public void showProgress(String msg) {
        showLoadingDialog();
        couldScan = false;
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
        couldScan = true;
    }

    @Override
    protected void discernSuccess(String str) {
        // Drops a scanner read that RepeatScanUtils reports as a repeat before any other check.
        if (RepeatScanUtils.isRepeatScan(str)) {
            return;
        }
        onHandleInputResult(str);
    }

    private void onHandleInputResult(String inputText) {
        // The out-of-time check comes before couldScan, so even input during a request gets the
        // error tone and toast.
        if (isOutTime) {
            ToastUtil.showToast(getString(R.string.activity_bag_wanted_tips));
            SoundManager.playSoundByMedia(R.raw.error, true);
            return;
        }

        if (!couldScan) {
            return;
        }

        if (mTwoButton != null && mTwoButton.isShowing()) {
            mTwoButton.dismiss();
        }
        // The parsed number must look like a waybill or a package number; anything else gets the
        // error voice.
        final String waybillNo = WayBillUtils.parseWayBill(inputText).getWaybill();
        if (!WayBillUtils.isWaybillNo(waybillNo) && !WayBillUtils.isPackageNo(waybillNo)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_unit_pls_scan_waybill_package));
            return;
        }

        //检查是否重复扫码,重复快递单号播报"快递单号已添加"
        if (isRepeatWanted(waybillNo)) {
            ToastUtil.showToast(getString(R.string.activity_bag_wanted_tips));
            SoundManager.playSoundByMedia(R.raw.error, true);
            return;
        }

        // Both fields are read at scan time, and the destination code is handed to the presenter
        // before either request starts.
        mDestBatchCode = edtBatchCode.getText().toString().trim();
        String pocketDestDeptCode = edtDestCode.getText().toString().trim();
        ((WaybillToBagWantedContract.Presenter) getPresenter()).setPocketDestCode(pocketDestDeptCode);

        //检查是否重复扫码,重复提示是否删除,否则直接扫入
        if (isRepeat(waybillNo)) {
            showTip(waybillNo);
        } else {
            String pocketNo = mBagNo;
            // Package numbers go to onGetBuildBagInfo, while waybill numbers go to
            // queryInterceptInfo with an empty last argument.
            if (WayBillUtils.isPackageNo(waybillNo)) {
                ((WaybillToBagWantedContract.Presenter) getPresenter()).onGetBuildBagInfo(pocketNo, waybillNo, mDestBatchCode);
                return;
            }
            ((WaybillToBagWantedContract.Presenter) getPresenter()).queryInterceptInfo(pocketNo, waybillNo, mDestBatchCode, "");
        }
    }

    private boolean isRepeat(String waybillNo) {
        // Matches any entry, flagged or not, by exact express number.
        for (WaybillToBagWantedBean bean : mWantedBeanList) {
            if (waybillNo.equals(bean.getExpressNo())) {
                return true;
            }
        }
        return false;
    }

    private boolean isRepeatWanted(String waybillNo) {
        for (WaybillToBagWantedBean bean : mWantedBeanList) {
            // Matches only entries whose wanted tag is exactly "1".
            if (waybillNo.equals(bean.getExpressNo()) && "1".equals(bean.getWantedTag())) {
                return true;
            }
        }
        return false;
    }

    private void showTip(final String waybillNo) {
        // The caller has already dismissed a showing prompt, so a new dialog is built here with
        // the current number in its listener.
        if (mTwoButton == null || !mTwoButton.isShowing()) {
            String title = getString(R.string.dialog_delete_waybill);
            if (WayBillUtils.isPackageNo(waybillNo)) {
                title = getString(R.string.build_delete_package);
            }
            mTwoButton = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // Only button 1 asks the presenter to delete; any other choice just closes the
                    // prompt.
                    if (which == 1) {
                        ((WaybillToBagWantedContract.Presenter) presenter).deleteWaybill(mBagNo, waybillNo);
                    }
                }
            }, title);
        }
        mTwoButton.show();
    }

    @Override
    public void refreshAdapter(String waybillNo) {
        // Numbers added by the presenter are appended at the end with no wanted tag, so they can
        // later be offered for deletion.
        WaybillToBagWantedBean wantedBean = new WaybillToBagWantedBean();
        wantedBean.setExpressNo(waybillNo);
        mWantedBeanList.add(wantedBean);
        updateUI();
    }

    @Override
    public void deleteWaybill(String waybillNo) {
        // Removes the first entry with a matching express number; TextUtils.equals also matches
        // two nulls.
        int index = -1;
        for (int i=0; i< mWantedBeanList.size(); i++) {
            if (TextUtils.equals(waybillNo, mWantedBeanList.get(i).getExpressNo())) {
                index = i;
                break;
            }
        }
        mWantedBeanList.remove(index);
        updateUI();
    }

    private void updateUI() {
        // Passes the live list to the adapter and writes its size into the count text.
        mWantedAdapter.replaceList(mWantedBeanList);
        tvCount.setText(String.format(getString(R.string.activity_add_waybill_count), String.valueOf(mWantedBeanList.size())));
    }

    @Override
    protected void discernFailure(int gunType) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or without RESULT_OK are ignored.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_DEST) {
                edtBatchCode.setText(data.getStringExtra("key_select_dest"));
                edtDestCode.setText(data.getStringExtra("key_select_dest_code"));
                // The destination code stays editable only when the picker returned no code; a
                // picked code locks the field.
                edtDestCode.setEnabled(TextUtils.isEmpty(data.getStringExtra("key_select_dest_code")));
            } else {
                // Any other result comes from the delete screen, so the bag is queried again with
                // input blocked until updateBagList runs.
                showProgress("");
                ((WaybillToBagWantedContract.Presenter) getPresenter()).queryWaybillForBag(mBagNo);
            }
        }
    }

    @Override
    public void updateBagList(QueryPocketInfoBean infoBean, BaseException exception) {
        // Input is unblocked first, even on the error paths that close the screen.
        hideProgress();
        if (infoBean == null) {
            finish();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        if (infoBean.getWaybillNoList() == null || infoBean.getWaybillNoList().isEmpty()) {
            finish();
            ToastUtil.showToast(getString(R.string.activity_bag_wanted_detail));
            Log.e("WaybillToBagWantedAct", "QueryPocketInfoBean infoBean list null");
            return;
        }
        showWaybillInfoInBag(infoBean);
    }

    private void showWaybillInfoInBag(QueryPocketInfoBean infoBean) {
        mWantedBeanList.clear();
        List<WaybillToBagWantedBean> resultList = getIntentList(infoBean);
        // Age is counted in minutes from the creation time to now, and 24 * 60 = 1440 is one day.
        // For example, a bag created 25 hours ago gives 1500, which marks it out of time.
        long outTime = DateUtil.isDifferMinute(DateUtil.getTimeForFormat(infoBean.getCreateTime(), DateUtil.getDateFormat5()), System.currentTimeMillis());
        isOutTime = outTime >= 24 * 60;

        // With no flagged numbers, an out-of-time bag closes the screen. A bag still in time stays
        // open but hides the delete action and the process tip.
        if (resultList.isEmpty()) {
            if (isOutTime) {
                finish();
                SoundManager.playSoundByMedia(R.raw.error, true);
                ToastUtil.showToast(getString(R.string.activity_add_waybill_use));
                return;
            } else {
                setRightVisibility(View.GONE);
                findViewById(R.id.tvProcessTip).setVisibility(View.GONE);
            }
        }

        // The cache is replaced with the bag just shown and its flagged sublist, so a later
        // onRequestData reads this state.
        BagWantedCache.clearData();
        BagWantedCache.setPocketInfoBean(infoBean);
        BagWantedCache.setBagWantedBeanList(resultList);
        updateUI();
    }

    private List<WaybillToBagWantedBean> getIntentList(QueryPocketInfoBean infoBean) {
        List<WaybillToBagWantedBean> list = new ArrayList<>();
        // Also fills mWantedBeanList as a side effect. Each flagged number is inserted at index 0
        // and each other number is appended, so flagged ones end up first in reverse order. For
        // example, list [A, B, C] with flagged [C, A] gives [C, A, B], and [A, C] is returned.
        for (String waybillNo : infoBean.getWaybillNoList()) {
            WaybillToBagWantedBean bean = new WaybillToBagWantedBean();
            boolean isWanted = false;
            if (infoBean.getWantWaybillNoList() != null && !infoBean.getWantWaybillNoList().isEmpty()) {
                for (String wantedNo : infoBean.getWantWaybillNoList()) {
                    if (waybillNo.equals(wantedNo)) {
                        isWanted = true;
                        break;
                    }
                }
            }

            bean.setExpressNo(waybillNo);
            if (isWanted) {
                bean.setWantedTag("1");
                mWantedBeanList.add(0, bean);
                list.add(bean);
            } else {
                mWantedBeanList.add(bean);
            }
        }

        return list;
    }

    @Override
    public void interceptDiffBatch(final String bagNo, final String expressNo, final String bagBatchNo, final String expressBatchNo) {
        // A dialog that is already showing is replaced, so the dialog always refers to the latest
        // numbers.
        if (mDiffBatchDlg != null && mDiffBatchDlg.isShowing()) {
            mDiffBatchDlg.dismiss();
        }
        String contentText = getString(R.string.build_batch_diff_dlg_content);
        // Only button 1 uploads, and it sends all four values captured for this dialog.
        mDiffBatchDlg = new TwoButtonDialog(WaybillToBagWantedActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int targetId, Dialog dialog) {
                if (targetId == 1) {
                    ((WaybillToBagWantedContract.Presenter) getPresenter()).uploadExpressFvp(bagNo, expressNo, bagBatchNo, expressBatchNo);
                }
            }
        }, contentText);
        mDiffBatchDlg.show();
    }

    @Override
    public void updateDestBatchCode(String batchCode) {
        // The field is rewritten only when the presenter's code differs from the one read at the
        // last scan.
        if (!TextUtils.equals(mDestBatchCode, batchCode)) {
            mDestBatchCode = batchCode;
            edtBatchCode.setText(batchCode);
        }
    }

    @Override
    public String getCorrectDestBatch(String bagBatchNo, String expressBatchNo) {
        // For example, an empty bag batch and express batch "B1" give "B1" only while the list is
        // empty; once any number is listed, the bag's own empty batch is kept.
        return shouldUpdateBagDest(bagBatchNo, expressBatchNo) ? expressBatchNo : bagBatchNo;
    }

    /**
     * 判断包集包的批次号是否需要更新
     * 没有批次号 && 没有快递单
     * @return 需要更新时为true
     */
    public boolean shouldUpdateBagDest(String bagDest, String expressDest) {
        // All three conditions must hold, and any listed number, flagged or not, counts as the bag
        // already having contents.
        return TextUtils.isEmpty(bagDest) && !TextUtils.isEmpty(expressDest) && (mWantedBeanList == null || mWantedBeanList.isEmpty());
    }
}
