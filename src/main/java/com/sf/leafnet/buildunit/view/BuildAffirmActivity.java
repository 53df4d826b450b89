/*
 * Shows the confirmation screen after a bag has been built or packed, and prints its bag label on
 * a Bluetooth printer. onRequestData reads the bag from BuildUnitCache and the launch extras, then
 * fills the labels, picks the button captions and creates the BtSPP link. Printing starts from the
 * overflow popup or from btnGoto when its caption is the print text, and both go through
 * showBluetoothDialog and connectPrinter. BtHandler passes the connection result back to
 * onConnected, which builds the label from the same bag and the paper index saved by the paper
 * picker. onDestroy clears the shared cache.
 */
package com.sf.leafnet.buildunit.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.PackageListBean;
import com.sf.leafnet.buildunit.constants.BuildUnitCache;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.presenter.impl.BuildAffirmPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildAffirmContract;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
import com.sf.leafnet.print.handset.BagInfoPrintBean;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuildAffirmActivity extends BaseActivity<BuildAffirmContract.View, BuildAffirmContract.Presenter>
        implements BuildAffirmContract.View, View.OnClickListener{

    /**
     * Log tag; the print trace in onConnected logs under a separate literal tag instead.
     */
    private static final String TAG = "BuildAffirmActivity";
    private Button btnAchieve, btnGoto;
    private RelativeLayout rlBinCode;
    private TextView tvDestination, tvPackageNo, tvBinCode, tvUnitCount, tvPayType;
    private RelativeLayout rlBagType;
    /**
     * Bag shown on this screen, taken from BuildUnitCache in onRequestData; every later method
     * reads it, so all of them depend on onRequestData having found a bean.
     */
    private PackageListBean listBean;
    private TextView tvSuccess, tvPlease, tvHunPackage;

    private PopupWindow mPopBuildUnit;
    /**
     * Status from the KeyBuildStatus extra; "1" switches the title and texts to the already-built
     * wording, and any other value, including the default "0", uses the build-success wording.
     */
    private String buildUnitStatus = "0";

    private BluetoothAdapter mBluetoothAdapter;
    private BtSPP mBtSpp;
    public IScalesScanner mScanner;
    /**
     * Defaults to true; false switches btnGoto to printing and sends btnAchieve to the grid
     * inspection screen.
     */
    private boolean isGridSortStart = true;
    /**
     * Set only when the complete-entry extra equals entry_build_aoi; btnAchieve then returns to
     * the AOI build screen.
     */
    private boolean isFromAoiBuild = false;

    /**
     * Paper names from the print_paper_type resource array; positions in this list are the indexes
     * stored under LAST_SELECT_PAPER_TYPE and passed to the printer.
     */
    private List<String> mItemData;
    private LinearLayout llSelectPaperType;
    /**
     * Preference key holding the chosen paper index, shared by the picker, onRequestData and
     * onConnected.
     */
    private static final String LAST_SELECT_PAPER_TYPE = "LAST_SELECT_PAPER_TYPE";
    private UEBottomPopDialog mChooseDialog;
    private TextView mPaperType;
    /**
     * Name of the paper shown in mPaperType; it is handed to the picker so the current choice is
     * preselected.
     */
    private String mSelectPaper;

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
        tvPayType = (TextView) findViewById(R.id.tvPayType);
        rlBinCode = (RelativeLayout) findViewById(R.id.rlBinCode);
        rlBagType = (RelativeLayout) findViewById(R.id.rlBagType);
        tvSuccess = (TextView) findViewById(R.id.tvSuccess);
        tvPlease = (TextView) findViewById(R.id.tvPlease);
        tvHunPackage = (TextView) findViewById(R.id.tvHunPackage);
        llSelectPaperType = findViewById(R.id.llSelectPaperType);
        mPaperType = findViewById(R.id.tvPaperType);

        // OnSingleClickListener wraps the tap, so the picker is opened from the paper-type label
        // rather than from a separate button.
        mPaperType.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showSelectPaperType();
            }
        });

        btnGoto.setOnClickListener(this);
        btnAchieve.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // When the cache holds no bean, the method returns below before any label is filled and
        // before mBtSpp is created; onStop guards that null.
        listBean = BuildUnitCache.getListBean();

        if (intent.hasExtra("KeyBuildStatus")) {
            buildUnitStatus = intent.getStringExtra("KeyBuildStatus");
        }

        if (intent.hasExtra("grid_sort_startadd_to_package")) {
            isGridSortStart = intent.getBooleanExtra("grid_sort_startadd_to_package", true);
        }

        if (listBean == null) {
            return;
        }

        mItemData = new ArrayList<>();
        // The list from Arrays.asList has a fixed size and replaces the ArrayList made on the line
        // above.
        mItemData = Arrays.asList(getResources().getStringArray(R.array.print_paper_type));

        // -1 means no paper has ever been chosen. With at least two entries, index 1 is stored and
        // shown. A stored index inside the list is shown as it is. An index outside the list
        // leaves the label and mSelectPaper untouched; for example, 5 with three entries.
        int lastSelectPaperType = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, -1);
        if(mItemData != null && !mItemData.isEmpty()){
            if(-1 == lastSelectPaperType && mItemData.size() >= 2){
                PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, 1);
                mPaperType.setText(mItemData.get(1));
                mSelectPaper = mItemData.get(1);
            }else if(lastSelectPaperType < mItemData.size() && lastSelectPaperType >= 0){
                mPaperType.setText(mItemData.get(lastSelectPaperType));
                mSelectPaper = mItemData.get(lastSelectPaperType);
            }
        }

        if (TextUtils.equals(buildUnitStatus, "1")) {
            setBarTitle(R.string.activity_build_unit_already_title);
            tvSuccess.setText(getString(R.string.activity_affirm_delivery_build));
            tvPlease.setText(getString(R.string.activity_affirm_delivery_build_praise));
            setRightListener(R.string.activity_build_unit_already_title);
        } else {
            setBarTitle(R.string.activity_build_unit_title);
            tvSuccess.setText(getString(R.string.activity_build_unit_success));
            tvPlease.setText(getString(R.string.activity_build_please_write));
            setRightListener(R.string.activity_build_unit_title);
        }

        // The bag number is split by SplitNumberUtil in groups of 3 for display.
        if (StringUtil.isNotBlank(listBean.getBagNo())) {
            tvPackageNo.setText(SplitNumberUtil.splitNumber(listBean.getBagNo(), 3));
        }

        if (StringUtil.isNotBlank(listBean.getDestDeptCode())) {
            String destDeptCode = listBean.getDestDeptCode();
            // The destination gets a limit-type prefix only when a limit type exists, and that
            // case also shows the mixed-package marker.
            if (StringUtil.isNotBlank(listBean.getLimitTypeCode())) {

                // The condition reduces to a non-blank bag type other than 0 and 4, which gives
                // "limit-dest", for example T4-755A for type "1". A blank type, "0" or "4" gives
                // "Hlimit-dest", for example HT4-755A. The bag type must be numeric here, because
                // it goes through Integer.parseInt.
                if (StringUtil.isNotBlank(listBean.getBagType()) &&
                        (!StringUtil.isNotBlank(listBean.getBagType())
                                || (Integer.parseInt(listBean.getBagType()) != 0
                                && Integer.parseInt(listBean.getBagType()) != 4))) {
                    destDeptCode = String.format("%s-%s", listBean.getLimitTypeCode(), listBean.getDestDeptCode());
                } else {
                    destDeptCode = String.format("H%s-%s", listBean.getLimitTypeCode(), listBean.getDestDeptCode());
                }

                tvHunPackage.setVisibility(View.VISIBLE);
            }

            tvDestination.setText(destDeptCode);
        }

        // The cell number "-1" is treated like a blank one, and both hide the bin row.
        if (StringUtil.isNotBlank(listBean.getCellNo()) && !TextUtils.equals(listBean.getCellNo(), "-1")) {
            rlBinCode.setVisibility(View.VISIBLE);
            tvBinCode.setText(listBean.getCellNo());
        } else {
            rlBinCode.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(listBean.getCount())) {
            tvUnitCount.setText(listBean.getCount());
        }
        // Bag type codes 1 to 5 map to named strings; any other non-blank code still shows the
        // row, but with empty text.
        if (StringUtil.isNotBlank(listBean.getBagType())) {
            String payTypeStr = "";
            switch (listBean.getBagType()) {
                case "1":
                    payTypeStr = getString(R.string.activity_affirm_bagtype_branch);
                    break;
                case "2":
                    payTypeStr = getString(R.string.activity_affirm_bagtype_short_branch);
                    break;
                case "3":
                    payTypeStr = getString(R.string.activity_affirm_bagtype_delivery);
                    break;
                case "4":
                    payTypeStr = getString(R.string.activity_affirm_bagtype_other_city);
                    break;
                case "5":
                    payTypeStr = getString(R.string.activity_affirm_bagtype_same_city);
                    break;
                default:
                    break;
            }
            if (rlBagType.getVisibility() != View.VISIBLE) {
                rlBagType.setVisibility(View.VISIBLE);
            }
            tvPayType.setText(payTypeStr);
        } else {
            rlBagType.setVisibility(View.GONE);
        }

        // Caption steps run in order and later ones overwrite earlier ones; onClick compares
        // btnGoto's final caption with the print text to decide whether that button prints.
        if (BuildUnitConstants.isBuildUnit) {
            btnGoto.setText(getString(R.string.build_unit_activity_continue_found_package));
        } else {
            btnGoto.setText(getString(R.string.build_unit_activity_continue_add__package));
        }
        if (!TextUtils.isEmpty(AppBaseUtils.getBuildToLoadSrcAction())) {
            btnAchieve.setText(R.string.vehicle_load);
        }

        // Outside grid-sort mode, btnGoto becomes a print button and the paper picker is shown.
        if(!isGridSortStart){
            btnGoto.setText(getString(R.string.prebuild_print));
            llSelectPaperType.setVisibility(View.VISIBLE);
        }

        if (intent.hasExtra("key_entry_build_complete") &&
                TextUtils.equals("entry_build_aoi", intent.getStringExtra("key_entry_build_complete")) ){
            isFromAoiBuild = true;
            btnGoto.setText(getString(R.string.prebuild_print));
            llSelectPaperType.setVisibility(View.VISIBLE);
        }
        //AOI集包
        if(!TextUtils.isEmpty(listBean.getCollectorNameAOI())){
            llSelectPaperType.setVisibility(View.VISIBLE);
        }

        // The handler holds the activity weakly, so BtSPP status messages reach onConnected or
        // onConnectFail without keeping a finished screen alive.
        mBtSpp = new BtSPP(this, new BtHandler(this));

    }

    /**
     * Puts the more icon in the title bar; it opens the operation popup. The title id is passed
     * through, but showOperatePop does not use it.
     */
    private void setRightListener(int barTitle) {
        setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperatePop(barTitle);
            }
        });
    }

    private void showOperatePop(int titleId) {
        ImageView iv = getRightIcon();
        View contentView = View.inflate(this, R.layout.pop_build_unit, null);
        DisplayMetrics metric = getResources().getDisplayMetrics();
        // The popup is one third of the screen width. Xoff below is half the screen minus half the
        // popup; for example, on a 1080 px screen the popup is 360 px and xoff is 540 - 180 = 360.
        mPopBuildUnit = new PopupWindow(contentView, metric.widthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tvAlter = (TextView) contentView.findViewById(R.id.tv_pop_alter);
        TextView tvBagPrint = (TextView) contentView.findViewById(R.id.tv_pop_bag_print);
        View viewAlter = contentView.findViewById(R.id.view_pop_line);

        // 判断如果路由非本场，不可进入修改页面
        if (TextUtils.equals(listBean.getOrgCode(), UserInfo.getOrgCode()) ) {
            tvAlter.setVisibility(View.VISIBLE);
            viewAlter.setVisibility(View.VISIBLE);
        } else {
            tvAlter.setVisibility(View.GONE);
            viewAlter.setVisibility(View.GONE);
        }

        // The sub-main and AOI entries of the shared popup layout, and the divider line, are
        // hidden, which leaves only edit and bag print.
        contentView.findViewById(R.id.tv_pop_sub_main).setVisibility(View.GONE);
        contentView.findViewById(R.id.view_pop_line_2).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_pop_aoi).setVisibility(View.GONE);
        mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopBuildUnit.setOutsideTouchable(true);
        mPopBuildUnit.setTouchable(true);
        // The window is dimmed while the popup is open; the dismiss listener restores full opacity
        // however the popup closes, including a touch outside it.
        backgroundAlpha(0.7f);
        mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        int xoff = metric.widthPixels / 2 - mPopBuildUnit.getWidth() / 2;
        // The showAsDropDown overload that takes a gravity exists only from API 19, so older
        // devices use the three-argument form.
        if (Build.VERSION.SDK_INT >= 19) {
            mPopBuildUnit.showAsDropDown(iv, xoff, 0, 8);
        } else {
            mPopBuildUnit.showAsDropDown(iv, xoff, 0);
        }
        tvAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopBuildUnit.dismiss();
                // Stores the bag in BuildUnitCache again before opening the edit screen, which is
                // started with request code 0. Its result is handled in onActivityResult.
                BuildUnitCache.setListBean(listBean);
                Intent intentUpdate = new Intent(mContext, BuildAffirmUpdateActivity.class);
                intentUpdate.putExtra("keyBagNo", listBean.getBagNo());
                changeActivityForResult(intentUpdate, 0);
            }
        });
        tvBagPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopBuildUnit.dismiss();
                // 蓝牙打印
                showBluetoothDialog();

            }
        });
    }

    /**
     * The cached printer address is reused only when the last connection succeeded. Otherwise a
     * scanner dialog is shown, and the address picked there is cached before connecting. The
     * listener is attached after show(), and the scan starts last. A device without Bluetooth only
     * gets a toast.
     */
    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }

        if (PrinterCacheUtils.isLastConnectSuccess()) {
            String address = PrinterCacheUtils.getPrinterAddress();
            connectPrinter(address);
            return;
        }

        mScanner = new ScalesScanner();
        SingleScannerDialog dialog = new SingleScannerDialog(this, mScanner);
        dialog.show();
        dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
            @Override
            public void onSelectDevice(String address) {
                PrinterCacheUtils.setPrinterAddress(address);
                connectPrinter(address);
            }
        });
        dialog.setDialogTitle(getString(R.string.bt_print_title));
        mScanner.startScan(this);
    }

    /**
     * BluetoothAdapter.getRemoteDevice throws for a malformed address. A null device clears the
     * cached address, so the next print falls back to scanning. The loading dialog stays up until
     * BtHandler reports success or failure.
     */
    private void connectPrinter(String address) {
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(device);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Runs on the handler's thread once BtSPP reports state 3. The bag count falls back to 0 when
     * the count is not an integer; for example, a blank or "12a" count prints 0.
     */
    public void onConnected() {
        hideLoadingDialog();
        BagInfoPrintBean bagInfoPrintBean = new BagInfoPrintBean();
        bagInfoPrintBean.setBagNo(listBean.getBagNo());
        bagInfoPrintBean.setCellNo(listBean.getCellNo());
        try {
            bagInfoPrintBean.setBagCount(Integer.parseInt(listBean.getCount()));
        } catch (NumberFormatException e) {
            bagInfoPrintBean.setBagCount(0);
        }

        String destDeptCode = listBean.getDestDeptCode();
        // Uses the same prefix rule as onRequestData, but only when both the destination and the
        // limit type are non-blank.
        if (StringUtil.isNotBlank(destDeptCode) && StringUtil.isNotBlank(listBean.getLimitTypeCode())) {
            if (StringUtil.isNotBlank(listBean.getBagType()) &&
                    (!StringUtil.isNotBlank(listBean.getBagType())
                            || (Integer.parseInt(listBean.getBagType()) != 0
                            && Integer.parseInt(listBean.getBagType()) != 4))) {
                destDeptCode = String.format("%s-%s", listBean.getLimitTypeCode(), listBean.getDestDeptCode());
            } else {
                destDeptCode = String.format("H%s-%s", listBean.getLimitTypeCode(), listBean.getDestDeptCode());
            }
        }

        //destDeptCode-collectorNameAOI
        if(!TextUtils.isEmpty(listBean.getCollectorNameAOI())){
            destDeptCode = listBean.getDestDeptCode() + "-" + listBean.getCollectorNameAOI();
        }

        bagInfoPrintBean.setBagDestCode(destDeptCode);
        bagInfoPrintBean.setBuildTime(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));

        Log.i("BuildUnitTag", "BuildAffirmActivity:print bean is " + bagInfoPrintBean.toString());
        // Uses the index saved by the paper picker, defaulting to 1, which matches the default
        // that onRequestData stores.
        int printPaper = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, 1);
        // BagInfoPrintBean only gathers and logs the values. The printed bean always uses bag type
        // "0", and both the remark and the direction carry the final destination text.
        AdvanceBuildBagInfoPrintBean printBean = new AdvanceBuildBagInfoPrintBean();
        printBean.setBagNo(bagInfoPrintBean.getBagNo());
        printBean.setBagType("0");
        printBean.setBagFlagRemark(destDeptCode);
        printBean.setCount(bagInfoPrintBean.getBagCount());
        printBean.setBagDirection(bagInfoPrintBean.getBagDestCode());
        mBtSpp.printAdvanceBuildBag(printBean,printPaper);
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup; 0.7 dims it and 1.0
     * restores it.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Stops the printer link whenever the screen leaves the foreground, so each print after a
     * return opens a new connection.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }

    @Override
    public BuildAffirmContract.Presenter createPresenter() {
        return new BuildAffirmPresenter();
    }

    /**
     * A btnGoto tap whose caption is the print text prints and returns, so the screen stays open.
     * Any other btnGoto tap sets the wine-box-complete flag, starts BuildUnitInitActivity and then
     * finishes.
     */
    @Override
    public void onClick(View view) {
        if (R.id.btnGoto == view.getId()) {
            if(TextUtils.equals(btnGoto.getText().toString(), getString(R.string.prebuild_print))){
                showBluetoothDialog();
                return;
            }
            BuildUnitConstants.isBuildUnitWineBoxComplete = true;
            startActivity(BuildUnitInitActivity.class);
        } else if (R.id.btnAchieve == view.getId()) {
            // With a load action configured, the tap opens that action with the bag number, or ""
            // when there is none, and returns early, so finish() is skipped. Otherwise the first
            // match wins: not grid sort, then AOI entry, then build-unit mode back to main, and
            // else the sort screen.
            if (!TextUtils.isEmpty(AppBaseUtils.getBuildToLoadSrcAction())) {
                Intent intent = new Intent(AppBaseUtils.getBuildToLoadSrcAction());
                intent.putExtra("key_pkg_no", listBean != null && listBean.getBagNo() != null ? listBean.getBagNo() : "");
                startActivity(intent);
                return;
            } else {
                if(!isGridSortStart){
                    startActivity(new Intent("com.sf.leafnet.handover.view.RfGridInspectionMainActivity"));
                }else if(isFromAoiBuild){
                    startActivity(new Intent("com.sf.leafnet.buildunit.view.BuildAoiActivity"));
                } else if (BuildUnitConstants.isBuildUnit) {
                    Jump2MainUtils.back2MainActivity(this);
                } else {
                    startActivity(new Intent("com.sf.sort.refactorview.SortActivity"));
                }
            }

        }
        // Reached by every click except the two early returns, and also by taps on views other
        // than the two buttons.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a positive keyBagInfoCount replaces the shown count; a missing extra reads as -1
        // and leaves the text unchanged.
        if (resultCode == RESULT_OK) {
            if (data.hasExtra("keyBagInfoCount")) {
                int bagInfoCount = data.getIntExtra("keyBagInfoCount", -1);
                if(bagInfoCount > 0) {
                    tvUnitCount.setText(String.valueOf(bagInfoCount));
                }
            }
        }
    }

    /**
     * Clears BuildUnitCache when this screen is destroyed, so the bag does not carry over to later
     * screens.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BuildUnitCache.clearData();
    }

    /**
     * Static, so it holds no implicit reference to the activity. Each callback checks the weak
     * reference first, and messages that arrive after the activity has been collected are dropped.
     */
    private static class BtHandler extends Handler {

        private WeakReference<BuildAffirmActivity> mActivity;

        BtHandler(BuildAffirmActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries the connection state in arg1: 3 connected, 4 failed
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
                    // Any other arg1, or any message other than what 1, is ignored.
                    default:
                }
            }
        }
    }

    /**
     * The dialog is built once and then reused. Its title and preselected value are refreshed on
     * each call, and a second call while it is showing does nothing. A tap stores the position,
     * which onConnected later reads as the paper index; for example, choosing position 2 makes the
     * next print use paper 2.
     */
    private void showSelectPaperType() {
        if(mChooseDialog == null){
            mChooseDialog = new UEBottomPopDialog(this, mItemData, new UEBottomPopDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The bounds check keeps an out-of-range position from reaching the preference
                    // or the list lookup.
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
        if (mChooseDialog.getDialog() != null && mChooseDialog.getDialog().isShowing()) {
            return;
        }
        mChooseDialog.show();
    }
}
