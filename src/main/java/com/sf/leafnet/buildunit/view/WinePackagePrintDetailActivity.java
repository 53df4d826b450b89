/*
 * Shows one wine package's bag number, destination city code, limit-and-destination label, waybill
 * count and transit code, taken from the intent extra, and prints a bag label for it over
 * Bluetooth. The title bar's right text shows the paper type stored in a preference. Tapping that
 * text opens a bottom dialog; a choice there rewrites both the preference and mPaperType, and any
 * dismissal redraws the title. Print connects straight to the cached printer if the last
 * connection succeeded, and otherwise opens a device-scan dialog. BtSPP reports the connection
 * state through BtHandler, which calls onConnected to print or onConnectFail to report the
 * failure.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.PrebuildSortDialogChooseAdapter;
import com.sf.leafnet.buildunit.bean.QueryWinePackageResp;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class WinePackagePrintDetailActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    /** 目的地城市码 */
    private TextView mTvDestCityCode;
    /**
     * Shows the limit type code and the destination city code joined by a dash, e.g. limit "X" and
     * city "755" give "X-755".
     */
    private TextView mTvDestLimit;
    /** 袋号 */
    private TextView mTvPackageNo;
    /** 数量 */
    private TextView mTvCount;
    /** 目的转运中心*/
    private TextView mDestTransfer;
    /** 完成 */
    private Button btnComplete;
    /** 打印 */
    private Button btnPrint;
    /** 打印纸类型:0为标签纸 **/
    private int mPaperType = -1;
    /**
     * Fetched anew on each print tap in showBluetoothDialog; connectPrinter relies on it having
     * been set there first.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * A new scanner is created each time the device-pick dialog opens.
     */
    public IScalesScanner mScanner;
    /**
     * Created in initData and stopped in onStop; its connection results come back through
     * BtHandler.
     */
    private BtSPP mBtSpp;

    /**
     * Set only when the intent carries the extra; onConnected turns it into the print bean.
     */
    private QueryWinePackageResp mPackageInfo;
    //布局的弹窗
    private Dialog mDialog;
    /**
     * Inflated once and reused, so later dialog openings skip the view lookups.
     */
    private View mDialogView;
    private ListView mLvChoose;
    private TextView mTvCancel;
    //适配器
    private PrebuildSortDialogChooseAdapter mAdapter;

    @Override
    protected void onPrepareView() {
       initView();
    }

    @Override
    protected void onRequestData() {
        initData();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_wine_package_print_detail;
    }

    @Override
    protected void onStop() {
        // Stops the Bluetooth link whenever the screen is hidden; each print tap calls connect
        // again, so printing still works after returning.
        super.onStop();
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }

    private void initView() {
        setLeftVisibility(View.GONE);
        btnComplete = findViewById(R.id.btn_complete);
        btnPrint = findViewById(R.id.btn_print);
        mTvDestLimit = findViewById(R.id.tv_limit_dest);
        mTvDestCityCode = findViewById(R.id.tv_dest_citycode);
        mTvPackageNo = findViewById(R.id.tv_bag_no);
        mTvCount = findViewById(R.id.tv_package_count);
        mDestTransfer = findViewById(R.id.success_dest_transfer);
        // Runs while the view is prepared, so the paper type is shown and mPaperType is set before
        // any print can start.
        setSelectRightText();
        btnPrint.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without the extra, the labels stay empty and mPackageInfo stays null; the count is the
        // waybill list size, e.g. three waybills show "3".
        if (intent.hasExtra("key_package_info_extra")) {
            mPackageInfo = (QueryWinePackageResp) intent.getSerializableExtra("key_package_info_extra");
            mTvPackageNo.setText(mPackageInfo.getPackageNo());
            mTvDestCityCode.setText(mPackageInfo.getDestCityCode());
            mTvDestLimit.setText(mPackageInfo.getLimitTypeCode() + "-" + mPackageInfo.getDestCityCode());
            mTvCount.setText(String.valueOf(mPackageInfo.getWaybillNoList().size()));
            mDestTransfer.setText(mPackageInfo.getDestTransitCode());
        }
        // The handler holds only a weak reference to this activity, so queued connection messages
        // do not keep a finished screen alive.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }



    /**
     * Reads the preference with default "1", so a first run means label paper (mPaperType 0), and
     * "0" means the other type (mPaperType 1). Any other stored value returns early, leaving the
     * title and mPaperType unchanged.
     */
    public void setSelectRightText() {
        String rightTitle = "";
        String format = "";
        String packageStr = PreferenceUtils.getString("key_pre_build_dialog", "1");
        if ("0".equals(packageStr)) {
            rightTitle = getString(R.string.build_shelf_print_paper_type);
            mPaperType = 1;
        } else if ("1".equals(packageStr)) {
            rightTitle = getString(R.string.build_shelf_print_paper_type_tag);
            mPaperType = 0;
        } else {
            return;
        }
        format = String.format(
                UiUtils.getString(R.string.prebuild_paper_right_titile), rightTitle);
        // The colour and size apply from character 6 to the end of the formatted text, so the
        // first six characters of the format string keep the default style.
        setRightTextWithSizeColor(format, 6, format.length(),
                UiUtils.getColor(R.color.color_2095f2), getResources().getDimensionPixelSize(R.dimen.x50), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
        setRightIcon(R.mipmap.ic_pull_print);
        setRightIconPadding(0, 10, 0, 0);
    }

    /**
     * Creates the dialog and its layout only once, but rebuilds the adapter and listeners on every
     * opening.
     */
    private void showDialog() {
        //如果从来没创建过弹窗，就创建
        if (mDialog == null) {
            //设置弹窗
            mDialog = new Dialog(this);
            //为弹窗添加一个默认的去掉标题栏的布局
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        }
        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.pre_build_dialog_choose_layout, null);
            //将布局添加到弹窗中
            mDialog.setContentView(mDialogView);
            //找到布局中的控件
            mLvChoose = mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = mDialogView.findViewById(R.id.tv_dialog_cancel);
        }
        // The adapter is rebuilt from the string array on each opening, so the list always matches
        // the current resources.
        mAdapter = new PrebuildSortDialogChooseAdapter(this,
                Arrays.asList(UiUtils.getResources().getStringArray(R.array.prebuild_print_paper_type)));
        mLvChoose.setAdapter(mAdapter);
        mLvChoose.setOnItemClickListener(this);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        params.verticalMargin = 0;
        // 去除dialog默认的padding
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(params);
        dialogWindow.setWindowAnimations(R.style.dialog_pop_animation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        // Plays the beep only when the dialog was not already visible.
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        // Every dismissal, whether by a choice, the cancel text or an outside tap, re-reads the
        // preference and redraws the title.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //关闭弹窗时请求设置方法
                setSelectRightText();
            }
        });
        //设置点击外部区域取消弹窗
        mDialog.setCanceledOnTouchOutside(true);
        //显示
        mDialog.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 1 stores "0" (mPaperType 1) and position 2 stores "1" (label paper, mPaperType
        // 0). Any other position changes nothing and leaves the dialog open.
        if (1 == position) {
            PreferenceUtils.putString("key_pre_build_dialog", "0");
            mPaperType = 1;
            mDialog.dismiss();
        } else if (2 == position) { //标签
            PreferenceUtils.putString("key_pre_build_dialog", "1");
            mPaperType = 0;
            mDialog.dismiss();
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_complete) {
            // Closes this screen before opening the bag-number scan screen, so back does not
            // return here.
            finish();
            startActivity(WinePackageBagNoScanActivity.class);
        } else if(view.getId() == R.id.btn_print){
            showBluetoothDialog();
        }
    }

    /**
     * With no Bluetooth adapter, a toast is shown and nothing else happens. A cached success
     * reconnects directly; otherwise the chosen device address is cached and then connected.
     */
    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, getResources().getString(R.string.build_unit_no_bluetooth_device),
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog dialog = new SingleScannerDialog(this, mScanner);
            dialog.show();
            dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String address) {
                    // The chosen address is stored before connecting, so it is kept whether or not
                    // this connection succeeds.
                    PrinterCacheUtils.setPrinterAddress(address);
                    connectPrinter(address);
                }
            });
            dialog.setDialogTitle(getString(R.string.bt_print_title));
            mScanner.startScan(this);
        }
    }

    private void connectPrinter(String address) {
        // The loading dialog shown here stays up until BtHandler delivers either the connected or
        // the failed state. If no device is returned, the cached address is cleared instead.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(device);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Builds the bag label from the package: the direction is the city code, the remark uses the
     * same limit-city form as the screen, and the count is the waybill list size.
     */
    private AdvanceBuildBagInfoPrintBean transferToPrintBean(QueryWinePackageResp packageInfo) {
        AdvanceBuildBagInfoPrintBean printBean = new AdvanceBuildBagInfoPrintBean();
        printBean.setBagNo(packageInfo.getPackageNo());
        printBean.setBagDirection(packageInfo.getDestCityCode());
        printBean.setBagFlagRemark(packageInfo.getLimitTypeCode() + "-" + packageInfo.getDestCityCode());
        printBean.setCount(packageInfo.getWaybillNoList().size());
        return printBean;
    }

    private static class BtHandler extends Handler {

        /**
         * A weak reference, so each callback checks for null and is skipped once the activity has
         * been collected.
         */
        private WeakReference<WinePackagePrintDetailActivity> mActivity;

        BtHandler(WinePackagePrintDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages other than what 1, and arg1 values other than 3 and 4, are ignored.
            super.handleMessage(msg);
            // what 1: 连接状态变化；arg1 3: 已连接，4: 连接失败
            if (msg.what == 1) {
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

    /**
     * Printing starts only after the connection is confirmed, and uses whichever paper type is
     * current at that moment.
     */
    public void onConnected() {
        hideLoadingDialog();
        mBtSpp.printWinePackage(transferToPrintBean(mPackageInfo),
                mPaperType);
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }


}
