package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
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
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfOmcsLoadDestAdapter;
import com.sf.leafnet.handover.adapter.RfOmcsLoadExpressAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.presenter.impl.RfOmcsLoadVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.CageVehicleLoadDialog;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSLoadDetailTipDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Load screen for a vehicle task with several destinations. Each scan goes to whichever input
 * dialog is showing, and otherwise through the load checks in handleExpressCode.
 */
public class RfOmcsLoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    private Map<String, List<ContentInfo>> mScanExpressMap;
    private RfOmcsLoadDestAdapter mLoadDestAdapter;
    private List<RfOmcsLoadDestBean> mListData;
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
    private RfOmcsLoadExpressAdapter mHandoverAdapter;
    private ListView mLvExpressDest;
    private TextView tvStowageCode;
    private RelativeLayout rlStowage;
    private String planLeaveTime;
    private TextView tvLoadTip;
    private FrameLayout flLoadDetail;
    private LinearLayout llLoading;
    private OMCSLoadDetailTipDialog mDetailTipDialog;
    private TwoButtonDialog mLoadDialog;
    private TwoButtonDialog commonDialog;
    private String mCurrentTaskCode;
    private String mCurrentDeptCode;
    private boolean isScaning = false;
    private int mClickPosition;
    private EditTextDialog mBoxDialog;
    private EditTextCheckDialog cageBindIDDialog;
    private String mOmcsRequireId;
    private TwoButtonDialog mCheckDateDialog;
    private TwoButtonDialog mSubMainDialog;
    private SubMainSeparationDialog mSeparationDialog;
    private String mNotZoneAddress = "";
    private EditTextCheckDialog mEditTextCheckDialog;
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private String mDestHqCode = "";
    private String boxNumber = "";
    private boolean mIsBindRFID = false;
    private boolean isColdDept = false; // 是否是冷链网点
    private boolean isColdDeptTransfer = false; // 是否是冷链转运（中转）
    private boolean isColdDeptNet = false; // 冷链非中转
    private boolean isColdMerOrStopNet = false; // 装车类型不是 s1
    private long createTime = 0; // 首次扫描时间
    private LoadPlanDialog mPlanDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mTakeLoadPhotoDialog;
    private TwoButtonDialog mColdDialog;
    private TwoButtonDialog mCommonDialog;
    private CageVehicleLoadDialog vehicleLoadDialog;

    private HandoverGatherInfo mGatherInfo;

    /**
     * Returns the first non-null, non-zero create time found in the task list, or 0 when no task
     * has one.
     */
    private long getCreateTime() {
        for (RfOmcsVehicleLoadTaskBean taskBean : mOmcsLoadTaskList) {
            if (taskBean.getCreateTime() != null && taskBean.getCreateTime() != 0) {
                return taskBean.getCreateTime();
            }
        }
        return 0;
    }

    /**
     * This only ever sets the flags to true; nothing here clears them. Nothing is set unless the
     * switch is on, the HQ is cold-chain and the vehicle type differs from "991001". Transfer and
     * non-transfer are exclusive within one call.
     */
    private void checkColdDept(RfOmcsVehicleLoadTaskBean mBean) {
        if (CheckOpenUtils.getInstance().getLoadColdReportSwitch()) {
            //是否属于冷链集团
            if (ColdContralUtils.isColdDeptByHqCode()) {
                if (!TextUtils.equals(mBean.getVehicleType(), "991001")) {
                    isColdDept = true;
                    if (!TextUtils.equals(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType(), "s1")){
                        isColdMerOrStopNet = true;
                    }
                    if (ColdContralUtils.isColdTransferCode(mBean.getLineSrcHqCode(), mBean.getLineSrcDeptCode(), mBean.getLineDestHqCode())) {
                        isColdDeptTransfer = true;
                    } else {
                        isColdDeptNet = true;
                    }
                }
            }
        }
    }

    /**
     * One destination row is built per task, in task order, and only the first row starts
     * selected. An empty task list gives no rows. Each task's scanned list is keyed by task code,
     * so duplicate codes share one entry.
     */
    private void initDestListData() {
        mScanExpressMap = new HashMap<>();
        mListData = new ArrayList<>();

        for (int i = 0; i < mOmcsLoadTaskList.size(); i++) {
            RfOmcsLoadDestBean destBean = new RfOmcsLoadDestBean();
            if (i == 0) {
                destBean.setChoose(true);
            }
            //按任务编码为key存起来
            mScanExpressMap.put(mOmcsLoadTaskList.get(i).getTaskCode(), new ArrayList<>());
            destBean.setTaskCode(mOmcsLoadTaskList.get(i).getTaskCode());
            destBean.setDestDeptCode(mOmcsLoadTaskList.get(i).getDestDeptCode());
            destBean.setCount(0);
            mListData.add(destBean);
        }
        mLoadDestAdapter.replaceList(mListData);
        mLvExpressDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClickPosition = position;

                // Position indexes both lists, which relies on them being built in the same order
                // above.
                mOmcsTaskBean = mOmcsLoadTaskList.get(position);
                mCurrentDeptCode = mListData.get(position).getDestDeptCode();
                mCurrentTaskCode = mListData.get(position).getTaskCode();
                Log.i("RfOmcsLoadVehicleActivity", "onItemClick position=" + position + ", mCurrentDeptCode=" + mCurrentDeptCode);
                for (int i = 0; i < mListData.size(); i++) {
                    if (i == position) {
                        mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                        // The express list switches to the scans stored for the chosen task.
                        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                        mListData.get(i).setChoose(true);
                    } else {
                        mListData.get(i).setChoose(false);
                    }
                }
                showLoadStowage();
                mLoadDestAdapter.replaceList(mListData);
                mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
                // The presenter gets the destination type together with the require id and
                // address, so its checks apply to the chosen destination.
                getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
            }
        });
    }


    /**
     * Only one date dialog is kept on screen. Button 1 goes on to the vehicle type check, and any
     * other button closes the screen.
     */
    private void showCheckDateDialog(long time) {
        if (mCheckDateDialog != null && mCheckDateDialog.isShowing()) {
            return;
        }
        String rightText = getString(R.string.handover_intercept_load_right);
        String backText = getString(R.string.handover_load_back);
        String contentText = String.format(getString(R.string.handover_omcs_load_not_to_send_time), DateUtil.getTime(time, DateUtil.getDateFormat4()));
        mCheckDateDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                if (position != 1) {
                    finish();
                } else {
                    checkVirtualVehicleType();
                }
            }
        }, getString(R.string.warm_prompt), contentText, false, rightText, backText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen closes when the task is missing or has no require id. The intercept scene is
        // set on every resume, so it is restored after returning from another screen.
        if (isTaskInvalid()) {
            finish();
            return;
        }
        //更新拦截场景
        HeaderSupplementUtils.setInterceptScene("10900");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A package number passed in the new intent is treated as a scan. Because it goes through
        // discernSuccess, an open dialog still receives it.
        PreferenceUtils.putString("key_jump_buildbag_from", "");
        if (intent != null && intent.getStringExtra("key_pkg_no") != null) {
            Log.i("RfOmcsLoadVehicleActivity", "onNewIntent get pkgNo = " + intent.getStringExtra("key_pkg_no"));
            discernSuccess(intent.getStringExtra("key_pkg_no"));
        }
    }

    /**
     * This shows a toast as a side effect whenever it returns true.
     */
    private boolean isTaskInvalid() {
        if (mOmcsTaskBean == null || TextUtils.isEmpty(mOmcsTaskBean.getRequireId())) {
            ToastUtil.showToast(getString(R.string.bl_task_invalid));
            return true;
        }
        return false;
    }


    private void setBarTitle() {
        String plateSerial = mOmcsTaskBean.getChinaPlateSerial();
        try {
            // If the time fails to parse, planLeaveTime is left empty. The title then drops the
            // time, and handleExpressCode does not show the bottom bar.
            planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time), DateUtil.getTime(mOmcsTaskBean.getPlanSendTm(), DateUtil.getDateFormat7()));
        } catch (Exception e) {
            planLeaveTime = "";
            Log.e("HandoverTag", "RfOmcsLoadVehicleActivity # planLeaveTime parse Time error" + e);
        }

        // Each of the four combinations of plate and leave time present or empty picks its own
        // title layout. The time is drawn in the highlight colour whenever it is present.
        if (TextUtils.isEmpty(plateSerial) && TextUtils.isEmpty(planLeaveTime)) {
            setBarTitle(R.string.vehicle_task_load_branch_title);
        } else if (!TextUtils.isEmpty(plateSerial) && TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), plateSerial);
        } else if (TextUtils.isEmpty(plateSerial) && !TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
        } else {
            setHandoverTitle(String.format(getString(R.string.load_license_title), plateSerial), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
        }
        setHandoverTitleBackground(UiUtils.getColor(R.color.Color_P));
    }


    private void showLoadStowage() {
        // With the switch off, the stowage row stays hidden whatever the destination.
        if (!CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
            return;
        }
        String loadInfo = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
        if (TextUtils.isEmpty(loadInfo)) {
            rlStowage.setVisibility(View.GONE);
        } else {
            rlStowage.setVisibility(View.VISIBLE);
            // Text of up to 27 characters is shown whole. Longer text keeps 24 characters plus
            // "...", so a 30-character value is shown as 27 characters.
            if (loadInfo.length() < 28) {
                tvStowageCode.setText(loadInfo);
            } else {
                loadInfo = loadInfo.substring(0, 24) + "...";
                tvStowageCode.setText(loadInfo);
            }
        }
    }

    public void submit() {
        // The load is gathered before leaving for the success screen.
        gatherOmcsLoad();
        gotoOmcsVehicleLoadTaskSuccess();
    }

    @Override
    public RfOmcsLoadVehicleConstract.Presenter createPresenter() {
        return new RfOmcsLoadVehiclePresenter();
    }


    @Override
    protected int onContentView() {
        return R.layout.activity_omcs_load_vehicle;
    }


    /**
     * When a dialog is showing, it takes the scan. commonDialog rejects it with an error beep. The
     * box dialog gets the parsed waybill with no repeat check. The other dialogs get the raw code
     * after a repeat check.
     */
    @Override
    protected void discernSuccess(String expressCode) {
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        if (mBoxDialog != null && mBoxDialog.isShowing()) {
            String wayBill = WayBillUtils.parseWayBill(expressCode).getWaybill();
            mBoxDialog.onEditText(wayBill);
            return;
        }

        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {

            if (RepeatScanUtils.isRepeatScan(expressCode)) {
                return;
            }

            mEditTextCheckDialog.onEditText(expressCode);
            mEditTextCheckDialog.onEditTextResult(expressCode);
            return;
        }

        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {

            if (RepeatScanUtils.isRepeatScan(expressCode)) {
                return;
            }

            cageBindIDDialog.onEditText(expressCode);
            cageBindIDDialog.onEditTextResult(expressCode);
            return;
        }

        if (vehicleLoadDialog != null && vehicleLoadDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(expressCode)) {
                return;
            }
            vehicleLoadDialog.checkInput(expressCode);
            return;
        }

        //默认按否处理
        handleExpressCode(expressCode, false, "");
    }

    /**
     * Checks run in a fixed order: cold-chain reporting, UI reset, blocking dialogs, repeat and
     * in-flight guards, box numbers, code type, repeat load, cage, and then the load itself.
     * Moving a guard changes which scans are rejected silently and which get an error beep.
     */
    public void handleExpressCode(String expressCode, boolean isForceLoad, String boxNumber) {
        //冷链网点记录首次扫描时间
        if (ColdContralUtils.isColdDeptByHqCode() && createTime == 0) {
            createTime = System.currentTimeMillis();
        }
        //冷链（中转）
        if (!isColdMerOrStopNet && isColdDeptTransfer && (TextUtils.isEmpty(ColdReportCache.loadLocalPath) || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
            ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
            return;
        }
        //冷链（非中转）只提示，不拦截
        if (!isColdMerOrStopNet && isColdDeptNet && (TextUtils.isEmpty(ColdReportCache.loadLocalPath) || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
            ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
        }

        // This UI reset happens before the dialog guards, so it applies even to scans those guards
        // reject.
        tvLoadTip.setVisibility(View.VISIBLE);
        flLoadDetail.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(planLeaveTime)) {
            setHandoverBottomVisibility(true);
        }
        if (mDetailTipDialog != null && mDetailTipDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // A pending load confirmation is dropped and the in-flight flag cleared, so the new scan
        // takes its place.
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

        if (RepeatScanUtils.isRepeatScan(expressCode)) {
            return;
        }

        if (isScaning) {
            return;
        }
        if (mPlanDialog != null && mPlanDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // The RFID flag is reset on every scan before the presenter sees it, so a previous scan's
        // binding never carries over.
        mIsBindRFID = false;
        getPresenter().setCheckRFID(mIsBindRFID);

        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (mTakeLoadPhotoDialog != null && mTakeLoadPhotoDialog.isShowing()) {
            mTakeLoadPhotoDialog.dismiss();
        }

        if (mColdDialog != null && mColdDialog.isShowing()) {
            mColdDialog.dismiss();
        }

        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        // Box numbers are caught before gather info is built, so a box scan is never gathered. An
        // already-used box gets an error, and any other box opens the box dialog.
        String wayBill = WayBillUtils.parseWayBill(expressCode).getWaybill();
        if(WayBillUtils.isPiBoxNo(wayBill)){

            if(mBoxDialog != null && mBoxDialog.isShowing()){
                mBoxDialog.dismiss();
            }
            if(checkRepeatBox(wayBill)){
                isScaning = false;
                ToastUtil.showToast(getString(R.string.π_box_no_used));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            showBoxDialog(wayBill);
            isScaning = false;
            return;
        }

        // A blank argument keeps the previous box number. The default call from discernSuccess
        // passes "", so the last box number is kept.
        if (StringUtil.isNotBlank(boxNumber)) {
            this.boxNumber = boxNumber;
        }
        // Gather info is filled before the type check so that an unrecognised code can be recorded
        // with reason "1" and result "0".
        initGatherInfo();
        mGatherInfo.setPackage_no(wayBill);
        getPresenter().setGatherInfo(mGatherInfo);

        if (!WayBillUtils.isPackageNo(wayBill) && !WayBillUtils.isWaybillNo(wayBill)
                && !WayBillUtils.isBagNo(wayBill) && !HandoverStringUtil.isCageExpressCode(wayBill) && !WayBillUtils.isCageID(wayBill)
                && !WayBillUtils.isColdTray(wayBill) && !WayBillUtils.isRFIDPocketNo(wayBill)
                && !WayBillUtils.isColdMaterialsNO(wayBill) && !WayBillUtils.isWineBoxNo(wayBill)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_ext);
            isScaning = false;
            mGatherInfo.setReason("1");
            mGatherInfo.setResult("0");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            return;
        }

        // A true result means the repeat load has already been dealt with, so this scan stops
        // here.
        if (checkRepeatScanLoad(wayBill, true)) {
            isScaning = false;
            return;
        }
        // The cage test and the load below use the raw scanned code, not the parsed waybill.
        if (CheckOpenUtils.getInstance().getCageVehicleLoadSwitch() && WayBillUtils.isCageID(expressCode)) {
            showCageConfirmDialog(expressCode);
            return;
        }

        gotoForceLoad(expressCode, isForceLoad);
    }

}
