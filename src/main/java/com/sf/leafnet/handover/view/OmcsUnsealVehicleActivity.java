/*
 * Runs the unseal step of a cached load or unload vehicle task. onPrepareView reads the first
 * cached task for the plate, requirement id, zone, vehicle type and planned departure, then shows
 * the known seal codes. Each scanned or typed code is filtered locally, checked by the presenter
 * through checkSealCodeUnlockable, and then unsealed through vehicleUnseal; the callbacks update
 * lockInfoList and enable the finish button. The finish button runs a weather query, then
 * special-container and high-value prompts, then completeLock, and a successful completion opens
 * the success screen. onPrepareView must fill the task fields before the request and scan paths
 * read them.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sf.basebiz.bean.coldContral.ColdSignalCar;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.image.GlideUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UnloadVehicleShouldDetailUtils;
import com.sf.basebiz.utils.WeatherUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.CustomImageDialog;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.SealCodeTaskAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.leafnet.handover.bean.OmcsSealUnsealCompleteReqBean;
import com.sf.leafnet.handover.bean.OmcsUnsealTaskReqBean;
import com.sf.leafnet.handover.presenter.impl.OmcsUnsealVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.OmcsUnsealVehicleConstract;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class OmcsUnsealVehicleActivity extends BaseScanActivity<OmcsUnsealVehicleConstract.View, OmcsUnsealVehicleConstract.Presenter> implements OmcsUnsealVehicleConstract.View, View.OnClickListener {
    /**
     * Log tag passed to every Log call that takes TAG in this activity.
     */
    private final String TAG="VehicleSealTaskActivity";
    protected ListViewForScrollView lvList;
    private String vehicleLicense;
    private LinearLayout llSealCodeTitle;
    //封签code
    private List<LockInfo> lockInfoList = new ArrayList<>();

    /**
     * Finish button; it stays disabled until at least one unseal succeeds, see
     * updateBottomBtnStatus.
     */
    private Button btnSealAchieve;
    /**
     * Adapter that shows lockInfoList; every change to the list is pushed through replaceList.
     */
    private SealCodeTaskAdapter sealAdapter;
    /**
     * Retry dialog created when vehicleUnseal fails; onHandleData dismisses it when a new valid
     * scan arrives so a rescan replaces the retry prompt.
     */
    private TwoButtonDialog mRetryDialog;
    /**
     * Shared slot for the special-container, high-value, photo and unsealed-remaining dialogs;
     * each builder dismisses a showing one first so at most one of them is tracked.
     */
    private TwoButtonDialog mCommonDialog;
    /**
     * Set when an unsealed code was not in the initial lock list, meaning an extra code was added.
     */
    private boolean isAddMoreCode = false;
    /**
     * Set when a code already present in the initial lock list is unsealed; either flag enables
     * the finish button.
     */
    private boolean isUnsealOriginCode = false;
    /**
     * Last code that unsealed successfully; completeLock sends it as the lock code in the gather
     * info.
     */
    private String mLastScanCode = "";

    private TwoButtonDialog mColdTempInfoDialog;
    /**
     * Requirement id of the first cached task; it is sent with the unlockable check, the unseal
     * request, the weather query, the completion request and the gather records.
     */
    private String mRequiredId;
    /**
     * Loader type read from the combined load/unload bean, sent in both the unseal and completion
     * requests.
     */
    private String loaderType;
    private String mVehicleType;
    /**
     * Zone address from the first cached task, forwarded unchanged in the unseal request.
     */
    private String mNotZoneAddr;

    @Override
    protected int onContentView() {
        return R.layout.act_seal_task_scan;
    }

    @Override
    protected void onPrepareView() {
        // The parent class sets up the scan view before this method reads the task cache.
        super.onPrepareView();
        setLeftVisibility(View.GONE);
        // With neither a load nor an unload task cached, setup stops here; onRequestData then
        // finishes the activity on the same condition.
        if(!OMCSVehicleTaskCache.isOmcsLoadTaskExist()&&!OMCSVehicleTaskCache.isOmcsUnloadTaskExist()){
            Log.e(TAG,"no loadTask or unloadTask");
            return;
        }else {
            loaderType = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType();
        }
        long planLeaveTime;
        //出站获取车牌时根据跳转流程判断获取方式
        if (Constants.ACTION_RF_OMCS_LOAD_VEHICLE.equals(OMCSVehicleTaskCache.getStartActionAfterUnseal())
               || "com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity".equals(OMCSVehicleTaskCache.getStartActionAfterUnseal())) {
            // When the next screen after unseal is one of the two load screens, the fields come
            // from the first load task using its Chinese plate field; otherwise they come from the
            // first unload task. get(0) assumes the chosen list holds at least one entry.
            vehicleLicense = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getChinaPlateSerial();
            mRequiredId = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getRequireId();
            mNotZoneAddr = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getNotZoneAddr();
            planLeaveTime = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getPlanSendTm();
            mVehicleType = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getVehicleType();
        } else {
            vehicleLicense = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getPlateSerialNumber();
            mRequiredId = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getRequireId();
            mNotZoneAddr = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getNotZoneAddr();
            planLeaveTime = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getPlanSendTm();
            mVehicleType = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getVehicleType();
        }

        String leaveTime;
        try {
             // Formats the planned send time into the departure-time string; any parse or format
             // failure leaves it empty and is only logged.
             leaveTime = String.format(mContext.getString(R.string.high_speed_depart_time), DateUtil.getTime(planLeaveTime,DateUtil.getDateFormat7()));
        } catch (Exception e) {
            leaveTime = "";
            Log.e("HandoverTag", " planLeaveTime parse Time error: " + e);
        }
        String title = getString(R.string.vehicle_unseal_act_title);
        // In every branch the title carries the plate whenever the plate is non-empty; leaveTime
        // does not change which setter is called.
        if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(leaveTime)) {
            setBarTitle(title);
        } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(leaveTime)) {
            setHandoverTitle(title, vehicleLicense);
        } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(leaveTime)) {
            setBarTitle(title);
        } else {
            setHandoverTitle(title, vehicleLicense);
        }

        ((TextView)findViewById(R.id.tvTitle)).setVisibility(View.VISIBLE);

        TextView tvScanMore = (TextView) findViewById(R.id.tvPrompt);
        // Sets the input box to take numeric seal codes and route the keyboard action into
        // onHandleData.
        initEdtView();
        lvList = (ListViewForScrollView) findViewById(R.id.lvList);

        sealAdapter = new SealCodeTaskAdapter(mContext);
        // Passes false to put the shared seal-code adapter in its unseal mode.
        sealAdapter.setSealTaskType(false);
        lvList.setAdapter(sealAdapter);

        // Loads the saved lock list under the omcs handover key; the adapter is only refilled when
        // that list is non-empty.
        lockInfoList = VehicleTaskUtils.getLockinfosClosed("btLock_Type_handover_omcs");
        if (!lockInfoList.isEmpty()) {
            Log.i(TAG, "init sealList size is " + lockInfoList.size());
            sealAdapter.replaceList(lockInfoList);
        }

        /**
         * 封签完成按钮
         */
        btnSealAchieve = (Button) findViewById(R.id.btnSealAchieve);
        btnSealAchieve.setOnClickListener(this);


        llSealCodeTitle = (LinearLayout) findViewById(R.id.llSealCodeTitle);
        llSealCodeTitle.setVisibility(View.GONE);
        // The scan-more prompt is shown only when more than one seal is known, and INVISIBLE keeps
        // its layout space.
        if (lockInfoList.size() <= 1) {
            tvScanMore.setVisibility(View.INVISIBLE);
        } else {
            tvScanMore.setVisibility(View.VISIBLE);
        }
        tvScanMore.setText(R.string.unseal_task_scan_more_tip);
        btnSealAchieve.setText(R.string.unseal_task_finish);
        // Both flags start false, so the finish button begins disabled.
        updateBottomBtnStatus();
    }

    private void initEdtView() {
        EditText editInputNo = (EditText) findViewById(R.id.editInputNo);
        // The listener accepts send, done or next actions, or a hardware Enter key on key-down, so
        // one press triggers one lookup rather than two.
        editInputNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                final String content = view.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    onHandleData(content);
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });
        editInputNo.setHint(R.string.new_seal_code_hint);
        // Limits manual entry to 12 digits.
        editInputNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        editInputNo.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void updateBottomBtnStatus() {
        // The button is enabled once any unseal has succeeded, whether for a listed code or an
        // added one.
        btnSealAchieve.setEnabled(isUnsealOriginCode || isAddMoreCode);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // This repeats the cache check from onPrepareView; without a task the user is sent back to
        // the main screen and this activity is closed.
        if(!OMCSVehicleTaskCache.isOmcsLoadTaskExist()&&!OMCSVehicleTaskCache.isOmcsUnloadTaskExist()){
            ToastUtil.showToast("task miss, pls scan again");
            Jump2MainUtils.back2MainActivity(this);
            finish();
            return;
        }

        //请求三方平台温度信息
        ColdLoadUnloadTemperUtils.queryPlatformTemperature(mVehicleType);

        // The temperature check runs only when the unload cold-report switch is on, the site is a
        // cold department, and the vehicle type is not the fixed code tested by isVirtualVehicle.
        boolean isColdDept = CheckOpenUtils.getInstance().getUnloadColdReportSwitch() && ColdtrayEmpUtils.isColdDeptByHqCode() && !isVirtualVehicle();
        Log.i("HandoverTag","isColdDept:" + isColdDept);
        if (isColdDept) {
            // 调用接口查询温度
            String plateSerialNo = OMCSVehicleTaskCache.isOmcsUnloadTaskExist() ? OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getPlateSerialNumber()
                    : OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getChinaPlateSerial();
            // The plate comes from the unload task when one exists, otherwise from the load task;
            // the result arrives in showQueryTempInfoByCar.
            getPresenter().queryTemperatureInfoByCar(plateSerialNo);
        }

        // A code passed in by the previous screen skips the unlockable check and goes straight to
        // unsealCar; scanFromHandoverAct suppresses the success beep for that automatic unseal.
        String code = getIntent().getStringExtra("unseal_first_lockcode");
        if (HandoverStringUtil.isSealVehicleCode(code)){
            scanFromHandoverAct = true;
            onCheckSealCodeUnlockableResult(code, true);
        }
        // Refreshes the special-container counts that the finish flow reads later through
        // hasSpecialContainer.
        UnloadVehicleShouldDetailUtils.setSpecialContainerCount();
    }

    private boolean isVirtualVehicle() {
        // The unload task is checked first, so when both caches exist its vehicle type decides the
        // result.
        if (OMCSVehicleTaskCache.isOmcsUnloadTaskExist()){
            return "991001".equals(OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getVehicleType());
        }else if (OMCSVehicleTaskCache.isOmcsLoadTaskExist()){
            return "991001".equals(OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getVehicleType());
        }

        return false;
    }

    @Override
    public OmcsUnsealVehicleConstract.Presenter createPresenter() {
        return new OmcsUnsealVehiclePresenter();
    }

    @Override
    protected void discernFailure(int scanError) {

    }

    @Override
    protected void discernSuccess(String code) {
        onHandleData(code);
    }

    /**
     * Shared entry for scanner and keyboard input. Checks run in order: repeat scan, request in
     * progress, code format, then the list lookup.
     */
    private void onHandleData(String code) {
        //连续扫同一个，返回
        if (RepeatScanUtils.isRepeatScan(code)) {
            // A repeat of the same consecutive code is dropped without any sound.
            return;
        }

        //请求中禁止扫码
        if (isRequesting()){
            // While a request is running, new scans get only an error beep, so two requests are
            // not in flight at once.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
            return;
        }

        if (!HandoverStringUtil.isSealVehicleCode(code)) {
            ToastUtil.showToast(R.string.seal_task_scan_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
            return;
        }

        // The retry dialog is closed first, so scanning a code after a failure replaces the retry
        // prompt.
        if (mRetryDialog != null && mRetryDialog.isShowing()) { //处理重试扫码后，自动关闭弹窗
            mRetryDialog.dismiss();
        }
        // A code goes to the server check when it is not in the list (index below zero) or its
        // status is "0". For example, a listed code with status "1" is treated as a duplicate and
        // gets the repeat sound.
        int index = VehicleTaskUtils.getIndexOfLockInfos(code, lockInfoList);
        if ((index < 0) || TextUtils.equals(lockInfoList.get(index).getLockStatus(), "0")) {
            showLoadingDialog(getString(com.sf.leafnet.electroniclock.R.string.btlocker_uploading));
            getPresenter().checkSealCodeUnlockable(code,mRequiredId);
        } else {
            ToastUtil.showToast(getString(R.string.seal_task_scan_duplicate));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT,true, true);
        }
    }

    /**
     * 解封
     * @param lockCode 锁条码
     *
     */
    private void unsealCar(String lockCode) {
        // Builds the unseal request from the task fields and the scanned code; the task codes come
        // from the cache's loaded-but-not-unloaded list.
        OmcsUnsealTaskReqBean unsealTaskReq = new OmcsUnsealTaskReqBean();
        unsealTaskReq.setRequireId(mRequiredId);
        unsealTaskReq.setLockCode(lockCode);
        unsealTaskReq.setLoaderType(loaderType);
        unsealTaskReq.setNotZoneAddr(mNotZoneAddr);
        unsealTaskReq.setChinaPlateSerial(vehicleLicense);
        unsealTaskReq.setTaskCodes(OMCSVehicleTaskCache.getOmcsLoadedNotUnloadDestBeans());
        unsealTaskReq.setVehicleType(mVehicleType);
        // Cached platform temperature is attached only for the fixed vehicle type code at a cold
        // department.
        if("991001".equals(mVehicleType) && ColdtrayEmpUtils.isColdDeptByHqCode()){
            unsealTaskReq.setVehicleTemperatureInfo(ColdLoadUnloadTemperUtils.getTemperatureInfo());
        }
        // Batch codes, and the source zone when the large-route sort switch is on, are read only
        // when an unload task exists with a non-null first entry.
        if(!OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty() && OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0)!=null) {
            unsealTaskReq.setBatchCode(OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getBatchCode());
            unsealTaskReq.setNewBatchCode(OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getNewBatchCode());
            //筛选区域(大路由)
            if (CheckOpenUtils.getInstance().getUnloadLargeRouteSortSwitch()) {
                unsealTaskReq.setLineSrcZone(OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getLineSrcDeptCode());
                unsealTaskReq.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode());
            }
        }
        // Clears the cached tail cargo code before each unseal request.
        OMCSVehicleTaskCache.setTailCargoCode(null);
        showLoadingDialog(getString(com.sf.leafnet.electroniclock.R.string.btlocker_uploading));
        // Shows a loading dialog; the result returns in onVehicleUnsealResult.
        getPresenter().vehicleUnseal(unsealTaskReq);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSetRequest(boolean requesting) {
        // The presenter calls this to mark a request in progress; onHandleData checks the same
        // flag through isRequesting.
        setRequesting(requesting);
    }

    @Override
    public void showQueryTempInfoByCar(ColdTemperatureInfoRes response, BaseException exception) {
        // Builds a gather record with task type "3", the requirement id and the current time; the
        // check result is filled in after parsing.
        HandoverGatherInfo handoverInfo = new HandoverGatherInfo();
        handoverInfo.setDemand_id(mRequiredId);
        handoverInfo.setCheckTime(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        handoverInfo.setTask_type("3");
        boolean haveTemperature = false;
        // A null response or any exception counts as no temperature and takes the device-offline
        // path.
        if(response ==null || exception!=null){
            showDeviceOffLine();
        }else {
            String partOneTem = "", partTwoTem = "";
            // Only entries with union flag "2" and a non-empty data list count, and each place
            // keeps its first text. Any one counting entry sets haveTemperature; the loop stops
            // early once both place texts are filled. For example, one counting entry for the
            // first place alone still gives an online toast holding just that text.
            for (ColdSignalCar coldSignalCar : response.getPolarColdSignalCarResList()) {
                if (coldSignalCar != null && TextUtils.equals(coldSignalCar.getUnionFlag(), "2")
                        && coldSignalCar.getData() != null && coldSignalCar.getData().size() > 0) {
                    if (TextUtils.equals(coldSignalCar.getPlace(), "\u8f66\u533a\u4e00")) {
                        if (TextUtils.isEmpty(partOneTem)) {
                            partOneTem = getStringPlaceTem(1, coldSignalCar);
                        }
                    } else if (TextUtils.equals(coldSignalCar.getPlace(), "\u8f66\u533a\u4e8c")) {
                        if (TextUtils.isEmpty(partTwoTem)) {
                            partTwoTem = getStringPlaceTem(2, coldSignalCar);
                        }
                    }
                    if (!TextUtils.isEmpty(partOneTem) && !TextUtils.isEmpty(partTwoTem)) {
                        haveTemperature = true;
                        break;
                    } else {
                        haveTemperature = true;
                    }
                }
            }
            if (!haveTemperature) {
                showDeviceOffLine();
            } else {
                ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_device_online_now) + partOneTem + partTwoTem);
            }
        }
            // The result is recorded as "1" or "0" and sent even when the request failed.
            if(haveTemperature){
                handoverInfo.setCheckResult("1");
            }else {
                handoverInfo.setCheckResult("0");
            }
            HandoverGatherUtils.getInstance().gatherUnLoadingTemperatureCheck(handoverInfo);
    }

    private String getStringPlaceTem(int partNum, ColdSignalCar coldSignalCar) {
        String data = "";
        switch (partNum) {
            case 1:
                // Uses the temperature of the last element in the entry's data list; other partNum
                // values return an empty string.
                data = String.format(getString(R.string.omcs_load_cold_report_part_one_temp), coldSignalCar.getData().get(coldSignalCar.getData().size() - 1).getTemperature());
                break;
            case 2:
                data = String.format(getString(R.string.omcs_load_cold_report_part_two_temp), coldSignalCar.getData().get(coldSignalCar.getData().size() - 1).getTemperature());
                break;
        }
        return data;
    }

    private void showDeviceOffLine() {
        // Dismisses any showing offline dialog before building a new one, whose single button does
        // nothing beyond its default handling.
        if (mColdTempInfoDialog != null && mColdTempInfoDialog.isShowing()) {
            mColdTempInfoDialog.dismiss();
        }
            mColdTempInfoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                }
            }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_warm_device_not_online),
                    true, getString(R.string.change_vehicle_i_know));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True only for the automatic unseal started from the previous screen's extra; it is reset
     * after the next successful unseal.
     */
    private boolean scanFromHandoverAct;//是否从交接扫描页进入
    @Override
    public void onClick(View v) {
        //点击封签完成时
        if (v.getId() == R.id.btnSealAchieve) {
            //判断是否有特殊货
            showLoadingDialog();
            // The weather query runs first, and its callback checks special containers, then the
            // high-value count, and only then calls startUnsealTask; either prompt calls
            // startUnsealTask on any button.
            WeatherUtils.queryWeatherByRequireId(OmcsUnsealVehicleActivity.this,mRequiredId,vehicleLicense,3, new WeatherUtils.WeatherCallBack() {
                @Override
                public void onResult(boolean hasPostedData, BaseException exception) {
                    hideLoadingDialog();
                    if (UnloadVehicleShouldDetailUtils.hasSpecialContainer()) {
                        showSpecialTipDialog();
                        return;
                    }else{
                        String shipmentCount=checkHighValveShipmentForTask();
                        if(StringUtil.isNotBlank(shipmentCount)){
                            showHighValueTip(shipmentCount);
                        }else {
                            startUnsealTask();
                        }
                    }
                }
            });
        }
    }

    private void showSpecialTipDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        // The shown count is special containers plus special packages, for example 2 + 3 gives 5.
        int contAndPakge = UnloadVehicleShouldDetailUtils.getSpecialCgeNo() + UnloadVehicleShouldDetailUtils.getSpecialPackageNo();
        String tipInfo = String.format(getString(R.string.special_unseal_count), contAndPakge);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                startUnsealTask();
            }
        }, getString(R.string.warm_prompt), tipInfo, true, getString(R.string.change_vehicle_i_know));

    }

    private void showHighValueTip(String shipmentCount) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        // The high-value count string is inserted into the tip as it is, without parsing.
        String tipInfo = String.format(getString(R.string.high_value_unseal_count), shipmentCount);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                startUnsealTask();
            }
        }, getString(R.string.warm_prompt), tipInfo, true, getString(R.string.change_vehicle_i_know));

    }

    @Override
    public void queryHighValuePhotoResult(List<String> photoList, BaseException e) {
        hideLoadingDialog();
        showHighValveShipmentTip(photoList);
    }

    /**
     * Collects the task code of each cached unload task, giving an empty list when there are none.
     */
    private List<String> getUnsealVehicleNoList() {
        List<String> taskCodeList = new ArrayList<>();
        //卸车
        if (OMCSVehicleTaskCache.getOmcsUnloadTaskBeans() != null
                && !OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty()) {
            for (RfOmcsVehicleUnloadTaskBean vehicleUnloadBean : OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()) {
                taskCodeList.add(vehicleUnloadBean.getTaskCode());
            }
        }
        return taskCodeList;
    }

    /**
     * Returns the high-value count only when it is not blank, otherwise null; the finish flow
     * treats null as no high-value prompt.
     */
    private String checkHighValveShipmentForTask() {
        RfOmcsLoadUnloadTaskRespBean rfOmcsLoadUnloadTaskRespBean = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean();
        if (rfOmcsLoadUnloadTaskRespBean != null
                && rfOmcsLoadUnloadTaskRespBean.getQueryPPInfoAppRes() != null
        ){
            if(StringUtil.isNotBlank(rfOmcsLoadUnloadTaskRespBean.getQueryPPInfoAppRes().highValueCount)){
                return rfOmcsLoadUnloadTaskRespBean.getQueryPPInfoAppRes().highValueCount;
            }
        }
        return null;
    }

    private void setShowPhoto(String url){
        // Loads the full photo as a bitmap through the app context and, once ready, shows it in an
        // image dialog over this activity.
        Glide.with(LeafnetAppContext.getAppContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        CustomImageDialog dialogImg = new CustomImageDialog(OmcsUnsealVehicleActivity.this,resource);
                        dialogImg.show();
                    }
                });
    }

    private void showHighValveShipmentTip(List<String> photoList) {

        // At most the first two URLs are used; one URL leaves the second image hidden.
        String photoUrl1=null,photoUrl2=null;
        if (photoList != null && !photoList.isEmpty()) {
            photoUrl1 = photoList.get(0);
            if(photoList.size()>=2){
                photoUrl2 = photoList.get(1);
            }
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // Plays the high-value unseal sound before the dialog is built.
        SoundManager.playSoundByMedia(R.raw.hv_unseal,true);
        View dialogContentView = LayoutInflater.from(mContext).inflate(R.layout.dlg_unseal_high_value_photo, null, false);
        ImageView imgHighValue1 = dialogContentView.findViewById(R.id.iv_high_value_img1);
        ImageView imgHighValue2 = dialogContentView.findViewById(R.id.iv_high_value_img2);
        TextView tvUnsealInfo=dialogContentView.findViewById(R.id.tv_unseal_content);
        imgHighValue1.setVisibility(View.GONE);
        imgHighValue2.setVisibility(View.GONE);
        if(StringUtil.isNotBlank(photoUrl1)){
            imgHighValue1.setVisibility(View.VISIBLE);
            GlideUtils.load(photoUrl1,imgHighValue1);
            String finalPhotoUrl = photoUrl1;
            imgHighValue1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setShowPhoto(finalPhotoUrl);
                }
            });
        }
        if(StringUtil.isNotBlank(photoUrl2)){
            imgHighValue2.setVisibility(View.VISIBLE);
            GlideUtils.load(photoUrl2,imgHighValue2);
            String finalPhotoUrl1 = photoUrl2;
            imgHighValue2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setShowPhoto(finalPhotoUrl1);
                }
            });
        }
        String bigTitle = getString(R.string.vehicle_unload_act_warm_hint);
        String leftBtnStr = getString(R.string.handover_delivery_confirm_str);
        String rightBtnStr = getString(R.string.handover_activity_scan_cancel);

        // The dialog is 150dp tall when the first photo shows and 100dp when it does not.
        int dialogHeight = DensityUtil.dp2px(OmcsUnsealVehicleActivity.this, 150);
        if (imgHighValue1.getVisibility() != View.VISIBLE) {
            dialogHeight = DensityUtil.dp2px(OmcsUnsealVehicleActivity.this, 100);
        }

        // The tip combines the easy-stolen container and waybill counts, and Html.fromHtml renders
        // any markup in the format string.
        String tipInfo = String.format(getString(R.string.easy_stolen_unseal_count),
                OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getEasyStolenContCount(),
                OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getEasyStolenWaybillCount());
        tvUnsealInfo.setText(Html.fromHtml(tipInfo));

        mCommonDialog= new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                // Only button 1 dismisses the shared dialog and starts the unseal completion;
                // every button closes the clicked dialog.
                if (i == 1) {
                    mCommonDialog.dismiss();
                    startUnsealTask();
                }
                dialog.dismiss();
            }
        }, true, bigTitle, "", "",
                true, leftBtnStr, rightBtnStr,
                0, false, dialogContentView, dialogHeight);

        mCommonDialog.show();
    }

    /**
     * 设置预警弹框确认后，检查是否有未封签的货物
     * 开始解封
     */
    private void startUnsealTask() {
        // A lock with status "0" is still sealed. The first one found builds a dialog whose
        // confirm button calls completeLock anyway, and the method returns. For example, statuses
        // ["1","0"] prompt the user, while ["1","1"] or an empty list complete at once.
        boolean autoCompleteLock = true;
        for (LockInfo item : lockInfoList) {
            if (item != null && TextUtils.equals(item.getLockStatus(), "0")) {
                autoCompleteLock = false;
                mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {
                            completeLock();
                        }
                        mCommonDialog.dismiss();
                    }
                }, getString(R.string.seal_task_scan_unseal_more), false);
                return;
            }
        }
        // autoCompleteLock 为true时 表明所有签封都已完成，调用完成任务接口
        if (autoCompleteLock) {
            completeLock();
        }
    }

    private void completeLock() {
        // Operation type 2 is sent with the requirement id as parent task number, together with
        // the plate and loader type.
        OmcsSealUnsealCompleteReqBean reqBean = new OmcsSealUnsealCompleteReqBean();
        reqBean.setLoaderType(loaderType);
        reqBean.setOpType(2);
        reqBean.setParentTaskNo(mRequiredId);
        reqBean.setPlateNumber(vehicleLicense);
        HandoverGatherInfo omcsInfo = new HandoverGatherInfo();
        // The gather record's task code is every sealed vehicle number joined with commas, and it
        // carries the last unsealed code.
        omcsInfo.setTask_code(StringUtil.splitJoint(VehicleTaskUtils.getAllVehicleNosSealed(), ","));
        omcsInfo.setDemand_id(mRequiredId);
        omcsInfo.setCar_no(vehicleLicense);
        omcsInfo.setLock_code(mLastScanCode);

        showLoadingDialog();
        // Marks a request in progress so scans are refused until the presenter clears it.
        onSetRequest(true);
        // Passes the lock list for the presenter to use; the result arrives in
        // onCompleteUnsealTaskResult.
        getPresenter().completeUnsealTask(reqBean, lockInfoList, omcsInfo);
    }

    @Override
    public void onCheckSealCodeUnlockableResult(final String code, boolean isUnlockable) {
        // The loading dialog from onHandleData is closed before either outcome. A failed check
        // only shows a toast, and a passed check starts unsealCar.
        hideLoadingDialog();
        if (!isUnlockable) {
            ToastUtil.showToast(getString(R.string.seal_code_check_fail));
        } else {
            unsealCar(code);
        }
    }

    @Override
    public void onVehicleUnsealResult(final String lockCode, BaseException exception) {
        // On failure an error beep plays and a retry dialog is built; button 1 resends the same
        // lock code.
        hideLoadingDialog();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
            mRetryDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        unsealCar(lockCode);
                    }
                    mRetryDialog.dismiss();
                }
            }, getString(R.string.btlocker_warm_prompt), getString(R.string.btlocker_maintain_unload_content), false, getString(R.string.btlocker_retry_maintain));
        } else {
            // On success a code not yet listed is inserted at the top with status "1" and sets
            // isAddMoreCode; a listed code is marked "1" and sets isUnsealOriginCode.
            mLastScanCode = lockCode;
            int index = VehicleTaskUtils.getIndexOfLockInfos(lockCode, lockInfoList);
            if (index < 0) {
                isAddMoreCode = true;
                LockInfo lockInfo = new LockInfo();
                lockInfo.setLockCode(lockCode);
                lockInfo.setLockStatus("1");
                lockInfoList.add(0,lockInfo);
            } else {
                isUnsealOriginCode = true;
                lockInfoList.get(index).setLockStatus("1");
            }
            //子任务解封签列表，新增一条
            sealAdapter.replaceList(lockInfoList);
            updateBottomBtnStatus();
            // The success beep is skipped for the automatic unseal started from the previous
            // screen.
            if(!scanFromHandoverAct) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            }
            scanFromHandoverAct = false;
        }
    }

    @Override
    public void onCompleteUnsealTaskResult(boolean isSuccess, BaseException exception) {
        // Only success leads on; it opens the success screen marked as unseal and closes this one,
        // while a failure just hides the loading dialog.
        hideLoadingDialog();
        if (isSuccess) {
            Intent intentReceive = new Intent(this, RfOmcsSealTaskSuccessActivity.class);
            intentReceive.putExtra("seal_or_unseal", "unseal");
            startActivity(intentReceive);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is turned off while the activity is paused.
        setScanEnable(false);
    }
}
