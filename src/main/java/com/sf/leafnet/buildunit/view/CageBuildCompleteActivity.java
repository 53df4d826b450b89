/*
 * Shows the result of a completed cage build and lets the user print its label over Bluetooth.
 * onRequestData loads the cage from the shared CageBuildCache, rebuilding it from the cached build
 * info when needed. It fills views that onPrepareView bound by relabeling a shared layout, and
 * restores the paper type stored in preferences. The print button resolves a printer (the cached
 * address or one picked from a scan dialog) and connects through BtSPP; BtHandler relays the
 * result to onConnected, which builds and sends the print bean, or to onConnectFail. Finishing
 * also closes the init screens, and destroying the screen clears the build cache.
 */
package com.sf.leafnet.buildunit.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.handset.BuildCagePrintBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CageBuildCompleteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference key holding the index of the last chosen entry in print_paper_type. The picker
     * dialog writes it, and both the screen load and onConnected read it, so the printed paper
     * matches the last pick even across launches.
     */
    private static final String LAST_SELECT_PAPER_TYPE = "CAGE_LAST_SELECT_PAPER_TYPE";


    private TextView tvCageID;
    private TextView tvDest;
    private TextView tvCageNumber;
    private TextView tvCount;
    private TextView tvLimit;
    private TextView tvPlease;
    private TextView tvTip;
    private TextView tvMonitor;

    private TextView mPaperType;

    /**
     * Text of the selected paper entry, handed to the picker so it can mark the current choice.
     */
    private String mSelectPaper;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Recreated for each device-picker dialog, which is shown only when no cached printer
     * connection is reused.
     */
    public IScalesScanner mScanner;
    private CageListBean mListBean;
    /**
     * Set only when the intent carries key_hv_type; when non-blank, onClick closes the high-value
     * build screens instead of opening the main screen.
     */
    private String highValueTag;

    private List<String> mItemData;
    private UEBottomPopDialog mChooseDialog;

    @Override
    protected void onPrepareView() {
        setTitleVisible(false);
        TextView tvSuccess = findViewById(R.id.tvSuccess);
        tvSuccess.setText(R.string.cage_build_success_hint);
        tvPlease = findViewById(R.id.tvPlease);
        tvTip = findViewById(R.id.tvTip);
        tvPlease.setText(getString(R.string.cage_build_print_hint));

        // The layout's package and waybill rows are reused for cage data: each title view gets a
        // new label, and the value view next to it is kept in a field for onRequestData to fill.
        TextView tvDestTitle = findViewById(R.id.tvPackageNoTitle);
        tvDestTitle.setText(getString(R.string.activity_add_waybill_destination_str));
        tvDest = findViewById(R.id.tvPackageNo);
        TextView tvIDTitle = findViewById(R.id.tvLimitTypeTitle);
        tvIDTitle.setText(R.string.wp_limit_type);
        tvCageID = findViewById(R.id.tvLimitType);
        TextView tvMonitorTitle = findViewById(R.id.tvWaybillDestTitle);
        tvMonitorTitle.setText(R.string.cold_cage_monitor_complete_title);
        tvMonitor = findViewById(R.id.tvWaybillDest);
        TextView tvCageNumberTitle = findViewById(R.id.tvWaybillTransferTitle);
        tvCageNumberTitle.setText(R.string.cage_build_id);
        tvCageNumber = findViewById(R.id.tvWaybillTransfer);
        TextView tvCountTitle = findViewById(R.id.tvCountTitle);
        tvCountTitle.setText(R.string.cage_build_number);
        tvCount = findViewById(R.id.tvUnitCount);
        TextView tvLimitTitle = findViewById(R.id.tvPayTypeTitle);
        tvLimitTitle.setText(R.string.cage_build_complete_count);
        tvLimit = findViewById(R.id.tvPayType);

        Button btnAchieve = findViewById(R.id.btnAchieve);
        btnAchieve.setOnClickListener(this);
        Button btnPrint = findViewById(R.id.btnGoto);
        btnPrint.setText(R.string.cage_build_print);
        btnPrint.setOnClickListener(this);

        LinearLayout llSelectPrint = findViewById(R.id.llSelectPrintType);
        // The paper-type row is made visible here, and tapping its label opens the paper picker.
        llSelectPrint.setVisibility(View.VISIBLE);
        mPaperType = findViewById(R.id.tvPaperType);
        mPaperType.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (R.id.btnGoto == v.getId()) {
            showBluetoothDialog();
        } else if (R.id.btnAchieve == v.getId()) {
            // finish() also closes both init screens (see the override); the branch below then
            // decides which other screens are closed or opened.
            finish();
            //如果是高价值建包，完成之后finish建包界面，回到高价值首页
            if(StringUtil.isNotBlank(highValueTag)){
                ActivityManager.getInstance().finishActivity(CageBuildScanCodeActivity.class);
                ActivityManager.getInstance().finishActivity(CageBuildAddActivity.class);
            }else{//其他为普通建包，回到建包首页
                startActivity(CageBuildMainActivity.class);
            }
        } else if (R.id.tvPaperType == v.getId()) {
            showSelectPaperType();
        }
    }

    private void showSelectPaperType() {
        // 选择纸张
        if (mChooseDialog == null) {
            // The dialog is built once and reused. Its item list is whatever mItemData held at
            // creation, so it relies on onRequestData having filled the list first.
            mChooseDialog = new UEBottomPopDialog(this, mItemData, new UEBottomPopDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions outside the list are ignored. A valid pick is saved to
                    // preferences, so the next print uses it, and is also mirrored into the label
                    // and mSelectPaper.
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

        // Title and selection are refreshed before this check, so tapping while the dialog is open
        // only updates it instead of showing it again.
        if (mChooseDialog.getDialog() != null && mChooseDialog.getDialog().isShowing()) {
            return;
        }

        mChooseDialog.show();
    }


    @Override
    protected void onRequestData() {
        // The cached list bean is used first. Without it, the bean is converted from the cached
        // build info. With neither, the cache is cleared and the screen closes before any view is
        // filled.
        mListBean = CageBuildCache.getListBean();
        if (mListBean == null) {
            if (CageBuildCache.getBuildCageInfoBean() == null) {
                CageBuildCache.clearData();
                finish();
                return;
            } else {
                mListBean = CageBuildUtils.cageInfoBeanToCageListBean(CageBuildCache.getBuildCageInfoBean());
            }
        }

        tvDest.setText(mListBean.getDestOrgCode());
        tvCageID.setText(mListBean.getLimitType());
        // Cage IDs longer than 18 characters are shown unsplit at the smaller x42 size. Shorter
        // ones use x48 and are split by SplitNumberUtil with 3 as its argument. An empty ID leaves
        // the view unchanged.
        if (!TextUtils.isEmpty(mListBean.getCageID()) && mListBean.getCageID().length() > 18) {
            tvCageNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x42));
            tvCageNumber.setText(mListBean.getCageID());
        } else if (!TextUtils.isEmpty(mListBean.getCageID())) {
            tvCageNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x48));
            tvCageNumber.setText(SplitNumberUtil.splitNumber(mListBean.getCageID(),3));
        }
        tvCount.setText(SplitNumberUtil.splitNumber(mListBean.getCageNo(),3));
        tvLimit.setText(mListBean.getNum());
        // The tip shows only when the count parses to exactly 1. A non-numeric count is logged and
        // leaves the tip's visibility unchanged.
        try {
            if (Integer.parseInt(mListBean.getNum()) == 1) {
                tvTip.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "onRequestData: " + e.toString());
        }

        mItemData = new ArrayList<>();
        mItemData = Arrays.asList(getResources().getStringArray(R.array.print_paper_type));

        // A stored -1 with at least two entries falls back to the first entry and rewrites the
        // preference. Any other in-range index is restored as is, and an out-of-range one leaves
        // the label and mSelectPaper unset. With nothing stored, the default 0 selects the first
        // entry.
        int last = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, 0);
        if (mItemData != null && !mItemData.isEmpty()) {
            if (-1 == last && mItemData.size() >= 2) {
                PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, 0);
                mPaperType.setText(mItemData.get(0));
                mSelectPaper = mItemData.get(0);
            } else {
                if (last < mItemData.size() && last >= 0) {
                    mPaperType.setText(mItemData.get(last));
                    mSelectPaper = mItemData.get(last);
                }
            }
        }


        // The handler keeps only a weak reference to this activity, so pending connection messages
        // do not hold a closed screen in memory.
        mBtSpp = new BtSPP(this, new BtHandler(this));
        if (getIntent().hasExtra("key_hv_type")) {
            highValueTag = getIntent().getStringExtra("key_hv_type");
        }

        // Types 1, 2 and 3 set the freeze, save and normal labels; any other non-blank value
        // leaves the text as it was. A blank type hides the monitor row and its divider line.
        if (StringUtil.isNotBlank(mListBean.getMonitorType())) {
            switch (mListBean.getMonitorType()) {
                case "1":
                    tvMonitor.setText(getString(R.string.cold_cage_type_freeze));
                    break;
                case "2":
                    tvMonitor.setText(getString(R.string.cold_cage_type_save));
                    break;
                case "3":
                    tvMonitor.setText(getString(R.string.cold_cage_type_normal));
                    break;
            }
        } else {
            findViewById(R.id.vLine).setVisibility(View.GONE);
            findViewById(R.id.rlMonitor).setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityManager.getInstance().finishActivity(CageBuildInitActivity.class);
        ActivityManager.getInstance().finishActivity(HighValueBuildInitActivity.class);
    }

    @Override
    protected void onDestroy() {
        // The shared build cache is cleared whenever this screen is destroyed, not only after the
        // complete button.
        super.onDestroy();
        CageBuildCache.clearData();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_sub_main_waybill_complete;
    }

    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }

        // A printer whose last connection succeeded is connected directly by its cached address.
        // Otherwise a device picker is shown and scanning starts, and the chosen MAC is cached
        // before connecting.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog dialog = new SingleScannerDialog(this, mScanner);
            dialog.show();
            dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String deviceMac) {
                    PrinterCacheUtils.setPrinterAddress(deviceMac);
                    connectPrinter(deviceMac);
                }
            });
            dialog.setDialogTitle(getString(R.string.bt_print_title));
            mScanner.startScan(this);
        }
    }

    /**
     * 连接打印机
     */
    private void connectPrinter(String bluetoothAddress) {
        // Uses the adapter set in showBluetoothDialog, so it must run after that call. With a
        // device, the loading dialog stays up until the handler reports success or failure.
        // Without one, the cached printer address is cleared.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(bluetoothAddress);
        if (device != null) {
            showLoadingDialog(getString(R.string.build_unit_cage_print));
            mBtSpp.connect(device);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
        }

    }


    private BtSPP mBtSpp;


    /**
     * 蓝牙连接成功
     */
    public void onConnected() {
        // Reached only through BtHandler. Cage fields are copied into the print bean, and the
        // paper index is read again from preferences rather than from mSelectPaper. The success
        // toast is shown right after sending.
        hideLoadingDialog();
        BuildCagePrintBean bean = new BuildCagePrintBean();
        bean.setCageNo(mListBean.getCageNo());
        bean.setCageDestCode(mListBean.getDestOrgCode());
        bean.setBuildCageDept(mListBean.getOpOrgCode());
        bean.setPackageCount(getCageNum(mListBean.getBagNum()));
        bean.setBagCount(getCageNum(mListBean.getPocketNum()));
        bean.setWaybillCount(getCageNum(mListBean.getWaybillNum()));
        bean.setBuildCageType(mListBean.getCageType());
        if (!TextUtils.isEmpty(mListBean.getCageRemark())) {
            bean.setCageRemark(mListBean.getCageRemark());
        }
        int last = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, 0);

        mBtSpp.printCage(bean, last);
        ToastUtil.showToast(getString(R.string.prebuild_print_success));
    }

    /**
     * An empty or null count becomes 0; any other string is parsed as a decimal integer, e.g. "12"
     * gives 12.
     */
    private int getCageNum(String cageNum) {
        if (TextUtils.isEmpty(cageNum)) {
            return 0;
        }
        return Integer.parseInt(cageNum);
    }

    /**
     * 连接失败
     */
    public void onConnectFail() {
        // Hides the loading dialog that connectPrinter opened and shows the failure tip.
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }


    /**
     * 蓝牙打印连接回调handler
     */
    private static class BtHandler extends Handler {

        /**
         * A weak reference, so each message checks that the activity still exists before calling
         * it.
         */
        private final WeakReference<CageBuildCompleteActivity> mActivity;

        BtHandler(CageBuildCompleteActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 蓝牙状态变化
            if (msg.what == 1) {
                // Only messages whose what is 1 get here. arg1 3 leads to onConnected and arg1 4
                // to onConnectFail. Other values are ignored.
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
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The Bluetooth session is stopped each time the screen leaves the foreground. mBtSpp
        // stays null when onRequestData returned early, hence the check.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }
}
