package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ContentInfoPosition;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.leafnet.handover.util.CageVehicleLoadDialog;
import com.sf.leafnet.handover.util.ColdLoadDetailUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.List;
import java.util.Map;

/**
 * <p>功 能：RF 全程 装车界面</p>
 */
public class AlLoadVehicleActivity extends BaseScanActivity<RfAlLoadVehicleContract.View, RfAlLoadVehicleContract.Presenter>
        implements RfAlLoadVehicleContract.View, View.OnClickListener {

    private boolean isScaning = false; // 是否正在扫描中
    private TwoButtonDialog mCommonDialog; // 通用确认弹框
    private EditTextDialog mEditTextDialog; // 编辑框
    private EditText edtCInputUnit; // edt编辑输入框
    private TwoButtonDialog mDeleteDialog; // 删除的弹框
    private HandoverGatherInfo mGatherInfo; // 用于采集的操作环节
    private Map<String, List<ContentInfo>> mScanExpressMap; // 全程装车OMCS任务存放相关信息的集合
    private TwoButtonDialog mSubMainDialog; // 副转主的弹框
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean(); //主补页面需要的数据
    private SubMainSeparationDialog mSeparationDialog; // 主task号全程装车 主补件分离提示框
    private EditTextCheckDialog cageBindIDDialog; //cageID绑定
    private EditTextCheckDialog mEditTextCheckDialog;
    private LoadPlanDialog mPlanDialog; // 规划完成提示框
    private TwoButtonCheckDialog mTwoButtonCheckDialog; // 同单号不同task号弹框提示框
    private CageVehicleLoadDialog vehicleLoadDialog; //提前装车 加入批次

    private boolean mIsBindRFID = false; //当前包裹是否绑定RFID，默认未绑定
    private RfOmcsVehicleLoadTaskBean mOmcsLoadTask; //omcs task对象
    private String mPlanLeaveTime; //计划发车时间
    private String mCurrentDeptCode;

    private int taskLoadType = -1; //装车类型：1-仅笼车上车 2-笼车不可上车
    private long lStartTime; //用于主补件提示判断的时间

    private void onHandleData(final String scanCode, boolean isManualInput) {
        //扫描清空
        HeaderSupplementUtils.setInterceptScene("10901");
        // This reset, the intercept scene above and the bottom bar run on every scan, including
        // ones rejected just below.
        getPresenter().setLightSubMain(-1, null);
        // 已有计划发车时间时显示底部交接栏
        if (!TextUtils.isEmpty(mPlanLeaveTime)) {
            setHandoverBottomVisibility(true);
        }

        // While any of these dialogs is open, a new scan is refused with an error beep and a
        // toast. The plan-complete dialog refuses it with only the beep. Both checks run before
        // the repeat filter and the RFID reset.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()
                || mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()
                || mSeparationDialog != null && mSeparationDialog.isShowing()
                || mSubMainDialog != null && mSubMainDialog.isShowing()
                || cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.rfid_bind_dialog_tip);
            return;
        } else if (mPlanDialog != null && mPlanDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        //避免并发会有问题，扫描使用标记，这里增加拦截和重复提示
        if (RepeatScanUtils.isRepeatScan(scanCode) || isScaning) {
            return;
        }
        mIsBindRFID = false; // 默认重置未绑定，每次扫描需要单独判断
        getPresenter().setCheckRFID(mIsBindRFID, null);

        // Keep the cached π box number while its dialog is open, because the waybill typed there
        // comes back through this method. Any other scan clears it.
        if (mEditTextDialog == null || !mEditTextDialog.isShowing()) {
            getPresenter().setBoxNumber("");
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) { // 扫描新票号的时候 保证扫描响应
            isScaning = false;
            mCommonDialog.dismiss();
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }

        // The box branch uses the raw scanCode for the repeat check and the cache, not the parsed
        // waybill.
        final String waybill = WayBillUtils.parseWayBill(scanCode).getWaybill();
        if (WayBillUtils.isPiBoxNo(waybill)) {
            if (isRepeatBox(scanCode)) {//重复扫描拦截处理
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.π_box_no_used);
                return;
            }
            getPresenter().setBoxNumber(scanCode);// 缓存π箱号，便于操作环节清除缓存时对π箱号进行适配处理
            // A π box scan returns here, before gather info is set up. The rest of the flow
            // resumes only when a waybill is entered in the dialog.
            showEditDialog(scanCode);
            return;
        }
        initGatherInfo(waybill);
        getPresenter().setGatherInfo(mGatherInfo);

        if (!(WayBillUtils.isPackageNo(waybill) || WayBillUtils.isWaybillNo(waybill) || WayBillUtils.isBagNo(waybill) || HandoverStringUtil.isCageExpressCode(waybill) || WayBillUtils.isJBoxNo(waybill) || WayBillUtils.isCagePlank(waybill) || WayBillUtils.isCageID(waybill) || WayBillUtils.isColdTray(waybill) || WayBillUtils.isRFIDPocketNo(waybill) || WayBillUtils.isColdMaterialsNO(waybill) || WayBillUtils.isWineBoxNo(waybill) || WayBillUtils.isTBag(waybill))) {
            //非运单号、包裹号、不带笼车单号、笼车板编号、笼车ID、冷藏托盘编号报错
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.container_waybill_bag_cage_bag_error);
            mGatherInfo.setReason("1");// 不存在原因
            mGatherInfo.setResult("0");// 弹框提示操作拦截
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            return;
        }
        //客户端判断装车类型
        if (taskLoadType == 1 && !WayBillUtils.isCageID(waybill) && !WayBillUtils.isCagePlank(waybill)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.load_type_only_cc);
            return;
        } else if (taskLoadType == 2 && (WayBillUtils.isCageID(waybill) || WayBillUtils.isCagePlank(waybill))) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.load_type_only_express_ex);
            return;
        }
        //对象已存在，重复票号提示
        if (checkRepeatScan(waybill)) {
            return;
        }
        //对笼车绑定cageID二次确认
        if (CheckOpenUtils.getInstance().getCageVehicleLoadSwitch() && WayBillUtils.isCageID(waybill)) {
            showCageConfirmDialog(waybill);
        } else {
            // This passes the raw scanCode. gotoForceLoad and checkInput parse it again.
            gotoForceLoad(scanCode);
        }
    }

    /**
     * 重复扫描拦截处理
     *
     * @return true:已扫描过并已弹框提示
     */
    private boolean checkRepeatScan(String waybill) {
        ContentInfoPosition contentInfoScannedPosition = VehicleUiUtils.getContentInfoScannedPosition(mScanExpressMap, waybill);
        if (contentInfoScannedPosition != null) {
            ContentInfo contentInfo = contentInfoScannedPosition.getContentInfo();
            if (contentInfo != null) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                //删除重复包裹问题，快件类型为子母件且未绑定RFID，可以支持删除子母件包裹。
                if (WayBillUtils.isPackageNo(waybill) && !WayBillUtils.isXHPackageNo(waybill) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch()
                        && (!TextUtils.equals(contentInfo.getContentType(), "7") ||
                        TextUtils.equals(contentInfo.getContentType(), "7") && CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch())) {
                    showPackageRepeatDialog(contentInfo);
                } else {
                    showDeleteDialog(waybill, contentInfo, true);
                }
                // True means a prompt was shown and the caller must stop processing this scan.
                return true;
            }
        }
        return false;
    }

    /**
     * 弹框去确认是哪个笼车
     */
    private void showCageConfirmDialog(final String cageID) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String tip = String.format(getString(R.string.cage_vehicle_load_tip), cageID);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                mCommonDialog.dismiss();
                // Button index 1 maps to load dialog type 2, and any other index maps to type 1.
                int type = which == 1 ? 2 : 1;
                showCageLoadDialog(type, cageID);
            }
        }, getString(R.string.warm_prompt), tip, false, getString(R.string.cage_vehicle_load), getString(R.string.cage_vehicle_empty));
    }

    /**
     * 笼车提前装车弹框
     */
    private void showCageLoadDialog(int type, String cageID) {
        vehicleLoadDialog = new CageVehicleLoadDialog(this, type, cageID);
        vehicleLoadDialog.setOnExhibitionListener(new CageVehicleLoadDialog.OnExhibitionListener() {
            @Override
            public void onSelectPosition(boolean isCancel, List<String> firstList, List<String> secondList) {
                // The batch is uploaded only on confirm, but the dialog is dismissed in both
                // cases.
                if (!isCancel) {
                    showProgress();
                    getPresenter().uploadAdvanceCageLoadBatch(mCurrentDeptCode, firstList, secondList);
                }
                vehicleLoadDialog.dismiss();
            }
        });
        vehicleLoadDialog.show();
    }

    /**
     * @desc 显示冷运强制装车提示
     */
    @Override
    public void showColdLoadTip(final WaybillEntity waybillEntity, final String expressType, final String destCode) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String tip = String.format(getString(R.string.cold_load_force), waybillEntity.getWaybill());
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Confirming stamps the force flag and re-uploads with source "SMSAL". Cancelling
                // ends the progress and reports the intercept instead.
                if (which == 1) { //确定强制装车
                    waybillEntity.setForceLoad(true);
                    getPresenter().uploadAdvanceLoadExpress(waybillEntity, expressType, destCode, "", null, "SMSAL");
                } else { //取消强制装车
                    cancelProgress();
                    mCommonDialog.dismiss();
                    RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                    rlsWaybillBean.setNumberBean(waybillEntity);
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 14, 124);
                }
            }
        }, tip);
    }

    /**
     * @param waybill
     * @desc 需要主补件提示时查询装车明细，否则直接校验单号
     */
    private void gotoForceLoad(String waybill) {
        // The returned bean replaces loadTipBean. mOmcsLoadTask must be non-null here.
        loadTipBean = OMCSTaskUtils.getSubMainTipTag(lStartTime, mOmcsLoadTask.getPlanSendTm(), loadTipBean);
        if (loadTipBean.isNeedTip()) {
            showProgress();
            // Pass the task's not-zone address only when it differs from the user's org code,
            // otherwise pass an empty string.
            String thirdZoneAddr = !TextUtils.equals(mOmcsLoadTask.getNotZoneAddr(), UserInfo.getOrgCode()) ? mOmcsLoadTask.getNotZoneAddr() : "";
            // When a tip is needed, the load detail is queried first and checkInput is not reached
            // from this path.
            getPresenter().queryVCLoadDetail(mOmcsLoadTask.getRequireId(), thirdZoneAddr, "1", waybill, 0);
        } else {
            checkInput(waybill);
        }
    }

    /**
     * 判断是重复扫描
     *
     * @param boxNo
     * @return true:表示重复
     */
    public boolean isRepeatBox(String boxNo) {
        // This scans every dept's list for a matching FBOX code, and mScanExpressMap must be
        // non-null. With an empty map, nothing counts as repeated.
        for (Map.Entry<String, List<ContentInfo>> map : mScanExpressMap.entrySet()) {
            for (int i = 0; i < map.getValue().size(); i++) {
                if (TextUtils.equals(boxNo, map.getValue().get(i).getFBOXCode())) {
                    Log.e("HandoverTag", "AlLoadVehicle:the boxCode was repeat scan, deptCode" + map.getKey() + "--position:" + i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示输入框
     *
     * @param boxNo
     */
    private void showEditDialog(String boxNo) {
        if (mEditTextDialog != null && mEditTextDialog.isShowing()) {
            return;
        }
        mEditTextDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancel, String inforCode) {
                if (!isCancel) {
                    // 前者为π箱号，后者为其对应的运单号
                    if (WayBillUtils.isWaybillNo(inforCode)) {
                        onHandleData(inforCode, false);
                    } else {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        // On invalid input, return without dismissing, so the dialog stays open
                        // for another try.
                        return;
                    }
                } else {
                    // 取消需要清除缓存
                    getPresenter().setBoxNumber("");
                }
                mEditTextDialog.dismiss();
                // edtCInputUnit must be non-null when the dialog closes.
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String content) {
                WaybillEntity waybillEntity = WayBillUtils.parseWayBill(content);
                String waybill = waybillEntity.getWaybill();
                // This only warns while typing, and the entry is validated again on confirm.
                if (!WayBillUtils.isWaybillNo(waybill)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }
            }
        }, true);

        mEditTextDialog.setTitle(UiUtils.getString(R.string.π_box_load_vehicle));
        mEditTextDialog.setEditTextHint(UiUtils.getString(R.string.π_box_dialog_input_hint));
        mEditTextDialog.setTipVisibility(true);
        mEditTextDialog.setTip(String.format(getString(R.string.hand_over_input_box_no_list), boxNo));
        mEditTextDialog.setTipTextSize(R.dimen.x42);
    }


    /**
     * 按单号类型分别进行拦截查询或装车上传
     *
     * @param waybill
     */
    private void checkInput(String waybill) {
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(waybill);
        String waybillNo = waybillEntity.getWaybill();
        //强制装车标记
        boolean isForceLoad = ColdLoadDetailUtils.getInstance().isForceLoad();
        waybillEntity.setForceLoad(isForceLoad);
        // Waybills and cold material numbers go to the intercept query. The intercept bean gets
        // this dept as destination, or is built from the task if none exists yet.
        if (WayBillUtils.isWaybillNo(waybillNo) || WayBillUtils.isColdMaterialsNO(waybillNo)) {
            //当前单号进入运单拦截查询
            showProgress();
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
            } else {
                QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsLoadTask));
            }
            getPresenter().queryInterceptInfo(waybillEntity, mCurrentDeptCode);
        } else if (WayBillUtils.isPackageNo(waybillNo)) {//包裹号
            showProgress();
            // XH packages are treated like waybills. Other packages query the bag build relation
            // instead.
            if (WayBillUtils.isXHPackageNo(waybillNo)) {//XH包裹进行拦截查询
                QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
                if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                    QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                } else {
                    QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsLoadTask));
                }
                getPresenter().queryInterceptInfo(waybillEntity, mCurrentDeptCode);
            } else {
                //其他包裹 直接查询建包关系
                getPresenter().getBuildBagInfo(waybillNo);
            }
        } else if (WayBillUtils.isBagNo(waybillNo) || WayBillUtils.isRFIDPocketNo(waybillNo)) {
            //集包/RFID袋
            showProgress();
            // Bags get the intercept query only when the switch is on. RFID pockets always upload
            // directly as type "4".
            if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(waybillNo)) {
                getPresenter().queryInterceptInfo(waybillEntity, mCurrentDeptCode);
            } else {
                getPresenter().uploadAdvanceLoadExpress(waybillEntity, "4", mCurrentDeptCode, "", null, null);
            }
        } else if (HandoverStringUtil.isCageExpressCode(waybillNo)
                || WayBillUtils.isCageID(waybillNo)
                || WayBillUtils.isColdTray(waybillNo)
                || WayBillUtils.isCagePlank(waybillNo)
                || WayBillUtils.isJBoxNo(waybillNo)
                || WayBillUtils.isTBag(waybillNo)) {
            showProgress();
            //判断笼车则需进行绑定cageID
            if (CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() > 0
                    && HandoverStringUtil.isCageExpressCode(waybillNo)) {
                getPresenter().getCageInfo(waybillEntity, "8", mCurrentDeptCode);
            } else if (WayBillUtils.isCageID(waybillNo) || WayBillUtils.isCagePlank(waybillNo) || WayBillUtils.isJBoxNo(waybillNo) || WayBillUtils.isTBag(waybillNo)) { //笼车ID等进行拦截查询
                getPresenter().queryInterceptInfo(waybillEntity, mCurrentDeptCode);
            } else {
                getPresenter().uploadAdvanceLoadExpress(waybillEntity, "8", mCurrentDeptCode, "", null, null);
            }
        } else if (WayBillUtils.isWineBoxNo(waybillNo)) {
            //酒箱直接上传装车
            showProgress();
            // Wine boxes upload directly as type "3". An input matching no branch sends nothing
            // and shows no progress.
            getPresenter().uploadAdvanceLoadExpress(waybillEntity, "3", mCurrentDeptCode, "", null, null);
        }
    }

}
