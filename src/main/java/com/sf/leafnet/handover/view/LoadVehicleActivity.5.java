package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SpecialLoadToBuildUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.highvalue.fragment.HandoverReasonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.impl.RfOmcsLoadVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.CageVehicleLoadDialog;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSLoadDetailTipDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.List;
import java.util.Map;

/**
 * Screen for scanning items onto a vehicle load task. It rejects scans while blocking dialogs are
 * open and hands valid codes to the presenter.
 */
public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View
        , RfOmcsLoadVehicleConstract.Presenter> implements
        RfOmcsLoadVehicleConstract.View,
        View.OnClickListener{


    private boolean isScaning = false;
    private int taskLoadType = -1;
    private TwoButtonDialog commonDialog;
    private String mOmcsRequireId;
    private TwoButtonDialog mLoadDialog;
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private EditTextCheckDialog mEditTextCheckDialog;
    private EditTextCheckDialog cageBindIDDialog;
    private TwoButtonDialog mCheckDateDialog;
    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mCommonDialog;
    private TwoButtonDialog mColdDialog;
    private SubMainSeparationDialog mSeparationDialog;
    private OMCSLoadDetailTipDialog mDetailTipDialog;
    private TwoButtonDialog mSubMainDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    private EditTextDialog mBoxDialog;
    private TextView tvStowageCode;
    private RelativeLayout rlStowage;
    private String boxNumber = "";
    private EditText edtCInputUnit;
    private EditTextCheckDialog specialBuildDialog;
    private HandoverReasonDialog reasonDialog;
    private boolean mIsBindRFID = false;
    private int mClickPosition;
    private String mCurrentDeptCode;
    private boolean isColdDeptTransfer = false;
    private boolean isColdDeptNet = false;
    private boolean isColdMerOrStopNet = false;
    private long createTime = 0L;
    private boolean isColdArea = false;
    private LoadPlanDialog mPlanDialog;
    private HandoverGatherInfo mGatherInfo;
    private Map<String, List<ContentInfo>> mScanExpressMap;
    private CageVehicleLoadDialog vehicleLoadDialog;
    private String planLeaveTime;

    @Override
    protected void onResume() {
        super.onResume();
        // A missing task or an empty require id ends the screen before any resume work touches
        // mOmcsTaskBean.
        if(isTaskInvalid()){
            finish();
            return;
        }
        HeaderSupplementUtils.setInterceptScene("10900");

        // The flag is cleared before the stored bag or cage is used, so each return from bag or
        // cage building is handled only once.
        if (SpecialLoadToBuildUtils.isIsBuildBackLoad()) {
            SpecialLoadToBuildUtils.setIsBuildBackLoad(false);
            CommonBuildBagInfo bagInfo = SpecialLoadToBuildUtils.getBuildBagInfo();
            BuildCageInfoBean cageInfo = SpecialLoadToBuildUtils.getCageInfoBean();
            TaskReqDestBean taskReqDestBean = null;
            if (bagInfo != null) {
                taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(bagInfo.getBagNo());
                taskReqDestBean.setAssetId(bagInfo.getAssetCode());

            } else if (cageInfo != null) {
                taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(cageInfo.getCageNo());
                taskReqDestBean.setAssetId(cageInfo.getCageAssetId());
            }
            if (taskReqDestBean != null) {
                showProgress("");
                initGatherInfo();
                mGatherInfo.setPackage_no(taskReqDestBean.getExpressNo());
                getPresenter().setGatherInfo(mGatherInfo);
                toUploadScan(mClickPosition, taskReqDestBean, false, null, null);
            }
        }
        // isColdArea is a one-shot request and is cleared before the query, so later resumes do
        // not repeat it.
        if (isColdArea) {
            isColdArea = false;
            if (ColdContralUtils.isColdDeptByHqCode() && CheckOpenUtils.getInstance().getVehicleMonitorSwitch()) {
                getPresenter().queryColdAreasByPlate(mOmcsTaskBean.getChinaPlateSerial(),
                        mOmcsTaskBean.getVehicleType(), null, null);
            } else {
                getPresenter().acquireUploadLoadExpressV1(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored jump source is cleared on every new intent, even when no package number comes
        // with it.
        PreferenceUtils.putString("key_jump_buildbag_from","");
        if(intent != null && intent.getStringExtra("key_pkg_no") != null){
            discernSuccess(intent.getStringExtra("key_pkg_no"));
        }

    }

    /**
     * 当任务invalid或者task 为null
     * @return true，无效任务，false 有效任务
     */
    private boolean isTaskInvalid(){
        // Invalid means the task is null or its require id is empty. A toast is shown before
        // returning true.
        if(mOmcsTaskBean == null || TextUtils.isEmpty(mOmcsTaskBean.getRequireId())){
            ToastUtil.showToast(getString(R.string.bl_task_invalid));
            return true;
        }
        return false;
    }

    private void setBarTitle() {
        setBarLeftTitle(getString(R.string.vehicle_load_act_achieve_title));
        try {
            // If the planned send time cannot be formatted, planLeaveTime stays empty, and
            // handleExpressCode then never shows the bottom handover bar.
            planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time),
                    DateUtil.getTime(mOmcsTaskBean.getPlanSendTm(), DateUtil.getDateFormat7()));
        } catch (Exception e) {
            planLeaveTime = "";
            Log.e("HandoverTag", "LoadVehicleActivity # planLeaveTime parse Time error" + e);
        }
    }

    private void showLoadStowage(){
        // With the stowage switch off, the row stays hidden whatever stowage info exists.
        if (!CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
            return;
        }
        String loadInfo = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
        if (TextUtils.isEmpty(loadInfo)) {
            rlStowage.setVisibility(View.GONE);
        } else {
            rlStowage.setVisibility(View.VISIBLE);
            // Info shorter than 28 characters is shown whole. Longer info is cut to its first 24
            // characters plus "...", so a 30-character code shows as 27 characters.
            if(loadInfo.length() < 28){
                tvStowageCode.setText(loadInfo);
            }else {
                String str = loadInfo.substring(0, 24) + "...";
                tvStowageCode.setText(str);
            }
        }
    }

    /**
     * Gathering runs before navigation, so the load record is taken while this screen still holds
     * the task.
     */
    public void submit() {
        gatherOmcsLoad();
        gotoOmcsVehicleLoadTaskSuccess();
    }
    @Override
    public RfOmcsLoadVehicleConstract.Presenter createPresenter() {
        return new RfOmcsLoadVehiclePresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_omcs_load_vehicle;
    }

    @Override
    protected void discernSuccess(String barCode) {
        uiShowInputEdit(false);
        showExtend(false);
        // A scan goes to the first dialog showing in this order. When no dialog takes it, it is
        // handled as a loading scan. While commonDialog is open, scans are refused.
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else if (mBoxDialog != null && mBoxDialog.isShowing()) {
            // The box dialog gets the parsed waybill number and skips the repeat-scan check.
            WaybillEntity waybill = WayBillUtils.parseWayBill(barCode);
            mBoxDialog.onEditText(waybill.getWaybill());
        } else if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(barCode)) {
                return;
            }
            mEditTextCheckDialog.onEditText(barCode);
            mEditTextCheckDialog.onEditTextResult(barCode);
        } else if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(barCode)) {
                return;
            }
            cageBindIDDialog.onEditText(barCode);
            cageBindIDDialog.onEditTextResult(barCode);
        }else if (specialBuildDialog != null && specialBuildDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(barCode)) {
                return;
            }
            specialBuildDialog.onEditText(barCode);
            specialBuildDialog.onEditTextResult(barCode);
        } else if(vehicleLoadDialog != null && vehicleLoadDialog.isShowing()){
            if (RepeatScanUtils.isRepeatScan(barCode)) {
                return;
            }
            vehicleLoadDialog.checkInput(barCode);
        } else {
            handleExpressCode(barCode, false, "");
        }
    }

    public void handleExpressCode(String barCode, boolean isInputODLoad, String boxCode) {
        // The start time is stamped once, on the first scan in a cold department, and is not reset
        // by later scans.
        if (ColdContralUtils.isColdDeptByHqCode() && createTime == 0L) {
            createTime = System.currentTimeMillis();
        }
        if (HandoverUtils.isColdCheckVehicleType(mOmcsTaskBean.getVehicleType())) {
            if (!isColdMerOrStopNet && isColdDeptTransfer &&
                    (TextUtils.isEmpty(ColdReportCache.loadLocalPath) || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
                ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
                return;
            } else if (!isColdMerOrStopNet && isColdDeptNet &&
                    (TextUtils.isEmpty(ColdReportCache.loadLocalPath) || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
                // For cold network departments a missing temperature report only shows a warning,
                // and the scan goes on. The transfer case above stops the scan instead.
                ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
            }
        }

        if (!TextUtils.isEmpty(planLeaveTime)) {
            setHandoverBottomVisibility(true);
        }

        // These dialogs block the scan. The load dialog below is dismissed instead, and isScaning
        // is reset with it.
        if (mDetailTipDialog != null && mDetailTipDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            isScaning = false;
            mLoadDialog.dismiss();
        }
        if (mCheckDateDialog != null && mCheckDateDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (reasonDialog != null && reasonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        // The repeat-scan and in-progress checks come after the blocking dialogs, so a scan made
        // while one of those dialogs is open still beeps and toasts.
        if (RepeatScanUtils.isRepeatScan(barCode) || isScaning) {
            return;
        }
        if (mPlanDialog != null && mPlanDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // The RFID binding flag is reset for every new scan before the presenter uses it.
        mIsBindRFID = false;
        getPresenter().setCheckRFID(mIsBindRFID);
        // These dialogs do not block a new scan. They are closed so the new result can replace
        // them.
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (mColdDialog != null && mColdDialog.isShowing()) {
            mColdDialog.dismiss();
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        WaybillEntity dataEntity = WayBillUtils.parseWayBill(barCode);
        String waybillNo = dataEntity.getWaybill();
        // A π box code is not loaded directly. It opens a dialog asking for a waybill, and that
        // waybill comes back here with the box code as boxCode.
        if (WayBillUtils.isPiBoxNo(waybillNo)) {
            if (mBoxDialog != null && mBoxDialog.isShowing()) {
                mBoxDialog.dismiss();
            }
            // A box code already recorded on any scanned item, under any department, is refused.
            if (checkRepeatBox(waybillNo)) {
                isScaning = false;
                ToastUtil.showToast(getString(R.string.π_box_no_used));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            showBoxDialog(waybillNo);
            isScaning = false;
            return;
        }
        // boxNumber is only overwritten when a box code is passed. A blank boxCode keeps the
        // earlier value, and cancelling the box dialog clears it.
        if (StringUtil.isNotBlank(boxCode)) {
            boxNumber = boxCode;
        }
        // 收集装车信息
        initGatherInfo();
        // The scanned number is set on the gather info before validation, so rejected scans are
        // also recorded.
        mGatherInfo.setPackage_no(waybillNo);
        getPresenter().setGatherInfo(mGatherInfo);
        // Only the listed code types may be loaded. Anything else is gathered as a failed scan
        // with reason "1" and result "0".
        if (!WayBillUtils.isPackageNo(waybillNo) &&
                !WayBillUtils.isWaybillNo(waybillNo) &&
                !WayBillUtils.isBagNo(waybillNo) &&
                !HandoverStringUtil.isCageExpressCode(waybillNo) &&
                !WayBillUtils.isCageID(waybillNo) &&
                !WayBillUtils.isJBoxNo(waybillNo) &&
                !WayBillUtils.isColdTray(waybillNo) &&
                !WayBillUtils.isRFIDPocketNo(waybillNo) &&
                !WayBillUtils.isColdMaterialsNO(waybillNo) &&
                !WayBillUtils.isWineBoxNo(waybillNo) &&
                !WayBillUtils.isTBag(waybillNo) &&
                !WayBillUtils.isCagePlank(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_ext);
            isScaning = false;
            mGatherInfo.setReason("1");
            mGatherInfo.setResult("0");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            return;
        }

        // Load type 1 accepts only cage IDs or cage planks, and type 2 refuses them. Any other
        // value, including the initial -1, adds no restriction.
        if(taskLoadType == 1 && !(WayBillUtils.isCageID(waybillNo) || WayBillUtils.isCagePlank(waybillNo))) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.load_type_only_cc);
            return;
        } else if(taskLoadType == 2 && ( WayBillUtils.isCageID(waybillNo) || WayBillUtils.isCagePlank(waybillNo))){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.load_type_only_express_ex);
            return;
        }
        // A number already loaded on this task stops here, and isScaning is released.
        if (checkRepeatScanLoad(waybillNo,true)) {
            isScaning = false;
            return;
        }

        //笼车装车确认
        if (CheckOpenUtils.getInstance().getCageVehicleLoadSwitch() && WayBillUtils.isCageID(barCode)) {
            showCageConfirmDialog(barCode);
            return;
        }

        gotoForceLoad(barCode,isInputODLoad);
    }
    /**
     * Returns true on the first item in any department whose box code equals barCode.
     */
    public boolean checkRepeatBox(String barCode) {
        for(Map.Entry<String, List<ContentInfo>> entry: mScanExpressMap.entrySet()){
            for(int i = 0;i < entry.getValue().size();i++){
                if(TextUtils.equals(barCode,entry.getValue().get(i).getFBOXCode())){
                    Log.e("HandoverTag","LoadVehicleActivity:the boxCode was repeat scan, deptCode" + entry.getKey() + "--position:" + i);
                    return true;
                }
            }
        }
        return false;
    }

    private void showBoxDialog(final String barCode) {
        mBoxDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isDissmiss, String result) {
                // An invalid waybill returns before dismiss, so the dialog stays open for another
                // entry.
                if (!isDissmiss) {
                    if (!WayBillUtils.isWaybillNo(result)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        return;
                    }
                    // The box code goes along with the waybill so the loading path records it as
                    // boxNumber.
                    handleExpressCode(result, false, barCode);
                } else {
                    boxNumber = "";
                }
                mBoxDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String result) {
                // Typed or scanned text is only checked and warned about here. Loading starts from
                // onSelectPosition.
                WaybillEntity dataEntity = WayBillUtils.parseWayBill(result);
                String waybillNo = dataEntity.getWaybill();
                if (!WayBillUtils.isWaybillNo(waybillNo)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }
            }
        }, true);
        mBoxDialog.setTitle(UiUtils.getString(R.string.π_box_load_vehicle));
        mBoxDialog.setEditTextHint(UiUtils.getString(R.string.π_box_dialog_input_hint));
        mBoxDialog.setTipVisibility(true);
        String tip = String.format(getString(R.string.hand_over_input_box_no_list), barCode);
        mBoxDialog.setTip(tip);
        mBoxDialog.setTipTextSize(R.dimen.x42);
    }

    /* 笼车确认弹框 */
    private void showCageConfirmDialog(final String barCode) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // The error beep is played to alert the operator before the cage question.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String content = String.format(getString(R.string.cage_vehicle_load_tip), barCode);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog view) {
                mCommonDialog.dismiss();
                // The clicked view is mapped to the cage-load dialog position: viewId 1 gives
                // position 2, and every other id gives position 1.
                int position = viewId == 1 ? 2 : 1;
                showCageLoadDialog(position, barCode);
            }
        }, getString(R.string.warm_prompt),
                content, false, getString(R.string.cage_vehicle_load), getString(R.string.cage_vehicle_empty));
    }
}
