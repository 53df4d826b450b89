package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfOmcsLoadDestAdapter;
import com.sf.leafnet.handover.adapter.RfOmcsLoadExpressAdapter;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.List;
import java.util.Map;

/**
 * Load-vehicle scanning screen for OMCS tasks. It keeps one destination row per task and a list of
 * loaded contents per task code. It also shows dialogs for intercepts, destination mismatch, cage
 * binding and repeat-scan deletion. isScaning is cleared whenever a scan finishes or is abandoned.
 */
public class RfOmcsLoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private EditTextCheckDialog cageBindIDDialog;
    private RfOmcsLoadExpressAdapter mHandoverAdapter;
    private RfOmcsLoadDestAdapter mLoadDestAdapter;
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
    private List<RfOmcsLoadDestBean> mListData;
    private Map<String, List<ContentInfo>>  mScanExpressMap;
    private String mOmcsRequireId;
    private String mCurrentDeptCode;
    private String mCurrentTaskCode;
    private int mClickPosition = 0;
    private boolean isScaning = false;
    private String mNotZoneAddress = "";
    private String mDestHqCode = "";
    private TaskReqDestBean mReqDestBean;
    private TwoButtonDialog mLoadDialog;
    private TwoButtonDialog mInterceptDirectionDialog;
    private TwoButtonDialog mDeleteDialog;

    private String boxNumber = "";

    private boolean mIsBindRFID = false;

    private boolean isNcFlagSwitchOn = false;

    @Override
    public void checkAssetIdUsableResult(String assetId, int position, TaskReqDestBean reqDestBean, boolean isCheckMaterial, BaseException baseException) {
        if (baseException != null) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        // Only status "1" leads to binding, and the progress indicator stays on for that request.
        // Status "3" means in transit. Any other value, including null, is reported as unusable.
        if (TextUtils.equals(reqDestBean.getAssetIdStatus(), "1")) {
            getPresenter().bindCageId(assetId, position, reqDestBean, isCheckMaterial);
        } else if (TextUtils.equals(reqDestBean.getAssetIdStatus(), "3")) {
            cancelProgress();
            showErrorTip(getString(R.string.cage_id_bind_in_transit));
        } else {
            cancelProgress();
            showErrorTip(String.format(getString(R.string.cage_id_bind_in_unusable), assetId));
        }
    }

    /**
     * Does nothing, not even the error sound, unless the cage dialog is showing. Clearing the
     * input and disabling confirm forces the ID to be entered again.
     */
    private void showErrorTip(String str) {
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            cageBindIDDialog.setErrorTipVisibility(true);
            cageBindIDDialog.setErrorTip(str);
            cageBindIDDialog.onEditText("");
            cageBindIDDialog.setBtnConfirmEnable(false);
        }
    }

    @Override
    public void bindCageIdResult(String assetId, int position, TaskReqDestBean reqDestBean, boolean isCheckMaterial, BaseException baseException) {
        if (baseException != null) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        // Assumes the cage dialog was created before the bind request. The asset ID must be set
        // before addToExpress, which copies it into the content's cage asset ID.
        cageBindIDDialog.dismiss();
        reqDestBean.setAssetId(assetId);
        addToExpress(position, reqDestBean, isCheckMaterial, null, null);
    }

    @Override
    public void showLimitTypeInterceptDialog(RlsWaybillBean interceptBean, TaskReqDestBean reqDestBean, boolean isCageHandoverCheck, String waybillNo, String cageNo, String bagNo, boolean isRfidBag) {
        // Only one limit dialog is kept; a previous one is closed before it is replaced.
        if (null != mLoadDialog && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        final String interceptMsg = getString(R.string.handover_load_limit_tip);
        mLoadDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        // Button 1 forces the load and runs the intercept judgment again. Any
                        // other button abandons the scan and reports the intercept.
                        if (which == 1) {
                            reqDestBean.setForceLoad(true);
                            getPresenter().judgeInterceptInfo(interceptBean, reqDestBean, isCageHandoverCheck, waybillNo, cageNo, bagNo, isRfidBag);
                        } else {
                            isScaning = false;
                            cancelProgress();
                            NetCallHospitalUtils.getInstance().onInterceptReport(interceptBean, true, true, false, 4, 69);
                        }
                    }
                }, interceptMsg);
    }

    @Override
    public void onInterceptCancle() {
        isScaning = false;
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    @Override
    public void showInterceptDialog(String stowageDest,
                                    final TaskReqDestBean reqDestBean,
                                    final boolean isCageHandoverCheck,
                                    final WaybillEntity waybillEntity,
                                    final RlsWaybillBean interceptBean) {
        // Stored before the already-showing check. While the dialog is open, a newer scan
        // therefore replaces the bean its buttons will load.
        mReqDestBean = reqDestBean;
        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
            return;
        }

        SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);

        mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Button 0 abandons the scan: scanning is unlocked, and the rejected load is
                // recorded and reported. Button 1 continues with a forced load.
                if (which == 0) {
                    if (null != mInterceptDirectionDialog && mInterceptDirectionDialog.isShowing()) {
                        mInterceptDirectionDialog.dismiss();
                    }
                    isScaning = false;
                    HandoverGatherUtils.getInstance().gatherLoadIntercept(
                            "4", "",  "", "",
                            mReqDestBean.getExpressNo(), "6", "", "");
                    NetCallHospitalUtils.getInstance().onInterceptReport(interceptBean, true, true, false, 4, 129);

                } else if (which == 1) {
                    NetCallHospitalUtils.getInstance().onInterceptReport(interceptBean, false, true, false, 4, 129);

                    // With RFID binding, the dialog stays open here and the bind dialog takes over
                    // the load.
                    if(mIsBindRFID){
                        showBindRFIDDialog(mReqDestBean, waybillEntity, interceptBean);
                    }else{
                        reqDestBean.setForceLoad(true);
                        addToExpress(0, mReqDestBean, isCageHandoverCheck, waybillEntity, interceptBean);
                        if (null != mInterceptDirectionDialog && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    }

                }
            }
        }, stowageDest);
    }


    @Override
    public void showSelectDestDialog(String stowageDest,
                                     final TaskReqDestBean reqDestBean,
                                     final boolean isCageHandoverCheck,
                                     final WaybillEntity waybillEntity,
                                     final RlsWaybillBean interceptBean,
                                     final String destHq,
                                     final CSContainerResBean csContainerResBean) {
        // As in the intercept dialog, this is set before the guard, so an open dialog's buttons
        // act on the latest scanned bean.
        mReqDestBean = reqDestBean;
        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
            return;
        }
        SoundManager.playSoundByMedia(R.raw.error, true);

        // The hint names the destination selected at the moment the dialog opens.
        String tipHint = String.format(this.getString(R.string.vehicle_dest_or_product_not_match_load), mCurrentDeptCode);
        mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Button 0 loads onto the current destination with the force flag. Button 1
                // switches to the destination given by destHq and loads without forcing.
                if (which == 0) {
                    if(mIsBindRFID){
                        showBindRFIDDialog(mReqDestBean, waybillEntity, interceptBean);
                    }else{
                        reqDestBean.setForceLoad(true);
                        addToExpress(0, mReqDestBean, isCageHandoverCheck, waybillEntity, interceptBean);
                        if (null != mInterceptDirectionDialog && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    }
                } else if (which == 1) {
                    updateDestForStowageLoad(destHq);
                    if(mIsBindRFID){
                        showBindRFIDDialog(mReqDestBean, waybillEntity, interceptBean);
                    }else{
                        addToExpress(0, mReqDestBean, isCageHandoverCheck, waybillEntity, interceptBean);
                        if (null != mInterceptDirectionDialog && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    }

                }
            }
        }, getString(R.string.warm_prompt), stowageDest, false, destHq, tipHint);
    }

    private void updateDestForStowageLoad(String destHq) {
        // mOmcsLoadTaskList is read with the same index as mListData, so both lists must keep the
        // same order and length. If several rows share destHq, the last one wins. If none does,
        // every row is unselected and the previous task bean stays current.
        for (int i = 0; i < mListData.size(); i++) {
            if (TextUtils.equals(destHq, mListData.get(i).getDestDeptCode())) {
                mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                mClickPosition = i;
                mOmcsTaskBean = mOmcsLoadTaskList.get(i);
                mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                mCurrentTaskCode = mListData.get(i).getTaskCode();
                // The map is keyed by task code; a task with nothing scanned yet may have no
                // entry.
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }
        showLoadStowage();
        mLoadDestAdapter.replaceList(mListData);
        // Read after the loop, so it reflects a newly selected task only when a row matched.
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
    }



    @Override
    public int getDestItemPosition() {
        return mClickPosition;
    }

    @Override
    public String getTaskDestDeptCode() {
        return mCurrentDeptCode;
    }



    private void showDeleteDialog(String expressNo, String taskCode, int position, boolean needDeleteAll) {
        Log.i("HandoverTag", "RfOmcsLoadVehicleActivity:current destDeptCode is " + mCurrentDeptCode);
        String deleteHint = "";
        ContentInfo contentInfo = new ContentInfo();
        // When deleting all is not allowed, the hint starts with the multi-operation warning. For
        // a waybill, the multi-delete text below replaces that prefix.
        if (!needDeleteAll) {
            deleteHint = deleteHint + getString(R.string.omcs_load_vehicle_act_task_not_load_multi_operation);
        }
        contentInfo.setContentNo(expressNo);
        contentInfo.setContentStatus("2");
        // These content type codes must match those in addToExpress: package "1", waybill "2", bag
        // or RFID pocket "4", cold material or wine box "3", cage "8". A number matching none of
        // them leaves the type unset and the hint possibly empty.
        boolean isPkgNo = WayBillUtils.isPackageNo(expressNo);
        boolean isMulti = false;
        if (isPkgNo) {
            deleteHint = deleteHint + String.format(this.getString(R.string.omcs_load_vehicle_act_delete_bag_hint), expressNo);
            contentInfo.setContentType("1");
        } else if (WayBillUtils.isWaybillNo(expressNo)) {
            if (needDeleteAll) {
                deleteHint = deleteHint + String.format(this.getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), expressNo);
            } else {
                isMulti = true;
                deleteHint = String.format(this.getString(R.string.omcs_load_vehicle_act_delete_waybill_hint_multi), expressNo);
            }
            contentInfo.setContentType("2");
        } else if (WayBillUtils.isBagNo(expressNo) || WayBillUtils.isRFIDPocketNo(expressNo)) {
            deleteHint = deleteHint + String.format(this.getString(R.string.omcs_load_vehicle_act_delete_daizi_hint), expressNo);
            contentInfo.setContentType("4");
        } else if (WayBillUtils.isColdMaterialsNO(expressNo) || WayBillUtils.isWineBoxNo(expressNo)) {
            deleteHint = deleteHint + String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), expressNo);
            contentInfo.setContentType("3");
        } else if (HandoverStringUtil.isCageExpressCode(expressNo) || WayBillUtils.isCageID(expressNo) || WayBillUtils.isColdTray(expressNo)) {
            deleteHint = deleteHint + String.format(this.getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), expressNo);
            contentInfo.setContentType("8");
        }
        // The hint is built first, but if a delete dialog is already open, no sound plays and no
        // second dialog appears.
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        if (isMulti) {
            SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        }
        mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Only the confirm button deletes; position is the index within the list of
                // taskCode.
                if (which == 1) {
                    getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, contentInfo, taskCode, position);
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), deleteHint, false);
    }

    /**
     * 判断重复扫描
     */
    public boolean checkRepeatScanLoad(String expressNo, boolean needDeleteAll) {
        long s = System.currentTimeMillis();
        Log.i("RfOmcsLoadVehicleActivity", " checkRepeatScanLoad start time :" + s);
        // Looks through every task's list, so content loaded for any destination counts as a
        // repeat. The first match opens its dialog and returns true. expressNo must not be null.
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (expressNo.equals(entry.getValue().get(i).getContentNo())) {
                    // A package number goes to the package repeat dialog only while the
                    // repeat-delete switch is on. For entries of type "7", the sub-main RFID
                    // binding switch must also be on. All other repeats use the generic delete
                    // dialog.
                    if (WayBillUtils.isPackageNo(expressNo) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch()
                            && (!TextUtils.equals(entry.getValue().get(i).getContentType(),"7")
                            || (TextUtils.equals(entry.getValue().get(i).getContentType(),"7") && CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch()))) {
                        ContentInfo contentInfo = new ContentInfo();
                        contentInfo.setContentNo(expressNo);
                        contentInfo.setContentStatus("2");
                        contentInfo.setContentType("1");
                        showPackageRepeatDialog(contentInfo,entry.getKey(),i);
                    } else {
                        showDeleteDialog(expressNo, entry.getKey(), i,needDeleteAll);
                    }
                    Log.e("HandoverTag", "RfOmcsLoadVehicleActivity:the express is load vehicle,repeat scan,deptCode" + entry.getKey() + "--position:" + i);
                    // The logged value is a difference of System.currentTimeMillis, in
                    // milliseconds.
                    Log.i("RfOmcsLoadVehicleActivity", " checkRepeatScanLoad end time :" + (System.currentTimeMillis() - s ) + " s");
                    return true;
                }
            }
        }
        Log.i("RfOmcsLoadVehicleActivity", " checkRepeatScanLoad end2 time :" + (System.currentTimeMillis() - s ) + " s");
        return false;
    }

    @Override
    public void showProgress(String msg) {
        showOMCSLoadingTitle();
    }

    @Override
    public void cancelProgress() {
        // Every path that cancels progress also unlocks scanning, and error handlers rely on this
        // to accept the next scan.
        isScaning = false;
        cancelOMCSLoadingTitle();
    }

    @Override
    public void addToExpress(int position, TaskReqDestBean reqDestBean, boolean isCheckMaterial, WaybillEntity waybillEntity, RlsWaybillBean interceptBean) {
        Log.i("HandoverTag", "RfOmcsLoadVehicleActivity:add the scan express to express list");
        // Callers from the intercept and destination dialogs pass 0, which means "use the
        // destination row currently selected". An explicit row index 0 is therefore also resolved
        // to mClickPosition.
        if (position == 0) {
            position = mClickPosition;
        }
        ScanExpressPosition mExpressPosition = new ScanExpressPosition();
        mExpressPosition.setInList(false);
        mExpressPosition.setRepeat(false);
        mExpressPosition.setTaskDestPosition(position);
        mExpressPosition.setTaskExpressPosition(0);
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(reqDestBean.getExpressNo());
        if (null != waybillEntity) {
            contentInfo.setTrustCustomer(waybillEntity.getTrustCustomer());
            if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())){
                if (!TextUtils.isEmpty(waybillEntity.getSortCode())) contentInfo.setSortCode(waybillEntity.getSortCode());
                if(!TextUtils.isEmpty(waybillEntity.getRouteCode())) contentInfo.setRouteCode(waybillEntity.getRouteCode());
            }
        }
        // Maps the request's express type to the stored content type, and some numbers differ. For
        // example, express type 3 becomes content type "4", 4 becomes "8" and 12 becomes "3". Any
        // type not listed, such as 2, becomes "2".
        if (reqDestBean.getExpressType() == 1) {
            contentInfo.setContentType("1");
        } else if (reqDestBean.getExpressType() == 7){
            contentInfo.setContentType("7");
        }else if (reqDestBean.getExpressType() == 3) {
            contentInfo.setContentType("4");
        } else if (reqDestBean.getExpressType() == 4) {
            contentInfo.setContentType("8");
        } else if (reqDestBean.getExpressType() == 5) {
            contentInfo.setContentType("5");
        }else if (reqDestBean.getExpressType() == 6) {
            contentInfo.setContentType("6");
        }else if(reqDestBean.getExpressType()==12){
            contentInfo.setContentType("3");
        } else {
            contentInfo.setContentType("2");
        }
        if (!TextUtils.isEmpty(reqDestBean.getMainWaybill())) {
            contentInfo.setParentContentNo(reqDestBean.getMainWaybill());
        }
        if (reqDestBean.isForceLoad()) {
            contentInfo.setForceLoad("1");
        }
        if (!TextUtils.isEmpty(boxNumber)) {
            contentInfo.setFBOXCode(boxNumber);
        }
        // Cleared on every call, so a box code set before a scan is attached to that one content
        // only.
        boxNumber = "";
        contentInfo.setContentStatus("2");
        // The NC flag is set only on waybill numbers and only while the switch is on.
        if (isNcFlagSwitchOn && WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
            contentInfo.setNcFlag("1");
        }
        if(reqDestBean.getPackageNoBean() != null){
            contentInfo.setBindRfid(reqDestBean.getPackageNoBean());
        }
        // Mix and sub-mother flags need both the intercept bean and the waybill entity; callers
        // passing null for either skip them.
        if (interceptBean != null && waybillEntity != null) {
            if (WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
                // Marked mixed when either this waybill's own mix-heavy intercept or the shared
                // mix-shipment intercept has type "1".
                if ((null!= interceptBean.getMixHeavyFlagInterceptInfo() && TextUtils.equals(interceptBean.getMixHeavyFlagInterceptInfo().getInterceptType(), "1"))
                        || (null!= MixShipmentInterceptUtils.getInterceptInfo() && TextUtils.equals(MixShipmentInterceptUtils.getInterceptInfo().getInterceptType(), "1"))) {
                    contentInfo.setMixFlag("1");
                }
            }
            // Must run after the main-waybill step above, because a sub-mother waybill overwrites
            // the parent number. The parent becomes the first entry of the son-mother list if
            // there is one, otherwise the waybill itself.
            int packageType = WayBillUtils.checkLightSubMainWithRlsWaybill(interceptBean);
            if (packageType == 0 && WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                contentInfo.setZmjBuildBagCheck(0);
                contentInfo.setSubMomFlag("1");
                if(waybillEntity.getSonMotherList() != null && !waybillEntity.getSonMotherList().isEmpty()) {
                    contentInfo.setParentContentNo(waybillEntity.getSonMotherList().get(0));
                } else {
                    contentInfo.setParentContentNo(waybillEntity.getWaybill());
                }
            }
        }
        if(StringUtil.isNotBlank(reqDestBean.getAssetId())){
            contentInfo.setCageAssetId(reqDestBean.getAssetId());
        }
        getPresenter().onUpdateLoadTask(mOmcsTaskBean, contentInfo, mExpressPosition, isCheckMaterial, waybillEntity);
    }

    @Override
    public void onUpdateLoadTaskResult(boolean isLocal, ContentInfo contentInfo, ScanExpressPosition expressPosition, WaybillEntity waybillEntity) {
        // Scanning is unlocked on both outcomes; only a locally saved result is added to the list.
        isScaning = false;
        if (!isLocal) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_task_upload_each_ticket_error);
        } else {
            addToExpressList(contentInfo, expressPosition, waybillEntity);
        }
    }

}
