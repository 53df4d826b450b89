package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.highvalue.HighValueSelectReasonListener;
import com.sf.highvalue.fragment.HandoverReasonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.OMCSLoadDetailTipDialog;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.scan.view.BaseScanActivity;
import java.util.ArrayList;
import java.util.List;

public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View,
        RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener {
    private EditText edtCInputUnit;
    private TwoButtonDialog mBackDialog;
    private int mClickPosition;
    // 客户通知信息 详情
    private TwoButtonDialog mCommonDialog;
    // 滑动解锁
    private SlideUnlockView unlockView;
    // 离线装车任务基本信息
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
    private String mOmcsRequireId;
    private TaskReqDestBean mReqDestBean;
    private EditTextCheckDialog mEditTextCheckDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    // 任务的运单号和外部箱号集合
    private final ArrayList<String> mTaskCodeList = new ArrayList<>();

    private OMCSLoadDetailTipDialog mDetailTipDialog;

    /**
     * 展示客户通知信息 (标题为“温馨提示”)，可以点击查看明细
     */
    private void showHubCargoTip(QueryLoadedDetailResp resp) {
        // 重置滑动条
        unlockView.resetView();
        // Any previous notice is closed before a new one is built, so only one notice dialog is
        // tracked at a time.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // 处理确认还是确认取消
        boolean isTwoBtnDialog = TextUtils.equals(
                resp.getHubCargoFlowStatInfo().getInterceptTypeV1(),"1");
        String interceptCntV1 = resp.getHubCargoFlowStatInfo().getInterceptContentV1();
        if (StringUtil.isTextEmpty(interceptCntV1)) {
            interceptCntV1 = resp.getHubCargoFlowStatInfo().getInterceptContent();
            isTwoBtnDialog = TextUtils.equals(resp.getHubCargoFlowStatInfo().getInterceptType(),"1");
        }
        String allowConfirmText;
        if (isTwoBtnDialog) {
            allowConfirmText = String.format("%s，%s", getString(R.string.load_i_know), getString(R.string.change_vehicle_continue));
            mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int button, Dialog dialog) {
                    if (1 == button) { // 查看明细
                        // 查看客户通知信息
                        showDetailDialog(resp);
                    }
                }
            }, getString(R.string.warm_prompt), interceptCntV1,
                    false,
                    allowConfirmText, getString(R.string.handover_load_intercept_cancel_left));
        } else {
            allowConfirmText = getString(R.string.change_vehicle_i_know);
            mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int button, Dialog dialog) {

                }
            }, getString(R.string.warm_prompt), interceptCntV1, true, allowConfirmText);
        }
    }

    /**
     * 展示客户通知信息明细
     */
    private void showDetailDialog(QueryLoadedDetailResp resp) {
        // 重置滑动条
        unlockView.resetView();
        // This prevents stacking detail dialogs when the notice button is pressed again.
        if (mDetailTipDialog != null && mDetailTipDialog.isShowing()) return;
        this.mDetailTipDialog = new OMCSLoadDetailTipDialog(mContext, new OMCSLoadDetailTipDialog.OnViewClickListener() {
            @Override
            public void onClick(int button, Dialog dialog) {
                // Button 1 confirms. It gathers the counts with status "1" and then branches on
                // the high-value warning. "1" asks whether to submit, "2" shows a notice that does
                // not submit, and any other value, including null, submits directly.
                if (button == 1) { // 确认
                    // 上传已装包裹明细、上传明细是确认数据
                    subMainDetailGather(resp, "1");
                    if(TextUtils.equals(resp.getHighValueHandoverWarning(), "1")){
                        // 高价值交接需确认
                        showHVSubmitDialog();
                    }else if(TextUtils.equals(resp.getHighValueHandoverWarning(), "2")){
                        showHVNoSubmitDialog();
                    }else{
                        continueSubmit();
                    }
                } else { // 查看已装明细
                    // 上传已装包裹明细、上传明细是查看数据
                    subMainDetailGather(resp, "0");
                    // 查看已装包裹明细
                    Intent intent = new Intent(LoadVehicleActivity.this, RfAlVehicleDetailActivity.class);
                    intent.putExtra("requestID", mOmcsRequireId);
                    intent.putStringArrayListExtra("taskCode", mTaskCodeList);
                    startActivity(intent);
                }
            }
        }, resp.getOtherCount(), resp.getWaybillCount(), resp.getZmjCount(), resp.getZmjNotScanCount(), resp);
    }

    private void showHVNoSubmitDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        String allowConfirmText = getString(R.string.high_value_load_no_submit);
        mBackDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int button, Dialog dialog) {

                    }
                }, getString(R.string.vehicle_unload_act_warm_hint), allowConfirmText, true);
    }

    private void showHVSubmitDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        String allowConfirmText = getString(R.string.high_value_load_confirm);
        String allowCancelText = getString(R.string.high_value_load_force);

        mBackDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int button, Dialog dialog) {
                        // Button 1 cancels and re-arms the slider. The other button forces the
                        // handover, but only after a reason has been chosen.
                        if(1==button){//高价值取消 重置滑动条
                            unlockView.resetView();
                        }else {
                            //高价值选择原因提示框
                            showForceHandoverDialog();
                        }

                    }
                }, getString(R.string.vehicle_unload_act_warm_hint), allowConfirmText, false, getString(R.string.handover_comfirm),allowCancelText);
    }


    private HandoverReasonDialog reasonDialog;

    private void showForceHandoverDialog(){
        if (reasonDialog != null && reasonDialog.isShowing()) {
            reasonDialog.dismiss();
        }
       reasonDialog=  new HandoverReasonDialog(this, new HighValueSelectReasonListener() {
            @Override
            public void onSelectReason(String reason) {
                // The chosen reason goes with the high-value upload. Its result comes back through
                // submitHVLoadResult.
                submitHighValueLoad(reason);
            }

            @Override
            public void onCancel() {
                unlockView.resetView();
            }
        });
        reasonDialog.show();
    }

    /**
     * 上传高价值信息
     */
    private void submitHighValueLoad(String reason){
        showProgress("");
        // If no high-value handover info can be built for the task list, the task is reported as
        // invalid and the activity is closed instead of submitting.
        List<HighValueHandoverInfo> list = VehicleUiUtils.getHVHandoverInfo(mOmcsLoadTaskList,null);
        if(list == null || list.isEmpty()){
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.bl_task_invalid));
            finish();
        }else {
            getPresenter().submitHVLoad(mOmcsTaskBean,list,reason);
        }
    }

    @Override
    public void submitHVLoadResult(BaseException e) {
        cancelProgress();
        // A null exception means the high-value upload succeeded, so normal submission continues.
        // On failure the slider is reset so the operator can retry.
        if(e!=null){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            unlockView.resetView();
        }else {
            continueSubmit();
        }
    }


    private void continueSubmit(){
        submit();
    }
    //绑定RFID是否重复
    private boolean mIsRepeatBindRFID = false;

    private void subMainDetailGather(QueryLoadedDetailResp resp, String status) {
        HandoverGatherInfo info = new HandoverGatherInfo();
        // The counts are sent as strings. The status is "1" for confirm and "0" for viewing
        // details.
        info.setSmp_not_load_count(String.valueOf(resp.getZmjNotScanCount()));
        info.setSmp_load_count(String.valueOf(resp.getZmjCount()));
        info.setContainer_load_count(String.valueOf(resp.getOtherCount()));
        info.setParcel_load_count(String.valueOf(resp.getWaybillCount()));
        info.setStatus(status);
        HandoverGatherUtils.getInstance().gatherLoadingSubMainDetail(info);
    }
    // 扫描单号主流程 弹出绑定RFID编辑框
    @Override
    public void showBindRFIDDialog(TaskReqDestBean bean, WaybillEntity entity, RlsWaybillBean rlsWaybillBean){
        // The error beep is played even though this is a prompt, to alert the operator that an
        // RFID binding is needed before loading.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog( bean, entity, rlsWaybillBean);
    }

    private HandoverGatherInfo mGatherInfo;

    // 绑定RFID提示框 可编辑  扫描主单号 弹出提示框
    private void showEditCheckDialog(TaskReqDestBean reqDestBean, WaybillEntity entity, RlsWaybillBean rlsWaybillBean) {
        // A second scan while the dialog is open is ignored, so the first scan's beans stay in
        // effect.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) return;
        mReqDestBean = reqDestBean;
        // A switch value of 2 selects the forced-load mode for this dialog. The flag is read once
        // here and captured by the listener, so a change to the switch while the dialog is open
        // does not affect it.
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isSelected, String text) {
                // Every button press first records the RFID as not bound. Only a successful scan
                // in the input path later overwrites this with "0".
                mGatherInfo.setRfidBindStatus("1");
                // 取消/关闭 离线装车 还是 重复绑定RFID
                if (isSelected) {
                    // While a repeat binding is pending, this button only closes the dialog and
                    // clears the flag. It returns early, so nothing is gathered, nothing is
                    // uploaded and the input field is not cleared.
                    if (mIsRepeatBindRFID) {
                        // 关闭提示框
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        // 强制装车流程，采集原因为 取消
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        // 非强制装车流程，采集原因为 通过
                        getPresenter().setGatherInfo(mGatherInfo);
                        // Clearing the package bean makes the following upload go through without
                        // any RFID binding.
                        mReqDestBean.setPackageNoBean(null); // 箱号非RFID 置为null
                        addToExpress(mClickPosition, mReqDestBean, false, entity, rlsWaybillBean);
                    }
                } else {
                    // In repeat-binding mode, this button also closes the two-button check dialog
                    // and returns early. The repeat flag stays set here.
                    if (mIsRepeatBindRFID) {
                        // 关闭提示框
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    if (!isForceLoad) {
                        // 非强制装车流程，采集原因为 取消
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }
                }
                // 关闭提示框
                mEditTextCheckDialog.dismiss();
                // The scan input is cleared after every path that does not return early.
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String text) {
                if (mIsRepeatBindRFID) {
                    bindRFIDAgain(text, entity);
                } else {
                    // 校验输入内容是否为RFID条码
                    checkRFIDNoToLoad(text, reqDestBean, entity, rlsWaybillBean);
                }
            }
        });
        // The repeat-binding mode relabels the buttons and enables the confirm button. This must
        // match the early-return branches in onSelectPosition.
        if (mIsRepeatBindRFID) {
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.handover_activity_scan_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
            // The confirm button starts disabled and is enabled again only in non-forced mode. In
            // forced mode only the cancel action is offered.
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);
            if (!isForceLoad) {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            }else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            }
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
        }
    }

    // 扫描外部箱号
    private void showEditDialogForScanRFID(ContentInfo contentInfo) {
        // Unlike showEditCheckDialog, an open dialog here is replaced rather than kept. The latest
        // scan always wins.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.dismiss();
        }
        // 用内容单号作为运单号
        WaybillEntity entity = new WaybillEntity();
        // Scanned content has no waybill of its own, so the content number stands in as the
        // waybill number.
        entity.setWaybill(contentInfo.getContentNo());
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isSelected, String text) {
                mGatherInfo.setRfidBindStatus("1");
                if (isSelected) {
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        // 强制装车流程，采集原因为 取消
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        // 非强制装车流程，采集原因为 通过
                        getPresenter().setGatherInfo(mGatherInfo);
                        contentInfo.setBindRfid(null);
                        uploadVehicleForScanRFID(mClickPosition, contentInfo, false, entity);
                    }
                } else if (!isForceLoad) {
                    // 非强制装车流程，采集原因为 取消
                    mGatherInfo.setLoadForceTag("1");
                    HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                    cancelProgress();
                }
                // 关闭提示框
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String text) {
                checkRFIDNoForLoad(text, contentInfo);
            }
        });
        mEditTextCheckDialog.setBtnConfirmEnable(false);
        mEditTextCheckDialog.setTipVisibility(true);
        if (!isForceLoad) {
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
            mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
        }else {
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            mEditTextCheckDialog.setBtnVisibility();
        }
        mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
    }

    /**
     * 校验输入内容是否为RFID条码
     */
    private void checkRFIDNoForLoad(String scanData, ContentInfo contentInfo) {
        // In this path only an RFID pocket number is accepted. The box numbers that the waybill
        // path allows are not accepted here.
        if (!WayBillUtils.isRFIDPocketNo(scanData)) { // 非RFID条码
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
        } else {
            // This requires the content info to already carry a bind RFID object.
            contentInfo.getBindRfid().setRfid(scanData);
            // 采集绑定RFID提交参数
            mGatherInfo.setRfidNo(scanData);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().setGatherInfo(mGatherInfo);
            // A null entity is passed on a successful scan. The content number entity built above
            // is used only in the pass path.
            uploadVehicleForScanRFID(mClickPosition, contentInfo, false, null);
            mEditTextCheckDialog.dismiss();
        }
    }

    // 扫描单号,数据处理逻辑同上传装车
    private void uploadVehicleForScanRFID(int clickPosition, ContentInfo contentInfo, boolean isRepeatUpLoad, WaybillEntity entity) {
        // 位置为0时使用当前选中任务的位置
        if (clickPosition == 0) {
            clickPosition = mClickPosition;
        }
        // Scanned content is always treated as a new, non-repeated item at express position 0 of
        // the destination.
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(clickPosition);
        scanExpressPosition.setTaskExpressPosition(0);
        getPresenter().onUpdateLoadTask(mOmcsTaskBean, contentInfo, scanExpressPosition, isRepeatUpLoad, entity);
    }

    /**
     * 重新绑定RFID
     */
    private void bindRFIDAgain(String scanData, WaybillEntity entity) {
        // Re-binding accepts either an RFID pocket number or a J-box or paper-box number. Anything
        // else keeps the dialog open, empties the input and shows the error tip.
        if (!(WayBillUtils.isRFIDPocketNo(scanData) || WayBillUtils.isJBoxOrPaperBox(scanData))) { // 非RFID条码
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
        } else {
            // 隐藏重复绑定提示框
            mIsRepeatBindRFID = false;
            mTwoButtonCheckDialog.dismiss();
            mEditTextCheckDialog.dismiss();
            // 发起绑定rfid请求
            RFIDBindPackageNoBean requestBean = new RFIDBindPackageNoBean();
            // The waybill number of the scanned entity is used as the bag number to bind.
            requestBean.setBagNo(entity.getWaybill());
            requestBean.setRfid(scanData);
            showProgress("");
            getPresenter().bindRFID(requestBean);
        }
    }

    /**
     * 绑定rfid结果
     */
    @Override
    public void bindRFIDResult(BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // Only this error code leads to the repeat-binding dialog. Every other failure is
            // shown as a toast with its code and message. A null exception, meaning success, does
            // nothing here.
            if (TextUtils.equals(e.getErrCode(), "30309048")) {
                // 重复绑定提示
                showRepeatBindRFIDDialog(null);
            } else { // 非重复绑定提示 给出提示
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }
    }

    private void checkRFIDNoToLoad(String scanData, TaskReqDestBean reqDestBean, WaybillEntity entity, RlsWaybillBean rlsWaybillBean) {
        // If there is no package bean there is nothing to bind the RFID to. The dialog closes
        // without gathering or uploading.
        if (reqDestBean.getPackageNoBean() == null) { // 容错处理，无需采集
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.rfid_bind_package_bean_null));
            mEditTextCheckDialog.dismiss();
            return;
        }
        if (!(WayBillUtils.isRFIDPocketNo(scanData) || WayBillUtils.isJBoxOrPaperBox(scanData))) { // 非RFID条码
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
        } else {
            // This writes into mReqDestBean, which showEditCheckDialog set from the same bean
            // passed in here.
            mReqDestBean.getPackageNoBean().setRfid(scanData);
            // 采集绑定RFID提交参数
            mGatherInfo.setRfidNo(scanData);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().setGatherInfo(mGatherInfo);
            // 上传单号
            addToExpress(mClickPosition, mReqDestBean, false, entity, rlsWaybillBean);
            mEditTextCheckDialog.dismiss();
        }
    }

}
