/*
 * Drives a scan screen that seals or unseals a vehicle with seal codes, in a mode chosen by
 * whether the shared OpenLockBean holder asks to close the lock. Scanned or typed codes go through
 * onHandleData, which drops repeats and refuses busy, invalid or duplicate codes, then asks the
 * presenter to look up or report the lock. Presenter callbacks such as onMaintainLockSuccess and
 * onMaintainLockFail update the lock list, its adapter and the finish button. uploadLockOpt builds
 * each lock report from static BtLockExtCache fields, and the finish button leads through
 * completeLock to completeSealTask, after which a success screen replaces this one. onRequestData
 * relies on isSealTask and editInputNo as set by onPrepareView.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.bean.SingleLockOptReq;
import com.sf.leafnet.electroniclock.util.BtReportUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.SealCodeTaskAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.presenter.impl.VehicleSealTaskPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleSealTaskConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 交接任务之封车任务
 **/
public class VehicleSealTaskActivity extends BaseScanActivity<VehicleSealTaskConstract.View,
        VehicleSealTaskConstract.Presenter> implements VehicleSealTaskConstract.View, View.OnClickListener {
    private String TAG = "VehicleSealTaskActivity";
    private TextView tvPrompt;
    private EditText editInputNo;
    protected ListViewForScrollView lvList;
    /**
     * Taken from the static OpenLockBean.mHolder in onPrepareView. When it is null, onPrepareView
     * stops early and onRequestData returns to the main screen.
     */
    private OpenLockBean mOpenLockBean;
    /**
     ** 大件巴枪锁是否是装货
     */
    private boolean isSealTask;
    private SealCodeTaskAdapter sealAdapter;
    /**
     * onPrepareView replaces this with the closed locks from VehicleTaskUtils. New codes are
     * inserted at index 0, and the same list goes to the adapter and to completeSealTask.
     */
    private List<LockInfo> lockInfoList = new ArrayList<>();
    /**
     * Retry prompt kept after a failed upload, so that a new valid scan can dismiss it.
     */
    private TwoButtonDialog mRetryDialog;
    /**
     * planLeaveTime holds the raw numeric string until onPrepareView rewrites it as formatted
     * departure text, or as an empty string when parsing fails.
     */
    private String vehicleLicense, planLeaveTime;
    /**
     * True while the code handed on from the previous screen is being uploaded, so
     * onMaintainLockSuccess skips the success beep for that code.
     */
    private boolean scanFromHandoverAct;
    private String loaderType;
    /**
     * Set when a successful upload adds a code not yet in the list; together with
     * isUnsealOriginCode it gates the finish button.
     */
    private boolean isAddMoreCode = false;
    /**
     * Set during unsealing when an uploaded code was already in the list.
     */
    private boolean isUnsealOriginCode = false;
    private Button btnSealAchieve;
    private TwoButtonDialog mCommonDialog;
    /**
     * Set when the seal_task_type extra equals "0"; completeLock then marks the gather record with
     * close choice "3".
     */
    private boolean isLockChangeToSeal = false;

    @Override
    protected int onContentView() {
        return R.layout.act_seal_task_scan;
    }

    @Override
    protected void discernSuccess(String content) {
        onHandleData(content);
    }

    @Override
    protected void discernFailure(int fail) {
    }

    /**
     * Shared entry for camera scans and the input box. Each check below returns early with a toast
     * and/or a sound, so a code reaches the presenter only after passing every check.
     */
    private void onHandleData(String codeNo) {
        // Returns with no feedback at all when RepeatScanUtils reports a repeat.
        if (RepeatScanUtils.isRepeatScan(codeNo)) {
            return;
        }
        // A request is already in flight (see onSetRequest), so the scan is refused with an error
        // beep.
        if (isRequesting()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (!HandoverStringUtil.isSealVehicleCode(codeNo)) {
            ToastUtil.showToast(R.string.seal_task_scan_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // A new valid code replaces a pending retry of an earlier failed upload.
        if (mRetryDialog != null && mRetryDialog.isShowing()) {
            mRetryDialog.dismiss();
        }
        // A code not in the list is valid. A listed code is accepted only when unsealing and its
        // status is "0", the status onMaintainLockSuccess writes after a seal. Example: during
        // unseal a listed code with status "1" is rejected as a duplicate, and during seal any
        // listed code is rejected.
        int index = VehicleTaskUtils.getIndexOfLockInfos(codeNo, lockInfoList);
        boolean isValid = true;
        if (index >= 0) {
            isValid = !isSealTask && TextUtils.equals(lockInfoList.get(index).getLockStatus(), "0");
        }
        if (!isValid) {
            ToastUtil.showToast(getString(R.string.seal_task_scan_duplicate));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            return;
        }
        // Sealing with loader type "s1" caps the list at three codes, so a scan with three entries
        // already listed is refused with no sound. Sealing then queries the virtual lock for the
        // real code, while unsealing asks for lock info using the org and employee codes from the
        // holder.
        if (isSealTask) {
            if (TextUtils.equals(loaderType, "s1") && lockInfoList.size() >= 3) {
                ToastUtil.showToast(R.string.seal_task_scan_too_much);
                return;
            }
            getPresenter().queryVirtualLockByRealLock(codeNo, "");
        } else {
            getPresenter().getBtInfo(codeNo, "", mOpenLockBean.getOrgCode(), mOpenLockBean.getOperateEmpCode());
        }
    }

    /**
     * Reads the holder and the cached loader type, picks seal or unseal, builds the title, wires
     * the input box, list and finish button, and seeds the list with the locks already closed.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setLeftVisibility(View.GONE);
        mOpenLockBean = OpenLockBean.mHolder;
        // Without the holder no view is wired; onRequestData then handles the null and leaves the
        // screen.
        if (mOpenLockBean == null) {
            Log.e(TAG, "mOpenLockBean is null");
            return;
        }
        loaderType = BtLockExtCache.loaderType;
        // Seal mode applies only when the holder value equals "btlocker_close_true"; any other
        // value, null included, means unseal.
        isSealTask = TextUtils.equals(mOpenLockBean.getBlutoothOpenOrClose(), "btlocker_close_true");
        VehicleTaskBean item = VehicleTaskUtils.getFirstVehicleTask();
        vehicleLicense = item.getVehicleLicense();
        planLeaveTime = item.getPlanLeaveTime();
        // A non-numeric or null plan time makes Long.valueOf throw. The catch blanks planLeaveTime
        // so the title logic below treats it as absent.
        try {
            String time = DateUtil.getTime(Long.valueOf(planLeaveTime), DateUtil.getDateFormat7());
            planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time), time);
        } catch (Exception e) {
            planLeaveTime = "";
            Log.e("HandoverTag", " planLeaveTime parse Time error: " + e);
        }
        String taskTitle = getString(isSealTask ? R.string.vehicle_seal_act_title : R.string.vehicle_unseal_act_title);
        // Title cases: neither value gives the plain title, and a license alone gives title plus
        // license. A time alone shows the red departure time when sealing and the plain title when
        // unsealing. Both values give the license-formatted title with the red time when sealing,
        // or title plus license when unsealing.
        if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
            setBarTitle(isSealTask ? R.string.vehicle_seal_act_title : R.string.vehicle_unseal_act_title);
        } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(taskTitle, vehicleLicense);
        } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(planLeaveTime)) {
            if (isSealTask) {
                setHandoverTitle(taskTitle, planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
            } else {
                setBarTitle(isSealTask ? R.string.vehicle_seal_act_title : R.string.vehicle_unseal_act_title);
            }
        } else {
            if (isSealTask) {
                taskTitle = String.format(getString(isSealTask ? R.string.vehicle_seal_license_title : R.string.vehicle_unseal_license_title), vehicleLicense);
                setHandoverTitle(taskTitle, planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
            } else {
                setHandoverTitle(taskTitle, vehicleLicense);
            }
        }
        //巴枪封车任务，且是接驳锁/实体锁转虚拟锁上报
        if (isSealTask && mOpenLockBean.isLockJump()) {
            // Sends a gather record for this jump case with fixed close choice, task type and
            // result values plus the handover code.
            HandoverGatherInfo info = new HandoverGatherInfo();
            info.setClose_choose("3");
            info.setTask_type("2");
            info.setDeliver_code(mOpenLockBean.getHandoverCode());
            info.setResult("1");
            info.setReason("");
            info.setError_code("");
            HandoverGatherUtils.getInstance().onHandoverCloseChoose(info);
        }
        tvPrompt = findViewById(R.id.tvPrompt);
        editInputNo = findViewById(R.id.editInputNo);
        // Send, done, next or an Enter key-down each submit the trimmed text. Returning false
        // keeps the editor's default handling.
        editInputNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String inputNo = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onHandleData(inputNo);
                }
                return false;
            }
        });
        lvList = findViewById(R.id.lvList);
        sealAdapter = new SealCodeTaskAdapter(mContext);
        sealAdapter.setSealTaskType(isSealTask);
        lvList.setAdapter(sealAdapter);
        // The adapter receives the seeded list only when it is non-empty.
        lockInfoList = VehicleTaskUtils.getLockinfosClosed(mOpenLockBean.getBtLockType());
        if (!lockInfoList.isEmpty()) {
            Log.i(TAG, "init sealList size is " + lockInfoList.size());
            sealAdapter.replaceList(lockInfoList);
        }
        btnSealAchieve = findViewById(R.id.btnSealAchieve);
        btnSealAchieve.setOnClickListener(this);
        if (isSealTask) {
            tvPrompt.setText(R.string.seal_task_scan_more_tip);
            btnSealAchieve.setText(R.string.seal_task_finish);
        } else {
            tvPrompt.setText(R.string.unseal_task_scan_more_tip);
            btnSealAchieve.setText(R.string.unseal_task_finish);
        }
        // Sets the starting button state from the seeded list before any scan.
        updateBottomBtnStatus();
    }

    /**
     * Enabling rules: sealing with loader "s1" enables the button once the list has any entry, and
     * before that only after a new code was added. Other sealing needs a newly added code.
     * Unsealing needs either a listed code unsealed or a new one. Example: s1 sealing with two
     * seeded locks starts enabled, while other loaders start disabled with the same list.
     */
    private void updateBottomBtnStatus() {
        if (isSealTask) {
            if (TextUtils.equals(loaderType, "s1")) {
                if (lockInfoList == null || lockInfoList.isEmpty()) {
                    btnSealAchieve.setEnabled(isAddMoreCode);
                } else {
                    btnSealAchieve.setEnabled(true);
                }
            } else {
                btnSealAchieve.setEnabled(isAddMoreCode);
            }
        } else {
            btnSealAchieve.setEnabled(isUnsealOriginCode || isAddMoreCode);
        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        if (mOpenLockBean == null) {
            ToastUtil.showToast(R.string.lock_data_missing_repeat_to_unseal);
            Jump2MainUtils.back2MainActivity(this);
            finish();
            return;
        }
        if (null != editInputNo) {
            editInputNo.setHint(R.string.new_seal_code_hint);
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(12)};
            editInputNo.setFilters(filters);
            editInputNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        String code = mOpenLockBean.getBlutoothResult();
        // Only during unsealing, and only for a code that passes the seal-code check, is the scan
        // skipped and the code uploaded directly.
        if (!isSealTask && HandoverStringUtil.isSealVehicleCode(code)) {
            scanFromHandoverAct = true;
            getSealCodeCheckResult(code, true);
        }
        if (getIntent().hasExtra("seal_task_type") && TextUtils.equals("0", getIntent().getStringExtra("seal_task_type"))) {
            isLockChangeToSeal = true;
        }
    }

    @Override
    public VehicleSealTaskConstract.Presenter createPresenter() {
        return new VehicleSealTaskPresenter();
    }

    @Override
    public void showProgress(String txt) {
        // Posted with runOnUiThread so the presenter can call these view methods from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(txt);
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void showToast(String info, int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A positive resource id wins. The text is shown only when resId is zero or
                // negative and the text is not blank; otherwise the resource overload is called
                // with resId as given.
                if (resId <= 0 && StringUtil.isNotBlank(info)) {
                    ToastUtil.showToast(info);
                } else {
                    ToastUtil.showToast(resId);
                }
            }
        });
    }

    @Override
    public void getSealCodeCheckResult(String sealNo, boolean flag) {
        if (!flag) {
            ToastUtil.showToast(getString(R.string.seal_code_check_fail));
            return;
        }
        Log.i(TAG, "getSealCodeCheckResult success, to upload service");
        uploadLockOpt(sealNo);
    }

    @Override
    public void onMaintainLockSuccess(String newLockCode) {
        hideLoadingDialog();
        List<OMCSVehicleLoadTaskDto> taskCache = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList();
        if (taskCache == null || taskCache.isEmpty() || !"991001".equals(taskCache.get(0).getVehicleType())) {
            BtLockExtCache.tailCargoCode = null;
        }
        int index = VehicleTaskUtils.getIndexOfLockInfos(newLockCode, lockInfoList);
        // Unsealing a code already listed meets the unseal finish rule; a new code sets
        // isAddMoreCode below instead.
        if (!isSealTask && index >= 0) {
            isUnsealOriginCode = true;
        }
        String status = isSealTask ? "0" : "1";
        if (index < 0) {
            isAddMoreCode = true;
            LockInfo info = new LockInfo();
            info.setLockCode(newLockCode);
            info.setLockStatus(status);
            lockInfoList.add(0, info);
        } else {
            Log.i(TAG, "onMaintainLockSuccess lockcode=" + newLockCode + ", lockinfolist.get(i" + index + ") = " +
                    lockInfoList.get(index).getLockCode() + ", " + lockInfoList.get(index).getLockStatus());
            lockInfoList.get(index).setLockStatus(status);
        }
        sealAdapter.replaceList(lockInfoList);
        updateBottomBtnStatus();
        if (!scanFromHandoverAct) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        }
        // Reset so later scans beep normally.
        scanFromHandoverAct = false;
    }

    @Override
    public void onMaintainLockFail(final String newLockCode) {
        hideLoadingDialog();
        mRetryDialog = new TwoButtonDialog(VehicleSealTaskActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                if (viewId == 1) {
                    uploadLockOpt(newLockCode);
                }
                mRetryDialog.dismiss();
            }
        }, getString(R.string.btlocker_warm_prompt), getString(isSealTask ? R.string.btlocker_maintain_load_content : R.string.btlocker_maintain_unload_content), false, getString(R.string.btlocker_retry_maintain));
    }

    @Override
    public void completeSealTaskResult(boolean flag, String msg) {
        hideLoadingDialog();
        if (flag) {
            startActivity(VehicleSealTaskSuccessActivity.class);
            finish();
        } else {
            Log.e(TAG, "completeSealTaskResult fail..." + msg);
        }
    }

    /**
     * Builds one lock report from BtLockExtCache and the holder, shows the upload dialog and
     * passes the report with the lock type to the presenter. The answer arrives in
     * onMaintainLockSuccess or onMaintainLockFail.
     */
    private void uploadLockOpt(String newLockCode) {
        SingleLockOptReq singleLockOptReq = new SingleLockOptReq();
        singleLockOptReq.setLockCode(newLockCode);
        singleLockOptReq.setMac("");
        singleLockOptReq.setParentTaskNo(BtLockExtCache.requireId);
        // Op type is 1 for seal and 2 for unseal, while operate type below uses the reverse
        // pairing: 2 for seal and 1 for unseal.
        singleLockOptReq.setOpType(isSealTask ? 1 : 2);
        singleLockOptReq.setLoaderType(BtLockExtCache.loaderType);
        singleLockOptReq.setDumpBattery(BtLockExtCache.dumpBattery);
        singleLockOptReq.setLockStatus(1);

        singleLockOptReq.setOperateType(isSealTask ? 2 : 1);
        singleLockOptReq.setFirmwareVersion(BtLockExtCache.firmwareVersion);
        singleLockOptReq.setLineNo(BtLockExtCache.lineNo);
        singleLockOptReq.setPlateNumber(BtLockExtCache.carNo);
        // Task source is 2 for the dds handover lock type and 1 otherwise. getBtLockType must
        // return non-null here, since equals is called on it.
        singleLockOptReq.setTaskSrc(mOpenLockBean.getBtLockType().equals("btLock_Type_handover_dds") ? 2 : 1);
        singleLockOptReq.setDdsRouteNodes(BtLockExtCache.ddsRouteNodes);
        // Unsealing sends the omcs tasks to unlock when that list is non-empty; otherwise the
        // general task infos are sent.
        if (!isSealTask && BtLockExtCache.omcsTasksToUnlock != null && !BtLockExtCache.omcsTasksToUnlock.isEmpty()) {
            singleLockOptReq.setTaskInfos(BtLockExtCache.omcsTasksToUnlock);
        } else {
            singleLockOptReq.setTaskInfos(BtLockExtCache.taskInfos);
        }
        // The door count is sent only for two or more doors.
        if (BtLockExtCache.reportDoorCount >= 2) {
            singleLockOptReq.setCarDoorNum(BtLockExtCache.reportDoorCount);
        }

        //omcs业务特殊处理：增加任务号和 托盘封签关联关系字段
        if (mOpenLockBean.getBtLockType().equals("btLock_Type_handover_omcs")) {
            // The omcs upload bean gets the cached vehicle numbers as seal task codes before it is
            // attached. The manager model comes from that bean when it has one, and from the
            // holder otherwise.
            if (mOpenLockBean.getOmcsUploadBean() != null) {
                mOpenLockBean.getOmcsUploadBean().setSealTaskCodes(BtLockExtCache.vehicleNos);
            }
            singleLockOptReq.setUploadCompleteBean(mOpenLockBean.getOmcsUploadBean());
            if (mOpenLockBean.getOmcsUploadBean() != null && !TextUtils.isEmpty(mOpenLockBean.getOmcsUploadBean().getManagerModel())) {
                singleLockOptReq.setManagerModel(mOpenLockBean.getOmcsUploadBean().getManagerModel());
            } else {
                singleLockOptReq.setManagerModel(mOpenLockBean.getManagerModel());
            }
        }
        //dds业务特殊处理：任务信息单独取值，节点区分任务信息
        if (mOpenLockBean.getBtLockType().equals("btLock_Type_handover_dds")) {
            // The dds task list is attached only when non-empty, but the org index is always set.
            if (mOpenLockBean.getDdsUploadBeanList() != null && !mOpenLockBean.getDdsUploadBeanList().isEmpty()) {
                singleLockOptReq.setUpdateTaskReqList(mOpenLockBean.getDdsUploadBeanList());
            }
            singleLockOptReq.setOrgIndex(mOpenLockBean.getOrgIndex());
        }
        //bt 进行中心签的校验结果一并上传
        singleLockOptReq.setUploadLockInfos(BtReportUtils.LockProcessCache.getUploadLockInfos());
        //dds巴枪开箱到站后需要上传扫描顺序中的fvp信息记录上报
        singleLockOptReq.setDdsUploadFvpInfos(mOpenLockBean.getDdsUploadFvpInfos());
        // The joint point code is sent only when it is not blank.
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            singleLockOptReq.setJointPointCode(UserInfo.getJointCode());
        }
        singleLockOptReq.setLockType("seal");
        // The vehicle type comes from the first cached load task, or is empty when there is none,
        // so the tail cargo code is sent for every type except 991001.
        List<OMCSVehicleLoadTaskDto> taskCache = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList();
        String vehicleType = taskCache != null && taskCache.size() > 0 ? taskCache.get(0).getVehicleType() : "";
        //虚拟车型不上报尾货编码
        if ("991001".equals(vehicleType)) {
            Log.i(TAG, "uploadLockOpt: is virtual vehicle type");
        } else {
            singleLockOptReq.setTailCargoCode(BtLockExtCache.tailCargoCode);
        }
        showLoadingDialog(getString(com.sf.leafnet.electroniclock.R.string.btlocker_uploading));
        getPresenter().uploadLockStatus(singleLockOptReq, mOpenLockBean.getBtLockType());
    }

    /**
     * Collects the content numbers of type "11" that pass the cage code check from the first
     * cached unload task. It returns an empty list when the cache holds no task, and the cache
     * list must be non-null because size() is called on it.
     */
    private List<String> getCageList() {
        List<String> cacheList = new ArrayList<>();
        List<OMCSVehicleUnloadTaskDto> taskCache = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList();
        if (taskCache.size() > 0) {
            for (ContentInfo info : taskCache.get(0).getContentInfos()) {
                if ("11".equals(info.getContentType()) && HandoverStringUtil.isCageExpressCode(info.getContentNo())) {
                    cacheList.add(info.getContentNo());
                }
            }
        }
        return cacheList;
    }

    @Override
    public void onClick(View v) {
        // During unsealing, any listed code still at status "0" brings up a confirmation first,
        // and the loop returns once it is shown. Sealing always asks for confirmation and adds the
        // license when known. Unsealing with no status-"0" entries completes at once.
        if (v.getId() == R.id.btnSealAchieve) {//封车完结
            for (LockInfo info : lockInfoList) {
                if (!isSealTask && info != null && TextUtils.equals(info.getLockStatus(), "0")) {
                    // Button id 1 confirms and runs completeLock; either button closes the dialog.
                    mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int viewId, Dialog dialog) {
                            if (viewId == 1) {
                                completeLock();
                            }
                            mCommonDialog.dismiss();
                        }
                    }, getString(R.string.seal_task_scan_unseal_more), false);
                    return;
                }
            }
            if (isSealTask) {
                StringBuilder builder = new StringBuilder();
                builder.append(getString(R.string.seal_task_complete_content));
                if (!TextUtils.isEmpty(vehicleLicense)) {
                    builder.append(String.format(getString(R.string.handover_car_label_tips), vehicleLicense));
                }
                mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int viewId, Dialog dialog) {
                        if (viewId == 1) {
                            completeLock();
                        }
                        mCommonDialog.dismiss();
                    }
                }, builder.toString(), false);
            } else {
                completeLock();
            }
        }
    }

    /**
     * Builds the virtual-lock completion request and a gather record, then stores under the
     * require id whether the lock ends open (true when unsealing). It hands the current list to
     * the presenter, and the result arrives in completeSealTaskResult.
     */
    private void completeLock() {
        MaintainVirtualLockReq req = new MaintainVirtualLockReq();
        req.setLoaderType(BtLockExtCache.loaderType);
        req.setOpType(isSealTask ? 1 : 2);
        req.setParentTaskNo(BtLockExtCache.requireId);
        req.setTaskSrc(mOpenLockBean.getBtLockType().equals("btLock_Type_handover_dds") ? 2 : 1);
        req.setTaskCodes(BtLockExtCache.taskCodes);
        // Lock code priority: the cached virtual lock code when non-empty, else the holder's lock
        // info code and MAC. With neither, the request carries no lock code.
        if (!TextUtils.isEmpty(BtLockExtCache.virtualLockCode)) {
            req.setLockCode(BtLockExtCache.virtualLockCode);
        } else if (mOpenLockBean.getLockInfo() != null) {
            req.setLockCode(mOpenLockBean.getLockInfo().getLockCode());
            req.setMac(mOpenLockBean.getLockInfo().getMac());
        }
        BtLockExtCache.openedLockCache.put(BtLockExtCache.requireId, !isSealTask);
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            req.setJointPointCode(UserInfo.getJointCode());
        }
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setDeliver_code(mOpenLockBean.getHandoverCode());
        gatherInfo.setTask_type(mOpenLockBean.getTaskTypeGather());
        gatherInfo.setTask_code(StringUtil.splitJoint(BtLockExtCache.taskCodes, ","));
        gatherInfo.setDemand_id(BtLockExtCache.requireId);
        gatherInfo.setCar_no(vehicleLicense);
        // Reads back the lock code and MAC just chosen so the gather record matches the request.
        gatherInfo.setLock_code(req.getLockCode());
        gatherInfo.setLock_MAC_address(req.getMac());
        if (isLockChangeToSeal) {
            gatherInfo.setClose_choose("3");
        }
        showLoadingDialog();
        getPresenter().completeSealTask(req, lockInfoList, gatherInfo, isSealTask);
    }

    @Override
    public void onSetRequest(boolean flag) {
        setRequesting(flag);
    }
}
