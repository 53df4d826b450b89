/*
 * Runs the vehicle loading screen. It reads the cached load tasks and builds one destination row
 * per task. Each scanned or typed code goes through local checks, presenter queries and
 * confirmation dialogs before the presenter uploads it. The View callbacks then add the content to
 * the selected task's list in mScanExpressMap, record its numbers in mScanList for duplicate
 * checks, and raise the row count in mListData, whose sum drives the slide-to-seal bar.
 * mClickPosition, mOmcsTaskBean, mCurrentTaskCode and mCurrentDeptCode name the selected row and
 * change together. Sealing chains container, weather, send-time, cold-report and grid checks
 * before a final load-detail query leads to submit.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.BtLockerShowVehcicleNumberBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SpecialWaybillToBePackedInfo;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.bean.coldContral.ColdSignalCar;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.ZmjInfoChildDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CloneUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.LoadCheckDeptCodeUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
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
import com.sf.basebiz.utils.Warehouse43InterceptUtils;
import com.sf.basebiz.utils.WeatherUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.highvalue.HighValueSelectReasonListener;
import com.sf.highvalue.fragment.HandoverReasonDialog;
import com.sf.highvalue.view.HighValueActivity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.ColdContainerBean;
import com.sf.leafnet.handover.bean.ColdVehicleTimeTipBean;
import com.sf.leafnet.handover.bean.ContentInfoPosition;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfVcQueryContainersResultBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.SerializableMap;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.UrlBean;
import com.sf.leafnet.handover.bean.VehicleBindingInfo;
import com.sf.leafnet.handover.bean.WarehouseTemperatureResp;
import com.sf.leafnet.handover.constants.UpdateLoadTaskCache;
import com.sf.leafnet.handover.presenter.impl.RfOmcsLoadVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.BackGatherUtil;
import com.sf.leafnet.handover.util.BatchLoadUtils;
import com.sf.leafnet.handover.util.CageVehicleLoadDialog;
import com.sf.leafnet.handover.util.ColdLoadDetailUtils;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.ColdOperationTimeUtils;
import com.sf.leafnet.handover.util.GridInspectionUtils;
import com.sf.leafnet.handover.util.GridLoadUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSLoadDetailTipDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.leafnet.load.SwitchManager;
import com.sf.replugin.service.RePluginHostEvent;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Loading screen for a vehicle task. A head area switches between an extended and a shrunk view of
 * counts and route, and a card shows the last scanned item.
 *
 * Loading screen for one outbound vehicle task. Most header and body actions route back through
 * the presenter or open a child screen for a result. Request codes used here are 1, 4001, 4005 and
 * 4006.
 *
 * Loading screen for one or more OMCS load tasks. Each task is a row in mListData, in the same
 * order as mOmcsLoadTaskList, and its scanned contents are kept under its task code in
 * mScanExpressMap.
 *
 * Screen for scanning items onto a vehicle load task. It rejects scans while blocking dialogs are
 * open and hands valid codes to the presenter.
 *
 * Screen for loading scanned items onto a vehicle task, grouped by destination. The left list is
 * mListData; mScanExpressMap holds each destination's scanned items, keyed by task code.
 *
 * 装车页面
 *
 * Scan screen for loading a vehicle task. Scanned items are kept per task code in mScanExpressMap,
 * and the summary rows in mListData hold the count for each destination.
 */
public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener {
    /**
     * Values for the type argument of queryMatchContainers. onQueryMatchContainersResult only
     * compares against QUERY_CONTAINER_SLIDE_UNLOCK; any other value, such as the literal 1 passed
     * after the task data loads, takes the page-init branch.
     */
    public static final int QUERY_CONTAINER_PAGE_INIT = 1;
    public static final int QUERY_CONTAINER_SLIDE_UNLOCK = 2;
    /**
     * Values for the type argument of getGridList. getGridListResult compares against
     * QUERY_GRID_OP_SLIDE_UNLOCK to decide whether a finished grid check should continue into
     * sealing.
     */
    public static final int QUERY_GRID_OP_PAGE_INIT = 1;
    public static final int QUERY_GRID_OP_SLIDE_UNLOCK = 2;
    /**
     * Same value that queryVehicleAreasByPlateResult writes into the intercept bean's
     * vehicle-in-CTES flag when the plate lookup fails with error code 402.
     */
    public static final String QUERY_VEHICLE_NOT_IN_CTES = "1";

    /**
     * Also passed as the source tag when a manually typed code is gathered in initEdtInputView.
     */
    private static final String TAG = "LoadVehicleActivity";

    private static final String SF_NAME = "LoadVehicle";


    /**
     * 标题
     */
    private TextView tvTitleCard;
    /**
     * Shows the scanned waybill's chargeable weight with a "KG" suffix, or the empty placeholder
     * when there is no entity or the weight is blank.
     */
    private TextView tvWeightValueCard;
    /**
     * 线路
     */
    private TextView tvRouteCodeCard;
    /**
     * Made visible by updateWaybillDetailCard only when the scanned waybill entity reports it is a
     * sub-main piece.
     */
    private TextView tvSubmainFlagCard;
    /**
     * Holds the scanned number split into groups by StringUtil.splitNumber; the click listener
     * strips the spaces again before deciding whether to open the express query.
     */
    private TextView tvContentCard;
    /**
     * Shows the comma-joined department, transit and city codes built by getContentDest.
     */
    private TextView tvContentDestCodeCard;
    /**
     * Filled by initHeadData with the new line code when present, otherwise with the plain line
     * code.
     */
    private TextView tvLineRouteCode; // 线路编号

    // 数量加载动画
    private ImageView ivSingleWaybillCount;
    /**
     * Tapping it expands the head, which restarts the count animations and re-queries the load
     * detail.
     */
    private LinearLayout llExtendImage;
    private LinearLayout llShrinkImage; // 收缩按钮
    private TextView tvSingleWaybillCount; // 装车单号数量
    private ImageView ivSubMainWaybillCount;
    private TextView tvSubMainWaybillCount; // 装车子母件数量
    private ImageView ivBagCagePackageCount;
    private TextView tvBagCagePackageCount; // 袋笼包数量
    private LinearLayout llHighValue; // 装车-高价值交接布局
    private TextView tvHighValueCount; // 高价值交接数量
    private TextView tvInterceptCount; //特殊货物拦截数量
    //动画
    private AnimationDrawable animationSingle;
    private AnimationDrawable animationSubMain;
    private AnimationDrawable animationBagCagePackage;
    /**
     * Tapping it opens the load detail screen, as do the bottom bar and both cold U1/U2 rows.
     */
    private LinearLayout llDetailCount; // 明细数量
    //收缩后的预估件量
    private TextView tvLoadInfoEstimateCount; // 预估装载
    //扩展后的预估件量
    private TextView tvLoadInfoEstimateCountEx;
    private TextView tvNotAllArriveFlag; // 子母件未全部扫描标识

    // 吨位
    private TextView tvTonsValue;//载量
    // 装载率
    private TextView tvLoadRate;//装载率
    /**
     * Its label is one of two strings, chosen by whether the task has a new line code.
     */
    private TextView tvLoadInfoLineCodeTitle; // 任务线路
    // 计划发车时间
    private TextView tvPlanSendTime;//计划发车时间
    /**
     * Visible only when the scanned waybill has a non-empty packing-material fee.
     */
    private TextView tvBZFee;

    //shrink
    private LinearLayout llHeadShrink;//收起
    /**
     * Exactly one of llHeadShrink and llHeadExtend is visible at a time; uiShrink and uiExtend
     * swap them.
     */
    private LinearLayout llHeadExtend;//展开
    //extend
    private LinearLayout llLoadVehicleHead;
    /**
     * Tapping it swaps between the detail card and the scanned list, based on tvWaybillSwap's
     * current text.
     */
    private LinearLayout llWaybillListSwap;  //装车单号切换布局
    // 车牌号
    private TextView tvChineseVehicleNo;//车牌号
    /**
     * Shows the selected task's destination not-zone address; the whole block is hidden when that
     * address is empty.
     */
    private TextView tvDestNotZoneAddr;

    /**
     * 运单相关信息
     */
    private LinearLayout llWaybillDetailCard;
    /**
     * Its text is the display-mode state: while it reads lv_swap_list the detail card is shown,
     * otherwise the list. removeEmptyLayout and the swap listener both read it back.
     */
    private TextView tvWaybillSwap; // 切换
    //收缩后的值
    private TextView tvLoadInfoLineCodeShrink;//航线
    // 已装数量
    private TextView tvHaveLoadCount;//已装
    /**
     * Label for the shrunk head value; uiShrinkShowText uses the label text to decide whether the
     * cold U1/U2 rows appear.
     */
    private TextView tvLoadInfoLineCodeTitleShrink;

    /*冷藏车 温度开始*/
    //冷链项目操作时间线
    private LinearLayout llColdU1Info; // U1信息
    /**
     * Tapping it re-queries the load detail to refresh the U1/U2 counts shown in the shrunk head.
     */
    private LinearLayout llColdU1InfoRefresh;
    private TextView tvColdU1Info;
    private LinearLayout llColdU2Info;//U2信息
    private TextView tvColdU2Info;
    /**
     * Shown on expand only for cold departments, and hides the expanded estimate count in that
     * case.
     */
    private LinearLayout llColdOpTimes;  //冷链操作记录
    //装车操作时长
    private TextView tvColdLoadOpTime;  //冷链装车操作时间
    private TextView tvColdExpressWarm;  //温度上报文案
    /**
     * Three area tabs; a tap selects the type at index 0, 1 or 2 of mColdAreaTypeList. They are
     * bound only when that list is non-empty.
     */
    private TextView tvColdArea1, tvColdArea2, tvColdArea3;
    /*冷藏车温度结束*/

    /*提示框*/
    /**
     * 预约匹配箱号弹框
     * */
    private TwoButtonDialog commonDialog;
    /**
     * 公共的dialog
     */
    // 客户通知信息 详情
    private TwoButtonDialog mCommonDialog;    //通用对话框
    /**
     * Holds the limit-type intercept prompt; a new scan dismisses it and clears isScaning so the
     * new code can proceed.
     */
    private TwoButtonDialog mLoadDialog;
    /**
     * Load detail confirmation before sealing; while it is showing, handleExpressCode rejects
     * scans with an error beep.
     */
    private OMCSLoadDetailTipDialog mDetailTipDialog;


    /**
     * Timer and task are created together by startTime and cleared together by cancelTask; both
     * null means no elapsed-time refresh is running.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * 空状态 view
     */
    private LinearLayout llEmptyLayout;
    /**
     * 提示框
     **/
    private TextView tvEmptyHintText;

    /**
     * 提示信息
     */
    private TwoButtonDialog mColdTempInfoDialog;
    /**
     * Holds the load-time warning raised by the timer; dismissed on each accepted scan and on
     * destroy.
     */
    private TwoButtonDialog mColdDialog;
    /**
     * While it is showing, scans are parsed and their waybill number is written into its input
     * instead of being loaded.
     */
    private EditTextDialog mBoxDialog;
    /**
     * Shared by the intercept, select-destination and package stowage prompts; each builder
     * creates a new one only when none is showing.
     */
    private TwoButtonDialog mInterceptDirectionDialog;  //拦截对话框

    /**
     * Container-number input used to build a temporary container for special-intercept waybills;
     * while it shows, scans feed its input.
     */
    private EditTextCheckDialog specialBuildDialog;
    /**
     * Planned-send-date prompt; while it shows, scans are rejected with a toast.
     */
    private TwoButtonDialog mCheckDateDialog;
    private LinearLayout llSpecialIntercept;  // 特殊货物拦截布局
    /**
     * Sub-main load-rate prompt; while it shows, scans are rejected, and any button resumes
     * checkInput for the held code.
     */
    private TwoButtonDialog mSubMainDialog;
    /**
     * Sub-main separation prompt; while it shows, scans are rejected.
     */
    private SubMainSeparationDialog mSeparationDialog;
    private View vSpecialLine; // 特殊货物拦截线条
    /**
     * Exit confirmation, also reused for the two high-value dialogs, so setBackListener ignores
     * back while any of them is showing.
     */
    private TwoButtonDialog mBackDialog;


    //当前选择的目的地位置
    //目的地列表中选中的position
    /**
     * 点击的目的下标
     */
    //点击合计上面任何一个item时，获取该item的位置
    private int mClickPosition;//当前选择的中转场
    /**
     * Read from the "omcs_load_entrance" intent extra in onRequestData.
     */
    private String mActSource;//装车入口类型标识

    /**
     * Repeat-scan delete prompt; its confirm asks the presenter to delete the item, with the
     * outcome arriving in resultDeleteScanExpress.
     */
    private TwoButtonDialog mDeleteDialog;  //删除扫描记录的对话框
    //重复面单的rfid绑定控件
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    private LinearLayout llSubMainFlag;
    /**
     * RFID input dialog; mIsRepeatBindRFID switches it between binding for a load and rebinding
     * after a duplicate.
     */
    private EditTextCheckDialog mEditTextCheckDialog;
    // 滑动解锁
    private SlideUnlockView unlockView;
    //当前扫码状态
    /**
     * 是否处于扫描状态
     */
    private boolean isScaning = false; // 是否正在扫单

    /**
     * Request bean held for the intercept and RFID dialogs so their button callbacks can finish
     * the upload.
     */
    private TaskReqDestBean mReqDestBean;  //上传的请求bean

    //出港圈入口线路集合
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;                    //任务list
    // 离线装车任务基本信息
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    //任务需求的id
    private String mOmcsRequireId;//装车任务号
    //当前任务单号
    /**
     * This must key an existing list in mScanExpressMap before any scan is added.
     */
    //当前任务编码
    private String mCurrentTaskCode;    //当前选择的dest的taskCode

    // 扫描数据集合
    /**
     * taskCode 为key的集合，进行分类集合的数据处理
     * Keyed by task code. New items are always inserted at index 0, so each list runs newest
     * first.
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;   // taskCode -> 已扫描内容
    /**
     * Content numbers scanned across all tasks. It is used to drop duplicates before adding to any
     * task's list.
     * These are the waybill numbers scanned so far, with no duplicates. Deletes remove numbers
     * from it, and scans add them.
     * 获取单号的数据集
     */
    //重复面单
    private List<String> mScanList = new ArrayList<>();
    /**
     * Stays -1 until onRequestData. A value of 1 allows only cage IDs and planks; 2 forbids them.
     * Both checks are in handleExpressCode, and 1 also triggers the low-container warning before
     * sealing.
     */
    private int taskLoadType = -1;
    //当前发货部门编码
    /**
     * 目的地始发部门code
     */
    //当前任务目的网点
    private String mCurrentDeptCode;   //当前选择的dest
    private ImageView imvNcSwitch;
    /**
     * When on, toUploadScan marks each waybill content with NC flag "1".
     */
    private boolean isNcFlagSwitchOn = false;
    /**
     * Set by checkColdDept only; it is never reset to false for the life of the screen.
     */
    private boolean isColdDept = false;//是否冷链部门装车
    /**
     * 是否繁忙网点温区切换
     */
    private boolean isColdDeptTransfer = false;//是否冷链部门转运件
    /**
     * 温区管控状态
     */
    private boolean isColdDeptNet = false;//是否冷链部门组网件
    /**
     * Set when the cached loader type is anything but "s1"; when true, the cold report gates on
     * scanning and sealing are skipped.
     */
    private boolean isColdMerOrStopNet = false;//是否运输组织运输方式为商送或网点自提

    /**
     * Temperature-area types for the vehicle, built from the task's and the loaded data's monitor
     * types; its first entry becomes the default selection.
     */
    private List<String> mColdAreaTypeList = new ArrayList<>();  //区域温控的集合
    /**
     * Cage load dialog; while it shows, scans are sent to its checkInput instead of the main path.
     */
    private CageVehicleLoadDialog vehicleLoadDialog;
    private TextView tvStowageCode;
    private RelativeLayout rlStowage;
    /**
     * Stowage plan dialog; while it shows, scans are rejected with an error beep.
     */
    private LoadPlanDialog mPlanDialog;
    /**
     * Manual input field; editor "done" or Enter submits its text as if scanned.
     */
    private EditText edtCInputUnit;
    private RelativeLayout edtCInputUnitLayout;

    private ListView mLvExpressDest;
    /**
     * 装车目的列表适配器
     */
    private LoadVehicleDestAdapter mLoadDestAdapter;
    /**
     * 主流程快递列表
     */
    private ExpandableListView mLvExpress;
    /**
     * 上传数据的列表适配器
     */
    //所有下面的item
    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;  //运单列表
    /**
     * Rebuilt by initGatherInfo on each accepted scan. The RFID and cage dialogs write into it, so
     * they rely on a scan having run first.
     */
    private HandoverGatherInfo mGatherInfo;

    /**
     * "1" means the high-value handover is already submitted: the count turns grey and the
     * high-value row refuses to open.
     */
    private String hvSubmitTag; //高价值交接是否已提交
    /**
     * 底部List数据
     * 装车目的列表数据集
     */
    private List<RfOmcsLoadDestBean> mListData;    //目的地列表数据


    /**
     * Shows the area tabs and selects the first type with tab "1", then filters the list. It does
     * nothing when the type list is empty or null, so the tab views stay unbound.
     */
    private void initColdAreaLayout() {
        if (mColdAreaTypeList == null || mColdAreaTypeList.isEmpty()) {
            return;
        }

        findViewById(R.id.layout_cold_area).setVisibility(View.VISIBLE);
        tvColdArea1 = findViewById(R.id.tv_cold_area1);
        tvColdArea2 = findViewById(R.id.tv_cold_area2);
        tvColdArea3 = findViewById(R.id.tv_cold_area3);
        tvColdArea1.setOnClickListener(this);
        tvColdArea2.setOnClickListener(this);
        tvColdArea3.setOnClickListener(this);
        ColdLoadUnloadTemperUtils.initColdAreaLayout(tvColdArea1, tvColdArea2, tvColdArea3, mColdAreaTypeList);
        mColdAreaTypeSelected = mColdAreaTypeList.get(0);
        mColdAreaTabSelected = "1";
        updateColdAreaLayout();
    }

    /**
     * The selected type is set on the adapter before the list is replaced, so the replaced list is
     * filtered by the new type; the tabs are then restyled from mColdAreaTabSelected.
     */
    private void updateColdAreaLayout() {
        mHandoverAdapter.updateSelectedColdAreaType(mColdAreaTypeSelected);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        ColdLoadUnloadTemperUtils.updateColdAreaLayout(tvColdArea1, tvColdArea2, tvColdArea3, mColdAreaTabSelected);
    }

    private RelativeLayout llLoadVehicleBottom; // 底部布局
    /**
     * Passed into getSubMainTipTag on every scan and updated there; its tip text later serves as
     * the format string of the sub-main load-rate dialog.
     */
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();
    private RelativeLayout rlColdExpressReport;  //温度上报布局
    private View imvHideNotZoneAddr;
    private View layoutNotZoneAddr;
    // 非入港圈弹窗地址
    private String mNotZoneAddress = "";    //非区域的地址
    private String mNotZoneAddrCode = "";
    /**
     * Destination special department type of the selected task, passed to the presenter whenever
     * the selection changes.
     */
    private String mDestHqCode = ""; //目的地总部编码
    private String mDestNotZoneAddr = "";
    /**
     * Empty means no area filter; addToExpress and checkCageColdAreaMatchable skip the area
     * comparison while it is empty.
     */
    private String mColdAreaTypeSelected = ""; //当前选择的冷区类型
    /**
     * Tab number "1" to "3", matching index 0 to 2 of mColdAreaTypeList.
     */
    private String mColdAreaTabSelected = "1"; //当前选择的冷区tab序号
    //绑定RFID是否重复
    private boolean mIsRepeatBindRFID = false;
    // 任务的运单号和外部箱号集合
    private final ArrayList<String> mTaskCodeList = new ArrayList<>();
    public static List<OMCSVehicleLoadTaskDto> loadTaskInfo;
    /**
     * Cage ID input dialog; while it shows, scans feed its input, and handleExpressCode rejects
     * the main path.
     */
    private EditTextCheckDialog cageBindIDDialog; //箱子绑bindID的对话框
    private HandoverReasonDialog reasonDialog;
    /**
     * Passed back into getColdLoadTipTag on each timer tick, which returns the updated bean.
     */
    private ColdVehicleTimeTipBean timeTipBean = new ColdVehicleTimeTipBean();
    /**
     * Box code attached to the next waybill; set when a box dialog confirms, consumed and cleared
     * by toUploadScan.
     */
    private String boxNumber = "";
    /**
     * Reset to false for each scan in handleExpressCode and set again only by
     * getBuildBagInfoResult; when true, uploads go through the RFID input dialog.
     */
    private boolean mIsBindRFID = false; // 是否需要绑定RFID
    private boolean isNcTipsShown = false;
    /**
     * Formatted departure text from setBarTitle, or empty when formatting fails; when non-empty,
     * scanning shows the bottom handover area.
     */
    private String planLeaveTime;
    /**
     * Set only through the presenter's isUploadSuccess callback.
     * 是否有上传数据成功的标识
     */
    private boolean mIsUploadSuccess = false;
    /*下列bag是格口装车才使用的 start*/
    //网格装车重组后生成的面单
    private final List<String> gridBagIdList = new ArrayList<>();
    /**
     * Start of this loading session, set in onRequestData. It feeds the sub-main tip timing and
     * the gathered start time.
     */
    private long lStartTime;
    /*下列bag是格口装车才使用的 end*/
    private long createTime = 0L;
    /*
    *  是否更新运单列表card
    * **/
    private boolean isUpdateCard = false;
    /**
     * Set when the user leaves to configure temperature areas; onResume clears it and reloads the
     * area and scan data.
     */
    private boolean isColdArea = false;

    /**
     * Views must be found before listeners and styles are attached: initHeadListener and
     * initBodyListener use views found by initHeadView and initBodyView, and setTextViewBoldStyle
     * posts to views found there.
     */
    @Override

    protected void onPrepareView() {
        super.onPrepareView();

        setBarBg(UiUtils.getColor(R.color.color_f4f4f4));

        initHeadView();
        initBodyView();
        initStowageView();
        initDestListView();
        initWaybillListView();
        initEdtInputView();
        initUnlockView();//底部的封车view
        hideRootLine();

        setTextViewBoldStyle();
        initHeadListener();
        initBodyListener();

        // Intercept scene code used by the interception helpers; onResume sets it again because
        // another screen may change it.
        HeaderSupplementUtils.setInterceptScene("10900");
    }


    /**
     * Tapping the stowage bar opens the plan dialog for the selected destination only when the
     * cache has plans for it. The bar starts hidden when the stowage switch is off;
     * showLoadStowage later sets its visibility per destination.
     */
    private void initStowageView() {
        rlStowage = findViewById(R.id.rlStowage);
        rlStowage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LoadPlanBean> data = OMCSStowageUtils.getInstance().getLoadStowageByDest(mCurrentDeptCode);

                if (!data.isEmpty()) {
                    showLoadPlanDialog(data);
                }
            }
        });
        tvStowageCode = findViewById(R.id.tvStowageCode);
        if(!CheckOpenUtils.getInstance().getOmcsStowageSwitch()){
            rlStowage.setVisibility(View.GONE);
        }
    }

    private void initDestListView() {
        mLvExpressDest = findViewById(R.id.lv_omcs_load_dest);
        //listview adapter
        mLoadDestAdapter = new LoadVehicleDestAdapter(LoadVehicleActivity.this);
        mLvExpressDest.setAdapter(mLoadDestAdapter);
    }

    private void initWaybillListView() {
        mLvExpress = findViewById(R.id.lv_omcs_load_express);
        mHandoverAdapter = new LoadVehicleExpressExpandableListAdapter(LoadVehicleActivity.this);

        mLvExpress.setAdapter(mHandoverAdapter);
    }

    /**
     * The filters cap input at 32 characters and upper-case each inserted chunk, so typing "ab1"
     * shows "AB1".
     */
    private void initEdtInputView() {
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32), new InputFilter() {
            @Override

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String inputCode = v.getText().toString().trim();
                // Submits on IME done or on an Enter key-down; returning true consumes every
                // editor action, including ones that do not submit.
                if (actionId == EditorInfo.IME_ACTION_DONE || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    SfGatherUtils.getInstance().inputCodeGather(inputCode, "10900", TAG);
                    // true marks the code as typed, which checkInput later passes to the presenter
                    // as the edit flag.
                    handleExpressCode(inputCode, true, "");
                }
                return true;
            }
        });
    }

    /**
     * Sliding to the end starts the seal chain: the optional low-container warning, then the
     * container-match query.
     */
    private void initUnlockView() {

        //封车
        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(() -> {
            //循环箱数量未超过开关配置的上限时，先弹框提示
            if (taskLoadType == 1 && SwitchManager.Companion.getInstance().getSwitchIntValue("cyclicContainerLimitSwitch", 0) > 0 && mScanList.size() <= SwitchManager.Companion.getInstance().getSwitchIntValue("cyclicContainerLimitSwitch", 0)) {
                showLowLoadCirContainerTip();
                return;
            }
            showLoadingDialog();
            checkMatchContainerbeforeSeal();
        });
    }

    /**
     * Either button resets the slider; only confirm (index 1) continues into the container-match
     * check.
     */
    private void showLowLoadCirContainerTip() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                unlockView.resetView();
                if (1 == index) {
                    showLoadingDialog();//点确认
                    checkMatchContainerbeforeSeal();
                }
            }
        }, UiUtils.getString(R.string.warm_prompt), UiUtils.getString(R.string.omcs_loe_load_container_tip));
    }

    /**
     * First step of sealing; the answer arrives in onQueryMatchContainersResult with the
     * slide-unlock type.
     */
    private void checkMatchContainerbeforeSeal() {
        getPresenter().queryMatchContainers(mOmcsRequireId, QUERY_CONTAINER_SLIDE_UNLOCK);
    }

    /**
     * Queries the weather for the requirement and then continues; the callback ignores both its
     * isCold flag and the exception. A cold department with zero loaded items must confirm before
     * sealing, and other cases stop unless an upload has succeeded.
     */
    private void checkWeatherBeforeSeal() {
        WeatherUtils.queryWeatherByRequireId(this, mOmcsRequireId, null, 4, new WeatherUtils.WeatherCallBack() {
            @Override
            public void onResult(boolean isCold, BaseException exception) {
                hideLoadingDialog();
                // getScanCount sums the row counts, so zero here means no row has any loaded item.
                if (ColdContralUtils.isColdDeptByHqCode() && getScanCount() == 0) {
                    unlockView.resetView();
                    String msg = getString(R.string.dlg_cold_load_with_empty_waybills);
                    mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                        public void onClick(int pressedPos, Dialog dialog) {
                            // Confirm (1) continues to the send-time check; either button's choice
                            // is gathered with the check time.
                            if (pressedPos == 1) {
                                checkSendTimeBeforeSeal();
                            }
                            HandoverGatherInfo baseInfo = new HandoverGatherInfo();
                            baseInfo.setDemand_id(mOmcsRequireId);
                            String checkTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
                            baseInfo.setCheckTime(checkTime);
                            String result = String.valueOf(pressedPos);
                            baseInfo.setCheckResult(result);
                            HandoverGatherUtils.getInstance().gatherLoadWithEmptyWaybills(baseInfo);
                        }
                    }, getString(R.string.warm_prompt), msg, false);
                } else {
                    // Without a successful upload the seal stops with the failure sound, and the
                    // slider is reset.
                    if (!mIsUploadSuccess) {
                        unlockView.resetView();
                        SoundManager.playSoundByMedia(R.raw.error, true);
                        ToastUtil.showToast(getString(R.string.omcs_load_fail));
                        return;
                    }
                    checkSendTimeBeforeSeal();
                }
            }
        });
    }

    /**
     * When checkCouldSealCurTask returns true, the user must confirm before continuing; a planned
     * time of 0 leaves the time in the message blank.
     */
    private void checkSendTimeBeforeSeal() {
        long planSendTm = mOmcsTaskBean.getPlanSendTm();
        if (OMCSTaskUtils.checkCouldSealCurTask(planSendTm)) {
            unlockView.resetView();
            String planTime = String.format(getString(R.string.handover_omcs_seal_not_to_send_time), planSendTm == 0 ? "" : DateUtil.getTime(planSendTm, DateUtil.getDateFormat15()));
            mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (1 == index) {
                        checkColdReportOrReadyToSeal();
                    }
                }
            }, getString(R.string.warm_prompt), planTime, false, getString(R.string.dlg_report_license_plate_confirm_bt_txt), getString(R.string.handover_load_intercept_cancel_left));
        } else {
            checkColdReportOrReadyToSeal();
        }
    }

    /**
     * Non-cold departments go straight to readyToSeal. Refrigerated vehicle types always end in a
     * type-2 temperature query, except a transfer department missing its report, which stops.
     * Other vehicle types need a clean-check photo unless the loader type exempts them.
     */
    private void checkColdReportOrReadyToSeal() {
        if (isColdDept) {
            if (HandoverUtils.isColdCheckVehicleType(mOmcsTaskBean.getVehicleType())) {
                //判断冷藏车是否有上报装车温度
                if (!isColdMerOrStopNet && (TextUtils.isEmpty(ColdReportCache.loadLocalPath) || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
                    ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
                    if (isColdDeptTransfer) {
                        unlockView.resetView();
                    } else {
                        getPresenter().queryTemperatureInfoByCar(mOmcsTaskBean.getChinaPlateSerial(), 2);
                    }
                } else {
                    //查询车辆温度信息
                    getPresenter().queryTemperatureInfoByCar(mOmcsTaskBean.getChinaPlateSerial(), 2);
                }
            } else {
                //非冷藏车车型，检查是否已上报清洁检查
                if (!isColdMerOrStopNet && TextUtils.isEmpty(ColdReportCache.loadCleanCheckPath)) {
                    ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
                    if (isColdDeptTransfer) {
                        unlockView.resetView();
                        return;
                    }
                }

                readyToSeal();
            }
        } else {
            readyToSeal();
        }
    }

    /**
     * Hides the counts and runs the loading animations while the load-detail query is pending;
     * setHeadExtendValue stops them when the answer arrives.
     */
    private void startHeadExtend() {
        tvSingleWaybillCount.setVisibility(View.GONE);
        tvSubMainWaybillCount.setText("");
        tvBagCagePackageCount.setVisibility(View.GONE);
        tvNotAllArriveFlag.setVisibility(View.GONE);
        startAllAnimation();//图标开始动画
    }


    /**
     * Fills all count fields with the empty placeholder after a failed detail query.
     */
    private void setCountWithRequestError() {
        tvSingleWaybillCount.setVisibility(View.VISIBLE);
        tvSubMainWaybillCount.setVisibility(View.VISIBLE);
        tvBagCagePackageCount.setVisibility(View.VISIBLE);

        tvSingleWaybillCount.setText(getString(R.string.sort_unload_empty));
        tvSubMainWaybillCount.setText(getString(R.string.sort_unload_empty));
        tvBagCagePackageCount.setText(getString(R.string.sort_unload_empty));

        tvHaveLoadCount.setText(getString(R.string.sort_unload_empty));
    }


    /**
     * Fills the expanded head from the load detail, or shows placeholders when data is null. The
     * animations are stopped first, on success or failure.
     */
    private void setHeadExtendValue(QueryLoadedDetailResp data) {
        stopAllAnimation();

        //请求出错
        if (data == null) {
            setCountWithRequestError();
            return;
        }
        hvSubmitTag = data.getHighValueHandoverSubmitted();
        // A submitted high-value handover greys the count; nothing resets the colour when the tag
        // changes back.
        if (TextUtils.equals(hvSubmitTag, "1")) {
            tvHighValueCount.setTextColor(UiUtils.getColor(R.color.color999999));// 已交接
        }
        // 单号显示
        tvSingleWaybillCount.setVisibility(View.VISIBLE);
        tvSubMainWaybillCount.setText("");
        tvBagCagePackageCount.setVisibility(View.VISIBLE);

        tvHaveLoadCount.setText("");
        // The total is the sum of the three counts shown below, e.g. 3 waybills, 2 sub-main and 1
        // other show as "6" plus the unit text (" pcs").
        tvHaveLoadCount.setText(String.format("%d" + UiUtils.getString(R.string.load_detail_unit),
                Integer.valueOf(data.getWaybillCount() + data.getZmjCount() + data.getOtherCount())));
        tvSingleWaybillCount.setText(String.valueOf(data.getWaybillCount()));  //运单数量
        tvSubMainWaybillCount.setText(String.valueOf(data.getZmjCount()));    //子母件数量
        tvBagCagePackageCount.setText(String.valueOf(data.getOtherCount()));  //袋笼包数量
        tvNotAllArriveFlag.setVisibility(data.isZmjNotAllScanFlag() ? View.VISIBLE : View.GONE);   //子母件是否未全部扫描
        // A positive count of special waybills waiting to be packed reveals the intercept row;
        // zero hides it again.
        if (data.getSpecialWaybillToBePackedCount() > 0) {
            if (llSpecialIntercept.getVisibility() == View.GONE) {
                llSpecialIntercept.setVisibility(View.VISIBLE);
                vSpecialLine.setVisibility(View.VISIBLE);
            }
            tvInterceptCount.setText(String.valueOf(data.getSpecialWaybillToBePackedCount()));
        } else {
            llSpecialIntercept.setVisibility(View.GONE);
            vSpecialLine.setVisibility(View.GONE);
        }

        tvHighValueCount.setText(String.valueOf(data.getHighValueCount()));  // 高价值数量

        // 有装载率时显示装载率
        if (data.getCubedOut() != null && StringUtil.isNotBlank(data.getCubedOutStr())) {
            tvLoadInfoEstimateCount.setVisibility(View.GONE);
            tvLoadInfoEstimateCountEx.setVisibility(View.VISIBLE);
            tvLoadRate.setVisibility(View.VISIBLE);
            showLoadWeightRate(data.getCubedOut(), data.getCubedOutStr());
        } else {
            tvLoadInfoEstimateCount.setVisibility(View.VISIBLE);  //预估装载
            tvLoadInfoEstimateCountEx.setVisibility(View.GONE);
            tvLoadRate.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the rate by band: 0 to below 60 grey, 60 to below 90 orange, 90 and up red. 75.5 is
     * orange. A negative value keeps the previous colours but still updates the text. The caller
     * checks for null before this method unboxes the value.
     */
    private void showLoadWeightRate(Double loadWeightRate, String loadWeightRateStr) {
        if ((loadWeightRate >= 0 && loadWeightRate < 60)) {        //灰色
            tvLoadRate.setTextColor(UiUtils.getResources().getColor(R.color.Color_666666));
            tvLoadRate.setBackground(UiUtils.getDrawable(R.drawable.bg_light_f2f2f2_corner_10));
        } else if ((loadWeightRate >= 60 && loadWeightRate < 90)) {   //黄色
            tvLoadRate.setTextColor(UiUtils.getResources().getColor(R.color.colorFF8B16));
            tvLoadRate.setBackground(UiUtils.getDrawable(R.drawable.bg_light_orange_corner_10));
        } else if ((loadWeightRate >= 90)) {   //红色
            tvLoadRate.setTextColor(UiUtils.getResources().getColor(R.color.color_FFF53C3C));
            tvLoadRate.setBackground(UiUtils.getDrawable(R.drawable.bg_light_red_corner_10));
        }
        String loadRate = UiUtils.getString(R.string.omcs_load_weight_rate) + " " + loadWeightRateStr;
        tvLoadRate.setText(loadRate);
    }

    /**
     * 停止所有动画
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
     * 开始所有动画
     */
    private void startAllAnimation() {
        ivSingleWaybillCount.setVisibility(View.VISIBLE);
        ivSubMainWaybillCount.setVisibility(View.VISIBLE);
        ivBagCagePackageCount.setVisibility(View.VISIBLE);
        configAnimation(animationSingle, ivSingleWaybillCount);
        configAnimation(animationSubMain, ivSubMainWaybillCount);
        configAnimation(animationBagCagePackage, ivBagCagePackageCount);
        startLoadAnimation(animationSingle, ivSingleWaybillCount);
        startLoadAnimation(animationSubMain, ivSubMainWaybillCount);
        startLoadAnimation(animationBagCagePackage, ivBagCagePackageCount);
    }

    /**
     * Null-safe; a stopped or never-started animation is left alone.
     */
    private void stopLoadAnimation(AnimationDrawable animationDrawable) {
        if (null == animationDrawable) {
            return;
        }
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * @方法说明: 开启动画
     */
    private void startLoadAnimation(AnimationDrawable animationDrawable, ImageView imageView) {
        if (checkAnimationNotNull(animationDrawable, imageView)) {
            Log.i("LoadVehicleActivity", "checkAnimationNotNull : is null");
            return;
        }

        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * Runs only while the given field is null. Java passes the field's value, not the field, so
     * the new drawable is stored by matching the image view against the three known views.
     */
    private void configAnimation(AnimationDrawable animationDrawable, ImageView imageView) {
        if (animationDrawable != null) {
            return;
        }

        imageView.setBackgroundResource(com.sf.basebiz.R.drawable.anim_loading);
        imageView.setColorFilter(Color.BLACK);
        AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
        // setTint exists only from API 21; older devices rely on the colour filter set above.
        if (Build.VERSION.SDK_INT >= 21) {
            anim.setTint(Color.BLACK);
        }

        anim.setOneShot(false);
        if (imageView == ivSingleWaybillCount) {
            animationSingle = anim;
        } else if (imageView == ivSubMainWaybillCount) {
            animationSubMain = anim;
        } else if (imageView == ivBagCagePackageCount) {
            animationBagCagePackage = anim;
        }
    }

    /**
     * Expanding also starts the loading state and requests the load detail with the lock flag
     * false, so the answer only fills the head counts. Collapsing sends no query.
     */
    private void showExtend(boolean isShowExtend) {
        if (isShowExtend) { //展开
            uiExtend();
            uiExtendByDeptCode();
            this.startHeadExtend();
            ((RfOmcsLoadVehicleConstract.Presenter) this.getPresenter()).queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(), "1", false, null, null, null);
        } else {    //收缩
            uiShrink();
        }
    }


    /**
     * 收缩界面可控性
     */
    private void uiShrink() {
        if (!DeviceUtil.isInnerMachine()) {
            this.llLoadVehicleHead.setVisibility(View.GONE);
        } else {
            this.llLoadVehicleHead.setVisibility(View.VISIBLE);
        }
        this.llHeadExtend.setVisibility(View.GONE);
        this.llHeadShrink.setVisibility(View.VISIBLE);
        if (ColdContralUtils.isColdDeptByHqCode()) {  //冷链网点显示U1/U2信息
            this.llColdU1InfoRefresh.setVisibility(View.VISIBLE);
            this.llColdU1Info.setVisibility(View.VISIBLE);
            this.llColdU2Info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 扩展界面可控性
     */
    private void uiExtend() {
        this.llLoadVehicleHead.setVisibility(View.VISIBLE);
        this.llHeadExtend.setVisibility(View.VISIBLE);
        this.llHeadShrink.setVisibility(View.GONE);
        this.llColdU1InfoRefresh.setVisibility(View.GONE);
        this.llColdU1Info.setVisibility(View.GONE);
        this.llColdU2Info.setVisibility(View.GONE);
    }

    /**
     * 展开时冷链网点显示操作时间
     */
    private void uiExtendByDeptCode() {
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            llColdOpTimes.setVisibility(View.VISIBLE);
            tvLoadInfoEstimateCountEx.setVisibility(View.GONE);
        } else {
            llColdOpTimes.setVisibility(View.GONE);
        }
    }


    /**
     * Null-safe because discernSuccess calls it for every scan.
     */
    private void uiShowInputEdit(boolean isShow) {
        if (null == edtCInputUnitLayout || null == edtCInputUnit) {
            return;
        }

        if (isShow) {
            edtCInputUnitLayout.setVisibility(View.VISIBLE);
            edtCInputUnit.requestFocus();
        } else {
            edtCInputUnitLayout.setVisibility(View.GONE);
        }
    }



    /**************************.
     *
     * @方法说明:  head部分
     * @methodName:initHeadView
     **************************/
    private void initHeadView() {
        this.llLoadVehicleHead = (LinearLayout) this.findViewById(R.id.llLoadVehicleHead);
        this.tvChineseVehicleNo = (TextView) this.findViewById(R.id.tvLoadInfoChineseVehicleNo);
        this.tvTonsValue = (TextView) this.findViewById(R.id.tvLoadInfoTonsValue);
        this.tvPlanSendTime = (TextView) this.findViewById(R.id.tvLoadInfoPlanSendTime);
        this.tvLoadInfoLineCodeTitle = (TextView) this.findViewById(R.id.tvLoadInfoLineCodeTitle);
        this.tvLineRouteCode = (TextView) this.findViewById(R.id.tvLoadInfoLineCode);
        this.llColdOpTimes = (LinearLayout) findViewById(R.id.llColdOpTimes);
        this.tvColdLoadOpTime = (TextView) findViewById(R.id.tvColdLoadOpTime);

        this.llHeadExtend = (LinearLayout) this.findViewById(R.id.llHeadExtend);
        this.tvHaveLoadCount = (TextView) this.findViewById(R.id.tvLoadInfoHaveLoadCount);
        this.tvLoadInfoEstimateCountEx = (TextView) this.findViewById(R.id.tvLoadInfoEstimateCountEx);
        this.tvLoadRate = (TextView) this.findViewById(R.id.tvLoadRate);
        this.tvLoadInfoEstimateCount = (TextView) this.findViewById(R.id.tvLoadInfoEstimateCount);
        this.llSpecialIntercept = (LinearLayout) this.findViewById(R.id.llSpecialIntercept);
        this.tvInterceptCount = this.findViewById(R.id.tvInterceptCount);
        this.vSpecialLine = this.findViewById(R.id.vSpecialLine);
        this.llHighValue = (LinearLayout) this.findViewById(R.id.llHighValue);
        this.tvHighValueCount = this.findViewById(R.id.tvHighValueCount);
        this.tvSingleWaybillCount = (TextView) this.findViewById(R.id.tvSingleWaybillCount);
        this.tvSubMainWaybillCount = (TextView) this.findViewById(R.id.tvSubMainWaybillCount);
        this.tvNotAllArriveFlag = (TextView) this.findViewById(R.id.tvNotAllArriveFlag);
        this.tvBagCagePackageCount = (TextView) this.findViewById(R.id.tvBagCagePackageCount);
        this.llShrinkImage = (LinearLayout) this.findViewById(R.id.llShrinkImage);
        this.llLoadVehicleBottom = this.findViewById(R.id.llLoadVehicleBottom);
        this.llDetailCount = (LinearLayout) this.findViewById(R.id.llDetailCount);

        //shrink
        this.llHeadShrink = (LinearLayout) this.findViewById(R.id.llHeadShrink);
        this.tvLoadInfoLineCodeTitleShrink = (TextView) this.findViewById(R.id.tvLoadInfoLineCodeTitleShrink);
        this.tvLoadInfoLineCodeShrink = (TextView) this.findViewById(R.id.tvLoadInfoLineCodeShrink);
        this.llColdU1Info = (LinearLayout) this.findViewById(R.id.llColdU1Info);
        this.tvColdU1Info = (TextView) this.findViewById(R.id.tvColdU1Info);  //U1信息
        this.llColdU2Info = (LinearLayout) this.findViewById(R.id.llColdU2Info);
        this.tvColdU2Info = (TextView) this.findViewById(R.id.tvColdU2Info);  //U2信息

        this.llColdU1InfoRefresh = (LinearLayout) findViewById(R.id.llColdU1InfoRefresh);

        this.llExtendImage = (LinearLayout) findViewById(R.id.llExtendImage);
        // 手工输入单号布局
        this.edtCInputUnitLayout = (RelativeLayout) findViewById(R.id.edtCInputUnitLayout);

        // 加载动画
        ivSingleWaybillCount = (ImageView) findViewById(R.id.ivSingleWaybillCount);
        ivSubMainWaybillCount = (ImageView) findViewById(R.id.ivSubMainWaybillCount);
        ivBagCagePackageCount = (ImageView) findViewById(R.id.ivBagCagePackageCount);

        if (CheckOpenUtils.getInstance().getHighValueHandoverSwitch()) {
            llHighValue.setVisibility(View.VISIBLE);
            findViewById(R.id.vHighValueLine).setVisibility(View.VISIBLE);
        }
    }

    /**************************.
     *
     * @方法说明:  body部分
     * @methodName:initBodyView
     **************************/
    private void initBodyView() {
        this.rlColdExpressReport = findViewById(R.id.code_express_temp_Layout); // 温度上报布局
        this.tvColdExpressWarm = findViewById(R.id.tv_cold_eprss_tem_warm);
        tvColdExpressWarm.setOnClickListener(this);


        // 运单切换布局
        this.llWaybillListSwap = (LinearLayout) findViewById(R.id.llWaybillListSwap);
        this.tvWaybillSwap = (TextView) this.findViewById(R.id.tvWaybillSwap);

        /*运单相关信息*/
        this.llWaybillDetailCard = (LinearLayout) findViewById(R.id.llWaybillDetailCard);
        this.tvTitleCard = (TextView) findViewById(R.id.tvTitleCard);
        this.tvContentCard = (TextView) findViewById(R.id.tvContentCard);
        this.tvRouteCodeCard = (TextView) findViewById(R.id.tvRouteCodeCard);
        this.tvWeightValueCard = (TextView) findViewById(R.id.tvWeightValueCard);
        this.tvContentDestCodeCard = (TextView) findViewById(R.id.tvContentDestCodeCard);

        llSubMainFlag = (LinearLayout) findViewById(R.id.llSubMainFlag);
        this.tvSubmainFlagCard = (TextView) findViewById(R.id.tvSubmainFlagCard);
        this.tvBZFee = (TextView) findViewById(R.id.tvBZFee);

        //空状态
        this.llEmptyLayout = (LinearLayout) findViewById(R.id.llEmptyLayout);
        this.tvEmptyHintText = (TextView) findViewById(R.id.tvEmptyHintText);
        this.layoutNotZoneAddr = findViewById(R.id.layout_not_zone_addr);
        this.tvDestNotZoneAddr = (TextView) findViewById(R.id.tv_dest_not_addr);
        this.imvHideNotZoneAddr = findViewById(R.id.imv_hide_addr);
    }


    /**
     * Clears the card, then fills it. The title and number come from the parsed entity when there
     * is one, otherwise from the content. Route, weight and destination are shown only for waybill
     * numbers; other content gets placeholders. isUpdateCard turns true for any non-null input.
     */
    private void updateWaybillDetailCard(ContentInfo currentInput, WaybillEntity waybillEntity) {
        // 清空卡片内容
        clearWaybillCareContent();
        if (null != currentInput) {
            isUpdateCard = true;
            if (null != waybillEntity) {
                this.tvTitleCard.setText(VehicleUiUtils.getCurrentContentInfoTypeName(waybillEntity.getWaybill(), currentInput));
                this.tvContentCard.setText(StringUtil.splitNumber(waybillEntity.getWaybill()));
            } else {
                this.tvTitleCard.setText(VehicleUiUtils.getContentTypeName(currentInput));
                this.tvContentCard.setText(StringUtil.splitNumber(currentInput.getContentNo()));
            }
        }

        // 默认隐藏所有
        this.llSubMainFlag.setVisibility(View.GONE);
        this.tvSubmainFlagCard.setVisibility(View.GONE);
        this.tvBZFee.setVisibility(View.GONE);

        if (null != waybillEntity && null != currentInput) {
            if (WayBillUtils.isWaybillNo(currentInput.getContentNo())) {
                this.tvRouteCodeCard.setText(getValueDefaultSpace(waybillEntity.getRouteCode()));
                this.tvWeightValueCard.setText(getContentWeightText(waybillEntity));  // 计费重量
                this.tvContentDestCodeCard.setText(getValueDefaultSpace(getContentDest(waybillEntity)));
                // The box tip row follows VehicleUiUtils.showBoxTip for the scanned entity.
                if (VehicleUiUtils.showBoxTip(waybillEntity)) {
                    this.llSubMainFlag.setVisibility(View.VISIBLE);
                }
                if (waybillEntity.isSonMother()) {    // 子母件时
                    this.tvSubmainFlagCard.setVisibility(View.VISIBLE);
                }
                // 有包材费时展示
                if (!TextUtils.isEmpty(waybillEntity.getPackMaterialFee())) {
                    this.tvBZFee.setVisibility(View.VISIBLE);
                    this.tvBZFee.setText(VehicleUiUtils.getBZFeeTip(waybillEntity, false));
                }
            } else {
                this.tvRouteCodeCard.setText(getValueDefaultSpace(""));
                this.tvWeightValueCard.setText(getContentWeightText(null)); // 计费重量
                this.tvContentDestCodeCard.setText(getValueDefaultSpace(""));
            }
        } else {
            this.tvRouteCodeCard.setText(getValueDefaultSpace(""));
            this.tvWeightValueCard.setText(getContentWeightText(null)); // 计费重量
            this.tvContentDestCodeCard.setText(getValueDefaultSpace(""));
        }
    }

    /**
     * @param title  标题
     * @param packNo 包裹号
     * @return 格式化结果
     * @方法说明:快运单元号, 货号-格式化
     * @methodName: getExpressNoSpan
     */
    private SpannableStringBuilder getExpressNoSpan(String title, String packNo) {
        String strExpressNoSpan = title + " " + packNo;
        SpannableStringBuilder expressNoSpan = new SpannableStringBuilder(strExpressNoSpan);
        if (StringUtil.isNotBlank(title)) {
            int linkIndex = title.length();
            int linkAllIndex = strExpressNoSpan.length();
            expressNoSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x36)), 0, linkIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            expressNoSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x54)), linkIndex, linkAllIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            expressNoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, linkIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            expressNoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#2289FF")), linkIndex, linkAllIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            expressNoSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, linkIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            expressNoSpan.setSpan(new StyleSpan(Typeface.BOLD), linkIndex, linkAllIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            int linkAllIndex = strExpressNoSpan.length();
            expressNoSpan.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x54)), 0, linkAllIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            expressNoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#2289FF")), 0, linkAllIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return expressNoSpan;
    }

    /**
     * Blank values become the empty placeholder string, so the card never shows an empty field.
     */
    private String getValueDefaultSpace(String value) {
        if (StringUtil.isNotBlank(value)) {
            return value;
        }

        return getString(R.string.sort_unload_empty);
    }

    /**
     * Leaves the box-tip row and fee visibility alone; updateWaybillDetailCard hides them right
     * after calling this.
     */
    private void clearWaybillCareContent() {
        this.tvTitleCard.setText("");
        this.tvContentCard.setText("");
        this.tvRouteCodeCard.setText("");
        this.tvWeightValueCard.setText("");
        this.tvContentDestCodeCard.setText("");
        this.tvSubmainFlagCard.setVisibility(View.GONE);    // 子母件
    }

    /**
     *  加粗字体样式
     */
    private void setTextViewBoldStyle() {
        // 单号
        tvContentCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvContentCard.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        // 装车-已装单号数量
        tvSingleWaybillCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSingleWaybillCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        // 装车-子母件数量
        tvSubMainWaybillCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSubMainWaybillCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        // 袋笼包数量
        tvBagCagePackageCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvBagCagePackageCount.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        // 车牌
        tvChineseVehicleNo.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvChineseVehicleNo.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        // 计划发车时间
        tvPlanSendTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvPlanSendTime.setTypeface(null, Typeface.BOLD);
            }
        }, 100);
    }

    /**
     * A weight of "2.5" becomes "2.5KG"; a null entity or blank weight gives the placeholder.
     */
    private String getContentWeightText(WaybillEntity waybillEntity) {
        String noValue = getString(R.string.sort_unload_empty);
        return null != waybillEntity && StringUtil.isNotBlank(waybillEntity.getMeterageWeightQty()) ? waybillEntity.getMeterageWeightQty() + "KG" : noValue;
    }

    /**
     * Joins department, transit and city codes with commas, skipping blanks. Department "D1" with
     * transit "T1" and no city builds "D1,T1,", which is trimmed to "D1,T1".
     */
    private String getContentDest(WaybillEntity waybillEntity) {
        StringBuilder strContentDest = new StringBuilder();
        if (null != waybillEntity) {
            if (StringUtil.isNotBlank(waybillEntity.getDeptCode())) {
                strContentDest.append(waybillEntity.getDeptCode()).append(",");
            }

            if (StringUtil.isNotBlank(waybillEntity.getTransitCode())) {
                strContentDest.append(waybillEntity.getTransitCode()).append(",");
            }

            if (StringUtil.isNotBlank(waybillEntity.getCityCode())) {
                strContentDest.append(waybillEntity.getCityCode());
            }
        }

        if (0 < strContentDest.length()) {
            // 去掉末尾的逗号
            if (strContentDest.lastIndexOf(",") == strContentDest.length() - 1) {
                strContentDest.replace(strContentDest.length() - 1, strContentDest.length(), "");
            }
            return strContentDest.toString();
        }

        return "";
    }


  /**
   * The swap row toggles between list and card based on tvWaybillSwap's text. Tapping the card
   * strips the spaces that splitNumber added and opens the express query only for waybill numbers.
   */
  private void initBodyListener() {
    View hideNotZoneAddr = imvHideNotZoneAddr;
    hideNotZoneAddr.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //关闭非入港圈的提示view
        layoutNotZoneAddr.setVisibility(View.GONE);
      }
    });
    llWaybillListSwap.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //封车详情界面的 名单件号 切换显示
        if (TextUtils.equals(getString(R.string.lv_swap_list), tvWaybillSwap.getText().toString())){
           showExpressList(mCurrentDeptCode,mCurrentTaskCode); //显示名单
        } else {
          showExpressCard(); //显示刷单卡片
        }
      }
    });
    tvContentCard.setOnClickListener((V) -> {
      // 卡片显示点击 跳转快递查询
      String content = tvContentCard.getText().toString().replace(" ","");
      if (WayBillUtils.isWaybillNo(content)){
        AppBaseUtils.startQueryExpressAct(mContext,content);
      }

    });
  }

  /**
   * Most head rows open the detail screen. The special-intercept row collapses the head and asks
   * for the intercept list. The high-value row refuses when tag "1" is set, otherwise collapses
   * and opens the load screen with request 4006.
   */
  private void initHeadListener() {
    llShrinkImage.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        showExtend(false);  //缩紧头部
      }
    });
    //刷新
    llColdU1InfoRefresh.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // The refresh sends the lock flag false, so queryLoadDetailResult only redraws the counts.
        showProgress("");
        //刷新详情
        getPresenter().queryLoadDetail(mOmcsRequireId,mOmcsTaskBean.getNotZoneAddr(),"1",false,
                null,null,null);
      }
    });
    llExtendImage.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        showExtend(true);  //展开头部
      }
    });
    llLoadVehicleBottom.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        gotoLoadVehicleDetail(); //底部  跳到封车详情
      }
    });
    llDetailCount.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        gotoLoadVehicleDetail();
      }
    });
    llColdU1Info.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        gotoLoadVehicleDetail();
      }
    });
    llColdU2Info.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        gotoLoadVehicleDetail();
      }
    });
    llSpecialIntercept.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // 明细列表拦截
        showExtend(false);  //缩紧头部
        showProgress("");
        getPresenter().getInterceptDetail();
      }
    });

    llHighValue.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        if(TextUtils.equals(hvSubmitTag,"1")){
          ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
          ToastUtil.showToast(R.string.high_value_load_has_submit);
          return;
        }
        showExtend(false);
        Intent it  = new Intent(mContext, HighValueLoadVehicleActivity.class);
        startActivityForResult(it,4006);
      }
    });
  }

  /**
   * Fills the header from mOmcsTaskBean: plate (or "not known"), tonnage with a "T" suffix,
   * planned time (blank if formatting throws), the line code, the cold elapsed time and the
   * estimated count.
   */
  private void initHeadData() {

    tvChineseVehicleNo.setText(TextUtils.isEmpty(mOmcsTaskBean.getChinaPlateSerial()) ? getString(R.string.handover_task_list_not_known) : mOmcsTaskBean.getChinaPlateSerial());
    if (TextUtils.isEmpty(mOmcsTaskBean.getCapacityLoad())) {
      tvTonsValue.setVisibility(View.GONE);
    } else {
      tvTonsValue.setVisibility(View.VISIBLE);
      tvTonsValue.setText(mOmcsTaskBean.getCapacityLoad()+"T");
    }
    String planTime = "";
    try {
      planTime = DateUtil.getTime(mOmcsTaskBean.getPlanSendTm(), DateUtil.getDateFormat7());
    } catch (Exception e) {
      Log.e("HandoverTag", "LoadVehicleActivity # planTime parse Time error" + e);
    }
    tvPlanSendTime.setText(planTime);
    // The new line code, when present, replaces the plain one and changes the label.
    if (TextUtils.isEmpty(mOmcsTaskBean.getLineCodeNew())) {
      tvLoadInfoLineCodeTitle.setText(getString(R.string.linecode_identification_colon));
      tvLineRouteCode.setText(mOmcsTaskBean.getLineCode());
      uiShrinkShowText(getString(R.string.linecode_identification_colon),mOmcsTaskBean.getLineCode());
    } else {
      tvLoadInfoLineCodeTitle.setText(getString(R.string.linecode_with_batch_colon));
      tvLineRouteCode.setText(mOmcsTaskBean.getLineCodeNew());
      uiShrinkShowText(getString(R.string.linecode_with_batch_colon),mOmcsTaskBean.getLineCodeNew());
    }
    //冷链装车时长设置
    if (ColdtrayEmpUtils.isColdDeptByHqCode()){
      long cur = System.currentTimeMillis();
      long overtime = cur-createTime;
      // A negative elapsed time returns here, so the estimated-count texts below are not set.
      if (overtime<0){
        return;
      }
      if (createTime>0){
        String durationStr = ColdOperationTimeUtils.getInstance().durationTimeFormat(overtime);
        uiShrinkShowText(getString(R.string.lv_load_time_with_colon),durationStr);
        uiExtendOperateTimes(durationStr);
      } else {
        uiShrinkShowText(getString(R.string.lv_load_time_with_colon),"00:00");
        uiExtendOperateTimes("00:00");
      }
    }
    if (TextUtils.isEmpty(mOmcsTaskBean.getExceptedLoadCount())) {
      tvLoadInfoEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), UiUtils.getString(R.string.sort_unload_empty)));
      tvLoadInfoEstimateCountEx.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), UiUtils.getString(R.string.sort_unload_empty)));
    } else {
      tvLoadInfoEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), mOmcsTaskBean.getExceptedLoadCount() + UiUtils.getString(R.string.load_detail_unit)));
      tvLoadInfoEstimateCountEx.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), mOmcsTaskBean.getExceptedLoadCount() + UiUtils.getString(R.string.load_detail_unit)));
    }
  }

  /**
   * Only the load-time label shows the U1/U2 rows and turns the value green; any other label hides
   * them and uses the dark colour.
   */
  private void uiShrinkShowText(String title, String value) {
     tvLoadInfoLineCodeTitleShrink.setText(title);
     tvLoadInfoLineCodeShrink.setText(value);
     llColdU1InfoRefresh.setVisibility(View.GONE);
     llColdU1Info.setVisibility(View.GONE);
     llColdU2Info.setVisibility(View.GONE);
     if (TextUtils.equals(title, getString(R.string.lv_load_time_with_colon))){
       llColdU1InfoRefresh.setVisibility(View.VISIBLE);
       llColdU1Info.setVisibility(View.VISIBLE);
       llColdU2Info.setVisibility(View.VISIBLE);
       tvLoadInfoLineCodeShrink.setTextColor(UiUtils.getColor(R.color.color_1DAC41));
     }else {
       tvLoadInfoLineCodeShrink.setTextColor(UiUtils.getColor(R.color.color_FF232323));
     }
  }
  private void uiExtendOperateTimes(String time) {
    tvColdLoadOpTime.setText(time);
  }

  private void uiShrinkOperateTimes(String time) {
    tvLoadInfoLineCodeShrink.setText(time);
  }
  /**
   * The edit icon opens manual input with the keyboard. Tasks of type other than 1 get the
   * more-menu when any of four features is on; otherwise a plain select-container button is shown.
   * The high-value label appears only with its switch and opens with request 4006.
   */
  private void setRightAction() {
    setRightActionLayout(R.layout.load_vehicle_title_action);
    getRightActionLayout().findViewById(R.id.ivEditInput).setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        uiShowInputEdit(true);
        InputMethodUtils.showInputMethod(LoadVehicleActivity.this);
      }
    });

    //普通封车
    if (taskLoadType != 1 && (ColdtrayEmpUtils.isColdtrayEmpCase() || CheckOpenUtils.getInstance().getBuildToLoadSwitch() || CheckOpenUtils.getInstance().getGridLoadVehicleSwitch() || CheckOpenUtils.getInstance().getTrustCustomerLoadSwitch())) {
      getRightActionLayout().findViewById(R.id.tvRightText).setVisibility(View.GONE);
      getRightActionLayout().findViewById(R.id.ivMoreButton).setVisibility(View.VISIBLE);
      getRightActionLayout().findViewById(R.id.ivMoreButton).setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          showMoreOperate();
        }
      });
    } else {
      //显示选择容器
      getRightActionLayout().findViewById(R.id.ivMoreButton).setVisibility(View.GONE);
      TextView tvRightText = getRightActionLayout().findViewById(R.id.tvRightText);
      tvRightText.setVisibility(View.VISIBLE);
      tvRightText.setText(getString(R.string.select_container));
      tvRightText.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          startSelectContainerAct(null, null);
        }
      });
    }
    //显示高值交接(是否有权限查看)
    TextView highValue = getRightActionLayout().findViewById(R.id.tvRightHVText);
    highValue.setText(getString(R.string.high_value_handover));
    if (CheckOpenUtils.getInstance().getHighValueHandoverSwitch()) {
      highValue.setVisibility(View.VISIBLE);
    }
    highValue.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        HighValueActivity.Companion.start(LoadVehicleActivity.this, HighValueActivity.Companion.getLOADCAR(),false,4006);
      }
    });
  }

  /**
   * Opens a popup a third of the screen wide under the more button, dimming the window to 0.7
   * until it is dismissed. Each entry dismisses the popup before acting, and entries appear only
   * when their feature check passes.
   */
  private void showMoreOperate() {
    ImageView ivTitlePlace = (ImageView) getRightActionLayout().findViewById(R.id.ivMoreButton);
    View popView = View.inflate(this, R.layout.advance_pop_build_unit, null);
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    PopupWindow mPopBuildUnit = new PopupWindow(popView, displayMetrics.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    TextView selectContainer = popView.findViewById(R.id.tv_pop_alter);
    selectContainer.setText(getString(R.string.select_container));
    TextView coldtaryEmp = popView.findViewById(R.id.tv_coldtary_emp);
    View coldtaryDivider = popView.findViewById(R.id.divider_coldtray_emp);
    //建包
    TextView buildBag = popView.findViewById(R.id.tv_build_bag);
    View buildBagDivider = popView.findViewById(R.id.divider_build_bag);
    //信任客户按全重装卸车功能
    TextView batLoad = popView.findViewById(R.id.tvBatchLoad);
    popView.findViewById(R.id.vBatchLoad);

    mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(0));
    mPopBuildUnit.setOutsideTouchable(true);
    mPopBuildUnit.setTouchable(true);
    backgroundAlpha(0.7f);
    mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        backgroundAlpha(1f);
      }
    });
    // Centres the popup horizontally: on a 1080-pixel screen the popup is 360 wide, so the offset
    // is 540 - 180 = 360.
    int offsetX = (displayMetrics.widthPixels / 2) - (mPopBuildUnit.getWidth() / 2);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mPopBuildUnit.showAsDropDown(ivTitlePlace, offsetX, 0, 8);
    } else {
      mPopBuildUnit.showAsDropDown(ivTitlePlace, offsetX, 0);
    }


    selectContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPopBuildUnit.dismiss();
        startSelectContainerAct(null, null);
      }
    });


    if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
      //显示冷托
      coldtaryEmp.setVisibility(View.VISIBLE);
      coldtaryDivider.setVisibility(View.VISIBLE);
      coldtaryEmp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mPopBuildUnit.dismiss();
          // Sets cold-tray task type 1 before jumping to the cold-tray code screen.
          ColdtrayEmpUtils.setTaskType(1);
          ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null);
        }
      });
    }


    if (CheckOpenUtils.getInstance().getBuildToLoadSwitch()) {
      //显示建包
      buildBag.setVisibility(View.VISIBLE);
      buildBagDivider.setVisibility(View.VISIBLE);
      buildBag.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mPopBuildUnit.dismiss();
          //开始建包
          Intent intent = new Intent("com.sf.leafnet.buildunit.view.BuildUnitInitActivity");
          intent.putExtra("key_jump_buildbag_from", Constants.ACTION_RF_OMCS_LOAD_VEHICLE);
          // The preference flag and the extra tell the build screen that it was opened from
          // loading.
          PreferenceUtils.putBoolean("KeyIsBuildUnit", true);
          startActivity(intent);

        }
      });
    }
    if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()){
      TextView gridLoad = popView.findViewById(R.id.tv_grid_Cell_load);
      gridLoad.setVisibility(View.VISIBLE);
      View gridLoadDivider = popView.findViewById(R.id.divider_grid_Cell);
      gridLoadDivider.setVisibility(View.VISIBLE);
      gridLoad.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          mPopBuildUnit.dismiss();
          Intent it = new Intent(LoadVehicleActivity.this, GridLoadVehicleMainActivity.class);
          startActivityForResult(it, 4001);
        }
      });
    }
    //按全重装卸车功能入口
    if (CheckOpenUtils.getInstance().getTrustCustomerLoadSwitch()) {
      batLoad.setVisibility(View.VISIBLE);
      batLoad.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mPopBuildUnit.dismiss();
         Intent it = new Intent(LoadVehicleActivity.this,LoadTrustCustomerActivity.class);
         // Passes the selected row index to the trust-customer batch screen; its result under
         // request 4005 is added to the selected task.
         it.putExtra("key_load_batch_position",mClickPosition);
          startActivityForResult(it,4005);
        }
      });
    }

  }

  /**
   * 设置添加屏幕的背景透明度
   */
  public void backgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = bgAlpha; //0.0-1.0
    getWindow().setAttributes(lp);
  }

  ////---------------------------------------------start封车流程---------------------------------------

  private void startSelectContainerAct(List<RfAlContainerInfo> listContainer, List<ColdContainerBean> listColdContainer) {
    Intent intent = new Intent(this, RfAlSelectToLoadActivity.class);
    Bundle bundle = new Bundle();
    SerializableMap serializableMap = new SerializableMap();
    serializableMap.setDestTaskMap(RfAdvanceLoadUtils.getInstance().getDestTaskMapWithOmcs(mListData));
    bundle.putSerializable("select_container_with_dest_task", serializableMap);
    bundle.putCharSequence("select_container_with_required_id", mOmcsRequireId);
    bundle.putCharSequence("select_container_task_linecode", mOmcsTaskBean.getLineCode());
    bundle.putCharSequence("select_container_task_linecode_new", mOmcsTaskBean.getLineCodeNew());
    bundle.putCharSequence("select_container_task_sites", mOmcsTaskBean.getLineZoneInfo());
    bundle.putCharSequence("advance_load_container_not_addr", mNotZoneAddress);
    bundle.putCharSequence("advance_load_not_addr_code", mNotZoneAddrCode);
    bundle.putCharSequence("advance_load_dest_addr_code", RfAdvanceLoadUtils.getLineDestZoneAddrCode(mOmcsLoadTaskList));
    bundle.putCharSequence("select_container_vehicle_type", mOmcsTaskBean.getVehicleType());
    bundle.putCharSequence("advance_load_container_virtual_vehicle_type", mOmcsTaskBean.getVirtualVehicleType());
    bundle.putLong("advance_load_container_plan_send_time", mOmcsTaskBean.getPlanSendTm());
    if (listContainer != null) {
      bundle.putParcelableArrayList("select_container_with_list", new ArrayList<>(listContainer));
    }
    if (listColdContainer != null) {
      bundle.putParcelableArrayList("select_container_with_cold_container", new ArrayList<>(listColdContainer));
    }
    intent.putExtras(bundle);
    intent.putExtra("assembleZmjInfo", true);
    intent.putExtra("key_omcs_load_weight",false);
    // The request-1 result handler chooses the cold batch path when cold waybills are present, so
    // they are cleared here to keep an earlier run's data out.
    RfAdvanceLoadUtils.setColdWaybills(null);
    startActivityForResult(intent, 1);
  }


  /**
   * Blocks scanning while the final seal checks run. With grid loading, the grid list is checked
   * first; otherwise the load detail is queried with the lock flag true, and queryLoadDetailResult
   * leads to the unlock dialogs.
   */
  private void readyToSeal() {
    isScaning = true;
    if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()){
      //格口装车
      getPresenter().getGridList(QUERY_GRID_OP_SLIDE_UNLOCK, "");
    } else {
      showProgress("");
      getPresenter().queryLoadDetail(mOmcsRequireId,mOmcsTaskBean.getNotZoneAddr(),"1",true,null,mOmcsTaskBean.getRequireCategory(),"1");
    }
  }


  /**
   * Called by the presenter after uploads.
   */
  @Override
  public void isUploadSuccess(boolean isUploadSuccess) {
    this.mIsUploadSuccess = isUploadSuccess;
  }
  /**
   * Builds a new plan dialog only when none is showing, so repeated taps do not stack dialogs.
   */
  private void showLoadPlanDialog(List<LoadPlanBean> batchQrcodeSnList) {
    if (mPlanDialog == null || !mPlanDialog.isShowing()) {
      mPlanDialog = new LoadPlanDialog(mContext);
      mPlanDialog.show();
      mPlanDialog.setListViewData(batchQrcodeSnList);
    }
  }

    /**
     * Handles only RESULT_OK results. Request 1 adds picked containers or cold waybills, 4001
     * uploads grid waybills, 4005 adds trust-customer items, 6 finishes a son-waybill scan, and
     * 4006 reloads the loaded data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if ((requestCode == 1)) {
                if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
                    ColdtrayEmpUtils.setTaskType(1);
                    ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null, mOmcsRequireId, mNotZoneAddress);
                }
                // Cold waybills mean the picker chose a cold container: they are uploaded as one
                // batch with the returned destination code, then cleared.
                if (RfAdvanceLoadUtils.getColdWaybills() != null) {
                    String destCode = "";
                    if (data.hasExtra("destCode")) {
                        destCode = data.getStringExtra("destCode");
                    }
                    uploadBatchWithColdWaybills(RfAdvanceLoadUtils.getColdWaybills(), destCode);
                    RfAdvanceLoadUtils.setColdWaybills(null);
                } else {
                    this.showProgress("");
                    // Without cold waybills, the container's loaded waybills are merged through a
                    // posted task after the progress title is shown.
                    UiUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            addWaybillsFromVc(RfAdvanceLoadUtils.getContainerLoadedWaybills());
                        }
                    });
                }
            } else if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    submit();
                }
            } else if (requestCode == 4004) {
                if (resultCode == RESULT_OK) {
                    uploadScanData();
                }
            } else if ((requestCode == 4001) && (resultCode == RESULT_OK)) {//格口补单后,重新上报
                if (data != null) {
                    if (data.hasExtra("bagIds")) {
                        ArrayList<String> bagIds = data.getStringArrayListExtra("bagIds");
                        // Bag IDs from the grid screen are kept for clearGridTempWaybill after the
                        // batch upload succeeds.
                        gridBagIdList.addAll(bagIds);
                    }
                    uploadGridWaybillList(GridLoadUtils.getCommonBuildBagWaybillInfoList());
                }
            } else if ((requestCode == 4005) && (resultCode == RESULT_OK)) {
                this.showProgress("");
                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        addLoadWaybillsFromBatch();
                    }
                });
            } else if ((requestCode == 6) && (resultCode == RESULT_OK)) {
                setScanEnable(true);
                if (data == null) {
                    return;
                }
                // Scanning is re-enabled before anything else because onTransferSubMainUpload and
                // addToExpressAfterColdCheck disabled it before opening this screen.
                boolean scanSonWaybillFinish = data.getBooleanExtra("scan_son_waybill_finish", false);
                if (scanSonWaybillFinish && data.hasExtra("son_waybill_list")) {
                    String scanTransferReason;

                    if (data.hasExtra("scan_transfer")) {
                        scanTransferReason = data.getStringExtra("scan_transfer");
                    } else {
                        scanTransferReason = "";
                    }

                    // A non-empty transfer reason ends the flow with a success dialog; nothing is
                    // uploaded here.
                    if (!TextUtils.isEmpty(scanTransferReason)) {
                        CourierMatchUtils.showSuccessDialog(this, scanTransferReason);
                        return;
                    }

                    ArrayList<String> sonWaybillList = data.getStringArrayListExtra("son_waybill_list");
                    this.showProgress("");
                    isScaning = true;
                    // The static upload bean was set when this screen was opened and still holds
                    // the scanned waybill.
                    RlsWaybillBean rlsWaybillBean = (RlsWaybillBean) UploadWaybillBean.mUploadBean.getT();
                    if (sonWaybillList != null && !sonWaybillList.isEmpty()
                            && rlsWaybillBean != null && rlsWaybillBean.getNumberBean() != null) {
                        WaybillEntity waybillEntity = rlsWaybillBean.getNumberBean();
                        //设置大面单号
                        for (String waybillNo : sonWaybillList) {
                            if (WayBillUtils.isWaybillNo(waybillNo) && !WayBillUtils.isChildNo(waybillNo)) {
                                waybillEntity.setMainWaybillNo(waybillNo);
                                break;
                            }
                        }
                        rlsWaybillBean.setSubWaybillList(sonWaybillList);
                        uploadWithSubMain(waybillEntity, rlsWaybillBean, true);
                        return;
                    }
                }
            } else if (requestCode == 4006) {
                showProgress("");
                // Reloads all loaded content after the high-value screen returns.
                getPresenter().acquireUploadLoadExpressV1(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr());
            }
        }
    }

    /**
     * Runs on the UI thread and adds only to the selected task. Content numbers already in
     * mScanList are skipped, e.g. 5 items with 2 already scanned add 3 to the row count.
     */
    private void addLoadWaybillsFromBatch() {
        List<ContentInfo> infoList = BatchLoadUtils.getInfoList();
        // An empty or missing batch only hides the progress title.
        if (infoList == null || infoList.isEmpty()) {
            cancelProgress();
            return;
        }
        int count = 0;
        for (ContentInfo info : infoList) {
            if (!mScanList.contains(info.getContentNo())) {
                List<ContentInfo> values = mScanExpressMap.get(mCurrentTaskCode);
                if (values != null) {
                    values.add(info);
                    mScanList.add(info.getContentNo());
                    count++;
                }
            }
        }
        // Only newly added numbers raise the selected row's count.
        mListData.get(mClickPosition).setCount(mListData.get(mClickPosition).getCount() + count);
        // Clearing the shared batch keeps a later return from adding the same items again.
        BatchLoadUtils.clearData();
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mLoadDestAdapter.replaceList(mListData);
                // The upload flag follows whether any row has items, which enables or disables
                // sealing through setButtonClick.
                mIsUploadSuccess = getScanCount() > 0;
                setButtonClick();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                cancelProgress();
            }
        });
    }

    /**
     * Runs on the UI thread. getOmcsTaskByDestCode gives "taskCode_index", e.g. "T1_2" means task
     * T1 and row 2. A row's count grows by the bean's origin waybill count, not by how many items
     * were newly added here.
     */
    private void addWaybillsFromVc(RfAlLoadedExpressRespBean resp) {
        if (resp == null) {
            cancelProgress();
            return;
        }
        List<RfAlLoadedExpressBean> beans = resp.getOmcsTaskAndContentInfos();
        if (beans == null || beans.isEmpty()) {
            cancelProgress();
            return;
        }
        for (RfAlLoadedExpressBean bean : beans) {
            if (bean != null) {
                List<ContentInfo> infos = bean.getContentInfos();
                if (infos != null && !infos.isEmpty()) {
                    try {
                        // An empty answer means no row has this destination, and the bean is
                        // skipped.
                        String task_index = RfAdvanceLoadUtils.getInstance().getOmcsTaskByDestCode(mListData, bean.getDestDeptCode());
                        if (!TextUtils.isEmpty(task_index)) {
                            String task_code = task_index.split("_")[0];
                            int index = Integer.parseInt(task_index.split("_")[1]);
                            for (ContentInfo info : infos) {
                                if (!mScanList.contains(info.getContentNo())) {
                                    List<ContentInfo> values = mScanExpressMap.get(task_code);
                                    if (values != null) {
                                        values.add(info);
                                        mScanList.add(info.getContentNo());
                                    }
                                }
                            }
                            mListData.get(index).setCount(mListData.get(index).getCount() + bean.getOriginWaybillCount());
                        }
                    } catch (Exception e) {
                        Log.e("LoadVehicleActivity", "addWaybillsFromVc(), catch: " + e);
                    }
                }
            }
        }
        // Cleared so a later request-1 result cannot merge the same container again.
        RfAdvanceLoadUtils.setContainerLoadedWaybills(null);
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mLoadDestAdapter.replaceList(mListData);
                mIsUploadSuccess = getScanCount() > 0;
                setButtonClick();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                cancelProgress();
                // With grid loading on, the grid list is checked after the merge with the
                // page-init type.
                if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                    getPresenter().getGridList(1, "");
                }
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        mOmcsLoadTaskList = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
        if (mOmcsLoadTaskList.isEmpty()) {
            finish();
            return;
        }
        mOmcsTaskBean = mOmcsLoadTaskList.get(0);

        if (isTaskInvalid()) {
            finish();
            return;
        }

        // Stowage lookups by destination later read from this cache.
        OMCSStowageUtils.getInstance().cacheLoadCargo(mOmcsLoadTaskList);
        mActSource = getIntent().getStringExtra("omcs_load_entrance");
        mOmcsRequireId = mOmcsTaskBean.getRequireId();
        mCurrentDeptCode = mOmcsTaskBean.getDestDeptCode();
        mCurrentTaskCode = mOmcsTaskBean.getTaskCode();
        mNotZoneAddress = mOmcsTaskBean.getNotZoneAddr();
        mNotZoneAddrCode = mOmcsTaskBean.getZoneAddrCode();
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        updateDestNotZoneAddr();
        // 虚拟车,周转箱装车使用
        taskLoadType = VehicleTaskUtils.checkCirContainerTaskLoadType(mOmcsTaskBean);
        OMCSVehicleTaskCache.setPlanSendTime(mOmcsTaskBean.getPlanSendTm());
        OMCSVehicleTaskCache.setLineCode(mOmcsTaskBean.getLineCode());
        OMCSVehicleTaskCache.setLineCodeNew(mOmcsTaskBean.getLineCodeNew());
        OMCSVehicleTaskCache.setLineDestCode(mOmcsTaskBean.getLineDesDeptCode());
        if (StringUtil.isNotBlank(mOmcsTaskBean.getVehicleType())) {
            OMCSVehicleTaskCache.setVehicleType(mOmcsTaskBean.getVehicleType());
        }
        // Seeds the intercept parameters from the first task; checkInput later overwrites the
        // destination per scan.
        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        setBarTitle();
        setRightAction();
        // Clears temperature data left from an earlier task before this one's queries run.
        ColdLoadUnloadTemperUtils.clearTemperatureInfo();
        // Must run before the isColdDept checks below, since it is the only place that sets the
        // cold flags.
        checkColdDept(mOmcsTaskBean);
        if (isColdDept) {
            ColdReportCache.checkOmcsLoadColdReport(mOmcsRequireId);
            if (HandoverUtils.isColdCheckVehicleType(mOmcsTaskBean.getVehicleType())) {
                getPresenter().queryTemperatureInfoByCar(mOmcsTaskBean.getChinaPlateSerial(), 1);
            }
        }
        // A cold department with vehicle type "991001" also asks for the pre-cooling temperature
        // by vehicle.
        if (ColdContralUtils.isColdDeptByHqCode() && TextUtils.equals(mOmcsTaskBean.getVehicleType(), "991001")) {
            //获取车辆对应的预冷温度
            getPresenter().queryTemperatureInfoByVCar();
        }
        //冷链上报入口显示控制
        if ((!isColdDept) || isColdMerOrStopNet) {
            rlColdExpressReport.setVisibility(View.GONE);
            ColdReportCache.clearLoadColdReportData();
        } else {
            rlColdExpressReport.setVisibility(View.VISIBLE);
            //设置当前提货运单装车本部温度温度信息
            if (!TextUtils.isEmpty(ColdReportCache.loadTemp)) {
                ColdLoadUnloadTemperUtils.setTemperatureInfo(ColdReportCache.loadTemp);
            }
        }
        ColdReportCache.clearSubmitColdTempInfo();
        // Builds the rows and empty lists before the load queries below, whose callbacks fill
        // them.
        initDestListData();
        showLoadStowage();
        if (ColdContralUtils.isColdDeptByHqCode() && CheckOpenUtils.getInstance().getVehicleMonitorSwitch()) {
            getPresenter().queryColdAreasByPlate(mOmcsTaskBean.getChinaPlateSerial(), mOmcsTaskBean.getVehicleType(), null, null);
        } else {
            // Organisations whose code starts with "M" and tasks with a plate look up vehicle
            // areas first; that result then requests the loaded content.
            if (StringUtil.isNotBlank(UserInfo.getOrgCode()) && UserInfo.getOrgCode().startsWith("M")
                    && StringUtil.isNotBlank(mOmcsTaskBean.getChinaPlateSerial())) {
                // 获取车辆分区信息
                getPresenter().queryVehicleAreasByPlate(mOmcsTaskBean.getChinaPlateSerial());
            } else {
                getPresenter().acquireUploadLoadExpressV1(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr());
            }
        }
        setButtonClick();
        initTaskCodeList();
        initColdVehicleCreateTime();
        initHeadData();
        // Expanding triggers the first detail query for the header counts.
        showExtend(true);
        isUpdateCard = false;
        showExpressCard();
        // 校验是否是当天
        if (!OMCSTaskUtils.checkIsCurrentDayTask(mOmcsTaskBean.getPlanSendTm())) {
            showCheckDateDialog(mOmcsTaskBean.getPlanSendTm());
        } else {
            checkVirtualVehicleType();
        }
    }

    /**
     * The session start is always recorded; the creation time is only looked up for cold
     * departments.
     */
    private void initColdVehicleCreateTime() {
        lStartTime = DateUtil.getCurrentTime();
        if (ColdContralUtils.isColdDeptByHqCode()) {
            createTime = getCreateTime();
        }
    }

    /**
     * Reads from mOmcsTaskBean, so callers must switch the task bean before calling it.
     */
    private void updateDestNotZoneAddr() {
        mDestNotZoneAddr = mOmcsTaskBean.getDestNotZoneAddr();
        if (TextUtils.isEmpty(mDestNotZoneAddr)) {
            layoutNotZoneAddr.setVisibility(View.GONE);
        } else {
            layoutNotZoneAddr.setVisibility(View.VISIBLE);
            tvDestNotZoneAddr.setText(mDestNotZoneAddr);
        }
    }

    /**
     * Returns the first non-null, non-zero creation time across all tasks, or 0 when none has one.
     */
    private long getCreateTime() {
        for (RfOmcsVehicleLoadTaskBean bean : mOmcsLoadTaskList) {
            if (bean.getCreateTime() != null && bean.getCreateTime() != 0L) {
                return bean.getCreateTime(); // 这个任务号创建时间
            }
        }
        return 0;
    }

    /**
     * Only sets flags to true, and only when the cold report switch is on and the department is
     * cold by HQ code. Vehicle type "991001" returns before any flag is set; otherwise a
     * department is either transfer or network.
     */
    private void checkColdDept(RfOmcsVehicleLoadTaskBean omcsLoadTaskBean) {
        if (CheckOpenUtils.getInstance().getLoadColdReportSwitch()) {
            if (ColdContralUtils.isColdDeptByHqCode()) {
                if (TextUtils.equals(omcsLoadTaskBean.getVehicleType(), "991001")) {
                    //虚拟车
                    return;
                }
                isColdDept = true;
                // The loader type comes from the cached load/unload task bean, not from the task
                // passed in.
                String loaderType = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType();
                if (!TextUtils.equals(loaderType, "s1")) {
                    isColdMerOrStopNet = true;
                }
                if (ColdContralUtils.isColdTransferCode(omcsLoadTaskBean.getLineSrcHqCode(), omcsLoadTaskBean.getLineSrcDeptCode(), omcsLoadTaskBean.getLineDestHqCode())) {
                    isColdDeptTransfer = true;
                } else {
                    isColdDeptNet = true;
                }
            }
        }
    }

    /**
     * Creates one row per task in task order, with the first row chosen, a count of 0 and an empty
     * list keyed by task code. If two tasks share a code, the later list replaces the earlier one
     * and both rows read it.
     */
    private void initDestListData() {
        mScanExpressMap = new HashMap<>();
        mListData = new ArrayList<>();
        for (int i = 0; i < mOmcsLoadTaskList.size(); i++) {
            RfOmcsLoadDestBean bean = new RfOmcsLoadDestBean();
            if (i == 0) {
                bean.setChoose(true);
            }
            mScanExpressMap.put(mOmcsLoadTaskList.get(i).getTaskCode(), new ArrayList<>());
            bean.setTaskCode(mOmcsLoadTaskList.get(i).getTaskCode());
            bean.setDestDeptCode(mOmcsLoadTaskList.get(i).getDestDeptCode());
            bean.setCount(0);
            bean.setDestNotZoneAddr(mOmcsLoadTaskList.get(i).getDestNotZoneAddr());
            mListData.add(bean);
        }
        mLoadDestAdapter.replaceList(mListData);

        mLvExpressDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                refreshLeft(i);
            }
        });
    }

    /**
     * Moves every piece of selection state to the tapped row, refreshes the list and stowage,
     * tells the presenter the new destination type, and switches to list view.
     */
    private void refreshLeft(int position) {
        mClickPosition = position;
        mOmcsTaskBean = mOmcsLoadTaskList.get(mClickPosition);
        mCurrentDeptCode = mListData.get(mClickPosition).getDestDeptCode();
        mCurrentTaskCode = mListData.get(mClickPosition).getTaskCode();
        Log.i("LoadVehicleActivity", "onItemClick position=" + mClickPosition + ", mCurrentDeptCode=" + mCurrentDeptCode);
        for (int j = 0; j < mListData.size(); j++) {
            if (j == mClickPosition) {
                mCurrentDeptCode = mListData.get(j).getDestDeptCode();
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mListData.get(j).setChoose(true);
            } else {
                mListData.get(j).setChoose(false);
            }
        }
        showLoadStowage();
        mLoadDestAdapter.replaceList(mListData);
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        updateDestNotZoneAddr();
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);
    }

    /**
     * Confirm (1) continues to the virtual vehicle type check; the other button closes the screen.
     */
    private void showCheckDateDialog(long planSendTime) {
        if (mCheckDateDialog != null && mCheckDateDialog.isShowing()) {
            return;
        }
        String left = getString(R.string.handover_load_back);
        String right = getString(R.string.handover_intercept_load_right);
        String content = String.format(getString(R.string.handover_omcs_load_not_to_send_time),
                DateUtil.getTime(planSendTime, DateUtil.getDateFormat4()));
        mCheckDateDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        if (position == 1) {
                            checkVirtualVehicleType();
                        } else {
                            finish();
                        }
                    }
                }, getString(R.string.warm_prompt), content, false, right, left);
    }

    /**
     * On return from the special build screen, the built bag or cage is uploaded to the selected
     * row. A cold-area flag set before leaving for configuration reloads the areas or the loaded
     * content.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isTaskInvalid()){
            finish();
            return;
        }
        HeaderSupplementUtils.setInterceptScene("10900");

        if (SpecialLoadToBuildUtils.isIsBuildBackLoad()) {
            SpecialLoadToBuildUtils.setIsBuildBackLoad(false);
            CommonBuildBagInfo bagInfo = SpecialLoadToBuildUtils.getBuildBagInfo();
            BuildCageInfoBean cageInfo = SpecialLoadToBuildUtils.getCageInfoBean();
            TaskReqDestBean taskReqDestBean = null;
            if (bagInfo != null) {
                // A bag takes priority over a cage when both are cached.
                taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(bagInfo.getBagNo());
                taskReqDestBean.setAssetId(bagInfo.getAssetCode());

            } else if (cageInfo != null) {
                taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(cageInfo.getCageNo());
                taskReqDestBean.setAssetId(cageInfo.getCageAssetId());
            }
            if (taskReqDestBean != null) {
                showProgress("");
                initGatherInfo();
                mGatherInfo.setPackage_no(taskReqDestBean.getExpressNo());
                getPresenter().setGatherInfo(mGatherInfo);
                // mClickPosition is passed as warningCode, and toUploadScan uses it as the row
                // index when it is non-zero.
                toUploadScan(mClickPosition, taskReqDestBean, false, null, null);
            }
        }
        if (isColdArea) {
            isColdArea = false;
            if (ColdContralUtils.isColdDeptByHqCode() && CheckOpenUtils.getInstance().getVehicleMonitorSwitch()) {
                getPresenter().queryColdAreasByPlate(mOmcsTaskBean.getChinaPlateSerial(),
                        mOmcsTaskBean.getVehicleType(), null, null);
            } else {
                getPresenter().acquireUploadLoadExpressV1(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PreferenceUtils.putString("key_jump_buildbag_from","");
        if(intent != null && intent.getStringExtra("key_pkg_no") != null){
            discernSuccess(intent.getStringExtra("key_pkg_no"));
        }

    }

    /**
     * 当任务invalid或者task 为null
     * @return true，无效任务，false 有效任务
     */
    private boolean isTaskInvalid(){
        if(mOmcsTaskBean == null || TextUtils.isEmpty(mOmcsTaskBean.getRequireId())){
            ToastUtil.showToast(getString(R.string.bl_task_invalid));
            return true;
        }
        return false;
    }

    /**
     * Formats the departure text used by the bottom bar and passed to the success screens; a
     * formatting error leaves it empty.
     */
    private void setBarTitle() {
        setBarLeftTitle(getString(R.string.vehicle_load_act_achieve_title));
        try {
            planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time),
                    DateUtil.getTime(mOmcsTaskBean.getPlanSendTm(), DateUtil.getDateFormat7()));
        } catch (Exception e) {
            planLeaveTime = "";
            Log.e("HandoverTag", "LoadVehicleActivity # planLeaveTime parse Time error" + e);
        }
    }

    /**
     * Hidden when the switch is off or the destination has no stowage text. Text under 28
     * characters shows whole; longer text keeps 24 characters plus "...", so 30 characters show as
     * 27.
     */
    private void showLoadStowage(){
        if (!CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
            return;
        }
        String loadInfo = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
        if (TextUtils.isEmpty(loadInfo)) {
            rlStowage.setVisibility(View.GONE);
        } else {
            rlStowage.setVisibility(View.VISIBLE);
            if(loadInfo.length() < 28){
                tvStowageCode.setText(loadInfo);
            }else {
                String str = loadInfo.substring(0, 24) + "...";
                tvStowageCode.setText(str);
            }
        }
    }

    /**
     * Gathers the load record before navigating, since gotoOmcsVehicleLoadTaskSuccess finishes the
     * screen.
     */
    public void submit() {
        gatherOmcsLoad();
        gotoOmcsVehicleLoadTaskSuccess();
    }
    @Override
    public RfOmcsLoadVehicleConstract.Presenter createPresenter() {
        return new RfOmcsLoadVehiclePresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_omcs_load_vehicle;
    }

    /**
     * Every scan collapses the head and hides the manual input. The first open input dialog takes
     * the code, and only with none open does it reach handleExpressCode. commonDialog only beeps,
     * and the box dialog gets the parsed waybill number.
     */
    @Override
    protected void discernSuccess(String barCode) {
        uiShowInputEdit(false);
        showExtend(false);
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else if (mBoxDialog != null && mBoxDialog.isShowing()) {
            WaybillEntity waybill = WayBillUtils.parseWayBill(barCode);
            mBoxDialog.onEditText(waybill.getWaybill());
        } else if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            // Dialogs that take raw codes drop immediate repeats through RepeatScanUtils.
            if (RepeatScanUtils.isRepeatScan(barCode)) {
                return;
            }
            mEditTextCheckDialog.onEditText(barCode);
            mEditTextCheckDialog.onEditTextResult(barCode);
        } else if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(barCode)) {
                return;
            }
            cageBindIDDialog.onEditText(barCode);
            cageBindIDDialog.onEditTextResult(barCode);
        }else if (specialBuildDialog != null && specialBuildDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(barCode)) {
                return;
            }
            specialBuildDialog.onEditText(barCode);
            specialBuildDialog.onEditTextResult(barCode);
        } else if(vehicleLoadDialog != null && vehicleLoadDialog.isShowing()){
            if (RepeatScanUtils.isRepeatScan(barCode)) {
                return;
            }
            vehicleLoadDialog.checkInput(barCode);
        } else {
            handleExpressCode(barCode, false, "");
        }
    }

    /**
     * Main scan path. It checks cold reports, blocking dialogs and the in-flight flag, closes
     * stale prompts, then parses the code. Box numbers open the box dialog; other codes must match
     * an accepted kind and the task's load type, and must not be loaded already. Cages may need
     * confirmation before gotoForceLoad.
     */
    public void handleExpressCode(String barCode, boolean isInputODLoad, String boxCode) {
        // For cold departments the first scan starts the elapsed-time clock when no creation time
        // was found.
        if (ColdContralUtils.isColdDeptByHqCode() && createTime == 0L) {
            createTime = System.currentTimeMillis();
        }
        // On refrigerated vehicles a missing load report blocks transfer departments, while
        // network departments only see the warning and continue.
        if (HandoverUtils.isColdCheckVehicleType(mOmcsTaskBean.getVehicleType())) {
            if (!isColdMerOrStopNet && isColdDeptTransfer &&
                    (TextUtils.isEmpty(ColdReportCache.loadLocalPath) || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
                ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
                return;
            } else if (!isColdMerOrStopNet && isColdDeptNet &&
                    (TextUtils.isEmpty(ColdReportCache.loadLocalPath) || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
                ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
            }
        }

        if (!TextUtils.isEmpty(planLeaveTime)) {
            setHandoverBottomVisibility(true);
        }

        if (mDetailTipDialog != null && mDetailTipDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // A new scan replaces a pending limit-type prompt instead of being blocked by it.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            isScaning = false;
            mLoadDialog.dismiss();
        }
        if (mCheckDateDialog != null && mCheckDateDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (reasonDialog != null && reasonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        // Repeats and codes arriving while a scan is in flight are dropped without sound; this
        // comes after the dialog checks so those still beep.
        if (RepeatScanUtils.isRepeatScan(barCode) || isScaning) {
            return;
        }
        if (mPlanDialog != null && mPlanDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // The RFID requirement is reset for each code; getBuildBagInfoResult sets it again for
        // bags that need binding.
        mIsBindRFID = false;
        getPresenter().setCheckRFID(mIsBindRFID);
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (mColdDialog != null && mColdDialog.isShowing()) {
            mColdDialog.dismiss();
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        WaybillEntity dataEntity = WayBillUtils.parseWayBill(barCode);
        String waybillNo = dataEntity.getWaybill();
        // A box number is never loaded itself. If no scanned item already carries it, the box
        // dialog collects the waybill to load with it.
        if (WayBillUtils.isPiBoxNo(waybillNo)) {
            if (mBoxDialog != null && mBoxDialog.isShowing()) {
                mBoxDialog.dismiss();
            }
            if (checkRepeatBox(waybillNo)) {
                isScaning = false;
                ToastUtil.showToast(getString(R.string.π_box_no_used));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            showBoxDialog(waybillNo);
            isScaning = false;
            return;
        }
        // Remembered for toUploadScan, which attaches it to the next content and clears it.
        if (StringUtil.isNotBlank(boxCode)) {
            boxNumber = boxCode;
        }
        // 收集装车信息
        initGatherInfo();
        mGatherInfo.setPackage_no(waybillNo);
        getPresenter().setGatherInfo(mGatherInfo);
        // Accepts only the listed code kinds; anything else is gathered with reason "1" and result
        // "0".
        if (!WayBillUtils.isPackageNo(waybillNo) &&
                !WayBillUtils.isWaybillNo(waybillNo) &&
                !WayBillUtils.isBagNo(waybillNo) &&
                !HandoverStringUtil.isCageExpressCode(waybillNo) &&
                !WayBillUtils.isCageID(waybillNo) &&
                !WayBillUtils.isJBoxNo(waybillNo) &&
                !WayBillUtils.isColdTray(waybillNo) &&
                !WayBillUtils.isRFIDPocketNo(waybillNo) &&
                !WayBillUtils.isColdMaterialsNO(waybillNo) &&
                !WayBillUtils.isWineBoxNo(waybillNo) &&
                !WayBillUtils.isTBag(waybillNo) &&
                !WayBillUtils.isCagePlank(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_ext);
            isScaning = false;
            mGatherInfo.setReason("1");
            mGatherInfo.setResult("0");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            return;
        }

        // Type 1 tasks accept only cage IDs and planks; type 2 tasks reject them.
        if(taskLoadType == 1 && !(WayBillUtils.isCageID(waybillNo) || WayBillUtils.isCagePlank(waybillNo))) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.load_type_only_cc);
            return;
        } else if(taskLoadType == 2 && ( WayBillUtils.isCageID(waybillNo) || WayBillUtils.isCagePlank(waybillNo))){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.load_type_only_express_ex);
            return;
        }
        // A code already in any task's list opens the repeat or delete prompt instead of loading
        // again.
        if (checkRepeatScanLoad(waybillNo,true)) {
            isScaning = false;
            return;
        }

        //笼车装车确认
        if (CheckOpenUtils.getInstance().getCageVehicleLoadSwitch() && WayBillUtils.isCageID(barCode)) {
            showCageConfirmDialog(barCode);
            return;
        }

        gotoForceLoad(barCode,isInputODLoad);
    }
    /**
     * Searches every task's list for an item already bound to this box code; the cost grows with
     * the total number of loaded items.
     */
    public boolean checkRepeatBox(String barCode) {
        for(Map.Entry<String, List<ContentInfo>> entry: mScanExpressMap.entrySet()){
            for(int i = 0;i < entry.getValue().size();i++){
                if(TextUtils.equals(barCode,entry.getValue().get(i).getFBOXCode())){
                    Log.e("HandoverTag","LoadVehicleActivity:the boxCode was repeat scan, deptCode" + entry.getKey() + "--position:" + i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Confirm accepts only a waybill number and re-enters handleExpressCode with the box code; an
     * invalid entry returns without closing. Dismissing clears boxNumber. The per-entry callback
     * only warns.
     */
    private void showBoxDialog(final String barCode) {
        mBoxDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isDissmiss, String result) {
                if (!isDissmiss) {
                    if (!WayBillUtils.isWaybillNo(result)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        return;
                    }
                    handleExpressCode(result, false, barCode);
                } else {
                    boxNumber = "";
                }
                mBoxDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String result) {
                WaybillEntity dataEntity = WayBillUtils.parseWayBill(result);
                String waybillNo = dataEntity.getWaybill();
                if (!WayBillUtils.isWaybillNo(waybillNo)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }
            }
        }, true);
        mBoxDialog.setTitle(UiUtils.getString(R.string.π_box_load_vehicle));
        mBoxDialog.setEditTextHint(UiUtils.getString(R.string.π_box_dialog_input_hint));
        mBoxDialog.setTipVisibility(true);
        String tip = String.format(getString(R.string.hand_over_input_box_no_list), barCode);
        mBoxDialog.setTip(tip);
        mBoxDialog.setTipTextSize(R.dimen.x42);
    }

    /* 笼车确认弹框 */
    private void showCageConfirmDialog(final String barCode) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String content = String.format(getString(R.string.cage_vehicle_load_tip), barCode);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog view) {
                mCommonDialog.dismiss();
                int position = viewId == 1 ? 2 : 1;
                showCageLoadDialog(position, barCode);
            }
        }, getString(R.string.warm_prompt),
                content, false, getString(R.string.cage_vehicle_load), getString(R.string.cage_vehicle_empty));
    }


    /**
     * When the dialog returns without a destination position, the entered positions and weights go
     * to the selected row as one "cage" batch; the dialog closes either way.
     */
    private void showCageLoadDialog(int position, String cageID)
    {
        vehicleLoadDialog = new CageVehicleLoadDialog(this, position, cageID);

        vehicleLoadDialog.setOnExhibitionListener(new CageVehicleLoadDialog.OnExhibitionListener()
        {
            @Override
            public void onSelectPosition(boolean isDestPosition, List<String> expressPositions, List<String> weights)
            {
                if (!isDestPosition)
                {
                    showProgress("");
                    isScaning = true;
                    ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
                    scanExpressPosition.setInList(false);
                    scanExpressPosition.setRepeat(false);
                    scanExpressPosition.setTaskDestPosition(mClickPosition);
                    scanExpressPosition.setTaskExpressPosition(0);

                    List<ContentInfo> listInfos = RfHandoverOmcsUtils.generateUploadContentInfoList(
                            expressPositions, weights);
                    getPresenter().uploadAdvanceCageLoadBatch(mOmcsTaskBean, listInfos, scanExpressPosition, "cage");
                }
                vehicleLoadDialog.dismiss();
            }
        });

        vehicleLoadDialog.show();
    }

    @Override
    public void showColdLoadDialog(ContentInfo info, RfOmcsVehicleLoadTaskBean omcsTaskBean, int destIndex, String taskDestCode)
    {
        if (mCommonDialog != null && mCommonDialog.isShowing())
        {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String strMsg = String.format(getString(R.string.cold_load_force), info.getContentNo());
        this.mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int index, Dialog dialog)
            {
                if (index == 1)
                {
                    getPresenter().onUpdateLoadTaskForSubMain(omcsTaskBean, info, destIndex, taskDestCode);
                }
                else
                {
                    cancelProgress();

                    mCommonDialog.dismiss();
                    fvpUploadFail(info, info.contentNo, "30509329", null);

                    // Report the rejected item as intercepted
                    RlsWaybillBean waybillBean = new RlsWaybillBean();
                    WaybillEntity numberBean = new WaybillEntity();
                    numberBean.setWaybill(info.getContentNo());
                    waybillBean.setNumberBean(numberBean);
                    NetCallHospitalUtils.getInstance().onInterceptReport(
                            waybillBean, true, true, false, 4, 124);
                }
            }
        }, strMsg);
    }

    /**
     * Queries the load detail first when a sub-main load tip is due; otherwise checks the input directly.
     */
    private void gotoForceLoad(String inputNo, boolean isEdit)
    {
        // The tip is due based on time since the session started and the planned send time. The
        // query carries the code, so its result goes to queryVCLoadDetailResultForSubMain, which
        // resumes checkInput.
        loadTipBean = OMCSTaskUtils.getSubMainTipTag(lStartTime, mOmcsTaskBean.getPlanSendTm(), loadTipBean);
        if (loadTipBean.isNeedTip())
        {
            showProgress("");
            getPresenter().queryLoadDetail(mOmcsRequireId, mNotZoneAddress, "1", false, inputNo, null, null);
        }
        else
        {
            checkInput(inputNo, isEdit);
        }
    }

    /**
     * Called from the timer thread: the beep plays there, while the dialog is built on the UI
     * thread and skipped once the screen is finishing.
     */
    private void showLoadTimeTip(String msg)
    {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (isFinishing())
                {
                    return;
                }
                if (mColdDialog != null && mColdDialog.isShowing())
                {
                    mColdDialog.dismiss();
                }
                mColdDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener()
                {
                    @Override
                    public void onClick(int index, Dialog dialog)
                    {
                    }
                },
                        getString(R.string.warm_prompt),
                        msg, true, getString(R.string.change_vehicle_i_know));
            }
        });
    }

    /**
     * Runs from the timer. The planned time of the first task, not the selected one, turns both
     * time texts red once it has passed.
     */
    private void showLoadTime()
    {
        runOnUiThread(() ->
        {
            long duration = System.currentTimeMillis() - createTime;
            if (duration < 0)
            {
                return;
            }
            if (System.currentTimeMillis() > mOmcsLoadTaskList.get(0).getPlanSendTm())
            {
                tvColdLoadOpTime.setTextColor(getResources().getColor(R.color.Color_DC1E32));
                tvLoadInfoLineCodeShrink.setTextColor(getResources().getColor(R.color.Color_DC1E32));
            }
            uiExtendOperateTimes(ColdOperationTimeUtils.getInstance().durationTimeFormat(duration));
            uiShrinkOperateTimes(ColdOperationTimeUtils.getInstance().durationTimeFormat(duration));

        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (ColdtrayEmpUtils.isColdDeptByHqCode())
        {
            startTime();
        }
    }

    @Override
    public void finish()
    {
        cancelTask();
        SpecialLoadToBuildUtils.clearInfoBean();
        SpecialLoadToBuildUtils.setIsBuildBackLoad(false);
        QueryRlsInterceptParamAttributeUtils.clearData();
        super.finish();
    }

    /**
     * Schedules the tick at once and then every 10 000 ms on a non-daemon timer thread; a tick
     * raises the load-time warning when due and refreshes the elapsed time once a creation time
     * exists.
     */
    private void startTime()
    {
        if (timer == null)
        {
            timer = new Timer(false);
        }
        if (timerTask == null)
        {
            timerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    timeTipBean = ColdOperationTimeUtils.getInstance().getColdLoadTipTag(mOmcsTaskBean.getPlanSendTm(), timeTipBean);
                    if (timeTipBean.isNeedTip())
                    {
                        showLoadTimeTip(timeTipBean.getTip());
                    }
                    if (createTime > 0)
                    {
                        showLoadTime();
                    }
                }
            };
            timer.schedule(timerTask, 0, 10000);
        }
    }

    /**
     * Cancels only when both timer and task exist, then nulls them so onStart can schedule again.
     */
    private void cancelTask()
    {
        if (null == timer)
        {
            return;
        }
        if (timerTask == null)
        {
            return;
        }
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
        timer = null;
    }

    /**
     * Marks a scan as in flight and routes by code kind. Containers, waybills and cold materials
     * get a destination query; special-format packages also get one, and other packages fetch bag
     * info. Switch-enabled bags get a destination query and cages a cage lookup; everything else
     * is added directly.
     */
    private void checkInput(String inputNo, boolean isEdit)
    {
        isScaning = true;

        WaybillEntity waybillBean = WayBillUtils.parseWayBill(inputNo);
        String inputContent = waybillBean.getWaybill();
        TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(inputNo);
        if (WayBillUtils.isCageID(inputContent)
                || WayBillUtils.isJBoxNo(inputContent)
                || WayBillUtils.isTBag(inputContent)
                || WayBillUtils.isCagePlank(inputContent)
                || WayBillUtils.isWaybillNo(inputContent)
                || WayBillUtils.isColdMaterialsNO(inputContent))
        {
            // The intercept parameters carry the selected destination; a missing intercept bean is
            // rebuilt from the task first.
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null)
            {
                QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
            }
            else
            {
                QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
                QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
            }

            getPresenter().queryWaybillDest(taskReqDestBean, isEdit, waybillBean, mCurrentDeptCode,
                OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
        }
        else
        {
            if (WayBillUtils.isPackageNo(inputContent))
            {
                if (WayBillUtils.isXHPackageNo(inputNo))
                {
                    QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
                    if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null)
                    {
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                    }
                    else
                    {
                        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                    }

                    getPresenter().queryWaybillDest(taskReqDestBean, isEdit, waybillBean, mCurrentDeptCode,
                        OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                        OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
                }
                else
                {
                    // Other packages fetch their bag info; getBuildBagInfoResult continues the
                    // upload.
                    getPresenter().getBuildBagInfo(inputContent, inputNo);
                }
            }
            else if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(inputContent))
            {
                getPresenter().queryWaybillDest(taskReqDestBean, isEdit, waybillBean, mCurrentDeptCode,
                    OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                    OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
            }
            else if ((CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() > 0 || CheckOpenUtils.getInstance().getCageTemperatureCheckSwitch())
                    && HandoverStringUtil.isCageExpressCode(inputContent))
            {
                getPresenter().getCageInfo(mClickPosition, taskReqDestBean, isEdit);
            }
            else
            {
                // No presenter query is needed for the remaining kinds.
                addToExpress(mClickPosition, taskReqDestBean, isEdit, null, null);
            }
        }
    }

    /**
     * Errors stop the scan. With the package stowage switch on and a cage returned, its
     * destination is checked against stowage; otherwise the cold area is checked next.
     */
    @Override
    public void getCageInfoResult(CSContainerResBean cageInfo, int position, TaskReqDestBean taskReqDestBean, boolean isEdit, BaseException err)
    {
        if (err != null)
        {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(err.getErrMsg());
            return;
        }
        if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() != 0 && cageInfo != null)
        {
            cancelProgress();
            WaybillEntity bean = new WaybillEntity();
            bean.setWaybill(cageInfo.getContainerNo());
            bean.setBagDestCode(cageInfo.getDestDeptCode());
            String strStowageTip = OMCSStowageUtils.getInstance().verifyDestWithContainer(bean);
            showPackageStowageTip(taskReqDestBean, strStowageTip, bean, cageInfo);
            return;
        }

        checkCageColdAreaMatchable(cageInfo, position, taskReqDestBean, isEdit);

    }

    /**
     * A cold cage whose area type differs from the selected one is held. A type the vehicle has
     * prompts to switch, and an unknown type prompts to configure; any other cage goes on to
     * upload.
     */
    private void checkCageColdAreaMatchable(CSContainerResBean cageInfo, int position, TaskReqDestBean taskReqDestBean, boolean isEdit)
    {
        if (CheckOpenUtils.getInstance().getCageTemperatureCheckSwitch() && isColdCage(cageInfo))
        {
            String monitor = transitMarkToMonitor(cageInfo);
            // A cold cage whose area type differs from the selected one cannot be loaded directly
            if (StringUtil.isNotBlank(monitor) && !TextUtils.isEmpty(mColdAreaTypeSelected) && !TextUtils.equals(monitor, mColdAreaTypeSelected))
            {
                cancelProgress();
                if (mColdAreaTypeList.contains(monitor))
                {
                    showWaybillColdAreaNotMatchDlg(position, taskReqDestBean, isEdit, null, null, monitor, cageInfo);
                }
                else
                {
                    showColdAreaNotExist(cageInfo.getContainerNo(), monitor);
                }
                return;
            }
        }

        toUploadCage(cageInfo, position, taskReqDestBean, isEdit);
    }

    /**
     * Asks for an ID when binding is on, the derived type is not "3_4", the cage has a number but
     * no asset code; otherwise uploads with whatever asset code it has.
     */
    private void toUploadCage(CSContainerResBean cageInfo, int position, TaskReqDestBean taskReqDestBean, boolean isEdit)
    {
        // Ask for a cage ID when binding is enabled and the cage has no asset code yet
        if (CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() > 0
                && !TextUtils.equals(cageInfo.getDeriveContainerType(), "3_4")
                && !TextUtils.isEmpty(cageInfo.getContainerNo())
                && TextUtils.isEmpty(cageInfo.getAssetCode()))
        {
            cancelProgress();
            showCageIDInputDialog(position, taskReqDestBean, isEdit);
        }
        else
        {
            taskReqDestBean.setAssetId(cageInfo.getAssetCode());
            addToExpress(position, taskReqDestBean, isEdit, null, null);
        }
    }

    /**
     * Marks 49, 50 and 51 are the ones transitMarkToMonitor maps to area types.
     */
    private boolean isColdCage(CSContainerResBean cageInfo)
    {
        return cageInfo.getContainerMark() == 49
                || cageInfo.getContainerMark() == 50
                || cageInfo.getContainerMark() == 51;
    }

    /**
     * Maps a cold container mark to its cold-area type code, or null for other marks.
     */
    private String transitMarkToMonitor(CSContainerResBean cageInfo)
    {
        switch (cageInfo.getContainerMark())
        {
            case 49:
                return "3";
            case 50:
                return "2";
            case 51:
                return "1";
            default:
                return null;
        }
    }


    /**
     * Switch value 2 forces binding. In forced mode a valid scanned ID binds at once, with T bags
     * bound directly and cage IDs checked for usability first. In the other mode a scan only
     * validates, and the user chooses to bind with the typed ID or load without binding.
     */
    private void showCageIDInputDialog(final int position, final TaskReqDestBean taskReqDestBean, final boolean isEdit)
    {
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing())
        {
            return;
        }
        final boolean isForceBind = CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() == 2;
        cageBindIDDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener()
        {
            @Override
            public void onEditTextResult(String input)
            {
                if (WayBillUtils.isCageID(input) || WayBillUtils.isTBag(input))
                {
                    cageBindIDDialog.setErrorTipVisibility(false);
                    if (isForceBind)
                    {
                        if (WayBillUtils.isTBag(input))
                        {
                            getPresenter().bindCageId(input, position, taskReqDestBean, isEdit);
                        }
                        else
                        {
                            showProgress("");
                            getPresenter().checkAssetIdUsable(input, position, taskReqDestBean, isEdit);
                        }
                    }
                }
                else
                {
                    showErrorTip(getString(R.string.cage_id_bind_error));
                }
            }

            @Override
            public void onSelectPosition(boolean isConfirm, String input)
            {
                cageBindIDDialog.setErrorTipVisibility(false);
                if (isConfirm)
                {
                    if (isForceBind)
                    {
                        // Forced mode offers no load without an ID: the choice is gathered as
                        // forced and the scan ends.
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                        cageBindIDDialog.dismiss();
                    }
                    else
                    {
                        // Loads without binding, marked as forced.
                        taskReqDestBean.setForceLoad(true);
                        cageBindIDDialog.dismiss();
                        edtCInputUnit.setText("");
                        showProgress("");
                        addToExpress(position, taskReqDestBean, isEdit, null, null);
                    }
                }
                else
                {
                    if (WayBillUtils.isCageID(input) || WayBillUtils.isTBag(input))
                    {
                        if (WayBillUtils.isTBag(input))
                        {
                            getPresenter().bindCageId(input, position, taskReqDestBean, isEdit);
                        }
                        else
                        {
                            showProgress("");
                            getPresenter().checkAssetIdUsable(input, position, taskReqDestBean, isEdit);
                        }
                    }
                    else
                    {
                        showErrorTip(getString(R.string.cage_id_bind_error));
                    }
                }
            }
        });
        cageBindIDDialog.setTipVisibility(true);
        cageBindIDDialog.setTitle(getString(R.string.cage_id_bind_title));
        cageBindIDDialog.setTip(getString(R.string.cage_id_bind_tip));
        // In non-forced mode the confirm button starts disabled and the cancel button is
        // relabelled; forced mode relabels cancel and changes button visibility instead.
        if (!isForceBind)
        {
            cageBindIDDialog.setBtnCancelText(getString(R.string.cage_id_bind_unidentified));
            cageBindIDDialog.setBtnTextSize(R.dimen.x40);
            cageBindIDDialog.setBtnConfirmEnable(false);
            cageBindIDDialog.setBtnConfirmTextColor(R.color.Color_B);
        }
        else
        {
            cageBindIDDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            cageBindIDDialog.setBtnCancelTextColor(R.color.Color_P);
            cageBindIDDialog.setBtnVisibility();
        }
    }

    /**
     * Reads the usability status that the check stored on the request bean: "1" binds, "3" reports
     * the ID as in transit, anything else as unusable.
     */
    @Override
    public void checkAssetIdUsableResult(String assetCodeId, int position, TaskReqDestBean taskReqDestBean, boolean isEdit, BaseException err)
    {
        if (err != null)
        {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(err.getErrCode() + " " + err.getErrMsg());
            return;
        }
        if (TextUtils.equals(taskReqDestBean.getAssetIdStatus(), "1"))
        {
            getPresenter().bindCageId(assetCodeId, position, taskReqDestBean, isEdit);
        }
        else if (TextUtils.equals(taskReqDestBean.getAssetIdStatus(), "3"))
        {
            cancelProgress();
            showErrorTip(getString(R.string.cage_id_bind_in_transit));
        }
        else
        {
            cancelProgress();
            showErrorTip(String.format(getString(R.string.cage_id_bind_in_unusable), assetCodeId));
        }
    }

    /**
     * Acts only while the bind dialog is showing; it clears the input and disables confirm so a
     * new ID must be entered.
     */
    private void showErrorTip(String errorTip)
    {
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing())
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            cageBindIDDialog.setErrorTipVisibility(true);
            cageBindIDDialog.setErrorTip(errorTip);
            cageBindIDDialog.onEditText("");
            cageBindIDDialog.setBtnConfirmEnable(false);
        }
    }

    /**
     * On success the asset ID is attached and the upload continues; on failure the dialog stays
     * open for another try.
     */
    @Override
    public void bindCageIdResult(String bindId, int position, TaskReqDestBean reqBean, boolean isEdit, BaseException e) {
        if (e != null) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            cageBindIDDialog.dismiss();
            reqBean.setAssetId(bindId);
            addToExpress(position, reqBean, isEdit, null, null);
        }
    }

    /**
     * Stores the waybill and courier-match request as the static upload bean of type "12",
     * disables scanning, and opens the son-waybill screen; its request-6 result re-enables
     * scanning and uploads.
     */
    @Override
    public void onTransferSubMainUpload(RlsWaybillBean waybillBean, List<String> subList, String subMainNo, ConfirmCourierMatchAppReq confirmCourierMatchAppReq) {
        UploadWaybillBean uploadData = new UploadWaybillBean<>();
        List<ConfirmCourierMatchAppReq> list = new ArrayList<>();
        list.add(confirmCourierMatchAppReq);
        uploadData.setObj(list);
        uploadData.setT(waybillBean);
        uploadData.setRequestURI("deptCodeAndDistributeCode/confirmCourierMatch");
        UploadWaybillBean.mUploadBean = uploadData;
        UploadWaybillBean.mUploadBean.setType("12");
        SonMotherSfGather.scanSonMotherMap(subList, subMainNo, "12", "LoadVehicleActivity");
        Log.i("LoadVehicleActivity", " data : " + UploadWaybillBean.mUploadBean.toString());
        setScanEnable(false);
        Intent intent = new Intent(LoadVehicleActivity.this, CommonDialogActivity.class);
        intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) subList);
        startActivityForResult(intent, 6);
    }

    /**
     * Confirm marks the request forced and re-runs the intercept judgement; the other button ends
     * the scan and reports intercept code 69.
     */
    @Override
    public void showLimitTypeInterceptDialog(RlsWaybillBean waybillBean, TaskReqDestBean taskReqDestBean, boolean isEdit, String address, String stationCode, String stationName, boolean isNetSwitch) {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String hint = getString(R.string.handover_load_limit_tip);
        mLoadDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int resultCode, Dialog dialog) {
                if (resultCode == 1) {
                    taskReqDestBean.setForceLoad(true);
                    getPresenter().judgeInterceptInfo(waybillBean, taskReqDestBean, isEdit, address, stationCode, stationName, isNetSwitch);
                } else {
                    isScaning = false;
                    cancelProgress();
                    NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, true, true,
                            false, 4, 69);
                }
            }
        }, hint);
    }

    /**
     * Ends the in-flight scan with an error beep.
     */
    @Override
    public void onInterceptCancle() {
        isScaning = false;
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    /**
     * Builds the dialog only when none is showing. Button 0 gathers and reports the intercept.
     * Button 1 reports a pass, then either asks for an RFID or loads the item forced.
     */
    @Override
    public void showInterceptDialog(String interceptDetailList, TaskReqDestBean
            taskReqDestBean, boolean isEdit, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean) {
        mReqDestBean = taskReqDestBean;
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);
            mInterceptDirectionDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    if (type == 0) {
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                        isScaning = false;
                        HandoverGatherUtils.getInstance().gatherLoadIntercept(
                                "4",
                                "", "", "", mReqDestBean.getExpressNo(), "6", "", "");
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true,
                                false, 4, 129);
                    } else if (type == 1) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true,
                                false, 4, 129);
                        if (mIsBindRFID) {
                            showBindRFIDDialog(mReqDestBean, waybillEntity, rlsWaybillBean);
                        } else {
                            taskReqDestBean.setForceLoad(true);
                            mReqDestBean.setForceLoad(true);
                            // Passes row 0, which toUploadScan replaces with the selected row.
                            addToExpress(0, mReqDestBean, isEdit, waybillEntity, rlsWaybillBean);
                            if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                                mInterceptDirectionDialog.dismiss();
                            }
                        }
                    }
                }
            }, interceptDetailList);
        }
    }

    /**
     * Button 0 keeps the current destination but forces the load; button 1 switches to the
     * suggested destination without forcing. Both continue through the cage cold check or the RFID
     * check.
     */
    @Override
    public void showSelectDestDialog(String interceptDetailList, TaskReqDestBean
            taskReqDestBean, boolean isEdit, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean,
                                     String showDestName, CSContainerResBean containerResBean) {
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            SoundManager.playSoundByMedia(R.raw.error, true);
            // The cancel-side label names the current destination.
            String interceptName = String.format(getString(R.string.vehicle_dest_or_product_not_match_load), mCurrentDeptCode);
            mInterceptDirectionDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    if (type == 0) {
                        //不更改当前目的地
                        taskReqDestBean.setForceLoad(true);
                        if (HandoverStringUtil.isCageExpressCode(taskReqDestBean.getExpressNo())) {
                            //箱子冷区匹配判断
                            checkCageColdAreaMatchable(containerResBean, 0, taskReqDestBean, isEdit);
                        } else {
                            uploadWithRfidCheck(taskReqDestBean, isEdit, 0, waybillEntity, rlsWaybillBean);
                        }
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    } else if (type == 1) {
                        //更改当前目的地为弹窗所展示的目的地
                        updateDestForStowageLoad(showDestName);
                        if (HandoverStringUtil.isCageExpressCode(taskReqDestBean.getExpressNo())) {
                            //箱子冷区匹配判断
                            checkCageColdAreaMatchable(containerResBean, 0, taskReqDestBean, isEdit);
                        } else {
                            uploadWithRfidCheck(taskReqDestBean, isEdit, 0, waybillEntity, rlsWaybillBean);
                        }
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    }
                }
            }, getString(R.string.warm_prompt), interceptDetailList, false, showDestName, interceptName);
        }
    }

    /**
     * 按目的地网点代码切换当前目的地
     *
     * @param destDeptCode 目的地网点代码
     */
    private void updateDestForStowageLoad(String destDeptCode) {
        for (int i = 0; i < mListData.size(); i++) {
            if (TextUtils.equals(destDeptCode, mListData.get(i).getDestDeptCode())) {
                mClickPosition = i;
                mOmcsTaskBean = mOmcsLoadTaskList.get(i);
                mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                mCurrentTaskCode = mListData.get(i).getTaskCode();
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }
        showLoadStowage();
        mLoadDestAdapter.replaceList(mListData);

        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        updateDestNotZoneAddr();
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);
    }

    /**
     * 按任务code切换当前目的地
     *
     * @param code 任务code
     */
    private void updateDestForTaskCode(String code) {
        for (int i = 0; i < mListData.size(); i++) {
            if (TextUtils.equals(code, mListData.get(i).getTaskCode())) {
                mClickPosition = i;
                mOmcsTaskBean = mOmcsLoadTaskList.get(i);
                mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                mCurrentTaskCode = mListData.get(i).getTaskCode();
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }
        showLoadStowage();
        mLoadDestAdapter.replaceList(mListData);

        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        updateDestNotZoneAddr();
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);
    }

    @Override
    public int getDestItemPosition() {
        return mClickPosition;
    }

    @Override
    public String getTaskDestDeptCode() {
        return mCurrentDeptCode;
    }

    /**
     * 显示删除或者重复扫描运单的dialog
     */
    private void showDeleteDialog(String code, String currentTaskCode, int position, boolean isScanAll) {
        Log.i("HandoverTag", "LoadVehicleActivity:current destDeptCode is " + mCurrentDeptCode);
        ContentInfo contentInfo = new ContentInfo();
        String msg = "";
        if (!isScanAll) {
            msg = "" + getString(R.string.omcs_load_vehicle_act_task_not_load_multi_operation);
        }
        contentInfo.setContentNo(code);
        contentInfo.setContentStatus("2");
        boolean repeatFlag = false;
        //判断显示包
        if (WayBillUtils.isPackageNo(code)) {
            msg = msg + String.format(getString(R.string.omcs_load_vehicle_act_delete_bag_hint), code);
            contentInfo.setContentType("1");
        } else if (WayBillUtils.isWaybillNo(code)) {
            if (isScanAll) {
                msg = msg + String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), code);
            } else {
                msg = String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint_multi), code);
                repeatFlag = true;
            }
            contentInfo.setContentType("2");

        } else if (WayBillUtils.isBagNo(code) || WayBillUtils.isRFIDPocketNo(code)) {   //袋子
            msg = msg + String.format(getString(R.string.omcs_load_vehicle_act_delete_daizi_hint), code);
            contentInfo.setContentType("4");
        } else if (WayBillUtils.isColdMaterialsNO(code) || WayBillUtils.isWineBoxNo(code)) {//冷藏物料号或者酒箱
            msg = msg + String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), code);
            contentInfo.setContentType("3");
        } else if (HandoverStringUtil.isCageExpressCode(code) || WayBillUtils.isCageID(code)
                || WayBillUtils.isCagePlank(code) || WayBillUtils.isColdTray(code)
                || WayBillUtils.isJBoxNo(code) || WayBillUtils.isTBag(code)) {
            msg = msg + String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), code);
            if (WayBillUtils.isJBoxNo(contentInfo.getContentNo())) {   //jBox
                // J boxes and T bags reuse the cage message with the cage word swapped for their
                // own name.
                msg = msg.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_jbox));
            } else if (WayBillUtils.isTBag(contentInfo.getContentNo())) {   //tbag
                msg = msg.replace(getString(R.string.vehicle_task_cage_no), UiUtils.getString(R.string.vehicle_scan_type_tbag));
            }
            contentInfo.setContentType("8");
        }
        if (mDeleteDialog == null || !mDeleteDialog.isShowing()) {
            if (repeatFlag) {
                SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            }

            mDeleteDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    if (type == 1) {
                        //删除扫描运单的相关信息，直接删除
                        getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, contentInfo, currentTaskCode, position);
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), msg, false);
        }
    }

    /**
     * 校验重复扫描运单
     *
     * @return 已扫描过时返回true
     */
    public boolean checkRepeatScanLoad(String code, boolean isScanAll) {
        long start = System.currentTimeMillis();
        Log.i("LoadVehicleActivity", " checkRepeatScanLoad start time :" + start);
        ContentInfoPosition contentInfoPosition = VehicleUiUtils.getContentInfoScannedPosition(mScanExpressMap, code);
        if (contentInfoPosition != null) {
            ContentInfo info = contentInfoPosition.getContentInfo();
            if (info != null) {
                //包裹号且开启重复扫描删除开关时，弹框提示删除
                if (WayBillUtils.isPackageNo(code) && !WayBillUtils.isXHPackageNo(code) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch()
                        && (!TextUtils.equals(info.getContentType(), "7") || (TextUtils.equals(info.getContentType(), "7")
                        && CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch()))) {
                    ContentInfo contentInfo = new ContentInfo();
                    contentInfo.setContentNo(code);
                    contentInfo.setContentStatus("2");
                    contentInfo.setContentType("1");
                    showPackageRepeatDialog(contentInfo, contentInfoPosition.getTaskCode(), contentInfoPosition.getExpressNoPosition());
                } else {
                    showDeleteDialog(code, contentInfoPosition.getTaskCode(), contentInfoPosition.getExpressNoPosition(), isScanAll);
                }
                Log.e("HandoverTag", "LoadVehicleActivity:" + "the express is load vehicle,repeat scan,deptCode--position:");
                Log.i("LoadVehicleActivity", " checkRepeatScanLoad end time :" + (System.currentTimeMillis() - start) + " s");
                return true;
            }
        }
        Log.i("LoadVehicleActivity", " checkRepeatScanLoad end2 time :" + (System.currentTimeMillis() - start) + " s");
        return false;
    }

    /**
     * The message argument is ignored; only the loading title is shown.
     */
    @Override
    public void showProgress(String msg) {
        showOMCSLoadingTitle();
    }

    /**
     * Also ends the in-flight scan, so any cancelled progress allows the next code.
     */
    @Override
    public void cancelProgress() {
        isScaning = false;
        cancelOMCSLoadingTitle();
    }

    /**
     * 子母件批量上传，列表第一项作为母件单独传入
     */
    private void uploadWithSubMain(WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean, boolean isScanAll) {
        ScanExpressPosition position = new ScanExpressPosition();
        position.setInList(false);
        position.setRepeat(false);
        position.setTaskDestPosition(mClickPosition);
        position.setTaskExpressPosition(0);
        List<ContentInfo> contentInfoList;
        if (isScanAll) {
            contentInfoList = RfHandoverOmcsUtils.generateContentListForScanAll(rlsWaybillBean, waybillEntity, mColdAreaTypeSelected);
        } else {
            contentInfoList = RfHandoverOmcsUtils.generateContentListByList(rlsWaybillBean, waybillEntity, mColdAreaTabSelected);
        }
        ContentInfo subMainEntiy = contentInfoList.get(0);
        contentInfoList.remove(0);
        getPresenter().onUpdateLoadTaskBatch(mOmcsTaskBean, contentInfoList, position, "subMain", subMainEntiy, waybillEntity, null);
    }

    /**
     * 运单的冷区类型不匹配
     *
     * @param listPosition 当前listPosition
     * @param isEdit       是否是编辑
     * @param coldAreaType 扫单的冷区类型
     */
    private void showWaybillColdAreaNotMatchDlg(int listPosition, TaskReqDestBean reqDestBean, boolean isEdit,
                                                WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean,
                                                String coldAreaType, CSContainerResBean containerResBean) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        String coldAreaName = ColdLoadUnloadTemperUtils.getColdAreaNameWithType(coldAreaType);
        String hint = String.format(getString(R.string.cold_load_waybill_nomatch_area_content), reqDestBean.getExpressNo(),
                coldAreaName, coldAreaName);
        if (HandoverStringUtil.isCageExpressCode(reqDestBean.getExpressNo())) {
            hint = String.format(getString(R.string.cold_load_cage_nomatch_area_content), reqDestBean.getExpressNo(),
                    coldAreaName, coldAreaName);
        }
        String left = getString(R.string.cold_load_waybill_nomatch_area_left);
        String right = getString(R.string.cold_load_waybill_nomatch_area_right);
        mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, (resultCode, dialog) -> {
            if (resultCode == 1) {
                //更新当前配载的类型
                mColdAreaTypeSelected = coldAreaType;
                int colArrayIndex = mColdAreaTypeList.indexOf(coldAreaType);
                if (colArrayIndex < mColdAreaTypeList.size()) {
                    mColdAreaTabSelected = String.valueOf(colArrayIndex + 1);
                }
                //更新区域温控显示面板
                updateColdAreaLayout();
                //触发扫单逻辑
                if (HandoverStringUtil.isCageExpressCode(reqDestBean.getExpressNo())) {
                    toUploadCage(containerResBean, listPosition, reqDestBean, isEdit);
                } else {
                    addToExpressAfterColdCheck(listPosition, reqDestBean, isEdit, waybillEntity, rlsWaybillBean);
                }
            }
        }, "", hint, false, right, left);
    }

    /**
     * Configuring sets isColdArea, so returning reloads the areas, and opens the temperature-rule
     * page with the plate number.
     */
    private void showColdAreaNotExist(String waybillNo, String type) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        String strSwitch = String.format(UiUtils.getString(R.string.load_cold_area_waybill), waybillNo,
                ColdLoadUnloadTemperUtils.getColdAreaNameWithType(type));
        mCommonDialog = new TwoButtonDialog(this, (position, dialog) -> {
            //去配置
            if (position == 1) {
                isColdArea = true;
                String carNo = mOmcsTaskBean.getChinaPlateSerial();
                String params = String.format("?carNo=%s", carNo);
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("h5MicroServiceUrl",
                        GsonUtil.bean2Json(new UrlBean("temperatureRule", params)));
            }
        }
                , UiUtils.getString(R.string.load_config_title)
                , new SpannableString(strSwitch)
                , UiUtils.getString(R.string.load_config_cold)
                , UiUtils.getString(R.string.load_config_cancel)
        );
    }

    /**
     * 冷区验证通过后添加到集合，先处理子母件
     * @param warningCode
     * @param taskDestBean
     * @param isForce
     */
    private void addToExpressAfterColdCheck(int warningCode, TaskReqDestBean taskDestBean, boolean isForce, WaybillEntity entity, RlsWaybillBean rlsWaybillBean) {
        if (null != rlsWaybillBean && null != rlsWaybillBean.getSubWaybillList() && !rlsWaybillBean.getSubWaybillList().isEmpty()) {
            //存在子运单时按子母件上传
            showProgress("");
            isScaning = true;
            uploadWithSubMain(entity, rlsWaybillBean, false);
        } else if (null != rlsWaybillBean && null != rlsWaybillBean.getSonMotherInfo() && TextUtils.equals(rlsWaybillBean.getSonMotherInfo().getInterceptType(), "1") && !rlsWaybillBean.getSonMotherInfo().getSonMotherList().isEmpty()
                && WayBillUtils.checkLightSubMainWithRlsWaybill(rlsWaybillBean) == 1) {
            UploadWaybillBean<RlsWaybillBean> mUploadBean = new UploadWaybillBean<>();
            List<String> list = new ArrayList<>(rlsWaybillBean.getSonMotherInfo().getSonMotherList());
            mUploadBean.setT(rlsWaybillBean);
            mUploadBean.setType("16");
            UploadWaybillBean.mUploadBean = mUploadBean;
            setScanEnable(false);
            cancelProgress();
            Intent intent = new Intent(mContext, CommonDialogActivity.class);
            intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) list);
            startActivityForResult(intent, 6);
        } else {
            toUploadScan(warningCode, taskDestBean, isForce, entity, rlsWaybillBean);
        }
    }

    /**
     * 添加到集合
     *
     * @param warningCode
     * @param taskDestBean
     * @param isForce
     * @param waybillEntity
     * @param rlsWaybillBean
     */
    @Override
    public void addToExpress(int warningCode, TaskReqDestBean taskDestBean, boolean isForce, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean) {
        if (null != rlsWaybillBean && !TextUtils.isEmpty(rlsWaybillBean.getMonitorType())
                && !TextUtils.isEmpty(mColdAreaTypeSelected) && !TextUtils.equals(rlsWaybillBean.getMonitorType(), mColdAreaTypeSelected)) {
            if (mColdAreaTypeList.contains(rlsWaybillBean.getMonitorType())) {
                showWaybillColdAreaNotMatchDlg(warningCode, taskDestBean, isForce, waybillEntity, rlsWaybillBean, rlsWaybillBean.getMonitorType(), null);
            } else {
                showColdAreaNotExist(waybillEntity.getWaybill(), rlsWaybillBean.getMonitorType());
            }
        } else if (null != waybillEntity && WayBillUtils.isWaybillNo(waybillEntity.getWaybill()) && LoadCheckDeptCodeUtils.checkNeedShowTip()
                && !TextUtils.equals(waybillEntity.getSourceDeptCode(), UserInfo.getOrgCode())) {
            showDeptCodeSameTip(warningCode, taskDestBean, isForce, waybillEntity, rlsWaybillBean);
        } else {
            addToExpressAfterColdCheck(warningCode, taskDestBean, isForce, waybillEntity, rlsWaybillBean);
        }
    }

    /**
     * 始发部门提示
     *
     * @param warningCode
     * @param taskDestBean
     * @param isForce
     * @param waybillEntity
     */
    private void showDeptCodeSameTip(int warningCode, TaskReqDestBean taskDestBean, boolean isForce, WaybillEntity waybillEntity,
                                     RlsWaybillBean rlsWaybillBean) {
        if (null != commonDialog && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_item_dept_code_same, null);
        TextView tvSameContent = view.findViewById(R.id.tvSameContent);
        tvSameContent.setText(Html.fromHtml(String.format(getString(R.string.load_dept_org_code_same_tip), waybillEntity.getWaybill(),
                StringUtil.isNotBlank(waybillEntity.getSourceDeptCode()) ? waybillEntity.getSourceDeptCode() : UiUtils.getString(R.string.vehicle_data_empty), UserInfo.getOrgCode())));
        RadioButton checkboxTip = view.findViewById(R.id.rbNoTipAgain);
        checkboxTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //当cb选中的状态下不在提醒否则提醒
                LoadCheckDeptCodeUtils.setCheckShowTip(!isChecked);
            }
        });
        String message = UiUtils.getString(com.sf.basebiz.R.string.warm_hint);
        commonDialog = new TwoButtonDialog(this, (position, dialog) -> {
            if (position == 0) {
                //继续扫描
                addToExpressAfterColdCheck(warningCode, taskDestBean, isForce, waybillEntity, rlsWaybillBean);
                SfGatherUtils.getInstance().loadDeptCodeSameGather(waybillEntity.getWaybill(), checkboxTip.isChecked(), "1", waybillEntity.getSourceDeptCode(), "LoadVehicleActivity");
            } else {
                //拦截
                cancelProgress();
                commonDialog.dismiss();
                SfGatherUtils.getInstance().loadDeptCodeSameGather(waybillEntity.getWaybill(), checkboxTip.isChecked(), "2", waybillEntity.getSourceDeptCode(), "LoadVehicleActivity");
            }
        }, message, false,
                UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text), UiUtils.getString(R.string.intercept_process), view,
                DensityUtil.dp2px(this, 160));
        commonDialog.show();
    }

    /**
     * Builds the content for a single upload. A non-zero warningCode is the row index, otherwise
     * the selected row. Express types map to content types: 1→"1", 7→"7", 3→"4", 4→"8", 5→"5",
     * 6→"6", 12→"3", anything else "2", so type 3 becomes "4".
     */
    private void toUploadScan(int warningCode, TaskReqDestBean taskDestBean, boolean isForce,
                              WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean) {
        int taskDestPosition;
        taskDestPosition = warningCode != 0 ? warningCode : mClickPosition;
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(taskDestPosition);
        scanExpressPosition.setTaskExpressPosition(0);

        //封装请求contentinfo
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(taskDestBean.getExpressNo());
        if (null != waybillEntity) {
            contentInfo.setTrustCustomer(waybillEntity.getTrustCustomer());
            contentInfo.setPackMaterialFee(waybillEntity.getPackMaterialFee());
            //运单才设置
            if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                //分拣码
                if (!TextUtils.isEmpty(waybillEntity.getSortCode())) {
                    contentInfo.setSortCode(waybillEntity.getSortCode());
                }
                //路由
                if (!TextUtils.isEmpty(waybillEntity.getRouteCode())) {
                    contentInfo.setRouteCode(waybillEntity.getRouteCode());
                }
            }
        }
        if (taskDestBean.getExpressType() == 1) {
            contentInfo.setContentType("1");
        } else if (taskDestBean.getExpressType() == 7) {
            contentInfo.setContentType("7");
        } else if (taskDestBean.getExpressType() == 3) {
            contentInfo.setContentType("4");
        } else if (taskDestBean.getExpressType() == 4) {
            contentInfo.setContentType("8");
        } else if (taskDestBean.getExpressType() == 5) {
            contentInfo.setContentType("5");
        } else if (taskDestBean.getExpressType() == 6) {
            contentInfo.setContentType("6");
        } else if (taskDestBean.getExpressType() == 12) {
            contentInfo.setContentType("3");
        } else {
            contentInfo.setContentType("2");
        }
        //判断主运单 从任务目的地实体类
        if (!TextUtils.isEmpty(taskDestBean.getMainWaybill())) {
            contentInfo.setParentContentNo(taskDestBean.getMainWaybill());
        }
        //是否强制添加
        if (taskDestBean.isForceLoad()) {
            contentInfo.setForceLoad("1");
        }
        /*
         * 是否绑定箱号
         */
        if (!TextUtils.isEmpty(boxNumber)) {
            contentInfo.setFBOXCode(boxNumber);
        }
        // Cleared so the next scan does not inherit this box code.
        boxNumber = "";
        //运单状态待扫码
        contentInfo.setContentStatus("2");
        if (isNcFlagSwitchOn && WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
            contentInfo.setNcFlag("1");
        }
        if (null != taskDestBean.getPackageNoBean()) {
            //rfid传的是扫描的rfid
            contentInfo.setBindRfid(taskDestBean.getPackageNoBean());
        }
        if (null != rlsWaybillBean && null != waybillEntity) {
            //主要上传混合件标识
            if (WayBillUtils.isWaybillNo(contentInfo.getContentNo()) && ((null != rlsWaybillBean.getMixHeavyFlagInterceptInfo() &&
                    TextUtils.equals(rlsWaybillBean.getMixHeavyFlagInterceptInfo().getInterceptType(), "1")) || (null != MixShipmentInterceptUtils.getInterceptInfo() &&
                    TextUtils.equals(MixShipmentInterceptUtils.getInterceptInfo().getInterceptType(), "1")))) {//混合件标识
                contentInfo.setMixFlag("1");
            }
            // A light check of 0 on a waybill marks it sub-main without bag checking, with the
            // first son-mother number, or the waybill itself, as parent.
            if (WayBillUtils.checkLightSubMainWithRlsWaybill(rlsWaybillBean) == 0 && WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                //设置不校验集包
                contentInfo.setZmjBuildBagCheck(0);
                contentInfo.setSubMomFlag("1");
                if (null != waybillEntity.getSonMotherList() && !waybillEntity.getSonMotherList().isEmpty()) {
                    contentInfo.setParentContentNo((String) waybillEntity.getSonMotherList().get(0));
                } else {
                    contentInfo.setParentContentNo(waybillEntity.getWaybill());
                }
            }
            contentInfo.setTemperatureRange(rlsWaybillBean.getTemperatureRange());
        }
        // Every content carries the selected area type, even an empty one.
        contentInfo.setMonitorType(mColdAreaTypeSelected);
        //这里要发麻袋编号
        if (StringUtil.isNotBlank(taskDestBean.getAssetId())) {
            contentInfo.setCageAssetId(taskDestBean.getAssetId());
        }
        getPresenter().onUpdateLoadTask(mOmcsTaskBean, contentInfo, scanExpressPosition, isForce, waybillEntity);
    }

    /**
     * Ends the in-flight scan first. Son or main waybills (check values 1 and 2) merge into their
     * sub-main entry; everything else is added as a new entry.
     */
    @Override
    public void onUpdateLoadTaskResult(boolean isSuccess, ContentInfo contentInfo, ScanExpressPosition
            scanExpressPosition, WaybillEntity entity) {
        isScaning = false;
        if (!isSuccess) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_task_upload_each_ticket_error);
            return;
        }
        //子主运单重新构造子运单号到前面，运单号改为母件
        int sonMainWaybill = WayBillUtils.checkSonMainWaybill(entity);
        if (1 == sonMainWaybill || 2 == sonMainWaybill) {
            addSubMainToExpressList(contentInfo.getContentNo(), contentInfo, scanExpressPosition, entity);
        } else {
            addToExpressList(contentInfo, scanExpressPosition, entity);
        }
    }

    /**
     * 增加数据，存在则更新
     *
     * @param zmjNo
     * @param contentInfo
     * @param scanExpressPosition
     * @param waybillEntity
     */
    private void addSubMainToExpressList(String zmjNo, ContentInfo contentInfo, ScanExpressPosition
            scanExpressPosition, WaybillEntity waybillEntity) {
        ContentInfo scanContentInfo = VehicleUiUtils.getContentInfoExist(mScanExpressMap, zmjNo);
        if (null != scanContentInfo) {
            //存在则更新单单个子运单的扫描状态
            boolean isUpdateSuccess = VehicleUiUtils.updateListScanStatus(mScanExpressMap, zmjNo, "1");
            if (isUpdateSuccess) {
                updateLeftClick(scanExpressPosition, zmjNo);
                VehicleUiUtils.swapContentInfoToTop(mScanExpressMap, zmjNo);
                //运单滑到顶层获取更新最新列表数据
                VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap, zmjNo);
                updateUi(scanExpressPosition, waybillEntity, zmjNo);
                updateWaybillDetailCard(contentInfo, waybillEntity);
                removeEmptyLayout();
            }
        } else {
            //深拷贝，不修改原数据
            //设置为母件，避免服务端找不到父运单
            ContentInfo contentInfoClone = CloneUtils.clone(contentInfo);
            if (null != contentInfoClone) {
                if (null != contentInfoClone.getZmjInfoDto()) {
                    contentInfoClone.setContentNo(contentInfoClone.getZmjInfoDto().getWaybillNo());
                }
                //运单类型改为子运单
                contentInfoClone.setContentType("5");
                //更新扫描状态
                VehicleUiUtils.updateContentInfoScanStatus(contentInfoClone, waybillEntity, "1");
                addToExpressList(contentInfoClone, scanExpressPosition, waybillEntity);
            }
        }
    }

    /**
     * 根据单号所在的目的地切换左侧选中项
     *
     * @param scanExpressPosition
     * @param zmjNo
     */
    private void updateLeftClick(ScanExpressPosition scanExpressPosition, String zmjNo) {
        if (null != mScanExpressMap && !mScanExpressMap.isEmpty()) {
            boolean findTaskCode = false;
            String findTaskCodeOld = mCurrentTaskCode;
            for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
                //从集合中找到目的地代码
                //转到符合条件的位置，赋值
                for (int j = 0; j < entry.getValue().size(); j++) {
                    if (TextUtils.equals(zmjNo, entry.getValue().get(j).getContentNo()) ||
                            (null != entry.getValue().get(j).getZmjInfoDto() && TextUtils.equals(zmjNo,
                                    entry.getValue().get(j).getZmjInfoDto().getWaybillNo()))) {
                        findTaskCodeOld = entry.getKey();
                        findTaskCode = true;
                        break;
                    }
                    //子运单查找，需要从子运单集合中再找一次
                    if (null != entry.getValue().get(j).getZmjInfoDto() && null != entry.getValue().get(j).getZmjInfoDto().getSubWaybillNos()) {
                        for (ZmjInfoChildDto child : entry.getValue().get(j).getZmjInfoDto().getSubWaybillNos()) {
                            if (TextUtils.equals(zmjNo, child.getWaybillNo())) {
                                findTaskCodeOld = entry.getKey();
                                findTaskCode = true;
                                break;
                            }
                        }
                    }
                }
                if (findTaskCode) {
                    break;
                }
            }
            if (!TextUtils.equals(findTaskCodeOld, mCurrentTaskCode)) {
                //和之前的数据不相同，切换目的地
                mCurrentTaskCode = findTaskCodeOld;
                for (int i = 0; i < mListData.size(); i++) {
                    if (TextUtils.equals(mListData.get(i).getTaskCode(), findTaskCodeOld)) {
                        mListData.get(i).setChoose(true);
                        mListData.get(scanExpressPosition.getTaskDestPosition()).setChoose(false);
                        scanExpressPosition.setTaskDestPosition(i);
                        mClickPosition = i;
                        mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Contents not already listed switch the selection to the position's row before being added;
     * listed ones only get the success beep.
     */
    public void addToExpressList(ContentInfo contentInfo, ScanExpressPosition scanExpressPosition, WaybillEntity entity) {
        boolean isInList = scanExpressPosition.isInList();
        if (!isInList) {
            mCurrentDeptCode = mListData.get(scanExpressPosition.getTaskDestPosition()).getDestDeptCode();
            mCurrentTaskCode = mListData.get(scanExpressPosition.getTaskDestPosition()).getTaskCode();
            processLocalAddToExpressList(contentInfo, scanExpressPosition, entity);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        }
    }

    /**
     * Rebuilds all rows from the server data. Cold monitoring builds the area list once from the
     * task and the first bean and fills missing monitor types with the selected one. Counts are
     * replaced, not added. Then row 0 is selected and matched containers are queried with the
     * page-init type.
     */
    @Override
    public void resultLoadScanExpress(List<RfOmcsLoadedExpressBean> expressList, BaseException exception) {
        //数据清空
        clearData();
        for (int i = 0; i < mListData.size(); i++) {
            String taskCode = mListData.get(i).getTaskCode();
            for (int j = 0; j < expressList.size(); j++) {
                if (mColdAreaTypeList.isEmpty() && ColdContralUtils.isColdDeptByHqCode() && CheckOpenUtils.getInstance().getVehicleMonitorSwitch()) {
                    mColdAreaTypeList = ColdLoadUnloadTemperUtils.getColdAreaList(
                            mOmcsTaskBean.getMonitorTypes(),
                            expressList.get(j).getMonitorTypes());
                    if (null == mColdAreaTypeList) {
                        mColdAreaTypeList = new ArrayList<>();
                    }
                    initColdAreaLayout();
                }
                //目的地代码一致的时候，整合数据
                if (TextUtils.equals(taskCode, expressList.get(j).getTaskCode())) {
                    List<ContentInfo> contentInfos = expressList.get(j).getContentInfos();
                    //设置已拿到管控过的集合
                    if (null != mColdAreaTypeList && ColdContralUtils.isColdDeptByHqCode() &&
                            CheckOpenUtils.getInstance().getVehicleMonitorSwitch() && null != contentInfos) {
                        for (ContentInfo contentInfo : contentInfos) {
                            if (TextUtils.isEmpty(contentInfo.getMonitorType())) {
                                contentInfo.setMonitorType(mColdAreaTypeSelected);
                            }
                        }
                    }
                    // Appended after any existing entries.
                    mScanExpressMap.get(taskCode).addAll(contentInfos);
                    //更新扫描列表中的数据
                    addListToScanList(contentInfos);
                    //更新左侧目的地列表中的查看对应的目的地已装的数量
                    mListData.get(i).setCount(VehicleUiUtils.getContentInfoListScannedCount(expressList.get(j).getContentInfos()));
                }
            }
        }
        mIsUploadSuccess = getScanCount() > 0;
        setButtonClick();
        //适配器替换显示的集合
        mLoadDestAdapter.replaceList(mListData);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mListData.get(0).getTaskCode()));
        refreshLeft(0);
        //请求匹配表单数据
        getPresenter().queryMatchContainers(mOmcsRequireId, 1);
    }

    /**
     * Empties the number set, the area list and every task list and selects row 0 again; row
     * counts are left for the caller to replace.
     */
    private void clearData() {
        if (null != mColdAreaTypeList) {
            mColdAreaTypeList.clear();
        }
        if (null != mScanList) {
            mScanList.clear();
        }
        if (null != mListData && !mListData.isEmpty()) {
            for (int i = 0; i < mListData.size(); i++) {
                if (i == 0) {
                    mListData.get(0).setChoose(true);
                } else {
                    mListData.get(i).setChoose(false);
                }
            }
            mLoadDestAdapter.replaceList(mListData);
        }
        if (null != mScanExpressMap) {
            for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
                if (null != entry.getValue() && !entry.getValue().isEmpty()) {
                    entry.getValue().clear();
                }
            }
            if (null != mListData) {
                mHandoverAdapter.replaceList(mScanExpressMap.get(mListData.get(0).getTaskCode()));
            }
        }
    }

    /**
     * With cold monitoring on and no area list yet, the list is built from the task's monitor
     * types alone.
     */
    @Override
    public void updateColdAreaListWithNoCache() {
        if (ColdContralUtils.isColdDeptByHqCode() && CheckOpenUtils.getInstance().getVehicleMonitorSwitch()) {
            //如果列表拿到的是空，从车辆列表中进行获取
            if ((null == mColdAreaTypeList || mColdAreaTypeList.isEmpty()) ) {
                mColdAreaTypeList = ColdLoadUnloadTemperUtils.getColdAreaList(
                        mOmcsTaskBean.getMonitorTypes(),
                        null);
                initColdAreaLayout();
            }
        }
    }

    /**
     * 将数据加入扫描过的单号集合，过滤重复使用
     *
     * @param listContent
     */
    private void addListToScanList(List<ContentInfo> listContent) {
        if (null == listContent || listContent.isEmpty()) {
            return;
        }
        if (null == mScanList) {
            mScanList = new ArrayList<>();
        }
        for (ContentInfo content : listContent) {
            if (StringUtil.isNotBlank(content.getContentNo())) {
                if (null == content.getZmjInfoDto()) {
                    //非子母件和运单的数据添加
                    if (!mScanList.contains(content.getContentNo())) {
                        mScanList.add(content.getContentNo());
                    }
                } else if (StringUtil.isNotBlank(content.getZmjInfoDto().getWaybillNo())) {
                    //只有集包的时候
                    if (TextUtils.equals("1", content.getZmjInfoDto().getScanFlag()) && !mScanList.contains(content.getZmjInfoDto().getWaybillNo())) {
                        mScanList.add(content.getZmjInfoDto().getWaybillNo());
                    }
                    if (null != content.getZmjInfoDto().getSubWaybillNos()) {
                        //子运单添加
                        for (ZmjInfoChildDto zmj : content.getZmjInfoDto().getSubWaybillNos()) {
                            //不为空，扫描标识为1，集合中不包含
                            if (null != zmj && TextUtils.equals("1", zmj.getScanFlag()) && !mScanList.contains(zmj.getWaybillNo())) {
                                mScanList.add(zmj.getWaybillNo());
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onQueryMatchContainersResult(RfVcQueryContainersResultBean result, int type,BaseException exception) {
        if(type ==QUERY_CONTAINER_SLIDE_UNLOCK){
            unlockView.resetView();
            if (exception != null) {
                checkWeatherBeforeSeal();
            }else{
                if (!result.getContainerList().isEmpty()) {
                    showMatchContainerDlgBeforeSeal(result);
                } else {
                    checkWeatherBeforeSeal();
                }
            }
        }else{
            if(exception!=null){
                ToastUtil.showToast(exception.getErrMsg());
                if(CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()){
                    getPresenter().getGridList(1,"");
                }
                return;
            }

            if (!result.getContainerList().isEmpty()) {
                showMatchContainerDlg(result);
            }else{
                if(CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()){
                    getPresenter().getGridList(1,"");
                }
            }
        }
    }

    /**
     * 匹配弹框，封车前
     * */
    private void showMatchContainerDlgBeforeSeal(RfVcQueryContainersResultBean result) {
        List infos = RfAdvanceLoadUtils.getInstance().getContainersForTask(result.getContainerList());
        if (infos.isEmpty()) {
            com.tencent.mars.xlog.Log.i("LoadVehicleActivity", "showMatchContainerDlg with empty list, not show dlg...");
            checkWeatherBeforeSeal();
        } else {
            hideLoadingDialog();
            commonDialog = new TwoButtonDialog(this, (on, dialog) -> {
                if (on == 1) {
                   startSelectContainerAct(infos, result.getColdContainerList());
                } else {
                    showLoadingDialog();
                    checkWeatherBeforeSeal();
                }
            }, getString(R.string.dialog_tip), getString(R.string.task_with_advance_container_tip),
                    false,
                    getString(R.string.task_with_advance_container_ok), getString(R.string.load_with_container_ignore));
        }

    }

    /**
     * 匹配提示弹框提示
     *
     * @param result
     */
    private void showMatchContainerDlg(RfVcQueryContainersResultBean result) {
        List infos = RfAdvanceLoadUtils.getInstance().getContainersForTask(result.getContainerList());
        if (infos.isEmpty()) {
            com.tencent.mars.xlog.Log.i("LoadVehicleActivity", "showMatchContainerDlg with empty list, not show dlg...");
        } else {
            commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int view, Dialog Dialog) {
                    if (view == 1) {
                        startSelectContainerAct(infos, result.getColdContainerList());
                    } else {
                        if(CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()){
                            getPresenter().getGridList(1,"");
                        }
                    }
                }
            }, getString(R.string.dialog_tip), getString(R.string.task_with_advance_container_tip), false, getString(R.string.task_with_advance_container_ok), getString(R.string.task_with_advance_container_reject));
        }
    }

    @Override
    public void getGridListResult(int type,List<GridInspectionPlanBean> listTgi) {
        isScaning = false;
        if (listTgi != null && !listTgi.isEmpty()) {
            listTgi = GridInspectionUtils.getFinancePlans(listTgi);
        }
        if (listTgi == null || listTgi.isEmpty()) {
            if(type == QUERY_GRID_OP_SLIDE_UNLOCK){          // 解封
                showProgress("");
                unlockView.resetView();
                getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(),
                        "1", true, null,mOmcsTaskBean.getRequireCategory(),"1");
            }
        } else {
            String str;
            if (type == QUERY_GRID_OP_SLIDE_UNLOCK) {
                str = getString(R.string.grid_to_load_dlg_unlock);
            } else {
                str = getString(R.string.grid_to_load_dlg_init);
            }

            commonDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int on, Dialog dialog) {
                    if (on == 1) {
                        if (type == QUERY_GRID_OP_SLIDE_UNLOCK) {
                            unlockView.resetView();
                        }
                        Intent intent = new Intent(LoadVehicleActivity.this, GridLoadVehicleMainActivity.class);
                        startActivityForResult(intent, 4001);
                        return;
                    }
                    if (type == QUERY_GRID_OP_SLIDE_UNLOCK) {
                        showProgress("");
                        unlockView.resetView();
                        getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(), "1", true, null,mOmcsTaskBean.getRequireCategory(),"1");

                    }
                }
            }, str, false);
        }
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        cancelTask();
        Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(false);
    }

    private void dismissDialog() {
        if (mCheckDateDialog != null && mCheckDateDialog.isShowing()) {
            mCheckDateDialog.dismiss();
        }
        if (mColdDialog != null && mColdDialog.isShowing()) {
            mColdDialog.dismiss();
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
            mSubMainDialog.dismiss();
        }
        if (mColdTempInfoDialog != null && mColdTempInfoDialog.isShowing()) {
            mColdTempInfoDialog.dismiss();
        }
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.dismiss();
        }
        if(mDetailTipDialog !=null && mDetailTipDialog.isShowing())
        {
            mDetailTipDialog.dismiss();
        }
        if (reasonDialog != null && reasonDialog.isShowing()) {
            reasonDialog.dismiss();
        }
    }

    @Override
    public void setScanEnable() {
        isScaning = false;
    }

    /**
     * With no loaded items, sealing is disabled and the upload flag cleared, except for cold
     * departments, which may seal empty after confirming. The slider text shows the total count.
     */
    public void setButtonClick() {
        int expressCount = getScanCount();
        //装车冷库数据
        if (expressCount <= 0&& !ColdContralUtils.isColdDeptByHqCode()) {
            mIsUploadSuccess = false;
            unlockView.resetView();
            unlockView.setSlidEnable(false);
        } else {
            unlockView.setSlidEnable(true);
        }
        unlockView.setSlidText(getString(R.string.morning_dispatch_slide_commit) + String.format(getString(R.string.omcs_load_vehicle_act_text_task_number), String.valueOf(expressCount)));
    }

    /**
     * Sums the row counts, not list sizes, so a sub-main entry counts as many items as were
     * credited to its row.
     */
    public int getScanCount() {
        int expressCount = 0;
        if (mListData != null && !mListData.isEmpty()) {
            for (RfOmcsLoadDestBean tloc : mListData){
                expressCount = expressCount + tloc.getCount();
            }
        }
        return expressCount;
    }

    @Override
    public void resultDeleteScanExpress(boolean isSuccess, String taskCode, int position, ContentInfo info) {
        if(isSuccess){
            for(int i =0;i<mListData.size();i++){
                if(TextUtils.equals(taskCode,mListData.get(i).getTaskCode())){
                    ContentInfoPosition contentInfoPosition = VehicleUiUtils.getContentInfoScannedPosition(mScanExpressMap,info.getContentNo());
                    if (contentInfoPosition != null && contentInfoPosition.getContentInfo() != null) {
                        mListData.get(i).setCount(mListData.get(i).getCount()-1);
                    }
                    mListData.get(i).setChoose(true);
                } else {
                    mListData.get(i).setChoose(false);
                }
            }
            setButtonClick();
            Log.e("HandoverTag","LoadVehicleActivity:resultDeleteScanExpress ,taskCode"+taskCode +"--position:"+position);
            if(VehicleUiUtils.updateListScanStatus(mScanExpressMap,info.getContentNo(),"0")){  // 删除的是一个子单
                VehicleUiUtils.tryDeleteSubMainList(mScanExpressMap,info.getContentNo());
                if(mScanList.contains(info.getContentNo())){
                    mScanList.remove(info.getContentNo());
                }
            } else {
                if(mScanExpressMap.get(taskCode) != null && position <mScanExpressMap.get(taskCode).size()){
                    if(mScanExpressMap.get(taskCode).get(position) !=null){
                        if(mScanList.contains(mScanExpressMap.get(taskCode).get(position).getContentNo())){
                            mScanList.remove(mScanExpressMap.get(taskCode).get(position).getContentNo());
                        }
                    }
                    mScanExpressMap.get(taskCode).remove(position);
                }
            }
            isUpdateCard = false;
            removeEmptyLayout();
            updateDestForTaskCode(taskCode);
        }
    }

    /**
     * 封车运力详情查询
     */
    @Override
    public void queryColdAreasByPlateResult(List<String> monitorTypes, QueryLoadedDetailResp queryLoadedDetailResp,BaseException exception) {
        if(exception !=null){
            if(queryLoadedDetailResp==null&&"410001".equals(exception.getErrCode())){
                showVehicleColdAreaNotSetDlg(exception.getErrMsg());
                return;
            }
            else if(queryLoadedDetailResp!=null&&"410002".equals(exception.getErrCode())){
                showVehicleColdAreaNotMatchDlg(exception.getErrMsg(),queryLoadedDetailResp);
                return;
            }
            else if("410003".equals(exception.getErrCode())){
                if (mCommonDialog != null && mCommonDialog.isShowing()) {
                    mCommonDialog.dismiss();
                }
                showColdAreaErrTip(exception.getErrMsg(), UiUtils.getString(R.string.warm_hint), UiUtils.getString(R.string.back_to_load), UiUtils.getString(R.string.load_config_cold));
                return;
            }
            if (queryLoadedDetailResp == null) {
                ToastUtil.showToast(exception.getMessage());
                finish();
            } else {
                showUnlockDlg(queryLoadedDetailResp);
            }
        } else{
            if(queryLoadedDetailResp!=null){
                showUnlockDlg(queryLoadedDetailResp);
            } else{
                mOmcsTaskBean.setMonitorTypes(monitorTypes);
                getPresenter().acquireUploadLoadExpressV1(mOmcsRequireId,mOmcsTaskBean.getNotZoneAddr());
            }
        }
    }

    /**
     * 冷链提示
     */
    private void showColdTip(String msg) {
        mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, (on, dialog) -> {
            if (on == 1) {
                if(StringUtil.isTextEmpty(mOmcsTaskBean.getChinaPlateSerial())){
                    Log.i("LoadVehicleActivity"," 车牌号是空的，无");
                    return;
                }
                String url = String.format("?carNo=%s", mOmcsTaskBean.getChinaPlateSerial()); //车牌号
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("h5MicroServiceUrl",GsonUtil.bean2Json( new UrlBean("temperatureRule",url)));
            }
            finish();
        }, UiUtils.getString(R.string.load_config_title),new SpannableString(msg), UiUtils.getString(R.string.load_config_cold), UiUtils.getString(R.string.load_config_cancel));
    }

    /**
     * @param msg:
     * @param title:
     * @param cancelMsg:
     * @param sureMsg:
     * 提示信息
     */
    private void showColdAreaErrTip(String msg, String title, String cancelMsg, String sureMsg) {
        mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, (on, dialog) -> {
            if (on == 1) {
                if(StringUtil.isTextEmpty(mOmcsTaskBean.getChinaPlateSerial())){
                    Log.i("LoadVehicleActivity"," 车牌号是空的，无");
                    return;
                }
                isColdArea = true;
                String url = String.format("?carNo=%s", mOmcsTaskBean.getChinaPlateSerial()); //车牌号
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("h5MicroServiceUrl",GsonUtil.bean2Json( new UrlBean("temperatureRule",url)));
            }
            unlockView.resetView();
        }, title, msg, false, sureMsg, cancelMsg);

    }

    /**
     * 未设置温区 其他errorCode=410001
     */
    private void showVehicleColdAreaNotSetDlg(String errMsg) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        showColdTip(errMsg);
    }
    /**
     * 运力温区未匹配到  errorCode=410002
     */
    private void showVehicleColdAreaNotMatchDlg(String errMsg, QueryLoadedDetailResp info) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        showColdAreaErrTip(errMsg, UiUtils.getString(R.string.load_config_title), UiUtils.getString(R.string.load_pause_car), UiUtils.getString(R.string.load_config_cold));
    }

    @Override
    protected void setBackListener() {

        if (mBackDialog != null && mBackDialog.isShowing()) {
            return;
        }
        mBackDialog = new TwoButtonDialog(mContext, (on, dialog) -> {
            if (on == 1) {
                BackGatherUtil.backGather("1",mOmcsTaskBean.getChinaPlateSerial(),"LoadVehicle");
                finish();
            }
        }, getString(R.string.handover_exit_hint));
    }


    /**
     * 扫面之后往list添加数据
     *
     * @param info
     * @param mScanExpressPosition
     */
    public void processLocalAddToExpressList(ContentInfo info, ScanExpressPosition mScanExpressPosition, WaybillEntity entity) {
        addCurrentContents(info);
        if (entity != null) {
            VehicleUiUtils.swapSubWaybillToTop(mScanExpressMap,entity.getWaybill());
        }
        updateUi(mScanExpressPosition, entity,info.getContentNo());
        updateWaybillDetailCard(info,entity);
        removeEmptyLayout();
    }

    /**
     * Inserted at index 0 of the selected task's list; the numbers are recorded by the same rules
     * as addListToScanList.
     */
    private void addCurrentContents(ContentInfo info) {
        mScanExpressMap.get(mCurrentTaskCode).add(0,info);
        if(StringUtil.isNotBlank(info.getContentNo())){  //内单号有值
            if(info.getZmjInfoDto() == null){
                if(!mScanList.contains(info.getContentNo())){
                    mScanList.add(info.getContentNo());
                }
            } else {
                if(StringUtil.isNotBlank(info.getZmjInfoDto().getWaybillNo())){  //内单号有值
                    if(TextUtils.equals("1",info.getZmjInfoDto().getScanFlag()) && !mScanList.contains(info.getZmjInfoDto().getWaybillNo())){ //主单扫描
                        mScanList.add(info.getZmjInfoDto().getWaybillNo());
                    }
                    if(info.getZmjInfoDto().getSubWaybillNos()!=null){
                        for(ZmjInfoChildDto childDto: info.getZmjInfoDto().getSubWaybillNos()){
                            if(childDto != null &&TextUtils.equals("1",childDto.getScanFlag()) && !mScanList.contains(childDto.getWaybillNo())){ //子单扫描
                                mScanList.add(childDto.getWaybillNo());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The adapter is told which number to highlight. The position's row gains exactly one,
     * whatever the content holds.
     */
    private void updateUi(ScanExpressPosition mScanExpressPosition, WaybillEntity entity, String ContentNo) {
        if(entity != null){
            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode),entity.getWaybill());
        } else {
            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode),ContentNo);
        }
        for(int i =0;i<mListData.size();i++){
            if(i == mScanExpressPosition.getTaskDestPosition()){
                mListData.get(i).setCount(mListData.get(i).getCount()+1);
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
     * 显示快递列表
     */
    private void showExpressList(String deptCode, String taskCode) {
        hideExpressCard();
        if (mScanExpressMap != null && mScanExpressMap.get(taskCode) != null &&
                mScanExpressMap.get(taskCode).isEmpty()) {
            showEmptyLayout(deptCode,taskCode);
        } else {
            llEmptyLayout.setVisibility(View.GONE);
            mLvExpress.setVisibility(View.VISIBLE);
        }
    }

    private void hideExpressList() {
        mLvExpress.setVisibility(View.GONE);
    }

    /**
     * 显示空白页文案
     * @param deptCode
     * @param taskCode
     */
    private void showEmptyLayout(String deptCode, String taskCode) {
        String scanHint = String.format(getString(R.string.lv_pls_input),deptCode) ;
        tvEmptyHintText.setText(scanHint);
        llEmptyLayout.setVisibility(View.VISIBLE);
        mLvExpress.setVisibility(View.GONE);
    }

    /**
     * 切换到详情界面
     */
    private void showExpressCard() {
        hideExpressList();
        tvWaybillSwap.setText(getString(R.string.lv_swap_list));
        if(isUpdateCard)  { // 有数据，显示详情，无数据显示空白界面
            llEmptyLayout.setVisibility(View.GONE);
            mLvExpress.setVisibility(View.GONE);
            llWaybillDetailCard.setVisibility(View.VISIBLE);
        } else {
            llWaybillDetailCard.setVisibility(View.GONE);
            showEmptyLayout(mCurrentDeptCode,mCurrentTaskCode);
        }

    }

    /**
     * 隐藏运单信息卡片
     */
    private void hideExpressCard() {
        tvWaybillSwap.setText(getString(R.string.lv_swap_detail));
        llWaybillDetailCard.setVisibility(View.GONE);
    }

    /**
     * 操作之后刷新，隐藏空白界面
     */
    private void removeEmptyLayout() {

        llEmptyLayout.setVisibility(View.GONE);
        if(TextUtils.equals(getString(R.string.lv_swap_list),tvWaybillSwap.getText().toString())){  // 切换到详情
            showExpressCard();
        } else {
            showExpressList(mCurrentDeptCode, mCurrentTaskCode);
        }
    }


    /**
     * Rebuilds the shared vehicle list from the tasks, one entry per non-empty task code. With the
     * photo switch on, vehicle type "991001" goes to the success screen and others to the photo
     * screen. The screen then finishes.
     */
    private void gotoOmcsVehicleLoadTaskSuccess() {
        unlockView.resetView();
        if (BtLockExtCache.vehicleNosDestonZonCode == null) {
            BtLockExtCache.vehicleNosDestonZonCode = new ArrayList<>();
        } else {
            BtLockExtCache.vehicleNosDestonZonCode.clear();
        }
        List<String> codeList = new ArrayList<>();
        for (int i = 0; i < BtLockExtCache.vehicleNosDestonZonCode.size(); i++) {
           codeList.add(BtLockExtCache.vehicleNosDestonZonCode.get(i).getVehicleNumber());
        }
        for (RfOmcsVehicleLoadTaskBean loadTask :mOmcsLoadTaskList) {
            if (BtLockExtCache.vehicleNosDestonZonCode != null) {
                if (!TextUtils.isEmpty(loadTask.getTaskCode())) {
                    if (!codeList.contains(loadTask.getTaskCode())){
                        BtLockerShowVehcicleNumberBean bcVehicleBean = new BtLockerShowVehcicleNumberBean();
                        bcVehicleBean.setVehicleNumber(loadTask.getTaskCode());
                        bcVehicleBean.setDestination(loadTask.getDestDeptCode());
                        BtLockExtCache.vehicleNosDestonZonCode.add(bcVehicleBean);
                        codeList.add(loadTask.getTaskCode());
                    }
                }
            }
        }
        //开关开启之后，执行拍照逻辑
        if(CheckOpenUtils.getInstance().getSealTakePhotoSwitch()){
            if("991001".equals(mOmcsTaskBean.getVehicleType())){
                gotoLoadVehicleSuccess();
            }else{
                gotoLoadVehicleTakePhoto();
            }
        }else{
            gotoLoadVehicleSuccess();
        }
        finish();
    }

    private void gotoLoadVehicleTakePhoto() {
        Intent intent = new Intent(LoadVehicleActivity.this, VehicleCompleteThenTakePhotoActivity.class);
        intent.putExtra("time", planLeaveTime);

        intent.putExtra("seal_or_unseal", "seal");

        startActivity(intent);
    }

    private void gotoLoadVehicleSuccess() {
        Intent intent = new Intent(LoadVehicleActivity.this, RfOmcsLoadSuccessActivity.class);
        intent.putExtra("time", planLeaveTime);
        startActivity(intent);
    }

    @Override
    public void getBuildBagInfoResult(String cacheKey, BuildBagInfo bagInfo, BaseException e, String inputCode) {
        if((e != null && TextUtils.equals("30309012", e.getErrCode()))){
            cancelProgress();
            setScanEnable();
            showErrorMsg(e.getErrCode(), e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (null != bagInfo) {
            if(!BuildBagInfoUtils.getInstance().checkBagCouldLoad(bagInfo,"VL")) {
                cancelProgress();
                setScanEnable();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }

        TaskReqDestBean reqDestBean = OMCSTaskUtils.getTaskReqDestByScan(inputCode);
        if (null != bagInfo) {
            RFIDBindPackageNoBean packageNoBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(bagInfo, false);
            // A bean that already has an RFID or asset code is dropped, so no bind is asked for.
            if (packageNoBean != null && (!TextUtils.isEmpty(packageNoBean.getRfid()) || StringUtil.isNotBlank(packageNoBean.getAssetCode()))) {
                packageNoBean = null;
            }
            mIsBindRFID = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0 && packageNoBean != null && TextUtils.isEmpty(packageNoBean.getRfid());
            String packRfid = packageNoBean == null ? "object is null" : packageNoBean.getRfid();
            Log.e("HandoverTag", "LoadVehicleActivity: bind rfid switch: "+ CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() + ", package rfid = " + packRfid + ", mIsBindRFID is " + mIsBindRFID);
            getPresenter().setCheckRFID(mIsBindRFID);
            if (mIsBindRFID) {
                reqDestBean.setPackageNoBean(packageNoBean);
            }
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(bagInfo)) {
                String waybill = WayBillUtils.getMainWaybillRefactor(bagInfo.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(waybill)) {
                    WaybillEntity numberBean = new WaybillEntity();
                    numberBean.setWaybill(waybill);
                    numberBean.setPhycalBagNo(inputCode);
                    numberBean.setMainWaybillNo(waybill);
                    // The package-intercept switch chooses whether the intercept query sees the
                    // package number or the main waybill.
                    if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                        numberBean.setWaybill(inputCode);
                    } else {
                        numberBean.setWaybill(waybill);
                    }
                    reqDestBean.setExpressType(7);
                    QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
                    if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                    } else {
                        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mCurrentDeptCode);
                    }
                    getPresenter().queryWaybillDest(reqDestBean, false, numberBean, mCurrentDeptCode, OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode), OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
                    return;
                }
            }

            if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() != 0) {
                cancelProgress();
                WaybillEntity numberBean = new WaybillEntity();
                numberBean.setWaybill(inputCode);
                BuildBagInfoUtils.getInstance().getBagInfoForStowage(bagInfo, numberBean);
                showPackageStowageTip(reqDestBean, OMCSStowageUtils.getInstance().verifyDestWithContainer(numberBean), numberBean, null);
                return;
            }
        }
        uploadWithRfidCheck(reqDestBean, false, mClickPosition, null, null);

    }

    /**
     * 提示包裹配载方向
     *
     * @param reqDestBean 操作的扫描事件bean
     * @param stowageDest 配载目的地
     */
    private void showPackageStowageTip(TaskReqDestBean reqDestBean, String stowageDest, WaybillEntity numberBean, CSContainerResBean cageInfo) {
        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        rlsWaybillBean.setNumberBean(numberBean);

        if (!TextUtils.isEmpty(stowageDest)) {
            if (TextUtils.equals(stowageDest, mCurrentDeptCode)) {
                if (HandoverStringUtil.isCageExpressCode(reqDestBean.getExpressNo())) {
                    checkCageColdAreaMatchable(cageInfo, mClickPosition, reqDestBean, false);
                } else {
                    uploadWithRfidCheck(reqDestBean, false, mClickPosition, null, null);
                }
            } else {
                String msg = String.format(UiUtils.getString(R.string.package_stowage_weak_tip_in_other_dest), numberBean.getWaybill(), mCurrentDeptCode, stowageDest);
                if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() == 1) {
                    showSelectDestDialog(msg, reqDestBean, false, numberBean, null, stowageDest, cageInfo);
                } else {
                    msg = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), numberBean.getWaybill());
                    showPackageInterceptTip(msg, reqDestBean, true, rlsWaybillBean, cageInfo);
                }
            }
        } else {
            String msg = String.format(UiUtils.getString(R.string.package_stowage_weak_tip), numberBean.getWaybill());
            if (CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1) {
                msg = String.format(UiUtils.getString(R.string.package_stowage_strong_tip), numberBean.getWaybill());
            }
            showPackageInterceptTip(msg, reqDestBean, CheckOpenUtils.getInstance().getPackageStowageLoadSwitch() > 1, rlsWaybillBean, cageInfo);
        }
    }

    /**
     * 单号拦截
     */
    private void showPackageInterceptTip(String msg, TaskReqDestBean reqDestBean, boolean hasForceLoadBtn, RlsWaybillBean rlsWaybillBean, CSContainerResBean cageInfo) {
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            SoundManager.playSoundByMedia(R.raw.error, true);
            if (hasForceLoadBtn) {
                mInterceptDirectionDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int buttonId, Dialog dialog) {
                        //拦截上报
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 4, 129);
                    }
                }, getString(R.string.warm_prompt), msg, true);
            } else {
                mInterceptDirectionDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int buttonId, Dialog dialog) {
                        if (buttonId == 1) {
                            //拦截上报
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false, 4, 129);
                            reqDestBean.setForceLoad(true);
                            if (HandoverStringUtil.isCageExpressCode(reqDestBean.getExpressNo())) {
                                checkCageColdAreaMatchable(cageInfo, 0, reqDestBean, true);
                            } else {
                                uploadWithRfidCheck(reqDestBean, true, 0, null, null);
                            }
                            mInterceptDirectionDialog.dismiss();
                        } else {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 129);
                        }
                    }
                }, getString(R.string.warm_prompt), msg, false);

            }
        }
    }

    /**
     * 上传
     */
    private void uploadWithRfidCheck(TaskReqDestBean reqDestBean, boolean isForceLoad, int position, WaybillEntity numberBean, RlsWaybillBean rlsWaybillBean) {
        //是否需要绑定
        if (mIsBindRFID) {
            showBindRFIDDialog(reqDestBean, numberBean, rlsWaybillBean);
        } else {
            addToExpress(position, reqDestBean, isForceLoad, numberBean, rlsWaybillBean);
        }
    }

    /**
     * Blank task codes are skipped, so the list may be shorter than mListData.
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
     * Counts top-level entries of the given content type across every task; children inside
     * sub-main entries are not counted.
     */
    private int getContentNumByType(String type) {
        Iterator<Map.Entry<String, List<ContentInfo>>> iterator = mScanExpressMap.entrySet().iterator();
        int num = 0;
        while (iterator.hasNext()) {
            Map.Entry<String, List<ContentInfo>> entry = iterator.next();
            List<ContentInfo> list = entry.getValue();
            for (int i = 0; i < list.size(); i++) {
                ContentInfo contentInfo = list.get(i);
                if (type.equals(contentInfo.getContentType())) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Collects top-level content numbers with the given status across every task.
     */
    private List<String> getContentByStatus(String status) {
        List<String> listContent = new ArrayList<>();
        Iterator<Map.Entry<String, List<ContentInfo>>> iterator = mScanExpressMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ContentInfo>> entry = iterator.next();
            List<ContentInfo> list = entry.getValue();
            for (int i = 0; i < list.size(); i++) {
                ContentInfo contentInfo = list.get(i);
                if (status.equals(contentInfo.getContentStatus())) {
                    listContent.add(contentInfo.getContentNo());
                }
            }
        }
        return listContent;
    }


    //装载完成采集装车数据
    private void gatherOmcsLoad() {
        HandoverGatherInfo handOverInfo = new HandoverGatherInfo();
        List<String> taskCodeList = new ArrayList<>();
        List<String> deptCodeList = new ArrayList<>();
        for (RfOmcsLoadDestBean destInfo : mListData) {
            taskCodeList.add(destInfo.getTaskCode());
            deptCodeList.add(destInfo.getDestDeptCode());
        }
        handOverInfo.setTask_type("4");
        handOverInfo.setTask_code(mOmcsRequireId);
        handOverInfo.setDeliver_code("");
        handOverInfo.setDemand_id(mOmcsRequireId);
        handOverInfo.setTask_id("");
        handOverInfo.setCar_label(StringUtil.splitJoint(taskCodeList, ","));
        handOverInfo.setRe_car_label("");
        handOverInfo.setRoute_code(mOmcsTaskBean.getLineCode());
        handOverInfo.setDestination(StringUtil.splitJoint(deptCodeList, ","));
        List<String> limitAndCargoList = new ArrayList<>();
        if (mOmcsTaskBean.getLimitAndCargoList() != null && mOmcsTaskBean.getLimitAndCargoList().size() > 0) {
            for (RfOmcsVehicleLoadTaskBean.LimitAndCargoRes limitAndCargo : mOmcsTaskBean.getLimitAndCargoList()) {
                limitAndCargoList.add(limitAndCargo.getCargoCode());
            }
        }
        handOverInfo.setAllocate_tranship(StringUtil.splitJoint(limitAndCargoList, ","));
        handOverInfo.setCar_no(mOmcsTaskBean.getChinaPlateSerial());
        handOverInfo.setPackage_num(String.valueOf(getContentNumByType("2")));
        handOverInfo.setBag_num(String.valueOf(getContentNumByType("1")));
        handOverInfo.setAdditional_package(StringUtil.splitJoint(getContentByStatus("2"), ","));
        handOverInfo.setMiss_package(StringUtil.splitJoint(getContentByStatus("0"), ","));
        handOverInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        handOverInfo.setStart_time(DateUtil.getTime(lStartTime, DateUtil.getDateFormat1()));
        handOverInfo.setOperation_time(ColdContralUtils.isColdDeptByHqCode()? String.valueOf((System.currentTimeMillis()-createTime)/1000):"");
        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(handOverInfo);
    }

    /**
     * 跳转装车明细
     */
    private void gotoLoadVehicleDetail() {
        Intent intent = new Intent(LoadVehicleActivity.this, RfAlVehicleDetailActivity.class);

        intent.putExtra("requestID", mOmcsRequireId);
        intent.putStringArrayListExtra("taskCode", mTaskCodeList);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlLoadDetail) {
            gotoLoadVehicleDetail();
        } else if (v.getId() == R.id.iv_switch) {
            switchNcFlag();
        } else if (v.getId() == R.id.tv_cold_eprss_tem_warm) {
            Intent intent = new Intent(LoadVehicleActivity.this,OmcsLoadColdTempReportActivity.class);
            intent.putExtra("requestID", mOmcsRequireId);
            intent.putExtra("taskID", mCurrentTaskCode);
            intent.putExtra("vehicleNo", mOmcsTaskBean.getChinaPlateSerial());
            intent.putExtra("vehicleType", mOmcsTaskBean.getVehicleType());
            startActivity(intent);
        } else if (v.getId() == R.id.tv_cold_area1) {
            mColdAreaTabSelected = "1";
            mColdAreaTypeSelected = mColdAreaTypeList.get(0); // 第一个温区类型
            updateColdAreaLayout();
        } else if (v.getId() == R.id.tv_cold_area2) {
            mColdAreaTabSelected = "2";
            mColdAreaTypeSelected = mColdAreaTypeList.get(1); // 第二个温区类型
            updateColdAreaLayout();
        } else if (v.getId() == R.id.tv_cold_area3) {
            mColdAreaTabSelected = "3";
            mColdAreaTypeSelected = mColdAreaTypeList.get(2); // 第三个温区类型
            updateColdAreaLayout();
        }
    }

    /**
     * 设置NC标记
     */
    private void switchNcFlag() {
        if (isNcFlagSwitchOn) {
            isNcFlagSwitchOn = false;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isNcFlagSwitchOn = true;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            if (!isNcTipsShown) {
                showNcTipsDlg();
            }
        }
    }

    /**
     * NC标记 使用规则说明 弹窗
     */
    private void showNcTipsDlg() {
        isNcTipsShown = true;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);
        TextView ncTitle = view.findViewById(R.id.dialog_nc_item_tv_title);
        ncTitle.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        ncTitle.setTypeface(null, Typeface.NORMAL);
        String bottomText = getString(R.string.dialog_nc_important_tips);
        String positiveBtnText = getString(R.string.btn_known);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                commonDialog.dismiss();
            }
        }, bottomText, null, true, positiveBtnText,5,view, getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300));
        commonDialog.show();
    }

    @Override
    public void queryLoadDetailResult(QueryLoadedDetailResp vCLoadDetailByPlateResult, BaseException e, boolean canLockVehicle, String inputCode) {
        if (!TextUtils.isEmpty(inputCode)) {
            queryVCLoadDetailResultForSubMain(vCLoadDetailByPlateResult, e, inputCode);
            return;
        }

        isScaning = false;
        cancelProgress();
        if (e != null) {
            unlockView.resetView();
            if (canLockVehicle) {
                cancelProgress();
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                if (!TextUtils.equals(e.getErrCode(), "30509330")) {
                    submit();
                }
            }else {
                setHeadExtendValue(null);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                if (!TextUtils.isEmpty(planLeaveTime)) {
                    setHandoverBottomVisibility(true);
                }
            }
        } else {
            if (canLockVehicle) {
                if (ColdContralUtils.isColdDeptByHqCode() && CheckOpenUtils.getInstance().getVehicleMonitorSwitch()) {
                    getPresenter().queryColdAreasByPlate(mOmcsTaskBean.getChinaPlateSerial(), mOmcsTaskBean.getVehicleType(),vCLoadDetailByPlateResult.getMonitorTypes(), vCLoadDetailByPlateResult);
                } else {
                    showUnlockDlg(vCLoadDetailByPlateResult);
                }
            } else {
                setHandoverBottomVisibility(false);
                setHeadExtendValue(vCLoadDetailByPlateResult);
                if (ColdContralUtils.isColdDeptByHqCode()) {
                  ColdLoadDetailUtils.getInstance().clear();
                    tvColdU1Info.setText(Html.fromHtml(String.format(getString(R.string.load_detail_u1_count), vCLoadDetailByPlateResult.getLoadedCountU1(), vCLoadDetailByPlateResult.getTotalCountU1())));
                    tvColdU2Info.setText(Html.fromHtml(String.format(getString(R.string.load_detail_u1_count), vCLoadDetailByPlateResult.getLoadedCountU2(), vCLoadDetailByPlateResult.getTotalCountU2())));
                    if(vCLoadDetailByPlateResult.getStockList()!=null &&!vCLoadDetailByPlateResult.getStockList().isEmpty()){
                        ColdLoadDetailUtils.getInstance().setLoadBeanList(vCLoadDetailByPlateResult.getStockList());
                    }
                }
            }
        }
    }

    /**
     * 拉上锁前的提示：保温管控未装完、枢纽货量拦截或装车明细
     */
    private void showUnlockDlg(QueryLoadedDetailResp resp) {
        if (ColdContralUtils.isColdDeptByHqCode() && resp.getTotalCountU1() - resp.getLoadedCountU1() > 0) {
            showColdMustLoadTip(resp);
            return;
        }
        if (resp.getHubCargoFlowStatInfo() != null && (StringUtil.isNotBlank(resp.getHubCargoFlowStatInfo()
                .getInterceptContent()) || StringUtil.isNotBlank(resp.getHubCargoFlowStatInfo().getInterceptContentV1()))) {
            showHubCargoTip(resp);
            return;
        }
        showDetailDialog(resp);
    }

    /**
     * 子母件装车明细查询结果
     */
    private void queryVCLoadDetailResultForSubMain(QueryLoadedDetailResp resp, BaseException e, final String inputCode) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            checkInput(inputCode, false);
        } else {
            if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
                mSubMainDialog.dismiss();
            }
            if (resp.getZmjNotScanCount() == 0) {
                checkInput(inputCode, false);
                return;
            }
            int totalCount = resp.getZmjCount() + resp.getZmjNotScanCount();
            double rate = (double) resp.getZmjCount() / totalCount;
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMinimumFractionDigits(2);
            String loadingPercent = percentFormat.format(rate);
            String content = String.format(loadTipBean.getTip(), resp.getZmjCount(), totalCount,
                    resp.getZmjNotScanCount(), loadingPercent);
            subMainLoadGather(loadingPercent, resp);
            mSubMainDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    checkInput(inputCode, false);
                }
            }, getString(R.string.warm_prompt), content, true, getString(R.string.change_vehicle_i_know));
        }
    }

    /**
     * 子母件装载率埋点
     */
    private void subMainLoadGather(String loadingPercent, QueryLoadedDetailResp resp) {
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setSmp_not_load_count(String.valueOf(resp.getZmjNotScanCount()));
        gatherInfo.setSmp_load_count(String.valueOf(resp.getZmjCount()));
        gatherInfo.setLoading_percent(loadingPercent);
        if (loadTipBean != null) {
            if (loadTipBean.isMorePlanTimeShow()) {
                gatherInfo.setTips_time("2");
            } else if (loadTipBean.isLoading20MShow()) {
                gatherInfo.setTips_time("0");
            } else if (loadTipBean.isLoadLess20MShow()) {
                gatherInfo.setTips_time("1");
            }
        }
        HandoverGatherUtils.getInstance().gatherLoadingSubMainRate(gatherInfo);
    }

    /**
     * Collects the task type, selected destination, task code and requirement id for the scan's
     * gather record.
     */
    private void initGatherInfo() {
        mGatherInfo = new HandoverGatherInfo();
        mGatherInfo.setTask_type("4");
        mGatherInfo.setDestination(mCurrentDeptCode);
        mGatherInfo.setTask_code(mCurrentTaskCode);
        mGatherInfo.setDemand_id(mOmcsRequireId);
        mGatherInfo.setIs_Rollover("1");
    }

    /**
     * 子母件未建批次--是否对接对冲
     *
     * @param rfOmcsMustBuildTaskBean omcs必须建批次对象
     * @param contentInfo 运单信息
     * @param interceptWarnType 错误码
     * @param destDeptCode 目的编码
     * @param destIndex 目的索引
     * @param taskDestCode 目的destCode
     */
    @Override
    public void showSubMainBuildDialog(final ContentInfo contentInfo, final RfOmcsVehicleLoadTaskBean rfOmcsMustBuildTaskBean,
        final String interceptWarnType, final String destDeptCode, final int destIndex, final String taskDestCode) {
        final String title = getString(R.string.warm_prompt);
        final String mConfirm = getString(R.string.dialog_sure);
        final String mCancel = getString(R.string.cancel);
        final RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(contentInfo.getContentNo());
        rlsWaybillBean.setNumberBean(waybillEntity);//ContentInfo 无法对接接口传值 转换WaybillEntity
        if (TextUtils.equals(interceptWarnType, "30509325")) {
            int subMainal = CheckOpenUtils.getInstance().getSubMainLoadVehicleSwitch();
            if (subMainal == 1) {
                //允许对冲
                final String content = getString(R.string.vehicle_load_sub_main_has_build_allow);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog mDialog) {
                        if (index == 1) {
                            //对冲
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false
                                , 4, 118);
                            getPresenter()
                                    .uploadWithoutSubMainCheck(contentInfo, rfOmcsMustBuildTaskBean, destIndex, taskDestCode);
                        } else {
                            //不对冲
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false
                                , 4, 118);
                            fvpUploadFail(contentInfo, contentInfo.getContentNo(), interceptWarnType, null);
                        }
                    }
                }, title, content, false, mConfirm, mCancel);
            } else if (subMainal == 2) {
                //不允许对冲
                final String content = getString(R.string.vehicle_load_sub_main_has_build_not_allow);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog mDialog) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true
                            , 4, 118);
                        fvpUploadFail(contentInfo, contentInfo.getContentNo(), interceptWarnType, null);
                    }
                }, title, content, true, mConfirm);
            } else {
                //不拦截直接提交
                getPresenter()
                        .uploadWithoutSubMainCheck(contentInfo, rfOmcsMustBuildTaskBean, destIndex, taskDestCode);
            }
        } else if (TextUtils.equals(interceptWarnType, "30509326")) {
            int submainBuildSwitch = CheckOpenUtils.getInstance().getSubMainMustBuildBagSwitch();//0不拦截，1拦截
            if (submainBuildSwitch == 0) {
                //不拦截
                getPresenter()
                        .uploadWithoutSubMainCheck(contentInfo, rfOmcsMustBuildTaskBean, destIndex, taskDestCode);
                return;
            }
            final String content = getString(R.string.vehicle_load_sub_main_build_bag);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog mDialog) {
                    if (index == 1) {
                        //对冲
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false
                            , 4, 115);
                        getPresenter()
                                .uploadWithoutSubMainCheck(contentInfo, rfOmcsMustBuildTaskBean, destIndex, taskDestCode);
                    } else {
                        //不对冲
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false
                            , 4, 115);
                        fvpUploadFail(contentInfo, contentInfo.getContentNo(), interceptWarnType, null);
                    }

                }
            }, title, content, false, mConfirm, mCancel);
        }
    }

    /**
     * 互斥库组建批次失败
     *
     * @param subMainDetailList 组建批次失败的差异数据
     * @param contentInfo 运单条码
     * @param omcsTaskBean 等待上传的数据
     * @param destCode 当前包裹的目的信息
     * @param destPosition 当前包裹目的在列表的索引
     */
    @Override
    public void showSubMainSeparationDialog(final RfOmcsVehicleLoadTaskBean omcsTaskBean, final ContentInfo contentInfo,
        final int destPosition, final String destCode, final List<String> subMainDetailList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
                    mSeparationDialog.dismiss();
                }
                final RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                WaybillEntity waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(contentInfo.getContentNo());
                rlsWaybillBean.setNumberBean(waybillEntity);
                mSeparationDialog = new SubMainSeparationDialog(LoadVehicleActivity.this, subMainDetailList);
                mSeparationDialog.show();
                mSeparationDialog.setNoticeMsg(getString(R.string.sub_main_separation_notice));
                mSeparationDialog.setTipMsg(String.format(getString(R.string.sub_main_separation_tip),
                    contentInfo.getContentNo()));
                mSeparationDialog.setOnExhibitionListener(new SubMainSeparationDialog.OnExhibitionListener() {
                    @Override
                    public void onLiftButtonClick() {
                        //拦截
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false
                            , 4, 96);
                        fvpUploadFail(contentInfo, contentInfo.getContentNo(), "30909025", null);
                        mSeparationDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick() {
                        //不拦截，确定发车
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false
                            , 4, 96);
                        getPresenter()
                                .onUpdateLoadTaskForSubMain(omcsTaskBean, contentInfo, destPosition, destCode);
                        mSeparationDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 更新上传的结果逻辑处理
     *
     * @param contentInfo contentInfo
     * @param contentNo 上传的单号
     * @param errorCode 错误码
     * @param errorDesc 错误的描述
     */
    @Override
    public void fvpUploadFail(final ContentInfo contentInfo, final String contentNo, final String errorCode,
        final String errorDesc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //重复上传的错误码 10109008
                if (TextUtils.equals(errorCode, "10109008")) {
                    if (checkRepeatScanLoad(contentNo, false)) {
                        Log.i("LoadVehicleActivity", "service  repeat scan  10109008");
                    }
                    return;
                } else if (TextUtils.equals(errorCode, "30309048")) {
                    //RFID 重复绑定
                    showRepeatBindRFIDDialog(contentInfo);
                }
                try {
                    checkDelete(contentNo);
                } catch (Exception e) {
                    Log.e("LoadVehicleActivity", "fvpUploadFail  Exception :" + e);
                }
                if (TextUtils.equals(errorCode, "30509325") || TextUtils.equals(errorCode, "30509326")
                    || TextUtils.equals(errorCode, "30509329")) {
                    // 子母件组建批次相关错误，弹窗信息已展示，不再提示
                    return;
                }
                if (TextUtils.equals(errorCode, "30309081")) {
                    ToastUtil.showToast(String.format(getString(R.string.load_cage_with_check_fail), contentNo));
                    return;
                }
                if (!TextUtils.equals(errorCode, "30909025") || (TextUtils.equals(errorCode, "30909025") && !TextUtils.isEmpty(errorDesc))) {
                    // 30909025 没有错误描述时不提示
                    String errorString = String.format(getString(R.string.omcs_load_failure), contentNo, errorDesc);
                    ToastUtil.showToast(LoadVehicleActivity.this, null, errorString, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * RFID 重复绑定提醒
     */
    private void showRepeatBindRFIDDialog(ContentInfo contentInfo) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {

            @Override
            public void onClick(int which, Dialog mDialog) {
            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind), true,
                getString(R.string.change_vehicle_i_know));
    }

    /**
     * 上传失败后手动删除对应单号
     *
     * @param waybillNo 上传失败的单号
     */
    public void checkDelete(String waybillNo) {
        long starTime = System.currentTimeMillis();
        boolean isDeleted = false;
        if (VehicleUiUtils.updateListScanStatus(mScanExpressMap, waybillNo, "0")) {
            VehicleUiUtils.tryDeleteSubMainList(mScanExpressMap, waybillNo);
            mScanList.remove(waybillNo);
            isDeleted = true;
        } else if (mScanExpressMap.get(mCurrentTaskCode) != null) {
            boolean isRemove = false;
            int removeIndex = -1;
            for (int j = 0; j < mScanExpressMap.get(mCurrentTaskCode).size(); j++) {
                String not = mScanExpressMap.get(mCurrentTaskCode).get(j).getContentNo();
                if (TextUtils.equals(waybillNo, not)) {
                    isRemove = true;
                    removeIndex = j;
                    break;
                }
            }
            if (isRemove) {
                mScanList.remove(waybillNo);
                mScanExpressMap.get(mCurrentTaskCode).remove(removeIndex);
                isDeleted = true;
            }
        }
        if (isDeleted) {
            mListData.get(mClickPosition).setCount(mListData.get(mClickPosition).getCount() - 1);
        }
        mLoadDestAdapter.replaceList(mListData);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);
        setButtonClick();
    }

    /**
     * 获取已扫描的笼车编码集合
     */
    private List<String> getCageList() {
        List<String> waybillNoList = new ArrayList<>();
        for (int i = 0; i < mListData.size(); i++) {
            RfOmcsLoadDestBean task = mListData.get(i);
            String taskCode = task.getTaskCode();
            List<ContentInfo> contentInfos = mScanExpressMap.get(taskCode);
            for (ContentInfo contentInfo : contentInfos) {
                if ("8".equals(contentInfo.getContentType())) {
                    if (HandoverStringUtil.isCageExpressCode(contentInfo.getContentNo())) {
                        waybillNoList.add(contentInfo.getContentNo());
                    }
                }
            }
        }
        return waybillNoList;
    }

    /**
     * 显示保温管控强制装车提醒
     */
    private void showColdMustLoadTip(final QueryLoadedDetailResp data) {
        unlockView.resetView();
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        final String content = String.format(getString(R.string.load_detail_u1_count_left),
                (data.getTotalCountU1() - data.getLoadedCountU1()));
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (1 != which) {
                    showDetailDialog(data);
                }
            }
        }, getString(R.string.warm_prompt), content, false, getString(R.string.load_detail_u1_back_load),
                getString(R.string.load_detail_u1_force_load));
    }

    @Override
    public void showQueryTempInfoByVCar(WarehouseTemperatureResp warehouseTemperatureResp, BaseException baseException) {
        if (baseException != null || warehouseTemperatureResp == null) {
            Log.i("LoadVehicleActivity", "queryTemperatureInfoByVCar ERROR");
            return;
        }
        //查询是否有车温
        ColdLoadUnloadTemperUtils.setTemperatureInfo(warehouseTemperatureResp);
    }

    /**
     * 校温查询结果
     * @param taskType  任务类型，2 为校温查询
     * @param startShowTime 温度展示的始拍时间
     * @param endShowTime 温度展示的终拍时间
     * @param temperatureInfo 温度查询数据
     * @param baseException 异常
     */
    @Override
    public void showQueryTempInfoByCar(int taskType, long startShowTime, long endShowTime,
                                       ColdTemperatureInfoRes temperatureInfo, BaseException baseException) {
        if (temperatureInfo != null) {
            if (taskType == 2) {
                temperatureInfo.setStarTime(startShowTime);
                temperatureInfo.setEndTime(endShowTime);
                temperatureInfo.setRequireId(mOmcsRequireId);
                if (temperatureInfo != null) {
                    ColdReportCache.submitColdTempInfo = temperatureInfo;
                }
            }
        }
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setDemand_id(mOmcsRequireId);
        gatherInfo.setCheckTime(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        gatherInfo.setTask_type(String.valueOf(taskType));
        if (temperatureInfo != null && baseException == null) {
            boolean isOnline = false;
            boolean tempInRange = false;
            for (ColdSignalCar coldSignalCar : temperatureInfo.getPolarColdSignalCarResList()) {
                if (TextUtils.equals("2", coldSignalCar.getUnionFlag())) {
                    isOnline = true;
                    if (taskType == 1) {
                        ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_device_online));
                        ColdReportCache coldReportCache = new ColdReportCache();
                        temperatureInfo.setStarTime(startShowTime);
                        temperatureInfo.setEndTime(endShowTime);
                        coldReportCache.setLoadColdTempInfo(temperatureInfo);
                        break;
                    } else if (taskType == 2) {
                        // 在线设备没有温度数据时继续找下一台
                        if (coldSignalCar != null && coldSignalCar.getData() != null && coldSignalCar.getData().size() > 0) {
                            //taskType == 2 代表校温已经查询成功，可以拉上锁了
                            readyToSeal();
                            tempInRange = true;
                            break;
                        }
                    }
                }
            }
            if (!isOnline || (taskType == 2 && !tempInRange)) {
                showDeviceOffline(taskType);
                if (taskType == 2) {
                    unlockView.resetView();
                }
            }
            if (taskType == 2 && isOnline && tempInRange) {
                //设备在线且有温度数据
                gatherInfo.setCheckResult("1");
            } else if (taskType == 2) {
                //设备不在线或没有温度数据
                gatherInfo.setCheckResult("0");
            }
        } else {
            if (taskType == 2) {
                unlockView.resetView();
            }
            showDeviceOffline(taskType);
            gatherInfo.setCheckResult("0");
        }
        HandoverGatherUtils.getInstance().gatherLoadingTemperatureCheck(gatherInfo);
    }

    /**
     * 强制拉上锁提醒
     */
    private void showDeviceOffline(int taskType) {
        if (mColdTempInfoDialog != null && mColdTempInfoDialog.isShowing()) {
            mColdTempInfoDialog.dismiss();
        }

        if (isColdDeptTransfer || taskType == 1) {
            mColdTempInfoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {

                }
            }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_warm_device_not_online),
                    true, getString(R.string.change_vehicle_i_know));
        } else {
            //非繁忙网点保温管控弹窗
            if (isColdDeptNet && taskType == 2) {
                mColdTempInfoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {
                            //直接拉锁
                            readyToSeal();
                        }
                    }
                }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_warm_device_not_online),
                        false, getString(R.string.change_vehicle_continue),
                        getString(R.string.change_vehicle_i_know));
            }
        }
    }

    /**
     * 展示客户通知信息 (标题为“温馨提示”)，可以点击查看明细
     */
    private void showHubCargoTip(QueryLoadedDetailResp resp) {
        // 重置滑动条
        unlockView.resetView();
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // 处理确认还是确认取消
        boolean isTwoBtnDialog = TextUtils.equals(
                resp.getHubCargoFlowStatInfo().getInterceptTypeV1(),"1");
        String interceptCntV1 = resp.getHubCargoFlowStatInfo().getInterceptContentV1();
        if (StringUtil.isTextEmpty(interceptCntV1)) {
            interceptCntV1 = resp.getHubCargoFlowStatInfo().getInterceptContent();
            isTwoBtnDialog = TextUtils.equals(resp.getHubCargoFlowStatInfo().getInterceptType(),"1");
        }
        String allowConfirmText;
        if (isTwoBtnDialog) {
            allowConfirmText = String.format("%s，%s", getString(R.string.load_i_know), getString(R.string.change_vehicle_continue));
            mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int button, Dialog dialog) {
                    if (1 == button) { // 查看明细
                        // 查看客户通知信息
                        showDetailDialog(resp);
                    }
                }
            }, getString(R.string.warm_prompt), interceptCntV1,
                    false,
                    allowConfirmText, getString(R.string.handover_load_intercept_cancel_left));
        } else {
            allowConfirmText = getString(R.string.change_vehicle_i_know);
            mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int button, Dialog dialog) {

                }
            }, getString(R.string.warm_prompt), interceptCntV1, true, allowConfirmText);
        }
    }

    /**
     * 展示客户通知信息明细
     */
    private void showDetailDialog(QueryLoadedDetailResp resp) {
        // 重置滑动条
        unlockView.resetView();
        if (mDetailTipDialog != null && mDetailTipDialog.isShowing()) return;
        this.mDetailTipDialog = new OMCSLoadDetailTipDialog(mContext, new OMCSLoadDetailTipDialog.OnViewClickListener() {
            @Override
            public void onClick(int button, Dialog dialog) {
                if (button == 1) { // 确认
                    // 上传已装包裹明细、上传明细是确认数据
                    subMainDetailGather(resp, "1");
                    if(TextUtils.equals(resp.getHighValueHandoverWarning(), "1")){
                        // 高价值交接需确认
                        showHVSubmitDialog();
                    }else if(TextUtils.equals(resp.getHighValueHandoverWarning(), "2")){
                        showHVNoSubmitDialog();
                    }else{
                        continueSubmit();
                    }
                } else { // 查看已装明细
                    // 上传已装包裹明细、上传明细是查看数据
                    subMainDetailGather(resp, "0");
                    // 查看已装包裹明细
                    Intent intent = new Intent(LoadVehicleActivity.this, RfAlVehicleDetailActivity.class);
                    intent.putExtra("requestID", mOmcsRequireId);
                    intent.putStringArrayListExtra("taskCode", mTaskCodeList);
                    startActivity(intent);
                }
            }
        }, resp.getOtherCount(), resp.getWaybillCount(), resp.getZmjCount(), resp.getZmjNotScanCount(), resp);
    }

    /**
     * Single-button notice held in mBackDialog; the seal ends here, with the slider already reset.
     */
    private void showHVNoSubmitDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        String allowConfirmText = getString(R.string.high_value_load_no_submit);
        mBackDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int button, Dialog dialog) {

                    }
                }, getString(R.string.vehicle_unload_act_warm_hint), allowConfirmText, true);
    }

    /**
     * Button 1 backs out and resets the slider; the other button asks for a reason to force the
     * handover.
     */
    private void showHVSubmitDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        String allowConfirmText = getString(R.string.high_value_load_confirm);
        String allowCancelText = getString(R.string.high_value_load_force);

        mBackDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int button, Dialog dialog) {
                        if(1==button){//高价值取消 重置滑动条
                            unlockView.resetView();
                        }else {
                            //高价值选择原因提示框
                            showForceHandoverDialog();
                        }

                    }
                }, getString(R.string.vehicle_unload_act_warm_hint), allowConfirmText, false, getString(R.string.handover_comfirm),allowCancelText);
    }

    /**
     * Selecting a reason submits the high-value load; cancelling resets the slider.
     */
    private void showForceHandoverDialog(){
        if (reasonDialog != null && reasonDialog.isShowing()) {
            reasonDialog.dismiss();
        }
       reasonDialog=  new HandoverReasonDialog(this, new HighValueSelectReasonListener() {
            @Override
            public void onSelectReason(String reason) {
                submitHighValueLoad(reason);
            }

            @Override
            public void onCancel() {
                unlockView.resetView();
            }
        });
        reasonDialog.show();
    }

    /**
     * 上传高价值信息
     */
    private void submitHighValueLoad(String reason){
        showProgress("");
        List<HighValueHandoverInfo> list = VehicleUiUtils.getHVHandoverInfo(mOmcsLoadTaskList,null);
        if(list == null || list.isEmpty()){
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.bl_task_invalid));
            finish();
        }else {
            getPresenter().submitHVLoad(mOmcsTaskBean,list,reason);
        }
    }

    @Override
    public void submitHVLoadResult(BaseException e) {
        cancelProgress();
        if(e!=null){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            unlockView.resetView();
        }else {
            continueSubmit();
        }
    }


    private void continueSubmit(){
        submit();
    }

    /**
     * Records the detail counts with status "1" for confirm or "0" for view.
     */
    private void subMainDetailGather(QueryLoadedDetailResp resp, String status) {
        HandoverGatherInfo info = new HandoverGatherInfo();
        info.setSmp_not_load_count(String.valueOf(resp.getZmjNotScanCount()));
        info.setSmp_load_count(String.valueOf(resp.getZmjCount()));
        info.setContainer_load_count(String.valueOf(resp.getOtherCount()));
        info.setParcel_load_count(String.valueOf(resp.getWaybillCount()));
        info.setStatus(status);
        HandoverGatherUtils.getInstance().gatherLoadingSubMainDetail(info);
    }
    // 扫描单号主流程 弹出绑定RFID编辑框
    @Override
    public void showBindRFIDDialog(TaskReqDestBean bean, WaybillEntity entity, RlsWaybillBean rlsWaybillBean){
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog( bean, entity, rlsWaybillBean);
    }

    // 绑定RFID提示框 可编辑  扫描主单号 弹出提示框
    private void showEditCheckDialog(TaskReqDestBean reqDestBean, WaybillEntity entity, RlsWaybillBean rlsWaybillBean) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) return;
        mReqDestBean = reqDestBean;
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isSelected, String text) {
                mGatherInfo.setRfidBindStatus("1");
                // 取消/关闭 离线装车 还是 重复绑定RFID
                if (isSelected) {
                    if (mIsRepeatBindRFID) {
                        // 关闭提示框
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        // 强制装车流程，采集原因为 取消
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        // 非强制装车流程，采集原因为 通过
                        getPresenter().setGatherInfo(mGatherInfo);
                        mReqDestBean.setPackageNoBean(null); // 箱号非RFID 置为null
                        addToExpress(mClickPosition, mReqDestBean, false, entity, rlsWaybillBean);
                    }
                } else {
                    if (mIsRepeatBindRFID) {
                        // 关闭提示框
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    if (!isForceLoad) {
                        // 非强制装车流程，采集原因为 取消
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }
                }
                // 关闭提示框
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String text) {
                if (mIsRepeatBindRFID) {
                    bindRFIDAgain(text, entity);
                } else {
                    // 校验输入内容是否为RFID条码
                    checkRFIDNoToLoad(text, reqDestBean, entity, rlsWaybillBean);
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
            if (!isForceLoad) {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            }else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            }
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
        }
    }

    // 扫描外部箱号
    private void showEditDialogForScanRFID(ContentInfo contentInfo) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.dismiss();
        }
        // 用内容单号作为运单号
        WaybillEntity entity = new WaybillEntity();
        entity.setWaybill(contentInfo.getContentNo());
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isSelected, String text) {
                mGatherInfo.setRfidBindStatus("1");
                if (isSelected) {
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        // 强制装车流程，采集原因为 取消
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        // 非强制装车流程，采集原因为 通过
                        getPresenter().setGatherInfo(mGatherInfo);
                        contentInfo.setBindRfid(null);
                        uploadVehicleForScanRFID(mClickPosition, contentInfo, false, entity);
                    }
                } else if (!isForceLoad) {
                    // 非强制装车流程，采集原因为 取消
                    mGatherInfo.setLoadForceTag("1");
                    HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                    cancelProgress();
                }
                // 关闭提示框
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String text) {
                checkRFIDNoForLoad(text, contentInfo);
            }
        });
        mEditTextCheckDialog.setBtnConfirmEnable(false);
        mEditTextCheckDialog.setTipVisibility(true);
        if (!isForceLoad) {
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
            mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
        }else {
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            mEditTextCheckDialog.setBtnVisibility();
        }
        mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
    }

    /**
     * 校验输入内容是否为RFID条码
     */
    private void checkRFIDNoForLoad(String scanData, ContentInfo contentInfo) {
        if (!WayBillUtils.isRFIDPocketNo(scanData)) { // 非RFID条码
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
        } else {
            contentInfo.getBindRfid().setRfid(scanData);
            // 采集绑定RFID提交参数
            mGatherInfo.setRfidNo(scanData);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().setGatherInfo(mGatherInfo);
            uploadVehicleForScanRFID(mClickPosition, contentInfo, false, null);
            mEditTextCheckDialog.dismiss();
        }
    }

    // 扫描单号,数据处理逻辑同上传装车
    private void uploadVehicleForScanRFID(int clickPosition, ContentInfo contentInfo, boolean isRepeatUpLoad, WaybillEntity entity) {
        // 位置为0时使用当前选中任务的位置
        if (clickPosition == 0) {
            clickPosition = mClickPosition;
        }
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(clickPosition);
        scanExpressPosition.setTaskExpressPosition(0);
        getPresenter().onUpdateLoadTask(mOmcsTaskBean, contentInfo, scanExpressPosition, isRepeatUpLoad, entity);
    }

    /**
     * 重新绑定RFID
     */
    private void bindRFIDAgain(String scanData, WaybillEntity entity) {
        if (!(WayBillUtils.isRFIDPocketNo(scanData) || WayBillUtils.isJBoxOrPaperBox(scanData))) { // 非RFID条码
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
        } else {
            // 隐藏重复绑定提示框
            mIsRepeatBindRFID = false;
            mTwoButtonCheckDialog.dismiss();
            mEditTextCheckDialog.dismiss();
            // 发起绑定rfid请求
            RFIDBindPackageNoBean requestBean = new RFIDBindPackageNoBean();
            requestBean.setBagNo(entity.getWaybill());
            requestBean.setRfid(scanData);
            showProgress("");
            getPresenter().bindRFID(requestBean);
        }
    }

    /**
     * 绑定rfid结果
     */
    @Override
    public void bindRFIDResult(BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (TextUtils.equals(e.getErrCode(), "30309048")) {
                // 重复绑定提示
                showRepeatBindRFIDDialog(null);
            } else { // 非重复绑定提示 给出提示
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }
    }

    /**
     * A missing bind bean closes the dialog. A valid RFID is written into mReqDestBean, the same
     * bean showEditCheckDialog stored, and the item is uploaded.
     */
    private void checkRFIDNoToLoad(String scanData, TaskReqDestBean reqDestBean, WaybillEntity entity, RlsWaybillBean rlsWaybillBean) {
        if (reqDestBean.getPackageNoBean() == null) { // 容错处理，无需采集
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.rfid_bind_package_bean_null));
            mEditTextCheckDialog.dismiss();
            return;
        }
        if (!(WayBillUtils.isRFIDPocketNo(scanData) || WayBillUtils.isJBoxOrPaperBox(scanData))) { // 非RFID条码
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
        } else {
            mReqDestBean.getPackageNoBean().setRfid(scanData);
            // 采集绑定RFID提交参数
            mGatherInfo.setRfidNo(scanData);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().setGatherInfo(mGatherInfo);
            // 上传单号
            addToExpress(mClickPosition, mReqDestBean, false, entity, rlsWaybillBean);
            mEditTextCheckDialog.dismiss();
        }
    }

    /**
     * Button 1 enters rebind mode and asks for an RFID, button 2 deletes the loaded package, and
     * any other button closes.
     */
    private void showPackageRepeatDialog(final ContentInfo contentInfo, final String currentTaskCode, final int position) {
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String content = String.format(getString(R.string.rfid_bind_repeat_package), contentInfo.getContentNo());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int clickId, Dialog dialog) {
                if (1 == clickId) {//预扫
                    mIsRepeatBindRFID = true;
                    TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(contentInfo.getContentNo());
                    WaybillEntity waybillEntity = new WaybillEntity();
                    waybillEntity.setWaybill(contentInfo.getContentNo());
                    showBindRFIDDialog(taskReqDestBean, waybillEntity, null);
                } else if (2 == clickId) {//删除单号
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, contentInfo,
                            currentTaskCode, position);
                } else {//取消
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), content, getString(R.string.rfid_bind_pre),
                getString(R.string.rfid_bind_back_load), false);

        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));
    }

    /**
     * Uploads the grid screen's waybills to the selected row as one "grid" batch.
     */
    public void uploadGridWaybillList(List<CommonBuildBagWaybillInfo> list) {
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(mClickPosition);
        scanExpressPosition.setTaskExpressPosition(0);
        List<ContentInfo> contentInfoList = RfHandoverOmcsUtils.generateContentInfoList(list);
        getPresenter().onUpdateLoadTaskBatch(mOmcsTaskBean, contentInfoList, scanExpressPosition, "grid", null, null, null);
    }

    /**
     * Uploads cold container waybills to the selected row as a "coldContainer" batch; the
     * container number is cleared after success.
     */
    public void uploadBatchWithColdWaybills(List<String> waybillList, String coldContainerNo) {
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(mClickPosition);
        scanExpressPosition.setTaskExpressPosition(0);
        List<ContentInfo> contentInfoList = RfHandoverOmcsUtils.generateContentListByColdNos(waybillList);
        getPresenter().onUpdateLoadTaskBatch(mOmcsTaskBean, contentInfoList, scanExpressPosition, "coldContainer", null, null, coldContainerNo);

    }

    @Override
    public void onUpdateLoadTaskBatchResult(boolean isSucceed, List<ContentInfo> result, ScanExpressPosition scanExpressPosition, String type, ContentInfo contentInfo, WaybillEntity waybillEntity, String coldContainerNo) {
        cancelProgress();
        if (!isSucceed) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if ("grid".equals(type)) {
                ToastUtil.showToast(R.string.patch_upload_fail_choose_grid_load);
            } else {
                ToastUtil.showToast(getString(R.string.cage_vehicle_load_fail));
            }
            return;
        }

        processLocalAddToExpressListBatch(result, scanExpressPosition, type, contentInfo, waybillEntity, coldContainerNo);
    }

    /**
     * Sub-main batches replace their main entry; other batches add each new item. Afterwards grid
     * bag IDs are cleared, the cold container released, or the card refreshed, depending on the
     * type.
     */
    private void processLocalAddToExpressListBatch(List<ContentInfo> result, ScanExpressPosition scanExpressPosition, String type, ContentInfo contentInfo, WaybillEntity waybillEntity, String coldContainerNo) {
        int counts = TextUtils.equals(type, "subMain")?addCurrentContentsBatchWithSM(result, contentInfo) : addCurrentContentsBatch(result);
        updateUiBatch(scanExpressPosition, counts, waybillEntity);
        if ("grid".equals(type)) {
            clearGridTempWaybillList();
        } else if ("coldContainer".equals(type)) {
            getPresenter().clearColdContainer(coldContainerNo);
        } else if ("subMain".equals(type)) {
            updateWaybillDetailCard(contentInfo, waybillEntity);
            removeEmptyLayout();
        }
    }

    /**
     * Counts numbers not yet recorded and removes the old main entry from whichever task held it.
     * If that was another task, its row loses the numbers already credited and the selected row
     * gains the full batch. With 4 numbers, 1 already under task B, B drops 1 and the selected row
     * adds 4. Only the main entry is listed, at the top.
     */
    private int addCurrentContentsBatchWithSM(List<ContentInfo> result, ContentInfo currentScanInfo) {
        int counts = 0;
        for (ContentInfo contentInfo : result) {
            if (!mScanList.contains(contentInfo.getContentNo())) {
                counts++;
                mScanList.add(contentInfo.getContentNo());
            }
        }

        String beforeTaskCode = mCurrentTaskCode;
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            int i = -1;
            for (int j = 0; j < entry.getValue().size(); j++) {
                if (TextUtils.equals(currentScanInfo.getContentNo(), entry.getValue().get(j).getContentNo())) {
                    i = j;
                    break;
                }
            }


            if (i > -1) {
                beforeTaskCode = entry.getKey();
                entry.getValue().remove(i);
                break;
            }
        }
        if (!TextUtils.equals(beforeTaskCode, mCurrentTaskCode)) {
            //更新之前的数据。
            for (RfOmcsLoadDestBean rfOmcsLoadDestBean : mListData) {
                if (TextUtils.equals(rfOmcsLoadDestBean.getTaskCode(), beforeTaskCode)) {
                    rfOmcsLoadDestBean.setCount(rfOmcsLoadDestBean.getCount() - (result.size() - counts));
                    counts = result.size();

                    break;
                }
            }

        }

        List<ContentInfo> prostList = mScanExpressMap.get(mCurrentTaskCode);
        if (prostList == null) {
            prostList = new ArrayList<>();
        }
        prostList.add(0, currentScanInfo);
        mScanExpressMap.put(mCurrentTaskCode, prostList);
        return counts;
    }

    /**
     * Each new item goes to the top, so the batch ends reversed: A, B, C appear as C, B, A. Known
     * numbers are skipped and not counted.
     */
    private int addCurrentContentsBatch(List<ContentInfo> contentInfoList) {
        int counts = 0;
        for (ContentInfo contentInfo : contentInfoList) {
            if (!mScanList.contains(contentInfo.getContentNo())) {
                counts++;
                mScanList.add(contentInfo.getContentNo());
                mScanExpressMap.get(mCurrentTaskCode).add(0, contentInfo);
            }
        }

        return counts;
    }

    /**
     * The row at the batch position gains the given count and becomes the chosen row; the rest are
     * unchosen.
     */
    private void updateUiBatch(ScanExpressPosition scanExpressPosition, int count, WaybillEntity waybillEntity) {
        if (waybillEntity != null) {
            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode), waybillEntity.getWaybill());
        } else {
            mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        }
        for (int i = 0; i < mListData.size(); i++) {
            if (i == scanExpressPosition.getTaskDestPosition()) {
                mListData.get(i).setCount(mListData.get(i).getCount() + count);
                mListData.get(i).setChoose(true);
            } else {
                mListData.get(i).setChoose(false);
            }
        }
        setButtonClick();
        mLoadDestAdapter.replaceList(mListData);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
    }

    private void clearGridTempWaybillList() {
        getPresenter().clearGridTempWaybill(gridBagIdList);
    }

    /**
     * For vehicle type "991001" with no virtual type "1" or "2" and the switch on, the user must
     * pick one.
     */
    private void checkVirtualVehicleType() {
        if (mOmcsTaskBean != null && TextUtils.equals(mOmcsTaskBean.getVehicleType(), "991001")
                && !TextUtils.equals(mOmcsTaskBean.getVirtualVehicleType(), "1")
                && !TextUtils.equals(mOmcsTaskBean.getVirtualVehicleType(), "2") && CheckOpenUtils.getInstance().getVirtualVehicleTypeSwitch()) {
            showVirtualVehicleTypeCheckDlg();
        }
    }

    /**
     * The left button closes the screen. Right stores option 0 as "1" and option 1 as "2"; with no
     * option picked it only closes the dialog.
     */
    private void showVirtualVehicleTypeCheckDlg() {
        String[] resources = UiUtils.getResources().getStringArray(R.array.virtual_vehicle_type);
        List<String> datas = Arrays.asList(resources);
        SingleCheckDialog checkDialog = new SingleCheckDialog(mContext);
        checkDialog.show();
        checkDialog.setTitle(getString(R.string.vehicle_task_un_load_dialog_title));
        checkDialog.setLeftText(getString(R.string.handover_activity_scan_cancel));
        checkDialog.setRightText(getString(R.string.handover_comfirm));
        checkDialog.setNoticeMsg(getString(R.string.virtual_vehicle_type_hint));
        checkDialog.setRgGroupContent(datas);
        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int buttonType) {
                checkDialog.dismiss();
                finish();
            }

            @Override
            public void onRightButtonClick(int buttonType) {
                if (buttonType == 0) {
                    mOmcsTaskBean.setVirtualVehicleType("1");
                } else if (buttonType == 1) {
                    mOmcsTaskBean.setVirtualVehicleType("2");
                }
                checkDialog.dismiss();
            }
        });
    }

    @Override
    protected void discernFailure(int i) {

    }

    /**
     * Replays the upload parameters cached in UpdateLoadTaskCache.
     */
    private void uploadScanData() {
        getPresenter().onUpdateLoadTask(UpdateLoadTaskCache.getSeparateOmcsTaskBean()
                , UpdateLoadTaskCache.getSeparateContentInfo()
                , UpdateLoadTaskCache.getSeparateScanExpressPosition()
                , UpdateLoadTaskCache.isSeparateIsEdit()
                , UpdateLoadTaskCache.getSeparateWaybillEntity());
    }

    @Override
    public void getInterceptListResult(SpecialWaybillToBePackedInfo infoBean, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        if (infoBean.getWaybillNoList() != null && !infoBean.getWaybillNoList().isEmpty()) {
            showGoSpecialBuildDialog(infoBean.getWaybillNoList());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.special_intercept_query_null));
        }
    }

    /**
     * On confirm the entered container must be a C box, J box, HC box or cage ID, or the dialog
     * stays open; the other button just closes. The per-entry callback only warns.
     */
    private void showGoSpecialBuildDialog(final List<String> interceptList) {
        if (specialBuildDialog != null && specialBuildDialog.isShowing()) {
            specialBuildDialog.dismiss();
        }
        specialBuildDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean b, String s) {
                if (!b) {
                    if (WayBillUtils.isCBoxNo(s) || WayBillUtils.isJBoxNo(s) || WayBillUtils.isHCBoxNo(s) || WayBillUtils.isCageID(s)) {
                        gotoCreateTempContainer(s, interceptList);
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
            public void onEditTextResult(String s) {
                if (WayBillUtils.isCBoxNo(s) || WayBillUtils.isJBoxNo(s) || WayBillUtils.isHCBoxNo(s) || WayBillUtils.isCageID(s)) {

                } else {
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
     * Cage IDs build a temporary cage, other containers a temporary bag, both for the selected
     * destination.
     */
    private void gotoCreateTempContainer(String scanResult, List<String> waybillNoList) {
        showProgress("");
        if (WayBillUtils.isCageID(scanResult)) {
            getPresenter().createTempCage(scanResult, mCurrentDeptCode, waybillNoList);
        } else {
            getPresenter().createTempBag(scanResult, mCurrentDeptCode, waybillNoList);
        }
    }

    @Override
    public void createTempContainerResult(int type, CommonBuildBagInfo bagInfoBean, BuildCageInfoBean cageInfoBean, List<String> waybillNoList, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        deleteHasBuildList(waybillNoList);
        SpecialLoadToBuildUtils.clearInfoBean();
        gotoSpecialBuild(type, bagInfoBean, cageInfoBean);
    }

    private void deleteHasBuildList(List<String> waybillNoList) {
        getPresenter().deleteHasBuildList(waybillNoList);
    }

    /**
     * Type 2 opens the cage build screen with the cage info; other types open the bag screen with
     * the bag info.
     */
    private void gotoSpecialBuild(int type, CommonBuildBagInfo bagInfoBean, BuildCageInfoBean cageInfoBean) {
        Intent intent;
        if (type == 2) {
            intent = new Intent("com.sf.leafnet.buildunit.view.SpecialShipmentCageActivity");
            SpecialLoadToBuildUtils.setCageInfoBean(cageInfoBean);
        } else {
            intent = new Intent("com.sf.leafnet.buildunit.view.SpecBuildAddWaybillActivity");
            SpecialLoadToBuildUtils.setBuildBagInfo(bagInfoBean);
        }
        intent.putExtra("key_special_build_tag", true);
        startActivity(intent);
    }

    @Override
    public void updateInterceptCount(BaseException exception) {
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }

        if (llSpecialIntercept.getVisibility() == View.GONE) {
            llSpecialIntercept.setVisibility(View.VISIBLE);
            vSpecialLine.setVisibility(View.VISIBLE);
        }
        String count = tvInterceptCount.getText().toString().trim();
        int newCount;
        if (!StringUtil.isNotBlank(count)) {
            newCount = 0;
        } else {
            newCount = Integer.parseInt(count);
        }
        newCount++;
        tvInterceptCount.setText(String.valueOf(newCount));
    }

    @Override
    public void queryVehicleAreasByPlateResult(List<VehicleBindingInfo> infoBeanList, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            //添加车辆信息不在Ctes车牌库标识
            if (TextUtils.equals(exception.getErrCode(), "402")) {
                if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                    QueryRlsInterceptParamAttributeUtils.getInterceptBean().setVehicleInfoInCtesFlag("1");
                } else {
                    QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
                    QueryRlsInterceptParamAttributeUtils.getInterceptBean().setVehicleInfoInCtesFlag("1");
                }
            }
        }
        getPresenter().acquireUploadLoadExpressV1(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr());
    }

    @Override
    public void clearColdContainerResult(boolean isSuccess, BaseException exception) {

    }


}
