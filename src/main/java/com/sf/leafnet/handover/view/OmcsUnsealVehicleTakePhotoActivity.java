/*
 * Runs the unseal step of a cached vehicle task: it reads the first cached load or unload task to
 * get the plate, require id and line data, lists the closed locks, and takes seal codes from the
 * scanner or the keyboard. Each code is checked by the presenter and then unsealed, in the order
 * checkSealCodeUnlockable, onCheckSealCodeUnlockableResult, unsealCar, vehicleUnseal,
 * onVehicleUnsealResult. lockInfoList is shared state: each result updates it, and it is later
 * passed to completeUnsealTask. The finish button queries the weather, shows the
 * special-container, high-value or pending-lock prompts, and completes the task, which opens the
 * completion photo screen.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.sf.basebiz.utils.UiUtils;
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
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the unseal step; the presenter calls back into the View methods below, and those
 * callbacks drive the scan and completion flow.
 */
public class OmcsUnsealVehicleTakePhotoActivity extends BaseScanActivity<OmcsUnsealVehicleConstract.View, OmcsUnsealVehicleConstract.Presenter> implements OmcsUnsealVehicleConstract.View, View.OnClickListener {

    /**
     * Log tag used when the activity finds no cached task in onPrepareView.
     */
    private final String TAG = "VehicleSealTaskActivity";
    protected ListViewForScrollView lvList;
    private Button btnSealAchieve;
    private LinearLayout llSealCodeTitle;
    private SealCodeTaskAdapter sealAdapter;
    private TwoButtonDialog mRetryDialog;
    /**
     * Replaced in onPrepareView with the cached closed locks. Entries are updated in place after
     * each unseal, new codes are inserted at the head, and the list is handed to the presenter on
     * completion.
     */
    private List<LockInfo> lockInfoList = new ArrayList<>();
    /**
     * 是否是从交接环节跳转过来的
     */
    private boolean scanFromHandoverAct;

    private TwoButtonDialog mCommonDialog;//防盗车等对话框

    private String vehicleLicense;
    private String vehicleNo;
    private String mLineCode;
    private String mRequiredId;
    private String mNotZoneAddr;
    private String mSrcDeptInfo;
    private String mLineZoneInfo;

    /**
     * Set when an unsealed code was not in the original lock list; together with
     * isUnsealOriginCode it enables the finish button.
     */
    private boolean isAddMoreCode = false;
    /**
     * Set when a code from the original lock list is unsealed.
     */
    private boolean isUnsealOriginCode = false;

    private String loaderType;

    /**
     * Code of the most recent successful unseal; sent as the lock code in completeLock's gather
     * info.
     */
    private String mLastScanCode = "";

    private ImageView imageStep1;
    private ImageView imageStep2;

    private TextView tvStep1Text;
    private TextView tvStep2Text;


    @Override
    protected int onGetHeadContentView() {
        return R.layout.layout_unseal_step;
    }

    @Override
    protected int onContentView() {
        return R.layout.act_seal_task_scan;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
        setLeftVisibility(View.GONE);
        // With no cached task, setup stops here, so the views and button listeners below are never
        // set; onRequestData then sends the user back to the main screen.
        if (!OMCSVehicleTaskCache.isOmcsLoadTaskExist() && !OMCSVehicleTaskCache.isOmcsUnloadTaskExist()) {
            Log.e(TAG, "no loadTask or unloadTask");
            return;
        }
        loaderType = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType();

        long planSendTm = 0;
        // The load task supplies the fields when the action to start after unseal is the
        // load-vehicle action or the weighing load activity. Otherwise the unload task supplies
        // them. Either way get(0) needs that list to be non-empty.
        if (Constants.ACTION_RF_OMCS_LOAD_VEHICLE.equals(OMCSVehicleTaskCache.getStartActionAfterUnseal()) || RfWeightingOmcsLoadVehicleActivity.class.getName().equals(OMCSVehicleTaskCache.getStartActionAfterUnseal())) {
            vehicleLicense = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getChinaPlateSerial();
            mRequiredId = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getRequireId();
            mNotZoneAddr = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getNotZoneAddr();
            mLineCode = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getLineCode();
            mLineZoneInfo = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getLineZoneInfo();
            mSrcDeptInfo = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getLineSrcDeptCode();
            planSendTm = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getPlanSendTm();
            vehicleNo = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getTaskCode();
        } else {
            vehicleLicense = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getPlateSerialNumber();
            mRequiredId = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getRequireId();
            mNotZoneAddr = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getNotZoneAddr();
            mLineCode = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getLineCode();
            mLineZoneInfo = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getLineZoneInfo();
            mSrcDeptInfo = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getLineSrcDeptCode();
            planSendTm = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getPlanSendTm();
            vehicleNo = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getTaskCode();
        }
        String planSendTimeStr = "";
        // If the time cannot be formatted, planSendTimeStr stays empty and only the error is
        // logged.
        try {
            planSendTimeStr = String.format(mContext.getString(R.string.high_speed_depart_time),
                    DateUtil.getTime(planSendTm, DateUtil.getDateFormat7()));
        } catch (Exception e) {
            Log.e("HandoverTag", " planLeaveTime parse Time error: " + e);
        }
        String title = getString(R.string.vehicle_unseal_act_title);
        // In every branch the outcome depends only on vehicleLicense. An empty plate gives the
        // plain title, and any plate gives the handover title with the plate, whatever
        // planSendTimeStr holds.
        if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planSendTimeStr)) {
            setBarTitle(title);
        } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planSendTimeStr)) {
            setHandoverTitle(title, vehicleLicense);
        } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(planSendTimeStr)) {
            setBarTitle(title);
        } else {
            setHandoverTitle(title, vehicleLicense);
        }

        llSealCodeTitle = findViewById(R.id.llSealCodeTitle);
        llSealCodeTitle.setVisibility(View.GONE);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        TextView tvPrompt = findViewById(R.id.tvPrompt);
        initEdtView();
        lvList = findViewById(R.id.lvList);
        sealAdapter = new SealCodeTaskAdapter(mContext);
        sealAdapter.setSealTaskType(false);
        lvList.setAdapter(sealAdapter);
        // Loads the locks still closed under the cached key; each entry's lock status later marks
        // it pending ("0") or unsealed ("1").
        lockInfoList = VehicleTaskUtils.getLockinfosClosed("btLock_Type_handover_omcs");
        if (!lockInfoList.isEmpty()) {
            sealAdapter.replaceList(lockInfoList);
            setListViewAutoHeight(lvList);
        }

        btnSealAchieve = findViewById(R.id.btnSealAchieve);
        btnSealAchieve.setOnClickListener(this);

        // The multi-lock hint only makes sense with two or more locks; INVISIBLE keeps its space
        // in the layout.
        if (lockInfoList.size() <= 1) {
            tvPrompt.setVisibility(View.INVISIBLE);
        } else {
            tvPrompt.setVisibility(View.VISIBLE);
        }

        tvPrompt.setText(R.string.unseal_task_scan_more_tip);
        final TextView uploadSealStripException = findViewById(R.id.tv_upload_sealstrip_exception);
        uploadSealStripException.setVisibility(View.VISIBLE);
        // The span is applied after a 100 ms delay. Its fixed range 31 to 39 needs the localized
        // tip to be at least 39 characters long, or setSpan throws.
        mContentView.postDelayed(new Runnable() {
            public void run() {
                SpannableString value = new SpannableString(mContext.getString(R.string.tip_to_upload_seal_strip_exception));
                value.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color2289FF)), 31, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                value.setSpan(new StyleSpan(Typeface.BOLD), 31, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                uploadSealStripException.setText(value);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }, 100);
        // Opens the seal-strip exception upload with this task's identifiers; the vehicle numbers
        // extra is a one-element list holding the cached task code.
        uploadSealStripException.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SealStripExceptionUploadActivity.class);
                intent.putExtra(SealStripExceptionUploadActivity.Companion.getEXTRA_KEY_REQUIRE_ID(), mRequiredId);
                intent.putExtra(SealStripExceptionUploadActivity.Companion.getEXTRA_KEY_LINE_CODE(), mLineCode);
                intent.putExtra(SealStripExceptionUploadActivity.Companion.getEXTRA_KEY_PLATE_CODE(),vehicleLicense);
                intent.putExtra(SealStripExceptionUploadActivity.Companion.getEXTRA_KEY_LINE_ZONE_INFO(),mLineZoneInfo);
                intent.putExtra(SealStripExceptionUploadActivity.Companion.getEXTRA_KEY_SRC_DEPT(),mSrcDeptInfo);
                ArrayList<String> vehicleNos = new ArrayList<>();
                vehicleNos.add(vehicleNo);
                intent.putExtra(SealStripExceptionUploadActivity.Companion.getEXTRA_KEY_VEHICLE_NOS(),vehicleNos);
                startActivity(intent);
            }
        });
        btnSealAchieve.setText(R.string.unseal_task_finish);

        initStepView();
        // Both unseal flags are still false here, so the finish button starts disabled.
        updateBottomBtnStatus();

    }

    /**
     * Sizes the list to the sum of its rows so it shows fully inside the scrolling parent. For
     * example, 3 rows of 100 px, a 2 px divider and 10 px top and bottom padding give 300 + 2×2 +
     * 20 = 324 px.
     */
    private void setListViewAutoHeight(ListView listView) {
        if (listView == null || listView.getCount() <= 0) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listView.getCount(); i++) {
            View listItem = listView.getAdapter().getView(i, null, listView);
            // measure(0, 0) passes an unspecified size, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1)) + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /**
     * Marks step one as current with the larger x90 icon and dark text. Step two gets the smaller
     * x70 waiting icon and grey text.
     */
    private void initStepView() {
        imageStep1 = findViewById(R.id.imageStep1);
        imageStep2 = findViewById(R.id.imageStep2);

        tvStep1Text = findViewById(R.id.tvStep1);
        tvStep2Text = findViewById(R.id.tvStep2);

        ViewGroup.LayoutParams layoutParams = imageStep1.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x90);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.x90);
        imageStep1.setLayoutParams(layoutParams);
        Glide.with(this).load(R.mipmap.ic_seal_doing).into(imageStep1);
        tvStep1Text.setTextColor(getResources().getColor(R.color.color_FF232323));

        tvStep2Text.setTextColor(getResources().getColor(R.color.color999999));
        ViewGroup.LayoutParams layoutParams2 = imageStep2.getLayoutParams();
        layoutParams2.width = getResources().getDimensionPixelOffset(R.dimen.x70);
        layoutParams2.height = getResources().getDimensionPixelOffset(R.dimen.x70);
        imageStep2.setLayoutParams(layoutParams2);
        Glide.with(this).load(R.mipmap.ic_seal_wait_doing).into(imageStep2);

    }

    private void initEdtView() {
        EditText et = findViewById(R.id.editInputNo);
        // Submits on the send, done or next IME actions, or on an Enter key-down. Returning false
        // lets the editor keep its default handling.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String inputStr = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onHandleData(inputStr);
                }
                return false;
            }
        });
        et.setHint(R.string.vehicle_unseal_act_scan_or_input);

        // Keyboard entry is limited to at most 12 digits.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        et.setInputType(InputType.TYPE_CLASS_NUMBER);

    }

    /**
     * Finishing is allowed once at least one code has been unsealed, whether it was an original
     * lock or an added one.
     */
    private void updateBottomBtnStatus() {
        btnSealAchieve.setEnabled(isUnsealOriginCode || isAddMoreCode);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Without a cached task the screen cannot work, so it returns to the main activity and
        // closes.
        if (!OMCSVehicleTaskCache.isOmcsLoadTaskExist() && !OMCSVehicleTaskCache.isOmcsUnloadTaskExist()) {
            ToastUtil.showToast("task miss, pls scan again");
            Jump2MainUtils.back2MainActivity(OmcsUnsealVehicleTakePhotoActivity.this);
            finish();
            return;
        }
        // 查询冷藏设备温度信息
        boolean isColdDept = CheckOpenUtils.getInstance().getUnloadColdReportSwitch()
                && ColdtrayEmpUtils.isColdDeptByHqCode() && !isVirtualVehicle();
        Log.i("HandoverTag", "isColdDept:" + isColdDept);
        if (isColdDept) {
            // The plate comes from the unload task when one exists, otherwise from the load task.
            String vehicleLicence = OMCSVehicleTaskCache.isOmcsUnloadTaskExist() ? OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getPlateSerialNumber() :
                    OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getChinaPlateSerial();
            getPresenter().queryTemperatureInfoByCar(vehicleLicence);
        }

        // A valid seal code passed in the intent is treated as already unlockable. It goes
        // straight to unsealCar and skips onHandleData's repeat, busy, duplicate and presenter
        // checks.
        String lockCode = getIntent().getStringExtra("unseal_first_lockcode");
        boolean isSealVehicle = HandoverStringUtil.isSealVehicleCode(lockCode);
        if (isSealVehicle) {
            //自动扫入传入的锁编码
            scanFromHandoverAct = true;
            //根据该锁编码是否可解封处理后续操作
            onCheckSealCodeUnlockableResult(lockCode, true);
        }
        //初始化特殊交接包裹件数据
        UnloadVehicleShouldDetailUtils.setSpecialContainerCount();
    }

    /**
     * 是否虚拟车次
     */
    private boolean isVirtualVehicle(){
        // The unload task is checked first. A task counts as virtual only when its vehicle type
        // equals the fixed code "991001", and with no cached task the answer is false.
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
    protected void discernSuccess(String codeStr) {
        onHandleData(codeStr);
    }

    @Override
    protected void discernFailure(int i) {

    }

    /**
     * Runs its checks in order: repeated scan, request in flight, seal-code format, then
     * duplicate. Only a code that passes all of them starts the presenter's unlockable check. A
     * retry dialog left open from a failed unseal is dismissed first.
     */
    private void onHandleData(String codeStr) {
        if (RepeatScanUtils.isRepeatScan(codeStr)) {
            return;
        }
        if (isRequesting()) {//判断当前是否有请求正在发送
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (!HandoverStringUtil.isSealVehicleCode(codeStr)) {
            ToastUtil.showToast(R.string.seal_task_scan_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (mRetryDialog != null && mRetryDialog.isShowing()) {
            mRetryDialog.dismiss();
        }

        int index = VehicleTaskUtils.getIndexOfLockInfos(codeStr, lockInfoList);
        // A code already listed may be scanned only while its status is "0", that is, not yet
        // unsealed; any other status counts as a duplicate.
        if (index >= 0 && !TextUtils.equals(lockInfoList.get(index).getLockStatus(), "0")) {
            ToastUtil.showToast(getString(R.string.seal_task_scan_duplicate));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            return;
        }
        showLoadingDialog(getString(com.sf.leafnet.electroniclock.R.string.btlocker_uploading));
        getPresenter().checkSealCodeUnlockable(codeStr, mRequiredId);
    }

    /**
     * 提交扫描之后的接口
     */
    private void unsealCar(String codeStr) {
        OmcsUnsealTaskReqBean reqBean = new OmcsUnsealTaskReqBean();
        reqBean.setRequireId(mRequiredId);
        reqBean.setLockCode(codeStr);
        reqBean.setLoaderType(loaderType);
        reqBean.setNotZoneAddr(mNotZoneAddr);
        reqBean.setChinaPlateSerial(vehicleLicense);
        reqBean.setTaskCodes(OMCSVehicleTaskCache.getOmcsLoadedNotUnloadDestBeans());
        // The line source zone and org code type are added only when unload tasks exist and the
        // large-route sort switch is on.
        if (!OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty() && CheckOpenUtils.getInstance().getUnloadLargeRouteSortSwitch()) {
            reqBean.setLineSrcZone(OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getLineSrcDeptCode());
            reqBean.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode());
        }

        // The tail cargo code is cleared before each unseal request.
        OMCSVehicleTaskCache.setTailCargoCode(null);

        showLoadingDialog(getString(com.sf.leafnet.electroniclock.R.string.btlocker_uploading));
        getPresenter().vehicleUnseal(reqBean);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onSetRequest(boolean status) {
        setRequesting(status);
    }

    @Override
    public void showQueryTempInfoByCar(ColdTemperatureInfoRes result, BaseException e) {
        // The gather record is sent whatever the query outcome; task type "3" and a check result
        // of "1" for online or "0" for offline.
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setDemand_id(mRequiredId);
        gatherInfo.setCheckTime(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        gatherInfo.setTask_type("3");
        boolean isOnline = false;
        if (result != null && e == null) {
            String alarmTemA = "";
            String alarmTemB = "";
            // Only entries with union flag "2" and non-empty data count. The first such entry
            // makes the device online, the first entry for each of the two place labels supplies
            // that zone's text, and the loop stops once both texts are set.
            for (ColdSignalCar info : result.getPolarColdSignalCarResList()) {
                if (TextUtils.equals(info.getUnionFlag(), "2")) {
                    if (info != null && info.getData() != null && info.getData().size() > 0) {
                        isOnline = true;
                        if (TextUtils.equals(info.getPlace(), "车区一")) {
                            if (TextUtils.isEmpty(alarmTemA)) {
                                alarmTemA = getStringPlaceTem(1, info);
                            }
                        } else if (TextUtils.equals(info.getPlace(), "车区二")) {
                            if (TextUtils.isEmpty(alarmTemB)) {
                                alarmTemB = getStringPlaceTem(2, info);
                            }
                        }
                        if (!TextUtils.isEmpty(alarmTemA) && !TextUtils.isEmpty(alarmTemB)) {
                            break;
                        }
                    }
                }
            }
            if (!isOnline) {
                showDeviceOffLine();
            } else {
                ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_device_online_now) + alarmTemA + alarmTemB);
            }
        } else {
            showDeviceOffLine();
        }
        gatherInfo.setCheckResult(isOnline ? "1" : "0");
        HandoverGatherUtils.getInstance().gatherUnLoadingTemperatureCheck(gatherInfo);
    }

    /**
     * Formats the temperature from the last data entry, taken as the latest reading. Any type
     * other than 1 or 2 yields an empty string.
     */
    private String getStringPlaceTem(int type, ColdSignalCar info) {
        String str = "";
        switch (type) {
            case 1:
                str = String.format(getString(R.string.omcs_load_cold_report_part_one_temp), info.getData().get(info.getData().size() - 1).getTemperature());
                break;
            case 2:
                str = String.format(getString(R.string.omcs_load_cold_report_part_two_temp), info.getData().get(info.getData().size() - 1).getTemperature());
                break;
        }
        return str;
    }

    /**
     * Any open cold-device dialog is dismissed before a new one is built; the new one's button
     * listener does nothing.
     */
    private void showDeviceOffLine() {
        if (mColdTempInfoDialog != null && mColdTempInfoDialog.isShowing()) {
            mColdTempInfoDialog.dismiss();
        }
        mColdTempInfoDialog = new TwoButtonDialog(OmcsUnsealVehicleTakePhotoActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
            }
        }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_warm_device_not_online),
                true, getString(R.string.change_vehicle_i_know));
    }

    private TwoButtonDialog mColdTempInfoDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The weather callback hides the loading dialog and continues without checking isSuccess.
        // Special containers take precedence over high-value goods, and with neither the unseal
        // completes directly.
        if (v.getId() == R.id.btnSealAchieve) {
            showLoadingDialog();
            WeatherUtils.queryWeatherByRequireId(this, mRequiredId, vehicleLicense, 3, new WeatherUtils.WeatherCallBack() {
                @Override
                public void onResult(boolean isSuccess, BaseException e) {
                    hideLoadingDialog();
                    if (UnloadVehicleShouldDetailUtils.hasSpecialContainer()) {
                        showSpecialTipDialog();
                    } else {
                        String value = checkHighValveShipmentForTask();
                        if (StringUtil.isNotBlank(value)) {
                            showHighValueTip(value);
                        } else {
                            startUnsealTask();
                        }
                    }
                }
            });

        }
    }

    /**
     * The listener ignores which button was pressed, so any click continues to startUnsealTask.
     */
    private void showSpecialTipDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        String warmStr = getString(R.string.special_unseal_count);
        // The count shown is the expression built from the special cage number and the special
        // package number.
        warmStr = String.format(warmStr, UnloadVehicleShouldDetailUtils.getSpecialCgeNo() + UnloadVehicleShouldDetailUtils.getSpecialPackageNo());
        mCommonDialog = new TwoButtonDialog(OmcsUnsealVehicleTakePhotoActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                startUnsealTask();
            }
        }, getString(R.string.warm_prompt), warmStr, true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * As with the special prompt, any click on this dialog continues to startUnsealTask.
     */
    private void showHighValueTip(String highValueCount) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        String warmStr = String.format(getString(R.string.high_value_unseal_count), highValueCount);
        mCommonDialog = new TwoButtonDialog(OmcsUnsealVehicleTakePhotoActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                startUnsealTask();
            }
        }, getString(R.string.warm_prompt), warmStr, true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * 查询高值照片结果
     */
    @Override
    public void queryHighValuePhotoResult(List<String> highValuePhotoList, BaseException e) {
        // The photo dialog is shown even when e is set; showHighValveShipmentTip handles a null or
        // empty list by hiding both images.
        hideLoadingDialog();
        showHighValveShipmentTip(highValuePhotoList);


    }

    /**
     * Collects the task code of every cached unload task and returns an empty list when there are
     * none.
     */
    private List<String> getUnsealVehicleNoList() {
        List<String> vehicleNos = new ArrayList<>();

        if (OMCSVehicleTaskCache.getOmcsUnloadTaskBeans() != null && !OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty()) {
            for (RfOmcsVehicleUnloadTaskBean task : OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()) {
                vehicleNos.add(task.getTaskCode());
            }

        }
        return vehicleNos;
    }


    /**
     * 检查任务是否弹框提示高值
     */
    private String checkHighValveShipmentForTask() {
        // Returns the high-value count text only when it is non-blank, otherwise null, which
        // onClick reads as "no high-value prompt".
        RfOmcsLoadUnloadTaskRespBean bean = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean();
        if (bean != null && bean.getQueryPPInfoAppRes() != null
                && StringUtil.isNotBlank(bean.getQueryPPInfoAppRes().highValueCount)) {
            return bean.getQueryPPInfoAppRes().highValueCount;
        }
        return null;
    }

    private void setShowPhoto(String s) {
        // Loaded through this activity, so the request follows its lifecycle and is cleared when
        // it is destroyed. The dialog also uses the activity.
        Glide.with(this)
                .asBitmap()
                .load(s)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // Shows the full downloaded bitmap in a dialog once Glide delivers it.
                        new CustomImageDialog(OmcsUnsealVehicleTakePhotoActivity.this, bitmap).show();
                    }
                });
    }

    /**
     * Uses at most the first two URLs. Each image is shown and made tappable for a full view only
     * when its URL is non-blank, and the dialog alerts the user with a sound before it opens.
     */
    private void showHighValveShipmentTip(List<String> vehicleNoList) {
        String s1 = null;
        String s2 = null;
        if (vehicleNoList != null && !vehicleNoList.isEmpty()) {
            s1 = vehicleNoList.get(0);
            if (vehicleNoList.size() >= 2) {
                s2 = vehicleNoList.get(1);
            }
        }

        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        String photoUrl1 = s1;
        String photoUrl2 = s2;
        SoundManager.playSoundByMedia(R.raw.hv_unseal, true);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dlg_unseal_high_value_photo, null, false);
        ImageView ivImg1 = inflate.findViewById(R.id.iv_high_value_img1);
        ImageView ivImg2 = inflate.findViewById(R.id.iv_high_value_img2);
        TextView content = inflate.findViewById(R.id.tv_unseal_content);


        ivImg1.setVisibility(View.GONE);
        ivImg2.setVisibility(View.GONE);
        if (StringUtil.isNotBlank(s1)) {
            ivImg1.setVisibility(View.VISIBLE);
            GlideUtils.load(photoUrl1, ivImg1);
            ivImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setShowPhoto(photoUrl1);

                }
            });

        }
        if (StringUtil.isNotBlank(s2)) {

            ivImg2.setVisibility(View.VISIBLE);
            GlideUtils.load(photoUrl2, ivImg2);
            ivImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    setShowPhoto(photoUrl2);
                }
            });
        }

        String warmStr = getString(R.string.vehicle_unload_act_warm_hint);
        String sureStr = getString(R.string.handover_delivery_confirm_str);
        String cancelStr = getString(R.string.handover_activity_scan_cancel);
        // The dialog content is 150 dp tall when the first image is visible and 100 dp otherwise.
        int contentHeight = DensityUtil.dp2px(this, 150);
        if (ivImg1.getVisibility() != View.VISIBLE) {
            contentHeight = DensityUtil.dp2px(this, 100);
        }

        // The message is formatted from the easy-stolen container and waybill counts of the cached
        // task bean and rendered as HTML.
        String text = String.format(getString(R.string.easy_stolen_unseal_count),
                OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getEasyStolenContCount(),
                OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getEasyStolenWaybillCount());
        content.setText(Html.fromHtml(text));

        mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                // Only button 1 (confirm) proceeds to completion; any button closes the dialog.
                if (i == 1) {
                    mCommonDialog.dismiss();
                    startUnsealTask();
                }
                dialog.dismiss();
            }
        }, true, warmStr, "", "", true, sureStr, cancelStr, 0, false, inflate, contentHeight);
        mCommonDialog.show();
    }


    /**
     * 开始解封任务
     */
    private void startUnsealTask() {
        // If any lock is still pending ("0"), the user must confirm before completing; confirming
        // with button 1 completes anyway. The loop returns after building the first such dialog,
        // so only one prompt is created.
        for (LockInfo info : lockInfoList) {
            if (info != null && TextUtils.equals(info.getLockStatus(), "0")) {
                mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int i, Dialog dialog) {
                        if (i == 1) {
                            completeLock();
                        }
                        mCommonDialog.dismiss();
                    }
                }, getString(R.string.seal_task_scan_unseal_more), false);
                return;
            }
        }
        completeLock();
    }

    /**
     * Builds the completion request with op type 2 and the task and plate identifiers. The gather
     * info holds the comma-joined sealed vehicle numbers and the last unsealed code. Marking a
     * request in flight blocks scans until the presenter reports back.
     */
    private void completeLock() {
        OmcsSealUnsealCompleteReqBean reqBean = new OmcsSealUnsealCompleteReqBean();
        reqBean.setLoaderType(loaderType);
        reqBean.setOpType(2);
        reqBean.setParentTaskNo(mRequiredId);
        reqBean.setPlateNumber(vehicleLicense);

        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setTask_code(StringUtil.splitJoint(VehicleTaskUtils.getAllVehicleNosSealed(), ","));
        gatherInfo.setDemand_id(mRequiredId);
        gatherInfo.setCar_no(vehicleLicense);
        gatherInfo.setLock_code(mLastScanCode);
        showLoadingDialog();
        onSetRequest(true);
        getPresenter().completeUnsealTask(reqBean,lockInfoList,gatherInfo);

    }

    @Override
    public void onCheckSealCodeUnlockableResult(String sealCode, boolean isUnlockable) {
        hideLoadingDialog();
        // A code that cannot be unlocked only gets a toast, with no error sound, and is not sent
        // for unsealing.
        if (!isUnlockable) {
            ToastUtil.showToast(getString(R.string.seal_code_check_fail));
            return;
        }
        unsealCar(sealCode);
    }

    @Override
    public void onVehicleUnsealResult(String sealCode, BaseException e) {
        hideLoadingDialog();
        // On failure a retry dialog is shown; button 1 re-sends unsealCar with the same code, and
        // any button dismisses it.
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mRetryDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (i == 1) {
                        unsealCar(sealCode);
                    }
                    mRetryDialog.dismiss();
                }
            }, getString(R.string.btlocker_warm_prompt), getString(R.string.btlocker_maintain_unload_content), false, getString(R.string.btlocker_retry_maintain));
            return;
        }

        mLastScanCode = sealCode;

        // A code not in the list is added at the head as unsealed and sets isAddMoreCode. A listed
        // code is switched to "1" and sets isUnsealOriginCode. Either way the list, its height and
        // the finish button are refreshed.
        int index = VehicleTaskUtils.getIndexOfLockInfos(sealCode, lockInfoList);
        if (index < 0) {
            isAddMoreCode = true;
            LockInfo lockInfo = new LockInfo();
            lockInfo.setLockCode(sealCode);
            lockInfo.setLockStatus("1");
            lockInfoList.add(0, lockInfo);
        } else {
            isUnsealOriginCode = true;
            lockInfoList.get(index).setLockStatus("1");
        }
        sealAdapter.replaceList(lockInfoList);
        setListViewAutoHeight(lvList);
        updateBottomBtnStatus();
        // The success beep is skipped for a code auto-submitted from the intent, then the flag is
        // reset for later scans.
        if (!scanFromHandoverAct) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        }
        scanFromHandoverAct = false;
    }

    @Override
    public void onCompleteUnsealTaskResult(boolean isComplete, BaseException e) {
        hideLoadingDialog();
            // On success the completion photo screen opens with seal_or_unseal set to "unseal" and
            // this screen closes; on failure only the loading dialog is hidden.
            if (isComplete){
                Intent intent = new Intent(OmcsUnsealVehicleTakePhotoActivity.this,VehicleCompleteThenTakePhotoActivity.class);
                intent.putExtra("seal_or_unseal","unseal");
                startActivity(intent);
                finish();
            }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is turned off while the activity is not in the foreground.
        setScanEnable(false);
    }
}
