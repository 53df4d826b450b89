/*
 * Shows the result of a finished wine box build, read from WinePackageCache, and offers either the
 * next step (a configured vehicle-load action or the main screen) or printing a label over
 * Bluetooth. Printing reuses the cached device unless it is missing or the last attempt failed. It
 * then tries the stored printer address, or opens a scanning dialog to pick a device. BtSPP
 * reports connection state through BtHandler, which calls onConnected to build and print the label
 * or onConnectFail to force device selection next time. The BtSPP instance is created in
 * onRequestData and stopped in onStop.
 */
package com.sf.leafnet.buildunit.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.QueryWineBoxInfoResp;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.constants.WinePackageCache;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.handset.WinePackagePrintBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;

import java.lang.ref.WeakReference;

public class WinePackageCompleteActivity extends BaseActivity {
    private TextView tvSuccess;
    private TextView tvPlease;
    private TextView tvDestinationTitle;
    private TextView tvDestination;
    private TextView tvPackageNoTitle;
    private TextView tvPackageNo;
    private TextView tvLimitType;
    private TextView tvBinCode;
    private TextView tvCountTitle;
    private TextView tvUnitCount;
    private TextView tvTypeTitle;
    private TextView tvPayType;
    private Button btnAchieve;
    private Button btnGoto;
    private QueryWineBoxInfoResp mBoxInfoResp;
    private BluetoothAdapter mBluetoothAdapter;
    private BtSPP mBtSpp;
    private BluetoothDevice bluetoothDevice;
    /**
     * Replaced by a new scanner each time the device selection dialog is opened.
     */
    public IScalesScanner mScanner;
    /**
     * Taken from the intent extra when present, else from the waybill list size; shown on screen
     * and printed.
     */
    private int mCount ;//集包量
    /**
     * Set by onConnectFail and cleared when connectPrinter(String) starts a connection; while
     * true, the next print request goes through device selection instead of the cached device.
     */
    private boolean mIsConnectFail = false;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_affirm;
    }

    @Override
    protected void onPrepareView() {
        tvSuccess = findViewById(R.id.tvSuccess);
        tvSuccess.setText(getString(R.string.blue_box_build_success));
        tvPlease = findViewById(R.id.tvPlease);
        tvPlease.setText(getString(R.string.activity_affirm_delivery_build_praise));
        tvDestinationTitle = findViewById(R.id.tvDestinationTitle);
        tvDestinationTitle.setText(R.string.blue_box_number);
        tvDestination = findViewById(R.id.tvDestination);
        tvPackageNoTitle = findViewById(R.id.tvPackageNoTitle);
        tvPackageNoTitle.setText(R.string.build_sub_main_number_title);
        tvPackageNo = findViewById(R.id.tvPackageNo);
        tvLimitType = findViewById(R.id.tvLimitType);
        tvLimitType.setText(R.string.blue_box_build_type);
        tvBinCode = findViewById(R.id.tvBinCode);
        tvCountTitle = findViewById(R.id.tvCountTitle);
        tvCountTitle.setText(R.string.wp_dest_city);
        tvUnitCount = findViewById(R.id.tvUnitCount);
        tvTypeTitle = findViewById(R.id.tvTypeTitle);
        tvTypeTitle.setText(R.string.activity_build_number_count);
        tvPayType = findViewById(R.id.tvPayType);
        btnAchieve = findViewById(R.id.btnAchieve);
        btnAchieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a load action configured, that action is started with the box number, or ""
                // when it is null, and this screen stays open; otherwise it finishes and returns
                // to the main screen.
                if (!TextUtils.isEmpty(AppBaseUtils.getBuildToLoadSrcAction())) {

                    Intent intent = new Intent(AppBaseUtils.getBuildToLoadSrcAction());
                    intent.putExtra("key_pkg_no", mBoxInfoResp.getWineBoxNo() != null ? mBoxInfoResp.getWineBoxNo() : "");
                    startActivity(intent);

                } else {
                    finish();
                    Jump2MainUtils.back2MainActivity(WinePackageCompleteActivity.this);
                }
            }
        });

        btnGoto = findViewById(R.id.btnGoto);
        btnGoto.setText(R.string.prebuild_print);
        btnGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectPrinter();
            }
        });

        setLeftVisibility(View.GONE);
        setRightText(getString(R.string.blue_box_build_print_connect), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               connectPrinter();
            }
        });
    }

    @Override
    protected void onRequestData() {
        mBoxInfoResp = WinePackageCache.getBoxInfoResp();
        // Finishes early when the cache or its waybill list is missing or empty, so later code can
        // rely on mBoxInfoResp being non-null.
        if (mBoxInfoResp == null || mBoxInfoResp.getWaybillNoList() == null || mBoxInfoResp.getWaybillNoList().isEmpty()) {
            Log.e("WinePackageCompleteA", "winePackageInfo or waybillList is null");
            finish();
            return;
        }
        // For example, an extra of 5 with 12 cached waybills shows and prints 5, and no extra
        // shows 12.
        if(getIntent().hasExtra("key_wine_package_count")){//优先使用传入的集包数
            mCount = getIntent().getIntExtra("key_wine_package_count", 0);
        }else{
            mCount = mBoxInfoResp.getWaybillNoList().size();
        }

        tvDestination.setText(mBoxInfoResp.getWineBoxNo());
        // The number is displayed through SplitNumberUtil.splitNumber with 3, while the print bean
        // receives the raw number.
        tvPackageNo.setText(SplitNumberUtil.splitNumber(mBoxInfoResp.getPackageNo(), 3));
        // Type "1" gets the first label; any other value, including null, gets the second.
        if(TextUtils.equals(mBoxInfoResp.getPackageType(),"1")){
            tvBinCode.setText(getString(R.string.fw_choose_package_type_1));
        }else {
            tvBinCode.setText(getString(R.string.fw_choose_package_type_2));
        }
        tvUnitCount.setText(mBoxInfoResp.getDestPackageCode());
        tvPayType.setText(String.valueOf(mCount));

        if (!TextUtils.isEmpty(AppBaseUtils.getBuildToLoadSrcAction())) {
            btnAchieve.setText(R.string.vehicle_load);
        }

        // Created only after the data check passes; its handler holds this activity weakly.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }

    private void connectPrinter() {
        bluetoothDevice = WinePackageCache.getBluetoothDevice();
        // The cached device is used only when present and the previous attempt did not fail.
        if (bluetoothDevice == null || mIsConnectFail) {
            showBluetoothDialog();
        } else {
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(bluetoothDevice);
        }
    }

    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter a toast is shown and nothing connects.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        // If PrinterCacheUtils records a successful last connection, the stored address is
        // reconnected without showing the dialog.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            String address = PrinterCacheUtils.getPrinterAddress();
            connectPrinter(address);
            return;
        }
        mScanner = new ScalesScanner();
        SingleScannerDialog dialog = new SingleScannerDialog(this, mScanner);
        dialog.show();
        // A device picked in the dialog is saved as the printer address before connecting, so
        // later attempts can reuse it.
        dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
            @Override
            public void onSelectDevice(String address) {
                PrinterCacheUtils.setPrinterAddress(address);
                connectPrinter(address);
            }
        });
        dialog.setDialogTitle(getString(R.string.bt_print_title));
        mScanner.startScan(this);
    }

    /**
     * 连接打印机
     *
     * @param address 地址
     */
    private void connectPrinter(String address) {
        // mBluetoothAdapter is set by showBluetoothDialog, the only caller, before this runs.
        BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
        if (bluetoothDevice != null) {
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(bluetoothDevice);

            // The device is cached and the failure flag cleared as soon as the connection starts,
            // before its outcome is known; a later onConnectFail sets the flag again.
            WinePackageCache.setBluetoothDevice(bluetoothDevice);
            mIsConnectFail = false;
        } else {
            // Without a device, the stored address is cleared.
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * 连接成功回调
     */
    public void onConnected() {
        // Printing happens only after a successful connection, using cached box data plus mCount.
        // The success toast follows the print call directly, without any confirmation from the
        // printer.
        hideLoadingDialog();
        //在成功的地方打印
        WinePackagePrintBean printBean = new WinePackagePrintBean();
        printBean.setDestPackageCode(mBoxInfoResp.getDestPackageCode());
        printBean.setPackageCount(String.valueOf(mCount));
        printBean.setPackageNo(mBoxInfoResp.getPackageNo());
        printBean.setPackageTime(String.valueOf(mBoxInfoResp.getPackageTime()));
        printBean.setPackageType(mBoxInfoResp.getPackageType());
        mBtSpp.printBlueWinePackage(printBean, 1);
        ToastUtil.showToast(getString(R.string.prebuild_print_success));
        Log.i("BuildUnitTag", "WinePackageCompleteA:print bean is " + printBean.toString());
    }


    /**
     * 连接失败回调
     */
    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
        // The next connectPrinter() call then skips the cached device and goes through
        // showBluetoothDialog.
        mIsConnectFail = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers the case where onRequestData finished early before creating
        // mBtSpp.
        if(mBtSpp != null){
            mBtSpp.stop();
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * reachable.
     */
    private static class BtHandler extends Handler {
        private final WeakReference<WinePackageCompleteActivity> mActivity;

        BtHandler(WinePackageCompleteActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a state-change message with one of the two handled states reaches the activity,
            // and only while it is still referenced; every other message is ignored.
            switch (msg.what) {
                case 1://连接状态变化
                    switch (msg.arg1) {
                        case 3://已连接
                            if (mActivity.get() != null) {
                                mActivity.get().onConnected();
                            }
                            return;
                        case 4://连接失败
                            if (mActivity.get() != null) {
                                mActivity.get().onConnectFail();
                            }
                            return;
                        default:
                            break;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
