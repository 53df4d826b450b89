/*
 * Scans waybill and package numbers into the bag whose number arrives in the launching intent, and
 * keeps the accepted numbers in a list that a RecyclerView adapter shows. The int extra
 * operateType picks the mode, which sets the title, the intercept scene, the delete entry point
 * and how package scans are handled. Scanner reads (discernSuccess) and keyboard entry both end in
 * onHandlerData, which checks the number and asks the presenter to add it. The presenter answers
 * through the view callbacks (refreshAdapter, deleteWaybill, addWaybillToBag, changeBag,
 * interceptDiffBatch, checkFirstBatch, updateDestBatchCode). Those callbacks share lists,
 * createTime, isBagFirst and mDestBatchCode with the scan path.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.CustomInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.NewSingleBtnDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.AddWaybillAdapter;
import com.sf.leafnet.buildunit.bean.QueryPocketInfoBean;
import com.sf.leafnet.buildunit.bean.WaybillInfo;
import com.sf.leafnet.buildunit.constants.BagWantedCache;
import com.sf.leafnet.buildunit.presenter.impl.AddWaybillToBagPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.AddWaybillToBagContact;
import com.sf.leafnet.buildunit.util.BuildUnitUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 箱笼建包扫描
 */
public class AddWaybillToBagActivity extends BaseScanActivity<AddWaybillToBagContact.View, AddWaybillToBagContact.Presenter> implements AddWaybillToBagContact.View, View.OnClickListener {
    /**
     * Intent extra key for the mode. start writes it, and onRequestData reads it with a default of
     * TYPETW (0).
     */
    public static String FUNCTIONTYPE = "operateType";
    public static String sBagNo = "bagNo";
    /**
     * Extra key under which a returned result carries a list of WaybillInfo to drop from this
     * screen. onActivityResult reads it for any request other than the destination selection.
     */
    public static String sBagNoList = "bagnolist";
    /**
     * Mode values. TYPETW and TYPEHK get their own title, intercept scene and package handling;
     * TYPEHKSHELF only gets the exit-confirmation back handler from initData.
     */
    public static final int TYPETW = 0;
    public static final int TYPEHK = 1;
    public static final int TYPEHKSHELF = 2;
    /**
     * Request code for SelectTwDestBatchActivity, whose result fills the destination batch and
     * destination code fields.
     */
    private static final int REQUEST_CODE_SELECT_DEST = 0x01;

    /**
     * Confirmation dialog for a waybill whose batch differs from the bag's; onHandlerData
     * dismisses it when the next scan arrives.
     */
    private TwoButtonDialog mDiffBatchDlg;

    /**
     * 当前合包号
     */
    private String mBagNo;
    /**
     * Set to "1" only in TYPETW mode and passed to the presenter when a repeated scan is deleted;
     * in other modes it stays null.
     */
    private String pocketType;

    private RecyclerView mRecyclerView;
    private SFScannedEditText mSfInput;
    private TextView mTvBuildBag;
    private TextView mTvShelf;
    private Button mBtnDelete;
    private RelativeLayout rlDestBatchLayout;
    private EditText edtDestBatch;
    private ImageView ivDestSelect;
    private RelativeLayout rlDestCode;
    private EditText edtDestCode;

    /**
     * The same list object is handed to the adapter, so edits here followed by
     * notifyDataAllSortNoRepeat update the screen. isRepeat searches it, and its size is the count
     * shown on mBtnDelete.
     */
    private List<WaybillInfo> lists;

    private AddWaybillAdapter mAddWaybillAdapter;

    /**
     * Exit confirmation for modes other than TYPETW and TYPEHK; built once and reused.
     */
    private TwoButtonDialog mDialog;
    /**
     * Confirmation for deleting a number that was scanned again.
     */
    private TwoButtonDialog mTwoButton;

    //当前删除的运单
    private String mCurrentDeleteWaybill;
    //当前操作类型：0 台湾建包 1 香港建笼 2 香港上架
    private int operateType;
    /**
     * Empty means the bag has no creation time yet. addWaybillToBag sets it from the server, and
     * refreshAdapter fills it with System.nanoTime on the first accepted item. While it is empty
     * in TYPETW and the adapter has no items, the next scan counts as the bag's first.
     */
    private String createTime = "";
    //是否为新包的第一次扫描
    private boolean isBagFirst = false;

    /**
     * Read again from edtDestBatch on every scan; addWaybillToBag and updateDestBatchCode replace
     * it with server values.
     */
    private String mDestBatchCode;//包的目的批次

    public static void start(Context context, String bagNo, int operateType) {
        Intent toIntent = new Intent(context, AddWaybillToBagActivity.class);
        toIntent.putExtra(sBagNo, bagNo);
        toIntent.putExtra(FUNCTIONTYPE, operateType);
        context.startActivity(toIntent);
    }

    @Override
    public AddWaybillToBagPresenter createPresenter() {
        return new AddWaybillToBagPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_add_bag;
    }

    @Override
    protected void onRequestData() {
        mRecyclerView = findViewById(R.id.recyclerview);
        mTvBuildBag = findViewById(R.id.tv_build_bag);
        mSfInput = findViewById(R.id.sf_input);
        mTvShelf = findViewById(R.id.tv_shelf);
        mBtnDelete = findViewById(R.id.btn_delete);

        rlDestBatchLayout = findViewById(R.id.rl_dest_batch);
        edtDestBatch = findViewById(R.id.edt_batch_code);
        edtDestBatch.setRawInputType(16);
        // Each inserted character is upper-cased, so typing "ab1" stores "AB1". The length filter
        // caps the batch at 15 characters and the destination code below at 10.
        edtDestBatch.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }, new InputFilter.LengthFilter(15)});

        ivDestSelect = findViewById(R.id.ivDestSelect);
        ivDestSelect.setOnClickListener(this);

        rlDestCode = findViewById(R.id.rlDestCode);
        edtDestCode = findViewById(R.id.edtDestCode);
        edtDestCode.setRawInputType(16);
        edtDestCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }, new InputFilter.LengthFilter(10)});

        // A missing extra leaves the bag number null, and it is passed on to the presenter
        // unchanged.
        mBagNo = getIntent().getStringExtra(sBagNo);
        operateType = getIntent().getIntExtra(FUNCTIONTYPE, 0);
        mTvBuildBag.setText(mBagNo);

        // The batch and destination rows are made visible only in TYPETW when the user's city code
        // equals "886". onHandlerData still reads both fields in every mode.
        if (operateType == TYPETW && "886".equals(UserInfo.getCityCode())) {
            rlDestBatchLayout.setVisibility(View.VISIBLE);
            rlDestCode.setVisibility(View.VISIBLE);
        }

        lists = new ArrayList<>();
        mAddWaybillAdapter = new AddWaybillAdapter(this, lists, 1);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(mAddWaybillAdapter);
        mRecyclerView.setLayoutManager(manager);

        initData();
    }

    /**
     * Sets up the screen for the current mode. In TYPETW it loads the batch list and asks the
     * presenter for the bag's current contents, which come back through addWaybillToBag or
     * changeBag.
     */
    private void initData() {
        String title = "";
        String deleteText = "";
        String addText = "";
        Log.i(TAG, " operateType : " + operateType);
        switch (operateType) {
            case TYPETW:
                HeaderSupplementUtils.setInterceptScene("10400");
                mBtnDelete.setVisibility(View.VISIBLE);
                setmBtnDelete();
                title = getString(R.string.activity_build_bag);
                deleteText = getString(R.string.activity_bag_delete);
                addText = getString(R.string.activity_bag);
                pocketType = "1";
                // Must be loaded before checkFirstBatch runs, because getBatchDestCode looks up
                // destination codes in this list.
                mBatchInfoListOfAllTypes = BuildUnitUtils.getBatchCodeList();
                ((AddWaybillToBagContact.Presenter) getPresenter()).queryWaybillForBag(this, mBagNo);
                break;
            case TYPEHK:
                HeaderSupplementUtils.setInterceptScene("10500");
                title = getString(R.string.activity_build_cage);
                deleteText = getString(R.string.activity_cage_delete);
                addText = getString(R.string.activity_cage);
                break;
            case TYPEHKSHELF:
                break;
            default:
                break;
        }
        setBarTitle(title);
        mTvShelf.setText(addText);
        // Modes other than TYPETW get a right-bar entry that opens the delete list screen. In
        // TYPETW the bottom button shows the item count instead.
        if (operateType != TYPETW) {
            setRightText(deleteText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BagDeleteWaybillListActivity.start(AddWaybillToBagActivity.this, mBagNo, operateType);
                }
            });
        }
        // Keyboard entry goes straight to onHandlerData, so it skips the repeat-scan filter that
        // discernSuccess applies.
        mSfInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                onHandlerData(content);
            }
        });
        if (operateType != TYPEHK && operateType != TYPETW) {
            setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built on the first back press and reused after that. Only
                    // button 1 closes the activity.
                    if (mDialog == null) {
                        mDialog = new TwoButtonDialog(AddWaybillToBagActivity.this, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int num, Dialog dialog) {
                                if (num == 1) {
                                    //退出
                                    finish();
                                }
                            }
                        }, getString(R.string.activity_bag_exit_shelf));
                    }
                    mDialog.show();
                }
            });
        }
    }

    @Override
    protected void discernSuccess(String s) {
        // Drops repeated scanner reads before they reach the add logic.
        if (RepeatScanUtils.isRepeatScan(s)) {
            return;
        }
        onHandlerData(s);
    }

    /**
     * Handles one scanned or typed number. Input is ignored while the loading dialog is showing,
     * so only one add request runs at a time.
     */
    private void onHandlerData(String s) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        switch (operateType) {
            case TYPETW:
                HeaderSupplementUtils.setInterceptScene("10400");
                break;
            case TYPEHK:
                HeaderSupplementUtils.setInterceptScene("10500");
                break;
            default:
                break;
        }
        // Closes any open delete or batch-difference dialog, so the new scan replaces that pending
        // choice.
        if (mTwoButton != null && mTwoButton.isShowing()) {
            mTwoButton.dismiss();
        }
        if (mDiffBatchDlg != null && mDiffBatchDlg.isShowing()) {
            mDiffBatchDlg.dismiss();
        }

        // The batch and destination code are read from the fields at scan time. The destination
        // code goes to the presenter before any request starts.
        mDestBatchCode = edtDestBatch.getText().toString();

        String destCode = edtDestCode.getText().toString().trim();
        ((AddWaybillToBagContact.Presenter) getPresenter()).setPocketDestCode(destCode);

        String waybill = WayBillUtils.parseWayBill(s).getWaybill();
        //添加新包
        if (addBagPackage(waybill, destCode)) {
            return;
        }

        Log.i(TAG, " waybill = " + waybill);
        if (WayBillUtils.isWaybillNo(waybill) || WayBillUtils.isPackageNo(waybill)) {
            // A repeat only beeps in TYPEHK; in the other modes it opens the delete confirmation.
            if (isRepeat(waybill)) {
                if (operateType != TYPEHK) {
                    showTip(waybill);
                } else {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                }
            } else {
                // Example: in TYPETW with createTime "" and 0 adapter items, isBagFirst becomes
                // true. After refreshAdapter sets createTime, later scans get false.
                if (TextUtils.isEmpty(createTime) && operateType == TYPETW && mAddWaybillAdapter.getItemCount() == 0) {
                    isBagFirst = true;
                } else {
                    isBagFirst = false;
                }
                // Package numbers get here only in modes other than TYPETW and TYPEHK and go
                // straight to the bag-info request. Waybill numbers go through the intercept query
                // first.
                if (WayBillUtils.isPackageNo(waybill)) {
                    ((AddWaybillToBagContact.Presenter) getPresenter()).onGetBuildBagInfo(mBagNo, waybill, operateType, isBagFirst, mDestBatchCode, "");
                } else {
                    ((AddWaybillToBagContact.Presenter) getPresenter()).queryInterceptInfo(mBagNo, waybill, operateType, isBagFirst, mDestBatchCode, "");
                }
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.build_unit_pls_scan_waybill_package);
        }
    }

    /**
     * Returns true when it has handled the scan: it beeped for a repeat, rejected the scan or sent
     * a request. Returns false to let onHandlerData go on.
     */
    private boolean addBagPackage(String waybill, String destCode) {
        if (operateType == TYPEHK || operateType == TYPETW) {
            if (!WayBillUtils.isPackageNo(waybill)) {
                return false;
            }

            // A repeated package in TYPETW returns false, so onHandlerData opens the delete
            // confirmation for it.
            if (isRepeat(waybill)) {
                if (operateType != TYPETW) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                    return true;
                }
                return false;
            }

            if (TextUtils.isEmpty(createTime) && operateType == TYPETW && mAddWaybillAdapter.getItemCount() == 0) { //新增台湾建包
                isBagFirst = true;
            } else {
                isBagFirst = false;
            }

            // For the first package of a TYPETW bag with city code "886", both the batch field and
            // the destination code must be filled in. If either is empty, the scan fails with a
            // voice prompt and is treated as handled.
            if (isBagFirst && !WayBillUtils.isWaybillNo(waybill) && operateType == TYPETW && "886".equals(UserInfo.getCityCode())) {
                if (TextUtils.isEmpty(mDestBatchCode) || TextUtils.isEmpty(destCode)) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(R.string.activity_bag_batch_dest_empty);
                    return true;
                }
            }
            // This loading dialog also blocks further scans in onHandlerData until hideProgress
            // runs.
            showProgress("");
            ((AddWaybillToBagContact.Presenter) getPresenter()).onGetBuildBagInfo(mBagNo, waybill, operateType, isBagFirst, mDestBatchCode, "");
            return true;
        }
        return false;
    }

    /**
     * The dialog's listener reads mCurrentDeleteWaybill when the button is pressed, not the
     * argument, so it deletes the number that was stored last. The presenter reports the removal
     * through deleteWaybill.
     */
    private void showTip(String deleteWaybill) {
        mCurrentDeleteWaybill = deleteWaybill;
        if (mTwoButton == null || !mTwoButton.isShowing()) {
            String title = getString(R.string.dialog_delete_waybill);
            if (WayBillUtils.isPackageNo(mCurrentDeleteWaybill)) {
                title = getString(R.string.build_delete_package);
            }
            mTwoButton = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnType, Dialog dialog) {
                    if (btnType == 1) {
                        ((AddWaybillToBagContact.Presenter) presenter).deleteWaybill(mBagNo, mCurrentDeleteWaybill, pocketType);
                    }
                }
            }, title);
        }
        mTwoButton.show();
    }

    /**
     * Exact string match against every entry, one by one.
     */
    private boolean isRepeat(String waybill) {
        for (WaybillInfo info : lists) {
            if (waybill.equals(info.getWaybill())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        // Fills both destination fields from the selection. The code field stays editable only
        // when no code was returned, so a selected code cannot be changed by hand.
        if (requestCode == REQUEST_CODE_SELECT_DEST && resultCode == Activity.RESULT_OK) {
            edtDestBatch.setText(data.getStringExtra("key_select_dest"));
            edtDestCode.setText(data.getStringExtra("key_select_dest_code"));
            edtDestCode.setEnabled(TextUtils.isEmpty(data.getStringExtra("key_select_dest_code")));
            return;
        }

        // Any other result is treated as a list of items removed elsewhere. Both loops run
        // backwards so that index positions stay valid after a remove. Removing the matched
        // returned item means one returned entry removes at most one list entry.
        List<WaybillInfo> waybillInfos = (List<WaybillInfo>) data.getSerializableExtra(sBagNoList);
        for (int i = lists.size() - 1; i >= 0; i--) {
            for (int j = waybillInfos.size() - 1; j >= 0; j--) {
                WaybillInfo info = waybillInfos.get(j);
                if (info.compareFieldStringValue().equals(lists.get(i).compareFieldStringValue())) {
                    lists.remove(i);
                    waybillInfos.remove(j);
                    break;
                }
            }
        }
        mAddWaybillAdapter.notifyDataAllSortNoRepeat();
        setmBtnDelete();
        waybillInfos.clear();
    }

    private void setmBtnDelete() {
        // The count in the button text follows lists.size() and is refreshed after every change to
        // the list.
        mBtnDelete.setText(String.format(getString(R.string.activity_add_waybill_count), String.valueOf(lists.size())));
        mBtnDelete.setBackgroundColor(getResources().getColor(R.color.white));
        mBtnDelete.setTextColor(getResources().getColor(R.color.Color_666666));
    }

    @Override
    public void showProgress(String msg) {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    /**
     * Called when the presenter has accepted a number. resetList clears the scan flag on older
     * entries, so only the new entry, built with true, carries it.
     */
    @Override
    public void refreshAdapter(String waybill) {
        if (TextUtils.isEmpty(createTime)) {
            createTime = "" + System.nanoTime();
        }
        resetList();
        WaybillInfo info = new WaybillInfo(waybill, true);
        lists.add(info);
        mAddWaybillAdapter.notifyDataAllSortNoRepeat();
        setmBtnDelete();
    }

    @Override
    public void deleteWaybill(String waybill) {
        Log.i(TAG, "deleteWaybill = " + waybill);
        for (int i = 0; i < lists.size(); i++) {
            if (waybill.equals(lists.get(i).getWaybill())) {
                lists.remove(i);
                break;
            }
        }
        mAddWaybillAdapter.notifyDataAllSortNoRepeat();
        setmBtnDelete();
    }

    @Override
    public void addWaybillToBag(QueryPocketInfoBean data) {
        if (data == null) {
            return;
        }
        if (data.getWantWaybillNoList() == null || data.getWantWaybillNoList().isEmpty()) {
            mDestBatchCode = data.getCustomBatch();

            if (!TextUtils.isEmpty(mDestBatchCode)) {
                edtDestBatch.setText(mDestBatchCode);
            }
            if (!TextUtils.isEmpty(data.getPocketDestDeptCode())) {
                edtDestCode.setText(data.getPocketDestDeptCode());
                ((AddWaybillToBagContact.Presenter) getPresenter()).setPocketDestCode(data.getPocketDestDeptCode());
            }

            List<String> list = data.getWaybillNoList();
            // A null or empty server time keeps the next TYPETW scan counted as the first one, as
            // long as no numbers were loaded.
            createTime = data.getCreateTime();
            if (list != null && !list.isEmpty()) {
                for (String waybill : list) {
                    WaybillInfo info = new WaybillInfo();
                    info.setWaybill(waybill);
                    lists.add(info);
                }
                mAddWaybillAdapter.notifyDataAllSortNoRepeat();
            }
            setmBtnDelete();
        } else {
            processBagForTime(false, data);
        }
    }

    @Override
    public void changeBag(QueryPocketInfoBean data) {
        if (data.getWantWaybillNoList() == null || data.getWantWaybillNoList().isEmpty()) {
            List<String> list = data.getWaybillNoList();
            if (list != null && !list.isEmpty()) {
                for (String waybill : list) {
                    WaybillInfo info = new WaybillInfo();
                    info.setWaybill(waybill);
                    lists.add(info);
                }
            }
            mAddWaybillAdapter.notifyDataAllSortNoRepeat();
            setmBtnDelete();

            NewSingleBtnDialog singleBtnDialog = new NewSingleBtnDialog(this, false, getString(R.string.activity_add_waybill_use),
                    new NewSingleBtnDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            finish();
                        }
                    });
            singleBtnDialog.show();
        } else {
            processBagForTime(true, data);
        }
    }

    /**
     * The bean goes through the static BagWantedCache rather than the intent. The cache is cleared
     * first so no earlier data is mixed in. This activity then finishes.
     */
    private void processBagForTime(boolean isChange, QueryPocketInfoBean data) {
        Intent intent = new Intent(this, WaybillToBagWantedActivity.class);
        intent.putExtra("bagNo", mBagNo);
        intent.putExtra("bag_out_time", isChange);
        BagWantedCache.clearData();
        BagWantedCache.setPocketInfoBean(data);
        startActivity(intent);
        finish();
    }

    /**
     * Filled only in TYPETW mode; in other modes it stays empty, so getBatchDestCode returns "".
     */
    private List<CustomInfo> mBatchInfoListOfAllTypes = new ArrayList<>();

    @Override
    public void interceptDiffBatch(String pocketNo, String waybillNo, int operateType, String bagCustomBatch, String waybillCustomBatch) {
        if (mDiffBatchDlg != null && mDiffBatchDlg.isShowing()) {
            return;
        }

        mDiffBatchDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int num, Dialog dialog) {
                if (num == 1) {
                    ((AddWaybillToBagContact.Presenter) getPresenter()).uploadTwBuildBagData(pocketNo, waybillNo,
                            operateType, isBagFirst, bagCustomBatch, waybillCustomBatch);
                }
            }
        }, getString(R.string.build_batch_diff_dlg_content));
        mDiffBatchDlg.show();
    }

    @Override
    public void checkFirstBatch(String pocketNo, String waybillNo, int operateType, String bagCustomBatch, String waybillCustomBatch) {
        String bagDestCode = getBatchDestCode(waybillCustomBatch);

        if ((TextUtils.isEmpty(waybillCustomBatch) || TextUtils.isEmpty(bagDestCode))
                && (TextUtils.isEmpty(bagCustomBatch) || TextUtils.isEmpty(edtDestCode.getText().toString().trim()))) {
            //都为空
            ToastUtil.showToast(R.string.activity_bag_batch_empty);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        // A code found from the waybill's batch replaces the typed code, both in the field and in
        // the presenter.
        if (!TextUtils.isEmpty(bagDestCode)) {
            edtDestCode.setText(bagDestCode);
            ((AddWaybillToBagContact.Presenter) getPresenter()).setPocketDestCode(bagDestCode);
        }
        ((AddWaybillToBagContact.Presenter) getPresenter()).uploadTwBuildBagData(pocketNo, waybillNo, operateType, isBagFirst,
                bagCustomBatch, waybillCustomBatch);
    }

    /**
     * Returns the destination code of the first entry whose batch equals customCode, or "" if none
     * matches. TextUtils.equals treats two nulls as equal.
     */
    String getBatchDestCode(String customCode) {
        if (mBatchInfoListOfAllTypes.isEmpty()) {
            return "";
        }
        for (CustomInfo info : mBatchInfoListOfAllTypes) {
            if (TextUtils.equals(info.getCustomBatch(), customCode)) {
                return info.getDestDeptCode();
            }
        }
        return "";
    }

    @Override
    public void updateDestBatchCode(String destBatchCodeEnd) {
        // Only changes the field when the value really differs.
        if (!TextUtils.equals(mDestBatchCode, destBatchCodeEnd)) {
            mDestBatchCode = destBatchCodeEnd;
            edtDestBatch.setText(destBatchCodeEnd);
        }
    }

    @Override
    public String getCorrectDestBatch(String origDestBatch, String batchDestEnd) {
        // 更新包目的批次
        // 如果包无目的批次且包下尚无运单，则以递交运单的目的批次为准
        return shouldUpdateBagDest(origDestBatch, batchDestEnd) ? batchDestEnd : origDestBatch;
    }

    /**
     * 判断是否需要更新包的目的批次，如果包无目的批次、递交运单有目的批次且包下尚无运单，则需要更新
     *
     * @param origBagDest    包目的批次
     * @param waybillDestEnd 递交运单目的批次
     * @return 结果
     */
    public boolean shouldUpdateBagDest(String origBagDest, String waybillDestEnd) {
        // A null list counts as empty, the same as a list with no items.
        return TextUtils.isEmpty(origBagDest) && !TextUtils.isEmpty(waybillDestEnd) && (lists == null || lists.isEmpty());
    }

    @Override
    public void moreThan365Day() {

    }

    /**
     * Clears the scan flag on every entry before refreshAdapter adds the new one.
     */
    private void resetList() {
        for (WaybillInfo info : lists) {
            info.setScan(false);
        }
    }

    @Override
    protected void discernFailure(int num) {

    }

    @Override
    public void onClick(View v) {
        // Only the destination selection icon uses this listener.
        if (v.getId() == R.id.ivDestSelect) {
            startActivityForResult(new Intent(this, SelectTwDestBatchActivity.class), REQUEST_CODE_SELECT_DEST);
        }
    }
}
