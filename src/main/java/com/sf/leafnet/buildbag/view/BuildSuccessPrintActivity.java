/*
 * Shows the bag just built, taken from the shared cache, and prints its label on a Bluetooth
 * printer. onRequestData loads the cached bag info, restores the saved label type, fills the views
 * and creates the SPP helper with a handler. The Print button picks a printer, either the cached
 * address or one chosen in a scanning dialog, and connectPrinter starts the connection. The
 * handler sends connection results back to onConnected or onConnectFail; on success the label is
 * printed and the print event is recorded. The saved label-type index is shared by the selector
 * dialog, the printing and the recording.
 */
package com.sf.leafnet.buildbag.view;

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
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.constants.RefactorBuildBagCache;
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
 * Shows the bag just built, read from RefactorBuildBagCache, and prints its label over Bluetooth
 * SPP. The cache is cleared in onDestroy, so the data lives only as long as this screen and its
 * recreations.
 */
public class BuildSuccessPrintActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference key holding a position in R.array.print_paper_type, not the label text;
     * onRequestData and the selector write it, and onConnected and gatherPrintBagInfo read it.
     */
    private final static String LAST_SELECT_PAPER_TYPE = "LAST_SELECT_PAPER_TYPE"; // 最近一次选择打印面单类型

    private Button btnAchieve; // 打包完成
    private Button btnPrint; // 蓝牙打印
    private TextView tvDestination;    //目的地
    private TextView tvPackageNo;       // 打包编号
    private TextView tvBinCode;         //格口号
    private RelativeLayout rlBinCode;   //包裹格口的父控件
    private TextView tvUnitCount;   // 打包完成数量
    private TextView tvPayType;     // 包裹付费类型
    private RelativeLayout rlBagType;   // 包裹付费类型容器

    private CommonBuildBagInfo buildBagInfo; // 建包信息
    /**
     * Number of waybills in the bag, 0 when the list is null or empty; it is both shown and sent
     * as the print count.
     */
    private int buildCount;             // 打包量

    private TextView mPaperType;        // 打印面单类型
    private BluetoothAdapter mBluetoothAdapter;
    private BtSPP mBtSpp;
    /**
     * A stored position indexes this list, so reordering the resource array changes which label
     * type an already saved index means.
     */
    private List<String> mItemData;     // 打印面单数据
    private UEBottomPopDialog mChooseDialog;  //面单类型选择器
    public IScalesScanner mScanner;
    /**
     * Text of the chosen label type, passed to the selector so it can mark the current choice; it
     * stays null when the saved index is out of range.
     */
    private String mSelectPaper;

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

        // With an empty cache the method stops before mBtSpp is created, so connectPrinter later
        // returns without connecting.
        if (buildBagInfo == null) return;

        setBarTitle(R.string.activity_build_unit_already_title);

        mItemData = new ArrayList<>();
        mItemData = Arrays.asList(getResources().getStringArray(R.array.print_paper_type));
        // -1 means no type was ever saved. With three entries and no saved value, 1 is stored and
        // the second entry is shown. A saved 5 with three entries matches neither branch, so the
        // label keeps its layout text.
        int index = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, -1);
        if ((!mItemData.isEmpty())) {
            if (-1 == index && mItemData.size() >= 2) {
                // 未选择过时默认选中第二种面单
                PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, 1);
                mPaperType.setText(mItemData.get(1));
                mSelectPaper = mItemData.get(1);
            } else if(index < mItemData.size() && index >= 0) {
                mPaperType.setText(mItemData.get(index));
                mSelectPaper = mItemData.get(index);
            }
        }

        // Blank values leave the layout's default text in place; the bag number is grouped by
        // SplitNumberUtil with 3.
        if (StringUtil.isNotBlank(buildBagInfo.getBagNo())) {
            tvPackageNo.setText(SplitNumberUtil.splitNumber(buildBagInfo.getBagNo(), 3));
        }

        if (StringUtil.isNotBlank(buildBagInfo.getBagDestCode())) {
            tvDestination.setText(buildBagInfo.getBagDestCode());
        }

        // A cell number of "-1" is handled like a blank one and hides the whole bin row.
        if (StringUtil.isNotBlank(buildBagInfo.getCellNo()) && !TextUtils.equals(buildBagInfo.getCellNo(), "-1")) {
            rlBinCode.setVisibility(View.VISIBLE);
            tvBinCode.setText(buildBagInfo.getCellNo());
        } else {
            rlBinCode.setVisibility(View.GONE);
        }

        if (buildBagInfo.getWaybillInfoList() != null && !buildBagInfo.getWaybillInfoList().isEmpty()) {
            buildCount = buildBagInfo.getWaybillInfoList().size();
        } else {
            buildCount = 0;
        }
        tvUnitCount.setText(String.valueOf(buildCount));

        // 包裹付费类型容器为隐藏状态
        rlBagType.setVisibility(View.GONE);
        // The handler holds the activity only weakly, so a message that arrives late does not keep
        // a finished screen alive.
        mBtSpp = new BtSPP(BuildSuccessPrintActivity.this, new BtHandler(BuildSuccessPrintActivity.this));
    }

    /**
     * 显示蓝牙连接选择框
     */
    private void showBluetoothDialog() {
        // getDefaultAdapter returns null on devices without Bluetooth, and the flow stops there
        // with a toast.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(BuildSuccessPrintActivity.this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        // After a successful last connection the cached address is reused without scanning;
        // otherwise the MAC picked in the dialog is cached before the connection starts.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog singleScannerDialog = new SingleScannerDialog(this, mScanner);
            singleScannerDialog.show();
            singleScannerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String mac) {
                    PrinterCacheUtils.setPrinterAddress(mac);
                    connectPrinter(mac);
                }
            });
            singleScannerDialog.setDialogTitle(getString(R.string.bt_print_title));

            // Scanning starts only after the listener and title are set on the shown dialog.
            mScanner.startScan(BuildSuccessPrintActivity.this);
        }
    }

    private void connectPrinter(String mac) {
        if (mBtSpp == null) return;
        // mBluetoothAdapter is set only in showBluetoothDialog, so this method must be reached
        // through it.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
        if (device != null) {
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(device);
        } else {
            // No device for the address, so the cached address is cleared.
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * 蓝牙连接成功
     */
    public void onConnected() {
        hideLoadingDialog();
        // Defaults to 1, the same default onRequestData stores when nothing was chosen.
        int paperType = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, 1);
        AdvanceBuildBagInfoPrintBean bean = new AdvanceBuildBagInfoPrintBean();
        bean.setBagNo(buildBagInfo.getBagNo());
        // Bag type is fixed to "0", and the destination code fills both the flag remark and the
        // direction.
        bean.setBagType("0");
        bean.setBagFlagRemark(buildBagInfo.getBagDestCode());
        bean.setCount(buildCount);
        bean.setBagDirection(buildBagInfo.getBagDestCode());
        mBtSpp.printAdvanceBuildBag(bean, paperType);
        // Recording runs right after the print call, whatever the print outcome.
        gatherPrintBagInfo(bean);
    }

    /**
     * 蓝牙连接失败
     */
    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping in onStop ends the connection whenever the screen leaves the foreground, so the
        // next print goes through the connect path again.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }

    /**
     * 获取蓝牙接收
     */
    private static class BtHandler extends Handler {
        private WeakReference<BuildSuccessPrintActivity> mActivity;

        BtHandler(BuildSuccessPrintActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1: 连接状态变化；arg1 为 3 表示已连接，4 表示连接失败
            if (msg.what == 1) {
                switch (msg.arg1) {
                    case 3:
                        // The reference may already be cleared, so each branch checks it before
                        // calling back.
                        if (null != mActivity.get()) {
                            mActivity.get().onConnected();
                        }
                        break;
                    case 4:
                        if (null != mActivity.get()) {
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
    public void onClick(View v) {
        if (R.id.btnPrint == v.getId()) {
            showBluetoothDialog();
        } else if (R.id.tvPaperType == v.getId()) {
            showSelectPaperType();
        } else if (R.id.btnAchieve == v.getId()) {
            // Finishing leads to onDestroy, which clears the cache for the next build.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any screen that reads the cache after this one is destroyed gets no bag info. A screen
        // recreated for a configuration change still reads it.
        if (!isChangingConfigurations()) {
            RefactorBuildBagCache.clear();
        }
    }

    /**
     * Sends the bag number, direction code, waybill count as text, an empty cell number and the
     * label index as text. A count of 12 with the second type chosen sends "12" and "1"; with
     * nothing ever saved the index is "-1".
     */
    void gatherPrintBagInfo(AdvanceBuildBagInfoPrintBean bean) {
        if (bean != null) {
            String elementData = bean.getBagNo(); // 袋号
            String flag = bean.getBagDirection(); //去向码
            String printType = "" + bean.getCount(); //打包数量
            String cellNo = ""; // 格口号
            String printSize = "" + PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, -1); // 打印面单类型
            SfGatherUtils.getInstance().onGatherPrintBagInfo(elementData, flag, printType, cellNo, printSize);
        }
    }

    private void showSelectPaperType() {
        // The dialog is built once and reused; its listener reads mItemData at click time.
        if (mChooseDialog == null) {
            mChooseDialog = new UEBottomPopDialog(this, mItemData,
                    new UEBottomPopDialog.OnItemClickListener() {
                        @Override
                        public void onClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions outside the list are ignored, leaving the saved preference
                            // and the label unchanged.
                            if (position >= 0 && position < mItemData.size()) {
                                // 保存选择的面单类型
                                PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, position);
                                mPaperType.setText(mItemData.get(position));
                                mSelectPaper = mItemData.get(position);
                            }
                        }
                    });
        }
        mChooseDialog.setTitleText(getString(R.string.prebuild_success_choose_print_paper));
        // Showing is skipped if the dialog is already visible, so repeated taps do not stack
        // dialogs, though the title and marked value are still refreshed.
        mChooseDialog.setSelectValue(mSelectPaper);
        if (mChooseDialog.getDialog() != null && mChooseDialog.getDialog().isShowing()) {
            return;
        }
        mChooseDialog.show();
    }
}
