/*
 * Scans or types a waybill, looks up its shelf record through the presenter, shows the first
 * record, and prints a supplement code for it on a Bluetooth printer once the bottom slider is
 * unlocked. A valid scan goes to queryHistory, and the presenter answers in queryHistoryResult,
 * which stores the record in printInfoBean and shows the record panel. Unlocking the slider opens
 * a device picker, and picking a device starts the link through mBtSpp. BtHandler passes
 * connection results back to onConnected, which prints printInfoBean, or to onConnectFail. The
 * slider stays disabled during a print attempt and is re-enabled when the dialog is closed or the
 * attempt ends.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SingleBtnDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;
import com.sf.leafnet.buildunit.presenter.impl.SchoolShelfHistoryPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SchoolShelfHistoryContact;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.model.ShelfInfoPrintBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生寄：核对后补码打印
 */
public class PrintSupplementCodeActivity extends BaseScanActivity<SchoolShelfHistoryContact.View,
        SchoolShelfHistoryContact.Presenter> implements SchoolShelfHistoryContact.View {
    /**
     * 底部滑动解锁View
     */
    private SlideToUnlockView mUnlockView;
    /**
     * 验证码
     */
    private TextView mTvWaybillCode;
    private TextView mTvWaybill;
    private TextView mTvShelfTime;
    /**
     * 查询历史记录
     */
    private RelativeLayout mRlHaveHistory;
    /**
     * 扫描框
     */
    private SFScannedEditText mEdtShelfInput;
    /**
     * 打印
     */
    private BtSPP mBtSpp;
    /**
     * Fetched again each time the device dialog opens, then reused in the selection callback to
     * turn the chosen address into a device.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * 蓝牙设备扫描
     */
    private IScalesScanner mScanner;
    /**
     * 查询到的上架信息
     */
    private ShelfInfoBean printInfoBean;

    @Override
    protected int onContentView() {
        return R.layout.act_print_supplement;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mRlHaveHistory = findViewById(R.id.rl_have_history);
        mUnlockView = findViewById(R.id.unlockView);
        mTvWaybillCode = findViewById(R.id.tv_waybill_code);
        mTvWaybill = findViewById(R.id.tv_waybill);
        mTvShelfTime = findViewById(R.id.tv_shelf_time);
        mEdtShelfInput = findViewById(R.id.edt_shelf_input);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        setBarTitle(R.string.school_shelf_supplement);
        // The slide is disabled right after the dialog opens so a second unlock cannot start
        // another print; the dialog close listener, onConnected and onConnectFail turn it back on.
        mUnlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                showBluetoothDialog();
                mUnlockView.setSlidEnable(false);
            }
        });

        // BtSPP reports connection state as messages to this handler, which keeps only a weak
        // reference to the activity.
        mBtSpp = new BtSPP(this, new BtHandler(this));
        // 键盘监听
        mEdtShelfInput.setKeyListener((editText, code) -> discernSuccess(code));
    }

    @Override
    protected void discernSuccess(String result) {
        Log.i(TAG, " discernSuccess : " + result);

        // 请求中或已显示补码信息时不处理
        if (isRequesting || mRlHaveHistory.getVisibility() == View.VISIBLE) {
            return;
        }

        // 重复扫提示
        if (RepeatScanUtils.isRepeatScan(result)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            return;
        }

        // Only the parsed waybill number is checked and sent on, not the raw scan text.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(result);
        String waybillNo = waybillEntity.getWaybill();
        // 是不是正确的运单号
        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            ToastUtil.showToast(R.string.school_shelf_invalid_waybill_toast);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // 网络请求
        getPresenter().queryHistory("", waybillNo);
    }

    @Override
    protected void discernFailure(int code) {

    }

    @Override
    public SchoolShelfHistoryContact.Presenter createPresenter() {
        return new SchoolShelfHistoryPresenter();
    }

    /**
     * When the panel is visible, the first back press only hides it and returns false, which also
     * lets discernSuccess accept scans again; otherwise it returns true.
     */
    @Override
    protected boolean onBack() {
        // 有补码信息的时候返回
        if (mRlHaveHistory.getVisibility() == View.VISIBLE) {
            mRlHaveHistory.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public void queryHistoryResult(List<ShelfInfoBean> result, Throwable throwable) {
        // The requesting flag and loading dialog are cleared before the error check, so both
        // failure and success leave scanning open.
        setRequesting(false);
        hideProgressDialog();
        if (throwable != null) {
            ToastUtil.showToast(throwable.getMessage());
            return;
        }
        if (result != null && !result.isEmpty()) {
            // 只取第一条
            printInfoBean = result.get(0);
            showShelfInfo(result.get(0));
        } else {
            ToastUtil.showToast(R.string.school_shelf_info_null);
        }
    }

    @Override
    public void showProgressDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideProgressDialog() {
        hideLoadingDialog();
    }

    @Override
    public void canRequest(boolean canRequest) {
        setRequesting(!canRequest);
    }

    private void showShelfInfo(ShelfInfoBean info) {
        mRlHaveHistory.setVisibility(View.VISIBLE);
        mTvWaybillCode.setText(info.getPickVerCode());
        mTvWaybill.setText(info.getWaybillNo());
        // The shelf date is formatted with DateUtil.getDateFormat2 before display.
        mTvShelfTime.setText(DateUtil.getTime(info.getShelfDate(), DateUtil.getDateFormat2()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check matters because mBtSpp is only created in onRequestData.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }

    /**
     * 弹蓝牙设备扫描框进行打印
     */
    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Check device bt support or not.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }

        // A fresh scanner is made for each dialog; closing the dialog resets the slider so the
        // user can try again.
        mScanner = new ScalesScanner();
        SingleScannerDialog scannerDialog = new SingleScannerDialog(this, mScanner, new SingleBtnDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                mUnlockView.resetView();
                mUnlockView.setSlidEnable(true);
            }
        });
        scannerDialog.show();
        scannerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
            @Override
            public void onSelectDevice(String address) {
                // 获取蓝牙设备
                BluetoothDevice btDev = mBluetoothAdapter.getRemoteDevice(address);
                if (btDev != null) {
                    // This loading dialog stays open until BtHandler calls onConnected or
                    // onConnectFail, both of which hide it.
                    showLoadingDialog(getString(R.string.school_shelf_waybill_code_print));
                    mBtSpp.connect(btDev);
                }
            }
        });
        scannerDialog.setDialogTitle(getString(R.string.bt_print_title));
        // Scanning starts only after the dialog is shown and its selection listener and title are
        // set.
        mScanner.startScan(PrintSupplementCodeActivity.this);
    }

    /**
     * Wraps printInfoBean in a one-element list via ShelfInfoBean.generate and uses the boolean
     * from printSupplementCode to choose between the success page and a failure toast; the slider
     * is reset in both cases.
     */
    private void onConnected() {
        hideLoadingDialog();
        List<ShelfInfoPrintBean> printBeans = new ArrayList<>();
        printBeans.add(ShelfInfoBean.generate(printInfoBean));
        boolean success = mBtSpp.printSupplementCode(printBeans);
        mUnlockView.resetView();
        mUnlockView.setSlidEnable(true);
        // 打印成功
        if (success) {
            startActivity(SchoolPrintSuccessActivity.class);
        } else {
            ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
        }
    }

    private void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
        mUnlockView.resetView();
        mUnlockView.setSlidEnable(true);
    }

    /**
     * Static, with a WeakReference, so queued messages do not keep a closed activity alive;
     * messages whose what is not 1, or whose arg1 is neither 3 nor 4, are ignored.
     */
    protected static class BtHandler extends Handler {
        private WeakReference<PrintSupplementCodeActivity> mActivity = null;

        BtHandler(PrintSupplementCodeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            super.handleMessage(msg);

            if (msg.what == 1) {
                switch (msg.arg1) {
                    // 已连接
                    case 3:
                        if (mActivity.get() != null) {
                            mActivity.get().onConnected();
                        }
                        break;
                    // 连接失败
                    case 4:
                        if (mActivity.get() != null) {
                            mActivity.get().onConnectFail();
                        }
                        break;
                }
            }
        }
    }
}
