package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfOmcsLoadDestAdapter;
import com.sf.leafnet.handover.adapter.RfOmcsLoadExpressAdapter;
import com.sf.leafnet.handover.bean.ColdVehicleTimeTipBean;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.CageVehicleLoadDialog;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSLoadDetailTipDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RfOmcsLoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View,
        RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final int QUERY_GRID_OP_PAGE_INIT = 1;
    public static final int QUERY_GRID_OP_SLIDE_UNLOCK = 2;
    /**
     * This is a static field, so it is shared by every instance of the activity and outlives each
     * one.
     */
    public static List<OMCSVehicleLoadTaskDto> loadTaskInfo;
    private static final String TAG = "RfOmcsLoadVehicleActivity";
    private static final String SF_NAME = "OMCSLoadV";

    private SwipeRefreshListLayout slLayout;
    private boolean isScaning = false;
    private ListView mLvExpress;
    private ListView mLvExpressDest;
    private RfOmcsLoadExpressAdapter mHandoverAdapter;
    private List<String> mScanList = new ArrayList<>();
    private Timer timer;
    private long lStartTime;
    private RelativeLayout rlStowage;
    private TextView tvStowageCode;
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private int mClickPosition;
    private String mActSource;
    private ImageView imvNcSwitch;
    private Uri mImageUri;

    //提示信息dialog
    private TwoButtonDialog commonDialog;
    private EditTextCheckDialog cageBindIDDialog;
    private FrameLayout flLoadDetail;
    private TimerTask timerTask;
    private SlideToUnlockView unlockView;
    private EditText edtCInputUnit;
    private RelativeLayout drlColdExpressReport;
    private RelativeLayout rlColdExpressReport;
    private TextView tvColdExpressWarm;

    //主次件分离dialog
    private SubMainSeparationDialog mSeparationDialog;

    private LoadPlanDialog mPlanDialog;
    private TwoButtonDialog mCommonDialog;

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
    private TextView tvLoadCount;
    private TextView tvStockCount;
    private TextView tvLoadTip;
    private LinearLayout llLoading;
    private TextView tvWaybillCont;
    private TextView tvSubMainCount;
    private TextView tvSubMainAll;
    private TextView tvContainerCount;
    private TextView tvEstimateCount;

    private TwoButtonCheckDialog mTwoButtonCheckDialog;

    private Map<String, List<ContentInfo>> mScanExpressMap;

    //当前任务号和目的地
    private String mCurrentTaskCode;
    private String mCurrentDeptCode;

    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();
    private ColdVehicleTimeTipBean timeTipBean = new ColdVehicleTimeTipBean();

    private String boxNumber = "";

    private boolean mIsUploadSuccess = false;
    private boolean separateTakePhoto = false;

    private List<String> gridBagIdList = new ArrayList<>();
    private long createTime = 0;

    private TwoButtonDialog mCheckDateDialog;
    private boolean isColdDept = false;
    private boolean isColdDeptTransfer = false;
    private boolean isColdDeptNet = false;
    private boolean isColdMerOrStopNet = false;


    private CageVehicleLoadDialog vehicleLoadDialog;
    private HandoverGatherInfo mGatherInfo;
    private String mNotZoneAddress = "";
    private String mOmcsRequireId;
    private String mDestHqCode = "";
    private boolean mIsRepeatBindRFID = false;
    private final ArrayList<String> mTaskCodeList = new ArrayList<>();
    private TwoButtonDialog mInterceptDirectionDialog;
    private TwoButtonDialog mLoadDialog;
    private TwoButtonDialog mColdDialog;
    private RfOmcsLoadDestAdapter mLoadDestAdapter;
    private List<RfOmcsLoadDestBean> mListData;
    private TaskReqDestBean mReqDestBean;
    private TwoButtonDialog mSubMainDialog;
    private TwoButtonDialog mBackDialog;
    private boolean mIsBindRFID = false;
    //NC航空标识开关是否开启
    private boolean isNcFlagSwitchOn = false;
    private boolean isNcTipsShown = false;
    private TwoButtonDialog mColdTempInfoDialog;
    private EditTextDialog mBoxDialog;
    private EditTextCheckDialog mEditTextCheckDialog;
    private OMCSLoadDetailTipDialog mDetailTipDialog;
    //离航时间
    private String planLeaveTime;

    @Override
    protected void onPrepareView() {
        // initDetailView must run before initWaybillListView, because the list's scroll listener
        // uses slLayout, which initDetailView assigns.
        super.onPrepareView();

        initDetailView();
        initNcFlagView();
        initStowageView();
        initDestListView();
        //扫描结果列表适配器
        initWaybillListView();
        initEdtInputView();
        initUnlockView();

        hideRootLine();

        // The intercept scene is set once, each time this screen builds its views.
        HeaderSupplementUtils.setInterceptScene("10900");
    }

    private void initNcFlagView() {
        // imvNcSwitch is assigned only when the NC flag switch is on, so it stays null otherwise.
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
        rlStowage = findViewById(R.id.rlStowage);
        rlStowage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan dialog always receives a single entry, for the currently selected
                // destination.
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

        // When the stowage switch is off the row is hidden, but its click listener stays attached.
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
        // The adapter gets the NC switch value read at creation time. Later changes to the switch
        // do not reach it.
        mHandoverAdapter = new RfOmcsLoadExpressAdapter(this, false,
                CheckOpenUtils.getInstance().getNcFlagSwitch());
        mLvExpress.setAdapter(mHandoverAdapter);
        mLvExpress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = true;
                // Swipe-to-refresh is enabled only while the list is scrolled fully to the top.
                // Otherwise a downward drag inside the list would start a refresh instead of
                // scrolling. An empty list keeps it enabled.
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
        // Filters run in array order. The 32-character limit is applied first, and the
        // upper-casing filter then receives only the text that passed it.
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32),
                new InputFilter() {
                    @Override
                    public CharSequence filter(
                            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Returns a plain upper-cased String for every edit, so any spans on the
                        // typed text are dropped.
                        return source.toString().toUpperCase();
                    }
                }});
        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String expressCode = v.getText().toString().trim();
                // `&&` binds tighter than `||`. This accepts either the IME Done action, or a
                // hardware Enter key-down when a key event is present. The event is null for pure
                // IME actions.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleExpressCode(expressCode, true, "");
                }
                // Every editor action is consumed, including Enter key-up. This means a single
                // Enter press runs handleExpressCode only once.
                return true;
            }
        });
    }

    /**
     * 滑动解锁
     */
    private void initUnlockView() {
        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // A cold department with no scanned items must confirm before sealing. The slider
                // is pushed back so it does not stay unlocked while the dialog is open.
                if (ColdContralUtils.isColdDeptByHqCode() && getScanCount() == 0) {
                    unlockView.resetView();

                    String title = getString(R.string.warm_prompt);
                    String content = getString(R.string.dlg_cold_load_with_empty_waybills);

                    TwoButtonDialog.OnViewClickListener listener3 = new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dg) {

                            // Only button 1 continues toward sealing. Both choices are gathered,
                            // with the button index stored as the check result.
                            if (1 == which) {
                                checkSendTimeBeforeSeal();
                            }
                            HandoverGatherInfo info = new HandoverGatherInfo();
                            info.setDemand_id(mOmcsRequireId);
                            info.setCheckTime(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
                            info.setCheckResult(String.valueOf(which));

                            HandoverGatherUtils.getInstance().gatherLoadWithEmptyWaybills(info);
                        }
                    };
                    mCommonDialog = new TwoButtonDialog(RfOmcsLoadVehicleActivity.this, listener3, title, content, false);
                } else {
                    // Sealing is blocked until the upload has succeeded. The slider returns to the
                    // start and an error sound plays.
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
        long planSendTm = mOmcsTaskBean.getPlanSendTm();
        // When checkCouldSealCurTask returns true, sealing goes ahead only after the user confirms
        // in a dialog. Otherwise it moves straight on to the cold check.
        if (OMCSTaskUtils.checkCouldSealCurTask(planSendTm)) {
            // The slider is reset before the confirmation dialog, so it is back at the start
            // whichever button is pressed.
            unlockView.resetView();

            // A zero plan send time shows as an empty string rather than being formatted as a
            // time.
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
        if (isColdDept) {
            // A cold department must have both the report image path and the temperature cached,
            // unless it is a merge or stop network. When either is missing, a transfer department
            // stops and resets the slider. Other cold departments still query the vehicle
            // temperature.
            if (!isColdMerOrStopNet && (TextUtils.isEmpty(ColdReportCache.loadLocalPath)
                    || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
                ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
                if (isColdDeptTransfer) {
                    unlockView.resetView();
                } else {
                    ((RfOmcsLoadVehicleConstract.Presenter) getPresenter()).queryTemperatureInfoByCar(
                            mOmcsTaskBean.getChinaPlateSerial(), 2);
                }
            } else {
                ((RfOmcsLoadVehicleConstract.Presenter) getPresenter()).queryTemperatureInfoByCar(
                        mOmcsTaskBean.getChinaPlateSerial(), 2);
            }
        } else {
            // Non-cold departments skip the temperature query and go straight to sealing.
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
        // The loading spinner is shown as soon as the views are built, before any task data has
        // arrived.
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
            // The capacity view is hidden when there is no value. Otherwise the value gets a "T"
            // suffix, e.g. "12" shows as "12T".
            tvCapacity.setVisibility(View.GONE);
        } else {
            tvCapacity.setVisibility(View.VISIBLE);
            tvCapacity.setText(mOmcsTaskBean.getCapacityLoad() + "T");
        }
        //预计离港 ---
        String tempStringcc = "";
        // If the plan send time cannot be formatted, the error is logged and the time field is
        // left empty.
        try {
            tempStringcc = DateUtil.getTime(mOmcsTaskBean.getPlanSendTm(), DateUtil.getDateFormat7());
        } catch (Exception e) {
            Log.e("HandoverTag", "RfOmcsLoadVehicleActivity # planTime parse Time error" + e);
        }
        tvShowTime.setText(tempStringcc);
        // The new line code is preferred and shown under the batch title. The old line code is
        // used only when the new one is empty.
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
}
