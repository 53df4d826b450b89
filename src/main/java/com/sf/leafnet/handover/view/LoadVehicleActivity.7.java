package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.ContentInfoPosition;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener {

    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;                    //任务list
    private Map<String, List<ContentInfo>> mScanExpressMap;   // taskCode -> 已扫描内容
    private List<RfOmcsLoadDestBean> mListData;    //目的地列表数据
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;  //运单列表
    private TwoButtonDialog mLoadDialog;
    private TwoButtonDialog mInterceptDirectionDialog;  //拦截对话框
    private TwoButtonDialog mDeleteDialog;  //删除扫描记录的对话框
    private TwoButtonDialog mCommonDialog;    //通用对话框
    private TaskReqDestBean mReqDestBean;  //上传的请求bean
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private String mCurrentTaskCode;    //当前选择的dest的taskCode
    private String mCurrentDeptCode;   //当前选择的dest
    private boolean isScaning = false; // 是否正在扫单
    private int mClickPosition;    //当前选择的目的地位置
    private EditTextCheckDialog cageBindIDDialog; //箱子绑bindID的对话框
    private String mNotZoneAddress = "";    //非区域的地址
    private String mDestHqCode = ""; //目的地总部编码
    private String mOmcsRequireId; //任务需求的id
    private boolean mIsBindRFID = false; // 是否需要绑定RFID
    private List<String> mColdAreaTypeList = new ArrayList<>();  //区域温控的集合
    private String mColdAreaTypeSelected = ""; //当前选择的冷区类型
    private String mColdAreaTabSelected = "1"; //当前选择的冷区tab序号

    @Override
    public void bindCageIdResult(String bindId, int position, TaskReqDestBean reqBean, boolean isEdit, BaseException e) {
        if (e != null) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            cageBindIDDialog.dismiss();
            reqBean.setAssetId(bindId);
            addToExpress(position, reqBean, isEdit, null, null);
        }
    }

    @Override
    public void onTransferSubMainUpload(RlsWaybillBean waybillBean, List<String> subList, String subMainNo, ConfirmCourierMatchAppReq confirmCourierMatchAppReq) {
        UploadWaybillBean uploadData = new UploadWaybillBean<>();
        List<ConfirmCourierMatchAppReq> list = new ArrayList<>();
        list.add(confirmCourierMatchAppReq);
        uploadData.setObj(list);
        uploadData.setT(waybillBean);
        uploadData.setRequestURI("deptCodeAndDistributeCode/confirmCourierMatch");
        // The upload bean is kept in a static field, so it replaces any pending bean set earlier.
        // Its type "12" matches the type given to the gather call below.
        UploadWaybillBean.mUploadBean = uploadData;
        UploadWaybillBean.mUploadBean.setType("12");
        SonMotherSfGather.scanSonMotherMap(subList, subMainNo, "12", "LoadVehicleActivity");
        Log.i("LoadVehicleActivity", " data : " + UploadWaybillBean.mUploadBean.toString());
        // Scanning is disabled before the dialog activity opens; the result comes back under
        // request code 6.
        setScanEnable(false);
        Intent intent = new Intent(LoadVehicleActivity.this, CommonDialogActivity.class);
        // subList must be an ArrayList, or this cast throws ClassCastException.
        intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) subList);
        startActivityForResult(intent, 6);
    }

    @Override
    public void showLimitTypeInterceptDialog(RlsWaybillBean waybillBean, TaskReqDestBean taskReqDestBean, boolean isEdit, String address, String stationCode, String stationName, boolean isNetSwitch) {
        // Any earlier limit dialog is dismissed first, so only one is ever shown.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String hint = getString(R.string.handover_load_limit_tip);
        mLoadDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int resultCode, Dialog dialog) {
                // Confirm forces the load and runs the intercept check again. Any other result
                // releases the scan lock and reports the intercept as cancelled.
                if (resultCode == 1) {
                    taskReqDestBean.setForceLoad(true);
                    getPresenter().judgeInterceptInfo(waybillBean, taskReqDestBean, isEdit, address, stationCode, stationName, isNetSwitch);
                } else {
                    isScaning = false;
                    cancelProgress();
                    NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, true, true,
                            false, 4, 69);
                }
            }
        }, hint);
    }

    @Override
    public void onInterceptCancle() {
        isScaning = false;
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    @Override
    public void showInterceptDialog(String interceptDetailList, TaskReqDestBean
            taskReqDestBean, boolean isEdit, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean) {
        mReqDestBean = taskReqDestBean;
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);
            mInterceptDirectionDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    // Type 0 cancels the load and records the intercept. Type 1 reports it as
                    // accepted and either asks for an RFID binding or force-loads at position 0.
                    if (type == 0) {
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                        isScaning = false;
                        HandoverGatherUtils.getInstance().gatherLoadIntercept(
                                "4",
                                "", "", "", mReqDestBean.getExpressNo(), "6", "", "");
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true,
                                false, 4, 129);
                    } else if (type == 1) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true,
                                false, 4, 129);
                        if (mIsBindRFID) {
                            showBindRFIDDialog(mReqDestBean, waybillEntity, rlsWaybillBean);
                        } else {
                            taskReqDestBean.setForceLoad(true);
                            // Both beans get forceLoad because mReqDestBean may by now hold a
                            // later request than the one this dialog was built for.
                            mReqDestBean.setForceLoad(true);
                            addToExpress(0, mReqDestBean, isEdit, waybillEntity, rlsWaybillBean);
                            if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                                mInterceptDirectionDialog.dismiss();
                            }
                        }
                    }
                }
            }, interceptDetailList);
        }
    }

    @Override
    public void showSelectDestDialog(String interceptDetailList, TaskReqDestBean
            taskReqDestBean, boolean isEdit, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean,
                                     String showDestName, CSContainerResBean containerResBean) {
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            SoundManager.playSoundByMedia(R.raw.error, true);
            // The message is formatted with the destination current when the dialog opens, before
            // any switch by type 1.
            String interceptName = String.format(getString(R.string.vehicle_dest_or_product_not_match_load), mCurrentDeptCode);
            mInterceptDirectionDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    // Type 0 keeps the current destination and forces the load. Type 1 first
                    // switches to showDestName and then continues without setting forceLoad. In
                    // both cases cage codes go through the cold area check, and other codes go
                    // through the RFID check.
                    if (type == 0) {
                        //不更改当前目的地
                        taskReqDestBean.setForceLoad(true);
                        if (HandoverStringUtil.isCageExpressCode(taskReqDestBean.getExpressNo())) {
                            //箱子冷区匹配判断
                            checkCageColdAreaMatchable(containerResBean, 0, taskReqDestBean, isEdit);
                        } else {
                            uploadWithRfidCheck(taskReqDestBean, isEdit, 0, waybillEntity, rlsWaybillBean);
                        }
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    } else if (type == 1) {
                        //更改当前目的地为弹窗所展示的目的地
                        updateDestForStowageLoad(showDestName);
                        if (HandoverStringUtil.isCageExpressCode(taskReqDestBean.getExpressNo())) {
                            //箱子冷区匹配判断
                            checkCageColdAreaMatchable(containerResBean, 0, taskReqDestBean, isEdit);
                        } else {
                            uploadWithRfidCheck(taskReqDestBean, isEdit, 0, waybillEntity, rlsWaybillBean);
                        }
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    }
                }
            }, getString(R.string.warm_prompt), interceptDetailList, false, showDestName, interceptName);
        }
    }

    /**
     * 按目的地网点代码切换当前目的地
     *
     * @param destDeptCode 目的地网点代码
     */
    private void updateDestForStowageLoad(String destDeptCode) {
        for (int i = 0; i < mListData.size(); i++) {
            if (TextUtils.equals(destDeptCode, mListData.get(i).getDestDeptCode())) {
                mClickPosition = i;
                mOmcsTaskBean = mOmcsLoadTaskList.get(i);
                mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                mCurrentTaskCode = mListData.get(i).getTaskCode();
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }
        showLoadStowage();
        mLoadDestAdapter.replaceList(mListData);

        // The HQ code comes from the task bean selected above, so it must be read after the loop
        // and before the presenter is told.
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        updateDestNotZoneAddr();
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);
    }

    /**
     * 按任务code切换当前目的地
     *
     * @param code 任务code
     */
    private void updateDestForTaskCode(String code) {
        for (int i = 0; i < mListData.size(); i++) {
            if (TextUtils.equals(code, mListData.get(i).getTaskCode())) {
                mClickPosition = i;
                mOmcsTaskBean = mOmcsLoadTaskList.get(i);
                mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                mCurrentTaskCode = mListData.get(i).getTaskCode();
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }
        showLoadStowage();
        mLoadDestAdapter.replaceList(mListData);

        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        updateDestNotZoneAddr();
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);
    }

    @Override
    public int getDestItemPosition() {
        return mClickPosition;
    }

    @Override
    public String getTaskDestDeptCode() {
        return mCurrentDeptCode;
    }

    /**
     * 显示删除或者重复扫描运单的dialog
     */
    private void showDeleteDialog(String code, String currentTaskCode, int position, boolean isScanAll) {
        Log.i("HandoverTag", "LoadVehicleActivity:current destDeptCode is " + mCurrentDeptCode);
        ContentInfo contentInfo = new ContentInfo();
        String msg = "";
        if (!isScanAll) {
            msg = "" + getString(R.string.omcs_load_vehicle_act_task_not_load_multi_operation);
        }
        contentInfo.setContentNo(code);
        // Content types used here: "1" package, "2" waybill, "4" bag or RFID pocket, "3" cold
        // material or wine box, "8" cage family.
        contentInfo.setContentStatus("2");
        boolean repeatFlag = false;
        //判断显示包
        if (WayBillUtils.isPackageNo(code)) {
            msg = msg + String.format(getString(R.string.omcs_load_vehicle_act_delete_bag_hint), code);
            contentInfo.setContentType("1");
        } else if (WayBillUtils.isWaybillNo(code)) {
            if (isScanAll) {
                msg = msg + String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), code);
            } else {
                // For a waybill outside scan-all, the multi-operation prefix is replaced rather
                // than appended, and the repeat-bill sound is used instead of the repeat beep.
                msg = String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint_multi), code);
                repeatFlag = true;
            }
            contentInfo.setContentType("2");

        } else if (WayBillUtils.isBagNo(code) || WayBillUtils.isRFIDPocketNo(code)) {   //袋子
            msg = msg + String.format(getString(R.string.omcs_load_vehicle_act_delete_daizi_hint), code);
            contentInfo.setContentType("4");
        } else if (WayBillUtils.isColdMaterialsNO(code) || WayBillUtils.isWineBoxNo(code)) {//冷藏物料号或者酒箱
            msg = msg + String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), code);
            contentInfo.setContentType("3");
        } else if (HandoverStringUtil.isCageExpressCode(code) || WayBillUtils.isCageID(code)
                || WayBillUtils.isCagePlank(code) || WayBillUtils.isColdTray(code)
                || WayBillUtils.isJBoxNo(code) || WayBillUtils.isTBag(code)) {
            msg = msg + String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), code);
            // For JBox and TBag codes, the cage word in the message is swapped for their own type
            // name.
            if (WayBillUtils.isJBoxNo(contentInfo.getContentNo())) {   //jBox
                msg = msg.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_jbox));
            } else if (WayBillUtils.isTBag(contentInfo.getContentNo())) {   //tbag
                msg = msg.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_tbag));
            }
            contentInfo.setContentType("8");
        }
        // While a delete dialog is open, further repeat scans show nothing and play no sound.
        if (mDeleteDialog == null || !mDeleteDialog.isShowing()) {
            if (repeatFlag) {
                SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            }

            mDeleteDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    if (type == 1) {
                        //删除扫描运单的相关信息，直接删除
                        getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, contentInfo, currentTaskCode, position);
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), msg, false);
        }
    }

    /**
     * 校验重复扫描运单
     *
     * @return 已扫描过时返回true
     */
    public boolean checkRepeatScanLoad(String code, boolean isScanAll) {
        long start = System.currentTimeMillis();
        Log.i("LoadVehicleActivity", " checkRepeatScanLoad start time :" + start);
        ContentInfoPosition contentInfoPosition = VehicleUiUtils.getContentInfoScannedPosition(mScanExpressMap, code);
        if (contentInfoPosition != null) {
            ContentInfo info = contentInfoPosition.getContentInfo();
            if (info != null) {
                //包裹号且开启重复扫描删除开关时，弹框提示删除
                if (WayBillUtils.isPackageNo(code) && !WayBillUtils.isXHPackageNo(code) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch()
                        && (!TextUtils.equals(info.getContentType(), "7") || (TextUtils.equals(info.getContentType(), "7")
                        && CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch()))) {
                    // A fresh package entry with status "2" is built for the dialog instead of
                    // reusing the stored one.
                    ContentInfo contentInfo = new ContentInfo();
                    contentInfo.setContentNo(code);
                    contentInfo.setContentStatus("2");
                    contentInfo.setContentType("1");
                    showPackageRepeatDialog(contentInfo, contentInfoPosition.getTaskCode(), contentInfoPosition.getExpressNoPosition());
                } else {
                    showDeleteDialog(code, contentInfoPosition.getTaskCode(), contentInfoPosition.getExpressNoPosition(), isScanAll);
                }
                Log.e("HandoverTag", "LoadVehicleActivity:" + "the express is load vehicle,repeat scan,deptCode--position:");
                Log.i("LoadVehicleActivity", " checkRepeatScanLoad end time :" + (System.currentTimeMillis() - start) + " s");
                // Returns true only when the code is found with non-null content. Callers treat
                // true as "already scanned, stop".
                return true;
            }
        }
        Log.i("LoadVehicleActivity", " checkRepeatScanLoad end2 time :" + (System.currentTimeMillis() - start) + " s");
        return false;
    }

    @Override
    public void showProgress(String msg) {
        // The message argument is not used; the fixed loading title is shown.
        showOMCSLoadingTitle();
    }

    @Override
    public void cancelProgress() {
        // Every cancel of the progress title also releases the scanning flag, so error paths that
        // call this unlock scanning.
        isScaning = false;
        cancelOMCSLoadingTitle();
    }

    /**
     * 子母件批量上传，列表第一项作为母件单独传入
     */
    private void uploadWithSubMain(WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean, boolean isScanAll) {
        // The batch is marked as new content, not a repeat, and goes to the top of the current
        // destination's list.
        ScanExpressPosition position = new ScanExpressPosition();
        position.setInList(false);
        position.setRepeat(false);
        position.setTaskDestPosition(mClickPosition);
        position.setTaskExpressPosition(0);
        List<ContentInfo> contentInfoList;
        // Scan-all builds content from the selected cold area type, while per-list scanning uses
        // the selected tab number.
        if (isScanAll) {
            contentInfoList = RfHandoverOmcsUtils.generateContentListForScanAll(rlsWaybillBean, waybillEntity, mColdAreaTypeSelected);
        } else {
            contentInfoList = RfHandoverOmcsUtils.generateContentListByList(rlsWaybillBean, waybillEntity, mColdAreaTabSelected);
        }
        // The first generated item is the mother piece and is sent separately from the rest. An
        // empty list throws here.
        ContentInfo subMainEntiy = contentInfoList.get(0);
        contentInfoList.remove(0);
        getPresenter().onUpdateLoadTaskBatch(mOmcsTaskBean, contentInfoList, position, "subMain", subMainEntiy, waybillEntity, null);
    }

    /**
     * 运单的冷区类型不匹配
     *
     * @param listPosition 当前listPosition
     * @param isEdit       是否是编辑
     * @param coldAreaType 扫单的冷区类型
     */
    private void showWaybillColdAreaNotMatchDlg(int listPosition, TaskReqDestBean reqDestBean, boolean isEdit,
                                                WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean,
                                                String coldAreaType, CSContainerResBean containerResBean) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        String coldAreaName = ColdLoadUnloadTemperUtils.getColdAreaNameWithType(coldAreaType);
        String hint = String.format(getString(R.string.cold_load_waybill_nomatch_area_content), reqDestBean.getExpressNo(),
                coldAreaName, coldAreaName);
        // Cage codes use their own not-matching text in place of the waybill text.
        if (HandoverStringUtil.isCageExpressCode(reqDestBean.getExpressNo())) {
            hint = String.format(getString(R.string.cold_load_cage_nomatch_area_content), reqDestBean.getExpressNo(),
                    coldAreaName, coldAreaName);
        }
        String left = getString(R.string.cold_load_waybill_nomatch_area_left);
        String right = getString(R.string.cold_load_waybill_nomatch_area_right);
        // Only the confirm button (1) switches the cold area to the scanned type and goes on with
        // the scan. Any other result just closes the dialog.
        mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, (resultCode, dialog) -> {
            if (resultCode == 1) {
                //更新当前配载的类型
                mColdAreaTypeSelected = coldAreaType;
                // The tab number is the 1-based position in mColdAreaTypeList. For types [A, B, C]
                // and type B, the index is 1 and the tab is "2". For a type not in the list,
                // indexOf gives -1, which passes the check, so the tab becomes "0".
                int colArrayIndex = mColdAreaTypeList.indexOf(coldAreaType);
                if (colArrayIndex < mColdAreaTypeList.size()) {
                    mColdAreaTabSelected = String.valueOf(colArrayIndex + 1);
                }
                //更新区域温控显示面板
                updateColdAreaLayout();
                //触发扫单逻辑
                if (HandoverStringUtil.isCageExpressCode(reqDestBean.getExpressNo())) {
                    toUploadCage(containerResBean, listPosition, reqDestBean, isEdit);
                } else {
                    addToExpressAfterColdCheck(listPosition, reqDestBean, isEdit, waybillEntity, rlsWaybillBean);
                }
            }
        }, "", hint, false, right, left);
    }
}
