/*
 * Runs the Bluetooth lock scan screen. A camera scan arrives through discernSuccess/discernFailure
 * and a typed code through the editor listener, and both are routed by the shared OpenLockBean
 * (taken from OpenLockBean.mHolder) and the "btlock_intent_key_from" extra. A code can go back to
 * the caller as a printer address, or the presenter is asked for lock info (open mode) or whether
 * the lock may be closed (close mode); its callbacks then open BtLockActivity or show prompts.
 * loadLockProgress must run, which happens only once Bluetooth is on, before mOpenLockBean and the
 * scan source are set. A separate seal-code path sends a MaintainVirtualLockReq and continues in
 * onRecycleLockTips and onUploadSuccess.
 */
package com.sf.leafnet.electroniclock.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.electroniclock.bean.CheckIfLockAvailableRes;
import com.sf.leafnet.electroniclock.bean.LockDetail;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockReq;
import com.sf.leafnet.electroniclock.moudle.interf.LockManager;
import com.sf.leafnet.electroniclock.presenter.GetBtInfoPresenter;
import com.sf.leafnet.electroniclock.presenter.constract.GetBtInfoConstract;
import com.sf.leafnet.electroniclock.util.BtLockeConnectUtils;
import com.sf.leafnet.electroniclock.util.BtReportUtils;
import com.sf.leafnet.print.device.DeviceUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.Set;

public class BluetoothScanActivity extends BaseScanActivity<GetBtInfoConstract.View, GetBtInfoConstract.Presenter> implements GetBtInfoConstract.View {

    private static final String mTAG = "BluetoothScanActivity";
    /**
     * Shared lock-operation state; null until loadLockProgress copies it from
     * OpenLockBean.mHolder, and updated in place before BtLockActivity is started.
     */
    private OpenLockBean mOpenLockBean;
    /**
     * Taken from the "key_require_id" extra and passed on unchanged whenever BtLockActivity is
     * started.
     */
    private String mRequireId;
    /**
     * When it equals "btlock_intent_from_bt_prt_dis_activity", scanned or typed codes are treated
     * as printer addresses instead of lock codes.
     */
    private String mFromEnter;// 记录当前扫码的来源
    private static final int REQUEST_ENABLE_BT = 2;// 请求打开蓝牙的请求码
    /**
     * Holds the MAC parsed by verifyLockeMac; set only when that check passes.
     */
    private String mScanResult;
    private EditText mEditInputNo;
    //转封签页面相关
    private LinearLayout llBottomTips;
    private TextView tvChangeToSealCode;
    /**
     * Kept so onRecycleLockTips does not build a second dialog while one is still showing.
     */
    private TwoButtonDialog recycleDialog;
    private ReportLockDialog reportLockDialog;
    /**
     * Set when an unbind request is sent and cleared by onUnbindSuccess/onUnbindFail, so repeated
     * selections send only one request at a time.
     */
    private boolean isLoading;

    @Override
    protected int onContentView() {
        return R.layout.activity_scan_activity;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mRequireId = getIntent().getStringExtra("key_require_id");
        setBarTitle(R.string.btlocker_blutooth_scan);//  扫码
        mEditInputNo = findViewById(R.id.edit_input_no);
        tvChangeToSealCode = findViewById(R.id.tv_seal_tip2);
        tvChangeToSealCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToSealCode();
            }
        });
        llBottomTips = findViewById(R.id.ll_bottom_tips);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Setup waits until Bluetooth is on. onActivityResult continues it on RESULT_OK; on refusal
        // it does not ask again, so the user cannot proceed with Bluetooth off but can leave.
        if (!mBluetoothAdapter.isEnabled()) {// 蓝牙未开启
            openBt();// 打开
        } else {
            loadLockProgress();
        }
    }

    /**
     * Continues setup once Bluetooth is on: it loads the shared bean (and closes the screen if it
     * is absent), sets the seal-code tip, registers manual entry and adds the optional skip
     * button.
     */
    public void loadLockProgress() {
        mOpenLockBean = OpenLockBean.mHolder;
        if (mOpenLockBean == null) {
            Log.e(TAG, "mOpenLockBean is null");
            finish();
            return;
        }
        boolean toSealCodeFlag = false;
        // The handover_dds lock type reads its own seal-code switch; every other type reads the
        // Omcs switch.
        if (TextUtils.equals(mOpenLockBean.getBtLockType(), "btLock_Type_handover_dds")){
            //转封签开关
            toSealCodeFlag = CheckOpenUtils.getInstance().getLockToSealCodeSwitch();
        }else {
            toSealCodeFlag = CheckOpenUtils.getInstance().getOmcsLockToSealCodeSwitch();
        }
        // The tip is shown only in close mode ("btlocker_close_true") with the matching switch on,
        // so open-mode scans never offer the seal-code conversion.
        if (toSealCodeFlag && TextUtils.equals(mOpenLockBean.getBlutoothOpenOrClose(), "btlocker_close_true")) {
            llBottomTips.setVisibility(View.VISIBLE);
        }else {
            llBottomTips.setVisibility(View.GONE);
        }
        // Typed codes follow the same routing as camera scans but skip MAC verification. The text
        // goes as the first argument of getBtInfo with an empty MAC, and unlike camera scans it
        // uses getBtInfo in close mode too. Returning false leaves the editor action unconsumed.
        mEditInputNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!TextUtils.isEmpty(mEditInputNo.getText().toString())) {
                    if (mFromEnter != null && mFromEnter.equals("btlock_intent_from_bt_prt_dis_activity")) {
                        gotoPrintDevicePage(mEditInputNo.getText().toString());
                    }else {
                        getPresenter().getBtInfo(mEditInputNo.getText().toString(), "", mOpenLockBean.getOrgCode(), mOpenLockBean.getOperateEmpCode());
                        if (mOpenLockBean != null && mOpenLockBean.getBlutoothOpenOrClose() != null) {
                            // LOCK_TYPE marks manual entry in the report; discernSuccess uses
                            // LOCK_SCAN for camera scans.
                            mOpenLockBean.setEnterType(BtReportUtils.LOCK_TYPE);
                            BtReportUtils.reportScanLock("btlocker_open_true".equals(mOpenLockBean.getBlutoothOpenOrClose()) ? BtReportUtils.LOCK_INTENT_OPEN : BtReportUtils.LOCK_INTENT_CLOSE);
                        }
                    }
                }
                return false;
            }
        });
        // Read after the listener is registered; that is fine because the listener reads it only
        // when an editor action fires.
        mFromEnter = getIntent().getStringExtra("btlock_intent_key_from");
        if (!TextUtils.isEmpty(mFromEnter) && mFromEnter.equals("btlock_intent_from_bt_prt_dis_activity")) {
            mEditInputNo.setHint(R.string.print_pease_input_print_code);
        }
        setRightView();
    }

    /**
     * Adds a skip button only when omcsUpload is "3", "4" or "5". It launches the bean's open-lock
     * start action with the Omcs task param and closes this screen.
     */
    private void setRightView() {
        Intent mIntent = new Intent();
        if (mOpenLockBean.getOmcsUpload().equals("5") || mOpenLockBean.getOmcsUpload().equals("3") ||
                mOpenLockBean.getOmcsUpload().equals("4")) {
            setRightText(getResources().getString(R.string.btlocker_locke_skip_lock), getResources().getColor(R.color.Color_B), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent.putExtra("omcs_choose_task_param", mOpenLockBean.getOmcsChooseTaskParam());
                    mIntent.setAction(mOpenLockBean.getOpenLockStartAction());
                    startActivity(mIntent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_ENABLE_BT) {//手机打开蓝牙
            if (resultCode == RESULT_OK) {
                loadLockProgress();//进行后续操作
            }
        }
    }

    /**
     * Parses a non-empty scan with BtLockeConnectUtils.parseLock and keeps its MAC. It accepts
     * only 17 characters containing ':', such as "AA:BB:CC:DD:EE:FF" (6 pairs + 5 colons = 17). On
     * success it stores the MAC in mScanResult; otherwise it shows a toast and returns false.
     */
    public boolean verifyLockeMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            mac = BtLockeConnectUtils.parseLock(mac).getMac();
        }
        if (mac.length() == 17 && mac.contains(":")) {
            mScanResult = mac;
            return true;
        } else {
            ToastUtil.showToast(mContext, R.string.btlocker_lock_address_no_valid);
            return false;
        }
    }


    @Override
    protected void discernSuccess(String result) {
        // Scans that RepeatScanUtils reports as repeated are dropped before any routing, sound or
        // report.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        if (mFromEnter != null && mFromEnter.equals("btlock_intent_from_bt_prt_dis_activity")) {
            gotoPrintDevicePage(result);
        }else {
            // verifyLockeMac also fills mScanResult, which both presenter calls below rely on.
            if (!verifyLockeMac(result)) {
                // 验证失败，不是锁扫码
                return;
            }
            // Null when Bluetooth was not yet enabled, so no request is sent, though the success
            // beep and nothing else still follows.
            if (mOpenLockBean != null) {
                if ("btlocker_open_true".equals(mOpenLockBean.getBlutoothOpenOrClose())) {
                    getPresenter().getBtInfo("", mScanResult, mOpenLockBean.getOrgCode(), mOpenLockBean.getOperateEmpCode());
                } else {// 上报OMCS 执行关锁.且验证
                    // The LockInfo stores the raw scan text as its MAC, while the close check uses
                    // the parsed mScanResult.
                    LockInfo lockInfo = new LockInfo();
                    lockInfo.setMac(result);
                    lockInfo.setLockStatus("1");
                    mOpenLockBean.setBlutoothResult(lockInfo.getMac());
                    mOpenLockBean.setLockInfo(lockInfo);
                    Log.i(mTAG, "close lock uncheck lockeBean-  " + mOpenLockBean.toString());
                    // One of the check callbacks below (onLockInvalid, onCheckLockFail,
                    // onUnexpectLock, onAddLock, onCloseLock) hides this dialog.
                    showLoadingDialog();
                    getPresenter().checkCloseLock(mScanResult);// 检测锁是否可关闭
                }
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            if (mOpenLockBean != null && mOpenLockBean.getBlutoothOpenOrClose() != null) {
                mOpenLockBean.setEnterType(BtReportUtils.LOCK_SCAN);
                BtReportUtils.reportScanLock("btlocker_open_true".equals(mOpenLockBean.getBlutoothOpenOrClose()) ? BtReportUtils.LOCK_INTENT_OPEN : BtReportUtils.LOCK_INTENT_CLOSE);
            }
        }
    }

    /**
     * Normalizes the code with DeviceUtils.formatDeviceAddress. getRemoteDevice throws
     * IllegalArgumentException for an invalid address, which leaves the device null and shows a
     * toast. A valid device's name and address go back to the caller with RESULT_OK.
     */
    private void gotoPrintDevicePage(String result) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice bluetoothDevice = null;
        String addr = DeviceUtils.formatDeviceAddress(result);
        try {
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(addr);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "exception: " + e);
        }

        if (bluetoothDevice == null) {
            ToastUtil.showToast(R.string.bt_prt_correct_device_no);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("transfer_key_dev_name", bluetoothDevice.getName());
        intent.putExtra("transfer_key_addr", bluetoothDevice.getAddress());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A failed decode only plays the error sound and shows a toast; the screen stays open for
     * another try.
     */
    @Override
    protected void discernFailure(int result) {//错误提示和声音
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        ToastUtil.showToast(mContext, getResources().getString(R.string.btlocker_lock_scan_faile));
    }

    @Override
    public GetBtInfoConstract.Presenter createPresenter() {
        return new GetBtInfoPresenter();
    }


    /**
     * Successful lock lookup: the returned MAC and LockInfo are written into the shared bean
     * before BtLockActivity opens. Neither getBtInfo call site shows the loading dialog, so none
     * is hidden here.
     */
    @Override
    public void getBluetooth(CheckIfLockAvailableRes resDto) {
        mOpenLockBean.setBlutoothResult(resDto.getLockInfo().getMac());
        mOpenLockBean.setLockInfo(resDto.getLockInfo());
        Log.i(mTAG, "LockeBean-  " + mOpenLockBean.toString());
        Intent mIntent = new Intent(BluetoothScanActivity.this, BtLockActivity.class);
        mIntent.putExtra("key_require_id", mRequireId);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void getBluetoothFail(String errmsg) {
        // The server's errmsg is ignored; a fixed message is always shown.
        ToastUtil.showToast(mContext, getResources().getString(R.string.btlocker_lock_info_query_faile));
    }

    @Override
    public void onLockInvalid(String errMsg) {
        hideLoadingDialog();
        // The click handler does nothing, so either button only closes the prompt carrying errMsg.
        new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
            }
        }, errMsg, true);
    }

    @Override
    public void onCheckLockFail() {
        hideLoadingDialog();
        ToastUtil.showToast(R.string.btlocker_lock_info_query_faile);
    }

    @Override
    public void onUnexpectLock() {
        hideLoadingDialog();
        // Warns about unexpected unclosed locks. Position 1 opens ReportLockDialog, where choosing
        // an item sends unbindLockAndCar with the entered content.
        new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                if (position == 1) {
                    reportLockDialog = new ReportLockDialog(BluetoothScanActivity.this, new ReportLockDialog.OnSelectCallBack() {
                        @Override
                        public void onSelectItem(LockDetail selectItem, String content) {
                            // Needs a selected item and no unbind already pending; isLoading is
                            // set here and reset only by the unbind callbacks.
                            if (isLoading == false && selectItem != null) {
                                showLoadingDialog();
                                isLoading = true;
                                getPresenter().unbindLockAndCar(selectItem, content);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    reportLockDialog.show();
                }
            }
        }, getString(R.string.btlocker_warm_prompt), String.format(getString(R.string.btlocker_unexpected_close_lock_tips), assembleUnCloseLockStr()), getString(R.string.btlocker_close_lock_dialog_content));
    }

    /**
     * Joins the unclosed lock numbers with commas in the set's iteration order and skips empty
     * ones. For example, {"A1", "", "B2"} gives "A1,B2"; an empty set gives "".
     */
    private String assembleUnCloseLockStr() {
        Set<String> unClosedLockSet = LockManager.getInstance().getUnClosedLocks();
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        for (String lockNo : unClosedLockSet) {
            if (TextUtils.isEmpty(lockNo)) {
                continue;
            }
            stringBuilder.append(isFirst ? "" : ",").append(lockNo);
            isFirst = false;
        }
        return stringBuilder.toString();
    }

    @Override
    public void onAddLock(int num) {
        hideLoadingDialog();
        // num is formatted into the prompt; confirming (position 1) continues exactly as
        // onCloseLock.
        new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                if (position == 1) {
                    onCloseLock();
                }
            }
        }, String.format(getString(R.string.btlocker_add_lock_tips), num));
    }

    /**
     * Does not touch the bean: in close mode discernSuccess already stored the LockInfo before the
     * check started.
     */
    @Override
    public void onCloseLock() {
        hideLoadingDialog();
        Intent mIntent = new Intent(BluetoothScanActivity.this, BtLockActivity.class);
        mIntent.putExtra("key_require_id", mRequireId);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void onUnbindSuccess() {
        hideLoadingDialog();
        // Cleared before navigating so the flag cannot stay set.
        isLoading = false;
        onCloseLock();
    }

    @Override
    public void onUnbindFail() {
        Log.i("btlocker_close_or_open_tag", "onUnbindFail");
        hideLoadingDialog();
        // Clearing the flag lets a later ReportLockDialog selection send a new request.
        isLoading = false;
    }

    /**
     * The system enable prompt answers in onActivityResult with REQUEST_ENABLE_BT; only RESULT_OK
     * resumes setup.
     */
    public void openBt() {//请求开启蓝牙
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Builds the seal-code conversion request from static BtLockExtCache values and mOpenLockBean,
     * so it needs loadLockProgress to have run.
     */
    private void changeToSealCode() {
        MaintainVirtualLockReq req = new MaintainVirtualLockReq();
        req.setUnlockFlag(1);
        req.setLoaderType(BtLockExtCache.loaderType);
        req.setOpType(2);
        req.setParentTaskNo(BtLockExtCache.requireId);
        // taskSrc is 2 for the handover_dds lock type, otherwise 1.
        req.setTaskSrc(mOpenLockBean.getBtLockType().equals("btLock_Type_handover_dds") ? 2 : 1);
        req.setTaskCodes(BtLockExtCache.taskCodes);
        // A cached virtual lock code wins. Otherwise the scanned lock's code and MAC are sent, and
        // if neither exists no lock is set.
        if (!TextUtils.isEmpty(BtLockExtCache.virtualLockCode)) {// 实际只更新到当前一个虚拟锁。
            req.setLockCode(BtLockExtCache.virtualLockCode);
        } else {
            if (mOpenLockBean.getLockInfo() != null) {
                req.setLockCode(mOpenLockBean.getLockInfo().getLockCode());
                req.setMac(mOpenLockBean.getLockInfo().getMac());
            }
        }
        if (StringUtil.isNotBlank(UserInfo.getJointCode())){
            req.setJointPointCode(UserInfo.getJointCode());
        }
        getPresenter().completeBtLockerTask(req);
        // Hidden by onUploadSuccess, onUploadFail or onRecycleLockTips.
        showLoadingDialog();
    }

    /**
     * If locked, the shared bean is switched to open mode with new start actions and this scan
     * screen is started again by action. Otherwise it goes straight to the vehicle seal task. Both
     * pass seal_task_type "0" and close this instance.
     */
    public void onUploadSuccess(boolean isLocked) {
        hideLoadingDialog();
        Intent intent = new Intent();
        if (isLocked) {
            mOpenLockBean.setUnlockFlag(1);// 按闭锁时重置。
            mOpenLockBean.setBlutoothOpenOrClose("btlocker_open_true");// 转为开锁
            mOpenLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
            mOpenLockBean.setOpenLockStartAction("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
            intent.setAction("com.sf.leafnet.electroniclock.BluetoothScanActivity");
            intent.putExtra("seal_task_type", "0");
        } else {
            intent.setAction("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
            intent.putExtra("seal_task_type", "0");
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onUploadFail(String msg) {
        hideLoadingDialog();
        // A server message is preferred; an empty or null one falls back to the fixed upload error
        // text.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(R.string.btlocker_upload_error_tips);
        } else {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * 提供转换弹框
     */
    @Override
    public void onRecycleLockTips(boolean isLocked, boolean isRecycle) {
        // isLocked always uses the no-lock message; only when unlocked does isRecycle choose
        // between the recycle and plain variants.
        hideLoadingDialog();
        String msg = getString(R.string.change_to_seal_code_no_lock);
        if (!isLocked) {
            if (isRecycle) {
                msg = getString(R.string.change_to_seal_code_with_lock_recycle);
            } else {
                msg = getString(R.string.change_to_seal_code_with_lock);
            }
        }

        // No new dialog is built while one is showing. Confirming (position 1) continues with
        // onUploadSuccess(isLocked), and any click dismisses the dialog.
        if (recycleDialog == null || !recycleDialog.isShowing()) {
            recycleDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (position == 1) {
                        onUploadSuccess(isLocked);
                    }
                    recycleDialog.dismiss();
                }
            }, msg, false);
        }
    }
}
