package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.List;
import java.util.Map;

/**
 * Screen for advance vehicle loading by scan. It handles cage binding, stowage and destination
 * intercepts, and repeat-scan deletion.
 */
public class AlLoadVehicleActivity extends BaseScanActivity<RfAlLoadVehicleContract.View, RfAlLoadVehicleContract.Presenter>
        implements RfAlLoadVehicleContract.View, View.OnClickListener {

    private EditText edtCInputUnit;

    private String mCurrentTaskCode;
    private String mCurrentDeptCode;
    private RfOmcsVehicleLoadTaskBean mOmcsLoadTask;
    private Map<String, List<ContentInfo>> mScanExpressMap;//按部门存储已扫描装车的内容

    private boolean isScaning = false;

    private HandoverGatherInfo mGatherInfo;

    private RelativeLayout rlStowage;
    private TextView tvStowageCode;

    private TwoButtonDialog mInterceptDirectionDialog;

    private  boolean mIsBindRFID = false;//当前是否进行了绑定操作

    /**
     * 获取集包袋包裹列表详情结果
     */
    @Override
    public void getCageInfoResult(WaybillEntity omcsRfUploadRequest, CSContainerResBean cInfo, String uploadCode, String deptCode, BaseException e) {
        if (null != e) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        // With the stowage switch on, the destination check runs on a fresh entity that holds only
        // the bag's destination code. The upload continues from the tip dialog.
        if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() != 0) {
            cancelProgress();
            WaybillEntity waybillEntity = new WaybillEntity();
            waybillEntity.setBagDestCode(cInfo.getDestDeptCode());
            showCageStowageTip(OMCSStowageUtils.getInstance().verifyDestWithContainer(waybillEntity), omcsRfUploadRequest, cInfo, uploadCode, deptCode);
        }else {
            toUploadCage(omcsRfUploadRequest, cInfo, uploadCode, deptCode);
        }
    }

    private void toUploadCage(WaybillEntity omcsRfUploadRequest, CSContainerResBean cInfo, String uploadCode, String deptCode){
        // The bind dialog opens only when the container is not type "3_4", has a container number
        // and has no asset code. Otherwise the asset code, which may be empty, becomes the
        // physical bag number. The upload then goes out as type "8" under mCurrentDeptCode, not
        // the uploadCode and deptCode passed in.
        if (!TextUtils.equals(cInfo.getDeriveContainerType(), "3_4")
                && !TextUtils.isEmpty(cInfo.getContainerNo()) && TextUtils.isEmpty(cInfo.getAssetCode())) {
            cancelProgress();
            showCageIDInputDialog(cInfo, uploadCode, deptCode);
        } else {
            omcsRfUploadRequest.setPhycalBagNo(cInfo.getAssetCode());
            getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, "8", mCurrentDeptCode, "", null, null);
        }

    }

    private  EditTextCheckDialog cageBindIDDialog;

    /**
     * 展示集包袋绑定弹框
     */
    private void showCageIDInputDialog(CSContainerResBean cInfo, final String uploadCode, final String curDeptCode) {
        // A second call while the dialog is showing is ignored, and its container info is not
        // used.
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            return;
        }
        // Switch value 2 means binding is forced. A forced cancel records force tag "1" and
        // gathers details without uploading. A non-forced cancel ("unidentified") uploads with
        // forceLoad set and no bag number.
        final boolean isForceBind = CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() == 2;
        final WaybillEntity omcsRfUploadRequest = new WaybillEntity();
        // The request carries only the container number, in the waybill field.
        omcsRfUploadRequest.setWaybill(cInfo.getContainerNo());
        cageBindIDDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancal, String editTxt) {
                cageBindIDDialog.setErrorTipVisibility(false);
                if (isCancal) {
                    if (isForceBind) {
                        // mGatherInfo must already be set by initGatherInfo before a forced cancel
                        // reaches this point.
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                        cageBindIDDialog.dismiss();
                    } else {
                        omcsRfUploadRequest.setForceLoad(true);
                        cageBindIDDialog.dismiss();
                        edtCInputUnit.setText("");
                        showProgress();
                        getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, uploadCode, curDeptCode, null,null,null);
                    }
                } else {
                    // Only cage IDs and T-bags are accepted. A T-bag binds at once. A cage ID is
                    // first checked by checkAssetIdUsable, and binding continues in
                    // checkAssetIdUsableResult.
                    if (!WayBillUtils.isCageID(editTxt) && !WayBillUtils.isTBag(editTxt)) {
                        showErrorTip(getString(R.string.cage_id_bind_error));
                    } else {
                        if (WayBillUtils.isTBag(editTxt)) {
                            getPresenter().bindCageId(editTxt, omcsRfUploadRequest, uploadCode, curDeptCode);
                        } else {
                            showProgress();
                            getPresenter().checkAssetIdUsable(editTxt, omcsRfUploadRequest, uploadCode, curDeptCode);
                        }
                    }
                }
            }

            @Override
            public void onEditTextResult(String s) {
                // Typed input is submitted automatically only when binding is forced. Otherwise
                // valid input just clears the error and waits for the confirm button.
                if (!WayBillUtils.isCageID(s) && !WayBillUtils.isTBag(s)) {
                    showErrorTip(getString(R.string.cage_id_bind_error));
                } else {
                    cageBindIDDialog.setErrorTipVisibility(false);
                    if (isForceBind) {
                        if (WayBillUtils.isTBag(s)) {
                            getPresenter().bindCageId(s, omcsRfUploadRequest, uploadCode, curDeptCode);
                        } else {
                            //显示进度
                            showProgress();
                            getPresenter().checkAssetIdUsable(s, omcsRfUploadRequest, uploadCode, curDeptCode);
                        }
                    }
                }
            }
        });
        cageBindIDDialog.setTipVisibility(true);
        cageBindIDDialog.setTitle(getString(R.string.cage_id_bind_title));
        cageBindIDDialog.setTip(getString(R.string.cage_id_bind_tip));
        if (!isForceBind) {
            cageBindIDDialog.setBtnCancelText(getString(R.string.cage_id_bind_unidentified));
            cageBindIDDialog.setBtnTextSize(R.dimen.x40);
            cageBindIDDialog.setBtnConfirmEnable(false);//在没有输入编码之前，绑定按钮为不可用状态
            cageBindIDDialog.setBtnConfirmTextColor(R.color.Color_B);
        } else {
            cageBindIDDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            cageBindIDDialog.setBtnCancelTextColor(R.color.Color_P);
            cageBindIDDialog.setBtnVisibility();
        }
    }



    /**
     * 校验cageCode资产详细信息
     */
    @Override
    public void checkAssetIdUsableResult(String cageCode, WaybillEntity omcsRfUploadRequest, String uploadCode, String curDeptCode, BaseException e) {
        if (null != e) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        // Only flag "1" goes on to binding. Any other value, null included, keeps the dialog open
        // with an error.
        if (TextUtils.equals(omcsRfUploadRequest.getChannelFlag(), "1")) {//启用状态
            getPresenter().bindCageId(cageCode, omcsRfUploadRequest, uploadCode, curDeptCode);
        } else if (TextUtils.equals(omcsRfUploadRequest.getChannelFlag(), "3")) {//运输中
            cancelProgress();
            showErrorTip(getString(R.string.cage_id_bind_in_transit));
        } else {//非启用、非运输中的其它状态
            cancelProgress();
            showErrorTip(String.format(getString(R.string.cage_id_bind_in_unusable), cageCode));
        }
    }

    /**
     * 显示集包袋绑定失败提示语句
     */
    private void showErrorTip(String tip) {
        // The error is shown only while the bind dialog is visible; otherwise it is dropped
        // without any sound. The input is cleared so the next code can be scanned in.
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            cageBindIDDialog.setErrorTipVisibility(true);
            cageBindIDDialog.setErrorTip(tip);
            cageBindIDDialog.onEditText("");
            cageBindIDDialog.setBtnConfirmEnable(false);//解除绑定按钮可用性
        }
    }



    /**
     * 集包袋绑定结果通知
     */
    @Override
    public void bindCageIdResult(String cageCode, WaybillEntity omcsRfUploadRequest, String uploadCode, String curDeptCode, BaseException e) {
        if (null != e) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        // This assumes the bind was started from cageBindIDDialog, so the field must not be null
        // here. The dialog is closed before the upload so the next scan is not blocked.
        cageBindIDDialog.dismiss();
        // The bound code becomes the physical bag number. The upload keeps the uploadCode and
        // department captured when the dialog opened.
        omcsRfUploadRequest.setPhycalBagNo(cageCode);
        getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, uploadCode, curDeptCode, null,null,null);
    }

    private TwoButtonDialog mCommonDialog;

    /**
     * 初始化收集信息内容 task code dest code cage code
     */
    private void initGatherInfo(String cageCode) {
        // A new object replaces any previous gather info on each call. mOmcsLoadTask must not be
        // null here.
        mGatherInfo = new HandoverGatherInfo();
        mGatherInfo.setPackage_no(cageCode);
        mGatherInfo.setTask_type("12");
        mGatherInfo.setDestination(mCurrentDeptCode);
        mGatherInfo.setTask_code(mCurrentTaskCode);
        mGatherInfo.setDemand_id(mOmcsLoadTask.getRequireId());//需求编号
        mGatherInfo.setIs_Rollover("1");
    }

    /**
     * 弹框前提示语音，只有当拦截弹框显示了才会提示
     */
    @Override
    public void showLimitTypeInterceptDialog(RlsWaybillBean responseBody, String destCode, WaybillEntity waybillEntity, boolean isSuccess) {
        if(null != mCommonDialog && mCommonDialog.isShowing()){//关闭已显示的弹框
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String mSubTip = getString(R.string.handover_load_limit_tip);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // Position 1 forces the load and runs the intercept judgement again. Any other
                // button cancels progress and reports the refusal.
                if (position == 1) {
                    responseBody.setForceLoad(true);
                    getPresenter().judgeInterceptInfo(responseBody, destCode,waybillEntity, isSuccess);
                } else {
                    cancelProgress();
                    //拒绝装车数据上报
                    NetCallHospitalUtils.getInstance().onInterceptReport(responseBody, true, true, false, 14, 69);
                }
            }
        }, mSubTip);
    }

    /**
     * 判断是否重复扫描单号，返回已扫描的重复内容；未重复则返回null
     */
    private ContentInfo isRepeatResult(String s) {
        // Every department's list is searched and the first match is returned. A number scanned
        // under any department counts as a repeat. A null input matches an entry whose content
        // number is also null.
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for(int i =0;i<entry.getValue().size();i++) {
                if (TextUtils.equals(s, entry.getValue().get(i).getContentNo())) {
                    Log.e("HandoverTag", "AlLoadVehicle:the expressNo was repeat scan, deptCode" + entry.getKey() + "--position:" + i);
                    return entry.getValue().get(i);
                }
            }
        }
        return null;
    }
    private TwoButtonDialog mDeleteDialog;

    /**
     * 删除弹框给出提示
     */
    private void showDeleteDialog(final String scanExpressNo, final ContentInfo contentInfo, final boolean hasDetail) {
        String subTip = "";
        if (!hasDetail){
            subTip =getString(R.string.omcs_load_vehicle_act_task_not_load_multi_operation);
        }
        String hint = "";
        // Types "1" and "7" share the bag hint. For type "8" the cage label is replaced with the
        // J-box or T-bag label, chosen from the entry's content number rather than scanExpressNo.
        switch (contentInfo.getContentType()){
            case "1":
            case "7":
                hint = subTip+String.format(getString(R.string.omcs_unload_vehicle_act_delete_bag_hint), scanExpressNo);
                break;
            case "3": //快件箱
                hint = subTip+String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), scanExpressNo);
                break;
            case "4": //袋子
                hint = subTip+String.format(getString(R.string.omcs_unload_vehicle_act_delete_daizi_hint), scanExpressNo);
                break;
            case "8": //集包袋
                hint = subTip+String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), scanExpressNo);
                if (WayBillUtils.isJBoxNo(contentInfo.getContentNo())) {
                    hint = hint.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_jbox));
                }else if (WayBillUtils.isTBag(contentInfo.getContentNo())) {
                    hint = hint.replace(getString(R.string.vehicle_task_cage_no),UiUtils.getString(R.string.vehicle_scan_type_tbag));
                }
                break;
            default:
                // Without detail, the multi-operation hint replaces the prefix instead of being
                // added to it.
                if(hasDetail) {
                    hint = subTip + String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), scanExpressNo);
                }else{
                    hint = String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint_multi), scanExpressNo);
                }
                break;
        }
        // The hint is built first, but if a delete dialog is already showing, this request is
        // dropped.
        if (null != mDeleteDialog && mDeleteDialog.isShowing()) {
            return;
        }
        mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                if (position == 1) {//确定
                    showProgress();
                    // The delete request carries only the content number.
                    ContentInfo deleteRequestData = new ContentInfo();
                    deleteRequestData.setContentNo(scanExpressNo);
                    getPresenter().deleteAdvanceLoadExpress(deleteRequestData);
                } else {//取消 && 非任务下多重复操作
                    // A cancel on a repeat outside the task passes the entry back to
                    // updateUiForUpload rather than deleting it.
                    if (!hasDetail){//多重复操作
                        updateUiForUpload(scanExpressNo,contentInfo,null);
                    }
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), hint, false);
    }

    private void showLoadInfo() {
        if (!CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
        } else {
            String stowageCode = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
            if (TextUtils.isEmpty(stowageCode)) {
                rlStowage.setVisibility(View.GONE);
            } else {
                rlStowage.setVisibility(View.VISIBLE);
                // Codes shorter than 28 characters are shown as they are. Longer ones keep 24
                // characters plus "...", so a 30-character code shows as 27 characters.
                if (stowageCode.length() < 28) {
                    tvStowageCode.setText(stowageCode);
                } else {
                    stowageCode = stowageCode.substring(0, 24) + "...";
                    tvStowageCode.setText(stowageCode);
                }
            }
        }
    }

    @Override
    public void showStowageInterceptDialog(final String tip, final String productCode,final WaybillEntity omcsRfUploadRequest, final String mainWaybill, final RFIDBindPackageNoBean bindPackageNoBean) {
        // Progress is cancelled and the sound plays even when a dialog is already open. In that
        // case no new dialog is built, so a repeated intercept only plays the sound.
        cancelProgress();
        //不相符预制音频
        SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                        mInterceptDirectionDialog.dismiss();
                    }
                    RlsWaybillBean mDetail = new RlsWaybillBean();
                    mDetail.setNumberBean(omcsRfUploadRequest);
                    // In this dialog position 0 rejects and position 1 forces the load.
                    // showSelectDestDialog uses the opposite order, so keep both in mind when
                    // changing button handling.
                    if (position == 0) {
                        isScaning = false;
                        NetCallHospitalUtils.getInstance().onInterceptReport(mDetail, true, true, false, 14, 129);
                    } else if (position == 1) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(mDetail, false, true, false, 14, 129);
                        showProgress();
                        // When an RFID bind is in progress, the RFID dialog comes before any
                        // upload. On this path forceLoad is set only when the upload runs
                        // directly.
                        if (mIsBindRFID) {
                            showBindRFIDDialog(omcsRfUploadRequest, bindPackageNoBean, mainWaybill);
                        } else {
                            omcsRfUploadRequest.setForceLoad(true);
                            getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, productCode, mCurrentDeptCode, mainWaybill, null,null);
                        }
                    }
                }
            }, tip);
        }
    }

    /**
     * 目的地与装载单位不相符
     */
    @Override
    public void showSelectDestDialog(final String destName, final String productCode, final WaybillEntity omcsRfUploadRequest, final String mainWaybill, final RFIDBindPackageNoBean bindPackageNoBean, final String stowageDept) {
        cancelProgress();
        SoundManager.playSoundByMedia(R.raw.error, true);
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            // The sub-tip names the department currently being loaded.
            String subTip = String.format(getString(R.string.vehicle_dest_or_product_not_match_load), mCurrentDeptCode);
            mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                        mInterceptDirectionDialog.dismiss();
                    }
                    // Position 0 forces the load under the current department. Position 1 calls
                    // updateDestForStowageLoad first, and only then does the re-upload read
                    // mCurrentDeptCode.
                    if (position == 0) {
                        showProgress();
                        omcsRfUploadRequest.setForceLoad(true);
                        if (mIsBindRFID) {
                            showBindRFIDDialog(omcsRfUploadRequest, bindPackageNoBean, mainWaybill);
                        } else {
                            //重新请求
                            getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, productCode, mCurrentDeptCode, mainWaybill, null,null);
                        }
                    } else if (position == 1) {
                        updateDestForStowageLoad(stowageDept);
                        //重新请求
                        showProgress();
                        if (mIsBindRFID) {
                            showBindRFIDDialog(omcsRfUploadRequest, bindPackageNoBean, mainWaybill);
                        } else {
                            getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, productCode, mCurrentDeptCode, mainWaybill, null,null);
                        }
                    }
                }
            }, getString(R.string.warm_prompt), destName, false, stowageDept, subTip);
        }
    }

}
