package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WeatherUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.highvalue.fragment.HandoverReasonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.ColdVehicleTimeTipBean;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.CageVehicleLoadDialog;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSLoadDetailTipDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.leafnet.load.SwitchManager;
import com.sf.scan.view.BaseScanActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View, RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener {
    /**
     * These query types separate the first load of the page (1) from a query started by the seal
     * slider (2).
     */
    public static final int QUERY_CONTAINER_PAGE_INIT = 1;
    public static final int QUERY_CONTAINER_SLIDE_UNLOCK = 2;
    public static final int QUERY_GRID_OP_PAGE_INIT = 1;
    public static final int QUERY_GRID_OP_SLIDE_UNLOCK = 2;
    public static final String QUERY_VEHICLE_NOT_IN_CTES = "1";

    private static final String TAG = "LoadVehicleActivity";

    private static final String SF_NAME = "LoadVehicle";


    /**
     * 标题
     */
    private TextView tvTitleCard;
    private TextView tvWeightValueCard;
    /**
     * 线路
     */
    private TextView tvRouteCodeCard;
    private TextView tvSubmainFlagCard;
    private TextView tvContentCard;
    private TextView tvContentDestCodeCard;
    private TextView tvLineRouteCode;

    private ImageView ivSingleWaybillCount;
    private LinearLayout llExtendImage;
    private LinearLayout llShrinkImage;
    private TextView tvSingleWaybillCount;
    private ImageView ivSubMainWaybillCount;
    private TextView tvSubMainWaybillCount;
    private ImageView ivBagCagePackageCount;
    private TextView tvBagCagePackageCount;
    private LinearLayout llHighValue;
    private TextView tvHighValueCount;
    private TextView tvInterceptCount;
    private AnimationDrawable animationSingle;
    private AnimationDrawable animationSubMain;
    private AnimationDrawable animationBagCagePackage;
    private LinearLayout llDetailCount;
    private TextView tvLoadInfoEstimateCount;
    private TextView tvLoadInfoEstimateCountEx;
    private TextView tvNotAllArriveFlag;

    private TextView tvTonsValue;//载量
    private TextView tvLoadRate;//装载率
    private TextView tvLoadInfoLineCodeTitle;
    private TextView tvPlanSendTime;//计划发车时间
    private TextView tvBZFee;

    private LinearLayout llHeadShrink;//收起
    private LinearLayout llHeadExtend;//展开
    private LinearLayout llLoadVehicleHead;
    private LinearLayout llWaybillListSwap;
    private TextView tvChineseVehicleNo;//车牌号
    private TextView tvDestNotZoneAddr;

    private LinearLayout llWaybillDetailCard;
    private TextView tvWaybillSwap;
    private TextView tvLoadInfoLineCodeShrink;//航线
    private TextView tvHaveLoadCount;//已装
    private TextView tvLoadInfoLineCodeTitleShrink;

    /*冷藏车 温度开始*/
    private LinearLayout llColdU1Info;
    private LinearLayout llColdU1InfoRefresh;
    private TextView tvColdU1Info;
    private LinearLayout llColdU2Info;
    private TextView tvColdU2Info;
    private LinearLayout llColdOpTimes;
    private TextView tvColdLoadOpTime;
    private TextView tvColdExpressWarm;
    private TextView tvColdArea1, tvColdArea2, tvColdArea3;
    /*冷藏车温度结束*/

    /*提示框*/
    private TwoButtonDialog commonDialog;
    private TwoButtonDialog mCommonDialog;
    private TwoButtonDialog mLoadDialog;
    private OMCSLoadDetailTipDialog mDetailTipDialog;


    private Timer timer;
    private TimerTask timerTask;
    private LinearLayout llEmptyLayout;
    private TextView tvEmptyHintText;

    private TwoButtonDialog mColdTempInfoDialog;
    private TwoButtonDialog mColdDialog;
    private EditTextDialog mBoxDialog;
    private TwoButtonDialog mInterceptDirectionDialog;

    private EditTextCheckDialog specialBuildDialog;
    private TwoButtonDialog mCheckDateDialog;
    private LinearLayout llSpecialIntercept;
    private TwoButtonDialog mSubMainDialog;
    private SubMainSeparationDialog mSeparationDialog;
    private View vSpecialLine;
    private TwoButtonDialog mBackDialog;


    private int mClickPosition;
    private String mActSource;

    private TwoButtonDialog mDeleteDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    private LinearLayout llSubMainFlag;
    private EditTextCheckDialog mEditTextCheckDialog;
    private SlideUnlockView unlockView;
    private boolean isScaning = false;

    private TaskReqDestBean mReqDestBean;

    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private String mOmcsRequireId;
    private String mCurrentTaskCode;

    private Map<String, List<ContentInfo>> mScanExpressMap;
    private List<String> mScanList = new ArrayList<>();
    private int taskLoadType = -1;
    private String mCurrentDeptCode;
    private ImageView imvNcSwitch;
    private boolean isNcFlagSwitchOn = false;
    private boolean isColdDept = false;
    private boolean isColdDeptTransfer = false;
    private boolean isColdDeptNet = false;
    private boolean isColdMerOrStopNet = false;

    private List<String> mColdAreaTypeList = new ArrayList<>();
    private CageVehicleLoadDialog vehicleLoadDialog;
    private TextView tvStowageCode;
    private RelativeLayout rlStowage;
    private LoadPlanDialog mPlanDialog;
    private EditText edtCInputUnit;
    private RelativeLayout edtCInputUnitLayout;

    private ListView mLvExpressDest;
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private ExpandableListView mLvExpress;
    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    private HandoverGatherInfo mGatherInfo;

    private String hvSubmitTag;
    private List<RfOmcsLoadDestBean> mListData;


    private void initColdAreaLayout() {
        // Without cold area types the layout stays hidden and the area views are never looked up,
        // so they remain null.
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
        // The first area type is selected by default, together with tab "1".
        mColdAreaTypeSelected = mColdAreaTypeList.get(0);
        mColdAreaTabSelected = "1";
        updateColdAreaLayout();
    }

    private void updateColdAreaLayout() {
        // mHandoverAdapter and mScanExpressMap must be set before this runs. The list shows the
        // scans for mCurrentTaskCode under the selected area type.
        mHandoverAdapter.updateSelectedColdAreaType(mColdAreaTypeSelected);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        ColdLoadUnloadTemperUtils.updateColdAreaLayout(tvColdArea1, tvColdArea2, tvColdArea3, mColdAreaTabSelected);
    }

    private RelativeLayout llLoadVehicleBottom;
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();
    private RelativeLayout rlColdExpressReport;
    private View imvHideNotZoneAddr;
    private View layoutNotZoneAddr;
    private String mNotZoneAddress = "";
    private String mNotZoneAddrCode = "";
    private String mDestHqCode = "";
    private String mDestNotZoneAddr = "";
    private String mColdAreaTypeSelected = "";
    private String mColdAreaTabSelected = "1";
    private boolean mIsRepeatBindRFID = false;
    private final ArrayList<String> mTaskCodeList = new ArrayList<>();
    /**
     * This is static, so it is shared by every instance of this screen.
     */
    public static List<OMCSVehicleLoadTaskDto> loadTaskInfo;
    private EditTextCheckDialog cageBindIDDialog;
    private HandoverReasonDialog reasonDialog;
    private ColdVehicleTimeTipBean timeTipBean = new ColdVehicleTimeTipBean();
    private String boxNumber = "";
    private boolean mIsBindRFID = false;
    private boolean isNcTipsShown = false;
    private String planLeaveTime;
    private boolean mIsUploadSuccess = false;
    private final List<String> gridBagIdList = new ArrayList<>();
    private long lStartTime;
    private long createTime = 0L;
    private boolean isUpdateCard = false;
    private boolean isColdArea = false;

    @Override

    protected void onPrepareView() {
        // The base scan screen is prepared before any of this screen's views are looked up.
        super.onPrepareView();

        setBarBg(UiUtils.getColor(R.color.color_f4f4f4));

        initHeadView();
        initBodyView();
        initStowageView();
        initDestListView();
        initWaybillListView();
        initEdtInputView();
        // The unlock view is set up after the lists and input, so a seal attempt always finds them
        // ready.
        initUnlockView();//底部的封车view
        hideRootLine();

        setTextViewBoldStyle();
        initHeadListener();
        initBodyListener();

        // This scene code matches the one passed with typed codes in initEdtInputView.
        HeaderSupplementUtils.setInterceptScene("10900");
    }


    private void initStowageView() {
        rlStowage = findViewById(R.id.rlStowage);
        rlStowage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LoadPlanBean> data = OMCSStowageUtils.getInstance().getLoadStowageByDest(mCurrentDeptCode);

                // The stowage plan dialog opens only when there are plans for the current
                // department code. Otherwise a tap does nothing.
                if (!data.isEmpty()) {
                    showLoadPlanDialog(data);
                }
            }
        });
        tvStowageCode = findViewById(R.id.tvStowageCode);
        // With the stowage switch off the entry is hidden, although its click listener stays
        // attached.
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

    private void initEdtInputView() {
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // Codes are limited to 32 characters and then upper-cased as they are typed, so "ab12" is
        // stored as "AB12".
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32), new InputFilter() {
            @Override

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().toUpperCase();
            }
        }});
        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String inputCode = v.getText().toString().trim();
                // A code is handled on the IME Done action, or on the Enter key-down only, so a
                // single Enter press is not handled twice.
                if (actionId == EditorInfo.IME_ACTION_DONE || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    SfGatherUtils.getInstance().inputCodeGather(inputCode, "10900", TAG);
                    handleExpressCode(inputCode, true, "");
                }
                // Every editor action is consumed, including key-up and other actions, so none
                // reach the default handling.
                return true;
            }
        });
    }

    private void initUnlockView() {

        //封车
        unlockView = findViewById(R.id.unlockView);
        // A seal attempt starts with the container check, unless the low cyclic-container prompt
        // stops it first.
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

    private void showLowLoadCirContainerTip() {
        // Any dialog still showing is dismissed before mCommonDialog is replaced, so it is not
        // left on screen with nothing referring to it.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // The slider is reset for both buttons. Only confirm, index 1, goes on to the
                // container check.
                unlockView.resetView();
                if (1 == index) {
                    showLoadingDialog();//点确认
                    checkMatchContainerbeforeSeal();
                }
            }
        }, UiUtils.getString(R.string.warm_prompt), UiUtils.getString(R.string.omcs_loe_load_container_tip));
    }

    private void checkMatchContainerbeforeSeal() {
        ((RfOmcsLoadVehicleConstract.Presenter) getPresenter()).queryMatchContainers(mOmcsRequireId, 2);
    }

    private void checkWeatherBeforeSeal() {
        WeatherUtils.queryWeatherByRequireId(this, mOmcsRequireId, null, 4, new WeatherUtils.WeatherCallBack() {
            @Override
            public void onResult(boolean isCold, BaseException exception) {
                // The loading dialog shown before sealing began is hidden here, whatever the
                // result.
                hideLoadingDialog();
                // A cold department with nothing scanned must confirm before sealing goes on. The
                // slider is reset first, because the seal stops here unless button 1 is pressed.
                if (ColdContralUtils.isColdDeptByHqCode() && getScanCount() == 0) {
                    unlockView.resetView();
                    String msg = getString(R.string.dlg_cold_load_with_empty_waybills);
                    mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                        public void onClick(int pressedPos, Dialog dialog) {
                            if (pressedPos == 1) {
                                checkSendTimeBeforeSeal();
                            }
                            // The choice is recorded whichever button was pressed, with the
                            // pressed index stored as text, for example "1" for confirm.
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
                    // When scans exist or the department is not cold, sealing goes on only if
                    // mIsUploadSuccess is set. Otherwise it stops with the error sound and a
                    // toast, and the slider is reset.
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

    private void checkSendTimeBeforeSeal() {
        long planSendTm = mOmcsTaskBean.getPlanSendTm();
        // Sealing is confirmed here when OMCSTaskUtils.checkCouldSealCurTask returns true for the
        // planned send time. The slider is reset while the dialog is open.
        if (OMCSTaskUtils.checkCouldSealCurTask(planSendTm)) {
            unlockView.resetView();
            // A planned send time of 0 shows an empty time in the message rather than a formatted
            // zero date.
            String planTime = String.format(getString(R.string.handover_omcs_seal_not_to_send_time), planSendTm == 0 ? "" : DateUtil.getTime(planSendTm, DateUtil.getDateFormat15()));
            mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    // Only the confirm button, index 1, continues to the cold checks. Any other
                    // button ends the seal attempt.
                    if (1 == index) {
                        checkColdReportOrReadyToSeal();
                    }
                }
            }, getString(R.string.warm_prompt), planTime, false, getString(R.string.dlg_report_license_plate_confirm_bt_txt), getString(R.string.handover_load_intercept_cancel_left));
        } else {
            checkColdReportOrReadyToSeal();
        }
    }

    private void checkColdReportOrReadyToSeal() {
        // Departments that are not cold skip all temperature and clean-check rules.
        if (isColdDept) {
            if (HandoverUtils.isColdCheckVehicleType(mOmcsTaskBean.getVehicleType())) {
                //判断冷藏车是否有上报装车温度
                if (!isColdMerOrStopNet && (TextUtils.isEmpty(ColdReportCache.loadLocalPath) || TextUtils.isEmpty(ColdReportCache.loadTemp))) {
                    ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
                    if (isColdDeptTransfer) {
                        unlockView.resetView();
                    } else {
                        ((RfOmcsLoadVehicleConstract.Presenter) getPresenter()).queryTemperatureInfoByCar(mOmcsTaskBean.getChinaPlateSerial(), 2);
                    }
                } else {
                    //查询车辆温度信息
                    ((RfOmcsLoadVehicleConstract.Presenter) getPresenter()).queryTemperatureInfoByCar(mOmcsTaskBean.getChinaPlateSerial(), 2);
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

    private void startHeadExtend() {
        // While the counts are loading, the number texts are hidden and the icons animate. The
        // sub-main count is only cleared, not hidden.
        tvSingleWaybillCount.setVisibility(View.GONE);
        tvSubMainWaybillCount.setText("");
        tvBagCagePackageCount.setVisibility(View.GONE);
        tvNotAllArriveFlag.setVisibility(View.GONE);
        startAllAnimation();//图标开始动画
    }


    private void setCountWithRequestError() {
        // This makes the counts visible again after startHeadExtend hid them, then fills each one
        // with the empty placeholder.
        tvSingleWaybillCount.setVisibility(View.VISIBLE);
        tvSubMainWaybillCount.setVisibility(View.VISIBLE);
        tvBagCagePackageCount.setVisibility(View.VISIBLE);

        tvSingleWaybillCount.setText(getString(R.string.sort_unload_empty));
        tvSubMainWaybillCount.setText(getString(R.string.sort_unload_empty));
        tvBagCagePackageCount.setText(getString(R.string.sort_unload_empty));

        tvHaveLoadCount.setText(getString(R.string.sort_unload_empty));
    }


}
