/*
 * Marked deprecated, this print screen takes a waybill handed in by the caller and prints a route
 * label for it. onRequestData reads the waybill number, destination department code and route
 * label from intent extras. If either of the first two is blank, it shows an error toast and
 * closes the screen. The user can pick a paper type, stored as an index in preferences, and press
 * print, which always opens a Bluetooth device picker. BtSPP connection messages come back through
 * BtHandler, onConnected prints the label, and the continue button just closes the screen.
 */
package com.sf.sort.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.sort.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class RouteLabelPrintCompleteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same preference key and utility as RouteLabelPrintActivity, so both screens read and write
     * one saved paper index.
     */
    private static String LAST_SELECT_TYPE = "LAST_SELECT_TYPE";
    private Button mBtnContinue;
    private Button mBtnPrint;
    private LinearLayout mLayoutSelectPaper;
    private TextView mPaperType;
    private TextView textViewWaybillNo;
    private TextView textViewDeptCode;
    private String mWaybillNo;
    private String mDestDeptCode;
    private String mDestRouteLabel;
    private List<String> mItemData;//纸张类型下拉选择数据
    private BluetoothAdapter mBluetoothAdapter;//蓝牙适配器
    private BtSPP mBtSpp;//蓝牙打印类

    private BottomPopDialog mChooseDailog;

    /**
     * 扫描仪扫描器
     */
    public IScalesScanner mScanner;

    @Override
    protected void onPrepareView() {
        initView();
    }

    private void initView() {
        setBarTitle("");
        setLeftVisibility(View.GONE);
        textViewWaybillNo = (TextView) findViewById(R.id.textView_wabyill_content);
        textViewDeptCode = (TextView) findViewById(R.id.textView_dest_content);
        mBtnContinue = (Button) findViewById(R.id.btn_continue);
        mBtnPrint = (Button) findViewById(R.id.btn_print);
        mLayoutSelectPaper = (LinearLayout) findViewById(R.id.ll_select_label_paper);
        mPaperType = (TextView) findViewById(R.id.textView_pager_type_content);
        mBtnContinue.setOnClickListener(this);
        mBtnPrint.setOnClickListener(this);
        mLayoutSelectPaper.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // Each extra is optional; the check below decides whether the data is usable.
        if (intent.hasExtra("key_print_waybill_no")) {
            mWaybillNo = intent.getStringExtra("key_print_waybill_no");
        }
        if (intent.hasExtra("key_print_dest_dept_code")) {
            mDestDeptCode = intent.getStringExtra("key_print_dest_dept_code");
        }
        if (intent.hasExtra("key_print_dest_route_label")) {
            mDestRouteLabel = intent.getStringExtra("key_print_dest_route_label");
        }
        // Only the waybill number and the department code are required, and the route label may be
        // null. finish() does not end this method, so the printer and paper setup below still
        // runs.
        if (StringUtil.isNotBlank(mWaybillNo) && StringUtil.isNotBlank(mDestDeptCode)) {
            textViewWaybillNo.setText(WayBillUtils.formatWaybillNo(mWaybillNo));
            textViewDeptCode.setText(mDestDeptCode);
        } else {
            ToastUtil.showToast(getString(R.string.print_label_data_error));
            finish();
        }

        // BtSPP connection events come back as messages to BtHandler, which holds this activity
        // only weakly.
        mBtSpp = new BtSPP(this, new BtHandler(this));
        mItemData = new ArrayList<>();
        mItemData = Arrays.asList(getResources().getStringArray(R.array.print_paper_type));
        // -1 means nothing was saved yet, so index 0 is saved and shown. For example, a stored 5
        // with 3 paper types leaves the label as laid out.
        int lastSelectType = PreferenceUtils.getInt(LAST_SELECT_TYPE, -1);
        if (mItemData != null && !mItemData.isEmpty()) {
            //未选过时默认选中第一项，否则恢复仍在列表中的上次选择
            if (-1 == lastSelectType) {
                PreferenceUtils.putInt(LAST_SELECT_TYPE, 0);
                mPaperType.setText(mItemData.get(0));
            } else if (lastSelectType < mItemData.size() && lastSelectType >= 0) {
                mPaperType.setText(mItemData.get(lastSelectType));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mBtSpp) {
            mBtSpp.stop();
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_route_label_print_complete;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue) {
            finish();
        } else if (v.getId() == R.id.btn_print) {
            showBluetoothDialog();
        } else if (v.getId() == R.id.ll_select_label_paper) {
            showSelectPaperType();
        }

    }

    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, getString(R.string.print_label_have_no_blue_adapter), Toast.LENGTH_LONG).show();
            return;
        }
        // No printer address is cached here, so every print press opens the device picker and
        // starts a new scan.
        mScanner = new ScalesScanner();
        SingleScannerDialog scannerDialog = new SingleScannerDialog(this, mScanner);
        scannerDialog.show();
        scannerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
            @Override
            public void onSelectDevice(String address) {
                // The loading dialog shown for the picked device stays up until BtHandler reports
                // success or failure.
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);//获取连接蓝牙打印机对象
                if (device != null) {
                    RouteLabelPrintCompleteActivity.this.showLoadingDialog(RouteLabelPrintCompleteActivity.this.getString(R.string.print_label_printting));
                    mBtSpp.connect(device);
                }
            }
        });
        scannerDialog.setDialogTitle(getString(R.string.bt_print_title));
        mScanner.startScan(this);
    }

    public void onConnected() {
        hideLoadingDialog();
        // The paper type is read from preferences rather than a field, so it uses the value saved
        // in onRequestData or by the picker.
        int type = PreferenceUtils.getInt(LAST_SELECT_TYPE);
        mBtSpp.printRouteLabel(mWaybillNo, mDestDeptCode, mDestRouteLabel, type);
        ToastUtil.showToast(getString(R.string.print_label_print_ok));
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }


    /**
     * Passes BtSPP messages on to the activity: what 1 with arg1 3 calls onConnected, arg1 4 calls
     * onConnectFail, and anything else is ignored.
     */
    private static class BtHandler extends Handler {
        private WeakReference<RouteLabelPrintCompleteActivity>
                mActivity;

        BtHandler(RouteLabelPrintCompleteActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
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
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showSelectPaperType() {
        // A new dialog is built on each open unless one is already showing. Picking an item saves
        // its index and updates the label, and every tap closes the dialog, including one with an
        // out-of-range position.
        if (mChooseDailog != null && mChooseDailog.isShowing()) {
            return;
        }
        mChooseDailog = new BottomPopDialog(this, mItemData, new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < mItemData.size()) {
                    PreferenceUtils.putInt(LAST_SELECT_TYPE, position);
                    mPaperType.setText(mItemData.get(position));
                }
                mChooseDailog.onDismiss();
            }
        });
        mChooseDailog.setTitleVisibility(false);
        mChooseDailog.show();
    }
}
