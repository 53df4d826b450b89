/*
 * Shows the summary of a finished bag (bag number, destination, cell, waybill count), lets the
 * user choose a print paper type and print a bag label over Bluetooth, and moves to the next
 * screen when the finish button is pressed. Bag data is read from the shared RefactorBuildBagCache
 * in onRequestData and cleared in onDestroy, so the cache must be filled before this screen
 * starts. Printing runs showBluetoothDialog, then connectPrinter, and BtSPP reports the result
 * through BtHandler, which calls onConnected to send the print bean or onConnectFail. The paper
 * choice is stored in preferences under key_rfid_build_dialog and mirrored in mPaperType for
 * printing.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.PrebuildSortDialogChooseAdapter;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class RFIDBuildAffirmActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "RefactorRFIDBuildAffirmA";
    private Button btnAchieve, btnGoto;
    private TextView tvDestination;//到件地
    private TextView tvPackageNo;//包信息
    private TextView tvBinCode;//集包格口
    private TextView tvUnitCount;//集包数
    private RelativeLayout rlBinCode;//集包格口
    private RelativeLayout rlBagType;//包类型
    /**
     * A value of "1" selects the delivery-confirmation success text; any other value, including
     * this default, shows the normal build success text.
     */
    private String buildUnitStatus = "0";
    private TextView tvSuccess;//集包完成/确认发件集包完成
    private TextView tvPlease;//swipe card tips
    private TextView tvHunPackage;//混

    private CommonBuildBagInfo buildBagInfo;
    /**
     * When false, the finish button opens the grid inspection screen; when true (the default), it
     * goes to the build-unit or sort screen.
     */
    private boolean isGridSortStart = true;
    private BluetoothAdapter mBluetoothAdapter;
    private BtSPP mBtSpp;
    public IScalesScanner mScanner;
    /**
     * Waybill count that is shown and printed: taken from the keyBagInfoCount extra if present,
     * else the size of the bag's waybill list, else 0.
     */
    private int mCount = 0;
    private Dialog mDialog;
    private PrebuildSortDialogChooseAdapter mAdapter;
    private View mDialogView;
    private ListView mLvChoose;
    private TextView mTvCancel;
    /**
     * A non-blank value marks the high-value flow: the finish button and a missing bag both close
     * the high-value init and add-waybill screens, and the printed bag type becomes "HV".
     */
    private String highValueTag;
    /**
     * Value passed to printAdvanceBuildBag. The stored preference is inverted here: "0" gives 1
     * and "1" gives 0. It stays -1 if the preference holds any other value.
     */
    private int mPaperType = -1;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_affirm;
    }

    @Override
    protected void onPrepareView() {
        btnAchieve = (Button) findViewById(R.id.btnAchieve);
        btnGoto = (Button) findViewById(R.id.btnGoto);
        tvDestination = (TextView) findViewById(R.id.tvDestination);
        tvPackageNo = (TextView) findViewById(R.id.tvPackageNo);
        tvBinCode = (TextView) findViewById(R.id.tvBinCode);
        tvUnitCount = (TextView) findViewById(R.id.tvUnitCount);
        rlBinCode = (RelativeLayout) findViewById(R.id.rlBinCode);
        rlBagType = (RelativeLayout) findViewById(R.id.rlBagType);
        tvSuccess = (TextView) findViewById(R.id.tvSuccess);
        tvPlease = (TextView) findViewById(R.id.tvPlease);
        tvHunPackage = (TextView) findViewById(R.id.tvHunPackage);

        btnGoto.setOnClickListener(this);
        btnAchieve.setOnClickListener(this);
        setLeftVisibility(View.GONE);
        // Runs during view setup so the title bar shows the current paper type before any data is
        // loaded.
        setSelectRightText();
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // Bag details come from the shared cache, not from the intent; only the status, flow flags
        // and count come from extras.
        buildBagInfo = RefactorBuildBagCache.getCommonBuildBagInfo();
        if (intent.hasExtra("KeyBuildStatus")) {
            buildUnitStatus = intent.getStringExtra("KeyBuildStatus");
        }
        if (intent.hasExtra("grid_sort_startadd_to_package")) {
            isGridSortStart = intent.getBooleanExtra("grid_sort_startadd_to_package", true);
        }

        if (getIntent().hasExtra("key_hv_type")) {
            highValueTag = getIntent().getStringExtra("key_hv_type");
        }

        // Without cached bag data the screen closes at once. In the high-value flow it also closes
        // the two earlier high-value screens.
        if (buildBagInfo == null) {
            if (StringUtil.isNotBlank(highValueTag)) {
                ActivityManager.getInstance().finishActivity(HighValueBuildInitActivity.class);
                ActivityManager.getInstance().finishActivity(BuildAddWaybillActivity.class);
            }
            finish();
            return;
        }

        if (TextUtils.equals(buildUnitStatus, "1")) {
            tvSuccess.setText(getString(R.string.activity_affirm_delivery_build));
        } else {
            tvSuccess.setText(getString(R.string.activity_build_unit_success));
        }
        tvPlease.setText(getString(R.string.rfid_build_package_build_tip));
        if (StringUtil.isNotBlank(buildBagInfo.getBagNo())) {
            tvPackageNo.setText(SplitNumberUtil.splitNumber(buildBagInfo.getBagNo(), 3));//为包号三位一间隔，添加横杠
        }
        String toCode = getBagDestCode();
        tvDestination.setText(toCode);

        // A cell number of "-1" is treated like a blank one and hides the cell row.
        if (StringUtil.isNotBlank(buildBagInfo.getCellNo()) && !TextUtils.equals(buildBagInfo.getCellNo(), "-1")) {
            rlBinCode.setVisibility(View.VISIBLE);
            tvBinCode.setText(buildBagInfo.getCellNo());
        } else {
            rlBinCode.setVisibility(View.GONE);
        }

        if (intent.hasExtra("keyBagInfoCount")) {
            // The extra is a string parsed to an int and takes priority over the list size. For
            // example, an extra of "12" shows 12 even if the list holds 5 waybills.
            mCount = Integer.parseInt(intent.getStringExtra("keyBagInfoCount"));
        } else if (buildBagInfo.getWaybillInfoList() != null && !buildBagInfo.getWaybillInfoList().isEmpty()) {
            mCount = buildBagInfo.getWaybillInfoList().size();
        } else {
            mCount = 0;
        }
        tvUnitCount.setText(String.valueOf(mCount));
        rlBagType.setVisibility(View.GONE);
        btnGoto.setText(getString(R.string.prebuild_print));
        // A non-empty load action relabels the finish button to vehicle load, matching the branch
        // in onClick that opens that action.
        if (!TextUtils.isEmpty(AppBaseUtils.getBuildToLoadSrcAction())) {
            btnAchieve.setText(R.string.vehicle_load);
        }
        // The handler holds only a weak reference to this activity; BtSPP posts connection results
        // to it.
        mBtSpp = new BtSPP(this, new BtHandler(this));

    }

    /**
     * 获取到件地，有限制类型时显示混包标识
     */
    private String getBagDestCode() {
        String bagDestCode = buildBagInfo.getBagDestCode();
        // The mixed marker is shown here as a side effect but is never hidden; it starts in
        // whatever state the layout gives it.
        if (StringUtil.isNotBlank(buildBagInfo.getLimitTypeCode())) {
            tvHunPackage.setVisibility(View.VISIBLE);
        }
        return bagDestCode;
    }

    public void setSelectRightText() {
        String paperType = PreferenceUtils.getString("key_rfid_build_dialog", "1");//默认1为标签纸
        String rightTitile = "";
        if ("0".equals(paperType)) {//纸
            rightTitile = String.format(UiUtils.getString(R.string.prebuild_paper_right_titile), getString(R.string.build_shelf_print_paper_type));
            mPaperType = 1;
        } else if ("1".equals(paperType)) {
            rightTitile = String.format(UiUtils.getString(R.string.prebuild_paper_right_titile), getString(R.string.build_shelf_print_paper_type_tag));
            mPaperType = 0;
        }
        // Colours and resizes the title from character index 6 to its end. Tapping the title opens
        // the paper-type chooser.
        setRightTextWithSizeColor(rightTitile, 6, rightTitile.length(), UiUtils.getColor(R.color.color_2095f2), getResources().getDimensionPixelSize(R.dimen.x50), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        setRightIcon(R.mipmap.ic_pull_print);
        setRightIconPadding(0, 20, 0, 0);
    }

    private void showDialog() {
        // The dialog and its inflated view are created only once and reused. The adapter and
        // listeners are set again on every call.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.pre_build_dialog_choose_layout, null);
            mDialog.setContentView(mDialogView);
            mLvChoose = mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = mDialogView.findViewById(R.id.tv_dialog_cancel);
        }

        String[] strChoose = UiUtils.getResources().getStringArray(R.array.prebuild_print_paper_type);
        List<String> printPaperTypeList = Arrays.asList(strChoose);
        mAdapter = new PrebuildSortDialogChooseAdapter(this, printPaperTypeList);
        mLvChoose.setAdapter(mAdapter);
        mLvChoose.setOnItemClickListener(this);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The dialog is full width, pinned to the bottom and has no background drawable.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.verticalMargin = 0f;
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_pop_animation);
        window.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        // The beep plays only when the dialog is not already on screen.
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        // Every dismiss, including cancel, refreshes the title from the stored preference.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setSelectRightText();
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * position： 1  纸
     * position： 2  标签纸
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The preference is written before setSelectRightText because that method reads it back.
        // Position 0 and any other position leave the dialog open and change nothing.
        if (1 == position) {
            PreferenceUtils.putString("key_rfid_build_dialog", "0");
            setSelectRightText();
            mPaperType = 1;
            mDialog.dismiss();
        } else if (2 == position) {
            PreferenceUtils.putString("key_rfid_build_dialog", "1");
            setSelectRightText();
            mPaperType = 0;
            mDialog.dismiss();
        }

    }

    /**
     * 下面是打印相关内容
     */
    private void showBluetoothDialog() {
        // Devices without Bluetooth show a toast and stop here.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        String lastConnectAddress;
        // If the last connection succeeded, the cached printer address is reused and no scan
        // dialog is shown.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            lastConnectAddress = PrinterCacheUtils.getPrinterAddress();
            connectPrinter(lastConnectAddress);
            return;
        }
        mScanner = new ScalesScanner();
        final SingleScannerDialog mDialog = new SingleScannerDialog(this, mScanner);
        mDialog.show();
        // The address picked in the scan dialog is cached before connecting, so the next print can
        // reuse it.
        mDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
            @Override
            public void onSelectDevice(String address) {
                //缓存打印机地址
                PrinterCacheUtils.setPrinterAddress(address);
                connectPrinter(address);
            }
        });
        mDialog.setDialogTitle(getString(R.string.bt_print_title));
        // Scanning starts only after the dialog is shown and its listener is set.
        mScanner.startScan(this);
    }

    private void connectPrinter(String address) {
        //设备信息存在则连接打印
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // If no device is returned, the cached address is cleared so the next print falls back to
        // scanning.
        if (device != null) {
            // The loading dialog stays up until BtHandler calls onConnected or onConnectFail.
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(device);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Called from BtHandler once BtSPP reports a connection. It builds the label bean and starts
     * printing.
     */
    public void onConnected() {
        hideLoadingDialog();

        AdvanceBuildBagInfoPrintBean data = new AdvanceBuildBagInfoPrintBean();
        data.setBagNo(buildBagInfo.getBagNo());
        data.setCount(mCount);
        // 获取到件地
        String destCode = buildBagInfo.getBagDestCode();
        // Only the part after the first dash is used as the direction. Because the limit is -1,
        // trailing empty parts are kept: "A-B-C" gives "B" and "X-" gives "".
        if (destCode.indexOf('-') != -1) {
            //取横线右边
            destCode = destCode.split("-", -1)[1];
        }
        if (StringUtil.isNotBlank(highValueTag)) {
            data.setBagType("HV");
        }
        data.setBagDirection(destCode);
        // The remark keeps the full, unsplit destination code.
        data.setBagFlagRemark(buildBagInfo.getBagDestCode());
        Log.i("BuildUnitTag", "RefactorRFIDBuildAffirmA:print bean is " + data.toString());
        mBtSpp.printAdvanceBuildBag(data, mPaperType);
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBtSpp != null) {
            // The Bluetooth link is stopped whenever the screen stops, so each print connects
            // again.
            mBtSpp.stop();
        }
    }

    /**
     * 打印相关内容结束
     */

    @Override
    public void onClick(View v) {
        if (R.id.btnGoto == v.getId()) {
            // 蓝牙打印包签
            showBluetoothDialog();
        } else if (R.id.btnAchieve == v.getId()) {

            // The high-value branch runs first and skips every routing branch below it.
            if (StringUtil.isNotBlank(highValueTag)) {//高价值建区逻辑
                ActivityManager.getInstance().finishActivity(HighValueBuildInitActivity.class);
                ActivityManager.getInstance().finishActivity(BuildAddWaybillActivity.class);
                finish();
                return;
            }

            // This opens an external load screen with the bag number ("" if null). It returns
            // without finish, so this screen stays in the back stack.
            if (!TextUtils.isEmpty(AppBaseUtils.getBuildToLoadSrcAction())) {//外部传入装车
                Intent intent1 = new Intent(AppBaseUtils.getBuildToLoadSrcAction());
                intent1.putExtra("key_pkg_no", buildBagInfo.getBagNo() != null ? buildBagInfo.getBagNo() : "");
                startActivity(intent1);
                return;
            } else if (!isGridSortStart) {
                startActivity(new Intent("com.sf.leafnet.handover.view.RfGridInspectionMainActivity"));
            } else if (isGridSortStart && BuildUnitConstants.isBuildUnit) {
                //构建单元启动此界面
                BuildUnitConstants.isBuildUnitWineBoxComplete = true;
                startActivity(BuildUnitInitActivity.class);
            } else {
                //正常启动所走流程
                startActivity(new Intent("com.sf.sort.refactorview.SortActivity"));
            }
            // Reached by every branch except the external-load one.
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the cache here means later screens no longer see this bag's data.
        RefactorBuildBagCache.clear();
    }


    /**
     * 使用静态的handler，对外部类不进行强引用，避免Handler造成的内存泄漏
     */
    private static class BtHandler extends Handler {
        private WeakReference<RFIDBuildAffirmActivity> mActivity;

        BtHandler(RFIDBuildAffirmActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1: 连接状态；arg1 3: 已连接，4: 连接失败
            if (msg.what == 1) {
                switch (msg.arg1) {
                    case 3:
                        // A null result means the activity has already been collected, so the
                        // message is dropped.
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
            }
        }
    }
}
