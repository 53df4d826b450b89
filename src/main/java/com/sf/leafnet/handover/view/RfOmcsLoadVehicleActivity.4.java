package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ColdVehicleTimeTipBean;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.CageVehicleLoadDialog;
import com.sf.leafnet.handover.util.ColdOperationTimeUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for scanning items onto a vehicle load task. It routes each scanned number by type,
 * handles cage binding and forced loads, and for cold departments runs a load timer.
 */
public class RfOmcsLoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private EditTextDialog mBoxDialog;
    private EditTextCheckDialog cageBindIDDialog;
    private TwoButtonDialog mColdDialog;
    private TwoButtonDialog mCommonDialog;
    private EditText edtCInputUnit;
    private TextView tvLoadTime;
    private int mClickPosition;
    private String mCurrentDeptCode;
    private HandoverGatherInfo mGatherInfo;
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
    private String mOmcsRequireId;
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private Map<String, List<ContentInfo>> mScanExpressMap;
    private boolean isScaning = false;
    private String mNotZoneAddress = "";
    private ColdVehicleTimeTipBean timeTipBean = new ColdVehicleTimeTipBean();
    private String boxNumber = "";
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();
    private long lStartTime;
    private long createTime = 0L;
    //执行线程
    private Timer timer;
    //task
    private TimerTask timerTask;

    private void showBoxDialog(String forenoticeNo) {
        // Box number entry. The dialog stays open when the number is not a valid waybill, so the
        // user can correct it.
        mBoxDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean cancel, String result) {
                if (!cancel) {
                   // The raw confirmed text is checked here, while onEditTextResult checks the
                   // parsed waybill.
                   if(!WayBillUtils.isWaybillNo(result)){
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        return;
                    }
                    // Only valid waybills reach this point. Afterwards the dialog is dismissed and
                    // the scan field is cleared.
                    handleExpressCode(result, false, forenoticeNo);

                } else {
                    // Cancelling drops the pending box number, so a later confirm does not reuse
                    // it.
                    boxNumber = "";
                }
                mBoxDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String result) {
                // Parse first so a scanned barcode is reduced to its waybill before checking. This
                // callback only warns and never submits.
                result = WayBillUtils.parseWayBill(result).getWaybill();
                if (!WayBillUtils.isWaybillNo(result)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }
            }
        }, true);
        String title = UiUtils.getString(R.string.π_box_load_vehicle);
        mBoxDialog.setTitle(title);
        mBoxDialog.setEditTextHint(UiUtils.getString(R.string.π_box_dialog_input_hint));
        mBoxDialog.setTipVisibility(true);
        mBoxDialog.setTip(String.format(getString(R.string.hand_over_input_box_no_list), forenoticeNo));
        mBoxDialog.setTipTextSize(R.dimen.x42);
    }

    /* 笼车逻辑 */
    private CageVehicleLoadDialog vehicleLoadDialog;
    private void showCageConfirmDialog(String scanCageId) {
        // Close any common dialog that is still open, so only one cage or cold prompt is visible
        // at a time.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String message = String.format(getString(R.string.cage_vehicle_load_tip), scanCageId);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                mCommonDialog.dismiss();
                // Button index 1 maps to load type 2; any other index maps to 1.
                int loadType = index == 1 ? 2 : 1;
                showCageLoadDialog(loadType, scanCageId);
            }
        }, getString(R.string.warm_prompt), message, false, getString(R.string.cage_vehicle_load), getString(R.string.cage_vehicle_empty));
    }

    private void showCageLoadDialog(int loadType, String tag) {
        vehicleLoadDialog = new CageVehicleLoadDialog(this, loadType, tag);
        vehicleLoadDialog.setOnExhibitionListener(new CageVehicleLoadDialog.OnExhibitionListener() {
            @Override
            public void onSelectPosition(boolean cancel, List<String> cageIds, List<String> tagIds) {
                if (!cancel) {
                    // Progress and the scanning flag are set before the batch upload. The upload
                    // position is fixed: not in list, not a repeat, the clicked destination,
                    // express index 0.
                    showProgress("");
                    isScaning = true;
                    ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
                    scanExpressPosition.setInList(false);
                    scanExpressPosition.setRepeat(false);
                    scanExpressPosition.setTaskDestPosition(mClickPosition);
                    scanExpressPosition.setTaskExpressPosition(0);
                    List<ContentInfo> list = RfHandoverOmcsUtils.generateUploadContentInfoList(cageIds, tagIds);
                    getPresenter().uploadAdvanceCageLoadBatch(mOmcsTaskBean, list, scanExpressPosition, "cage");
                }
                // The dialog is dismissed on both confirm and cancel.
                vehicleLoadDialog.dismiss();
            }
        });
        vehicleLoadDialog.show();
    }

    /**
     * 冷运强制装车确认弹框
     */
    @Override
    public void showColdLoadDialog(ContentInfo info, RfOmcsVehicleLoadTaskBean omcsTaskBean, int destIndex, String taskDestCode) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String message = String.format(getString(R.string.cold_load_force), info.getContentNo());
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Index 1 continues the load despite the cold warning. Any other choice ends the
                // scan: progress is cleared, the upload is recorded as failed and an intercept
                // report is sent for the waybill.
                if (index == 1) {
                    getPresenter().onUpdateLoadTaskForSubMain(omcsTaskBean, info, destIndex, taskDestCode);
                } else {
                    cancelProgress();
                    mCommonDialog.dismiss();
                    fvpUploadFail(info, info.contentNo, "30509329", null);
                    RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                    WaybillEntity waybillEntity = new WaybillEntity();
                    waybillEntity.setWaybill(info.getContentNo());
                    rlsWaybillBean.setNumberBean(waybillEntity);
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 124);
                }
            }
        }, message);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The timer runs only for cold departments. startTime's null checks keep a repeated
        // onStart from scheduling a second task.
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            startTime();
        }
    }

    @Override
    public void finish() {
        // Stop the timer thread before finishing, because its task keeps posting work to this
        // activity.
        cancelTask();
        super.finish();
    }

    /**
     * 启动装车计时
     */
    private void startTime() {
        if (timer == null) {
            // A non-daemon thread, so it keeps running until cancelTask stops it.
            timer = new Timer(false);
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the timer thread. Only the UI updates below are posted to the
                    // main thread; the tip state is stored here.
                    timeTipBean = ColdOperationTimeUtils.getInstance().getColdLoadTipTag(mOmcsTaskBean.getPlanSendTm(), timeTipBean);
                    if (timeTipBean.isNeedTip()) {
                        showLoadTimeTip(timeTipBean.getTip());
                    }
                    // createTime starts at 0, so the elapsed time is shown only after a start time
                    // has been set.
                    if (createTime > 0) {
                        showLoadTime();
                    }
                }
            };
            // 立即执行，之后每10秒执行一次
            timer.schedule(timerTask, 0, 10000L);
        }
    }

    /**
     * 取消计时
     */
    private void cancelTask() {
        // Both fields are set to null after cancelling, so a later startTime builds a fresh timer.
        // A cancelled Timer cannot be scheduled again.
        if (timer == null) {
            return;
        }

        if (timerTask == null) {
            return;
        }
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
        timer = null;
    }

    /**
     * 装车时间提醒弹窗
     */
    private void showLoadTimeTip(String content) {
        // The sound plays on the calling thread; only the dialog is posted to the UI thread.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The posted runnable can run after finish(), and showing a dialog then is not
                // allowed.
                if(isFinishing()){
                    return;
                }
                // Replace the previous tip rather than stacking one dialog per timer tick.
                if (mColdDialog != null && mColdDialog.isShowing()) {
                    mColdDialog.dismiss();
                }
                mColdDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {

                    }
                }, getString(R.string.warm_prompt), content, true, getString(R.string.change_vehicle_i_know));
            }
        });

    }

    /**
     * 刷新装车计时显示
     */
    private void showLoadTime() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Elapsed milliseconds since createTime. For example, createTime 1,000,000 and now
                // 1,090,000 gives 90,000. A negative value, from the clock going backwards, skips
                // this update.
                long cur = System.currentTimeMillis() - createTime;
                if (cur < 0) {
                    return;
                }

                // Compared against the first task's planned send time. Once the text turns red it
                // is never reset here.
                if (System.currentTimeMillis() > mOmcsLoadTaskList.get(0).getPlanSendTm()) {
                    //超过计划发车时间改成红色
                    tvLoadTime.setTextColor(getResources().getColor(R.color.Color_DC1E32));
                }
                tvLoadTime.setText(ColdOperationTimeUtils.getInstance().durationTimeFormat(cur));
            }
        });

    }
    /**
     * 需要提醒时查询装车明细，否则直接校验输入
     */
    private void gotoForceLoad(final String result, final boolean isEdit) {
        // The tip state is worked out from lStartTime and the planned send time. When a tip is
        // due, the load detail query receives the scanned text, and checkInput is not called here.
        loadTipBean = OMCSTaskUtils.getSubMainTipTag(lStartTime, mOmcsTaskBean.getPlanSendTm(), loadTipBean);
        if(loadTipBean.isNeedTip()){
            showProgress("");
            getPresenter().queryLoadDetail(mOmcsRequireId, mNotZoneAddress, "1",
                    false, result, null, null);
        }else{
            checkInput(result, isEdit);
        }
    }

    /**
     * 按扫描单号类型分发处理
     */
    private void checkInput(String result, boolean isEdit) {
        // Set on every dispatch, whatever branch is taken below.
        isScaning = true;
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(result);
        String waybill = waybillEntity.getWaybill();
        TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(result);
        // The branch order decides precedence. A code that matches several checks goes to the
        // first one: waybill or cold material, then package, then bag (switch on), then cage (bind
        // switch > 0). Anything else is added directly.
        if (WayBillUtils.isWaybillNo(waybill) || WayBillUtils.isColdMaterialsNO(waybill)) {
            // Every branch that calls queryWaybillDest sets the container destination and load
            // line type first. Keep these calls together.
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            QueryRlsInterceptParamAttributeUtils.setLoadLineType(String.valueOf(mOmcsTaskBean.getRequireCategory()));
            getPresenter().queryWaybillDest(taskReqDestBean, isEdit, waybillEntity, mCurrentDeptCode,
                    OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                    OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
        } else if (WayBillUtils.isPackageNo(waybill)) {
            getPresenter().getBuildBagInfo(waybill, result);
        } else if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(waybill)) {
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            QueryRlsInterceptParamAttributeUtils.setLoadLineType(String.valueOf(mOmcsTaskBean.getRequireCategory()));
            getPresenter().queryWaybillDest(taskReqDestBean, isEdit, waybillEntity, mCurrentDeptCode,
                    OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                    OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
        } else if (CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() > 0
                && HandoverStringUtil.isCageExpressCode(waybill)) {
            getPresenter().getCageInfo(mClickPosition, taskReqDestBean, isEdit);
        } else {
            addToExpress(mClickPosition, taskReqDestBean, isEdit, null, null);
        }
    }


    @Override
    public void getCageInfoResult(CSContainerResBean containerBean, int position, TaskReqDestBean taskReqDestBean, boolean isEdit, BaseException exception) {
        // On error the flow stops with a beep and a toast showing the error code and message.
        if (exception != null) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        //查询成功，有容器编号，无绑定ID
        if(!TextUtils.isEmpty(containerBean.getContainerNo()) && TextUtils.isEmpty(containerBean.getAssetCode()))  {
            cancelProgress();
            showCageIDInputDialog(position, taskReqDestBean, isEdit);
        }else {
            taskReqDestBean.setAssetId(containerBean.getAssetCode());
            addToExpress(position, taskReqDestBean, isEdit, null, null);
        }
    }

    private void showCageIDInputDialog(int position, TaskReqDestBean taskReqDestBean, boolean isEdit) {
        // Do not open a second binding dialog while one is showing.
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            return;
        }
        int switchStatus = CheckOpenUtils.getInstance().getLoadCageBindIDSwitch();
        // checkInput reaches cage lookup only when the switch is above 0. Here, 2 means binding is
        // required.
        boolean isForceBind = switchStatus == 2;//开关为2时强制绑定

        cageBindIDDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isConfirm, String result) {
                // Clear the previous error on every button press.
                cageBindIDDialog.setErrorTipVisibility(false);
                if (isConfirm) {//未识别、强行装车
                    // When binding is forced, this path only records a forced-load gather entry
                    // with tag "1" and closes. No item is added.
                    if (isForceBind) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                        cageBindIDDialog.dismiss();
                    } else {//未识别，直接进入装车流程
                        // When binding is not forced, the cage is marked as a forced load and
                        // loading continues without an ID.
                        taskReqDestBean.setForceLoad(true);
                        cageBindIDDialog.dismiss();
                        edtCInputUnit.setText("");
                        showProgress("");
                        addToExpress(position, taskReqDestBean, isEdit, null, null);
                    }
                } else {//绑定笼车ID
                    // T-bag IDs are bound directly. Cage IDs are checked for availability first,
                    // with progress shown.
                    if (WayBillUtils.isCageID(result) || WayBillUtils.isTBag(result)) {
                        if (WayBillUtils.isTBag(result)) {//当前绑定ID为T编号
                            getPresenter().bindCageId(result, position, taskReqDestBean, isEdit);
                        } else {//发送接口查询ID是否可用
                            showProgress("");
                            getPresenter().checkAssetIdUsable(result, position, taskReqDestBean, isEdit);
                        }
                    } else {
                        showErrorTip(getString(R.string.cage_id_bind_error));
                    }
                }
            }

            @Override
            public void onEditTextResult(String result) {
                if (WayBillUtils.isCageID(result) || WayBillUtils.isTBag(result)) {
                    cageBindIDDialog.setErrorTipVisibility(false);
                    // Only in forced mode does a valid typed ID submit right away. Otherwise it is
                    // just validated.
                    if (isForceBind) {//强制绑定时输入即提交
                        if (WayBillUtils.isTBag(result)) {
                            getPresenter().bindCageId(result, position, taskReqDestBean, isEdit);
                        } else {
                            showProgress("");
                            getPresenter().checkAssetIdUsable(result, position, taskReqDestBean, isEdit);
                        }
                    }
                } else {
                    showErrorTip(getString(R.string.cage_id_bind_error));
                }
            }
        });
        cageBindIDDialog.setTipVisibility(true);
        cageBindIDDialog.setTitle(getString(R.string.cage_id_bind_title));
        cageBindIDDialog.setTip(getString(R.string.cage_id_bind_tip));
        // In non-forced mode the confirm button is disabled and the cancel button is relabelled.
        if (!isForceBind) {//未识别
            cageBindIDDialog.setBtnCancelText(getString(R.string.cage_id_bind_unidentified));
            cageBindIDDialog.setBtnTextSize(R.dimen.x40);
            cageBindIDDialog.setBtnConfirmEnable(false);
            cageBindIDDialog.setBtnConfirmTextColor(R.color.Color_B);
        } else {
            cageBindIDDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            cageBindIDDialog.setBtnCancelTextColor(R.color.Color_P);
            cageBindIDDialog.setBtnVisibility();
        }
    }

    /**
     * 检查该箱号是否重复
     */
    public boolean checkRepeatBox(String waybillNo) {
        //在deptcode中循环找到了需要的单号就return true
        for (Map.Entry<String,List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            // Returns true on the first box code match across all destination lists. An empty map
            // returns false.
            int position = 0 ;
            for (position = 0 ; position < entry.getValue().size() ; position++){
               ContentInfo contentInfo = entry.getValue().get(position) ;
                if(TextUtils.equals(waybillNo , contentInfo.getFBOXCode())){
                    Log.e("HandoverTag", "RfOmcsLoadVehicleActivity:the boxCode was repeat scan, deptCode"+entry.getKey()+"--position:"+position);
                    return true ;
                }
            }
        }
        return false;
    }
}
