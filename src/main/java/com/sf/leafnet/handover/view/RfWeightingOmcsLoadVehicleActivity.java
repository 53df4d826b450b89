/*
 * Runs the weighing-and-loading screen for a group of trunk-vehicle tasks that share one
 * requirement ID. onRequestData reads the tasks from OMCSVehicleTaskCache and builds one
 * destination row per task (mListData) and one scanned-item list per task code (mScanExpressMap);
 * the presenter then fills both with items already loaded. Each scan goes through
 * handleExpressCode, then checkInput, then intercept or bag-info queries, then commitWithMerge and
 * submitWithMerge, and finally the presenter upload; onUploadLoadCarFvpResult adds accepted items
 * to the selected row. Weighing results arrive through onGetWeightListener and set currentMode and
 * the cur* weight fields that waybill scans need. Sliding the unlock bar reports a gather record
 * and opens the success or photo page.
 */
package com.sf.leafnet.handover.view;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.BigWeightMergeFlagBean;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.BtLockerShowVehcicleNumberBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CarriagePhotoBean;
import com.sf.basebiz.bean.CurrentWeightingData;
import com.sf.basebiz.bean.MaterialScanRvItemBean;
import com.sf.basebiz.bean.PopBottomDialogBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SKUWeightBean;
import com.sf.basebiz.bean.SpecInfo;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.bean.WeightData;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.image.PhotoUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.LightWeightCache;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SKUWeightUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WeightingDataUtils;
import com.sf.basebiz.utils.WeightingEventManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptExtendTypeUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.basebiz.view.PopBottomSelectDialog;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.autowarehouse.BigCustomerBlueUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfOmcsLoadDestAdapter;
import com.sf.leafnet.handover.adapter.RfOmcsLoadExpressAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.MonthPayReqBean;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfBigCustomerOmcsLoadReqBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfWeightingOmcsVehicleBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.SerializableMap;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.presenter.impl.RfWeightingOmcsLoadPresenter;
import com.sf.leafnet.handover.presenter.intfc.RfWeightingOmcsLoadConstract;
import com.sf.leafnet.handover.util.BackGatherUtil;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.LoadVehicleDestHqCodeUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.leafnet.scales.ScalesDLGManager;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:快件干线装车
 */
public class RfWeightingOmcsLoadVehicleActivity extends BaseScanActivity<RfWeightingOmcsLoadConstract.View, RfWeightingOmcsLoadConstract.Presenter> implements RfWeightingOmcsLoadConstract.View, View.OnClickListener {
    /**
     * Page name passed to BackGatherUtil.backGather when the user confirms leaving from the back
     * dialog.
     */
    private static final String SF_NAME = "OMCSLoadV";
    private static final String TAG = "WeightingOmcsLoadVehicleActivity";

    /**
     * Shows the name of the first chosen packing material, or the "none" text after an empty
     * selection; the delete icon next to it clears it.
     */
    private TextView mTvMaterial;
    private View mMaterialInfoView;
    private ImageView mIvMaterialRight;

    /**
     * Tasks read from OMCSVehicleTaskCache in onRequestData. Index i of this list matches row i of
     * mListData and position i of the destination list, so a row click can fetch its task bean by
     * position. Entry 0 is the current task when the screen opens.
     */
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;

    /**
     * Shows only the items of the current task; after every change it is refilled with
     * mScanExpressMap.get of the current task code.
     */
    private RfOmcsLoadExpressAdapter mHandoverAdapter;
    /**
     * Shows the mListData rows with their counts and chosen flags; refilled by replaceList after
     * counts or the selection change.
     */
    private RfOmcsLoadDestAdapter mLoadDestAdapter;

    //已扫快件列表(包括缓存，手动录入)
    private Map<String, List<ContentInfo>> mScanExpressMap;

    //需求ID
    private String mOmcsRequireId;

    //当前装车任务
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;

    //目的地列表数据
    private List<RfOmcsLoadDestBean> mListData;

    //目的地-明细和集合列表展示
    private ListView mLvExpressDest;
    /**
     * Lower list bound to mHandoverAdapter; the upper list mLvExpressDest selects which task's
     * items it shows.
     */
    private ListView mLvExpress;

    // 计划发车时间
    private String planLeaveTime;

    //配载计划对话框
    private LoadPlanDialog mPlanDialog;

    // 删除对话框
    private TwoButtonDialog mDeleteDialog;
    // 非当天任务提示
    private TwoButtonDialog mCheckDateDialog;
    // 未到发车时间封车提示
    private TwoButtonDialog mNotToSealDialog;

    // 拍照的Uri
    private Uri mImageUri;

    //返回弹窗
    private TwoButtonDialog mBackDialog;

    //是否正在扫描
    private boolean isScaning = false;

    //已扫描的单号列表
    private List<String> mScanList = new ArrayList<>();

    //入口来源、当前目的地和任务号
    private String mActSource, mCurrentDeptCode, mCurrentTaskCode;

    //禁发地址和code
    private String mNotZoneAddress = "", mNotZoneAddrCode = "";

    /**
     * Holds the matching-container prompt or the NC tips dialog. While it is showing,
     * discernSuccess rejects hardware scans with an error beep.
     */
    private TwoButtonDialog commonDialog;

    /**
     * Rebuilt by initTaskCodeList from the non-blank task codes of mListData once the startup
     * steps run.
     */
    private final ArrayList<String> mTaskCodeList = new ArrayList<>();

    //车厢拍照弹窗
    private TwoButtonDialog mTakeCarriagePhotoDialog;

    //页面开始时间
    private long lStartTime;
    /**
     * Passed into OMCSTaskUtils.getSubMainTipTag on every scan and replaced by its result. Its
     * isNeedTip decides whether the loaded-detail query runs before the scan, and getTip supplies
     * the format string for the sub-main reminder dialog.
     */
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();

    /**
     * 装车开始和结束时间
     */
    private String startTime;
    /**
     * Set when gatherOmcsLoad runs, so it marks the moment the slide-to-submit was completed;
     * startTime marks when the startup steps finished.
     */
    private String endTime;

    //当前称重模式
    private int currentMode = 0;

    /**
     * Tapping this row opens the bluetooth/input scale dialog, the same as tapping tvWeight.
     */
    protected LinearLayout mBtInputLayout;
    /**
     * Weight a waybill scan must carry. Only setCurrentValue assigns it from CurrentWeightingData;
     * clearCurWeightValue empties it after a local add in modes 2, 4, 6 and 7. checkInput rejects
     * waybills while it is empty or parses to zero or less.
     */
    protected String curWeightValue;
    /**
     * Volume-based weight copied from CurrentWeightingData; sent with each waybill and used with
     * curWeightValue to get the intercept weight.
     */
    protected String curLightWeight;
    /**
     * Built by assembleCurWaybillWeight for each waybill scan before the intercept query.
     * generateOmcsVehicleBeanV1 reads its weight and light weight when uploading with weight, so
     * it must be assembled first.
     */
    protected WayBillNoAndWeight curWayBillNoAndWeight;
    /**
     * Weighing type from CurrentWeightingData; generateOmcsVehicleBeanV1 overwrites it with 5
     * whenever the manager holds an SKU volume.
     */
    protected int curWeightingType;
    //通用提示弹窗
    protected TwoButtonDialog mTwoDialog;
    //选择的包装材料
    protected ArrayList<MaterialScanRvItemBean> mChoosedMaterial;
    /**
     * While on, checkInput marks each new waybill with NcFlag "1". Toggled by switchNcFlag.
     */
    private boolean isNcFlagSwitchOn = false;
    /**
     * Set the first time the NC tips dialog opens, so it is shown at most once per activity
     * instance.
     */
    private boolean isNcTipsShown = false;
    private ImageView imvNcSwitch;
    private boolean isAirLimitFlagSwitchOn = false;
    private ImageView imvAirLimitSwitch;
    private EditText edtCInputUnit;
    private SlideToUnlockView unlockView;
    /**
     * True only when the last connect-status callback reported 1. It feeds the light-weight
     * calculation, and onDestroy releases bluetooth data only while it is false.
     */
    private boolean isBTConnected = false;
    private RelativeLayout rlStowage;
    private TextView tvStowageCode, tvLWH;
    /**
     * Filled in step with mVcWaybillNoList by addWaybillsFromVC: for each merged type "2" item the
     * account code goes here and the item number goes there. Both lists are cleared at the start
     * of each merge.
     */
    private final List<String> mVcMonthCardNoList = new ArrayList<>();
    private final List<String> mVcWaybillNoList = new ArrayList<>();
    /**
     * Set to true once the count-check dialog for error codes 30509320/30509321 appears. Later
     * uploads send it as skipCountLimit. onResume resets it to false.
     */
    private boolean weakNumInterceptShowed = false;
    private PopBottomSelectDialog selectDialog;
    private TwoButtonDialog mCommonDialog;
    private View llSKULWH;
    private TextView tvLightWeight;
    private TextView tvWeight;
    protected ImageView imgLightPostfix;
    /**
     * Index of the destination row picked by the user. New scans record it as their
     * taskDestPosition, so an item lands in the row that was selected when it was scanned.
     * onRequestData resets it to 0.
     */
    private int mClickPosition;
    protected ScalesDLGManager manager;
    /**
     * Decided per package in getBuildBagInfoResult: true when the RFID bind switch is above 0 and
     * the bag has no RFID yet. Reset at the start of each checkInput.
     */
    private boolean mIsBindRFID = false;
    /**
     * True while a repeated package is being re-bound after the user chose rebind in the
     * package-repeat dialog. It switches the RFID dialog's buttons, and it sends onEditTextResult
     * to bindRFIDAgain instead of the load check.
     */
    private boolean mIsRepeatBindRFID = false;
    private EditTextCheckDialog mEditTextCheckDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    /**
     * Item and position kept when an intercept asks for volume. When the volume dialog later
     * returns tag 3 for the same waybill, the listener resubmits them with weight.
     * handleExpressCode clears both on every new scan.
     */
    private ContentInfo mContentInfoIntercepted;
    private ScanExpressPosition mExpressPositionIntercepted;
    /**
     * Detail scale type from the last WeightData; stored in curWayBillNoAndWeight.detailScaleType
     * for the waybill.
     */
    private String currentDetailMode;
    /**
     * Gather record for the current scan, rebuilt in checkInput by initGatherInfo. Later callbacks
     * (intercept, upload, RFID dialog) write their outcome into it, so those callbacks rely on
     * checkInput having run first.
     */
    private HandoverGatherInfo mGatherInfo;
    private SubMainSeparationDialog mSeparationDialog;
    private TwoButtonDialog mSubMainDialog;
    private TwoButtonDialog mCheckNumberDialog;
    /**
     * True after a spec was picked in the multi-spec dialog. The next scale value or local add
     * then clears the spec-derived light weight so it does not carry over to another item.
     */
    private boolean isSKUSelectInfo = false;
    /**
     * Destination special-department type of the current task; checkInput passes it to
     * checkVehicleDestCodeIsHeavyCode to choose the heavy-destination gather flag and the real
     * weight sent for interception.
     */
    private String mDestHqCode;
    /**
     * Set in onDestroy and cleared in onResume; suppresses the reconnect toast once the screen is
     * being destroyed.
     */
    boolean isOnDestroy = false;
    /**
     * The three weight sources: the bluetooth scale, manual input and volume weight.
     * WeightingDataUtils combines them into the CurrentWeightingData given to setCurrentValue. A
     * bluetooth value clears the manual one and a manual value clears the bluetooth one.
     */
    private String btWeightValue = "";
    private String inputWeightValue = "";
    private String lightWeightValue = "";

    /**
     * Receives every scale-dialog and bluetooth result. WeightData.getTag picks the source: 1
     * manual input, 2 bluetooth, 3 volume, 6 SKU. Each branch updates its own text field and
     * recomputes the current weight through setCurrentValue.
     */
    private final ScalesDLGManager.OnGetWeightListener onGetWeightListener = new ScalesDLGManager.OnGetWeightListener() {
        @Override
        public void onGetValue(WeightData data) {
            // A light weight derived from a picked SKU spec belongs to that SKU only; any new
            // value first wipes it, the clear icon, the shown text and the manager's SKU volume.
            if (isSKUSelectInfo) {
                lightWeightValue = "";
                setClearImage(false);
                tvLightWeight.setText("");
                manager.setVolumeSKU("");
                isSKUSelectInfo = false;
            }
            Log.i(TAG, "onGetValue weight:" + data.getWeight() + " tag:" + data.getTag());
            currentDetailMode = data.getDetailScaleType();
            int tag = data.getTag();
            // Manual input hides the SKU dimension row and drops the bluetooth value, but keeps
            // lightWeightValue, so a volume weight entered earlier still counts.
            if (tag == 1) {
                // 手动录入重量
                if (llSKULWH.getVisibility() == View.VISIBLE) {
                    llSKULWH.setVisibility(View.GONE);
                }
                btWeightValue = "";
                inputWeightValue = data.getWeight();
                setCurrentValue(WeightingDataUtils.getInputWeightData(inputWeightValue, lightWeightValue));
                String content = String.format(getString(R.string.weight_input_value), inputWeightValue);
                tvWeight.setText(Html.fromHtml(content));
            } else if (tag == 2) {
                // 蓝牙称重
                if (llSKULWH.getVisibility() == View.VISIBLE) {
                    llSKULWH.setVisibility(View.GONE);
                }
                inputWeightValue = "";
                // A blank scale reading is stored as "", which leaves curWeightValue empty and
                // blocks waybill scans until a real weight arrives.
                btWeightValue = StringUtil.isNotBlank(data.getWeight()) ? data.getWeight() : "";
                setCurrentValue(WeightingDataUtils.getBtWeightData(btWeightValue, lightWeightValue));
                String content = String.format(getString(R.string.weight_bt_value),
                        StringUtil.isNotBlank(btWeightValue) ? btWeightValue : "");
                tvWeight.setText(Html.fromHtml(content));
            } else if (tag == 3) {
                // 体积重量
                lightWeightValue = data.getWeight();
                // The volume weight is combined with whichever of the bluetooth or manual value is
                // current; the connection state and SKU mode decide which one WeightingDataUtils
                // uses.
                setCurrentValue(WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue, lightWeightValue, isBTConnected, isSKUWeight()));
                String content = String.format(getString(R.string.weight_light_value), lightWeightValue);
                tvLightWeight.setText(Html.fromHtml(content));
                setClearImage(true);
                // 拦截后补录体积的运单继续提交
                if (data.getCurWaybillBean() != null && data.getCurWaybillBean().getNumberBean() != null
                        && mContentInfoIntercepted != null
                        && TextUtils.equals(data.getCurWaybillBean().getNumberBean().getWaybill(), mContentInfoIntercepted.getContentNo())) {
                    // Resubmits only when the dialog's waybill equals the item kept from the
                    // light-weight intercept; it uses the stored position, so the item goes to the
                    // row chosen at scan time.
                    commitWithMerge(data.getCurWaybillBean(), true, mExpressPositionIntercepted, mContentInfoIntercepted);
                }
            } else if (tag == 6) {
                // SKU称重
                inputWeightValue = "";
                // SKU mode starts with no weight: passing null makes waybill scans fail the weight
                // check until an SKU code supplies one through updateSKUInfo.
                btWeightValue = "";
                tvWeight.setText(getString(R.string.sku_weight_input_tip));
                tvLWH.setText("");
                setCurrentValue(WeightingDataUtils.getSKUWeightData(null, lightWeightValue));
            }
        }

        @Override
        public void onConnectStatusChange(int status) {
            Log.i(TAG, "onConnectStatusChange status:" + status);
            // Any status change switches the screen to mode 2. Only status 1 counts as connected;
            // status 2 also shows a reconnect toast unless the screen is being destroyed.
            currentMode = 2;
            isBTConnected = status == 1;
            if (status == 2) {
                if (!isOnDestroy) {
                    ToastUtil.showToast(R.string.weighting_pls_reconnect_bluetooth);
                }
                tvWeight.setText(getString(R.string.weighting_blue_or_fix));
            } else {
                String content = String.format(getString(R.string.weight_bt_value), "");
                tvWeight.setText(Html.fromHtml(content));
            }
        }

        @Override
        public void onGetSKUWeight(String code) {
            // An SKU code scanned inside the dialog is looked up by the presenter;
            // querySKUWeightInfoResult hides this loading dialog and refreshes the dialog's list.
            showLoadingDialog();
            getPresenter().querySKUWeightInfo(code);
        }

        @Override
        public void onGetValue(String value, int type, String extra) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null instead of the saved bundle, so the base class starts from a fresh state
        // even when the activity is recreated.
        super.onCreate(null);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Marks SKU weighing as usable for this screen; checkInput treats an unknown code as an
        // SKU code only while this and the SKU switch are on.
        SKUWeightUtils.setIsUseSKUWeight(true);

        View pswitchRL = findViewById(R.id.rlNcFlagSwitch);
        // imvNcSwitch is assigned only when the NC switch is enabled, and onClick routes iv_switch
        // taps to switchNcFlag.
        if (CheckOpenUtils.getInstance().getNcFlagSwitch()) {
            pswitchRL.setVisibility(View.VISIBLE);
            TextView switchTitle = (TextView) findViewById(R.id.tv_switch_title);
            switchTitle.setText(R.string.nc_flag_switch);
            imvNcSwitch = (ImageView) findViewById(R.id.iv_switch);
            imvNcSwitch.setOnClickListener(this);
        } else {
            pswitchRL.setVisibility(View.GONE);
        }
        initAirLimitView();
        mLvExpressDest = findViewById(R.id.lv_omcs_load_dest);
        mLvExpress = findViewById(R.id.lv_omcs_load_express);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setRawInputType(16);
        llSKULWH = findViewById(R.id.llSKULWH);
        tvLWH = findViewById(R.id.tvLWH);
        tvLightWeight = findViewById(R.id.et_account);
        tvWeight = findViewById(R.id.tv_bt_and_input);
        imgLightPostfix = findViewById(R.id.iv_arrow);
        mBtInputLayout = findViewById(R.id.ll_bt_input);
        unlockView = findViewById(R.id.unlockView);
        mMaterialInfoView = findViewById(R.id.ll_material);
        mTvMaterial = findViewById(R.id.tv_material);
        // findViewById returns null when the layout has no such view, so the material row and its
        // icon get listeners only when they are found.
        if (mMaterialInfoView != null) {
            mMaterialInfoView.setVisibility(View.VISIBLE);
            mMaterialInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext,
                            mChoosedMaterial, getWaybillNo());
                }
            });
        }
        mIvMaterialRight = findViewById(R.id.ic_material_right);
        if (mIvMaterialRight != null) {
            mIvMaterialRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon's tag records its state, set through AppBaseUtils.setDeleteState.
                    // With the delete icon showing, a tap clears the chosen materials; otherwise
                    // it opens the material page for the newest scanned waybill.
                    Integer tag = (Integer) mIvMaterialRight.getTag();
                    if (tag != null && tag.equals(R.mipmap.ic_delete_picture)) {
                        if (mChoosedMaterial != null) {
                            mChoosedMaterial.clear();
                        }
                        mTvMaterial.setText("");
                        AppBaseUtils.setDeleteState(mIvMaterialRight, false);
                    } else {
                        AppBaseUtils.jumpToAddMaterialInfo(
                                (Activity) mContext,
                                mChoosedMaterial, getWaybillNo());
                    }
                }
            });
        }

        // Upper-cases every typed or pasted chunk before it enters the field; for example, typing
        // "ab12" stores "AB12". Returning a plain String drops any spans from the source.
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        mLoadDestAdapter = new RfOmcsLoadDestAdapter(this);
        mLvExpressDest.setAdapter(mLoadDestAdapter);

        // The third argument tells the adapter whether the NC switch feature is on, matching the
        // switch row shown above.
        mHandoverAdapter = new RfOmcsLoadExpressAdapter(this, true, CheckOpenUtils.getInstance().getNcFlagSwitch());
        mLvExpress.setAdapter(mHandoverAdapter);

        initListener();
        // Scale manager used for every weighing dialog and the bluetooth feed; onDestroy releases
        // it.
        manager = new ScalesDLGManager();
        // 开始
        lStartTime = System.currentTimeMillis();
        // Must run before onRequestData, because showLoadInfo reads rlStowage and tvStowageCode.
        initCargoView();
        // The intercept scene is set here and again in onResume, so it is restored after other
        // screens change it.
        HeaderSupplementUtils.setInterceptScene("11403");
    }

    /**
     * Walks mScanList from newest to oldest and returns the first waybill number, or null if none
     * was scanned. For the list [P1, W1, B1, W2], where W marks a waybill, it returns W2.
     */
    private String getWaybillNo() {
        for (int i = mScanList.size() - 1; i >= 0; i--) {
            String code = mScanList.get(i);
            if (WayBillUtils.isWaybillNo(code)) {
                return code;
            }
        }
        return null;
    }

    private void initAirLimitView() {
        View airLimitSwitchRL = findViewById(R.id.rlAirLimitFlagSwitch);
        // imvAirLimitSwitch is assigned only when the V2 contraband switch is on, and onClick
        // routes iv_air_switch taps to switchAirLimitFlag.
        if (CheckOpenUtils.getInstance().getAirlineContrabandSwitchV2()) {
            airLimitSwitchRL.setVisibility(View.VISIBLE);
            imvAirLimitSwitch = (ImageView) findViewById(R.id.iv_air_switch);
            imvAirLimitSwitch.setOnClickListener(this);
        } else {
            airLimitSwitchRL.setVisibility(View.GONE);
        }
    }

    private void checkToTakePhotoOnUnlocked() {
        jumpToLoadVehicleSuccessPage();
    }

    private void jumpToLoadVehicleSuccessPage() {
        // Submitting goes straight to the gather report and the next page; isScaning is set so no
        // scan is handled meanwhile.
        isScaning = true;
        //跳转到成功页面
        submit();
    }

    private void initListener() {
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // A true result from checkCouldSealCurTask leads to the warning path: the slider
                // is reset and a confirm dialog states the planned send time. A plan time of 0 is
                // shown as an empty time. Confirming continues the submit; cancelling leaves the
                // slider reset.
                long mPlanSendTm = mOmcsTaskBean.getPlanSendTm();
                if (OMCSTaskUtils.checkCouldSealCurTask(mPlanSendTm)) {
                    unlockView.resetView();
                    String msg = String.format(getString(R.string.handover_omcs_seal_not_to_send_time),
                            mPlanSendTm == 0 ? "" : DateUtil.getTime(mPlanSendTm,
                                    DateUtil.getDateFormat15()));
                    mNotToSealDialog = new TwoButtonDialog(RfWeightingOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int buttonId, Dialog dialog) {
                            if (1 == buttonId) {
                                checkToTakePhotoOnUnlocked();
                            }
                        }
                    }, getString(R.string.warm_prompt), msg, false, getString(R.string.dlg_report_license_plate_confirm_bt_txt), getString(R.string.handover_load_intercept_cancel_left));
                } else {
                    checkToTakePhotoOnUnlocked();
                }
            }
        });

        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                String expressCode = view.getText().toString().trim();
                // Handles either the IME Done action or an Enter key-down; always returns true so
                // the key is consumed, and the field is cleared after each handled code.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    handleExpressCode(expressCode);
                    edtCInputUnit.setText("");
                }
                return true;
            }
        });
        tvLightWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLightScales();
            }
        });
        tvWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtInputScales();
            }
        });
        mBtInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtInputScales();
            }
        });
        imgLightPostfix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by setClearImage. With the delete icon showing, a tap removes the
                // light weight; otherwise it opens the volume dialog.
                Integer tag = (Integer) imgLightPostfix.getTag();
                if (tag != null && tag.equals(R.mipmap.ic_delete_picture)) {
                    clearLightWeightData();
                    setClearImage(false);
                } else {
                    onLightScales();
                }
            }
        });
    }

    /**
     * Recomputes the current weight with an empty volume weight and clears LightWeightCache, so a
     * value remembered there is not offered again.
     */
    private void clearLightWeightData() {
        lightWeightValue = "";
        setCurrentValue(WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue, lightWeightValue, isBTConnected, isSKUWeight()));
        String s = String.format(getString(R.string.weight_light_value), lightWeightValue);
        tvLightWeight.setText(Html.fromHtml(s));
        LightWeightCache.clearLastData();
    }

    private boolean isSKUWeight() {
        // Modes 6 and 7 are SKU weighing; updateSKUInfo moves to 7 once SKU dimensions are
        // recorded.
        return currentMode == 6 || currentMode == 7;
    }

    private void setClearImage(boolean isClear) {
        if (isClear) {
            imgLightPostfix.setTag(R.mipmap.ic_delete_picture);
            imgLightPostfix.setImageResource(R.mipmap.ic_delete_picture);
        } else {
            imgLightPostfix.setTag(R.mipmap.ic_right_arrow);
            imgLightPostfix.setImageResource(R.mipmap.ic_right_arrow);
        }
    }

    /**
     * Variant used after a light-weight intercept: the intercept info is handed to the manager so
     * the volume result can be matched back to that waybill in the tag 3 branch.
     */
    private void onLightScales(RlsWaybillBean interceptInfo) {
        // The tab to preselect is worked out from the label's current text before the dialog
        // opens; see getCurrentSelectItemByMode.
        int selectItem = getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        manager.setWeightData(2, interceptInfo);
        manager.showScanAndInputDialog(RfWeightingOmcsLoadVehicleActivity.this, onGetWeightListener, 14);
        setSelectItem(selectItem);
    }

    private void onLightScales() {
        int selectItem = getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        manager.setWeightData(2);
        manager.showScanAndInputDialog(RfWeightingOmcsLoadVehicleActivity.this, onGetWeightListener, 14);
        setSelectItem(selectItem);
    }

    private void onBtInputScales() {
        // With bluetooth off, the system is asked to enable it instead of opening the dialog; the
        // user taps again once it is on.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 1000);
        } else {
            int selectItem = getCurrentSelectItemByMode(tvWeight.getText().toString());
            manager.setWeightData(1);
            manager.showScanAndInputDialog(RfWeightingOmcsLoadVehicleActivity.this, onGetWeightListener, 14);
            setSelectItem(selectItem);
        }
    }

    private void rightTitleTextShow() {
        // When the airline contraband switch is on, the title gets a menu icon offering both
        // container selection and the airline entry; otherwise it gets a plain container-selection
        // link.
        if (CheckOpenUtils.getInstance().getAirlineContrabandSwitch()) {
            setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOperatePop();
                }
            });
        } else {
            setRightText(getString(R.string.select_container), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSelectContainerAct(null);
                }
            });
        }
    }

    private void showOperatePop() {
        ImageView rightTitle = getRightIcon();
        View dlgView = View.inflate(this, R.layout.view_handover_title_pop, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The popup is 1/2.5 of the screen width; offsetX centres it. On a 1080-pixel screen the
        // popup is 432 pixels wide and the offset is 540 − 216 = 324.
        final PopupWindow popDlg = new PopupWindow(dlgView, (int) (dm.widthPixels / 2.5), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView alter = dlgView.findViewById(R.id.tv_pop_alter);
        TextView bagPrint = dlgView.findViewById(R.id.tv_pop_bag_print);
        TextView subMain = (TextView) dlgView.findViewById(R.id.tv_pop_sub_main);
        alter.setText(getString(R.string.select_container));
        bagPrint.setText(getString(R.string.airline_title));
        subMain.setVisibility(View.GONE);
        // 设置背景
        popDlg.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popDlg.setOutsideTouchable(true);
        popDlg.setFocusable(true);
        //背景变暗
        backgroundAlpha(0.7f);
        //关闭时恢复背景透明度
        popDlg.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // 设置位置
        int offsetX = dm.widthPixels / 2 - popDlg.getWidth() / 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popDlg.showAsDropDown(rightTitle, offsetX, 0, 8);
        } else {
            popDlg.showAsDropDown(rightTitle, offsetX, 0);
        }
        alter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDlg.dismiss();
                startSelectContainerAct(null);
            }
        });
        bagPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDlg.dismiss();
                showAirlinehintDialog();
            }
        });
    }

    private void showAirlinehintDialog() {
        // A new dialog is built only when none is showing; confirming opens the airline receive
        // screen through an implicit action with entry extra "3".
        if (mTwoDialog == null || !mTwoDialog.isShowing()) {
            mTwoDialog = new TwoButtonDialog(RfWeightingOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int buttonId, Dialog dialog) {
                    if (1 == buttonId) {
                        jump2AirlineContrabandReceiveActivity();
                    }
                }
            }, getString(R.string.vehicle_task_un_load_dialog_title), getString(R.string.airline_entry_hint), false,
                    getString(R.string.handover_comfirm), getString(R.string.label_car_pool_cancel_task));
        }
    }

    private void jump2AirlineContrabandReceiveActivity() {
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.view.AirLineWeightReceiveActivity");
        intent.putExtra("key_entry_airline_receive", "3");
        startActivity(intent);
    }

    /**
     * Opens the container selection screen with the destination-to-task map built from mListData,
     * the current task's line, zone and plan data, and the blocked zone address. A non-null list
     * passes preselected containers. Its result comes back under request code 1.
     */
    private void startSelectContainerAct(List<RfAlContainerInfo> containerInfoList) {
        Intent intent = new Intent(this, RfAlSelectToLoadActivity.class);
        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setDestTaskMap(RfAdvanceLoadUtils.getInstance().getDestTaskMapWithOmcs(mListData));
        bundle.putSerializable("select_container_with_dest_task", serializableMap);
        bundle.putCharSequence("select_container_with_required_id", mOmcsTaskBean.getRequireId());
        bundle.putCharSequence("select_container_source_type", "1");
        bundle.putCharSequence("select_container_task_linecode", mOmcsTaskBean.getLineCode());
        bundle.putCharSequence("select_container_task_linecode_new", mOmcsTaskBean.getLineCodeNew());
        bundle.putCharSequence("select_container_task_sites", mOmcsTaskBean.getLineZoneInfo());
        bundle.putCharSequence("advance_load_container_not_addr", mNotZoneAddress);
        bundle.putCharSequence("advance_load_not_addr_code", mNotZoneAddrCode);
        bundle.putCharSequence("advance_load_dest_addr_code", RfAdvanceLoadUtils.getLineDestZoneAddrCode(mOmcsLoadTaskList));
        bundle.putCharSequence("advance_load_container_virtual_vehicle_type", mOmcsTaskBean.getVirtualVehicleType());
        bundle.putLong("advance_load_container_plan_send_time", mOmcsTaskBean.getPlanSendTm());
        if (containerInfoList != null) {
            bundle.putParcelableArrayList("select_container_with_list", new ArrayList<>(containerInfoList));
        }
        intent.putExtras(bundle);
        intent.putExtra("key_omcs_load_weight", true);
        startActivityForResult(intent, 1);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window alpha ranges from 0.0 to 1.0; the popup dims to 0.7 and its dismiss listener
        // restores 1.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the container selection started in startSelectContainerAct. Its waybills
        // are merged on the UI thread.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The loading dialog shown here is hidden by addWaybillsFromVC on each of its exits.
            showLoadingDialog();
            UiUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    addWaybillsFromVC(RfAdvanceLoadUtils.getContainerLoadedWaybills());
                }
            });
        } else if (requestCode == 1001) {
            // Request 1001 is the carriage photo. On OK it builds the photo record for the current
            // task and the user's department, hands it to PhotoUtils with mImageUri, then
            // continues the submit.
            if (resultCode == RESULT_OK) {
                CarriagePhotoBean carriagePhotoBean = new CarriagePhotoBean();
                carriagePhotoBean.setRequireId(mOmcsTaskBean.getRequireId());
                carriagePhotoBean.setLineCode(mOmcsTaskBean.getLineCode());
                carriagePhotoBean.setOperateEmpName(UserInfo.getUserName());
                List<String> mVehicleNoList = new ArrayList<>();
                mVehicleNoList.add(mCurrentTaskCode);
                carriagePhotoBean.setVehicleNoList(mVehicleNoList);
                carriagePhotoBean.setErrorZoneCode(UserInfo.getDeptCode());
                PhotoUtils.onFileChooserResult(this, mImageUri, carriagePhotoBean);
                jumpToLoadVehicleSuccessPage();
            }
        } else if (requestCode == 30612) {
            if (resultCode == RESULT_OK) {
                // Request 30612 returns the chosen materials; the first one's name is shown, and
                // an empty or missing list shows the "none" text in grey.
                mChoosedMaterial = (ArrayList<MaterialScanRvItemBean>) data.getSerializableExtra("choosed_material");
                if (mChoosedMaterial != null && !mChoosedMaterial.isEmpty()) {
                    mTvMaterial.setText(mChoosedMaterial.get(0).getMaterialBean().getMaterialName());
                    mTvMaterial.setTextColor(getResources().getColor(R.color.color_common_blue));
                    AppBaseUtils.setDeleteState(mIvMaterialRight, true);
                } else {
                    mTvMaterial.setText(getString(R.string.none));
                    mTvMaterial.setTextColor(getResources().getColor(R.color.text_color_gray_9));
                    AppBaseUtils.setDeleteState(mIvMaterialRight, false);
                }
            }
        }
    }

    private void addWaybillsFromVC(RfAlLoadedExpressRespBean addLoadContentInfo) {
        // This runs on the UI thread, posted from onActivityResult; list and adapter
        // refreshes go through postTaskSafely. Every exit must hide the loading dialog the
        // caller showed.
        if (null == addLoadContentInfo){
            hideLoadingDialog();
            return;
        }
        List<RfAlLoadedExpressBean> omcsTaskAndContentInfos = addLoadContentInfo.getOmcsTaskAndContentInfos();
        // A container result with no task groups has nothing to merge.
        if (null == omcsTaskAndContentInfos || omcsTaskAndContentInfos.isEmpty()) {
            hideLoadingDialog();
            return;
        }
        mVcMonthCardNoList.clear();
        mVcWaybillNoList.clear();
        for (RfAlLoadedExpressBean info : omcsTaskAndContentInfos) {
            // Groups with no contents are skipped before their destination is looked up.
            if (null == info || null == info.getContentInfos() || info.getContentInfos().isEmpty()) {
                continue;
            }
            try {
                //通过目的地获取对应任务号及其在列表中的位置
                String taskCode = RfAdvanceLoadUtils.getInstance().getOmcsTaskByDestCode(mListData, info.getDestDeptCode());
                // A destination with no matching task is skipped, so its containers are not added.
                if(TextUtils.isEmpty(taskCode)){
                    continue;
                }
                // The lookup returns two parts joined by "_": the first is used as the key into
                // mScanExpressMap, which is keyed by task code, and the second as the row index in
                // mListData. For example "T1_2" gives key "T1" and row 2.
                String omcsDestCode = taskCode.split("_")[0];
                int omcsDestIndex = Integer.parseInt(taskCode.split("_")[1]);
                for (ContentInfo contentInfo : info.getContentInfos()) {
                    // Items already scanned under any task are skipped, so merging the same
                    // container twice adds nothing new.
                    if (mScanList.contains(contentInfo.getContentNo())) {
                        continue;
                    }
                    if (mScanExpressMap.get(omcsDestCode) != null) {
                        mScanExpressMap.get(omcsDestCode).add(contentInfo);
                        mScanList.add(contentInfo.getContentNo());
                        // Type "2" items are waybills; their account codes and numbers are kept in
                        // the two VC lists.
                        if ("2".equals(contentInfo.getContentType())) {
                            mVcMonthCardNoList.add(contentInfo.getAccountantCode());
                            mVcWaybillNoList.add(contentInfo.getContentNo());
                        }
                    }
                }
                Log.i(TAG, "addWaybillsFromVc(), info: " + info.getOriginWaybillCount());
                // The row count grows by the container's original waybill count, not by the number
                // of items added above.
                mListData.get(omcsDestIndex)
                        .setCount(mListData.get(omcsDestIndex).getCount() + info.getOriginWaybillCount());
            } catch (Exception e) {
                // A failure for one group, such as a malformed index, is logged and skips only
                // that group; the others still merge.
                Log.e(TAG, "addWaybillsFromVc(), catch: " + e);
            }
        }
        // 已装车数据处理完成，缓存置空
        RfAdvanceLoadUtils.setContainerLoadedWaybills(null);
        // The adapters and slider are refreshed in a posted task, which also hides the loading
        // dialog and plays the success beep.
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mLoadDestAdapter.replaceList(mListData);
                setButtonClick();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                hideLoadingDialog();
            }
        });
    }

    private boolean isTaskInvalid() {
        // A task without a requirement ID counts as invalid too; callers finish the screen when
        // this returns true.
        if (mOmcsTaskBean == null || TextUtils.isEmpty(mOmcsTaskBean.getRequireId())) {
            ToastUtil.showToast(getString(R.string.bl_task_invalid));
            return true;
        }
        return false;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // 点击目的地列表位置清零
        mClickPosition = 0;
        //获取要装车的任务列表
        mOmcsLoadTaskList = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
        // An empty task list closes the screen at once; everything below reads entry 0.
        if (mOmcsLoadTaskList.isEmpty()) {
            finish();
            return;
        }
        mOmcsTaskBean = mOmcsLoadTaskList.get(0);
        if (isTaskInvalid()) {
            finish();
            return;
        }
        // Intercept parameters start from the first task; checkInput later updates the destination
        // per scan.
        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));

        // 装车货物信息处理缓存
        OMCSStowageUtils.getInstance().cacheLoadCargo(mOmcsLoadTaskList);
        //入口来源
        mActSource = getIntent().getStringExtra("omcs_load_entrance");
        mOmcsRequireId = mOmcsTaskBean.getRequireId();
        mCurrentDeptCode = mOmcsTaskBean.getDestDeptCode();
        mCurrentTaskCode = mOmcsTaskBean.getTaskCode();
        mNotZoneAddress = mOmcsTaskBean.getNotZoneAddr();
        mNotZoneAddrCode = mOmcsTaskBean.getZoneAddrCode();
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        showLoadInfo();
        setBarTitle();
        rightTitleTextShow();

        Log.i("HandoverTag",
                "WeightingOmcsLoadVehicleActivity:requireId is " + mOmcsRequireId + "--mCurrentDeptCode:" + mCurrentDeptCode
                        + ", taskcode=" + mCurrentTaskCode
                        + ", planLeaveTime=" + planLeaveTime);

        // Rebuilt on every data request: one empty list per task code, and one row per task with
        // count 0, the first row chosen.
        mScanExpressMap = new HashMap<>();
        mListData = new ArrayList<>();

        int sumCount = mOmcsLoadTaskList.size();

        for (int i = 0; i < sumCount; i++) {
            RfOmcsLoadDestBean mOmcsLoadDestBean = new RfOmcsLoadDestBean();
            if (i == 0) {
                mOmcsLoadDestBean.setChoose(true);
            }
            mScanExpressMap.put(mOmcsLoadTaskList.get(i).getTaskCode(), new ArrayList<>());
            mOmcsLoadDestBean.setDestDeptCode(mOmcsLoadTaskList.get(i).getDestDeptCode());
            mOmcsLoadDestBean.setTaskCode(mOmcsLoadTaskList.get(i).getTaskCode());
            mOmcsLoadDestBean.setCount(0);
            mListData.add(mOmcsLoadDestBean);
        }

        mLoadDestAdapter.replaceList(mListData);

        // A row click makes that row's task current: bean, destination, task code, blocked address
        // and heavy-destination type. The item list switches to that task's scans and the stowage
        // info is refreshed.
        mLvExpressDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClickPosition = position;
                mOmcsTaskBean = mOmcsLoadTaskList.get(position);
                mCurrentDeptCode = mListData.get(position).getDestDeptCode();
                mCurrentTaskCode = mListData.get(position).getTaskCode();
                mNotZoneAddress = mOmcsTaskBean.getNotZoneAddr();
                Log.i(TAG, "onItemClick position=" + position + ", mCurrentDeptCode=" + mCurrentDeptCode);
                for (int i = 0; i < mListData.size(); i++) {
                    if (i == position) {
                        mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                        mListData.get(i).setChoose(true);
                    } else {
                        mListData.get(i).setChoose(false);
                    }
                }
                showLoadInfo();
                mLoadDestAdapter.replaceList(mListData);
                mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
            }
        });
        // A task not planned for today asks first; the remaining startup steps run only when the
        // user confirms in showCheckDateDialog, and the other button closes the screen.
        if (!OMCSTaskUtils.checkIsCurrentDayTask(mOmcsTaskBean.getPlanSendTm())) {
            showCheckDateDialog(mOmcsTaskBean.getPlanSendTm());
            return;
        }
        //查询已装车列表
        getPresenter().acquireUploadLoadExpress(mOmcsRequireId, mNotZoneAddress);
        //设置滑动提交状态
        setButtonClick();
        // Runs only on the today path; showCheckDateDialog repeats these same steps on confirm.
        initTaskCodeList();
        // Start of loading for the gather report that gatherOmcsLoad sends at submit.
        startTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        // May open the virtual vehicle type dialog; its choice is stored on mOmcsTaskBean and sent
        // with each upload.
        checkVirtualVehicleType();
    }

    private void showCheckDateDialog(long mPlanSendTm) {
        // A second call while the dialog is showing does nothing, so no duplicate dialog appears.
        if (mCheckDateDialog != null && mCheckDateDialog.isShowing()) {
            return;
        }
        String dialogleft = getString(R.string.handover_load_back);
        String dialogrRight = getString(R.string.handover_intercept_load_right);
        String msg = String.format(getString(R.string.handover_omcs_load_not_to_send_time),
                DateUtil.getTime(mPlanSendTm, DateUtil.getDateFormat4()));
        mCheckDateDialog = new TwoButtonDialog(RfWeightingOmcsLoadVehicleActivity.this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int buttonId, Dialog dialog) {
                        if (1 == buttonId) {
                            //查询已装车列表
                            getPresenter().acquireUploadLoadExpress(mOmcsRequireId, mNotZoneAddress);
                            //设置滑动提交状态
                            setButtonClick();
                            initTaskCodeList();
                            startTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
                            checkVirtualVehicleType();
                        } else {
                            finish();
                        }
                    }
                },
                getString(R.string.warm_prompt), msg, false, dialogrRight, dialogleft);
    }

    /**
     * Builds the title from the plate, the planned leave time and the expected vehicle count.
     * Plate only gives the branch title with plate plus count; time only gives the branch title
     * with time plus count in red. Any other non-empty mix uses the license title with time plus
     * count. All empty gives the plain branch title.
     */
    private void setBarTitle() {
        String plateCode = mOmcsTaskBean.getChinaPlateSerial();
        String count = mOmcsTaskBean.getExceptedLoadCount();
        try{
            // On a time-format error planLeaveTime stays "", which also keeps handleExpressCode
            // from showing the bottom bar.
            planLeaveTime = String.format(getString(R.string.high_speed_depart_time),
                    DateUtil.getTime(mOmcsTaskBean.getPlanSendTm(), DateUtil.getDateFormat7()));
        }catch (Exception e){
            planLeaveTime = "";
            Log.e("HandoverTag", "WeightingOmcsLoadVehicleActivity # planLeaveTime parse Time error" + e);
        }
        String vehicleNum = "";
        try{
            // An empty expected count adds nothing; a format error is swallowed and leaves
            // vehicleNum empty.
            vehicleNum = TextUtils.isEmpty(count)?"":String.format(getString(R.string.advance_load_vehicle_num), count);
        }catch (Exception e){
            // 格式化失败时不显示车数
        }
        if (!TextUtils.isEmpty(plateCode) || !TextUtils.isEmpty(planLeaveTime) || !TextUtils.isEmpty(vehicleNum)) {
            if (!TextUtils.isEmpty(plateCode) && TextUtils.isEmpty(planLeaveTime)) {
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), plateCode + vehicleNum);
            } else if (TextUtils.isEmpty(plateCode) && !TextUtils.isEmpty(planLeaveTime)) {
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), planLeaveTime + vehicleNum, UiUtils.getColor(R.color.color_cd3e3a));
            } else {
                setHandoverTitle(String.format(getString(R.string.load_license_title), plateCode), planLeaveTime + vehicleNum, UiUtils.getColor(R.color.color_cd3e3a));
            }
        } else {
            setBarTitle(R.string.vehicle_task_load_branch_title);
        }
    }

    /**
     * 封车提交
     */
    public void submit() {
        // The gather report must be built first: startSuccessAct finishes the activity.
        gatherOmcsLoad();
        startSuccessAct();
    }

    @Override
    public RfWeightingOmcsLoadConstract.Presenter createPresenter() {
        return new RfWeightingOmcsLoadPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_weighting_omcs_load_vehicle;
    }

    /**
     * Routes hardware scans. The photo prompt is dismissed; while commonDialog shows, the scan is
     * refused. While the RFID dialog is open, the code is typed into it and handed to it as the
     * RFID, instead of being loaded.
     */
    @Override
    protected void discernSuccess(String expressCode) {
        if (mTakeCarriagePhotoDialog != null && mTakeCarriagePhotoDialog.isShowing()) {
            mTakeCarriagePhotoDialog.dismiss();
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            // Repeat scans within RepeatScanUtils' window are ignored so one RFID is not entered
            // twice.
            if (RepeatScanUtils.isRepeatScan(expressCode)) {
                return;
            }
            mEditTextCheckDialog.onEditText(expressCode);
            mEditTextCheckDialog.onEditTextResult(expressCode);
        } else {
            handleExpressCode(expressCode);
        }
    }

    public void handleExpressCode(String expressCode) {
        // Clearing the kept intercept item stops a later volume result from resubmitting an older
        // waybill.
        mExpressPositionIntercepted = null;
        mContentInfoIntercepted = null;
        // The bottom bar is shown only when a planned leave time could be formatted.
        if (!TextUtils.isEmpty(planLeaveTime)) {
            setHandoverBottomVisibility(true);
        }
        // 有弹窗显示时不处理扫描
        if ((mCheckDateDialog != null && mCheckDateDialog.isShowing())
                || (mSeparationDialog != null) && mSeparationDialog.isShowing()
                || (mSubMainDialog != null) && mSubMainDialog.isShowing()) {
            // A date, separation or sub-main dialog blocks scanning; the code is dropped with an
            // error beep and a toast.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }

        // A pending too-early seal warning is dropped when scanning resumes.
        if (mNotToSealDialog != null && mNotToSealDialog.isShowing()) {
            mNotToSealDialog.dismiss();
        }

        //重复扫描校验
        if (RepeatScanUtils.isRepeatScan(expressCode)) {
            return;
        }

        //关闭删除提示弹窗
        if (null != mDeleteDialog && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }

        // 关闭通用提示弹窗
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        //主子提示
        loadTipBean = OMCSTaskUtils.getSubMainTipTag(lStartTime, mOmcsTaskBean.getPlanSendTm(), loadTipBean);
        // 是否展示提示
        if (loadTipBean.isNeedTip()) {
            // The loaded-detail result arrives in queryLoadDetailResult, which always ends by
            // continuing with checkInput for this same code.
            getPresenter().queryLoadDetail(mOmcsRequireId, mNotZoneAddress, "1", false, expressCode);
        } else {
            // 不需要提示
            checkInput(expressCode);
        }
    }

    @Override
    public void queryLoadDetailResult(QueryLoadedDetailResp resp, BaseException exception, boolean isPop, String expressCode) {
        // A failed query still lets the scan continue after the toast; the reminder is only
        // skipped.
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            checkInput(expressCode);
        } else {
            if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
                mSubMainDialog.dismiss();
            }
            int zmjNotScanCount = resp.getZmjNotScanCount();
            int zmjScanCount = resp.getZmjCount();
            // With nothing left unscanned, no reminder is needed.
            if (zmjNotScanCount == 0) {
                checkInput(expressCode);
                return;
            }
            // Ratio of scanned to total. For 3 scanned and 1 not scanned the total is 4, the ratio
            // 0.75, shown as a percentage with at least two decimals such as "75.00%" (exact form
            // follows the locale's percent format).
            int sumCount = zmjScanCount + zmjNotScanCount;
            double scale = (double) zmjScanCount / sumCount;
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            numberFormat.setMinimumFractionDigits(2);
            String result = numberFormat.format(scale);
            // The tip string takes the scanned count, the total, the unscanned count and the
            // percentage in that order.
            String msg = String.format(loadTipBean.getTip(), zmjScanCount, sumCount, zmjNotScanCount, result);
            // Either button resumes the scan, so the reminder never stops loading.
            mSubMainDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int buttonId, Dialog dialog) {
                    checkInput(expressCode);
                }
            }, getString(R.string.warm_prompt), msg, true, getString(R.string.change_vehicle_i_know));
        }
    }

    /**
     * Checks the code's format, duplicates and weight, sets the content type, then picks the next
     * step by type: waybills go through the intercept query, packages through the bag-info query,
     * and other types upload directly.
     */
    private void checkInput(String expressCode) {
        mIsBindRFID = false;
        isScaning = true;
        // 解析单号
        WaybillEntity baseWaybill = WayBillUtils.parseWayBill(expressCode);
        // From here on the parsed waybill number is used, not the raw scanned text.
        String expressCodeTemp = baseWaybill.getWaybill();
        // 埋点采集发货信息
        initGatherInfo();
        mGatherInfo.setPackage_no(expressCodeTemp);
        // The presenter receives this same gather record, so later steps of this scan write into
        // one record.
        getPresenter().setGatherInfo(mGatherInfo);
        // A code of none of the known formats may be an SKU code, looked up only in SKU mode with
        // the switches on. Several weighted specs open a picker; a single spec with weight is
        // applied at once. Anything else is refused.
        if (!WayBillUtils.isPackageNo(expressCodeTemp) && !WayBillUtils.isWaybillNo(expressCodeTemp)  &&
                !WayBillUtils.isColdMaterialsNO(expressCodeTemp)
                && !HandoverStringUtil.isCageExpressCode(expressCodeTemp)
                && !WayBillUtils.isCageID(expressCodeTemp) && !WayBillUtils.isColdTray(expressCodeTemp)
                && !WayBillUtils.isRFIDPocketNo(expressCodeTemp) && !WayBillUtils.isBagNo(expressCodeTemp)) {
            if (CheckOpenUtils.getInstance().getSkuWeightSwitch() && SKUWeightUtils.isIsUseSKUWeight()) {
                if (currentMode == 6 || currentMode == 7) {
                    // 展示LWH信息
                    llSKULWH.setVisibility(View.VISIBLE);
                    SKUWeightBean bean = SKUWeightUtils.getWeightByCode(expressCodeTemp);
                    if (bean != null && bean.getSpecInfos() != null && !bean.getSpecInfos().isEmpty()) {
                        List<SpecInfo> specInfoList = SKUWeightUtils.getHasWeightInfoList(bean.getSpecInfos());
                        if (!specInfoList.isEmpty()) {
                            if (specInfoList.size() > 1) {
                                List<PopBottomDialogBean> selectList = SKUWeightUtils.getSelectList(specInfoList);
                                showSpecInfoSelectDialog(specInfoList, selectList);
                                return;
                            } else {
                                // With exactly one weighted spec, that spec is used, and only if
                                // it has a weight. Otherwise the code falls through to the error
                                // below.
                                SpecInfo specInfo = specInfoList.get(0);
                                if (specInfo != null && StringUtil.isNotBlank(specInfo.getWeight())) {
                                    tvLightWeight.setText("");
                                    updateSKUInfo(specInfo);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            String msg = getString(R.string.vehicle_load_act_please_scan_right_express_cage_bag) + getString(R.string.sku_weight_search_fail);
            ToastUtil.showToast(msg);
            // Reason "1" and result "0" record a format failure in the detail gather.
            mGatherInfo.setReason("1");
            mGatherInfo.setResult("0");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            isScaning = false;
            return;
        }
        //判断录入是否重复扫描（即列表中是否已有（缓存））
        if (checkRepeatScanLoad(expressCodeTemp)) {
            // checkRepeatScanLoad has already opened the delete or repeat dialog for this item.
            isScaning = false;
            return;
        }
        // Mixed-shipment intercept info from the previous scan is cleared before the new query.
        MixShipmentInterceptUtils.clearInterceptInfo();
        ContentInfo info = new ContentInfo();
        info.setContentNo(expressCodeTemp);
        // Order matters: the waybill check comes first, then cage or cold tray ("8"), bag or RFID
        // pocket ("4"), cold materials ("3"), and everything else is a package ("1").
        if (WayBillUtils.isWaybillNo(expressCodeTemp)) {
            info.setContentType("2");
            if (isNcFlagSwitchOn) {
                info.setNcFlag("1");
            }
        } else if (HandoverStringUtil.isCageExpressCode(expressCodeTemp)
                || WayBillUtils.isCageID(expressCodeTemp) || WayBillUtils.isColdTray(expressCodeTemp)) {
            info.setContentType("8");
        } else if (WayBillUtils.isBagNo(expressCodeTemp) || WayBillUtils.isRFIDPocketNo(expressCodeTemp)) {
            info.setContentType("4");
        } else if (WayBillUtils.isColdMaterialsNO(expressCodeTemp)) {
            info.setContentType("3");
        } else {
            info.setContentType("1");
        }

        // A new item: not in any list and not a repeat. It targets the selected row, and its
        // in-list index is 0 because addCurrentContents inserts at the head.
        ScanExpressPosition mPosition = new ScanExpressPosition();
        mPosition.setInList(false);
        mPosition.setRepeat(false);
        mPosition.setTaskDestPosition(mClickPosition);
        mPosition.setTaskExpressPosition(0);
        //运单需先有重量，再查询拦截信息
        if (TextUtils.equals(info.getContentType(), "2")) {
            // A waybill needs a positive weight before the intercept query; SKU mode prompts for
            // an SKU code and other modes for a weight.
            if (StringUtil.isTextEmpty(curWeightValue)
                    || (StringUtil.isNotBlank(curWeightValue) && isWeightZero(curWeightValue))) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                if (currentMode == 6 || currentMode == 7) {
                    ToastUtil.showToast(getString(R.string.sku_weight_input_tip_scan));
                } else {
                    ToastUtil.showToast(getString(R.string.weighting_weight_value_0_hint));
                }
                isScaning = false;
                return;
            }
            // Must run before the upload, because generateOmcsVehicleBeanV1 reads the weight and
            // light weight from curWayBillNoAndWeight.
            assembleCurWaybillWeight(expressCodeTemp);
            info.setWeight(curWeightValue);
            info.setLightWeight(curLightWeight);
            baseWaybill.setRealWeightQty("");
            // The intercept check uses getHighWeight of the volume and actual weights, while
            // setRealWeight gets the actual weight. Volume comes from the manager's measured
            // volume, else from the SKU dimensions.
            String coldWeight = WayBillUtils.getHighWeight(curLightWeight, curWeightValue);
            QueryRlsInterceptParamAttributeUtils.setWeight(coldWeight);
            QueryRlsInterceptParamAttributeUtils.setRealWeight(curWeightValue);
            QueryRlsInterceptParamAttributeUtils.setVolume(StringUtil.isNotBlank(manager.getVolume()) ? manager.getVolume() : manager.getVolumeSKU());
            QueryRlsInterceptParamAttributeUtils.setLightCoefficient(manager.getLightCoefficient());
            QueryRlsInterceptParamAttributeUtils.setCurWeightType(currentMode);
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            // The intercept bean is pointed at the selected destination, or rebuilt from the
            // current task if it was cleared.
            if (null != QueryRlsInterceptParamAttributeUtils.getInterceptBean()) {
                QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
            } else {
                QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
            }
            InterceptExtendTypeUtils.setWCMExtendType(mChoosedMaterial != null && !mChoosedMaterial.isEmpty());
            InterceptExtendTypeUtils.setALCExtendType(isAirLimitFlagSwitchOn);
            // For a heavy-code destination the gather flag is "0" and the real weight quantity
            // stays ""; otherwise the flag is "1" and the intercept weight is sent as the real
            // weight.
            if (MixShipmentInterceptUtils.checkVehicleDestCodeIsHeavyCode(mDestHqCode)) {
                mGatherInfo.setCarLabelHeavyDestination("0");
            } else {
                mGatherInfo.setCarLabelHeavyDestination("1");
                baseWaybill.setRealWeightQty(coldWeight);
            }
            getPresenter().onQueryRlsByBno(baseWaybill, new InterceptUtils.ICallBack() {
                @Override
                public void extranBean(RlsWaybillBean interceptInfo, boolean isIntercept) {
                    // isSuccess records whether the intercept lookup itself worked; it is separate
                    // from whether the waybill is intercepted.
                    if (!interceptInfo.isSuccess) {
                        mGatherInfo.setRlsError("1");
                    } else {
                        mGatherInfo.setRlsError("0");
                    }
                    LoadVehicleDestHqCodeUtils.getInstance().mixShipmentInterceptGather(mGatherInfo);
                    // An intercepted waybill stops here. Only a light-weight intercept keeps the
                    // item and opens the volume dialog; once volume is entered, the tag 3 branch
                    // resubmits it.
                    if (isIntercept) {
                        isScaning = false;
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                        if (interceptInfo.getLightWeightInterceptBean() != null) {
                            updateContentInfo(interceptInfo, info);
                            mContentInfoIntercepted = info;
                            mExpressPositionIntercepted = mPosition;
                            onLightScales(interceptInfo);
                        }

                    } else {
                        updateContentInfo(interceptInfo, info);
                        // With a successful lookup and the stowage switch on, the destination and
                        // product limits are checked first; otherwise the waybill uploads with
                        // weight.
                        if (interceptInfo.isSuccess && CheckOpenUtils.getInstance().getOmcsWeightingStowageSwitch()) {
                            verifyDestLimit(interceptInfo, false, info, mPosition);
                        } else {
                            commitWithMerge(interceptInfo, true, mPosition, info);
                        }
                    }

                }
            });
        } else if (TextUtils.equals(info.getContentType(), "1")) {
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            if (null != QueryRlsInterceptParamAttributeUtils.getInterceptBean()) {
                QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
            } else {
                QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
            }
            // Package codes continue in getBuildBagInfoResult with the same position and item.
            getPresenter().getBuildBagInfo(expressCodeTemp, mPosition, info);
        } else {
            // Cages, bags and cold materials upload without weight and without an intercept query.
            commitWithMerge(null, false, mPosition, info);
        }
    }

    private void showSpecInfoSelectDialog(List<SpecInfo> infoList, List<PopBottomDialogBean> selectList) {
        // Any open picker is dismissed first, so only one spec picker is shown at a time.
        if (null != selectDialog && null != selectDialog.getDialog() && selectDialog.getDialog().isShowing()) {
            selectDialog.onDismiss();
        }
        selectDialog = new PopBottomSelectDialog(this, false, false, null, selectList, new PopBottomSelectDialog.OnDialogListener() {
            @Override
            public void setSelectContent(String select) {
                // The picked label is mapped back to its spec. The light weight is computed before
                // updateSKUInfo, and isSKUSelectInfo marks that weight for clearing after this
                // item.
                SpecInfo specInfo = SKUWeightUtils.getSpecInfoBySelect(select, infoList);
                if (specInfo != null) {
                    getLightWeight(specInfo);
                    setClearImage(true);
                    updateSKUInfo(specInfo);
                    isSKUSelectInfo = true;
                }
                selectDialog.onDismiss();
            }
        });
        selectDialog.show();
    }

    private void getLightWeight(SpecInfo specInfo) {
        try {
            // Volume weight is length × width × height ÷ 6000, kept to three decimals. For 30, 20
            // and 10 that gives 6000 ÷ 6000 = "1.000". A result of "0.000" counts as none.
            // Non-numeric dimensions throw, are logged, and leave lightWeightValue unchanged.
            float value = Float.parseFloat(specInfo.getLength()) * Float.parseFloat(specInfo.getWidth()) * Float.parseFloat(specInfo.getHeight()) / 6000;
            DecimalFormat format = new DecimalFormat("0.000");
            lightWeightValue = format.format(value);
            if (TextUtils.equals(lightWeightValue, "0.000")) {
                lightWeightValue = "";
                tvLightWeight.setText("");
            } else {
                String lightWeight = String.format(getString(R.string.weight_light_value), lightWeightValue);
                tvLightWeight.setText(Html.fromHtml(lightWeight));
            }
        } catch (Exception e) {
            Log.e("HandoverTag", "WeightingOmcsLoadVehicleActivitygetLightWeight by select error: " + e);
        }
    }

    private void updateSKUInfo(SpecInfo data) {
        SoundManager.playSoundByMedia(R.raw.scan_success);
        isScaning = false;
        // The SKU weight is stored as the manual value; updateSKUInfo sets it without a scale
        // reading.
        inputWeightValue = data.getWeight();
        tvWeight.setText(Html.fromHtml(String.format(getString(R.string.sku_weight_tip), inputWeightValue)));
        this.getLightWeight(data);
        // The current weight is recomputed as SKU data, so the next waybill scan passes the weight
        // check.
        setCurrentValue(WeightingDataUtils.getSKUWeightData(inputWeightValue, lightWeightValue));
        tvLWH.setText("");
        if (StringUtil.isNotBlank(data.getLength()) && StringUtil.isNotBlank(data.getWidth()) && StringUtil.isNotBlank(data.getHeight())) {
            // Dimensions are shown as "L|W|H", for example "30|20|10"; the same string becomes the
            // manager's SKU volume.
            String skuLwh = String.format("%s|%s|%s", data.getLength(), data.getWidth(), data.getHeight());
            tvLWH.setText(skuLwh);
            // Mode 7 and the SKU volume are set only when the manager holds no SKU volume; the
            // dimension volume is then cleared so the SKU value is the one sent.
            if (TextUtils.isEmpty(manager.getVolumeSKU())) {
                manager.setVolume("");
                manager.setVolumeSKU(skuLwh);
                currentMode = 7;
            }
        }
    }

    /**
     * Replaces any showing common dialog with a one-button notice that the SKU lookup failed.
     */
    private void showSKUWeightDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
            }
        }, getString(R.string.warm_prompt), getString(R.string.sku_weight_search_fail), true, getString(R.string.change_vehicle_i_know));
    }

    private void initCargoView() {
        rlStowage = findViewById(R.id.rlStowage);
        // The row starts visible only with the stowage switch on; showLoadInfo later hides it when
        // the current destination has no stowage code.
        if (CheckOpenUtils.getInstance().getOmcsWeightingStowageSwitch()) {
            rlStowage.setVisibility(View.VISIBLE);
        }
        tvStowageCode = findViewById(R.id.tvStowageCode);
        rlStowage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap shows the stowage plan of the selected destination only, as a one-entry
                // list.
                String stowageCode = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
                List<LoadPlanBean> planBeans = new ArrayList<>();
                LoadPlanBean bean = new LoadPlanBean();
                bean.setDestCode(mCurrentDeptCode);
                bean.setLoadPlan(stowageCode);
                planBeans.add(bean);
                showLoadPlanDialog(planBeans);
            }
        });
    }

    private void showLoadPlanDialog(List<LoadPlanBean> planBeans) {
        // A new plan dialog is built only when none is showing.
        if (mPlanDialog == null || !mPlanDialog.isShowing()) {
            mPlanDialog = new LoadPlanDialog(mContext);
            mPlanDialog.show();
            mPlanDialog.setListViewData(planBeans);
        }
    }

    private void showLoadInfo() {
        // With the stowage switch off, the row is hidden and no lookup is made.
        if (!CheckOpenUtils.getInstance().getOmcsWeightingStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
            return;
        }

        String stowageCode = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
        if (TextUtils.isEmpty(stowageCode)) {
            rlStowage.setVisibility(View.GONE);
        } else {
            rlStowage.setVisibility(View.VISIBLE);
            // Codes of up to 27 characters are shown whole; longer ones show their first 24
            // characters plus "...", so a 30-character code shows 27 characters.
            if (stowageCode.length() < 28) {
                tvStowageCode.setText(stowageCode);
            } else {
                stowageCode = stowageCode.substring(0, 24) + "...";
                tvStowageCode.setText(stowageCode);
            }
        }
    }


    /**
     * 校验运单目的地和产品是否符合配载限制
     */
    private void verifyDestLimit(RlsWaybillBean interceptInfo, boolean isContainer, ContentInfo info, ScanExpressPosition position) {
        // Without a number bean there is nothing to check, and the method returns without
        // uploading.
        if (interceptInfo == null || interceptInfo.getNumberBean() == null) {
            return;
        }
        String stowageCode = OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode);
        String verifyDeptCodes = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
        WaybillEntity expressBeanTemp = interceptInfo.getNumberBean();
        String limitTypeCode = expressBeanTemp.getRouteCode();
        String destCodeProv = StringUtil.isNotBlank(expressBeanTemp.getCityCode()) ? expressBeanTemp.getCityCode() : "";
        String destCodeCity = StringUtil.isNotBlank(expressBeanTemp.getTransitCode()) ? expressBeanTemp.getTransitCode() : "";
        String DestCodeZone = StringUtil.isNotBlank(expressBeanTemp.getDeptCode()) ? expressBeanTemp.getDeptCode() : "";
        Log.w(TAG, "products = " + stowageCode + " verifyDeptCodes = " + verifyDeptCodes + " LimitTypeCode = " + limitTypeCode + ", DestCode = " + destCodeProv + "," + destCodeCity + "," + DestCodeZone);

        // A waybill within the limits proceeds: a bag needing an RFID bind opens the bind dialog,
        // and anything else uploads, with weight only when it is not a container.
        if (OMCSStowageUtils.getInstance().verifyDestLimit(expressBeanTemp, mCurrentDeptCode)) {
            if (isContainer && mIsBindRFID) {
                showBindRFIDDialog(info, position);
            } else {
                commitWithMerge(interceptInfo, !isContainer, position, info);
            }
        } else {

            // A failed check names the waybill, its route code and its destination built from
            // city, transit and department codes, then asks the user whether to force the load.
            String content = String.format(UiUtils.getString(R.string.vehicle_dest_or_product_not_match),
                    expressBeanTemp.getWaybill(),
                    StringUtil.isNotBlank(limitTypeCode) ? limitTypeCode : "",
                    OMCSStowageUtils.getInstance().getDestString(destCodeProv, destCodeCity,
                            DestCodeZone));
            showStowageInterceptDialog(interceptInfo, isContainer, content, info, position);
        }
    }

    /**
     * Built only when no common dialog is showing. Button 0 reports the intercept as accepted and
     * frees scanning. Button 1 reports a forced load and continues: a bag needing a bind opens the
     * bind dialog; anything else is marked force-loaded and uploaded.
     */
    public void showStowageInterceptDialog(final RlsWaybillBean interceptInfo, final boolean isContainer, String content, final ContentInfo info, ScanExpressPosition position) {
        final ScanExpressPosition expressPosition = position;
        SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);
        if (null == mCommonDialog || !mCommonDialog.isShowing()) {
            mCommonDialog = new TwoButtonDialog(
                    RfWeightingOmcsLoadVehicleActivity.this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int buttonId, Dialog dialog) {
                            if (mCommonDialog != null && mCommonDialog.isShowing()) {
                                mCommonDialog.dismiss();
                            }
                            if (0 == buttonId) {
                                isScaning = false;
                                NetCallHospitalUtils.getInstance().onInterceptReport(interceptInfo, true, true, false, 13, 129);
                            } else if (1 == buttonId) {
                                NetCallHospitalUtils.getInstance().onInterceptReport(interceptInfo, false, true, false, 13, 129);
                                if (isContainer && mIsBindRFID) {
                                    showBindRFIDDialog(info, expressPosition);
                                } else {
                                    interceptInfo.getNumberBean().setForceLoad(true);
                                    commitWithMerge(interceptInfo, !isContainer, expressPosition, info);
                                }
                            }
                        }
                    }, content);
        }
    }

    /**
     * Copies product, route and sort codes from the intercept result. A sub-main waybill becomes
     * type "6", with the first linked number as its parent, or type "5" when no linked list
     * exists.
     */
    private void updateContentInfo(RlsWaybillBean interceptInfo, ContentInfo info) {
        WaybillEntity numberBean = interceptInfo.getNumberBean();
        if (numberBean == null) {
            return;
        }
        info.setProductName(numberBean.getProductName());
        info.setSubMomFlag(numberBean.isSonMother() ? "1" : "");
        info.setRouteCode(numberBean.getRouteCode());
        info.setSortCode(numberBean.getSortCode());
        // The force flag from the intercept result is carried onto the item as "1".
        if (interceptInfo.isForceLoad()) {
            info.setForceLoad("1");
        }
        if (numberBean.isSonMother()) {
            if (numberBean.getSonMotherList() != null && !numberBean.getSonMotherList().isEmpty()) {
                info.setParentContentNo(numberBean.getSonMotherList().get(0));
                info.setContentType("6");
            } else {
                info.setContentType("5");
            }
        }
    }

    // 初始化发货信息
    private void initGatherInfo() {
        // A fresh record per scan, stamped with task type "14" and the selected destination, task
        // and requirement.
        mGatherInfo = new HandoverGatherInfo();
        mGatherInfo.setTask_type("14");
        mGatherInfo.setDestination(mCurrentDeptCode);
        mGatherInfo.setTask_code(mCurrentTaskCode);
        mGatherInfo.setDemand_id(mOmcsRequireId);
        mGatherInfo.setIs_Rollover("0");
    }

    private boolean isWeightZero(String mWeightValue) {
        // Blank text counts as not zero; text that cannot be parsed is logged and also counts as
        // not zero.
        if (StringUtil.isNotBlank(mWeightValue)) {
            try {
                float f = Float.parseFloat(mWeightValue);
                // Zero and negative weights both count as zero; for example "0.0" and "-1" return
                // true.
                if (f <= 0) {
                    return true;
                }
            } catch (Exception e) {
                Log.i(TAG, "convert value error: " + mWeightValue + "\nexception: " + e);
            }
        }
        return false;
    }

    /**
     * 弹出删除弹窗
     */
    private void showDeleteDialog(final String exp, final String destCode, final int position) {
        // Builds a delete request for a repeated item: status "2", and the type found from the
        // code format. The confirm button asks the presenter to delete it from the given task list
        // at the given index; resultDeleteScanExpress applies the result.
        Log.i("HandoverTag", "WeightingOmcsLoadVehicleActivity:current destDeptCode is " + mCurrentDeptCode);
        String msg = "";
        final ContentInfo info = new ContentInfo();
        info.setContentNo(exp);
        info.setContentStatus("2");
        // Packages are checked first here, unlike checkInput, which checks waybills first.
        if (WayBillUtils.isPackageNo(exp)) {
            msg = String.format(getString(R.string.omcs_load_vehicle_act_delete_bag_hint), exp);
            info.setContentType("1");
        } else if (WayBillUtils.isWaybillNo(exp)) {
            msg = String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), exp);
            info.setContentType("2");
        } else if (WayBillUtils.isBagNo(exp) || WayBillUtils.isRFIDPocketNo(exp)) {
            msg = String.format(getString(R.string.omcs_load_vehicle_act_delete_daizi_hint), exp);
            info.setContentType("4");
        } else if (WayBillUtils.isColdMaterialsNO(exp)) {
            msg = String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), exp);
            info.setContentType("3");
        } else if (HandoverStringUtil.isCageExpressCode(exp)
                || WayBillUtils.isCageID(exp) || WayBillUtils.isColdTray(exp)) {
            msg = String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), exp);
            info.setContentType("8");
        }

        // A new dialog is built only when none is showing; cancelling frees scanning.
        if (null == mDeleteDialog || !mDeleteDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            mDeleteDialog = new TwoButtonDialog(
                    RfWeightingOmcsLoadVehicleActivity.this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int buttonId, Dialog dialog) {
                            if (1 == buttonId) {
                                getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, info, destCode, position);
                            } else {
                                isScaning = false;
                            }
                        }
                    }, getString(R.string.vehicle_unload_act_warm_hint), msg, false);
        }
    }

    /**
     * 校验重复扫描
     */
    public boolean checkRepeatScanLoad(String exp) {
        //先判断已装车列表
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            // Searches every task's list, not only the selected one, so a code loaded under
            // another destination is still caught.
            ContentInfo contentInfo;
            for (int i = 0; i < entry.getValue().size(); i++) {
                contentInfo = entry.getValue().get(i);
                if (exp.equals(contentInfo.getContentNo())) {
                    // With the repeat-delete switch on, a repeated package offers rebind or
                    // delete, except for type "7" items while the sub-main RFID switch is off;
                    // those and all other codes get the plain delete dialog.
                    if (WayBillUtils.isPackageNo(exp) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch()) {
                        if (!TextUtils.equals(entry.getValue().get(i).getContentType(), "7")
                                || (TextUtils.equals(entry.getValue().get(i).getContentType(), "7")
                                && CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch())) {
                            ContentInfo repeatInfo = new ContentInfo();
                            repeatInfo.setContentNo(exp);
                            repeatInfo.setContentStatus("2");
                            repeatInfo.setContentType("1");
                            ScanExpressPosition mPosition = new ScanExpressPosition();
                            mPosition.setInList(true);
                            mPosition.setRepeat(true);
                            // The repeat position records the selected row, while the index comes
                            // from the list where the item was found.
                            mPosition.setTaskDestPosition(mClickPosition);
                            mPosition.setTaskExpressPosition(i);
                            showPackageRepeatDialog(repeatInfo, mPosition, entry.getKey(), i);
                        } else {
                            showDeleteDialog(exp, entry.getKey(), i);
                        }
                    } else {
                        showDeleteDialog(exp, entry.getKey(), i);
                    }
                    Log.e("HandoverTag", "WeightingOmcsLoadVehicleActivity:the express is load vehicle,repeat scan,deptCode" + entry.getKey() + "--position:" + i);
                    // True tells checkInput to stop, because a dialog now handles the duplicate.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示进度
     */
    @Override
    public void showProgress(final String txt) {
        // Posted to the UI thread so presenter callbacks can call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingTitle(txt);
            }
        });
    }

    /**
     * 取消进度
     */
    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingTitle();
            }
        });
    }


    /**
     * 添加到已扫描列表
     */
    public void addToExpress(ContentInfo info, ScanExpressPosition position) {
        //新增
        if (!position.isInList()) {
            // The target row comes from the position recorded at scan time, so it wins over a
            // selection the user made while the upload ran.
            Log.i("HandoverTag", "WeightingOmcsLoadVehicleActivity:the express is not in scan list");
            //更新mCurrentDeptCode
            mCurrentDeptCode = mListData.get(position.getTaskDestPosition()).getDestDeptCode();
            mCurrentTaskCode = mListData.get(position.getTaskDestPosition()).getTaskCode();
            //新增数据，更新view
            processLocalAddToExpressList(info, position);
        } else {
            // An item already in a list only gets the success beep.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        }
    }

    /**
     * 查询已扫描快件结果
     */
    @Override
    public void resultLoadScanExpress(List<RfOmcsLoadedExpressBean> scanExpresss, BaseException e) {
        // Fills each row from the server result by matching task codes; a row's count becomes the
        // size of its returned list. When no task has loaded items, containers matching the
        // requirement are queried.
        isScaning = false;
        boolean isEmpty = true;
        for (int position = 0; position < mListData.size(); position++) {
            //根据任务号，填充service返回的已装车列表
            String code = mListData.get(position).getTaskCode();
            for (int i = 0; i < scanExpresss.size(); i++) {
                if (TextUtils.equals(code, scanExpresss.get(i).getTaskCode())) {
                    List<ContentInfo> mLoadingContentList = scanExpresss.get(i).getContentInfos();
                    // Each task code must already have a list in mScanExpressMap, which
                    // onRequestData creates for every task.
                    mScanExpressMap.get(code).addAll(mLoadingContentList);
                    addListToScanList(mLoadingContentList);
                    mListData.get(position).setCount(scanExpresss.get(i).getContentInfos().size());
                    if (!mLoadingContentList.isEmpty()){
                        isEmpty = false;
                    }
                }
            }
        }
        setButtonClick();
        mLoadDestAdapter.replaceList(mListData);
        //默认展示第一个任务的
        mHandoverAdapter.replaceList(mScanExpressMap.get(mListData.get(0).getTaskCode()));
        if (isEmpty){
            // 不存在已装车数据-查询匹配的容器
            getPresenter().queryMatchContainers(mOmcsRequireId);
        }
    }

    /**
     * The parameter hides the field of the same name; the field is reached through this and
     * receives every content number.
     */
    private void addListToScanList(List<ContentInfo> mScanList) {
        if (null == mScanList || mScanList.isEmpty()) {
            return;
        }
        if (null == this.mScanList) {
            this.mScanList = new ArrayList<>();
        }
        for (ContentInfo expressBean : mScanList) {
            this.mScanList.add(expressBean.getContentNo());
        }
    }

    @Override
    public void onQueryMatchContainersResult(List<RfAlContainerInfo> containerInfoList, BaseException exception) {
        // A failed query only shows a toast; loading continues without the container prompt.
        if (null != exception) {
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }
        if (containerInfoList.isEmpty()) {
            return;
        }
        // Task可用模板
        final List<RfAlContainerInfo> infos =
                RfAdvanceLoadUtils.getInstance().getContainersForTask(containerInfoList);
        // 展示弹窗
        showMatchContainerDlg(infos);
    }

    private void showMatchContainerDlg(final List<RfAlContainerInfo> infos) {
        // No container fits the task, so no prompt is shown.
        if (infos.isEmpty()) {
            Log.i(TAG, "showMatchContainerDlg with empty list, not show dlg...");
            return;
        }
        // Confirming opens container selection with these containers preselected.
        commonDialog = new TwoButtonDialog(
                RfWeightingOmcsLoadVehicleActivity.this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int buttonId, Dialog dialog) {
                        if (1 == buttonId) {
                            startSelectContainerAct(infos);
                        }
                    }
                },
                getString(R.string.dialog_tip),
                getString(R.string.task_with_advance_container_tip),
                false,
                getString(R.string.task_with_advance_container_ok),
                getString(R.string.task_with_advance_container_reject)
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOnDestroy = true;
        // Bluetooth scale data is released only when no scale is connected.
        if (!isBTConnected) {
            BigCustomerBlueUtils.releaseBlueData();
        }
        // Without a manager, the remaining cleanup is skipped.
        if (manager == null) {
            return;
        }
        // Also clears the remembered light weight and the container destination used by intercept
        // queries.
        manager.release(this);
        LightWeightCache.clearLastData();
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
    }

    @Override
    public void setScanEnable() {
        isScaning = false;
    }

    public void setButtonClick() {
        int count = getScanCount();
        // Submitting needs at least one loaded item across all rows; the label shows the total.
        unlockView.setSlidEnable(count > 0);
        unlockView.setSlidText(
                getString(R.string.morning_dispatch_slide_commit)
                        + String.format(getString(
                        R.string.omcs_load_vehicle_act_text_task_number),
                        String.valueOf(count)));
    }

    /**
     * 获取快件数量
     *
     * @return 快件数量
     */
    public int getScanCount() {
        // Sums the row counts of all destinations; null or empty rows give 0.
        if (mListData == null || mListData.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (RfOmcsLoadDestBean bean : mListData) {
            count += bean.getCount();
        }
        return count;
    }


    @Override
    public void resultDeleteScanExpress(boolean bool, String destDeptCode, int position) {
        // Scanning is freed whatever the outcome; nothing else changes on failure.
        isScaning = false;
        if (bool) {
            for (int i = 0; i < mListData.size(); i++) {
                // The key is compared with the rows' task codes. The matching row loses one from
                // its count and becomes chosen.
                if (TextUtils.equals(destDeptCode, mListData.get(i).getTaskCode())) {
                    mListData.get(i).setCount(mListData.get(i).getCount() - 1);
                    mListData.get(i).setChoose(true);
                } else {
                    mListData.get(i).setChoose(false);
                }
            }
            setButtonClick();
            Log.e("HandoverTag", "WeightingOmcsLoadVehicleActivity:resultDeleteScanExpress ,taskCode" + destDeptCode + "--position:" + position);

            // The item is removed from mScanList and its task list only when the index is inside
            // that list.
            if (mScanExpressMap.get(destDeptCode) != null && position < mScanExpressMap.get(destDeptCode).size()) {
                if (mScanExpressMap.get(destDeptCode).get(position) != null) {
                    mScanList.remove(mScanExpressMap.get(destDeptCode).get(position).getContentNo());
                }
                mScanExpressMap.get(destDeptCode).remove(position);
            }

            mLoadDestAdapter.replaceList(mListData);
            // The item list switches to the task that lost the item.
            mHandoverAdapter.replaceList(mScanExpressMap.get(destDeptCode));
        }
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        // Only one back dialog at a time.
        if (null == mBackDialog || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(
                    mContext,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int buttonId, Dialog dialog) {
                            if (1 == buttonId) {
                                // 返回-采集
                                String count = "1";
                                // Records the exit with count "1" and the plate.
                                BackGatherUtil.backGather(count, mOmcsTaskBean.getChinaPlateSerial(), SF_NAME);

                                // Entry from the unload success screen goes to the scan screen
                                // before closing.
                                if (TextUtils.equals(mActSource, "com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity")) {
                                    startActivity(HandoverScanActivity.class);
                                }
                                finish();
                            }
                        }
                    },
                    getString(R.string.handover_exit_hint));
        }
    }

    /**
     * 更新mScanExpressMap，mScanList和adapter ，件数，弹窗
     */
    public void processLocalAddToExpressList(ContentInfo info, ScanExpressPosition position) {
        // The item is added only when its number is not yet in mScanList; the weight is cleared
        // either way.
        if (!mScanList.contains(info.getContentNo())) {
            addCurrentContents(info);
            updateUi(position);
        }
        clearCurWeightValue();
    }

    private void clearCurWeightValue() {
        // Bluetooth modes 2 and 4 drop the scale reading after each item so the next one is
        // weighed anew.
        if (getCurrentMode() == 2 || getCurrentMode() == 4) {
            this.curWeightValue = "";
            this.btWeightValue = "";
            String content = String.format(getString(R.string.weight_bt_value), this.curWeightValue);
            tvWeight.setText(Html.fromHtml(content));
        }
        // SKU modes drop the SKU weight and dimensions; the light weight goes too when it came
        // from a picked spec. Other modes keep curWeightValue, so the next waybill reuses it.
        if (getCurrentMode() == 6 || getCurrentMode() == 7) {
            this.curWeightValue = "";
            this.inputWeightValue = "";
            tvWeight.setText(getString(R.string.sku_weight_input_tip));
            tvLWH.setText("");
            manager.setVolumeSKU("");
            if (isSKUSelectInfo) {
                this.lightWeightValue = "";
                setClearImage(false);
                tvLightWeight.setText("");
                isSKUSelectInfo = false;
            }
        }
    }

    protected int getCurrentMode() {
        return currentMode;
    }

    private void addCurrentContents(ContentInfo info) {
        // New items go to the head of the current task's list; addToExpress has already set
        // mCurrentTaskCode from the scan's row.
        mScanExpressMap.get(mCurrentTaskCode).add(0, info);
        mScanList.add(info.getContentNo());
    }

    private void updateUi(ScanExpressPosition position) {
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        // The row the item was scanned under gains one and becomes the chosen row; all others are
        // unchosen.
        for (int i = 0; i < mListData.size(); i++) {
            if (i == position.getTaskDestPosition()) {
                mListData.get(i).setCount(mListData.get(i).getCount() + 1);
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }
        setButtonClick();
        mLoadDestAdapter.replaceList(mListData);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
    }


    /**
     * 跳转到成功页面
     */
    public void startSuccessAct() {
        // The slider is reset before leaving.
        unlockView.resetView();
        // The shared lock cache is emptied before it is refilled.
        if (BtLockExtCache.vehicleNosDestonZonCode == null) {
            BtLockExtCache.vehicleNosDestonZonCode = new ArrayList<>();
        } else {
            BtLockExtCache.vehicleNosDestonZonCode.clear();
        }

        List<String> vehicleNumberList = new ArrayList<>();
        for (int i = 0; i < BtLockExtCache.vehicleNosDestonZonCode.size(); i++) {
            vehicleNumberList.add(BtLockExtCache.vehicleNosDestonZonCode.get(i).getVehicleNumber());
        }

        // 缓存所有的装车任务
        for (RfOmcsVehicleLoadTaskBean taskBean : mOmcsLoadTaskList) {
            // One entry per distinct non-blank task code, holding the task code and its
            // destination.
            if (BtLockExtCache.vehicleNosDestonZonCode != null && !TextUtils.isEmpty(taskBean.getTaskCode())) {
                if (!vehicleNumberList.contains(taskBean.getTaskCode())) {
                    BtLockerShowVehcicleNumberBean bean = new BtLockerShowVehcicleNumberBean();
                    bean.setVehicleNumber(taskBean.getTaskCode());
                    bean.setDestination(taskBean.getDestDeptCode());
                    BtLockExtCache.vehicleNosDestonZonCode.add(bean);
                    vehicleNumberList.add(taskBean.getTaskCode());
                }
            }
        }

        // With the seal photo switch on, vehicle type "991001" still goes to the success page, and
        // every other type goes to the photo page first.
        if (CheckOpenUtils.getInstance().getSealTakePhotoSwitch()) {
            if ("991001".equals(mOmcsTaskBean.getVehicleType())) {
                gotoLoadVehicleSuccess();
            } else {
                gotoLoadVehicleTakePhoto();
            }
        } else {
            gotoLoadVehicleSuccess();
        }
        // This screen always closes once the next page is started.
        finish();
    }

    private void gotoLoadVehicleTakePhoto() {
        Intent intent = new Intent(this, VehicleCompleteThenTakePhotoActivity.class);
        // Both next pages get the formatted planned leave time.
        intent.putExtra("time", planLeaveTime);
        intent.putExtra("seal_or_unseal", "seal");
        startActivity(intent);
    }

    private void gotoLoadVehicleSuccess() {
        Intent intent = new Intent(this, RfOmcsLoadSuccessActivity.class);
        intent.putExtra("time", planLeaveTime);
        startActivity(intent);
    }

    @Override
    public void getBuildBagInfoResult(String expressCodeTemp, final BuildBagInfo buildBagInfo, ScanExpressPosition position, final ContentInfo info, BaseException exception) {
        // Error code 30309012 or a bag that cannot be loaded with "VL" stops the scan. Other
        // errors with no bag info fall through to a plain upload.
        if (exception != null && TextUtils.equals("30309012", exception.getErrCode())) {
            cancelProgress();
            setScanEnable();
            showErrorMsg(exception.getErrCode(), exception.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        } else if (buildBagInfo != null && !BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "VL")) {
            cancelProgress();
            setScanEnable();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (buildBagInfo == null) {
            commitWithMerge(null, false, position, info);
        } else {
            // The bind bean is kept only while it has no RFID, so mIsBindRFID is true only when
            // the switch is above 0 and the bag still needs an RFID.
            RFIDBindPackageNoBean bean = BuildBagInfoUtils.getInstance().getBagInfoForBind(buildBagInfo, false);
            if (null != bean && !TextUtils.isEmpty(bean.getRfid())) {
                bean = null;
            }
            mIsBindRFID = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0 && null != bean && TextUtils.isEmpty(bean.getRfid());
            if (mIsBindRFID) {
                info.setBindRfid(bean);
            }
            // A sub-main build becomes type "7". When a main waybill exists and the package
            // intercept switch is off, that main waybill goes through the intercept query first.
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                info.setContentType("7");
                String mainExpressBill = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(mainExpressBill) && !CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                    WaybillEntity bean1 = new WaybillEntity();
                    bean1.setWaybill(mainExpressBill);
                    bean1.setPhycalBagNo(expressCodeTemp);
                    bean1.setMainWaybillNo(mainExpressBill);
                    getPresenter().onQueryRlsByBno(bean1, new InterceptUtils.ICallBack() {
                        @Override
                        public void extranBean(RlsWaybillBean interceptInfo, boolean isIntercept) {
                            cancelProgress();
                            if (isIntercept) {
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                            } else {
                                // A forced-load intercept result is carried onto the item as "1".
                                if (interceptInfo.isForceLoad()) {
                                    info.setForceLoad("1");
                                }
                                if (mIsBindRFID) {
                                    showBindRFIDDialog(info, position);
                                } else {
                                    // Without a pending RFID bind, the stowage check runs when
                                    // enabled; the package then uploads without weight.
                                    if (interceptInfo.isSuccess && CheckOpenUtils.getInstance().getOmcsWeightingStowageSwitch()) {
                                        verifyDestLimit(interceptInfo, true, info, position);
                                    } else {
                                        commitWithMerge(interceptInfo, false, position, info);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // No intercept query is made here: a pending bind opens the dialog, otherwise
                    // the package uploads.
                    if (mIsBindRFID) {
                        showBindRFIDDialog(info, position);
                    } else {
                        commitWithMerge(null, false, position, info);
                    }
                }
            } else {
                if (mIsBindRFID) {
                    showBindRFIDDialog(info, position);
                } else {
                    commitWithMerge(null, false, position, info);
                }
            }

        }
    }

    /**
     * Blank task codes are left out.
     */
    private void initTaskCodeList() {
        mTaskCodeList.clear();
        for (int i = 0; i < mListData.size(); i++) {
            String taskCode = mListData.get(i).getTaskCode();
            if (StringUtil.isNotBlank(taskCode)) {
                mTaskCodeList.add(taskCode);
            }
        }
    }

    /**
     * 按类型获取装车内容的个数
     *
     * @param contentType 1:包号 2:运单 3:冰鲜 4:袋子
     * @return 个数
     */
    private int getContentNumByType(String contentType) {
        // Counts matching content types across all tasks; gatherOmcsLoad uses "2" for package_num
        // and "1" for bag_num.
        int count = 0;
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (contentType.equals(entry.getValue().get(i).getContentType())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 按状态获取装车内容单号
     */
    private List<String> getContentByStatus(String status) {
        // Collects item numbers with the given status across all tasks, in map order.
        List<String> contents = new ArrayList<>();
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (status.equals(entry.getValue().get(i).getContentStatus())) {
                    contents.add(entry.getValue().get(i).getContentNo());
                }
            }
        }
        return contents;
    }

    /**
     * 封车采集上报
     */
    private void gatherOmcsLoad() {
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        List<String> taskCodeList = new ArrayList<>();
        List<String> receiveCodeList = new ArrayList<>();
        // Task codes and destinations are joined in row order, so their positions line up in the
        // report.
        for (RfOmcsLoadDestBean bean : mListData) {
            taskCodeList.add(bean.getTaskCode());
            receiveCodeList.add(bean.getDestDeptCode());
        }
        gatherInfo.setTask_type("4");
        gatherInfo.setTask_code(mOmcsRequireId);
        gatherInfo.setDeliver_code("");
        gatherInfo.setDemand_id(mOmcsRequireId);
        gatherInfo.setTask_id("");
        // Each list is joined with "," into one field.
        gatherInfo.setCar_label(StringUtil.splitJoint(taskCodeList, ","));
        gatherInfo.setRe_car_label("");
        gatherInfo.setRoute_code(mOmcsTaskBean.getLineCode());
        gatherInfo.setDestination(StringUtil.splitJoint(receiveCodeList, ","));
        List<String> taskList = new ArrayList<>();
        // Cargo codes come only from the current task's limit-and-cargo list.
        if (mOmcsTaskBean.getLimitAndCargoList() != null && mOmcsTaskBean.getLimitAndCargoList().size() > 0) {
            for (RfOmcsVehicleLoadTaskBean.LimitAndCargoRes limitAndCargo : mOmcsTaskBean.getLimitAndCargoList()) {
                taskList.add(limitAndCargo.getCargoCode());
            }
        }
        gatherInfo.setAllocate_tranship(StringUtil.splitJoint(taskList, ","));
        gatherInfo.setCar_no(mOmcsTaskBean.getChinaPlateSerial());
        gatherInfo.setPackage_num(String.valueOf(getContentNumByType("2")));
        gatherInfo.setBag_num(String.valueOf(getContentNumByType("1")));
        // Items with status "2" are reported as additional, and items with status "0" as missing.
        gatherInfo.setAdditional_package(StringUtil.splitJoint(getContentByStatus("2"), ","));
        gatherInfo.setMiss_package(StringUtil.splitJoint(getContentByStatus("0"), ","));
        // The end time is taken at submit.
        endTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        gatherInfo.setEnd_time(endTime);
        gatherInfo.setStart_time(startTime);

        // The report uses task type "4", with the requirement ID as task code.
        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(gatherInfo);
    }

    private void sendBtWeightingData() {
        // Broadcasts the current mode, weight, weighing type and light weight to listeners of
        // WeightingEventManager.
        WeightData data = new WeightData();
        data.setTag(currentMode);
        data.setWeight(curWeightValue);
        data.setWeightType(curWeightingType);
        data.setLightWeight(curLightWeight);
        WeightingEventManager.raiseEvent(data);
    }

    /**
     * Copies the combined weight into the cur* fields. The SKU volume is cleared on every call,
     * and the dimension volume in modes 1, 2 and 6. Modes 2 and 4 then broadcast the new weight.
     */
    private synchronized void setCurrentValue(CurrentWeightingData data) {
        manager.setVolumeSKU("");
        currentMode = data.getCurrentMode();
        curWeightingType = data.getCurWeightingType();
        curLightWeight = data.getCurLightWeight();
        curWeightValue = data.getCurWeightValue();
        if (currentMode == 1 || currentMode == 2 || currentMode == 6) {
            manager.setVolume("");
        }
        // 蓝牙称重时同步称重数据
        if (currentMode == 4 || currentMode == 2) {
            // Only bluetooth modes broadcast.
            sendBtWeightingData();
        }
    }

    @Override
    public void querySKUWeightInfoResult(List<SKUWeightBean> list, BaseException exception) {
        // The loading dialog shown in onGetSKUWeight is hidden on every path.
        hideLoadingDialog();
        if (exception != null) {
            SoundManager.playSoundByMedia(R.raw.error);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        if (list != null && !list.isEmpty()) {
            SoundManager.playSoundByMedia(R.raw.scan_success);
            // Results go into the shared SKU cache that getWeightByCode reads during scans, and
            // the open dialog reloads from it.
            SKUWeightUtils.updateWeightList(list);
            manager.mScannerAndInputDialog.updateForLoadInfo();
            return;
        }
        // An empty or missing list counts as a failed lookup.
        SoundManager.playSoundByMedia(R.raw.error);
        ToastUtil.showToast(R.string.sku_weight_request_error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A task that has become invalid closes the screen on return.
        if (isTaskInvalid()) {
            finish();
            return;
        }
        isOnDestroy = false;
        // An existing bluetooth scale connection is reattached to this screen's listener.
        if (BigCustomerBlueUtils.ISCONNECT) {
            manager.startReceiveBlueData(this, onGetWeightListener, BigCustomerBlueUtils.SCALSTYPE);
        }
        // The count-limit skip is forgotten on return, so the next upload is checked again.
        weakNumInterceptShowed = false;
        HeaderSupplementUtils.setInterceptScene("11403");
    }

    protected void assembleCurWaybillWeight(String waybillNo) {
        curWayBillNoAndWeight = new WayBillNoAndWeight();
        curWayBillNoAndWeight.setScanTime(System.currentTimeMillis());
        curWayBillNoAndWeight.setWaybillNo(waybillNo);
        // Records the scan time, number and measured volume, then copies in the current weight
        // fields.
        curWayBillNoAndWeight.setVolume(manager.volume);
        setWeightForWaybill(waybillNo);
    }

    private void setWeightForWaybill(String waybillNo) {
        if (curWayBillNoAndWeight != null) {
            curWayBillNoAndWeight.setWeightType("" + curWeightingType);
            curWayBillNoAndWeight.setLightWeight(curLightWeight);
            curWayBillNoAndWeight.detailScaleType = currentDetailMode;
            // Package numbers carry no weight and are flagged so no weight is uploaded for them;
            // waybills get the current weight, or "0" when it is blank.
            if (WayBillUtils.isPackageNo(waybillNo)) {
                curWayBillNoAndWeight.setWeight("");
                curWayBillNoAndWeight.setNoUploadFvp209Flag(true);
            } else {
                curWayBillNoAndWeight.setWeight(StringUtil.isNotBlank(curWeightValue) ? curWeightValue : "0");
            }
        }
    }

    private void showTaskOverDialog() {
        if (mTwoDialog != null && mTwoDialog.isShowing()) {
            return;
        }
        // Whichever button is pressed closes the screen, because the task has ended.
        mTwoDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                finish();
            }
        }, getString(R.string.new_load_task_is_finish_error), true);
    }

    private void commitWithMerge(RlsWaybillBean interceptInfo, boolean withWeight, ScanExpressPosition position, ContentInfo info) {
        // Without intercept info the item uploads without weight and without the customer check,
        // even if withWeight was asked.
        if (interceptInfo == null || interceptInfo.getNumberBean() == null) {
            submitWithMerge(info, false, null, position);
            return;
        }
        String accountCode = interceptInfo.getNumberBean().getAccountCode();
        // 月结客户需校验客户编码
        if (!TextUtils.isEmpty(accountCode) && withWeight) {
            // A weighed item with an account code adds a customer-code check built from the
            // payment type and the order system and channel.
            MonthPayReqBean payReqBean = new MonthPayReqBean();
            payReqBean.setCustomerCode(accountCode);
            payReqBean.setDeptCode(UserInfo.getOrgCode());
            payReqBean.setScene(String.valueOf(interceptInfo.getNumberBean().getPaymentTypeCode()));
            payReqBean.setChannel(interceptInfo.getOrderSysCode());
            payReqBean.setChanneCode(interceptInfo.getOrderChannelCode());
            submitWithMerge(info, true, payReqBean, position);
        } else {
            submitWithMerge(info, withWeight, null, position);
        }
    }

    private RfWeightingOmcsVehicleBean generateOmcsVehicleBeanV1(ContentInfo info, boolean withWeight) {
        RfWeightingOmcsVehicleBean vehicleBean = new RfWeightingOmcsVehicleBean();
        // A null item gives a bare bean with no content.
        if (info == null) {
            return vehicleBean;
        }
        vehicleBean.setRequireId(mOmcsRequireId);
        vehicleBean.setLineCode(mOmcsTaskBean.getLineCode());
        vehicleBean.setLineCodeNew(mOmcsTaskBean.getLineCodeNew());
        vehicleBean.setPlanSendTm(mOmcsTaskBean.getPlanSendTm());
        vehicleBean.setPlanArriveTm(mOmcsTaskBean.getPlanArriveTm());
        // Sends whether the count-limit dialog has already been shown since the last resume.
        vehicleBean.setSkipCountLimit(weakNumInterceptShowed);
        vehicleBean.setTaskCode(mCurrentTaskCode);
        vehicleBean.setDestDeptCode(mCurrentDeptCode);
        vehicleBean.setScanTime(System.currentTimeMillis());
        vehicleBean.setNotZoneAddr(mNotZoneAddress);
        vehicleBean.setZoneAddrCode(mOmcsTaskBean.getZoneAddrCode());
        vehicleBean.setLineDestZoneAddrCode(mOmcsTaskBean.getLineDestZoneAddrCode());
        vehicleBean.setVehicleCode(mOmcsTaskBean.getChinaPlateSerial());
        // A non-numeric expected count is logged and left unset.
        if (mOmcsTaskBean.getExceptedLoadCount() != null) {
            try {
                vehicleBean.setExceptedLoadCount(Integer.parseInt(mOmcsTaskBean.getExceptedLoadCount()));
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        if (mOmcsTaskBean.getCapacityLoad() != null) {
            vehicleBean.setCapacityLoad(mOmcsTaskBean.getCapacityLoad());
        }
        vehicleBean.setSrcLat(mOmcsTaskBean.getSrcLat());
        vehicleBean.setSrcLng(mOmcsTaskBean.getSrcLng());
        // An item uploaded without weight is flagged so no weight is sent for it.
        info.setNoUploadFvp209Flag(!withWeight);
        if (withWeight) {
            // 蓝牙称重时上传秤的MAC地址
            if (currentMode != 2 && currentMode != 4) {
                // The scale MAC is sent only in bluetooth modes 2 and 4.
                info.setMac("");
            } else {
                info.setMac(manager.getMacAddress());
            }
            info.setReceiveDeptCode(UserInfo.getOrgCode());
            info.setWeight(curWayBillNoAndWeight.getWeight());
            // An SKU volume forces weighing type 5 for this item and for later uploads until
            // setCurrentValue runs again.
            if (StringUtil.isNotBlank(manager.getVolumeSKU())) {
                curWeightingType = 5;
            }
            info.setWeightType("" + curWeightingType);
            info.setVolume(StringUtil.isNotBlank(manager.volume) ? manager.volume : manager.getVolumeSKU());
            info.setLightWeight(curWayBillNoAndWeight.getLightWeight());
            // The packing-material request for this waybill is filled from its cached intercept
            // data and the chosen materials, and the merge flag the utility sets is copied onto
            // the item.
            BigWeightMergeFlagBean mergeFlagBean = new BigWeightMergeFlagBean();
            info.setPackMaterialReq(PkgMaterialUtils.fillDataIfNeed(PkgMaterialUtils.getCurrentRlsBean(info.getContentNo()),
                    mergeFlagBean, mChoosedMaterial));
            info.setMergeWeightFlag(mergeFlagBean.getMergeWeightFlag());
        }
        vehicleBean.setContentInfo(info);
        return vehicleBean;
    }

    private void submitWithMerge(ContentInfo info, boolean withWeight, MonthPayReqBean payReqBean, ScanExpressPosition position) {
        RfBigCustomerOmcsLoadReqBean reqBean = new RfBigCustomerOmcsLoadReqBean();
        reqBean.setCheckCustomerCodeReq(payReqBean);
        RfWeightingOmcsVehicleBean vehicleBean = generateOmcsVehicleBeanV1(info, withWeight);
        // Task and destination come from the row recorded at scan time, replacing the current ones
        // set by generateOmcsVehicleBeanV1.
        vehicleBean.setTaskCode(mListData.get(position.getTaskDestPosition()).getTaskCode());
        vehicleBean.setDestDeptCode(mListData.get(position.getTaskDestPosition()).getDestDeptCode());
        if (payReqBean != null && info != null) {
            vehicleBean.getContentInfo().setAccountantCode(payReqBean.getCustomerCode());
        }
        vehicleBean.setVirtualVehicleType(mOmcsTaskBean.getVirtualVehicleType());
        // With the air-limit switch on, the item carries contraband flag "1".
        if (isAirLimitFlagSwitchOn && vehicleBean.getContentInfo() != null) {
            vehicleBean.getContentInfo().setContrabandFlag("1");
        }
        reqBean.setWeighingLoadReq(vehicleBean);
        // The title loading shown here is cancelled in onUploadLoadCarFvpResult.
        showLoadingTitle();
        getPresenter().uploadLoadCarFvp(reqBean, position, info, null);
    }

    @Override
    public void onUploadLoadCarFvpResult(boolean isSuccess, RfBigCustomerOmcsLoadReqBean reqBean, ScanExpressPosition position,
                                         ContentInfo info, BaseException exception) {
        isScaning = false;
        cancelLoadingTitle();
        // mGatherInfo from the scan's checkInput gets this item's number and the upload outcome.
        mGatherInfo.setPackage_no(info.getContentNo());
        if (isSuccess) {
            mGatherInfo.setResult("1");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            addToExpress(info, position);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            // A failure without an exception only beeps.
            if (exception != null) {
                mGatherInfo.setResult("0");
                mGatherInfo.setError_code(TextUtils.isEmpty(exception.getErrCode()) ? "2" : exception.getErrCode());
                HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                // 任务已结束
                if (TextUtils.equals(exception.getErrCode(), "30909001")) {
                    // Error code 30909001 opens the task-over dialog, which closes the screen.
                    showTaskOverDialog();
                    return;
                }
                // Error code 32009002 shows its message, or a default text when it is empty, in a
                // one-button dialog.
                if (TextUtils.equals(exception.getErrCode(), "32009002")) {
                    String msg = TextUtils.isEmpty(exception.getErrMsg())
                            ? UiUtils.getString(R.string.big_customer_id_card_check_error) : exception.getErrMsg();
                    new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int buttonId, Dialog dialog) {
                        }
                    }, msg, true);
                    return;
                }
                // 主子件分离
                List<String> separationDetail = RfAdvanceLoadUtils.getSubMainSeparationDetail(exception.getErrMsg());
                // Error code 30909025 opens the separation dialog only when the message lists
                // separated items.
                if (TextUtils.equals(exception.getErrCode(), "30909025") && !separationDetail.isEmpty()) {
                    SoundManager.playSoundByMedia(R.raw.error, true);
                    showSubMainSeparationDialog(reqBean, position, info, separationDetail);
                    return;
                }
                // For codes 30509320 and 30509321 the user may continue; continuing resubmits the
                // same request with the count limit skipped and the current virtual vehicle type.
                if (TextUtils.equals(exception.getErrCode(), "30509320") || TextUtils.equals(exception.getErrCode(), "30509321")) {
                    // 件数校验，可选择跳过继续装车
                    if (mCheckNumberDialog != null && mCheckNumberDialog.isShowing()) {
                        mCheckNumberDialog.dismiss();
                    }
                    String leftText = UiUtils.getString(com.sf.basebiz.R.string.delivery_build_virtual_dialog_left_text);
                    String rightText = UiUtils.getString(com.sf.basebiz.R.string.intercept_process);
                    mCheckNumberDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int buttonId, Dialog dialog) {
                            if (1 == buttonId) {
                                reqBean.getWeighingLoadReq().setSkipCountLimit(true);
                                reqBean.getWeighingLoadReq().setVirtualVehicleType(mOmcsTaskBean.getVirtualVehicleType());
                                getPresenter().uploadLoadCarFvp(reqBean, position, info, null);
                            }
                        }
                    }, getString(R.string.vehicle_unload_act_warm_hint), exception.getErrMsg(), false, rightText, leftText);
                    // Later uploads also send skipCountLimit true until onResume.
                    weakNumInterceptShowed = true;
                } else if (TextUtils.equals(exception.getErrCode(), "30509322") || TextUtils.equals(exception.getErrCode(), "30509323")) {
                    // Codes 30509322 and 30509323 only show their message in a one-button dialog.
                    mCheckNumberDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int buttonId, Dialog dialog) {
                        }
                    }, getString(R.string.vehicle_unload_act_warm_hint), exception.getErrMsg(), true);
                } else {
                    ToastUtil.showToast(exception.getErrMsg());
                }
            }
        }
    }

    public void showSubMainSeparationDialog(RfBigCustomerOmcsLoadReqBean reqBean, ScanExpressPosition position,
                                            ContentInfo info, List<String> detailList) {
        if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
            mSeparationDialog.dismiss();
        }
        // The report needs only the item's number wrapped as a waybill.
        RlsWaybillBean waybillBean = new RlsWaybillBean();
        WaybillEntity entity = new WaybillEntity();
        entity.setWaybill(info.getContentNo());
        waybillBean.setNumberBean(entity);
        mSeparationDialog = new SubMainSeparationDialog(this, detailList);
        mSeparationDialog.show();
        mSeparationDialog.setNoticeMsg(getString(R.string.sub_main_separation_notice));
        mSeparationDialog.setTipMsg(String.format(getString(R.string.sub_main_separation_tip), info.getContentNo()));
        mSeparationDialog.setOnExhibitionListener(new SubMainSeparationDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick() {
                // The left button reports the separation as accepted and drops the item.
                NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, true, true, false, 13, 96);
                mSeparationDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, false, true, false, 13, 96);
                // The right button reports it and resubmits the same request with the extra
                // argument "1".
                getPresenter().uploadLoadCarFvp(reqBean, position, info, "1");
                mSeparationDialog.dismiss();
            }
        });
    }

    @Override
    protected void discernFailure(int errorType) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_switch) {
            switchNcFlag();
        } else if (v.getId() == R.id.iv_air_switch) {
            switchAirLimitFlag();
        }
    }

    /**
     * Turning the switch on shows the air-limit hint. While on, uploads carry contraband flag "1"
     * and the intercept extend type is set.
     */
    private void switchAirLimitFlag() {
        if (isAirLimitFlagSwitchOn) {
            isAirLimitFlagSwitchOn = false;
            imvAirLimitSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isAirLimitFlagSwitchOn = true;
            imvAirLimitSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            showAirLimitSwitchDlg();
        }
    }

    private void showAirLimitSwitchDlg() {
        if (mTwoDialog == null || !mTwoDialog.isShowing()) {
            mTwoDialog = new TwoButtonDialog(RfWeightingOmcsLoadVehicleActivity.this, (buttonId, dialog) -> {

            }, getString(R.string.vehicle_task_un_load_dialog_title), getString(R.string.air_limit_hint), true);
        }
    }

    /**
     * Maps the label text to the dialog tab: bluetooth 0, static 1, volume 2, SKU 3 (only with the
     * SKU switch on). Text matching none, or blank text, gives 0.
     */
    private int getCurrentSelectItemByMode(String text) {
        int selectItem = 0;
        if (StringUtil.isNotBlank(text)) {
            if (text.contains(getString(R.string.weighting_bluetooth_weight))) {
                selectItem = 0;
            } else if (text.contains(getString(R.string.weighting_static_weight))) {
                selectItem = 1;
            } else if (text.contains(getString(R.string.weighting_volum_weight))) {
                selectItem = 2;
            } else if (text.contains(getString(R.string.bt_sku_title)) && CheckOpenUtils.getInstance().getSkuWeightSwitch()) {
                selectItem = 3;
            }
        }
        return selectItem;
    }

    public void setSelectItem(int position) {
        // Ignored before the manager exists.
        if (manager != null) {
            manager.setSelectItem(position);
        }
    }

    private void switchNcFlag() {
        if (isNcFlagSwitchOn) {
            isNcFlagSwitchOn = false;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isNcFlagSwitchOn = true;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            // The tips dialog appears only on the first switch-on.
            if (!isNcTipsShown) {//显示过不再显示
                showNcTipsDlg();
            }
        }
    }

    private void showNcTipsDlg() {
        isNcTipsShown = true;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);
        TextView tvTitle = view.findViewById(R.id.dialog_nc_item_tv_title);
        tvTitle.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        tvTitle.setTypeface(null, Typeface.NORMAL);
        String title = getString(R.string.dialog_nc_important_tips);
        String rightButtonTxt = getString(R.string.btn_known);

        // A one-button dialog with the custom tips view and a fixed height; the button closes it.
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                commonDialog.dismiss();
            }
        }, title, null, true, rightButtonTxt, 5, view, getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300));
        commonDialog.show();
    }

    @Override
    public void showBindRFIDDialog(ContentInfo info, ScanExpressPosition position) {
        // The error beep alerts the user that a bind is needed before loading.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(info, position);
    }

    /**
     * Builds the RFID dialog once per display. In rebind mode either button only closes it. With
     * switch value 2 (isForceLoad), positive records a forced tag without loading. Otherwise
     * positive loads without binding, and negative records a forced tag and stops.
     */
    private void showEditCheckDialog(final ContentInfo info, final ScanExpressPosition position) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }
        final boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean positive, String inputStr) {
                // Every button press marks the bind as not done; checkRFIDNoToLoad sets it to "0"
                // when an RFID is accepted.
                mGatherInfo.setRfidBindStatus("1");
                if (positive) {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }

                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();

                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        // The pending bind is dropped so the package uploads without one.
                        info.setBindRfid(null);
                        commitWithMerge(null, false, position, info);
                    }
                } else {

                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        // Rebind mode also closes the package-repeat dialog.
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }

                    if (!isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }
                }
                // Clears the manual input field after any button.
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String rfid) {
                // The entered or scanned RFID goes to rebinding or to the load check depending on
                // the mode.
                if (mIsRepeatBindRFID) {
                    bindRFIDAgain(rfid, info);
                } else {
                    checkRFIDNoToLoad(rfid, info, position);
                }
            }
        });

        // Rebind mode warns that the earlier binding will be removed.
        if (mIsRepeatBindRFID) { //弹窗提示用户是否确定要移除之前绑定的记录，再来绑定本次的RFID
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.handover_activity_scan_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
            // In normal mode the confirm button starts disabled until input is given, except where
            // the non-force layout enables it below.
            mEditTextCheckDialog.setBtnConfirmEnable(false); //没填写, 禁用确定
            mEditTextCheckDialog.setTipVisibility(true);
            if (!isForceLoad) { //弹窗可选不绑定，按钮显示 不绑定、取消装车
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true); // 不绑定、取消装车 这两个按钮, 要能点
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            } else { //弹窗只能绑定, 按钮显示 取消、确定
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            }
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
        }

    }

    private void bindRFIDAgain(String rfid, ContentInfo info) {//重复绑定
        // An invalid RFID shows the error tip and clears the field so another can be entered.
        if (!WayBillUtils.isRFIDPocketNo(rfid)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            // A valid RFID leaves rebind mode, closes both dialogs and binds through the
            // presenter; bindRFIDResult handles the outcome.
            mIsRepeatBindRFID = false;
            mTwoButtonCheckDialog.dismiss();
            mEditTextCheckDialog.dismiss();
            RFIDBindPackageNoBean bean = new RFIDBindPackageNoBean();
            bean.setBagNo(info.getContentNo());
            bean.setRfid(rfid);
            showProgress("");
            getPresenter().bindRFID(bean);
        }
    }

    @Override
    public void bindRFIDResult(BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // Error code 30309048 opens the repeat-bind notice; other errors show code and
            // message.
            if (TextUtils.equals(exception.getErrCode(), "30309048")) {
                showRepeatBindRFIDDialog();
            } else {
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            }
        }
    }

    /**
     * Replaces any showing common dialog with a one-button repeat-bind notice.
     */
    private void showRepeatBindRFIDDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(RfWeightingOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {

            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind), true, getString(R.string.change_vehicle_i_know));

    }

    private void checkRFIDNoToLoad(String rfid, ContentInfo info, ScanExpressPosition position) {
        // Without the bind bean set in getBuildBagInfoResult the RFID cannot be attached, so the
        // dialog closes.
        if (info.getBindRfid() == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.rfid_bind_package_bean_null));
            mEditTextCheckDialog.dismiss();
            return;
        }
        if (!WayBillUtils.isRFIDPocketNo(rfid)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            // The RFID is written into the item's bind bean and the gather record, then the
            // package uploads without weight.
            info.getBindRfid().setRfid(rfid);
            mGatherInfo.setRfidNo(rfid);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().setGatherInfo(mGatherInfo);
            commitWithMerge(null, false, position, info);
            mEditTextCheckDialog.dismiss();
        }

    }

    private void showPackageRepeatDialog(final ContentInfo info, final ScanExpressPosition mPosition, final String destCode, final int position) {
        // Only one repeat dialog at a time.
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String msg = String.format(getString(R.string.rfid_bind_repeat_package), info.getContentNo());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                // Button 1 starts rebind mode and opens the RFID dialog; button 2 deletes the item
                // from its task list; any other button closes.
                if (1 == buttonId) {
                    mIsRepeatBindRFID = true;
                    WaybillEntity bean = new WaybillEntity();
                    bean.setWaybill(info.getContentNo());
                    showBindRFIDDialog(info, mPosition);
                } else if (2 == buttonId) {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    // 删除
                    getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, info, destCode, position);
                } else {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }

            }
        }, getString(R.string.warm_prompt), msg, getString(R.string.rfid_bind_pre), getString(R.string.rfid_bind_back_load), false);
        // Adds the separator and the delete button as the dialog's third choice.
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));
    }

    /**
     * The dialog appears only for vehicle type "991001" with the virtual type switch on, when the
     * task has neither virtual type "1" nor "2".
     */
    private void checkVirtualVehicleType() {
        if (mOmcsTaskBean != null && TextUtils.equals(mOmcsTaskBean.getVehicleType(), "991001")
                && !TextUtils.equals(mOmcsTaskBean.getVirtualVehicleType(), "1")
                && !TextUtils.equals(mOmcsTaskBean.getVirtualVehicleType(), "2")
                && CheckOpenUtils.getInstance().getVirtualVehicleTypeSwitch()) {
            //显示虚拟车辆类型选择
            showVirtualVehicleTypeCheckDlg();
        }
    }

    private void showVirtualVehicleTypeCheckDlg() {
        // The choices come from the virtual_vehicle_type array; index 0 maps to "1" and index 1 to
        // "2".
        List<String> listJsons = Arrays.asList(UiUtils.getResources().getStringArray(R.array.virtual_vehicle_type));
        final SingleCheckDialog checkDialog = new SingleCheckDialog(mContext);
        checkDialog.show();
        checkDialog.setTitle(getString(R.string.vehicle_task_un_load_dialog_title));
        checkDialog.setLeftText(getString(R.string.handover_activity_scan_cancel));
        checkDialog.setRightText(getString(R.string.handover_comfirm));
        checkDialog.setNoticeMsg(getString(R.string.virtual_vehicle_type_hint));
        checkDialog.setRgGroupContent(listJsons);

        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int id) {
                // Cancelling closes the screen, so loading cannot go on without a virtual type.
                checkDialog.dismiss();
                finish();
            }

            @Override
            public void onRightButtonClick(int id) {
                Log.i(TAG, "onRightButtonClick id= " + id);
                // The chosen type stays on mOmcsTaskBean and is sent by submitWithMerge and
                // startSelectContainerAct.
                if (id == 0) {
                    mOmcsTaskBean.setVirtualVehicleType("1");
                } else if (id == 1) {
                    mOmcsTaskBean.setVirtualVehicleType("2");
                }
                checkDialog.dismiss();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Intercept parameters are cleared on every finish, including the early exits in
        // onRequestData and onResume.
        QueryRlsInterceptParamAttributeUtils.clearData();
    }
}
