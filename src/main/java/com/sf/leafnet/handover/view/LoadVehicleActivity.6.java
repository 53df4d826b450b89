package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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
import com.sf.basebiz.utils.SpecialLoadToBuildUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener
{

    private TextView tvColdLoadOpTime, tvLoadInfoLineCodeShrink;

    private HandoverGatherInfo mGatherInfo;

    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;

    private String mOmcsRequireId;

    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;

    private long lStartTime;

    private int mClickPosition;

    private CageVehicleLoadDialog vehicleLoadDialog;

    private TwoButtonDialog mCommonDialog;
    private boolean isScaning = false;

    private String mCurrentDeptCode;

    private String mNotZoneAddress = "";

    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();

    private ColdVehicleTimeTipBean timeTipBean = new ColdVehicleTimeTipBean();
    private EditTextCheckDialog cageBindIDDialog;
    private EditText edtCInputUnit;
    private TwoButtonDialog mColdDialog;
    private List<String> mColdAreaTypeList = new ArrayList<>();
    private String mColdAreaTypeSelected = "";

    private Timer timer;

    private TimerTask timerTask;

    private long createTime = 0;


    private void showCageLoadDialog(int position, String cageID)
    {
        vehicleLoadDialog = new CageVehicleLoadDialog(this, position, cageID);

        vehicleLoadDialog.setOnExhibitionListener(new CageVehicleLoadDialog.OnExhibitionListener()
        {
            @Override
            public void onSelectPosition(boolean isDestPosition, List<String> expressPositions, List<String> weights)
            {
                // Only a non-destination selection uploads. The batch goes to the clicked task
                // destination at express position 0, tagged "cage". The dialog closes in both
                // cases.
                if (!isDestPosition)
                {
                    showProgress("");
                    isScaning = true;
                    ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
                    scanExpressPosition.setInList(false);
                    scanExpressPosition.setRepeat(false);
                    scanExpressPosition.setTaskDestPosition(mClickPosition);
                    scanExpressPosition.setTaskExpressPosition(0);

                    List<ContentInfo> listInfos = RfHandoverOmcsUtils.generateUploadContentInfoList(
                            expressPositions, weights);
                    getPresenter().uploadAdvanceCageLoadBatch(mOmcsTaskBean, listInfos, scanExpressPosition, "cage");
                }
                vehicleLoadDialog.dismiss();
            }
        });

        vehicleLoadDialog.show();
    }

    @Override
    public void showColdLoadDialog(ContentInfo info, RfOmcsVehicleLoadTaskBean omcsTaskBean, int destIndex, String taskDestCode)
    {
        // A previous common dialog is dismissed so only one force prompt is shown.
        if (mCommonDialog != null && mCommonDialog.isShowing())
        {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String strMsg = String.format(getString(R.string.cold_load_force), info.getContentNo());
        this.mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int index, Dialog dialog)
            {
                // Button index 1 forces the load through the presenter. Any other button rejects
                // the item and reports the failure and the interception.
                if (index == 1)
                {
                    getPresenter().onUpdateLoadTaskForSubMain(omcsTaskBean, info, destIndex, taskDestCode);
                }
                else
                {
                    cancelProgress();

                    mCommonDialog.dismiss();
                    fvpUploadFail(info, info.contentNo, "30509329", null);

                    // Report the rejected item as intercepted
                    RlsWaybillBean waybillBean = new RlsWaybillBean();
                    WaybillEntity numberBean = new WaybillEntity();
                    numberBean.setWaybill(info.getContentNo());
                    waybillBean.setNumberBean(numberBean);
                    NetCallHospitalUtils.getInstance().onInterceptReport(
                            waybillBean, true, true, false, 4, 124);
                }
            }
        }, strMsg);
    }

    /**
     * Queries the load detail first when a sub-main load tip is due; otherwise checks the input directly.
     */
    private void gotoForceLoad(String inputNo, boolean isEdit)
    {
        // Precondition: mOmcsTaskBean is set. The same bean is passed back in and replaced by the
        // result.
        loadTipBean = OMCSTaskUtils.getSubMainTipTag(lStartTime, mOmcsTaskBean.getPlanSendTm(), loadTipBean);
        if (loadTipBean.isNeedTip())
        {
            // When a tip is due, checkInput is not called here; only the detail query is sent.
            showProgress("");
            getPresenter().queryLoadDetail(mOmcsRequireId, mNotZoneAddress, "1", false, inputNo, null, null);
        }
        else
        {
            checkInput(inputNo, isEdit);
        }
    }

    private void showLoadTimeTip(String msg)
    {
        // The sound plays on the calling thread. The dialog itself is built on the UI thread and
        // skipped once the activity is finishing.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (isFinishing())
                {
                    return;
                }
                // Any earlier cold tip is dismissed, so at most one is on screen.
                if (mColdDialog != null && mColdDialog.isShowing())
                {
                    mColdDialog.dismiss();
                }
                mColdDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener()
                {
                    @Override
                    public void onClick(int index, Dialog dialog)
                    {
                    }
                },
                        getString(R.string.warm_prompt),
                        msg, true, getString(R.string.change_vehicle_i_know));
            }
        });
    }

    private void showLoadTime()
    {
        runOnUiThread(() ->
        {
            // A negative duration (device clock behind createTime) is ignored rather than shown.
            long duration = System.currentTimeMillis() - createTime;
            if (duration < 0)
            {
                return;
            }
            // Needs mOmcsLoadTaskList to hold at least one task. Both time labels turn red once
            // the current time passes the first task's planned send time.
            if (System.currentTimeMillis() > mOmcsLoadTaskList.get(0).getPlanSendTm())
            {
                tvColdLoadOpTime.setTextColor(getResources().getColor(R.color.Color_DC1E32));
                tvLoadInfoLineCodeShrink.setTextColor(getResources().getColor(R.color.Color_DC1E32));
            }
            uiExtendOperateTimes(ColdOperationTimeUtils.getInstance().durationTimeFormat(duration));
            uiShrinkOperateTimes(ColdOperationTimeUtils.getInstance().durationTimeFormat(duration));

        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (ColdtrayEmpUtils.isColdDeptByHqCode())
        {
            startTime();
        }
    }

    @Override
    public void finish()
    {
        // The timer is stopped before the shared static load and intercept state is reset, so the
        // next screen starts with that state empty.
        cancelTask();
        SpecialLoadToBuildUtils.clearInfoBean();
        SpecialLoadToBuildUtils.setIsBuildBackLoad(false);
        QueryRlsInterceptParamAttributeUtils.clearData();
        super.finish();
    }

    /**
     * Created at most once: the null checks stop repeated onStart calls from stacking timers. The
     * task runs immediately, then every 10000 ms (10 s), on the timer thread, so UI work goes
     * through runOnUiThread.
     */
    private void startTime()
    {
        if (timer == null)
        {
            timer = new Timer(false);
        }
        if (timerTask == null)
        {
            timerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    // The returned bean replaces the field, so tip state carries over from one
                    // tick to the next.
                    timeTipBean = ColdOperationTimeUtils.getInstance().getColdLoadTipTag(mOmcsTaskBean.getPlanSendTm(), timeTipBean);
                    if (timeTipBean.isNeedTip())
                    {
                        showLoadTimeTip(timeTipBean.getTip());
                    }
                    // createTime of 0 means no start time yet, and the elapsed-time display is
                    // skipped.
                    if (createTime > 0)
                    {
                        showLoadTime();
                    }
                }
            };
            timer.schedule(timerTask, 0, 10000);
        }
    }

    /**
     * Both references are set to null after cancelling, so startTime can build a fresh timer
     * later. A Timer cannot be rescheduled once cancelled.
     */
    private void cancelTask()
    {
        if (null == timer)
        {
            return;
        }
        if (timerTask == null)
        {
            return;
        }
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
        timer = null;
    }

    private void checkInput(String inputNo, boolean isEdit)
    {
        // Marks a scan in progress before any branch dispatches a request.
        isScaning = true;

        WaybillEntity waybillBean = WayBillUtils.parseWayBill(inputNo);
        String inputContent = waybillBean.getWaybill();
        TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(inputNo);
        if (WayBillUtils.isCageID(inputContent)
                || WayBillUtils.isJBoxNo(inputContent)
                || WayBillUtils.isTBag(inputContent)
                || WayBillUtils.isCagePlank(inputContent)
                || WayBillUtils.isWaybillNo(inputContent)
                || WayBillUtils.isColdMaterialsNO(inputContent))
        {
            // The intercept parameters are pointed at the current department before the
            // destination query. If no intercept bean exists yet, one is built from the current
            // task first, so the department setter has a bean to work on.
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null)
            {
                QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
            }
            else
            {
                QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
                QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
            }

            getPresenter().queryWaybillDest(taskReqDestBean, isEdit, waybillBean, mCurrentDeptCode,
                OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
        }
        else
        {
            // Only XH package numbers take the container route. Other package numbers fetch
            // build-bag info instead.
            if (WayBillUtils.isPackageNo(inputContent))
            {
                if (WayBillUtils.isXHPackageNo(inputNo))
                {
                    QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
                    if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null)
                    {
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                    }
                    else
                    {
                        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                    }

                    getPresenter().queryWaybillDest(taskReqDestBean, isEdit, waybillBean, mCurrentDeptCode,
                        OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                        OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
                }
                else
                {
                    getPresenter().getBuildBagInfo(inputContent, inputNo);
                }
            }
            else if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(inputContent))
            {
                getPresenter().queryWaybillDest(taskReqDestBean, isEdit, waybillBean, mCurrentDeptCode,
                    OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                    OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
            }
            else if ((CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() > 0 || CheckOpenUtils.getInstance().getCageTemperatureCheckSwitch())
                    && HandoverStringUtil.isCageExpressCode(inputContent))
            {
                getPresenter().getCageInfo(mClickPosition, taskReqDestBean, isEdit);
            }
            else
            {
                addToExpress(mClickPosition, taskReqDestBean, isEdit, null, null);
            }
        }
    }

    @Override
    public void getCageInfoResult(CSContainerResBean cageInfo, int position, TaskReqDestBean taskReqDestBean, boolean isEdit, BaseException err)
    {
        if (err != null)
        {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(err.getErrMsg());
            return;
        }
        // When package stowage is enabled and cage info came back, the stowage tip takes over. The
        // cold-area and ID-binding checks are then skipped.
        if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() != 0 && cageInfo != null)
        {
            cancelProgress();
            WaybillEntity bean = new WaybillEntity();
            bean.setWaybill(cageInfo.getContainerNo());
            bean.setBagDestCode(cageInfo.getDestDeptCode());
            String strStowageTip = OMCSStowageUtils.getInstance().verifyDestWithContainer(bean);
            showPackageStowageTip(taskReqDestBean, strStowageTip, bean, cageInfo);
            return;
        }

        checkCageColdAreaMatchable(cageInfo, position, taskReqDestBean, isEdit);

    }

    private void checkCageColdAreaMatchable(CSContainerResBean cageInfo, int position, TaskReqDestBean taskReqDestBean, boolean isEdit)
    {
        if (CheckOpenUtils.getInstance().getCageTemperatureCheckSwitch() && isColdCage(cageInfo))
        {
            String monitor = transitMarkToMonitor(cageInfo);
            // A cold cage whose area type differs from the selected one cannot be loaded directly
            if (StringUtil.isNotBlank(monitor) && !TextUtils.isEmpty(mColdAreaTypeSelected) && !TextUtils.equals(monitor, mColdAreaTypeSelected))
            {
                cancelProgress();
                // A type found in mColdAreaTypeList gets the mismatch dialog. A type outside the
                // list is reported as a non-existent area. When no area type is selected yet
                // (empty string), this whole check is skipped and the cage uploads.
                if (mColdAreaTypeList.contains(monitor))
                {
                    showWaybillColdAreaNotMatchDlg(position, taskReqDestBean, isEdit, null, null, monitor, cageInfo);
                }
                else
                {
                    showColdAreaNotExist(cageInfo.getContainerNo(), monitor);
                }
                return;
            }
        }

        toUploadCage(cageInfo, position, taskReqDestBean, isEdit);
    }

    private void toUploadCage(CSContainerResBean cageInfo, int position, TaskReqDestBean taskReqDestBean, boolean isEdit)
    {
        // Ask for a cage ID when binding is enabled and the cage has no asset code yet
        if (CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() > 0
                && !TextUtils.equals(cageInfo.getDeriveContainerType(), "3_4")
                && !TextUtils.isEmpty(cageInfo.getContainerNo())
                && TextUtils.isEmpty(cageInfo.getAssetCode()))
        {
            cancelProgress();
            showCageIDInputDialog(position, taskReqDestBean, isEdit);
        }
        else
        {
            // The asset code is copied even when empty; binding was not required on this path.
            taskReqDestBean.setAssetId(cageInfo.getAssetCode());
            addToExpress(position, taskReqDestBean, isEdit, null, null);
        }
    }

    private boolean isColdCage(CSContainerResBean cageInfo)
    {
        // Only container marks 49, 50 and 51 count as cold. Keep this list in step with the cases
        // in transitMarkToMonitor, so that every cold cage maps to a non-null area type.
        return cageInfo.getContainerMark() == 49
                || cageInfo.getContainerMark() == 50
                || cageInfo.getContainerMark() == 51;
    }

    /**
     * Maps a cold container mark to its cold-area type code, or null for other marks.
     */
    private String transitMarkToMonitor(CSContainerResBean cageInfo)
    {
        // Worked mapping: mark 49 gives "3", 50 gives "2", 51 gives "1". Any other mark gives
        // null, and the caller then skips the area comparison.
        switch (cageInfo.getContainerMark())
        {
            case 49:
                return "3";
            case 50:
                return "2";
            case 51:
                return "1";
            default:
                return null;
        }
    }


    private void showCageIDInputDialog(final int position, final TaskReqDestBean taskReqDestBean, final boolean isEdit)
    {
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing())
        {
            return;
        }
        // Bind switch value 2 means forced binding. Any positive value enables the prompt (see
        // toUploadCage), so a value of 1 gives the non-forced dialog.
        final boolean isForceBind = CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() == 2;
        cageBindIDDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener()
        {
            @Override
            public void onEditTextResult(String input)
            {
                // Typed input is acted on here only in forced mode. In non-forced mode a valid ID
                // just clears the error tip and waits for a button press.
                if (WayBillUtils.isCageID(input) || WayBillUtils.isTBag(input))
                {
                    cageBindIDDialog.setErrorTipVisibility(false);
                    if (isForceBind)
                    {
                        // A T-bag binds straight away. A cage ID is first checked for usability,
                        // and the result arrives in checkAssetIdUsableResult.
                        if (WayBillUtils.isTBag(input))
                        {
                            getPresenter().bindCageId(input, position, taskReqDestBean, isEdit);
                        }
                        else
                        {
                            showProgress("");
                            getPresenter().checkAssetIdUsable(input, position, taskReqDestBean, isEdit);
                        }
                    }
                }
                else
                {
                    showErrorTip(getString(R.string.cage_id_bind_error));
                }
            }

            @Override
            public void onSelectPosition(boolean isConfirm, String input)
            {
                cageBindIDDialog.setErrorTipVisibility(false);
                if (isConfirm)
                {
                    // In forced mode the confirm button loads nothing. It records load force tag
                    // "1" in the gather info and closes the dialog.
                    if (isForceBind)
                    {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                        cageBindIDDialog.dismiss();
                    }
                    else
                    {
                        // Non-forced confirm loads the cage without a bound ID by marking the
                        // request as a forced load and clearing the input field.
                        taskReqDestBean.setForceLoad(true);
                        cageBindIDDialog.dismiss();
                        edtCInputUnit.setText("");
                        showProgress("");
                        addToExpress(position, taskReqDestBean, isEdit, null, null);
                    }
                }
                else
                {
                    // The other button binds the typed ID with the same T-bag or cage-ID split
                    // used in onEditTextResult.
                    if (WayBillUtils.isCageID(input) || WayBillUtils.isTBag(input))
                    {
                        if (WayBillUtils.isTBag(input))
                        {
                            getPresenter().bindCageId(input, position, taskReqDestBean, isEdit);
                        }
                        else
                        {
                            showProgress("");
                            getPresenter().checkAssetIdUsable(input, position, taskReqDestBean, isEdit);
                        }
                    }
                    else
                    {
                        showErrorTip(getString(R.string.cage_id_bind_error));
                    }
                }
            }
        });
        cageBindIDDialog.setTipVisibility(true);
        cageBindIDDialog.setTitle(getString(R.string.cage_id_bind_title));
        cageBindIDDialog.setTip(getString(R.string.cage_id_bind_tip));
        // Non-forced mode starts with confirm disabled. showErrorTip also disables confirm again
        // after each rejected input.
        if (!isForceBind)
        {
            cageBindIDDialog.setBtnCancelText(getString(R.string.cage_id_bind_unidentified));
            cageBindIDDialog.setBtnTextSize(R.dimen.x40);
            cageBindIDDialog.setBtnConfirmEnable(false);
            cageBindIDDialog.setBtnConfirmTextColor(R.color.Color_B);
        }
        else
        {
            cageBindIDDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            cageBindIDDialog.setBtnCancelTextColor(R.color.Color_P);
            cageBindIDDialog.setBtnVisibility();
        }
    }

    @Override
    public void checkAssetIdUsableResult(String assetCodeId, int position, TaskReqDestBean taskReqDestBean, boolean isEdit, BaseException err)
    {
        if (err != null)
        {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(err.getErrCode() + " " + err.getErrMsg());
            return;
        }
        // Status "1" proceeds to binding and "3" shows the in-transit tip. Any other status,
        // including null, shows the unusable tip with the asset ID.
        if (TextUtils.equals(taskReqDestBean.getAssetIdStatus(), "1"))
        {
            getPresenter().bindCageId(assetCodeId, position, taskReqDestBean, isEdit);
        }
        else if (TextUtils.equals(taskReqDestBean.getAssetIdStatus(), "3"))
        {
            cancelProgress();
            showErrorTip(getString(R.string.cage_id_bind_in_transit));
        }
        else
        {
            cancelProgress();
            showErrorTip(String.format(getString(R.string.cage_id_bind_in_unusable), assetCodeId));
        }
    }

    /**
     * Errors are shown only inside a visible bind dialog, and are otherwise dropped. Each error
     * clears the input and disables confirm.
     */
    private void showErrorTip(String errorTip)
    {
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing())
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            cageBindIDDialog.setErrorTipVisibility(true);
            cageBindIDDialog.setErrorTip(errorTip);
            cageBindIDDialog.onEditText("");
            cageBindIDDialog.setBtnConfirmEnable(false);
        }
    }
}
