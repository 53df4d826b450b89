/*
 * Drives a scan-based handover screen for high-value items. Each scanned or keyed code goes to the
 * presenter's parseCode, and the presenter answers through the View callbacks below, which update
 * the sort panel, the container checklist and the scan gate. The scan gate is the base-class
 * isRequesting flag, set through doNotCanScan; it is raised before parsing and lowered again by
 * showSortInfo, showGridNull or cancelProgress. A successful container query fills detailBeanList,
 * and every later waybill or child waybill returned from CommonDialogActivity (request code 6) is
 * ticked off in that list. The unlock slider leads to a confirm dialog, then checkUser, then
 * checkUserResult, then commitToDelivery, and finally commitToDeliveryResult.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SortWaybillUploadBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.BasicTableUpdateUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DpUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SfLoadingLayout;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.HVContainerDetailAdapter;
import com.sf.leafnet.handover.bean.DeliveryOutWaybillInfo;
import com.sf.leafnet.handover.bean.HVContainerDetailBean;
import com.sf.leafnet.handover.presenter.impl.HighValueSortOutPresenter;
import com.sf.leafnet.handover.presenter.intfc.HighValueSortOutContact;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 功能：分拣发货页面
 */
public class HighValueSortOutActivity extends
        BaseScanActivity<HighValueSortOutContact.View, HighValueSortOutContact.Presenter>
        implements HighValueSortOutContact.View, View.OnClickListener, SlideToUnlockView.CallBack {

    private final String TAG = "HighValueSortOutActivity";
    private SFScannedEditText mEditInputWaybill;
    private TextView mTvUnitCodeHint;//纠错提示
    private ImageView mIvUnitCodeNull;
    private LinearLayout mLlIntelligentSortInfo;
    private LinearLayout mLlIntelligentBaqiang;
    private TextView mTvIntelligentSortGridNo;
    private TextView mTvIntelligentSortWaybillNo;
    private TextView mTvIntelligentDestination;
    private SfLoadingLayout mSfLoad;
    private LinearLayout mTypeCodeLinear;
    private TextView mTypeCodeContent;
    private TextView mTvFlowDirection;
    private TextView mTvSonMomScannedCount;
    private SlideUnlockView unlockView;
    /**
     * Read by commitToDelivery to choose between one entry per child waybill and a single entry
     * for the displayed waybill; clearDataUi and commitToDeliveryResult both reset it to false.
     */
    private boolean mIsSonMomWaybill;
    /**
     * Child waybill numbers sent one by one in commitToDelivery when mIsSonMomWaybill is set;
     * nulled together with that flag.
     */
    private List<String> mSonMomList;
    private TwoButtonDialog mCommonDlg;// 公共Dlg
    private EditTextDialog mEditTextDialog;// 工号输入界面
    private boolean isShowingEditTextDlg;// 是否正在显示编辑Dialog
    /**
     * Set by the presenter through setInterceptState; while true, tapping the correction hint only
     * shows a toast.
     */
    private boolean isIntercept = false;
    /**
     * Set through setIsQueryRlsFail; it blocks correction only when the error-sort intercept
     * switch from CheckOpenUtils is also on.
     */
    private boolean isRlsQueryFail = false;
    /**
     * Starts true and is set back to true on every parse; showNotHighValueDlg sets it to false,
     * which makes onClick refuse correction.
     */
    private boolean isHighValueBill = true;
    /**
     * Its visibility is the gate for updateList: while it is GONE, no waybill is ticked off and
     * the counter is not redrawn.
     */
    private LinearLayout llContainerInfo;
    private TextView tvContainerTittle;
    private TextView tvContainerNo;
    private TextView tvWaybillCont;
    private ListViewForScrollView lvWaybill;

    private HVContainerDetailAdapter detailAdapter;
    //扫描总件数
    private int scanCount = 0;
    //装载清单总件数
    private int containerCount = 0;
    /**
     * Recreated on each successful container query, so rows from an earlier container never carry
     * over.
     */
    private List<HVContainerDetailBean> detailBeanList;

    /**
     * 纠错包裹信息
     */
    private String mCurWaybill = "";
    /**
     * Grid employee code handed to the correction screen; showSortInfo fills it, while
     * showGridNull and clearDataUi null it.
     */
    private String mAoiEmpCode = "";

    @Override
    public HighValueSortOutPresenter createPresenter() {
        return new HighValueSortOutPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_sort_out_waybill;
    }

    /**
     * Barcode entry point from the scanner. The guards run in order: repeat or empty codes are
     * dropped first, then scans that arrive while a request is running, then scans that arrive
     * while a common dialog is open. If the employee edit dialog is open, the barcode is fed into
     * it instead of being parsed.
     */
    @Override
    protected void discernSuccess(String barcode) {
        Log.i(TAG, " discernSuccess : " + barcode);
        // 重复扫描
        if (RepeatScanUtils.isRepeatScan(barcode) || StringUtil.isTextEmpty(barcode)) {
            return;
        }
        // 判断是否在网络请求
        if (isRequesting) {
            Log.i(TAG, " is scanning ");
            return;
        }
        // 弹出公共Dlg或二次输入框打开时
        if (mCommonDlg != null && mCommonDlg.isShowing()) return;
        if (isShowingEditTextDlg && null != mEditTextDialog) {
            mEditTextDialog.onEditText(barcode);
            return;
        }
        // Raising the gate before parseCode drops any further scans until a callback lowers it
        // again through doNotCanScan(false).
        doNotCanScan(true);
        // Reset only when a code is parsed. Only showNotHighValueDlg clears it, so a
        // non-high-value bill blocks correction until the next code is parsed.
        isHighValueBill = true;
        getPresenter().parseCode(barcode, false);
    }

    @Override
    protected void discernFailure(int code) {

    }

    @Override
    public void initState(String s) {
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    /**
     * Runs after onPrepareView, so the views looked up in initView already exist when the hint and
     * the key listener are set here.
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();

        //同步基础大表
        BasicTableUpdateUtils.updateBasicTableData(this);
        setBarTitle(R.string.hv_handover_sort);
        setEditHintByPlanType();
        initEvent();
    }


    private void initView() {
        mEditInputWaybill = findViewById(R.id.edit_input_waybillno);
        mLlIntelligentBaqiang = findViewById(R.id.ll_sort_baqiang);
        mLlIntelligentSortInfo = findViewById(R.id.ll_sort_info);
        mTvIntelligentSortGridNo = findViewById(R.id.tv_intelligent_sort_grid_no);
        mTvIntelligentSortWaybillNo = findViewById(R.id.tv_intelligent_sort_waybillno);
        mTvIntelligentDestination = findViewById(R.id.tv_intelligent_sort_destination);
        mIvUnitCodeNull = findViewById(R.id.iv_intelli_no_unit);
        mTvUnitCodeHint = findViewById(R.id.tv_intelli_correct_hint);
        // Hidden until showSortInfo or showGridNull gives the screen a waybill that correction
        // could apply to.
        mTvUnitCodeHint.setVisibility(View.GONE);
        mTvUnitCodeHint.setText(getString(R.string.label_sort_correct));
        // 点击纠错
        mTvUnitCodeHint.setOnClickListener(this);
        mSfLoad = findViewById(R.id.sfLoad);
        mTypeCodeLinear = findViewById(R.id.ll_sort_type_code);
        mTypeCodeContent = findViewById(R.id.type_sort_code_content);
        mTvFlowDirection = findViewById(R.id.tv_flow_direction);
        mTvSonMomScannedCount = findViewById(R.id.tv_son_mom_scaned_count);
        ((TextView)findViewById(R.id.tv_label_grid_no)).setText(R.string.sort_unload_grid);
        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
        // Starts hidden; hideSortInfo and clearDataUi hide it again.
        unlockView.setVisibility(View.GONE);

        llContainerInfo = findViewById(R.id.llContainerInfo);
        tvContainerTittle = findViewById(R.id.tvContainerTittle);
        tvContainerNo = findViewById(R.id.tvContainerNo);
        tvWaybillCont = findViewById(R.id.tvWaybillCont);
        lvWaybill = findViewById(R.id.lvWaybill);
        detailAdapter = new HVContainerDetailAdapter(this);
        lvWaybill.setAdapter(detailAdapter);
    }

    /**
     * Keyed input takes a shorter path than discernSuccess: it skips the repeat and busy checks
     * and calls parseCode with true instead of false, but it routes into an open edit dialog in
     * the same way.
     */
    private void initEvent() {
        mEditInputWaybill.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText et, String code) {
                if (isShowingEditTextDlg && null != mEditTextDialog) {
                    mEditTextDialog.onEditText(code);
                    return;
                }
                isHighValueBill = true;
                getPresenter().parseCode(code, true);
            }
        });
    }

    /**
     * 设置输入框提示文字
     */
    private void setEditHintByPlanType() {
        mEditInputWaybill.setEditHint(getString(R.string.handover_scan_out_house2));
    }

    /**
     * Sets the intercept scene for request headers. Calling it from onResume sets it again
     * whenever this screen comes back to the foreground, for example after the child-waybill
     * dialog or the correction screen.
     */
    private void initInterceptScene() {
        HeaderSupplementUtils.setInterceptScene("11303");
    }

    @Override
    protected void onResume() {
        super.onResume();
        initInterceptScene();
    }

    /**
     * 综合异常
     */
    @Override
    public void showGridNull(String gridNo, String correctWaybillNo, String correctUnitCode) {
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mCurWaybill = correctWaybillNo;
                mAoiEmpCode = null;
                mTvUnitCodeHint.setVisibility(View.VISIBLE);
                mTypeCodeLinear.setVisibility(View.GONE);
                Log.i("IntelliSortTag", TAG + ":showUnitcodeNullImage correct waybill is " + correctWaybillNo + "--correct unit code is " + correctUnitCode);
                //无货区号不显示
                mTvIntelligentSortGridNo.setVisibility(View.GONE);
                mSfLoad.setLoadingHide();
                mIvUnitCodeNull.setVisibility(View.VISIBLE);
                mTvIntelligentSortWaybillNo.setText(correctWaybillNo);
                mTvIntelligentDestination.setText(""); // 综合异常无 目的地
                mLlIntelligentBaqiang.setVisibility(View.GONE);
                mLlIntelligentSortInfo.setVisibility(View.VISIBLE);
                doNotCanScan(false);
            }
        });
    }

    /**
     * Swaps the result panel for the idle scan illustration and hides the slider;
     * commitToDeliveryResult calls it after a successful dispatch.
     */
    @Override
    public void hideSortInfo() {
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mLlIntelligentSortInfo.setVisibility(View.GONE);
                mLlIntelligentBaqiang.setVisibility(View.VISIBLE);
                unlockView.setVisibility(View.GONE); // 隐藏解锁
            }
        });
    }

    @Override
    public void onHideSFLoading() {
        mSfLoad.setLoadingHide();
    }

    /**
     * Resets the panel and all per-waybill state before a new result is shown, then shows the
     * loading indicator that showSortInfo, showGridNull or onHideSFLoading hide later. Unlike the
     * posted callbacks it touches views directly, so it must be called on the main thread.
     */
    @Override
    public void clearDataUi() {
        mTvIntelligentDestination.setText("");
        mTvIntelligentSortGridNo.setText("");
        mTvIntelligentSortWaybillNo.setText("");
        mIvUnitCodeNull.setVisibility(View.GONE);
        mTvUnitCodeHint.setVisibility(View.GONE);
        mLlIntelligentBaqiang.setVisibility(View.GONE);
        mLlIntelligentSortInfo.setVisibility(View.VISIBLE);
        unlockView.setVisibility(View.GONE);  // 隐藏解锁
        mTvFlowDirection.setText("");
        mTypeCodeLinear.setVisibility(View.GONE);
        mSfLoad.setLoadingShow();
        mTvSonMomScannedCount.setVisibility(View.GONE);
        mIsSonMomWaybill = false;
        mSonMomList = null;
        mAoiEmpCode = null;
        mCurWaybill = null;
    }

    /**
     * Pairs the scan gate with the loading dialog; cancelProgress undoes both together.
     */
    @Override
    public void showProgress() {
        doNotCanScan(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        doNotCanScan(false);
        hideLoadingDialog();
    }

    /**
     * Handles the result of the container lookup. On an error it beeps, then shows the
     * not-high-value container dialog for one specific error code or a toast with the code and
     * message for any other error. On success it rebuilds the checklist from the returned waybills
     * and shows the container panel.
     */
    @Override
    public void queryContainerDetailResult(List<String> waybillList, String orgContainerNo, BaseException baseException) {
        cancelProgress();
        onHideSFLoading();
        // The total is zeroed before the error check, so a failed query leaves the total at 0.
        // scanCount is reset only once the query succeeds.
        containerCount = 0;
        // Shown on both the error path and the success path.
        mIvUnitCodeNull.setVisibility(View.VISIBLE);
        if (null != baseException) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals("30509328", baseException.getErrCode())) {
                showNotHighValueContainerDlg(orgContainerNo);
            } else {
                ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            }
            return;
        }
        // After a container loads, the prompt switches from the container to individual waybills.
        mEditInputWaybill.setEditHint(getString(R.string.intellisort_input_waybill));

        detailBeanList = new ArrayList<>();
        scanCount = 0;
        // For example, a container holding 5 waybills sets containerCount to 5 and scanCount to 0,
        // so the label reads "0/5" followed by the waybill suffix.
        containerCount = waybillList.size();
        listToAdapterList(waybillList);

        llContainerInfo.setVisibility(View.VISIBLE);
        // The title depends on whether HandoverStringUtil classifies the number as a cage code or
        // a package code.
        if (HandoverStringUtil.isCageExpressCode(orgContainerNo)) {
            tvContainerTittle.setText(getString(R.string.high_value_will_delivery_cage_echo));
        } else {
            tvContainerTittle.setText(getString(R.string.high_value_will_delivery_pkg_echo));
        }
        tvContainerNo.setText(SplitNumberUtil.splitNumber(orgContainerNo, 3));
        tvWaybillCont.setTextColor(getResources().getColor(R.color.text_color_red));
        // An empty number only redraws the counter and the list without ticking off any row.
        updateList("");
    }

    /**
     * Ticks off a waybill, if one is given, and redraws both the counter label and the adapter. It
     * does nothing until a container query has made llContainerInfo visible.
     */
    private void updateList(String waybillNo) {
        if (llContainerInfo.getVisibility() == View.GONE) {
            return;
        }
        if (!TextUtils.isEmpty(waybillNo)) {
            updateDetailList(waybillNo);
        }
        // Formats the label as scanned/total plus the suffix text, for example "2/5" followed by
        // the suffix; scanCount can exceed containerCount because waybills not in the container
        // are counted as well.
        tvWaybillCont.setText(String.format(Locale.getDefault(), "%d/%d%s", scanCount, containerCount, getString(R.string.high_value_will_delivery_waybill_echo)));
        detailAdapter.replaceList(detailBeanList);
    }

    /**
     * Finds the waybill by a linear search. A new number gets tag "2" and is counted. A listed row
     * with an empty tag or tag "0" gets tag "1" and is counted. A row already tagged "1" or "2" is
     * not counted again, so duplicates never inflate scanCount. The touched row always moves to
     * the top. For example, with [A,B,C], scanning B gives [B,A,C] and 1/3; scanning B again keeps
     * 1/3; scanning X gives [X,B,A,C] and 2/3.
     */
    private void updateDetailList(String waybillNo) {
        HVContainerDetailBean currentBean = null;
        for (HVContainerDetailBean bean : detailBeanList) {
            if (TextUtils.equals(bean.getWaybillNo(), waybillNo)) {
                currentBean = bean;
                break;
            }
        }
        if (currentBean == null) {
            currentBean = new HVContainerDetailBean();
            currentBean.setWaybillNo(waybillNo);
            currentBean.setScanTag("2");
            scanCount += 1;
        } else {
            if (TextUtils.isEmpty(currentBean.getScanTag()) || TextUtils.equals(currentBean.getScanTag(), "0")) {
                scanCount += 1;
                currentBean.setScanTag("1");
            }
            detailBeanList.remove(currentBean);
        }
        detailBeanList.add(0, currentBean);
    }

    /**
     * Appends untagged rows in server order; detailBeanList must already be created, which
     * queryContainerDetailResult does just before calling this.
     */
    private void listToAdapterList(List<String> waybillList) {
        HVContainerDetailBean detailBean;
        for (String number : waybillList) {
            detailBean = new HVContainerDetailBean();
            detailBean.setWaybillNo(number);
            detailBeanList.add(detailBean);
        }
    }

    /**
     * Called for a mother waybill that has children. With a SortWaybillUploadBean, the children
     * are added to its numbers, wrapped as a type "13" upload for aoiBuildBag/aoiSort in the
     * static UploadWaybillBean.mUploadBean, and recorded in SonMotherSfGather. Scanning is then
     * paused and CommonDialogActivity is opened to collect the children. Any other object instead
     * clears the pending static upload.
     */
    @Override
    public void showWaybillListDialog(List<String> waybillList, String sonMotherWaybillNo, Object object) {
        if (object instanceof SortWaybillUploadBean) {
            SortWaybillUploadBean uploadBean = (SortWaybillUploadBean) object;
            uploadBean.getWaybillNos().addAll(waybillList);
            // 准备上传数据
            UploadWaybillBean<SortWaybillUploadBean> uploadWaybillBean = new UploadWaybillBean<SortWaybillUploadBean>();
            Log.i("IntelliSortTag", TAG + ":uploadWaybillBean:" + uploadWaybillBean.toString());
            List<SortWaybillUploadBean> lstUploadBean = new ArrayList<>();
            lstUploadBean.add(uploadBean);
            uploadWaybillBean.setObj(lstUploadBean);
            uploadWaybillBean.setRequestURI("aoiBuildBag/aoiSort");
            UploadWaybillBean.mUploadBean = uploadWaybillBean;
            uploadWaybillBean.setType("13");
            SonMotherSfGather.scanSonMotherMap(waybillList, sonMotherWaybillNo, "6", "HighValueSortOutActivity");
            Log.i(TAG, " data : " + UploadWaybillBean.mUploadBean.toString());
            // 暂停扫描,然后弹框选择母单对应子单
            setScanEnable(false);
            Intent intent = new Intent(this, CommonDialogActivity.class);
            // The cast requires the presenter to pass an ArrayList; any other List implementation
            // throws ClassCastException here.
            intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) waybillList);
            startActivityForResult(intent, 6);
        } else {
            UploadWaybillBean.mUploadBean.clear();
        }
    }

    /**
     * Handles only request code 6 from showWaybillListDialog. Scanning is turned back on only
     * inside the RESULT_OK branch. Missing data beeps an error. A finished child list ticks off
     * each child through updateList and then plays the success sound; an empty list returns with
     * no sound.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                setScanEnable(true);
                if (null == data) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    return;
                }
                boolean isOK = data.getBooleanExtra("scan_son_waybill_finish", false);
                if (isOK && data.hasExtra("son_waybill_list")) {
                    // 扫描完毕
                    List<String> list = data.getStringArrayListExtra("son_waybill_list");
                    if (list.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        updateList(list.get(i));
                    }
                    SoundManager.playSoundByMedia(R.raw.scan_success, true);
                }
            }
        }
    }

    /**
     * The single switch for the base-class busy flag that discernSuccess checks; true means
     * incoming scans are ignored.
     */
    @Override
    public void doNotCanScan(boolean isScanning) {
        this.isRequesting = isScanning;
    }

    /**
     * Fills the result panel for a waybill that has a grid. The waybill and grid employee code are
     * stored for correction straight away, before the UI work is posted. Inside the posted task
     * the waybill is ticked off in the container list, the grid text is sized and shown, the
     * destination is filled, and the scan gate is lowered.
     */
    @Override
    public void showSortInfo(AoiBean aoiBean) {
        final String correctWaybillNo = aoiBean.getWaybillNo();
        mCurWaybill = correctWaybillNo;
        final String correctGridNo = aoiBean.getEmpCodeOnly();
        mAoiEmpCode = correctGridNo;
        final String correctUnitCode = aoiBean.getAreaCode();
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                updateList(correctWaybillNo);
                mTvUnitCodeHint.setVisibility(View.VISIBLE);
                Log.i("IntelliSortTag", TAG + ":correct waybill is " + correctWaybillNo + "--correct unit code is " + correctUnitCode + "--grid no " + correctGridNo);
                mIvUnitCodeNull.setVisibility(View.GONE);
                mSfLoad.setLoadingHide();
                mTvIntelligentSortGridNo.setVisibility(View.VISIBLE);
                // Sized before setText; an empty grid code leaves the previous text size in place.
                gridNoTextSize(correctGridNo, getResources().getDimension(R.dimen.x220), getResources().getDimension(R.dimen.x100));
                mTvIntelligentSortGridNo.setText(correctGridNo);
                mTvIntelligentSortWaybillNo.setText(correctWaybillNo);
                mLlIntelligentBaqiang.setVisibility(View.GONE);
                mLlIntelligentSortInfo.setVisibility(View.VISIBLE);
                mTvIntelligentDestination.setText(correctUnitCode);
                mTvIntelligentDestination.setVisibility(View.VISIBLE);
                mTvIntelligentSortGridNo.setVisibility(View.VISIBLE);
                doNotCanScan(false);
            }
        });
    }

    /**
     * Shows the route as source code, a hyphen, then destination code, for example "S-D". The
     * field is blanked if the bean or its number bean is null, or if either code is empty.
     */
    @Override
    public void showFlowDirection(RlsWaybillBean routeResultBean) {
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (routeResultBean == null || routeResultBean.getNumberBean() == null) {
                    mTvFlowDirection.setText("");
                    return;
                }

                if (TextUtils.isEmpty(routeResultBean.getSourceTransferCode()) || TextUtils.isEmpty(routeResultBean.getDestTransCode())) {
                    mTvFlowDirection.setText("");
                } else {
                    mTvFlowDirection.setText(routeResultBean.getSourceTransferCode() + "-" + routeResultBean.getDestTransCode());
                }
            }
        });
    }

    /**
     * Shows the sort type panel only when the route bean, its number bean and a non-empty sort
     * code are all present; otherwise the panel is hidden.
     */
    @Override
    public void showTypeCode(RlsWaybillBean mRouteResultBean) {
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                boolean showSortTypeCode = mRouteResultBean != null && mRouteResultBean.getNumberBean() != null
                        && !TextUtils.isEmpty(mRouteResultBean.getNumberBean().getSortCode());
                if (showSortTypeCode) {
                    mTypeCodeLinear.setVisibility(View.VISIBLE);
                    mTypeCodeContent.setText(mRouteResultBean.getNumberBean().getSortCode());
                } else {
                    mTypeCodeLinear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setInterceptState(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    @Override
    public void setIsQueryRlsFail(boolean isFail) {
        this.isRlsQueryFail = isFail;
    }

    /**
     * Marks the current bill as not high-value so that correction is refused until the next parse.
     * The dialog's click listener does nothing.
     */
    @Override
    public void showNotHighValueDlg() {
        isHighValueBill = false;
        mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int button, Dialog dialog) {
            }
        }, "", getString(R.string.dlg_not_high_value_content),
                true, getString(R.string.dlg_not_high_value_btn));
    }

    /**
     * Dismisses any common dialog that is still showing first, so mCommonDlg only ever refers to
     * the newest one, then puts the container number into the message format.
     */
    public void showNotHighValueContainerDlg(String containerNo) {
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }

        String content = String.format(getString(R.string.dlg_not_high_value_container), containerNo);
        mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int button, Dialog dialog) {
            }
        }, "", content, true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * Picks the grid font size from the code length and the device type. Codes shorter than 5
     * characters use 4/5 of x220 on inner-screen devices and 2/3 of x220 elsewhere; longer codes
     * use x100 on both. The pixel size is converted with DpUtil.px2dp before setTextSize. For
     * example, "A12" on an inner-screen device gets x220*0.8.
     */
    private void gridNoTextSize(String gridNo, float x220, float x100) {
        if (TextUtils.isEmpty(gridNo)) {
            return;
        }
        //判断是否为内屏设备
        if (DeviceUtil.isInnerMachine()) {
            if (gridNo.length() < 5) {
                mTvIntelligentSortGridNo.setTextSize(DpUtil.px2dp(this, x220 * 4f / 5));
            } else {
                mTvIntelligentSortGridNo.setTextSize(DpUtil.px2dp(this, x100));
            }
        } else {
            if (gridNo.length() < 5) {
                mTvIntelligentSortGridNo.setTextSize(DpUtil.px2dp(this, x220 * 2f / 3));
            } else {
                mTvIntelligentSortGridNo.setTextSize(DpUtil.px2dp(this, x100));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: intercept first, then the route query failure with the switch
        // on, then the non-high-value flag. Only when all pass does the correction screen open,
        // with the stored employee code (possibly null) and waybill.
        if (v.getId() == R.id.tv_intelli_correct_hint) { // 点击纠错
            if (isIntercept) {
                ToastUtil.showToast(getString(R.string.intellisort_commit));
            } else if (isRlsQueryFail && CheckOpenUtils.getInstance().getErrorSortInterceptSwitch()) {
                ToastUtil.showToast(getString(R.string.sort_rls_fail_disallow_mark));
            } else if (!isHighValueBill) {
                ToastUtil.showToast(getString(R.string.correct_disallow_not_high_value));
            } else {
                HandoverUtils.startSortCorrectAct(this, mAoiEmpCode, mCurWaybill);
            }
        }
    }

    /**
     * Result of the employee check. A null bean only beeps. A same-city position gets a refusal
     * dialog that resets the slider. Otherwise a confirmed unlock goes on to commitToDelivery,
     * while an edited number is written into the grid and destination views, which is where the
     * confirm dialog later reads the employee code from.
     */
    @Override
    public void checkUserResult(String user, RespUserBean respUserBean, boolean isConfimUnlock) {
        hideLoadingDialog();
        if (null == respUserBean) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (UiUtils.getString(R.string.same_city_position).equals(respUserBean.getPositionName())) {
            mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int button, Dialog dialog) {
                    unlockView.resetView(); // 重置解锁拉手
                }
            }, getString(R.string.dlg_disallow_same_city_emp), true);
        } else {
            String userWaybillNo = user;
            String username = respUserBean.getUsername();
            if (isConfimUnlock) {
                commitToDelivery();
            } else {
                mTvIntelligentSortGridNo.setText(userWaybillNo);
                mTvIntelligentDestination.setText(username);
            }
        }
    }

    @Override
    public void onUnlocked() {
        showEmpConfirmDlg();
    }

    /**
     * The employee code shown and checked is whatever text the grid view holds at that moment.
     * Button 1 starts checkUser with isConfimUnlock set to true; any button resets the slider.
     */
    private void showEmpConfirmDlg() {
        mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int button, Dialog dialog) {
                if (button == 1) {
                    showLoadingDialog();
                    // 验证是否是有效工号
                    getPresenter().checkUser(StringUtil.normEmpCode(mTvIntelligentSortGridNo.getText().toString()), true);
                }
                unlockView.resetView(); // 重置解锁拉手
            }
        }, String.format(getString(R.string.dlg_emp_confirm_tips), mTvIntelligentSortGridNo.getText().toString()), false);
    }


    /**
     * While the flag is set, discernSuccess and the key listener send codes into this dialog. A
     * confirm with a bad format beeps and keeps the dialog open; a valid code closes it and calls
     * checkUser with false, so the result only updates the display. Every outcome clears the flag
     * and lowers the scan gate.
     */
    private void showEmpEditDlg() {
        isShowingEditTextDlg = true;
        mEditTextDialog = new EditTextDialog( this, new EditTextDialog.OnSelectListener() {

            @Override
            public void onSelectPosition(boolean isCancel, String editText) {
                if (!isCancel) {
                    // 判断是否工号格式
                    if (!StringUtil.isEmpCode(editText)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.pls_input_correct_emp_code);
                    } else {
                        mEditTextDialog.dismiss();
                        showLoadingDialog();
                        // 验证是否是有效工号
                        getPresenter().checkUser(StringUtil.normEmpCode(editText), false);
                    }
                } else {
                    mEditTextDialog.dismiss();
                }
                isShowingEditTextDlg = false;
                doNotCanScan(false);
            }

            @Override
            public void onEditTextResult(String barcode) {

            }
        },false);
        mEditTextDialog.setTitle(UiUtils.getString(R.string.change_emp_no));
        mEditTextDialog.setEditTextHint(UiUtils.getString(R.string.scan_input_delivery_emp_no));
        // The confirm button starts disabled.
        mEditTextDialog.setBtnConfirmEnable(false);
    }




    // ---------------------- 解锁派发 ----------------------- BEGIN
    private void commitToDelivery() {
        showLoadingDialog();
        List<DeliveryOutWaybillInfo> data = new ArrayList<>();
        DeliveryOutWaybillInfo deliveryWaybillInfo = new DeliveryOutWaybillInfo();
        deliveryWaybillInfo.setOutDeptType("3");
        deliveryWaybillInfo.setWaybillAttri("easyStolen");

        List<DeliveryOutWaybillInfo.WaybillNoAndTimeReq> waybillNoAndTimes;
        if (mIsSonMomWaybill && mSonMomList != null) {
             waybillNoAndTimes = new ArrayList<>();
            for (String sonWaybill: mSonMomList) {
                DeliveryOutWaybillInfo.WaybillNoAndTimeReq req = new DeliveryOutWaybillInfo.WaybillNoAndTimeReq();
                req.setWaybillNo(sonWaybill);
                req.setTimestamp(String.valueOf(System.currentTimeMillis()));
                waybillNoAndTimes.add(req);
            }
            deliveryWaybillInfo.setWaybillNoAndTimes(waybillNoAndTimes);
        } else {
            DeliveryOutWaybillInfo.WaybillNoAndTimeReq req = new DeliveryOutWaybillInfo.WaybillNoAndTimeReq();
            req.setWaybillNo(mTvIntelligentSortWaybillNo.getText().toString());
            req.setTimestamp(String.valueOf(System.currentTimeMillis()));

            waybillNoAndTimes = new ArrayList<>();
            waybillNoAndTimes.add(req);
            deliveryWaybillInfo.setWaybillNoAndTimes(waybillNoAndTimes);
        }

        data.add(deliveryWaybillInfo);
        // 上传解锁数据
        getPresenter().commitToDelivery(data, mTvIntelligentSortGridNo.getText().toString());
    }

    /**
     * Resets the slider and the mother/child state whatever the outcome, so a failed upload still
     * needs a fresh unlock. Success shows a toast, plays the success sound and returns to the idle
     * panel.
     */
    @Override
    public void commitToDeliveryResult(boolean result) {
        hideLoadingDialog();
        unlockView.resetView();   // 重置解锁拉手
        mIsSonMomWaybill = false;
        mSonMomList = null;
        if (result) {
            ToastUtil.showToast("success");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            hideSortInfo();
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }
    // ---------------------- 解锁派发 ----------------------- END
}
