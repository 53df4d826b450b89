/*
 * Shows the result of a special-shipment cage, pallet or container build and lets the operator
 * print its label over Bluetooth. onRequestData reads the container held by SpecialShipmentUtils,
 * picks wording by jump tag and container type, fills the fields, restores the last paper type and
 * creates the BtSPP link; with no container the screen closes. Printing runs through
 * showBluetoothDialog, connectPrinter and BtHandler's state messages, which call onConnected to
 * print and record gather data, or onConnectFail. The index stored under LAST_SELECT_PAPER_TYPE is
 * shared by the picker, the print call and the gather record.
 */
package com.sf.leafnet.buildunit.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SpecialLoadToBuildUtils;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 特殊业务–笼车、装托成功页
 */

public class SpecBuildSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public, and assigned only when the scan dialog is needed, so it stays null until a first
     * scan.
     */
    public IScalesScanner mScanner;

    private TextView tvDestination; // 目的地
    private TextView tvPackageNo; // 袋号
    private View rlLimitCode; // 限制码
    private TextView tvLimitCode;
    private TextView tvUnitCount; // 运单量
    private TextView tvSuccess; //成功提示
    private TextView tvPlease;
    private Button btnGoto; //去打印
    private TextView tvPackageNoTitle; //袋号文案
    private View rlCageId; //笼车号布局
    private TextView tvCageId; //笼车号
    private TextView tvHunPackage; //浑包文案
    private TextView mPaperType;

    private BtSPP mBtSpp;
    private BluetoothAdapter mBluetoothAdapter;
    private QueryContainerInfoResp mContainerInfo;
    private List<String> mItemData; //打印纸张类型数组
    private UEBottomPopDialog mChooseDialog; //选择弹出框
    private String mSelectPaper; //选中的纸张类型
    /**
     * Preference key holding the chosen index into the print_paper_type array, not the paper text
     * itself.
     */
    private static String LAST_SELECT_PAPER_TYPE = "LAST_SELECT_PAPER_TYPE"; //记录上次选择的纸张类型

    @Override
    protected int onGetContentView() {
        return R.layout.act_spec_build_success;
    }

    @Override
    protected void onPrepareView() {
        setTitleVisible(false);
        Button btnAchieve = findViewById(R.id.btnAchieve);
        btnGoto = findViewById(R.id.btnGoto);
        tvDestination = findViewById(R.id.tvDestination);
        tvPackageNoTitle = findViewById(R.id.tvPackageNoTitle);
        tvPackageNo = findViewById(R.id.tvPackageNo);
        rlLimitCode = findViewById(R.id.rlLimitCode);
        tvLimitCode = findViewById(R.id.tvLimitCode);
        tvUnitCount = findViewById(R.id.tvUnitCount);
        rlCageId = findViewById(R.id.rlCageId);
        tvCageId = findViewById(R.id.tvCageId);
        tvSuccess = findViewById(R.id.tvSuccess);
        tvPlease = findViewById(R.id.tvPlease);
        tvHunPackage = findViewById(R.id.tvHunPackage);
        mPaperType = findViewById(R.id.tvPaperType);
        mPaperType.setOnClickListener(this);
        btnGoto.setOnClickListener(this);
        btnAchieve.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // Container data comes from SpecialShipmentUtils rather than the intent. The intent only
        // carries the optional build-status and success-tag extras.
        mContainerInfo = SpecialShipmentUtils.getContainerInfoResp();
        if (mContainerInfo != null) {
            // Jump tag 1 selects the cage layout, which shows the cage ID and limit code. Any
            // other tag takes the container layout in the else branch.
            if (1 == SpecialShipmentUtils.getJumpTag()) {//笼车
                tvPackageNoTitle.setText(getString(R.string.activity_cage));
                tvSuccess.setText(getString(R.string.cage_build_success_hint));
                // Only the presence of the extra matters, not its value.
                if (getIntent().hasExtra("key_to_success_tag")) {
                    tvSuccess.setText(getString(R.string.common_merge_success));
                }
                tvPlease.setText(getString(R.string.spec_build_cage_print_hint));
                btnGoto.setText(getString(R.string.cage_build_print));
                rlCageId.setVisibility(View.VISIBLE);
                // Type 3_4 overrides the cage wording set above, including any merge-success text,
                // and hides the cage ID row.
                if (TextUtils.equals(mContainerInfo.getDeriveContainerType(), "3_4")) {
                    tvPlease.setText(getString(R.string.pallet_cage_print_hint));
                    btnGoto.setText(getString(R.string.pallet_cage_build_print));
                    tvSuccess.setText(getString(R.string.pallet_build_success));
                    tvPackageNoTitle.setText(getString(R.string.pallet_cage_number_title));
                    rlCageId.setVisibility(View.GONE);
                }
                // IDs longer than 18 characters are shown unchanged in the smaller x40 size.
                // Shorter or null IDs go through splitNumber with 3 and use the larger x46 size.
                if (mContainerInfo.getCageAssetId() != null && mContainerInfo.getCageAssetId().length() > 18) {
                    tvCageId.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x40));
                    tvCageId.setText(mContainerInfo.getCageAssetId());
                } else {
                    tvCageId.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x46));
                    tvCageId.setText(SplitNumberUtil.splitNumber(mContainerInfo.getCageAssetId(), 3));
                }
                rlLimitCode.setVisibility(View.VISIBLE);
                tvLimitCode.setText(mContainerInfo.getLimitTypeCode());
            } else {
                // Defaults to 0 when the extra is absent; only the exact string 1 picks the
                // delivery-build wording.
                String status = "0";
                if (getIntent().hasExtra("KeyBuildStatus")) {
                    status = intent.getStringExtra("KeyBuildStatus");
                }
                if ("1".equals(status)) {
                    tvSuccess.setText(getString(R.string.activity_affirm_delivery_build));
                    tvPlease.setText(getString(R.string.activity_affirm_delivery_build_praise));
                } else {
                    tvSuccess.setText(getString(R.string.activity_build_unit_success));
                    tvPlease.setText(getString(R.string.activity_build_please_write));
                }
                // The mixed-package hint is shown only when a limit code is present.
                if (StringUtil.isNotBlank(mContainerInfo.getLimitTypeCode())) {
                    tvHunPackage.setVisibility(View.VISIBLE);
                }
                btnGoto.setText(getString(R.string.prebuild_print));
            }
            // A blank container number leaves the package-number text as the layout defines it.
            if (StringUtil.isNotBlank(mContainerInfo.getContainerNo())) {
                tvPackageNo.setText(SplitNumberUtil.splitNumber(mContainerInfo.getContainerNo(), 3));
            }
            tvDestination.setText(mContainerInfo.getDestDeptCode());
            int num = mContainerInfo.getTotalNum();
            tvUnitCount.setText(String.valueOf(num));

            mItemData = new ArrayList<>();
            mItemData = Arrays.asList(getResources().getStringArray(R.array.print_paper_type));
            int lastSelect = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, -1); //上次选择的打印纸张类型 -1表示第一次进入
            // With -1 (never chosen) and at least two paper types, index 0 is saved and shown. A
            // saved index within range is shown as is. Otherwise, for example -1 with a single
            // type or an index past the end of a shortened array, no paper type is shown and
            // mSelectPaper stays null.
            if (mItemData != null && !mItemData.isEmpty()) {
                if (-1 == lastSelect && mItemData.size() >= 2) { //上次未选择,默认第一项
                    PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, 0);
                    mPaperType.setText(mItemData.get(0));
                    mSelectPaper = mItemData.get(0);
                } else if (lastSelect < mItemData.size() && lastSelect >= 0) {
                    mPaperType.setText(mItemData.get(lastSelect));
                    mSelectPaper = mItemData.get(lastSelect);
                }
            }

            // The handler holds the activity weakly and forwards connection results to onConnected
            // and onConnectFail.
            mBtSpp = new BtSPP(this, new BtHandler(this));
        } else {
            finish();
        }
    }

    /**
     * 显示蓝牙选择弹框
     */
    private void showBluetoothDialog() {
        // Assigned here because connectPrinter reads this field, and connectPrinter is only
        // reached through this method after the null check.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        // 如果上一次连接成功，直接连接，不再显示弹框
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog singleScannerDialog = new SingleScannerDialog(this, mScanner);
            singleScannerDialog.show();
            // The chosen address is cached before connecting, so PrinterCacheUtils can supply it
            // on a later print.
            singleScannerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String deviceAddress) {
                    // 缓存打印机地址
                    PrinterCacheUtils.setPrinterAddress(deviceAddress);
                    // 连接打印机
                    connectPrinter(deviceAddress);
                }
            });
            singleScannerDialog.setDialogTitle(getString(R.string.bt_print_title));
            // Scanning starts only after the dialog is shown and its select listener is set.
            mScanner.startScan(this);
        }
    }

    private void connectPrinter(String printerAddress) {
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(printerAddress);
        // The loading dialog stays up until BtHandler reports connected or failed. When no device
        // is returned, the cached address is cleared instead.
        if (device != null) {
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(device);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
        }
    }


    public void onConnected() {
        hideLoadingDialog();
        // Reads the saved paper index, falling back to 1 if none was stored, and passes it to the
        // printer with the container. The gather record is sent right after printing is requested.
        int value = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, 1);
        mBtSpp.printSpecialShipmentContainer(mContainerInfo, value);
        gatherPrintBagInfo();
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }


    /**
     * Static and holding a WeakReference so queued Bluetooth messages do not keep the activity
     * alive. Results that arrive after the activity is collected are dropped.
     */
    private static class BtHandler extends Handler {

        private WeakReference<SpecBuildSuccessActivity> mActivity;

        BtHandler(SpecBuildSuccessActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int state;
            // 1: 连接状态变化; 3: 已连接; 4: 连接失败
            if (msg.what == 1) {
                state = msg.arg1;
                // Only states 3 and 4 of message 1 are acted on; other states are ignored.
                switch (state) {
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


    @Override
    protected void onStop() {
        super.onStop();
        // mBtSpp is null when onRequestData closed the screen for lack of a container.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }

    @Override
    public void onClick(View view) {
        // Print and paper-type taps return early and keep the screen open. Achieve and any other
        // tap finish it, and Achieve also returns to the main screen unless a build-back load is
        // active.
        if (R.id.btnGoto == view.getId()) {
            showBluetoothDialog();
            return;
        } else if (R.id.btnAchieve == view.getId()) {
            if (!SpecialLoadToBuildUtils.isIsBuildBackLoad()) {
                Jump2MainUtils.back2MainActivity(this);
            }
        } else if (R.id.tvPaperType == view.getId()) { // 去选择纸张类型
            showSelectPaperType();
            return;
        }
        finish();
    }

    private void showSelectPaperType() {
        // The dialog is built once and reused; its title and current selection are refreshed on
        // every open.
        if (mChooseDialog == null) {
            mChooseDialog = new UEBottomPopDialog(this, mItemData, new UEBottomPopDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> parent, View view, int position, long id) {
                    // The bounds check keeps an out-of-range position from being saved as the
                    // preference index.
                    if (position >= 0 && position < mItemData.size()) {
                        PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, position);
                        mPaperType.setText(mItemData.get(position));
                        mSelectPaper = mItemData.get(position);
                    }
                }
            });
        }
        mChooseDialog.setTitleText(getString(R.string.prebuild_success_choose_print_paper));
        mChooseDialog.setSelectValue(mSelectPaper);
        // 已弹出框不再弹
        if (mChooseDialog.getDialog() != null && mChooseDialog.getDialog().isShowing()) {
            return;
        }
        mChooseDialog.show();
    }

    /**
     * Sends the container number, tag and total count, an empty fourth field, and the saved paper
     * index as text, or -1 if none was ever saved.
     */
    void gatherPrintBagInfo() {
        if (null != mContainerInfo) {
            SfGatherUtils.getInstance().onGatherPrintBagInfo(mContainerInfo.getContainerNo()
                    , mContainerInfo.getContainerTag()
                    , mContainerInfo.getTotalNum() + ""
                    , ""
                    , PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, -1) + "");
        }
    }

}
