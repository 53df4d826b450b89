/*
 * Handles taking sub/main items out of a sorting cell, in one of two modes chosen by the
 * "sub_main_jump_type" extra. With "PU" the user scans or types a cell code. With any other value,
 * scan input is hidden, the cell passed in "sub_main_cell" is loaded at once, and a print action
 * is offered. Cell details come back through getCellDetailByCellNoResult, which stores
 * mStorageBean and renders it. The bottom button then uploads the take-off, asking for
 * confirmation first when the cell is not full. Printing runs from showPrintConfirmDialog to
 * showBluetoothDialog to connectPrinter; BtSPP reports through BtHandler, which calls onConnected
 * to print the cell code or cancelLoading to close the dialog.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.SubMainStorageAdapter;
import com.sf.leafnet.buildunit.bean.SubMainStorageBean;
import com.sf.leafnet.buildunit.bean.SubMainWaybillBean;
import com.sf.leafnet.buildunit.presenter.impl.SubMainSortPickupPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainSortPickupContract;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.scan.view.BaseScanActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 子母件取件
 */
public class SubMainSortPickupActivity extends
        BaseScanActivity<SubMainSortPickupContract.View, SubMainSortPickupContract.Presenter>
        implements SubMainSortPickupContract.View {
    private SFScannedEditText editInput;
    private IScalesScanner mScanner;
    /**
     * Created only in cell-detail mode, so it stays null in "PU" mode, which is why onStop checks
     * it.
     */
    private BtSPP mBtSpp;
    private BluetoothAdapter bluetoothAdapter;

    private RelativeLayout rlCellInfo;
    private RelativeLayout rlEmpty;
    private TextView tvCellNo;
    private TextView tvMainWaybill;
    private TextView tvCount;
    private TextView tvButton;
    private SubMainStorageAdapter mStorageAdapter;
    /**
     * Set only by a successful detail result, and read by the take-off button, the print dialog
     * and onConnected.
     */
    private SubMainStorageBean mStorageBean;

    @Override
    protected int onContentView() {
        return R.layout.act_sub_main_detail;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.sub_main_sort_pickup));
        setRightVisibility(View.GONE);

        editInput = findViewById(R.id.editInputText);
        editInput.getEditText().setRawInputType(16);
        editInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String scanCode) {
                onHandleInput(scanCode);
            }
        });
        ListView lvWaybill = findViewById(R.id.lvWaybill);
        mStorageAdapter = new SubMainStorageAdapter(this, "P");
        lvWaybill.setAdapter(mStorageAdapter);

        rlEmpty = findViewById(R.id.rlEmpty);
        rlCellInfo = findViewById(R.id.rlCellInfo);
        tvCellNo = findViewById(R.id.tvCellNo);
        tvMainWaybill = findViewById(R.id.tvMainWaybill);
        tvCount = findViewById(R.id.tvCount);
        tvButton = findViewById(R.id.tvButton);
        // The button stays disabled until a cell has loaded, so its click handler can read
        // mStorageBean without a null check.
        tvButton.setEnabled(false);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When in-cell and total counts differ, the user must confirm first; for example 3
                // of 5 shows the dialog, while 5 of 5 uploads at once.
                if (mStorageBean.getInCellNum() != mStorageBean.getTotalNum()) {
                    String tip = String.format(getString(R.string.sub_main_sort_pickup_confirm_tip),
                            mStorageBean.getCellNo());
                    new TwoButtonDialog(SubMainSortPickupActivity.this,
                            new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dialog) {
                            // Only a choice of 1 starts the upload; any other value closes the
                            // dialog without uploading.
                            if (which == 1) {
                                showProgress("");
                                getPresenter().uploadTakeOffInfo(mStorageBean);
                            }
                        }
                    }, tip);
                } else {
                    showProgress("");
                    getPresenter().uploadTakeOffInfo(mStorageBean);
                }
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // A missing extra is not "PU", so it also leads to cell-detail mode.
        String type = getIntent().getStringExtra("sub_main_jump_type");
        if (TextUtils.equals(type, "PU")) {
            editInput.setVisibility(View.VISIBLE);
            setRightVisibility(View.GONE);
        } else {
            setScanLayoutVisibility(View.GONE);
            String cellNo = getIntent().getStringExtra("sub_main_cell");
            setBarTitle(getString(R.string.activity_build_bin_code) + cellNo);
            editInput.setVisibility(View.GONE);
            showProgress("");
            // In detail mode the cell loads at once, without any scan.
            getPresenter().getCellDetailByCellNo(cellNo);

            setRightText(getString(R.string.prebuild_bag_print_dlg_ok), UiUtils.getColor(R.color.Color_P),
                    new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPrintConfirmDialog();
                }
            });

            // The handler holds the activity weakly and receives the printer connection state from
            // BtSPP.
            mBtSpp = new BtSPP(this, new BtHandler(this));
        }
    }

    private void showPrintConfirmDialog() {
        // Printing does nothing until a cell has loaded.
        if (mStorageBean == null) {
            return;
        }
        String tip = String.format(getString(R.string.sub_main_sort_print_tip), mStorageBean.getCellNo());
        new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    showBluetoothDialog();
                }
            }
        }, tip);
    }

    @Override
    protected void discernSuccess(String scanCode) {
        if (RepeatScanUtils.isRepeatScan(scanCode)) {
            return;
        }
        // In cell-detail mode the input field is hidden, and scanner reads are dropped so the
        // shown cell cannot be swapped.
        if (editInput.getVisibility() == View.GONE) {   // 格口详情模式，不处理扫描
            return;
        }
        onHandleInput(scanCode);
    }

    @Override
    protected void discernFailure(int i) {

    }

    private void onHandleInput(String inputCode) {
        // The keyboard is closed before the guard, so it closes even when the input is then
        // ignored.
        hindKeyboard();
        if (isRequesting()) {
            return;
        }
        // An empty or null result from checkSubMainCell means the input is not a cell code, and it
        // gets the error voice and toast.
        String cell = WayBillUtils.checkSubMainCell(inputCode);
        if (!TextUtils.isEmpty(cell)) {
            showProgress("");
            getPresenter().getCellDetailByCellNo(cell);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.sub_main_sort_pickup_error));
        }
    }

    @Override
    public void getCellDetailByCellNoResult(BaseException error, SubMainStorageBean storageBean) {
        // Progress is hidden first, so the requesting flag is cleared on both the error and the
        // success path.
        hideProgress();

        if (error != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            // After an error the previously shown cell stays on screen, but the button is disabled
            // until a load succeeds.
            tvButton.setEnabled(false);
            return;
        }
        mStorageBean = storageBean;
        updateUI();
    }

    private void updateUI() {
        tvButton.setEnabled(true);

        rlEmpty.setVisibility(View.GONE);
        rlCellInfo.setVisibility(View.VISIBLE);

        String cellNo = mStorageBean.getCellNo();
        tvCellNo.setText(cellNo);

        String tip = String.format(getString(R.string.sub_main_sort_pickup_mom_tip),
                SplitNumberUtil.splitNumber(mStorageBean.getMomWaybillNo(), 3));
        tvMainWaybill.setText(tip);
        // The adapter gets the reordered copy from getSortList, not the bean's own list.
        mStorageAdapter.replaceList(getSortList(mStorageBean.getWaybillInfoList()));

        // The pattern gets in-cell count then total, and is parsed as HTML so that markup in the
        // resource is rendered.
        String count = String.format(getString(R.string.sub_main_sort_count),
                mStorageBean.getInCellNum(), mStorageBean.getTotalNum());
        tvCount.setText(Html.fromHtml(count));
    }

    /**
     * Items with status 0 are appended in order, and every other item is put at the head; for
     * example [A0, B1, C0, D2] becomes [D, B, A, C].
     */
    private List<SubMainWaybillBean> getSortList(List<SubMainWaybillBean> waybillList) {
        List<SubMainWaybillBean> sortList = new ArrayList<>();
        for (SubMainWaybillBean bean : waybillList) {
            if (bean.getWaybillStatus() == 0) {
                sortList.add(bean);
            } else {
                sortList.add(0, bean);
            }
        }
        return sortList;
    }

    private void hindKeyboard() {
        InputMethodUtils.closeInputMethod(this);
    }

    @Override
    public SubMainSortPickupContract.Presenter createPresenter() {
        return new SubMainSortPickupPresenter();
    }

    @Override
    public void showProgress(String s) {
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    private void showBluetoothDialog() {
        // Without a Bluetooth adapter the user gets a toast and nothing is printed.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device,
                    Toast.LENGTH_LONG).show();
            return;
        }
        // When the last connection succeeded, the cached address is used directly and the device
        // scan dialog is skipped.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
            return;
        }
        mScanner = new ScalesScanner();
        SingleScannerDialog mScannerDialog = new SingleScannerDialog(this, mScanner);
        mScannerDialog.show();
        mScannerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
            @Override
            public void onSelectDevice(String address) {
                // The chosen address is cached before connecting, so it can be reused on the next
                // print.
                PrinterCacheUtils.setPrinterAddress(address);
                connectPrinter(address);
            }
        });

        mScannerDialog.setDialogTitle(getString(R.string.bt_print_title));

        // Scanning starts after the dialog and its listener are in place, and onStop stops it.
        mScanner.startScan(this);
    }

    private void connectPrinter(String address) {
        // The device comes from the adapter saved in showBluetoothDialog, so this must run after
        // that method has set it.
        BluetoothDevice hasPairedDevice = bluetoothAdapter.getRemoteDevice(address);
        if (hasPairedDevice != null) {
            // The loading dialog stays up until BtHandler calls onConnected or cancelLoading.
            showLoadingDialog(getString(R.string.sub_main_sort_print));
            mBtSpp.connect(hasPairedDevice);
        } else {
            // When no device is returned, the cached address is cleared.
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * 连接成功之后的回调
     */
    public void onConnected() {
        hideLoadingDialog();
        // The cell number of the cell on screen is the text that gets printed.
        String str = mStorageBean.getCellNo();
        Log.i("MainAppTag", TAG + ":print String is " + str);
        mBtSpp.printCabinetCellCode(str, 0);
    }

    public void cancelLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Leaving the screen stops both the printer link and the device scan; each was created
        // only on its own path, hence the null checks.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }

        if (mScanner != null) {
            mScanner.stopScan(this);
        }
    }

    private static class BtHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are pending, so every use
         * checks get() for null.
         */
        private final WeakReference<SubMainSortPickupActivity> mActivity;

        BtHandler(SubMainSortPickupActivity mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; arg1 3 triggers printing, 0 to 2 do nothing, and any other
            // value closes the loading dialog.
            switch (msg.what) {
                case 1: {
                    switch (msg.arg1) {
                        case 0:
                        case 1:
                        case 2:
                            break;
                        case 3: {
                            if (mActivity.get() != null) {
                                mActivity.get().onConnected();
                            }
                            break;
                        }
                        default: {
                            if (mActivity.get() != null) {
                                mActivity.get().cancelLoading();
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }
}
