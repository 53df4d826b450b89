/*
 * Runs the screen where an operator scans waybills into a bag or box and then completes the build.
 * Scanned or typed input goes to onHandleData, which sorts it into a waybill or a package number
 * and calls the presenter. The presenter's results come back through the View callbacks on this
 * class. A new waybill flows through onQueryHqCodeResult, goPackageProcess,
 * onQueryWaybillDetailResult, the route or inner-city checks, addPackage and checkSonMather, then
 * either the son-mother scan screen or createTempBagOrWaybillUpload, and ends in refreshData.
 * mBuildBagInfo, sortedList, currentPosition, bagTypeTemp and bagBatchCode are shared by all these
 * steps. Sliding the unlock view validates the destination and limit type, may first fetch and
 * bind a package number, and finishes through onFinishBuildBagResult, which caches the bag and
 * opens a confirmation screen.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.InterchangeGatherUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.RongTypeCheckUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.TrustCustomerBuildUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WayBillInterceptUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.FastClickUtils;
import com.sf.baseutils.OnKeyboardChangeListener;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.SortedList;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.WaybillAdapter;
import com.sf.leafnet.buildunit.bean.CommonBuildBagFinishBuildBagAppResp;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.presenter.impl.BuildAddWaybillPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildAddWaybillContract;
import com.sf.leafnet.buildunit.util.BuildUnitUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 建包装箱页面
 */
public class BuildAddWaybillActivity extends BaseScanActivity<BuildAddWaybillContract.View, BuildAddWaybillContract.Presenter> implements BuildAddWaybillContract.View, OnKeyboardChangeListener.OnChangeListener, View.OnClickListener, SlideToUnlockView.CallBack {

    /**
     * Log tag for this screen; it is also passed to SonMotherSfGather.scanSonMotherMap as the
     * caller tag.
     */
    private static final String TAG = "RefactorBuildAddWaybillA";
    /**
     * Maximum length of the destination field. It is enforced by the LengthFilter that runs after
     * the uppercase filter in onPrepareView.
     */
    private static final int MAX_DEST_CODE_LENGTH = 10;
    /**
     * Preference key that onConnected reads with a default of 1 when it prepares the bag label
     * print.
     */
    private static String LAST_SELECT_PAPER_TYPE = "LAST_SELECT_PAPER_TYPE";
    /**
     * Request code for BuildUnitActivity, handled in onActivityResult. The son-mother scan screen
     * uses the literal request code 6, and destination selection uses REQUEST_CODE_SELECT_DEST.
     */
    private static final int REQUEST_CODE_SCAN_PACKAGE = 0;
    private static final int REQUEST_CODE_SELECT_DEST = 1;
    private TextView tvWaybillCount, tvUnitNumber;
    private TextView mtvTitle;
    private TextView tvWineBoxNumber;
    private TwoButtonDialog commonDialog;
    private WaybillAdapter waybillAdapter;
    private SFScannedEditText edtCInputUnit;
    private EditText edtDestinationNumber;
    private ImageView ivDestinationInput;
    private Button btnAffirm;
    private RelativeLayout rlBottom, rlUnit, rlView;
    private SlideToUnlockView unlockView;
    /**
     * True when the bag has a real package number shown in the package row. When false, the
     * confirm button is relabelled to scan a package and the slider stays hidden behind it.
     * onClick sets it to false before BuildUnitActivity opens, and a scan result or a successful
     * bind sets it back to true.
     */
    private boolean isRealPackage = true;
    /**
     * Bag type derived from the destination code through WayBillUtils.getBagType, or "JH" when the
     * destination is empty. It is pushed to the presenter with setBuildBagType, checked in
     * isNotCheckoutDestCode where "JH" skips the destination comparison, and reported in gather
     * events.
     */
    private String bagTypeTemp = "JH";
    // 目的地编码对应的批次号
    private String bagBatchCode = null;
    /**
     * HQ code returned by onQueryHqCodeResult. While it is empty, onHandleData queries it again
     * before each new waybill, and getRequestMark uses it to choose the detail-query mark.
     */
    private String mHqCode;
    private TwoButtonDialog mChangePackageDialog;
    private TwoButtonDialog repeatDialog;
    /**
     * Set by the presenter through setDeliveryInterceptDialogShowed. While it is true, addPackage
     * skips the destination-mismatch confirmation and goes straight to checkSonMather.
     */
    private boolean isDeliveryInterceptDialogShowed;
    /**
     * Index in sortedList of the highlighted (repetition) row, or -1 when no row is highlighted.
     * The delete callbacks remove the row at this index, so it must point at the row the user
     * chose to delete.
     */
    private int currentPosition = -1;
    /**
     * Package number set by the last successful change that returned no bag info. packageNoInput
     * silently ignores a later scan of this same number.
     */
    private String mNewPackageNo;
    /**
     * Reset at the start of every scan and set only when an upload fails with the duplicate code.
     * It chooses which delete message querySubMainWaybillSuccess shows.
     */
    private boolean mIsRequestRepeat = false;
    /**
     * True when the bag carries a boarding box number. It turns off the limit-type row and makes
     * isNotCheckoutDestCode accept every waybill.
     */
    private boolean mIsOtherBuildBag = false;
    /**
     * Prevents a second grid bag-info request if onRequestData runs again. It also adds the grid
     * flag to the confirmation intent in onFinishBuildBagResult.
     */
    private boolean isRequestBagInfo = false;
    /**
     * Plan type passed in by the grid screen. When it is non-blank, the build-unit title is used
     * and onUnlocked takes the grid path that asks for a package number.
     */
    private String mPlanType = "";

    /**
     * The bag being built. Its fields are updated in place by most callbacks and the whole object
     * is replaced by onGetBagInfoForGridSuccess and onChangePackageNoSuccess. The presenter reads
     * the live object through getCommonBuildBagInfo.
     */
    private CommonBuildBagInfo mBuildBagInfo;
    /**
     * Waybills shown in the list, kept in the numeric waybill order set up by sortedList().
     * Indexes into it are what currentPosition and the delete callbacks use.
     */
    private SortedList<WaybillEntity> sortedList;
    /**
     * High-value tag taken from the "key_hv_type" extra. When it is non-blank, the intercept scene
     * becomes "10605" instead of "10600", the title changes, and goPackageProcess goes straight to
     * the waybill detail query.
     */
    private String highValueTag;
    // 限制类型
    private BottomPopDialog mSelectLimitTypeDialog;
    /**
     * Whether a limit type must be chosen before finishing; it is computed by checkShowLimitType
     * and passed to the presenter.
     */
    private boolean mIsShowLimitType = false;
    private LinearLayout llLimitType;
    private View vLine5;
    private TextView tvLimitType;
    /**
     * Bluetooth state for printing a bag label. mBtSpp is stopped in onStop when it is non-null.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private BtSPP mBtSpp;
    // 是否是同城建包
    private boolean mIsInnerCityBuild = false;
    // 是否是从格口分拣页跳转过来的建包请求
    private boolean isFromAddToGrid = false;

    @Override
    protected int onContentView() {
        return R.layout.activity_build_add_waybill;
    }

    /**
     * Binds the views and sets up the input paths. Keyboard input on the scan field is sent to
     * onHandleData, and the destination field is uppercased, capped at MAX_DEST_CODE_LENGTH and
     * limited to a character set. The waybill list and the slider callback are wired here, and the
     * intercept scene is set to "10600". sortedList is created here because onRequestData, which
     * fills it, runs afterwards.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtCInputUnit = (SFScannedEditText) findViewById(R.id.edtCInputUnit);
        edtDestinationNumber = (EditText) findViewById(R.id.edtDestinationNumber);

        ivDestinationInput = (ImageView) findViewById(R.id.ivDestinationInput);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llDestSelect);
        linearLayout.setOnClickListener(this);
        // The destination picker row is only shown when the custom batch switch is on; its click
        // opens SelectDestBagCodeActivity.
        if (!CheckOpenUtils.getInstance().getCustomBatchSwitch()) {
            linearLayout.setVisibility(View.GONE);
        }
        tvWaybillCount = (TextView) findViewById(R.id.tvWaybillCount);
        tvUnitNumber = (TextView) findViewById(R.id.tvUnitNumber);
        mtvTitle = (TextView) findViewById(R.id.other_info_for_build_unit_title);
        tvWineBoxNumber = (TextView) findViewById(R.id.wine_box_no_text_view_number);
        ListView lvWaybill = (ListView) findViewById(R.id.lvWaybill);
        rlBottom = (RelativeLayout) findViewById(R.id.rlBottom);
        rlUnit = (RelativeLayout) findViewById(R.id.rlUnit);
        rlView = (RelativeLayout) findViewById(R.id.rlView);
        btnAffirm = edtCInputUnit.getConfirmBtn();
        btnAffirm.setOnClickListener(this);

        // Typed input uses the same onHandleData path as hardware scans coming through
        // discernSuccess, so both get the same repeat filter and checks.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String inputStr) {
                onHandleData(inputStr);
            }
        });
        // 是否支持输入特殊字符
        boolean isSpecChar = CheckOpenUtils.getInstance().getBuildSpecCharSwitch();
        edtDestinationNumber.setOnFocusChangeListener(inputDestinationFocusChangeListener);
        // Filters run in array order, so text is uppercased before the length cap applies. For
        // example, typing "sz01a" stores "SZ01A", and an eleventh character is dropped.
        edtDestinationNumber.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                },
                new InputFilter.LengthFilter(MAX_DEST_CODE_LENGTH)
        });
        // The accepted characters come from string resources; the spec-char switch selects the set
        // that also includes a line character.
        if (isSpecChar) {
            edtDestinationNumber.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit_line)));
        } else {
            edtDestinationNumber.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));
        }
        edtDestinationNumber.getViewTreeObserver().addOnGlobalLayoutListener(new OnKeyboardChangeListener(edtDestinationNumber, this));
        // Changes only the soft keyboard's input type and keeps the DigitsKeyListener set just
        // above.
        edtDestinationNumber.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Must run before onRequestData, because updateBagInfo adds entries to sortedList.
        sortedList();
        waybillAdapter = new WaybillAdapter(this.mContext);
        lvWaybill.setAdapter(waybillAdapter);
        waybillAdapter.setAdaptListView(lvWaybill);
        unlockView = (SlideToUnlockView) findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
        // 限制类型
        vLine5 = findViewById(R.id.vLine5);
        llLimitType = (LinearLayout) findViewById(R.id.llLimitType);
        llLimitType.setOnClickListener(this);
        tvLimitType = (TextView) findViewById(R.id.tvLimitType);
        //显式设置场景信息
        HeaderSupplementUtils.setInterceptScene("10600");
    }

    /**
     * The intercept scene is a shared header value, so it is set again on every resume, and a
     * high-value build overrides it with "10605".
     */
    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10600");
        if (StringUtil.isNotBlank(highValueTag)) {
            HeaderSupplementUtils.setInterceptScene("10605");
        }
    }

    /**
     * Closes the printer link when one was created, so the connection does not outlive the visible
     * screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }

    /**
     * Builds the list that keeps waybills sorted by their numeric form. Identity comes from
     * WaybillEntity.equals. The change callbacks are empty because the list view is refreshed by
     * explicit waybillAdapter.replaceList calls after each change.
     */
    private void sortedList() {
        SortedList.Callback<WaybillEntity> callback = new SortedList.Callback<WaybillEntity>() {
            public int compare(WaybillEntity o1, WaybillEntity o2) {
                // When either number fails Long.parseLong, the error is logged and -1 is returned,
                // so o1 sorts before o2. For example, "100" against "200" gives -1 from
                // Long.compare, and "A1" against "200" also gives -1 through the catch.
                int ret = -1;
                try {
                    ret = Long.compare(Long.parseLong(o1.getWaybillNumberic()), Long.parseLong(o2.getWaybillNumberic()));
                } catch (Exception e) {
                    Log.e("BuildUnitTag", TAG + " # compare error:" + e);
                }
                return ret;
            }

            public void onChanged(int position, int count) {

            }

            public boolean areContentsTheSame(WaybillEntity oldItem, WaybillEntity newItem) {
                return oldItem.equals(newItem);
            }

            public boolean areItemsTheSame(WaybillEntity item1, WaybillEntity item2) {
                return item1.equals(item2);
            }

            public void onInserted(int position, int count) {

            }

            public void onRemoved(int position, int count) {

            }

            public void onMoved(int fromPosition, int toPosition) {

            }
        };
        sortedList = new SortedList<WaybillEntity>(WaybillEntity.class, callback);
    }

    /**
     * Chooses one of three entry modes. With KEY_HAS_REAL_PACKAGE the bag is loaded from the
     * cache; otherwise a new bag is started. With the grid waybill extra, bag info is fetched
     * asynchronously and onGetBagInfoForGridSuccess later runs updateBagInfo. Otherwise the screen
     * is filled at once. The org code is always stamped from the logged-in user.
     */
    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        if (intent.hasExtra("KEY_HAS_REAL_PACKAGE")) {
            isRealPackage = getIntent().getBooleanExtra("KEY_HAS_REAL_PACKAGE", false);
            mBuildBagInfo = RefactorBuildBagCache.getCommonBuildBagInfo();
            // With no cached bag there is nothing to edit, so the screen closes and returns before
            // any field is dereferenced.
            if (mBuildBagInfo == null) {
                finish();
                return;
            }
        } else {
            mBuildBagInfo = new CommonBuildBagInfo();
        }
        mBuildBagInfo.setOrgCode(UserInfo.getOrgCode());
        // highValueTag is assigned inside the condition, so it keeps the extra's value even when
        // the build type is not set to "3".
        if (getIntent().hasExtra("key_hv_type") && StringUtil.isNotBlank(highValueTag = getIntent().getStringExtra("key_hv_type"))) {
            // 高价值建包
            HeaderSupplementUtils.setInterceptScene("10605");
            mBuildBagInfo.setBuildBagType("3");
        }

        // The grid request runs only once per screen instance, and the progress started here is
        // cleared by the success or fail callback.
        if (intent.hasExtra("key_get_build_bag_with_waybill") && !isRequestBagInfo) {
            // 接收从格口扫描跳转来的包装箱流程 通过waybillNo获取建包信息
            showProgress();
            isRequestBagInfo = true;
            // 计划类型
            if (intent.hasExtra("key_grid_build_bag_plan_type")) {
                mPlanType = intent.getStringExtra("key_grid_build_bag_plan_type");
            }
            ((BuildAddWaybillContract.Presenter) getPresenter()).getBuildBagInfoForGrid(intent.getStringExtra("key_get_build_bag_with_waybill"));
        } else {
            if (intent.hasExtra("KEY_INNER_CITY_BUILD_BAG")) {
                mIsInnerCityBuild = intent.getBooleanExtra("KEY_INNER_CITY_BUILD_BAG", false);
            }
            // updateBagInfo must run first because it calls setBuildUnitTitle, which sets
            // isFromAddToGrid; processAddToGrid reads that flag.
            updateBagInfo();
            processAddToGrid();
        }
    }

    /**
     * For the add-to-grid flow, a bag that has a bagId and a destination but no package number
     * triggers a package-number request right away. The flag passed is false, so binding does not
     * also finish the build.
     */
    private void processAddToGrid() {
        if (isFromAddToGrid && mBuildBagInfo != null) {
            if (!StringUtil.isNotBlank(mBuildBagInfo.getBagNo()) && StringUtil.isNotBlank(mBuildBagInfo.getBagId()) && StringUtil.isNotBlank(mBuildBagInfo.getBagDestCode())) {
                // 说明是加入格口分拣进来的 且未生成主件号的箱号
                buildBagWithGridInspection(mBuildBagInfo.getBagDestCode(), false);
            }
        }
    }

    /**
     * Rebuilds the screen from mBuildBagInfo. Each server waybill becomes a list entry carrying
     * the bag's destination, then the package row, destination field, button state, limit type,
     * title, RFID and box rows are refreshed. It is called again after binds and package changes.
     */
    private void updateBagInfo() {
        if (StringUtil.isNotBlank(UserInfo.getOrgCode())) {
            WayBillUtils.isHubCodeByOrgCode(UserInfo.getOrgCode());
        }
        List<CommonBuildBagWaybillInfo> waybillInfoList = mBuildBagInfo.getWaybillInfoList();
        if (waybillInfoList != null && !waybillInfoList.isEmpty()) {
            for (CommonBuildBagWaybillInfo info : waybillInfoList) {
                WaybillEntity entity = new WaybillEntity();
                entity.setWaybill(info.getWaybillNo());
                entity.setCityCode(info.getDestCityCode());
                entity.setBagDestCode(mBuildBagInfo.getBagDestCode());
                sortedList.add(entity);
            }
        }
        // With a real package the number and the saved destination are shown; otherwise the
        // package row and rlView are hidden and the confirm button becomes the package-scan
        // button.
        if (isRealPackage) {
            rlUnit.setVisibility(View.VISIBLE);
            tvUnitNumber.setText(SplitNumberUtil.splitNumber(mBuildBagInfo.getBagNo(), 3));
            edtDestinationNumber.setText(mBuildBagInfo.getBagDestCode());
        } else {
            btnAffirm.setText(getString(R.string.activity_scan_package));
            rlUnit.setVisibility(View.GONE);
            rlView.setVisibility(View.GONE);
        }
        // Every entry added above carries the bag destination, so the first entry's destination is
        // the bag destination; updateBagDestCode then recomputes the bag type and batch code from
        // it.
        if (sortedList.size() != 0) {
            updateBagDestCode(sortedList.get(0).getBagDestCode());
            waybillAdapter.replaceList(sortedList, currentPosition);
        }
        // update btn enable status
        resetData(sortedList.size());
        // The presenter is told whether a limit type applies, so that its own checks match what
        // the user must choose here.
        checkShowLimitType();
        ((BuildAddWaybillContract.Presenter) getPresenter()).setIsNeedCheckLimit(mIsShowLimitType);

        setBuildUnitTitle();

        showRFIDInfo();

        showBoxInfo();
    }

    /**
     * Sets the title, where later setBarTitle calls overwrite earlier ones. In build-unit mode the
     * order of precedence is high value, then trust customer, then inner city, then the default.
     * showRFIDInfo and showBoxInfo can still overwrite it afterwards. Outside build-unit mode, an
     * empty plan type marks the add-to-grid flow.
     */
    private void setBuildUnitTitle() {
        if (BuildUnitConstants.isBuildUnit) {
            setBarTitle(R.string.activity_build_unit_title);
            if (mIsShowLimitType) {
                vLine5.setVisibility(View.VISIBLE);
                llLimitType.setVisibility(View.VISIBLE);
            }

            if (mIsInnerCityBuild) {
                setBarTitle(getString(R.string.build_unit_inner_city_title));
            }

            if (TrustCustomerBuildUtils.isIsTrustCustomerBuild()) {
                setBarTitle(getString(R.string.bl_build_title));
            }

            if (StringUtil.isNotBlank(highValueTag)) {
                // 高价值建包
                setBarTitle(getString(R.string.high_value_build_bag));
            }

        } else {
            if (StringUtil.isNotBlank(mPlanType)) {
                setBarTitle(R.string.activity_build_unit_title);
            } else {
                setBarTitle(R.string.activity_add_waybill_bin_code);
                isFromAddToGrid = true;
            }
        }
    }

    /**
     * Shows the RFID in the shared number row and changes the scan hint and title when the bag has
     * an RFID.
     */
    private void showRFIDInfo() {
        if (StringUtil.isNotBlank(mBuildBagInfo.getRfid())) {
            findViewById(R.id.wine_box_no_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.vLine2).setVisibility(View.VISIBLE);
            mtvTitle.setText(getString(R.string.rfid_build_pocket_number));
            String rfid = mBuildBagInfo.getRfid();
            // RFIDs longer than 16 characters are shown unchanged; shorter ones go through
            // SplitNumberUtil.splitNumber with 3.
            if (rfid.length() > 16) {
                tvWineBoxNumber.setText(rfid);
            } else {
                tvWineBoxNumber.setText(SplitNumberUtil.splitNumber(rfid, 3));
            }
            edtCInputUnit.setEditHint(getString(R.string.wp_scan_bagno_or_waybillno));
            setBarTitle(getString(R.string.rfid_build_title));
        }
    }

    /**
     * A boarding box number marks the bag as external and shows it in the shared number row. The
     * asset code uses the same row and label afterwards, so when both exist the asset code's text
     * is the one left visible.
     */
    private void showBoxInfo() {
        if (StringUtil.isNotBlank(mBuildBagInfo.getBoardingBoxNo())) {
            // 有订舱箱号时按外部箱处理
            mIsOtherBuildBag = true;
        }
        if (StringUtil.isNotBlank(mBuildBagInfo.getBoardingBoxNo())) {
            // 展示订舱箱号
            setBarTitle(R.string.hcbox_title);
            findViewById(R.id.wine_box_no_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.vLine2).setVisibility(View.VISIBLE);
            mtvTitle.setText(getString(R.string.blue_box_number));
            tvWineBoxNumber.setText(mBuildBagInfo.getBoardingBoxNo());
        }
        // 资产编码展示
        if (StringUtil.isNotBlank(mBuildBagInfo.getAssetCode())) {
            // The asset code follows the same display rule as the RFID: more than 16 characters
            // are shown as is, and shorter codes are split.
            findViewById(R.id.wine_box_no_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.vLine2).setVisibility(View.VISIBLE);
            mtvTitle.setText(getString(R.string.blue_box_number));
            String assetCode = mBuildBagInfo.getAssetCode();
            if (assetCode.length() > 16) {
                tvWineBoxNumber.setText(assetCode);
            } else {
                tvWineBoxNumber.setText(SplitNumberUtil.splitNumber(assetCode, 3));
            }
        }
    }

    /**
     * The limit type applies only in build-unit mode, in the China area, for a non-external bag,
     * and when the intent lacks the "key_has_real_package" extra. Each of the other cases turns it
     * off.
     */
    private void checkShowLimitType() {
        if (mIsOtherBuildBag || getIntent().hasExtra("key_has_real_package") || !CountryUtils.isChinaArea(UserInfo.getCityCode())) {
            mIsShowLimitType = false;
        } else {
            if (BuildUnitConstants.isBuildUnit) {
                mIsShowLimitType = true;
            } else {
                mIsShowLimitType = false;
            }
        }
    }

    /**
     * Hardware scan results go through the same handler as typed input.
     */
    @Override
    protected void discernSuccess(String code) {
        onHandleData(code);
    }

    @Override
    protected void discernFailure(int failReson) {
        Log.e("BuildUnitTag", "BuildAddWaybillActivity discernFailure error=" + failReson);
    }

    /**
     * Applies a destination taken from data. Blank input is ignored. Plan type "5" with a
     * destination already on the bag keeps that destination; otherwise the bag stores the code
     * with its non-alphanumeric characters removed. Bag type and batch code are then recomputed
     * and sent to the presenter.
     */
    private void updateBagDestCode(String destCode) {
        if (StringUtil.isNotBlank(destCode)) {
            if ("5".equals(mBuildBagInfo.getPlanType()) && !StringUtil.isTextEmpty(mBuildBagInfo.getBagDestCode())) {
                // 使用已设置的目的地编码 不使用运单上的
                destCode = mBuildBagInfo.getBagDestCode();
            } else {
                // Only the stored value is stripped; the field and the bag type use the unstripped
                // text. For example, "SZ-01" is stored as "SZ01" but the field shows "SZ-01".
                mBuildBagInfo.setBagDestCode(destCode.replaceAll("[^a-zA-Z0-9]", "")); // 只截取目的地编码的字母和数字
            }

            edtDestinationNumber.setText(destCode);
            if (TextUtils.isEmpty(destCode)) {
                bagTypeTemp = "JH";
                bagBatchCode = null;
            } else {
                bagTypeTemp = WayBillUtils.getBagType(UserInfo.getOrgCode(), destCode);
                // 获取目的地编码的批次号
                bagBatchCode = BuildUnitUtils.getBatchCodeByDest(destCode);
            }
            ((BuildAddWaybillContract.Presenter) getPresenter()).setBuildBagType(bagTypeTemp);
            Log.i(TAG, "updateBagDestCode() update bagType=" + bagTypeTemp + ", bagBatchCode=" + bagBatchCode);
        }
    }

    @Override
    public BuildAddWaybillContract.Presenter createPresenter() {
        return new BuildAddWaybillPresenter();
    }

    /**
     * Returns true when the destination equals the user's own department code, and in that case
     * shows a dialog that clears the field. It runs when the field loses focus and again before
     * finishing.
     */
    private boolean checkDestinationAndSelfDeptCodeIsSame() {
        boolean result = TextUtils.equals(UserInfo.getDeptCode(), edtDestinationNumber.getText().toString().trim());
        if (result) {
            commonDialog = new TwoButtonDialog(this.mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    edtDestinationNumber.setText("");
                }
            }, false, getString(R.string.build_unit_destination_not_same), true, getString(R.string.dialog_sure));
        }
        return result;
    }

    /**
     * Entry point for every scan. It resets the intercept scene, drops repeat scans, closes open
     * change and repeat dialogs, and requires a destination when the verify-destination switch is
     * on. Waybill numbers then go to the duplicate check or the HQ/bag-info chain, package numbers
     * go to bind or change, and anything else plays an error. It is synchronized so overlapping
     * scans run one at a time.
     */
    private synchronized void onHandleData(String inputStr) {
        // 设置拦截信息的拦截场景
        HeaderSupplementUtils.setInterceptScene("10600");
        if (StringUtil.isNotBlank(highValueTag)) {
            // 高价值建包
            HeaderSupplementUtils.setInterceptScene("10605");
        }
        // Cleared per scan so that the duplicate flag reflects only the current upload.
        mIsRequestRepeat = false;
        // 过滤重复扫描
        if (RepeatScanUtils.isRepeatScan(inputStr)) {
            return;
        }
        if (mChangePackageDialog != null && mChangePackageDialog.isShowing()) {
            mChangePackageDialog.dismiss();
        }
        // The repeat dialog is shown with progress still on, so closing it here also clears the
        // requesting flag; otherwise the next scan would be refused as busy.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
            cancelProgress();
        }
        // With the switch on, scanning is refused until a destination has been typed or picked.
        if (CheckOpenUtils.getInstance().getBignetBuildBagVerifyDestSwitch() && TextUtils.isEmpty(edtDestinationNumber.getText().toString())) {
            // 是否校验输入目的地编码
            ToastUtil.showToast(R.string.build_bag_input_dest_before_scan);
            return;
        }

        // 输入主单号
        if (WayBillUtils.isWaybillNo(inputStr) || WayBillUtils.isColdMaterialsNO(inputStr)) {
            Log.i("BuildUnitTag", TAG + " # onHandleData inputStr:" + inputStr);
            // Only one request at a time; the flag is set by showProgress and cleared by
            // cancelProgress.
            if (isRequesting()) {
                Log.i("BuildUnitTag", TAG + " # onHandleData isRequesting() inputStr:" + inputStr);
                ToastUtil.showToast(R.string.activity_is_request_ing_show);
                MediaPlayHelper.playErrorVoice();
                return;
            }
            if (commonDialog != null && commonDialog.isShowing()) {
                ToastUtil.showToast(R.string.activity_dialog_repeat_show);
                MediaPlayHelper.playErrorVoice();
                return;
            }
            Log.i("BuildUnitTag", TAG + " # onHandleData do inputStr:" + inputStr);
            // 解析运单号
            WaybillEntity waybillEntity = WayBillUtils.parseWayBill(inputStr);
            // A waybill that is already in the bag is not added again. It is highlighted, the
            // repeat sound plays, and the user is offered its deletion.
            int index = sortedList.indexOf(waybillEntity);
            if (index >= 0) {
                // 当前已有
                // 有可能之前点过了这个位置
                if (currentPosition >= 0) {
                    // Clears the highlight left by an earlier repeat before the new row is marked.
                    sortedList.get(currentPosition).setRepetition(false);
                }

                sortedList.get(index).setRepetition(true);
                waybillAdapter.replaceList(sortedList, index);
                currentPosition = index;
                MediaPlayHelper.playRepeatVoice();
                // 当前包装箱目的地
                String tempDest = TextUtils.isEmpty(mBuildBagInfo.getBagDestCode()) ? edtDestinationNumber.getText().toString().trim() : mBuildBagInfo.getBagDestCode();
                // Same destination rule as checkSonMather: the son-mother group is fetched only
                // for a team code or a bag of type "SH". Otherwise the delete dialog opens at once
                // for this single waybill, with a null list.
                boolean isSubMainFlag = WayBillUtils.isTeamCode(tempDest) || TextUtils.equals(WayBillUtils.getBagType(UserInfo.getOrgCode(), tempDest), "SH");
                // 输入重复时也尝试调用父母件查询
                showProgress();
                if (isSubMainFlag) {
                    ((BuildAddWaybillContract.Presenter) getPresenter()).querySonMotherWaybill(index, waybillEntity);
                } else {
                    querySubMainWaybillSuccess(index, waybillEntity, null);
                }
                return;
            }
            // 如果开启了专属客户建包功能，需要判断是否在专属客户的单子中
            if (TrustCustomerBuildUtils.isIsTrustCustomerBuild() && !TrustCustomerBuildUtils.checkInputInList(waybillEntity.getWaybill())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(String.format(getString(R.string.bl_build_not_in), waybillEntity.getWaybill()));
                return;
            }
            // The container destination is cached for intercept queries before any request is
            // sent.
            String destCityCode = this.edtDestinationNumber.getText().toString().trim();
            //缓存
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(destCityCode);
            // 目的地变化或未查询过HQ代码时先查询HQ代码
            if (!TextUtils.isEmpty(destCityCode) && (!TextUtils.equals(mBuildBagInfo.getBagDestCode(), destCityCode) || TextUtils.isEmpty(mHqCode))) {
                // The HQ code is fetched when a destination is present and either differs from the
                // bag's destination or has not been fetched yet. onQueryHqCodeResult then
                // continues with goPackageProcess. An empty destination skips the query.
                showProgress();
                ((BuildAddWaybillContract.Presenter) getPresenter()).onQueryHqCode(destCityCode, waybillEntity.getWaybill());
            } else {
                goPackageProcess(waybillEntity.getWaybill());
            }
            return;
        }

        // 输入箱号
        if (WayBillUtils.isPackageNo(inputStr)) {
            // 无主件号的RFID或J箱
            if (TextUtils.isEmpty(mBuildBagInfo.getBagNo()) && (!TextUtils.isEmpty(mBuildBagInfo.getRfid()) || StringUtil.isNotBlank(mBuildBagInfo.getAssetCode()) && WayBillUtils.isJBoxNo(mBuildBagInfo.getAssetCode()))) {
                // Package-number input has three cases. No package number with an RFID or a J-box
                // asset code checks the number and stores it locally. An existing package number
                // with a bagId asks to change it. No package number with a bagId checks the number
                // and binds it. A bag with neither a number nor a bagId reaches the error below.
                showProgress();
                ((BuildAddWaybillContract.Presenter) getPresenter()).checkPackageNoUsable(inputStr);
                return;
            } else if (!TextUtils.isEmpty(mBuildBagInfo.getBagNo()) && !TextUtils.isEmpty(mBuildBagInfo.getBagId())) {
                // 修改主件号（已有主件号）
                packageNoInput(inputStr);
                return;
            } else if (TextUtils.isEmpty(mBuildBagInfo.getBagNo()) && !TextUtils.isEmpty(mBuildBagInfo.getBagId())) {
                // 设置主件号 之前没有主件号
                showProgress();
                ((BuildAddWaybillContract.Presenter) getPresenter()).checkPackageNoUsable(inputStr);
                return;
            }
        }
        // Reached when the input is neither a waybill nor a usable package number for the bag's
        // current state.
        MediaPlayHelper.playErrorVoice();
        ToastUtil.showToast(R.string.build_unit_activity_add_waybill_activity);
    }

    /**
     * Stores the HQ code before continuing, because getRequestMark reads it during the next step.
     */
    @Override
    public void onQueryHqCodeResult(String hqCode, String waybillNo) {
        cancelProgress();
        mHqCode = hqCode;
        goPackageProcess(waybillNo);
    }

    /**
     * checkBagDestCodeType runs first so the bag's destination and type match the field before any
     * request. For the first waybill of an ordinary bag, bag info is fetched from the server.
     * Trust-customer builds, high-value builds and bags that already have waybills go straight to
     * the detail query.
     */
    private void goPackageProcess(String waybillNo) {
        checkBagDestCodeType();
        if (!TrustCustomerBuildUtils.isIsTrustCustomerBuild() && TextUtils.isEmpty(highValueTag) && sortedList.size() == 0) {
            //未加入运单 且不是高价值建包 请求bag信息
            showProgress();
            ((BuildAddWaybillContract.Presenter) getPresenter()).getBuildBagInfo(waybillNo);
        } else {
            //已加入运单 查询运单详情
            showProgress();
            ((BuildAddWaybillContract.Presenter) getPresenter()).queryWaybillDetail(waybillNo, getRequestMark());
        }
    }

    /**
     * Rescanning the current package number plays an error. A number equal to the last changed
     * number is ignored. Any other number opens a confirmation, and the right button (position 1)
     * asks the presenter to change it; the result arrives in onChangePackageNoSuccess or
     * onChangePackageNoFailed.
     */
    private void packageNoInput(final String packageNo) {
        // 如果两次输入主件号相同，则直接弹出错误提示并播放错误声音即可
        if (mBuildBagInfo.getBagNo().equals(packageNo)) {
            // Same number as the bag already has, so there is nothing to change.
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.buildAddWaybill_sure_change_package_building);
        } else if (!packageNo.equals(mNewPackageNo)) {
            // 已有主件号，则是修改主件号  弹框提示
            MediaPlayHelper.playSuccessVoice();
            mChangePackageDialog = new TwoButtonDialog(this.mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (position == 1) {
                        showProgress();
                        ((BuildAddWaybillContract.Presenter) getPresenter()).onChangePackageNo(packageNo, mBuildBagInfo.getBagNo(), null);
                    }
                }
            }, null, getString(R.string.buildAddWaybill_sure_change_package));
        }
    }

    //更新主件号
    @Override
    public void checkPackageNoUsableResult(String packageNo) {
        // With a bagId the number is bound on the server, and progress stays on until
        // onBindPackageResult. Without one (the RFID or J-box case before any waybill) it is only
        // kept on the bag, and getBagInfoResultSuccess binds it later.
        if (!TextUtils.isEmpty(mBuildBagInfo.getBagId())) {
            // 直接更新主件号
            ((BuildAddWaybillContract.Presenter) getPresenter()).onBindPackageNo(mBuildBagInfo, packageNo, false);
        } else {
            cancelProgress();
            // 页面顶部显示一下
            mBuildBagInfo.setBagNo(packageNo);
            tvUnitNumber.setText(SplitNumberUtil.splitNumber(packageNo, 3));
        }
    }

    /**
     * Builds the delete confirmation for a repeated waybill. A group of more than one number asks
     * to delete the whole son-mother group; otherwise the message depends on whether the server
     * reported the duplicate. Cancelling clears the progress that the caller started. On success
     * the row removed is the one at currentPosition.
     */
    @Override
    public void querySubMainWaybillSuccess(final int position, final WaybillEntity waybillEntity, final List<String> waybillNos) {
        String content;
        if (waybillNos != null && waybillNos.size() > 1) {
            content = String.format(getString(R.string.dialog_delete_son_mother_waybill), "" + waybillNos.size());
        } else {
            if (mIsRequestRepeat) {
                content = String.format(getString(R.string.build_unit_delete_waybill), waybillEntity.getWaybill());
            } else {
                content = String.format(getString(R.string.build_unit_delete_waybill_single), waybillEntity.getWaybill());
            }
        }

        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {

            @Override
            public void onClick(int position2, Dialog dialog) {
                if (position2 == 1) {
                    // A bag with no bagId yet is identified to the delete call by its package
                    // number.
                    final String bagId = TextUtils.isEmpty(mBuildBagInfo.getBagId()) ? mBuildBagInfo.getBagNo() : mBuildBagInfo.getBagId();
                    if (waybillNos != null && waybillNos.size() > 1) {
                        ((BuildAddWaybillContract.Presenter) getPresenter()).deleteSonMotherWaybill(bagId, position, waybillNos);
                    } else {
                        // 删除运单
                        ((BuildAddWaybillContract.Presenter) getPresenter()).deleteWaybill(bagId, position, waybillEntity.getWaybill());
                    }
                } else {
                    // 取消处理
                    cancelProgress();
                }

            }
        }, null, content);

    }

    /**
     * 获取查询运单详情的请求标识
     */
    private String getRequestMark() {
        // Picks the detail-query mark. The custom batch switch gives "4". A non-large HQ code with
        // a set bag destination gives "7" with a limit type or "3" without. Anything else gives
        // "86" or "84". For example, with the switch off, an HQ code that passes, destination
        // "SZ01" and a limit type shown, the mark is "7".
        String requestMark = "";
        //0.是否开启定制批次
        if (CheckOpenUtils.getInstance().getCustomBatchSwitch()) requestMark = "4";
        //1.非大件及跨境件且包装箱目的地已确定
        else if (RongTypeCheckUtils.isNotLargeAndExpressHqCode(mHqCode) && !TextUtils.isEmpty(mBuildBagInfo.getBagDestCode())) {
            if (mIsShowLimitType) requestMark = "7";
            else requestMark = "3";
        }
        //2.其他情况
        else {
            if (mIsShowLimitType) requestMark = "86";
            else requestMark = "84";
        }
        return requestMark;
    }

    /**
     * Syncs the bag with the destination field when they differ. An empty field resets the type to
     * "JH" and clears the batch code. Unlike updateBagDestCode, the field text is stored
     * unstripped.
     */
    private void checkBagDestCodeType() {
        String destCode = edtDestinationNumber.getText().toString().trim();
        // When the field already matches the bag's destination, type and batch are left as they
        // are, so repeated scans do not recompute them.
        if (!TextUtils.equals(destCode, mBuildBagInfo.getBagDestCode())) {
            if (TextUtils.isEmpty(destCode)) {
                bagTypeTemp = "JH";
                bagBatchCode = null;
            } else {
                bagTypeTemp = WayBillUtils.getBagType(UserInfo.getOrgCode(), destCode);
                // 获取编码中的批次编码
                bagBatchCode = BuildUnitUtils.getBatchCodeByDest(destCode);
            }
            ((BuildAddWaybillContract.Presenter) getPresenter()).setBuildBagType(bagTypeTemp);
            Log.i(TAG, "checkBagDestCodeType() update bagTypeTemp=" + bagTypeTemp + ", bagBatchCode=" + bagBatchCode);
            mBuildBagInfo.setBagDestCode(destCode);
        }
    }

    /**
     * Handles the upload of one waybill into an existing bag. The duplicate code opens the delete
     * dialog, the over-limit code opens the count dialog, and the two son-mother codes ask for
     * confirmation and then resend the same upload. Any other error shows its code and message,
     * and success adds the waybill to the list.
     */
    @Override
    public void onUploadWaybillResult(final CommonBuildBagInfo curBuildBagInfo, final String destCodeTemp, final List<UploadWaybillInfoBean> waybillInfoBeanList, final RlsWaybillBean rlsWaybillBean, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            // 重复扫描
            if (TextUtils.equals("10109008", exception.getErrCode())) {
                // Marks the duplicate so that querySubMainWaybillSuccess shows the server-side
                // duplicate message; position -1 is passed because the row may not be in the local
                // list.
                mIsRequestRepeat = true;
                SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
                querySubMainWaybillSuccess(-1, rlsWaybillBean.getNumberBean(), null);
            } else {
                MediaPlayHelper.playErrorVoice();
                //包装箱上货物超过限制
                if (TextUtils.equals("30309036", exception.getErrCode())) {
                    buildWithIllegalCount("30309036");
                    return;
                }
                // 子母件建包拦截
                if ("30309057".equals(exception.getErrCode()) || "30309056".equals(exception.getErrCode())) {
                    createTempBagOrWaybillUploadWithCallBack(curBuildBagInfo, destCodeTemp, waybillInfoBeanList, rlsWaybillBean, exception.getErrCode(), new NextCallBack() {
                        @Override
                        public void callBack() {
                            ((BuildAddWaybillContract.Presenter) getPresenter()).onWayBillUpload(curBuildBagInfo, destCodeTemp, waybillInfoBeanList, rlsWaybillBean);
                        }
                    });
                    return;
                }

                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            }

        } else {
            // On success the uploaded waybill is highlighted or inserted, and the destination is
            // filled from it when the field is still empty.
            refreshData(rlsWaybillBean.getNumberBean());
        }
    }

    /**
     * Shows the count and sets the controls. With no package, the confirm button is visible and
     * the slider is first disabled. The final block re-enables both whenever the count is
     * positive. For example, count 3 with isRealPackage false leaves the button visible and the
     * slider enabled.
     */
    private void resetData(int count) {
        tvWaybillCount.setText(String.valueOf(count));
        if (count == 0) {
            btnAffirm.setEnabled(false);
            unlockView.setSlidEnable(false);
        } else {
            btnAffirm.setEnabled(true);
            unlockView.setSlidEnable(true);
        }
        if (isRealPackage) {
            btnAffirm.setVisibility(View.GONE);
        } else {
            btnAffirm.setVisibility(View.VISIBLE);
            unlockView.setSlidEnable(false);
        }
        // Final enable wins over the earlier disable for any non-empty bag.
        if (count > 0) {
            btnAffirm.setEnabled(true);
            unlockView.setSlidEnable(true);
        }
        unlockView.setSlidText(String.format(getString(R.string.buildAddWaybill_slide_text_number), String.valueOf(count)));
    }

    /**
     * While the destination field is being edited, the bottom bar and scan field are hidden so the
     * keyboard has room, except on the two excluded device models. onKeyboardHidden restores them
     * under the same conditions.
     */
    @Override
    public void onKeyboardShow() {
        if (edtDestinationNumber.isFocused() && isRealPackage
                && !DeviceUtil.isModelHHT7()
                && !DeviceUtil.isHHHT8Inner()) {
            rlBottom.setVisibility(View.GONE);
            edtCInputUnit.setVisibility(View.GONE);
        }

    }

    @Override
    public void onKeyboardHidden() {
        if (edtDestinationNumber.isFocused() && isRealPackage
                && !DeviceUtil.isModelHHT7()
                && !DeviceUtil.isHHHT8Inner()) {
            rlBottom.setVisibility(View.VISIBLE);
            edtCInputUnit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicks inside the fast-click window are ignored. The destination row and limit-type row are
     * handled here; any other view wired to this listener, which is the confirm button, starts the
     * package scan.
     */
    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isFastClick()) return;
        if (v.getId() == R.id.llDestSelect) {
            startActivityForResult(new Intent(BuildAddWaybillActivity.this, SelectDestBagCodeActivity.class), REQUEST_CODE_SELECT_DEST);
            return;
        } else if (v.getId() == R.id.llLimitType) {
            showLimitTypeChooseDialog();
            return;
        }
        // Cleared until BuildUnitActivity returns a number; onActivityResult sets it back to true.
        isRealPackage = false;
        Intent intent = new Intent(mContext, BuildUnitActivity.class);
        intent.putExtra("KEY_BAG_ID", mBuildBagInfo.getBagId());
        startActivityForResult(intent, REQUEST_CODE_SCAN_PACKAGE);
    }


    /**
     * 处理扫描箱号、子母件扫描及选择目的地的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three results are handled: a scanned package number, the son-mother scan (request 6),
        // and a picked destination. Results other than RESULT_OK change nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN_PACKAGE && resultCode == RESULT_OK) {
            mBuildBagInfo.setBagNo(data.getStringExtra("key_unit"));
            isRealPackage = true;
            rlUnit.setVisibility(View.VISIBLE);
            tvUnitNumber.setText(SplitNumberUtil.splitNumber(mBuildBagInfo.getBagNo(), 3));
            rlView.setVisibility(View.VISIBLE);
            resetData(sortedList.size());
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            // 子母件扫描返回
            setScanEnable(true);
            // Scanning is re-enabled before the null check, so a result without data does not
            // leave the scanner off after gotoSubMainCommonDlg disabled it.
            if (data == null) {
                return;
            }
            if (data.getBooleanExtra("scan_son_waybill_finish", false) &&
                    data.hasExtra("son_waybill_list")) {
                if (data.hasExtra("key_bag_id")) {
                    mBuildBagInfo.setBagId(data.getStringExtra("key_bag_id"));
                }
                subMainWaybillScanResult(data);
            }

        } else if (requestCode == REQUEST_CODE_SELECT_DEST && resultCode == RESULT_OK) {
            edtDestinationNumber.setText(data.getStringExtra("key_select_dest"));
        }
    }

    /**
     * Applies the son-mother scan result. The temp bag cache is cleared, each valid number not yet
     * listed is added with the son-mother flag and the full group, the list is redrawn with index
     * 0 highlighted, and the first number is reported.
     */
    private void subMainWaybillScanResult(Intent data) {
        List<String> waybillNos = data.getStringArrayListExtra("son_waybill_list");
        // 扫描母件运单成功之后，缓存就没用了，先清掉
        RefactorBuildBagCache.clearTempBuildBagInfo();
        // An empty group stops here, after the temp cache has already been cleared.
        if (null == waybillNos || waybillNos.isEmpty()) {
            return;
        }
        if (currentPosition >= 0) {
            sortedList.get(currentPosition).setRepetition(false);
        }
        for (String waybillNo : waybillNos) {
            WaybillEntity waybillEntity = WayBillUtils.parseWayBill(waybillNo);
            waybillEntity.setSonMother(true);
            waybillEntity.setSonMotherList(waybillNos);
            // 运单号合法且表单中没有该运单
            if (WayBillUtils.isWaybillNo(waybillNo) && sortedList.indexOf(waybillEntity) < 0) {
                sortedList.add(waybillEntity);
            }
        }
        // Index 0 is the first row in sorted order, which need not be one of the added numbers.
        currentPosition = 0;
        waybillAdapter.replaceList(sortedList, 0);

        resetData(sortedList.size());
        setSfGatherScanWaybill(waybillNos.get(0), "0", "0");
    }


    /**
     * Reports a scan-into-bag event, always with source "1"; callers pass "0","0" for a success
     * and "1","3" for a rejection.
     */
    private void setSfGatherScanWaybill(String waybillNo, String state, String handled) {
        SfGatherUtils.getInstance().onScanWaybillAddBag(waybillNo, state, handled, "1");
    }

    /**
     * Removes the row the user confirmed, found through currentPosition, and clears the highlight.
     * On failure the given string is shown as the message.
     */
    @Override
    public void deleteWaybillResult(boolean success, String waybillNo) {
        cancelProgress();
        if (success) {
            if (currentPosition > -1) {
                sortedList.removeItemAt(currentPosition);
            }
            currentPosition = -1;
            waybillAdapter.replaceList(sortedList, -1);
            resetData(sortedList.size());
        } else {
            ToastUtil.showToast(waybillNo);
        }
    }

    /**
     * Removes every listed group member by comparing waybill numbers. Removal only happens when a
     * row was highlighted, and the highlight is always cleared afterwards.
     */
    @Override
    public void deleteSonMotherListResult(boolean success, String origNo, List<String> sonMotherList) {
        cancelProgress();
        if (success) {
            if (currentPosition > -1) {
                for (String item : sonMotherList) {
                    for (int i = 0; i < sortedList.size(); i++) {
                        if (item.equals(sortedList.get(i).getWaybill())) {
                            sortedList.removeItemAt(i);
                        }
                    }
                }
            }
            currentPosition = -1;
            waybillAdapter.replaceList(sortedList, -1);
            resetData(sortedList.size());
        } else {
            ToastUtil.showToast(origNo);
        }
    }

    /**
     * Handles the finish result. Errors are reported and then routed: a timeout code offers a
     * retry with the field's destination, the count codes show the count dialog, and anything else
     * is toasted. On success, the destination comes from the response, the bag is cached and the
     * confirmation screen opens in place of this one.
     */
    @Override
    public void onFinishBuildBagResult(CommonBuildBagInfo bagInfo, CommonBuildBagFinishBuildBagAppResp resp, BaseException exception) {
        cancelProgress();
        unlockView.resetView();
        // A null bag with no exception ends silently; the gather event needs a bag, so it is only
        // sent when one exists.
        if (bagInfo == null || exception != null) {
            if (bagInfo != null) {
                SfGatherUtils.getInstance().onBuildUnit(bagInfo.getBagNo(), bagInfo.getBagDestCode(), bagTypeTemp, "errorCode:" + exception.getErrCode() + "  errorMsg:" + exception.getErrMsg());
            }
            if (exception == null) {
                return;
            }
            // A retry resends the finish with mBuildBagInfo rather than the bag returned here.
            if (TextUtils.equals("30309009", exception.getErrCode())) {
                String title = getString(R.string.build_unit_activity_timeout_code_title);
                String content = getString(R.string.build_unit_activity_timeout_code_content).replace("\n", "<br>");
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        if (position == 1) {
                            ((BuildAddWaybillContract.Presenter) getPresenter()).onFinishBuildUnit(mBuildBagInfo, edtDestinationNumber.getText().toString().trim());
                        }
                    }
                }, title, content);
                return;
            } else if (TextUtils.equals("30309036", exception.getErrCode()) || TextUtils.equals("30309035", exception.getErrCode())) {
                //建包进包，包装箱上货物不足或超过限制
                buildWithIllegalCount(exception.getErrCode());
                return;
            } else {
                ToastUtil.showToast(exception.getErrMsg());
                return;
            }

        }
        if (TrustCustomerBuildUtils.isIsTrustCustomerBuild()) {
            TrustCustomerBuildUtils.updateWaybillList(sortedList);
        }
        // The server's destination replaces the local one before the bag is reported and cached.
        bagInfo.setBagDestCode(resp.getBagDestCode());
        SfGatherUtils.getInstance().onBuildUnit(bagInfo.getBagNo(), bagInfo.getBagDestCode(), bagTypeTemp, "0");
        //创建要跳转的activity
        Intent intent = new Intent(mContext, RefactorBuildAffirmActivity.class);
        // RFID bags go to the RFID confirmation screen; all others go to the common one.
        if (!TextUtils.isEmpty(mBuildBagInfo.getRfid())) {
            intent = new Intent(mContext, RFIDBuildAffirmActivity.class);
        }
        intent.putExtra("KeyBuildStatus", "0");
        intent.putExtra("keyBagInfoCount", String.valueOf(resp.getCount()));
        intent.putExtra("key_bag_tag", resp.getBagFlag());
        intent.putExtra("key_hv_type", highValueTag);
        //从分拣格口进来的建包进包，增加标志位
        if (isRequestBagInfo) {
            intent.putExtra("grid_sort_startadd_to_package", false);
        }
        // 将包装箱信息缓存更新
        RefactorBuildBagCache.clear();
        // The cache is cleared and then set to the finished bag, which the confirmation screen can
        // then read.
        RefactorBuildBagCache.setCommonBuildBagInfo(bagInfo);
        startActivity(intent);
        finish();
    }

    //查询运单详情并处理
    @Override
    public void onQueryWaybillDetailResult(RlsWaybillBean rlsWaybillBean) {
        if (rlsWaybillBean != null) {
            // The pattern accepts a minus sign, optional zeros and a non-zero integer. For
            // example, "-1" and "-002" match, while "0", "-0" and "12" do not, so those codes
            // continue.
            if (!rlsWaybillBean.isSuccess() && StringUtil.isNotBlank(rlsWaybillBean.getErrorCode()) && rlsWaybillBean.getErrorCode().matches("-0*[1-9]\\d*")) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
                return;
            }

            //1.同城件限制，2.路由件类型限制
            if (mIsInnerCityBuild) {
                // 要求是同城件才能加入该箱子中
                innerCityShipmentProcess(rlsWaybillBean);
            } else {
                routeShipmentProcess(rlsWaybillBean);
            }
        }
    }

    /**
     * An inner-city bag accepts an inner-city waybill directly. Any other waybill needs
     * confirmation, and confirming still sets piece type "4" on the bag. Cancel drops the waybill.
     */
    private void innerCityShipmentProcess(final RlsWaybillBean rlsWaybillBean) {
        boolean isInnerCity = BuildUnitUtils.isInnerCityWaybill(rlsWaybillBean);
        if (!isInnerCity) {
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String content = String.format(getString(R.string.build_unit_not_inner_city_hint), rlsWaybillBean.getNumberBean().getWaybill());
            SoundManager.playSoundByMedia(R.raw.error, true);
            commonDialog = new TwoButtonDialog(this.mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (position == 1) {
                        // 设为同城件
                        mBuildBagInfo.setPieceType("4");
                        addPackage(rlsWaybillBean);
                    }
                }
            }, title, content, false, getString(R.string.dialog_comm_submit_str), getString(R.string.dialog_comm_cancel_str));
        } else {
            // 设为同城件
            mBuildBagInfo.setPieceType("4");
            addPackage(rlsWaybillBean);
        }
    }

    /**
     * The first waybill (no bagId yet) fixes the bag's piece type. A DT-1 waybill asks whether the
     * bag should be "3" or "0", and both answers still add the waybill; any other waybill makes it
     * "0". Later waybills are added directly when filterRouteShipment reports a match; otherwise a
     * confirmation appears, where cancel only logs.
     */
    private void routeShipmentProcess(final RlsWaybillBean rlsWaybillBean) {
        // 运单是否为DT-1
        boolean isDt1 = BuildUnitUtils.isDT1RouteWaybill(rlsWaybillBean);
        Log.e("BuildUnitTag", TAG + " # routeShipmentProcess bagPieceType:" + mBuildBagInfo.getPieceType() + " isDT1RouteWaybill: " + isDt1);
        //1.首次扫描：DT-1运单弹窗确认是否按主干件建包，其他直接按普通件加入
        if (TextUtils.isEmpty(mBuildBagInfo.getBagId())) {
            if (isDt1) {
                String title = UiUtils.getString(R.string.basebiz_basic_title);
                String content = String.format(UiUtils.getString(R.string.rf_package_build), rlsWaybillBean.getNumberBean().getWaybill());
                SoundManager.playSoundByMedia(R.raw.error, true);
                commonDialog = new TwoButtonDialog(this.mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        if (position == 1) {
                            // 标记为主干件包装箱
                            mBuildBagInfo.setPieceType("3");
                            addPackage(rlsWaybillBean);
                        } else {
                            // 标记为普通件包装箱
                            mBuildBagInfo.setPieceType("0");
                            addPackage(rlsWaybillBean);
                        }
                    }
                }, title, content, false, getString(R.string.dialog_comm_submit_str), getString(R.string.dialog_comm_cancel_str));
            } else {
                mBuildBagInfo.setPieceType("0");
                addPackage(rlsWaybillBean);
            }
        } else {//2.非首次扫描：运单与包装箱件类型不一致时弱拦截提示
            // 1 and 2 mean the waybill matches the bag's piece type; 0 leads to the confirmation
            // below, whose message depends on whether the bag is type "3".
            int rFFlag = filterRouteShipment(isDt1);
            if (rFFlag == 1 || rFFlag == 2) {
                // 运单与包装箱件类型一致，直接加入
                addPackage(rlsWaybillBean);
            } else {
                String title = UiUtils.getString(R.string.basebiz_basic_title);
                String content;
                String okText = UiUtils.getString(R.string.dialog_comm_submit_str);
                if (TextUtils.equals("3", mBuildBagInfo.getPieceType())) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    content = String.format(UiUtils.getString(R.string.rf_package_not_add_normal), rlsWaybillBean.getNumberBean().getWaybill());
                    commonDialog = new TwoButtonDialog(this.mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog dialog) {
                            Log.e("BuildUnitTag", TAG + " # routeShipmentProcess intercept 弱拦");
                            if (position == 1) {
                                Log.e("BuildUnitTag", TAG + " # routeShipmentProcess intercept 加入");
                                addPackage(rlsWaybillBean);
                            } else {
                                Log.e("BuildUnitTag", TAG + " # routeShipmentProcess intercept 拦截");
                            }
                        }
                    }, title, content, false, okText, getString(R.string.dialog_comm_cancel_str));
                } else {
                    SoundManager.playSoundByMedia(R.raw.error, true);
                    content = String.format(UiUtils.getString(R.string.rf_not_add_normal_package), rlsWaybillBean.getNumberBean().getWaybill());
                    commonDialog = new TwoButtonDialog(this.mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog dialog) {
                            Log.e("BuildUnitTag", TAG + " # routeShipmentProcess intercept 弱拦");
                            if (position == 1) {
                                Log.e("BuildUnitTag", TAG + " # routeShipmentProcess intercept 加入");
                                addPackage(rlsWaybillBean);
                            } else {
                                Log.e("BuildUnitTag", TAG + " # routeShipmentProcess intercept 拦截");
                            }
                        }
                    }, title, content, false, okText, getString(R.string.dialog_comm_cancel_str));
                }
            }
        }
    }

    /**
     * @param ddtFlag 运单是否为DT-1
     * @return 1:主干件包装箱扫入DT-1运单，2:普通件包装箱扫入非DT-1运单，0:类型不一致
     */
    private int filterRouteShipment(boolean ddtFlag) {
        // For example, a bag of type "3" with a DT-1 waybill gives 1, a bag of type "0" or null
        // with a non-DT-1 waybill gives 2, and a bag of type "3" with a non-DT-1 waybill gives 0.
        int flag = 0;
        if (TextUtils.equals(mBuildBagInfo.getPieceType(), "3") && ddtFlag) {
            //包装箱上是主干件，扫入时运单也是主干件
            flag = 1;
        } else if (!TextUtils.equals(mBuildBagInfo.getPieceType(), "3") && !ddtFlag) {
            //包装箱上是普通件，扫入时运单也是普通件
            flag = 2;
        }
        return flag;
    }

    /**
     * Handles bag info fetched for the first waybill. An empty waybill list ends the flow without
     * adding the scan. A bag with a package number or RFID continues to the detail query. Without
     * one, a new bag binds the locally stored package number or the RFID, and a bag that already
     * has a bagId continues to the detail query.
     */
    @Override
    public void getBagInfoResultSuccess(CommonBuildBagInfo info, String waybillNo) {
        if (info.getWaybillInfoList() == null || info.getWaybillInfoList().isEmpty()) {
            cancelProgress();
            return;
        }
        // The check uses the server's bag, not mBuildBagInfo.
        if (WayBillUtils.isPackageNo(info.getBagNo()) || !TextUtils.isEmpty(info.getRfid())) {
            // 已有箱号或RFID，直接查询运单详情
            showProgress();
            ((BuildAddWaybillContract.Presenter) getPresenter()).queryWaybillDetail(waybillNo, getRequestMark());
        } else {
            // 有建包数据但没有箱号
            showProgress();
            // A bagId here means the bag came from the grid flow, so nothing needs binding before
            // the detail query.
            if (TextUtils.isEmpty(mBuildBagInfo.getBagId())) {
                if (TextUtils.isEmpty(mBuildBagInfo.getRfid())) {
                    ((BuildAddWaybillContract.Presenter) getPresenter()).onBindPackageNo(info, mBuildBagInfo.getBagNo(), false);
                } else {
                    // 绑定RFID
                    ((BuildAddWaybillContract.Presenter) getPresenter()).onBindByRfid(info, mBuildBagInfo);
                }
            } else {
                //格口分拣进入建包进包
                ((BuildAddWaybillContract.Presenter) getPresenter()).queryWaybillDetail(waybillNo, getRequestMark());
            }
        }
    }

    /**
     * When the server allows the old flow, the detail query continues with progress still on;
     * otherwise progress is cleared and the error is shown. The gather event records which case it
     * was with "1" or "2".
     */
    @Override
    public void getBagInfoResultError(String waybillNo, BaseException exception, boolean isOldProcess) {
        // 可继续时直接查询运单详情
        if (isOldProcess) {
            SfGatherUtils.getInstance().onScanWaybillOutTempBag(waybillNo, "1");
            ((BuildAddWaybillContract.Presenter) getPresenter()).queryWaybillDetail(waybillNo, getRequestMark());
        } else {
            cancelProgress();
            SfGatherUtils.getInstance().onScanWaybillOutTempBag(waybillNo, "2");
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(mContext, exception.getErrMsg());
        }
    }

    /**
     * When finishBag is true, a successful bind goes straight on to finish, and progress stays on
     * for onFinishBuildBagResult. Otherwise the bind result is merged into the bag and the screen
     * is rebuilt. Errors clear progress and show the code.
     */
    @Override
    public void onBindPackageResult(CommonBuildBagInfo info, String originalNo, boolean finishBag, BaseException exception) {
        if (exception != null) {
            cancelProgress();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            // 绑定完成之后，直接执行完成流程
            if (finishBag) {
                ((BuildAddWaybillContract.Presenter) getPresenter()).onFinishBuildUnit(mBuildBagInfo, mBuildBagInfo.getBagDestCode());
            } else {
                MediaPlayHelper.playSuccessVoice();
                cancelProgress();
                // 页面顶部展示一下
                isRealPackage = true;
                // The number sent for binding becomes the bag's number, whatever the server bag
                // holds.
                mBuildBagInfo.setBagNo(originalNo);
                updateBuildBagInfo(info);
                updateBagInfo();
                resetData(sortedList.size());
            }

        }
    }

    /**
     * On success the RFID bind result is merged into the bag and the screen is rebuilt with the
     * package row visible.
     */
    @Override
    public void onBindByRFIDResult(CommonBuildBagInfo info, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            isRealPackage = true;
            updateBuildBagInfo(info);
            // 页面顶部展示一下
            updateBagInfo();
            resetData(sortedList.size());
        }
    }

    /**
     * Copies plan, cell, sort plan, destination and piece type from the server bag. The bagId and
     * waybill list are copied only when the server bag lacks a valid package number. A blank org
     * code falls back to the user's, and a non-blank limit type is also shown on screen.
     */
    private void updateBuildBagInfo(CommonBuildBagInfo info) {
        mBuildBagInfo.setPlanType(info.getPlanType());
        mBuildBagInfo.setCellNo(info.getCellNo());
        mBuildBagInfo.setSortPlanName(info.getSortPlanName());
        mBuildBagInfo.setBagDestCode(info.getBagDestCode());
        // Bags that already have a package number keep their local bagId and waybill list.
        if (!WayBillUtils.isPackageNo(info.getBagNo())) {
            // 没有主件号的需要添加和更新运单数据和bagId
            mBuildBagInfo.setBagId(info.getBagId());
            mBuildBagInfo.setWaybillInfoList(info.getWaybillInfoList());
        }
        // 更新限制类型
        if (StringUtil.isNotBlank(info.getLimitTypeCode())) {
            mBuildBagInfo.setLimitTypeCode(info.getLimitTypeCode());
            tvLimitType.setText(info.getLimitTypeCode());
        }
        // The org code is never left blank, because it falls back to the user's.
        if (StringUtil.isNotBlank(info.getOrgCode())) {
            mBuildBagInfo.setOrgCode(info.getOrgCode());
        } else {
            mBuildBagInfo.setOrgCode(UserInfo.getOrgCode());
        }
        mBuildBagInfo.setPieceType(info.getPieceType());
    }

    /**
     * Returns the live object, so presenter changes and local edits act on the same bag.
     */
    @Override
    public CommonBuildBagInfo getCommonBuildBagInfo() {
        return mBuildBagInfo;
    }

    /**
     * Checks the waybill's destination against the bag before adding it. A match, or a
     * delivery-intercept dialog already shown, goes on to checkSonMather. A mismatch plays an
     * error and asks for confirmation: the right button continues and the left one reports the
     * rejection.
     */
    private void addPackage(final RlsWaybillBean bean) {
        Log.i(TAG, "addPackage() isDelivery Intercept dialog Showed=" + isDeliveryInterceptDialogShowed);
        final WaybillEntity numberBean = bean.getNumberBean();
        // 目的地编码与运单目的地不一致时需要确认
        if (isDeliveryInterceptDialogShowed || isNotCheckoutDestCode(numberBean)) {
            checkSonMather(bean);
        } else {
            MediaPlayHelper.playErrorVoice();
            String content = String.format(getString(R.string.dialog_add_package_str1), numberBean.getBagDestCode());
            if (CheckOpenUtils.getInstance().getCustomBatchSwitch()) {
                content = getString(R.string.dialog_add_package_str1_with_batch);
            }
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (position == 1) {
                        checkSonMather(bean);
                    }
                    if (position == 0) {
                        setSfGatherScanWaybill(numberBean.getWaybill(), "1", "3");
                    }
                }
            }, getString(R.string.dialog_add_package_str2), content);
        }
    }

    /**
     * Clears the previous son-mother list, then resolves the destination from the bag, then the
     * field, then the waybill. A team-code or "SH" destination, combined with a son-mother
     * intercept of type "1" and a non-empty group, opens the son-mother scan; every other case
     * uploads the single waybill.
     */
    private void checkSonMather(RlsWaybillBean bean) {
        if (RefactorBuildBagCache.getLetterWaybillList() != null) {
            RefactorBuildBagCache.getLetterWaybillList().clear();
        }
        // 获取当前输入的目的编码
        String destTemp = TextUtils.isEmpty(mBuildBagInfo.getBagDestCode()) ? edtDestinationNumber.getText().toString().trim() : mBuildBagInfo.getBagDestCode();
        // The waybill's own destination is the last fallback, used when the bag and the field are
        // both empty.
        if (StringUtil.isTextEmpty(destTemp)) {
            // 目的编码为空时，使用运单目的地
            destTemp = bean.getNumberBean().getBagDestCode();
        }
        // 集货号或SH类型且存在子母件拦截时进入子母件扫描
        boolean isSubMainFlag = WayBillUtils.isTeamCode(destTemp) || TextUtils.equals(WayBillUtils.getBagType(UserInfo.getOrgCode(), destTemp), "SH");
        // Both conditions must hold; a son-mother group on any other destination is uploaded as a
        // single waybill.
        if (isSubMainFlag && (bean.getSonMotherInfo() != null && TextUtils.equals(bean.getSonMotherInfo().getInterceptType(), "1") && !bean.getSonMotherInfo().getSonMotherList().isEmpty())) {
            gotoSubMainCommonDlg(bean);
        } else {
            createTempBagOrWaybillUpload(bean);
        }
    }

    /**
     * 跳转到子母件拦截界面
     */
    private void gotoSubMainCommonDlg(RlsWaybillBean bean) {
        // Hands the bag to the son-mother scan screen. The group and bag are cached, a copy of the
        // bag with the resolved destination is wrapped in a type "5" UploadWaybillBean, and it is
        // placed in the static UploadWaybillBean.mUploadBean. Scanning is disabled and the screen
        // opens with request code 6, whose result reaches subMainWaybillScanResult.
        RefactorBuildBagCache.setLetterWaybillList((ArrayList<String>) bean.getSonMotherInfo().getSonMotherList());
        // 生成要提交的所有的运单的数据
        UploadWaybillBean all = new UploadWaybillBean();
        List<CommonBuildBagInfo> buildBagInfoList = new ArrayList<>();
        all.setType("5");
        // 缓存原始包装箱信息
        RefactorBuildBagCache.setTempBuildBagInfo(mBuildBagInfo);
        final String destCodeTemp = getDestCodeTemp(bean.getNumberBean());
        RefactorBuildBagCache.getTempBuildBagInfo().setBagDestCode(destCodeTemp);
        // 子母件运单扫描页面使用的是统一的数据格式
        CommonBuildBagInfo curBuildBagInfo = new CommonBuildBagInfo();
        curBuildBagInfo.setBagNo(mBuildBagInfo.getBagNo());
        curBuildBagInfo.setBagStatus(mBuildBagInfo.getBagStatus());
        curBuildBagInfo.setCellNo(mBuildBagInfo.getCellNo());
        curBuildBagInfo.setBagDestCode(destCodeTemp);
        curBuildBagInfo.setSortPlanName(mBuildBagInfo.getSortPlanName());
        curBuildBagInfo.setPieceType(mBuildBagInfo.getPieceType());
        curBuildBagInfo.setWaybillInfoList(mBuildBagInfo.getWaybillInfoList());
        // 赋值bagId
        curBuildBagInfo.setBagId(mBuildBagInfo.getBagId());
        // 赋值rfid
        curBuildBagInfo.setRfid(mBuildBagInfo.getRfid());
        // 赋值bagType
        curBuildBagInfo.setBuildBagType(mBuildBagInfo.getBuildBagType());
        buildBagInfoList.add(curBuildBagInfo);
        SonMotherSfGather.scanSonMotherMap(RefactorBuildBagCache.getLetterWaybillList(), bean.getNumberBean().getWaybill(), "5", TAG);
        all.setObj(buildBagInfoList);
        Log.i("BuildUnitTag", TAG + ":UploadWaybillBean:" + all.toString());
        // 将包装箱信息存入UploadWaybillBean
        UploadWaybillBean.mUploadBean = all;
        MediaPlayHelper.playErrorVoice();
        //禁止继续扫描
        setScanEnable(false);
        // Scanning stays disabled until onActivityResult handles request 6.
        Intent intent = new Intent(mContext, CommonDialogActivity.class);
        intent.putExtra("mom_waybill_dest", bean.getNumberBean().getCityCode());
        intent.putExtra("sort_code", bean.getNumberBean().getSortCode());
        if (bean.getWaybillAttributes() != null) {
            intent.putExtra("waybill_mask", bean.getWaybillAttributes().getWaybillMask());
        }
        intent.putStringArrayListExtra("son_waybill_list", RefactorBuildBagCache.getLetterWaybillList());
        startActivityForResult(intent, 6);
    }

    /**
     * 无子母件拦截时使用，创建包装箱或者向包装箱添加包裹
     *
     * @param bean
     */
    private void createTempBagOrWaybillUpload(RlsWaybillBean bean) {
        // Wraps one waybill in a one-element upload list with its city, sort code and mask. With
        // no bagId the server creates a temporary bag first; otherwise the waybill is uploaded
        // into the existing bag. Progress is cleared by the matching result callback.
        List<UploadWaybillInfoBean> waybillInfoList = new ArrayList<>();
        // 将结果封装
        UploadWaybillInfoBean infoBean = new UploadWaybillInfoBean();
        infoBean.setDestCityCode(bean.getNumberBean().getCityCode());
        infoBean.setWaybillNo(bean.getNumberBean().getWaybill());
        infoBean.setSortCode(bean.getNumberBean().getSortCode());
        if (bean.getWaybillAttributes() != null) {
            infoBean.setWaybillMask(bean.getWaybillAttributes().getWaybillMask());
        }
        // 轻量级子母件时上传母件信息
        if (0 == WayBillUtils.checkLightSubMainShipment(bean.getNumberBean())) {
            // Light son-mother waybills are sent with the check flag 0 and the first group member
            // as mother, or the waybill itself when no group is known. The son-mother confirm path
            // later sets the flag to 1.
            infoBean.setZmjBuildBagCheck(0);
            infoBean.setSubMomFlag("1");
            if (bean.getNumberBean().getSonMotherList() != null && !bean.getNumberBean().getSonMotherList().isEmpty()) {
                infoBean.setMomWaybillNo(bean.getNumberBean().getSonMotherList().get(0));
            } else {
                infoBean.setMomWaybillNo(bean.getNumberBean().getWaybill());
            }
        }
        waybillInfoList.add(infoBean);
        showProgress();
        // Result arrives in onCreateTempBagResult, which stores the new bagId, so the next waybill
        // takes the upload branch.
        if (TextUtils.isEmpty(mBuildBagInfo.getBagId()) || (TextUtils.isEmpty(mBuildBagInfo.getAssetCode()) && WayBillUtils.isJBoxNo(mBuildBagInfo.getAssetCode()))) {
            // 创建临时包装箱
            ((BuildAddWaybillContract.Presenter) getPresenter()).onCreateTempBag(mBuildBagInfo, getDestCodeTemp(bean.getNumberBean()), waybillInfoList, bean);
        } else {
            // 上传后台
            ((BuildAddWaybillContract.Presenter) getPresenter()).onWayBillUpload(mBuildBagInfo, getDestCodeTemp(bean.getNumberBean()), waybillInfoList, bean);
        }
    }

    /**
     * 子母件建包拦截时弹框确认，确认后继续提交数据
     *
     * @param errorCode 拦截错误码
     * @param callBack  确认后继续提交的回调
     */
    private void createTempBagOrWaybillUploadWithCallBack(final CommonBuildBagInfo curBuildBagInfo, final String destCodeTemp, final List<UploadWaybillInfoBean> waybillInfoBeanList, final RlsWaybillBean rlsWaybillBean, String errorCode, final NextCallBack callBack) {
        // Confirms a son-mother interception before resending. For "30309057" with the son-mother
        // switch at 0, the first item's flag becomes 1 and the retry runs without a dialog.
        // Otherwise a dialog opens. The right button reports with type 117 or 116, sets the flag
        // and retries; the other button only reports.
        String title = getString(R.string.basebiz_basic_title);
        String cancel = getString(R.string.dialog_sure);
        String submit = getString(R.string.build_shelf_add_cancel);

        String content = "";
        int interceptType = 0;
        // Any other code leaves the content empty and the intercept type 0.
        if ("30309057".equals(errorCode)) {
            // 子母件建包拦截，开关关闭时直接继续提交
            int checkSubMainBuild = CheckOpenUtils.getInstance().getSubMainBuildBagSwitch();
            if (checkSubMainBuild == 0 && waybillInfoBeanList != null && !waybillInfoBeanList.isEmpty()) {
                waybillInfoBeanList.get(0).setZmjBuildBagCheck(1);
                callBack.callBack();
                return;
            }
            content = getString(R.string.build_bag_hint_build_sub_main_bag);
            interceptType = 117;
        } else if ("30309056".equals(errorCode)) {
            // 子母件分开建包
            content = getString(R.string.build_bag_hint_seperate_build_bag);
            interceptType = 116;
        }

        // Copied to a final local so the anonymous click listener can read it.
        final int finalInterceptType = interceptType;

        // The retry only runs when the upload list is non-empty, because the flag is written on
        // its first item.
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                if (position == 1) {
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 2, finalInterceptType);
                    if (waybillInfoBeanList != null && !waybillInfoBeanList.isEmpty()) {
                        waybillInfoBeanList.get(0).setZmjBuildBagCheck(1);
                        callBack.callBack();
                    }
                } else {
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 2, finalInterceptType);
                }
            }
        }, title, content, false, cancel, submit);
    }

    /**
     * Result of creating a temporary bag with the first waybill, with the same son-mother handling
     * as an upload but retrying through onCreateTempBag. Other errors are toasted.
     */
    @Override
    public void onCreateTempBagResult(CommonBuildBagInfo info, final CommonBuildBagInfo curBuildBagInfo, final String destCodeTemp, final List<UploadWaybillInfoBean> waybillInfoBeanList, final RlsWaybillBean rlsWaybillBean, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();

            // 子母件建包拦截
            if ("30309057".equals(exception.getErrCode()) || "30309056".equals(exception.getErrCode())) {
                createTempBagOrWaybillUploadWithCallBack(curBuildBagInfo, destCodeTemp, waybillInfoBeanList, rlsWaybillBean, exception.getErrCode(), new NextCallBack() {
                    @Override
                    public void callBack() {
                        ((BuildAddWaybillContract.Presenter) getPresenter()).onCreateTempBag(curBuildBagInfo, destCodeTemp, waybillInfoBeanList, rlsWaybillBean);
                    }
                });
                return;
            }

            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            // Storing the new bagId makes later waybills use onWayBillUpload instead of creating
            // another bag.
            mBuildBagInfo.setBagId(info.getBagId());
            refreshData(rlsWaybillBean.getNumberBean());
        }
    }


    /**
     * Returns true when the waybill may join the bag without the mismatch dialog. The checks run
     * in order and the first decisive one wins: external bags pass; custom batch compares batch
     * codes; a city-code bag requires the same city; "JH" bags pass; an empty destination on
     * either side passes. Otherwise, a different destination is rejected when the team-code rule
     * or the department-group rule fails.
     */
    private boolean isNotCheckoutDestCode(WaybillEntity entity) {
        //外部箱号不需要校验，比如F-box或者HCBox
        if (mIsOtherBuildBag) {
            Log.i(TAG, "isNotCheckoutDestCode() not check, HCBox or FBox process");
            return true;
        }
        // 定制批次业务先比较批次
        if (CheckOpenUtils.getInstance().getCustomBatchSwitch()) {
            // Only the last three characters of the waybill's batch are compared. For example,
            // "AB1234" becomes "234", which fails against bagBatchCode "123" and passes when
            // bagBatchCode is null.
            String batch = entity.getCustomsBatch();
            if (batch.length() > 3) {
                batch = batch.substring(batch.length() - 3);
            }
            if (bagBatchCode != null && !TextUtils.equals(bagBatchCode, batch)) {
                Log.i(TAG, "isNotCheckoutDestCode() check, different custom batch codes");
                return false;
            }
            return true;
        }

        // 包装箱目的地为城市编码时，需与运单城市编码一致
        if (WayBillInterceptUtils.isConstantsCity(mBuildBagInfo.getBagDestCode())
                && !mBuildBagInfo.getBagDestCode().equals(entity.getCityCode())) {
            // A city-code bag destination must equal the waybill's city code exactly.
            Log.i(TAG, "isNotCheckoutDestCode() check, bag dest is citycode");
            return false;
        }
        // 包装箱类型为JH时不校验
        if (TextUtils.equals(bagTypeTemp, "JH")) {
            // "JH" is also the type used when the destination is empty, so bags without a
            // destination skip the checks below.
            Log.i(TAG, "isNotCheckoutDestCode() bagTypeTemp is other city or same city, not check, bagTypeTemp=" + bagTypeTemp);
            return true;
        }
        //运单目的地或者包装箱目的地编码为空
        if (TextUtils.isEmpty(entity.getBagDestCode()) || TextUtils.isEmpty(mBuildBagInfo.getBagDestCode())) {
            // An empty destination on either side gives nothing to compare, so the waybill is
            // accepted.
            Log.i(TAG, "isNotCheckoutDestCode() not check, empty dest of waybill or bag");
            return true;
        }
        // 包装箱目的地编码和该运单目的地编码不一致，且运单目的地编码不属于该包装箱目的地编码的营业部群
        if (!TextUtils.equals(entity.getBagDestCode(), mBuildBagInfo.getBagDestCode())
                && ((!TextUtils.isEmpty(entity.getTeamCode()) && !WayBillUtils.isTeamCode(entity.getBagDestCode())) || !CGDeptInfoUtils.getInstance().isDestCodeInDeptForBuildBag(entity.getBagDestCode(), mBuildBagInfo.getBagDestCode()))) {
            // A different destination fails when the waybill has a team code but its destination
            // is not a team code, or when its destination is outside the bag destination's
            // department group.
            Log.i(TAG, "isNotCheckoutDestCode() check");
            return false;
        }
        Log.i(TAG, "isNotCheckoutDestCode() not check, same dest or same parent deptCode");
        return true;
    }

    /**
     * Resolves the destination from the bag, then the field, then the waybill. It also writes the
     * result back to the field, so later reads of the field see the same value.
     */
    private String getDestCodeTemp(WaybillEntity entity) {
        String destCodeTemp = TextUtils.isEmpty(mBuildBagInfo.getBagDestCode()) ? edtDestinationNumber.getText().toString().trim() : mBuildBagInfo.getBagDestCode();
        if (TextUtils.isEmpty(destCodeTemp)) {
            destCodeTemp = entity.getBagDestCode();
        }
        // Side effect: every caller also updates the destination field.
        edtDestinationNumber.setText(destCodeTemp);
        return destCodeTemp;
    }

    /**
     * 包装箱上的运单数量过多或不足
     *
     * @param code
     */
    private void buildWithIllegalCount(String code) {
        // Does nothing while another dialog is showing, so the count warning never stacks on top
        // of one.
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        Log.e(TAG, "onWayBillUpdateResult, addToBag, too many or too few..");
        TwoButtonDialog.OnViewClickListener confirmListener = new TwoButtonDialog.OnViewClickListener() {

            @Override
            public void onClick(int position, Dialog dialog) {
            }
        };
        // Only "30309036" selects the too-many message; every other code passed here shows the
        // not-enough message.
        String content = TextUtils.equals("30309036", code) ? getString(R.string.build_with_too_many_waybills) : getString(R.string.build_without_enough_waybills);
        commonDialog = new TwoButtonDialog(BuildAddWaybillActivity.this.mContext, confirmListener, content, true);
    }

    /**
     * Records a successful waybill. It reports the scan, moves the highlight, inserts the waybill
     * if it is not listed, and fills the destination from the waybill when the field is empty. It
     * then updates the count and buttons.
     */
    private void refreshData(WaybillEntity numberEntity) {
        MediaPlayHelper.playSuccessVoice();
        // 扫描完记录扫描单号
        setSfGatherScanWaybill(numberEntity.getWaybill(), "0", "0");
        if (currentPosition >= 0) {
            sortedList.get(currentPosition).setRepetition(false);
        }
        // An already-listed waybill is only highlighted, so a retried upload does not duplicate
        // the row.
        int index = sortedList.indexOf(numberEntity);
        if (index >= 0) {
            sortedList.get(index).setRepetition(true);
            currentPosition = index;
        } else {
            sortedList.add(numberEntity);
            // The index is looked up again after insertion because the comparator decides where
            // the row lands. For example, adding 200 to [100, 300] places it at index 1.
            int i = sortedList.indexOf(numberEntity);
            currentPosition = i;
            sortedList.get(currentPosition).setRepetition(true);
        }
        waybillAdapter.replaceList(sortedList, currentPosition);

        // The destination comes from the waybill only while the field is empty, so a typed
        // destination is never overwritten.
        String destCodeTemp = edtDestinationNumber.getText().toString().trim();
        if (TextUtils.isEmpty(destCodeTemp)) {
            updateBagDestCode(numberEntity.getBagDestCode());
        }
        // update btn enable status
        resetData(sortedList.size());
    }

    /**
     * The back action asks for confirmation instead of leaving at once.
     */
    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    /**
     * 返回Dialog，点击确认离开页面
     */
    private void onBackDialog() {
        // Opens only when no dialog is showing. Confirming reports the return event and closes the
        // screen.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {

                @Override
                public void onClick(int position, Dialog dialog) {
                    if (position == 1) {
                        SfGatherUtils.getInstance().onReturnBuildBag(mBuildBagInfo.getBagNo(), mBuildBagInfo.getBagDestCode(), bagTypeTemp, "0");
                        finish();
                    }
                }
            }, getString(R.string.build_unit_dialog_repeat_confirm));
        }
    }

    /**
     * Clears the shared bag cache and the container destination so they do not carry over to the
     * next build.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RefactorBuildBagCache.clear();
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
    }

    @Override
    public void setDeliveryInterceptDialogShowed(boolean showed) {
        isDeliveryInterceptDialogShowed = showed;
    }

    /**
     * Without returned info, only the number is updated, and it is remembered in mNewPackageNo so
     * that rescanning it is ignored. With info, the whole bag is replaced by it under the new
     * number and the screen is rebuilt.
     */
    @Override
    public void onChangePackageNoSuccess(boolean success, String newPackageNo, CommonBuildBagInfo info) {
        cancelProgress();
        if (success) {
            //修改主件号成功 页面顶部显示刷新一下
            if (info == null) {
                // This path shows the number unsplit, unlike the SplitNumberUtil display used
                // elsewhere.
                mNewPackageNo = newPackageNo;
                tvUnitNumber.setText(newPackageNo);
                mBuildBagInfo.setBagNo(mNewPackageNo);
            } else {
                // 使用返回的包装箱信息刷新页面
                info.setBagNo(newPackageNo);
                mBuildBagInfo = info;
                updateBagInfo();
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.buildAddWaybill_change_faile);
        }
    }

    /**
     * Maps the three known failure codes to local messages and shows the server message for any
     * other code.
     */
    @Override
    public void onChangePackageNoFailed(String errorCode, String errorMessage) {
        cancelProgress();
        MediaPlayHelper.playErrorVoice();
        // 主件号不在系统中
        if ("30309030".equals(errorCode)) {
            ToastUtil.showToast(getString(R.string.build_unit_activity_package_number_is_null));
        } else if ("30309018".equals(errorCode)) {
            ToastUtil.showToast(getString(R.string.build_unit_activity_package_number_please_scan_other_package_number));
        } else if ("30309031".equals(errorCode)) {
            ToastUtil.showToast(getString(R.string.build_unit_activity_package_without_record));
        } else {
            ToastUtil.showToast(errorMessage);
        }
    }

    /**
     * Runs when the slider completes. The checks run in order: destination equal to the own
     * department, empty destination, bad format, missing limit type. Each failure resets the
     * slider and stops. The limit type is then stored, and the finish path is chosen.
     */
    @Override
    public void onUnlocked() {
        // 目的地编码与本网点相同时提示
        if (checkDestinationAndSelfDeptCodeIsSame()) {
            // The slider must be reset on every early return, or it stays in the unlocked
            // position.
            unlockView.resetView();
            return;
        }
        final String destBagCode = edtDestinationNumber.getText().toString().trim();
        // 检查目的地编码是否输入了
        if (!StringUtil.isNotBlank(destBagCode)) {
            ToastUtil.showToast(R.string.build_unit_activity_package_not_isnull_please_confirm_destination);
            unlockView.resetView();
            return;
        }
        // 检查目的地编码格式是否正确
        if (!checkDestCode(destBagCode)) {
            ToastUtil.showToast(R.string.build_unit_dest_error);
            unlockView.resetView();
            return;
        }
        // 检查有限制类型的时候要求必须选择限制类型
        String limitType = tvLimitType.getText().toString();
        // The limit type is only required when the row is shown; otherwise the empty text is
        // stored as is.
        if (mIsShowLimitType && !StringUtil.isNotBlank(limitType)) {
            ToastUtil.showToast(R.string.build_unit_limit_type_empty);
            unlockView.resetView();
            return;
        }
        // Stored before either finish path, so the finish request and the printed label carry it.
        mBuildBagInfo.setLimitTypeCode(limitType);

        // && binds tighter than ||, so this reads as (no RFID and no J-box asset code) or (a valid
        // package number). For example, an RFID bag that already has a valid package number takes
        // the normal finish path.
        if (TextUtils.isEmpty(mBuildBagInfo.getRfid()) && (!StringUtil.isNotBlank(mBuildBagInfo.getAssetCode()) || !WayBillUtils.isJBoxNo(mBuildBagInfo.getAssetCode())) || WayBillUtils.isPackageNo(mBuildBagInfo.getBagNo())) {
            // 非RFID 提交数据 弹窗
            // 格口分拣流程，当前没有箱号，提示是否需要生成箱号
            if (StringUtil.isNotBlank(mPlanType) && mBuildBagInfo != null && !StringUtil.isNotBlank(mBuildBagInfo.getBagNo())) {
                // A grid build with no package number first has to get one, so showFinishBuildGrid
                // is used.
                showFinishBuildGrid(destBagCode);
            } else {
                commonDialog = new TwoButtonDialog(BuildAddWaybillActivity.this.mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        // 提交数据
                        if (position == 1) {
                            showProgress();
                            InterchangeGatherUtils.collect("buildunit_jb", 0, sortedList.size(), getClass().getSimpleName(), getClass().getName());
                            ((BuildAddWaybillContract.Presenter) getPresenter()).onFinishBuildUnit(mBuildBagInfo, destBagCode);
                        } else {
                            unlockView.resetView();
                        }
                    }
                }, "", getString(R.string.activity_add_waybill_affirm));
            }
        } else {
            //rfid解锁
            showFinishBuildTip(destBagCode);
        }
    }

    /**
     * Confirming starts buildBagWithGridInspection with true. The number then comes back in
     * onGetPackageNumberResult, is bound with finishBag set, and onBindPackageResult runs the
     * finish.
     */
    private void showFinishBuildGrid(final String destBagCode) {
        // 格口分拣流程，无箱号时获取箱号并完成建包
        commonDialog = new TwoButtonDialog(BuildAddWaybillActivity.this.mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // 提交数据
                if (position == 1) {
                    showProgress();
                    InterchangeGatherUtils.collect("buildunit_jb", 0, sortedList.size(), getClass().getSimpleName(), getClass().getName());
                    buildBagWithGridInspection(destBagCode, true);
                } else {
                    unlockView.resetView();
                }
            }
        }, getString(R.string.build_shelf_tip_title), getString(R.string.grid_build_no_bagno));
    }

    /**
     * The same get, bind and finish chain, used for RFID and J-box bags, with the presenter called
     * directly.
     */
    private void showFinishBuildTip(final String destBagCode) {
        // RFID或J箱建包：获取箱号、绑定后完成建包
        commonDialog = new TwoButtonDialog(BuildAddWaybillActivity.this.mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // 提交数据
                if (position == 1) {
                    showProgress();
                    InterchangeGatherUtils.collect("buildunit_jb", 0, sortedList.size(), getClass().getSimpleName(), getClass().getName());
                    ((BuildAddWaybillContract.Presenter) getPresenter()).onGetPackageNumber(destBagCode, true);
                } else {
                    unlockView.resetView();
                }
            }
        }, getString(R.string.build_shelf_tip_title), getString(R.string.rfid_build_bind_bag_tip));

    }

    /**
     * Stores the new number and destination and shows the number, then binds it. bindBag carries
     * through to onBindPackageResult and decides whether the build finishes straight away.
     * Progress stays on across the chain and is cleared only on error.
     */
    @Override
    public void onGetPackageNumberResult(BaseException exception, String bagNo, String bagDestCode, boolean bindBag) {
        if (exception != null) {
            cancelProgress();
            MediaPlayHelper.playErrorVoice();
            unlockView.resetView();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            // The server's destination replaces the typed one before binding.
            mBuildBagInfo.setBagNo(bagNo);
            mBuildBagInfo.setBagDestCode(bagDestCode);
            tvUnitNumber.setText(SplitNumberUtil.splitNumber(bagNo, 3));

            // 绑定箱号
            ((BuildAddWaybillContract.Presenter) getPresenter()).onBindPackageNo(mBuildBagInfo, bagNo, bindBag);

        }
    }

    /**
     * 校验目的地编码格式
     */
    private boolean checkDestCode(String destBagCode) {
        // Used by onUnlocked after the emptiness check, so it only sees non-blank codes.
        return WayBillUtils.checkInputDest(destBagCode);
    }

    /**
     * 显示限制类型选择对话框
     */
    private void showLimitTypeChooseDialog() {
        // Shows a bottom list of limit types. The chosen text goes into tvLimitType, which
        // onUnlocked reads and stores on the bag.
        List<String> mDialogEntryList;
        // 限制类型展示 通过开关来判断走哪一个限制类型选择项目
        if (CheckOpenUtils.getInstance().getPackageLimitInterceptSwitch()) {
            // The package-limit switch selects which string array supplies the choices.
            mDialogEntryList = Arrays.asList(getResources().getStringArray(R.array.build_unit_limit_type_list));
        } else {
            mDialogEntryList = Arrays.asList(getResources().getStringArray(R.array.sub_main_waybill_build_unit_limit_type_list));
        }
        mSelectLimitTypeDialog = new BottomPopDialog(this, mDialogEntryList, new BottomPopDialog.OnItemClickListener() {

            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                DialogBottomPopBean bean = (DialogBottomPopBean) parent.getAdapter().getItem(position);
                tvLimitType.setText(bean.getDialogItem());
                postDismissDialog();
            }
        });
        mSelectLimitTypeDialog.setTitleText(getString(R.string.build_unit_limit_type_choose));
        mSelectLimitTypeDialog.show();
    }

    /**
     * Posts the dismissal to the main looper so it runs after the item click handler has returned.
     */
    private void postDismissDialog() {
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if (mSelectLimitTypeDialog != null && mSelectLimitTypeDialog.isShowing()) {
                    mSelectLimitTypeDialog.dismiss();
                }
            }
        });
    }

    /**
     * Replaces any showing dialog with a single-button limit warning. Its click reports the
     * interception with type 70, and the waybill is not added.
     */
    @Override
    public void showLimitIntercept(final RlsWaybillBean rlsWaybillBean) {
        MediaPlayHelper.playErrorVoice();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {

            @Override
            public void onClick(int position, Dialog dialog) {
                // The listener does not check position, so any click sends the same report.
                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 2, 70);
            }

        }, getString(R.string.basebiz_basic_title), getString(R.string.build_unit_limit_intercept), true, getString(R.string.dialog_sure));
    }

    /**
     * Replaces the bag with the grid result and rebuilds the screen. Progress from onRequestData
     * is cleared first.
     */
    @Override
    public void onGetBagInfoForGridSuccess(String waybillNo, CommonBuildBagInfo buildBagInfo) {
        cancelProgress();
        mBuildBagInfo = buildBagInfo;
        MediaPlayHelper.playSuccessVoice();
        // 已经返回Bag信息 走建包进包流程
        updateBagInfo();
    }

    @Override
    public void onGetBagInfoForGridFail(BaseException exception) {
        MediaPlayHelper.playErrorVoice();
        cancelProgress();
        ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
    }

    /**
     * Ties the requesting flag to the loading title. onHandleData refuses new waybills while the
     * flag is set, so each path that calls this needs a matching cancelProgress.
     */
    @Override
    public void showProgress() {
        setRequesting(true);
        showLoadingTitle();
    }

    /**
     * Clears the flag that blocks new waybill scans.
     */
    @Override
    public void cancelProgress() {
        setRequesting(false);
        cancelLoadingTitle();
    }

    /**
     * 开关开启且计划类型为4
     */
    private boolean isBailunPlanType(String planType) {
        // True only when the switch is on and the plan type is exactly "4".
        return CheckOpenUtils.getInstance().getBailunBagNoSwitch() && TextUtils.equals("4", planType);
    }

    /**
     * 从分拣格口过来的建包，获取箱号
     *
     * @param dest
     * @param refreshData 绑定箱号后是否直接完成建包
     */
    private void buildBagWithGridInspection(String dest, boolean refreshData) {
        // Progress stays on until onGetPackageNumberResult; refreshData is passed through as the
        // bind-and-finish flag.
        showProgress();
        ((BuildAddWaybillContract.Presenter) getPresenter()).onGetPackageNumber(dest, refreshData);
    }

    /**
     * Connects to a label printer. Without a Bluetooth adapter it shows a message and stops. After
     * a previous successful connection it reconnects to the cached address. Otherwise it opens a
     * device scanner dialog, caches the chosen address and connects to it.
     */
    private void showBluetoothDialog() {
        //不支持蓝牙
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        // 如果上次的连接成功，则不扫描，直接连接
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            // The cached address is reused without scanning.
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
        } else {
            // The dialog and the scan share this scanner, so the scan starts only after the dialog
            // and its listener are set up.
            mScanner = new ScalesScanner();
            //搜索蓝牙设备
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
    }

    /**
     * Device scanner created in showBluetoothDialog.
     */
    public IScalesScanner mScanner;//打印机扫描器

    /**
     * A null device clears the cached address, so the next attempt scans for devices again.
     */
    private void connectPrinter(String address) {
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device != null) {// 连接打印机
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(device);
        } else {// 设备无效时清除缓存地址
            PrinterCacheUtils.setPrinterAddress("");
        }
    }


    /**
     * 连接成功
     */
    public void onConnected() {
        // Prints the bag label after connecting and then closes the screen. When a limit type is
        // set, the label text joins it with the destination. For example, limit "A" and
        // destination "SZ01" give "A-SZ01".
        hideLoadingDialog();
        String destCode = mBuildBagInfo.getBagDestCode();
        if (StringUtil.isNotBlank(destCode) && StringUtil.isNotBlank(mBuildBagInfo.getLimitTypeCode())) {
            // Without both values the plain destination is printed.
            destCode = String.format("%s-%s", mBuildBagInfo.getLimitTypeCode(), mBuildBagInfo.getBagDestCode());
        }
        //纸张类型
        PreferenceUtils.getInt(LAST_SELECT_PAPER_TYPE, 1);

        AdvanceBuildBagInfoPrintBean advanceBuildBagInfoPrintBean = new AdvanceBuildBagInfoPrintBean();
        advanceBuildBagInfoPrintBean.setBagNo(mBuildBagInfo.getBagNo());
        advanceBuildBagInfoPrintBean.setBagType("0");
        advanceBuildBagInfoPrintBean.setBagFlagRemark(destCode);
        try {
            // The count is the number of waybills in the bag info, not the on-screen list.
            advanceBuildBagInfoPrintBean.setCount(mBuildBagInfo.getWaybillInfoList().size());
        } catch (NumberFormatException e2) {
            advanceBuildBagInfoPrintBean.setCount(0);
        }
        advanceBuildBagInfoPrintBean.setBagDirection(destCode);

        mBtSpp.printAdvanceBuildBag(advanceBuildBagInfoPrintBean, 1);
        finish();
    }


    private void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.build_success_print_fail));
        finish();
    }

    //为了避免内存泄漏,Handler需要声明为static并用弱引用
    private static class BtHandler extends Handler {
        /**
         * Weak reference so that pending messages do not keep a finished screen alive.
         */
        private WeakReference<BuildAddWaybillActivity> mActivity;

        /**
         * Stores only the weak reference.
         */
        BtHandler(BuildAddWaybillActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 1 are handled; arg1 3 calls onConnected, arg1 4 calls
            // onConnectFail, and other values are ignored.
            super.handleMessage(msg);
            // 连接状态变化
            if (msg.what == 1) {
                // Each case checks for the screen first, because it may already be collected.
                switch (msg.arg1) {
                    case 3:
                        // 已连接
                        if (mActivity.get() != null) {
                            mActivity.get().onConnected();
                        }
                        break;
                    case 4:
                        // 连接失败
                        if (mActivity.get() != null) {
                            mActivity.get().onConnectFail();
                        }
                        break;
                }
            }
        }
    }

    /**
     * A single listener instance, attached to the destination field in onPrepareView.
     */
    private final InputDestinationFocusChangeListener inputDestinationFocusChangeListener = new InputDestinationFocusChangeListener();

    /**
     * Highlights the destination icon while the field has focus. Losing focus runs the
     * own-department check, which clears the field after its dialog.
     */
    private class InputDestinationFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus only the icon changes; the department check waits until focus
            // leaves.
            if (hasFocus) {
                ivDestinationInput.setSelected(hasFocus);
            } else {
                ivDestinationInput.setSelected(false);
                checkDestinationAndSelfDeptCodeIsSame();
            }
        }
    }

    /**
     * Resend hook used after a son-mother interception is confirmed or bypassed by the switch.
     */
    private interface NextCallBack {
        public void callBack();
    }
}
