/*
 * Acts as the view half of VehicleUnloadPresenter. Camera or scanner results (discernSuccess) and
 * keyboard entry both go through onHandleData, which remembers the scanned waybill number and
 * passes the raw code to the presenter's parseCode. The presenter calls back into the view:
 * showProgress and cancelProgress open and close a gate that drops new scans, showExpressCount
 * refreshes the list and count, and in sort unload further callbacks show the sort result, ask for
 * confirmation or an employee, and feed the exception counter. The "sortUnloadType" intent extra
 * fixes the mode in onRequestData. Both back paths ask first while sort uploads are still pending.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.PreposeInfo;
import com.sf.basebiz.handovercache.HandoverConstants;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UnloadTypeUtils;
import com.sf.basebiz.utils.interceptsupplement.EmpLandBean;
import com.sf.basebiz.utils.interceptsupplement.EmpLandUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleUnloadNoTaskAdapter;
import com.sf.leafnet.handover.bean.VehicleUnloadGisCorrectBean;
import com.sf.leafnet.handover.bean.VehicleUnloadWaybillInfo;
import com.sf.leafnet.handover.presenter.impl.VehicleUnloadPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleUnloadConstract;
import com.sf.leafnet.handover.util.UnloadExceptExpressUtils;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Unloads a vehicle without an OMCS task: the vehicle label comes from the hub ("scan_code"), each
 * scanned waybill, package, cage or bag is unloaded from it one by one, or the whole vehicle at
 * once. With "sortUnloadType" 1 or 2 it is the sort unload, which also shows where each scan is
 * sorted to and lets the sort result be marked.
 */
public class VehicleUnloadActivity extends BaseScanActivity<VehicleUnloadConstract.View, VehicleUnloadConstract.Presenter>
        implements VehicleUnloadConstract.View {

    /**
     * Passed as the source tag when the sub waybills of a transfer are recorded.
     */
    private static final String TAG = "VehicleUnloadActivity";

    private SFScannedEditText edtInputUnit;
    private TextView tvVehicleCode;
    private TextView tvUnloadCount;
    private LinearLayout llSortInfo;
    private TextView tvGridNumber;
    private TextView tvGridEmp;
    private TextView tvMark;
    private VehicleUnloadNoTaskAdapter mAdapter;

    /**
     * Value of the "sortUnloadType" extra, 0 if absent. It is kept so onResume can set the shared
     * unload header again.
     */
    private int unloadType = 0;
    private boolean mIsSortUnload = false;
    /**
     * Set by showProgress and cleared by cancelProgress, both on the UI thread. While it is true,
     * onHandleData drops every scan without any signal.
     */
    private boolean mIsRequesting = false;
    /**
     * Latest sort result shown; markSortResult sends it.
     */
    private AoiBean mLastAoiBean;
    /**
     * Waybill number parsed from the latest scan, set before its request runs. It decides whether
     * Mark is shown and which waybill Mark sends.
     */
    private String mLastExpressNo;
    /**
     * Only the most recent two-button dialog is referenced; each new one overwrites it.
     */
    private TwoButtonDialog mDialog;
    /**
     * Employee picker from showSelectEmp. While it is showing, scans are refused with an error
     * beep.
     */
    private SingleCheckDialog mCheckDialog;

    @Override
    protected int onContentView() {
        return R.layout.act_vehicle_unload;
    }

    @Override
    public VehicleUnloadConstract.Presenter createPresenter() {
        return new VehicleUnloadPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtInputUnit = findViewById(R.id.edtCInputUnit);
        tvVehicleCode = findViewById(R.id.tv_vehicle_unload_vehicle_code);
        tvUnloadCount = findViewById(R.id.tv_vehicle_unload_count);
        llSortInfo = findViewById(R.id.ll_vehicle_unload_sort_info);
        tvGridNumber = findViewById(R.id.tvGridNumber);
        tvGridEmp = findViewById(R.id.tvGridEmp);
        tvMark = findViewById(R.id.tv_omcs_unload_mark);
        ListView listView = findViewById(R.id.lv_vehicle_unload);
        mAdapter = new VehicleUnloadNoTaskAdapter(this);
        listView.setAdapter(mAdapter);
        // Keyboard confirm follows the same path as a scan but is flagged manual; blank text is
        // ignored.
        edtInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String text) {
                if (StringUtil.isNotBlank(text)) {
                    onHandleData(text, true);
                }
            }
        });
        // Mark sends the last shown sort result for the last scanned waybill.
        tvMark.setOnClickListener(v -> markSortResult());
        // The title bar back button and the system back both end in onBackDialog.
        setBackListener(v -> onBackDialog());
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Only 1 and 2 count as sort unload; 0 and any other value give the plain unload.
        unloadType = getIntent().getIntExtra("sortUnloadType", 0);
        mIsSortUnload = unloadType == 1 || unloadType == 2;
        UnloadTypeUtils.INSTANCE.setUnloadHeader(unloadType);
        // The presenter learns the mode before it reads the vehicle code from the intent.
        getPresenter().setIsSortUnload(mIsSortUnload);
        if (mIsSortUnload) {
            setBarTitle(UiUtils.getString(unloadType == 2 ? R.string.unload_collect_title : R.string.sort_unload_vehicle_branch_title));
        } else {
            setBarTitle(R.string.vehicle_unload_act_title);
            // The whole vehicle can be unloaded at once only in the plain unload.
            setRightText(getString(R.string.omcs_unload_vehicle_act_all_unload), v -> showOneKeyUnloadDialog());
        }
        getPresenter().acquireVehicleCode(getIntent());
        // Fills the list and the count from the scan list the presenter holds at start.
        showExpressCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UnloadTypeUtils is a process-wide singleton, so the header is set again whenever this
        // screen returns to the front.
        UnloadTypeUtils.INSTANCE.setUnloadHeader(unloadType);
    }

    @Override
    protected void discernSuccess(String result) {
        // Scanner and camera results are passed on as not manual.
        onHandleData(result, false);
    }

    @Override
    protected void discernFailure(int msg) {

    }

    private void onHandleData(String code, boolean isManual) {
        // Scans wait while a request of the previous one is running or a dialog needs an answer.
        if (mIsRequesting) {
            return;
        }
        // Checked after the request gate. A pending employee choice must be answered before the
        // next scan is taken.
        if (mCheckDialog != null && mCheckDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.vehicle_unload_dialog_tip));
            return;
        }
        // Parsed here, before the presenter sees the code. Package, cage or bag codes therefore
        // leave a value that isWaybillNo rejects, which hides Mark.
        mLastExpressNo = WayBillUtils.parseWayBill(code).getWaybill();
        getPresenter().parseCode(code, isManual);
    }

    private void showOneKeyUnloadDialog() {
        mDialog = new TwoButtonDialog(this, (which, dialog) -> {
            // Button 1 is confirm. showProgress blocks scans until the presenter cancels it. Empty
            // codes with the one-key URL ask for the whole vehicle, and success comes back through
            // oneKeyUnloadSuccess, which closes the screen.
            if (which == 1) {
                showProgress("");
                getPresenter().uploadExpressInfo("", "", HandoverConstants.URL_ONE_KEY_UNLOAD_VEHICLE, null, false);
            }
        }, getString(R.string.warm_prompt), getString(R.string.vehicle_unload_act_confirm_all_upload), false,
                getString(R.string.handover_delivery_confirm_str), getString(R.string.handover_activity_scan_cancel));
    }

    /**
     * Sort uploads still being retried in the background are lost when the screen closes, so
     * leaving then asks first.
     */
    private void onBackDialog() {
        // The keys of the presenter's async map are the codes still uploading. They are copied to
        // a list so they can be joined one per line into the message.
        List<String> uploading = new ArrayList<>(getPresenter().getAsyncUploadSortUnloadMap().keySet());
        if (uploading.isEmpty()) {
            finish();
            return;
        }
        mDialog = new TwoButtonDialog(this, (which, dialog) -> {
            if (which == 1) {
                // Confirming drops the pending uploads before closing; cancelling keeps the screen
                // open.
                getPresenter().clearAsyncUploadSortUnloadMap();
                finish();
            }
        }, getString(R.string.warm_prompt), String.format(getString(R.string.tip_waybill_is_uploading_please_wait),
                TextUtils.join("\n", uploading)), false, getString(R.string.handover_delivery_confirm_str), getString(R.string.handover_activity_scan_cancel));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so system back goes through the same confirmation as the title bar.
        onBackDialog();
    }

    @Override
    public void showToast(String msg, int duration) {
        // The presenter passes either a message, or an empty one and the text's resource id.
        runOnUiThread(() -> {
            if (StringUtil.isNotBlank(msg)) {
                ToastUtil.showToast(msg);
            } else if (duration != 0) {
                ToastUtil.showToast(getString(duration));
            }
        });
    }

    @Override
    public void showVehicleCode(String codeNum) {
        tvVehicleCode.setText(SplitNumberUtil.splitNumber(codeNum, 3));
    }

    @Override
    public void showProgress(String msg) {
        // The gate flag and the loading title change together on the UI thread, where onHandleData
        // also reads the flag. The message argument is not used.
        runOnUiThread(() -> {
            mIsRequesting = true;
            showLoadingTitle();
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(() -> {
            mIsRequesting = false;
            cancelLoadingTitle();
        });
    }

    @Override
    public void showExpressCount() {
        // The adapter gets a copy, so later changes to the presenter's list reach the screen only
        // through another call here. The count shown is the size of that list.
        List<com.sf.commui.adapter.BaseListBean> list = getPresenter().getScanList();
        mAdapter.replaceList(new ArrayList<>(list));
        tvUnloadCount.setText(String.format(getString(R.string.unload_count), list.size()));
    }

    @Override
    public void showExpressCount(int scaned, AoiBean aoiBean, RlsWaybillBean rlsWaybillBean) {
        showExpressCount();
        // Only sort unload shows where the scan is sorted to; plain unload just refreshes the list
        // and count.
        if (mIsSortUnload) {
            showSortResult(aoiBean);
        }
    }

    @Override
    public void showExpressCount(int scaned, AoiBean aoiBean, RlsWaybillBean rlsWaybillBean, boolean isContainer, String exCode) {
        // The container variant only refreshes the list and count.
        showExpressCount();
    }

    /**
     * Large-piece sorting shows the sort user and team plus cell, other sorting the area and the
     * employee. Marking applies to waybill numbers only.
     */
    private void showSortResult(AoiBean aoiBean) {
        mLastAoiBean = aoiBean;
        llSortInfo.setVisibility(View.VISIBLE);
        if (aoiBean == null) {
            // A null result puts the empty-sort text in both fields, and Mark is still offered.
            tvGridNumber.setText(getString(R.string.sort_unload_empty));
            tvGridEmp.setText(getString(R.string.sort_unload_empty));
        } else if (SortUtils.isLargePieceSort(aoiBean)) {
            tvGridNumber.setText(aoiBean.getSortUserNo());
            // Team code and cell number are joined with null read as empty, e.g. team "T1" and a
            // null cell show "T1".
            tvGridEmp.setText(String.format("%s%s", aoiBean.getTeamCode() == null ? "" : aoiBean.getTeamCode(),
                    aoiBean.getCellNo() == null ? "" : aoiBean.getCellNo()));
        } else {
            tvGridNumber.setText(aoiBean.getAreaCode());
            tvGridEmp.setText(aoiBean.getEmpCode());
        }
        // Every new result makes Mark clickable again as "please mark", whatever was marked
        // before.
        setMarkTextViewStatus(true);
        tvMark.setVisibility(WayBillUtils.isWaybillNo(mLastExpressNo) ? View.VISIBLE : View.GONE);
    }

    private void markSortResult() {
        showProgress("");
        // No waybill bean is passed, so the mark request carries no main waybill number.
        getPresenter().vehicleUnloadUploadGisInfo(gisCorrectBean(mLastAoiBean, mLastExpressNo, null));
    }

    /**
     * Cell type 1 sends the sort user and cell, other types the employee and area.
     */
    private VehicleUnloadGisCorrectBean gisCorrectBean(AoiBean aoiBean, String waybillNo, RlsWaybillBean rlsWaybillBean) {
        VehicleUnloadGisCorrectBean bean = new VehicleUnloadGisCorrectBean();
        VehicleUnloadWaybillInfo info = new VehicleUnloadWaybillInfo();
        // The waybill is set on both the request and its single info entry. With a null sort
        // result these, the plan, the empty team and the info list are all that get set.
        info.setWaybillNo(waybillNo);
        bean.setWaybillNo(waybillNo);
        if (aoiBean != null) {
            // The old team is the employee code for every cell type.
            info.setOldTeam(aoiBean.getEmpCode());
            if (aoiBean.getCellType() == 1) {
                bean.setSortDestCode(aoiBean.getSortUserNo());
                bean.setCellNo(aoiBean.getCellNo());
            } else {
                bean.setSortDestCode(aoiBean.getEmpCodeOnly());
                bean.setCellNo(aoiBean.getAreaCode());
            }
            bean.setAoiAreaId(aoiBean.getAoiAreaId());
            bean.setCellType(aoiBean.getCellType());
            bean.setTeamCode(aoiBean.getTeamCode());
            bean.setCellMark(aoiBean.getCellMark());
        }
        if (rlsWaybillBean != null) {
            // Only the employee picker path passes a waybill bean, so only it sends a main waybill
            // number.
            bean.setMomWaybillNo(WayBillUtils.getMainWaybillNoExtend(rlsWaybillBean.getNumberBean()));
        }
        ArrayList<VehicleUnloadWaybillInfo> infos = new ArrayList<>();
        infos.add(info);
        bean.setWaybillInfos(infos);
        // The sort plan is always the grid title string, and the team is always empty.
        bean.setSortPlan(UiUtils.getString(R.string.sort_unload_grid_title));
        bean.setTeam("");
        return bean;
    }

    @Override
    public void showPreposeWaybillDlg(PreposeInfo preposeInfo) {
        // Blank counts are read as "0". A bag count of "0" picks the waybill-only text, e.g. bags
        // "" and waybills "5" give that text with 5; bags "2" gives the text with both counts.
        String ppBagCount = TextUtils.isEmpty(preposeInfo.ppBagCount) ? "0" : preposeInfo.ppBagCount;
        String ppWaybillCount = TextUtils.isEmpty(preposeInfo.ppWaybillCount) ? "0" : preposeInfo.ppWaybillCount;
        String tips = TextUtils.equals(ppBagCount, "0")
                ? String.format(getString(R.string.handover_unload_prepose_only_waybill_dlg_tips), ppWaybillCount)
                : String.format(getString(R.string.handover_unload_prepose_dlg_tips), ppBagCount, ppWaybillCount);
        // The dialog only informs; its buttons run nothing.
        mDialog = new TwoButtonDialog(this, (which, dialog) -> {
        }, getString(R.string.handover_unload_prepose_dlg_title), tips, true);
    }

    /**
     * In sort unload with sub-main sorting to cells, a waybill that was not sorted normally goes
     * to the exception list behind the title bar's counter.
     */
    @Override
    public void showRightDotNum(String waybillNo, String rightDegree, RlsWaybillBean specifyWaybill) {
        if (!mIsSortUnload || !UnloadExceptExpressUtils.getInstance().isSubMainToSortToCell() || !WayBillUtils.isWaybillNo(waybillNo)) {
            return;
        }
        // A non-empty reason is recorded unless the waybill's sub-main information marks it as
        // intercepted. With an empty reason nothing is added, but the counter below is still
        // refreshed.
        if (!TextUtils.isEmpty(rightDegree) && (specifyWaybill == null || specifyWaybill.getSonMotherInfo() == null
                || !specifyWaybill.getSonMotherInfo().isSubMainIntercept())) {
            UnloadExceptExpressUtils.getInstance().addExceptInfo(waybillNo, rightDegree);
            setRightVisibility(View.GONE);
            setRightDotNumVisibility(View.VISIBLE);
        }
        // The number is the size of the singleton's exception list, so it includes entries from
        // earlier scans. Tapping opens that list.
        setRightDotNumCanClick(true);
        setRightDotNumText(getString(R.string.exp_waybill_title), UnloadExceptExpressUtils.getInstance().getExceptBeanList().size(),
                v -> startActivity(new Intent(VehicleUnloadActivity.this, UnloadExceptExpressActivity.class)));
    }

    @Override
    public void showSelectEmp(String waybillNo, RlsWaybillBean specifyWaybill) {
        // Any older picker is closed first, so one picker is on screen and mCheckDialog refers to
        // it.
        if (mCheckDialog != null && mCheckDialog.isShowing()) {
            mCheckDialog.dismiss();
        }
        // The same list supplies the options shown and, by index, the entry a selection maps back
        // to.
        List<String> empCodeNameList = EmpLandUtils.INSTANCE.saveEmpLand();
        mCheckDialog = new SingleCheckDialog(this);
        mCheckDialog.show();
        mCheckDialog.setTitle(getString(R.string.emp_land_title));
        mCheckDialog.setNoticeMsg(getString(R.string.emp_land_tip));
        mCheckDialog.setRgGroupContentWithHtml(empCodeNameList);
        mCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int selectId) {
                // Left button: closes without choosing, reports with false and clears the list.
                mCheckDialog.dismiss();
                EmpLandUtils.INSTANCE.upload95ForSelect(specifyWaybill, false);
                EmpLandUtils.INSTANCE.clearEmpLandList();
            }

            @Override
            public void onRightButtonClick(int selectId) {
                // -1 means nothing is selected; the picker stays open and only the prompt is
                // shown.
                if (selectId == -1) {
                    ToastUtil.showToast(R.string.emp_land_tip);
                    return;
                }
                // If the index is out of range or no employee matches, nothing is uploaded, but
                // the picker still closes and reports with true.
                if (selectId < empCodeNameList.size()) {
                    EmpLandBean selectedEmp = EmpLandUtils.INSTANCE.getSelectEmp(empCodeNameList.get(selectId));
                    if (selectedEmp != null) {
                        AoiBean aoiBean = EmpLandUtils.INSTANCE.getAoiFromSelectEmp(selectedEmp, empCodeNameList.get(selectId));
                        aoiBean.setWaybillNo(waybillNo);
                        // Progress blocks scans until showEmpLandResult cancels it and shows the
                        // chosen result.
                        showProgress("");
                        getPresenter().vehicleUnloadUploadEmpLandInfo(gisCorrectBean(aoiBean, waybillNo, specifyWaybill), aoiBean, specifyWaybill);
                    }
                }
                mCheckDialog.dismiss();
                EmpLandUtils.INSTANCE.upload95ForSelect(specifyWaybill, true);
                // The list is cleared on both buttons after the picker closes.
                EmpLandUtils.INSTANCE.clearEmpLandList();
            }
        });
    }

    @Override
    public void oneKeyUnloadSuccess() {
        ToastUtil.showToast(R.string.vehicle_unload_act_unload_success);
        finish();
    }

    @Override
    public void showEmpLandResult(AoiBean aoiBean, RlsWaybillBean waybillBean) {
        // Ends the progress started in the picker; showing the result also makes Mark clickable
        // again.
        cancelProgress();
        showSortResult(aoiBean);
    }

    @Override
    public void onTransferSubMainUpload(List<String> waybillAll, String vehicleNo, ConfirmCourierMatchAppReq aoiBean) {
        UploadWaybillBean<ConfirmCourierMatchAppReq> uploadWaybillBean = new UploadWaybillBean<>();
        List<ConfirmCourierMatchAppReq> reqList = new ArrayList<>();
        reqList.add(aoiBean);
        uploadWaybillBean.setObj(reqList);
        // The confirmCourierMatch request, type "12", is put in the static
        // UploadWaybillBean.mUploadBean, a process-wide field, before the dialog activity opens.
        uploadWaybillBean.setRequestURI("deptCodeAndDistributeCode/confirmCourierMatch");
        uploadWaybillBean.setType("12");
        UploadWaybillBean.mUploadBean = uploadWaybillBean;
        SonMotherSfGather.scanSonMotherMap(waybillAll, vehicleNo, "12", TAG);
        // Scanning stays off until onActivityResult gets request code 6.
        setScanEnable(false);
        Intent intent = new Intent(this, CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list", new ArrayList<>(waybillAll));
        startActivityForResult(intent, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanning comes back for any result code, including cancel. The success sound and dialog
        // need both the finish flag and a "scan_transfer" value.
        if (requestCode == 6) {
            setScanEnable(true);
            if (data != null && data.getBooleanExtra("scan_son_waybill_finish", false) && data.hasExtra("scan_transfer")) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                showSuccessDialog(data.getStringExtra("scan_transfer"));
            }
        }
    }

    @Override
    public void setMarkTextViewStatus(boolean status) {
        tvMark.setEnabled(status);
        // true gives a clickable "please mark" in Color_P; false gives a disabled "marked" in
        // grey.
        if (status) {
            tvMark.setText(getString(R.string.sort_unload_grid_please_mark));
            tvMark.setTextColor(getResources().getColor(R.color.Color_P));
        } else {
            tvMark.setText(getString(R.string.sort_unload_marked));
            tvMark.setTextColor(getResources().getColor(R.color.Color_999999));
        }
    }

    /**
     * A waybill whose destination is outside this outlet: confirming unloads it anyway, cancelling
     * reports the intercept and lists it as an exception.
     */
    @Override
    public void onCheckWaybillDeptCode(String waybillNo, AoiBean aoiBean, RlsWaybillBean wbRls) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        mDialog = new TwoButtonDialog(this, (which, dialog) -> {
            if (which == 1) {
                // Confirm uploads the waybill with its sort result.
                getPresenter().uploadUnloadWaybill(waybillNo, aoiBean, wbRls);
            } else {
                // Cancel reports the intercept, then adds the waybill with the no-department
                // reason through showRightDotNum, which applies only in sort unload with sub-main
                // sorting to cells.
                NetCallHospitalUtils.getInstance().onInterceptReport(wbRls, true, true, false, 0x10, 60);
                showRightDotNum(waybillNo, getString(R.string.exp_no_dept_bill), wbRls);
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.vehicle_omcs_sort_unload), false,
                getString(R.string.handover_delivery_confirm_str), getString(R.string.handover_activity_scan_cancel));
    }

    @Override
    public void showSuccessDialog(String codeNum) {
        // Posted to the UI thread; it shows the transfer order text with codeNum, and its buttons
        // run nothing.
        runOnUiThread(() -> mDialog = new TwoButtonDialog(VehicleUnloadActivity.this, (which, dialog) -> {
        }, String.format(getString(R.string.large_transfer_order), codeNum), true));
    }
}
