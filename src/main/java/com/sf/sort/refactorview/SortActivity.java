/*
 * Turns each scanned or typed code into one parse request to SortPresenter and renders what the
 * SortContact.View callbacks report back. Input reaches sort() from the scanner's discernSuccess
 * and from the custom keyboard; both set mManualInput first so that initState can record the input
 * type. The last shown result is kept in the mCorrect fields, mBussCode and mAoiBean, which the
 * correct and mark buttons send back to the presenter. Scanning is gated by mCanScan, the
 * requesting flag and a non-empty plan list. The son-waybill dialog round trip hands its payload
 * over through the static UploadWaybillBean.mUploadBean.
 */
package com.sf.sort.refactorview;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.utils.interceptsupplement.EmpLandBean;
import com.sf.basebiz.bean.GetBatchInfoRespBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SingleCheckItemBean;
import com.sf.basebiz.bean.SortWaybillUploadBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.EmpLandUtils;
import com.sf.basebiz.view.SingleListCheckDialog;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SfLoadingLayout;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.SortNewModelEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.sf.sort.R;
import com.sf.sort.bean.CommonSortUploadBean;
import com.sf.sort.presenter.contract.SortContact;
import com.sf.sort.presenter.presenterImpl.SortPresenter;
import com.sf.sort.util.AOISortBatchUtils;
import com.sf.sort.view.SelectPlanTypeDialog;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 分拣主界面：扫运单，按当前分拣计划的规则（SortWaybillFactory）给出格口并上传分拣结果
 */
public class SortActivity extends BaseScanActivity<SortContact.View, SortPresenter> implements SortContact.View, View.OnClickListener {

    /**
     * Also used as the source tag passed to SonMotherSfGather.scanSonMotherMap and in the scan log
     * line.
     */
    private static final String TAG = "SortActivity";
    /** 子母件/转单弹框的请求码 */
    private static final int REQUEST_SON_WAYBILL = 6;

    private SFScannedEditText mEditInputWaybill;
    private LinearLayout mLlSortBaqiang, mLlSortInfo;
    private TextView mTvScanHint, mTvGridNo, mTvWaybillNo, mTvDestination, mTvSubMain, mTvMainWaybill,
            mTvTypeCode, mTvFlow, mTvSameCity, mTvIntercept, mTvRlsFail, mTvCorrect, mTvMark, mTvBatch;
    private ImageView mIvNoGrid;
    private SfLoadingLayout mSfLoad;
    private TwoButtonDialog mDialog;
    private SingleCheckDialog mEmpLandDialog;

    /**
     * Starts empty, so sort() refuses every code until showPlan supplies a non-empty plan list.
     */
    private List<String> mSortScheduleList = new ArrayList<>();
    private boolean mIsQrCode;
    /**
     * Cleared by doNotCanScan(true), as the batch button does while its query is pending. While it
     * is false, sort() drops all input.
     */
    private boolean mCanScan = true;
    /** 输入方式：0 二维码 1 条码 2 手输 */
    private String mInputType = "1";
    /**
     * Set just before sort() runs: true from the custom keyboard, false from the scanner.
     * initState reads it later.
     */
    private boolean mManualInput;
    private String mSortIntType = "";
    /**
     * Set by setMaiWaybill, with null becoming empty, and sent with mark and emp-land corrections.
     * clearDataUi does not reset it.
     */
    private String mMainWaybill = "";
    /** 最近一次分拣结果，纠错/地址标记时上传 */
    private String mCorrectGrid = "", mCorrectWaybill = "", mCorrectDest = "", mBussCode = "";
    /**
     * AOI of the last sort result, passed to markAddress. It is null after clearDataUi.
     */
    private AoiBean mAoiBean;

    @Override
    public SortPresenter createPresenter() {
        return new SortPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_sort;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mEditInputWaybill = findViewById(R.id.edit_input_waybillno);
        mLlSortBaqiang = findViewById(R.id.ll_sort_baqiang);
        mLlSortInfo = findViewById(R.id.ll_sort_info);
        mTvScanHint = findViewById(R.id.tv_sort_schedule);
        mTvGridNo = findViewById(R.id.tv_sort_grid_no);
        mTvWaybillNo = findViewById(R.id.tv_sort_waybillno);
        mTvDestination = findViewById(R.id.tv_sort_destination);
        mTvSubMain = findViewById(R.id.tv_sort_sub_main);
        mTvMainWaybill = findViewById(R.id.tv_sort_main_waybill);
        mTvTypeCode = findViewById(R.id.tv_sort_type_code);
        mTvFlow = findViewById(R.id.tv_sort_flow);
        mTvSameCity = findViewById(R.id.tv_sort_same_city);
        mTvIntercept = findViewById(R.id.tv_sort_intercept);
        mTvRlsFail = findViewById(R.id.tv_sort_rls_fail);
        mIvNoGrid = findViewById(R.id.iv_sort_no_grid);
        mTvCorrect = findViewById(R.id.tv_sort_correct);
        mTvMark = findViewById(R.id.tv_mark);
        mTvBatch = findViewById(R.id.tv_sort_batch);
        mSfLoad = findViewById(R.id.sfLoad);
        mTvCorrect.setText(Html.fromHtml(getString(R.string.intellisort_unit_correct_hint)));
        mTvCorrect.setOnClickListener(this);
        mTvMark.setOnClickListener(this);
        mTvBatch.setOnClickListener(this);
        mEditInputWaybill.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                // Typed input skips the repeat-scan check that discernSuccess applies to scanned
                // codes.
                mManualInput = true;
                sort(content);
            }
        });
        // 计划列表与当前计划在 showPlan / setCurrentSortAndType 中回来
        getPresenter().configPlanType();
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void discernSuccess(String s) {
        // 重复扫同一条码不处理
        if (RepeatScanUtils.isRepeatScan(s)) {
            return;
        }
        // Reset before sort() so that a scan following typed input is not recorded as manual input
        // "2".
        mManualInput = false;
        sort(s);
    }

    @Override
    protected void discernFailure(int code) {
        // A scan failure only shows a toast; no state changes.
        ToastUtil.showToast(R.string.intellisort_scan_fail);
    }

    private void sort(String content) {
        // Drops input while scanning is disabled, a request is in flight, or the content is empty,
        // and shows no toast in these cases.
        if (!mCanScan || isRequesting() || StringUtil.isTextEmpty(content)) {
            return;
        }
        // With no plan there is nothing to sort against, so the user is told and no request is
        // made.
        if (mSortScheduleList.isEmpty()) {
            ToastUtil.showToast(R.string.sort_plan_null);
            return;
        }
        Log.i("IntelliSortTag", TAG + " scan result " + content);
        // This loading layout is hidden again by showSortInfo, showGridNull, showEmpLand or
        // onHideSFLoading.
        mSfLoad.setLoadingShow();
        // The code is trimmed first, so leading or trailing spaces from the keyboard or scanner
        // never reach the presenter.
        getPresenter().parseCode(content.trim(), false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_sort_correct) {
            // Both buttons need a previous result. mCorrectWaybill is empty before the first
            // result and after clearDataUi, so clicks at those times do nothing.
            if (StringUtil.isTextEmpty(mCorrectWaybill)) {
                return;
            }
            getPresenter().jumpCorrectActivity(this, mInputType, mCorrectGrid, mCorrectWaybill, mCorrectDest, mBussCode);
        } else if (id == R.id.tv_mark) {
            if (StringUtil.isTextEmpty(mCorrectWaybill)) {
                return;
            }
            getPresenter().markAddress(mCorrectGrid, mCorrectDest, mCorrectWaybill, mAoiBean, mMainWaybill);
        } else if (id == R.id.tv_sort_batch) {
            showLoading();
            // Scanning stays off until doNotCanScan(false) is called; queryLastBatchInfoResult
            // does not re-enable it itself.
            doNotCanScan(true);
            getPresenter().queryLastBatchInfo();
        }
    }

    @Override
    public void showPlan(List<String> planList, String planCode) {
        // The list is kept by reference and read by sort() and the plan dialog, so an empty list
        // blocks all scanning.
        mSortScheduleList = planList;
        if (planList.isEmpty()) {
            setBarNewTitle(getString(R.string.intellisort_title), "");
            // With no plan, the only way forward is this dialog, whose button finishes the
            // activity.
            mDialog = new TwoButtonDialog(this, (which, dialog) -> finish(),
                    getString(R.string.intellisort_warm_tip), getString(R.string.intellisort_no_sort_schedule_exit), true);
            return;
        }
        setBarNewTitle(getString(R.string.intellisort_title), planCode);
        // The dialog receives the plan code currently shown in the title bar and the presenter, so
        // the user's choice goes straight to the presenter.
        setNewTitleOnClickListener(v -> new SelectPlanTypeDialog(this, getBarTitleBottom(), mSortScheduleList, getPresenter()).show());
    }

    @Override
    public void switchSortSchedule(String planCode) {
        setBarTitleBottom(planCode);
        // Order matters here: clearDataUi makes the info panel visible, and hideSortInfo, posted
        // after it, hides it again, leaving the scan prompt shown.
        clearDataUi();
        hideSortInfo();
        onHideSFLoading();
    }

    @Override
    public void setCurrentSortAndType(String sortIntType, String currentType, String currentSortSchedule) {
        mSortIntType = sortIntType;
        // AOI 分拣可选批次
        boolean isAoi = TextUtils.equals(currentType, getString(R.string.plan_insort_aoi));
        // The batch button is offered only for AOI plans. For any other plan, a previously chosen
        // batch is dropped from AOISortBatchUtils.
        mTvBatch.setVisibility(isAoi ? View.VISIBLE : View.GONE);
        if (!isAoi) {
            AOISortBatchUtils.clearData();
        }
    }

    @Override
    public void isQrCode(boolean isQrCode) {
        // Stored so it can be read back through getIsQrCodeState.
        mIsQrCode = isQrCode;
    }

    @Override
    public boolean getIsQrCodeState() {
        return mIsQrCode;
    }

    @Override
    public void initState(String inputType) {
        // 手输在 sort() 前已记为 "2"，其余按扫描内容（二维码/条码）
        mInputType = mManualInput ? "2" : inputType;
    }

    @Override
    public void clearDataUi() {
        // The field resets run inside the posted block, so they happen on the UI thread, the same
        // thread where the click handlers read these fields.
        runOnUiThread(() -> {
            mTvGridNo.setText("");
            mTvWaybillNo.setText("");
            mTvDestination.setText("");
            mTvTypeCode.setText("");
            mTvFlow.setText("");
            mIvNoGrid.setVisibility(View.GONE);
            mTvCorrect.setVisibility(View.GONE);
            mTvSameCity.setVisibility(View.GONE);
            mLlSortBaqiang.setVisibility(View.GONE);
            mLlSortInfo.setVisibility(View.VISIBLE);
            // The correction state is cleared too, so the correct and mark buttons do nothing
            // until the next result arrives.
            mCorrectGrid = "";
            mCorrectWaybill = "";
            mCorrectDest = "";
            mBussCode = "";
            mAoiBean = null;
        });
    }

    @Override
    public void showSortInfo(AoiBean aoiBean, String cellNo, String waybill, String destination, boolean isMark, String bussCode) {
        runOnUiThread(() -> {
            mSfLoad.setLoadingHide();
            mAoiBean = aoiBean;
            // Nulls are stored as empty strings, so the button handlers can test with isTextEmpty
            // and never send null.
            mCorrectGrid = cellNo == null ? "" : cellNo;
            mCorrectWaybill = waybill == null ? "" : waybill;
            mCorrectDest = destination == null ? "" : destination;
            mBussCode = bussCode == null ? "" : bussCode;
            mIvNoGrid.setVisibility(View.GONE);
            mTvGridNo.setVisibility(View.VISIBLE);
            mTvGridNo.setText(cellNo);
            mTvWaybillNo.setText(StringUtil.splitNumber(waybill));
            // For example, destination 755A with bussCode B1 shows as "755A  B1" with two spaces;
            // a blank bussCode shows the destination alone.
            mTvDestination.setText(StringUtil.isNotBlank(bussCode) ? destination + "  " + bussCode : destination);
            // The correct button appears only when the caller marks the result as correctable.
            mTvCorrect.setVisibility(isMark ? View.VISIBLE : View.GONE);
            mLlSortBaqiang.setVisibility(View.GONE);
            mLlSortInfo.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showGridNull(String reason, String packageNo, String cellNo, boolean isMark) {
        runOnUiThread(() -> {
            mSfLoad.setLoadingHide();
            // Only the grid and waybill are refreshed here. Destination, business code and AOI
            // keep the values left by the last clearDataUi or showSortInfo.
            mCorrectGrid = cellNo == null ? "" : cellNo;
            mCorrectWaybill = packageNo == null ? "" : packageNo;
            mTvGridNo.setVisibility(View.GONE);
            // The no-grid icon takes the place of the grid number text.
            mIvNoGrid.setVisibility(View.VISIBLE);
            mTvWaybillNo.setText(StringUtil.splitNumber(packageNo));
            mTvDestination.setText(reason);
            // A correction needs a package number, so the button stays hidden when packageNo is
            // blank even if isMark is true.
            mTvCorrect.setVisibility(isMark && StringUtil.isNotBlank(packageNo) ? View.VISIBLE : View.GONE);
            mLlSortBaqiang.setVisibility(View.GONE);
            mLlSortInfo.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideSortInfo() {
        runOnUiThread(() -> {
            mLlSortInfo.setVisibility(View.GONE);
            // Shows the scan prompt panel in place of the result panel. Every method in this class
            // toggles these two panels together, in opposite states.
            mLlSortBaqiang.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showMark(boolean isMark) {
        runOnUiThread(() -> mTvMark.setVisibility(isMark ? View.VISIBLE : View.GONE));
    }

    @Override
    public void setMarkTextViewStatus(boolean checked) {
        // Has the same effect as showMark; both only toggle the mark button's visibility.
        runOnUiThread(() -> mTvMark.setVisibility(checked ? View.VISIBLE : View.GONE));
    }

    @Override
    public void setSubMainSortResult(String result) {
        runOnUiThread(() -> {
            mTvSubMain.setText(result);
            // The row is hidden when the result is blank, so passing an empty string clears it.
            mTvSubMain.setVisibility(StringUtil.isNotBlank(result) ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void setMaiWaybill(String mainWaybill) {
        // Stored immediately, outside the posted block. A null becomes empty, so the blank tests
        // below and markAddress always see a string.
        mMainWaybill = mainWaybill == null ? "" : mainWaybill;
        runOnUiThread(() -> {
            // The text is built from the mom_waybill format string with the main waybill; a blank
            // value empties and hides the row.
            mTvMainWaybill.setText(StringUtil.isNotBlank(mMainWaybill) ? getString(R.string.mom_waybill, mMainWaybill) : "");
            mTvMainWaybill.setVisibility(StringUtil.isNotBlank(mMainWaybill) ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void showTypeCode(RlsWaybillBean waybillBean) {
        // The entity is read on the calling thread. A null bean or a null entity shows an empty
        // type code.
        WaybillEntity entity = waybillBean == null ? null : waybillBean.getNumberBean();
        runOnUiThread(() -> mTvTypeCode.setText(entity == null ? "" : entity.getLimitTypeCode()));
    }

    @Override
    public void showFlowDirection(RlsWaybillBean waybillBean) {
        WaybillEntity entity = waybillBean == null ? null : waybillBean.getNumberBean();
        String flow = "";
        if (entity != null) {
            // The department code wins; the transit code is used only when the department code is
            // blank. For example, an empty deptCode with transitCode T1 shows T1.
            flow = StringUtil.isNotBlank(entity.getDeptCode()) ? entity.getDeptCode() : entity.getTransitCode();
        }
        // Copied to a final local because flow is reassigned above, and the lambda can only
        // capture effectively final variables.
        final String text = flow;
        runOnUiThread(() -> mTvFlow.setText(text));
    }

    @Override
    public void showSameCity(RlsWaybillBean rlsWaybillBean, boolean isSameCity) {
        runOnUiThread(() -> mTvSameCity.setVisibility(isSameCity ? View.VISIBLE : View.GONE));
    }

    @Override
    public void setInterceptState(boolean isIntercept) {
        // 上传分拣结果时按拦截状态上报格口类型
        getPresenter().setInterceptResult(isIntercept);
        runOnUiThread(() -> mTvIntercept.setVisibility(isIntercept ? View.VISIBLE : View.GONE));
    }

    @Override
    public void setIsQueryRlsFail(boolean isFail) {
        runOnUiThread(() -> mTvRlsFail.setVisibility(isFail ? View.VISIBLE : View.GONE));
    }

    @Override
    public void setSameCitySortInfo(List<SortNewModelEntity> sameCitySortWaybillItems, List<String> manualWaybillItems, List<SortNewModelEntity> sortWaybillItems) {
        // Only the manual list is shown, joined by single spaces as the hint text; for example,
        // [A, B] becomes "A B".
        runOnUiThread(() -> mTvScanHint.setHint(TextUtils.join(" ", manualWaybillItems)));
    }

    @Override
    public void doNotCanScan(boolean notScan) {
        // Sets both gates that sort() checks, so a single call blocks or allows input.
        mCanScan = !notScan;
        setRequesting(notScan);
    }

    @Override
    public void onHideSFLoading() {
        runOnUiThread(() -> mSfLoad.setLoadingHide());
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showSuccessDialog(String transferNumber) {
        runOnUiThread(() -> {
            // Any open dialog held in mDialog, including the no-plan exit dialog, is dismissed
            // before the new one is created.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // The confirm callback is empty, so the dialog only informs the user; transferNumber
            // fills the large_transfer_order format.
            mDialog = new TwoButtonDialog(this, (which, dialog) -> {
            }, String.format(getString(R.string.large_transfer_order), transferNumber), true);
        });
    }

    /**
     * 母件拦截：扫齐子件后按原分拣结果一起上传（普通分拣 commonSort，AOI 分拣 aoiSort）
     */
    @Override
    public void showWaybillListDialog(List<String> waybillOrder, String motherWaybill, Object uploadBean, boolean isMark, String bussCode) {
        String requestUri;
        if (uploadBean instanceof SortWaybillUploadBean) {
            ((SortWaybillUploadBean) uploadBean).getWaybillNos().addAll(waybillOrder);
            requestUri = "aoiBuildBag/aoiSort";
        } else if (uploadBean instanceof CommonSortUploadBean) {
            ((CommonSortUploadBean) uploadBean).getWaybillNos().addAll(waybillOrder);
            requestUri = "commonBuildBag/commonSort";
        } else {
            // Any other bean type ends here, without storing an upload or opening the dialog.
            return;
        }
        UploadWaybillBean<Object> uploadWaybillBean = new UploadWaybillBean<>();
        List<Object> obj = new ArrayList<>();
        obj.add(uploadBean);
        uploadWaybillBean.setObj(obj);
        uploadWaybillBean.setRequestURI(requestUri);
        // Type 13 is used for both the upload bean and the son-mother record; the transfer flow
        // below uses 12 for both.
        uploadWaybillBean.setType("13");
        // The payload is handed over through this static field rather than the intent, so it must
        // be set before startSonWaybillDialog opens the dialog.
        UploadWaybillBean.mUploadBean = uploadWaybillBean;
        SonMotherSfGather.scanSonMotherMap(waybillOrder, motherWaybill, "13", TAG);
        startSonWaybillDialog(waybillOrder);
    }

    /**
     * 转单：子件未扫齐时扫齐后再确认转单
     */
    @Override
    public void showWaybillDialog(List<String> waybillOrder, String waybillNo, Object matchReq) {
        // Anything other than a ConfirmCourierMatchAppReq is ignored, and no dialog opens.
        if (!(matchReq instanceof ConfirmCourierMatchAppReq)) {
            return;
        }
        UploadWaybillBean<ConfirmCourierMatchAppReq> uploadWaybillBean = new UploadWaybillBean<>();
        List<ConfirmCourierMatchAppReq> reqList = new ArrayList<>();
        reqList.add((ConfirmCourierMatchAppReq) matchReq);
        uploadWaybillBean.setObj(reqList);
        uploadWaybillBean.setRequestURI("deptCodeAndDistributeCode/confirmCourierMatch");
        uploadWaybillBean.setType("12");
        UploadWaybillBean.mUploadBean = uploadWaybillBean;
        SonMotherSfGather.scanSonMotherMap(waybillOrder, waybillNo, "12", TAG);
        startSonWaybillDialog(waybillOrder);
    }

    private void startSonWaybillDialog(List<String> waybillOrder) {
        // Scanning is turned off here while the dialog is open; onActivityResult turns it back on.
        setScanEnable(false);
        Intent intent = new Intent(this, CommonDialogActivity.class);
        // putStringArrayListExtra needs an ArrayList, so the list is copied into one whatever its
        // runtime type.
        intent.putStringArrayListExtra("son_waybill_list", new ArrayList<>(waybillOrder));
        startActivityForResult(intent, REQUEST_SON_WAYBILL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results return before setScanEnable(true). Scanning is
        // therefore re-enabled only by an OK result from the son-waybill dialog.
        if (requestCode != REQUEST_SON_WAYBILL || resultCode != RESULT_OK) {
            return;
        }
        setScanEnable(true);
        // A missing intent or a false finish flag counts as unfinished and plays the error sound.
        if (data == null || !data.getBooleanExtra("scan_son_waybill_finish", false)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        // When the dialog returns a transfer number, it is shown in the success dialog.
        if (data.hasExtra("scan_transfer")) {
            showSuccessDialog(data.getStringExtra("scan_transfer"));
        }
    }

    /**
     * 员工落地时间为空：选一个落地员工，按该员工的格口纠错
     */
    @Override
    public void showEmpLand(String waybillNo, RlsWaybillBean bean) {
        runOnUiThread(() -> {
            mSfLoad.setLoadingHide();
            // An open emp-land dialog is replaced rather than stacked.
            if (mEmpLandDialog != null && mEmpLandDialog.isShowing()) {
                mEmpLandDialog.dismiss();
            }
            // The options are captured here, and the right button indexes this same list, so
            // selectId must stay within its size.
            List<String> empCodeNameList = EmpLandUtils.INSTANCE.saveEmpLand();
            mEmpLandDialog = new SingleCheckDialog(this);
            mEmpLandDialog.show();
            mEmpLandDialog.setTitle(getString(R.string.emp_land_title));
            mEmpLandDialog.setNoticeMsg(getString(R.string.emp_land_tip));
            mEmpLandDialog.setRgGroupContentWithHtml(empCodeNameList);
            mEmpLandDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
                @Override
                public void onLiftButtonClick(int selectId) {
                    mEmpLandDialog.dismiss();
                    // The left button uploads with false and clears the saved employees without
                    // requesting a grid correction.
                    EmpLandUtils.INSTANCE.upload95ForSelect(bean, false);
                    EmpLandUtils.INSTANCE.clearEmpLandList();
                }

                @Override
                public void onRightButtonClick(int selectId) {
                    // A selection outside the list, such as a negative id, keeps the dialog open
                    // and shows the hint.
                    if (selectId < 0 || selectId >= empCodeNameList.size()) {
                        ToastUtil.showToast(R.string.emp_land_tip);
                        return;
                    }
                    EmpLandBean selectedEmp = EmpLandUtils.INSTANCE.getSelectEmp(empCodeNameList.get(selectId));
                    if (selectedEmp != null) {
                        AoiBean aoiBean = EmpLandUtils.INSTANCE.getAoiFromSelectEmp(selectedEmp, empCodeNameList.get(selectId));
                        aoiBean.setWaybillNo(waybillNo);
                        // Remembered so that showEmpLandResult can display this waybill and the
                        // correct and mark buttons work afterwards.
                        mCorrectWaybill = waybillNo;
                        showLoading();
                        // 服务点格口按分拣员/格口号，其它按员工/区域
                        if (aoiBean.getCellType() == 1) {
                            getPresenter().correctEmpLand(aoiBean.getCellNo(), aoiBean.getSortUserNo(), waybillNo, aoiBean, mMainWaybill);
                        } else {
                            getPresenter().correctEmpLand(aoiBean.getAreaCode(), aoiBean.getEmpCodeOnly(), waybillNo, aoiBean, mMainWaybill);
                        }
                    }
                    // Runs even when getSelectEmp returns null; the dialog then closes and uploads
                    // true without any correction request.
                    mEmpLandDialog.dismiss();
                    EmpLandUtils.INSTANCE.upload95ForSelect(bean, true);
                    EmpLandUtils.INSTANCE.clearEmpLandList();
                }
            });
        });
    }

    @Override
    public void showEmpLandResult(AoiBean aoiBean) {
        // The success sound plays even for a null result, which leaves the screen unchanged.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        if (aoiBean != null) {
            // The grid shown is the cell number for cell type 1 and the area code otherwise. The
            // employee code fills the destination text, and isMark true lets the result be
            // corrected again.
            showSortInfo(aoiBean, aoiBean.getCellType() == 1 ? aoiBean.getCellNo() : aoiBean.getAreaCode(), mCorrectWaybill, aoiBean.getEmpCodeOnly(), true, "");
        }
    }

    @Override
    public void queryLastBatchInfoResult(GetBatchInfoRespBean batchInfo) {
        List<SingleCheckItemBean> batchList = AOISortBatchUtils.getCheckBatchList(batchInfo);
        SingleListCheckDialog dialog = new SingleListCheckDialog(this, batchList, true);
        dialog.show();
        dialog.setTitle(getString(R.string.sort_batch_title));
        dialog.setOnExhibitionListener(new SingleListCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                List<SingleCheckItemBean> chosen = dialog.getChooseContent();
                // Only the first chosen item is used. Confirming with nothing chosen closes the
                // dialog and keeps the previous batch.
                if (!chosen.isEmpty()) {
                    AOISortBatchUtils.setSelectBatch(batchInfo, chosen.get(0));
                    // The batch button shows the chosen batch's main display text.
                    mTvBatch.setText(chosen.get(0).getMainShowContent());
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showErrorMsg(String errorType, String errorMsg) {
        // Only errorMsg is shown to the user.
        ToastUtil.showToast(errorMsg);
    }
}
