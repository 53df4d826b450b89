/*
 * Shows one prebuilt bag's details and prints its label on a Bluetooth printer once the user
 * slides to unlock. The bag fields arrive as intent extras and are kept in fields until printing.
 * A slide opens a paper-type dialog, and choosing a type starts the printer connection. That
 * connection uses the cached printer address if the last connection succeeded, or else scans and
 * lets the user pick a device. BtSPP reports the connection result through BtHandler, and a
 * successful connection builds the print bean from the stored fields and sends it with the chosen
 * paper type.
 */
package com.sf.leafnet.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * 重量化-预建集包打印页
 */
public class WeightPrebuildPrintDetailActivity extends BaseActivity implements SlideToUnlockView.CallBack {
    private static final String TAG = "PrebuildPrintDetailActivity";

    /**
     * Holds the paper-type dialog position (0 or 1) that is passed to the printer. It stays -1
     * until the user confirms a choice.
     */
    private int  mPaperType = -1;
    private TextView tvUnitNumber;
    private EditText edtDestCode;
    private EditText edtLimitCode;
    private String mBagNo;
    private String mBagLimit;
    private String mBagDestCode;
    private TextView tvMark;
    private String mBagMark;
    private String mBagType;
    private int mWaybillCount;
    private SingleCheckDialog singleCheckDialog;
    private SlideToUnlockView unlockView;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.old_net_prebuild_print);
        tvUnitNumber = findViewById(R.id.tvUnitNumber);
        edtDestCode = findViewById(R.id.edtDestinationNo);
        edtLimitCode = findViewById(R.id.edtLimitCode);
        tvMark = findViewById(R.id.tvMarkContent);
        unlockView = findViewById(R.id.unlockView);
        // Routes slide completion to onUnlocked on this activity.
        unlockView.setCallBack(this);
        unlockView.setSlidText(getString(R.string.old_net_prebuild_slide_to_print));
    }

    @Override
    protected void onRequestData() {
        // Each extra is read only when present, so a missing key leaves the field null (or 0 for
        // the count) and the view keeps its layout text. The views set in onPrepareView must
        // already exist here.
        Intent intent = getIntent();
        if (intent.hasExtra("key_pre_bag_no")) {
            mBagNo = intent.getStringExtra("key_pre_bag_no");
            tvUnitNumber.setText(mBagNo);
        }
        if (intent.hasExtra("key_pre_bag_limit")) {
            mBagLimit = intent.getStringExtra("key_pre_bag_limit");
            edtLimitCode.setText(mBagLimit);
        }
        if (intent.hasExtra("key_pre_bag_dest")) {
            mBagDestCode = intent.getStringExtra("key_pre_bag_dest");
            edtDestCode.setText(mBagDestCode);
        }
        if (intent.hasExtra("key_pre_bag_mark")) {
            mBagMark = intent.getStringExtra("key_pre_bag_mark");
            tvMark.setText(mBagMark);
        }
        if (intent.hasExtra("key_pre_bag_type")) {
            mBagType = intent.getStringExtra("key_pre_bag_type");
        }
        if (intent.hasExtra("key_pre_bag_waybill_count")) {
            // The count is not shown on screen and is used only in the print bean.
            mWaybillCount = intent.getIntExtra("key_pre_bag_waybill_count", 0);
        }
        // BtSPP is created here and stopped in onStop. Its connection callbacks come back through
        // BtHandler to onConnected or onConnectFail.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_old_net_prebuild_print_detail;
    }

    @Override
    public void onUnlocked() {
        //弹出纸张选择弹框
        showPaperTypeDlg();
        // Resets the slider right after opening the dialog so the user can slide again. A second
        // slide while the dialog is still showing is ignored by the guard in showPaperTypeDlg.
        unlockView.resetView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBtSpp != null) {
            // Stops the Bluetooth connection when the page is no longer visible. The null check
            // covers a stop before onRequestData has created it.
            mBtSpp.stop();
        }
    }

    /**
     * 搜索蓝牙打印设备
     */
    private void showBluetoothDialog() {
        // Also stores the adapter in a field, because connectPrinter reads it and so must run only
        // after this assignment.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.old_net_build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        // With a successful last connection, the scan dialog is skipped and the cached address is
        // connected directly.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            String address = PrinterCacheUtils.getPrinterAddress();
            connectPrinter(address);
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog dialog = new SingleScannerDialog(this, mScanner);
            dialog.show();
            dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String address) {
                    //将打印机的地址缓存起来
                    PrinterCacheUtils.setPrinterAddress(address);
                    connectPrinter(address);
                }
            });
            dialog.setDialogTitle(getString(R.string.bt_print_title));
            // Scanning starts after the listener is attached, so a device the user picks always
            // reaches connectPrinter.
            mScanner.startScan(this);
        }
    }

    private BluetoothAdapter mBluetoothAdapter;
    private BtSPP mBtSpp;
    public  IScalesScanner mScanner;

    private void connectPrinter(String address) {
        // A null device clears the cached address and returns before the loading dialog is shown,
        // so no connection is attempted.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            PrinterCacheUtils.setPrinterAddress("");
            return;
        }
        // The loading dialog stays up until BtHandler calls onConnected or onConnectFail, each of
        // which hides it.
        showLoadingDialog(getString(R.string.old_net_build_unit_bag_print));
        mBtSpp.connect(device);
    }

    /**
     * Called from BtHandler when the connection succeeds. It copies the fields read in
     * onRequestData into the bean, and the limit code is not among them.
     */
    public void onConnected() {
        hideLoadingDialog();
        //蓝牙连接成功，传输打印数据给蓝牙打印机
        AdvanceBuildBagInfoPrintBean bean = new AdvanceBuildBagInfoPrintBean();
        bean.setBagNo(mBagNo);
        bean.setBagType(mBagType);
        bean.setBagFlagRemark(mBagMark);
        bean.setCount(mWaybillCount);
        bean.setBagDirection(mBagDestCode);
        // mPaperType is the dialog position chosen before connecting, not the string saved in
        // preferences.
        mBtSpp.printAdvanceBuildBag(bean, mPaperType);
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    /**
     * 弹出选择打印纸张的弹框
     */
    private void showPaperTypeDlg() {
        if (singleCheckDialog !=null && singleCheckDialog.isShowing()) {
             // 当前已存在弹框则不在显示
            return;
        }

        // The last saved choice defaults to "1", which the code at the end of this method maps
        // back to option 0.
        String paperType = PreferenceUtils.getString("old_net_key_pre_build_dialog", "1");
        singleCheckDialog = new SingleCheckDialog(mContext);
        singleCheckDialog.show();
        singleCheckDialog.setNoticeMsgVisibility(false);
        singleCheckDialog.setRgGroupContent(Arrays.asList(UiUtils.getResources().getStringArray(R.array.print_paper_type)));
        singleCheckDialog.setTitle(getString(R.string.old_net_prebuild_paper_type_title));
        singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int position) {
                singleCheckDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int position) {
                // A position of -1 means nothing is checked: the user sees a prompt and the dialog
                // stays open.
                if (position == -1) {
                    ToastUtil.showToast(getString(R.string.old_net_prebuild_select_paper_type));
                } else {
                    mPaperType = position;
                    // 选项0保存为"1"，选项1保存为"0"
                    if(mPaperType == 0) {
                        PreferenceUtils.putString("old_net_key_pre_build_dialog", "1");
                    }else if (mPaperType == 1) {
                        PreferenceUtils.putString("old_net_key_pre_build_dialog", "0");
                    }
                    //复用原有蓝牙搜索逻辑
                    showBluetoothDialog();
                    singleCheckDialog.dismiss();
                }
            }

        });
        //设置默认值
        if("1".equals(paperType)) {
            // Round-trip example: a saved "0" checks option 1, and confirming option 1 saves "0"
            // again. Any other stored value leaves no option checked.
            singleCheckDialog.setRadioGroupDefaultCheck(0);
        }else if("0".equals(paperType)){
            singleCheckDialog.setRadioGroupDefaultCheck(1);
        }
    }

    /**
     * A static class holding only a weak reference, so pending messages do not keep a finished
     * activity alive.
     */
    private static class BtHandler extends Handler {
        private WeakReference<WeightPrebuildPrintDetailActivity> mActivity;

        BtHandler(WeightPrebuildPrintDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what 1：连接状态变化；arg1 3：已连接，4：连接失败
            switch (msg.what) {
                case 1:
                    switch (msg.arg1) {
                        case 3:
                            // Once the activity has been collected, the message is dropped and no
                            // callback runs.
                            if (mActivity.get() == null) {
                                return;
                            }
                            mActivity.get().onConnected();
                            break;
                        case 4:
                            if (mActivity.get() == null) {
                                return;
                            }
                            mActivity.get().onConnectFail();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
