/*
 * Drives vehicle loading for a set of OMCS destination tasks read from OMCSVehicleTaskCache,
 * keeping one RfOmcsLoadDestBean row per task in mListData and one content list per task code in
 * mScanExpressMap, with mScanList as a flat list of every loaded number used to skip duplicates. A
 * scan goes from discernSuccess or the input box to handleExpressCode, then gotoForceLoad and
 * checkInput, then a presenter query whose callback ends in addToExpress. The presenter's
 * onUpdateLoadTask reports back through onUpdateLoadTaskResult, which adds the item to the
 * selected task's list and bumps that row's count. The isScaning flag drops new scans while one is
 * in flight, and cancelProgress, setScanEnable and the result callbacks clear it. Sealing runs
 * from the slide control through the send-time check, the cold temperature check and a load-detail
 * query to submit, which records a summary and opens the success or photo screen.
 */
package com.sf.leafnet.handover.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.Warehouse43InterceptUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfOmcsLoadDestAdapter;
import com.sf.leafnet.handover.adapter.RfOmcsLoadExpressAdapter;
import com.sf.leafnet.handover.bean.ColdVehicleTimeTipBean;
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
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSLoadDetailTipDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Load screen for a vehicle task with several destinations. Each scan goes to whichever input
 * dialog is showing, and otherwise through the load checks in handleExpressCode.
 *
 * Screen for scanning items onto a vehicle load task. It routes each scanned number by type,
 * handles cage binding and forced loads, and for cold departments runs a load timer.
 *
 * Load-vehicle scanning screen for OMCS tasks. It keeps one destination row per task and a list of
 * loaded contents per task code. It also shows dialogs for intercepts, destination mismatch, cage
 * binding and repeat-scan deletion. isScaning is cleared whenever a scan finishes or is abandoned.
 *
 * Vehicle loading screen for OMCS tasks: one row per destination task with its scanned count, the
 * selected task's scanned items below, and a slide control to commit.
 *
 * 干线RF装车
 *
 * 装车页面
 */
public class RfOmcsLoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View,
        RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Op codes passed to getPresenter().getGridList and handed back unchanged to
     * getGridListResult. With QUERY_GRID_OP_SLIDE_UNLOCK an empty grid result moves straight on to
     * the seal-time load-detail query, and confirming the grid prompt also resets the slider;
     * other calls in this class pass the literal 1, which equals QUERY_GRID_OP_PAGE_INIT.
     */
    public static final int QUERY_GRID_OP_PAGE_INIT = 1;
    public static final int QUERY_GRID_OP_SLIDE_UNLOCK = 2;
    public static List<OMCSVehicleLoadTaskDto> loadTaskInfo;
    private static final String TAG = "RfOmcsLoadVehicleActivity";
    private static final String SF_NAME = "OMCSLoadV";

    private SwipeRefreshListLayout slLayout;
    /**
     * Gate for handleExpressCode, which returns without feedback while it is true. checkInput,
     * readyToSeal, onRefresh and the cage-load confirm set it; cancelProgress, setScanEnable,
     * onUpdateLoadTaskResult, getGridListResult and several dialog cancel branches clear it, so
     * any path that starts a request must reach one of those or scanning stays blocked.
     */
    private boolean isScaning = false;
    private ListView mLvExpress;
    private ListView mLvExpressDest;
    private RfOmcsLoadExpressAdapter mHandoverAdapter;
    /**
     * Flat list of every content number in all task lists, kept in step with mScanExpressMap by
     * every add and delete path. Batch and container merges use it to skip items already loaded,
     * and processLocalAddToExpressListBatch uses its size change to count how many entries were
     * new.
     */
    private List<String> mScanList = new ArrayList<>();
    //执行线程
    private Timer timer;
    /**
     * Set once at the end of onRequestData; gotoForceLoad passes it to getSubMainTipTag, and
     * gatherOmcsLoad reports it as the summary start time.
     */
    private long lStartTime;
    private RelativeLayout rlStowage;
    private TextView tvStowageCode;
    /**
     * Task beans from OMCSVehicleTaskCache, in the same order as mListData, so one index addresses
     * both lists; the item click, updateDestForStowageLoad and resultDeleteScanExpress depend on
     * that alignment when they set mOmcsTaskBean from a row index.
     */
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
    //RF装车任务对象
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    /**
     * Index of the selected destination row in both mListData and mOmcsLoadTaskList, starting at
     * 0. addToExpress and uploadVehicleForScanRFID treat a requested position of 0 as meaning this
     * value.
     */
    private int mClickPosition;
    private String mActSource;
  /**
   * Assigned only when the NC switch row is made visible in initNcFlagView; switchNcFlag is
   * reached only from its click, so it is never read while null.
   */
  private ImageView imvNcSwitch;//nc标记开关
    private Uri mImageUri;

    //提示信息dialog
  private TwoButtonDialog commonDialog;//NC标记提示
    /**
     * Dialog for binding an ID to a cage number. While it is showing, discernSuccess routes every
     * scan into it and handleExpressCode rejects scans with an error beep.
     */
    private EditTextCheckDialog cageBindIDDialog;
  private FrameLayout flLoadDetail; // 装车明细
    //task
    private TimerTask timerTask;
    private SlideToUnlockView unlockView;
    private EditText edtCInputUnit;
    private RelativeLayout drlColdExpressReport;
    private RelativeLayout rlColdExpressReport;
    private TextView tvColdExpressWarm;

    //主次件分离dialog
  private SubMainSeparationDialog mSeparationDialog;//主单拆包确认弹窗

    /**
     * Created and shown by showLoadPlanDialog only when no instance is already showing;
     * handleExpressCode rejects scans while it is open.
     */
    private LoadPlanDialog mPlanDialog;
    private TwoButtonDialog mCommonDialog;//普通的通用dialog

    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mTakeLoadPhotoDialog;

    //界面控件
    private TextView tvVehiclePlate;
    private TextView tvCapacity;
    private TextView tvShowTime;
    private TextView tvLoadTime;
    private LinearLayout llloadTime;
    private TextView tvLineCodeTitle;
    private TextView tvLineCode;
  private TextView tvLoadCount; // 装车总数
  private TextView tvStockCount; // 库存
  private TextView tvLoadTip; // 提示语 (加载失败)
  private LinearLayout llLoading;//加载中
  private TextView tvWaybillCont; // 运单个数
    private TextView tvSubMainCount;
  private TextView tvSubMainAll;//已全部揽收
    private TextView tvContainerCount;
    private TextView tvEstimateCount;

    private TwoButtonCheckDialog mTwoButtonCheckDialog;

    /**
     * Task code to loaded contents. initDestListData creates an empty list for each task code, and
     * callers such as addCurrentContents call get(...).add without a null check, so
     * mCurrentTaskCode must always be one of those keys. Single scans insert at index 0, so each
     * list holds the newest item first.
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;

    //当前任务号和目的地
  private String mCurrentTaskCode; //当前任务编码 仅单个任务时使用
  private String mCurrentDeptCode; //当前驶入机构编码

    /**
     * Reused across scans: gotoForceLoad refreshes it through getSubMainTipTag, and its tip text
     * is later used as a format string with four arguments in queryVCLoadDetailResultForSubMain.
     */
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();
    private ColdVehicleTimeTipBean timeTipBean = new ColdVehicleTimeTipBean();

    /**
     * Carries the box number chosen in showBoxDialog into the next addToExpress, which stores it
     * as the content's FBOXCode and then always resets it to empty, so it applies to one item
     * only.
     */
    private String boxNumber = "";

    /**
     * Gate for the slide-to-commit action on non-cold departments: onUnlocked refuses to seal
     * while false. The presenter sets it through isUploadSuccess, the merge routines set it to
     * getScanCount() > 0, and setButtonClick forces it false when the count is zero outside cold
     * departments.
     */
    private boolean mIsUploadSuccess = false;// 是否上传成功
    private boolean separateTakePhoto = false;

    // 用于网格专属任务-绑定托寄物
    private List<String> gridBagIdList = new ArrayList<>();
    //预置员扫描运单创建时间
    private long createTime = 0; // 首次扫描时间

    private TwoButtonDialog mCheckDateDialog;
    /**
     * These cold flags are computed once by checkColdDept in onRequestData. isColdDeptTransfer and
     * isColdDeptNet never both become true; isColdMerOrStopNet turns off the photo and temperature
     * report requirement in handleExpressCode and checkColdReportOrReadyToSeal.
     */
    private boolean isColdDept = false; // 是否是冷链网点
    private boolean isColdDeptTransfer = false; // 是否是冷链转运（中转）
    // 冷链非中转
    private boolean isColdDeptNet = false;// 生鲜卡班网络
    private boolean isColdMerOrStopNet = false; // 装车类型不是 s1


    /* 笼车逻辑 */
    private CageVehicleLoadDialog vehicleLoadDialog;
    /**
     * Gather record rebuilt by initGatherInfo for every scan that passes the dialog checks in
     * handleExpressCode; the cage and RFID dialogs later add their force and bind tags to it, so
     * those dialogs only make sense after a scan has run.
     */
    private HandoverGatherInfo mGatherInfo;
    private String mNotZoneAddress = "";
  private String mOmcsRequireId;//OMCS装车任务ID
    private String mDestHqCode = "";
    /**
     * Switches showEditCheckDialog into rebind mode. Only showPackageRepeatDialog sets it true,
     * after creating mTwoButtonCheckDialog, which the rebind branches dismiss without a null
     * check.
     */
    private boolean mIsRepeatBindRFID = false;//是否为重复绑定RFID
  /**
   * Non-blank task codes from mListData, filled by initTaskCodeList and sent to the loaded-detail
   * screen.
   */
  private final ArrayList<String> mTaskCodeList = new ArrayList<>();//任务编码集合
    private TwoButtonDialog mInterceptDirectionDialog;
    private TwoButtonDialog mLoadDialog;
    private TwoButtonDialog mColdDialog;
    private RfOmcsLoadDestAdapter mLoadDestAdapter;
    /**
     * One row per task in mOmcsLoadTaskList order, holding task code, destination code, chosen
     * flag and loaded count; getScanCount sums these counts rather than the list sizes in
     * mScanExpressMap.
     */
    private List<RfOmcsLoadDestBean> mListData;
    /**
     * Last request bean handed to an intercept, destination or RFID dialog; the dialog callbacks
     * read this field rather than their own parameter, so it must still describe the item being
     * decided when a button is pressed.
     */
    private TaskReqDestBean mReqDestBean;
  private TwoButtonDialog mSubMainDialog;//揽收主单提示
    private TwoButtonDialog mBackDialog;
    // 标识是否是RFID智能装车逻辑
    private boolean mIsBindRFID = false;
    //NC航空标识开关是否开启
  private boolean isNcFlagSwitchOn = false;//开关状态
    /**
     * Makes showNcTipsDlg appear only the first time the NC switch is turned on in this activity
     * instance.
     */
    private boolean isNcTipsShown = false;
    private TwoButtonDialog mColdTempInfoDialog;
    private EditTextDialog mBoxDialog;
    private EditTextCheckDialog mEditTextCheckDialog;
    private OMCSLoadDetailTipDialog mDetailTipDialog;
    //离航时间
  private String planLeaveTime; //计划发车时间

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        // initDetailView must run before initWaybillListView, because the list's scroll listener
        // enables or disables slLayout, which initDetailView assigns.
        initDetailView();
        initNcFlagView();
        initStowageView();
        initDestListView();
        //扫描结果列表适配器
        initWaybillListView();
        initEdtInputView();
        initUnlockView();

        hideRootLine();

        // onResume sets the same intercept scene again, so it is restored after returning from
        // another screen.
        HeaderSupplementUtils.setInterceptScene("10900");
    }

    private void initNcFlagView() {
        // The whole switch row is hidden when the NC flag feature is off, so isNcFlagSwitchOn can
        // only become true when the row is visible.
        View switchView = findViewById(R.id.rlNcFlagSwitch);
        //根据零担航空标识开关设置是否显示Nc航空开关
        if (CheckOpenUtils.getInstance().getNcFlagSwitch()) {
            switchView.setVisibility(View.VISIBLE);

            TextView tv = findViewById(R.id.tv_switch_title);
            tv.setText(R.string.nc_flag_switch);
            imvNcSwitch = findViewById(R.id.iv_switch);
            imvNcSwitch.setOnClickListener(this);
        } else {
            switchView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化配载方案
     */
    private void initStowageView() {
        // Hidden at start when the stowage switch is off; otherwise showLoadStowage decides
        // visibility from the current destination's stowage text.
        rlStowage = findViewById(R.id.rlStowage);
        rlStowage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mCurrentDeptCode at click time, so the dialog always shows the stowage
                // plan of the row selected at that moment, wrapped as a one-item list.
                String loadInfoByDest =
                        OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
                List<LoadPlanBean> list = new ArrayList<>();
                LoadPlanBean loadPlanBean = new LoadPlanBean();
                loadPlanBean.setDestCode(mCurrentDeptCode);
                loadPlanBean.setLoadPlan(loadInfoByDest);
                list.add(loadPlanBean);

                showLoadPlanDialog(list);
            }
        });

        tvStowageCode = findViewById(R.id.tvStowageCode);

        if (!CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
        }
    }


    private void initDestListView() {
        mLvExpressDest = findViewById(R.id.lv_omcs_load_dest);
        mLoadDestAdapter = new RfOmcsLoadDestAdapter(this);
        mLvExpressDest.setAdapter(mLoadDestAdapter);
    }

    private void initWaybillListView() {
        mLvExpress = findViewById(R.id.lv_omcs_load_express);
        // The last argument tells the adapter whether the NC flag feature is on, matching the
        // switch visibility chosen in initNcFlagView.
        mHandoverAdapter = new RfOmcsLoadExpressAdapter(this, false,
                CheckOpenUtils.getInstance().getNcFlagSwitch());
        mLvExpress.setAdapter(mHandoverAdapter);
        mLvExpress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the list is scrolled fully to the top:
                // first visible position 0 and that child's top at 0. With position 0 but its top
                // at -20 the layout is disabled; an empty list leaves it enabled.
                boolean enable = true;
                if (mLvExpress != null && mLvExpress.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = mLvExpress.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mLvExpress.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // enabling or disabling the refresh layout
                slLayout.setEnabled(enable);
            }
        });
    }

    private void initEdtInputView() {
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // The length filter runs first and caps the text at 32 characters, then the second filter
        // upper-cases each inserted chunk, so typing "ab12" shows "AB12".
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32),
                new InputFilter() {
                    @Override
                    public CharSequence filter(
                            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                }});
        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String expressCode = v.getText().toString().trim();
                // && binds tighter than ||, so the null check applies only to the key path: IME
                // done always submits, and a hardware Enter submits on key down only. Returning
                // true consumes the action, and the text is not cleared here.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // true here marks the code as typed by hand; handleExpressCode passes it on as
                    // isEdit to gotoForceLoad and checkInput, while scanner input passes false.
                    handleExpressCode(expressCode, true, "");
                }
                return true;
            }
        });
    }

    /**
     * 滑动解锁
     */
    private void initUnlockView() {
        // On unlock a cold department with zero scans is asked for confirmation first; any other
        // department needs mIsUploadSuccess to be true, or the slider resets with an error sound.
        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                if (ColdContralUtils.isColdDeptByHqCode() && getScanCount() == 0) {
                    unlockView.resetView();

                    String title = getString(R.string.warm_prompt);
                    String content = getString(R.string.dlg_cold_load_with_empty_waybills);

                    TwoButtonDialog.OnViewClickListener listener3 = new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dg) {

                            // Only button 1 continues toward sealing; either button records the
                            // choice, with its button index as the check result.
                            if (1 == which) {
                                checkSendTimeBeforeSeal();
                            }
                            // The gather record is sent for both buttons, so the choice is logged
                            // even when the user backs out.
                            HandoverGatherInfo info = new HandoverGatherInfo();
                            info.setDemand_id(mOmcsRequireId);
                            info.setCheckTime(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
                            info.setCheckResult(String.valueOf(which));

                            HandoverGatherUtils.getInstance().gatherLoadWithEmptyWaybills(info);
                        }
                    };
                    mCommonDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, listener3, title, content, false);
                } else {
                    // Resetting the slider puts the control back to its start so the user can
                    // slide again once something has loaded.
                    if (!mIsUploadSuccess) {
                        unlockView.resetView();
                        SoundManager.playSoundByMedia(R.raw.error, true);
                        ToastUtil.showToast(getString(R.string.omcs_load_fail));
                    } else {
                        checkSendTimeBeforeSeal();
                    }
                }
            }
        });
    }

    private void checkSendTimeBeforeSeal() {
        // When checkCouldSealCurTask returns true, a confirmation dialog is shown and sealing
        // continues only on button 1; otherwise checkColdReportOrReadyToSeal runs at once.
        long planSendTm = mOmcsTaskBean.getPlanSendTm();
        if (OMCSTaskUtils.checkCouldSealCurTask(planSendTm)) {
            unlockView.resetView();

            // A plan send time of 0 leaves the time part of the message empty instead of
            // formatting epoch zero.
            String tmpString = planSendTm == 0 ? "" :
                    DateUtil.getTime(planSendTm, DateUtil.getDateFormat15());
            String content = String.format(getString(
                    R.string.handover_omcs_seal_not_to_send_time), tmpString);
            TwoButtonDialog.OnViewClickListener listener =
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dg) {
                            if (1 == which) {
                                checkColdReportOrReadyToSeal();
                            }
                        }
                    };

            mCommonDialog = new TwoButtonDialog(this, listener,
                    getString(R.string.warm_prompt), content,
                    false, getString(R.string.dlg_report_license_plate_confirm_bt_txt),
                    getString(R.string.handover_load_intercept_cancel_left));
        } else {
            checkColdReportOrReadyToSeal();
        }
    }

    private void checkColdReportOrReadyToSeal() {
        // Non-cold departments go straight to readyToSeal. Cold departments query the vehicle
        // temperature with type 2, and showQueryTempInfoByCar calls readyToSeal only when a linked
        // device returns data.
        if (isColdDept) {
            // With the report required but the photo path or temperature missing, a cold transfer
            // stops here with the slider reset, while a cold network department still runs the
            // temperature query after the warning.
            if (!isColdMerOrStopNet && (TextUtils.isEmpty(ColdReportCache.loadLocalPath)
                    || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
                ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
                if (isColdDeptTransfer) {
                    unlockView.resetView();
                } else {
                    getPresenter().queryTemperatureInfoByCar(
                            mOmcsTaskBean.getChinaPlateSerial(), 2);
                }
            } else {
                getPresenter().queryTemperatureInfoByCar(
                        mOmcsTaskBean.getChinaPlateSerial(), 2);
            }
        } else {
            readyToSeal();
        }
    }

    private void initDetailView() {
        slLayout = findViewById(R.id.slLayout);
        slLayout.setRefreshing(false);
        slLayout.setOnRefreshListener(this);

        tvLoadTip = findViewById(R.id.tvLoadTip);
        llLoading = findViewById(R.id.llLoading);
        //进度条转起来
        ImageView ivLoading = findViewById(R.id.ivLoading);
        ivLoading.setBackgroundResource(R.drawable.anim_loading);
        // The loading state is shown before any data is requested; onRefresh and
        // queryLoadDetailResult later switch between the loading view, the detail panel and the
        // failure tip.
        showProgress("");
        flLoadDetail = findViewById(R.id.flLoadDetail);


        rlColdExpressReport = findViewById(R.id.code_express_temp_Layout);
        tvColdExpressWarm = findViewById(R.id.tv_cold_eprss_tem_warm);
        tvColdExpressWarm.setOnClickListener(this);
        tvVehiclePlate = findViewById(R.id.tvVehiclePlate);
        tvCapacity = findViewById(R.id.tvCapacity);
        tvShowTime = findViewById(R.id.tvShowTime);
        tvLoadTime = findViewById(R.id.tvLoadTime);
        llloadTime = findViewById(R.id.llLoadTime);

        tvLineCodeTitle = findViewById(R.id.tvLineCodeTitle);
        tvLineCode = findViewById(R.id.tvLineCode);
        tvLoadCount = findViewById(R.id.tvLoadCount);
        tvStockCount = findViewById(R.id.tvStockCount);
        tvEstimateCount = findViewById(R.id.tvEstimateCount);
        tvWaybillCont = findViewById(R.id.tvWaybillCont);
        tvSubMainCount = findViewById(R.id.tvSubMainCount);
        tvSubMainAll = findViewById(R.id.tvSubMainAll);
        tvContainerCount = findViewById(R.id.tvContainerCount);
        RelativeLayout rlLoadDetail = findViewById(R.id.rlLoadDetail);
        rlLoadDetail.setOnClickListener(this);
    }

    private void initDetailData() {
        //车牌
        tvVehiclePlate.setText(TextUtils.isEmpty(mOmcsTaskBean.getChinaPlateSerial()) ?
                getString(R.string.handover_task_list_not_known) : mOmcsTaskBean.getChinaPlateSerial());
        //额定值--
        if (TextUtils.isEmpty(mOmcsTaskBean.getCapacityLoad())) {
            tvCapacity.setVisibility(View.GONE);
        } else {
            tvCapacity.setVisibility(View.VISIBLE);
            tvCapacity.setText(mOmcsTaskBean.getCapacityLoad() + "T");
        }
        //预计离港 ---
        String tempStringcc = "";
        // A formatting failure leaves the plan time text empty instead of stopping the screen
        // setup.
        try {
            tempStringcc = DateUtil.getTime(mOmcsTaskBean.getPlanSendTm(), DateUtil.getDateFormat7());
        } catch (Exception e) {
            Log.e("HandoverTag", "RfOmcsLoadVehicleActivity # planTime parse Time error" + e);
        }
        tvShowTime.setText(tempStringcc);
        // The newer line code replaces the old one and its label whenever it is non-empty.
        if (TextUtils.isEmpty(mOmcsTaskBean.getLineCodeNew())) {
            tvLineCodeTitle.setText(getString(R.string.linecode_identification_colon));
            tvLineCode.setText(mOmcsTaskBean.getLineCode());
        } else {
            tvLineCodeTitle.setText(getString(R.string.linecode_with_batch_colon));
            tvLineCode.setText(mOmcsTaskBean.getLineCodeNew());
        }
        //车辆计划装车量
        if (TextUtils.isEmpty(mOmcsTaskBean.getExceptedLoadCount())) {
            tvEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count),
                    UiUtils.getString(R.string.handover_task_list_not_known)));
        } else {
            tvEstimateCount.setText(String.format(UiUtils.getString(
                    R.string.load_detail_estimate_count), mOmcsTaskBean.getExceptedLoadCount()
                    + UiUtils.getString(R.string.load_detail_unit)));
        }
    }

    private void rightTitleTextShow() {
        // When any of the four extra features is on, the right title becomes a menu icon that
        // opens a popup; otherwise it is a plain "select container" text with the same action.
        if (ColdtrayEmpUtils.isColdtrayEmpCase() || CheckOpenUtils.getInstance().getBuildToLoadSwitch() || CheckOpenUtils.getInstance().getGridLoadVehicleSwitch() || CheckOpenUtils.getInstance().getTrustCustomerLoadSwitch()) {
            setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView rightIcon = getRightIcon();
                    View titleView = View.inflate(RfOmcsLoadVehicleActivity.this, R.layout.advance_pop_build_unit, null);

                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // The popup is a third of the screen wide, and x below is half the screen
                    // minus half the popup width. For a 1080 px screen the width is 360 and x =
                    // 540 - 180 = 360.
                    PopupWindow mPopBuildUnit = new PopupWindow(titleView, dm.widthPixels / 3,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView tvPopAlter = titleView.findViewById(R.id.tv_pop_alter);
                    tvPopAlter.setText(getString(R.string.select_container));
                    TextView tvColdtrayEmp = titleView.findViewById(R.id.tv_coldtary_emp);
                    View dividerColdtrayEmp = titleView.findViewById(R.id.divider_coldtray_emp);
                    TextView tvBuildBag = titleView.findViewById(R.id.tv_build_bag);
                    View dividerBuildBag = titleView.findViewById(R.id.divider_build_bag);
                    TextView tvBatchLoad = titleView.findViewById(R.id.tvBatchLoad);
                    titleView.findViewById(R.id.vBatchLoad);

                    // A transparent background drawable plus outside-touchable lets a tap outside
                    // close the popup; the window is dimmed to 0.7 while it is open and restored
                    // to 1 in onDismiss.
                    mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(0));
                    mPopBuildUnit.setOutsideTouchable(true);
                    //能够响应按钮事件
                    mPopBuildUnit.setTouchable(true);
                    backgroundAlpha(0.7f);
                    mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(1f);

                        }

                    });
                    int x = (dm.widthPixels) / 2 - (mPopBuildUnit.getWidth() / 2);

                    if (Build.VERSION.SDK_INT >= 19) {
                        mPopBuildUnit.showAsDropDown(rightIcon, x, 0, 8);
                    } else {
                        mPopBuildUnit.showAsDropDown(rightIcon, x, 0);
                    }
                    tvPopAlter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopBuildUnit.dismiss();
                            startSelectContainerAct(null);
                        }
                    });

                    // Each optional entry is made visible only when its feature check passes, and
                    // each click dismisses the popup before leaving the screen.
                    if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
                        tvColdtrayEmp.setVisibility(View.VISIBLE);
                        dividerColdtrayEmp.setVisibility(View.VISIBLE);
                        tvColdtrayEmp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopBuildUnit.dismiss();
                                // 在此跳转到生鲜保温编码管理界面
                                ColdtrayEmpUtils.setTaskType(1);//设置任务类型
                                ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null);
                            }
                        });
                    }
                    if (CheckOpenUtils.getInstance().getBuildToLoadSwitch()) {
                        tvBuildBag.setVisibility(View.VISIBLE);
                        dividerBuildBag.setVisibility(View.VISIBLE);
                        tvBuildBag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopBuildUnit.dismiss();
                                // 在此跳转到组建集包界面
                                Intent intent = new Intent("com.sf.leafnet.buildunit.view.BuildUnitInitActivity");
                                intent.putExtra("key_jump_buildbag_from", Constants.ACTION_RF_OMCS_LOAD_VEHICLE);
                                // The stored flag and the source extra tell the build screen it
                                // was opened from here; onNewIntent clears the extra and treats a
                                // returned key_pkg_no as a scan.
                                PreferenceUtils.putBoolean("KeyIsBuildUnit", true);
                                startActivity(intent);
                            }
                        });
                    }

                    if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                        TextView tvGridCellLoad = titleView.findViewById(R.id.tv_grid_Cell_load);
                        tvGridCellLoad.setVisibility(View.VISIBLE);
                        titleView.findViewById(R.id.divider_grid_Cell).setVisibility(View.VISIBLE);
                        tvGridCellLoad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopBuildUnit.dismiss();
                                // 在此跳转到格口装车页面
                                Intent intent = new Intent(RfOmcsLoadVehicleActivity.this, GridLoadVehicleMainActivity.class);
                                // Request 4001 comes back to onActivityResult, which collects any
                                // bagIds and uploads the grid waybill list as a batch.
                                startActivityForResult(intent, 4001);
                            }
                        });
                    }

                    if (CheckOpenUtils.getInstance().getTrustCustomerLoadSwitch()) {
                        tvBatchLoad.setVisibility(View.VISIBLE);
                        tvBatchLoad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopBuildUnit.dismiss();
                                Intent loadTrustCustomer = new Intent(RfOmcsLoadVehicleActivity.this, LoadTrustCustomerActivity.class);
                                // The selected row index is passed along, and request 4005 makes
                                // onActivityResult merge the batch items into the current task.
                                loadTrustCustomer.putExtra("key_load_batch_position", mClickPosition);
                                startActivityForResult(loadTrustCustomer, 4005);
                            }
                        });
                    }
                }
            });
        } else {
            // Same action as the popup's first entry, with no preselected containers.
            setRightText(getString(R.string.select_container), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSelectContainerAct(null);
                }
            });
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, used to dim the screen behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void startSelectContainerAct(List<RfAlContainerInfo> list) {
        Intent intent = new Intent(this, RfAlSelectToLoadActivity.class);
        Bundle bundle = new Bundle();
        SerializableMap tmpMap = new SerializableMap();
        // The dest-to-task map is built from mListData, so the container screen can assign
        // containers to the tasks shown here.
        tmpMap.setDestTaskMap(RfAdvanceLoadUtils.getInstance().getDestTaskMapWithOmcs(mListData));
        bundle.putSerializable("select_container_with_dest_task", tmpMap);
        bundle.putCharSequence("select_container_with_required_id", mOmcsRequireId);
        bundle.putCharSequence("select_container_task_linecode", mOmcsTaskBean.getLineCode());
        bundle.putCharSequence("select_container_task_linecode_new", mOmcsTaskBean.getLineCodeNew());
        bundle.putCharSequence("select_container_task_sites", mOmcsTaskBean.getLineZoneInfo());
        bundle.putCharSequence("advance_load_container_not_addr", mNotZoneAddress);
        bundle.putCharSequence("advance_load_container_virtual_vehicle_type", mOmcsTaskBean.getVirtualVehicleType());
        bundle.putLong("advance_load_container_plan_send_time", mOmcsTaskBean.getPlanSendTm());
        // A non-null list preselects the containers matched by showMatchContainerDlg; null opens
        // the screen without a preselection.
        if (null != list) {
            bundle.putParcelableArrayList("select_container_with_list", new ArrayList<>(list));
        }
        intent.putExtras(bundle);
        // Request code 1 makes onActivityResult merge the container waybills through
        // addWaybillsFromVc.
        startActivityForResult(intent, 1);
    }

    private void readyToSeal() {
        // Blocks scans for the whole seal sequence; queryLoadDetailResult or getGridListResult
        // clears the flag.
        isScaning = true;

        // With grid loading on, the grid plan list is checked first using
        // QUERY_GRID_OP_SLIDE_UNLOCK, and getGridListResult either sends the user to the grid
        // screen or runs the same detail query with an extra last argument "1".
        if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {//格口装车
            getPresenter().getGridList(QUERY_GRID_OP_SLIDE_UNLOCK, "");//启用格口装车的情况下封车
            return;
        }

        showProgress("");
        //读取装车明细
        getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(),
                "1", true, null, null, null);
    }


    @Override
    public void isUploadSuccess(boolean isSuccess) {
        // The presenter calls this after an upload; see mIsUploadSuccess for how the slide action
        // uses it.
        this.mIsUploadSuccess = isSuccess;
    }


    /**
     * 显示约车装车信息框
     */
    private void showLoadPlanDialog(List<LoadPlanBean> listData) {
        // Guarded so a second tap while the dialog is open does not stack a second one; the list
        // is set after show.
        if (mPlanDialog == null || !mPlanDialog.isShowing()) {
            mPlanDialog = new LoadPlanDialog(mContext);
            mPlanDialog.show();
            mPlanDialog.setListViewData(listData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the container selection screen; the merged waybills come from
        // RfAdvanceLoadUtils and are applied by addWaybillsFromVc on a posted task.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            // In the cold tray case the code management screen opens and no progress dialog is
            // shown, while the container waybills are still merged on the UI thread.
            if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
                // 当前先判断保温编码拦截场景
                ColdtrayEmpUtils.setTaskType(1);//设置任务类型
                ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null, mOmcsRequireId, mNotZoneAddress);
                UiUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                RfAlLoadedExpressRespBean info = RfAdvanceLoadUtils.getContainerLoadedWaybills();
                                RfOmcsLoadVehicleActivity.this.addWaybillsFromVc(info);
                            }
                        }
                );
            } else {
                showProgress("");
                UiUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                RfAlLoadedExpressRespBean info = RfAdvanceLoadUtils.getContainerLoadedWaybills();
                                RfOmcsLoadVehicleActivity.this.addWaybillsFromVc(info);
                            }
                        }
                );
            }
            return;
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                submit();
            }
        } else if (requestCode == 4004) {
            if (resultCode == Activity.RESULT_OK) {
                uploadScanData();
                separateTakePhoto = false;
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4001) {//格口装车来的
            // Without data nothing is uploaded; bagIds are kept in gridBagIdList so
            // clearGridTempWaybillList can pass them on after the batch succeeds.
            if (data != null) {
                if (data.hasExtra("bagIds")) {
                    ArrayList<String> bagIds = data.getStringArrayListExtra("bagIds");
                    gridBagIdList.addAll(bagIds);
                }

                RfOmcsLoadVehicleActivity.this.uploadGridWaybillList(GridLoadUtils.getCommonBuildBagWaybillInfoList());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4005) {
            // The merge is posted so the progress title appears before the list work starts.
            showProgress("");
            UiUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            RfOmcsLoadVehicleActivity.this.addLoadWaybillsFromBatch();
                        }
                    }
            );
        }
    }

    private void addLoadWaybillsFromBatch() {
        // An absent or empty list only removes the progress title; nothing else changes.
        List<ContentInfo> infoList = BatchLoadUtils.getInfoList();
        if (infoList == null || infoList.isEmpty()) {
            cancelProgress();
            return;
        }

        // Counts only the items actually added. For 5 items of which 2 are already in mScanList,
        // the selected row's count rises by 3.
        int subNum = 0;
        for (ContentInfo contentInfo : infoList) {
            // Skipping numbers already in mScanList keeps one number from being counted twice
            // across tasks.
            if (mScanList.contains(contentInfo.getContentNo())) {
                continue;
            }
            // Items go only to mCurrentTaskCode and are appended at the end, while single scans
            // are inserted at the front; mClickPosition is expected to be that task's row.
            if (null != mScanExpressMap.get(mCurrentTaskCode)) {
                mScanExpressMap.get(mCurrentTaskCode).add(contentInfo);
                mScanList.add(contentInfo.getContentNo());
                subNum++;
            }
        }

        // The count update uses mClickPosition, so it must be the row of mCurrentTaskCode for the
        // count and the list to agree.
        mListData.get(mClickPosition).setCount(mListData.get(mClickPosition).getCount() + subNum);

        // Clearing the shared store means the same batch cannot be merged a second time.
        BatchLoadUtils.clearData();

        // Adapter and button updates are posted to the UI thread.
        UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                        mLoadDestAdapter.replaceList(mListData);
                        mIsUploadSuccess = getScanCount() > 0;
                        setButtonClick();
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                                .SCAN_SUCCESS, true, true);
                        cancelProgress();
                    }
                }
        );
    }

    private void addWaybillsFromVc(RfAlLoadedExpressRespBean bean) {
        // A missing response or an empty task list only removes the progress title.
        if (bean == null) {
            cancelProgress();
            return;
        }
        List<RfAlLoadedExpressBean> beanList = bean.getOmcsTaskAndContentInfos();
        if (beanList == null || beanList.isEmpty()) {
            cancelProgress();
            return;
        }

        int index;
        String taskCode;
        for (RfAlLoadedExpressBean info : beanList) {
            if (info == null || info.getContentInfos() == null || info.getContentInfos().isEmpty()) {
                continue;
            }
            try {
                // The helper returns "taskCode_index" for the row whose destination matches; for
                // "T100_2" the items go to task T100 and row 2 gets the count. An empty result
                // skips that bean.
                String taskCodeAndIndex = RfAdvanceLoadUtils.getInstance().getOmcsTaskByDestCode(mListData, info.getDestDeptCode());
                if (!TextUtils.isEmpty(taskCodeAndIndex)) {
                    taskCode = taskCodeAndIndex.split("_")[0];
                    index = Integer.parseInt(taskCodeAndIndex.split("_")[1]);
                } else {
                    continue;
                }
                for (ContentInfo contentInfo : info.getContentInfos()) {
                    if (mScanList.contains(contentInfo.getContentNo())) {
                        continue;
                    }
                    if (null != mScanExpressMap.get(taskCode)) {
                        mScanExpressMap.get(taskCode).add(contentInfo);
                        mScanList.add(contentInfo.getContentNo());
                    }
                }
                Log.i("RfOmcsLoadVehicleActivity", "addWaybillsFromVc(), info: " + info.getOriginWaybillCount());
                // The row count grows by getOriginWaybillCount whatever number of contents were
                // new, so a row's count can differ from its list size after this merge.
                mListData.get(index).setCount(mListData.get(index).getCount() + info.getOriginWaybillCount());
            } catch (Exception e) {
                Log.e("RfOmcsLoadVehicleActivity", "addWaybillsFromVc(), catch: " + e);
            }
        }

        // Clearing the stored result stops a later return from merging the same containers again.
        RfAdvanceLoadUtils.setContainerLoadedWaybills(null);

        UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                        mLoadDestAdapter.replaceList(mListData);
                        mIsUploadSuccess = getScanCount() > 0;
                        setButtonClick();
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                                .SCAN_SUCCESS, true, true);
                        cancelProgress();

                        // Asking for the grid plan list afterwards lets getGridListResult offer
                        // the grid screen with op 1.
                        if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {//如果没有开启格口装车服务，不走我的分区的接口
                            getPresenter().getGridList(1, "");
                        }
                    }
                }
        );
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // An empty cache closes the screen at once; the first task then supplies the requirement
        // ID, line data and initial selection.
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

        // Caches stowage data for every task so showLoadStowage and checkInput can look it up by
        // destination code.
        OMCSStowageUtils.getInstance().cacheLoadCargo(mOmcsLoadTaskList);

        mActSource = getIntent().getStringExtra("omcs_load_entrance");
        mOmcsRequireId = mOmcsTaskBean.getRequireId();
        mCurrentDeptCode = mOmcsTaskBean.getDestDeptCode();
        mCurrentTaskCode = mOmcsTaskBean.getTaskCode();

        mNotZoneAddress = mOmcsTaskBean.getNotZoneAddr();
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        OMCSVehicleTaskCache.setPlanSendTime(mOmcsTaskBean.getPlanSendTm());
        OMCSVehicleTaskCache.setLineCode(mOmcsTaskBean.getLineCode());
        OMCSVehicleTaskCache.setLineCodeNew(mOmcsTaskBean.getLineCodeNew());
        if (StringUtil.isNotBlank(mOmcsTaskBean.getVehicleType())) {
            OMCSVehicleTaskCache.setVehicleType(mOmcsTaskBean.getVehicleType());
        }
        // The presenter is told the destination type of the selected task; every selection change
        // sends it again.
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        setBarTitle();
        rightTitleTextShow();
        ColdLoadUnloadTemperUtils.clearTemperatureInfo();
        Log.i("HandoverTag", "RfOmcsLoadVehicleActivity" + ":requireId is " + mOmcsRequireId + "--" + "mCurrentDeptCode:"
                + mCurrentDeptCode + ", taskcode=" + mCurrentTaskCode + ", planLeaveTime=" + planLeaveTime);
        // checkColdDept must run before the cold checks below, which read the flags it sets.
        checkColdDept(mOmcsTaskBean);
        Log.i("HandoverTag", "isColdDept:" + isColdDept + "isColdMerOrStopNet:" + isColdMerOrStopNet + ";isColdDeptTransfer:" + isColdDeptTransfer + ";isColdDeptNet" + isColdDeptNet);
        if (isColdDept) {
            ColdReportCache.checkOmcsLoadColdReport(mOmcsRequireId);
            getPresenter().queryTemperatureInfoByCar(mOmcsTaskBean.getChinaPlateSerial(), 1);
        }

        // The temperature report row appears only when a report is required; otherwise the cached
        // report data are cleared.
        if (isColdDept && !isColdMerOrStopNet) {
            rlColdExpressReport.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ColdReportCache.loadTemp))
                ColdLoadUnloadTemperUtils.setTemperatureInfo(ColdReportCache.loadTemp);
        } else {
            rlColdExpressReport.setVisibility(View.GONE);
            // 非生鲜车清除内存数据
            ColdReportCache.clearLoadColdReportData();
        }

        // initDestListData must run before the presenter calls and onRefresh, because their
        // callbacks write into mScanExpressMap and mListData.
        ColdReportCache.clearSubmitColdTempInfo();
        initDestListData();
        showLoadStowage();
        //获取当前任务需要上传的运单
        getPresenter().acquireUploadLoadExpress(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr());
        // Runs after initDestListData so the slider reflects the count of zero before any result
        // arrives.
        setButtonClick();
        initTaskCodeList();
        initDetailData();
        // Starts the load-detail query that fills the summary panel, with isScaning held true
        // until its result arrives.
        onRefresh();
        // The start time is taken after setup, so the sub-main tip timing and the summary start
        // exclude loading time.
        lStartTime = DateUtil.getCurrentTime();

        //只有生鲜车辆才显示装车日期和装车时间
        if (ColdContralUtils.isColdDeptByHqCode()) {
            createTime = getCreateTime();
            llloadTime.setVisibility(View.VISIBLE);
        }

        // A task not planned for today shows a date dialog; checkVirtualVehicleType then runs only
        // after the user confirms, instead of right away.
        if (!OMCSTaskUtils.checkIsCurrentDayTask(mOmcsTaskBean.getPlanSendTm())) {
            showCheckDateDialog(mOmcsTaskBean.getPlanSendTm());
            return;
        }
        checkVirtualVehicleType();
    }

    private long getCreateTime() {
        // Returns the first non-null, non-zero createTime among the tasks, or 0 so that
        // handleExpressCode sets it on the first scan.
        for (RfOmcsVehicleLoadTaskBean taskBean : mOmcsLoadTaskList) {
            if (taskBean.getCreateTime() != null && taskBean.getCreateTime() != 0) {
                return taskBean.getCreateTime();
            }
        }
        return 0;
    }

    private void checkColdDept(RfOmcsVehicleLoadTaskBean mBean) {
        // All three cold flags stay false unless the report switch is on, the department is in the
        // cold group and the vehicle type is not "991001".
        if (CheckOpenUtils.getInstance().getLoadColdReportSwitch()) {
            //是否属于冷链集团
            if (ColdContralUtils.isColdDeptByHqCode()) {
                if (!TextUtils.equals(mBean.getVehicleType(), "991001")) {
                    isColdDept = true;
                    // The loader type comes from getOmcsLoadUnloadTaskBean in the cache, not from
                    // the bean passed in.
                    if (!TextUtils.equals(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType(), "s1")){
                        isColdMerOrStopNet = true;
                    }
                    // Exactly one of the transfer and network flags is set once the earlier checks
                    // pass.
                    if (ColdContralUtils.isColdTransferCode(mBean.getLineSrcHqCode(), mBean.getLineSrcDeptCode(), mBean.getLineDestHqCode())) {
                        isColdDeptTransfer = true;
                    } else {
                        isColdDeptNet = true;
                    }
                }
            }
        }
    }

    private void initDestListData() {
        // Rebuilt from scratch, so any loaded contents are reset to empty lists and zero counts.
        mScanExpressMap = new HashMap<>();
        mListData = new ArrayList<>();

        // Row i matches task i; only row 0 starts chosen. A repeated task code replaces the
        // earlier map entry with a new empty list, so both rows then share one list.
        for (int i = 0; i < mOmcsLoadTaskList.size(); i++) {
            RfOmcsLoadDestBean destBean = new RfOmcsLoadDestBean();
            if (i == 0) {
                destBean.setChoose(true);
            }
            //按任务编码为key存起来
            mScanExpressMap.put(mOmcsLoadTaskList.get(i).getTaskCode(), new ArrayList<>());
            destBean.setTaskCode(mOmcsLoadTaskList.get(i).getTaskCode());
            destBean.setDestDeptCode(mOmcsLoadTaskList.get(i).getDestDeptCode());
            destBean.setCount(0);
            mListData.add(destBean);
        }
        // The item click below changes the selection without reloading; it swaps which task list
        // the lower adapter shows.
        mLoadDestAdapter.replaceList(mListData);
        mLvExpressDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mClickPosition, mOmcsTaskBean, mCurrentDeptCode and mCurrentTaskCode are all
                // switched together so later scans go to the tapped task.
                mClickPosition = position;

                mOmcsTaskBean = mOmcsLoadTaskList.get(position);
                mCurrentDeptCode = mListData.get(position).getDestDeptCode();
                mCurrentTaskCode = mListData.get(position).getTaskCode();
                Log.i("RfOmcsLoadVehicleActivity", "onItemClick position=" + position + ", mCurrentDeptCode=" + mCurrentDeptCode);
                for (int i = 0; i < mListData.size(); i++) {
                    if (i == position) {
                        mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                        mListData.get(i).setChoose(true);
                    } else {
                        mListData.get(i).setChoose(false);
                    }
                }
                showLoadStowage();
                mLoadDestAdapter.replaceList(mListData);
                // The presenter must learn the new destination type before the next scan, since
                // destination checks use it.
                mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
                getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
            }
        });
    }


    private void showCheckDateDialog(long time) {
        // Guarded so repeated calls do not stack date dialogs.
        if (mCheckDateDialog != null && mCheckDateDialog.isShowing()) {
            return;
        }
        String rightText = getString(R.string.handover_intercept_load_right);
        String backText = getString(R.string.handover_load_back);
        String contentText = String.format(getString(R.string.handover_omcs_load_not_to_send_time), DateUtil.getTime(time, DateUtil.getDateFormat4()));
        mCheckDateDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                // Any button other than 1 closes the screen; button 1 continues with the virtual
                // vehicle type check.
                if (position != 1) {
                    finish();
                } else {
                    checkVirtualVehicleType();
                }
            }
        }, getString(R.string.warm_prompt), contentText, false, rightText, backText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen checks again that the selected task has a requirement ID and
        // closes the screen if not.
        if (isTaskInvalid()) {
            finish();
            return;
        }
        //更新拦截场景
        HeaderSupplementUtils.setInterceptScene("10900");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the marker set before opening the build screen, then feeds a returned package
        // number through discernSuccess so it follows the same dialog routing as a scan.
        PreferenceUtils.putString("key_jump_buildbag_from", "");
        if (intent != null && intent.getStringExtra("key_pkg_no") != null) {
            Log.i("RfOmcsLoadVehicleActivity", "onNewIntent get pkgNo = " + intent.getStringExtra("key_pkg_no"));
            discernSuccess(intent.getStringExtra("key_pkg_no"));
        }
    }

    private boolean isTaskInvalid() {
        // Shows a toast as a side effect, so callers only need to finish().
        if (mOmcsTaskBean == null || TextUtils.isEmpty(mOmcsTaskBean.getRequireId())) {
            ToastUtil.showToast(getString(R.string.bl_task_invalid));
            return true;
        }
        return false;
    }


    private void setBarTitle() {
        String plateSerial = mOmcsTaskBean.getChinaPlateSerial();
        // planLeaveTime is set here and read later by handleExpressCode, queryLoadDetailResult and
        // the success screens; a formatting error leaves it empty.
        try {
            planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time), DateUtil.getTime(mOmcsTaskBean.getPlanSendTm(), DateUtil.getDateFormat7()));
        } catch (Exception e) {
            planLeaveTime = "";
            Log.e("HandoverTag", "RfOmcsLoadVehicleActivity # planLeaveTime parse Time error" + e);
        }

        // Picks one of four titles from whether the plate and the leave time are empty; the leave
        // time is drawn in red.
        if (TextUtils.isEmpty(plateSerial) && TextUtils.isEmpty(planLeaveTime)) {
            setBarTitle(R.string.vehicle_task_load_branch_title);
        } else if (!TextUtils.isEmpty(plateSerial) && TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), plateSerial);
        } else if (TextUtils.isEmpty(plateSerial) && !TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
        } else {
            setHandoverTitle(String.format(getString(R.string.load_license_title), plateSerial), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
        }
        setHandoverTitleBackground(UiUtils.getColor(R.color.Color_P));
    }


    private void showLoadStowage() {
        // Shows the stowage text only when the switch is on and the current destination has one.
        if (!CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
            return;
        }
        String loadInfo = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
        if (TextUtils.isEmpty(loadInfo)) {
            rlStowage.setVisibility(View.GONE);
        } else {
            rlStowage.setVisibility(View.VISIBLE);
            // Text under 28 characters is shown whole; anything longer shows its first 24
            // characters plus "...". A 30-character plan shows 27 characters.
            if (loadInfo.length() < 28) {
                tvStowageCode.setText(loadInfo);
            } else {
                loadInfo = loadInfo.substring(0, 24) + "...";
                tvStowageCode.setText(loadInfo);
            }
        }
    }

    public void submit() {
        // The summary is recorded first, while mScanExpressMap still holds the loaded items,
        // because the success step finishes the activity.
        gatherOmcsLoad();
        gotoOmcsVehicleLoadTaskSuccess();
    }

    @Override
    public RfOmcsLoadVehicleConstract.Presenter createPresenter() {
        return new RfOmcsLoadVehiclePresenter();
    }


    @Override
    protected int onContentView() {
        return R.layout.activity_omcs_load_vehicle;
    }


    @Override
    protected void discernSuccess(String expressCode) {
        // Any dialog stored in commonDialog, such as the NC tip, the container match or a grid or
        // sub-main prompt, makes every scan fail with an error beep.
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // The box dialog receives the parsed waybill number, while the RFID, cage-bind and
        // cage-load dialogs below receive the raw scan after a repeat check.
        if (mBoxDialog != null && mBoxDialog.isShowing()) {
            String wayBill = WayBillUtils.parseWayBill(expressCode).getWaybill();
            mBoxDialog.onEditText(wayBill);
            return;
        }

        // Fills the RFID dialog and runs its result handler, as if the user had typed the code.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {

            if (RepeatScanUtils.isRepeatScan(expressCode)) {
                return;
            }

            mEditTextCheckDialog.onEditText(expressCode);
            mEditTextCheckDialog.onEditTextResult(expressCode);
            return;
        }

        // Same handling for the cage bind dialog; its onEditTextResult validates the ID and, in
        // forced mode, submits it.
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {

            if (RepeatScanUtils.isRepeatScan(expressCode)) {
                return;
            }

            cageBindIDDialog.onEditText(expressCode);
            cageBindIDDialog.onEditTextResult(expressCode);
            return;
        }

        // The cage load dialog checks the code itself; nothing reaches the normal load checks.
        if (vehicleLoadDialog != null && vehicleLoadDialog.isShowing()) {
            if (RepeatScanUtils.isRepeatScan(expressCode)) {
                return;
            }
            vehicleLoadDialog.checkInput(expressCode);
            return;
        }

        //默认按否处理
        handleExpressCode(expressCode, false, "");
    }

    public void handleExpressCode(String expressCode, boolean isForceLoad, String boxNumber) {
        //冷链网点记录首次扫描时间
        if (ColdContralUtils.isColdDeptByHqCode() && createTime == 0) {
            // Cold departments start the load timer from the first scan when no task supplied a
            // createTime.
            createTime = System.currentTimeMillis();
        }
        //冷链（中转）
        if (!isColdMerOrStopNet && isColdDeptTransfer && (TextUtils.isEmpty(ColdReportCache.loadLocalPath) || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
            // A cold transfer cannot load anything until the temperature report is present.
            ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
            return;
        }
        //冷链（非中转）只提示，不拦截
        if (!isColdMerOrStopNet && isColdDeptNet && (TextUtils.isEmpty(ColdReportCache.loadLocalPath) || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
            // A cold network department gets only a warning and continues.
            ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
        }

        // Switches the header from the detail panel to the tip view while a scan is processed.
        tvLoadTip.setVisibility(View.VISIBLE);
        flLoadDetail.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(planLeaveTime)) {
            setHandoverBottomVisibility(true);
        }
        // These dialogs need a decision first, so the scan is rejected while any of them is open.
        if (mDetailTipDialog != null && mDetailTipDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // A pending limit-intercept decision is dropped: the dialog closes and isScaning is
        // cleared so this scan can proceed.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            isScaning = false;
            mLoadDialog.dismiss();
        }
        // Date, separation, sub-main and cage bind dialogs block scans with a toast that a dialog
        // is already showing.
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

        // RepeatScanUtils drops the same code read twice in a row; the loaded-item repeat check
        // comes later in checkRepeatScanLoad.
        if (RepeatScanUtils.isRepeatScan(expressCode)) {
            return;
        }

        // A scan still being processed makes this one drop without feedback.
        if (isScaning) {
            return;
        }
        if (mPlanDialog != null && mPlanDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // The RFID binding mode is reset for every new scan; getBuildBagInfoResult sets it again
        // for package numbers that need a bind.
        mIsBindRFID = false;
        getPresenter().setCheckRFID(mIsBindRFID);

        // Dialogs that need no decision are closed so the new scan can show its own.
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (mTakeLoadPhotoDialog != null && mTakeLoadPhotoDialog.isShowing()) {
            mTakeLoadPhotoDialog.dismiss();
        }

        if (mColdDialog != null && mColdDialog.isShowing()) {
            mColdDialog.dismiss();
        }

        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        // A box number is not loaded itself: it opens a dialog that asks for the waybill inside,
        // unless the box is already on any task.
        String wayBill = WayBillUtils.parseWayBill(expressCode).getWaybill();
        if(WayBillUtils.isPiBoxNo(wayBill)){

            if(mBoxDialog != null && mBoxDialog.isShowing()){
                mBoxDialog.dismiss();
            }
            // checkRepeatBox searches every task's FBOXCode, so a box loaded for one destination
            // cannot be reused for another.
            if(checkRepeatBox(wayBill)){
                isScaning = false;
                ToastUtil.showToast(getString(R.string.π_box_no_used));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            // isScaning is cleared right after opening the box dialog because the load starts only
            // after a waybill is entered there.
            showBoxDialog(wayBill);
            isScaning = false;
            return;
        }

        // An empty boxNumber from an ordinary scan keeps the value stored by the box dialog
        // instead of overwriting it.
        if (StringUtil.isNotBlank(boxNumber)) {
            this.boxNumber = boxNumber;
        }
        // A fresh gather record is created for each scan, so tags from the previous scan do not
        // carry over.
        initGatherInfo();
        mGatherInfo.setPackage_no(wayBill);
        getPresenter().setGatherInfo(mGatherInfo);

        // Only the listed number kinds can be loaded; anything else gets an error and a gather
        // record with reason "1" and result "0".
        if (!WayBillUtils.isPackageNo(wayBill) && !WayBillUtils.isWaybillNo(wayBill)
                && !WayBillUtils.isBagNo(wayBill) && !HandoverStringUtil.isCageExpressCode(wayBill) && !WayBillUtils.isCageID(wayBill)
                && !WayBillUtils.isColdTray(wayBill) && !WayBillUtils.isRFIDPocketNo(wayBill)
                && !WayBillUtils.isColdMaterialsNO(wayBill) && !WayBillUtils.isWineBoxNo(wayBill)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_ext);
            isScaning = false;
            mGatherInfo.setReason("1");
            mGatherInfo.setResult("0");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            return;
        }

        // An item already loaded on any task opens the delete or repeat-package dialog instead of
        // loading again.
        if (checkRepeatScanLoad(wayBill, true)) {
            isScaning = false;
            return;
        }
        // With the cage switch on, a cage ID opens the load-or-empty choice; the raw scan text is
        // passed, not the parsed waybill.
        if (CheckOpenUtils.getInstance().getCageVehicleLoadSwitch() && WayBillUtils.isCageID(expressCode)) {
            showCageConfirmDialog(expressCode);
            return;
        }

        // The boolean reaches checkInput as isEdit, marking whether the code was typed.
        gotoForceLoad(expressCode, isForceLoad);
    }

    private void showBoxDialog(String forenoticeNo) {
        // Confirm requires a valid waybill number; on an invalid one the dialog stays open so the
        // user can try again.
        mBoxDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean cancel, String result) {
                if (!cancel) {
                   if(!WayBillUtils.isWaybillNo(result)){
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        return;
                    }
                    // The box number goes in as boxNumber, so addToExpress stores it as the
                    // waybill's FBOXCode.
                    handleExpressCode(result, false, forenoticeNo);

                } else {
                    // Cancel discards any box number stored earlier.
                    boxNumber = "";
                }
                // The dialog and input box are cleared after confirm or cancel, but not after an
                // invalid confirm, which returned above.
                mBoxDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String result) {
                // onEditTextResult only validates and warns; loading happens on confirm.
                result = WayBillUtils.parseWayBill(result).getWaybill();
                if (!WayBillUtils.isWaybillNo(result)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }
            }
        }, true);
        String title = UiUtils.getString(R.string.π_box_load_vehicle);
        mBoxDialog.setTitle(title);
        mBoxDialog.setEditTextHint(UiUtils.getString(R.string.π_box_dialog_input_hint));
        mBoxDialog.setTipVisibility(true);
        mBoxDialog.setTip(String.format(getString(R.string.hand_over_input_box_no_list), forenoticeNo));
        mBoxDialog.setTipTextSize(R.dimen.x42);
    }
    private void showCageConfirmDialog(String scanCageId) {
        // Replaces any common dialog already open, so only the latest prompt stays.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String message = String.format(getString(R.string.cage_vehicle_load_tip), scanCageId);
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                mCommonDialog.dismiss();
                // Button 1 maps to load type 2 and the other button to type 1; the cage load
                // dialog uses this type.
                int loadType = index == 1 ? 2 : 1;
                showCageLoadDialog(loadType, scanCageId);
            }
        }, getString(R.string.warm_prompt), message, false, getString(R.string.cage_vehicle_load), getString(R.string.cage_vehicle_empty));
    }

    private void showCageLoadDialog(int loadType, String tag) {
        // Each call makes a new dialog bound to the scanned cage ID.
        vehicleLoadDialog = new CageVehicleLoadDialog(this, loadType, tag);
        vehicleLoadDialog.setOnExhibitionListener(new CageVehicleLoadDialog.OnExhibitionListener() {
            @Override
            public void onSelectPosition(boolean cancel, List<String> cageIds, List<String> tagIds) {
                // Confirm uploads all listed cage and tag IDs as one batch tagged "cage", answered
                // by onUpdateLoadTaskBatchResult; cancel only closes.
                if (!cancel) {
                    showProgress("");
                    isScaning = true;
                    ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
                    scanExpressPosition.setInList(false);
                    scanExpressPosition.setRepeat(false);
                    scanExpressPosition.setTaskDestPosition(mClickPosition);
                    scanExpressPosition.setTaskExpressPosition(0);
                    List<ContentInfo> list = RfHandoverOmcsUtils.generateUploadContentInfoList(cageIds, tagIds);
                    // isScaning is set before the upload so no scan interleaves with the batch.
                    getPresenter().uploadAdvanceCageLoadBatch(mOmcsTaskBean, list, scanExpressPosition, "cage");
                }
                vehicleLoadDialog.dismiss();
            }
        });
        vehicleLoadDialog.show();
    }

    /**
     * 冷运强制装车确认弹框
     */
    @Override
    public void showColdLoadDialog(ContentInfo info, RfOmcsVehicleLoadTaskBean omcsTaskBean, int destIndex, String taskDestCode) {
        // Replaces any open common dialog so only this decision is shown.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String message = String.format(getString(R.string.cold_load_force), info.getContentNo());
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Button 1 uploads the item anyway; the other button ends the scan.
                if (index == 1) {
                    getPresenter().onUpdateLoadTaskForSubMain(omcsTaskBean, info, destIndex, taskDestCode);
                } else {
                    cancelProgress();
                    mCommonDialog.dismiss();
                    // Going through fvpUploadFail with this code removes the item from the current
                    // list through checkDelete, and the code is in the set whose failure toast is
                    // skipped.
                    fvpUploadFail(info, info.contentNo, "30509329", null);
                    RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                    WaybillEntity waybillEntity = new WaybillEntity();
                    waybillEntity.setWaybill(info.getContentNo());
                    rlsWaybillBean.setNumberBean(waybillEntity);
                    NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false, 4, 124);
                }
            }
        }, message);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The load timer runs only for cold departments.
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            startTime();
        }
    }

    @Override
    public void finish() {
        // Stops the timer before the activity closes; onDestroy calls cancelTask too, which does
        // nothing once the fields are null.
        cancelTask();
        super.finish();
    }

    /**
     * 启动装车计时
     */
    private void startTime() {
        // A non-daemon Timer; its task runs on a background thread, which is why showLoadTimeTip
        // and showLoadTime post their UI work to the main thread.
        if (timer == null) {
            timer = new Timer(false);
        }

        // Made only when none exists, so repeated onStart calls do not schedule a second task.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The tip bean is reused and updated on every tick from the plan send time.
                    timeTipBean = ColdOperationTimeUtils.getInstance().getColdLoadTipTag(mOmcsTaskBean.getPlanSendTm(), timeTipBean);
                    if (timeTipBean.isNeedTip()) {
                        showLoadTimeTip(timeTipBean.getTip());
                    }
                    // The elapsed time is shown only once a start time is known from a task or the
                    // first scan.
                    if (createTime > 0) {
                        showLoadTime();
                    }
                }
            };
            // 立即执行，之后每10秒执行一次
            timer.schedule(timerTask, 0, 10000L);
        }
    }

    /**
     * 取消计时
     */
    private void cancelTask() {
        // Returns at once if either part is missing; both are nulled after cancelling because a
        // cancelled Timer cannot schedule again, so startTime builds new ones.
        if (timer == null) {
            return;
        }

        if (timerTask == null) {
            return;
        }
        // Cancelling the task and then the timer stops both the current schedule and the timer
        // thread.
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
        timer = null;
    }

    /**
     * 装车时间提醒弹窗
     */
    private void showLoadTimeTip(String content) {
        // The sound plays on the timer thread; the dialog is built on the UI thread.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No dialog is built once the activity is finishing.
                if(isFinishing()){
                    return;
                }
                // Each tip replaces the earlier one rather than stacking.
                if (mColdDialog != null && mColdDialog.isShowing()) {
                    mColdDialog.dismiss();
                }
                mColdDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {

                    }
                }, getString(R.string.warm_prompt), content, true, getString(R.string.change_vehicle_i_know));
            }
        });

    }

    /**
     * 刷新装车计时显示
     */
    private void showLoadTime() {
        // Runs on the UI thread because the timer calls it from its own thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Elapsed milliseconds since createTime; started at 10:00:00 and read at 10:25:30
                // it gives 1,530,000 ms. A negative value, from a clock set back, is not shown.
                long cur = System.currentTimeMillis() - createTime;
                if (cur < 0) {
                    return;
                }

                // Compares against the first task's plan send time, not the selected task's; once
                // passed, the time text turns red.
                if (System.currentTimeMillis() > mOmcsLoadTaskList.get(0).getPlanSendTm()) {
                    //超过计划发车时间改成红色
                    tvLoadTime.setTextColor(getResources().getColor(R.color.Color_DC1E32));
                }
                tvLoadTime.setText(ColdOperationTimeUtils.getInstance().durationTimeFormat(cur));
            }
        });

    }
    /**
     * 需要提醒时查询装车明细，否则直接校验输入
     */
    private void gotoForceLoad(final String result, final boolean isEdit) {
        // The tip decision depends on time since lStartTime and the plan send time.
        loadTipBean = OMCSTaskUtils.getSubMainTipTag(lStartTime, mOmcsTaskBean.getPlanSendTm(), loadTipBean);
        // When a tip is due, the detail query carries the scanned code as bulkNo, so its result
        // goes to queryVCLoadDetailResultForSubMain, which calls checkInput after the tip with
        // isEdit false.
        if(loadTipBean.isNeedTip()){
            showProgress("");
            getPresenter().queryLoadDetail(mOmcsRequireId, mNotZoneAddress, "1",
                    false, result, null, null);
        }else{
            checkInput(result, isEdit);
        }
    }

    /**
     * 按扫描单号类型分发处理
     */
    private void checkInput(String result, boolean isEdit) {
        // From here until a callback clears it, further scans are ignored.
        isScaning = true;
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(result);
        String waybill = waybillEntity.getWaybill();
        // The request bean is built from the raw scan; the query calls below use it together with
        // the parsed entity.
        TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(result);
        // Waybills and cold material numbers get a destination check against the current
        // destination, with its stowage and limit data.
        if (WayBillUtils.isWaybillNo(waybill) || WayBillUtils.isColdMaterialsNO(waybill)) {
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            QueryRlsInterceptParamAttributeUtils.setLoadLineType(String.valueOf(mOmcsTaskBean.getRequireCategory()));
            getPresenter().queryWaybillDest(taskReqDestBean, isEdit, waybillEntity, mCurrentDeptCode,
                    OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                    OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
        } else if (WayBillUtils.isPackageNo(waybill)) {
            // Package numbers first fetch build-bag data; getBuildBagInfoResult decides between a
            // sub-main check, RFID binding and a direct load.
            getPresenter().getBuildBagInfo(waybill, result);
        } else if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(waybill)) {
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mCurrentDeptCode);
            QueryRlsInterceptParamAttributeUtils.setLoadLineType(String.valueOf(mOmcsTaskBean.getRequireCategory()));
            getPresenter().queryWaybillDest(taskReqDestBean, isEdit, waybillEntity, mCurrentDeptCode,
                    OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                    OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
        } else if (CheckOpenUtils.getInstance().getLoadCageBindIDSwitch() > 0
                && HandoverStringUtil.isCageExpressCode(waybill)) {
            // A cage code is looked up first when cage binding is on; getCageInfoResult then binds
            // an ID or loads.
            getPresenter().getCageInfo(mClickPosition, taskReqDestBean, isEdit);
        } else {
            // Every other accepted kind, such as cage IDs, cold trays, RFID pockets and wine
            // boxes, loads without a destination check.
            addToExpress(mClickPosition, taskReqDestBean, isEdit, null, null);
        }
    }


    @Override
    public void getCageInfoResult(CSContainerResBean containerBean, int position, TaskReqDestBean taskReqDestBean, boolean isEdit, BaseException exception) {
        // On error the scan ends with the code and message shown.
        if (exception != null) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        //查询成功，有容器编号，无绑定ID
        if(!TextUtils.isEmpty(containerBean.getContainerNo()) && TextUtils.isEmpty(containerBean.getAssetCode()))  {
            // Only a known container with no asset code asks for a binding; otherwise the asset
            // code is copied, even when empty, and loading goes on.
            cancelProgress();
            showCageIDInputDialog(position, taskReqDestBean, isEdit);
        }else {
            taskReqDestBean.setAssetId(containerBean.getAssetCode());
            addToExpress(position, taskReqDestBean, isEdit, null, null);
        }
    }

    private void showCageIDInputDialog(int position, TaskReqDestBean taskReqDestBean, boolean isEdit) {
        // Guarded so one bind dialog is shown at a time.
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            return;
        }
        int switchStatus = CheckOpenUtils.getInstance().getLoadCageBindIDSwitch();
        // With the switch at 2 a binding is required and no load without it is offered.
        boolean isForceBind = switchStatus == 2;//开关为2时强制绑定

        cageBindIDDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isConfirm, String result) {
                // Any earlier error tip is hidden before this action is handled.
                cageBindIDDialog.setErrorTipVisibility(false);
                if (isConfirm) {//未识别、强行装车
                    // In required mode this branch records a force tag and ends the scan without
                    // loading.
                    if (isForceBind) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                        cageBindIDDialog.dismiss();
                    } else {//未识别，直接进入装车流程
                        // In optional mode the cage is marked as a forced load and loads without a
                        // bound ID.
                        taskReqDestBean.setForceLoad(true);
                        cageBindIDDialog.dismiss();
                        edtCInputUnit.setText("");
                        showProgress("");
                        addToExpress(position, taskReqDestBean, isEdit, null, null);
                    }
                } else {//绑定笼车ID
                    // Only cage IDs and T-bag numbers are accepted; a T-bag binds at once, while a
                    // cage ID is first checked as usable.
                    if (WayBillUtils.isCageID(result) || WayBillUtils.isTBag(result)) {
                        if (WayBillUtils.isTBag(result)) {//当前绑定ID为T编号
                            getPresenter().bindCageId(result, position, taskReqDestBean, isEdit);
                        } else {//发送接口查询ID是否可用
                            showProgress("");
                            getPresenter().checkAssetIdUsable(result, position, taskReqDestBean, isEdit);
                        }
                    } else {
                        showErrorTip(getString(R.string.cage_id_bind_error));
                    }
                }
            }

            @Override
            public void onEditTextResult(String result) {
                // Scanned or typed input is validated at once; in required mode a valid value
                // submits right away.
                if (WayBillUtils.isCageID(result) || WayBillUtils.isTBag(result)) {
                    cageBindIDDialog.setErrorTipVisibility(false);
                    if (isForceBind) {//强制绑定时输入即提交
                        if (WayBillUtils.isTBag(result)) {
                            getPresenter().bindCageId(result, position, taskReqDestBean, isEdit);
                        } else {
                            showProgress("");
                            getPresenter().checkAssetIdUsable(result, position, taskReqDestBean, isEdit);
                        }
                    }
                } else {
                    showErrorTip(getString(R.string.cage_id_bind_error));
                }
            }
        });
        cageBindIDDialog.setTipVisibility(true);
        cageBindIDDialog.setTitle(getString(R.string.cage_id_bind_title));
        cageBindIDDialog.setTip(getString(R.string.cage_id_bind_tip));
        // Optional mode relabels the cancel button as "unidentified" and starts with confirm
        // disabled; required mode shows a cancel button only.
        if (!isForceBind) {//未识别
            cageBindIDDialog.setBtnCancelText(getString(R.string.cage_id_bind_unidentified));
            cageBindIDDialog.setBtnTextSize(R.dimen.x40);
            cageBindIDDialog.setBtnConfirmEnable(false);
            cageBindIDDialog.setBtnConfirmTextColor(R.color.Color_B);
        } else {
            cageBindIDDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            cageBindIDDialog.setBtnCancelTextColor(R.color.Color_P);
            cageBindIDDialog.setBtnVisibility();
        }
    }

    /**
     * 检查该箱号是否重复
     */
    public boolean checkRepeatBox(String waybillNo) {
        //在deptcode中循环找到了需要的单号就return true
        for (Map.Entry<String,List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            // Returns true at the first matching FBOXCode in any task list, so the cost grows with
            // the total number of loaded items.
            int position = 0 ;
            for (position = 0 ; position < entry.getValue().size() ; position++){
               ContentInfo contentInfo = entry.getValue().get(position) ;
                if(TextUtils.equals(waybillNo , contentInfo.getFBOXCode())){
                    Log.e("HandoverTag", "RfOmcsLoadVehicleActivity:the boxCode was repeat scan, deptCode"+entry.getKey()+"--position:"+position);
                    return true ;
                }
            }
        }
        return false;
    }

    @Override
    public void checkAssetIdUsableResult(String assetId, int position, TaskReqDestBean reqDestBean, boolean isCheckMaterial, BaseException baseException) {
        // On error the scan ends and the bind dialog stays open.
        if (baseException != null) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        // The status is read from reqDestBean: "1" binds the ID, "3" shows the in-transit tip, any
        // other value shows the unusable tip.
        if (TextUtils.equals(reqDestBean.getAssetIdStatus(), "1")) {
            getPresenter().bindCageId(assetId, position, reqDestBean, isCheckMaterial);
        } else if (TextUtils.equals(reqDestBean.getAssetIdStatus(), "3")) {
            cancelProgress();
            showErrorTip(getString(R.string.cage_id_bind_in_transit));
        } else {
            cancelProgress();
            showErrorTip(String.format(getString(R.string.cage_id_bind_in_unusable), assetId));
        }
    }

    private void showErrorTip(String str) {
        // Acts only while the bind dialog is showing; it clears the input and disables confirm so
        // a new ID must be entered.
        if (cageBindIDDialog != null && cageBindIDDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            cageBindIDDialog.setErrorTipVisibility(true);
            cageBindIDDialog.setErrorTip(str);
            cageBindIDDialog.onEditText("");
            cageBindIDDialog.setBtnConfirmEnable(false);
        }
    }

    @Override
    public void bindCageIdResult(String assetId, int position, TaskReqDestBean reqDestBean, boolean isCheckMaterial, BaseException baseException) {
        // On error the dialog stays open so another ID can be tried.
        if (baseException != null) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        // After a successful bind the ID travels on reqDestBean into addToExpress and becomes the
        // content's cage asset ID.
        cageBindIDDialog.dismiss();
        reqDestBean.setAssetId(assetId);
        addToExpress(position, reqDestBean, isCheckMaterial, null, null);
    }

    @Override
    public void showLimitTypeInterceptDialog(RlsWaybillBean interceptBean, TaskReqDestBean reqDestBean, boolean isCageHandoverCheck, String waybillNo, String cageNo, String bagNo, boolean isRfidBag) {
        // Replaces any pending limit dialog; handleExpressCode closes this dialog if another scan
        // arrives.
        if (null != mLoadDialog && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        final String interceptMsg = getString(R.string.handover_load_limit_tip);
        // Confirm marks the item as a forced load and reruns the intercept judgment; the other
        // button ends the scan and reports the intercept.
        mLoadDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {
                            reqDestBean.setForceLoad(true);
                            getPresenter().judgeInterceptInfo(interceptBean, reqDestBean, isCageHandoverCheck, waybillNo, cageNo, bagNo, isRfidBag);
                        } else {
                            // Clearing isScaning here is required because no load request follows.
                            isScaning = false;
                            cancelProgress();
                            NetCallHospitalUtils.getInstance().onInterceptReport(interceptBean, true, true, false, 4, 69);
                        }
                    }
                }, interceptMsg);
    }

    @Override
    public void onInterceptCancle() {
        // Re-enables scanning after the presenter drops an intercepted item.
        isScaning = false;
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    @Override
    public void showInterceptDialog(String stowageDest,
                                    final TaskReqDestBean reqDestBean,
                                    final boolean isCageHandoverCheck,
                                    final WaybillEntity waybillEntity,
                                    final RlsWaybillBean interceptBean) {
        // mReqDestBean is read inside the callbacks below, so it is stored before the dialog
        // opens.
        mReqDestBean = reqDestBean;
        // A second call while the dialog is open makes no new dialog.
        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
            return;
        }

        SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);

        mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Button 0 drops the item: it reports the intercept with the first flag true and
                // records a gather entry.
                if (which == 0) {
                    if (null != mInterceptDirectionDialog && mInterceptDirectionDialog.isShowing()) {
                        mInterceptDirectionDialog.dismiss();
                    }
                    isScaning = false;
                    HandoverGatherUtils.getInstance().gatherLoadIntercept(
                            "4", "",  "", "",
                            mReqDestBean.getExpressNo(), "6", "", "");
                    NetCallHospitalUtils.getInstance().onInterceptReport(interceptBean, true, true, false, 4, 129);

                } else if (which == 1) {
                    // Button 1 continues: RFID binding comes first when needed, otherwise the item
                    // loads as forced; position 0 means the current row.
                    NetCallHospitalUtils.getInstance().onInterceptReport(interceptBean, false, true, false, 4, 129);

                    // In RFID mode the dialog stays open here; the bind dialog takes over the
                    // item.
                    if(mIsBindRFID){
                        showBindRFIDDialog(mReqDestBean, waybillEntity, interceptBean);
                    }else{
                        reqDestBean.setForceLoad(true);
                        addToExpress(0, mReqDestBean, isCageHandoverCheck, waybillEntity, interceptBean);
                        if (null != mInterceptDirectionDialog && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    }

                }
            }
        }, stowageDest);
    }


    @Override
    public void showSelectDestDialog(String stowageDest,
                                     final TaskReqDestBean reqDestBean,
                                     final boolean isCageHandoverCheck,
                                     final WaybillEntity waybillEntity,
                                     final RlsWaybillBean interceptBean,
                                     final String destHq,
                                     final CSContainerResBean csContainerResBean) {
        // Same callback pattern as showInterceptDialog, using the stored mReqDestBean.
        mReqDestBean = reqDestBean;
        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
            return;
        }
        SoundManager.playSoundByMedia(R.raw.error, true);

        // The hint names the current destination so the user can choose between it and destHq.
        String tipHint = String.format(this.getString(R.string.vehicle_dest_or_product_not_match_load), mCurrentDeptCode);
        mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Button 0 keeps the current destination and loads as forced.
                if (which == 0) {
                    if(mIsBindRFID){
                        showBindRFIDDialog(mReqDestBean, waybillEntity, interceptBean);
                    }else{
                        reqDestBean.setForceLoad(true);
                        addToExpress(0, mReqDestBean, isCageHandoverCheck, waybillEntity, interceptBean);
                        if (null != mInterceptDirectionDialog && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    }
                } else if (which == 1) {
                    // Button 1 switches the selection to the row whose destination equals destHq,
                    // then loads there without the forced flag.
                    updateDestForStowageLoad(destHq);
                    if(mIsBindRFID){
                        showBindRFIDDialog(mReqDestBean, waybillEntity, interceptBean);
                    }else{
                        addToExpress(0, mReqDestBean, isCageHandoverCheck, waybillEntity, interceptBean);
                        if (null != mInterceptDirectionDialog && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    }

                }
            }
        }, getString(R.string.warm_prompt), stowageDest, false, destHq, tipHint);
    }

    private void updateDestForStowageLoad(String destHq) {
        // Selects the row matching destHq and moves the current task fields to it. If no row
        // matches, every row is unmarked while mClickPosition and the current task stay as they
        // were.
        for (int i = 0; i < mListData.size(); i++) {
            if (TextUtils.equals(destHq, mListData.get(i).getDestDeptCode())) {
                mCurrentDeptCode = mListData.get(i).getDestDeptCode();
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
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
    }



    @Override
    public int getDestItemPosition() {
        // The presenter reads the selected row and destination through these two getters during
        // its checks.
        return mClickPosition;
    }

    @Override
    public String getTaskDestDeptCode() {
        return mCurrentDeptCode;
    }



    private void showDeleteDialog(String expressNo, String taskCode, int position, boolean needDeleteAll) {
        // Builds a delete request with status "2" and a content type from the number kind: package
        // "1", waybill "2", bag or RFID pocket "4", cold material or wine box "3", cage kinds "8".
        Log.i("HandoverTag", "RfOmcsLoadVehicleActivity:current destDeptCode is " + mCurrentDeptCode);
        String deleteHint = "";
        ContentInfo contentInfo = new ContentInfo();
        // needDeleteAll false means the repeat came from the server; a warning text is put in
        // front of the hint.
        if (!needDeleteAll) {
            deleteHint = deleteHint + getString(R.string.omcs_load_vehicle_act_task_not_load_multi_operation);
        }
        contentInfo.setContentNo(expressNo);
        contentInfo.setContentStatus("2");
        boolean isPkgNo = WayBillUtils.isPackageNo(expressNo);
        boolean isMulti = false;
        if (isPkgNo) {
            deleteHint = deleteHint + String.format(this.getString(R.string.omcs_load_vehicle_act_delete_bag_hint), expressNo);
            contentInfo.setContentType("1");
        } else if (WayBillUtils.isWaybillNo(expressNo)) {
            if (needDeleteAll) {
                deleteHint = deleteHint + String.format(this.getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), expressNo);
            } else {
                isMulti = true;
                deleteHint = String.format(this.getString(R.string.omcs_load_vehicle_act_delete_waybill_hint_multi), expressNo);
            }
            contentInfo.setContentType("2");
        } else if (WayBillUtils.isBagNo(expressNo) || WayBillUtils.isRFIDPocketNo(expressNo)) {
            deleteHint = deleteHint + String.format(this.getString(R.string.omcs_load_vehicle_act_delete_daizi_hint), expressNo);
            contentInfo.setContentType("4");
        } else if (WayBillUtils.isColdMaterialsNO(expressNo) || WayBillUtils.isWineBoxNo(expressNo)) {
            deleteHint = deleteHint + String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), expressNo);
            contentInfo.setContentType("3");
        } else if (HandoverStringUtil.isCageExpressCode(expressNo) || WayBillUtils.isCageID(expressNo) || WayBillUtils.isColdTray(expressNo)) {
            deleteHint = deleteHint + String.format(this.getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), expressNo);
            contentInfo.setContentType("8");
        }
        // The guard comes after building the text, so a second repeat while the dialog is open
        // only does that work and returns.
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        if (isMulti) {
            SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        }
        // Confirm asks the presenter to delete; resultDeleteScanExpress then updates the lists and
        // counts.
        mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, contentInfo, taskCode, position);
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), deleteHint, false);
    }

    /**
     * 判断重复扫描
     */
    public boolean checkRepeatScanLoad(String expressNo, boolean needDeleteAll) {
        // Checks every task's list, not only the current one; the first match opens a dialog and
        // returns true.
        long s = System.currentTimeMillis();
        Log.i("RfOmcsLoadVehicleActivity", " checkRepeatScanLoad start time :" + s);
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (expressNo.equals(entry.getValue().get(i).getContentNo())) {
                    // With the package repeat-delete switch on, a package opens the
                    // rebind-or-delete dialog unless its content type is "7" and the sub-main RFID
                    // switch is off. A type "7" package with that switch off gets the plain delete
                    // dialog.
                    if (WayBillUtils.isPackageNo(expressNo) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch()
                            && (!TextUtils.equals(entry.getValue().get(i).getContentType(),"7")
                            || (TextUtils.equals(entry.getValue().get(i).getContentType(),"7") && CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch()))) {
                        ContentInfo contentInfo = new ContentInfo();
                        contentInfo.setContentNo(expressNo);
                        contentInfo.setContentStatus("2");
                        contentInfo.setContentType("1");
                        showPackageRepeatDialog(contentInfo,entry.getKey(),i);
                    } else {
                        showDeleteDialog(expressNo, entry.getKey(), i,needDeleteAll);
                    }
                    Log.e("HandoverTag", "RfOmcsLoadVehicleActivity:the express is load vehicle,repeat scan,deptCode" + entry.getKey() + "--position:" + i);
                    Log.i("RfOmcsLoadVehicleActivity", " checkRepeatScanLoad end time :" + (System.currentTimeMillis() - s ) + " s");
                    return true;
                }
            }
        }
        Log.i("RfOmcsLoadVehicleActivity", " checkRepeatScanLoad end2 time :" + (System.currentTimeMillis() - s ) + " s");
        return false;
    }

    @Override
    public void showProgress(String msg) {
        // The message argument is ignored; only the loading title is shown.
        showOMCSLoadingTitle();
    }

    @Override
    public void cancelProgress() {
        // Every caller that ends a request this way also re-enables scanning.
        isScaning = false;
        cancelOMCSLoadingTitle();
    }

    @Override
    public void addToExpress(int position, TaskReqDestBean reqDestBean, boolean isCheckMaterial, WaybillEntity waybillEntity, RlsWaybillBean interceptBean) {
        Log.i("HandoverTag", "RfOmcsLoadVehicleActivity:add the scan express to express list");
        // Position 0 is read as "use the selected row"; with mClickPosition 2, a call with 0 goes
        // to row 2.
        if (position == 0) {
            position = mClickPosition;
        }
        ScanExpressPosition mExpressPosition = new ScanExpressPosition();
        mExpressPosition.setInList(false);
        mExpressPosition.setRepeat(false);
        mExpressPosition.setTaskDestPosition(position);
        mExpressPosition.setTaskExpressPosition(0);
        // The new item always goes to the front of the target list, as the position's express
        // index 0 says.
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(reqDestBean.getExpressNo());
        if (null != waybillEntity) {
            contentInfo.setTrustCustomer(waybillEntity.getTrustCustomer());
            if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())){
                if (!TextUtils.isEmpty(waybillEntity.getSortCode())) contentInfo.setSortCode(waybillEntity.getSortCode());
                if(!TextUtils.isEmpty(waybillEntity.getRouteCode())) contentInfo.setRouteCode(waybillEntity.getRouteCode());
            }
        }
        // Maps request types to content types: 1 to "1", 7 to "7", 3 to "4", 4 to "8", 5 to "5", 6
        // to "6", 12 to "3", and any other to "2".
        if (reqDestBean.getExpressType() == 1) {
            contentInfo.setContentType("1");
        } else if (reqDestBean.getExpressType() == 7){
            contentInfo.setContentType("7");
        }else if (reqDestBean.getExpressType() == 3) {
            contentInfo.setContentType("4");
        } else if (reqDestBean.getExpressType() == 4) {
            contentInfo.setContentType("8");
        } else if (reqDestBean.getExpressType() == 5) {
            contentInfo.setContentType("5");
        }else if (reqDestBean.getExpressType() == 6) {
            contentInfo.setContentType("6");
        }else if(reqDestBean.getExpressType()==12){
            contentInfo.setContentType("3");
        } else {
            contentInfo.setContentType("2");
        }
        // A main waybill from the request becomes the parent number; the sub-main branch below may
        // replace it.
        if (!TextUtils.isEmpty(reqDestBean.getMainWaybill())) {
            contentInfo.setParentContentNo(reqDestBean.getMainWaybill());
        }
        if (reqDestBean.isForceLoad()) {
            contentInfo.setForceLoad("1");
        }
        // The stored box number is applied once, then cleared.
        if (!TextUtils.isEmpty(boxNumber)) {
            contentInfo.setFBOXCode(boxNumber);
        }
        boxNumber = "";
        contentInfo.setContentStatus("2");
        // With the NC switch on, only waybill numbers get the NC flag.
        if (isNcFlagSwitchOn && WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
            contentInfo.setNcFlag("1");
        }
        if(reqDestBean.getPackageNoBean() != null){
            contentInfo.setBindRfid(reqDestBean.getPackageNoBean());
        }
        // The mix and sub-main flags need both the intercept data and the parsed entity.
        if (interceptBean != null && waybillEntity != null) {
            if (WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
                if ((null!= interceptBean.getMixHeavyFlagInterceptInfo() && TextUtils.equals(interceptBean.getMixHeavyFlagInterceptInfo().getInterceptType(), "1"))
                        || (null!= MixShipmentInterceptUtils.getInterceptInfo() && TextUtils.equals(MixShipmentInterceptUtils.getInterceptInfo().getInterceptType(), "1"))) {
                    contentInfo.setMixFlag("1");
                }
            }
            // For a light sub-main waybill (type 0) the parent is the first son-mother entry, or
            // the waybill itself when that list is empty.
            int packageType = WayBillUtils.checkLightSubMainWithRlsWaybill(interceptBean);
            if (packageType == 0 && WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                contentInfo.setZmjBuildBagCheck(0);
                contentInfo.setSubMomFlag("1");
                if(waybillEntity.getSonMotherList() != null && !waybillEntity.getSonMotherList().isEmpty()) {
                    contentInfo.setParentContentNo(waybillEntity.getSonMotherList().get(0));
                } else {
                    contentInfo.setParentContentNo(waybillEntity.getWaybill());
                }
            }
        }
        if(StringUtil.isNotBlank(reqDestBean.getAssetId())){
            contentInfo.setCageAssetId(reqDestBean.getAssetId());
        }
        // The presenter answers through onUpdateLoadTaskResult, or through the sub-main and cold
        // dialogs before that.
        getPresenter().onUpdateLoadTask(mOmcsTaskBean, contentInfo, mExpressPosition, isCheckMaterial, waybillEntity);
    }

    @Override
    public void onUpdateLoadTaskResult(boolean isLocal, ContentInfo contentInfo, ScanExpressPosition expressPosition, WaybillEntity waybillEntity) {
        // Scanning is re-enabled on both results.
        isScaning = false;
        // isLocal false means the item was not stored; the user gets an error and the lists stay
        // unchanged.
        if (!isLocal) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_task_upload_each_ticket_error);
        } else {
            addToExpressList(contentInfo, expressPosition, waybillEntity);
        }
    }

    /**
     * 扫码
     *
     * @param position
     */
    public void addToExpressList(ContentInfo contentInfo, ScanExpressPosition position, WaybillEntity wayBillEntity) {
        // Items already in the list only get the success beep; new items move the current
        // destination and task to the target row first.
        if (!position.isInList()) {
            Log.i("HandoverTag", "RfOmcsLoadVehicleActivity:the express is not in scan list");
            // Sets dept and task code from the row but not mClickPosition or mOmcsTaskBean; rows
            // chosen in this class already match those fields.
            mCurrentDeptCode = mListData.get(position.getTaskDestPosition()).getDestDeptCode();
            mCurrentTaskCode = mListData.get(position.getTaskDestPosition()).getTaskCode();
            processLocalAddToExpressList(contentInfo, position, wayBillEntity);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        }
    }

    @Override
    public void resultLoadScanExpress(List<RfOmcsLoadedExpressBean> list, BaseException exception) {

        // Stays true only when no task came back with items, and then triggers the pre-loaded
        // container query.
        boolean matchContainers = true;
        for (int i1 = 0; i1 < mListData.size(); i1++) {
            String taskCode = mListData.get(i1).getTaskCode();
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(taskCode, list.get(i).getTaskCode())) {
                    List<ContentInfo> contents = list.get(i).getContentInfos();
                    mScanExpressMap.get(taskCode).addAll(contents);
                    addListToScanList(contents);
                    // The row count is set to the returned list size rather than added to.
                    mListData.get(i1).setCount(list.get(i).getContentInfos().size());
                    if (!contents.isEmpty()) {
                        matchContainers = false;
                    }
                }
            }
        }
        // The slide action is allowed as soon as any row has a count.
        this.mIsUploadSuccess = getScanCount() > 0;
        setButtonClick();
        mLoadDestAdapter.replaceList(mListData);
        // Shows row 0's list, which is the selected row at startup.
        mHandoverAdapter.replaceList(mScanExpressMap.get(mListData.get(0).getTaskCode()));

        // With items already loaded no container match is offered; the grid check runs instead
        // when grid loading is on.
        if (matchContainers) {
            getPresenter().queryMatchContainers(mOmcsRequireId, 1);
        } else if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
            getPresenter().getGridList(1, "");
        }
    }

    /**
     * 将件添加到列表中
     *
     * @param contents
     */
    private void addListToScanList(List<ContentInfo> contents) {
        // Nothing is added for a null or empty list.
        if (contents == null || contents.isEmpty()) return;
        if (mScanList == null) {
            mScanList = new ArrayList<>();
        }
        for (ContentInfo contentInfo : contents) {
            mScanList.add(contentInfo.getContentNo());
        }
    }

    @Override
    public void onQueryMatchContainersResult(RfVcQueryContainersResultBean data, int pageNo, BaseException e) {

        // A failed query still moves on to the grid check so startup continues.
        if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
            if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                getPresenter().getGridList(1, "");
            }
        } else {
            // Containers are filtered to those for these tasks before the dialog; if none are
            // left, the dialog is skipped and no grid check follows.
            List<RfAlContainerInfo> containList = data.getContainerList();
            if (!containList.isEmpty()) {
                List<RfAlContainerInfo> infos =
                        RfAdvanceLoadUtils.getInstance().getContainersForTask(containList);
                showMatchContainerDlg(infos);
            } else {
                if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                    getPresenter().getGridList(1, "");
                }
            }
        }
    }

    /**
     * 显示匹配到的预装容器弹框
     *
     * @param infos
     */
    private void showMatchContainerDlg(List<RfAlContainerInfo> infos) {
        // An empty list shows nothing.
        if (infos.isEmpty()) {
            Log.i("RfOmcsLoadVehicleActivity", "showMatchContainerDlg with empty list, not show dlg...");
            return;
        }
        // Held in commonDialog, so scans are refused until the user answers.
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                //确定
                if (i == 1) {
                    startSelectContainerAct(infos);
                } else {
                    // 取消
                    if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                        getPresenter().getGridList(1, "");
                    }
                }
            }
        }, getString(R.string.dialog_tip),
                getString(R.string.task_with_advance_container_tip), false,
                getString(R.string.task_with_advance_container_ok), getString(R.string.task_with_advance_container_reject));
    }

    @Override
    public void setScanEnable() {
        // Lets the presenter re-enable scanning after ending a scan itself.
        isScaning = false;
    }

    @Override
    public void getGridListResult(int op, List<GridInspectionPlanBean> list) {
        //检测解锁的时候，需要更新状态
        isScaning = false;
        // Only finance plans count; an empty list means no grid prompt.
        if (list != null && !list.isEmpty()) {
            list = GridInspectionUtils.getFinancePlans(list);
        }


        // No plans during unlock continues with the seal-time detail query; no plans at startup
        // does nothing.
        if ((list == null || list.isEmpty())) {
            if (op == QUERY_GRID_OP_SLIDE_UNLOCK) {
                showProgress("");
                getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(), "1", true, null, null, "1");
            }

        } else {
            // With plans, the text depends on whether this came from unlock or startup.
            String message;
            if (op == QUERY_GRID_OP_SLIDE_UNLOCK) {
                message = getString(R.string.grid_to_load_dlg_unlock);
            } else {
                message = getString(R.string.grid_to_load_dlg_init);
            }
            commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    // Button 1 opens the grid screen with request 4001; during unlock the slider
                    // is reset so the user slides again later.
                    if (i == 1) {
                        if (op == QUERY_GRID_OP_SLIDE_UNLOCK) {
                            unlockView.resetView();
                        }
                        Intent intent = new Intent(RfOmcsLoadVehicleActivity.this, GridLoadVehicleMainActivity.class);

                        startActivityForResult(intent, 4001);
                    } else {
                        if (op == QUERY_GRID_OP_SLIDE_UNLOCK) {
                            showProgress("");
                            getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(), "1", true, null, null, "1");
                        }

                    }
                }
            }, message, false);

        }
    }

    @Override
    public void resultDeleteScanExpress(boolean result, String taskCode, int position, ContentInfo contentInfo) {
        // A failed delete changes nothing.
        if (result) {
            for (int i = 0; i < mListData.size(); i++) {
                if (TextUtils.equals(taskCode, mListData.get(i).getTaskCode())) {
                    // The deleted task's row loses one count and becomes the selected row, and the
                    // current task fields move to it.
                    mListData.get(i).setCount(mListData.get(i).getCount() - 1);
                    mListData.get(i).setChoose(true);
                    mClickPosition = i;
                    mOmcsTaskBean = mOmcsLoadTaskList.get(i);
                    mCurrentDeptCode = mListData.get(i).getDestDeptCode();
                    mCurrentTaskCode = taskCode;
                } else {
                    mListData.get(i).setChoose(false);
                }
            }
            showLoadStowage();
            mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
            getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
            setButtonClick();
            Log.e("HandoverTag", "RfOmcsLoadVehicleActivity:resultDeleteScanExpress ,taskCode" + taskCode + "--position:" + position);
            // Removes the entry at position and its number from mScanList; with list [A, B, C] and
            // position 1, B is removed.
            if (mScanExpressMap.get(taskCode) != null && position < mScanExpressMap.get(taskCode).size()) {
                if(mScanExpressMap.get(taskCode).get(position) != null){
                    mScanList.remove(mScanExpressMap.get(taskCode).get(position).getContentNo());
                }

                mScanExpressMap.get(taskCode).remove(position);
            }

            mLoadDestAdapter.replaceList(mListData);
            mHandoverAdapter.replaceList(mScanExpressMap.get(taskCode));
        }
    }

    @Override
    protected void setBackListener() {
        // Guarded so back presses do not stack exit dialogs.
        if (mBackDialog != null && mBackDialog.isShowing()) return;
        mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                //确定
                if (i == 1) {
                    // Confirm records the exit with the plate number before closing.
                    BackGatherUtil.backGather("1", mOmcsTaskBean.getChinaPlateSerial(), "OMCSLoadV");
                    // Coming from the unload-success screen, the scan home screen opens before
                    // this one closes.
                    if (TextUtils.equals(mActSource, "com.sf.leafnet.handover.view.RfOmcsUnloadSuccessActivity")) {//回到首页
                        startActivity(HandoverScanActivity.class);
                    }
                    finish();
                }
            }
        }, getString(R.string.handover_exit_hint));
    }

    /**
     * 扫描进来的正常包裹处理
     */
    public void processLocalAddToExpressList(ContentInfo contentInfo, ScanExpressPosition position, WaybillEntity wayBillEntity) {
        // Adds to the current task, then refreshes rows and lists.
        addCurrentContents(contentInfo);
        updateUi(position, wayBillEntity);
    }

    private void addCurrentContents(ContentInfo contentInfo) {
        // Inserting at index 0 keeps the list newest first; mCurrentTaskCode must be a key, since
        // the get result is used without a null check.
        mScanExpressMap.get(mCurrentTaskCode).add(0, contentInfo);
        mScanList.add(contentInfo.getContentNo());//将件号加入总缓存列表
    }


    /**
     * 更新页面数据
     *
     * @param position
     * @param wayBillEntity
     */
    private void updateUi(ScanExpressPosition position, WaybillEntity wayBillEntity) {
        // The target row gains one count and becomes the only chosen row.
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));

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
     * 封车任务成功后的处理
     */
    private void gotoOmcsVehicleLoadTaskSuccess() {
        // Resets the slider before leaving.
        unlockView.resetView();
        // The shared lock list is created or emptied, then filled with one entry per task.
        if (BtLockExtCache.vehicleNosDestonZonCode == null) {
            BtLockExtCache.vehicleNosDestonZonCode = new ArrayList<>();
        } else {
            BtLockExtCache.vehicleNosDestonZonCode.clear();
        }
        //新建一个变量，记录任务编码
        List<String> isExistTaskList = new ArrayList<>();
        for (int i = 0; i < BtLockExtCache.vehicleNosDestonZonCode.size(); i++) {
            isExistTaskList.add(BtLockExtCache.vehicleNosDestonZonCode.get(i).getVehicleNumber());
        }
        // Tasks with an empty task code are skipped, and a task code already added is not added
        // twice.
        for (RfOmcsVehicleLoadTaskBean taskBean : mOmcsLoadTaskList) {
            if (BtLockExtCache.vehicleNosDestonZonCode != null
                    && !TextUtils.isEmpty(taskBean.getTaskCode())
                    && !isExistTaskList.contains(taskBean.getTaskCode())) {
                BtLockerShowVehcicleNumberBean vehicleNumberBean = new BtLockerShowVehcicleNumberBean();
                vehicleNumberBean.setVehicleNumber(taskBean.getTaskCode());
                vehicleNumberBean.setDestination(taskBean.getDestDeptCode());

                BtLockExtCache.vehicleNosDestonZonCode.add(vehicleNumberBean);
                isExistTaskList.add(taskBean.getTaskCode());
            }
        }
        // With the photo switch on, vehicle type "991001" still goes straight to the success
        // screen; other types go to the photo screen.
        if (CheckOpenUtils.getInstance().getSealTakePhotoSwitch()) {
            if ("991001".equals(mOmcsTaskBean.getVehicleType())) {
                gotoLoadVehicleSuccess();
            } else {
                gotoLoadVehicleTakePhoto();
            }
        } else {
            gotoLoadVehicleSuccess();
        }

        // The activity always closes after opening the next screen.
        finish();
    }

    /**
     * 去往封车成功后需要去拍照的页面
     */
    private void gotoLoadVehicleTakePhoto() {
        Intent intent = new Intent(RfOmcsLoadVehicleActivity.this,
                VehicleCompleteThenTakePhotoActivity.class);
        // The formatted leave time is passed on, empty when it could not be built.
        intent.putExtra("time", planLeaveTime);
        intent.putExtra("seal_or_unseal", "seal");
        startActivity(intent);
    }

    /**
     * 去往封车成功页面
     */
    private void gotoLoadVehicleSuccess() {
        Intent intent = new Intent(RfOmcsLoadVehicleActivity.this,
                RfOmcsLoadSuccessActivity.class);
        // The same leave time text goes to the success screen.
        intent.putExtra("time", planLeaveTime);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer, closes the listed dialogs and resets the load-vehicle flag.
        super.onDestroy();
        cancelTask();
        dismissDialog();
        Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(false);
    }

    private void dismissDialog() {
        // Each dialog is dismissed only if it exists and is showing.
        if (mTakeLoadPhotoDialog != null && mTakeLoadPhotoDialog.isShowing()) {
            mTakeLoadPhotoDialog.dismiss();
        }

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

        if (mDetailTipDialog != null && mDetailTipDialog.isShowing()) {
            mDetailTipDialog.dismiss();
        }
    }


    @Override
    public void getBuildBagInfoResult(String mainWaybillNo, BuildBagInfo buildBagInfo, BaseException e, String packageNo) {
        // This one error code ends the scan with its message; any other error falls through to the
        // checks below.
        if (e != null && TextUtils.equals("30309012", e.getErrCode())) {
            cancelProgress();
            setScanEnable();
            {
                showErrorMsg(e.getErrCode(), e.getErrMsg());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }
        // A bag that checkBagCouldLoad rejects for "VL" ends the scan with an error beep.
        if (buildBagInfo != null && (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "VL"))) {//OMCS装车的全部是大票
            cancelProgress();
            setScanEnable();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }


        // The request bean is built from the scanned package number.
        TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(packageNo);


        if (buildBagInfo != null) {
            // RFID智能装车逻辑，根据定制开关判断是否绑定包裹号
            RFIDBindPackageNoBean rfidBindPackageNoBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(buildBagInfo, false);
            // A package that already has an RFID is treated as needing no binding.
            if (rfidBindPackageNoBean != null) {
                if (!TextUtils.isEmpty(rfidBindPackageNoBean.getRfid())) {
                    rfidBindPackageNoBean = null;
                }
            }
            // Binding is needed only when its switch is above 0 and a package bean without an RFID
            // exists.
            mIsBindRFID = (CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() > 0) && rfidBindPackageNoBean != null && TextUtils.isEmpty(rfidBindPackageNoBean.getRfid());
            String rfid = rfidBindPackageNoBean == null ? "object is null" : rfidBindPackageNoBean.getRfid();
            Log.e("HandoverTag", "RfOmcsLoadVehicleActivity: bind rfid switch: "
                    + CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() + ", package rfid = " + rfid + ", mIsBindRFID is " + mIsBindRFID);
            getPresenter().setCheckRFID(mIsBindRFID);
            if (mIsBindRFID) {
                taskReqDestBean.setPackageNoBean(rfidBindPackageNoBean);
            }
            // A sub-main build goes through the waybill destination check as type 7, using the
            // main waybill found in the build data.
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                String waybillNo = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(waybillNo)) {
                    WaybillEntity waybillEntity = new WaybillEntity();
                    waybillEntity.setWaybill(waybillNo);
                    waybillEntity.setPhycalBagNo(mainWaybillNo);
                    waybillEntity.setMainWaybillNo(waybillNo);
                    // With the package-number intercept switch on, the entity's waybill is the
                    // package number; otherwise it is the main waybill.
                    if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                        //OMCS包裹号拦截 将包裹号赋值给waybill
                        waybillEntity.setWaybill(mainWaybillNo);
                    } else {
                        waybillEntity.setWaybill(waybillNo);
                    }
                    // Type 7 becomes content type "7" in addToExpress.
                    taskReqDestBean.setExpressType(7);
                    getPresenter().queryWaybillDest(taskReqDestBean, false, waybillEntity, mCurrentDeptCode,
                            OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode),
                            OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode));
                    return;
                }
            }
        }

        // Without a sub-main check the package either opens the RFID dialog or loads on the
        // selected row.
        if (mIsBindRFID) {
            showBindRFIDDialog(taskReqDestBean, null, null);
        } else {
            addToExpress(mClickPosition, taskReqDestBean, false, null, null);
        }

    }

    /**
     * 设置底部按钮文字及是否可点击
     */
    public void setButtonClick() {
        // Uses the sum of the row counts.
        int num = getScanCount();
        // Outside cold departments a zero count disables the slider and clears mIsUploadSuccess;
        // cold departments keep it enabled so onUnlocked can ask about sealing empty.
        if ((num <= 0) && !ColdContralUtils.isColdDeptByHqCode()) {
            mIsUploadSuccess = false;
            unlockView.resetView();
            unlockView.setSlidEnable(false);
        } else {
            unlockView.setSlidEnable(true);
        }

        // The slider text ends with the total count, for example 12.
        String text = getString(R.string.morning_dispatch_slide_commit) + String.format(getString(R.string.omcs_load_vehicle_act_text_task_number), String.valueOf(num));
        unlockView.setSlidText(text);
    }

    public int getScanCount() {
        // Sums row counts, which can differ from the list sizes after a container merge.
        int num = 0;
        if (mListData != null && !mListData.isEmpty()) {
            for (RfOmcsLoadDestBean loadDestBean : mListData) {
                num += loadDestBean.getCount();
            }
        }
        return num;
    }

    private void initTaskCodeList() {
        // Rebuilt from mListData, keeping only non-blank codes.
        mTaskCodeList.clear();
        for (int i = 0; i < mListData.size(); i++) {
            String code = mListData.get(i).getTaskCode();
            if (StringUtil.isNotBlank(code)) {
                mTaskCodeList.add(code);
            }
        }
    }

    //统计指定类型的件数
    private int getContentNumByType(String type) {
        // Counts items of one content type across all tasks.
        int num = 0;
        for (Map.Entry<String, List<ContentInfo>> contentInfos : mScanExpressMap.entrySet()) {
            for (int i = 0; i < contentInfos.getValue().size(); i++) {
                if (type.equals(contentInfos.getValue().get(i).getContentType())) {
                    num += 1;
                }
            }
        }
        return num;
    }


  /**
   * 获取指定状态的包裹号
   */
  private List<String> getContentByStatus(String contentStatus) {
    // Collects numbers with the given status from all tasks.
    List<String> waybillBulk = new ArrayList<>();
    for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
      ContentInfo contentInfo;
      for (int i = 0; i < entry.getValue().size(); i++) {
        contentInfo = entry.getValue().get(i);
        if (contentStatus.equals(contentInfo.getContentStatus())){
          waybillBulk.add(contentInfo.getContentNo());
        }
      }
    }
    return waybillBulk;
  }

  /**
   * 装车汇总信息采集
   */
  private void gatherOmcsLoad() {
    // Task and destination codes are joined with commas in row order.
    HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
    List<String> taskcodeBulk = new ArrayList<>();
    List<String> destCode = new ArrayList<>();
    for (RfOmcsLoadDestBean destBean : mListData) {
      taskcodeBulk.add(destBean.getTaskCode());
      destCode.add(destBean.getDestDeptCode());
    }

    // The requirement ID fills both the task code and the demand ID.
    gatherInfo.setTask_type("4");
    gatherInfo.setTask_code(mOmcsRequireId);
    gatherInfo.setDeliver_code("");
    gatherInfo.setDemand_id(mOmcsRequireId);
    gatherInfo.setTask_id("");
    // splitJoint 将list转成字符串
    gatherInfo.setCar_label(StringUtil.splitJoint(taskcodeBulk, ","));
    gatherInfo.setRe_car_label("");
    gatherInfo.setRoute_code(mOmcsTaskBean.getLineCode());
    gatherInfo.setDestination(StringUtil.splitJoint(destCode, ","));
    List<String> allocate_tranship = new ArrayList<>();
    if (mOmcsTaskBean.getLimitAndCargoList() != null && mOmcsTaskBean.getLimitAndCargoList().size() > 0){
      for (RfOmcsVehicleLoadTaskBean.LimitAndCargoRes cargoRes : mOmcsTaskBean.getLimitAndCargoList()) {
        allocate_tranship.add(cargoRes.getCargoCode());
      }
    }
    gatherInfo.setAllocate_tranship(StringUtil.splitJoint(allocate_tranship, ","));
    gatherInfo.setCar_no(mOmcsTaskBean.getChinaPlateSerial());
    // Package count is type "2" items and bag count is type "1" items in all tasks.
    gatherInfo.setPackage_num(String.valueOf(getContentNumByType("2")));
    gatherInfo.setBag_num(String.valueOf(getContentNumByType("1")));
    // Status "2" items go in the additional list and status "0" items in the missing list.
    gatherInfo.setAdditional_package(StringUtil.splitJoint(getContentByStatus("2"), ","));
    gatherInfo.setMiss_package(StringUtil.splitJoint(getContentByStatus("0"), ","));
    gatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
    gatherInfo.setStart_time(DateUtil.getTime(lStartTime,DateUtil.getDateFormat1()));
    String operationTime = "";
    // For cold departments the operation time is whole seconds since createTime; 90,000 ms gives
    // "90". Other departments send an empty string.
    if (ColdContralUtils.isColdDeptByHqCode()) {
      operationTime = String.valueOf((System.currentTimeMillis() - createTime) / 1000);
    }
    gatherInfo.setOperation_time(operationTime);
    //装车汇总埋点
    HandoverGatherUtils.getInstance().onHandoverLoadVehicle(gatherInfo);
  }

  @Override
  public void onClick(View v) {
    // The detail row, the NC switch and the cold warning each handle their own click.
    if (v.getId() == R.id.rlLoadDetail) {
      //预置员装车明细
      Intent intent = new Intent(this, RfAlVehicleDetailActivity.class);
      intent.putExtra("requestID", mOmcsRequireId);
      intent.putStringArrayListExtra("taskCode", mTaskCodeList);
      startActivity(intent);
    } else if (v.getId() == R.id.iv_switch) {
      //NC标记开关
      switchNcFlag();
    } else if (v.getId() == R.id.tv_cold_eprss_tem_warm) {
      //异常温度预警
      Intent intent = new Intent(this, OmcsLoadColdTempReportActivity.class);
      intent.putExtra("requestID", mOmcsRequireId);
      intent.putExtra("taskID", mCurrentTaskCode);
      intent.putExtra("vehicleNo",mOmcsTaskBean.getChinaPlateSerial());
      intent.putExtra("vehicleType", mOmcsTaskBean.getVehicleType());
      startActivity(intent);
    }
  }

  private void switchNcFlag() {
    // Turning the switch on shows the tip the first time only; the flag applies to later waybill
    // scans.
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
   * nc标记打开后的提示
   */
  private void showNcTipsDlg() {
    // Marked before showing so a quick second toggle does not show it again.
    isNcTipsShown = true;
    View itemTipsView = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);
    TextView tvTitle = itemTipsView.findViewById(R.id.dialog_nc_item_tv_title);
    tvTitle.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
    tvTitle.setTypeface(null, Typeface.NORMAL);
    String message = getString(R.string.dialog_nc_important_tips);
    String buttonOk = getString(R.string.btn_known);
    int viewHeight = getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300);
    // Stored in commonDialog, so scans are refused until it closes; this dialog is shown
    // explicitly.
    commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
      @Override
      public void onClick(int viewId, Dialog dialog) {
        commonDialog.dismiss();
      }
    }, message, null, true, buttonOk, 5, itemTipsView, viewHeight);
    commonDialog.show();
  }

  @Override
  public void onRefresh() {
    // Blocks scans until queryLoadDetailResult clears the flag.
    isScaning = true;
    slLayout.setRefreshing(false);
    tvLoadTip.setVisibility(View.GONE);
    flLoadDetail.setVisibility(View.GONE);
    llLoading.setVisibility(View.VISIBLE);
    // An invalid task closes the screen instead of querying.
    if (isTaskInvalid()) {
      finish();
      return;
    }
    // All-null bulk, task and car arguments make this a plain detail refresh, handled by the
    // isAllFlag false branch.
    showProgress("");
    String bulkNoList = null;
    Integer mTaskCode4Load = null;
    String mCarNumber4Load = null;
    getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(), "1", false, bulkNoList, mTaskCode4Load, mCarNumber4Load);
  }

  /**
   * 装车明细总结果
   *
   * @param isAllFlag      true -查询装车明细总数 false -刷新装车明细
   * @param bulkNo         非空时为装车大包回调
   */
  @Override
  public void queryLoadDetailResult(QueryLoadedDetailResp loadDetailResp, BaseException exception, boolean isAllFlag, String bulkNo) {
    // A bulk number marks the sub-main tip query from gotoForceLoad.
    if (!TextUtils.isEmpty(bulkNo)) {//装车大包回调
      queryVCLoadDetailResultForSubMain(loadDetailResp, exception, bulkNo);
      return;
    }
    isScaning = false;
    cancelProgress();
    // With isAllFlag true (seal time) an error still submits; a refresh error shows the tip view.
    if (exception != null) {
      if (isAllFlag) {
        cancelProgress();
        ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        submit();
      } else {
        //查询明细失败 显示提示语
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        tvLoadTip.setVisibility(View.VISIBLE);
        flLoadDetail.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        //已有计划发车时间时显示底部按钮
        if (!TextUtils.isEmpty(planLeaveTime)) setHandoverBottomVisibility(true);
      }
    } else {
      // A seal-time success shows the summary dialog; a refresh fills the panel.
      if (isAllFlag) {
        cancelProgress();
        showDetailDialog(loadDetailResp);
      } else {
        tvLoadTip.setVisibility(View.GONE);
        flLoadDetail.setVisibility(View.VISIBLE);
        llLoading.setVisibility(View.GONE);
        setHandoverBottomVisibility(false);
        //判断是否全部揽收
        if (loadDetailResp.isZmjNotAllScanFlag()) {
          tvSubMainAll.setVisibility(View.VISIBLE);
        } else {
          tvSubMainAll.setVisibility(View.GONE);
        }
        // The total is waybills plus sub-mains plus others; 10, 3 and 2 show 15.
        tvLoadCount.setText(Html.fromHtml(String.format(UiUtils.getString(R.string.load_detail_total_normal_ext), loadDetailResp.getWaybillCount() + loadDetailResp.getZmjCount() + loadDetailResp.getOtherCount())));
        // Stock shows when the finance switch is on, and always for cold departments below.
        if (CheckOpenUtils.getInstance().getLoadDetailFinanceSwitch()) {
          tvStockCount.setVisibility(View.VISIBLE);
          tvStockCount.setText(Html.fromHtml(String.format(getString(R.string.load_detail_stock), loadDetailResp.getStockCount())));
        }
        tvWaybillCont.setText(String.valueOf(loadDetailResp.getWaybillCount()));
        tvSubMainCount.setText(String.valueOf(loadDetailResp.getZmjCount()));
        tvContainerCount.setText(String.valueOf(loadDetailResp.getOtherCount()));
        //如果是冷链，显示库存
        if (ColdContralUtils.isColdDeptByHqCode()) {
          //冷链装车明细
          ColdLoadDetailUtils.getInstance().clear();
          tvStockCount.setVisibility(View.VISIBLE);
          tvStockCount.setText(Html.fromHtml(String.format(getString(R.string.load_detail_stock), loadDetailResp.getStockCount())));
          if (loadDetailResp.getStockList() != null && !loadDetailResp.getStockList().isEmpty()) {
            ColdLoadDetailUtils.getInstance().setLoadBeanList(loadDetailResp.getStockList());
          }
        }
      }
    }
  }

  /**
   * 装车查询大包明细结果
   */
  private void queryVCLoadDetailResultForSubMain(QueryLoadedDetailResp loadDetailResp, BaseException exception, String bulkNo) {
    // Clears isScaning, but checkInput sets it again before loading.
    cancelProgress();
    // A failed query still loads the scan after the error.
    if (exception != null) {
      //查询明细失败
      ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
      ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
      // checkInput runs with isEdit false on this path whether the scan was typed or not.
      checkInput(bulkNo, false);
      return;
    }
    if (this.mSubMainDialog != null && this.mSubMainDialog.isShowing()) {
      this.mSubMainDialog.dismiss();
    }
    // 当车次号所有主单全部已扫描，跳过提示直接走装车流程
    if (loadDetailResp.getZmjNotScanCount() == 0) {
      // When nothing is left unscanned the scan loads with no tip.
      checkInput(bulkNo, false);
      return;
    }
    // 主单揽收情况提示
    int allSubMainCount = loadDetailResp.getZmjCount() + loadDetailResp.getZmjNotScanCount();
    // The rate is scanned over scanned plus unscanned; with 3 scanned and 1 left it is 0.75, shown
    // as a percent with at least two decimals. The divisor is never 0 here because the unscanned
    // count is not 0.
    NumberFormat percent = NumberFormat.getPercentInstance();
    percent.setMinimumFractionDigits(2);
    double mainScanRate = loadDetailResp.getZmjCount() / (double) allSubMainCount;
    String scanRate = percent.format(mainScanRate);
    // The tip text takes, in order: scanned count, total, unscanned count and rate.
    String message = String.format(loadTipBean.getTip(),
        loadDetailResp.getZmjCount(), allSubMainCount, loadDetailResp.getZmjNotScanCount(),
        scanRate);
    // Any button continues loading; the tip only informs.
    mSubMainDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
      @Override
      public void onClick(int viewId, Dialog dialog) {
        checkInput(bulkNo, false);
      }
    }, getString(R.string.warm_prompt), message, true, getString(R.string.change_vehicle_i_know));
  }

  /**
   * 初始化埋点信息
   */
  private void initGatherInfo() {
    // Task type "4", the current destination and task, and the requirement ID are the base for
    // this scan's gather record.
    mGatherInfo = new HandoverGatherInfo();
    mGatherInfo.setTask_type("4");
    mGatherInfo.setDestination(mCurrentDeptCode);
    mGatherInfo.setTask_code(mCurrentTaskCode);
    mGatherInfo.setDemand_id(mOmcsRequireId);
    mGatherInfo.setIs_Rollover("1");
  }


  @Override
  public void fvpUploadFail(ContentInfo contentInfo, String contentNo, String code, String message) {
    // Runs on the UI thread because the presenter may call it from elsewhere.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // This code opens the repeat dialog with needDeleteAll false and returns without removing
        // anything.
        if (TextUtils.equals(code, "10109008")) {
          boolean flag = checkRepeatScanLoad(contentNo, false);
          if (flag) Log.i("RfOmcsLoadVehicleActivity", "service  repeat scan  10109008");
          return;
        } else if (TextUtils.equals(code, "30309048")) {
          showRepeatBindRFIDDialog(contentInfo);
        }
        // Removes the failed item from the current task list; an exception only logs.
        try {
          checkDelete(contentNo);
        } catch (Exception e) {
          Log.i("RfOmcsLoadVehicleActivity", "fvpUploadFail  Exception :" + e);
        }
        // && binds tighter than ||: the toast is skipped for the first three codes, and for the
        // fourth only when message is empty. The fourth code with message "x" still shows the
        // toast.
        if (!(TextUtils.equals(code, "30509325") || TextUtils
            .equals(code, "30509326") || TextUtils
            .equals(code, "30509329") || (TextUtils
            .equals(code, "30909025")) && TextUtils
            .isEmpty(message))) {
          String errorMsg = String.format(getString(R.string.omcs_load_failure),
              contentNo, message);
          ToastUtil.showToast(RfOmcsLoadVehicleActivity.this, null, errorMsg, Toast.LENGTH_LONG);
        }
      }
    });
  }

  /**
   * 展示主单拆包确认弹窗
   *
   * @param vcLoadTaskInfoRes  装车任务信息
   * @param contentInfo        走运单包裹对象
   * @param currentDestIndex   当前车次号对应的下标
   * @param destDeptCode       走运单做处理的机构编码
   * @param subMainDetailList  当前车次号下的主单明细
   */
  @Override
  public void showSubMainSeparationDialog(RfOmcsVehicleLoadTaskBean vcLoadTaskInfoRes, ContentInfo contentInfo,
                                          int currentDestIndex, String destDeptCode, List<String> subMainDetailList) {
    // Runs on the UI thread and replaces any separation dialog already open.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
          mSeparationDialog.dismiss();
        }
        // The report bean carries only the content number.
        final RlsWaybillBean waybillBean = new RlsWaybillBean();
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(contentInfo.getContentNo());
        waybillBean.setNumberBean(waybillEntity);
        mSeparationDialog = new SubMainSeparationDialog(RfOmcsLoadVehicleActivity.this, subMainDetailList);
        mSeparationDialog.show();
        mSeparationDialog.setNoticeMsg(getString(R.string.sub_main_separation_notice));
        mSeparationDialog.setTipMsg(String.format(getString(R.string.sub_main_separation_tip), contentInfo.getContentNo()));
        mSeparationDialog.setOnExhibitionListener(new SubMainSeparationDialog.OnExhibitionListener() {
          @Override
          public void onLiftButtonClick() {
            // The left button reports a block and removes the item through fvpUploadFail; its
            // toast is skipped since message is null.
            NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, true, true, false, 4, 96);
            fvpUploadFail(contentInfo, contentInfo.getContentNo(), "30909025", null);
            mSeparationDialog.dismiss();
          }

          @Override
          public void onRightButtonClick() {
            // The right button reports a pass and uploads through the sub-main path.
            NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, false, true, false, 4, 96);
            getPresenter().onUpdateLoadTaskForSubMain(vcLoadTaskInfoRes, contentInfo, currentDestIndex, destDeptCode);
            mSeparationDialog.dismiss();
          }
        });
      }
    });
  }

  /**
   * 查询温度回调
   *
   * @param type              查询方式：1：实时查询 2：装车上锁前查询
   * @param startTime         开始时间
   * @param endTime           结束时间
   * @param submitColdTempInfo 温度信息
   * @param error             错误error
   */
  @Override
  public void showQueryTempInfoByCar(int type, long startTime, long endTime, ColdTemperatureInfoRes submitColdTempInfo, BaseException error) {

    // Type 1 is the live query at start and type 2 the query before locking.
    boolean isDeviceFound = false; // 是否找到联动温度设备
    boolean isReadyToSeal = false; // 上锁前温度数据是否通过
    // Type 2 data is stored with the time window and requirement ID for the seal.
    if (submitColdTempInfo != null && type == 2) {
      submitColdTempInfo.setStarTime(startTime);
      submitColdTempInfo.setEndTime(endTime);
      submitColdTempInfo.setRequireId(mOmcsRequireId);
      if (submitColdTempInfo != null) {
        ColdReportCache.submitColdTempInfo = submitColdTempInfo;
      }
    }
    //统计温度设备的在线离线
    HandoverGatherInfo info = new HandoverGatherInfo();
    // Every call records a gather entry for the device check.
    info.setDemand_id(mOmcsRequireId);
    info.setCheckTime(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
    info.setTask_type(String.valueOf(type));
    // An error or no data is treated as offline.
    if (submitColdTempInfo != null && error == null) {
      // Only signals with union flag "2" count as a linked device.
      for (ColdSignalCar cold : submitColdTempInfo.getPolarColdSignalCarResList()) {
        if (!TextUtils.equals(cold.getUnionFlag(), "2")) {
          continue;
        }
        isDeviceFound = true;
        // Type 1 only reports the device online and keeps the data.
        if (type == 1) {
          // 实时查询，保存查询数据
          ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_device_online));
          // The kept data carry the same time window as the query.
          ColdReportCache reportCache = new ColdReportCache();
          submitColdTempInfo.setStarTime(startTime);
          submitColdTempInfo.setEndTime(endTime);
          reportCache.setLoadColdTempInfo(submitColdTempInfo);
          break;
        } else if (type == 2 && cold != null && cold.getData() != null && cold.getData().size() > 0) {
          // 上锁前有温度数据，准备施封
          readyToSeal();
          isReadyToSeal = true;
          break;
        }
      }
      // 异常走离线
      if (!isDeviceFound || (type == 2 && !isReadyToSeal)) {
        // No linked device, or no data before locking, shows the offline dialog; before locking
        // the slider is also reset.
        showDeviceOffline(type);
        if (type == 2) {
          unlockView.resetView();
        }
      }

      // 上锁前查询，设备在线并且温度通过
      if (type == 2 && isDeviceFound && isReadyToSeal) {
        // For type 2 the result is "1" only when a device had data; type 1 leaves it unset.
        info.setCheckResult("1");
      } else if (type == 2) {
        info.setCheckResult("0");
      }
    } else {
      // Before locking an error also resets the slider.
      if (type == 2) {
        unlockView.resetView();
      }
      showDeviceOffline(type);
      info.setCheckResult("0");
    }
    // The gather entry is sent on every path.
    HandoverGatherUtils.getInstance().gatherLoadingTemperatureCheck(info);
  }

  /**
   * 查询温度设备回调
   */
  @Override
  public void showQueryTempInfoByVCar(WarehouseTemperatureResp warehouseTemperatureResp, BaseException exception) {
    // A failed device query only logs; the cached temperature stays as it was.
    if (exception != null || warehouseTemperatureResp == null) {
      Log.i("RfOmcsLoadVehicleActivity", "queryTemperatureInfoByVCar ERROR");
    } else {
      ColdLoadUnloadTemperUtils.setTemperatureInfo(warehouseTemperatureResp);
    }
  }

    @Override
    public void showSubMainBuildDialog(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean omcsTaskBean, String destCode, String messageEn, int destCount, String taskDestCode) {
        // Button texts are looked up once for the dialogs below.
        String warmPrompt = getString(R.string.warm_prompt);
        String sure = getString(R.string.dialog_sure);
        String cancel = getString(R.string.cancel);

        // The report bean carries only the content number.
        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        WaybillEntity number = new WaybillEntity();
        number.setWaybill(contentInfo.getContentNo());
        rlsWaybillBean.setNumberBean(number);

        // Each of the two codes uses its own switch; any other destCode shows nothing.
        if (TextUtils.equals(destCode, "30509325")) {

            // Switch 1 lets the user choose, 2 always blocks, and other values upload without the
            // check.
            int subMainVehicleSwitch = CheckOpenUtils.getInstance().getSubMainLoadVehicleSwitch();

            if (subMainVehicleSwitch == 1) {
                String hasBuild = getString(R.string.vehicle_load_sub_main_has_build_allow);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int btnId, Dialog dialog) {
                        if (btnId == 1) {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false,
                                    4, 118);
                            getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, destCount, taskDestCode);
                        } else {
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false,
                                    4, 118);
                            fvpUploadFail(contentInfo, contentInfo.contentNo, destCode, null);
                        }
                    }
                }, warmPrompt, hasBuild, false, sure, cancel);
            } else if (subMainVehicleSwitch == 2) {
                // Switch 2 gives one button that always reports a block and removes the item.
                String hasBuild = getString(R.string.vehicle_load_sub_main_has_build_not_allow);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int btnId, Dialog dialog) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true,
                                4, 118);
                        fvpUploadFail(contentInfo, contentInfo.contentNo, destCode, null);

                    }
                }, warmPrompt, hasBuild, true, sure);
            } else {
                // Other values upload the item without asking.
                getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, destCount, taskDestCode);
            }

        } else if (TextUtils.equals(destCode, "30509326")) {
            // Switch 0 uploads without asking; any other value lets the user choose.
            int subMainBagSwitch = CheckOpenUtils.getInstance().getSubMainMustBuildBagSwitch();
            if (subMainBagSwitch == 0) {
                getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, destCount, taskDestCode);
                return;
            }
            String bag = getString(R.string.vehicle_load_sub_main_build_bag);
            // Confirm reports a pass and uploads; the other button reports a block and removes the
            // item.
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    if (btnId == 1) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false,
                                4, 115);
                        getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, destCount, taskDestCode);
                    } else {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false,
                                4, 115);
                        fvpUploadFail(contentInfo, contentInfo.contentNo, destCode, null);
                    }
                }
            }, warmPrompt, bag, false, sure, cancel);
        }
    }

    private void showDeviceOffline(int btnStatus){
        // Replaces any open offline dialog.
        if (mColdTempInfoDialog != null && mColdTempInfoDialog.isShowing()) {
            mColdTempInfoDialog.dismiss();
        }
        // Transfers, or any live query, get a notice with one button.
        if (isColdDeptTransfer || btnStatus == 1) {
            mColdTempInfoDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                }
            }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_warm_device_not_online), true, getString(R.string.change_vehicle_i_know));
        } else if (isColdDeptNet && btnStatus == 2) {
            // A network department before locking may continue sealing with button 1; other
            // combinations show nothing.
            mColdTempInfoDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    if (btnId == 1) {
                        readyToSeal();
                    }
                }
            }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_warm_device_not_online), false, getString(R.string.change_vehicle_continue), getString(R.string.change_vehicle_i_know));
        }
    }

    /**
     * 提示RFID重复绑定弹窗
     */
    private void showRepeatBindRFIDDialog(ContentInfo contentInfo) {
        // One button that only closes the notice.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnId, Dialog dialog) {
            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind), true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * Needs a list in mScanExpressMap for mCurrentTaskCode, or list.size() throws. The destination
     * count at mClickPosition goes down by one only when the content was found and removed.
     */
    public void checkDelete(String recipientDest) {
        long startFrom = System.currentTimeMillis();
        Log.i("RfOmcsLoadVehicleActivity", " checkRepeatScanLoad start time :" + startFrom);
        List<ContentInfo> list = mScanExpressMap.get(mCurrentTaskCode);
        for (int i = 0; i < list.size(); i++) {
            if (recipientDest.equals(list.get(i).getContentNo())) {
                // Break right after the removal: only the first entry matching recipientDest is
                // removed, so the count drops by exactly one per removal.
                list.remove(i);
                mScanList.remove(recipientDest);
                mListData.get(mClickPosition).setCount(mListData.get(mClickPosition).getCount() - 1);
                break;
            }
        }
        // Lists and the slider refresh even when nothing matched.
        mLoadDestAdapter.replaceList(mListData);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        setButtonClick();
        Log.i("RfOmcsLoadVehicleActivity", " checkRepeatScanLoad end2 time :" + (System.currentTimeMillis() - startFrom) + " s");
    }
    private List<String> getCageList() {
        List<String> responseList = new ArrayList<>();
        for (int j = 0; j < mListData.size(); j++) {
            String taskCode = mListData.get(j).getTaskCode();
            List<ContentInfo> lists = mScanExpressMap.get(taskCode);
            for (ContentInfo info : lists) {
                if ("8".equals(info.getContentType()) && HandoverStringUtil.isCageExpressCode(info.getContentNo())) {
                    responseList.add(info.getContentNo());
                }
            }
        }

        return responseList;
    }

    /**
     * 展示详情弹窗
     *
     * @param queryLoadedDetailResp 返回数据
     */
    private void showDetailDialog(QueryLoadedDetailResp queryLoadedDetailResp) {
        // Resets the slider first, so leaving for the detail screen leaves it ready.
        unlockView.resetView();
        if (mDetailTipDialog != null && mDetailTipDialog.isShowing()) {
            return;
        }
        // Confirm submits; the other button opens the detail screen and keeps this one open.
        mDetailTipDialog = new OMCSLoadDetailTipDialog(mContext, new OMCSLoadDetailTipDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnId, Dialog dialog) {
                if (btnId == 1) {// 确认
                    submit();
                } else {
                    Intent intent = new Intent(RfOmcsLoadVehicleActivity.this, RfAlVehicleDetailActivity.class);
                    intent.putExtra("requestID", mOmcsRequireId);
                    intent.putStringArrayListExtra("taskCode", mTaskCodeList);
                    startActivity(intent);
                }
            }
        }, queryLoadedDetailResp.getOtherCount(), queryLoadedDetailResp.getWaybillCount(), queryLoadedDetailResp.getZmjCount(), queryLoadedDetailResp.getZmjNotScanCount(), queryLoadedDetailResp);
    }

    @Override
    public void showBindRFIDDialog(TaskReqDestBean reqDestBean, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean) {
        // Error beep, then the RFID dialog.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(reqDestBean, waybillEntity, rlsWaybillBean);
    }

    /**
     * 展示RFID绑定输入弹窗
     */
    private void showEditCheckDialog(TaskReqDestBean reqDestBean, WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean) {
        // Guarded so one RFID dialog is shown at a time.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }
        // The callbacks read mReqDestBean, so it is set before the dialog is built.
        mReqDestBean = reqDestBean;
        // With the switch at 2 the RFID is required; otherwise the item may load without one.
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {

            @Override
            public void onEditTextResult(String rfid) {
                // Rebind mode binds again; normal mode validates and loads.
                if (mIsRepeatBindRFID) {
                    bindRFIDAgain(rfid, waybillEntity);
                } else {
                    checkRFIDNoToLoad(rfid, reqDestBean, waybillEntity, rlsWaybillBean);
                }
            }

            @Override
            public void onSelectPosition(boolean certain, String jumpType) {
                // true 确认 false取消
                mGatherInfo.setRfidBindStatus("1");
                // Confirm in rebind mode only closes; in required mode it records a force tag and
                // ends; otherwise it loads without an RFID.
                if (certain) {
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
                        // Clearing the package bean stops an empty RFID binding from being
                        // uploaded.
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        mReqDestBean.setPackageNoBean(null);
                        addToExpress(mClickPosition, mReqDestBean, false, waybillEntity, rlsWaybillBean);
                    }

                } else {
                    // Cancel in rebind mode closes this dialog and the repeat-package dialog.
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    // In optional mode cancel records a force tag and ends; in required mode it
                    // only closes.
                    if (!isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }

                }
                // Both dialogs close and the input clears on every path except rebind, which
                // returned above.
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");

            }
        });
        // Rebind mode changes texts and enables confirm so the user can leave.
        if (mIsRepeatBindRFID) {
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.handover_activity_scan_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
            // Normal mode starts with confirm disabled; optional mode enables it again with a pass
            // label.
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);
            if (isForceLoad) {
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


    private void showEditDialogForScanRFID(ContentInfo contentInfo) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.dismiss();
        }
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(contentInfo.getContentNo());
        boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {

            @Override
            public void onEditTextResult(String rfid) {
                checkRFIDNoForLoad(rfid, contentInfo);
            }

            @Override
            public void onSelectPosition(boolean certain, String jumpType) {
                // true 确认 false取消
                mGatherInfo.setRfidBindStatus("1");
                if (certain) {
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        contentInfo.setBindRfid(null);
                        uploadVehicleForScanRFID(mClickPosition, contentInfo, false, waybillEntity);
                    }

                } else {
                    if (!isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }

                }
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }
        });
        mEditTextCheckDialog.setBtnConfirmEnable(false);
        mEditTextCheckDialog.setTipVisibility(true);
        if (isForceLoad) {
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

    /**
     * 校验输入的RFID号，合法则绑定后上传装车
     *
     * @param rfid        RFID号
     * @param contentInfo 装车内容
     */
    private void checkRFIDNoForLoad(String rfid, ContentInfo contentInfo) {
        if (!WayBillUtils.isRFIDPocketNo(rfid)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            contentInfo.getBindRfid().setRfid(rfid);
            mGatherInfo.setRfidNo(rfid);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().setGatherInfo(mGatherInfo);
            uploadVehicleForScanRFID(mClickPosition, contentInfo, false, null);
            mEditTextCheckDialog.dismiss();
        }

    }
    private void uploadVehicleForScanRFID(int clickPosition, ContentInfo contentInfo, boolean isRepeat,
                                           WaybillEntity waybillEntity) {
        int realClickPosition = clickPosition;
        // 位置为0时使用当前点击的位置
        if (clickPosition == 0) {
            realClickPosition = mClickPosition;
        }
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(realClickPosition);
        scanExpressPosition.setTaskExpressPosition(0);
        getPresenter().onUpdateLoadTask(mOmcsTaskBean, contentInfo, scanExpressPosition, isRepeat, waybillEntity);
    }

    private void bindRFIDAgain(String rfid, WaybillEntity waybill) {
        // A valid RFID closes both dialogs and binds it to the waybill number.
        if (WayBillUtils.isRFIDPocketNo(rfid)) {
            mIsRepeatBindRFID = false;
            mTwoButtonCheckDialog.dismiss();
            mEditTextCheckDialog.dismiss();
            // The bag number is the waybill number of the repeated package.
            RFIDBindPackageNoBean packageNoBean = new RFIDBindPackageNoBean();
            packageNoBean.setBagNo(waybill.getWaybill());
            packageNoBean.setRfid(rfid);
            showProgress("");
            getPresenter().bindRFID(packageNoBean);
        } else {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        }
    }

    @Override
    public void bindRFIDResult(BaseException exception) {
        // Re-enables scanning on both results.
        cancelProgress();
        if (exception != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // This error code shows the rebind notice; others show code and message.
            if (TextUtils.equals(exception.getErrCode(), "30309048")) { // 重复绑定
                showRepeatBindRFIDDialog(null);
            } else {
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            }
        }
    }

    private void checkRFIDNoToLoad(String rfid, TaskReqDestBean taskReqDestBean, WaybillEntity waybill, RlsWaybillBean waybillBean) {
        // Without a package bean the dialog closes with an error.
        if (taskReqDestBean.getPackageNoBean() == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.rfid_bind_package_bean_null));
            mEditTextCheckDialog.dismiss();
        } else {
            // A valid RFID is set on the stored bean and the package loads on the selected row.
            if (WayBillUtils.isRFIDPocketNo(rfid)) {
                // Uses mReqDestBean, which showEditCheckDialog set to this same bean.
                mReqDestBean.getPackageNoBean().setRfid(rfid);
                mGatherInfo.setRfidNo(rfid);
                mGatherInfo.setRfidBindStatus("0");
                getPresenter().setGatherInfo(mGatherInfo);
                addToExpress(mClickPosition, mReqDestBean, false, waybill, waybillBean);
                mEditTextCheckDialog.dismiss();
            } else {
                cancelProgress();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                mEditTextCheckDialog.setErrorTipVisibility(true);
                mEditTextCheckDialog.onEditText("");
                mEditTextCheckDialog.setBtnConfirmEnable(true);
            }
        }
    }

    /**
     * 重复打包弹框
     *
     * @param contentInfo     当前需要删除的数据
     * @param currentTaskCode 当前选中的目的地
     * @param position        当前需要操作的目的地所在的position位置
     */
    private void showPackageRepeatDialog(ContentInfo contentInfo, String currentTaskCode, int position) {
        // Guarded so one repeat dialog is shown at a time.
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        // Repeat sound, not the error beep.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String content = String.format(getString(R.string.rfid_bind_repeat_package), contentInfo.getContentNo());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int buttonId, Dialog dialog) {
                // Button 1 sets rebind mode and opens the RFID dialog for this package, leaving
                // this dialog open for the rebind branches to close.
                if (1 == buttonId) { //预绑定
                    mIsRepeatBindRFID = true;
                    TaskReqDestBean taskReqDestBean = OMCSTaskUtils.getTaskReqDestByScan(contentInfo.getContentNo());
                    WaybillEntity waybill = new WaybillEntity();
                    waybill.setWaybill(contentInfo.getContentNo());
                    showBindRFIDDialog(taskReqDestBean, waybill, null);
                } else if (2 == buttonId) {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().onDeleteTaskLoadListByExpress(mOmcsTaskBean, contentInfo, currentTaskCode, position);
                } else { // 取消
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), content, getString(R.string.rfid_bind_pre), getString(R.string.rfid_bind_back_load), false);
        // The extra delete button is the third choice handled above.
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));
    }


    /**
     * 网格装卸任务上传扫描托寄物
     */
    public void uploadGridWaybillList(List<CommonBuildBagWaybillInfo> scannedWaybillList) {
        // The batch goes to the selected row, and each item is inserted at the front.
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(mClickPosition);
        scanExpressPosition.setTaskExpressPosition(0); // 添加时插入到列表的第一位
        List<ContentInfo> contentInfoList = RfHandoverOmcsUtils.generateContentInfoList(scannedWaybillList);
        // Tagged "grid", so failure shows the grid toast and success clears the temporary
        // waybills.
        getPresenter().onUpdateLoadTaskBatch(mOmcsTaskBean, contentInfoList,
                scanExpressPosition, "grid", null, null, null);
    }

    /**
     * 批量更新装车任务回调
     */
    @Override
    public void onUpdateLoadTaskBatchResult(boolean isSuccess, List<ContentInfo> contentInfoList,
                                            ScanExpressPosition scanExpressPosition, String taskType,
                                            ContentInfo contentInfo, WaybillEntity waybillEntity,
                                            String content) {
        // Re-enables scanning on both results.
        cancelProgress();
        if (!isSuccess) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // 区分网格装卸
            if ("grid".equals(taskType)) {
                // Grid and cage batches get different failure toasts.
                ToastUtil.showToast(R.string.patch_upload_fail_choose_grid_load);
            } else {
                ToastUtil.showToast(getString(R.string.cage_vehicle_load_fail));
            }
            return;
        }
        processLocalAddToExpressListBatch(contentInfoList, scanExpressPosition, taskType);
    }

    /**
     * 批量处理本地添加到快件列表
     */
    private void processLocalAddToExpressListBatch(List<ContentInfo> contentInfoList,
                                                   ScanExpressPosition scanExpressPosition,
                                                   String taskType) {
        // 添加当前提交的任务信息到内存
        int scanCountBefore = mScanList.size();
        // New items go to the front, so the first (after - before) entries are the new ones. With
        // 10 before and 4 sent, 1 already loaded, the size becomes 13 and subList(0, 3) sets the
        // count increase.
        addCurrentContentsBatch(contentInfoList);
        // 更新UI
        updateUiBatch(scanExpressPosition, mScanExpressMap.get(mCurrentTaskCode)
                .subList(0, mScanList.size() - scanCountBefore));
        // 如果是网格装卸，则 正常装卸成功后，清空托寄物缓存列表
        if ("grid".equals(taskType)) {
            // Only a successful grid batch clears the temporary list.
            clearGridTempWaybillList();
        }
    }

    /**
     * 批量添加当前内容到缓存
     */
    private void addCurrentContentsBatch(List<ContentInfo> contentInfoList) {
        // Duplicates are skipped; each item is inserted at index 0, so the batch appears in
        // reverse order.
        for (ContentInfo contentInfo : contentInfoList) {
            if (!mScanList.contains(contentInfo.getContentNo())) {
                mScanList.add(contentInfo.getContentNo());
                mScanExpressMap.get(mCurrentTaskCode).add(0, contentInfo);
            }
        }
    }

    /**
     * 批量更新UI
     */
    private void updateUiBatch(ScanExpressPosition scanExpressPosition, List<ContentInfo> contentInfoList) {
        // 更新右侧列表
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        // 更新左侧列表
        for (int i = 0; i < mListData.size(); i++) {
            // Exactly one destination ends up chosen. Its count grows by the size of the list
            // passed in, which holds only the newly added entries.
            if (i == scanExpressPosition.getTaskDestPosition()) {
                mListData.get(i).setCount(mListData.get(i).getCount() + contentInfoList.size()); // 根据扫描数量增加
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
     * 清空临时托寄物缓存列表
     */
    private void clearGridTempWaybillList() {
        // Sends the collected bag IDs so the presenter can clear them.
        getPresenter().clearGridTempWaybill(gridBagIdList);
    }

    @Override
    public void clearColdContainerResult(boolean isSuccess, final BaseException exception) {
    }

    @Override
    public void queryVehicleAreasByPlateResult(List<VehicleBindingInfo> cacheVehicleAreas, BaseException exception) {

    }

    /**
     * 检查虚拟车型回传车型
     */
    private void checkVirtualVehicleType() {
        // Only vehicle type "991001" with no virtual type of "1" or "2" asks for one.
        if (mOmcsTaskBean != null && TextUtils.equals(mOmcsTaskBean.getVehicleType(), "991001") &&
                !TextUtils.equals(mOmcsTaskBean.getVirtualVehicleType(), "1") &&
                !TextUtils.equals(mOmcsTaskBean.getVirtualVehicleType(), "2")) {

            //开关
            if (!CheckOpenUtils.getInstance().getVirtualVehicleTypeSwitch()) {
                // When the switch is off, no choice is asked.
                return;
            }
            showVirtualVehicleTypeCheckDlg();
        }
    }

    /**
     * 虚拟车型 选择弹框
     */
    private void showVirtualVehicleTypeCheckDlg() {
        // The choices come from a string array; only the first two are mapped below.
        List<String> data = Arrays.asList(UiUtils.getResources().getStringArray(R.array.virtual_vehicle_type));

        // Cancel closes the screen.
        SingleCheckDialog dlg = new SingleCheckDialog(mContext);
        dlg.show();

        dlg.setTitle(getString(R.string.vehicle_task_un_load_dialog_title));
        dlg.setLeftText(getString(R.string.handover_activity_scan_cancel));
        dlg.setRightText(getString(R.string.handover_comfirm));
        dlg.setNoticeMsg(getString(R.string.virtual_vehicle_type_hint));
        dlg.setRgGroupContent(data);
        dlg.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {

            @Override
            public void onLiftButtonClick(int id) {
                dlg.dismiss();
                finish();
            }

            @Override
            public void onRightButtonClick(int id) {

                Log.i("RfOmcsLoadVehicleActivity", "onRightButtonClick id= " + id);
                // Choice 0 sets "1", choice 1 sets "2", and any other choice leaves the type
                // unchanged.
                if (id == 0) {
                    mOmcsTaskBean.setVirtualVehicleType("1");
                } else if (id == 1) {
                    mOmcsTaskBean.setVirtualVehicleType("2");
                }

                dlg.dismiss();
            }
        });
    }


    @Override
    protected void discernFailure(int failReason) {

    }

    @Override
    public void submitHVLoadResult(BaseException e) {

    }

    @Override
    public void queryColdAreasByPlateResult(List<String> coldAreas, final QueryLoadedDetailResp queryLoadedDetailResp, BaseException e) {
    }

    @Override
    public void getInterceptListResult(SpecialWaybillToBePackedInfo waybillToBePackedInfo, BaseException e) {

    }

    @Override
    public void updateColdAreaListWithNoCache() {
    }

    @Override
    public void updateInterceptCount(BaseException e) {
    }

    @Override
    public void onTransferSubMainUpload(final RlsWaybillBean rlsWaybillBean,
                                        final List<String> transferOptionList,
                                        final String uploadType,
                                        final ConfirmCourierMatchAppReq commonReq) {
    }

    private void uploadScanData() {
        // Re-sends the upload held in UpdateLoadTaskCache after returning from request 4004.
        getPresenter().onUpdateLoadTask(UpdateLoadTaskCache.getSeparateOmcsTaskBean(),
                UpdateLoadTaskCache.getSeparateContentInfo(), UpdateLoadTaskCache.getSeparateScanExpressPosition(),
                UpdateLoadTaskCache.isSeparateIsEdit(), UpdateLoadTaskCache.getSeparateWaybillEntity());
    }

    @Override
    public void createTempContainerResult(int taskType, CommonBuildBagInfo commonBuildBagInfo, BuildCageInfoBean buildCageInfoBean, List<String> waybillNoResultDtoList, BaseException exception) {
    }
}
