/*
 * Runs one special bag-building session: the user scans waybills, package numbers, RFID pockets or
 * asset codes, and sliding the unlock bar finishes the bag. Every scan enters onHandleData, which
 * sorts the input by type and starts one presenter request. The presenter answers through the View
 * callbacks, which update the shared mBuildBagInfo, the sorted waybill list and the highlighted
 * row held in currentPosition. showProgress sets the requesting flag and cancelProgress clears it;
 * while it is set, waybill scans are refused. Finishing runs in a fixed chain: request a package
 * number, bind it with the finish flag, then finish the bag and open the success page.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.QueryContainerInfoResp;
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
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.RongTypeCheckUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.SpecialLoadToBuildUtils;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.basebiz.utils.WayBillInterceptUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.FastClickUtils;
import com.sf.baseutils.OnKeyboardChangeListener;
import com.sf.baseutils.SortedList;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.NxToastUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.RfWaybillAdapter;
import com.sf.leafnet.buildunit.bean.CommonBuildBagFinishBuildBagAppResp;
import com.sf.leafnet.buildunit.presenter.impl.SpecBuildAddWaybillPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SpecBuildAddWaybillContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 特殊建包添加运单页面
 */
public class SpecBuildAddWaybillActivity extends
        BaseScanActivity<SpecBuildAddWaybillContract.View, SpecBuildAddWaybillContract.Presenter>
        implements SpecBuildAddWaybillContract.View, OnKeyboardChangeListener.OnChangeListener, View.OnClickListener,
        SlideToUnlockView.CallBack {

    /**
     * Used both as the Android log tag and as a prefix inside messages logged under
     * "BuildUnitTag".
     */
    private static final String TAG = "RefactorBuildAddWaybillA";

    // 包裹条码识别跳转码
    private static final int REQUEST_CODE_SCAN_PACKAGE = 0;
    // 当前单号列表
    private SortedList<WaybillEntity> sortedList;
    /**
     * The adapter does not follow the sorted list by itself. Each change calls replaceList with
     * the whole list and the index of the row to highlight, and -1 means no highlight.
     */
    private RfWaybillAdapter waybillAdapter;

    // 滑动解锁
    private SlideUnlockView unlockView;
    // 包裹输入单位的编辑框
    private SFScannedEditText edtCInputUnit;
    // 包裹输入目的地的编辑框
    private EditText edtDestinationNumber;
    // 输入目的地编辑框右侧提示
    private ImageView ivDestinationInput;
    // 限制类型选择
    private LinearLayout llLimitType;
    /**
     * The text of this view is the limit type that onUnlocked stores on the bag when finishing.
     * The chooser dialog, addPackage, updateBuildBagInfo and toGetWaybillInfo all write it.
     */
    private TextView tvLimitType;
    // 限制类型提示
    private ImageView ivLimitType;
    // 号码数字, 所包含的运单数
    private TextView tvUnitNumber;
    /**
     * Set only by resetData, so it always shows the size of the sorted list after the last change.
     */
    private TextView tvWaybillCount;

    /**
     * A divider that setBuildUnitTitle makes visible together with the limit type row, and only
     * when the limit type is shown.
     */
    private View vLine5;

    // 当前位置
    private int currentPosition = -1;
    // 上传时是否返回重复单号
    private boolean mIsRequestRepeat = false;
    // 是否需要选择限制类型
    private boolean mIsShowLimitType = false;
    // 弹出对话框
    private TwoButtonDialog commonDialog;
    /**
     * The delete-confirmation dialog for a repeated waybill. Progress is shown before it opens, so
     * a new scan that dismisses it also cancels the progress.
     */
    private TwoButtonDialog repeatDialog;
    /**
     * The confirmation for switching to another package number. A new scan dismisses it, which
     * drops a switch the user has not confirmed.
     */
    private TwoButtonDialog mChangePackageDialog;
    // 限制类型弹窗
    private UEBottomPopDialog mSelectLimitTypeDialog;
    // 重新开包时临时的包号
    private String mNewPackageNo;
    // 是否真实的包号
    private boolean isRealPackage = true;

    // 当前包目的地对应的建包类型
    private String bagTypeTemp = "JH";

    // 包裹信息
    private CommonBuildBagInfo mBuildBagInfo;

    /**
     * Its adapter is created in onPrepareView and attached to it there.
     */
    private ListView listView;

    /**
     * Hidden and shown again by the keyboard callbacks, so the on-screen keyboard has room while
     * the destination is typed.
     */
    private View rlBottom;
    /**
     * Made visible whenever a bag number is shown, in updateBagInfo and after a package scan
     * returns.
     */
    private View rlUnit;

    // 是否从装车流程进入
    private boolean isFromLoad = false;
    // 是否有更多挑板号的挑件
    private boolean isHasMoreMainWaybillPiBox = false;
    // 挑板号下的子母件列表，挑板号只允许扫描其中的运单
    private List<String> subMainList = new ArrayList<>();

    // 容器编号及其标题
    private TextView tvWineBoxNumber;
    /**
     * The label above the container number. showRFIDInfo sets the container text and showBoxInfo
     * sets the box text, and showBoxInfo runs later, so it wins when both exist.
     */
    private TextView mtvTitle;

    /**
     * Cached from onQueryHqCodeResult. While it is empty, onHandleData queries it again before
     * each waybill. getRequestMark reads it to pick the request mark.
     */
    private String mHqCode;
    // 派送拦截弹窗是否已显示
    private boolean isDeliveryInterceptDialogShowed;

    // 目的地最大长度
    private static final int MAX_DEST_CODE_LENGTH = 10;

    // 选择目的地
    private static final int REQUEST_CODE_SELECT_DEST = 1;
    
    /**
     * The base scan activity inflates this layout. onPrepareView then looks up views in it.
     */
    @Override
    protected int onContentView() {
        return R.layout.act_spec_build_add_waybill;
    }

    /**
     * Binds all views and input rules. It runs before onRequestData, and sortedList() must be
     * built here because updateBagInfo adds rows to the list while the bag loads.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        edtDestinationNumber = findViewById(R.id.edtDestinationNumber);
        ivDestinationInput = findViewById(R.id.ivDestinationInput);
        tvWaybillCount = findViewById(R.id.tvWaybillCount);
        tvUnitNumber = findViewById(R.id.tvUnitNumber);
        mtvTitle = findViewById(R.id.other_info_for_build_unit_title);
        tvWineBoxNumber = findViewById(R.id.wine_box_no_text_view_number);
        listView = findViewById(R.id.lvWaybill);
        rlBottom = findViewById(R.id.rlBottom);
        rlUnit = findViewById(R.id.rlUnit);

        // Text typed on the custom keyboard for the scan field goes through the same handler as
        // hardware and camera scans.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText v, String input) {
                onHandleData(input);
            }
        });

        // The switch picks which set of allowed characters the destination key listener accepts.
        // Both sets come from string resources.
        boolean buildBagCharSwitch = CheckOpenUtils.getInstance().getBuildSpecCharSwitch();
        edtDestinationNumber.setOnFocusChangeListener(inputDestinationFocusChangeListener);
        // Android applies the filters in array order. Input is first upper-cased and then cut to
        // MAX_DEST_CODE_LENGTH, so typing "ab1" stores "AB1", and an eleventh character is
        // dropped.
        edtDestinationNumber.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }, new InputFilter.LengthFilter(MAX_DEST_CODE_LENGTH)});
        if (buildBagCharSwitch) {
            edtDestinationNumber.setKeyListener(DigitsKeyListener.getInstance(
                    getString(R.string.char_letter_digit_line)));
        } else {
            edtDestinationNumber.setKeyListener(DigitsKeyListener.getInstance(
                    getString(R.string.char_letter_digit)));
        }

        // The layout listener reports keyboard show and hide events to onKeyboardShow and
        // onKeyboardHidden.
        edtDestinationNumber.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnKeyboardChangeListener(edtDestinationNumber, this));
        // setRawInputType changes only the input type. It leaves the DigitsKeyListener set above
        // in place.
        edtDestinationNumber.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        sortedList();
        // The adapter is created and attached in one step. The list keeps its own reference to the
        // adapter through setAdaptListView.
        listView.setAdapter(waybillAdapter = new RfWaybillAdapter(mContext));
        waybillAdapter.setAdaptListView(listView);

        // Completing the slide calls onUnlocked, the entry point for finishing the bag.
        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(this);

        vLine5 = findViewById(R.id.vLine5);
        llLimitType = findViewById(R.id.llLimitType);
        // Taps on the limit type row reach onClick, which opens the limit type chooser.
        llLimitType.setOnClickListener(this);

        tvLimitType = findViewById(R.id.tvLimitType);
        ivLimitType = findViewById(R.id.ivLimitType);
    }

    /**
     * The intercept scene is set again on every resume and before every scan, so the header scene
     * follows the bag's current asset code.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setInterceptScene();

    }

    /**
     * 设置不同的拦截场景
     */
    private void setInterceptScene() {
        // A bag whose asset code passes isPiBoxNo selects one scene value. Any other bag,
        // including a null bag before loading, selects the other.
        if (mBuildBagInfo != null && WayBillUtils.isPiBoxNo(mBuildBagInfo.getAssetCode())) {
            HeaderSupplementUtils.setInterceptScene("1220000");
        } else {
            HeaderSupplementUtils.setInterceptScene("12200");
        }
    }

    /**
     * Rows are ordered by the numeric value of getWaybillNumberic, not as strings. For example
     * "998" sorts before "1002". If either value fails to parse, the error is logged and the first
     * item is reported as smaller.
     */
    private void sortedList() {
        sortedList = new SortedList<>(WaybillEntity.class, new SortedList.Callback<WaybillEntity>() {

            @Override
            public int compare(WaybillEntity o1, WaybillEntity o2) {
                try {
                    return Long.compare(Long.parseLong(o1.getWaybillNumberic()),
                            Long.parseLong(o2.getWaybillNumberic()));
                } catch (Exception e) {
                    Log.e("BuildUnitTag", TAG + " # compare error:" + e);
                }
                return -1;
            }

            // The change callbacks are left empty because the screen refreshes the adapter itself
            // through replaceList after each change.
            @Override
            public void onInserted(int position, int count) {

            }

            @Override
            public void onRemoved(int position, int count) {

            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
            }

            @Override
            public void onChanged(int position, int count) {

            }

            // Both identity and content are decided by WaybillEntity.equals. indexOf lookups use
            // this to detect repeated waybills.
            @Override
            public boolean areContentsTheSame(WaybillEntity oldItem, WaybillEntity newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(WaybillEntity item1, WaybillEntity item2) {
                return item1.equals(item2);
            }
        });
    }

    /**
     * Picks one of three entry modes from the intent. Coming from loading takes the bag from
     * SpecialLoadToBuildUtils. An existing real package takes it from RefactorBuildBagCache.
     * Otherwise a new, empty bag is used. If the expected bag is missing, the page finishes before
     * any code reads the null bag.
     */
    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        if (intent.hasExtra("key_special_build_tag")) {
            setBarTitle(getString(R.string.spec_title_box));
            isFromLoad = true;
            mBuildBagInfo = SpecialLoadToBuildUtils.getBuildBagInfo();
            if (mBuildBagInfo == null) {
                finish();
                return;
            }
        } else if (intent.hasExtra("KEY_HAS_REAL_PACKAGE")) {
            mBuildBagInfo = RefactorBuildBagCache.getCommonBuildBagInfo();
            if (mBuildBagInfo == null) {
                finish();
                return;
            }
        } else {
            mBuildBagInfo = new CommonBuildBagInfo();
        }

        // The org code is always overwritten with the current user's org code before the bag is
        // shown.
        mBuildBagInfo.setOrgCode(UserInfo.getOrgCode());
        updateBagInfo();

        // For a pi box, the son/mother list of the bag's existing waybill is loaded so that later
        // scans can be limited to it.
        if (WayBillUtils.isPiBoxNo(mBuildBagInfo.getAssetCode())) {
            // 获取挑板号已有运单的子母件列表,后续逻辑用
            toGetWaybillInfo();
        }

        setInterceptScene();
    }

    /**
     * 挑板号流程：已有主单不超过一张时锁定目的地和限制类型，并查询其子母件
     */
    private void toGetWaybillInfo() {
        // For at most one main waybill, destination and limit type are locked to what the bag has.
        // With two or more, both stay editable and nothing is queried.
        int count = checkHasMoreSingleWaybill();
        if (count <= 1) {
            llLimitType.setEnabled(false);
            edtDestinationNumber.setEnabled(false);
            ivDestinationInput.setVisibility(View.GONE);
            ivLimitType.setVisibility(View.GONE);

            // 无运单时不查询
            if (mBuildBagInfo.getWaybillInfoList() == null
                    || mBuildBagInfo.getWaybillInfoList().isEmpty()) {
                return;
            }

            // 先查子母件
            showProgress();

            // Only the first waybill of the bag is queried. Its sort code fills the limit type.
            // Index -1 tells querySubMainWaybillSuccess to store the list and show no delete
            // dialog.
            WaybillEntity mWaybillEntity = new WaybillEntity();
            mWaybillEntity.setWaybill(mBuildBagInfo.getWaybillInfoList().get(0).getWaybillNo());
            tvLimitType.setText(mBuildBagInfo.getWaybillInfoList().get(0).getSortCode());

            getPresenter().querySonMotherWaybill(-1, mWaybillEntity);
        }

    }

    /**
     * Counts entries that are waybill numbers but not child numbers, and stops at two, so the
     * result is 0, 1 or 2. For example [main A, child A1, main B, main C] returns 2 once B is
     * counted. Null or empty lists return 0.
     */
    private int checkHasMoreSingleWaybill() {
        int count = 0;
        if (mBuildBagInfo.getWaybillInfoList() == null
                || mBuildBagInfo.getWaybillInfoList().isEmpty()) {
            return count;
        }
        for (CommonBuildBagWaybillInfo waybillInfo : mBuildBagInfo.getWaybillInfoList()) {
            if (WayBillUtils.isWaybillNo(waybillInfo.getWaybillNo())
                    && !WayBillUtils.isChildNo(waybillInfo.getWaybillNo())) {
                count++;
            }
            if (count >= 2) {
                break;
            }
        }
        return count;
    }

    /**
     * Shows the loaded bag. Each waybill in its list becomes a row carrying the bag's destination.
     * The first row's destination decides the bag type. Then the count, the limit type visibility,
     * the titles and the container info are applied. The bind callbacks and the package change
     * also call this.
     */
    private void updateBagInfo() {
        if (StringUtil.isNotBlank(UserInfo.getOrgCode())) {
            WayBillUtils.isHubCodeByOrgCode(UserInfo.getOrgCode());
        }
        // A bag from loading always counts as real. Otherwise the intent flag decides, and it
        // defaults to false when the flag is absent.
        if (isFromLoad) {
            isRealPackage = true;
        } else {
            isRealPackage = getIntent().getBooleanExtra("KEY_HAS_REAL_PACKAGE", false);
        }
        List<CommonBuildBagWaybillInfo> list = mBuildBagInfo.getWaybillInfoList();
        if (list != null && !list.isEmpty()) {
            for (CommonBuildBagWaybillInfo info : list) {
                WaybillEntity bean = new WaybillEntity();
                bean.setWaybill(info.getWaybillNo());
                bean.setCityCode(info.getDestCityCode());
                bean.setBagDestCode(mBuildBagInfo.getBagDestCode());
                sortedList.add(bean);
            }
        }

        rlUnit.setVisibility(View.VISIBLE);
        // 设置单位
        tvUnitNumber.setText(SplitNumberUtil.splitNumber(mBuildBagInfo.getBagNo(), 3));
        // 设置目的地
        edtDestinationNumber.setText(mBuildBagInfo.getBagDestCode());

        // Only run when rows exist. updateBagDestCode also tells the presenter the bag type, so an
        // empty bag keeps the default "JH" until a destination arrives.
        if (sortedList.size() != 0) {
            updateBagDestCode(sortedList.get(0).getBagDestCode());
            waybillAdapter.replaceList(sortedList, currentPosition);
        }
        // 设置条码个数
        resetData(sortedList.size());
        // 是否展示限制类型
        checkShowLimitType();
        // 设置是否需要校验限制类型
        getPresenter().setIsNeedCheckLimit(mIsShowLimitType);

        // Order matters. Each of the three calls may set the title, and the later ones override
        // it, so an asset code title wins over the RFID title.
        setBuildUnitTitle();
        showRFIDInfo();
        showBoxInfo();
    }

    /**
     * Sets the default title and reveals the limit type row and its divider only when
     * checkShowLimitType allowed it.
     */
    private void setBuildUnitTitle() {
        // 设置标题
        setBarTitle(R.string.spec_title_box);
        if (mIsShowLimitType) {
            vLine5.setVisibility(View.VISIBLE);
            llLimitType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown only when the bag has an RFID. IDs longer than 16 characters are shown whole in a
     * smaller font. Shorter ones are grouped in threes by SplitNumberUtil. The scan hint changes
     * to ask for a bag or waybill number.
     */
    private void showRFIDInfo() {
        if (StringUtil.isNotBlank(mBuildBagInfo.getRfid())) {
            findViewById(R.id.wine_box_no_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.vLine2).setVisibility(View.VISIBLE);
            mtvTitle.setText(getString(R.string.spec_container_id));
            String containId = mBuildBagInfo.getRfid();
            if (containId.length() > 16) {
                // 超过16位不分段，并缩小字号
                tvWineBoxNumber.setText(containId);
                tvWineBoxNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimension(R.dimen.x12));
            } else {
                tvWineBoxNumber.setText(SplitNumberUtil.splitNumber(containId, 3));
            }
            edtCInputUnit.setEditHint(getString(R.string.wp_scan_bagno_or_waybillno));
            // 设置标题
            setBarTitle(getString(R.string.spec_title_box));
        }
    }

    /**
     * Shown only when the asset code is non-blank. The box checks run in order and the first match
     * sets the title. A code matching none keeps the earlier title. The code itself is shown
     * without grouping.
     */
    private void showBoxInfo() {
        if (StringUtil.isNotBlank(mBuildBagInfo.getAssetCode())) {
            findViewById(R.id.wine_box_no_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.vLine2).setVisibility(View.VISIBLE);
            // 设置标题
            if (WayBillUtils.isHCBoxNo(mBuildBagInfo.getAssetCode())) {
                setBarTitle(R.string.hcbox_title);
            } else if (WayBillUtils.isCBoxNo(mBuildBagInfo.getAssetCode())) {
                setBarTitle(R.string.cbox_title);
            } else if (WayBillUtils.isWineBoxNo(mBuildBagInfo.getAssetCode())) {
                setBarTitle(R.string.winebox_title);
            } else if (WayBillUtils.isJBoxNo(mBuildBagInfo.getAssetCode())) {
                setBarTitle(R.string.jbox_title);
            } else if (WayBillUtils.isPiBoxNo(mBuildBagInfo.getAssetCode())) {
                setBarTitle(R.string.πbox_title);
            }

            mtvTitle.setText(getString(R.string.blue_box_number));
            tvWineBoxNumber.setText(mBuildBagInfo.getAssetCode());
        }
    }

    /**
     * The intent key checked here is "key_has_real_package" in lower case. The limit type is also
     * hidden when the user's city is outside the China area.
     */
    private void checkShowLimitType() {
        // 带有该标记或非中国区域时不展示限制类型
        if (getIntent().hasExtra("key_has_real_package")
                || !CountryUtils.isChinaArea(UserInfo.getCityCode())) {
            mIsShowLimitType = false;
            return;
        }
        mIsShowLimitType = true;
    }

    /**
     * Camera or scanner recognition results go through the same handler as typed input.
     */
    @Override
    protected void discernSuccess(String inputStr) {
        onHandleData(inputStr);
    }

    @Override
    protected void discernFailure(int errCode) {
        // A failed recognition is only logged. The user gets no feedback and can scan again.
        Log.e("BuildUnitTag", "BuildAddWaybillActivity discernFailure error=" + errCode);
    }

    /**
     * A blank destCode changes nothing. Unless the plan type is "5" and the bag already has a
     * destination, the bag stores destCode with non-alphanumerics removed, so "SZ-01" is stored as
     * "SZ01". With plan "5" and an existing destination, the bag's destination replaces the
     * argument.
     */
    private void updateBagDestCode(String destCode) {
        if (!StringUtil.isNotBlank(destCode)) {
            return;
        }
        if (!"5".equals(mBuildBagInfo.getPlanType())
                || StringUtil.isTextEmpty(mBuildBagInfo.getBagDestCode())) {
            mBuildBagInfo.setBagDestCode(destCode.replaceAll("[^a-zA-Z0-9]", ""));
        } else {
            destCode = mBuildBagInfo.getBagDestCode();
        }
        // The field shows destCode as it stands after the branch above. The bag type is computed
        // from the same value, and an empty value falls back to "JH".
        edtDestinationNumber.setText(destCode);

        if (TextUtils.isEmpty(destCode)) {
            bagTypeTemp = "JH";
        } else {
            bagTypeTemp = WayBillUtils.getBagType(UserInfo.getOrgCode(), destCode);
        }
        // 将本次建包类型传给presenter
        getPresenter().setBuildBagType(bagTypeTemp);
        Log.i(TAG, "updateBagDestCode() update bagType=" + bagTypeTemp);
    }

    /**
     * The base activity calls this to create the presenter that every getPresenter() call here
     * uses.
     */
    @Override
    public SpecBuildAddWaybillContract.Presenter createPresenter() {
        return new SpecBuildAddWaybillPresenter();
    }

    /**
     * 检查包裹的目的地是否和自身网点deptCode相同
     */
    private boolean checkDestinationAndSelfDeptCodeIsSame() {
        // Compares the trimmed destination field with the user's own dept code. On a match it
        // opens a dialog whose button clears the field and returns true. It runs when the field
        // loses focus and again in onUnlocked.
        String selfDistrictCode = UserInfo.getDeptCode();
        String destCode = edtDestinationNumber.getText().toString().trim();
        if (TextUtils.equals(selfDistrictCode, destCode)) {
            commonDialog = new TwoButtonDialog(mContext, (which, dialog) ->
                    edtDestinationNumber.setText(""), false,
                    getString(R.string.build_unit_destination_not_same), true,
                    getString(R.string.dialog_sure));
            return true;
        }
        return false;
    }

    /**
     * Routes every scan. Waybill and cold-material numbers go to the repeat or add flow. Package
     * numbers go to bind or change. RFID and asset codes go to the container change. Anything else
     * gets an error sound. It is synchronized, so scans arriving from several sources are handled
     * one at a time.
     */
    private synchronized void onHandleData(String inputStr) {
        setInterceptScene();

        // 初始化重复请求的flag
        mIsRequestRepeat = false;

        // 屏蔽重复
        if (RepeatScanUtils.isRepeatScan(inputStr)) {
            return;
        }

        // Any new scan closes a pending change-package dialog, so that change is dropped unless
        // the user confirms it first.
        if (mChangePackageDialog != null && mChangePackageDialog.isShowing()) {
            mChangePackageDialog.dismiss();
        }

        // Progress was raised before this dialog opened in the repeat path, so it has to be
        // cleared here or later scans would be refused as requesting.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
            cancelProgress();
        }

        // 大网建包校验目的地开关
        if (CheckOpenUtils.getInstance().getBignetBuildBagVerifyDestSwitch()) {
            // When the switch is on, a non-pi bag needs a typed destination before any scan.
            // Pi-box bags are exempt because addPackage takes their destination from the waybill.
            boolean isReScanInterceptOff =
                    WayBillUtils.isPiBoxNo(mBuildBagInfo.getAssetCode())
                            || !TextUtils.isEmpty(edtDestinationNumber.getText().toString());
            if (!isReScanInterceptOff) {
                // 未输入目的地，弹土司
                NxToastUtil.showToast(R.string.build_bag_input_dest_before_scan);
                return;
            }
        }

        if (WayBillUtils.isWaybillNo(inputStr) || WayBillUtils.isColdMaterialsNO(inputStr)) {
            // 正在请求网络时
            if (isRequesting()) {
                Log.i("BuildUnitTag", TAG + " # onHandleData isRequesting() inputStr:"
                        + inputStr);
                NxToastUtil.showToast(R.string.activity_is_request_ing_show);
                MediaPlayHelper.playErrorVoice();
                return;
            }

            // 有弹窗正显示
            if (commonDialog != null && commonDialog.isShowing()) {
                NxToastUtil.showToast(R.string.activity_dialog_repeat_show);
                MediaPlayHelper.playErrorVoice();
                return;
            }

            Log.i("BuildUnitTag", TAG + " # onHandleData do inputStr:" + inputStr);
            // The parsed entity is compared with existing rows through equals. A match means the
            // waybill is already in the bag.
            WaybillEntity waybill = WayBillUtils.parseWayBill(inputStr);
            int index = sortedList.indexOf(waybill);
            boolean isRepetition = index >= 0;
            // A repeat moves the highlight to the existing row and then offers deletion. A team
            // destination, or a bag type "SH" outside pi boxes, first asks the presenter for the
            // son/mother list. Otherwise the delete dialog opens at once with no list.
            if (isRepetition) {
                if (currentPosition >= 0) {
                    sortedList.get(currentPosition).setRepetition(false);
                }
                // 重复
                sortedList.get(index).setRepetition(true);
                waybillAdapter.replaceList(sortedList, index);
                currentPosition = index;

                MediaPlayHelper.playRepeatVoice();
                // 团队目的地时查询子母件，否则直接弹删除确认
                String destCode1 = TextUtils.isEmpty(mBuildBagInfo.getBagDestCode()) ?
                        edtDestinationNumber.getText().toString().trim() : mBuildBagInfo.getBagDestCode();
                boolean isTeamDest = WayBillUtils.isTeamCode(destCode1)
                        || TextUtils.equals(WayBillUtils.getBagType(UserInfo.getOrgCode(), destCode1), "SH");
                // Progress stays on while the delete dialog is open. It ends when the user
                // cancels, when the delete result arrives, or when a new scan dismisses the
                // dialog.
                showProgress();
                if (!isTeamDest || WayBillUtils.isPiBoxNo(mBuildBagInfo.getAssetCode()))

                {
                    querySubMainWaybillSuccess(index, waybill, null);
                } else

                {
                    // 提交后台 查询子母件
                    getPresenter().querySonMotherWaybill(index, waybill);
                }
                return;
            }

            // 如果是挑板号，不允许扫描子母件列表中不存在的运单
            if (WayBillUtils.isPiBoxNo(mBuildBagInfo.getAssetCode())) {
                if (subMainList.isEmpty()) {
                    if (sortedList.size() >= 1) {
                        // 已有挑件，后续不可再操作，返回
                        MediaPlayHelper.playErrorVoice();
                        NxToastUtil.showToast(R.string.special_build_pibox_limit);
                        return;
                    }
                } else if (!subMainList.contains(waybill.getWaybill())) {
                    MediaPlayHelper.playErrorVoice();
                    NxToastUtil.showToast(R.string.special_build_pibox_not_in_sub);
                    return;
                }
            }

            // The trimmed destination is set as the container destination for intercept queries
            // before the waybill detail is requested.
            String curDest = edtDestinationNumber.getText().toString().trim();
            // 放到拦截查询参数里，用于拦截
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(curDest);
            // 目的地发生变化或尚无hqCode时，重新查询hqCode
            if (!TextUtils.isEmpty(curDest) && (!TextUtils.equals(mBuildBagInfo.getBagDestCode(), curDest)
                    || TextUtils.isEmpty(mHqCode))) {
                showProgress();
                getPresenter().onQueryHqCode(curDest, waybill.getWaybill());
            } else {
                goPackageProcess(waybill.getWaybill());
            }
        } else {
            // A package number is checked for use when the bag has no number yet but has an RFID
            // or asset code. It leads to a package switch when the bag has both a number and an
            // id. Otherwise it drops through to the container checks below.
            if (WayBillUtils.isPackageNo(inputStr)) {
                if (TextUtils.isEmpty(mBuildBagInfo.getBagNo())
                        && (!TextUtils.isEmpty(mBuildBagInfo.getRfid())
                        || StringUtil.isNotBlank(mBuildBagInfo.getAssetCode()))) {
                    // 尚无包号但已有rfid或资产码，校验包号是否可用
                    showProgress();
                    getPresenter().checkPackageNoUsable(inputStr);
                    return;
                }
                if (!TextUtils.isEmpty(mBuildBagInfo.getBagNo())
                        && !TextUtils.isEmpty(mBuildBagInfo.getBagId())) {
                    packageNoInput(inputStr);
                    return;
                }
            }
            // Container codes need a bag id. A pi-box bag may only switch to another pi box. After
            // that the user confirms the change in showChangeID.
            if (WayBillUtils.isRFIDPocketNo(inputStr) || WayBillUtils.isHCBoxNo(inputStr)
                    || WayBillUtils.isCBoxNo(inputStr) || WayBillUtils.isWineBoxNo(inputStr)
                    || WayBillUtils.isJBoxNo(inputStr) || WayBillUtils.isPiBoxNo(inputStr)) {
                // 扫描rfid或资产码，确认是否更换
                if (TextUtils.isEmpty(mBuildBagInfo.getBagId())) {
                    MediaPlayHelper.playErrorVoice();
                    NxToastUtil.showToast(R.string.spec_pls_scan_waybill);
                    return;
                }

                if (WayBillUtils.isPiBoxNo(mBuildBagInfo.getAssetCode())
                        && !WayBillUtils.isPiBoxNo(inputStr)) {
                    MediaPlayHelper.playErrorVoice();
                    NxToastUtil.showToast(R.string.special_build_pibox_change_limit);
                    return;
                }

                // 此处确认提示..
                showChangeID(inputStr);

            } else {
                // Reached by unknown input and by package numbers that matched neither package
                // branch above.
                MediaPlayHelper.playErrorVoice();
                NxToastUtil.showToast(R.string.build_unit_activity_add_waybill_activity);
            }
        }
    }

    /**
     * 设置更换rfid弹窗
     *
     * @param inputStr 扫描的rfid或资产码
     */
    private void showChangeID(String inputStr) {
        // Only one common dialog exists at a time, so an open one is closed before the
        // confirmation replaces it.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, (which, dialog) -> {
            // Button 1 confirms. RFID pocket numbers bind by RFID and every other accepted code
            // binds by asset code. Both calls pass the current bag and a new bag holding only the
            // scanned value.
            if (1 == which) {
                CommonBuildBagInfo buildBagInfo = new CommonBuildBagInfo();
                if (WayBillUtils.isRFIDPocketNo(inputStr)) {
                    showProgress();
                    buildBagInfo.setRfid(inputStr);
                    getPresenter().onBindByRfid(mBuildBagInfo, buildBagInfo);
                } else {
                    showProgress();
                    buildBagInfo.setAssetCode(inputStr);
                    getPresenter().onBindByAssetCode(mBuildBagInfo, buildBagInfo);
                }
            }
        }, getString(R.string.spec_pls_confirm_change));
    }

    // 查询hqCode结果
    @Override
    public void onQueryHqCodeResult(String hqCode, String waybill) {
        // The hq code is cached as returned. The waybill then continues exactly as if no hq query
        // had been needed.
        cancelProgress();
        mHqCode = hqCode;
        goPackageProcess(waybill);
    }

    /**
     * The destination type must be updated first. checkBagDestCodeType writes the field into the
     * bag, and getRequestMark reads the bag's destination to build the mark sent with the detail
     * query.
     */
    private void goPackageProcess(String waybill) {
        // 先更新目的地类型，再查询运单详情
        checkBagDestCodeType();
        showProgress();
        getPresenter().queryWaybillDetail(waybill, getRequestMark());
    }

    /**
     * 扫描的是另一个包裹时
     */
    private void packageNoInput(final String packageNo) {
        // Scanning the bag's own number is an error. Scanning the number just switched to through
        // mNewPackageNo is silently ignored. Any other number asks for confirmation, then sends
        // the new and old numbers to the presenter.
        if (mBuildBagInfo.getBagNo().equals(packageNo)) {
            // 与当前包号一样，提示不可扫描
            MediaPlayHelper.playErrorVoice();
            NxToastUtil.showToast(R.string.buildAddWaybill_sure_change_package_building);
            return;
        }

        if (!packageNo.equals(mNewPackageNo)) {
            // 确认是否更换包号
            MediaPlayHelper.playSuccessVoice();
            mChangePackageDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        // 提交服务器修改包号
                        showProgress();
                        getPresenter().onChangePackageNo(packageNo, mBuildBagInfo.getBagNo(), null);
                    }
                }
            }, null, getString(R.string.buildAddWaybill_sure_change_package));
        }
    }

    /**
     * Result of checkPackageNoUsable. With a bag id the number is bound and progress stays on
     * until onBindPackageResult. Without one, the number is only stored and shown, and nothing is
     * sent.
     */
    @Override
    public void checkPackageNoUsableResult(String packageNo) {
        if (!TextUtils.isEmpty(mBuildBagInfo.getBagId())) {
            // 绑定包号
            getPresenter().onBindPackageNo(mBuildBagInfo, packageNo, false);
        } else {
            cancelProgress();
            mBuildBagInfo.setBagNo(packageNo);
            // 设置单位
            tvUnitNumber.setText(SplitNumberUtil.splitNumber(packageNo, 3));
        }
    }

    /**
     * Index -1 only stores the list, for the pi-box checks, and shows no dialog. Any other index
     * builds the delete prompt. A list of more than one entry, for example 3 waybills, asks to
     * delete all 3 together. Otherwise the text depends on whether the server reported the repeat.
     */
    @Override
    public void querySubMainWaybillSuccess(final int index, final WaybillEntity waybill,
                                           final List<String> sonMotherList) {
        // 仅记录子母件列表，不弹删除确认
        if (index == -1) {
            cancelProgress();
            subMainList = sonMotherList != null ? sonMotherList : new ArrayList<>();
            return;
        }

        String repeatInfo;
        // 有子母件时提示删除全部子母件
        if (sonMotherList != null && sonMotherList.size() > 1) {
            repeatInfo = String.format(getString(R.string.dialog_delete_son_mother_waybill),
                    "" + sonMotherList.size());
        } else if (mIsRequestRepeat) {
            repeatInfo = String.format(getString(R.string.build_unit_delete_waybill),
                    waybill.getWaybill());
        } else {
            repeatInfo = String.format(getString(R.string.build_unit_delete_waybill_single),
                    waybill.getWaybill());
        }
        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Button 1 deletes. The bag id is used, or the bag number when no id exists yet.
                // Lists longer than one go to the son/mother delete and single waybills to the
                // plain delete. Any other button only ends the progress.
                if (which == 1) {
                    String bagId = mBuildBagInfo.getBagId();
                    if (TextUtils.isEmpty(bagId)) {
                        bagId = mBuildBagInfo.getBagNo();
                    }
                    if (sonMotherList != null && sonMotherList.size() > 1) {
                        // 后台支持删除子母件，把所有的子母件传递过去
                        getPresenter().deleteSonMotherWaybill(bagId, index, sonMotherList);
                    } else {
                        getPresenter().deleteWaybill(bagId, index, waybill.getWaybill());
                    }
                } else {
                    cancelProgress();
                }
            }
        }, null, repeatInfo);
    }

    /**
     * When RongTypeCheckUtils.isNotLargeAndExpressHqCode accepts the cached hq code and the bag
     * has a destination, the mark is "7" or "3". Otherwise it is "86" or "84". In each pair the
     * first is used when the limit type is shown. For example, shown limit type with a failed
     * check gives "86".
     */
    private String getRequestMark() {
        if (RongTypeCheckUtils.isNotLargeAndExpressHqCode(mHqCode)
                && !TextUtils.isEmpty(mBuildBagInfo.getBagDestCode())) {
            return mIsShowLimitType ? "7" : "3";
        }
        return mIsShowLimitType ? "86" : "84";
    }

    /**
     * Acts only when the trimmed field differs from the bag's destination. The bag type is
     * recomputed and sent to the presenter, and the field value is written into the bag. An
     * emptied field sets type "JH" and an empty bag destination.
     */
    private void checkBagDestCodeType() {
        String bagDestCode = edtDestinationNumber.getText().toString().trim();
        if (!TextUtils.equals(bagDestCode, mBuildBagInfo.getBagDestCode())) {
            if (TextUtils.isEmpty(bagDestCode)) {
                bagTypeTemp = "JH";
            } else {
                bagTypeTemp = WayBillUtils.getBagType(UserInfo.getOrgCode(), bagDestCode);
            }
            getPresenter().setBuildBagType(bagTypeTemp);
            Log.i(TAG, "checkBagDestCodeType() update bagTypeTemp=" + bagTypeTemp);
            mBuildBagInfo.setBagDestCode(bagDestCode);
        }
    }

    /**
     * Result of a waybill upload. Success adds or highlights the row through refreshData. Errors
     * other than the repeat code play the error sound, then get the count dialog, the
     * confirm-and-resubmit dialog or a toast.
     */
    @Override
    public void onUploadWaybillResult(final CommonBuildBagInfo curBuildBagInfo,
                                      final String destCodeTemp,
                                      final List<UploadWaybillInfoBean> waybillInfoBeanList,
                                      final RlsWaybillBean rlsWaybillBean, final BaseException e) {
        cancelProgress();
        if (null != e) {
            // A repeat rejection plays the repeat sound instead of the error voice and returns
            // early. It then offers the waybill for deletion through querySubMainWaybillSuccess.
            // The waybill is not a row of the list, so no row is highlighted for removal.
            if (TextUtils.equals("10109008", e.getErrCode())) {
                // 运单重复
                mIsRequestRepeat = true;
                SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
                if (currentPosition >= 0) {
                    sortedList.get(currentPosition).setRepetition(false);
                }
                currentPosition = -1;
                querySubMainWaybillSuccess(0, rlsWaybillBean.getNumberBean(), null);
                return;
            }
            MediaPlayHelper.playErrorVoice();

            if (TextUtils.equals("30309036", e.getErrCode())) {
                buildWithIllegalCount("30309036");
            } else if ("30309056".equals(e.getErrCode())) {
                // On confirmation, the callback resends the same bag, destination, parameters and
                // waybill. The dialog has already marked the first parameter with
                // setZmjBuildBagCheck(1).
                createTempBagOrWaybillUploadWithCallBack(curBuildBagInfo, destCodeTemp, waybillInfoBeanList, rlsWaybillBean, e.getErrCode(), new NextCallBack() {
                    @Override
                    public void callBack() {
                        getPresenter().onWayBillUpload(curBuildBagInfo, destCodeTemp, waybillInfoBeanList, rlsWaybillBean);
                    }
                });
            } else {
                NxToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        } else {
            refreshData(rlsWaybillBean.getNumberBean());
        }
    }

    /**
     * Sliding is enabled only when at least one waybill exists. With 0 rows the slider is disabled
     * and its text shows "0".
     */
    private void resetData(int waybillCount) {
        tvWaybillCount.setText(String.valueOf(waybillCount));
        unlockView.setSlidEnable(waybillCount != 0);
        unlockView.setSlidText(String.format(getString(R.string
                .buildAddWaybill_slide_text_number), String.valueOf(waybillCount)));
    }

    /**
     * While the destination is typed on a real package, the bottom bar and the scan field are
     * hidden, except on the two device models checked. onKeyboardHidden restores them under the
     * same condition.
     */
    @Override
    public void onKeyboardShow() {
        if (edtDestinationNumber.isFocused() && isRealPackage && !DeviceUtil.isModelHHT7()
                && !DeviceUtil.isHHHT8Inner()) {
            rlBottom.setVisibility(View.GONE);
            edtCInputUnit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKeyboardHidden() {
        // The views are shown again only if the destination field still has focus when the
        // keyboard closes.
        if (edtDestinationNumber.isFocused() && isRealPackage && !DeviceUtil.isModelHHT7()
                && !DeviceUtil.isHHHT8Inner()) {
            rlBottom.setVisibility(View.VISIBLE);
            edtCInputUnit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the destination icon as selected while the field has focus. When focus leaves, it
     * checks that the destination is not the user's own dept.
     */
    private final View.OnFocusChangeListener inputDestinationFocusChangeListener =
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ivDestinationInput.setSelected(true);
                    } else {
                        ivDestinationInput.setSelected(false);
                        // 校验目的地是否与本网点相同
                        checkDestinationAndSelfDeptCodeIsSame();
                    }
                }
            };

    @Override
    public void onClick(View v) {
        // The click is handled only when FastClickUtils.isFastClick() returns true. Every other
        // click is ignored.
        if (!FastClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.llLimitType) {
            showLimitTypeChooseDialog();
        }
    }

    /**
     * Handles three request codes. Package recognition stores the scanned bag number and marks the
     * bag real. Code 6 is the son/mother scan page opened by gotoSubMainCommonDlg. Destination
     * selection writes the chosen destination into the field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN_PACKAGE && resultCode == RESULT_OK) {
            // 包裹条码扫描识别成功
            mBuildBagInfo.setBagNo(data.getStringExtra("key_unit"));
            isRealPackage = true;

            rlUnit.setVisibility(View.VISIBLE);

            //设置单位
            tvUnitNumber.setText(SplitNumberUtil.splitNumber(mBuildBagInfo.getBagNo(), 3));
            // 重置数据
            resetData(sortedList.size());
        } else if (requestCode == 6) {
            // 子母件扫描返回
            setScanEnable(true);
            // Scanning was turned off before the son/mother page opened, so it is turned back on
            // before any early return. Otherwise a cancelled page would leave scanning disabled.
            if (data == null || resultCode != RESULT_OK) {
                return;
            }
            boolean isScanSon = data.getBooleanExtra("scan_son_waybill_finish", false);
            if (isScanSon && data.hasExtra("son_waybill_list")) {
                String bagId = "";
                // The page can return a bag id created during its own scans. It is stored so later
                // deletes and uploads use that bag.
                if (data.hasExtra("key_bag_id")) {
                    bagId = data.getStringExtra("key_bag_id");
                    mBuildBagInfo.setBagId(bagId);
                }
                subMainWaybillScanResult(data);
            }

        } else if (requestCode == REQUEST_CODE_SELECT_DEST && resultCode == RESULT_OK) {

            //目的地选择成功后,更新界面的目的地
            edtDestinationNumber.setText(data.getStringExtra("key_select_dest"));
        }
    }

    /**
     * 子母件，子单号扫描结果
     */
    private void subMainWaybillScanResult(Intent data) {
        // The temp build cache is cleared even when the returned list is empty. Each valid waybill
        // not already listed is added with its son/mother flag and the full list. Row 0 of the
        // sorted list is then highlighted, and the first returned waybill is logged as added.
        int index = 0;
        List<String> waybillList = data.getStringArrayListExtra("son_waybill_list");
        // 清理临时建包信息
        RefactorBuildBagCache.clearTempBuildBagInfo();
        if (waybillList == null || waybillList.isEmpty()) {
            return;
        }
        // 清除之前的高亮展示
        if (currentPosition >= 0) {
            sortedList.get(currentPosition).setRepetition(false);
        }
        for (String waybill : waybillList) {
            WaybillEntity waybillTemp = WayBillUtils.parseWayBill(waybill);
            waybillTemp.setSonMother(true);
            waybillTemp.setSonMotherList(waybillList);
            if (WayBillUtils.isWaybillNo(waybill) && sortedList.indexOf(waybillTemp) < 0) {
                sortedList.add(waybillTemp);
            }
        }
        currentPosition = index;
        waybillAdapter.replaceList(sortedList, index);
        resetData(sortedList.size());

        setSfGatherScanWaybill(waybillList.get(0), "0", "0");
    }

    /**
     * Success removes the highlighted row, so it relies on currentPosition still pointing at the
     * waybill chosen for deletion. On failure the second argument is shown as the toast text.
     */
    @Override
    public void deleteWaybillResult(boolean isSuccess, String waybillNo) {
        cancelProgress();
        if (isSuccess) {
            if (currentPosition > -1) {
                sortedList.removeItemAt(currentPosition);
            }
            currentPosition = -1;
            waybillAdapter.replaceList(sortedList, -1);
            resetData(sortedList.size());
            // An emptied pi box forgets its son/mother list, so the next scan counts as the first
            // waybill again.
            if (WayBillUtils.isPiBoxNo(mBuildBagInfo.getAssetCode()) && sortedList.size() == 0) {
                subMainList.clear();
            }
        } else {
            NxToastUtil.showToast(waybillNo);
        }
    }

    /**
     * Every row whose number is in the list is removed, but only when a row is highlighted. On
     * failure the second argument is shown as the toast.
     */
    @Override
    public void deleteSonMotherListResult(boolean isSuccess, String waybillNo,
                                          List<String> sonMotherList) {
        cancelProgress();
        if (isSuccess) {
            if (currentPosition > -1) {
                for (String sonWaybillNo : sonMotherList) {
                    for (int i = 0; i < sortedList.size(); i++) {
                        if (sonWaybillNo.equals(sortedList.get(i).getWaybill())) {
                            sortedList.removeItemAt(i);
                        }
                    }
                }
            }
            currentPosition = -1;
            waybillAdapter.replaceList(sortedList, -1);
            resetData(sortedList.size());
        } else {
            NxToastUtil.showToast(waybillNo);
        }
    }

    /**
     * 完成打包
     */
    @Override
    public void onFinishBuildBagResult(CommonBuildBagInfo info, CommonBuildBagFinishBuildBagAppResp resp,
                                       BaseException e) {
        // The slider is reset on every outcome. Success stores the destination from the response,
        // hands container info and the counts to SpecialShipmentUtils, replaces the shared cache
        // with this bag, opens the success page and finishes.
        cancelProgress();
        // 解锁重置
        unlockView.resetView();

        if (info != null && e == null) {
            info.setBagDestCode(resp.getBagDestCode());
            SfGatherUtils.getInstance().onBuildUnit(info.getBagNo(), info.getBagDestCode(), bagTypeTemp, "0");

            QueryContainerInfoResp bagInfo = SpecialShipmentUtils.transBagInfoToContainerInfo(info);
            bagInfo.setWaybillNum(resp.getCount());
            bagInfo.setTotalNum(bagInfo.getWaybillNum());
            SpecialShipmentUtils.setContainerInfoResp(bagInfo);
            SpecialShipmentUtils.setJumpTag(2);

            Intent intent = new Intent(mContext, SpecBuildSuccessActivity.class);
            intent.putExtra("KeyBuildStatus", "0");
            intent.putExtra("keyBagInfoCount", String.valueOf(resp.getCount()));
            intent.putExtra("key_bag_tag", resp.getBagFlag());

            RefactorBuildBagCache.clear();
            RefactorBuildBagCache.setCommonBuildBagInfo(info);

            startActivity(intent);
            // The success page's flow reads whether the bag came from loading through
            // SpecialLoadToBuildUtils.
            SpecialLoadToBuildUtils.setIsBuildBackLoad(isFromLoad);
            finish();
        } else {
            if (info != null) {
                SfGatherUtils.getInstance().onBuildUnit(info.getBagNo(), info.getBagDestCode(),
                        bagTypeTemp, "errorCode:" + e.getErrCode() + "  errorMsg:" + e.getErrMsg());
            }

            if (e != null) {
                // This error code offers a retry that finishes again with the current bag and the
                // typed destination. The two count codes get the count dialog, and any other code
                // gets a toast.
                if (TextUtils.equals("30309009", e.getErrCode())) {
                    String title = getString(R.string.build_unit_activity_timeout_code_title);
                    String msg = getString(R.string.build_unit_activity_timeout_code_content);
                    msg = msg.replace("\n", "<br>");
                    commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dialog) {
                            if (which == 1) {
                                // 再次完成打包
                                getPresenter().onFinishBuildUnit(mBuildBagInfo,
                                        edtDestinationNumber.getText().toString().trim());
                            }
                        }
                    }, title, msg);
                } else if (TextUtils.equals("30309036", e.getErrCode()) ||
                        TextUtils.equals("30309035", e.getErrCode())) {
                    buildWithIllegalCount(e.getErrCode());
                } else {
                    NxToastUtil.showToast(e.getErrMsg());
                }
            }
        }
    }

    @Override
    public void onQueryWaybillDetailResult(RlsWaybillBean bean) {
        // A null bean is ignored. A failure whose code is a negative integer ("-1" or "-012", but
        // not "-0" or "5") only shows its message. Every other bean, including other failures,
        // goes to addPackage.
        if (bean != null) {
            // 失败且错误码为负数时直接提示错误信息
            if (!bean.isSuccess() && StringUtil.isNotBlank(bean.getErrorCode())
                    && bean.getErrorCode().matches("-0*[1-9]\\d*")) {
                MediaPlayHelper.playErrorVoice();
                NxToastUtil.showToast(bean.getErrorMessage());
            } else {
                addPackage(bean);
            }
        }
    }

    @Override
    public void getBagInfoResultSuccess(CommonBuildBagInfo info, String waybillNo) {
        // An empty waybill list stops the flow. If the returned bag has a package number, RFID or
        // asset code, the detail query runs at once. Otherwise the current bag is bound first, by
        // package number, asset code or RFID in that order of checks, unless it already has an id.
        if (info.getWaybillInfoList() == null || info.getWaybillInfoList().isEmpty()) {
            cancelProgress();
            return;
        }
        if (WayBillUtils.isPackageNo(info.getBagNo()) || !TextUtils.isEmpty(info.getRfid())
                || StringUtil.isNotBlank(info.getAssetCode())) {
            showProgress();
            // 已有真实包号、rfid或资产码，直接查询运单详情
            getPresenter().queryWaybillDetail(waybillNo, getRequestMark());
        } else {
            // 不是真实包号 需要进行绑定
            showProgress();
            if (TextUtils.isEmpty(mBuildBagInfo.getBagId())) {
                if (TextUtils.isEmpty(mBuildBagInfo.getRfid())) {
                    if (TextUtils.isEmpty(mBuildBagInfo.getAssetCode())) {
                        // rfid和资产码都为空，绑定包号
                        getPresenter().onBindPackageNo(info, mBuildBagInfo.getBagNo(),
                                false);
                    } else {
                        // 资产码不为空
                        getPresenter().onBindByAssetCode(info, mBuildBagInfo);
                    }
                } else {
                    // 绑定rfid
                    getPresenter().onBindByRfid(info, mBuildBagInfo);
                }
            } else {
                getPresenter().queryWaybillDetail(waybillNo, getRequestMark());
            }
        }
    }

    @Override
    public void getBagInfoResultError(String inputWaybillNo, BaseException e, boolean usePrimary) {
        // With usePrimary set, the failure is logged with "1" and the waybill continues to the
        // detail query. Without it, it is logged with "2" and the scan stops with the error
        // message.
        if (usePrimary) {
            SfGatherUtils.getInstance().onScanWaybillOutTempBag(inputWaybillNo, "1");
            getPresenter().queryWaybillDetail(inputWaybillNo, getRequestMark());
        } else {
            cancelProgress();
            SfGatherUtils.getInstance().onScanWaybillOutTempBag(inputWaybillNo, "2");
            MediaPlayHelper.playErrorVoice();
            NxToastUtil.showToast(e.getErrMsg());
        }
    }

    /**
     * A bind with isFinishedBuild set comes from onGetPackageNumberResult. It goes straight to
     * finishing and keeps progress on. A plain bind stores the number, merges the returned bag and
     * rebuilds the screen.
     */
    @Override
    public void onBindPackageResult(CommonBuildBagInfo info, final String bindPackageNo,
                                    boolean isFinishedBuild, BaseException e) {
        if (e != null) {
            cancelProgress();
            MediaPlayHelper.playErrorVoice();
            NxToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            // 完成打包流程，或更新包裹信息
            if (isFinishedBuild) {
                getPresenter().onFinishBuildUnit(mBuildBagInfo, mBuildBagInfo.getBagDestCode());

            } else {
                cancelProgress();
                isRealPackage = true;
                mBuildBagInfo.setBagNo(bindPackageNo);
                updateBuildBagInfo(info);
                updateBagInfo();
                resetData(sortedList.size());
            }
        }
    }

    /**
     * A successful RFID bind stores the RFID, merges the server's bag fields and redraws the whole
     * bag. A failure shows the code and the message.
     */
    @Override
    public void onBindByRFIDResult(CommonBuildBagInfo info, String rfid, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            NxToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            mBuildBagInfo.setRfid(rfid);
            updateBuildBagInfo(info);
            updateBagInfo();
            resetData(sortedList.size());
        }
    }

    /**
     * Works the same way as the RFID bind result, but stores the asset code. The asset code then
     * changes the title and the scan rules for pi boxes.
     */
    @Override
    public void onBindByAssetCodeResult(CommonBuildBagInfo info, String assetCode,
                                        BaseException e) {
        cancelProgress();

        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            NxToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            mBuildBagInfo.setAssetCode(assetCode);
            updateBuildBagInfo(info);
            updateBagInfo();
            resetData(sortedList.size());
        }
    }

    /**
     * 绑定成功后更新包裹数据，主要是 cellNo，sortPlanName，planType，waybillInfoList等
     */
    private void updateBuildBagInfo(CommonBuildBagInfo curInfo) {
        // Plan type, cell, plan name and destination are always copied. The id and waybill list
        // are copied only when the returned bag number is not a package number. The limit type is
        // copied only when non-blank. A blank org code falls back to the user's org code.
        mBuildBagInfo.setPlanType(curInfo.getPlanType());
        mBuildBagInfo.setCellNo(curInfo.getCellNo());
        mBuildBagInfo.setSortPlanName(curInfo.getSortPlanName());
        mBuildBagInfo.setBagDestCode(curInfo.getBagDestCode());

        if (!WayBillUtils.isPackageNo(curInfo.getBagNo())) {
            mBuildBagInfo.setBagId(curInfo.getBagId());
            mBuildBagInfo.setWaybillInfoList(curInfo.getWaybillInfoList());
        }
        if (StringUtil.isNotBlank(curInfo.getLimitTypeCode())) {
            mBuildBagInfo.setLimitTypeCode(curInfo.getLimitTypeCode());
            tvLimitType.setText(curInfo.getLimitTypeCode());
        }
        // 更新orgCode
        if (StringUtil.isNotBlank(curInfo.getOrgCode())) {
            mBuildBagInfo.setOrgCode(curInfo.getOrgCode());
        } else {
            mBuildBagInfo.setOrgCode(UserInfo.getOrgCode());
        }
        mBuildBagInfo.setPieceType(curInfo.getPieceType());
    }

    @Override
    public CommonBuildBagInfo getCommonBuildBagInfo() {
        // Returns the live bag object. The presenter reads and changes the same instance this
        // screen uses.
        return mBuildBagInfo;
    }

    /**
     * 扫描运单加包后记录日志
     *
     * @param waybill   运单号
     * @param scanType  扫描类型
     * @param scanState 扫描状态
     */
    private void setSfGatherScanWaybill(String waybill, String scanType, String scanState) {
        // The fourth argument sent to the gather call is always "1". Callers choose only the scan
        // type and the scan state.
        SfGatherUtils.getInstance().onScanWaybillAddBag(waybill, scanType, scanState, "1");
    }

    /**
     * 添加包裹
     */
    private void addPackage(final RlsWaybillBean rlsWaybillBean) {

        // 挑板号限制逻辑
        if (WayBillUtils.isPiBoxNo(mBuildBagInfo.getAssetCode())) {
            // Pi-box bags need a destination, taken from the dept code or else the city code, and
            // a sort code. The bag takes both from the waybill before the upload. A son/mother
            // waybill also refreshes subMainList through a query with index -1.
            WaybillEntity waybillInfo = rlsWaybillBean.getNumberBean();

            if ((TextUtils.isEmpty(waybillInfo.getDeptCode()) && TextUtils.isEmpty(waybillInfo.getCityCode()))
                    || TextUtils.isEmpty(waybillInfo.getSortCode())) {
                // 缺失目的地 或 限制类型, 不可放入
                MediaPlayHelper.playErrorVoice();
                NxToastUtil.showToast(R.string.special_build_pibox_lost_info);
                return;
            }
            // 赋值
            if (StringUtil.isNotBlank(waybillInfo.getDeptCode())) {
                mBuildBagInfo.setBagDestCode(waybillInfo.getDeptCode());
            } else {
                mBuildBagInfo.setBagDestCode(waybillInfo.getCityCode());
            }
            mBuildBagInfo.setLimitTypeCode(waybillInfo.getLimitTypeCode());
            tvLimitType.setText(waybillInfo.getSortCode());
            edtDestinationNumber.setText(mBuildBagInfo.getBagDestCode());

            createTempBagOrWaybillUpload(rlsWaybillBean);
            // 子母件时查询并记录子母件列表
            if (waybillInfo.isSonMother()) {
                getPresenter().querySonMotherWaybill(-1, waybillInfo);
            }
            return;
        }

        // For other bags, a failed destination check opens a confirmation unless the delivery
        // intercept dialog was already shown. Confirming continues to the son/mother check.
        // Cancelling only logs the scan with type "1" and state "3".
        WaybillEntity waybillEntity = rlsWaybillBean.getNumberBean();
        // 派送拦截弹窗未显示且目的地校验不通过时，提示确认
        Log.i(TAG, "addPackage() isDelivery Intercept dialog Showed=" + isDeliveryInterceptDialogShowed);
        if (!isDeliveryInterceptDialogShowed && !isNotCheckoutDestCode(waybillEntity)) {
            MediaPlayHelper.playErrorVoice();
            String titleStr1 = String.format(getString(R.string.dialog_add_package_str1), waybillEntity.getBagDestCode());
            String titleStr2 = getString(R.string.dialog_add_package_str2);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        checkSonMather(rlsWaybillBean);
                    }
                    if (which == 0) {
                        setSfGatherScanWaybill(waybillEntity.getWaybill(), "1", "3");
                    }
                }
            }, titleStr2, titleStr1);

            return;
        }
        checkSonMather(rlsWaybillBean);
    }

    private void checkSonMather(RlsWaybillBean rlsWaybillBean) {

        // The shared letter list is cleared so a list left from an earlier waybill cannot reach
        // the son/mother check.
        if (RefactorBuildBagCache.getLetterWaybillList() != null) {
            RefactorBuildBagCache.getLetterWaybillList().clear();
        }

        // The destination is resolved as the bag's, then the field's, then the waybill's. Only a
        // team or "SH" destination combined with son/mother info of intercept type "1" and a
        // non-empty list opens the son/mother page. All other waybills upload directly.
        String destCode = TextUtils.isEmpty(mBuildBagInfo.getBagDestCode()) ?
                edtDestinationNumber.getText().toString().trim() : mBuildBagInfo.getBagDestCode();
        if (StringUtil.isTextEmpty(destCode)) {
            destCode = rlsWaybillBean.getNumberBean().getBagDestCode();
        }
        boolean hasSonMother = false;
        boolean isTeamDest = WayBillUtils.isTeamCode(destCode)
                || TextUtils.equals(WayBillUtils.getBagType(UserInfo.getOrgCode(), destCode), "SH");
        if (isTeamDest) {
            hasSonMother = true;
        }

        if (hasSonMother && rlsWaybillBean.getSonMotherInfo() != null && TextUtils.equals(rlsWaybillBean.getSonMotherInfo().getInterceptType(), "1")
                && !rlsWaybillBean.getSonMotherInfo().getSonMotherList().isEmpty()) {
            // 子母件弹窗逻辑
            gotoSubMainCommonDlg(rlsWaybillBean);
        } else {
            createTempBagOrWaybillUpload(rlsWaybillBean);
        }
    }

    /**
     * The son/mother list must be an ArrayList, or the cast fails. A copy of the bag's fields with
     * build type "1" is placed in the static upload bean of type "5" for the dialog page. Scanning
     * stays off until the result returns with code 6.
     */
    private void gotoSubMainCommonDlg(RlsWaybillBean rlsWaybillBean) {

        // 此字段在校验子母件接口使用
        RefactorBuildBagCache.setLetterWaybillList((ArrayList<String>)
                rlsWaybillBean.getSonMotherInfo().getSonMotherList());
        UploadWaybillBean dataTempS = new UploadWaybillBean();
        List<Object> mDataS = new ArrayList<>();
        dataTempS.setType("5");
        // 缓存当前包裹信息的引用，并更新目的地
        RefactorBuildBagCache.setTempBuildBagInfo(mBuildBagInfo);
        // getDestCodeTemp also writes the resolved destination into the field, so the screen
        // matches what the page receives.
        String destCodeTemp = getDestCodeTemp(rlsWaybillBean.getNumberBean());
        RefactorBuildBagCache.getTempBuildBagInfo().setBagDestCode(destCodeTemp);

        CommonBuildBagInfo buildBagInfo = new CommonBuildBagInfo();
        buildBagInfo.setBagNo(mBuildBagInfo.getBagNo());
        buildBagInfo.setBagStatus(mBuildBagInfo.getBagStatus());
        buildBagInfo.setCellNo(mBuildBagInfo.getCellNo());
        buildBagInfo.setBagDestCode(destCodeTemp);
        buildBagInfo.setSortPlanName(mBuildBagInfo.getSortPlanName());
        buildBagInfo.setPieceType(mBuildBagInfo.getPieceType());
        buildBagInfo.setWaybillInfoList(mBuildBagInfo.getWaybillInfoList());
        buildBagInfo.setBagId(mBuildBagInfo.getBagId());
        buildBagInfo.setRfid(mBuildBagInfo.getRfid());
        buildBagInfo.setAssetCode(mBuildBagInfo.getAssetCode());
        buildBagInfo.setBuildBagType("1");
        mDataS.add(buildBagInfo);

        SonMotherSfGather.scanSonMotherMap(RefactorBuildBagCache.getLetterWaybillList(),
                rlsWaybillBean.getNumberBean().getWaybill(),
                "5", TAG);

        // 给运单上传调用的接口 传递参数
        dataTempS.setObj(mDataS);
        Log.i("BuildUnitTag", TAG + ":UploadWaybillBean:" + dataTempS.toString());
        UploadWaybillBean.mUploadBean = dataTempS;
        MediaPlayHelper.playErrorVoice();
        // 直接跳转子母件扫描页
        setScanEnable(false);
        Intent intent = new Intent(mContext, CommonDialogActivity.class);
        intent.putExtra("mom_waybill_dest", rlsWaybillBean.getNumberBean().getCityCode());
        intent.putExtra("sort_code", rlsWaybillBean.getNumberBean().getSortCode());
        intent.putStringArrayListExtra("son_waybill_list",
                RefactorBuildBagCache.getLetterWaybillList());
        startActivityForResult(intent, 6);
    }

    /**
     * Builds a single upload entry. When checkLightSubMainShipment returns 0, the entry is flagged
     * as son/mother and its mother number is the first list entry, or the waybill itself when no
     * list exists. A bag without an id creates the temp bag, and any later waybill uploads into
     * it.
     */
    private void createTempBagOrWaybillUpload(final RlsWaybillBean rlsWaybillBean) {
        List<UploadWaybillInfoBean> uploadParams = new ArrayList<>();
        UploadWaybillInfoBean uploadWaybillInfoBean = new UploadWaybillInfoBean();
        uploadWaybillInfoBean.setDestCityCode(rlsWaybillBean.getNumberBean().getCityCode());
        uploadWaybillInfoBean.setWaybillNo(rlsWaybillBean.getNumberBean().getWaybill());
        // 限制类型编码
        uploadWaybillInfoBean.setSortCode(rlsWaybillBean.getNumberBean().getSortCode());
        // 建包交接子母件
        if (WayBillUtils.checkLightSubMainShipment(rlsWaybillBean.getNumberBean()) == 0) {
            uploadWaybillInfoBean.setZmjBuildBagCheck(1);
            uploadWaybillInfoBean.setSubMomFlag("1");
            if (rlsWaybillBean.getNumberBean().getSonMotherList() != null &&
                    !rlsWaybillBean.getNumberBean().getSonMotherList().isEmpty()) {
                uploadWaybillInfoBean.setMomWaybillNo(rlsWaybillBean.getNumberBean().getSonMotherList().get(0));
            } else {
                uploadWaybillInfoBean.setMomWaybillNo(rlsWaybillBean.getNumberBean().getWaybill());
            }
        }
        uploadParams.add(uploadWaybillInfoBean);
        showProgress();
        if (TextUtils.isEmpty(mBuildBagInfo.getBagId())) {
            getPresenter().onCreateTempBag(mBuildBagInfo, getDestCodeTemp(rlsWaybillBean.getNumberBean()),
                    uploadParams, rlsWaybillBean);
        } else {
            getPresenter().onWayBillUpload(mBuildBagInfo, getDestCodeTemp(rlsWaybillBean.getNumberBean()),
                    uploadParams, rlsWaybillBean);
        }
    }

    /**
     * Button 1 reports the intercept and marks the first entry so the resubmit in the callback can
     * go through. An empty parameter list stops after the report. Any other button reports with
     * the second flag set to true and resubmits nothing.
     */
    private void createTempBagOrWaybillUploadWithCallBack(final CommonBuildBagInfo curBuildBagInfo, final String destCodeTemp,
                                                          final List<UploadWaybillInfoBean> waybillInfoBeanList,
                                                          final RlsWaybillBean rlsWaybillBean, String errorCode, NextCallBack callBack) {

        String title = getString(R.string.basebiz_basic_title);
        String trueText = getString(R.string.dialog_sure); // 确定
        String falseText = getString(R.string.build_shelf_add_cancel); // 取消
        String message = getString(R.string.build_bag_hint_seperate_build_bag);

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {

                if (which == 1) {
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false,
                                true, false, 2, 116);

                    if (waybillInfoBeanList == null || waybillInfoBeanList.isEmpty()) {
                        return;
                    }
                    // 强行继续时标记后再次提交
                    waybillInfoBeanList.get(0).setZmjBuildBagCheck(1);
                    callBack.callBack();
                } else {
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true,
                            true, false, 2, 116);
                }

            }
        }, title, message, false, trueText, falseText);
    }

    @Override
    public void onCreateTempBagResult(CommonBuildBagInfo bagIdInfo, final CommonBuildBagInfo curInfo,
                                      final String destCode,
                                      final List<UploadWaybillInfoBean> uploadParams,
                                      final RlsWaybillBean rlsWaybillBean, BaseException e) {
        // The created bag id is stored on success. From then on, createTempBagOrWaybillUpload
        // uploads into this bag instead of creating another.
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            if ("30309056".equals(e.getErrCode())) {
                createTempBagOrWaybillUploadWithCallBack(curInfo, destCode, uploadParams, rlsWaybillBean, e.getErrCode(), new NextCallBack() {
                    @Override
                    public void callBack() {
                        getPresenter().onCreateTempBag(curInfo, destCode, uploadParams, rlsWaybillBean);
                    }
                });
            } else {
                NxToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        } else {
            mBuildBagInfo.setBagId(bagIdInfo.getBagId());
            refreshData(rlsWaybillBean.getNumberBean());
        }
    }

    /**
     * 返回 true 不检查目的地
     * 返回 false 需要检查
     */
    private boolean isNotCheckoutDestCode(WaybillEntity waybillEntity) {
        // Checks run in order. Any asset code skips the check. A city-constant bag destination
        // that differs from the waybill city fails it. Type "JH" and empty destinations skip it.
        // Different destinations pass only when the waybill has no team code, or a team
        // destination, and CGDeptInfoUtils puts both under one dept. For example, bag "A" and
        // waybill "B" in different depts fail.
        if (StringUtil.isNotBlank(mBuildBagInfo.getAssetCode())) {
            // 有资产码不判断
            Log.i(TAG, "isNotCheckoutDestCode() not check, HCBox or FBox process");
            return true;
        }

        // 包目的地为城市编码且与运单城市不同时需要检查
        if (WayBillInterceptUtils.isConstantsCity(mBuildBagInfo.getBagDestCode())
                && !mBuildBagInfo.getBagDestCode().equals(waybillEntity.getCityCode())) {
            Log.i(TAG, "isNotCheckoutDestCode() check, bag dest is citycode");
            return false;
        }

        // 建包类型为JH时不判断
        if (TextUtils.equals(bagTypeTemp, "JH")) {
            Log.i(TAG, "isNotCheckoutDestCode() bagTypeTemp is other city or same city, not check, bagTypeTemp=" + bagTypeTemp);
            return true;
        }
        if (TextUtils.isEmpty(waybillEntity.getBagDestCode()) ||
                TextUtils.isEmpty(mBuildBagInfo.getBagDestCode())) {
            Log.i(TAG, "isNotCheckoutDestCode() not check, empty dest of waybill or bag");
            return true;
        }

        if (!TextUtils.equals(waybillEntity.getBagDestCode(), mBuildBagInfo.getBagDestCode())) {
            // 目的地不同时，看是否属于同一上级网点
            if (TextUtils.isEmpty(waybillEntity.getTeamCode()) || WayBillUtils.isTeamCode(waybillEntity.getBagDestCode())) {
                if (CGDeptInfoUtils.getInstance()
                        .isDestCodeInDeptForBuildBag(waybillEntity.getBagDestCode(),
                                mBuildBagInfo.getBagDestCode())) {
                    Log.i(TAG, "isNotCheckoutDestCode() not check, same dest or same parent deptCode");
                    return true;
                }
            }
            Log.i(TAG, "isNotCheckoutDestCode() check");
            return false;
        }
        Log.i(TAG, "isNotCheckoutDestCode() not check, same dest or same parent deptCode");
        return true;
    }


    /**
     * The destination is resolved as the bag's, then the typed field's, then the waybill's own.
     * The result is written back into the field, so calling this can change what the user sees.
     */
    private String getDestCodeTemp(WaybillEntity waybillEntity) {
        // 目的地
        String destCode = TextUtils.isEmpty(mBuildBagInfo.getBagDestCode()) ?
                edtDestinationNumber.getText().toString().trim() : mBuildBagInfo.getBagDestCode();
        if (TextUtils.isEmpty(destCode)) {
            destCode = waybillEntity.getBagDestCode();
        }

        edtDestinationNumber.setText(destCode);
        return destCode;
    }

    // 运单件数过多或不足时提示
    private void buildWithIllegalCount(String errCode) {
        // Returns without a new dialog while any common dialog is showing. Code "30309036" picks
        // the too-many text, and any other code picks the not-enough text.
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        Log.e(TAG, "onWayBillUpdateResult, addToBag, too many or too few..");
        String msg = TextUtils.equals("30309036", errCode) ?
                getString(R.string.build_with_too_many_waybills) :
                getString(R.string.build_without_enough_waybills);

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // 点击确定不做处理
            }
        }, msg, true);
    }

    /**
     * Plays the success sound, logs the scan and moves the highlight. A new waybill is inserted at
     * its sorted place, so its index is looked up after the add. An empty destination field is
     * then filled from the waybill's bag destination.
     */
    private void refreshData(WaybillEntity waybillEntity) {
        MediaPlayHelper.playSuccessVoice();
        setSfGatherScanWaybill(waybillEntity.getWaybill(), "0", "0");

        // 清除之前的重复
        if (currentPosition >= 0) {
            sortedList.get(currentPosition).setRepetition(false);
        }
        int index = sortedList.indexOf(waybillEntity);
        if (index >= 0) {
            // 重复
            sortedList.get(index).setRepetition(true);
            currentPosition = index;
        } else {
            // 不重复，就插入
            sortedList.add(waybillEntity);
            currentPosition = sortedList.indexOf(waybillEntity);
            sortedList.get(currentPosition).setRepetition(true);
        }
        waybillAdapter.replaceList(sortedList, currentPosition);

        if (TextUtils.isEmpty(edtDestinationNumber.getText().toString().trim())) {
            // 打包目的地为空，取该运单的目的地
            updateBagDestCode(waybillEntity.getBagDestCode());
        }
        resetData(sortedList.size());
    }

    /**
     * 页面返回逻辑
     */
    @Override
    protected void setBackListener() {
        // The back action always asks for confirmation instead of leaving at once.
        onBackDialog();
    }

    /**
     * Only one back dialog can be open. Confirming logs the return with the bag number,
     * destination and type, then finishes without saving anything.
     */
    private void onBackDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    // 执行返回按钮的埋点
                    SfGatherUtils.getInstance().onReturnBuildBag(mBuildBagInfo.getBagNo(),
                            mBuildBagInfo.getBagDestCode(), bagTypeTemp, "0");
                    finish();
                }
            }
        }, getString(R.string.build_unit_dialog_repeat_confirm));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared bag cache and the intercept destination are reset so this bag's data does not
        // stay behind after the page closes. A page recreated for a configuration change still
        // reads the bag.
        if (!isChangingConfigurations()) {
            RefactorBuildBagCache.clear();
        }
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
    }

    @Override
    public void setDeliveryInterceptDialogShowed(boolean deliveryInterceptDialogShowed) {
        // Set by the presenter. While true, addPackage skips its own destination-mismatch
        // confirmation.
        isDeliveryInterceptDialogShowed = deliveryInterceptDialogShowed;
    }

    @Override
    public void onChangePackageNoSuccess(boolean isSuccess, final String newPackageNo,
                                         CommonBuildBagInfo newCommonBuildBagInfo) {
        // Without new bag info, only the number is swapped, shown ungrouped and remembered so that
        // rescanning it is ignored. With new info, the whole bag object is replaced, forced to the
        // new number and redrawn.
        cancelProgress();
        if (isSuccess) {
            if (newCommonBuildBagInfo == null) {
                mNewPackageNo = newPackageNo;
                tvUnitNumber.setText(newPackageNo);
                mBuildBagInfo.setBagNo(mNewPackageNo);
            } else {
                newCommonBuildBagInfo.setBagNo(newPackageNo);
                mBuildBagInfo = newCommonBuildBagInfo;
                updateBagInfo();
            }
        } else {
            // 提示
            MediaPlayHelper.playErrorVoice();
            NxToastUtil.showToast(R.string.buildAddWaybill_change_faile);
        }
    }

    @Override
    public void onChangePackageNoFailed(String errCode, String errMsg) {
        // Three error codes map to fixed messages. Any other code shows the server message.
        cancelProgress();
        MediaPlayHelper.playErrorVoice();
        if ("30309030".equals(errCode)) {
            String tipMsg =
                    getString(R.string.build_unit_activity_package_number_is_null);
            NxToastUtil.showToast(tipMsg);
        } else if ("30309018".equals(errCode)) {
            String tipMsg =
                    getString(R.string.build_unit_activity_package_number_please_scan_other_package_number);
            NxToastUtil.showToast(tipMsg);
        } else if ("30309031".equals(errCode)) {
            String tipMsg =
                    getString(R.string.build_unit_activity_package_without_record);
            NxToastUtil.showToast(tipMsg);
        } else {
            NxToastUtil.showToast(errMsg);
        }
    }

    // 滑动解锁完成打包
    @Override
    public void onUnlocked() {
        // 目的地不能是本网点
        if (checkDestinationAndSelfDeptCodeIsSame()) {
            // Every rejection resets the slider so the user can slide again. Checks run in order:
            // own-dept destination, empty destination, destination format, missing limit type,
            // then a bag with neither asset code nor RFID.
            unlockView.resetView();
            return;
        }

        final String destCode = edtDestinationNumber.getText().toString().trim();
        // 目的地不能为空
        if (!StringUtil.isNotBlank(destCode)) {
            NxToastUtil.showToast(R.string.build_unit_activity_package_not_isnull_please_confirm_destination);
            unlockView.resetView();
            return;
        }

        if (!checkDestCode(destCode)) {
            NxToastUtil.showToast(R.string.build_unit_dest_error);
            unlockView.resetView();
            return;
        }

        // The limit type is read from the view text. It is required only when the limit type row
        // is shown.
        final String limitType = tvLimitType.getText().toString();
        if (mIsShowLimitType && !StringUtil.isNotBlank(limitType)) {
            NxToastUtil.showToast(R.string.build_unit_limit_type_empty);
            unlockView.resetView();
            return;
        }

        // 未绑定资产码或rfid时不可打包
        if (TextUtils.isEmpty(mBuildBagInfo.getAssetCode()) &&
                TextUtils.isEmpty(mBuildBagInfo.getRfid())) {
            NxToastUtil.showToast(R.string.bag_bind_id_strong_detail);
            unlockView.resetView();
            return;
        }

        // 滑动解锁埋点
        SfGatherUtils.getInstance().specialBuildBag(isFromLoad ? "1" : "0", mBuildBagInfo, this.getClass().getSimpleName());
        mBuildBagInfo.setLimitTypeCode(limitType);

        // The check above already stops bags with neither RFID nor asset code, so this path runs
        // when the bag number is already a package number. That bag finishes directly after
        // confirmation, without requesting a new number.
        if ((TextUtils.isEmpty(mBuildBagInfo.getRfid()) && TextUtils.isEmpty(mBuildBagInfo.getAssetCode()))
                || WayBillUtils.isPackageNo(mBuildBagInfo.getBagNo())) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        showProgress();
                        InterchangeGatherUtils.collect("buildunit_jb", 0, sortedList.size(), this.getClass().getSimpleName(), this.getClass().getName());
                        getPresenter().onFinishBuildUnit(mBuildBagInfo, destCode);
                    } else {
                        unlockView.resetView();
                    }
                }
            }, "", getString(R.string.build_bag_confirm));
            return;
        }
        // Every other bag gets a package number first. That continues in onGetPackageNumberResult,
        // then onBindPackageResult with the finish flag.
        showFinishBuildTip(destCode);
    }

    /**
     * 显示完成提示弹窗，（避免误操作）
     */
    private void showFinishBuildTip(final String destCode) {
        // Button 1 starts the request for a new package number. Any other button resets the
        // slider. Progress stays on across the number request, the bind and the finish.
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    showProgress();
                    // 先申请包号，再绑定并完成打包
                    InterchangeGatherUtils.collect("buildunit_jb", 0, sortedList.size(), this.getClass().getSimpleName(), this.getClass().getName());
                    getPresenter().onGetPackageNumber(destCode);
                } else {
                    unlockView.resetView();
                }
            }
        }, getString(R.string.build_shelf_tip_title), getString(R.string.build_bag_confirm));
    }

    /**
     * 申请包号
     *
     * @param destCode 目的地
     */
    @Override
    public void onGetPackageNumberResult(BaseException baseException, String packageNo, final String destCode) {
        // On failure the chain stops with the slider reset. On success the number and destination
        // are stored before binding with isFinishedBuild true, which makes onBindPackageResult
        // finish the bag.
        if (baseException != null) {
            cancelProgress();
            MediaPlayHelper.playErrorVoice();
            unlockView.resetView();
            NxToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
        } else {
            mBuildBagInfo.setBagNo(packageNo);
            mBuildBagInfo.setBagDestCode(destCode);
            tvUnitNumber.setText(SplitNumberUtil.splitNumber(packageNo, 3));
            // 1. 先绑定包号
            // 2. 回调，并处理完成打包流程
            getPresenter().onBindPackageNo(mBuildBagInfo, packageNo, true);

        }
    }

    private boolean checkDestCode(String destCode) {
        // The format check is done entirely by WayBillUtils.checkInputDest. onUnlocked refuses to
        // finish when it fails.
        return WayBillUtils.checkInputDest(destCode);
    }

    //显示选择限制类型对话框
    private void showLimitTypeChooseDialog() {

        // The switch chooses which limit type list is offered. The dialog is built once and
        // reused. A reused dialog is shown, with a beep, only when it is not already visible.
        // Picking an item sets the text and closes the dialog later through postDismissDialog.
        List<String> data;

        if (CheckOpenUtils.getInstance().getPackageLimitInterceptSwitch()) {
            data = Arrays.asList(getResources().getStringArray(R.array.build_unit_limit_type_list));
        } else {
            data = Arrays.asList(getResources().getStringArray(R.array.sub_main_waybill_build_unit_limit_type_list));
        }

        // 如果activity已经销毁或正在销毁就直接返回
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mSelectLimitTypeDialog != null) {
            if (!mSelectLimitTypeDialog.isVisible()) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                mSelectLimitTypeDialog.show();
            }
            return;
        }

        mSelectLimitTypeDialog = new UEBottomPopDialog(this,
                getString(R.string.build_unit_limit_type_choose), data,
                new UEBottomPopDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                        DialogBottomPopBean item =
                                (DialogBottomPopBean) parent.getAdapter().getItem(position);

                        tvLimitType.setText(item.getDialogItem());

                        // 通过post延后关闭弹窗
                        postDismissDialog();

                    }
                });
        if (!mSelectLimitTypeDialog.isVisible()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        }
        mSelectLimitTypeDialog.show();
    }

    // 关闭弹窗
    private void postDismissDialog() {
        // The Handler uses the calling thread's looper, so the dialog closes after the item click
        // handler has returned instead of during it.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mSelectLimitTypeDialog != null) {
                    mSelectLimitTypeDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showLimitIntercept(final RlsWaybillBean rlsWaybillBean) {
        // Any button of the dialog sends the intercept report. No choice of the user changes the
        // bag.
        MediaPlayHelper.playErrorVoice();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true,
                        true, true, 2, 70);
            }
        }, getString(R.string.basebiz_basic_title),
                getString(R.string.build_unit_limit_intercept),
                true, getString(R.string.dialog_sure));
    }

    @Override
    public void showProgress() {
        // Sets the requesting flag that onHandleData checks, so waybill scans are refused until
        // cancelProgress clears it.
        setRequesting(true);
        showLoadingTitle();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        cancelLoadingTitle();
    }

    /**
     * Lets a confirm dialog resend the request that produced the error, either a temp bag creation
     * or a waybill upload.
     */
    private interface NextCallBack {
        void callBack();
    }

}
