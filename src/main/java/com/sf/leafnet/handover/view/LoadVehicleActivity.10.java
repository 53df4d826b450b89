package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.BtLockerShowVehcicleNumberBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.ColdLoadDetailUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener{

    private boolean isScaning = false;

    private final ArrayList<String> mTaskCodeList = new ArrayList<>();

    private int mClickPosition;
    private Map<String, List<ContentInfo>> mScanExpressMap;

    private SlideUnlockView unlockView;

    private long lStartTime;

    private String mOmcsRequireId;
    private String mCurrentTaskCode;
    private TwoButtonDialog commonDialog;
    private String planLeaveTime;

    private String mCurrentDeptCode;
    private TwoButtonDialog mInterceptDirectionDialog;
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private List<RfOmcsLoadDestBean> mListData;
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
    private boolean mIsBindRFID = false;

    private ImageView imvNcSwitch;
    private boolean isNcFlagSwitchOn = false;
    private boolean isNcTipsShown = false;

    private TextView tvColdU1Info;
    private TextView tvColdU2Info;
    private List<String> mColdAreaTypeList = new ArrayList<>();
    private String mColdAreaTypeSelected = "";
    private String mColdAreaTabSelected = "1";
    private long createTime = 0L;


    private void gotoOmcsVehicleLoadTaskSuccess() {
        unlockView.resetView();
        // The cache list is reused across tasks; clearing it drops vehicles from an earlier load.
        if (BtLockExtCache.vehicleNosDestonZonCode == null) {
            BtLockExtCache.vehicleNosDestonZonCode = new ArrayList<>();
        } else {
            BtLockExtCache.vehicleNosDestonZonCode.clear();
        }
        List<String> codeList = new ArrayList<>();
        for (int i = 0; i < BtLockExtCache.vehicleNosDestonZonCode.size(); i++) {
           codeList.add(BtLockExtCache.vehicleNosDestonZonCode.get(i).getVehicleNumber());
        }
        // codeList keeps each task code once, so a task code that repeats in mOmcsLoadTaskList
        // adds a single cache entry. Blank task codes are skipped.
        for (RfOmcsVehicleLoadTaskBean loadTask :mOmcsLoadTaskList) {
            if (BtLockExtCache.vehicleNosDestonZonCode != null) {
                if (!TextUtils.isEmpty(loadTask.getTaskCode())) {
                    if (!codeList.contains(loadTask.getTaskCode())){
                        BtLockerShowVehcicleNumberBean bcVehicleBean = new BtLockerShowVehcicleNumberBean();
                        bcVehicleBean.setVehicleNumber(loadTask.getTaskCode());
                        bcVehicleBean.setDestination(loadTask.getDestDeptCode());
                        BtLockExtCache.vehicleNosDestonZonCode.add(bcVehicleBean);
                        codeList.add(loadTask.getTaskCode());
                    }
                }
            }
        }
        //开关开启之后，执行拍照逻辑
        if(CheckOpenUtils.getInstance().getSealTakePhotoSwitch()){
            // Vehicle type 991001 goes straight to the success page even when the seal photo
            // switch is on.
            if("991001".equals(mOmcsTaskBean.getVehicleType())){
                gotoLoadVehicleSuccess();
            }else{
                gotoLoadVehicleTakePhoto();
            }
        }else{
            gotoLoadVehicleSuccess();
        }
        // This screen is finished after the next one starts, so Back does not return to a
        // completed load.
        finish();
    }

    private void gotoLoadVehicleTakePhoto() {
        Intent intent = new Intent(LoadVehicleActivity.this, VehicleCompleteThenTakePhotoActivity.class);
        intent.putExtra("time", planLeaveTime);

        // Tells the photo screen this is the sealing flow.
        intent.putExtra("seal_or_unseal", "seal");

        startActivity(intent);
    }

    private void gotoLoadVehicleSuccess() {
        Intent intent = new Intent(LoadVehicleActivity.this, RfOmcsLoadSuccessActivity.class);
        intent.putExtra("time", planLeaveTime);
        startActivity(intent);
    }

    @Override
    public void getBuildBagInfoResult(String cacheKey, BuildBagInfo bagInfo, BaseException e, String inputCode) {
        // Only this error code ends the scan here, with scanning re-enabled. Any other error
        // carries on with bagInfo as given, and a null bagInfo skips every bag step and goes
        // straight to the plain upload at the end.
        if((e != null && TextUtils.equals("30309012", e.getErrCode()))){
            cancelProgress();
            setScanEnable();
            showErrorMsg(e.getErrCode(), e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (null != bagInfo) {
            // A bag that fails the "VL" load check ends the scan here with an error sound and
            // scanning re-enabled.
            if(!BuildBagInfoUtils.getInstance().checkBagCouldLoad(bagInfo,"VL")) {
                cancelProgress();
                setScanEnable();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }

        TaskReqDestBean reqDestBean = OMCSTaskUtils.getTaskReqDestByScan(inputCode);
        if (null != bagInfo) {
            RFIDBindPackageNoBean packageNoBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(bagInfo, false);
            // A package that already carries an RFID or an asset code is dropped here, so it is
            // treated like a bag with nothing to bind.
            if (packageNoBean != null && (!TextUtils.isEmpty(packageNoBean.getRfid()) || StringUtil.isNotBlank(packageNoBean.getAssetCode()))) {
                packageNoBean = null;
            }
            // Binding is asked for only when the switch is above zero and a package survived the
            // check above; a surviving package never has an RFID or asset code, so an already
            // bound bag never triggers the bind dialog.
            mIsBindRFID = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0 && packageNoBean != null && TextUtils.isEmpty(packageNoBean.getRfid());
            String packRfid = packageNoBean == null ? "object is null" : packageNoBean.getRfid();
            Log.e("HandoverTag", "LoadVehicleActivity: bind rfid switch: "+ CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() + ", package rfid = " + packRfid + ", mIsBindRFID is " + mIsBindRFID);
            // mIsBindRFID is recomputed on each bag scan and handed to the presenter so its RFID
            // check follows the current bag.
            getPresenter().setCheckRFID(mIsBindRFID);
            if (mIsBindRFID) {
                reqDestBean.setPackageNoBean(packageNoBean);
            }
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(bagInfo)) {
                String waybill = WayBillUtils.getMainWaybillRefactor(bagInfo.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(waybill)) {
                    WaybillEntity numberBean = new WaybillEntity();
                    numberBean.setWaybill(waybill);
                    numberBean.setPhycalBagNo(inputCode);
                    numberBean.setMainWaybillNo(waybill);
                    if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                        // The package-no intercept switch decides whether the scanned code or the
                        // main waybill is sent as the waybill.
                        numberBean.setWaybill(inputCode);
                    } else {
                        numberBean.setWaybill(waybill);
                    }
                    reqDestBean.setExpressType(7);
                    // The intercept bean is built from the task when absent. Either way its
                    // destination becomes the current dept, so the waybill query checks
                    // interception against the dept being loaded.
                    QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
                    if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                    } else {
                        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                    }
                    getPresenter().queryWaybillDest(reqDestBean, false, numberBean, mCurrentDeptCode, OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode), OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
                    // Returning here skips the stowage check and the plain upload; the sub-main
                    // bag is handled entirely by queryWaybillDest.
                    return;
                }
            }

            // Stowage switch 0 uploads directly. 1 gives a weak tip where the user may pick the
            // destination, and above 1 gives a strong tip. Progress is cancelled first because the
            // tip waits on the user.
            if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() != 0) {
                cancelProgress();
                WaybillEntity numberBean = new WaybillEntity();
                numberBean.setWaybill(inputCode);
                BuildBagInfoUtils.getInstance().getBagInfoForStowage(bagInfo, numberBean);
                showPackageStowageTip(reqDestBean, OMCSStowageUtils.getInstance().verifyDestWithContainer(numberBean), numberBean, null);
                return;
            }
        }
        uploadWithRfidCheck(reqDestBean, false, mClickPosition, null, null);

    }

    /**
     * 提示包裹配载方向
     *
     * @param reqDestBean 操作的扫描事件bean
     * @param stowageDest 配载目的地
     */
    private void showPackageStowageTip(TaskReqDestBean reqDestBean, String stowageDest, WaybillEntity numberBean, CSContainerResBean cageInfo) {
        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        rlsWaybillBean.setNumberBean(numberBean);

        if (!TextUtils.isEmpty(stowageDest)) {
            // A stowage destination equal to the current dept needs no prompt. Cage codes still go
            // through the cold area match, other codes upload directly.
            if (TextUtils.equals(stowageDest, mCurrentDeptCode)) {
                if (HandoverStringUtil.isCageExpressCode(reqDestBean.getExpressNo())) {
                    checkCageColdAreaMatchable(cageInfo, mClickPosition, reqDestBean, false);
                } else {
                    uploadWithRfidCheck(reqDestBean, false, mClickPosition, null, null);
                }
            } else {
                // Format arguments are, in order, the waybill, the current dept and the stowage
                // destination.
                String msg = String.format(UiUtils.getString(R.string.package_stowage_weak_tip_in_other_dest), numberBean.getWaybill(), mCurrentDeptCode, stowageDest);
                if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() == 1) {
                    showSelectDestDialog(msg, reqDestBean, false, numberBean, null, stowageDest, cageInfo);
                } else {
                    msg = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), numberBean.getWaybill());
                    showPackageInterceptTip(msg, reqDestBean, true, rlsWaybillBean, cageInfo);
                }
            }
        } else {
            String msg = String.format(UiUtils.getString(R.string.package_stowage_weak_tip), numberBean.getWaybill());
            if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1) {
                msg = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), numberBean.getWaybill());
            }
            // With no stowage destination, switch 1 shows the weak text and switch above 1 the
            // strong text. The boolean passed picks which dialog listener is built.
            showPackageInterceptTip(msg, reqDestBean, CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1, rlsWaybillBean, cageInfo);
        }
    }

    /**
     * 单号拦截
     */
    private void showPackageInterceptTip(String msg, TaskReqDestBean reqDestBean, boolean hasForceLoadBtn, RlsWaybillBean rlsWaybillBean, CSContainerResBean cageInfo) {
        // Only one intercept dialog at a time; a scan that arrives while one is showing is dropped
        // with no sound and no upload.
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            SoundManager.playSoundByMedia(R.raw.error, true);
            // With hasForceLoadBtn true, the listener only reports the intercept and never
            // uploads. With false, button 1 reports, marks the bean force-loaded and uploads at
            // position 0, and any other button only reports.
            if (hasForceLoadBtn) {
                mInterceptDirectionDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int buttonId, Dialog dialog) {
                        //拦截上报
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 4, 129);
                    }
                }, getString(R.string.warm_prompt), msg, true);
            } else {
                mInterceptDirectionDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int buttonId, Dialog dialog) {
                        if (buttonId == 1) {
                            //拦截上报
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 4, 129);
                            reqDestBean.setForceLoad(true);
                            if (HandoverStringUtil.isCageExpressCode(reqDestBean.getExpressNo())) {
                                checkCageColdAreaMatchable(cageInfo, 0, reqDestBean, true);
                            } else {
                                uploadWithRfidCheck(reqDestBean, true, 0, null, null);
                            }
                            mInterceptDirectionDialog.dismiss();
                        } else {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 129);
                        }
                    }
                }, getString(R.string.warm_prompt), msg, false);

            }
        }
    }

    /**
     * 上传
     */
    private void uploadWithRfidCheck(TaskReqDestBean reqDestBean, boolean isForceLoad, int position, WaybillEntity numberBean, RlsWaybillBean rlsWaybillBean) {
        //是否需要绑定
        if (mIsBindRFID) {
            // The bind dialog takes over the upload; isForceLoad and position are not passed to
            // it.
            showBindRFIDDialog(reqDestBean, numberBean, rlsWaybillBean);
        } else {
            addToExpress(position, reqDestBean, isForceLoad, numberBean, rlsWaybillBean);
        }
    }

    private void initTaskCodeList() {
        mTaskCodeList.clear();
        // Blank task codes are skipped, so this list may be shorter than mListData.
        for (int i = 0; i < mListData.size(); i++) {
            String taskCode = mListData.get(i).getTaskCode();
            if (StringUtil.isNotBlank(taskCode)) {
                mTaskCodeList.add(taskCode);
            }
        }
    }

    /**
     * Counts across every list in mScanExpressMap. Every map value must be non-null and type must
     * be non-null, or this throws.
     */
    private int getContentNumByType(String type) {
        Iterator<Map.Entry<String, List<ContentInfo>>> iterator = mScanExpressMap.entrySet().iterator();
        int num = 0;
        while (iterator.hasNext()) {
            Map.Entry<String, List<ContentInfo>> entry = iterator.next();
            List<ContentInfo> list = entry.getValue();
            for (int i = 0; i < list.size(); i++) {
                ContentInfo contentInfo = list.get(i);
                if (type.equals(contentInfo.getContentType())) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Order follows the map's iteration order, so the joined string is only as ordered as
     * mScanExpressMap.
     */
    private List<String> getContentByStatus(String status) {
        List<String> listContent = new ArrayList<>();
        Iterator<Map.Entry<String, List<ContentInfo>>> iterator = mScanExpressMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ContentInfo>> entry = iterator.next();
            List<ContentInfo> list = entry.getValue();
            for (int i = 0; i < list.size(); i++) {
                ContentInfo contentInfo = list.get(i);
                if (status.equals(contentInfo.getContentStatus())) {
                    listContent.add(contentInfo.getContentNo());
                }
            }
        }
        return listContent;
    }


    //装载完成采集装车数据
    private void gatherOmcsLoad() {
        HandoverGatherInfo handOverInfo = new HandoverGatherInfo();
        List<String> taskCodeList = new ArrayList<>();
        List<String> deptCodeList = new ArrayList<>();
        for (RfOmcsLoadDestBean destInfo : mListData) {
            // Unlike mTaskCodeList, blank task codes are kept here so the task and dept lists stay
            // aligned by index.
            taskCodeList.add(destInfo.getTaskCode());
            deptCodeList.add(destInfo.getDestDeptCode());
        }
        handOverInfo.setTask_type("4");
        handOverInfo.setTask_code(mOmcsRequireId);
        handOverInfo.setDeliver_code("");
        handOverInfo.setDemand_id(mOmcsRequireId);
        handOverInfo.setTask_id("");
        handOverInfo.setCar_label(StringUtil.splitJoint(taskCodeList, ","));
        handOverInfo.setRe_car_label("");
        handOverInfo.setRoute_code(mOmcsTaskBean.getLineCode());
        handOverInfo.setDestination(StringUtil.splitJoint(deptCodeList, ","));
        List<String> limitAndCargoList = new ArrayList<>();
        if (mOmcsTaskBean.getLimitAndCargoList() != null && mOmcsTaskBean.getLimitAndCargoList().size() > 0) {
            for (RfOmcsVehicleLoadTaskBean.LimitAndCargoRes limitAndCargo : mOmcsTaskBean.getLimitAndCargoList()) {
                limitAndCargoList.add(limitAndCargo.getCargoCode());
            }
        }
        handOverInfo.setAllocate_tranship(StringUtil.splitJoint(limitAndCargoList, ","));
        handOverInfo.setCar_no(mOmcsTaskBean.getChinaPlateSerial());
        // Content type "2" is counted as packages and "1" as bags; status "2" is listed as
        // additional and "0" as missing.
        handOverInfo.setPackage_num(String.valueOf(getContentNumByType("2")));
        handOverInfo.setBag_num(String.valueOf(getContentNumByType("1")));
        handOverInfo.setAdditional_package(StringUtil.splitJoint(getContentByStatus("2"), ","));
        handOverInfo.setMiss_package(StringUtil.splitJoint(getContentByStatus("0"), ","));
        handOverInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        handOverInfo.setStart_time(DateUtil.getTime(lStartTime, DateUtil.getDateFormat1()));
        // Elapsed seconds since createTime, truncated by integer division; 95,400 ms gives "95".
        // Non-cold depts send an empty string.
        handOverInfo.setOperation_time(ColdContralUtils.isColdDeptByHqCode()? String.valueOf((System.currentTimeMillis()-createTime)/1000):"");
        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(handOverInfo);
    }

    /**
     * 跳转装车明细
     */
    private void gotoLoadVehicleDetail() {
        Intent intent = new Intent(LoadVehicleActivity.this, RfAlVehicleDetailActivity.class);

        intent.putExtra("requestID", mOmcsRequireId);
        intent.putStringArrayListExtra("taskCode", mTaskCodeList);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlLoadDetail) {
            gotoLoadVehicleDetail();
        } else if (v.getId() == R.id.iv_switch) {
            switchNcFlag();
        } else if (v.getId() == R.id.tv_cold_eprss_tem_warm) {
            Intent intent = new Intent(LoadVehicleActivity.this,OmcsLoadColdTempReportActivity.class);
            intent.putExtra("requestID", mOmcsRequireId);
            intent.putExtra("taskID", mCurrentTaskCode);
            intent.putExtra("vehicleNo", mOmcsTaskBean.getChinaPlateSerial());
            intent.putExtra("vehicleType", mOmcsTaskBean.getVehicleType());
            startActivity(intent);
        } else if (v.getId() == R.id.tv_cold_area1) {
            mColdAreaTabSelected = "1";
            // The tabs read indexes 0 to 2, so mColdAreaTypeList must hold at least as many types
            // as tabs shown, or this throws.
            mColdAreaTypeSelected = mColdAreaTypeList.get(0); // 第一个温区类型
            updateColdAreaLayout();
        } else if (v.getId() == R.id.tv_cold_area2) {
            mColdAreaTabSelected = "2";
            mColdAreaTypeSelected = mColdAreaTypeList.get(1); // 第二个温区类型
            updateColdAreaLayout();
        } else if (v.getId() == R.id.tv_cold_area3) {
            mColdAreaTabSelected = "3";
            mColdAreaTypeSelected = mColdAreaTypeList.get(2); // 第三个温区类型
            updateColdAreaLayout();
        }
    }

    /**
     * 设置NC标记
     */
    private void switchNcFlag() {
        if (isNcFlagSwitchOn) {
            isNcFlagSwitchOn = false;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isNcFlagSwitchOn = true;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            // The rules dialog appears only the first time the flag is turned on in this screen
            // instance; the shown flag is not saved anywhere else.
            if (!isNcTipsShown) {
                showNcTipsDlg();
            }
        }
    }

    /**
     * NC标记 使用规则说明 弹窗
     */
    private void showNcTipsDlg() {
        // Set before showing, so toggling again while the dialog is open does not open a second
        // one.
        isNcTipsShown = true;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);
        TextView ncTitle = view.findViewById(R.id.dialog_nc_item_tv_title);
        ncTitle.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        // Resets the title to a normal face; the HTML text supplies its own emphasis.
        ncTitle.setTypeface(null, Typeface.NORMAL);
        String bottomText = getString(R.string.dialog_nc_important_tips);
        String positiveBtnText = getString(R.string.btn_known);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                commonDialog.dismiss();
            }
        }, bottomText, null, true, positiveBtnText,5,view, getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300));
        commonDialog.show();
    }

    @Override
    public void queryLoadDetailResult(QueryLoadedDetailResp vCLoadDetailByPlateResult, BaseException e, boolean canLockVehicle, String inputCode) {
        // A non-empty inputCode means a sub-main bag lookup. It is handed off before isScaning and
        // the progress are reset here.
        if (!TextUtils.isEmpty(inputCode)) {
            queryVCLoadDetailResultForSubMain(vCLoadDetailByPlateResult, e, inputCode);
            return;
        }

        isScaning = false;
        cancelProgress();
        if (e != null) {
            // The slider is reset so the user can slide again after the error.
            unlockView.resetView();
            if (canLockVehicle) {
                cancelProgress();
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                // Any error other than 30509330 still goes on to submit after the toast, so only
                // that code stops the lock.
                if (!TextUtils.equals(e.getErrCode(), "30509330")) {
                    submit();
                }
            }else {
                setHeadExtendValue(null);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                // The bottom bar comes back after an error only when a plan leave time is known.
                if (!TextUtils.isEmpty(planLeaveTime)) {
                    setHandoverBottomVisibility(true);
                }
            }
        } else {
            if (canLockVehicle) {
                // Cold depts with vehicle monitoring query the cold areas first and pass the
                // detail along; others open the unlock dialog straight away.
                if (ColdContralUtils.isColdDeptByHqCode() && CheckOpenUtils.getInstance().getVehicleMonitorSwitch()) {
                    getPresenter().queryColdAreasByPlate(mOmcsTaskBean.getChinaPlateSerial(), mOmcsTaskBean.getVehicleType(),vCLoadDetailByPlateResult.getMonitorTypes(), vCLoadDetailByPlateResult);
                } else {
                    showUnlockDlg(vCLoadDetailByPlateResult);
                }
            } else {
                setHandoverBottomVisibility(false);
                setHeadExtendValue(vCLoadDetailByPlateResult);
                if (ColdContralUtils.isColdDeptByHqCode()) {
                  // The cold detail cache is cleared before refilling. An empty or null stock list
                  // leaves it empty.
                  ColdLoadDetailUtils.getInstance().clear();
                    // The same format string serves U1 and U2, with loaded count first and total
                    // second.
                    tvColdU1Info.setText(Html.fromHtml(String.format(getString(R.string.load_detail_u1_count), vCLoadDetailByPlateResult.getLoadedCountU1(), vCLoadDetailByPlateResult.getTotalCountU1())));
                    tvColdU2Info.setText(Html.fromHtml(String.format(getString(R.string.load_detail_u1_count), vCLoadDetailByPlateResult.getLoadedCountU2(), vCLoadDetailByPlateResult.getTotalCountU2())));
                    if(vCLoadDetailByPlateResult.getStockList()!=null &&!vCLoadDetailByPlateResult.getStockList().isEmpty()){
                        ColdLoadDetailUtils.getInstance().setLoadBeanList(vCLoadDetailByPlateResult.getStockList());
                    }
                }
            }
        }
    }

}
