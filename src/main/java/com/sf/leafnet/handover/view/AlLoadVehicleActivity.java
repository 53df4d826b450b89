/*
 * Runs the screen for loading scanned items onto a vehicle task ahead of departure, split across
 * one or more destination tasks. Scans and typed codes pass through onHandleData, which checks
 * dialogs, the busy flag, the code type and repeats, then checkInput sends each code type to its
 * presenter call: an intercept query, a bag lookup, a cage lookup or a direct upload. Presenter
 * callbacks come back into this activity and may open confirm, force-load, stowage or RFID
 * dialogs, which call the presenter again. Successful results update three pieces of state
 * together: the per-task content lists in mScanExpressMap, the per-task counts in mListDestCode,
 * and the total in mLoadExpressCount. Before any scan is handled, onRequestData and initDataAndUi
 * must build the task, the destination rows and the current dept and task codes.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SpecialWaybillToBePackedInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.ZmjInfoChildDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CloneUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.LoadCheckDeptCodeUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.SpecialLoadToBuildUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.ContentInfoPosition;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.HubCargoFlowStatInfo;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.presenter.impl.RfAlLoadVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.leafnet.handover.util.CageVehicleLoadDialog;
import com.sf.leafnet.handover.util.ColdLoadDetailUtils;
import com.sf.leafnet.handover.util.ColdOperationTimeUtils;
import com.sf.leafnet.handover.util.GridLoadUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Load-vehicle screen: scanned or typed codes are fed to the presenter, and task, card and counts
 * are shown from its callbacks.
 *
 * Screen for loading waybills onto a vehicle task. It holds a list of destinations, a waybill list
 * or detail card for the selected destination, and a header that expands to show loaded counts
 * fetched through the presenter.
 *
 * 提前装车,按具体的卡装车
 *
 * <p>功 能：RF 全程 装车界面</p>
 *
 * Screen for advance vehicle loading by scan. It handles cage binding, stowage and destination
 * intercepts, and repeat-scan deletion.
 *
 * Advance-load vehicle screen. mScanExpressMap holds one content list per task code, mListDestCode
 * holds one row per task with its scanned count, and mLoadExpressCount is the total shown on
 * screen. Upload, delete and download results all update these three together.
 *
 * 装车
 *
 */
@SuppressWarnings("unchecked")
public class AlLoadVehicleActivity extends
        BaseScanActivity<RfAlLoadVehicleContract.View, RfAlLoadVehicleContract.Presenter>
        implements RfAlLoadVehicleContract.View, View.OnClickListener{

    /**
     * Log tag for this screen, and also the source tag passed to the input-code gather call when a
     * code is typed.
     */
    private static final String TAG = "AlLoadVehicle";

    // 头部展开布局
    private LinearLayout llLoadVehicleHead;
    /**
     * Header plate number; when the task has no plate, initHeadData shows a "not known" string
     * instead.
     */
    private TextView tvChineseVehicleNo;
    /**
     * Shows the capacity load with a "T" suffix, and is hidden when the task has no capacity
     * value.
     */
    private TextView tvTonsValue;
    /**
     * Planned send time, formatted by initHeadData; it stays empty if formatting throws.
     */
    private TextView tvPlanSendTime;
    /**
     * Title for the line code; it switches between the old line-code label and the batch label
     * depending on whether getLineCodeNew is empty.
     */
    private TextView tvLoadInfoLineCodeTitle;
    private TextView tvLineRouteCode;
    /**
     * Row holding the cold-chain operation time; uiExtendByDeptCode shows it only when
     * ColdtrayEmpUtils reports a cold department.
     */
    private LinearLayout llColdOpTimes;
    private TextView tvColdLoadOpTime;
    /**
     * Expanded header section; uiExtend shows it and uiShrink hides it, and llHeadShrink always
     * takes the opposite state.
     */
    private LinearLayout llHeadExtend;
    /**
     * Total loaded count from the detail query: the sum of waybill, sub/main and other counts, or
     * the empty marker on failure.
     */
    private TextView tvHaveLoadCount;
    private TextView tvLoadInfoEstimateCount;
    /**
     * Row for special waybills waiting to be packed; shown when that count is above zero. Tapping
     * it queries the intercept list.
     */
    private LinearLayout llSpecialIntercept;
    private TextView tvInterceptCount;
    private View vSpecialLine;
    /**
     * Per-category counts filled by setHeadExtendValue; while a query runs, spinners in the
     * matching ImageViews take their place.
     */
    private TextView tvSingleWaybillCount;
    private TextView tvSubMainWaybillCount;
    /**
     * Shown when the detail response flags sub/main groups that are not fully scanned.
     */
    private TextView tvNotAllArriveFlag;
    private TextView tvBagCagePackageCount;
    private LinearLayout llShrinkImage;

    // 中间布局
    private LinearLayout llWaybillListSwap;
    private TextView tvWaybillSwap;
    /**
     * Adapter for the destination list; it is given mListDestCode again after every change to
     * counts or to the chosen row.
     */
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private ListView mLvExpressDest;
    // 中间运单列表
    private ExpandableListView mLvExpress;
    /**
     * Adapter for the scanned-content list of the current task; it is always handed
     * mScanExpressMap.get(mCurrentTaskCode).
     */
    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    // 底部布局 展开布局
    private LinearLayout llLoadVehicleBottom;
    // 底部布局  收缩布局
    private LinearLayout llHeadShrink;
    /**
     * Collapsed header text. uiShrinkShowText writes the line code here, or the cold load time in
     * green, depending on the title passed in.
     */
    private TextView tvLoadInfoLineCodeTitleShrink;
    private TextView tvLoadInfoLineCodeShrink;
    private LinearLayout llExtendImage;
    
    /**
     * Controls whether showExpressCard shows the detail card or the empty prompt.
     * 装车默认信息是否更新
     */
    private boolean isUpdateCard = false;
    /**
     * Detail-card views that updateWaybillDetailCard fills for the last uploaded item.
     */
    private TextView tvTitleCard;
    private TextView tvContentCard;
    private TextView tvRouteCodeCard;
    private TextView tvWeightValueCard;
    private TextView tvContentDestCodeCard;
    private LinearLayout llWaybillDetailCard;
    private LinearLayout llSubMainFlag;
    private TextView tvSubmainFlagCard;
    private TextView tvBZFee;
    /**
     * Empty-state layout; showEmptyLayout puts the current dept code into its hint text.
     */
    private LinearLayout llEmptyLayout;
    private TextView tvEmptyHintText;
    private ImageView ivSingleWaybillCount;
    private ImageView ivSubMainWaybillCount;
    private TextView tvTip;
    private ImageView ivBagCagePackageCount;
    // ----------------- 布局元素 -----------------
    private RelativeLayout rlStowage;
    private TextView tvStowageCode;
    private RelativeLayout rlColdExpressReport;
    private TextView tvColdExpressWarm;
    /**
     * Total scanned count line, written through setScanCountText from mLoadExpressCount.
     */
    private TextView tvCount;

    // 动画
    private AnimationDrawable animationSingle;
    private AnimationDrawable animationSubMain;
    private AnimationDrawable animationBagCagePackage;

    /**
     * HQ code derived from the current task code and handed to the presenter whenever the current
     * task changes.
     */
    private String mDestHqCode;// 目的hqCode
    /**
     * key 任务编号
     * value：数据
     * 任务的全扫描结果，每一次扫描后更新
     * Scanned items are grouped per task code. mLoadExpressCount below is the total across all
     * tasks.
     */
    //按部门存储已扫描装车的内容
    private Map<String, List<ContentInfo>> mScanExpressMap; // 全程装车OMCS任务存放相关信息的集合
    /**
     * 装载任务目的地列表
     */
    private List<RfOmcsLoadDestBean> mListDestCode;

    // 当前场地编号
    private String mCurrentDeptCode;
    // 当前车辆任务
    private String mCurrentTaskCode;
    /**
     * Load task built in initTaskInfo from the first cached task, or a new bean, with fields
     * overridden from containerInfo.
     */
    private RfOmcsVehicleLoadTaskBean mOmcsLoadTask; //omcs task对象
    /**
     * Container passed in the launch intent. Without it, or without a require id, onRequestData
     * finishes the screen.
     */
    private RfAlContainerInfo containerInfo;
    /**
     * Gather record for the current scan. initGatherInfo replaces it before each upload, and
     * result callbacks write their outcome into it, so it must exist before any upload callback
     * runs.
     */
    private HandoverGatherInfo mGatherInfo; // 用于采集的操作环节

    /**
     * Planned leave time; onHandleData shows the handover bottom bar only when it is not empty.
     * Nothing in this class assigns it.
     */
    private String mPlanLeaveTime; //计划发车时间

    private EditTextDialog mEditTextDialog; // 编辑框
    private TwoButtonCheckDialog mTwoButtonCheckDialog; // 同单号不同task号弹框提示框

    /**
     * Cage batch dialog. While it is open, discernSuccess sends scans to its checkInput instead of
     * the normal flow.
     */
    private CageVehicleLoadDialog vehicleLoadDialog; //提前装车 加入批次
    private SubMainSeparationDialog mSeparationDialog; // 主task号全程装车 主补件分离提示框
    //编辑内容dialog:编辑内容有效性检查
    private EditTextCheckDialog mEditTextCheckDialog;
    /**
     * Dialog asking for a cage ID to bind to a cage container before upload; it is opened from
     * toUploadCage.
     */
    private EditTextCheckDialog cageBindIDDialog; //cageID绑定
    /**
     * Dialog asking for a box or cage code to build the special intercepted waybills into.
     */
    private EditTextCheckDialog specialBuildDialog;
    //公共dialog:提示信息
    private TwoButtonDialog commonDialog;
    /**
     * Shared confirm dialog. It is reused for exit, clear, cage confirm, cold force-load, limit
     * intercept, hub cargo and repeat-RFID prompts, so opening one of these closes the previous
     * one.
     */
    private TwoButtonDialog mCommonDialog; // 通用确认弹框
    //公共dialog:删除弹窗。
    private TwoButtonDialog mDeleteDialog; // 删除的弹框
    private LoadPlanDialog mPlanDialog; // 规划完成提示框
    //公共dialog:拦截提示弹窗。
    /**
     * 拦截提示弹窗
     */
    private TwoButtonDialog mInterceptDirectionDialog;
    private TwoButtonDialog mSubMainDialog; // 副转主的弹框
    //底部输入界面。
    private EditText edtCInputUnit; // edt编辑输入框

    //装车总量
    private Long mLoadExpressCount = 0L;//已装车的数量

    /**
     * Busy flag. showProgress sets it and cancelProgress clears it; onHandleData drops scans while
     * it is true, so a request path that never calls cancelProgress blocks further scans.
     */
    private boolean isScaning = false; // 是否正在扫描中
    /**
     * 重复绑定RFID
     */
    private boolean mIsRepeatBindRFID = false;

    //子母件提示信息
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean(); //主补页面需要的数据

    //nc标识开关相关字段
    private boolean isNcFlagSwitchOn = false;
    private ImageView imvNcSwitch;

    //绑定行包标识
    //当前是否进行了绑定操作
    /**
     * 是否需要绑定 RFID
     */
    private boolean mIsBindRFID = false; //当前包裹是否绑定RFID，默认未绑定
    /**
     * -1 until a load type is set.
     * 装车类型 -1 默认值，0 装车 ,1 清空
     */
    private int taskLoadType = -1; //装车类型：1-仅笼车上车 2-笼车不可上车

    //nc标识异常提示只展示一次
    private boolean isNcTipsShown = false;

    /**
     * 格口装载返回的袋号
     */
    private final List<String> gridBagIdList = new ArrayList<>();
    /**
     * Creation time of the first cached task with a non-zero time. It is 0 when there is none, and
     * initHeadData then shows "00:00".
     */
    private long createTime = 0;

    private RelativeLayout edtCInputUnitLayout;

    /**
     * Start time of this loading session. It feeds the sub/main tip check and the start_time of
     * the load-all gather record.
     */
    private long lStartTime; //用于主补件提示判断的时间

    @Override
    protected void onPrepareView() {
        // The views are bound first, then styled and given listeners, because the listeners and
        // setTextViewBoldStyle use the views found here.
        super.onPrepareView();
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
        initHeadView();
        initBodyView();
        initCargoView();
        initDestListView();
        initWaybillListView();
        initEdtInputView();
        setTextViewBoldStyle();
        hideRootLine();
        // The session clock starts here; gotoForceLoad compares it with the planned send time to
        // decide whether the sub/main tip applies.
        lStartTime = DateUtil.getCurrentTime();
        initHeadListener();
        initBodyListener();
        // Intercept scene code for this screen; onResume and onHandleData set it again because
        // other screens may change it.
        HeaderSupplementUtils.setInterceptScene("10901");
    }

    /**
     * Binds header, collapsed-header and input-layout views; every later header method expects
     * these fields to be non-null.
     */
    private void initHeadView() {
        llLoadVehicleHead = findViewById(R.id.llLoadVehicleHead);
        tvChineseVehicleNo = findViewById(R.id.tvLoadInfoChineseVehicleNo);
        tvTonsValue = findViewById(R.id.tvLoadInfoTonsValue);
        tvPlanSendTime = findViewById(R.id.tvLoadInfoPlanSendTime);
        tvLoadInfoLineCodeTitle = findViewById(R.id.tvLoadInfoLineCodeTitle);
        tvLineRouteCode = findViewById(R.id.tvLoadInfoLineCode);
        llColdOpTimes = findViewById(R.id.llColdOpTimes);
        tvColdLoadOpTime = findViewById(R.id.tvColdLoadOpTime);
        llHeadExtend = findViewById(R.id.llHeadExtend);
        tvHaveLoadCount = findViewById(R.id.tvLoadInfoHaveLoadCount);
        tvLoadInfoEstimateCount = findViewById(R.id.tvLoadInfoEstimateCount);
        llSpecialIntercept = findViewById(R.id.llSpecialIntercept);
        tvInterceptCount = findViewById(R.id.tvInterceptCount);
        vSpecialLine = findViewById(R.id.vSpecialLine);
        tvSingleWaybillCount = findViewById(R.id.tvSingleWaybillCount);
        tvSubMainWaybillCount = findViewById(R.id.tvSubMainWaybillCount);
        tvNotAllArriveFlag = findViewById(R.id.tvNotAllArriveFlag);
        tvBagCagePackageCount = findViewById(R.id.tvBagCagePackageCount);
        llShrinkImage = findViewById(R.id.llShrinkImage);
        llLoadVehicleBottom = findViewById(R.id.llLoadVehicleBottom);
        llHeadShrink = findViewById(R.id.llHeadShrink);
        tvLoadInfoLineCodeTitleShrink = findViewById(R.id.tvLoadInfoLineCodeTitleShrink);
        tvLoadInfoLineCodeShrink = findViewById(R.id.tvLoadInfoLineCodeShrink);
        llExtendImage = findViewById(R.id.llExtendImage);
        edtCInputUnitLayout = findViewById(R.id.edtCInputUnitLayout);

        ivSingleWaybillCount = findViewById(R.id.ivSingleWaybillCount);
        ivSubMainWaybillCount = findViewById(R.id.ivSubMainWaybillCount);
        ivBagCagePackageCount = findViewById(R.id.ivBagCagePackageCount);
    }

    /**
     * Binds card, list-swap, empty-state and count views. The cold warm label is the only one
     * given this activity as its click listener here, and onClick only reacts to the NC switch id.
     */
    private void initBodyView() {
        rlColdExpressReport = findViewById(R.id.code_express_temp_Layout);
        tvColdExpressWarm = findViewById(R.id.tv_cold_eprss_tem_warm);
        tvColdExpressWarm.setOnClickListener(this);
        llWaybillListSwap = findViewById(R.id.llWaybillListSwap);
        tvWaybillSwap = findViewById(R.id.tvWaybillSwap);
        llWaybillDetailCard = findViewById(R.id.llWaybillDetailCard);
        tvTitleCard = findViewById(R.id.tvTitleCard);
        tvContentCard = findViewById(R.id.tvContentCard);
        tvRouteCodeCard = findViewById(R.id.tvRouteCodeCard);
        tvWeightValueCard = findViewById(R.id.tvWeightValueCard);
        tvContentDestCodeCard = findViewById(R.id.tvContentDestCodeCard);
        llSubMainFlag = findViewById(R.id.llSubMainFlag);
        tvSubmainFlagCard = findViewById(R.id.tvSubmainFlagCard);
        tvBZFee = findViewById(R.id.tvBZFee);
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        tvEmptyHintText = findViewById(R.id.tvEmptyHintText);
        tvCount = findViewById(R.id.tvScanCount);

    }

    /**
     * Clears the card texts so no value from an earlier item is left when updateWaybillDetailCard
     * fills only some fields.
     */
    private void clearWaybillCareContent() {
        tvTitleCard.setText("");
        tvContentCard.setText("");
        tvRouteCodeCard.setText("");
        tvWeightValueCard.setText("");
        tvContentDestCodeCard.setText("");
        tvSubmainFlagCard.setVisibility(View.GONE);
    }

    /**
     * Fills the detail card. With a code and content, the code is shown split and titled by its
     * type; with content only, the title is the content type and the number is the entity waybill
     * if present, otherwise the content number. Route, weight and destination are filled only when
     * both objects exist and the content number is a waybill number; otherwise they get
     * placeholder values. Any non-null content sets isUpdateCard, so the card, not the empty
     * prompt, shows next time.
     */
    private void updateWaybillDetailCard(String code, ContentInfo content, WaybillEntity waybillEntity) {
        clearWaybillCareContent();
        if (StringUtil.isNotBlank(code) && content != null) {
            isUpdateCard =true;
            tvContentCard.setText(StringUtil.splitNumber(code));
            tvTitleCard.setText(VehicleUiUtils.getCurrentContentInfoTypeName(code,content));
        } else if (content != null) {
            isUpdateCard =true;
            tvTitleCard.setText(VehicleUiUtils.getContentTypeName(content));
            if (waybillEntity != null){
                tvContentCard.setText(StringUtil.splitNumber(waybillEntity.getWaybill()));
            } else {
                tvContentCard.setText(StringUtil.splitNumber(content.getContentNo()));
            }
        }
        // These three flags are hidden first and then shown only when the waybill checks below
        // pass, so a flag never carries over from the previous item.
        llSubMainFlag.setVisibility(View.GONE);
        tvSubmainFlagCard.setVisibility(View.GONE);
        tvBZFee.setVisibility(View.GONE);
        if (waybillEntity != null && content != null && WayBillUtils.isWaybillNo(content.getContentNo())) {
            tvRouteCodeCard.setText(VehicleUiUtils.getValueDefaultSpace(waybillEntity.getRouteCode()));
            tvWeightValueCard.setText(VehicleUiUtils.getContentWeightText(waybillEntity));
            tvContentDestCodeCard.setText(VehicleUiUtils.getValueDefaultSpace(VehicleUiUtils.getContentDest(waybillEntity)));
            if (VehicleUiUtils.showBoxTip(waybillEntity)) {
                llSubMainFlag.setVisibility(View.VISIBLE);
            }
            if (waybillEntity.isSonMother()) {
                tvSubmainFlagCard.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(waybillEntity.getPackMaterialFee())) {
                tvBZFee.setVisibility(View.VISIBLE);
                tvBZFee.setText(VehicleUiUtils.getBZFeeTip(waybillEntity,false));
            }
        } else {
            tvRouteCodeCard.setText(VehicleUiUtils.getValueDefaultSpace(""));
            tvWeightValueCard.setText(VehicleUiUtils.getContentWeightText(null));
            tvContentDestCodeCard.setText(VehicleUiUtils.getValueDefaultSpace(""));
        }
    }

    /**
     * Puts the title bar actions in place: the keyboard icon opens the manual input row, and the
     * more button opens the operations popup. showRightClear later replaces the more button for
     * tasks with load type 1.
     */
    private void setRightAction() {

        setRightActionLayout(R.layout.load_vehicle_title_action);
        getRightActionLayout().findViewById(R.id.ivEditInput).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                uiShowInputEdit(true);
                InputMethodUtils.showInputMethod(AlLoadVehicleActivity.this);
            }
        });
        getRightActionLayout().findViewById(R.id.tvRightText).setVisibility(View.GONE);
        getRightActionLayout().findViewById(R.id.ivMoreButton).setVisibility(View.VISIBLE);
        getRightActionLayout().findViewById(R.id.ivMoreButton).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showMoreOperate();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10901");
        // On return from the special build screen, the bag or cage number that was built is
        // uploaded as a load item. The bag number uses type "1" and the cage number type "8"; if
        // both are set, the bag takes precedence. The flag is cleared first so a later resume does
        // not upload again.
        if (SpecialLoadToBuildUtils.isIsBuildBackLoad()) {
            SpecialLoadToBuildUtils.setIsBuildBackLoad(false);
            showProgress();
            CommonBuildBagInfo buildBagInfo = SpecialLoadToBuildUtils.getBuildBagInfo();
            BuildCageInfoBean cageInfoBean = SpecialLoadToBuildUtils.getCageInfoBean();
            if (buildBagInfo != null) {
                //返回后包码上传
                WaybillEntity waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(buildBagInfo.getBagNo());
                // initGatherInfo must run before setGatherInfo and the upload, because
                // uploadAdvanceLoadExpressResult writes into mGatherInfo.
                initGatherInfo(buildBagInfo.getBagNo());
                getPresenter().setGatherInfo(mGatherInfo);
                getPresenter().uploadAdvanceLoadExpress(waybillEntity,"1",mCurrentDeptCode,
                        "", null, null);
            } else if (cageInfoBean != null) {
                //返回后柜码上传
                WaybillEntity waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(cageInfoBean.getCageNo());
                initGatherInfo(cageInfoBean.getCageNo());
                getPresenter().setGatherInfo(mGatherInfo);
                getPresenter().uploadAdvanceLoadExpress(waybillEntity,"8",mCurrentDeptCode,
                        "", null, null);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the build-bag jump marker, then treats an incoming package number as a fresh scan
        // through discernSuccess, so the open-dialog routing still applies.
        PreferenceUtils.putString("key_jump_buildbag_from", "");
        if (intent != null && intent.getStringExtra("key_pkg_no") != null){
            Log.i(TAG, "onNewIntent get pkgNo = " + intent.getStringExtra("key_pkg_no"));
            discernSuccess(intent.getStringExtra("key_pkg_no"));
        }
    }

    /**
     * Shows the NC flag switch row only when the remote switch is on; the toggle image then
     * receives clicks through onClick.
     */
    private void initNcFlagView() {
        View llNcFlag = findViewById(R.id.rlNcFlagSwitch);
        boolean switchOn = CheckOpenUtils.getInstance().getNcFlagSwitch();
        if (switchOn) {
            llNcFlag.setVisibility(View.VISIBLE);
            TextView tvNcSwitchTitle = findViewById(R.id.tv_switch_title);
            tvNcSwitchTitle.setText(R.string.nc_flag_switch);
            imvNcSwitch = findViewById(R.id.iv_switch);
            imvNcSwitch.setOnClickListener(this);
        } else {
            llNcFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail screen for the whole load, keyed by the require id and the not-zone
     * address. Without a task it shows an error and closes this screen.
     */
    private void gotoLoadVehicleDetail() {
        if (mOmcsLoadTask == null) {
            ToastUtil.showToast(R.string.vehicle_task_unload_data_error);
            finish();
            return;
        }
        Intent intent = new Intent(this, RfAlVehicleDetailActivity.class);
        intent.putExtra("requestID", mOmcsLoadTask.getRequireId());
        intent.putExtra("loadDetailAddress", mOmcsLoadTask.getNotZoneAddr());
        startActivity(intent);
    }

    /**
     * The filter uppercases every inserted chunk, so typed codes reach WayBillUtils in upper case.
     */
    private void initEdtInputView() {
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setHint(R.string.container_waybill_bag_cage_bag);
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Send, Done, Next or an Enter key-down submits a non-blank trimmed code as manual input.
        // The listener returns true for every action, so the IME never handles the key itself.
        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() { //输入框回车监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String waybillNo = v.getText().toString().trim();
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN))
                        && StringUtil.isNotBlank(waybillNo)) {
                    // Records the typed code with scene "10901" before handling, so manual input
                    // is gathered even if it is later rejected.
                    SfGatherUtils.getInstance().inputCodeGather(waybillNo, "10901", TAG);
                    AlLoadVehicleActivity.this.onHandleData(waybillNo, true);
                }
                return true;
            }
        });
    }

    /**
     * Sets bold type on the card number, the three category counts, the plate and the planned time
     * through Runnables posted with a 100 ms delay instead of setting it at once.
     */
    private void setTextViewBoldStyle() {
        tvContentCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvContentCard.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        tvSingleWaybillCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSingleWaybillCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        tvSubMainWaybillCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSubMainWaybillCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        tvBagCagePackageCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvBagCagePackageCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        tvChineseVehicleNo.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvChineseVehicleNo.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
        tvPlanSendTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvPlanSendTime.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
    }

    /**
     * Tapping a row with an empty dept code does nothing. Otherwise the tapped row becomes the
     * only chosen one, its dept and task become current, and the presenter, HQ code, stowage row
     * and list all switch to it.
     */
    private void initDestListView() {
        mLvExpressDest = (ListView) findViewById(R.id.lv_omcs_load_dest);

        mLoadDestAdapter = new LoadVehicleDestAdapter(this);
        mLvExpressDest.setAdapter(mLoadDestAdapter);
        mLvExpressDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (TextUtils.isEmpty(mListDestCode.get(position).getDestDeptCode())) {
                    return;
                }

                mCurrentDeptCode = mListDestCode.get(position).getDestDeptCode();
                mCurrentTaskCode = mListDestCode.get(position).getTaskCode();
                Log.i("AlLoadVehicle", "onItemClick position=" + position + ", mCurrentDeptCode=" + mCurrentDeptCode);

                for (int i = 0; i < mListDestCode.size(); i++) {
                    if (i == position) {
                        mListDestCode.get(i).setChoose(true);

                        mCurrentDeptCode = mListDestCode.get(i).getDestDeptCode();
                        mCurrentTaskCode = mListDestCode.get(i).getTaskCode();
                        // The content adapter is switched to the tapped task's list while looping;
                        // a task whose list is null gives the adapter null.
                        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                    } else {
                        mListDestCode.get(i).setChoose(false);
                    }
                }

                showLoadInfo();

                mLoadDestAdapter.replaceList(mListDestCode);
                // The HQ code and task info must be pushed to the presenter after the current
                // codes change, or later uploads would go to the previous destination.
                mDestHqCode = OMCSTaskUtils.getHqCodeByDestTaskCode(mCurrentTaskCode);
                getPresenter().setDestHqCode(mDestHqCode);
                getPresenter().setTaskInfo(mOmcsLoadTask, mCurrentDeptCode, mCurrentTaskCode);
                showExpressList(mCurrentDeptCode, mCurrentTaskCode);
            }
        });
    }


    /**
     * The content list is an ExpandableListView, so sub/main waybills can be shown as groups with
     * their child waybills.
     */
    private void initWaybillListView() {
        mLvExpress = (ExpandableListView) findViewById(R.id.lv_omcs_load_express);
        mHandoverAdapter = new LoadVehicleExpressExpandableListAdapter(this);
        mLvExpress.setAdapter(mHandoverAdapter);
    }

    /**
     * Resets the session clock and, for a cold HQ department, loads createTime from the cached
     * tasks.
     */
    private void initColdVehicleCreateTime() {
        lStartTime = DateUtil.getCurrentTime();
        if (ColdContralUtils.isColdDeptByHqCode()) {
            createTime = getCreateTime();
        }
    }

    /**
     * Returns the first cached task creation time that is neither null nor 0, in cache order; with
     * no such task the result is 0.
     */
    private long getCreateTime() {
        // 取第一条有效任务的创建时间
        List<RfOmcsVehicleLoadTaskBean> omcsVehicleLoadTaskBeanList = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
        for (RfOmcsVehicleLoadTaskBean bean : omcsVehicleLoadTaskBeanList) {
            if (bean.getCreateTime() != null && bean.getCreateTime() != 0) {
                return bean.getCreateTime();
            }
        }
        return 0;
    }


    /**
     * Fills header fields from mOmcsLoadTask, so initTaskInfo must run first. For example, a
     * capacity of "10" shows "10T", and a task without lineCodeNew shows its old line code under
     * the identification label.
     */
    private void initHeadData() {
        tvChineseVehicleNo.setText(TextUtils.isEmpty(mOmcsLoadTask.getChinaPlateSerial())
                ? getString(R.string.handover_task_list_not_known) : mOmcsLoadTask.getChinaPlateSerial());
        if (TextUtils.isEmpty(mOmcsLoadTask.getCapacityLoad())) {
            tvTonsValue.setVisibility(View.GONE);
        } else {
            tvTonsValue.setVisibility(View.VISIBLE);
            String tons = mOmcsLoadTask.getCapacityLoad() + "T";
            tvTonsValue.setText(tons);
        }
        String formatTime = "";
        try {
            // A plan time that DateUtil cannot format is logged, and the view shows an empty
            // string.
            formatTime = DateUtil.getTime(mOmcsLoadTask.getPlanSendTm(), DateUtil.getDateFormat7());
        } catch (Exception exception) {
            Log.e("HandoverTag", "AlLoadVehicle # planTime parse Time error" + exception);
        }
        tvPlanSendTime.setText(formatTime);
        if (TextUtils.isEmpty(mOmcsLoadTask.getLineCodeNew())) {
            //如果lineCodeNew没有数据，则展示“线路标识：OldLineCode”
            tvLoadInfoLineCodeTitle.setText(getString(R.string.linecode_identification_colon));
            tvLineRouteCode.setText(mOmcsLoadTask.getLineCode());
            // 收缩显示
            uiShrinkShowText(getString(R.string.linecode_identification_colon), mOmcsLoadTask.getLineCode());
        } else {
            //如果有lineCodeNew数据，则展示“线路批次：LineCodeNew”
            tvLoadInfoLineCodeTitle.setText(getString(R.string.linecode_with_batch_colon));
            tvLineRouteCode.setText(mOmcsLoadTask.getLineCodeNew());
            // 收缩显示
            uiShrinkShowText(getString(R.string.linecode_with_batch_colon), mOmcsLoadTask.getLineCodeNew());
        }
        // For cold departments the header shows the time elapsed since createTime. For example, a
        // createTime 65 seconds before now shows whatever durationTimeFormat returns for 65000 ms.
        // A negative difference returns at once, so the estimated count below is then not set.
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            long currTime = System.currentTimeMillis();
            long dituTime = currTime - createTime;
            if (dituTime < 0) return;
            if (createTime > 0) {
                // 时间格式转换
                String contentTime = ColdOperationTimeUtils.getInstance().durationTimeFormat(dituTime);
                uiShrinkShowText(getString(R.string.lv_load_time_with_colon),contentTime);
                // 时间显示
                uiExtendOperateTimes(contentTime);

            } else {
                // 默认值
                uiShrinkShowText(getString(R.string.lv_load_time_with_colon),"00:00");
                uiExtendOperateTimes("00:00");
            }
        }
        // The estimate label uses the empty marker when the task has no expected count; otherwise
        // the count followed by the unit string.
        if (TextUtils.isEmpty(mOmcsLoadTask.getExceptedLoadCount())) {
            tvLoadInfoEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), UiUtils.getString(R.string.sort_unload_empty)));
        } else {
            tvLoadInfoEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), mOmcsLoadTask.getExceptedLoadCount() + UiUtils.getString(R.string.load_detail_unit)));
        }

    }

    //收缩设置 和 提示设置
    private void uiShrinkShowText(String title, String content) {
        tvLoadInfoLineCodeTitleShrink.setText(title);
        tvLoadInfoLineCodeShrink.setText(content);
        if (TextUtils.equals(title,getString(R.string.lv_load_time_with_colon))) {
            tvLoadInfoLineCodeShrink.setTextColor(UiUtils.getColor(R.color.color_1DAC41));
        }else {
            tvLoadInfoLineCodeShrink.setTextColor(UiUtils.getColor(R.color.color_FF232323));
        }
    }
    //展开显示 操作时长
    private void uiExtendOperateTimes(String str) {
        tvColdLoadOpTime.setText(str);
    }


    //收缩显示 操作时长
    private void uiShrinkOperateTimes(String str) {
        tvLoadInfoLineCodeShrink.setText(str);
    }


    /**
     * The shrink and extend icons toggle the header; extending starts a detail query. The bottom
     * bar opens the full detail screen, and the intercept row collapses the header and then
     * fetches the intercept list.
     */
    private void initHeadListener() {
        llShrinkImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showExtend(false, false);
            }
        });
        llExtendImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showExtend(true, false);
            }
        });
        llLoadVehicleBottom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                gotoLoadVehicleDetail();
            }
        });

        llSpecialIntercept.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showExtend(false, false);
                showProgress();
                getPresenter().getInterceptDetail();
            }
        });
    }

    /**
     * The swap label text decides the mode: if it reads the "list" string the card is showing, so
     * a tap switches to the list, and the other way round.
     */
    private void initBodyListener() {
        llWaybillListSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 展示清单
                if (TextUtils.equals(getString(R.string.lv_swap_list), tvWaybillSwap.getText().toString())) {
                    showExpressList(mCurrentDeptCode, mCurrentTaskCode);
                } else {
                    showExpressCard();
                }

            }
        });
    }

    // 开始展开 - 加载中
    private void startHeadExtend() {
        tvSingleWaybillCount.setVisibility(View.GONE);
        tvSubMainWaybillCount.setText("");
        tvBagCagePackageCount.setVisibility(View.GONE);
        tvNotAllArriveFlag.setVisibility(View.GONE);
        //动画开启
        startAllAnimation();
    }


    // 设置异常case
    private void setCountWithRequestError() {
        tvSingleWaybillCount.setVisibility(View.VISIBLE);
        tvSubMainWaybillCount.setVisibility(View.VISIBLE);
        tvBagCagePackageCount.setVisibility(View.VISIBLE);
        tvSingleWaybillCount.setText(getString(R.string.sort_unload_empty));
        tvSubMainWaybillCount.setText(getString(R.string.sort_unload_empty));
        tvBagCagePackageCount.setText(getString(R.string.sort_unload_empty));
        tvHaveLoadCount.setText(getString(R.string.sort_unload_empty));
    }

    // 展开 - 设置展开的最终样式
    private void setHeadExtendValue(QueryLoadedDetailResp response) {
        //停止动画
        stopAllAnimation();
        if (response == null) {
            setCountWithRequestError();
            return;
        }
        tvSingleWaybillCount.setVisibility(View.VISIBLE);
        tvSubMainWaybillCount.setText("");
        tvBagCagePackageCount.setVisibility(View.VISIBLE);

        // 已装总数 = 单件运单 + 子母件 + 其他
        tvHaveLoadCount.setText("");
        // Total loaded = single waybills + sub/main waybills + others, e.g. 10 + 3 + 2 shows "15"
        // plus the unit.
        tvHaveLoadCount.setText(String.format("%d" + getString(R.string.load_detail_unit), (response.getWaybillCount() + response.getZmjCount() + response.getOtherCount())));

        tvSingleWaybillCount.setText(String.valueOf(response.getWaybillCount()));
        tvSubMainWaybillCount.setText(String.valueOf(response.getZmjCount()));
        tvBagCagePackageCount.setText(String.valueOf(response.getOtherCount()));
        tvNotAllArriveFlag.setVisibility(response.isZmjNotAllScanFlag() ? View.VISIBLE : View.GONE);
        // The intercept row is shown only for a positive to-be-packed count and is hidden again
        // once the count falls to zero or below.
        if (response.getSpecialWaybillToBePackedCount() > 0) {
            if (llSpecialIntercept.getVisibility() == View.GONE) {
                llSpecialIntercept.setVisibility(View.VISIBLE);
                vSpecialLine.setVisibility(View.VISIBLE);
            }
            tvInterceptCount.setText(String.valueOf(response.getSpecialWaybillToBePackedCount()));
        } else {
            llSpecialIntercept.setVisibility(View.GONE);
            vSpecialLine.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the three spinners and hides their ImageViews so the count texts take their place.
     */
    private void stopAllAnimation() {
        stopLoadAnimation(animationSingle);
        stopLoadAnimation(animationSubMain);
        stopLoadAnimation(animationBagCagePackage);
        ivSingleWaybillCount.setVisibility(View.GONE);
        ivSubMainWaybillCount.setVisibility(View.GONE);
        ivBagCagePackageCount.setVisibility(View.GONE);
    }

    /**
     * Creates any spinner still missing, makes the three ImageViews visible and restarts each
     * animation from its start.
     */
    private void startAllAnimation() {
        configAllAnimation();
        ivSingleWaybillCount.setVisibility(View.VISIBLE);
        ivSubMainWaybillCount.setVisibility(View.VISIBLE);
        ivBagCagePackageCount.setVisibility(View.VISIBLE);
        startLoadAnimation(animationSingle, ivSingleWaybillCount);
        startLoadAnimation(animationSubMain, ivSubMainWaybillCount);
        startLoadAnimation(animationBagCagePackage, ivBagCagePackageCount);
    }

    /**
     * Stops an animation only if it exists and is running; a null animation is ignored.
     */
    private void stopLoadAnimation(AnimationDrawable animation) {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    /**
     * Skips when checkAnimationNotNull reports true. Otherwise a running animation is stopped and
     * started again, so each new query restarts the spinner.
     */
    private void startLoadAnimation(AnimationDrawable animation, ImageView view) {
        if (checkAnimationNotNull(animation, view)) {
            Log.i("AlLoadVehicle", "checkAnimationNotNull : is null");
            return;
        }

        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        if (animation != null) {
            animation.start();
        }
    }


    private void configAllAnimation() {
        configAnimation(animationSingle, ivSingleWaybillCount);
        configAnimation(animationSubMain, ivSubMainWaybillCount);
        configAnimation(animationBagCagePackage, ivBagCagePackageCount);
    }

    /**
     * Assigning to the parameter does not change a field, so the new drawable is stored in the
     * field whose ImageView matches the view passed in. Once a field is non-null, later calls
     * leave it unchanged.
     */
    private void configAnimation(AnimationDrawable animation, ImageView view) {
        if (animation != null) {
            return;
        }
        view.setBackgroundResource(com.sf.basebiz.R.drawable.anim_loading);
        view.setColorFilter(Color.BLACK);
        animation = (AnimationDrawable) view.getBackground();
        // Tinting the drawable needs API 21; on older devices only the colour filter on the view
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animation.setTint(Color.BLACK);
        }
        animation.setOneShot(false);
        if (view == ivSingleWaybillCount) {
            animationSingle = animation;
        } else if (view == ivSubMainWaybillCount) {
            animationSubMain = animation;
        } else if (view == ivBagCagePackageCount) {
            animationBagCagePackage = animation;
        }
    }


    /**
     * Expanding also queries the load detail; collapsing only changes visibility. isRequest
     * selects query mode 1 instead of 0, and mode 1 can lead to the inbound intercept dialog in
     * queryVCLoadDetailResult.
     */
    private void showExtend(boolean isShow, boolean isRequest) {
        if (isShow) {
            uiExtend(); // 展开显示
            uiExtendByDeptCode(); // 根据条件展开显示
            startHeadExtend(); //展开 - 开启动画
            String notZoneAddr = mOmcsLoadTask.getNotZoneAddr();
            // A not-zone address equal to the user's own org code is sent as empty.
            if (TextUtils.equals(notZoneAddr, UserInfo.getOrgCode())) {
                notZoneAddr = "";
            }
            getPresenter().queryVCLoadDetail(mOmcsLoadTask.getRequireId(), notZoneAddr, "1", null, isRequest ? 1 : 0);
        } else {
            uiShrink();//缩起显示
        }
    }


    /**
     * Devices where DeviceUtil.isInnerMachine is false hide the whole header when collapsed; other
     * devices keep it and show the collapsed row.
     */
    private void uiShrink() {
        if (!DeviceUtil.isInnerMachine()) {
            llLoadVehicleHead.setVisibility(View.GONE);
        } else {
            llLoadVehicleHead.setVisibility(View.VISIBLE);
        }
        llHeadExtend.setVisibility(View.GONE);
        llHeadShrink.setVisibility(View.VISIBLE);
    }

    private void uiExtend() {
        llLoadVehicleHead.setVisibility(View.VISIBLE);
        llHeadExtend.setVisibility(View.VISIBLE);
        llHeadShrink.setVisibility(View.GONE);
    }


    /**
     * The cold operation time row follows the cold-department check each time the header expands.
     */
    private void uiExtendByDeptCode() {
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            llColdOpTimes.setVisibility(View.VISIBLE);
        } else {
            llColdOpTimes.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing until initEdtInputView has bound the input views. Showing the row also moves
     * focus to the input field.
     */
    private void uiShowInputEdit(boolean isShow) {
        if (edtCInputUnitLayout == null || edtCInputUnit == null) return;
        if (isShow) {
            edtCInputUnitLayout.setVisibility(View.VISIBLE);
            edtCInputUnit.requestFocus();
        } else {
            edtCInputUnitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示运单清单
     */
    private void showExpressList(String currentDeptCode, String mCurrentTaskCode) {
        // Switches to list mode. The empty prompt appears only when the task has a list and that
        // list is empty; a task missing from the map shows the list view.
        hideExpressCard();
        // 展示清单
        if (mScanExpressMap != null && mScanExpressMap.get(mCurrentTaskCode) != null && mScanExpressMap.get(mCurrentTaskCode).isEmpty()) {
            showEmptyLayout(currentDeptCode, mCurrentTaskCode);
        } else { // 内容不为空
            llEmptyLayout.setVisibility(View.GONE);
            mLvExpress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the list; callers decide whether the card or the empty prompt takes its place.
     */
    private void hideExpressList() {
        // 隐藏清单
        mLvExpress.setVisibility(View.GONE);
    }

    /**
     * The hint is the "please input" format filled with the dept code, for example the current
     * destination's code.
     */
    private void showEmptyLayout(String currentDeptCode, String mCurrentTaskCode) {
        String str = String.format(getString(R.string.lv_pls_input), currentDeptCode);
        tvEmptyHintText.setText(str);
        llEmptyLayout.setVisibility(View.VISIBLE);
        mLvExpress.setVisibility(View.GONE);
    }

    /**
     * 展示卡片详情
     */
    private void showExpressCard() {
        // Switches to card mode. The card appears only once an item has set isUpdateCard; before
        // that, and after a delete resets it, the empty prompt is shown.
        hideExpressList();
        tvWaybillSwap.setText(getString(R.string.lv_swap_list));
        if (isUpdateCard) {
            llEmptyLayout.setVisibility(View.GONE);
            mLvExpress.setVisibility(View.GONE);
            llWaybillDetailCard.setVisibility(View.VISIBLE);
        } else {
            llWaybillDetailCard.setVisibility(View.GONE);
            showEmptyLayout(mCurrentDeptCode, mCurrentTaskCode);
        }
    }

    /**
     * Leaving card mode sets the swap label to "detail", which the swap click handler reads to
     * know the list is showing.
     */
    private void hideExpressCard() {
        tvWaybillSwap.setText(getString(R.string.lv_swap_detail));
        llWaybillDetailCard.setVisibility(View.GONE);
    }

    /**
     * Called after an item is added or removed. It hides the empty prompt, then redraws whichever
     * mode the swap label shows.
     */
    private void removeEmptyLayout() {
        llEmptyLayout.setVisibility(View.GONE);
        if (TextUtils.equals(getString(R.string.lv_swap_list), tvWaybillSwap.getText().toString())) {
            showExpressCard();
        } else {
            //列表模式显示进度
            showExpressList(mCurrentDeptCode, mCurrentTaskCode);
        }
    }


    /**
     * 初始化库位编号
     */
    private void initCargoView() {
        // The stowage row starts visible only when the stowage switch is on; showLoadInfo later
        // hides it if no code exists for the destination.
        rlStowage = (RelativeLayout) findViewById(R.id.rlStowage);
        if (CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.VISIBLE);
        }
        tvStowageCode = (TextView) findViewById(R.id.tvStowageCode);
        rlStowage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the row lists the stowage plan for the current destination; an empty
                // plan opens nothing.
                List<LoadPlanBean> dataList = OMCSStowageUtils.getInstance().getLoadStowageByDest(mCurrentDeptCode);
                if (!dataList.isEmpty()) {
                    showLoadPlanDialog(dataList);
                }
            }
        });
    }

    /**
     * 弹框展示
     * @param loadCargo
     */
    private void showLoadPlanDialog(List<LoadPlanBean> loadCargo) {
        // Opens the plan dialog only if none is showing, so repeated taps do not stack dialogs.
        if (mPlanDialog == null || !mPlanDialog.isShowing()) {
            mPlanDialog = new LoadPlanDialog(mContext);
            mPlanDialog.show();
            mPlanDialog.setListViewData(loadCargo);
        }
    }

    /**
     * 更进一步展示
     */
    private void showMoreOperate() {
        // Builds the more-options popup. Its width is a third of the screen and the x offset is
        // half the screen minus half the popup width; for example, on a 1080 px screen the width
        // is 360 and the offset 540 - 180 = 360. The screen is dimmed to 0.7 alpha until the popup
        // is dismissed.
        ImageView ivMoreButton = (ImageView) getRightActionLayout().findViewById(R.id.ivMoreButton);
        View popView = View.inflate(this, R.layout.advance_pop_build_unit, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        PopupWindow mPopBuildUnit = new PopupWindow(popView, dm.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvPopAlter = (TextView) popView.findViewById(R.id.tv_pop_alter);
        tvPopAlter.setText(getString(R.string.clear_container_right));
        mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置背景色

        mPopBuildUnit.setOutsideTouchable(true);
        mPopBuildUnit.setTouchable(true);
        backgroundAlpha(0.7f);//设置屏幕透明度
        mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//恢复屏幕透明度
            }
        });
        int left = dm.widthPixels / 2 - mPopBuildUnit.getWidth() / 2;
        // The gravity overload of showAsDropDown exists only from KitKat; older devices use the
        // offset-only form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopBuildUnit.showAsDropDown(ivMoreButton, left, 0, 8);
        } else {
            mPopBuildUnit.showAsDropDown(ivMoreButton, left, 0);
        }
        tvPopAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clear option closes the popup and any open confirm dialog, then asks for
                // confirmation to clear the container.
                mPopBuildUnit.dismiss();
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                }
                showCommonDialog(true);
            }
        });

        // The build-bag shortcut appears only when its switch is on. It marks the jump source in
        // the intent and preferences so the build screen can return here.
        if (CheckOpenUtils.getInstance().getBuildToLoadSwitch()) {
            TextView tvBuildBag = (TextView) popView.findViewById(R.id.tv_build_bag);
            tvBuildBag.setVisibility(View.VISIBLE);
            tvBuildBag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopBuildUnit.dismiss();
                    Intent intent = new Intent("com.sf.leafnet.buildunit.view.BuildUnitInitActivity");
                    intent.putExtra("key_jump_buildbag_from", AlLoadVehicleActivity.class.getName());
                    PreferenceUtils.putBoolean("KeyIsBuildUnit", true);
                    startActivity(intent);
                }
            });
        }

        View dividerBuildBag = popView.findViewById(R.id.divider_build_bag);
        // Grid-cell load appears only when its switch is on. Its result comes back in
        // onActivityResult under REQUEST_CODE_GRID_LOAD.
        if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
            TextView tvGridCellLoad = (TextView) popView.findViewById(R.id.tv_grid_Cell_load);
            dividerBuildBag.setVisibility(View.VISIBLE);
            tvGridCellLoad.setVisibility(View.VISIBLE);
            tvGridCellLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopBuildUnit.dismiss();
                    Intent intent = new Intent(AlLoadVehicleActivity.this, GridLoadVehicleMainActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_GRID_LOAD);
                }
            });
        }



    }


    /**
     * Sets the alpha of the whole window, dimming everything behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 展示通用弹框
     * @param isClear
     */
    private void showCommonDialog(boolean isClear) {
        // One dialog serves both clear and exit; isClear picks the button text and the action.
        // Confirming clear calls clearCurContainer. Confirming exit gathers the load summary and
        // runs the detail query in mode 2, whose result always closes the screen unless a return
        // intercept must be shown.
        String mSingleTxtBtn = isClear ? getString(R.string.clear_container) : getString(R.string.handover_exit_hint);
        if (mCommonDialog == null || !mCommonDialog.isShowing()) {
            mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    if (id == 1) {
                        if (isClear) {
                            showProgress();
                            getPresenter().clearCurContainer();
                        } else {
                            // With no task there is nothing to gather or query, so exit just
                            // closes.
                            if (mOmcsLoadTask == null) {
                                finish();
                                return;
                            }
                            gatherLoadAll();
                            String notZoneAddr = "";
                            if (!TextUtils.equals(mOmcsLoadTask.getNotZoneAddr(), UserInfo.getOrgCode())) {
                                notZoneAddr = mOmcsLoadTask.getNotZoneAddr();
                            }
                            showProgress();
                            getPresenter().queryVCLoadDetail(mOmcsLoadTask.getRequireId(), notZoneAddr, "1", null, 2);
                        }
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), mSingleTxtBtn, false);
        }
    }




    @Override
    protected void setBackListener() {
        // Back does not close directly; it closes any open confirm dialog and opens the exit
        // confirmation.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        showCommonDialog(false);
    }

    @Override
    public void clearCurContainerResult(BaseException exp) {
        cancelProgress();
        // A successful clear gathers the load summary before finishing; a failure only reports the
        // error and stays on the screen.
        if (exp != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exp.getErrCode() + " " + exp.getErrMsg());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            ToastUtil.showToast(getString(R.string.clear_container_success));
            gatherLoadAll();
            finish();
        }

    }

    @Override
    protected int onContentView() {
        return R.layout.act_al_load_vehicle;
    }


    @Override
    protected void onRequestData() {
        super.onRequestData();
        Intent intent = getIntent();
        // Both checks must pass before the screen can run: everything after this reads
        // containerInfo and its require id.
        containerInfo = intent.getParcelableExtra("advance_load_container");
        if (containerInfo == null) {
            Log.w("AlLoadVehicle", "containerInfo is null ");
            finish();
            return;
        }
        if (containerInfo.getRequireId() == null) {
            Log.w("AlLoadVehicle", "containerInfo.getDestDeptCodeList().isEmpty() or null");
            finish();
            return;
        }
        setRightAction();
        // When launched to create a container with tasks already cached, the screen is built from
        // the cache with no task request and no detail download. Otherwise the task is fetched
        // first.
        if (intent.hasExtra("advance_load_container_create") && !OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            initDataAndUi();
            initHeadData();
            showExtend(true, false);
            isUpdateCard = false;
            showExpressCard();
        } else {
            showProgress();
            getPresenter().getOmcsVehicleTask(containerInfo.getRequireId(), containerInfo.getNotZoneAddr());
        }

    }




    @Override
    public void onGetOmcsVehicleTaskResult(RfOmcsLoadUnloadTaskRespBean data, BaseException error) {
        cancelProgress();
        // Without the task, the destinations come from the container alone. With none there,
        // the screen has nothing to load into, so it closes.
        if (error != null && (containerInfo.getDestToVehicleCode() == null || containerInfo.getDestToVehicleCode().isEmpty())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
            finish();
            return;
        }
        // Even with an error, the screen continues when the container brings its own destination
        // map; the response is cached as it is and the screen is built from it.
        OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(data);
        initDataAndUi();
        initHeadData();
        // Passes isRequest true, so this header query uses mode 1 and can show the inbound
        // intercept dialog.
        showExtend(true, true);
        isUpdateCard = false;
        showExpressCard();
    }

    /**
     * Formats the total with the scanned-count HTML template, for example 12 fills the placeholder
     * with "12".
     */
    private void setScanCountText(long length) {
        tvCount.setText(Html.fromHtml(String.format(getString(R.string.handover_waybill_scaned_count), String.valueOf(length))));
    }

    /**
     * Builds state in a fixed order: the task first, then the destination rows from the
     * destination map that initTaskInfo may have filled, then the current codes from the first
     * row. Only after that can the presenter get the task info and HQ code.
     */
    private void initDataAndUi() {
        boolean isCreate = getIntent().hasExtra("advance_load_container_create");
        initTaskInfo(isCreate);
        initDestList();
        setBarTitle();
        initAdapter();
        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsLoadTask));
        getPresenter().setTaskInfo(mOmcsLoadTask, mCurrentDeptCode, mCurrentTaskCode);
        mDestHqCode = OMCSTaskUtils.getHqCodeByDestTaskCode(mCurrentTaskCode);
        getPresenter().setDestHqCode(mDestHqCode);
        setScanCountText(mLoadExpressCount);
        // Load type 1 swaps the more button for a direct clear action.
        taskLoadType = VehicleTaskUtils.checkCirContainerTaskLoadType(mOmcsLoadTask);
        if (taskLoadType == 1) {
            showRightClear();
        }
        //缓存件
        if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            OMCSStowageUtils.getInstance().cacheLoadCargo(OMCSVehicleTaskCache.getOmcsLoadTaskBeans());
            showLoadInfo();
        } else {
            rlStowage.setVisibility(View.GONE);
        }
        // Outside create mode, the items already loaded for each task are downloaded;
        // downloadAdvanceLoadDetailResult merges them into the task lists.
        if (!isCreate) {
            showProgress();
            getPresenter().downloadAdvanceLoadDetailV1();
        }
    }

    /**
     * Hides the more button and shows a "clear" text action that opens the same clear
     * confirmation.
     */
    private void showRightClear() {
        ImageView ivMoreButton = (ImageView) getRightActionLayout().findViewById(R.id.ivMoreButton);
        ivMoreButton.setVisibility(View.GONE);
        TextView tvRightText = (TextView) getRightActionLayout().findViewById(R.id.tvRightText);
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getString(R.string.clear_container_right));
        tvRightText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                }
                showCommonDialog(true);
            }
        });
    }



    /**
     * Each non-empty container field overrides the cached task value, and the result is written
     * back to OMCSVehicleTaskCache for other screens. A non-numeric plan send time makes
     * Long.parseLong throw NumberFormatException.
     */
    private void initTaskInfo(boolean isAl) {
        if (OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            mOmcsLoadTask = new RfOmcsVehicleLoadTaskBean();
        } else {
            mOmcsLoadTask = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0);
        }
        mOmcsLoadTask.setRequireId(containerInfo.getRequireId());
        mOmcsLoadTask.setNotZoneAddr(containerInfo.getNotZoneAddr());
        if (!TextUtils.isEmpty(containerInfo.getLineCode())) {
            mOmcsLoadTask.setLineCode(containerInfo.getLineCode());
        }
        if (!TextUtils.isEmpty(containerInfo.getLineCodeNew())) {
            mOmcsLoadTask.setLineCodeNew(containerInfo.getLineCodeNew());
        }
        if (!TextUtils.isEmpty(containerInfo.getPlanSendTime())) {
            mOmcsLoadTask.setPlanSendTm(Long.parseLong(containerInfo.getPlanSendTime()));
        }
        OMCSVehicleTaskCache.setPlanSendTime(mOmcsLoadTask.getPlanSendTm());
        OMCSVehicleTaskCache.setLineCode(mOmcsLoadTask.getLineCode());
        OMCSVehicleTaskCache.setLineCodeNew(mOmcsLoadTask.getLineCodeNew());
        //详情中的车型
        if (StringUtil.isNotBlank(mOmcsLoadTask.getVehicleType())) {
            OMCSVehicleTaskCache.setVehicleType(mOmcsLoadTask.getVehicleType());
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
        // The total is seeded from the container count only when not creating; in create mode it
        // stays at its current value, 0 on a first launch.
        if (!isAl) {
            mLoadExpressCount = containerInfo.getCount();
        }
        // With no destination map on the container, one is built from the cached tasks with the
        // dept code as both key and value, so task code and dept code are then the same string.
        // Duplicate dept codes collapse into one entry.
        if (containerInfo.getDestToVehicleCode() == null) {
            Map<String, String> map = new HashMap<>();
            for (RfOmcsVehicleLoadTaskBean bean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
                if (!TextUtils.isEmpty(bean.getDestDeptCode())) {
                    map.put(bean.getDestDeptCode(), bean.getDestDeptCode());
                }
            }
            containerInfo.setDestToVehicleCode(map);
        }
    }

    /**
     * Creates one row and one empty content list per map entry. The first entry the HashMap yields
     * is chosen, so the default destination follows map iteration order, not any sort. Counts
     * start at 0 and are filled by the download.
     */
    private void initDestList() {
        Map<String, String> map = containerInfo.getDestToVehicleCode();
        mScanExpressMap = new HashMap<>();
        mListDestCode = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            RfOmcsLoadDestBean bean = new RfOmcsLoadDestBean();
            bean.setChoose(false);
            if (i == 0) {
                bean.setChoose(true);
            }
            mScanExpressMap.put(entry.getValue(), new ArrayList<ContentInfo>());

            bean.setDestDeptCode(entry.getKey());
            bean.setTaskCode(entry.getValue());
            bean.setCount(0);

            mListDestCode.add(bean);
            i++;
        }
        mLoadDestAdapter.replaceList(mListDestCode);
    }

    /**
     * 设置标题
     */
    private void setBarTitle() {
        //设置title
        setBarTitle(R.string.region_pri_load);
    }

    /**
     * 初始化目的站星列表
     */
    private void initAdapter() {
        mCurrentDeptCode = mListDestCode.get(0).getDestDeptCode();
        mCurrentTaskCode = mListDestCode.get(0).getTaskCode();
    }

    /**
     * 扫码结果解析
     * @param scanCode
     */
    @Override
    protected void discernSuccess(String scanCode) {


        // Any scan hides the manual input row and collapses the header before routing.
        uiShowInputEdit(false);
        showExtend(false, false);
        // Routing follows a fixed order: an open dialog with higher priority takes the scan first.
        // The NC tips or other common dialog rejects it; the π-box dialog receives the parsed
        // waybill; the RFID, special-build, cage-bind and cage-batch dialogs receive the raw code
        // after a repeat check. Only with none open does the scan reach onHandleData.
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (mEditTextDialog != null && mEditTextDialog.isShowing()) {
            WaybillEntity entity = WayBillUtils.parseWayBill(scanCode);
            mEditTextDialog.onEditText(entity.getWaybill());
            return;
        }
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(scanCode)) return;
            mEditTextCheckDialog.onEditText(scanCode);
            mEditTextCheckDialog.onEditTextResult(scanCode);
            return;
        }
        if (specialBuildDialog != null && specialBuildDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(scanCode)) return;
            specialBuildDialog.onEditText(scanCode);
            specialBuildDialog.onEditTextResult(scanCode);
            return;
        }
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(scanCode)) return;
            cageBindIDDialog.onEditText(scanCode);
            cageBindIDDialog.onEditTextResult(scanCode);
            return;
        }

        if (vehicleLoadDialog != null && vehicleLoadDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(scanCode)) return;
            vehicleLoadDialog.checkInput(scanCode);
            return;
        }
        onHandleData(scanCode, false);
    }

    /**
     * Handles a code from a scan or the input field. Blocking dialogs and the busy flag come
     * first, then per-scan state is reset, then the π box, the code type, the task load type and
     * repeats are checked before the upload path. Any rejection returns before mGatherInfo is
     * rebuilt, except the invalid-type case, which records its own gather.
     */
    private void onHandleData(final String scanCode, boolean isManualInput) {
        //扫描清空
        HeaderSupplementUtils.setInterceptScene("10901");
        // Clears any sub/main highlight left by the previous scan.
        getPresenter().setLightSubMain(-1, null);
        // 已有计划发车时间时显示底部交接栏
        if (!TextUtils.isEmpty(mPlanLeaveTime)) {
            setHandoverBottomVisibility(true);
        }

        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()
                || mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()
                || mSeparationDialog != null && mSeparationDialog.isShowing()
                || mSubMainDialog != null && mSubMainDialog.isShowing()
                || cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.rfid_bind_dialog_tip);
            return;
        } else if (mPlanDialog != null && mPlanDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        //避免并发会有问题，扫描使用标记，这里增加拦截和重复提示
        if (RepeatScanUtils.isRepeatScan(scanCode) || isScaning) {
            return;
        }
        // The RFID requirement is worked out again for every scan in getBuildBagInfoResult, so it
        // is cleared here.
        mIsBindRFID = false; // 默认重置未绑定，每次扫描需要单独判断
        getPresenter().setCheckRFID(mIsBindRFID, null);

        // A box number stays only while the π-box dialog is open, because that dialog sends its
        // waybill back through this method.
        if (mEditTextDialog == null || !mEditTextDialog.isShowing()) {
            getPresenter().setBoxNumber("");
        }
        // A new scan replaces open confirm, delete and RFID-repeat dialogs. isScaning is cleared
        // before closing the confirm dialog so this scan is not dropped.
        if (mCommonDialog != null && mCommonDialog.isShowing()) { // 扫描新票号的时候 保证扫描响应
            isScaning = false;
            mCommonDialog.dismiss();
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }

        // A π box number is not uploaded. After a repeat check against the stored box codes, it
        // opens a dialog asking for the waybill that belongs to the box.
        final String waybill = WayBillUtils.parseWayBill(scanCode).getWaybill();
        if (WayBillUtils.isPiBoxNo(waybill)) {
            if (isRepeatBox(scanCode)) {//重复扫描拦截处理
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.π_box_no_used);
                return;
            }
            getPresenter().setBoxNumber(scanCode);// 缓存π箱号，便于操作环节清除缓存时对π箱号进行适配处理
            showEditDialog(scanCode);
            return;
        }
        initGatherInfo(waybill);
        getPresenter().setGatherInfo(mGatherInfo);

        // Accepts only the listed code types; anything else is rejected with a gather record whose
        // reason is "1" and result "0".
        if (!(WayBillUtils.isPackageNo(waybill) || WayBillUtils.isWaybillNo(waybill) || WayBillUtils.isBagNo(waybill) || HandoverStringUtil.isCageExpressCode(waybill) || WayBillUtils.isJBoxNo(waybill) || WayBillUtils.isCagePlank(waybill) || WayBillUtils.isCageID(waybill) || WayBillUtils.isColdTray(waybill) || WayBillUtils.isRFIDPocketNo(waybill) || WayBillUtils.isColdMaterialsNO(waybill) || WayBillUtils.isWineBoxNo(waybill) || WayBillUtils.isTBag(waybill))) {
            //非运单号、包裹号、不带笼车单号、笼车板编号、笼车ID、冷藏托盘编号报错
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.container_waybill_bag_cage_bag_error);
            mGatherInfo.setReason("1");// 不存在原因
            mGatherInfo.setResult("0");// 弹框提示操作拦截
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            return;
        }
        //客户端判断装车类型
        if (taskLoadType == 1 && !WayBillUtils.isCageID(waybill) && !WayBillUtils.isCagePlank(waybill)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.load_type_only_cc);
            return;
        } else if (taskLoadType == 2 && (WayBillUtils.isCageID(waybill) || WayBillUtils.isCagePlank(waybill))) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.load_type_only_express_ex);
            return;
        }
        //对象已存在，重复票号提示
        if (checkRepeatScan(waybill)) {
            return;
        }
        //对笼车绑定cageID二次确认
        if (CheckOpenUtils.getInstance().getCageVehicleLoadSwitch() && WayBillUtils.isCageID(waybill)) {
            showCageConfirmDialog(waybill);
        } else {
            gotoForceLoad(scanCode);
        }
    }

    /**
     * 重复扫描拦截处理
     *
     * @return true:已扫描过并已弹框提示
     */
    private boolean checkRepeatScan(String waybill) {
        // Looks the code up across all tasks. A match beeps as a repeat, then offers RFID rebind
        // or delete for plain packages when the delete switch allows; for sub/main packages
        // (content type "7") the bind-RFID switch must also be on. Every other repeat offers only
        // delete.
        ContentInfoPosition contentInfoScannedPosition = VehicleUiUtils.getContentInfoScannedPosition(mScanExpressMap, waybill);
        if (contentInfoScannedPosition != null) {
            ContentInfo contentInfo = contentInfoScannedPosition.getContentInfo();
            if (contentInfo != null) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                //删除重复包裹问题，快件类型为子母件且未绑定RFID，可以支持删除子母件包裹。
                if (WayBillUtils.isPackageNo(waybill) && !WayBillUtils.isXHPackageNo(waybill) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch()
                        && (!TextUtils.equals(contentInfo.getContentType(), "7") ||
                        TextUtils.equals(contentInfo.getContentType(), "7") && CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch())) {
                    showPackageRepeatDialog(contentInfo);
                } else {
                    showDeleteDialog(waybill, contentInfo, true);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 弹框去确认是哪个笼车
     */
    private void showCageConfirmDialog(final String cageID) {
        // Closes the previous confirm dialog; answer 1 maps to dialog type 2, any other answer to
        // type 1.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String tip = String.format(getString(R.string.cage_vehicle_load_tip), cageID);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                mCommonDialog.dismiss();
                int type = which == 1 ? 2 : 1;
                showCageLoadDialog(type, cageID);
            }
        }, getString(R.string.warm_prompt), tip, false, getString(R.string.cage_vehicle_load), getString(R.string.cage_vehicle_empty));
    }

    /**
     * 笼车提前装车弹框
     */
    private void showCageLoadDialog(int type, String cageID) {
        // Opens the cage batch dialog. Confirming sends both returned lists in one batch upload
        // for the current dept; cancelling only closes it.
        vehicleLoadDialog = new CageVehicleLoadDialog(this, type, cageID);
        vehicleLoadDialog.setOnExhibitionListener(new CageVehicleLoadDialog.OnExhibitionListener() {
            @Override
            public void onSelectPosition(boolean isCancel, List<String> firstList, List<String> secondList) {
                if (!isCancel) {
                    showProgress();
                    getPresenter().uploadAdvanceCageLoadBatch(mCurrentDeptCode, firstList, secondList);
                }
                vehicleLoadDialog.dismiss();
            }
        });
        vehicleLoadDialog.show();
    }

    /**
     * @desc 显示冷运强制装车提示
     */
    @Override
    public void showColdLoadTip(final WaybillEntity waybillEntity, final String expressType, final String destCode) {
        // Asks whether to force a cold-chain item onto the vehicle. Confirming re-uploads with the
        // force flag and marker "SMSAL"; declining clears the busy state and reports the refusal.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String tip = String.format(getString(R.string.cold_load_force), waybillEntity.getWaybill());
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) { //确定强制装车
                    waybillEntity.setForceLoad(true);
                    getPresenter().uploadAdvanceLoadExpress(waybillEntity, expressType, destCode, "", null, "SMSAL");
                } else { //取消强制装车
                    cancelProgress();
                    mCommonDialog.dismiss();
                    RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                    rlsWaybillBean.setNumberBean(waybillEntity);
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 14, 124);
                }
            }
        }, tip);
    }

    /**
     * @param waybill
     * @desc 需要主补件提示时查询装车明细，否则直接校验单号
     */
    private void gotoForceLoad(String waybill) {
        // The sub/main tip check uses the session start and the planned send time. When a tip is
        // due, the load detail is queried with the scanned code, and the result path runs
        // checkInput after the tip; otherwise checkInput runs at once.
        loadTipBean = OMCSTaskUtils.getSubMainTipTag(lStartTime, mOmcsLoadTask.getPlanSendTm(), loadTipBean);
        if (loadTipBean.isNeedTip()) {
            showProgress();
            // The not-zone address is sent only when it differs from the user's own org code.
            String thirdZoneAddr = !TextUtils.equals(mOmcsLoadTask.getNotZoneAddr(), UserInfo.getOrgCode()) ? mOmcsLoadTask.getNotZoneAddr() : "";
            getPresenter().queryVCLoadDetail(mOmcsLoadTask.getRequireId(), thirdZoneAddr, "1", waybill, 0);
        } else {
            checkInput(waybill);
        }
    }

    /**
     * 判断是重复扫描
     *
     * @param boxNo
     * @return true:表示重复
     */
    public boolean isRepeatBox(String boxNo) {
        // Compares the scanned box code with every stored item's box code in every task; the first
        // match counts as a repeat.
        for (Map.Entry<String, List<ContentInfo>> map : mScanExpressMap.entrySet()) {
            for (int i = 0; i < map.getValue().size(); i++) {
                if (TextUtils.equals(boxNo, map.getValue().get(i).getFBOXCode())) {
                    Log.e("HandoverTag", "AlLoadVehicle:the boxCode was repeat scan, deptCode" + map.getKey() + "--position:" + i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示输入框
     *
     * @param boxNo
     */
    private void showEditDialog(String boxNo) {
        // Opens the π-box dialog once. Confirming a valid waybill passes it through onHandleData
        // as a normal scan while the box number stays set on the presenter; cancelling clears the
        // box number. An invalid waybill returns early, leaving the dialog open.
        if (mEditTextDialog != null && mEditTextDialog.isShowing()) {
            return;
        }
        mEditTextDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancel, String inforCode) {
                if (!isCancel) {
                    // 前者为π箱号，后者为其对应的运单号
                    if (WayBillUtils.isWaybillNo(inforCode)) {
                        onHandleData(inforCode, false);
                    } else {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        return;
                    }
                } else {
                    // 取消需要清除缓存
                    getPresenter().setBoxNumber("");
                }
                mEditTextDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String content) {
                // On each scan into the dialog the code is parsed and checked, warning when it is
                // not a waybill; the actual submit happens in onSelectPosition.
                WaybillEntity waybillEntity = WayBillUtils.parseWayBill(content);
                String waybill = waybillEntity.getWaybill();
                if (!WayBillUtils.isWaybillNo(waybill)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }
            }
        }, true);

        mEditTextDialog.setTitle(UiUtils.getString(R.string.π_box_load_vehicle));
        mEditTextDialog.setEditTextHint(UiUtils.getString(R.string.π_box_dialog_input_hint));
        mEditTextDialog.setTipVisibility(true);
        mEditTextDialog.setTip(String.format(getString(R.string.hand_over_input_box_no_list), boxNo));
        mEditTextDialog.setTipTextSize(R.dimen.x42);
    }


    /**
     * 按单号类型分别进行拦截查询或装车上传
     *
     * @param waybill
     */
    private void checkInput(String waybill) {
        // Routes by code type: waybills and cold-material numbers, XH packages, awsm-enabled bag
        // numbers, cage IDs, planks, J boxes and T bags go to intercept checks. Other packages
        // look up their bag relation. RFID pockets and other bags upload as "4", wine boxes as
        // "3", and other cage codes as "8", with cage containers going through cage lookup when
        // the bind switch is on. A code of no listed type does nothing here.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(waybill);
        String waybillNo = waybillEntity.getWaybill();
        //强制装车标记
        boolean isForceLoad = ColdLoadDetailUtils.getInstance().isForceLoad();
        waybillEntity.setForceLoad(isForceLoad);
        if (WayBillUtils.isWaybillNo(waybillNo) || WayBillUtils.isColdMaterialsNO(waybillNo)) {
            //当前单号进入运单拦截查询
            showProgress();
            // Before an intercept query, both the container dest and the shared intercept bean
            // must point at the current dept; if no bean exists yet, one is built from the task.
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
            } else {
                QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsLoadTask));
            }
            getPresenter().queryInterceptInfo(waybillEntity, mCurrentDeptCode);
        } else if (WayBillUtils.isPackageNo(waybillNo)) {//包裹号
            showProgress();
            if (WayBillUtils.isXHPackageNo(waybillNo)) {//XH包裹进行拦截查询
                QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
                if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                    QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                } else {
                    QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsLoadTask));
                }
                getPresenter().queryInterceptInfo(waybillEntity, mCurrentDeptCode);
            } else {
                //其他包裹 直接查询建包关系
                getPresenter().getBuildBagInfo(waybillNo);
            }
        } else if (WayBillUtils.isBagNo(waybillNo) || WayBillUtils.isRFIDPocketNo(waybillNo)) {
            //集包/RFID袋
            showProgress();
            if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(waybillNo)) {
                getPresenter().queryInterceptInfo(waybillEntity, mCurrentDeptCode);
            } else {
                getPresenter().uploadAdvanceLoadExpress(waybillEntity, "4", mCurrentDeptCode, "", null, null);
            }
        } else if (HandoverStringUtil.isCageExpressCode(waybillNo)
                || WayBillUtils.isCageID(waybillNo)
                || WayBillUtils.isColdTray(waybillNo)
                || WayBillUtils.isCagePlank(waybillNo)
                || WayBillUtils.isJBoxNo(waybillNo)
                || WayBillUtils.isTBag(waybillNo)) {
            showProgress();
            //判断笼车则需进行绑定cageID
            if (CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() > 0
                    && HandoverStringUtil.isCageExpressCode(waybillNo)) {
                getPresenter().getCageInfo(waybillEntity, "8", mCurrentDeptCode);
            } else if (WayBillUtils.isCageID(waybillNo) || WayBillUtils.isCagePlank(waybillNo) || WayBillUtils.isJBoxNo(waybillNo) || WayBillUtils.isTBag(waybillNo)) { //笼车ID等进行拦截查询
                getPresenter().queryInterceptInfo(waybillEntity, mCurrentDeptCode);
            } else {
                getPresenter().uploadAdvanceLoadExpress(waybillEntity, "8", mCurrentDeptCode, "", null, null);
            }
        } else if (WayBillUtils.isWineBoxNo(waybillNo)) {
            //酒箱直接上传装车
            showProgress();
            getPresenter().uploadAdvanceLoadExpress(waybillEntity, "3", mCurrentDeptCode, "", null, null);
        }
    }

    /**
     * 获取集包袋包裹列表详情结果
     */
    @Override
    public void getCageInfoResult(WaybillEntity omcsRfUploadRequest, CSContainerResBean cInfo, String uploadCode, String deptCode, BaseException e) {
        // With the stowage switch on, the cage's dest is compared with the stowage plan before
        // upload; otherwise the cage goes straight to toUploadCage.
        if (null != e) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() != 0) {
            cancelProgress();
            WaybillEntity waybillEntity = new WaybillEntity();
            waybillEntity.setBagDestCode(cInfo.getDestDeptCode());
            showCageStowageTip(OMCSStowageUtils.getInstance().verifyDestWithContainer(waybillEntity), omcsRfUploadRequest, cInfo, uploadCode, deptCode);
        }else {
            toUploadCage(omcsRfUploadRequest, cInfo, uploadCode, deptCode);
        }
    }

    /**
     * A cage whose derived type is not "3_4" and that has a container number but no asset code
     * needs a cage ID bound first. Every other cage uploads as type "8" with its asset code as the
     * physical bag number.
     */
    private void toUploadCage(WaybillEntity omcsRfUploadRequest, CSContainerResBean cInfo, String uploadCode, String deptCode){
        if (!TextUtils.equals(cInfo.getDeriveContainerType(), "3_4")
                && !TextUtils.isEmpty(cInfo.getContainerNo()) && TextUtils.isEmpty(cInfo.getAssetCode())) {
            cancelProgress();
            showCageIDInputDialog(cInfo, uploadCode, deptCode);
        } else {
            omcsRfUploadRequest.setPhycalBagNo(cInfo.getAssetCode());
            getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, "8", mCurrentDeptCode, "", null, null);
        }

    }

    /**
     * 展示集包袋绑定弹框
     */
    private void showCageIDInputDialog(CSContainerResBean cInfo, final String uploadCode, final String curDeptCode) {
        // Bind mode depends on the switch value: 2 means binding is required, and cancel only
        // records a forced gather. Any other value lets cancel upload the cage with the force flag
        // and no binding. T bags are bound directly; cage IDs are first checked for usability.
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            return;
        }
        final boolean isForceBind = CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() == 2;
        final WaybillEntity omcsRfUploadRequest = new WaybillEntity();
        omcsRfUploadRequest.setWaybill(cInfo.getContainerNo());
        cageBindIDDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancal, String editTxt) {
                cageBindIDDialog.setErrorTipVisibility(false);
                if (isCancal) {
                    if (isForceBind) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                        cageBindIDDialog.dismiss();
                    } else {
                        omcsRfUploadRequest.setForceLoad(true);
                        cageBindIDDialog.dismiss();
                        edtCInputUnit.setText("");
                        showProgress();
                        getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, uploadCode, curDeptCode, null,null,null);
                    }
                } else {
                    if (!WayBillUtils.isCageID(editTxt) && !WayBillUtils.isTBag(editTxt)) {
                        showErrorTip(getString(R.string.cage_id_bind_error));
                    } else {
                        if (WayBillUtils.isTBag(editTxt)) {
                            getPresenter().bindCageId(editTxt, omcsRfUploadRequest, uploadCode, curDeptCode);
                        } else {
                            showProgress();
                            getPresenter().checkAssetIdUsable(editTxt, omcsRfUploadRequest, uploadCode, curDeptCode);
                        }
                    }
                }
            }

            @Override
            public void onEditTextResult(String s) {
                // Scanning a code auto-submits only in required-bind mode; in optional mode the
                // user must press the confirm button.
                if (!WayBillUtils.isCageID(s) && !WayBillUtils.isTBag(s)) {
                    showErrorTip(getString(R.string.cage_id_bind_error));
                } else {
                    cageBindIDDialog.setErrorTipVisibility(false);
                    if (isForceBind) {
                        if (WayBillUtils.isTBag(s)) {
                            getPresenter().bindCageId(s, omcsRfUploadRequest, uploadCode, curDeptCode);
                        } else {
                            //显示进度
                            showProgress();
                            getPresenter().checkAssetIdUsable(s, omcsRfUploadRequest, uploadCode, curDeptCode);
                        }
                    }
                }
            }
        });
        cageBindIDDialog.setTipVisibility(true);
        cageBindIDDialog.setTitle(getString(R.string.cage_id_bind_title));
        cageBindIDDialog.setTip(getString(R.string.cage_id_bind_tip));
        if (!isForceBind) {
            cageBindIDDialog.setBtnCancelText(getString(R.string.cage_id_bind_unidentified));
            cageBindIDDialog.setBtnTextSize(R.dimen.x40);
            // In optional mode the confirm button stays disabled until a code is entered.
            cageBindIDDialog.setBtnConfirmEnable(false);//在没有输入编码之前，绑定按钮为不可用状态
            cageBindIDDialog.setBtnConfirmTextColor(R.color.Color_B);
        } else {
            cageBindIDDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            cageBindIDDialog.setBtnCancelTextColor(R.color.Color_P);
            cageBindIDDialog.setBtnVisibility();
        }
    }



    /**
     * 校验cageCode资产详细信息
     */
    @Override
    public void checkAssetIdUsableResult(String cageCode, WaybillEntity omcsRfUploadRequest, String uploadCode, String curDeptCode, BaseException e) {
        // The usability status is read from the request entity's channel flag, which the presenter
        // is expected to have filled. Only "1" goes on to binding; "3" and any other value show
        // the error in the bind dialog and keep it open.
        if (null != e) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        if (TextUtils.equals(omcsRfUploadRequest.getChannelFlag(), "1")) {//启用状态
            getPresenter().bindCageId(cageCode, omcsRfUploadRequest, uploadCode, curDeptCode);
        } else if (TextUtils.equals(omcsRfUploadRequest.getChannelFlag(), "3")) {//运输中
            cancelProgress();
            showErrorTip(getString(R.string.cage_id_bind_in_transit));
        } else {//非启用、非运输中的其它状态
            cancelProgress();
            showErrorTip(String.format(getString(R.string.cage_id_bind_in_unusable), cageCode));
        }
    }

    /**
     * 显示集包袋绑定失败提示语句
     */
    private void showErrorTip(String tip) {
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            cageBindIDDialog.setErrorTipVisibility(true);
            cageBindIDDialog.setErrorTip(tip);
            cageBindIDDialog.onEditText("");
            cageBindIDDialog.setBtnConfirmEnable(false);//解除绑定按钮可用性
        }
    }



    /**
     * 集包袋绑定结果通知
     */
    @Override
    public void bindCageIdResult(String cageCode, WaybillEntity omcsRfUploadRequest, String uploadCode, String curDeptCode, BaseException e) {
        // After a successful bind, the cage uploads with the bound code as its physical bag
        // number.
        if (null != e) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        cageBindIDDialog.dismiss();
        omcsRfUploadRequest.setPhycalBagNo(cageCode);
        getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, uploadCode, curDeptCode, null,null,null);
    }

    /**
     * 初始化收集信息内容 task code dest code cage code
     */
    private void initGatherInfo(String cageCode) {
        mGatherInfo = new HandoverGatherInfo();
        mGatherInfo.setPackage_no(cageCode);
        mGatherInfo.setTask_type("12");
        mGatherInfo.setDestination(mCurrentDeptCode);
        mGatherInfo.setTask_code(mCurrentTaskCode);
        mGatherInfo.setDemand_id(mOmcsLoadTask.getRequireId());//需求编号
        mGatherInfo.setIs_Rollover("1");
    }

    /**
     * 弹框前提示语音，只有当拦截弹框显示了才会提示
     */
    @Override
    public void showLimitTypeInterceptDialog(RlsWaybillBean responseBody, String destCode, WaybillEntity waybillEntity, boolean isSuccess) {
        // Replaces any open confirm dialog. Confirming sets force on the intercept response and
        // asks the presenter to judge it again; cancelling clears the busy state and reports the
        // refusal.
        if(null != mCommonDialog && mCommonDialog.isShowing()){//关闭已显示的弹框
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String mSubTip = getString(R.string.handover_load_limit_tip);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                if (position == 1) {
                    responseBody.setForceLoad(true);
                    getPresenter().judgeInterceptInfo(responseBody, destCode,waybillEntity, isSuccess);
                } else {
                    cancelProgress();
                    //拒绝装车数据上报
                    NetCallHospitalUtils.getInstance().onInterceptReport(responseBody, true, true, false, 14, 69);
                }
            }
        }, mSubTip);
    }

    /**
     * 判断是否重复扫描单号，返回已扫描的重复内容；未重复则返回null
     */
    private ContentInfo isRepeatResult(String s) {
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for(int i =0;i<entry.getValue().size();i++) {
                if (TextUtils.equals(s, entry.getValue().get(i).getContentNo())) {
                    Log.e("HandoverTag", "AlLoadVehicle:the expressNo was repeat scan, deptCode" + entry.getKey() + "--position:" + i);
                    return entry.getValue().get(i);
                }
            }
        }
        return null;
    }

    /**
     * 删除弹框给出提示
     */
    private void showDeleteDialog(final String scanExpressNo, final ContentInfo contentInfo, final boolean hasDetail) {
        // The hint is chosen by content type. When hasDetail is false, a "not loaded in this task"
        // prefix is added, and plain waybills use the multi-operation text. The hint is built even
        // when a delete dialog is already open, in which case the method returns without showing a
        // second one.
        String subTip = "";
        if (!hasDetail){
            subTip =getString(R.string.omcs_load_vehicle_act_task_not_load_multi_operation);
        }
        String hint = "";
        switch (contentInfo.getContentType()){
            case "1":
            case "7":
                hint = subTip+String.format(getString(R.string.omcs_unload_vehicle_act_delete_bag_hint), scanExpressNo);
                break;
            case "3": //快件箱
                hint = subTip+String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), scanExpressNo);
                break;
            case "4": //袋子
                hint = subTip+String.format(getString(R.string.omcs_unload_vehicle_act_delete_daizi_hint), scanExpressNo);
                break;
            case "8": //集包袋
                hint = subTip+String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), scanExpressNo);
                if (WayBillUtils.isJBoxNo(contentInfo.getContentNo())) {
                    hint = hint.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_jbox));
                }else if (WayBillUtils.isTBag(contentInfo.getContentNo())) {
                    hint = hint.replace(getString(R.string.vehicle_task_cage_no),UiUtils.getString(R.string.vehicle_scan_type_tbag));
                }
                break;
            default:
                if(hasDetail) {
                    hint = subTip + String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), scanExpressNo);
                }else{
                    hint = String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint_multi), scanExpressNo);
                }
                break;
        }
        if (null != mDeleteDialog && mDeleteDialog.isShowing()) {
            return;
        }
        mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // Confirming sends a delete request for the number alone. Cancelling in the
                // no-detail case still adds the item to the screen through updateUiForUpload, as
                // if the upload had succeeded.
                if (position == 1) {//确定
                    showProgress();
                    ContentInfo deleteRequestData = new ContentInfo();
                    deleteRequestData.setContentNo(scanExpressNo);
                    getPresenter().deleteAdvanceLoadExpress(deleteRequestData);
                } else {//取消 && 非任务下多重复操作
                    if (!hasDetail){//多重复操作
                        updateUiForUpload(scanExpressNo,contentInfo,null);
                    }
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), hint, false);
    }

    /**
     * Shows the stowage code for the current dept, truncating long codes: 27 characters or fewer
     * are shown whole, and 28 or more become the first 24 plus "...", so a 30-character code shows
     * as 27 characters.
     */
    private void showLoadInfo() {
        if (!CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
        } else {
            String stowageCode = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
            if (TextUtils.isEmpty(stowageCode)) {
                rlStowage.setVisibility(View.GONE);
            } else {
                rlStowage.setVisibility(View.VISIBLE);
                if (stowageCode.length() < 28) {
                    tvStowageCode.setText(stowageCode);
                } else {
                    stowageCode = stowageCode.substring(0, 24) + "...";
                    tvStowageCode.setText(stowageCode);
                }
            }
        }
    }

    @Override
    public void showStowageInterceptDialog(final String tip, final String productCode,final WaybillEntity omcsRfUploadRequest, final String mainWaybill, final RFIDBindPackageNoBean bindPackageNoBean) {
        cancelProgress();
        //不相符预制音频
        SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);
        // A mismatch prompt that is already open is kept, and the new one is dropped.
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                        mInterceptDirectionDialog.dismiss();
                    }
                    RlsWaybillBean mDetail = new RlsWaybillBean();
                    mDetail.setNumberBean(omcsRfUploadRequest);
                    if (position == 0) {
                        isScaning = false;
                        NetCallHospitalUtils.getInstance().onInterceptReport(mDetail, true, true, false, 14, 129);
                    } else if (position == 1) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(mDetail, false, true, false, 14, 129);
                        showProgress();
                        if (mIsBindRFID) {
                            showBindRFIDDialog(omcsRfUploadRequest, bindPackageNoBean, mainWaybill);
                        } else {
                            omcsRfUploadRequest.setForceLoad(true);
                            getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, productCode, mCurrentDeptCode, mainWaybill, null,null);
                        }
                    }
                }
            }, tip);
        }
    }

    /**
     * 目的地与装载单位不相符
     */
    @Override
    public void showSelectDestDialog(final String destName, final String productCode, final WaybillEntity omcsRfUploadRequest, final String mainWaybill, final RFIDBindPackageNoBean bindPackageNoBean, final String stowageDept) {
        cancelProgress();
        SoundManager.playSoundByMedia(R.raw.error, true);
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            String subTip = String.format(getString(R.string.vehicle_dest_or_product_not_match_load), mCurrentDeptCode);
            mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                        mInterceptDirectionDialog.dismiss();
                    }
                    if (position == 0) {
                        showProgress();
                        omcsRfUploadRequest.setForceLoad(true);
                        if (mIsBindRFID) {
                            showBindRFIDDialog(omcsRfUploadRequest, bindPackageNoBean, mainWaybill);
                        } else {
                            //重新请求
                            getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, productCode, mCurrentDeptCode, mainWaybill, null,null);
                        }
                    } else if (position == 1) {
                        // This must run before the upload, because the upload reads
                        // mCurrentDeptCode, which this call has just changed.
                        updateDestForStowageLoad(stowageDept);
                        //重新请求
                        showProgress();
                        if (mIsBindRFID) {
                            showBindRFIDDialog(omcsRfUploadRequest, bindPackageNoBean, mainWaybill);
                        } else {
                            getPresenter().uploadAdvanceLoadExpress(omcsRfUploadRequest, productCode, mCurrentDeptCode, mainWaybill, null,null);
                        }
                    }
                }
            }, getString(R.string.warm_prompt), destName, false, stowageDept, subTip);
        }
    }

    /**
     * Request code for the sub/main completion screen opened through CommonDialogActivity.
     */
    private static final int REQUEST_CODE_ADD_EXPRESS = 6;


    /**
     * 切换到格口目的地对应的任务
     */
    private void updateDestForStowageLoad(String destCode) {
        for (int i = 0; i < mListDestCode.size(); i++) {
            if (TextUtils.equals(destCode, mListDestCode.get(i).getDestDeptCode())) {
                mListDestCode.get(i).setChoose(true);
                mCurrentDeptCode = mListDestCode.get(i).getDestDeptCode();
                mCurrentTaskCode = mListDestCode.get(i).getTaskCode();
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
            } else {
                mListDestCode.get(i).setChoose(false);
            }
        }
        showLoadInfo();
        mLoadDestAdapter.replaceList(mListDestCode);
        mDestHqCode = OMCSTaskUtils.getHqCodeByDestTaskCode(mCurrentTaskCode);
        getPresenter().setDestHqCode(mDestHqCode);
        getPresenter().setTaskInfo(mOmcsLoadTask, mCurrentDeptCode, mCurrentTaskCode);
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A grid load replaces the stored bag ids and uploads the
        // grid's cached waybills. A sub/main completion re-enables scanning and either shows a
        // courier transfer result or uploads the child waybills in one batch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GRID_LOAD:
                    if (data != null) {
                        if (data.hasExtra("bagIds")) {
                            ArrayList<String> bagIds = data.getStringArrayListExtra("bagIds");
                            gridBagIdList.clear();
                            gridBagIdList.addAll(bagIds);
                        }
                        uploadGridWaybillBatch(GridLoadUtils.getCommonBuildBagWaybillInfoList());
                    }
                    break;
                case REQUEST_CODE_ADD_EXPRESS:
                    setScanEnable(true);
                    if (data == null) {
                        return;
                    }
                    boolean scan_son_waybill_finish = data.getBooleanExtra("scan_son_waybill_finish", false);
                    if (scan_son_waybill_finish && data.hasExtra("son_waybill_list")) {
                        // A non-empty transfer number means the courier match succeeded, so only
                        // the success dialog is shown and no batch upload follows.
                        String destNo = data.hasExtra("scan_transfer") ? data.getStringExtra("scan_transfer") : "";
                        if (!TextUtils.isEmpty(destNo)) {
                            CourierMatchUtils.showSuccessDialog(this, destNo);
                            return;
                        }
                        List<String> sonWaybillList = data.getStringArrayListExtra("son_waybill_list");
                        // The parent entity is read from the static upload bean that toScanSubMain
                        // or onTransferSubMainUpload stored before the completion screen opened.
                        WaybillEntity upInfo = (WaybillEntity) UploadWaybillBean.mUploadBean.getT();
                        if (sonWaybillList != null && !sonWaybillList.isEmpty() && upInfo != null) {
                            showProgress();
                            getPresenter().uploadExpressBatch(mCurrentDeptCode, sonWaybillList, upInfo);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * After a batch, the helper moves the parent to the top of the current task and works out how
     * many to add. For example, if the parent was in another task with 3 scanned parts and 4
     * contents came back, that task loses 3, the current task gains 4 and the total changes by +1.
     */
    @Override
    public void uploadAdvanceLoadBatchResult(List<ContentInfo> contents, ContentInfo upInfo, WaybillEntity entity, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            // 新增的件数
            int listSize = addCurrentContentsBatchWithSM(contents, upInfo);
            // 设置上方的数据
            for (int i = 0; i < mListDestCode.size(); i++) {
                if (TextUtils.equals(mListDestCode.get(i).getTaskCode(), mCurrentTaskCode)) {
                    mListDestCode.get(i).setCount(mListDestCode.get(i).getCount() + listSize);
                    break;
                }
            }
            mLoadDestAdapter.replaceList(mListDestCode);

            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));

            // 增加合计
            mLoadExpressCount += listSize;
            setScanCountText(mLoadExpressCount);
            updateWaybillDetailCard(entity.getWaybill(), upInfo, entity);
            removeEmptyLayout();
        }

    }

    /**
     * 批量运单上传成功后 更新本地运单数据
     *
     * @param contents 上传成功的包裹
     * @param upInfo   需要上传的包裹详情
     * @return 需要增加的件数
     */
    private int addCurrentContentsBatchWithSM(List<ContentInfo> contents, ContentInfo upInfo) {
        // 搜索当前单属于哪个目标，如果存在则剔除
        String fromTaskCode = mCurrentTaskCode;
        int subNumber = 0;
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            int noIndex = -1;
            for (int i = 0; i < entry.getValue().size(); i++) {
                ContentInfo contentInfo = entry.getValue().get(i);
                // 子单的母单即为上传的单号，或单号本身已在列表里
                if ((WayBillUtils.isChildNo(contentInfo.getContentNo())
                        && TextUtils.equals(upInfo.getContentNo(), contentInfo.getParentContentNo()))
                        || TextUtils.equals(upInfo.getContentNo(), contentInfo.getContentNo())) {
                    noIndex = i;
                    break;
                }
            }
            // 表示上传的单号已存在于本地列表中
            if (noIndex > -1) {
                fromTaskCode = entry.getKey();
                // The matched item must carry a sub/main DTO, since its scan flag and child list
                // are read without a null check.
                if (TextUtils.equals(entry.getValue().get(noIndex).getZmjInfoDto().getScanFlag(), "1")) {
                    subNumber++;
                }
                List<ZmjInfoChildDto> subWaybillNos = entry.getValue().get(noIndex).getZmjInfoDto().getSubWaybillNos();
                for (ZmjInfoChildDto item : subWaybillNos) {
                    if (TextUtils.equals(item.getScanFlag(), "1")) {
                        subNumber++;
                    }
                }
                entry.getValue().remove(noIndex);
                break;
            }
        }
        int number = subNumber;
        // When the item was in no task, fromTaskCode is still the current task, so 0 is subtracted
        // and the full contents size is returned.
        for (int i = 0; i < mListDestCode.size(); i++) {
            if (TextUtils.equals(mListDestCode.get(i).getTaskCode(), fromTaskCode)) {
                mListDestCode.get(i).setCount(mListDestCode.get(i).getCount() - subNumber);
                mLoadExpressCount = mLoadExpressCount - subNumber;
                number = contents.size();
                break;
            }
        }
        // 先在本地添加
        List<ContentInfo> lastData = mScanExpressMap.get(mCurrentTaskCode);
        if (lastData == null) {
            lastData = new ArrayList<>();
        }
        lastData.add(0, upInfo);
        mScanExpressMap.put(mCurrentTaskCode, lastData);
        return number;
    }


    /**
     * Error code 30309012 stops the flow with the server message; any other error is ignored, and
     * the package continues as if no bag info came back.
     */
    @Override
    public void getBuildBagInfoResult(String scanNo, BuildBagInfo info, BaseException e) {
        if (e != null) {
            if (TextUtils.equals("30309012", e.getErrCode())) {
                cancelProgress();
                showErrorMsg(e.getErrCode(), e.getErrMsg());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }
        final WaybillEntity upInfo = new WaybillEntity();
        if (info != null) {
            // A bag that BuildBagInfoUtils rejects for "VL" ends the flow with an error beep and
            // no toast.
            if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(info, "VL")) {
                cancelProgress();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            // 获取 RFID 绑定所需的袋子信息
            RFIDBindPackageNoBean rfidBindInfo = BuildBagInfoUtils.getInstance().getBagInfoForBind(info, false);
            if (rfidBindInfo != null && (!TextUtils.isEmpty(rfidBindInfo.getRfid()) || StringUtil.isNotBlank(rfidBindInfo.getAssetCode()))) {
                // 如果资产编码可查 或 RFID 已绑定则不展示绑定弹窗
                rfidBindInfo = null;
            }
            mIsBindRFID = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0 && (rfidBindInfo != null && TextUtils.isEmpty(rfidBindInfo.getRfid()));
            getPresenter().setCheckRFID(mIsBindRFID, rfidBindInfo);
            // 取主单
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(info)) {
                String mainWaybill = WayBillUtils.getMainWaybillRefactor(info.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(mainWaybill)) {
                    upInfo.setWaybill(mainWaybill);
                    upInfo.setPhycalBagNo(scanNo);
                    upInfo.setMainWaybillNo(mainWaybill);
                    if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                        upInfo.setWaybill(scanNo);
                    } else {
                        upInfo.setWaybill(mainWaybill);
                    }
                    QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
                    if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                    } else {
                        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsLoadTask));
                    }
                    getPresenter().queryInterceptInfo(upInfo, mCurrentDeptCode);
                    return;
                }
            }
            // 查询格口目的地
            if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() != 0) {
                cancelProgress();
                WaybillEntity entity = new WaybillEntity();
                entity.setWaybill(scanNo);
                BuildBagInfoUtils.getInstance().getBagInfoForStowage(info, entity);
                showPackageStowageTip(OMCSStowageUtils.getInstance().verifyDestWithContainer(entity), entity, rfidBindInfo);
                return;
            }
            // 如果存在绑定RFID的弹窗，则不能再执行正常的运单流程
            if (mIsBindRFID) {
                upInfo.setWaybill(scanNo);
                showBindRFIDDialog(upInfo, rfidBindInfo, "");
                return;
            }
        }
        // Reached with no bag info or no special case: the package uploads as type "1".
        upInfo.setWaybill(scanNo);
        getPresenter().uploadAdvanceLoadExpress(upInfo, "1", mCurrentDeptCode, "", null, null);
    }

    /**
     * 袋子拦截提示功能
     */
    private void showPackageStowageTip(String destDeptCode, WaybillEntity upInfo, RFIDBindPackageNoBean rfidBindInfo) {
        // With a stowage dest equal to the current dept, the package loads (through RFID first
        // when needed). A different dest asks to switch when the switch is 1, or blocks when it is
        // higher. With no dest, the tip is weak for a switch value of 1 and blocking above 1.
        if (!TextUtils.isEmpty(destDeptCode)) {
            if (TextUtils.equals(destDeptCode, mCurrentDeptCode)) { // 存在格口目的地且目的地一致
                if (mIsBindRFID) {
                    showBindRFIDDialog(upInfo, rfidBindInfo, null);
                } else {
                    getPresenter().uploadAdvanceLoadExpress(upInfo, "1", mCurrentDeptCode, "", null, null);
                }
            } else { // 存在格口目的地且目的地与当前部门不一致
                String message = String.format(UiUtils.getString(R.string.package_stowage_weak_tip_in_other_dest), upInfo.getWaybill(), mCurrentDeptCode, destDeptCode);
                if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() == 1) { // 弱控制弹窗
                    showSelectDestDialog(message, "1", upInfo, null, rfidBindInfo, destDeptCode);
                } else {
                    message = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), upInfo.getWaybill());
                    showPackageInterceptTip(message, upInfo, true, rfidBindInfo);
                }

            }
        } else { // 无目的地时
            String message = String.format(UiUtils.getString(R.string.package_stowage_weak_tip), upInfo.getWaybill());
            if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1) {
                message = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), upInfo.getWaybill());
            }
            showPackageInterceptTip(message, upInfo, CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1, rfidBindInfo);
        }
    }

    /**
     * Blocking mode only reports the refusal when the dialog closes. Non-blocking mode reports and
     * force-loads on button 1, and reports a refusal on any other button. An open prompt is kept,
     * and the new one is dropped.
     */
    private void showPackageInterceptTip(String message, WaybillEntity upInfo, boolean isLimitPackageInterceptSwitch, RFIDBindPackageNoBean rfidBindInfo) {
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
            rlsWaybillBean.setNumberBean(upInfo);
            SoundManager.playSoundByMedia(R.raw.error, true);
            if (isLimitPackageInterceptSwitch) { // 拦截
                mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int witchButton, Dialog dialog) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 14, 129);
                    }
                }, getString(R.string.warm_prompt), message, true);
            } else { // 不拦截
                mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int witchButton, Dialog dialog) {
                        if (witchButton == 1) {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 14, 129);
                            upInfo.setForceLoad(true);
                            if (mIsBindRFID) {
                                showBindRFIDDialog(upInfo, rfidBindInfo, null);
                                // With an RFID required, the dialog stays open and the RFID dialog
                                // handles the upload.
                                return;
                            }
                            getPresenter().uploadAdvanceLoadExpress(upInfo, "1", mCurrentDeptCode, "", null, null);
                            mInterceptDirectionDialog.dismiss();
                        } else {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 14, 129);
                        }
                    }
                }, getString(R.string.warm_prompt), message, false);
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void showCageStowageTip(String destDeptCode, WaybillEntity entity, CSContainerResBean cageInfo, String expressType, String curDeptCode) {
        if (!TextUtils.isEmpty(destDeptCode)) {
            if (TextUtils.equals(destDeptCode, mCurrentDeptCode)) { // 存在格口目的地且目的地一致
                toUploadCage(entity, cageInfo, expressType, curDeptCode);
            } else { // 存在格口目的地且目的地与当前部门不一致
                String message = String.format(UiUtils.getString(R.string.package_stowage_weak_tip_in_other_dest), entity.getWaybill(), mCurrentDeptCode, destDeptCode);
                if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() == 1) { // 弱控制弹窗
                    showCageSelectDestDialog(entity, cageInfo, expressType, curDeptCode, message, destDeptCode);
                } else { // 强
                    message = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), entity.getWaybill());
                    showCageInterceptTip(entity, cageInfo, expressType, curDeptCode, message, true);
                }
            }
        } else { // 无目的地时
            String message = String.format(UiUtils.getString(R.string.package_stowage_weak_tip), entity.getWaybill());
            if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1) { // 强
                message = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), entity.getWaybill());
            }
            showCageInterceptTip(entity, cageInfo, expressType, curDeptCode, message, CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void showCageInterceptTip(WaybillEntity entity, CSContainerResBean cageInfo, String expressType, String curDeptCode, String message, boolean isLimitPackageInterceptSwitch) {
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
            rlsWaybillBean.setNumberBean(entity);
            SoundManager.playSoundByMedia(R.raw.error, true);
            if (isLimitPackageInterceptSwitch) { // 拦截
                mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int witchButton, Dialog dialog) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 14, 129);
                    }
                }, getString(R.string.warm_prompt), message, true);
            } else { // 不拦截
                mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int witchButton, Dialog dialog) {
                        if (witchButton == 1) {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 14, 129);
                            entity.setForceLoad(true);
                            toUploadCage(entity, cageInfo, expressType, curDeptCode);
                            mInterceptDirectionDialog.dismiss();
                        } else {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 14, 129);
                        }
                    }
                }, getString(R.string.warm_prompt), message, false);
            }
        }
    }

    /**
     * 笼车格口目的地与当前目的地不一致时的选择弹窗
     */
    public void showCageSelectDestDialog(WaybillEntity entity, CSContainerResBean cageInfo, String expressType, String curDeptCode, String message, String destDeptCode) {
        cancelProgress();
        SoundManager.playSoundByMedia(R.raw.error, true);
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            String leftBtn = String.format(getString(R.string.vehicle_dest_or_product_not_match_load), mCurrentDeptCode);
            mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int witchButton, Dialog dialog) {
                    if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                        mInterceptDirectionDialog.dismiss();
                    }
                    showProgress();
                    if (witchButton == 0) { // 强制装载到当前目的地
                        entity.setForceLoad(true);
                        toUploadCage(entity, cageInfo, expressType, curDeptCode);
                    } else if (witchButton == 1) { // 切换到格口目的地后装载
                        updateDestForStowageLoad(destDeptCode);
                        toUploadCage(entity, cageInfo, expressType, curDeptCode);
                    }
                }
            }, getString(R.string.warm_prompt), message, false, destDeptCode, leftBtn);
        }
    }
    /**
     * Request code for the grid-cell load screen started from the more-options popup.
     */
    private static final int REQUEST_CODE_GRID_LOAD = 4001;

    @Override
    public void downloadAdvanceLoadDetailResult(RfAlLoadedExpressRespBean respBean, BaseException e) {

        cancelProgress();
        if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
            return;
        }

        if ( respBean.getOmcsTaskAndContentInfos() == null || respBean.getOmcsTaskAndContentInfos().isEmpty() )
            return;

        for ( RfAlLoadedExpressBean expressBean : respBean.getOmcsTaskAndContentInfos() ) {

            if ( expressBean.getContentInfos() == null || expressBean.getContentInfos().isEmpty() ) {
                continue;
            }

            if ( mScanExpressMap.get(expressBean.getTaskCode()) != null ) {

                mScanExpressMap.get(expressBean.getTaskCode()).addAll(expressBean.getContentInfos());
            }
        }
        
        updateUIForDownload();
    }


    /**
     * Counts are recalculated from the lists and replace each row's count. The total increases by
     * these counts only when the container has an alFromTag; otherwise it keeps the value seeded
     * from the container count.
     */
    private void updateUIForDownload() {

        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));

        for ( Map.Entry<String, List<ContentInfo>> taskToContentInfoEntry : mScanExpressMap.entrySet() ) {

            for ( RfOmcsLoadDestBean destBean : mListDestCode ) {

                if ( TextUtils.equals(destBean.getTaskCode(), taskToContentInfoEntry.getKey()) ) {

                    // A scanned count counts scanned items in the list, not rows, so a sub/main
                    // group with unscanned children counts only its scanned parts.
                    int scannedCount = VehicleUiUtils.getContentInfoListScannedCount(taskToContentInfoEntry.getValue());
                    if ( StringUtil.isNotBlank(containerInfo.getAlFromTag()) ) {

                        mLoadExpressCount += scannedCount;
                    }
                    destBean.setCount(scannedCount);
                }
            }
        }

        // 装车单列表 更新已扫数量
        mLoadDestAdapter.replaceList(mListDestCode);
        // 已扫总数
        setScanCountText(mLoadExpressCount);
    }

    /**
     * Lets the presenter replace the gather record, for example when it prepares one for a flow
     * started on its side.
     */
    @Override
    public void setGatherInfo(HandoverGatherInfo gatherInfo) {

        mGatherInfo = gatherInfo;
    }

    /**
     * Records the outcome in the gather record before anything else, so mGatherInfo must already
     * exist. Failures are routed by error code: 31709003 closes the screen from a dialog, 10109008
     * offers delete for a duplicate, 30309048 shows the RFID repeat notice, and 30309081 toasts a
     * cage check failure. Any other code shows code and message.
     */
    @Override
    public void uploadAdvanceLoadExpressResult(ContentInfo contentInfo, BaseException e, WaybillEntity waybillEntity) {

        cancelProgress();
        mGatherInfo.setPackage_no(contentInfo.getContentNo());
        // 上传失败
        if ( null != e ) {
            mGatherInfo.setResult("0");
            mGatherInfo.setError_code(TextUtils.isEmpty(e.getErrCode()) ? "2" : e.getErrCode());
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            if ( TextUtils.equals(e.getErrCode(), "31709003") ) {
                // 跨区拦截
                new TwoButtonDialog(mContext,
                        new TwoButtonDialog.OnViewClickListener() {

                            @Override
                            public void onClick(int which, Dialog dialog) {
                                AlLoadVehicleActivity.this.finish();
                            }
                        },
                        getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title),
                        getString(R.string.container_not_exist), true);
            } else if (TextUtils.equals(e.getErrCode(), "10109008") ) {
                // This path returns before the error beep below, because the repeat sound is
                // played instead.
                SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
                showDeleteDialog(contentInfo.getContentNo(), contentInfo, false);
                return;
            } else if ( TextUtils.equals(e.getErrCode(), "30309048") ) {
                // RFID已绑定运单不同的运单号
                showRepeatBindRFIDDialog(contentInfo, waybillEntity);
            }
            else if (TextUtils.equals(e.getErrCode(), "30309081") )// 包装笼校验不通过
            {
                ToastUtil.showToast(String.format(this.getString(R.string.load_cage_with_check_fail), contentInfo.getContentNo()));
            }
            else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }

            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR , true , true);

        } else {
            // 判断是主运单还是子运单
            int nDouble = WayBillUtils.checkSonMainWaybill(waybillEntity);
            if (1 == nDouble || 2 == nDouble) {
                // 询问后台
                showLoadingDialog();
                getPresenter().querySubMainDetail(waybillEntity, contentInfo);
                return;
            }

            mGatherInfo.setResult("1");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS , true , true);
            updateUiForUpload(contentInfo.getContentNo(),contentInfo, waybillEntity);
        }
    }

    /**
     * A number already on screen is only re-flagged as scanned and moved to the top, and the count
     * rises only if the flag actually changed. A new number is cloned, renamed to its sub/main
     * waybill number, typed "5", flagged scanned and added through updateUiForUpload.
     */
    @Override
    public void querySubMainLoadDetail(ContentInfo contentInfo, WaybillEntity waybillEntity, BaseException e) {


        hideLoadingDialog();
        ContentInfo contentInfoTemp = VehicleUiUtils.getContentInfoExist(mScanExpressMap, contentInfo.getContentNo());
        String contentNo = contentInfo.getContentNo();
        // 如果元素已经存在，更新其状态
        if ( contentInfoTemp != null) {
            if ( VehicleUiUtils.updateListScanStatus(mScanExpressMap, contentNo, "1") ) {

                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS , true , true);
                VehicleUiUtils.swapContentInfoToTop(mScanExpressMap, contentNo);
                VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, contentNo);
                updateWaybillDetailCard(contentNo, contentInfo, waybillEntity);
                refreshView(contentNo);
                removeEmptyLayout();
            }

        } else {

            // A clone is stored so later changes to the presenter's object do not reach the screen
            // list; a failed clone drops the result.
            ContentInfo dataContentInfo = CloneUtils.clone(contentInfo);
            if ( dataContentInfo != null ) {

                if ( dataContentInfo.getZmjInfoDto() != null) {

                    dataContentInfo.setContentNo(dataContentInfo.getZmjInfoDto().getWaybillNo());
                }
                dataContentInfo.setContentType("5");
                VehicleUiUtils.updateContentInfoScanStatus(dataContentInfo, waybillEntity, "1");
                VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, contentNo);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS , true , true);
                updateUiForUpload(contentNo, dataContentInfo, waybillEntity);
            }
        }
    }

    /**
     * Replaces any open separation dialog. The left button declines and reports; the right button
     * reports, sets force and uploads again with marker "SMSAL".
     */
    @Override
    public void showSubMainSeparationDialog(WaybillEntity waybillEntity, String expressType, String destCode, String mainWaybill, List<String> servicesList) {

        if ( mSeparationDialog != null && mSeparationDialog.isShowing() ) {

            mSeparationDialog.dismiss();
        }

        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        rlsWaybillBean.setNumberBean(waybillEntity);

        mSeparationDialog = new SubMainSeparationDialog(this, servicesList);
        mSeparationDialog.show();
        mSeparationDialog.setNoticeMsg(getString(R.string.sub_main_separation_notice));
        mSeparationDialog.setTipMsg(String.format(getString(R.string.sub_main_separation_tip), waybillEntity.getWaybill()));
        mSeparationDialog.setOnExhibitionListener(new SubMainSeparationDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick() {
                cancelProgress();
                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 14, 96);
                mSeparationDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 14, 96);
                waybillEntity.setForceLoad(true);
                getPresenter().uploadAdvanceLoadExpress(waybillEntity, expressType, destCode, mainWaybill, null,
                        "SMSAL");
                mSeparationDialog.dismiss();
            }
        });
    }

    /**
     * Handles two build-bag errors for sub/main items. For 30509325, switch 1 asks, switch 2
     * blocks, and any other value re-uploads with the build check set. For 30509326, switch 0
     * re-uploads silently and any other value asks. Other error codes do nothing beyond clearing
     * progress.
     */
    @Override
    public void showSubMainBuildDialog(ContentInfo contentInfo, BaseException exception, WaybillEntity waybillEntity, String destCode) {

        cancelProgress();

        String title = getString(R.string.warm_prompt);
        String leftText = getString(R.string.dialog_sure);
        String rightText = getString(R.string.cancel);
        String content;
        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        rlsWaybillBean.setNumberBean(waybillEntity);
        if (TextUtils.equals(exception.getErrCode(), "30509325") ) {
            int swith = CheckOpenUtils.getInstance().getSubMainLoadVehicleSwitch();
            if ( swith == 1 ) {
                content = getString(R.string.vehicle_load_sub_main_has_build_allow);
                commonDialog = new TwoButtonDialog(
                        mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {

                                if ( which == 1 ) {
                                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 4, 118);
                                    contentInfo.setZmjBuildBagCheck(1);
                                    getPresenter().uploadAdvanceLoadExpressAgain(contentInfo, destCode, waybillEntity);
                                } else {
                                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 118);
                                }
                            }
                        }, title, content, false, leftText, rightText);
            } else if ( swith == 2 ) {
                content = getString(R.string.vehicle_load_sub_main_has_build_not_allow);
                commonDialog = new TwoButtonDialog(
                        mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 4, 118);
                            }
                        }, title, content, true, leftText);
            } else {
                contentInfo.setZmjBuildBagCheck(1);
                getPresenter().uploadAdvanceLoadExpressAgain(contentInfo, destCode, waybillEntity);
            }
        }

        // 必须建包
        else if ( TextUtils.equals(exception.getErrCode(), "30509326") ) {
            int swith = CheckOpenUtils.getInstance().getSubMainMustBuildBagSwitch();
            if ( swith == 0 ) {
                contentInfo.setZmjBuildBagCheck(1);
                getPresenter().uploadAdvanceLoadExpressAgain(contentInfo, destCode, waybillEntity);
            } else {
                content = getString(R.string.vehicle_load_sub_main_build_bag);
                commonDialog = new TwoButtonDialog(
                        mContext,
                        new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {

                                if ( which == 1 ) {
                                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 4, 115);
                                    contentInfo.setZmjBuildBagCheck(1);
                                    getPresenter().uploadAdvanceLoadExpressAgain(contentInfo, destCode, waybillEntity);
                                } else {
                                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 115);
                                }
                            }
                        }, title, content, false, leftText, rightText);
            }
        }
    }

    // 重复绑定RFID提示
    private void showRepeatBindRFIDDialog(ContentInfo info, WaybillEntity waybillEntity)
    {
        // Informational notice only; its single button does nothing beyond closing the dialog.
        if(mCommonDialog!=null&&mCommonDialog.isShowing()) mCommonDialog.dismiss();

        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {

            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind),true, getString(R.string.change_vehicle_i_know));
    }


    /**
     * Puts the item first in the current task's list; the list must exist, which initDestList or a
     * batch ensures.
     */
    private void addToCurrentList(ContentInfo contentInfo) {
        mScanExpressMap.get(mCurrentTaskCode).add(0, contentInfo);
    }


    /**
     * Adds exactly 1 to the current task row and the total, then refreshes both adapters and
     * passes the number so the list can mark that item.
     */
    private void refreshView(String num) {

        for ( RfOmcsLoadDestBean destBean : mListDestCode ) {

            if ( TextUtils.equals(destBean.getTaskCode(), mCurrentTaskCode) ) {
                destBean.setCount(destBean.getCount() + 1);
                break;
            }
        }
        mLoadDestAdapter.replaceList(mListDestCode);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode), num);
        setScanCountText( ++ mLoadExpressCount);
    }

    /**
     * Items already on screen are flipped to scanned and moved to the top; new ones are added to
     * the current task. In both cases the counts rise by 1 and the card shows the item.
     */
    private void updateUiForUpload(String expressNum, ContentInfo info, WaybillEntity waybillEntity) {

        ContentInfo existInfo = VehicleUiUtils.getContentInfoExist(mScanExpressMap, info.getContentNo());
        if ( existInfo != null) {
            if ( VehicleUiUtils.updateListScanStatus(mScanExpressMap, expressNum, "1") ) {

                VehicleUiUtils.swapContentInfoToTop(mScanExpressMap, expressNum);
                VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, expressNum);
            }

        } else {

            addToCurrentList(info);
            VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, expressNum);
        }
        refreshView(expressNum);
        updateWaybillDetailCard(expressNum, info, waybillEntity);
        removeEmptyLayout();
    }


    /**
     * Delete results are gathered with the delete-after-finish flag "0". A failure shows the
     * error, or closes the screen from a dialog for 31709003; success updates the lists and
     * counts.
     */
    @Override
    public void deleteAdvanceLoadExpressResult(ContentInfo contentInfo, BaseException e) {

        cancelProgress();
        mGatherInfo.setPackage_no(contentInfo.getContentNo());
        mGatherInfo.setDelete_afterFinish("0");
        if ( null != e ) {

            mGatherInfo.setResult("0");
            mGatherInfo.setError_code(TextUtils.isEmpty(e.getErrCode()) ? "2" : e.getErrCode());
            HandoverGatherUtils.getInstance().onHandoverLoadVehicleDelete(mGatherInfo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR , true , true);

            if ( TextUtils.equals(e.getErrCode(), "31709003") ) {
                // 跨区拦截
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        AlLoadVehicleActivity.this.finish();
                    }
                }, getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title), getString(R.string.container_not_exist), true);
            } else {

                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }

        } else {

            mGatherInfo.setResult("1");
            HandoverGatherUtils.getInstance().onHandoverLoadVehicleDelete(mGatherInfo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS , true , true);
            updateUIForDelete(contentInfo);
        }
    }

    /**
     * For a sub/main item the status is set back to "0" and the group may be removed, and the
     * owner task becomes current. Otherwise the row is removed from its owning task's list. Then
     * the owner row is chosen, its count and the total each drop by 1, and the card is cleared. A
     * number found nowhere leaves everything unchanged.
     */
    private void updateUIForDelete(ContentInfo contentInfo) {

        ContentInfoPosition ownerPosition = VehicleUiUtils.getContentInfoScannedPosition(
                mScanExpressMap, contentInfo.getContentNo());
        if ( VehicleUiUtils.updateListScanStatus(mScanExpressMap, contentInfo.getContentNo(), "0") ) {

            if ( ownerPosition != null ) {
                mCurrentTaskCode = ownerPosition.getTaskCode();
            }
            // The owner position is read before the status change, because
            // getContentInfoScannedPosition finds scanned items only.
            VehicleUiUtils.tryDeleteSubMainList(mScanExpressMap, contentInfo.getContentNo());
        } else {
            // 在UI列表中移除此项
            ContentInfoPosition contentInfoPosition = VehicleUiUtils.getContentInfoScannedPosition(
                    mScanExpressMap, contentInfo.getContentNo());

            if ( contentInfoPosition != null) {
                mCurrentTaskCode = contentInfoPosition.getTaskCode();
                List<ContentInfo> contentInfoList = mScanExpressMap.get(mCurrentTaskCode);
                if ( contentInfoList == null)
                    return;

                int infoPosition = -1;
                for ( int i = 0; i < contentInfoList.size(); ++i ) {
                    if ( TextUtils.equals(contentInfo.getContentNo(), contentInfoList.get(i).getContentNo()) ) {

                        infoPosition = i;
                        break;
                    }
                }
                if ( infoPosition == -1)
                    return;
                contentInfoList.remove(infoPosition);
                mScanExpressMap.put(mCurrentTaskCode, contentInfoList);
            } else {
                return;
            }
        }

        // 刷新任务列表
        for ( RfOmcsLoadDestBean rfOmcsLoadDestBean : mListDestCode ) {

            if ( TextUtils.equals(rfOmcsLoadDestBean.getTaskCode(), mCurrentTaskCode) ) {
                rfOmcsLoadDestBean.setCount(rfOmcsLoadDestBean.getCount() - 1);
                rfOmcsLoadDestBean.setChoose(true);
                mCurrentDeptCode = rfOmcsLoadDestBean.getDestDeptCode();
            }else rfOmcsLoadDestBean.setChoose(false);
        }

        // 刷新列表
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));

        // 刷新任务
        mLoadDestAdapter.replaceList(mListDestCode);

        // 刷新计数
        setScanCountText(-- mLoadExpressCount);

        isUpdateCard = false;
        removeEmptyLayout();
    }



    /**
     * Builds the load summary record: all task codes and dests joined with commas, counts of
     * content types "2", "1" and "8", and start and end times from lStartTime and now.
     */
    private void gatherLoadAll() {

        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        List<String> tasks = new ArrayList<>();
        List<String> dests = new ArrayList<>();

        if ( mListDestCode != null && !mListDestCode.isEmpty() ) {

            for ( RfOmcsLoadDestBean bean : mListDestCode ) {

                tasks.add(bean.getTaskCode());
                dests.add(bean.getDestDeptCode());
            }
        }

        gatherInfo.setTask_type("4");
        if ( mOmcsLoadTask != null ) {
            gatherInfo.setTask_code(mOmcsLoadTask.getRequireId());
            gatherInfo.setDeliver_code("");
            gatherInfo.setDemand_id(mOmcsLoadTask.getRequireId());
            gatherInfo.setTask_id("");
            gatherInfo.setCar_label(StringUtil.splitJoint(tasks, ","));
            gatherInfo.setRe_car_label("");
            gatherInfo.setRoute_code(mOmcsLoadTask.getLineCode());
            gatherInfo.setCar_no(mOmcsLoadTask.getChinaPlateSerial());
        }
        gatherInfo.setDestination(StringUtil.splitJoint(dests, ","));
        gatherInfo.setPackage_num(String.valueOf(getContentNumByType("2")));
        gatherInfo.setBag_num(String.valueOf(getContentNumByType("1")));
        gatherInfo.setCage_num(String.valueOf(getContentNumByType("8")));
        gatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        gatherInfo.setStart_time(DateUtil.getTime(lStartTime, DateUtil.getDateFormat1()));

        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(gatherInfo);
    }

    /**
     * 统计已扫描内容中指定类型的数量
     */
    private int getContentNumByType(String contentType) {
        if (mScanExpressMap == null || mScanExpressMap.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (ContentInfo info : entry.getValue()) {
                if (contentType.equals(info.getContentType())) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public RfAlLoadVehicleContract.Presenter createPresenter() {
        return new RfAlLoadVehiclePresenter();
    }


    /**
     * Progress and the busy flag always change together, so every request that shows progress must
     * end in a callback that calls cancelProgress.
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

    //<editor-fold desc="装车明细查询">

    /**
     * 装车明细查询结果回调
     *
     * @param resp              查询明细
     * @param e                 错误信息
     * @param scanNo            扫描单号
     * @param hubCargoIntercept 1--进港车/集装箱拦截 2--返程车拦截
     */
    @Override
    public void queryVCLoadDetailResult(QueryLoadedDetailResp resp, BaseException e, String scanNo, int hubCargoIntercept) {
        cancelProgress();
        if (!TextUtils.isEmpty(scanNo)) {
            queryVCLoadDetailResultForSubMain(resp, e, scanNo);
            return;
        }

        // Cleared again here because cancelProgress above already did so, and this path never sets
        // it.
        isScaning = false;
        if (e != null) {
            if (hubCargoIntercept == 2) {//返程车拦截，直接退出界面
                finish();
            } else {
                setHeadExtendValue(null);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                // Rows with an empty dept code are removed after every header query, on both
                // success and failure.
                updateDestCodeUI();
            }
            return;
        }

        setHeadExtendValue(resp);
        setHandoverBottomVisibility(false);
        updateDestCodeUI();

        if (hubCargoIntercept == 1 || hubCargoIntercept == 2) {
            //进港车或集装箱：弹出拦截信息
            //返程车：弹出返程拦截信息
            if (resp.getHubCargoFlowStatInfo() != null && StringUtil.isNotBlank(resp.getHubCargoFlowStatInfo().getInterceptContent())) {
                if (hubCargoIntercept == 1) {
                    showHubCargoInterceptIn(resp.getHubCargoFlowStatInfo());
                } else {
                    showHubCargoInterceptBack(resp.getHubCargoFlowStatInfo());
                }
            } else {//未拦截
                if (hubCargoIntercept == 2)//返程车未拦截，则直接退出界面
                    finish();
            }
        }
    }

    private void showHubCargoInterceptIn(HubCargoFlowStatInfo hubCargoFlowStatInfo) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int flag, Dialog dialog) {
                        if (1 != flag) {
                            finish();
                        }
                    }
                },
                getString(R.string.warm_prompt),
                hubCargoFlowStatInfo.getInterceptContent(),
                false, getString(R.string.load_i_know),
                getString(R.string.handover_load_intercept_cancel_left));
    }

    /**
     * Return intercept notice with one button; closing it finishes the screen.
     */
    private void showHubCargoInterceptBack(HubCargoFlowStatInfo hubCargoFlowStatInfo) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int flag, Dialog dialog) {
                        finish();
                    }
                },
                getString(R.string.warm_prompt),
                hubCargoFlowStatInfo.getInterceptContent(),
                true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * With an error, or no unscanned sub/main parts, the code goes straight to checkInput.
     * Otherwise the tip shows scanned, total and unscanned counts and a percentage. For example, 3
     * scanned and 1 unscanned give a total of 4 and 3/4 = 75.00% (the format follows the device
     * locale). Closing the tip continues with checkInput.
     */
    private void queryVCLoadDetailResultForSubMain(QueryLoadedDetailResp resp, BaseException e, String scanNo) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            checkInput(scanNo);
        } else {
            if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
                mSubMainDialog.dismiss();
            }

            //没有未扫描件，直接校验输入单号
            if (resp.getZmjNotScanCount() == 0) {
                checkInput(scanNo);
                return;
            }

            //计算已扫描件占比
            int discreteCount = resp.getZmjNotScanCount() + resp.getZmjCount();
            double value = 1.0 * resp.getZmjCount() / discreteCount;
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            numberFormat.setMinimumFractionDigits(2);
            String percent = numberFormat.format(value);
            String tip = String.format(loadTipBean.getTip(),
                    resp.getZmjCount(), discreteCount, resp.getZmjNotScanCount(), percent);

            mSubMainDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    checkInput(scanNo);
                }
            }, getString(R.string.warm_prompt), tip, true, getString(R.string.change_vehicle_i_know));
        }
    }


    //</editor-fold>

    private void updateDestCodeUI() {
        List<RfOmcsLoadDestBean> newList = new ArrayList<>();
        for (RfOmcsLoadDestBean bean : mListDestCode) {
            if (!TextUtils.isEmpty(bean.getDestDeptCode())) {
                newList.add(bean);
            }
        }
        mListDestCode.clear();
        mListDestCode.addAll(newList);
        mLoadDestAdapter.replaceList(mListDestCode);
    }

    /**
     * The presenter reads the NC toggle through this method when it builds uploads.
     */
    @Override
    public boolean getNcFlagCheckStatus() {
        return isNcFlagSwitchOn;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_switch) {
            switchNcFlag();
        }
    }

    /**
     * Toggles the NC flag and its image; turning it on opens the tips dialog the first time only.
     */
    private void switchNcFlag() {
        if (isNcFlagSwitchOn) {
            isNcFlagSwitchOn = false;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isNcFlagSwitchOn = true;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            if(!isNcTipsShown) {
                showNcTipsDlg();
            }
        }
    }

    /**
     * The tips dialog is stored in commonDialog, so discernSuccess rejects scans until it is
     * closed.
     */
    private void showNcTipsDlg() {
        isNcTipsShown = true;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);

        TextView tvTitle = view.findViewById(R.id.dialog_nc_item_tv_title);
        tvTitle.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        tvTitle.setTypeface(null, Typeface.NORMAL);

        String btnLeftText = getString(R.string.dialog_nc_important_tips);
        String btnRightText = getString(R.string.btn_known);
        commonDialog = new TwoButtonDialog(mContext,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int flag, Dialog dialog) {
                        commonDialog.dismiss();
                    }
                },
                btnLeftText, null, true, btnRightText, 5, view,
                getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300));
        commonDialog.show();
    }

    //<editor-fold desc="绑定扫描RFID">

    /**
     * 显示绑定RFID弹框
     *
     * @param entity       运单信息
     * @param rfidBindBean RFID绑定信息
     * @param elenicBagNo  电子包号
     */
    @Override
    public void showBindRFIDDialog(WaybillEntity entity, RFIDBindPackageNoBean rfidBindBean, String elenicBagNo) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        entity.setElenicBagNo(elenicBagNo);
        showEditCheckDialog(entity, rfidBindBean);
    }

    /**
     * Three modes. Rebind mode offers back or cancel. Required mode (switch 2) hides the pass
     * option, so cancel only records a forced gather. Optional mode lets the user pass, which
     * uploads without an RFID. Scanned codes are checked in onEditTextResult.
     */
    private void showEditCheckDialog(final WaybillEntity entity, final RFIDBindPackageNoBean rfidBindBean) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }

        boolean loadBindRFIDSwitch = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        final boolean isForceLoad = loadBindRFIDSwitch;

        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean b, String s) {
                // The bind status is first set to "1" (not bound); checkRFIDNoToLoad sets it to
                // "0" when a valid RFID is entered.
                mGatherInfo.setRfidBindStatus("1");
                if (b) {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    // In required mode, confirm without an RFID does not upload; it records a
                    // forced gather and clears progress.
                    if (isForceLoad) { //强制装车
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        String elenicBagNo = entity.getElenicBagNo();
                        // Type "7" is used when an electronic bag number exists, otherwise "1".
                        String packageType = getLoadPackageType(entity.getElenicBagNo());
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        getPresenter().uploadAdvanceLoadExpress(entity, packageType, mCurrentDeptCode, elenicBagNo, null, null);
                    }

                } else { // 取消
                    // mIsRepeatBindRFID is reset on this path too, as on the confirm path.
                    if (mIsRepeatBindRFID) {
                        mIsRepeatBindRFID = false;
                        mEditTextCheckDialog.dismiss();
                        // In rebind mode the package repeat dialog is closed as well, since this
                        // dialog was opened from it.
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    if (!isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }
                }
                // Every non-rebind path closes the dialog and clears the input field.
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String result) {
                if (mIsRepeatBindRFID) { //重复绑定
                    bindRFIDAgain(result, entity);
                } else {
                    checkRFIDNoToLoad(result, entity, rfidBindBean);
                }
            }
        });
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
            if (loadBindRFIDSwitch) { //强制兜底
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            } else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            }
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
        }
    }

    /**
     * Checks that the code is an RFID pocket number, then uploads with the entity's own bind bean
     * updated to it; an invalid code clears the field and shows the error.
     */
    private void checkRFIDNoForLoad(String rfidNo, ContentInfo entity, WaybillEntity waybillEntity) {
        if (!WayBillUtils.isRFIDPocketNo(rfidNo)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            String elenicBagNo = waybillEntity.getElenicBagNo();
            String packageType = getLoadPackageType(waybillEntity.getElenicBagNo());

            RFIDBindPackageNoBean rfidBindBean = entity.getBindRfid();
            rfidBindBean.setRfid(rfidNo);

            mGatherInfo.setRfidNo(rfidNo);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().uploadAdvanceLoadExpress(waybillEntity, packageType, mCurrentDeptCode, elenicBagNo, rfidBindBean, null);
            mEditTextCheckDialog.dismiss();
        }
    }

    /**
     * Rebinding accepts an RFID pocket, J box or paper box code. It closes both dialogs and sends
     * a standalone bind for the package number; the package stays as loaded.
     */
    private void bindRFIDAgain(final String rfidPaperBox, WaybillEntity entity) {
        if (!WayBillUtils.isRFIDPocketNo(rfidPaperBox) && !WayBillUtils.isJBoxOrPaperBox(rfidPaperBox)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            mIsRepeatBindRFID = false;
            mTwoButtonCheckDialog.dismiss();
            mEditTextCheckDialog.dismiss();

            RFIDBindPackageNoBean rfidBindBean = new RFIDBindPackageNoBean();
            rfidBindBean.setBagNo(entity.getWaybill());
            rfidBindBean.setRfid(rfidPaperBox);
            showProgress();
            getPresenter().bindRFID(rfidBindBean);
        }
    }

    /**
     * Success needs no UI change; error 30309048 shows the repeat-bind notice, and other errors
     * show code and message.
     */
    @Override
    public void bindRFIDResult(BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(e.getErrCode(), "30309048")) {  //重复绑定
                showRepeatBindRFIDDialog(null, null);
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }
    }

    /**
     * 校验弹框输入的RFID，通过后上传装车
     */
    private void checkRFIDNoToLoad(String rfidNo, WaybillEntity entity, RFIDBindPackageNoBean rfidBindBean) {
        if (rfidBindBean == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.rfid_bind_package_bean_null));
            mEditTextCheckDialog.dismiss();
            return;
        }
        if (!WayBillUtils.isRFIDPocketNo(rfidNo) && !WayBillUtils.isJBoxOrPaperBox(rfidNo)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            return;
        }
        String elenicBagNo = entity.getElenicBagNo();
        String packageType = getLoadPackageType(entity.getElenicBagNo());

        mGatherInfo.setRfidNo(rfidNo);
        mGatherInfo.setRfidBindStatus("0");
        rfidBindBean.setRfid(rfidNo);
        getPresenter().uploadAdvanceLoadExpress(entity, packageType, mCurrentDeptCode, elenicBagNo, rfidBindBean, null);
        mEditTextCheckDialog.dismiss();
    }

    /**
     * RFID 包裹已经绑定：重新绑定或删除包裹
     * 弹框二次确认
     */
    private void showPackageRepeatDialog(final ContentInfo contentInfo) {
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        String tip = String.format(getString(R.string.rfid_bind_repeat_package), contentInfo.getContentNo());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                //重新绑定RFID
                if (1 == type) {
                    mIsRepeatBindRFID = true;
                    WaybillEntity entity = new WaybillEntity();
                    entity.setWaybill(contentInfo.getContentNo());
                    RFIDBindPackageNoBean rfidBindBean = new RFIDBindPackageNoBean();
                    rfidBindBean.setBagNo(contentInfo.getContentNo());
                    showBindRFIDDialog(entity, rfidBindBean, "");
                }
                // 删除包裹
                else if (2 == type) {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().deleteAdvanceLoadExpress(contentInfo);
                }
                // 取消
                else {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), tip, getString(R.string.rfid_bind_pre),
                getString(R.string.rfid_bind_back_load), false);
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));
    }

    /**
     * 有电子包号返回"7"，否则返回"1"
     */
    private String getLoadPackageType(String elenicBagNo) {
        if (TextUtils.isEmpty(elenicBagNo)) {
            return "1";
        }
        return "7";
    }
    /**
     * Type code written into the static upload bean for the sub/main completion screen.
     */
    private static final String BIZ_CODE = "17";

    @Override
    public void toScanSubMain(List<String> son, WaybillEntity wayBillNo) {
        cancelProgress();
        UploadWaybillBean uploadBean = new UploadWaybillBean();
        ArrayList<String> subBill = new ArrayList<>(son);
        uploadBean.setT(wayBillNo);
        uploadBean.setType(BIZ_CODE);
        UploadWaybillBean.mUploadBean = uploadBean;
        setScanEnable(false);
        Intent intent = new Intent(mContext, CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list", subBill);
        startActivityForResult(intent,REQUEST_CODE_ADD_EXPRESS);
    }

    @Override
    public void onTransferSubMainUpload(RlsWaybillBean tempWaybill, List<String> sonWayBillNos , String orgCode ,
            ConfirmCourierMatchAppReq matchAppReq){
        UploadWaybillBean uploadBean = new UploadWaybillBean();
        List<Object> obj = new ArrayList<>();
        obj.add(matchAppReq);
        uploadBean.setObj(obj);
        uploadBean.setRequestURI("deptCodeAndDistributeCode/confirmCourierMatch");
        if (sonWayBillNos != null && !sonWayBillNos.isEmpty() && tempWaybill != null && tempWaybill.getNumberBean() != null){
            WaybillEntity wayBillNo = tempWaybill.getNumberBean();
            for (String waybill:sonWayBillNos){
                if (WayBillUtils.isWaybillNo(waybill) && !WayBillUtils.isChildNo(waybill)){
                    wayBillNo.setMainWaybillNo(waybill);
                    break;
                }
            }
        }
        // tempWaybill is dereferenced here without the null check used above, so it must not be
        // null.
        uploadBean.setT(tempWaybill.getNumberBean());
        UploadWaybillBean.mUploadBean = uploadBean;
        uploadBean.setType("12");
        SonMotherSfGather.scanSonMotherMap(sonWayBillNos, orgCode, "12", "AlLoadVehicle");
        Log.i(TAG , " data : " + UploadWaybillBean.mUploadBean.toString());
        setScanEnable(false);
        Intent intent = new Intent(this , CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) sonWayBillNos);
        startActivityForResult(intent,REQUEST_CODE_ADD_EXPRESS);
    }

    /**
     * Uploads the grid's cached waybills in one batch for the current dept; the result arrives in
     * uploadAdvanceLoadExpressBatchResult.
     */
    private void uploadGridWaybillBatch(List<CommonBuildBagWaybillInfo> list) {
        RfAlLoadVehicleContract.Presenter presenter = getPresenter();
        presenter.uploadAdvanceLoadExpressBatch(mCurrentDeptCode, list);
    }

    @Override
    public void uploadAdvanceLoadExpressBatchResult(List<ContentInfo> list, BaseException ex, boolean isBag) {
        cancelProgress();
        if (ex != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(ex.getErrCode(), "31709003")) {
                TwoButtonDialog dialog = new TwoButtonDialog(mContext, (index, dialogInterface) -> {
                    finish();
                }, getString(R.string.handover_activity_scan_employee_not_same_erea_dialog_title), getString(R.string.container_not_exist), true);
            } else {
                ToastUtil.showToast(ex.getErrCode() + " " + ex.getErrMsg());
            }
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        updateUiForUploadBatch(list);
        if (!isBag) {
            clearGridTempWaybillList();
        }
    }

    /**
     * Items already present in any task are skipped; only new ones are added to the current task
     * and counted. For example, 5 returned with 2 already loaded adds 3 to the row and to the
     * total.
     */
    private void updateUiForUploadBatch(List<ContentInfo> list) {
        // 去重
        List<ContentInfo> newList = new ArrayList<>();
        for (ContentInfo info : list) {
            ContentInfo repeatInfo = isRepeatResult(info.getContentNo());
            if (repeatInfo == null) {
                newList.add(info);
            }
        }

        if (null == mScanExpressMap) {
            mScanExpressMap = new HashMap<>();
            mScanExpressMap.put(mCurrentTaskCode, newList);
        } else {
            if (null == mScanExpressMap.get(mCurrentTaskCode)) {
                mScanExpressMap.put(mCurrentTaskCode, newList);
            } else {
                mScanExpressMap.get(mCurrentTaskCode).addAll(newList);
            }
        }
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));

        // 更新目的地数量
        for (RfOmcsLoadDestBean destBean : mListDestCode) {
            if (TextUtils.equals(destBean.getTaskCode(), mCurrentTaskCode)) {
                destBean.setCount(destBean.getCount() + newList.size());
                break;
            }
        }
        mLoadDestAdapter.replaceList(mListDestCode);

        // 更新装车总数
        mLoadExpressCount += newList.size();
        setScanCountText(mLoadExpressCount);
    }

    /**
     * Clears the grid temporary waybills kept under the bag ids stored from the grid screen.
     */
    private void clearGridTempWaybillList() {
        RfAlLoadVehicleContract.Presenter presenter = getPresenter();
        presenter.clearGridTempWaybill(gridBagIdList);
    }

    /**
     * A non-empty list opens the special build dialog; an empty or failed result only warns.
     */
    @Override
    public void getInterceptListResult(SpecialWaybillToBePackedInfo info, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            if (info.getWaybillNoList() != null && !info.getWaybillNoList().isEmpty()){
                showGoSpecialBuildDialog(info.getWaybillNoList());
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.special_intercept_query_null));
            }
        }
    }

    /**
     * Replaces any open special build dialog. A C box, J box, HC box or cage ID starts creating a
     * temporary container for the intercepted waybills; any other code is rejected and the dialog
     * stays open.
     */
    private void showGoSpecialBuildDialog(List<String> interceptList) {
        if (specialBuildDialog != null && specialBuildDialog.isShowing()){
            specialBuildDialog.dismiss();
        }
        specialBuildDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCancel, String mContent) {
                if (!isCancel){
                    if (WayBillUtils.isCBoxNo(mContent) || WayBillUtils.isJBoxNo(mContent) || WayBillUtils.isHCBoxNo(mContent) || WayBillUtils.isCageID(mContent)){
                        gotoCreateTempContainer(mContent, interceptList);
                    } else {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(getString(R.string.special_build_error));
                        return;
                    }
                }
                specialBuildDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String mContent) {
                if (!WayBillUtils.isCBoxNo(mContent) && !WayBillUtils.isJBoxNo(mContent) && !WayBillUtils.isHCBoxNo(mContent) && !WayBillUtils.isCageID(mContent)){
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(getString(R.string.special_build_error));
                }
            }
        });
        specialBuildDialog.setTitle(getString(R.string.warm_prompt));
        specialBuildDialog.setTipVisibility(true);
        specialBuildDialog.setTip(getString(R.string.special_build_tip));
        specialBuildDialog.setEditTextHint(getString(R.string.special_build_hint));
    }

    /**
     * A cage ID creates a temporary cage; every other accepted code creates a temporary bag.
     */
    private void gotoCreateTempContainer(String mContent, List<String> tempInterceptList) {
        showProgress();
        if (WayBillUtils.isCageID(mContent)) {
            RfAlLoadVehicleContract.Presenter presenter = getPresenter();
            presenter.createTempCage(mContent, mCurrentDeptCode, tempInterceptList);
        } else {
            RfAlLoadVehicleContract.Presenter presenter = getPresenter();
            presenter.createTempBag(mContent, mCurrentDeptCode, tempInterceptList);
        }
    }

    /**
     * After a successful create, the built waybills are removed from the pending list and the old
     * special build state is cleared before the build screen opens; onResume later uploads
     * whatever that screen stored.
     */
    @Override
    public void createTempContainerResult(int type , CommonBuildBagInfo buildBagInfo, BuildCageInfoBean buildCageInfoBean, List<String> tempInterceptList, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            deleteHasBuildList(tempInterceptList);
            SpecialLoadToBuildUtils.clearInfoBean();
            gotoSpecialBuild(type, buildBagInfo, buildCageInfoBean);
        }
    }

    private void deleteHasBuildList(List<String> tempInterceptList) {
        RfAlLoadVehicleContract.Presenter presenter = getPresenter();
        presenter.deleteHasBuildList(tempInterceptList);
    }

    /**
     * Type 2 opens the cage build screen with the cage info; every other type opens the bag build
     * screen with the bag info. The extra marks the build as started from loading.
     */
    private void gotoSpecialBuild(int type, CommonBuildBagInfo buildBagInfo, BuildCageInfoBean buildCageInfoBean) {
        Intent intent;
        if (type == 2){
            intent = new Intent("com.sf.leafnet.buildunit.view.SpecialShipmentCageActivity");
            SpecialLoadToBuildUtils.setCageInfoBean(buildCageInfoBean);
        } else {
            intent = new Intent("com.sf.leafnet.buildunit.view.SpecBuildAddWaybillActivity");
            SpecialLoadToBuildUtils.setBuildBagInfo(buildBagInfo);
        }
        //暂存装车状态
        intent.putExtra("key_special_build_tag", true);
        startActivity(intent);
    }

    /**
     * The intercept count is raised by 1 from the number shown on screen, with blank counting as
     * 0, and the row is shown if hidden.
     */
    @Override
    public void updateInterceptCount(BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        }else {
            if (llSpecialIntercept.getVisibility() == View.GONE){
                llSpecialIntercept.setVisibility(View.VISIBLE);
                vSpecialLine.setVisibility(View.VISIBLE);
            }
            String countText = tvInterceptCount.getText().toString().trim();
            int mMextCount = 0;
            if (StringUtil.isNotBlank(countText)){
                // The shown text must be a plain integer, otherwise parseInt throws.
                mMextCount = Integer.parseInt(countText);
            }
            mMextCount += 1;
            tvInterceptCount.setText(String.valueOf(mMextCount));
        }
    }

    /**
     * Clears the static special build and intercept state so it cannot leak into the next screen
     * that uses these utils.
     */
    @Override
    public void finish() {
        super.finish();
        SpecialLoadToBuildUtils.clearInfoBean();
        SpecialLoadToBuildUtils.setIsBuildBackLoad(false);
        QueryRlsInterceptParamAttributeUtils.clearData();
    }

    /**
     * 弹出当前扫描的运单的发货的机构代码 与当前发货的机构代码是否匹配的提示
     * @param numberBean
     * @param mUploadCode
     * @param mBookingNo
     * @param mMainWaybill
     */
    @Override
    public void showDeptCodeSameTip(WaybillEntity numberBean ,String mUploadCode,String mBookingNo , String mMainWaybill , RFIDBindPackageNoBean mRFIDPackageInfo, String sourceDeptCode) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_item_dept_code_same, null);
        TextView sameContent = contentView.findViewById(R.id.tvSameContent);
        String content = String.format(getString(R.string.load_dept_org_code_same_tip),numberBean.getWaybill(), StringUtil.isNotBlank(numberBean.getSourceDeptCode())?numberBean.getSourceDeptCode() :  UiUtils.getString(R.string.vehicle_data_empty),UserInfo.getOrgCode());
        sameContent.setText(Html.fromHtml(content));
        RadioButton radioButton = contentView.findViewById(R.id.rbNoTipAgain);
        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> LoadCheckDeptCodeUtils.setCheckShowTip(!isChecked));
        String warmTip =  UiUtils.getString(com.sf.basebiz.R.string.warm_hint);
        commonDialog = new TwoButtonDialog(AlLoadVehicleActivity.this, (index, dialog) -> {
            if (index == 0){
                //走正常的处理流程
                RfAlLoadVehicleContract.Presenter presenter = getPresenter();
                presenter.uploadAdvanceLoadExpressExt(numberBean ,mUploadCode ,mBookingNo , mMainWaybill , mRFIDPackageInfo , sourceDeptCode);
                SfGatherUtils.getInstance().loadDeptCodeSameGather(numberBean.getWaybill(),radioButton.isChecked(),"1",numberBean.getSourceDeptCode() , "AlLoadVehicleActivity");
            }else {
                //点击取消，直接不处理，退出dialog即可
                cancelProgress();
                commonDialog.dismiss();
                SfGatherUtils.getInstance().loadDeptCodeSameGather(numberBean.getWaybill(),radioButton.isChecked(),"2",numberBean.getSourceDeptCode() , "AlLoadVehicleActivity");
            }
        }, warmTip, false, UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text),UiUtils.getString(R.string.intercept_process),contentView, DensityUtil.dp2px(this, 160));
        commonDialog.show();
    }

    /**
     * Recognition failures need no handling on this screen.
     */
    @Override
    protected void discernFailure(int request) {

    }
    //</editor-fold>
}
