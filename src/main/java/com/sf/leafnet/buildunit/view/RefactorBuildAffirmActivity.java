/*
 * Shows the result of building or changing a bag, taking the bag from RefactorBuildBagCache, and
 * then sends the user to the next screen. onRequestData reads the cached bag and the intent
 * extras, fills the labels and sets the button captions. onClick later branches on those captions
 * and on the same flags (grid sort, high-value tag, trusted-customer build, load-flow action) to
 * pick the next screen. Printing starts from the pop-up menu or the print-caption button;
 * connectPrinter hands a device to BtSPP, and BtHandler calls back onConnected, which prints the
 * bag label and records the print. The cached bag is cleared on destroy unless the screen is only
 * being recreated.
 */
package com.sf.leafnet.buildunit.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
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
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.TrustCustomerBuildUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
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

/**
 * 建包确认界面
 */

public class RefactorBuildAffirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference key holding the index of the chosen entry in R.array.print_paper_type; the
     * initial selection, the paper dialog, the print call and the gather record all read or write
     * it.
     */
    private static String LAST_SELECT_PAPER_TYPE = "LAST_SELECT_PAPER_TYPE";

    private Button btnAchieve;
    private TextView tvPlease;
    private TextView tvSuccess;
    private Button btnGoto;
    private TextView tvDestination;
    private TextView tvPackageNo;
    private TextView tvBinCode;
    private TextView tvUnitCount;
    /**
     * "1" selects the already-built title and texts in onRequestData; any other value, including
     * this default, selects the new-build ones.
     */
    private String buildUnitStatus = "0";
    private RelativeLayout rlBinCode;
    private RelativeLayout rlBagType;
    /**
     * When false, the go button is forced to the print caption and the finish button opens the
     * grid inspection screen instead of continuing the build flow.
     */
    private boolean isGridSortStart = true;
    private LinearLayout llPrintPaper;
    private TextView tvHunPackage;

    /**
     * Bag shown here, read from RefactorBuildBagCache; when it is absent the screen closes before
     * any view is filled, so later handlers read it without a null check.
     */
    private CommonBuildBagInfo buildBagInfo;
    private static final String TAG = "RefactorBuildAffirmA";
    private UEBottomPopDialog mChooseDialog;
    private List<String> mItemData;
    private String mSelectPaper;
    private TextView mPaperType;
    private String bagFlag;
    private PopupWindow mPopBuildUnit;
    private TextView mTvAlter;
    private TextView mTvBagPrint;
    private View mViewLine;
    private ImageView mIvMore;
    /**
     * A non-blank value marks a high-value bag: the go button prints, finish closes the high-value
     * build screens, and the printed bag type is HV.
     */
    private String highValueTag;

    /** 包内运单数量 */
    private int mCount = 0;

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
        llPrintPaper = findViewById(R.id.llSelectPaperType);
        llPrintPaper.setVisibility(View.VISIBLE);
        mPaperType = findViewById(R.id.tvPaperType);
        mPaperType.setOnClickListener(this);
        btnGoto.setOnClickListener(this);
        btnAchieve.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // The cache is read before the extras; a null bag leads to the early return below, before
        // any label or button is set up.
        buildBagInfo = RefactorBuildBagCache.getCommonBuildBagInfo();
        if(intent.hasExtra("KeyBuildStatus")){
            // Stays "0" when the extra is absent, which gives the new-build texts.
            buildUnitStatus = intent.getStringExtra("KeyBuildStatus");
        }
        if (intent.hasExtra("grid_sort_startadd_to_package")){
            isGridSortStart = intent.getBooleanExtra("grid_sort_startadd_to_package", true);
        }
        if (intent.hasExtra("key_bag_tag")) {
            bagFlag = intent.getStringExtra("key_bag_tag");
        }
        if (getIntent().hasExtra("key_hv_type")) {
            highValueTag = getIntent().getStringExtra("key_hv_type");
        }

        // Nothing can be shown without a bag, so the screen closes; in the trusted-customer or
        // high-value flows the build screens beneath it are closed as well, so the user does not
        // land back on them.
        if (null == buildBagInfo) {
            if (TrustCustomerBuildUtils.isIsTrustCustomerBuild()) {
                // 信任客户建包直接跳转到主界面
                ActivityManager.getInstance().finishActivity(BuildUnitInitActivity.class);
                ActivityManager.getInstance().finishActivity(BuildAddWaybillActivity.class);
            }
            if (StringUtil.isNotBlank(highValueTag)) {
                ActivityManager.getInstance().finishActivity(HighValueBuildInitActivity.class);
                ActivityManager.getInstance().finishActivity(BuildAddWaybillActivity.class);
            }
            finish();
            return;
        } else {
            if (TextUtils.equals(buildUnitStatus, "1")) {
                setBarTitle(R.string.activity_build_unit_already_title);
                tvSuccess.setText(getString(R.string.activity_affirm_delivery_build));
                tvPlease.setText(getString(R.string.activity_affirm_delivery_build_praise));
                setRightListener(R.string.activity_build_unit_already_title);
            }else {
                setBarTitle(R.string.activity_build_unit_title);
                tvSuccess.setText(getString(R.string.activity_build_unit_success));
                tvPlease.setText(getString(R.string.activity_build_please_write));
                setRightListener(R.string.activity_build_unit_title);
            }
            setLeftVisibility(View.GONE);
            // 包牌
            if(StringUtil.isNotBlank(buildBagInfo.getBagNo())){
                tvPackageNo.setText(SplitNumberUtil.splitNumber(buildBagInfo.getBagNo(),3));
            }
            // 业务代码
            String destCode = getBagDestCode();
            tvDestination.setText(destCode);
            // 格口号
            if(StringUtil.isNotBlank(buildBagInfo.getCellNo())&&!TextUtils.equals(buildBagInfo.getCellNo(),"-1")){
                rlBinCode.setVisibility(View.VISIBLE);
                tvBinCode.setText(buildBagInfo.getCellNo());
            }else{
                rlBinCode.setVisibility(View.GONE);
            }
            // 运单数量
            if (intent.hasExtra("keyBagInfoCount")) {
                // An explicit count extra wins over the cached waybill list and is parsed from a
                // String, so it must be a decimal integer; for example, an extra of "12" gives 12
                // even if the list holds 10 waybills.
                mCount = Integer.parseInt(intent.getStringExtra("keyBagInfoCount"));
            } else if (buildBagInfo.getWaybillInfoList() != null &&
                    !buildBagInfo.getWaybillInfoList().isEmpty()) {
                mCount = buildBagInfo.getWaybillInfoList().size();
            } else {
                mCount = 0;
            }

            // Saved only after mCount is settled, so the trusted-customer record gets the same
            // count the screen shows.
            if (TrustCustomerBuildUtils.isIsTrustCustomerBuild()) {
                // 信任客户建包
                TrustCustomerBuildUtils.saveTrustCustomerBuildInfo(buildBagInfo, mCount);
            }

            tvUnitCount.setText(String.valueOf(mCount));
            rlBagType.setVisibility(View.GONE);
        }

        // 建包按钮处理
        if (BuildUnitConstants.isBuildUnit) {
            // In the build flow, a temp-bag switch, a trusted-customer build or a high-value tag
            // turns the go button into a print button; onClick compares against this caption text
            // to decide whether to print.
            if (CheckOpenUtils.getInstance().getCreateTempBagSwitch()
                    || TrustCustomerBuildUtils.isIsTrustCustomerBuild()
                    || StringUtil.isNotBlank(highValueTag)) {
                // 存在临时包特征
                btnGoto.setText(getString(R.string.prebuild_print));
            } else {
                btnGoto.setText(getString(R.string.build_unit_activity_continue_found_package));
            }
        } else {
            btnGoto.setText(getString(R.string.build_unit_activity_continue_add__package));
        }

        // Applied after the captions above, so it overrides any of them.
        if (!isGridSortStart) {
            btnGoto.setText(getString(R.string.prebuild_print));
        }

        // Uses the same two conditions that onClick checks before it sends the finish button into
        // the load flow.
        if (!TextUtils.isEmpty(AppBaseUtils.getBuildToLoadSrcAction())
                || TrustCustomerBuildUtils.isIsTrustCustomerBuild()) {
            // 建包装车流程，点击快速装车按钮
            btnAchieve.setText(R.string.vehicle_load);
        }

        // 初始化选择打印纸
        mItemData = new ArrayList<>();
        mItemData = Arrays.asList(getResources().getStringArray(R.array.print_paper_type));
        // -1 means no choice is saved yet. Example with three entries: nothing saved stores and
        // shows index 0; a saved 2 shows entry 2; a saved 5 is out of range, so the label and
        // mSelectPaper stay unset.
        int strValue = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, -1);
        if (null != mItemData && !mItemData.isEmpty()) {
            // With a single entry and nothing saved, neither branch matches and no paper is
            // preselected.
            if ( (-1) == strValue && mItemData.size() >= 2) {
                // 初始化打印纸选择，默认选第一项
                PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, 0);
                mPaperType.setText(mItemData.get(0));
                mSelectPaper = mItemData.get(0);
            } else if (strValue < mItemData.size() && strValue >= 0) {
                mPaperType.setText(mItemData.get(strValue));
                mSelectPaper = mItemData.get(strValue);
            }
        }

        // BtSPP reports its connection state through BtHandler, which calls onConnected or
        // onConnectFail on this activity.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }

    /**
     * Returns the bag's destination code as is and, as a side effect, shows the mixed-bag marker
     * when the bag has a limit type code.
     */
    private String getBagDestCode(){
        String destCode = buildBagInfo.getBagDestCode();
        if (StringUtil.isNotBlank(buildBagInfo.getLimitTypeCode())){
            // 显示混包标识
            tvHunPackage.setVisibility(View.VISIBLE);
        }
        return destCode;
    }

    /**
     * Trusted-customer builds get no right icon at all; otherwise the more icon opens the
     * operation pop-up.
     */
    private void setRightListener(int titleRes) {
        if (TrustCustomerBuildUtils.isIsTrustCustomerBuild()) {
            // 信任客户直装,右上角不显示三点图标
            setRightVisibility(View.GONE);
        } else {
            setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOperatePop(titleRes);
                }
            });
        }
    }

    /**
     * Builds a new pop-up on every call, one third of the screen wide, and dims the window until
     * it is dismissed.
     */
    private void showOperatePop(int titleRes) {
        mIvMore = getRightIcon();
        View bagUnit = View.inflate(this, R.layout.pop_build_unit, null);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mPopBuildUnit = new PopupWindow(bagUnit, metrics.widthPixels / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvAlter = bagUnit.findViewById(R.id.tv_pop_alter);
        mTvBagPrint = bagUnit.findViewById(R.id.tv_pop_bag_print);
        mViewLine = bagUnit.findViewById(R.id.view_pop_line);
        // The edit entry and its divider appear only when the bag's organisation code equals the
        // logged-in user's.
        if (TextUtils.equals(buildBagInfo.getOrgCode(), UserInfo.getOrgCode())) {
            // 只有在本网点建的包才能修改
            mTvAlter.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            // 修改包不可见
            mTvAlter.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }
        // The sub-main entry, the second divider and the area entry are always hidden, which
        // leaves only edit and print.
        bagUnit.findViewById(R.id.tv_pop_sub_main).setVisibility(View.GONE);
        bagUnit.findViewById(R.id.view_pop_line_2).setVisibility(View.GONE);
        bagUnit.findViewById(R.id.tv_pop_aoi).setVisibility(View.GONE);
        TextView tvPopAoi = bagUnit.findViewById(R.id.tv_pop_aoi);
        tvPopAoi.setTypeface(null, Typeface.NORMAL);

        mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background together with outside touch lets a tap outside close the
        // pop-up, and the dismiss listener then restores full alpha.
        mPopBuildUnit.setOutsideTouchable(true);
        mPopBuildUnit.setTouchable(true);
        backgroundAlpha(0.7f);
        mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Example: on a 1080-pixel-wide screen the pop-up is 360 wide, so xOff = 540 - 180 = 360
        // from the icon.
        int xOff = metrics.widthPixels / 2 - mPopBuildUnit.getWidth() / 2;
        // The showAsDropDown overload that takes a gravity argument exists only from API 19, so
        // older devices use the three-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopBuildUnit.showAsDropDown(mIvMore, xOff, 0, 8);
        } else {
            mPopBuildUnit.showAsDropDown(mIvMore, xOff, 0);
        }

        mTvAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopBuildUnit.dismiss();
                // 缓存建包数据
                RefactorBuildBagCache.setCommonBuildBagInfo(buildBagInfo);
                // 进入建包修改界面
                Intent intent = new Intent(mContext, BuildAffirmUpdateActivity.class);
                intent.putExtra("keyRefactorBagNo", buildBagInfo.getBagNo());
                // Request code 0; onActivityResult picks up the edited waybill count from the
                // result.
                changeActivityForResult(intent, 0);
            }
        });

        mTvBagPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopBuildUnit.dismiss();
                // 蓝牙打印包牌
                showBluetoothDialog();
            }
        });
    }

    private void showBluetoothDialog() {
        // Without a Bluetooth adapter the user sees a toast and nothing else happens.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        // A printer address remembered from the last successful connection is used directly;
        // otherwise a scan dialog lets the user pick a device, and that address is stored before
        // connecting.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
        } else  {
            mScanner = new ScalesScanner();
            SingleScannerDialog dialog = new SingleScannerDialog(this, mScanner);
            dialog.show();
            dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String deviceAddress) {
                    PrinterCacheUtils.setPrinterAddress(deviceAddress);
                    connectPrinter(deviceAddress);
                }
            });
            dialog.setDialogTitle(getString(R.string.bt_print_title));
            // Scanning starts only after the select listener is set, so a device picked from the
            // results always reaches connectPrinter.
            mScanner.startScan(this);
        }
    }

    private void connectPrinter(String address) {
        // A null device clears the stored address, so the next print attempt falls back to
        // scanning.
        BluetoothDevice mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
        if (mBluetoothDevice != null) {
            // 显示加载框并连接打印机
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            // The loading dialog stays up until BtHandler reports success or failure.
            mBtSpp.connect(mBluetoothDevice);
        } else {
            // 清除无效设备地址
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Runs after a successful connection. The paper index defaults to 1 here when none is stored,
     * and the destination code fills both the remark and the direction fields before printing and
     * recording.
     */
    public void onConnected() {
        hideLoadingDialog();
        int selectPrintPaper = PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, 1);
        AdvanceBuildBagInfoPrintBean mPrintBean = new AdvanceBuildBagInfoPrintBean();
        mPrintBean.setBagNo(buildBagInfo.getBagNo());
        // 若有高值标签，则包类型为高值
        if (StringUtil.isNotBlank(highValueTag)) {
            mPrintBean.setBagType("HV");
        } else {
            mPrintBean.setBagType("0");
        }
        mPrintBean.setBagFlagRemark(buildBagInfo.getBagDestCode());
        mPrintBean.setCount(mCount);
        mPrintBean.setBagDirection(buildBagInfo.getBagDestCode());
        mBtSpp.printAdvanceBuildBag(mPrintBean, selectPrintPaper);
        gatherPrintBagInfo(mPrintBean);
    }

    /**
     * Closes the loading dialog opened in connectPrinter and tells the user the print failed.
     */
    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    /**
     * Changes the alpha of the whole window: 0.7 dims it behind the pop-up, and 1 restores it on
     * dismiss.
     */
    public void  backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mBtSpp is still null when onRequestData returned early because no bag was cached.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }

    /**
     * Both buttons end in finish() unless a branch returns first; the print caption, high-value
     * finish, load flow and temp-bag continuation return after their own handling, and the paper
     * label only opens its dialog.
     */
    @Override
    public void onClick(View v) {
        if (R.id.btnGoto == v.getId()|| R.id.btnAchieve == v.getId()) {
            // 继续分拣
            if(R.id.btnGoto == v.getId()){
                // Branches on the caption set in onRequestData rather than on the flags, so
                // changing those captions changes what this button does.
                if (TextUtils.equals(btnGoto.getText(),getString(R.string.prebuild_print))){
                    showBluetoothDialog();
                    return;
                }
                if (!isGridSortStart) {
                    startActivity(new Intent("com.sf.leafnet.handover.view.RfGridInspectionMainActivity"));
                } else{
                    // 继续分拣当前建包界面
                    BuildUnitConstants.isBuildUnitWineBoxComplete = true;
                    // Sets the shared complete flag and opens the init screen again so building
                    // can go on.
                    startActivity(BuildUnitInitActivity.class);
                }
            } else {
                // High-value bags close their build screens and this one, and return before the
                // load-flow check.
                if (StringUtil.isNotBlank(highValueTag)) {
                    // 点击"完成"，跳转至主页面
                    ActivityManager.getInstance().finishActivity(HighValueBuildInitActivity.class);
                    ActivityManager.getInstance().finishActivity(BuildAddWaybillActivity.class);
                    finish();
                    return;
                }
                // 返回装载主页面
                String buildToLoadSrcAction = AppBaseUtils.getBuildToLoadSrcAction();
                if (!TextUtils.isEmpty(buildToLoadSrcAction) || TrustCustomerBuildUtils.isIsTrustCustomerBuild()) {
                    Log.i("BuildUnitTag", "RefactorBuildAffirmA click load btn to " + buildToLoadSrcAction);
                    // Trusted-customer builds set the to-build flag and close the init and
                    // add-waybill screens instead of opening a new one; other load flows start the
                    // stored action with the bag number, or an empty string when there is none.
                    if (TrustCustomerBuildUtils.isIsTrustCustomerBuild()) {
                        // 为信任客户代建包时，返回信任客户建包页面，点击快速装车
                        TrustCustomerBuildUtils.setIsTrustCustomerToBuild(true);
                        ActivityManager.getInstance().finishActivity(BuildUnitInitActivity.class);
                        ActivityManager.getInstance().finishActivity(BuildAddWaybillActivity.class);
                    } else {
                        Intent intent = new Intent(AppBaseUtils.getBuildToLoadSrcAction());
                        intent.putExtra("key_pkg_no",
                                buildBagInfo.getBagNo() != null ? buildBagInfo.getBagNo() : "");
                        startActivity(intent);
                    }
                    finish();
                    return;
                }
                // Remaining cases: grid inspection when not started from grid sort; in the build
                // flow, the init screen again for temp bags or the main screen otherwise; outside
                // the build flow, the sort screen.
                if (!isGridSortStart){
                    startActivity(new Intent("com.sf.leafnet.handover.view.RfGridInspectionMainActivity"));
                } else if(BuildUnitConstants.isBuildUnit){
                    // 完成，回到功能采用主界面
                    if (CheckOpenUtils.getInstance().getCreateTempBagSwitch()) {
                        // 临时包继续分拣
                        BuildUnitConstants.isBuildUnitWineBoxComplete = true;
                        startActivity(BuildUnitInitActivity.class);
                        return;
                    } else {
                        // 非临时包分拣结束
                        Jump2MainUtils.back2MainActivity(RefactorBuildAffirmActivity.this);
                    }
                } else {
                    startActivity(new Intent("com.sf.sort.refactorview.SortActivity"));
                }
            }
        } else if (R.id.tvPaperType == v.getId()) {
            showSelectPaperType();
            return;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mCount takes the returned value even when it is 0, and that value is what later gets
        // printed; the label changes only for a positive count.
        if (resultCode == RESULT_OK && data.hasExtra("keyBagInfoCount")) {
            // 修改运单数量生效
            mCount = data.getIntExtra("keyBagInfoCount", 0);
            if (mCount > 0) {
                tvUnitCount.setText(String.valueOf(mCount));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cached bag. The edit path writes it back to the cache before leaving. A screen
        // recreated for a configuration change still reads it.
        if (!isChangingConfigurations()) {
            RefactorBuildBagCache.clear();
        }
    }

    /**
     * The dialog is created once and reused; the current selection is set again on every call, and
     * a tap while it is already showing does nothing more.
     */
    private void showSelectPaperType() {
        if (null == mChooseDialog) {
            mChooseDialog = new UEBottomPopDialog(
                    this, mItemData, new UEBottomPopDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> parent, View view, int position, long id) {
                    // The range check means only a valid index is stored as the saved paper type.
                    if (position >= 0 && position < mItemData.size()) {
                        // 选项展示
                        PreferenceUtils.putInt(LAST_SELECT_PAPER_TYPE, position);
                        mPaperType.setText(mItemData.get(position));
                        mSelectPaper = mItemData.get(position);
                    }
                }
            });
        }

        mChooseDialog.setTitleText(getString(R.string.prebuild_success_choose_print_paper));
        mChooseDialog.setSelectValue(mSelectPaper);
        if (mChooseDialog.getDialog() != null
                && mChooseDialog.getDialog().isShowing()) {
            return;
        }

        mChooseDialog.show();
    }

    /** -------------------------------蓝牙打印--------------------------------*/
    private BtSPP mBtSpp;
    public IScalesScanner mScanner;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Sends the bag number, the direction, the count as text, an empty field and the stored paper
     * index (-1 if none) to the gather utility.
     */
    void gatherPrintBagInfo(AdvanceBuildBagInfoPrintBean mPrintBean) {
        if (null == mPrintBean) {
            return;
        }

        SfGatherUtils.getInstance().onGatherPrintBagInfo(
                mPrintBean.getBagNo(),
                mPrintBean.getBagDirection(),
                mPrintBean.getCount() + "",
                "",
                PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, -1) + ""
        );
    }

    /**
     * 为避免不必要的内存泄漏所以换成静态成员内部类写法，不直接持有外部类，
     * 只弱引用，使用handler时，不要直接使用，内存泄漏，使用弱引用，就可以避免内存泄漏
     * 静态类不能直接修改ui，可以由弱引用持有的外部activity来修改ui
     * */
    private static class BtHandler extends Handler {

        private WeakReference<RefactorBuildAffirmActivity> mActivity;

        BtHandler(RefactorBuildAffirmActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message type 1 is handled: arg1 3 leads to onConnected, 4 to onConnectFail, and
            // any other value is ignored, as is a message that arrives after the activity is gone.
            if (msg.what == 1) {
                // 连接状态消息
                switch (msg.arg1) {
                    case 3:
                        // 连接成功
                        if (null != mActivity.get()) {
                            mActivity.get().onConnected();
                        }
                        break;
                    case 4:
                        // 连接失败
                        if (null != mActivity.get()) {
                            mActivity.get().onConnectFail();
                        }
                        break;
                }
            }
        }
    }
}
