/*
 * Final screen of cage building: it shows the finished cage read from WeightCageBuildUtils, lets
 * the user pick a print paper type whose index is kept in preferences, and prints a cage label
 * over Bluetooth SPP. onRequestData loads the cage and paper list and creates the BtSPP with a
 * weakly held handler. The print button either reuses the cached printer address or opens a
 * scanner dialog to pick one. Connection results come back through BtHandler to onConnected or
 * onConnectFail. Finishing also closes WeightCageBuildInitActivity, and destroying the screen
 * clears the cached cage.
 */
package com.sf.leafnet.view;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.handset.BuildCagePrintBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.leafnet.util.WeightCageBuildUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeightCageBuildFinishActivity extends BaseActivity implements View.OnClickListener {

    private BtSPP mBtSpp;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Loaded in onRequestData; if it is null the screen finishes before mBtSpp is created, so no
     * connection callback can read a null cage.
     */
    private BigCustomerCageBean cageBean;

    private TextView tvPaperType;// 打印纸类型
    private TextView tvCageDest;
    private TextView tvLimitType;
    private TextView tvCageID;
    private TextView tvCageNo;
    private TextView tvUnitCount;
    /**
     * Created lazily on first use and reused afterwards, keeping the list it was built with.
     */
    private UEBottomPopDialog mChooseDialog;

    /**
     * Paper labels from the print_paper_type array, indexed like the position saved under
     * LAST_SELECT_PAPER_TYPE; null until onRequestData runs.
     */
    private List<String> mItemData;

    private static final String LAST_SELECT_PAPER_TYPE = "WEIGHT_CAGE_SELECT_PAPER_TYPE";

    /**
     * Scanner behind the device picker; a new one is made each time the picker opens.
     */
    public IScalesScanner mScanner;

    /**
     * Label of the chosen paper, used to preselect the picker row; printing reads the saved index
     * instead.
     */
    private String mSelectPaper;



    @Override
    protected void onPrepareView() {
        setTitleVisible(false);
        findViewById(R.id.llSelectPaperType).setOnClickListener(this);

        tvPaperType = (TextView) findViewById(R.id.tvPaperType);
        tvCageDest = (TextView) findViewById(R.id.tvCageDest);
        tvLimitType = (TextView) findViewById(R.id.tvLimitType);
        tvCageID = (TextView) findViewById(R.id.tvCageID);
        tvCageNo = (TextView) findViewById(R.id.tvCageNo);
        tvUnitCount = (TextView) findViewById(R.id.tvUnitCount);

        findViewById(R.id.btnAchieve).setOnClickListener(this);
        findViewById(R.id.btnGoto).setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // finish() runs before the main screen is started, and the finish override also closes
        // WeightCageBuildInitActivity.
        if (R.id.btnGoto == vId) {
            showBluetoothDialog();
        } else if (R.id.btnAchieve == vId) {
            finish();
            startActivity(BigCustomerMainActivity.class);
        } else if (R.id.llSelectPaperType == vId) {
            showSelectPaperType();
        }

    }

    private void showSelectPaperType() {
        if (mChooseDialog == null) {
            mChooseDialog = new UEBottomPopDialog(this, mItemData, new UEBottomPopDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The bounds check ignores out-of-range positions; a valid pick updates the
                    // saved index, the label and mSelectPaper together.
                    if (position >= 0 && position < mItemData.size()) {
                        PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, position);
                        tvPaperType.setText(mItemData.get(position));
                        mSelectPaper = mItemData.get(position);
                    }
                }
            });
        }
        mChooseDialog.setTitleText(getString(R.string.prebuild_success_choose_print_paper));
        mChooseDialog.setSelectValue(mSelectPaper);
        // Title and preselection are refreshed on every call, but show is skipped while the dialog
        // is already up, so repeated taps open it once.
        if (mChooseDialog.getDialog() != null && mChooseDialog.getDialog().isShowing()) {
            return;
        }
        mChooseDialog.show();

    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_weight_cage_build_finish;
    }

    @Override
    protected void onRequestData() {
        cageBean = WeightCageBuildUtils.getCageBean();

        // Without a cached cage nothing can be shown or printed, so the screen closes before views
        // are filled and before mBtSpp is created.
        if (cageBean == null) {
            finish();
            return;
        }

        tvCageDest.setText(cageBean.getCageDestCode());
        tvLimitType.setText(cageBean.getCageLimitTypeCode());
        tvCageID.setText(cageBean.getCageAssetId());
        tvCageNo.setText(StringUtil.splitNumber(cageBean.getCageNo()));
        tvUnitCount.setText(String.valueOf(cageBean.getTotalNum()));

        mItemData = new ArrayList<>();
        mItemData = Arrays.asList(getResources().getStringArray(R.array.print_paper_type));
        // The saved index picks the label, with 0 passed as the fallback. A saved -1 with two or
        // more entries is reset to 0 and stored; any other out-of-range index, or -1 with one
        // entry, leaves the label and mSelectPaper unset, e.g. a saved 5 against three entries
        // shows nothing.
        int selectPosition = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, 0);

        if (mItemData != null && !mItemData.isEmpty()) {
            if (selectPosition == -1 && mItemData.size() >= 2) {
                PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, 0);
                tvPaperType.setText(mItemData.get(0));
                mSelectPaper = mItemData.get(0);
            } else if (selectPosition < mItemData.size() && selectPosition >= 0) {
                tvPaperType.setText(mItemData.get(selectPosition));
                mSelectPaper = mItemData.get(selectPosition);
            }
        }


        // The handler holds the activity weakly so queued connection messages do not keep a
        // finished screen alive.
        mBtSpp = new BtSPP(this, new BtHandler(this));


    }

    @Override
    public void finish() {
        super.finish();
        // Whichever path calls finish, the init screen of this flow is closed as well.
        ActivityManager.getInstance().finishActivity(WeightCageBuildInitActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeightCageBuildUtils.clearCache();
    }

    @SuppressLint("NewApi")
    private void showBluetoothDialog() {
        // No adapter means no Bluetooth on the device, so only a toast is shown. After an earlier
        // successful connection the cached address is used at once; otherwise a scan dialog lets
        // the user pick a device, whose address is cached before connecting.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.old_net_build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }

        if (PrinterCacheUtils.isLastConnectSuccess()) {
            String address = PrinterCacheUtils.getPrinterAddress();
            connectPrinter(address);
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog dialog = new SingleScannerDialog(WeightCageBuildFinishActivity.this, mScanner);
            dialog.show();
            dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String address) {
                    PrinterCacheUtils.setPrinterAddress(address);
                    connectPrinter(address);
                }
            });

            dialog.setDialogTitle(getString(R.string.bt_print_title));
            // Scanning starts only after the dialog is shown and its listener is set, so the
            // listener is in place before any device can be picked.
            mScanner.startScan(WeightCageBuildFinishActivity.this);
        }
    }

    private void connectPrinter(String printAddress) {
        // mBluetoothAdapter is set by showBluetoothDialog before either caller runs. A null device
        // clears the cached address; otherwise the loading dialog stays until BtHandler reports
        // success or failure.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(printAddress);
        if (device != null) {
            showLoadingDialog(getString(R.string.weight_cage_printing));
            mBtSpp.connect(device);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Runs on the handler after a successful connect: copies the cage fields into a print bean and
     * prints with the paper index read back from preferences; the success toast follows the print
     * call directly, not any print confirmation.
     */
    public void onConnected() {
        hideLoadingDialog();
        BuildCagePrintBean buildCagePrintBean = new BuildCagePrintBean();


        buildCagePrintBean.setCageNo(cageBean.getCageNo());
        buildCagePrintBean.setCageDestCode(cageBean.getCageDestCode());
        buildCagePrintBean.setBuildCageDept(cageBean.getOrgCode());
        buildCagePrintBean.setWaybillCount(cageBean.getWaybillNum());
        buildCagePrintBean.setPackageCount(cageBean.getBagNum());
        buildCagePrintBean.setBuildCageType(cageBean.getCageType());
        buildCagePrintBean.setAssetId(cageBean.getCageAssetId());
        buildCagePrintBean.setCageLimit(cageBean.getCageLimitTypeCode());


        mBtSpp.printWeightCage(buildCagePrintBean,PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, 0));
        ToastUtil.showToast(getString(R.string.weight_cage_print_success));
    }

    /**
     * Only hides the dialog and shows a toast; the cage and cached address are left as they are,
     * so the print button can be pressed again.
     */
    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }



    @Override
    protected void onStop() {
        // Stopping here ends the printer link whenever the screen leaves the foreground; mBtSpp is
        // null when onRequestData closed the screen early.
        super.onStop();
        //停止蓝牙打印连接
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }
    private static class BtHandler extends Handler {
        private final WeakReference<WeightCageBuildFinishActivity> mActivity;

        BtHandler(WeightCageBuildFinishActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled, and within it only arg1 3 and 4; the activity is looked
            // up on each message since the weak reference may have been cleared.
            if (msg.what == 1) {
                switch (msg.arg1) {
                    case 3: // 连接成功
                        if (mActivity.get() != null) {
                            mActivity.get().onConnected();
                        }
                        break;
                    case 4: // 连接失败
                        if (mActivity.get() != null) {
                            mActivity.get().onConnectFail();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
