/*
 * Drives the screen that scans waybills, packages and bags into a cage, grouping child pieces
 * under their main waybill. Input from the scanner or the keyboard goes to onHandleData. That step
 * checks for repeats against mTempCageContentList and re-queries the destination only when it has
 * changed. It then validates the destination and limit type and asks the presenter for routing
 * data. onQueryRLSWantedResult fills any blank cage fields, then checks destination, limit type
 * and the parent/child flag before the upload. A successful upload marks the entry as scanned.
 * refreshUi pushes the list back into mBuildCageInfo and updates the slider, and sliding completes
 * the cage. showProgress and cancelProgress toggle mIsCouldScan, so new scans are dropped while a
 * presenter request is pending.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.bean.TempCageZmjInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ExpandableListViewForScrollView;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.BuildCageSubMainWaybillAdapter;
import com.sf.leafnet.buildunit.adapter.CageBuildAdapter;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.CageBuildSubMainScanCodePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildSubMainScanCodeContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p> 功能描述 :集包单元-主单打板-扫描运单 </p>
 **/
public class CageBuildSubMainScanCodeActivity extends BaseScanActivity<CageBuildSubMainScanCodeContract.View, CageBuildSubMainScanCodeContract.Presenter> implements CageBuildSubMainScanCodeContract.View, SlideToUnlockView.CallBack {

    private EditText edtCInput, edtDestination;
    private TextView tvCageID, tvCageNumber, tvWaybillTitle, tvCVPlank;
    private TextView tvSortCode;
    private RelativeLayout llSortCode, rlEmpty, rlScanCode;
    private LinearLayout llDestEdit;
    private BuildCageInfoBean mBuildCageInfo;
    private ListViewForScrollView lvWaybill;
    private CageBuildAdapter mBuildAdapter;
    private SlideUnlockView unlockView;
    private TwoButtonDialog mRepeatDialog, mCommonDialog;
    /**
     * Set false by showProgress and true by cancelProgress; onHandleData ignores all input while
     * it is false, so only one presenter request runs at a time.
     */
    private boolean mIsCouldScan = true;
    /**
     * Seeded from the intent extra and forced true when the cage status is 1; when true and the
     * per-scan upload switch is off, a repeat scan only shows a toast instead of offering
     * deletion.
     */
    private boolean mIsCompleteCage = false;
    /**
     * Destination code from the last finished onQueryHqCode call; it starts null, so the first
     * scan always triggers a query, and later scans skip it while the typed destination is
     * unchanged.
     */
    private String mDestCode;

    // 笼内运单/包裹/袋号集合
    private List<TempCageContentDetailBean> mTempCageContentList = new ArrayList<>();
    /**
     * Feeds the expandable list of grouped entries; it is refreshed through replaceList because
     * onRequestData swaps mTempCageContentList for the cage's own list.
     */
    private BuildCageSubMainWaybillAdapter mSubMainWaybillAdapter;
    private UEBottomPopDialog mSelectLimitTypeDialog;

    /**
     * initView must run before initListener, because the listeners are attached to views that
     * initView looks up.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        initListener();
    }

    private void initView() {
        edtCInput = findViewById(R.id.edtCInput);
        tvCageID = findViewById(R.id.tvCageID);
        tvCageNumber = findViewById(R.id.tvCageNumber);
        llDestEdit = findViewById(R.id.llDestEdit);
        edtDestination = findViewById(R.id.edtDestination);
        llSortCode = findViewById(R.id.rlSortCode);
        tvSortCode = findViewById(R.id.edtSortCode);
        rlEmpty = findViewById(R.id.rlEmpty);
        tvWaybillTitle = findViewById(R.id.tvWaybillListTitleText);
        rlScanCode = findViewById(R.id.rlScanCode);
        lvWaybill = findViewById(R.id.lvWaybill);
        mBuildAdapter = new CageBuildAdapter(mContext);
        lvWaybill.setAdapter(mBuildAdapter);

        ExpandableListViewForScrollView elWaybill = findViewById(R.id.elWaybill);

        // The adapter starts on the empty field list; onRequestData later points the field at the
        // cached cage's list and hands it over through replaceList.
        mSubMainWaybillAdapter = new BuildCageSubMainWaybillAdapter(elWaybill, mTempCageContentList, this);
        elWaybill.setAdapter(mSubMainWaybillAdapter);

        LinearLayout llCVPlank = findViewById(R.id.llCVPlank);
        View line3 = findViewById(R.id.line3);
        // The plank row is hidden when the switch is off; its click listener is still attached
        // below, but a hidden row receives no taps.
        if (!CheckOpenUtils.getInstance().getBindCagePlankSwitch()) {
            line3.setVisibility(View.GONE);
            llCVPlank.setVisibility(View.GONE);
        }
        llCVPlank.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Resets the shared vehicle plank holder from the current cage before the binding
                // screen opens; onActivityResult reads the chosen planks back from the same
                // holder.
                CageBuildUtils.setVehiclePlankBean(null, mBuildCageInfo);
                Intent intent = new Intent(CageBuildSubMainScanCodeActivity.this, BuildCageBindCageVehicleActivity.class);
                startActivityForResult(intent, BuildUnitConstants.REQUEST_CODE_CVP);
            }
        });
        tvCVPlank = findViewById(R.id.tvCVPlank);

        unlockView = findViewById(R.id.unlockView);
        // Completion stays disabled until refreshUi finds at least one scanned entry.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);

        // The same intercept scene is set again in onResume, so it is restored after returning
        // from another screen.
        HeaderSupplementUtils.setInterceptScene("10703");
    }

    private void initListener() {
        // Asks for a numeric soft keyboard layout; the key listener set below still decides which
        // characters are accepted.
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String input = v.getText().toString().trim();
                // Accepts the IME send, done or next actions, or a hardware Enter key-down;
                // returning true consumes every action, so focus does not move on.
                boolean enterWord = actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction());
                if (enterWord && StringUtil.isNotBlank(input)) {
                    onHandleData(input);
                }
                return true;
            }
        });
        /**
         * 输入的单号转为大写
         */
        edtCInput.getText().setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Uppercases each inserted chunk, so typed and pasted numbers match the uppercase
                // numbers held in the list.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        /**
         * 只允许输入字母和数字
         */
        edtCInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));

        tvSortCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit type can only be chosen from the dialog list, not typed.
                showLimitTypeChooseDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the intercept scene each time the screen returns to the foreground.
        HeaderSupplementUtils.setInterceptScene("10703");
    }

    /**
     * Normalises entries loaded from the cage. Each plain entry (content type 1) without a child
     * list gets a one-item list holding its own number, status 1 and an empty mother number.
     * Repeat checks, scan counts and status updates only look inside child lists. For example, a
     * loaded plain entry X with a null list becomes [{X, 1, ""}], so scanning X again is treated
     * as a repeat.
     */
    private void processData(List<TempCageContentDetailBean> tempCageContentList) {
        if (tempCageContentList == null || tempCageContentList.isEmpty()) {
            return;
        }
        for (TempCageContentDetailBean detail : tempCageContentList) {
            if (detail.getContentType() != 1) {
                continue;
            }
            if (detail.getZmjInfoList() == null || detail.getZmjInfoList().isEmpty()) {
                List<TempCageZmjInfo> zmjInfoList = new ArrayList<>();
                TempCageZmjInfo zmjInfo = new TempCageZmjInfo();
                zmjInfo.setWaybillNo(detail.getWaybillNo());
                zmjInfo.setScanStatus(1);
                zmjInfo.setMomWaybillNo("");
                zmjInfoList.add(zmjInfo);
                detail.setZmjInfoList(zmjInfoList);
            }
        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        setBarTitle(getString(R.string.sub_main_cage_title));
        // The extra defaults to false; a cage status of 1 further down can still turn this flag
        // on.
        mIsCompleteCage = getIntent().getBooleanExtra("key_cage_build_add", false);
        mBuildCageInfo = CageBuildCache.getBuildCageInfoBean();
        // Without a cached cage nothing on this screen can work, so it plays the error sound and
        // closes; the return stops the code below from using a null bean.
        if (mBuildCageInfo == null) {
            MediaPlayHelper.playErrorVoice();
            finish();
            return;
        }

        // Keeps the cage bean's own list instance, so in-place changes reach the bean; refreshUi
        // also sets it back on the bean explicitly.
        mTempCageContentList = mBuildCageInfo.getContentDetailList();
        if (mTempCageContentList == null) {
            mTempCageContentList = new ArrayList<>();
        }

        // Must run before the repeat checks and the counts used in refreshUi, which rely on every
        // entry having a child list.
        processData(mTempCageContentList);

        String cageVehicleNo = mBuildCageInfo.getCageAssetId();
        String cageNo = mBuildCageInfo.getCageNo();
        if (StringUtil.isNotBlank(cageVehicleNo)) {
            // Asset ids longer than 18 characters are shown unchanged in the smaller size. Shorter
            // ones use the larger size and go through splitNumber with a group size of 3.
            if (cageVehicleNo.length() > 18) {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x42));
                tvCageID.setText(cageVehicleNo);
            } else {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x48));
                tvCageID.setText(SplitNumberUtil.splitNumber(cageVehicleNo, 3));
            }
        }
        tvCageNumber.setText(SplitNumberUtil.splitNumber(cageNo, 3));
        // A cage that already has a destination locks the field and strips its drawable, the same
        // state checkDestCode leaves after its first successful check.
        if (StringUtil.isNotBlank(mBuildCageInfo.getCageDestCode())) {
            edtDestination.setText(mBuildCageInfo.getCageDestCode());
            edtDestination.setEnabled(false);
            edtDestination.setCompoundDrawables(null, null, null, null);
        }
        tvSortCode.setText(mBuildCageInfo.getLimitTypeCode());
        // Status 1 marks the cage as already completed, which changes how repeat scans are handled
        // in onHandleData.
        if (1 == mBuildCageInfo.getCageStatus()) {
            mIsCompleteCage = true;
        }

        // The presenter needs the bean before any query or upload; checkDestCode hands it over
        // again after each change.
        getPresenter().setBuildCageInfoBean(mBuildCageInfo);
        llDestEdit.setVisibility(View.VISIBLE);
        llSortCode.setVisibility(View.VISIBLE);

        // refreshUi at the end recomputes the slider's enabled state from the scanned count, so an
        // entry that is loaded but unscanned still leaves completion disabled.
        if (!mTempCageContentList.isEmpty()) {
            tvWaybillTitle.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            rlScanCode.setVisibility(View.VISIBLE);
            mSubMainWaybillAdapter.replaceList(mTempCageContentList, false);
            unlockView.setSlidEnable(true);
        } else {
            tvWaybillTitle.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            rlScanCode.setVisibility(View.GONE);
            mSubMainWaybillAdapter.replaceList(mTempCageContentList, false);
            unlockView.setSlidEnable(false);
        }
        // 标记当前处于装集集包模式
        InterceptUtils.isBuildCage = true;
        refreshUi();
        updateCVPlank();
    }

    private void updateCVPlank() {
        // Hides the plank tip when the cage has no planks, whether the list is null or empty.
        if (mBuildCageInfo.getCageVehiclePlankList() == null || mBuildCageInfo.getCageVehiclePlankList().isEmpty()) {
            tvCVPlank.setVisibility(View.GONE);
        } else {
            tvCVPlank.setVisibility(View.VISIBLE);
            tvCVPlank.setText(CageBuildUtils.getCageVehiclePlankTip(mBuildCageInfo.getCageVehiclePlankList()));
        }
    }

    private int getCageNum(String num) {
        // Empty or null gives 0; any other text goes straight to Integer.parseInt, which throws
        // NumberFormatException for non-numeric input.
        return TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
    }

    @Override
    protected void discernSuccess(String result) {
        // Scanner results take the same path as Enter in the input box.
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int errorCode) {
    }

    private void onHandleData(String input) {
        // Quick duplicate reads filtered by RepeatScanUtils are dropped, and so is any input that
        // arrives while a request is in flight.
        if (RepeatScanUtils.isRepeatScan(input) || !mIsCouldScan) {
            return;
        }
        // Closes dialogs left over from the previous scan so they do not cover the result of this
        // one.
        if (null != mRepeatDialog && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // 解析扫描的单号
        final WaybillEntity waybillEntity = WayBillUtils.parseWayBill(input);
        // 校验重复扫描
        if (isRepeatScan(waybillEntity.getWaybill())) {
            MediaPlayHelper.playRepeatVoice();
            // When the cage is completed and the per-scan upload switch is off, the repeat only
            // gets a toast. In every other case the user is offered removal of the scanned item.
            if (mIsCompleteCage && !CheckOpenUtils.getInstance().getEachUploadFvp25()) {
                ToastUtil.showToast(getString(R.string.cage_build_repeat));
            } else {
                showRepeatDialog(waybillEntity);
            }
            return;
        }
        String inputDestCode = edtDestination.getText().toString().trim();
        // The container destination is recorded for the intercept parameter query before the
        // lookup below runs.
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode(inputDestCode);
        // 目的地与上次查询的不同时重新查询
        if (!TextUtils.equals(mDestCode, inputDestCode)) {
            showProgress();
            getPresenter().onQueryHqCode(inputDestCode, waybillEntity);
        } else {
            processExpressObject(waybillEntity);
        }
    }

    @Override
    public void onQueryHqCodeResult(String inputDestCode, WaybillEntity waybillEntity) {
        cancelProgress();
        // Remembering the destination lets the next scan with the same text skip the query in
        // onHandleData.
        mDestCode = inputDestCode;
        processExpressObject(waybillEntity);
    }

    private void processExpressObject(WaybillEntity waybillEntity) {
        // Passing false validates only blank and own-org destinations; on success it also stores
        // the code on the bean and locks the field.
        if (!checkDestCode(false)) {
            return;
        }
        // 校验集包限制类别
        if (!checkLimitCode()) {
            return;
        }
        List<WaybillEntity> list = new ArrayList<>();
        // Only input that WayBillUtils accepts as a waybill number reaches the routing query, with
        // progress blocking new scans; anything else falls through to the error voice and toast.
        if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
            showProgress();
            getPresenter().onQueryRLSWanted(waybillEntity);
            return;
        }
        MediaPlayHelper.playErrorVoice();
        ToastUtil.showToast(getString(R.string.input_or_scan_correct_waybill));
    }

    /**
     * 是否是重复扫描
     */
    private boolean isRepeatScan(String waybillNo) {
        // Returns true only for a child entry with this number whose status is 1 or 2; entries
        // without a child list are skipped.
        if (mTempCageContentList.isEmpty()) {
            return false;
        }
        for (TempCageContentDetailBean detail : mTempCageContentList) {
            if (detail.getZmjInfoList() == null || detail.getZmjInfoList().isEmpty()) {
                continue;
            }
            for (TempCageZmjInfo waybill : detail.getZmjInfoList()) {
                if (TextUtils.equals(waybill.getWaybillNo(), waybillNo) && (waybill.getScanStatus() == 1 || waybill.getScanStatus() == 2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like isRepeatScan, but matches only children still at status 0, meaning they are listed but
     * not yet scanned.
     */
    private boolean isInTheListNotScan(String waybillNo) {
        if (mTempCageContentList.isEmpty()) {
            return false;
        }
        for (TempCageContentDetailBean detail : mTempCageContentList) {
            if (detail.getZmjInfoList() == null || detail.getZmjInfoList().isEmpty()) {
                continue;
            }
            for (TempCageZmjInfo waybill : detail.getZmjInfoList()) {
                if (TextUtils.equals(waybill.getWaybillNo(), waybillNo) && waybill.getScanStatus() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches any child with this number, whatever its status, so unscanned placeholders count as
     * present.
     */
    private boolean isInTheList(String waybillNo) {
        if (mTempCageContentList.isEmpty()) {
            return false;
        }
        for (TempCageContentDetailBean detail : mTempCageContentList) {
            if (detail.getZmjInfoList() == null || detail.getZmjInfoList().isEmpty()) {
                continue;
            }
            for (TempCageZmjInfo waybill : detail.getZmjInfoList()) {
                if (TextUtils.equals(waybill.getWaybillNo(), waybillNo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts children with a non-zero status across all groups. For example, one group with
     * children [0, 2] plus a plain entry [1] gives 2.
     */
    private int getScanCount() {
        if (mTempCageContentList.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (TempCageContentDetailBean detail : mTempCageContentList) {
            if (detail.getZmjInfoList() == null || detail.getZmjInfoList().isEmpty()) {
                continue;
            }
            for (TempCageZmjInfo waybill : detail.getZmjInfoList()) {
                if (waybill.getScanStatus() != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Sets every child with this number to the given status. When the status is 2, it demotes
     * every other child already at 2 down to 1, so only the latest scanned number stays at 2. For
     * example, A=2 and B=0; scanning B gives B=2 and A=1. Setting 0 after a deletion leaves the
     * other children untouched.
     */
    private void updateScanStatus(String waybillNo, int status) {
        if (mTempCageContentList.isEmpty()) {
            return;
        }
        for (TempCageContentDetailBean detail : mTempCageContentList) {
            if (detail.getZmjInfoList() == null || detail.getZmjInfoList().isEmpty()) {
                continue;
            }
            for (TempCageZmjInfo waybill : detail.getZmjInfoList()) {
                if (TextUtils.equals(waybill.getWaybillNo(), waybillNo)) {
                    waybill.setScanStatus(status);
                } else if (status == 2 && waybill.getScanStatus() == 2) {
                    waybill.setScanStatus(1);
                }
            }
        }
    }

    private void showRepeatDialog(WaybillEntity waybillEntity) {
        // A second dialog is not built while one is already showing.
        if (null != mRepeatDialog && mRepeatDialog.isShowing()) {
            return;
        }

        String message;
        // The wording depends on whether the number parses as a bag, a package or a plain waybill;
        // the bag check is made first.
        if (WayBillUtils.isBagNo(waybillEntity.getWaybill())) {
            message = String.format(getString(R.string.cage_build_delete_daizi_hint), waybillEntity.getWaybill());
        } else if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            message = String.format(getString(R.string.cage_build_delete_bag_hint), waybillEntity.getWaybill());
        } else {
            message = String.format(getString(R.string.cage_build_delete_waybill_hint), waybillEntity.getWaybill());
        }

        mRepeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int whichViewClicked, Dialog dialog) {
                // Button index 1 is the confirming button; the other button does nothing here.
                if (1 == whichViewClicked) {
                    showProgress();
                    getPresenter().deleteScanExpress(mBuildCageInfo, waybillEntity);
                }
            }
        }, getString(R.string.build_shelf_tip_title), message, false);
    }

    @Override
    public void deleteScanExpressResult(WaybillEntity waybillEntity, BaseException e) {
        cancelProgress();
        if (null == e) {
            // A deleted item goes back to status 0 instead of leaving the list, so it stays listed
            // as unscanned and drops out of the scanned count.
            updateScanStatus(waybillEntity.getWaybill(), 0);
            refreshUi();
        } else {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        }
    }

    /**
     * 校验限制类别码
     */
    private boolean checkLimitCode() {
        // Reads the limit type shown on screen, which is filled from the cage, the chooser dialog
        // or a waybill's sort code.
        String limitCode = tvSortCode.getText().toString();
        if (!StringUtil.isNotBlank(limitCode)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.sub_main_waybill_build_unit_choose));
            return false;
        }

        // Writes the on-screen value into the bean so the upload carries it.
        mBuildCageInfo.setLimitTypeCode(limitCode);
        return true;
    }

    /**
     * Uppercases the destination. It rejects a blank value and a value equal to the operator's own
     * org code. When the value passes, it stores the code on the bean, locks the field, records
     * the operating org and hands the bean to the presenter again. Once locked, the destination
     * can no longer be edited on this screen.
     */
    private boolean checkDestCode(boolean isComplete) {
        String destCode = edtDestination.getText().toString().trim().toUpperCase();
        if (!StringUtil.isNotBlank(destCode)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.fw_print_package_filter_hint));
            return false;
        }

        if (TextUtils.equals(destCode, UserInfo.getOrgCode())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_unit_destination_not_same));
            return false;
        }

        mBuildCageInfo.setCageDestCode(destCode);
        edtDestination.setEnabled(false);
        edtDestination.setCompoundDrawables(null, null, null, null);

        if (isComplete && TextUtils.equals(destCode, UserInfo.getOrgCode())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_unit_destination_not_same));
            return false;
        }

        // The operating department is always the logged-in org, set just before the bean is passed
        // back to the presenter.
        mBuildCageInfo.setOperateDeptCode(UserInfo.getOrgCode());
        getPresenter().setBuildCageInfoBean(mBuildCageInfo);
        return true;
    }

    @Override
    public void showDestCheckDialog(final BuildCageInfoBean buildCageInfoBean, final List<WaybillEntity> list) {
        // Replaces any open common dialog and ends the progress state, so scanning is unblocked
        // while the user decides.
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        cancelProgress();
        boolean isColdInterceptSwitchOpen = CheckOpenUtils.getInstance().getColdCageInterceptSwitch();
        // With the cold intercept switch on, only an information dialog appears and nothing is
        // uploaded. With it off, the user can confirm and upload the list anyway.
        if (isColdInterceptSwitchOpen) {
            // Uses the first entry's number and city code, and blanks for either one when the list
            // is empty or the city code is blank.
            String message = String.format(getString(R.string.cage_build_cold_dest_error),
                    list.isEmpty() ? "" : list.get(0).getWaybill(),
                    (!list.isEmpty() && StringUtil.isNotBlank(list.get(0).getCityCode())) ? list.get(0).getCityCode() : "");
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int whichViewClicked, Dialog dialog) {
                }
            }, message, true);
        } else {
            String message = String.format(getString(R.string.cage_build_cold_dest_error_choose),
                    list.isEmpty() ? "" : list.get(0).getWaybill(),
                    (!list.isEmpty() && StringUtil.isNotBlank(list.get(0).getCityCode())) ? list.get(0).getCityCode() : "");

            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int whichViewClicked, Dialog dialog) {
                    // Confirming forwards the same bean and list the presenter supplied.
                    if (1 == whichViewClicked) {
                        showProgress();
                        getPresenter().uploadScanExpress(buildCageInfoBean, list);
                    }
                }
            }, message);
        }
    }

    @Override
    protected void setBackListener() {
        // The back action asks for confirmation instead of leaving at once.
        onBackDialog();
    }

    private void onBackDialog() {
        // The confirmation is built only when no common dialog is showing; button 1 closes the
        // screen.
        if (null == mCommonDialog || !mCommonDialog.isShowing()) {
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int whichViewClicked, Dialog dialog) {
                    if (1 == whichViewClicked) {
                        finish();
                    }
                }
            }, getString(R.string.build_cage_dialog_repeat_confirm));
        }
    }

    @Override
    public void getBuildBagInfoResult(String code, BuildBagInfo info, BaseException e) {
        // This specific error code ends the flow with a toast and the error voice; other errors
        // fall through to the upload below.
        if (null != e && TextUtils.equals("30309012", e.getErrCode())) {
            cancelProgress();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }
        List<WaybillEntity> list = new ArrayList<>();
        WaybillEntity waybillEntity = new WaybillEntity();
        if (null != info) {
            // 校验袋子是否可以装载
            boolean couldLoad = BuildBagInfoUtils.getInstance().checkBagCouldLoad(info, "CL");
            if (!couldLoad) {
                cancelProgress();
                MediaPlayHelper.playErrorVoice();
                return;
            }

            // 子母件建包时按主单查询
            boolean isSubMainBuild = BuildBagInfoUtils.getInstance().isSubMainBuild(info);
            // For a child/parent bag with a resolvable main number, routing is queried by the main
            // number while the physical bag code is carried along. The direct upload below is then
            // skipped.
            if (isSubMainBuild) {
                String mainWaybillNo = WayBillUtils.getMainWaybillRefactor(info.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(mainWaybillNo)) {
                    waybillEntity.setWaybill(mainWaybillNo);
                    waybillEntity.setPhycalBagNo(code);
                    getPresenter().onQueryRLSWanted(waybillEntity);
                    return;
                }
            }
        }
        // Otherwise the scanned code itself is uploaded as a single entry to the current cage.
        // This also happens when info is null.
        waybillEntity.setWaybill(code);
        list.add(waybillEntity);
        getPresenter().uploadScanExpress(mBuildCageInfo, list);
    }

    @Override
    public void onQueryRLSWantedResult(RlsWaybillBean rlsWaybillBean, WaybillEntity waybillEntity) {
        cancelProgress();
        String destCode;
        // The waybill's destination is the first non-blank of department code, transit code and
        // city code. For example, a blank department code and a transit code of "T1" give "T1".
        if (StringUtil.isNotBlank(waybillEntity.getDeptCode())) {
            destCode = waybillEntity.getDeptCode();
        } else if (StringUtil.isNotBlank(waybillEntity.getTransitCode())) {
            destCode = waybillEntity.getTransitCode();
        } else {
            destCode = waybillEntity.getCityCode();
        }
        String limitCode = waybillEntity.getSortCode();
        // 笼没有目的地时,使用运单的目的地
        if (!StringUtil.isNotBlank(mBuildCageInfo.getCageDestCode()) && StringUtil.isNotBlank(destCode)) {
            mBuildCageInfo.setCageDestCode(destCode);
            edtDestination.setText(destCode);
        }
        // 笼没有限制类别时,使用运单的限制类别
        if (!StringUtil.isNotBlank(mBuildCageInfo.getLimitTypeCode())) {
            mBuildCageInfo.setLimitTypeCode(limitCode);
            tvSortCode.setText(limitCode);
        }

        verifyDestCodeAndLimitType(waybillEntity, destCode, limitCode);
    }

    private void verifyDestCodeAndLimitType(WaybillEntity waybillEntity, String destCode, String limitCode) {
        // Wrapping each code in commas makes contains() match whole codes only. For example, a
        // cage "755W" against ",755W,755A,755," matches, but a cage "75" gives ",75,", which is
        // not found. Null fields format as the text "null".
        String bCageDest = String.format(",%s,", mBuildCageInfo.getCageDestCode());
        String bWaybillDest = String.format(",%s,%s,%s,", waybillEntity.getDeptCode(), waybillEntity.getTransitCode(), waybillEntity.getCityCode());

        String bCageLimit = String.format(",%s,", mBuildCageInfo.getLimitTypeCode());
        String bWaybillLimit = String.format(",%s,", waybillEntity.getSortCode());

        // A mismatch shows an information dialog and stops the upload; the check is skipped when
        // the waybill yields no destination.
        if (StringUtil.isNotBlank(destCode) && (!bWaybillDest.contains(bCageDest))) {
            // 有目的地，判断目的地不一致
            if (null != mCommonDialog && mCommonDialog.isShowing()) {
                mCommonDialog.dismiss();
            }
            String title = getString(R.string.cage_sub_main_dest_not_same);
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int whichViewClicked, Dialog dialog) {
                }
            }, title, true);
            return;
        }

        // The limit types must match exactly; the check is skipped when the waybill has no sort
        // code.
        if (StringUtil.isNotBlank(limitCode) && (!TextUtils.equals(bCageLimit, bWaybillLimit))) {
            if (null != mCommonDialog && mCommonDialog.isShowing()) {
                mCommonDialog.dismiss();
            }
            String title = getString(R.string.cage_sub_main_limit_not_smae);
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int whichViewClicked, Dialog dialog) {
                }
            }, title, true);
            return;
        }
        verifySonMomWaybill(waybillEntity);
    }

    /**
     * A waybill that is not a child/parent piece needs confirmation before it is uploaded to this
     * cage, while a child/parent piece uploads straight away.
     */
    private void verifySonMomWaybill(WaybillEntity waybillEntity) {
        // 不是子母件
        if (!waybillEntity.isSonMother()) {
            if (null != mCommonDialog && mCommonDialog.isShowing()) {
                mCommonDialog.dismiss();
            }
            String title = getString(R.string.build_shelf_tip_title);
            String cancelTitle = getString(R.string.build_shelf_add_cancel);
            String confirmTitle = getString(R.string.build_shelf_sure);
            // Progress is ended before the dialog so that the app is not left blocked if the user
            // cancels.
            cancelProgress();
            String message = String.format(getString(R.string.cage_sub_main_not_sub_main_hint));
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int whichViewClicked, Dialog dialog) {
                    if (1 == whichViewClicked) {
                        uploadScan(waybillEntity);
                    }
                }
            }, title, message, false, confirmTitle, cancelTitle);
            return;
        }
        // 是子母件上传扫描
        uploadScan(waybillEntity);
    }

    /**
     * 上传扫描
     */
    private void uploadScan(WaybillEntity waybillEntity) {
        // The presenter takes a list, so the single waybill is wrapped in a one-item list.
        List<WaybillEntity> waybillEntityList = new ArrayList<>();
        waybillEntityList.add(waybillEntity);
        getPresenter().uploadScanExpress(mBuildCageInfo, waybillEntityList);
    }

    @Override
    public void uploadScanExpressResult(BuildCageInfoBean buildCageInfoBean, List<WaybillEntity> list, BaseException e) {
        cancelProgress();
        if (null == e) {
            MediaPlayHelper.playSuccessVoice();
            // Only the first entry is added to the list, which matches the single-item lists built
            // in uploadScan and in the bag path.
            addWaybillToList(list.get(0));
            refreshUi();
        } else {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            MediaPlayHelper.playErrorVoice();
        }
    }

    private void refreshUi() {
        // Writes the list back into the bean so the completion request and the cache carry the
        // current statuses.
        mBuildCageInfo.setContentDetailList(mTempCageContentList);
        mSubMainWaybillAdapter.replaceList(mTempCageContentList, true);
        if (!mTempCageContentList.isEmpty()) {
            tvWaybillTitle.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            rlScanCode.setVisibility(View.VISIBLE);
            int count = getScanCount();
            if (count >= 0) {
                unlockView.setSlidText(String.format(getString(R.string.cage_sub_main_slide_to_complete), count));
            }
            // Completion is enabled only when at least one child has a non-zero status. For
            // example, if every entry is back at 0 after deletions, the list stays visible but the
            // slider is disabled.
            unlockView.setSlidEnable(count > 0);
        } else {
            tvWaybillTitle.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            rlScanCode.setVisibility(View.GONE);
            unlockView.setSlidEnable(false);
        }
    }

    /**
     * 把运单加到列表中
     */
    private void addWaybillToList(WaybillEntity waybillEntity) {
        // An already listed number, such as an expected child still at status 0, is just set to 2;
        // a new number is inserted as a group or plain entry first.
        String waybillNo = waybillEntity.getWaybill();
        if (isInTheList(waybillNo)) {
            updateScanStatus(waybillNo, 2);
        } else {
            insertAndUpdateScanStatus(waybillEntity, 2);
        }
    }

    /**
     * 是子母件
     */
    private void insertSubMainWaybill(String mainWaybillNo, String subWaybillNo) {
        List<TempCageZmjInfo> zmjInfoList;
        TempCageContentDetailBean tempCageContentDetailBean = new TempCageContentDetailBean();
        zmjInfoList = new ArrayList<>();
        if (!isInTheList(mainWaybillNo)) {
            TempCageZmjInfo zmjInfo = new TempCageZmjInfo();
            zmjInfo.setWaybillNo(mainWaybillNo);
            zmjInfo.setScanStatus(0);
            zmjInfo.setMomWaybillNo(mainWaybillNo);
            zmjInfoList.add(zmjInfo);

            zmjInfo = new TempCageZmjInfo();
            zmjInfo.setWaybillNo(subWaybillNo);
            zmjInfo.setScanStatus(2);
            zmjInfo.setMomWaybillNo(mainWaybillNo);
            zmjInfoList.add(zmjInfo);

            // Type defaults to 2, with 1 for a package number and 3 for a bag number; the package
            // check takes precedence.
            int waybillType = 2;
            if (WayBillUtils.isPackageNo(mainWaybillNo)) {
                waybillType = 1;
            } else if (WayBillUtils.isBagNo(mainWaybillNo)) {
                waybillType = 3;
            }
            tempCageContentDetailBean.setWaybillNo(mainWaybillNo);
            tempCageContentDetailBean.setZmjInfoList(zmjInfoList);
            tempCageContentDetailBean.setWaybillType(waybillType);
            // 子母件
            tempCageContentDetailBean.setContentType(5);
            mTempCageContentList.add(tempCageContentDetailBean);
        } else {
            if (!isInTheList(subWaybillNo)) {
                TempCageZmjInfo zmjInfo = new TempCageZmjInfo();
                zmjInfo.setWaybillNo(subWaybillNo);
                zmjInfo.setScanStatus(2);
                zmjInfo.setMomWaybillNo(mainWaybillNo);

                for (TempCageContentDetailBean detail : mTempCageContentList) {
                    if (TextUtils.equals(detail.getWaybillNo(), mainWaybillNo)) {
                        // A group loaded without a child list gets a new one containing just this
                        // child.
                        if (detail.getZmjInfoList() != null) {
                            detail.getZmjInfoList().add(zmjInfo);
                        } else {
                            zmjInfoList = new ArrayList<>();
                            zmjInfoList.add(zmjInfo);
                            detail.setZmjInfoList(zmjInfoList);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 是主单
     */
    private void insertMainWaybill(String waybillNo) {
        List<TempCageZmjInfo> zmjInfoList;
        TempCageContentDetailBean tempCageContentDetailBean = new TempCageContentDetailBean();
        zmjInfoList = new ArrayList<>();
        if (!isInTheList(waybillNo)) {
            TempCageZmjInfo zmjInfo = new TempCageZmjInfo();
            zmjInfo.setWaybillNo(waybillNo);
            zmjInfo.setScanStatus(2);
            zmjInfo.setMomWaybillNo(waybillNo);
            zmjInfoList.add(zmjInfo);

            int waybillType = 2;
            if (WayBillUtils.isPackageNo(waybillNo)) {
                waybillType = 1;
            } else if (WayBillUtils.isBagNo(waybillNo)) {
                waybillType = 3;
            }
            tempCageContentDetailBean.setWaybillNo(waybillNo);
            tempCageContentDetailBean.setZmjInfoList(zmjInfoList);
            tempCageContentDetailBean.setWaybillType(waybillType);
            // 子母件
            tempCageContentDetailBean.setContentType(5);
            mTempCageContentList.add(tempCageContentDetailBean);
        }
    }

    /**
     * 不是子母件
     */
    private void insertNotSubMainWaybill(String waybillNo) {
        List<TempCageZmjInfo> zmjInfoList;
        TempCageContentDetailBean tempCageContentDetailBean = new TempCageContentDetailBean();
        zmjInfoList = new ArrayList<>();
        if (!isInTheList(waybillNo)) {
            TempCageZmjInfo zmjInfo = new TempCageZmjInfo();
            zmjInfo.setWaybillNo(waybillNo);
            zmjInfo.setScanStatus(2);
            zmjInfo.setMomWaybillNo("");
            zmjInfoList.add(zmjInfo);

            int waybillType = 2;
            if (WayBillUtils.isPackageNo(waybillNo)) {
                waybillType = 1;
            } else if (WayBillUtils.isBagNo(waybillNo)) {
                waybillType = 3;
            }
            tempCageContentDetailBean.setWaybillNo(waybillNo);
            tempCageContentDetailBean.setZmjInfoList(zmjInfoList);
            tempCageContentDetailBean.setWaybillType(waybillType);
            // 非子母件
            tempCageContentDetailBean.setContentType(1);
            mTempCageContentList.add(tempCageContentDetailBean);
        }
    }

    /**
     * Chooses the entry shape from checkSonMainWaybill. Non-zero with a main number inserts as a
     * child, non-zero without one inserts as a main, and zero inserts as a plain entry. The final
     * updateScanStatus call demotes the previously current entry from 2 to 1.
     */
    private void insertAndUpdateScanStatus(WaybillEntity waybill, int status) {
        // 0:不是子母件
        int sonMainRet = WayBillUtils.checkSonMainWaybill(waybill);
        if (0 != sonMainRet) {
            String mainWaybillNo = WayBillUtils.getMainWaybillNo(waybill);
            if (StringUtil.isNotBlank(mainWaybillNo)) {
                insertSubMainWaybill(mainWaybillNo, waybill.getWaybill());
            } else {
                insertMainWaybill(waybill.getWaybill());
            }
        } else {
            insertNotSubMainWaybill(waybill.getWaybill());
        }
        updateScanStatus(waybill.getWaybill(), status);
    }

    @Override
    public void onUnlocked() {
        // A blank destination resets the slider and warns before any other check runs.
        String destCode = edtDestination.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(destCode)) {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_destination_empty));
            return;
        }
        // Passing true asks checkDestCode to apply its completion-time checks; a failure resets
        // the slider so the user can slide again.
        if (!checkDestCode(true)) {
            unlockView.resetView();
            return;
        }
        showProgress();
        // Flag "1" sends the first completion attempt with the child/parent completeness check;
        // showSubMainNotArriveDlg resends with "0" after the user confirms.
        mBuildCageInfo.setZmjFinishCheckFlag("1");
        getPresenter().completeCageBuild(mBuildCageInfo);
    }

    private void showLimitTypeChooseDialog() {
        // The choices come from a string array resource; the selected text becomes both the
        // on-screen limit type and the bean's limit type.
        List<String> reasonList = Arrays.asList(getResources().getStringArray(R.array.build_sub_main_cage_limit_type_list));
        mSelectLimitTypeDialog = new UEBottomPopDialog(this, getString(R.string.prebuild_pls_select_hint), reasonList, new UEBottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                parent.getAdapter().getItem(position);
                tvSortCode.setText(reasonList.get(position));
                mBuildCageInfo.setLimitTypeCode(reasonList.get(position));
            }
        });
        mSelectLimitTypeDialog.setTitleText(getString(R.string.build_unit_limit_type_choose));
        mSelectLimitTypeDialog.show();
    }

    /**
     * Shows the server message and lets the user finish the cage anyway; confirming clears the
     * completeness flag and sends the completion request again.
     */
    private void showSubMainNotArriveDlg(String message) {
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        String title = getString(R.string.build_shelf_tip_title);
        String cancelTitle = getString(R.string.build_shelf_add_cancel);
        String confirmTitle = getString(R.string.cage_sub_main_yes_complete);
        cancelProgress();
        mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int whichViewClicked, Dialog dialog) {
                if (1 == whichViewClicked) {
                    mBuildCageInfo.setZmjFinishCheckFlag("0");
                    getPresenter().completeCageBuild(mBuildCageInfo);
                }
            }
        }, title, message, false, confirmTitle, cancelTitle);
    }

    @Override
    public void completeCageBuildResult(SubmitCageInfoResp submitCageBuildResp, BaseException e) {
        cancelProgress();
        if (null == e) {
            // Count fields that are not plain digits are stored as 0, so a null or malformed count
            // does not throw here.
            mBuildCageInfo.setTotalNum(submitCageBuildResp.getTotalNum());
            mBuildCageInfo.setWaybillNum(StringUtil.isDigital(submitCageBuildResp.getWaybillNum()) ? Integer.parseInt(submitCageBuildResp.getWaybillNum()) : 0);
            mBuildCageInfo.setPocketNum(StringUtil.isDigital(submitCageBuildResp.getPocketNum()) ? Integer.parseInt(submitCageBuildResp.getPocketNum()) : 0);
            mBuildCageInfo.setBagNum(StringUtil.isDigital(submitCageBuildResp.getBagNum()) ? Integer.parseInt(submitCageBuildResp.getBagNum()) : 0);

            // The cache is cleared and then refilled with only this finished bean, which the
            // completion screen started next reads.
            CageBuildCache.clearData();
            CageBuildCache.setBuildCageInfoBean(mBuildCageInfo);
            startActivity(new Intent(this, CageBuildCompleteActivity.class));
            finish();
        } else {
            // Any failure resets the slider, so completion can be attempted again.
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            // 子母件未到齐时弹框确认是否继续完成
            if (TextUtils.equals(e.getErrCode(), "31809020")) {
                // The dialog is posted to the UI thread because this callback may arrive on
                // another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSubMainNotArriveDlg(e.getErrMsg());
                    }
                });
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the plank binding screen updates the planks, read from the
        // holder that was filled before launch.
        if (Activity.RESULT_OK == resultCode && BuildUnitConstants.REQUEST_CODE_CVP == requestCode) {
            mBuildCageInfo.setCageVehiclePlankList(CageBuildUtils.getVehiclePlankBean().getCageVehiclePlankList());
            updateCVPlank();
        }
    }

    /**
     * Leaving this screen also ends build-cage mode for the intercept checks and closes the
     * add-cage screen that led here.
     */
    @Override
    public void finish() {
        super.finish();
        // 退出装集集包模式
        InterceptUtils.isBuildCage = false;
        // 同时关闭新增页面
        ActivityManager.getInstance().finishActivity(CageBuildAddActivity.class);
    }

    /**
     * Blocks scanning while the loading indicator shows; every presenter callback path ends by
     * calling cancelProgress.
     */
    @Override
    public void showProgress() {
        mIsCouldScan = false;
        showLoadingTitle("");
    }

    @Override
    public void cancelProgress() {
        // Re-enables scanning together with hiding the loading indicator.
        mIsCouldScan = true;
        cancelLoadingTitle();
    }

    @Override
    public CageBuildSubMainScanCodeContract.Presenter createPresenter() {
        return new CageBuildSubMainScanCodePresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_cage_build_sub_main_scan_code;
    }
}
