/*
 * Reads the finished bag from RefactorBuildBagCache, fills the result labels, restores the saved
 * paper size and creates a BtSPP whose events come back through BtHandler. Pressing print reuses
 * the cached printer address when PrinterCacheUtils reports the last connection as successful;
 * otherwise it opens a scanner dialog to pick a printer. BtSPP then reports the connection result
 * to BtHandler, which calls onConnected to print the label and send a gather report, or
 * onConnectFail to show a toast. The paper index saved in preferences under LAST_SELECT_PAPER_TYPE
 * is shared by the label, the print call and the gather report.
 */
package com.sf.leafnet.buildunit.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.impl.BuildAffirmPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildAffirmContract;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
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
 * Shows the result of the bag just built, taken from RefactorBuildBagCache, and prints a bag label
 * over Bluetooth SPP on the paper size the user picks. The cache is cleared when this screen is
 * destroyed, unless it is being recreated.
 */
public class BuildSuccessPrintActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference key for the index of the chosen entry in the print_paper_type array; that index
     * is also the paper type handed to BtSPP.
     */
    private static String LAST_SELECT_PAPER_TYPE = "LAST_SELECT_PAPER_TYPE";

    private TextView tvDestination; // 目的地
    private TextView tvPackageNo; // 袋号
    private TextView tvBinCode;   // 仓位
    private TextView tvUnitCount; //集包数量
    private TextView tvPayType; // 到付件｜单号脱敏

    private TextView mPaperType; //纸张类型

    private RelativeLayout rlBinCode;
    private RelativeLayout rlBagType;

    private BluetoothAdapter mBluetoothAdapter;

    private BtSPP mBtSpp;

    /**
     * Entries of print_paper_type; a position in this list is the value stored under
     * LAST_SELECT_PAPER_TYPE.
     */
    private List<String> mItemData; //纸张尺寸
    private UEBottomPopDialog mChooseDialog;

    private String mSelectPaper;

    /**
     * Number of waybills in the bag, 0 when the list is null or empty; shown on screen and printed
     * on the label.
     */
    private int buildCount;

    private CommonBuildBagInfo buildBagInfo;
    public IScalesScanner mScanner;


    private Button btnAchieve;   // 完成
    private Button btnPrint;   // 打印

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_success_print;
    }

    @Override
    protected void onPrepareView() {
        btnAchieve = findViewById(R.id.btnAchieve);
        btnPrint = findViewById(R.id.btnPrint);

        tvDestination = findViewById(R.id.tv_destination);
        tvPackageNo = findViewById(R.id.tvPackageNo);
        tvBinCode = findViewById(R.id.tvBinCode);
        tvUnitCount = findViewById(R.id.tvUnitCount);
        tvPayType = findViewById(R.id.tvPayType);

        rlBinCode = findViewById(R.id.rlBinCode);
        rlBagType = findViewById(R.id.rlBagType);

        mPaperType = findViewById(R.id.tvPaperType);
        mPaperType.setOnClickListener(this);

        btnPrint.setOnClickListener(this);
        btnAchieve.setOnClickListener(this);

    }

    @Override
    protected void onRequestData() {
        buildBagInfo = RefactorBuildBagCache.getCommonBuildBagInfo();
        // With no cached bag the screen stays blank and mBtSpp stays null, so connectPrinter
        // returns before connecting.
        if(buildBagInfo ==null){
            return;
        }
        setBarTitle(R.string.activity_build_unit_already_title);

        mItemData = new ArrayList<>();
        mItemData = Arrays.asList(getResources().getStringArray(R.array.print_paper_type));

        // -1 means no paper size has been stored yet.
        int defaultPaper = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, -1);
        if (mItemData != null && !mItemData.isEmpty()) {


            // First visit with at least two sizes stores and shows index 1; for example, a
            // three-entry array and no stored key saves 1 and shows the second entry.
            if (-1 == defaultPaper && mItemData.size() >= 2) {

                PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, 1);

                mPaperType.setText(mItemData.get(1));
                mSelectPaper = mItemData.get(1);

            } else {

                // A stored index outside the list leaves the label and mSelectPaper unset; so does
                // a one-entry array with nothing stored, since -1 fails the range check.
                if (defaultPaper < mItemData.size() && defaultPaper >= 0) {
                    mPaperType.setText(mItemData.get(defaultPaper));
                    mSelectPaper = mItemData.get(defaultPaper);
                }
            }
        }

        if (StringUtil.isNotBlank(buildBagInfo.getBagNo())) {
            tvPackageNo.setText(SplitNumberUtil.splitNumber(buildBagInfo.getBagNo(),3)); // 袋号
        }

        if (StringUtil.isNotBlank(buildBagInfo.getBagDestCode())) { // 目的地
            tvDestination.setText(buildBagInfo.getBagDestCode());
        }


        // A blank cell number or the value "-1" means the bag has no bin, so that row is hidden.
        if (StringUtil.isBlank(buildBagInfo.getCellNo()) || TextUtils.equals(buildBagInfo.getCellNo(),"-1")) {
            rlBinCode.setVisibility(View.GONE);
        } else {
            rlBinCode.setVisibility(View.VISIBLE);
            tvBinCode.setText(buildBagInfo.getCellNo());
        }

        if (buildBagInfo.getWaybillInfoList() != null && !buildBagInfo.getWaybillInfoList().isEmpty()) {

            buildCount = buildBagInfo.getWaybillInfoList().size();

        } else {

            buildCount = 0;
        }

        tvUnitCount.setText(String.valueOf(buildCount));

        rlBagType.setVisibility(View.GONE);

        // BtHandler is bound to the main looper, so connection events reach onConnected and
        // onConnectFail on the UI thread.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }


    /**
     * 打印面单 - 请对准打印小票的按键 ,按下屏幕底部【打印】按钮
     */
    private void showBluetoothDialog() {

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter no printer can be reached, so only a toast is shown.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this,R.string.build_unit_no_bluetooth_device,Toast.LENGTH_LONG).show();
            return;
        }

        if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
            return;
        }

        mScanner = new ScalesScanner();
        SingleScannerDialog dialog = new SingleScannerDialog(this, mScanner);
        dialog.show();

        dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
            @Override
            public void onSelectDevice(String address) {

                // The picked address is cached before connecting, so a later print can skip the
                // dialog once PrinterCacheUtils reports a successful connection.
                PrinterCacheUtils.setPrinterAddress(address);
                connectPrinter(address);
            }
        });

        dialog.setDialogTitle(getString(R.string.bt_print_title));
        // Scanning starts only after the listener and title are set on the dialog.
        mScanner.startScan(this);
    }


    /**
     * 连接蓝牙打印机
     */
    private void connectPrinter(String address) {
        if (mBtSpp == null) return;
        // Relies on mBluetoothAdapter set in showBluetoothDialog, so this must only run from
        // there; the loading dialog stays up until BtHandler reports success or failure.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(device);
        } else {
            // Clears the cached address so the next print goes through the scanner dialog again.
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    public void onConnected() {
        hideLoadingDialog();

        // Default 1 matches the index stored on a first visit.
        int paperType = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, 1);

        AdvanceBuildBagInfoPrintBean printBean = new AdvanceBuildBagInfoPrintBean();
        printBean.setBagNo(buildBagInfo.getBagNo());
        // Bag type is always "0", and the destination code serves as both remark and direction.
        printBean.setBagType("0");
        printBean.setBagFlagRemark(buildBagInfo.getBagDestCode());
        printBean.setCount(buildCount);
        printBean.setBagDirection(buildBagInfo.getBagDestCode());

        mBtSpp.printAdvanceBuildBag(printBean,paperType);

        /** 上报SF_GATHER */
        gatherPrintBagInfo(printBean);
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBtSpp != null) {
            // The SPP connection is closed whenever the screen stops, so the next print connects
            // again.
            mBtSpp.stop();
        }

    }

    @Override
    public BuildAffirmContract.Presenter createPresenter() {
        return new BuildAffirmPresenter();
    }

    @Override
    public void onClick(View v) {


        if (R.id.btnPrint == v.getId()) {// 打印

            showBluetoothDialog();

        } else if (R.id.tvPaperType == v.getId()) {

            showSelectPaperType();


        } else if (R.id.btnAchieve == v.getId()) {// 完成

            finish();

        }

    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished screen
     * alive; once it is collected, messages are ignored.
     */
    private static class BtHandler extends Handler {

        private WeakReference<BuildSuccessPrintActivity> mActivity;

        BtHandler(BuildSuccessPrintActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 carries connection state, and only arg1 values 3 and 4 act; other
            // states are ignored.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared bag cache, so a reopened screen finds no bag. A screen recreated for a
        // configuration change still reads it.
        if (!isChangingConfigurations()) {
            RefactorBuildBagCache.clear();
        }
    }

    void gatherPrintBagInfo(AdvanceBuildBagInfoPrintBean printBean){
        if(printBean != null){
            // Count and paper index are sent as strings, the fourth field is always empty, and the
            // paper index is "-1" when none is stored.
            SfGatherUtils.getInstance().onGatherPrintBagInfo(printBean.getBagNo(),
                    printBean.getBagDirection(),
                    ""+printBean.getCount(),
                    "",
                    "" + PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, -1));
        }
    }

    private void showSelectPaperType() {

        // The dialog is built once and reused; choosing an entry stores its index, so the next
        // print uses that paper size.
        if (mChooseDialog == null) {
            mChooseDialog = new UEBottomPopDialog(this, mItemData,
                    new UEBottomPopDialog.OnItemClickListener() {
                        @Override
                        public void onClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions outside the list are ignored, so the stored index always
                            // points into mItemData.
                            if (position >= 0 && position < mItemData.size()) {
                                PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, position);
                                mPaperType.setText(mItemData.get(position));
                                mSelectPaper = mItemData.get(position);
                            }
                        }
                    });
        }
        mChooseDialog.setTitleText(getString(R.string.prebuild_success_choose_print_paper));
        // Marks the current choice each time, since the dialog instance is reused.
        mChooseDialog.setSelectValue(mSelectPaper);
        // Prevents a second show while the dialog is already open.
        if (mChooseDialog.getDialog() != null && mChooseDialog.getDialog().isShowing()) {
            return;
        }
        mChooseDialog.show();
    }
}
