/*
 * Runs the handheld pre-load screen, where an operator weighs items and loads them onto a vehicle.
 * Scanned or typed codes are sorted into waybills, packages, bags, cages or cold-chain material.
 * Each is sent through the presenter for interception checks and submission, and is then added to
 * the loaded list of the selected destination task. onRequestData either reuses the cached task or
 * fetches it; initDataAndUi then builds the destination list, mScanExpressMap and the presenter
 * settings, and downloads already-loaded items. A scan goes onHandleData, checkInput,
 * doNextAdvanceLoad, the presenter, submitWithMerge, onSubmitResult and updateUIForUpload. Scale
 * readings reach shared weight fields through setCurrentValue and are read when a waybill is
 * submitted.
 */
package com.sf.leafnet.handover.view;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sf.basebiz.bean.BuildBagInfo;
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
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.LightWeightCache;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SKUWeightUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.TimeUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WeightingDataUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptExtendTypeUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.basebiz.view.PopBottomSelectDialog;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.autowarehouse.BigCustomerBlueUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.OMCSVehicleLoadAdapter;
import com.sf.leafnet.handover.adapter.RfAdvanceLoadExpressAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.MonthPayReqBean;
import com.sf.leafnet.handover.bean.OMCSVehicleLoadBean;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfWeightingAdvanceVehicleBean;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.presenter.impl.RfWeightingAlLoadVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.RfWeightingAlLoadVehicleContract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.leafnet.scales.ScalesDLGManager;
import com.sf.scan.utils.CameraScanHelper;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手持载货-预装车称重界面
 */
public class RfWeightingAlLoadVehicleActivity extends BaseScanActivity<RfWeightingAlLoadVehicleContract.View, RfWeightingAlLoadVehicleContract.Presenter> implements RfWeightingAlLoadVehicleContract.View, View.OnClickListener {
    /**
     * Holds the NC tips dialog from showNcTipsDlg; discernSuccess rejects every scan while it is
     * showing.
     */
    private TwoButtonDialog commonDialog;

    private static final String TAG = "RfWeightingAlLoadVehicleActivity";

    /**
     * Request code used when asking the system to switch Bluetooth on from onBtInputScales.
     */
    private final int REQUEST_ENABLE_BT = 1000;

    /**
     * Collects the task codes of every load task returned in resultOMCSWithPreposeInfo; entries
     * are only added, never removed.
     */
    private final ArrayList<String> mTaskCodes = new ArrayList<>();

    private RfAdvanceLoadExpressAdapter mExpressAdapter;//预装车装车明细右侧列表数据适配器

    private ListView lvExpress, lvDestCode;

    private List<OMCSVehicleLoadBean> mListDestCode;//左侧列表数据源

    private OMCSVehicleLoadAdapter mLoadDestAdapter;//预装车目的场地适配器

    private Long mLoadExpressCount = 0L;//已装车运单数量总共

    private RfAlContainerInfo containerInfo;//预装车任务信息

    /**
     * Keys are task codes, not destination codes: initDestCodeAdapter puts one empty list per map
     * value. Every add, delete and repeat check works on these lists, so a task code missing from
     * the map has no list.
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;//存储目的场地集合和对应的预装车明细

    private LoadPlanDialog mPlanDialog;//装车预览弹窗

    /**
     * Recomputed from the current task code on every destination switch and passed to the
     * presenter; doNextAdvanceLoad also uses it to decide the heavy-destination label and whether
     * the larger weight goes on the waybill.
     */
    private String mDestHqCode;//当前目的场地所属的HQ代码

    /**
     * Replaced by initGatherInfo on each checkInput and by the presenter through setGatherInfo;
     * submit, delete and RFID results write their outcome into whichever instance is current.
     */
    private HandoverGatherInfo mGatherInfo;

    private String mCurrentDeptCode;//当前场地编号

    private String mCurrentTaskCode;//当前任务编号，用于上传数据，区分流向
    /**
     * Shared by the exit and clear-container confirmations, the stowage interception dialog and
     * the repeat-bind notice; onHandleData dismisses it whenever a new code arrives.
     */
    private TwoButtonDialog mCommonDialog;
    /**
     * While this RFID dialog shows, discernSuccess feeds scanned codes into it instead of treating
     * them as load scans.
     */
    private EditTextCheckDialog mEditTextCheckDialog;
    /**
     * Delete-confirmation dialog; showDeleteDialog returns early while one is showing, and
     * onHandleData dismisses it once a new code passes the repeat-scan check.
     */
    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mTimeOverDialog;

    private String mPlanLeaveTime;//计划离场时间

    private RfOmcsVehicleLoadTaskBean mOmcsLoadTask;
    /**
     * Item waiting for a volume reading; onGetValue submits it when a tag-3 reading carries the
     * same waybill number. onHandleData clears it on each new code.
     */
    private ContentInfo mContentInfoIntercepted;
    private LinearLayout llEmptyLayout;
    private TwoButtonDialog mSubMainDialog;
    private TextView tvTip;
    private RelativeLayout rlStowage;
    private ImageView imvNcSwitch;
    private boolean isNcFlagSwitchOn = false;
    private boolean isNcTipsShown = false;
    private SubMainSeparationDialog mSeparationDialog;
    private TextView tvStowageCode;
    private TextView tvCount;
    private ImageView mIvMaterialRight;
    private ImageView imvAirLimitSwitch;
    private boolean isAirLimitFlagSwitchOn = false;//控航标

    protected TwoButtonDialog mTwoDialog;
    /**
     * Set after the first count-limit prompt in onSubmitResult and sent as skipCountLimit on later
     * submissions; onResume clears it, so the prompt can show again after the screen returns.
     */
    private boolean weakNumInterceptShowed = false;
    private TwoButtonDialog mCheckNumberDialog;
    private View mMaterialInfoView;
    protected ArrayList<MaterialScanRvItemBean> mChoosedMaterial;
    private TextView mTvMaterial;
    /**
     * True only while the current package must be bound to an RFID before loading; decided in
     * onGetBuildBagInfoResult and reset by checkInput.
     */
    private boolean mIsBindRFID = false;
    /**
     * Switches the RFID dialog from first-time binding to rebinding a repeated package; set by
     * showPackageRepeatDialog and cleared once the rebind is sent or cancelled.
     */
    private boolean mIsRepeatBindRFID = false;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    private EditText edtCInputUnit;
    /**
     * Reused across scans: onHandleData passes it to OMCSTaskUtils.getSubMainTipTag, and its tip
     * text is the format string for the sub/main progress dialog.
     */
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();

    private PopBottomSelectDialog selectDialog;
    /**
     * Screen start time given to getSubMainTipTag when deciding whether a scan needs the sub/main
     * progress query.
     */
    private long lStartTime;
    /**
     * True after a spec was picked from the SKU selection dialog; the next scale reading or
     * successful upload clears the light weight that the spec set.
     */
    private boolean isSKUSelectInfo = false;
    private View llSKULWH;
    private TextView tvLWH;
    /**
     * Set by showProgress and cleared by cancelProgress and by several weight paths; it follows
     * the busy state of the screen.
     */
    private boolean isScaning = false;

    /**
     * Raw weight texts per source: Bluetooth scale, manual or SKU input, and volume (light)
     * weight. WeightingDataUtils combines them into the current weight values.
     */
    private String btWeightValue = "";
    private String inputWeightValue = "";
    private String lightWeightValue = "";

    /**
     * Calls the base setup with a null bundle, so any saved instance state is not handed to the
     * superclass.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate((Bundle) null);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_weighting_advance_vehicle_load;
    }

    /**
     * Sets up every view before data is requested: switches, input box, destination list, stowage
     * row, weight controls and the right-hand list adapter. It also creates the scales manager
     * that the weight handlers below rely on.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Turns on SKU weight use for this screen; doNextAdvanceLoad only looks up SKU specs while
        // this flag, the SKU switch and mode 6 or 7 all hold.
        SKUWeightUtils.setIsUseSKUWeight(true);
        initNcFlagView();
        initAirLimitView();
        initEdtInputView();
        initLeftDestListView();
        initCargoView();
        llSKULWH = findViewById(R.id.llSKULWH);
        tvLWH = findViewById(R.id.tvLWH);
        tvLightWeight = findViewById(R.id.et_account);
        tvWeight = (TextView) findViewById(R.id.tv_bt_and_input);
        imgLightPostfix = (ImageView) findViewById(R.id.iv_arrow);
        mBtInputLayout = (LinearLayout) findViewById(R.id.ll_bt_input);
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        tvTip = findViewById(R.id.tv_tip);
        lvExpress = (ListView) findViewById(R.id.lvTaskRight);
        // The adapter is told whether the NC flag switch is on when it is created, so it follows
        // the switch state at creation time.
        mExpressAdapter = new RfAdvanceLoadExpressAdapter(mContext, true, CheckOpenUtils.getInstance().getNcFlagSwitch());
        lvExpress.setAdapter(mExpressAdapter);

        tvCount = findViewById(R.id.tv_count);
        tvCount.setText(getText(R.string.handover_del_waybill_scaned));
        rightTitleTextShow();
        hideRootLine();
        initMaterialView();
        // Created before any weight callback can arrive; clicks on the weight fields and onResume
        // both use this manager.
        manager = new ScalesDLGManager();
        lStartTime = System.currentTimeMillis();
        // onResume sets the same scene value again, so it holds each time the screen returns to
        // the foreground.
        HeaderSupplementUtils.setInterceptScene("11404");

    }

    /**
     * When the NC switch is off the row is hidden and imvNcSwitch stays null, so switchNcFlag can
     * only be reached through a click that this method registered.
     */
    private void initNcFlagView() {
        View root = findViewById(R.id.rlNcFlagSwitch);
        if (!CheckOpenUtils.getInstance().getNcFlagSwitch()) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_switch_title)).setText(R.string.nc_flag_switch);
        imvNcSwitch = findViewById(R.id.iv_switch);
        imvNcSwitch.setOnClickListener(this);
    }

    /**
     * Shows the air-limit toggle only when the V2 airline contraband switch is on; otherwise
     * isAirLimitFlagSwitchOn can never turn true.
     */
    private void initAirLimitView() {
        View rllAirLimitFlag = findViewById(R.id.rlAirLimitFlagSwitch);
        if (CheckOpenUtils.getInstance().getAirlineContrabandSwitchV2()) {
            rllAirLimitFlag.setVisibility(View.VISIBLE);
            imvAirLimitSwitch = findViewById(R.id.iv_air_switch);
            imvAirLimitSwitch.setOnClickListener(this);
        } else {
            rllAirLimitFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Manual entry box for codes: typed text is upper-cased, and a send, done, next or Enter
     * key-down hands the trimmed text to onHandleData.
     */
    private void initEdtInputView() {
        edtCInputUnit = findViewById(R.id.edtInputUnit);
        edtCInputUnit.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);
        edtCInputUnit.setHint(R.string.container_waybill_bag_cage_bag);
        // Returns the upper-cased inserted text, so for example "sf12ab" is stored as "SF12AB"
        // before any code check sees it.
        edtCInputUnit.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                }});
        // Always returns true, so the keyboard action is consumed even when the text is blank and
        // nothing is handled.
        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = v.getText().toString().trim();
                //软键盘的发送按钮
                if (EditorInfo.IME_ACTION_SEND == actionId || EditorInfo.IME_ACTION_DONE == actionId || EditorInfo.IME_ACTION_NEXT == actionId
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {

                    // The box is cleared only after a non-blank code was handed on; blank input
                    // leaves the text as it is.
                    if (StringUtil.isNotBlank(content)) {
                        onHandleData(content);
                        edtCInputUnit.setText("");
                    }
                }
                return true;
            }
        });

    }

    /**
     * Left list of destinations; rows and their click handling are filled later by
     * initDestCodeAdapter and initAdapter.
     */
    private void initLeftDestListView() {
        lvDestCode = findViewById(R.id.lvTaskLeft);
        mLoadDestAdapter = new OMCSVehicleLoadAdapter(mContext);
        lvDestCode.setAdapter(mLoadDestAdapter);
    }

    /**
     * 称重相关控件及事件
     */
    protected ImageView imgLightPostfix;
    protected LinearLayout mBtInputLayout;
    private TextView tvLightWeight;
    private TextView tvWeight;

    /**
     * Wires the material row and the two weight fields. The icon tag, not the image, decides
     * whether a tap clears the value or opens the picker or the scales dialog.
     */
    private void initMaterialView() {
        mMaterialInfoView = findViewById(R.id.ll_material);
        mTvMaterial = (TextView) findViewById(R.id.tv_material);
        mIvMaterialRight = (ImageView) findViewById(R.id.ic_material_right);
        mMaterialInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext, mChoosedMaterial, getWaybillNo());
            }
        });
        if (null != mIvMaterialRight) {
            mIvMaterialRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is set by AppBaseUtils.setDeleteState; when it equals the delete
                    // icon the chosen material is cleared, otherwise the picker opens with the
                    // first waybill number.
                    Integer index = (Integer) mIvMaterialRight.getTag();
                    if (null != index && index.equals(R.mipmap.ic_delete_picture)) {
                        if (null != mChoosedMaterial) {
                            mChoosedMaterial.clear();
                        }

                        mTvMaterial.setText("");
                        AppBaseUtils.setDeleteState(mIvMaterialRight, false);
                    } else {
                        AppBaseUtils.jumpToAddMaterialInfo((Activity) mContext, mChoosedMaterial, getWaybillNo());
                    }
                }
            });
        }
        tvWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtInputScales();
            }

        });
        tvLightWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLightScales();

            }
        });
        mBtInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtInputScales();
            }
        });

        // setClearImage keeps this tag in step with the icon, so a tap on the delete icon clears
        // the light weight and any other tap opens the volume scales dialog.
        imgLightPostfix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = (Integer) imgLightPostfix.getTag();
                if (null != tag && tag.equals(R.mipmap.ic_delete_picture)) {
                    clearLightWeightData();
                    setClearImage(false);
                } else {
                    onLightScales();
                }

            }
        });
    }

    /**
     * 获取第一个正确的运单号，因为有可能前面扫入的材料入网码
     */
    private String getWaybillNo() {
        // Walks the right-hand list in adapter order and returns the first number that passes
        // isWaybillNo; returns null when the list holds only bags, packages or other non-waybill
        // codes.
        List<ContentInfo> allItems = mExpressAdapter.getAllItems();
        for (ContentInfo info : allItems) {
            String contentNo = info.getContentNo();
            if (WayBillUtils.isWaybillNo(contentNo)) {
                return contentNo;
            }
        }
        return null;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the material picker result only for this request code with RESULT_OK. An empty
        // or missing selection shows "none" in grey with the arrow icon; otherwise the first
        // material's name is shown in blue with the delete icon.
        if (requestCode == 30612 && resultCode == Activity.RESULT_OK) {
            mChoosedMaterial = (ArrayList<MaterialScanRvItemBean>) data.getSerializableExtra("choosed_material");
            if (null == mChoosedMaterial || mChoosedMaterial.isEmpty()) {
                mTvMaterial.setText(getString(R.string.none));
                mTvMaterial.setTextColor(getResources().getColor(R.color.text_color_gray_9));
                AppBaseUtils.setDeleteState(mIvMaterialRight, false);
                return;
            }
            mTvMaterial.setText(mChoosedMaterial.get(0).getMaterialBean().getMaterialName());
            mTvMaterial.setTextColor(getResources().getColor(R.color.color_common_blue));
            AppBaseUtils.setDeleteState(mIvMaterialRight, true);

        }
    }

    /**
     * Drops the volume weight, recomputes the current weight from the Bluetooth and input values,
     * and clears LightWeightCache, so the next submission carries no light weight.
     */
    private void clearLightWeightData() {
        lightWeightValue = "";
        CurrentWeightingData currentWeightingData = WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue, lightWeightValue, isBTConnected, isSKUWeight());
        setCurrentValue(currentWeightingData);
        String ligth = String.format(getString(R.string.weight_light_value), lightWeightValue);
        tvLightWeight.setText(Html.fromHtml(ligth));
        LightWeightCache.clearLastData();
    }

    // 6、7 为SKU称重模式
    private boolean isSKUWeight() {
        return currentMode == 6 ||
                currentMode == 7;
    }

    /**
     * Stores the resource id as the view tag, because the click handler compares the tag rather
     * than reading the drawable back.
     */
    private void setClearImage(boolean isClear) {
        if (isClear) {
            imgLightPostfix.setTag(R.mipmap.ic_delete_picture);
            imgLightPostfix.setImageResource(R.mipmap.ic_delete_picture);
        } else {
            imgLightPostfix.setTag(R.mipmap.ic_right_arrow);
            imgLightPostfix.setImageResource(R.mipmap.ic_right_arrow);
        }
    }

    //页面是否已销毁
    private boolean isOndestroy = false;
    private boolean isBTConnected = false;//记录蓝牙秤是否连接状态

    /**
     * Opens the scales dialog in mode 2 and preselects the item that matches the current
     * volume-weight label, as worked out by getCurrentSelectItemByMode.
     */
    public void onLightScales() {

        int currentItem = getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        manager.setWeightData(2);
        showBtScalesDialog();
        setSelectItem(currentItem);
    }

    /**
     * Contract variant for one waybill: besides the bean given to the manager, it remembers
     * contentInfo so that a later tag-3 reading for the same number submits it from onGetValue.
     */
    @Override
    public void onLightScales(RlsWaybillBean curWaybillBillNumberResp, ContentInfo contentInfo) {

        int currentItem = getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        manager.setWeightData(2, curWaybillBillNumberResp);
        mContentInfoIntercepted = contentInfo;
        showBtScalesDialog();
        setSelectItem(currentItem);
    }

    /**
     * With Bluetooth enabled it opens the scales dialog in mode 1 and preselects from the weight
     * label; otherwise it only asks the system to enable Bluetooth, and the operator must tap
     * again.
     */
    private void onBtInputScales() {

        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {

            int currentItem = getCurrentSelectItemByMode(tvWeight.getText().toString());
            manager.setWeightData(1);
            showBtScalesDialog();
            setSelectItem(currentItem);

        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

        }
    }

    /**
     * 获取右上角按钮
     */
    private void rightTitleTextShow() {
        // Builds a fresh popup on each tap of the title icon, with a clear-container entry and,
        // when the airline contraband switch is on, an airline entry.
        setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView mTitleTextLeft = getRightIcon();
                final View mPopView = View.inflate(RfWeightingAlLoadVehicleActivity.this, R.layout.advance_pop_build_unit, null);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // The popup is a third of the screen wide; for example on a 1080-pixel screen it
                // is 360 pixels wide.
                final PopupWindow mPopBuildUnit = new PopupWindow(mPopView, dm.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView alter = (TextView) mPopView.findViewById(R.id.tv_pop_alter);
                TextView mTvColdtaryEmp = (TextView) mPopView.findViewById(R.id.tv_coldtary_emp);
                mTvColdtaryEmp.setText(getString(R.string.airline_title));
                alter.setText(getString(R.string.clear_container_right));
                mTvColdtaryEmp.setVisibility(View.GONE);
                mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(0x00000000));
                mPopBuildUnit.setOutsideTouchable(true);
                mPopBuildUnit.setTouchable(true);
                // Dims the window to 0.7 while the popup shows; the dismiss listener restores 1.0,
                // so every path that closes the popup must go through dismiss.
                backgroundAlpha(0.7f);

                mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    //在dismiss中恢复透明度
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                // Centres the popup under the screen middle: 1080 / 2 - 360 / 2 = 360 pixels
                // offset for a 1080-pixel screen.
                int xOff = dm.widthPixels / 2 - mPopBuildUnit.getWidth() / 2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mPopBuildUnit.showAsDropDown(mTitleTextLeft, xOff, 0, 8);
                } else {
                    mPopBuildUnit.showAsDropDown(mTitleTextLeft, xOff, 0);
                }
                alter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopBuildUnit.dismiss();
                        if (null != mCommonDialog && mCommonDialog.isShowing()) {
                            mCommonDialog.dismiss();
                        }
                        showCommonDialog(true);

                    }
                });
                // The airline entry, hidden by default, becomes visible and clickable only while
                // this switch is on.
                if (CheckOpenUtils.getInstance().getAirlineContrabandSwitch()) {
                    mTvColdtaryEmp.setVisibility(View.VISIBLE);
                    mTvColdtaryEmp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopBuildUnit.dismiss();
                            showAirlineHintDialog();
                        }
                    });
                }
            }
        });

    }

    /**
     * At most one mTwoDialog is shown; confirming (button 1) opens the airline receive screen, and
     * any other button does nothing more.
     */
    private void showAirlineHintDialog() {
        if (mTwoDialog != null && mTwoDialog.isShowing()) {
            return;
        }
        mTwoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    jump2AirlineContrabandReceiveActivity();
                }
            }
        }, getString(R.string.vehicle_task_un_load_dialog_title), getString(R.string.airline_entry_hint), false, getString(R.string.handover_comfirm), getString(R.string.label_car_pool_cancel_task));
    }

    /**
     * Starts the target by intent action, so it only resolves if some installed activity declares
     * this action.
     */
    private void jump2AirlineContrabandReceiveActivity() {
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.view.AirLineWeightReceiveActivity");
        intent.putExtra("key_entry_airline_receive", "4");
        startActivity(intent);
    }

    /**
     * Changes the alpha of the whole activity window, which is how the popup above dims the
     * background.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * One dialog serves both the clear-container and the exit confirmations. Button 1 either asks
     * the presenter to clear the container, whose result arrives in clearCurContainerResult, or
     * finishes the screen.
     */
    private void showCommonDialog(final boolean isClearContainer) {
        String str = isClearContainer ? getString(R.string.clear_container) : getString(R.string.handover_exit_hint);
        // Returns while a confirmation is showing; callers that want a new one dismiss the old one
        // first.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            return;
        }

        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    if (isClearContainer) {
                        //清空容器
                        showProgress();
                        getPresenter().clearCurContainer();
                    } else {
                        //退出
                        finish();
                    }
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), str, false);
    }

    /**
     * Back never leaves directly: any open confirmation is replaced by the exit confirmation.
     */
    @Override
    protected void setBackListener() {
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        showCommonDialog(false);
    }

    /**
     * On failure the error code and message are shown and the screen stays; on success it closes
     * after the success beep.
     */
    @Override
    public void clearCurContainerResult(BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        ToastUtil.showToast(getString(R.string.clear_container_success));
        finish();
    }

    /**
     * Reads the container passed in the intent; a missing container or a missing require id closes
     * the screen at once, because every later step keys on that id.
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();

        containerInfo = getIntent().getParcelableExtra("advance_load_container");

        if (containerInfo == null) {
            Log.w(TAG, "containerInfo is null ");
            finish();
            return;
        }

        if (containerInfo.getRequireId() == null) {
            Log.w(TAG, "containerInfo.getRequireId()");
            finish();
            return;
        }


        // A screen opened from container creation with a cached task skips the network fetch; any
        // other case fetches the task, and onGetOmcsVehicleTaskResult continues into
        // initDataAndUi.
        if (getIntent().hasExtra("advance_load_container_create") && !OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            //来源于创建且OMCSVehicleTaskCache中有请求结果，则不需重复获取
            initDataAndUi();
        } else {
            showProgress();
            getPresenter().getOmcsVehicleTask(containerInfo.getRequireId());
        }
    }

    /**
     * The order matters: initTaskInfo fills the destination map, initDestCodeAdapter builds lists
     * from it, and initAdapter picks the first row's task code. The hq code, presenter settings
     * and empty view below all need that code.
     */
    private void initDataAndUi() {
        boolean isFromCreate = getIntent().hasExtra("advance_load_container_create");

        initTaskInfo(isFromCreate);

        initDestCodeAdapter();

        setBarTitle();

        initAdapter();

        // Seeds the interception parameters from the task; doNextAdvanceLoad later overwrites
        // their destination for each scan.
        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsLoadTask));
        mDestHqCode = OMCSTaskUtils.getHqCodeByDestTaskCode(mCurrentTaskCode);
        getPresenter().setDestHqCode(mDestHqCode);
        getPresenter().setRequestID(mOmcsLoadTask.getRequireId(), mOmcsLoadTask.getLineCode(), mOmcsLoadTask.getLineCodeNew());
        getPresenter().setNotZoneAddr(mOmcsLoadTask.getNotZoneAddr());
        getPresenter().setTaskInfo(mOmcsLoadTask, mCurrentTaskCode);
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
        updateUIForSelectDest();
        // The overtime check can show a blocking dialog, but the screen is still marked busy and
        // the setup below goes on.
        checkIfLoadWithValidTime();
        isScaning = true;

        // Caches the loaded cargo so that showLoadInfo and the stowage row can look up plans by
        // destination.
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            OMCSStowageUtils.getInstance().cacheLoadCargo(OMCSVehicleTaskCache.getOmcsLoadTaskBeans());
        }
        showLoadInfo();

        // A screen from create starts with empty lists; any other screen downloads the loaded
        // items, which arrive in downloadAdvanceLoadDetailResult.
        if (!isFromCreate) {
            showProgress();
            getPresenter().downloadAdvanceLoadDetail();
        }
    }

    /**
     * Starts from the first cached task or from an empty bean, then lets each non-empty container
     * field override it. When the container has no destination map, one is built from the cached
     * tasks, with each destination code mapped to itself.
     */
    private void initTaskInfo(boolean isFromCreate) {
        mOmcsLoadTask = new RfOmcsVehicleLoadTaskBean();

        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            mOmcsLoadTask = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0);
        }

        // Require id and not-zone address are always taken from the container, even when empty,
        // unlike the optional fields below.
        mOmcsLoadTask.setRequireId(containerInfo.getRequireId());
        mOmcsLoadTask.setNotZoneAddr(containerInfo.getNotZoneAddr());

        if (!TextUtils.isEmpty(containerInfo.getLineCode())) {
            mOmcsLoadTask.setLineCode(containerInfo.getLineCode());
        }

        if (!TextUtils.isEmpty(containerInfo.getPlanSendTime())) {
            mOmcsLoadTask.setPlanSendTm(Long.parseLong(containerInfo.getPlanSendTime()));
        }

        if (!TextUtils.isEmpty(containerInfo.getPlateNoCn())) {
            mOmcsLoadTask.setChinaPlateSerial(containerInfo.getPlateNoCn());
        }
        if (!TextUtils.isEmpty(containerInfo.getCapacityLoad())) {
            mOmcsLoadTask.setCapacityLoad(containerInfo.getCapacityLoad());
        }
        if (!TextUtils.isEmpty(containerInfo.getExceptedLoadCount())) {
            mOmcsLoadTask.setExceptedLoadCount(containerInfo.getExceptedLoadCount());
        }

        // Only a resumed container carries a loaded count; a newly created one starts from 0.
        if (!isFromCreate) {
            mLoadExpressCount = containerInfo.getCount();
        }

        // In this fallback the map value, used as task code, equals the destination code, so
        // mScanExpressMap is keyed by destination code here.
        if (containerInfo.getDestToVehicleCode() == null || containerInfo.getDestToVehicleCode().isEmpty()) {
            Map<String, String> result = new HashMap<>();
            for (RfOmcsVehicleLoadTaskBean omcsVehicleLoadTaskBean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
                if (!TextUtils.isEmpty(omcsVehicleLoadTaskBean.getDestDeptCode())) {
                    result.put(omcsVehicleLoadTaskBean.getDestDeptCode(), omcsVehicleLoadTaskBean.getDestDeptCode());
                }
            }
            containerInfo.setDestToVehicleCode(result);
        }
    }

    /**
     * Builds the title from the plate number, the formatted departure time and the expected load
     * count. The time falls back to empty when formatting throws, and the count part is added only
     * when set.
     */
    private void setBarTitle() {
        String chinaPlateSerial = mOmcsLoadTask.getChinaPlateSerial();
        String exceptedLoadCount = mOmcsLoadTask.getExceptedLoadCount();
        try {
            mPlanLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time), DateUtil.getTime(mOmcsLoadTask.getPlanSendTm(), DateUtil.getDateFormat7()));
        } catch (Exception e) {
            mPlanLeaveTime = "";
            Log.e("HandoverTag", "RfWeightingAlLoadVehicleActivity # planLeaveTime parse Time error" + e);
        }
        String loadNumStr = "";
        try {
            if (!TextUtils.isEmpty(exceptedLoadCount)) {
                loadNumStr = String.format(getString(R.string.advance_load_vehicle_num), exceptedLoadCount);
            }
        } catch (Exception e) {
            loadNumStr = "";
        }
        // With all three empty only the plain title shows. Plate without time gives a plain
        // subtitle, and time without plate a red one. Every other case, including both empty but a
        // count present, uses the plate-formatted title with a red subtitle.
        if (TextUtils.isEmpty(chinaPlateSerial) && TextUtils.isEmpty(mPlanLeaveTime) && TextUtils.isEmpty(loadNumStr)) {
            setBarTitle(R.string.region_pri_load);
        } else if (!TextUtils.isEmpty(chinaPlateSerial) && TextUtils.isEmpty(mPlanLeaveTime)) {
            String title = UiUtils.getString(R.string.region_pri_load);
            String subTitle = chinaPlateSerial + loadNumStr;
            setHandoverTitle(title, subTitle);
        } else if (TextUtils.isEmpty(chinaPlateSerial) && !TextUtils.isEmpty(mPlanLeaveTime)) {
            String title = UiUtils.getString(R.string.region_pri_load);
            String subTitle = mPlanLeaveTime + loadNumStr;
            setHandoverTitle(title, subTitle, UiUtils.getColor(R.color.color_cd3e3a));
        } else {
            String title = String.format(getString(R.string.advance_load_vehicle_title), chinaPlateSerial);
            String subTitle = mPlanLeaveTime + loadNumStr;
            setHandoverTitle(title, subTitle, UiUtils.getColor(R.color.color_cd3e3a));
        }
    }

    /**
     * Selects the first destination row, which initDestCodeAdapter marked checked; it must run
     * after that method, because the empty-list check and the presenter settings read this task
     * code.
     */
    private void initAdapter() {

        mCurrentDeptCode = mListDestCode.get(0).getDestCode();

        mCurrentTaskCode = mListDestCode.get(0).getTaskCode();

        // On a row tap the checked mark moves to that row, the right list shows that task's items,
        // and the stowage row, empty view, hq code and presenter task info follow the new task.
        lvDestCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String destCode = mListDestCode.get(position).getDestCode();
                // Padding rows added by initDestCodeAdapter have an empty destination code, so
                // taps on them are ignored.
                if (TextUtils.isEmpty(destCode)) {
                    return;
                }
                mCurrentDeptCode = mListDestCode.get(position).getDestCode();
                mCurrentTaskCode = mListDestCode.get(position).getTaskCode();
                Log.i(TAG, "onItemClick position=" + position + ", mCurrentDeptCode=" + mCurrentDeptCode);

                for (int i = 0; i < mListDestCode.size(); i++) {
                    if (i == position) {
                        mListDestCode.get(i).setCheckType(1);
                        mCurrentDeptCode = mListDestCode.get(i).getDestCode();
                        mCurrentTaskCode = mListDestCode.get(i).getTaskCode();
                        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                    } else {
                        mListDestCode.get(i).setCheckType(0);
                    }
                }
                showLoadInfo();
                updateUIForSelectDest();
                mLoadDestAdapter.replaceList(mListDestCode);

                mDestHqCode = OMCSTaskUtils.getHqCodeByDestTaskCode(mCurrentTaskCode);
                getPresenter().setDestHqCode(mDestHqCode);
                getPresenter().setTaskInfo(mOmcsLoadTask, mCurrentTaskCode);
            }
        });
    }

    /**
     * The stowage row opens a one-entry plan dialog for the current destination, using the text
     * cached by OMCSStowageUtils.
     */
    private void initCargoView() {
        rlStowage = (RelativeLayout) findViewById(R.id.rlStowage);
        if (CheckOpenUtils.getInstance().getOmcsWeightingStowageSwitch()) {
            rlStowage.setVisibility(View.VISIBLE);
        }
        tvStowageCode = findViewById(R.id.tvStowageCode);
        rlStowage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loadInfoByDest = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
                List<LoadPlanBean> list = new ArrayList<>();
                LoadPlanBean loadPlanBean = new LoadPlanBean();
                loadPlanBean.setDestCode(mCurrentDeptCode);
                loadPlanBean.setLoadPlan(loadInfoByDest);
                list.add(loadPlanBean);
                showLoadPlanDialog(list);
            }
        });
    }

    /**
     * Opens a new plan dialog only when none is showing; a tap while one is open changes nothing.
     */
    private void showLoadPlanDialog(List<LoadPlanBean> list) {
        if (mPlanDialog == null || !mPlanDialog.isShowing()) {
            mPlanDialog = new LoadPlanDialog(mContext);
            mPlanDialog.show();
            mPlanDialog.setListViewData(list);
        }
    }

    /**
     * Shows the stowage row only when the switch is on and the current destination has plan text;
     * longer text is cut for display.
     */
    private void showLoadInfo() {
        if (!CheckOpenUtils.getInstance().getOmcsWeightingStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
        } else {
            String loadInfoByDest = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
            if (TextUtils.isEmpty(loadInfoByDest)) {
                rlStowage.setVisibility(View.GONE);
            } else {
                rlStowage.setVisibility(View.VISIBLE);
                // Text under 28 characters shows whole; longer text keeps its first 24 characters
                // plus "...", so a 30-character plan shows as 27 characters.
                if (loadInfoByDest.length() < 28) {
                    tvStowageCode.setText(loadInfoByDest);
                } else {
                    loadInfoByDest = loadInfoByDest.substring(0, 24) + "...";
                    tvStowageCode.setText(loadInfoByDest);
                }
            }
        }
    }

    /**
     * Swaps the right list for an empty hint naming the current destination when that task's list
     * is missing or empty.
     */
    private void updateUIForSelectDest() {
        if (mScanExpressMap.get(mCurrentTaskCode) == null || mScanExpressMap.get(mCurrentTaskCode).isEmpty()) {
            llEmptyLayout.setVisibility(View.VISIBLE);
            lvExpress.setVisibility(View.GONE);
            tvTip.setText(String.format(getString(R.string.weighting_show_empty_hint_text), mCurrentDeptCode));
        } else {
            llEmptyLayout.setVisibility(View.GONE);
            lvExpress.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Compares the task's planned send time with now, in units of 60 000 ms as passed to
     * TimeUtils, against the configured limit times 60. For example, a limit of 2 gives a
     * threshold of 120.
     */
    private void checkIfLoadWithValidTime() {
        int switchVal = CheckOpenUtils.getInstance().getAdvanceLoadOverTimeIntercept();
        int overTime = CheckOpenUtils.getInstance().getAdvanceLoadOverTime();
        // Switch value 0 disables the check; only 1 and 2 create a dialog, any other value shows
        // nothing.
        if (switchVal == 0) {
            return;
        }
        long loadOpTime = mOmcsLoadTask.getPlanSendTm();

        // 传入loadOpTime是毫秒数 取分钟数要/60000
        long localTimeByServerLong = TimeUtils.getTimeSpanByNow(loadOpTime, 60 * 1000);
        if (localTimeByServerLong > overTime * 60) {
            if (mTimeOverDialog != null && mTimeOverDialog.isShowing()) {
                mTimeOverDialog.dismiss();
            }

            // Value 1 blocks: every button except the one with index 1 closes the screen. Value 2
            // only informs, and its single button closes the screen.
            if (switchVal == 1) {
                //阻断
                String cancleText = UiUtils.getString(com.sf.basebiz.R.string.delivery_build_virtual_dialog_left_text);
                String submitText = UiUtils.getString(com.sf.basebiz.R.string.intercept_process);
                mTimeOverDialog = new TwoButtonDialog(this,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                if (which != 1) {
                                    finish();
                                }
                            }
                        },
                        getString(R.string.vehicle_unload_act_warm_hint),
                        String.format(getString(R.string.advance_load_overtime), overTime),
                        false,
                        submitText, cancleText);
            } else if (switchVal == 2) {
                //提示
                mTimeOverDialog = new TwoButtonDialog(this,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                finish();
                            }
                        },
                        getString(R.string.vehicle_unload_act_warm_hint),
                        String.format(getString(R.string.advance_load_overtime), overTime),
                        true);
            }
        }
    }

    /**
     * Turns the destination-to-task map into left-list rows and one empty loaded list per task.
     * The first entry in HashMap iteration order, which has no defined order, becomes the checked
     * row.
     */
    private void initDestCodeAdapter() {

        Map<String, String> destToVehicleCode = containerInfo.getDestToVehicleCode();

        mScanExpressMap = new HashMap<>();
        mListDestCode = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, String> entry : destToVehicleCode.entrySet()) {
            OMCSVehicleLoadBean omcsVehicleLoadBean = new OMCSVehicleLoadBean();
            if (i == 0) {
                omcsVehicleLoadBean.setCheckType(1);
            }
            List<ContentInfo> temp = new ArrayList<>();
            // Two destinations sharing a task code share one list, since the later put replaces
            // the earlier one.
            mScanExpressMap.put(entry.getValue(), temp);
            omcsVehicleLoadBean.setDestCode(entry.getKey());
            omcsVehicleLoadBean.setTaskCode(entry.getValue());
            omcsVehicleLoadBean.setCount(0);
            omcsVehicleLoadBean.setChoose(true);
            mListDestCode.add(omcsVehicleLoadBean);
            i++;
        }
        // The left list is padded with blank rows up to 5, or up to 9 on the two device models
        // checked by DeviceUtil when the camera scanner is off.
        int defaultSize = 5;
        if (DeviceUtil.isModelHHT7() || DeviceUtil.isModelHHT8()) {
            if (!CameraScanHelper.isOpenCamera()) {
                defaultSize = 9;
            }
        }
        // For example, 2 destinations and a size of 5 add 3 blank rows; 5 or more destinations add
        // none.
        if (mListDestCode.size() < defaultSize) {
            while (true) {
                OMCSVehicleLoadBean loadBean = new OMCSVehicleLoadBean();
                loadBean.setDestCode("");
                mListDestCode.add(loadBean);
                if (mListDestCode.size() >= defaultSize) {
                    break;
                }
            }
        }
        mLoadDestAdapter.replaceList(mListDestCode);
    }

    /**
     * Scan failures reported by length are ignored on this screen.
     */
    @Override
    protected void discernFailure(int length) {

    }

    /**
     * Entry point for hardware and camera scans. Codes are rejected with an error beep while the
     * NC tips, sub/main separation or sub/main progress dialog is open, and routed into the RFID
     * dialog when that is open.
     */
    @Override
    protected void discernSuccess(String code) {
        if ((null != commonDialog && commonDialog.isShowing())
                || (null != mSeparationDialog && mSeparationDialog.isShowing())
                || (null != mSubMainDialog && mSubMainDialog.isShowing())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.rfid_bind_dialog_tip);
            return;
        }
        // In the RFID dialog, codes that RepeatScanUtils reports as repeated are dropped; others
        // fill the edit box and are checked at once.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(code)) {
                return;
            }
            mEditTextCheckDialog.onEditText(code);
            mEditTextCheckDialog.onEditTextResult(code);
        } else {
            onHandleData(code);
        }
    }

    /**
     * Shared by scans and the manual box. It resets the pending interception, closes stale dialogs
     * and drops repeated codes. It then either asks the server for sub/main progress first or goes
     * straight to checkInput.
     */
    private void onHandleData(String code) {

        mContentInfoIntercepted = null;

        // The bottom bar is shown only when a planned departure time was formatted in setBarTitle.
        if (!TextUtils.isEmpty(mPlanLeaveTime)) {
            setHandoverBottomVisibility(true);
        }

        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }

        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }

        // getSubMainTipTag decides from the screen start time and the planned send time whether a
        // tip is due; when one is, the code waits for queryVCLoadDetailResult before checkInput.
        loadTipBean = OMCSTaskUtils.getSubMainTipTag(lStartTime, mOmcsLoadTask.getPlanSendTm(), loadTipBean);
        if (loadTipBean.isNeedTip()) {
            //弹窗
            showProgress();
            // The not-zone address is sent empty when it equals the operator's own organisation
            // code.
            String notZoneAddr = TextUtils.equals(mOmcsLoadTask.getNotZoneAddr(), UserInfo.getOrgCode()) ? "" :
                    mOmcsLoadTask.getNotZoneAddr();
            getPresenter().queryVCLoadDetail(mOmcsLoadTask.getRequireId(), notZoneAddr, "1", code);

        } else {
            checkInput(code);
        }

    }

    /**
     * Prepares one scan: it clears RFID binding, starts new gather data and parses the code into a
     * waybill entity. A number already in any destination's list goes to the delete dialog instead
     * of being loaded again.
     */
    private void checkInput(String code) {
        //是否需要绑定rfid的初始化：开关开启 && 是包裹 && 包裹不在重复扫描包裹中
        mIsBindRFID = false;
        // Resets the presenter's RFID state before each scan, so a binding chosen for an earlier
        // package does not carry over.
        getPresenter().setCheckRFID(mIsBindRFID, null);
        initGatherInfo();
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(code);
        String waybillNo = waybillEntity.getWaybill();
        mGatherInfo.setPackage_no(waybillNo);
        ContentInfo mContentInfoActCreated = isRepeatResult(waybillNo);
        if (mContentInfoActCreated != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            showDeleteDialog(mContentInfoActCreated, true);
            return;
        }

        doNextAdvanceLoad(code, waybillNo, waybillEntity);
    }

    /**
     * A failed progress query does not block loading; the code is still checked. With no unscanned
     * sub/main items the dialog is skipped; otherwise the operator must acknowledge it, and the
     * button continues with checkInput.
     */
    @Override
    public void queryVCLoadDetailResult(QueryLoadedDetailResp response, BaseException e, String code) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            checkInput(code);
        } else {
            if (null != mSubMainDialog && mSubMainDialog.isShowing()) {
                mSubMainDialog.dismiss();
            }
            if (response.getZmjNotScanCount() == 0) {
                checkInput(code);
                return;
            }
            // For example 3 scanned and 1 not scanned give total 4 and ratio 0.75, formatted as a
            // percent with at least two decimals, such as 75.00% depending on locale.
            int total = response.getZmjNotScanCount() + response.getZmjCount();
            double a = (double) response.getZmjCount() / (double) total;
            NumberFormat nt = NumberFormat.getPercentInstance();
            nt.setMinimumFractionDigits(2);
            String result = nt.format(a);
            String tips = String.format(loadTipBean.getTip(), response.getZmjCount(), total, response.getZmjNotScanCount(), result);
            mSubMainDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    checkInput(code);
                }
            }, getString(R.string.warm_prompt), tips, true, getString(R.string.change_vehicle_i_know));

        }
    }

    /**
     * Routes a parsed code by type. Waybills need a current weight and go to the interception
     * query; packages go to build-bag lookup; bags, cages and cold-chain material are submitted
     * directly without the weight line; anything else is refused and recorded.
     */
    private void doNextAdvanceLoad(String code, String waybillNo, WaybillEntity waybillEntity) {
        // In SKU modes a code with weighted specs fills the weight fields instead of loading.
        // Several specs open a picker; a single spec with a weight fills the fields and stops, so
        // the operator scans again to load.
        if (CheckOpenUtils.getInstance().getSkuWeightSwitch() && SKUWeightUtils.isIsUseSKUWeight()
                && (currentMode == 6 || currentMode == 7)) {
            llSKULWH.setVisibility(View.VISIBLE);
            SKUWeightBean weightBean = SKUWeightUtils.getWeightByCode(code);
            if (null != weightBean && null != weightBean.getSpecInfos() && !weightBean.getSpecInfos().isEmpty()) {
                List<SpecInfo> list = SKUWeightUtils.getHasWeightInfoList(weightBean.getSpecInfos());
                if (!list.isEmpty()) {
                    if (list.size() > 1) {//选择体积及重量信息
                        List<PopBottomDialogBean> dialogBeans = SKUWeightUtils.getSelectList(list);
                        showSpecInfoSelectDialog(list, dialogBeans);
                        return;
                    } else {
                        // With one weighted spec, that spec fills the fields.
                        if (null != list.get(0)) {//更新体积重量
                            SpecInfo specInfo = list.get(0);
                            if (StringUtil.isNotBlank(specInfo.getWeight())) {
                                tvLightWeight.setText("");
                                updateSKUInfo(specInfo);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Gather data is handed over before the type checks, so the presenter has it for every
        // branch below.
        getPresenter().setGatherInfoToPresenter(mGatherInfo);
        ContentInfo omcsContentInfo = new ContentInfo();
        omcsContentInfo.setContentNo(waybillEntity.getWaybill());

        // A weight that parses to zero or less is refused here; one that fails to parse is not
        // counted as zero by isWeightZero and passes on.
        if (WayBillUtils.isWaybillNo(waybillNo)) {
            //运单
            if (!StringUtil.isTextEmpty(curWeightValue) && (!StringUtil.isNotBlank(curWeightValue) || !isWeightZero(curWeightValue))) {
                // Captures the weight for this waybill now, because submitWithMerge later reads
                // curWayBillNoAndWeight when the weight line is shown.
                assembleCurWaybillWeight(waybillNo);
                showProgress();
                waybillEntity.setRealWeightQty("");
                // The larger of the light and real weights goes to the interception parameters as
                // the weight, while the real weight is kept separately; volume falls back to the
                // SKU volume when the manager has none.
                String largerWeight = WayBillUtils.getHighWeight(curLightWeight, curWeightValue);
                QueryRlsInterceptParamAttributeUtils.setWeight(largerWeight);
                QueryRlsInterceptParamAttributeUtils.setRealWeight(curWeightValue);
                QueryRlsInterceptParamAttributeUtils.setVolume(StringUtil.isNotBlank(manager.getVolume()) ? manager.getVolume() : manager.getVolumeSKU());
                QueryRlsInterceptParamAttributeUtils.setLightCoefficient(manager.getLightCoefficient());
                QueryRlsInterceptParamAttributeUtils.setCurWeightType(currentMode);
                QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);

                if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                    QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                } else {
                    QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsLoadTask));
                }

                boolean hasMaterial = (mChoosedMaterial != null && !mChoosedMaterial.isEmpty());
                InterceptExtendTypeUtils.setWCMExtendType(hasMaterial);
                InterceptExtendTypeUtils.setALCExtendType(isAirLimitFlagSwitchOn);
                // For a heavy destination the label is "0" and the entity keeps the empty real
                // weight set above; otherwise the label is "1" and the larger weight goes on the
                // entity.
                if (MixShipmentInterceptUtils.checkVehicleDestCodeIsHeavyCode(mDestHqCode)) {
                    mGatherInfo.setCarLabelHeavyDestination("0");
                } else {
                    mGatherInfo.setCarLabelHeavyDestination("1");
                    waybillEntity.setRealWeightQty(largerWeight);
                }
                getPresenter().setGatherInfoToPresenter(mGatherInfo);

                getPresenter().queryInterceptInfo(waybillEntity, mCurrentDeptCode);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                if (currentMode == 6 || currentMode == 7) {
                    ToastUtil.showToast(getString(R.string.sku_weight_input_tip_scan));
                } else {
                    ToastUtil.showToast(getString(R.string.weighting_weight_value_0_hint));
                }
                // A missing or zero weight stops the scan here with an error beep and a hint that
                // depends on whether an SKU mode is active.
                isScaning = false;
            }
        } else if (WayBillUtils.isPackageNo(waybillNo)) {
            //包裹
            showProgress();
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
            } else {
                QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsLoadTask));
            }
            // The interception bean is pointed at the current destination before the package
            // lookup, whose result arrives in onGetBuildBagInfoResult.
            getPresenter().getBuildBagInfo(waybillNo);
        } else if (WayBillUtils.isBagNo(waybillNo) || WayBillUtils.isRFIDPocketNo(waybillNo)) {
            //集包袋
            omcsContentInfo.setContentType("4");
            omcsContentInfo.setNoUploadFvp209Flag(true);
            submitWithMerge(omcsContentInfo, false, null);
        } else if (HandoverStringUtil.isCageExpressCode(waybillNo) || WayBillUtils.isCageID(waybillNo) || WayBillUtils.isColdTray(waybillNo)) {

            //笼车或 箱号 或 周转笼条码 或 周转箱
            omcsContentInfo.setContentType("8");
            omcsContentInfo.setNoUploadFvp209Flag(true);
            submitWithMerge(omcsContentInfo, false, null);

        } else if (WayBillUtils.isColdMaterialsNO(waybillNo)) {
            //冷链干冰料
            omcsContentInfo.setContentType("3");
            omcsContentInfo.setNoUploadFvp209Flag(true);
            submitWithMerge(omcsContentInfo, false, null);

        } else {
            // Unknown codes are reported with reason "1" and result "0" through the load gather
            // path, and nothing is submitted.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.container_waybill_bag_cage_bag_error) + getString(R.string.sku_weight_search_fail));
            mGatherInfo.setReason("1");
            mGatherInfo.setResult("0");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
        }
    }

    /**
     * Replaces any open picker. A chosen spec sets the light weight, the clear icon, the weight
     * fields and isSKUSelectInfo; the picker closes even when no spec matches the selection.
     */
    private void showSpecInfoSelectDialog(final List<SpecInfo> list, List<PopBottomDialogBean> selectList) {
        if (null != selectDialog && null != selectDialog.getDialog() && selectDialog.getDialog().isShowing()) {
            selectDialog.onDismiss();
        }
        selectDialog = new PopBottomSelectDialog(this, false, false, null, selectList, new PopBottomSelectDialog.OnDialogListener() {
            @Override
            public void setSelectContent(String str) {
                SpecInfo item = SKUWeightUtils.getSpecInfoBySelect(str, list);
                if (null != item) {
                    getLightWeight(item);
                    setClearImage(true);
                    updateSKUInfo(item);
                    isSKUSelectInfo = true;
                }
                selectDialog.onDismiss();
            }
        });
        selectDialog.show();
    }

    /**
     * Light weight is length × width × height / 6000, formatted to three decimals. For example 30
     * × 20 × 10 = 6000 gives "1.000"; non-numeric sizes are logged and leave the previous value.
     */
    private void getLightWeight(SpecInfo item) {
        try {
            DecimalFormat df = new DecimalFormat("0.000");
            lightWeightValue = df.format(Float.parseFloat(item.getLength()) * Float.parseFloat(item.getWidth()) * Float.parseFloat(item.getHeight()) / 6000f);
            // A result that rounds to "0.000", for example 1 × 1 × 1 / 6000, is treated as no
            // light weight and clears the field.
            if (TextUtils.equals(lightWeightValue, "0.000")) {
                lightWeightValue = "";
                tvLightWeight.setText("");
            } else {
                String ligth = String.format(getString(R.string.weight_light_value), lightWeightValue);
                tvLightWeight.setText(Html.fromHtml(ligth));
            }

        } catch (Exception e) {
            Log.e("HandoverTag", "RfWeightingAlLoadVehicleActivity" + "getLightWeight" + " by select error: " + e);
        }
    }

    /**
     * Fills the SKU weight as the input weight, recomputes the light weight and the current
     * values, and shows the sizes as "L|W|H". When the manager had no SKU volume yet, the sizes
     * become the SKU volume and the mode becomes 7.
     */
    private void updateSKUInfo(SpecInfo item) {
        SoundManager.playSoundByMedia(R.raw.scan_success);
        isScaning = false;
        inputWeightValue = item.getWeight();
        tvWeight.setText(Html.fromHtml(String.format(getString(R.string.sku_weight_tip), inputWeightValue)));
        getLightWeight(item);
        setCurrentValue(WeightingDataUtils.getSKUWeightData(inputWeightValue, lightWeightValue));
        tvLWH.setText("");
        if (StringUtil.isNotBlank(item.getLength()) && StringUtil.isNotBlank(item.getWidth()) && StringUtil.isNotBlank(item.getHeight())) {
            String skuPlaceInfo = String.format("%s|%s|%s", item.getLength(), item.getWidth(), item.getHeight());
            tvLWH.setText(skuPlaceInfo);
            // setCurrentValue above has just cleared the SKU volume, so this branch sets it
            // whenever all three sizes are present.
            if (TextUtils.isEmpty(manager.getVolumeSKU())) {
                manager.setVolume("");
                manager.setVolumeSKU(skuPlaceInfo);
                currentMode = 7;
            }
        }
    }

    /**
     * Fresh gather record per scan, tied to the current destination, task and require id; it must
     * be rebuilt after a destination switch, which checkInput does on each scan.
     */
    private void initGatherInfo() {
        mGatherInfo = new HandoverGatherInfo();
        mGatherInfo.setTask_type("15");
        mGatherInfo.setDestination(mCurrentDeptCode);
        mGatherInfo.setTask_code(mCurrentTaskCode);
        mGatherInfo.setDemand_id(mOmcsLoadTask.getRequireId());
        mGatherInfo.setIs_Rollover("0");
    }

    /**
     * Lets the presenter replace the gather record, so later results write into the presenter's
     * instance.
     */
    @Override
    public void setGatherInfo(HandoverGatherInfo handoverGatherInfo) {
        mGatherInfo = handoverGatherInfo;
    }


    /**
     * 判断看是否是重复单
     *
     * @param expressNo 运单单号
     * @return 已扫描的重复记录，无则返回null
     */
    private ContentInfo isRepeatResult(String expressNo) {
        // Searches every destination's list, not only the current one, so a number loaded under
        // any destination counts as a repeat; the first match in map order is returned.
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (int i = 0; i < mScanExpressMap.get(entry.getKey()).size(); i++) {
                if (TextUtils.equals(expressNo, mScanExpressMap.get(entry.getKey()).get(i).getContentNo())) {
                    Log.e("HandoverTag", "RfWeightingAlLoadVehicleActivity:the expressNo was repeat scan, deptCode" + entry.getKey() + "--position:" + i);
                    return mScanExpressMap.get(entry.getKey()).get(i);
                }
            }
        }
        return null;
    }

    /**
     * Builds the delete or repeat dialog. Confirming deletes the item from the task that holds it.
     * When the server reported the duplicate, cancelling adds the item to the current list as
     * loaded.
     */
    private void showDeleteDialog(final ContentInfo contentInfo, final boolean isLocalCheck) {
        // Repeated packages go to the RFID rebind dialog instead, when the repeat-delete switch is
        // on and the type is not "7", or is "7" with the sub/main RFID switch on.
        if (WayBillUtils.isPackageNo(contentInfo.getContentNo()) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch() &&
                (!TextUtils.equals(contentInfo.getContentType(), "7") || (TextUtils.equals(contentInfo.getContentType(), "7") && CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch()))) {
            showPackageRepeatDialog(contentInfo);
            return;
        }
        String content = contentInfo.getContentNo();
        String title = "";
        // Only a duplicate reported by the server gets the extra title prefix.
        if (!isLocalCheck) {
            title = getString(R.string.omcs_load_vehicle_act_task_not_load_multi_operation);
        }
        String msg;
        String message;
        boolean isAutQuery = false;
        // Types "7" and "1" share the package message. A waybill, the default case, gets a
        // different message and sound when the duplicate came from the server.
        switch (contentInfo.getContentType()) {
            case "7":
            case "1":
                msg = String.format(getString(R.string.omcs_unload_vehicle_act_delete_bag_hint), content);
                message = title + msg;
                break;
            case "3":
                message = title + String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), content);
                break;
            case "4":
                message = title + String.format(getString(R.string.omcs_unload_vehicle_act_delete_daizi_hint), content);
                break;
            case "8":
                message = title + String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), content);
                break;
            default:
                if (isLocalCheck) {
                    message = title + String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), content);
                } else {
                    isAutQuery = true;
                    msg = getString(R.string.load_vehicle_delete_waybill_multi);
                    message = String.format(msg, content);
                }
                break;
        }
        // The check comes after the message is built but before any sound, so a second repeat
        // while the dialog is open stays silent.
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        if (isAutQuery) {
            SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        }
        mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {
                    showProgress();
                    getPresenter().deleteAdvanceLoadExpress(contentInfo, getTaskCodeOf(contentInfo));
                } else {
                    // For a server-side duplicate, cancel treats the item as loaded;
                    // updateUIForUpload still skips it if the number is already in a list.
                    if (!isLocalCheck) {
                        updateUIForUpload(contentInfo);
                    }
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), message, false);
    }

    /**
     * Collects the task codes of the returned load tasks and fuses their stowage info; the title
     * icon listener is set again here.
     */
    @Override
    public void resultOMCSWithPreposeInfo(OMCSVehicleLoadUnloadTaskDto callBackBean) {
        cancelProgress();

        List<OMCSVehicleLoadTaskDto> loadInfos = callBackBean.getVehicleLoadTaskDtoList();
        //混载货运标签-请求前置数据
        OMCSStowageUtils.getInstance().isFuseLoadInfoSuccess(loadInfos);
        rightTitleTextShow();

        for (OMCSVehicleLoadTaskDto omcsVehicleLoadTaskDto : loadInfos) {
            mTaskCodes.add(omcsVehicleLoadTaskDto.getTaskCode());
        }
    }

    /**
     * Called after a task fetch. An error still continues to initDataAndUi when the container has
     * its own destination map.
     */
    @Override
    public void onGetOmcsVehicleTaskResult(RfOmcsLoadUnloadTaskRespBean respBean, BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            // Without the task the destinations come from the container alone; with none there
            // the screen has nothing to load into, so it closes.
            if (containerInfo.getDestToVehicleCode() == null || containerInfo.getDestToVehicleCode().isEmpty()) {
                finish();
                return;
            }
        }

        OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(respBean);

        // The cache is replaced with respBean first because initDataAndUi reads the task from it.
        initDataAndUi();
    }

    /**
     * Handles the package lookup: a stop code or a bag that cannot be loaded ends the scan. A
     * sub/main package with a main waybill is checked as that waybill, unless the package-no
     * interception switch is on. Otherwise the package is submitted, after an RFID binding step
     * when one is needed.
     */
    @Override
    public void onGetBuildBagInfoResult(String content, BuildBagInfo buildBagInfo, BaseException e) {
        // This error code alone stops processing here; other errors fall through and are handled
        // with a null or partial bag info.
        if (e != null && TextUtils.equals("30309012", e.getErrCode())) {
            cancelProgress();
            showErrorMsg(e.getErrCode(), e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (null != buildBagInfo) {
            if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "VL")) {
                cancelProgress();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }

        //获取是否绑定过RFID,判断是否重复扫描,单号有无绑定过RFID
        RFIDBindPackageNoBean rfidBindPackageNoBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(buildBagInfo, false);
        // A package that already has an RFID needs no binding, so its bind bean is dropped.
        if (rfidBindPackageNoBean != null) {
            if (!TextUtils.isEmpty(rfidBindPackageNoBean.getRfid())) {
                rfidBindPackageNoBean = null;
            }
        }
        // Binding is needed only when the switch value is above 0 and a bind bean without RFID
        // remains.
        mIsBindRFID = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0 && (rfidBindPackageNoBean != null && TextUtils.isEmpty(rfidBindPackageNoBean.getRfid()));
        String rfid = rfidBindPackageNoBean == null ? "object is null" : rfidBindPackageNoBean.getRfid();
        Log.e("HandoverTag", "RfWeightingAlLoadVehicleActivity: bind rfid switch: " + CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() + ", package rfid = " + rfid + ", mIsBindRFID is " + mIsBindRFID);
        // The presenter gets the bean only when binding is needed, and null otherwise.
        if (!mIsBindRFID) {
            rfidBindPackageNoBean = null;
        }
        getPresenter().setCheckRFID(mIsBindRFID, rfidBindPackageNoBean);
        ContentInfo omcsContentInfo = new ContentInfo();
        // The main waybill's interception result goes back to the presenter flow and not through
        // submitWithMerge here.
        if (buildBagInfo != null && BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
            String mainWaybill = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
            if (!TextUtils.isEmpty(mainWaybill) && !CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                WaybillEntity waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(mainWaybill);
                waybillEntity.setPhycalBagNo(buildBagInfo.getSubMomBuildBagInfo().getBagNo());
                waybillEntity.setMainWaybillNo(mainWaybill);
                getPresenter().queryInterceptInfo(waybillEntity, mCurrentDeptCode);
                return;
            }
        }
        omcsContentInfo.setContentNo(content);
        omcsContentInfo.setContentType("1");
        omcsContentInfo.setNoUploadFvp209Flag(true);//包裹不上传fvp209
        omcsContentInfo.setBindRfid(rfidBindPackageNoBean);
        // When binding is needed the package waits for the RFID dialog, which submits it after a
        // valid RFID is entered.
        if (mIsBindRFID) {
            showBindRFIDDialog(omcsContentInfo);
            return;
        }
        submitWithMerge(omcsContentInfo, false, null);

    }

    /**
     * Fills the per-task lists from the download and refreshes both lists. A null item list leaves
     * the lists empty without any message.
     */
    @Override
    public void downloadAdvanceLoadDetailResult(RfAlLoadedExpressRespBean data, BaseException e) {
        cancelProgress();
        if (e != null) {
            // On failure the operator can fetch the task again. Its result rebuilds the screen
            // through initDataAndUi, which downloads the detail again because the screen did not
            // come from create.
            new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    if (1 == which) {
                        showProgress();
                        getPresenter().getOmcsVehicleTask(mOmcsLoadTask.getRequireId());
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), e.getErrCode() + " " + e.getErrMsg(), false);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        if (data.getOmcsTaskAndContentInfos() != null) {

            putDownloadInfoToMap(data.getOmcsTaskAndContentInfos());
            updateUIForDownload();
            updateUIForSelectDest();
        }
    }

    /**
     * Appends downloaded items to the matching task's list; tasks that are not on this screen are
     * ignored, and a second download would add the same items again.
     */
    private void putDownloadInfoToMap(List<RfAlLoadedExpressBean> data) {
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {

            for (RfAlLoadedExpressBean expressList : data) {
                if (TextUtils.equals(entry.getKey(), expressList.getTaskCode())) {
                    if (expressList.getContentInfos() == null || mScanExpressMap.get(entry.getKey()) == null) {
                        continue;
                    }
                    mScanExpressMap.get(entry.getKey()).addAll(expressList.getContentInfos());
                }
            }
        }
    }

    /**
     * Sets each destination row's count to its list size; the total shown is mLoadExpressCount,
     * which the download does not change.
     */
    private void updateUIForDownload() {
        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {

            for (OMCSVehicleLoadBean vehicleLoadBean : mListDestCode) {
                if (TextUtils.equals(vehicleLoadBean.getTaskCode(), entry.getKey())) {
                    vehicleLoadBean.setCount(entry.getValue().size());
                }
            }
        }
        //更新左侧数据集适配器UI
        mLoadDestAdapter.replaceList(mListDestCode);

        // The total comes from the container count, or 0 for a new container, plus later uploads
        // and deletes, not from the sum of row counts.
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
    }

    /**
     * Adds a submitted item to the top of the current task's list, raises that row's count and the
     * total by one, and clears the single-item weight. An item already in any list is skipped
     * entirely.
     */
    private void updateUIForUpload(ContentInfo contentInfo) {

        if (isRepeatResult(contentInfo.getContentNo()) != null) {
            Log.i(TAG, "repeat scan, not insert, not update UI");
            return;
        }

        // Goes into the currently selected task, whichever task was selected when the scan began.
        List<ContentInfo> list = mScanExpressMap.get(mCurrentTaskCode);
        list.add(0, contentInfo);
        mScanExpressMap.put(mCurrentTaskCode, list);
        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));

        for (OMCSVehicleLoadBean vehicleLoadBean : mListDestCode) {
            if (TextUtils.equals(vehicleLoadBean.getTaskCode(), mCurrentTaskCode)) {
                vehicleLoadBean.setCount(vehicleLoadBean.getCount() + 1);
                break;
            }
        }
        updateUIForSelectDest();
        mLoadDestAdapter.replaceList(mListDestCode);
        mLoadExpressCount++;
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
        // Runs only for newly added items, so a skipped duplicate leaves the weight in place.
        clearCurWeightValue();
    }


    /**
     * Records the delete outcome in gather data. On success the item leaves its list; on failure
     * an error code, or "2" when the server gave none, is recorded.
     */
    @Override
    public void deleteAdvanceLoadExpressResult(ContentInfo contentInfo, BaseException e) {
        cancelProgress();
        mGatherInfo.setPackage_no(contentInfo.getContentNo());
        mGatherInfo.setDelete_afterFinish("0");
        if (e != null) {
            mGatherInfo.setResult("0");
            mGatherInfo.setError_code(TextUtils.isEmpty(e.getErrCode()) ? "2" : e.getErrCode());
            HandoverGatherUtils.getInstance().onHandoverLoadVehicleDelete(mGatherInfo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // This error code shows a container-missing dialog whose button closes the screen.
            if (TextUtils.equals(e.getErrCode(), "31709003")) {
                new TwoButtonDialog(mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                finish();
                            }
                        },
                        getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title),
                        getString(R.string.container_not_exist), true);
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
            return;
        }
        mGatherInfo.setResult("1");
        HandoverGatherUtils.getInstance().onHandoverLoadVehicleDelete(mGatherInfo);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        updateUIForDelete(contentInfo);
    }

    private void updateUIForDelete(ContentInfo contentInfo) {
        int removeItemPosition = -1;
        // The list of the destination holding the item is searched; when no entry matches, the
        // method returns and neither count changes.
        String taskCode = getTaskCodeOf(contentInfo);
        List<ContentInfo> list = mScanExpressMap.get(taskCode);
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(contentInfo.getContentNo(), list.get(i).getContentNo())) {
                removeItemPosition = i;
                break;
            }
        }
        if (removeItemPosition == -1) {
            return;
        }
        list.remove(removeItemPosition);
        mScanExpressMap.put(taskCode, list);
        // The right list is redrawn for the selected task even when the deleted item belonged to
        // another task.
        mExpressAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        for (OMCSVehicleLoadBean vehicleLoadBean : mListDestCode) {
            if (TextUtils.equals(vehicleLoadBean.getTaskCode(), taskCode)) {
                vehicleLoadBean.setCount(vehicleLoadBean.getCount() - 1);
                break;
            }
        }
        updateUIForSelectDest();
        //更新左侧数据集适配器UI
        mLoadDestAdapter.replaceList(mListDestCode);

        mLoadExpressCount--;
        tvCount.setText(String.format(getString(R.string.handover_del_waybill_scaned), String.valueOf(mLoadExpressCount)));
    }

    /**
     * Finds the task whose list holds this number, so deletes hit the right destination; falls
     * back to the current task when no list has it.
     */
    private String getTaskCodeOf(ContentInfo contentInfo) {
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (ContentInfo info : entry.getValue()) {
                if (TextUtils.equals(contentInfo.getContentNo(), info.getContentNo())) {
                    return entry.getKey();
                }
            }
        }
        return mCurrentTaskCode;
    }

    @Override
    public RfWeightingAlLoadVehicleContract.Presenter createPresenter() {
        return new RfWeightingAlLoadVehiclePresenter();
    }

    /**
     * 判断当前值是否为0
     *
     * @param value 传入的字符串
     * @return boolean
     */
    private boolean isWeightZero(String value) {
        // Only a value that parses to 0 or less returns true; blank or unparseable text returns
        // false, so "0" is zero while "abc" is not.
        if (StringUtil.isNotBlank(value)) {
            try {
                Float floatValue = Float.parseFloat(value);
                if (floatValue <= 0) {
                    return true;
                }
            } catch (Exception e) {
                Log.i(TAG, "convert value error: " + value + "\nexception: " + e);
            }
        }
        return false;
    }

    /**
     * Marks the screen busy and shows the loading dialog; every network path pairs this with
     * cancelProgress in its result.
     */
    @Override
    public void showProgress() {
        isScaning = true;
        showLoadingDialog();

    }

    @Override
    public void cancelProgress() {
        isScaning = false;
        hideLoadingDialog();
    }


    protected int curWeightingType;//当前称重模式
    protected String curLightWeight;//轻重值
    /**
     * Built per waybill by assembleCurWaybillWeight; submitWithMerge reads it only when the weight
     * line is shown.
     */
    protected WayBillNoAndWeight curWayBillNoAndWeight;
    /**
     * The weight finally submitted; set through setCurrentValue and cleared by clearCurWeightValue
     * after an upload in the modes handled there.
     */
    protected String curWeightValue;

    /**
     * 根据显示文字获取称重弹窗中要选中的项：静态称 1，体积称 2，其余 0
     */
    private int getCurrentSelectItemByMode(String text) {
        // A label containing the Bluetooth text always gives 0, even if it also contains the
        // static or volume text.
        if (StringUtil.isNotBlank(text) && !text.contains(getString(R.string.weighting_bluetooth_weight))) {
            if (text.contains(getString(R.string.weighting_static_weight))) {
                return 1;
            } else if (text.contains(getString(R.string.weighting_volum_weight))) {
                return 2;
            }
        }
        return 0;
    }

    public void setSelectItem(int position) {
        if (manager != null) {
            manager.setSelectItem(position);
        }
    }

    /**
     * Single place where a scale or SKU result becomes the current mode and weights. The SKU
     * volume is always cleared first, so callers that need it set it again afterwards, as
     * updateSKUInfo does.
     */
    private synchronized void setCurrentValue(CurrentWeightingData currentWeightingData) {
        manager.setVolumeSKU("");
        currentMode = currentWeightingData.getCurrentMode();
        curWeightingType = currentWeightingData.getCurWeightingType();
        curLightWeight = currentWeightingData.getCurLightWeight();
        curWeightValue = currentWeightingData.getCurWeightValue();
        // The ordinary volume is cleared for modes 1, 2 and 6; other modes keep it.
        if (currentMode == 1 || currentMode == 2) {
            manager.setVolume("");
        }

        if (currentMode == 1 || currentMode == 2 || currentMode == 6) {
            manager.setVolume("");
        }
    }

    /**
     * Restarts the scale data stream when the shared Bluetooth state says a scale is connected,
     * and resets the per-visit count-limit flag and the interception scene.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isOndestroy = false;
        if (BigCustomerBlueUtils.ISCONNECT) {
            manager.startReceiveBlueData(this, onGetWeightListener, BigCustomerBlueUtils.SCALSTYPE);
        }
        weakNumInterceptShowed = false;
        HeaderSupplementUtils.setInterceptScene("11404");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOndestroy = true;
        // The shared Bluetooth data is released only when no scale is connected; the manager
        // release and the cache and destination clearing below are skipped when no manager exists.
        if (!isBTConnected)
            BigCustomerBlueUtils.releaseBlueData();
        if (null == manager) return;
        manager.release(this);
        LightWeightCache.clearLastData();
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
    }

    protected ScalesDLGManager manager;
    /**
     * Receives every scale and dialog event. Each reading stores its raw value, recomputes the
     * current weights through setCurrentValue and updates the matching label.
     */
    private ScalesDLGManager.OnGetWeightListener onGetWeightListener = new ScalesDLGManager.OnGetWeightListener() {
        @Override
        public void onConnectStatusChange(int by) {
            Log.i(TAG, "onConnectStatusChange status:" + by);
            currentMode = 2;
            // Any status change sets mode 2; status 1 counts as connected, and status 2 also shows
            // the reconnect hint unless the screen is destroyed.
            isBTConnected = (by == 1);
            if (by == 2) {
                if (!isOndestroy) ToastUtil.showToast(R.string.weighting_pls_reconnect_bluetooth);
                tvWeight.setText(getString(R.string.weighting_blue_or_fix));
            } else {
                String str = String.format(getString(R.string.weight_bt_value), "");
                tvWeight.setText(Html.fromHtml(str));
            }
        }

        // Readings are handled by the WeightData overload below; this form is ignored here.
        @Override
        public void onGetValue(String dat, int model, String dat1) {
        }

        // A code scanned inside the scales dialog triggers an SKU weight query, answered in
        // querySKUWeightInfoResult.
        @Override
        public void onGetSKUWeight(String code) {
            showLoadingDialog();
            getPresenter().querySKUWeightInfo(code);
        }

        @Override
        public void onGetValue(WeightData weightData) {
            // A new reading replaces any spec picked from the SKU list, so the light weight and
            // SKU volume from that spec are dropped first.
            if (isSKUSelectInfo) {
                lightWeightValue = "";
                setClearImage(false);
                tvLightWeight.setText("");
                manager.setVolumeSKU("");
                isSKUSelectInfo = false;
            }

            Log.i(TAG, "onGetValue weight:" + weightData.getWeight() + " tag:" + weightData.getTag());
            // Stored for setWeightForWaybill, which attaches it to the next waybill weight.
            currentDetailMode = weightData.getDetailScaleType();
            switch (weightData.getTag()) {
                case 1:
                    if (llSKULWH.getVisibility() == View.VISIBLE) {
                        llSKULWH.setVisibility(View.GONE);
                    }
                    //手动输入
                    btWeightValue = "";
                    inputWeightValue = weightData.getWeight();
                    CurrentWeightingData inputWeightData = WeightingDataUtils.getInputWeightData(inputWeightValue, lightWeightValue);
                    setCurrentValue(inputWeightData);
                    String str = String.format(getString(R.string.weight_input_value), inputWeightValue);
                    tvWeight.setText(Html.fromHtml(str));
                    break;

                // A scale reading clears the manual value; a blank reading shows an empty
                // Bluetooth label.
                case 2:
                    if (llSKULWH.getVisibility() == View.VISIBLE) {
                        llSKULWH.setVisibility(View.GONE);
                    }
                    inputWeightValue = "";
                    btWeightValue = StringUtil.isNotBlank(weightData.getWeight()) ? weightData.getWeight() : "";
                    CurrentWeightingData btWeightData = WeightingDataUtils.getBtWeightData(btWeightValue, lightWeightValue);
                    setCurrentValue(btWeightData);
                    String str2 = String.format(getString(R.string.weight_bt_value), StringUtil.isNotBlank(btWeightValue) ? btWeightValue : "");
                    tvWeight.setText(Html.fromHtml(str2));
                    break;

                case 3:
                    //体积称重
                    lightWeightValue = weightData.getWeight();
                    CurrentWeightingData lightWeightData = WeightingDataUtils.getLightWeightData(btWeightValue, inputWeightValue, lightWeightValue, isBTConnected, isSKUWeight());

                    setCurrentValue(lightWeightData);

                    String ligth = String.format(getString(R.string.weight_light_value), lightWeightValue);
                    tvLightWeight.setText(Html.fromHtml(ligth));
                    setClearImage(true);

                    // Completes the contract variant of onLightScales: a volume reading for the
                    // same waybill as the pending item submits it with the weight line.
                    if (null != weightData.getCurWaybillBean() &&
                            null != weightData.getCurWaybillBean().getNumberBean() &&
                            null != mContentInfoIntercepted && TextUtils.equals(weightData.getCurWaybillBean().getNumberBean().getWaybill(), mContentInfoIntercepted.getContentNo())) {
                        // 提交
                        commitWithMerge(weightData.getCurWaybillBean(), true, mContentInfoIntercepted);
                    }
                    break;
                // SKU entry mode: weights and sizes are cleared, and only the light weight feeds
                // the current values until a code fills the SKU weight.
                case 6:
                    inputWeightValue = "";
                    btWeightValue = "";
                    tvWeight.setText(getString(R.string.sku_weight_input_tip));
                    tvLWH.setText("");
                    String weight = lightWeightValue;
                    setCurrentValue(WeightingDataUtils.getSKUWeightData(null, weight));
                    break;

            }
        }
    };

    /**
     * Refreshes the SKU weight list and the open scales dialog; an error or an empty result plays
     * the error sound and keeps the old list.
     */
    @Override
    public void querySKUWeightInfoResult(List<SKUWeightBean> datas, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            SoundManager.playSoundByMedia(R.raw.error);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        if (null == datas || datas.isEmpty()) {
            SoundManager.playSoundByMedia(R.raw.error);
            ToastUtil.showToast(R.string.sku_weight_request_error);
            return;
        }
        SoundManager.playSoundByMedia(R.raw.scan_success);
        SKUWeightUtils.updateWeightList(datas);
        manager.mScannerAndInputDialog.updateForLoadInfo();
    }

    /**
     * 调用蓝牙秤显示dialog
     */
    private void showBtScalesDialog() {
        // Every weight click opens the same dialog type; the mode passed to setWeightData
        // beforehand decides which weight it collects.
        manager.showScanAndInputDialog(this, onGetWeightListener, 14);
    }

    private void clearCurWeightValue() {
        //单票提交完成后，清空重量值
        if (getCurrentMode() == 2 || getCurrentMode() == 4) {
            curWeightValue = "";
            btWeightValue = "";
            String str = String.format(getString(R.string.weight_bt_value), curWeightValue);
            tvWeight.setText(Html.fromHtml(str));
        }

        //SKU称重 单票提交完成后，清空重量值
        if (getCurrentMode() == 6 || getCurrentMode() == 7) {
            curWeightValue = "";
            inputWeightValue = "";
            manager.setVolumeSKU("");
            tvWeight.setText(getString(R.string.sku_weight_input_tip));
            if (isSKUSelectInfo) {
                lightWeightValue = "";
                setClearImage(false);
                tvLightWeight.setText("");
                isSKUSelectInfo = false;
            }
            tvLWH.setText("");
        }
    }

    /**
     * @return the currentMode
     */
    protected int getCurrentMode() {
        return currentMode;
    }

    /**
     * Snapshot of the scan time, number, volume and current weights for one waybill; it must run
     * before submitWithMerge with the weight line shown.
     */
    protected void assembleCurWaybillWeight(String waybillNo) {
        curWayBillNoAndWeight = new WayBillNoAndWeight();
        curWayBillNoAndWeight.setScanTime(System.currentTimeMillis());
        curWayBillNoAndWeight.setWaybillNo(waybillNo);
        curWayBillNoAndWeight.setVolume(manager.volume);
        setWeightForWaybill(waybillNo);
    }

    /**
     * For example a current weight "2.5" is stored as "2.5", and a blank one as "0".
     */
    private void setWeightForWaybill(String waybillNo) {
        if (curWayBillNoAndWeight != null) {
            curWayBillNoAndWeight.setWeightType("" + curWeightingType);
            curWayBillNoAndWeight.setLightWeight(curLightWeight);
            curWayBillNoAndWeight.detailScaleType = currentDetailMode;
            if (WayBillUtils.isPackageNo(waybillNo)) {
                //包裹不上传重量
                curWayBillNoAndWeight.setWeight("");
                curWayBillNoAndWeight.setNoUploadFvp209Flag(true);
            } else {
                // Only this branch sends a weight; a blank current weight is sent as "0" rather
                // than left empty.
                curWayBillNoAndWeight.setWeight(StringUtil.isNotBlank(curWeightValue) ? curWeightValue : "0");
            }
        }
    }

    /**
     * 当前称重模式
     */
    private int currentMode = 0;
    /**
     * Detail scale type of the last reading, copied into the waybill weight snapshot.
     */
    private String currentDetailMode;

    /**
     * Lets the presenter read the NC flag toggle when it builds requests.
     */
    @Override
    public boolean getNcFlagCheckStatus() {
        return isNcFlagSwitchOn;
    }

    /**
     * Shown when stowage interception stops a waybill. Button 0 reports the stop and ends the
     * scan. Button 1 reports it, then either opens RFID binding or forces loading and submits with
     * the weight line.
     */
    @Override
    public void showStowageInterceptDialog(final RlsWaybillBean rlsWaybillBean, final boolean isShowLine, final ContentInfo contentInfo, String interceptMessageText) {
        cancelProgress();
        SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);
        // A second interception while the dialog is open is ignored, so only the first item gets a
        // decision.
        if (null == mCommonDialog || !mCommonDialog.isShowing()) {
            mCommonDialog = new TwoButtonDialog(this,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dialog) {
                            if (null != mCommonDialog && mCommonDialog.isShowing()) {
                                mCommonDialog.dismiss();
                            }
                            if (0 == which) {
                                isScaning = false;
                                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 13, 129);
                            } else {
                                if (1 == which) {
                                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 13, 129);
                                    showProgress();
                                    // A force-loaded item that needs an RFID waits for the binding
                                    // dialog, whose own submit path does not set the force-load
                                    // flag.
                                    if (mIsBindRFID) {
                                        showBindRFIDDialog(contentInfo);
                                        return;
                                    }
                                    rlsWaybillBean.getNumberBean().setForceLoad(true);
                                    commitWithMerge(rlsWaybillBean, isShowLine, contentInfo);
                                }
                            }
                        }
                    }, interceptMessageText);
        }
    }


    /**
     * 提交逻辑的处理
     */
    @Override
    public void commitWithMerge(RlsWaybillBean rlsWaybillBean, boolean isShowLine, ContentInfo contentInfo) {
        // Without a waybill bean the item goes through without the weight line or customer check,
        // as RFID and bag paths do.
        if (rlsWaybillBean == null || rlsWaybillBean.getNumberBean() == null) {
            submitWithMerge(contentInfo, false, null);
            return;
        }

        // An account code on the waybill adds a monthly-payment check to the request; otherwise
        // none is sent.
        String customerCode = rlsWaybillBean.getNumberBean().getAccountCode();
        if (!TextUtils.isEmpty(customerCode)) {
            MonthPayReqBean tMonthPayReqBean = new MonthPayReqBean();
            tMonthPayReqBean.setCustomerCode(customerCode);
            tMonthPayReqBean.setDeptCode(UserInfo.getOrgCode());
            tMonthPayReqBean.setScene(String.valueOf(rlsWaybillBean.getNumberBean().getPaymentTypeCode()));
            tMonthPayReqBean.setChannel(rlsWaybillBean.getOrderSysCode());
            tMonthPayReqBean.setChanneCode(rlsWaybillBean.getOrderChannelCode());
            submitWithMerge(contentInfo, isShowLine, tMonthPayReqBean);
        } else {
            submitWithMerge(contentInfo, isShowLine, null);
        }
    }

    /**
     * Builds the submit bean and sends it; the result arrives in onSubmitResult. With the weight
     * line shown it also copies weight, volume, light weight, packing material, merge flag and the
     * air-limit flag onto the item.
     */
    private void submitWithMerge(ContentInfo contentInfo, boolean isShowLine, MonthPayReqBean monthPayReqBean) {
        //上传称重信息
        if (isShowLine) {
            contentInfo.setWeight(curWayBillNoAndWeight.getWeight());
            if (StringUtil.isNotBlank(manager.getVolumeSKU())) {
                // A set SKU volume forces weight type 5 for this submission, and curWeightingType
                // keeps that value.
                curWeightingType = 5;
            }
            contentInfo.setWeightType(curWeightingType + "");
            contentInfo.setVolume(StringUtil.isNotBlank(manager.volume) ? manager.volume : manager.getVolumeSKU());//vl提交长宽高体积
            contentInfo.setNoUploadFvp209Flag(false);
            contentInfo.setReceiveDeptCode(UserInfo.getOrgCode());
            //轻泡权重，提交服务器
            contentInfo.setLightWeight(curWayBillNoAndWeight.getLightWeight());
            String presetMonthCode = "";
            if (monthPayReqBean != null) {
                presetMonthCode = monthPayReqBean.getCustomerCode();
            }
            BigWeightMergeFlagBean bigWeightMergeFlagBean = new BigWeightMergeFlagBean();
            RlsWaybillBean rlsWaybillBean = PkgMaterialUtils.getCurrentRlsBean(contentInfo.getContentNo());
            // The helper fills packing material and sets the merge flag on the bean passed in,
            // which is then copied onto the item.
            contentInfo.setPackMaterialReq(PkgMaterialUtils.fillDataIfNeed(rlsWaybillBean, bigWeightMergeFlagBean, presetMonthCode, mChoosedMaterial));
            contentInfo.setMergeWeightFlag(bigWeightMergeFlagBean.getMergeWeightFlag());

            if (isAirLimitFlagSwitchOn) {
                contentInfo.setContrabandFlag("1"); //需要提交生鲜控航标
            }
        }

        // The scale's MAC address is sent only in modes 2 and 4; every other mode sends an empty
        // one.
        if (currentMode == 2 || currentMode == 4) {
            getPresenter().setMacAddr(manager.getMacAddress());
        } else {
            getPresenter().setMacAddr("");
        }

        RfWeightingAdvanceVehicleBean rfWeightingAdvanceVehicleBean = new RfWeightingAdvanceVehicleBean();
        rfWeightingAdvanceVehicleBean.setCheckCustomerCodeReq(monthPayReqBean);
        rfWeightingAdvanceVehicleBean.setOmcsContentInfo(contentInfo);
        rfWeightingAdvanceVehicleBean.setDestDeptCode(mCurrentDeptCode);
        if (monthPayReqBean != null) {
            rfWeightingAdvanceVehicleBean.setAccountantCode(monthPayReqBean.getCustomerCode());
        }
        rfWeightingAdvanceVehicleBean.setCapacityLoad(mOmcsLoadTask.getCapacityLoad());
        // True after the count-limit prompt was seen on this visit, so later items skip that
        // limit.
        rfWeightingAdvanceVehicleBean.setSkipCountLimit(weakNumInterceptShowed);
        // A missing or non-numeric expected count is logged and the bean keeps its default.
        try {
            rfWeightingAdvanceVehicleBean.setExceptedLoadCount(Integer.parseInt(mOmcsLoadTask.getExceptedLoadCount()));
        } catch (Exception e) {
            Log.e(TAG, "catch : " + e);
        }
        showProgress();
        getPresenter().onSubmit(rfWeightingAdvanceVehicleBean, contentInfo, mOmcsLoadTask, null);
    }

    /**
     * Records the outcome in gather data. Success plays the success beep and adds the item; each
     * error code below opens its own dialog, and most end with the error beep.
     */
    @Override
    public void onSubmitResult(final RfWeightingAdvanceVehicleBean rfWeightingAdvanceVehicleBean, final ContentInfo contentInfo, BaseException e) {
        cancelProgress();
        mGatherInfo.setPackage_no(contentInfo.getContentNo());
        if (e != null) {

            mGatherInfo.setResult("0");
            mGatherInfo.setError_code(TextUtils.isEmpty(e.getErrCode()) ? "2" : e.getErrCode());
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);

            // The first code closes the screen through a container-missing dialog. The second
            // sends the item to the duplicate dialog without the error beep.
            if (TextUtils.equals(e.getErrCode(), "31709003")) {
                new TwoButtonDialog(mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                finish();
                            }
                        },
                        getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title),
                        getString(R.string.container_not_exist), true);
            } else if (TextUtils.equals(e.getErrCode(), "10109008")) {
                //重复提交
                showDeleteDialog(contentInfo, false);
                return;
            } else if (TextUtils.equals(e.getErrCode(), "32009002")) {
                //大客户身份证校验失败
                String biglecustomerMsg = TextUtils.isEmpty(e.getErrMsg()) ? UiUtils.getString(R.string.big_customer_id_card_check_error) : e.getErrMsg();
                new TwoButtonDialog(RfWeightingAlLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {

                    }
                }, biglecustomerMsg, true);

            } else if (TextUtils.equals(e.getErrCode(), "30509320") || TextUtils.equals(e.getErrCode(), "30509321")) {

                //新预装车提交数量限制
                if (null != mCheckNumberDialog && mCheckNumberDialog.isShowing()) {
                    mCheckNumberDialog.dismiss();
                }
                String cancleText = UiUtils.getString(com.sf.basebiz.R.string.delivery_build_virtual_dialog_left_text);
                String submitText = UiUtils.getString(com.sf.basebiz.R.string.intercept_process);
                mCheckNumberDialog = new TwoButtonDialog(this,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                if (which == 1) {
                                    rfWeightingAdvanceVehicleBean.setSkipCountLimit(true);
                                    getPresenter().onSubmit(rfWeightingAdvanceVehicleBean, contentInfo, mOmcsLoadTask, null);
                                }
                            }
                        },
                        getString(R.string.vehicle_unload_act_warm_hint),
                        e.getErrMsg(),
                        false,
                        submitText, cancleText);

                // Set as the dialog opens, so later submissions skip the limit even if this one is
                // cancelled; confirming resends this item with skipCountLimit true.
                weakNumInterceptShowed = true;

            } else if (TextUtils.equals(e.getErrCode(), "30509322") || TextUtils.equals(e.getErrCode(), "30509323")) {

                //新预装车提交数量限制二/三
                mCheckNumberDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {

                    @Override
                    public void onClick(int which, Dialog dialog) {

                    }
                }, getString(R.string.vehicle_unload_act_warm_hint), e.getErrMsg(), true);
            } else {
                //副主单分离
                List<String> list = RfAdvanceLoadUtils.getSubMainSeparationDetail(e.getErrMsg());
                // The separation dialog opens only for this code when the message yields detail
                // lines; other errors just show a toast.
                if (TextUtils.equals(e.getErrCode(), "30909025") && !list.isEmpty()) {
                    showSubMainSeparationDialog(rfWeightingAdvanceVehicleBean, contentInfo, list);
                    return;
                }
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        mGatherInfo.setResult("1");
        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        updateUIForUpload(contentInfo);
    }

    /**
     * 副主单分离
     */
    public void showSubMainSeparationDialog(final RfWeightingAdvanceVehicleBean rfWeightingAdvanceVehicleBean, final ContentInfo contentInfo, List<String> list) {
        if (null != mSeparationDialog && mSeparationDialog.isShowing()) {
            mSeparationDialog.dismiss();
        }
        // A bean holding only the item number is built so both buttons can report the interception
        // for that item.
        final RlsWaybillBean waybillBean = new RlsWaybillBean();
        final WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(contentInfo.contentNo);
        waybillBean.setNumberBean(waybillEntity);
        mSeparationDialog = new SubMainSeparationDialog(this, list);
        mSeparationDialog.show();
        mSeparationDialog.setNoticeMsg(getString(R.string.sub_main_separation_notice));
        mSeparationDialog.setTipMsg(String.format(getString(R.string.sub_main_separation_tip), waybillEntity.getWaybill()));
        mSeparationDialog.setOnExhibitionListener(new SubMainSeparationDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick() {
                cancelProgress();
                NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, true, true, false, 13, 96);
                mSeparationDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                // Right button reports the override, marks the item force-loaded and resubmits
                // with "1" as the last argument.
                NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, false, true, false, 13, 96);
                contentInfo.setForceLoad("1");
                getPresenter().onSubmit(rfWeightingAdvanceVehicleBean, contentInfo, mOmcsLoadTask, "1");
                mSeparationDialog.dismiss();
            }
        });
    }


    /**
     * Clicks registered by this activity come only from the two switch icons.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_switch) {
            switchNcFlag();
        } else if (view.getId() == R.id.iv_air_switch) {
            switchAirLimitFlag();
        }
    }

    /**
     * Turning the flag on shows the air-limit notice; turning it off shows nothing.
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

    /**
     * Informational only: its button does nothing, and no new notice opens while mTwoDialog is
     * showing.
     */
    private void showAirLimitSwitchDlg() {
        if (mTwoDialog != null && mTwoDialog.isShowing()) {
            return;
        }
        mTwoDialog = new TwoButtonDialog(this, (which, dialog) -> {

        }, getString(R.string.vehicle_task_un_load_dialog_title),
                getString(R.string.air_limit_hint), true);
    }

    private void switchNcFlag() {
        if (isNcFlagSwitchOn) {
            isNcFlagSwitchOn = false;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isNcFlagSwitchOn = true;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            // The NC tips appear only the first time the flag is switched on in this screen
            // instance.
            if (!isNcTipsShown) {
                showNcTipsDlg();
            }
        }
    }

    /**
     * Custom-layout tips dialog stored in commonDialog; while it shows, discernSuccess rejects
     * scans.
     */
    private void showNcTipsDlg() {
        isNcTipsShown = true;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);
        TextView title = view.findViewById(R.id.dialog_nc_item_tv_title);
        title.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        title.setTypeface(null, Typeface.NORMAL);
        String message = getString(R.string.dialog_nc_important_tips);
        String rightBtnText = getString(R.string.btn_known);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                commonDialog.dismiss();
            }
        }, message, null, true, rightBtnText, 5, view, getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300));
        commonDialog.show();
    }

    /**
     * 重复使用-绑定RFID
     */
    @Override
    public void showBindRFIDDialog(ContentInfo contentInfo) {
        // The error beep marks the package as not yet loaded until an RFID is given.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(contentInfo);
    }

    /**
     * One dialog serves first-time binding and rebinding. Text results go to bindRFIDAgain or
     * checkRFIDNoToLoad, and the button handler decides between skipping, force tags and closing.
     */
    private void showEditCheckDialog(final ContentInfo contentInfo) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }
        // Switch value 2 means binding is required: the dialog has only a cancel button, and
        // cancelling just records a force tag.
        final boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean is, String msg) {
                // Every button press marks the binding as not done; checkRFIDNoToLoad sets "0"
                // when an RFID is accepted.
                mGatherInfo.setRfidBindStatus("1");
                if (is) {
                    // During a rebind either button simply closes the dialogs; no load or gather
                    // record happens.
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    // With binding required, confirm only records tag "1"; when binding is
                    // optional, confirm loads the package without an RFID.
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfoToPresenter(mGatherInfo);
                        contentInfo.setBindRfid(null);
                        commitWithMerge(null, false, contentInfo);
                    }
                } else {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    // With optional binding the other button records tag "1" without loading; with
                    // required binding it only closes.
                    if (!isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }
                }
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String str) {
                // The same edit result means a new RFID for a repeated package when rebinding, or
                // the RFID for a package being loaded otherwise.
                if (mIsRepeatBindRFID) {
                    bindRFIDAgain(str, contentInfo);
                } else {
                    checkRFIDNoToLoad(str, contentInfo);
                }
            }
        });
        // Rebinding shows a delete tip and an enabled confirm; first binding starts with confirm
        // disabled and its buttons depend on isForceLoad.
        if (mIsRepeatBindRFID) {
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.handover_activity_scan_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);
            if (isForceLoad) {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            } else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(com.sf.leafnet.handover.R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            }
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
        }
    }

    /**
     * 重新绑定 RFID
     *
     * @param rfidNo
     */
    private void bindRFIDAgain(String rfidNo, ContentInfo contentInfo) {
        // An invalid RFID keeps the dialog open with an error tip and an empty box; a valid one
        // closes both dialogs and sends the bind, answered in bindRFIDResult.
        if (!WayBillUtils.isRFIDPocketNo(rfidNo)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            return;
        }
        mIsRepeatBindRFID = false;
        // Assumes the repeat-package dialog exists, since this path is only reached from it.
        mTwoButtonCheckDialog.dismiss();
        mEditTextCheckDialog.dismiss();
        RFIDBindPackageNoBean rfidBindPackageNoBean = new RFIDBindPackageNoBean();
        rfidBindPackageNoBean.setBagNo(contentInfo.getContentNo());
        rfidBindPackageNoBean.setRfid(rfidNo);
        showProgress();
        getPresenter().bindRFID(rfidBindPackageNoBean);
    }


    /**
     * Only failures need handling: one code opens the already-bound notice, others show a toast,
     * and success changes nothing on screen.
     */
    @Override
    public void bindRFIDResult(BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(e.getErrCode(), "30309048")) {
                showRepeatBindRFIDDialog();
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }
    }

    /**
     * 重新装车单号已绑定RFID 提示
     */
    private void showRepeatBindRFIDDialog() {
        // Reuses mCommonDialog for a notice whose button does nothing.
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind), true, getString(R.string.change_vehicle_i_know));
    }


    /**
     * Puts the entered RFID on the package's bind bean and submits without the weight line. A
     * missing bean closes the dialog with a toast; an invalid RFID keeps it open.
     */
    private void checkRFIDNoToLoad(String rfidNo, ContentInfo contentInfo) {

        if (contentInfo.getBindRfid() == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.rfid_bind_package_bean_null));
            mEditTextCheckDialog.dismiss();
            return;
        }
        if (!WayBillUtils.isRFIDPocketNo(rfidNo)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            return;
        }
        // Changes the bean created in onGetBuildBagInfoResult, so the submitted item carries this
        // RFID.
        contentInfo.getBindRfid().setRfid(rfidNo);

        mGatherInfo.setRfidNo(rfidNo);
        mGatherInfo.setRfidBindStatus("0");
        getPresenter().setGatherInfoToPresenter(mGatherInfo);
        commitWithMerge(null, false, contentInfo);
        mEditTextCheckDialog.dismiss();
    }

    /**
     * 重复扫描包裹时的处理弹窗
     *
     * @param contentInfo 重复扫描的包裹
     */
    private void showPackageRepeatDialog(final ContentInfo contentInfo) {
        // For a repeated package: button 1 opens the RFID rebind dialog, button 2 deletes the item
        // from the task that holds it, and any other button only closes the dialog.
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String tip = String.format(getString(R.string.rfid_bind_repeat_package), contentInfo.getContentNo());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 == which) {//绑定 RFID
                    mIsRepeatBindRFID = true;
                    WaybillEntity waybillEntity = new WaybillEntity();
                    waybillEntity.setWaybill(contentInfo.getContentNo());
                    showBindRFIDDialog(contentInfo);
                } else if (2 == which) {
                    // This delete shows no progress dialog, unlike the delete-dialog path, but its
                    // result still arrives in deleteAdvanceLoadExpressResult.
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().deleteAdvanceLoadExpress(contentInfo, getTaskCodeOf(contentInfo));
                } else {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), tip, getString(R.string.rfid_bind_pre), getString(com.sf.leafnet.handover.R.string.rfid_bind_back_load), false);
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));
    }

    /**
     * Every exit path clears the shared interception parameters this screen filled for its scans.
     */
    @Override
    public void finish() {
        super.finish();
        QueryRlsInterceptParamAttributeUtils.clearData();
    }
}
