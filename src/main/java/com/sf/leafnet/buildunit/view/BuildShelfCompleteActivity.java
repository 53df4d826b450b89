/*
 * Shows the summary of a finished shelf build and lets the user print the parcel codes on a
 * Bluetooth printer. The address, phone and time come from preferences, and the count and list of
 * print beans come from the launch intent; the print link appears only when that list has items.
 * Printing runs in order: choose a paper type, pick or reuse a printer, connect through BtSPP, and
 * then BtHandler calls onConnected or onConnectFail. Leaving through either button finishes this
 * activity and also asks ActivityManager to finish the earlier shelf-building screens.
 */
package com.sf.leafnet.buildunit.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.model.ShelfInfoPrintBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 生成编号完成界面
 */
public class BuildShelfCompleteActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCompleteTip, tvCount, tvAddress, tvTime, tvPhoneNo, tvNotice, tvComplete, tvShelf;
    private String mCompleteType = "";
    private String mAddress = "";
    private RelativeLayout rlCount;
    private TextView mTvPocketCode;
    private IScalesScanner mScanner;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Beans from the "key_build_print_bean" extra. They are what onConnected prints, and the field
     * stays null when the extra is absent.
     */
    private ArrayList<ShelfInfoPrintBean> arrayPrintLists;
    /**
     * Preference key that holds the last paper choice as "1" or "0", which map to dialog positions
     * 0 and 1.
     */
    private static final String KEY_PRE_BUILD_DIALOG = "key_pre_build_dialog";
    /**
     * Stays -1 until the user confirms a choice in the paper dialog; onConnected passes it to the
     * printer.
     */
    private int mPaperType = -1;
    private BtSPP mBtSpp;
    private SingleCheckDialog singleCheckDialog;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_shelf_complete;
    }

    @Override
    protected void onPrepareView() {
        setTitleVisible(false);
        findViewById(R.id.ivSuccess).setVisibility(View.GONE);
        findViewById(R.id.ivComplete).setVisibility(View.VISIBLE);
        findViewById(R.id.lineTop).setVisibility(View.GONE);
        tvCompleteTip = findViewById(R.id.tvSuccess);
        tvCompleteTip.setText(R.string.build_shelf_complete);
        findViewById(R.id.tvPlease).setVisibility(View.GONE);
        rlCount = findViewById(R.id.rlCount);
        rlCount.setVisibility(View.VISIBLE);
        tvCount = findViewById(R.id.tvCount);
        findViewById(R.id.line3).setVisibility(View.VISIBLE);
        tvAddress = findViewById(R.id.tvAddress);
        findViewById(R.id.imAddress).setVisibility(View.GONE);
        tvTime = findViewById(R.id.tvTime);
        findViewById(R.id.imTime).setVisibility(View.GONE);
        tvPhoneNo = findViewById(R.id.tvPhoneNo);
        findViewById(R.id.imPhoneNo).setVisibility(View.GONE);
        tvNotice = findViewById(R.id.tvNotice);
        tvNotice.setVisibility(View.GONE);
        tvComplete = findViewById(R.id.tvComplete);
        mTvPocketCode = findViewById(R.id.tv_pocket_code);
        mTvPocketCode.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        tvComplete.setText(R.string.build_shelf_to_main);
        tvShelf = findViewById(R.id.tvShelf);
        tvShelf.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        mAddress = PreferenceUtils.getString("key_build_shelf_address");
        // Long addresses are shortened. For example, a 15-character address shows its first 10
        // characters plus an ellipsis, while an address of 12 or fewer characters is shown whole.
        if (mAddress.length() > 12) {
            tvAddress.setText(String.format("%s…", mAddress.substring(0, 10)));
        } else {
            tvAddress.setText(mAddress);
        }
        tvPhoneNo.setText(PreferenceUtils.getString("key_build_shelf_phone"));
        tvTime.setText(PreferenceUtils.getString("key_build_shelf_time"));
        tvCount.setText(getIntent().getStringExtra("key_build_shelf_count"));
        arrayPrintLists = (ArrayList<ShelfInfoPrintBean>) getIntent().getSerializableExtra("key_build_print_bean");
        if (arrayPrintLists != null && !arrayPrintLists.isEmpty()) {
            mTvPocketCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvPocketCode.setVisibility(View.VISIBLE);
        }
        // BtSPP reports connection results through BtHandler, which holds this activity only
        // through a weak reference.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvComplete) {
            this.mCompleteType = "complete";
            uploadInfo();
        } else if (v.getId() == R.id.tvShelf) {
            this.mCompleteType = "continue";
            uploadInfo();
        } else if (v.getId() == R.id.tv_pocket_code) {
            // 包裹笔记面码打印
            showPaperTypeDlg();
        }
    }

    private void uploadInfo() {

        if (TextUtils.equals(mCompleteType, "complete")) {
            startActivity(SchoolShelfListActivity.class);
        } else {
            startActivity(BuildShelfInfoEditActivity.class);
        }
        // Both buttons end here, and the finish override below also closes the other shelf
        // screens.
        finish();
    }

    /**
     * After the normal finish, ActivityManager is asked to finish the waybill input, number input
     * and info edit screens as well.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityManager.getInstance().finishActivity(BuildShelfWaybillInputActivity.class);
        ActivityManager.getInstance().finishActivity(BuildShelfNumberInputActivity.class);
        ActivityManager.getInstance().finishActivity(BuildShelfInfoEditActivity.class);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The null check covers a stop that happens before onRequestData has created the BtSPP
        // instance.
        if (this.mBtSpp != null) {
            this.mBtSpp.stop();
        }
    }

    //显示等面/混面打印方式选择框
    private void showPaperTypeDlg() {
        // Prevents a second dialog from opening if the link is tapped again while one is showing.
        if (null != singleCheckDialog && singleCheckDialog.isShowing()) {
            return;
        }

        // When nothing has been saved, the default "1" preselects the first option.
        String defaultPaperResult = PreferenceUtils.getString(KEY_PRE_BUILD_DIALOG, "1");
        singleCheckDialog = new SingleCheckDialog(mContext);
        singleCheckDialog.show();
        singleCheckDialog.setNoticeMsgVisibility(false);
        singleCheckDialog.setRgGroupContent(Arrays.asList(UiUtils.getResources().getStringArray(R.array.print_paper_type)));
        singleCheckDialog.setTitle(getString(R.string.prebuild_paper_type_title));
        singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int position) {
                singleCheckDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int position) {
                // Position -1 means no option is selected, so the dialog stays open with a prompt.
                if (position == -1) {
                    ToastUtil.showToast(getString(R.string.prebuild_select_paper_type));
                } else {
                    mPaperType = position;
                    // The choice is saved inverted: position 0 stores "1" and position 1 stores
                    // "0". This matches the preselection below, so the next dialog opens on the
                    // same choice.
                    if (mPaperType == 0) {
                        PreferenceUtils.putString(KEY_PRE_BUILD_DIALOG, "1");
                    } else if (mPaperType == 1) {
                        PreferenceUtils.putString(KEY_PRE_BUILD_DIALOG, "0");
                    }
                    //连接蓝牙打印机方式打印包裹编码
                    showBluetoothDialog();
                    singleCheckDialog.dismiss();
                }
            }
        });
        if (TextUtils.equals(defaultPaperResult, "1")) {
            singleCheckDialog.setRadioGroupDefaultCheck(0);
        } else if (TextUtils.equals(defaultPaperResult, "0")) {
            singleCheckDialog.setRadioGroupDefaultCheck(1);
        }

    }

    //显示蓝牙打印连接对话框
    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Devices without a Bluetooth adapter cannot print, so only a message is shown.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
        } else if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog printerDialog = new SingleScannerDialog(this, mScanner);
            printerDialog.show();
            printerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String address) {
                    // The picked address is cached before connecting, so a later print can reuse
                    // it once the cache reports a successful connection.
                    PrinterCacheUtils.setPrinterAddress(address);
                    connectPrinter(address);
                }
            });
            printerDialog.setDialogTitle(getString(R.string.bt_print_title));
            mScanner.startScan(this);
        }
    }

    private void connectPrinter(String mac) {
        // When no device is returned, the cached address is cleared instead of attempting a
        // connection.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
        if (device != null) {
            showLoadingDialog(getString(R.string.school_shelf_waybill_code_print));
            mBtSpp.connect(device);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    private void onConnected() {
        // Printing starts as soon as the connection is reported, using the bean list and the
        // chosen paper type. The loading dialog from connectPrinter is hidden whether the print
        // succeeds or fails.
        boolean isPrintSuccess = mBtSpp.printSupplementCode(arrayPrintLists, mPaperType);
        hideLoadingDialog();
        if (isPrintSuccess) {
            ToastUtil.showToast(getString(R.string.bt_prt_tips_print_complete));
        } else {
            ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
        }
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    /**
     * Keeps the activity only through a WeakReference so that pending messages do not keep a
     * finished screen alive, and it ignores any message that arrives after the activity is gone.
     */
    protected static class BtHandler extends Handler {
        private WeakReference<BuildShelfCompleteActivity> mActivity;

        BtHandler(BuildShelfCompleteActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.mActivity.get() == null) {
                return;
            }
            super.handleMessage(msg);
            // what 1: connection state change; arg1 3 = connected, 4 = connect failed
            if (msg.what == 1) {
                switch (msg.arg1) {
                    case 4:
                        if (mActivity.get() != null) {
                            mActivity.get().onConnectFail();
                        }
                        break;
                    case 3:
                        if (mActivity.get() != null) {
                            mActivity.get().onConnected();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
