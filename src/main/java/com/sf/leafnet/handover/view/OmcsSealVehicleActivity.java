/*
 * Runs the screen where a vehicle is sealed with scanned lock codes and the sealing is then
 * confirmed as complete. onPrepareView takes the first load or unload task from the shared
 * OMCSVehicleTaskCache, builds the title and the door-count controls, and fills lockInfoList with
 * locks already closed. Each scanned or typed code goes through the guards in onHandleData and
 * then to the presenter's lockability check. A lockable code goes to sealCar, and
 * onVehicleSealResult either adds it to the list or offers a retry. The finish button checks the
 * door count against the list size, asks for confirmation, calls completeLock, and on success
 * opens the success screen and finishes.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.SealCodeTaskAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.leafnet.handover.bean.OmcsSealTaskReqBean;
import com.sf.leafnet.handover.bean.OmcsSealUnsealCompleteReqBean;
import com.sf.leafnet.handover.presenter.impl.OmcsSealVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.OmcsSealVehicleConstract;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：OMCS 车辆施封页面
 * 类功能描述：扫描 施封码→施封
 */
public class OmcsSealVehicleActivity extends BaseScanActivity<OmcsSealVehicleConstract.View,
        OmcsSealVehicleConstract.Presenter> implements OmcsSealVehicleConstract.View, View.OnClickListener {
    private final String TAG = "OmcsSealVehicleActivity";
    /**
     * Confirmation dialog for completing the seal task; its own listener refers to this field to
     * dismiss it.
     */
    private TwoButtonDialog mCommonDialog;
    /**
     * Created when a seal request fails. onHandleData dismisses it when a new valid code arrives,
     * so a stale retry prompt does not stay open behind a fresh check.
     */
    private TwoButtonDialog mRetryDialog;

    // 最新的锁信息数据
    private List<LockInfo> lockInfoList = new ArrayList<>();

    /**
     * Becomes true only in onVehicleSealResult, when a code not already in lockInfoList is sealed.
     * For loader types other than "s1" this is what enables the finish button.
     */
    private boolean isAddMoreCode = false;
    //车辆装货或者卸货任务
    private RfOmcsVehicleLoadTaskBean mOmcsLoadTaskBean;
    /**
     * After onPrepareView returns normally, at least one of the two task beans is non-null, and
     * isSealWithLoadTask says which one the request builders read.
     */
    private RfOmcsVehicleUnloadTaskBean mOmcsUnloadTaskBean;
    private boolean isSealWithLoadTask = false;

    /**
     * Require id of the chosen task. It is sent with the lockability check, inside every seal
     * request, and as the parent task number on completion.
     */
    private String mRequiredId;
    /**
     * The value "s1" limits the list to three codes and enables finishing as soon as the list has
     * any entry.
     */
    private String loaderType;
    //上次成功施封的锁码
    private String mLastScanCode = "";
    //车辆类型
    private String mVehicleType = "";

    public OmcsSealVehicleActivity() {
    }

    // 顶部布局
    private LinearLayout llSealCodeTitle;
    private LinearLayout llDoorStatusLayout;
    // 施封完成按钮
    private Button btnSealAchieve;
    // 输入框
    private EditText editInputNo;
    private EditText etDoorCount;
    private TextView tvDoorNumTitle;
    private ImageView ivSub;
    private ImageView ivAdd;
    // 列表
    protected ListViewForScrollView lvList;

    private SealCodeTaskAdapter sealAdapter;

    /**
     * Set in setTitleBar from the load task's China plate serial or the unload task's plate serial
     * number. It is reused in the seal request, the completion request and the confirmation text.
     */
    private String vehicleLicense;
    /**
     * Door count from the cached task. It only seeds the editable field, where values of 1 or less
     * become 1.
     */
    private int vehicleDoorCount;

    @Override
    protected int onContentView() {
        return R.layout.act_seal_task_scan;
    }

    @Override
    protected void discernSuccess(String s) {
        // Codes from the scanner take the same path as codes typed into editInputNo.
        onHandleData(s);
    }


    @Override
    protected void discernFailure(int errorMsg) {

    }

    /**
     * The guards run in order and each returns early: repeat scan (silent), request already
     * running (error beep), wrong code format, code already listed, and the "s1" cap. Only a code
     * that passes all of them starts a network check.
     */
    private void onHandleData(String scanCode) {
        if (RepeatScanUtils.isRepeatScan(scanCode)) {
            return;
        }
        // isRequesting reflects onSetRequest from the presenter, so only one check or seal runs at
        // a time.
        if (isRequesting()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (!HandoverStringUtil.isSealVehicleCode(scanCode)) {
            ToastUtil.showToast(R.string.seal_task_scan_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (null != mRetryDialog && mRetryDialog.isShowing()) {
            mRetryDialog.dismiss();
        }

        //已在列表中的施封码视为重复扫描
        if (VehicleTaskUtils.getIndexOfLockInfos(scanCode, lockInfoList) >= 0) {
            ToastUtil.showToast(getString(R.string.seal_task_scan_duplicate));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT,true,true);
            return;
        }

        // With loader type "s1" and three codes listed, a fourth code is refused with a toast but
        // no beep.
        if (TextUtils.equals(this.loaderType, "s1") && lockInfoList.size() >= 3) {
            ToastUtil.showToast(R.string.seal_task_scan_too_much);
            return;
        }

        //锁码可用性检查
        showLoadingDialog(getString(com.sf.leafnet.electroniclock.R.string.btlocker_uploading));
        // The answer arrives in onCheckSealCodeLockableResult, which hides the loading dialog
        // shown above.
        getPresenter().checkSealCodeLockable(scanCode, mRequiredId);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
        // A load task wins when the operation type is "load" and the load list is not empty. In
        // either branch only the first bean of the list is used.
        if ("load".equals(OMCSVehicleTaskCache.getVehicleOpType()) && !OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            isSealWithLoadTask = true;
            mOmcsLoadTaskBean = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0);
            mRequiredId = mOmcsLoadTaskBean.getRequireId();
            mVehicleType = mOmcsLoadTaskBean.getVehicleType();
        } else if ("unload".equals(OMCSVehicleTaskCache.getVehicleOpType()) && !OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty()) {
            isSealWithLoadTask = false;
            mOmcsUnloadTaskBean = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0);
            mRequiredId = mOmcsUnloadTaskBean.getRequireId();
            mVehicleType = mOmcsUnloadTaskBean.getVehicleType();
        }

        // 关键数据缺失，缺失退出
        if (mOmcsLoadTaskBean == null && mOmcsUnloadTaskBean == null) {
            finish();
            return;
        }

        ColdLoadUnloadTemperUtils.queryPlatformTemperature(mVehicleType);

        // 页面标头
        setLeftVisibility(View.GONE);
        setTitleBar();
        // 输入框监听
        setInputText();

        // Read before updateBottomBtnStatus at the end of this method, which depends on it.
        loaderType = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType();
        vehicleDoorCount = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getVehicleDoorCount();

        TextView tvPrompt = findViewById(R.id.tvPrompt);
        tvPrompt.setText(R.string.seal_task_scan_more_tip);

        btnSealAchieve = (Button) findViewById(R.id.btnSealAchieve);
        btnSealAchieve.setText(R.string.seal_task_finish);
        btnSealAchieve.setOnClickListener(this);
        llSealCodeTitle = (LinearLayout) findViewById(R.id.llSealCodeTitle);
        llSealCodeTitle.setVisibility(View.VISIBLE);
        llDoorStatusLayout = (LinearLayout) findViewById(R.id.llDoorStatusLayout);
        llDoorStatusLayout.setVisibility(View.VISIBLE);
        tvDoorNumTitle = findViewById(R.id.tvDoorNumTitle);
        ivSub = findViewById(R.id.ivSub);
        etDoorCount = findViewById(R.id.etDoorCount);
        ivAdd = findViewById(R.id.ivAdd);
        initDoorCountListener();

        TextView tvSealCodeTitle = (TextView) findViewById(R.id.tvSealCodeTitle);
        tvSealCodeTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSealCodeTitle.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        lvList = (ListViewForScrollView) findViewById(R.id.lvList);
        // 施封列表
        sealAdapter = new SealCodeTaskAdapter(mContext);
        sealAdapter.setSealTaskType(true);
        lvList.setAdapter(sealAdapter);

        //"已锁闭"的锁列表
        lockInfoList = VehicleTaskUtils.getLockinfosClosed("btLock_Type_handover_omcs");
        if (!lockInfoList.isEmpty()) {
            Log.i(TAG, "init sealList size is " + lockInfoList.size());
            sealAdapter.replaceList(lockInfoList);
        }

        updateBottomBtnStatus();
    }

    /**
     * Returns -1 when the field is not a digit string, for example when it is empty. -1 never
     * equals an adapter count, so completion is blocked until a valid number is entered.
     */
    private int getDoorCount(){
        String editDoor = etDoorCount.getText().toString();
        if (StringUtil.isDigital(editDoor)){
            return Integer.parseInt(editDoor);
        }
        return -1;
    }

    private void setDoorCount(int doorCount){
        etDoorCount.setText(String.valueOf(doorCount));
    }

    /**
     * 设置车厢数
     */
    private void initDoorCountListener(){
        // Seeds the field with at least 1: a cached count of 0 shows 1, and 3 shows 3.
        if (vehicleDoorCount <= 1){
            setDoorCount(1);
        }else {
            setDoorCount(vehicleDoorCount);
        }

        tvDoorNumTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvDoorNumTitle.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        etDoorCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                etDoorCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        ivSub.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int doorCount = getDoorCount();
                // Decrementing stops at 1. Invalid text gives -1, which also returns here, so the
                // field is left as it is.
                if (doorCount <= 1){
                    return;
                }
                setDoorCount(doorCount -1);
            }
        });
        ivAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // From invalid text, -1 + 1 = 0, which is clamped to 1; from 2 the result is 3.
                int doorCount = getDoorCount() + 1;
                setDoorCount(Math.max(doorCount,1));
            }
        });
    }

    /**
     * Relies on onPrepareView having already chosen the task bean that isSealWithLoadTask points
     * to.
     */
    private void setTitleBar(){
        vehicleLicense = isSealWithLoadTask ? mOmcsLoadTaskBean.getChinaPlateSerial() :
                mOmcsUnloadTaskBean.getPlateSerialNumber();
        long time = isSealWithLoadTask ? mOmcsLoadTaskBean.getPlanSendTm() :
                mOmcsUnloadTaskBean.getPlanSendTm();

        // Stays empty if formatting throws. The title then falls into the plain or licence-only
        // branch below.
        String planLeaveTime = "";
        try {
            planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time),
                    DateUtil.getTime(time, DateUtil.getDateFormat7()));
        } catch (Exception e) {
            Log.e("HandoverTag", TAG + " # planLeaveTime parse Time error" + e);
        }

        String title = getString(R.string.vehicle_seal_act_title);
        // There are four cases: neither value shows the plain title; licence only shows it as the
        // subtitle; time only shows it in gray; both put the licence into the title and the time
        // under it.
        if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
            setBarTitle(title);
        } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(title, vehicleLicense);
        } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(title, planLeaveTime, UiUtils.getColor(R.color.text_color_gray_9));
        } else {
            title = String.format(getString(R.string.vehicle_seal_license_title), vehicleLicense);
            setHandoverTitle(title, planLeaveTime, UiUtils.getColor(R.color.text_color_gray_9));
        }
    }

    private void setInputText() {
        editInputNo = (EditText) findViewById(R.id.editInputNo);
        //对输入框进行监控
        editInputNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                String resultCodeScan = view.getText().toString().trim();

                // Send, Done, Next or an Enter key-down submits the trimmed text. Returning false
                // leaves the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onHandleData(resultCodeScan);
                }
                return false;
            }
        });
    }

    private void updateBottomBtnStatus() {
        // 施封完成按钮
        if (TextUtils.equals(this.loaderType, "s1") && lockInfoList != null && !lockInfoList.isEmpty()) {
            btnSealAchieve.setEnabled(true);
        } else {
            btnSealAchieve.setEnabled(isAddMoreCode);
        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();

        // editInputNo is assigned in onPrepareView, which can finish before reaching setInputText,
        // hence the null check. Input is then limited to 12 digits.
        if (editInputNo != null) {
            editInputNo.setHint(R.string.new_seal_code_hint);

            // 设置最大长度
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(12);
            editInputNo.setFilters(filters);
            editInputNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    public OmcsSealVehicleConstract.Presenter createPresenter() {
        return new OmcsSealVehiclePresenter();
    }

    @Override
    public void onSetRequest(boolean show) {
        setRequesting(show);
    }

    /**
     * Builds the seal request for one lock code. A load task supplies the English plate and the
     * source coordinates; an unload task sends empty strings for these. The task codes come from
     * the cache.
     */
    private void sealCar(final String lockCode) {
        OmcsSealTaskReqBean reqBean = new OmcsSealTaskReqBean();
        reqBean.setRequireId(mRequiredId);
        reqBean.setLockCode(lockCode);
        reqBean.setLoaderType(this.loaderType);
        reqBean.setLineNo(isSealWithLoadTask ? mOmcsLoadTaskBean.getLineCode() : mOmcsUnloadTaskBean.getLineCode());
        reqBean.setVehicleType(mVehicleType);
        reqBean.setNotZoneAddr(isSealWithLoadTask ? mOmcsLoadTaskBean.getNotZoneAddr() : mOmcsUnloadTaskBean.getNotZoneAddr());
        reqBean.setChinaPlateSerial(vehicleLicense);
        reqBean.setEnglishPlateSerial(isSealWithLoadTask ? mOmcsLoadTaskBean.getEnglishPlateSerial() : "");
        reqBean.setSrcLng(isSealWithLoadTask ? mOmcsLoadTaskBean.getSrcLng() : "");
        reqBean.setSrcLat(isSealWithLoadTask ? mOmcsLoadTaskBean.getSrcLat() : "");
        reqBean.setTaskCodes(OMCSVehicleTaskCache.getOmcsLoadedNotUnloadDestBeans());

        //虚拟车不传尾货码
        if ("991001".equals(isSealWithLoadTask? mOmcsLoadTaskBean.getVehicleType() :"")){
            Log.i(TAG,"sealCar: is virtual vehicle type");
        }else {
            reqBean.setTailCargoCode(OMCSVehicleTaskCache.getTailCargoCode());
        }

        // Temperature info is added only when the vehicle type is "991001" and
        // ColdtrayEmpUtils.isColdDeptByHqCode() returns true.
        if ("991001".equals(mVehicleType) && ColdtrayEmpUtils.isColdDeptByHqCode()){
            reqBean.setVehicleTemperatureInfo(ColdLoadUnloadTemperUtils.getTemperatureInfo());
        }
        showLoadingDialog(getString(com.sf.leafnet.electroniclock.R.string.btlocker_uploading));
        // The outcome comes back through onVehicleSealResult with the same lock code.
        getPresenter().vehicleSeal(reqBean, false);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSealAchieve) {
            int doorCount = getDoorCount();
            //新增车厢数判断
            if (doorCount != sealAdapter.getCount()) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.omcs_seal_count_not_same));
                return;
            }

            StringBuilder italDescBuilder = new StringBuilder();
            italDescBuilder.append(getString(R.string.seal_task_complete_content));
            if (!TextUtils.isEmpty(vehicleLicense)) {
                italDescBuilder.append(String.format(getString(R.string.handover_car_label_tips), vehicleLicense));
            }

            // Button index 1 submits with the door count read when the finish button was pressed.
            // Any button click dismisses the dialog.
            mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        completeLock(doorCount);
                    }
                    mCommonDialog.dismiss();
                }
            }, italDescBuilder.toString(), false);
        }
    }

    //提交完成任务
    private void completeLock(int doorCount) {
        // Sends the task, loader type, plate and door count together with the whole lockInfoList.
        // The gathered info joins the sealed vehicle numbers with commas and records the last code
        // sealed on this screen.
        OmcsSealUnsealCompleteReqBean reqBean = new OmcsSealUnsealCompleteReqBean();
        reqBean.setLoaderType(loaderType);
        reqBean.setOpType(1);
        reqBean.setParentTaskNo(mRequiredId);
        reqBean.setPlateNumber(vehicleLicense);
        reqBean.setVehicleDoorCount(doorCount);

        // 埋点
        HandoverGatherInfo handoverGatherInfo = new HandoverGatherInfo();
        handoverGatherInfo.setTask_code(StringUtil.splitJoint(VehicleTaskUtils.getAllVehicleNosSealed(), ","));
        handoverGatherInfo.setDemand_id(mRequiredId);
        handoverGatherInfo.setCar_no(vehicleLicense);
        //上次施封成功的锁码
        handoverGatherInfo.setLock_code(mLastScanCode);

        showLoadingDialog();
        getPresenter().completeSealTask(reqBean, lockInfoList, handoverGatherInfo);
    }

    @Override
    public void onCheckSealCodeLockableResult(String sealCode, boolean lockable) {
        hideLoadingDialog();
        if (!lockable) {
            ToastUtil.showToast(getString(R.string.seal_code_check_fail));
            return;
        }
        Log.i(TAG, "onCheckSealCodeLockableResult success, to upload service");
        sealCar(sealCode);
    }

    @Override
    public void onVehicleSealResult(final String lockCode, BaseException error) {
        hideLoadingDialog();
        // On failure the retry button calls sealCar again with the same code, which skips the
        // lockability check.
        if (error != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mRetryDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if(which == 1){
                        sealCar(lockCode);
                    }
                    mRetryDialog.dismiss();
                }
            },getString(R.string.btlocker_warm_prompt),getString(R.string.btlocker_maintain_load_content),false,getString(R.string.btlocker_retry_maintain));

            return;
        }


        //清空尾货码
        OMCSVehicleTaskCache.setTailCargoCode(null);

        // 刷新列表
        mLastScanCode = lockCode;
        //如果不存在锁列表，代表新增的锁
        int indexOfLockInfos = VehicleTaskUtils.getIndexOfLockInfos(lockCode, lockInfoList);
        if (indexOfLockInfos < 0) {
            isAddMoreCode = true;
            LockInfo newLockInfo = new LockInfo();
            newLockInfo.setLockCode(lockCode);
            newLockInfo.setLockStatus("0");
            //新增的锁放第一个
            lockInfoList.add(0, newLockInfo);
        } else {
            lockInfoList.get(indexOfLockInfos).setLockStatus("0");
        }
        // The same list instance is passed again after changing it in place.
        sealAdapter.replaceList(lockInfoList);
        updateBottomBtnStatus();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
    }




    @Override
    public void onCompleteSealTaskResult(boolean result, BaseException error) {
        hideLoadingDialog();
        if (result) {
            Intent intent = new Intent(this, RfOmcsSealTaskSuccessActivity.class);
            intent.putExtra("seal_or_unseal", "seal");
            startActivity(intent);
            finish();
        }
    }
}
