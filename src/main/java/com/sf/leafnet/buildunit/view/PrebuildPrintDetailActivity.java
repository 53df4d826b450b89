/*
 * Shows one bag's details, taken from intent extras, and prints its label on a Bluetooth SPP
 * printer. Sliding the unlock view opens a paper-type dialog. Confirming it runs
 * showBluetoothDialog, which either reconnects to the cached printer or scans so the user can pick
 * a device, and then connectPrinter. BtSPP reports the connection state through BtHandler. The
 * activity then calls onConnected, which builds the print bean from the stored fields and prints
 * with the chosen paper type, or onConnectFail, which shows a toast. The connection is stopped in
 * onStop.
 */
package com.sf.leafnet.buildunit.view;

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
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class PrebuildPrintDetailActivity extends BaseActivity implements SlideToUnlockView.CallBack {
    private static final String TAG = PrebuildPrintDetailActivity.class.getSimpleName();

    private TextView tvUnitNumber, tvMark;
    private EditText edtDestCode, edtLimitCode;
    private SlideToUnlockView unlockView;

    /**
     *  0:使用连续热敏纸
     * 1:使用离散标签纸
     */
    private int mPaperType = -1;

    /**
     * Kept as a field so that showPaperTypeDlg does not open a second dialog while one is showing.
     * mPaperType stays -1 until a choice is confirmed and is passed as-is to the printer.
     */
    private SingleCheckDialog singleCheckDialog;

    /**
     * Filled from intent extras in onRequestData. A missing extra leaves its field null, or the
     * count at 0, and that value goes into the print bean unchanged.
     */
    private String mBagNo, mBagLimit, mBagDestCode, mBagMark, mBagType;
    private int mWaybillCount;  // 该集包袋下所有运单号数量

    /**
     * Set only in showBluetoothDialog. connectPrinter is reached only after that assignment, when
     * it is non-null.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private BtSPP mBtSpp;

    /**
     * Created only when no last-successful printer is cached, and it feeds the device-selection
     * dialog.
     */
    public IScalesScanner mScanner;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.prebuild_print);
        tvUnitNumber = findViewById(R.id.tvUnitNumber);
        edtDestCode = findViewById(R.id.edtDestinationNo);
        edtLimitCode = findViewById(R.id.edtLimitCode);
        tvMark = findViewById(R.id.tvMarkContent);

        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
        unlockView.setSlidText(getString(R.string.prebuild_slide_to_print));
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // Each extra is read only if present, so missing keys leave both the field and its view at
        // their defaults.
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
            mWaybillCount = intent.getIntExtra("key_pre_bag_waybill_count", 0);
        }

        // The handler holds the activity only weakly; connect, print and stop all go through this
        // one BtSPP instance.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_prebuild_print_detail;
    }

    @Override
    public void onUnlocked() {
        // Only opens the paper-type dialog; the slider is reset right away, not after printing, so
        // it can be slid again.
        showPaperTypeDlg();
        unlockView.resetView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the printer connection whenever the activity leaves the foreground; the null check
        // covers the case where onRequestData never ran.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }

    private void showBluetoothDialog() {
        // 查找是否支持蓝牙设备
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the user gets a long toast and nothing else happens.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // If the previous connection succeeded, the cached address is used directly and no scan is
        // started.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            String lastAddress = PrinterCacheUtils.getPrinterAddress();
            connectPrinter(lastAddress);
        } else {
            // 实例化打印
            mScanner = new ScalesScanner();
            SingleScannerDialog scannerDialog = new SingleScannerDialog(this, mScanner);
            scannerDialog.show();
            scannerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String address) {
                    // The chosen address is cached before connecting, so that later prints can
                    // reuse it.
                    PrinterCacheUtils.setPrinterAddress(address);
                    connectPrinter(address);
                }
            });
            scannerDialog.setDialogTitle(getString(R.string.bt_print_title));
            mScanner.startScan(this);
        }
    }

    private void connectPrinter(String address){
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);

        // If no device is returned, the cached address is cleared and no loading dialog is shown.
        if (device != null) {
            // The loading dialog stays up until BtHandler reports a connected or failed state.
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(device);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Called from BtHandler when the connection is made. It hides the loading dialog, then prints
     * the bag using the paper type chosen in showPaperTypeDlg.
     */
    public void onConnected() {
        hideLoadingDialog();

        AdvanceBuildBagInfoPrintBean printBean = new AdvanceBuildBagInfoPrintBean();
        printBean.setBagNo(mBagNo);
        printBean.setBagType(mBagType);
        printBean.setBagFlagRemark(mBagMark);
        printBean.setCount(mWaybillCount);
        printBean.setBagDirection(mBagDestCode);

        mBtSpp.printAdvanceBuildBag(printBean, mPaperType);
    }

    public void onConnectFail() {
        hideLoadingDialog();

        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    /**
     * Holds the activity through a WeakReference, so the handler does not keep it alive; messages
     * that arrive after it is collected are ignored.
     */
    private static class BtHandler extends Handler {
        private WeakReference<PrebuildPrintDetailActivity> mActivity;

        BtHandler(PrebuildPrintDetailActivity activity) {
            mActivity = new WeakReference<PrebuildPrintDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1: connection state; arg1 3: connected, 4: failed
            if (msg.what == 1) {
                // Only arg1 values 3 and 4 are acted on; any other state is ignored.
                switch (msg.arg1) {
                    case 3:
                        if (mActivity.get() != null) {
                            mActivity.get().onConnected();
                        }
                        break;
                    case 4:
                        if (mActivity.get() != null) {
                            mActivity.get().onConnectFail();
                        }
                        break;
                }
            }
        }
    }

    private void showPaperTypeDlg() {
        // Returns early while a paper-type dialog is already on screen, so taps don't stack
        // dialogs.
        if (singleCheckDialog != null && singleCheckDialog.isShowing()) {
            return;
        }

        // The preference uses reversed codes: "1" preselects option 0 and "0" preselects option 1.
        // The default "1" therefore preselects the first option.
        String paperType = PreferenceUtils
                .getString("key_pre_build_dialog", "1");

        singleCheckDialog = new SingleCheckDialog(mContext);
        singleCheckDialog.show();
        singleCheckDialog.setNoticeMsgVisibility(false);
        singleCheckDialog.setRgGroupContent(Arrays.asList(UiUtils.getResources()
                .getStringArray(R.array.print_paper_type)));
        singleCheckDialog.setTitle(getString(R.string.prebuild_paper_type_title));
        singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int checkId) {
                singleCheckDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int checkId) {
                // -1 means no option is selected, so a toast asks for one and the dialog stays
                // open.
                if (checkId == -1) {
                    ToastUtil.showToast(getString(R.string.prebuild_select_paper_type));
                } else {
                    // For example, choosing index 1 sets mPaperType to 1 and stores "0", so index
                    // 1 is preselected next time.
                    mPaperType = checkId;
                    if (mPaperType == 0) {
                        PreferenceUtils.putString("key_pre_build_dialog", "1");
                    } else if (mPaperType == 1) {
                        PreferenceUtils.putString("key_pre_build_dialog", "0");
                    }

                    // Starts the Bluetooth flow, then closes the dialog.
                    showBluetoothDialog();
                    singleCheckDialog.dismiss();
                }
            }
        });

        // The default check is applied after the content and listener are set, using the stored
        // code read earlier.
        if ("1".equals(paperType)) {
            singleCheckDialog.setRadioGroupDefaultCheck(0);
        } else if ("0".equals(paperType)) {
            singleCheckDialog.setRadioGroupDefaultCheck(1);
        }
    }
}
