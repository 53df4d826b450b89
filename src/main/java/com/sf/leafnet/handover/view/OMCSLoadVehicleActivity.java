/*
 * Runs the screen where an operator scans items onto a vehicle for one or more destination tasks
 * and then prepares the lock-closing hand-off. onRequestData reads the task cache and builds two
 * things: one row per destination in mListData, and an empty content list per task code in
 * mScanExpressMap. It then asks the presenter for the destination HQ code; that callback loads the
 * contents already uploaded and refreshes the loaded summary. Each scan goes from discernSuccess
 * or the input box through handleExpressCode and checkInput, which classify the code, catch
 * repeats and hand it to the presenter. Accepted items come back through onUpdateLoadTaskResult
 * and are prepended to the current task's list. Row counts, mScanList and the per-task lists are
 * kept in step, and their total enables the slide control that leads to submit.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.BtLockerShowVehcicleNumberBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OMCSChooseTaskParam;
import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.DestTaskCodeInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.Warehouse43InterceptUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.OMCSVehicleLoadAdapter;
import com.sf.leafnet.handover.adapter.VehicleLoadTaskExpressAdapter;
import com.sf.leafnet.handover.bean.ColdVehicleTimeTipBean;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.OMCSUploadExpressBean;
import com.sf.leafnet.handover.bean.OMCSVehicleLoadBean;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.SerializableMap;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.bean.VcContentInfo;
import com.sf.leafnet.handover.presenter.impl.OMCSVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.OMCSVehicleConstract;
import com.sf.leafnet.handover.util.AdvanceLoadUtils;
import com.sf.leafnet.handover.util.BackGatherUtil;
import com.sf.leafnet.handover.util.ColdOperationTimeUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.LoadVehicleDestHqCodeUtils;
import com.sf.leafnet.handover.util.OMCSLoadDetailTipDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * OMCS装车详情界面
 */
public class OMCSLoadVehicleActivity extends BaseScanActivity<OMCSVehicleConstract.View, OMCSVehicleConstract.Presenter>
        implements OMCSVehicleConstract.View, View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "OMCSLoadVehicleActivity";
    /**
     * Passed as the last argument to BackGatherUtil.backGather when the operator confirms leaving
     * through the back dialog.
     */
    private static final String SF_NAME = "OMCSLoadV";

    /**
     * True while a scan, refresh or seal query is being processed; handleExpressCode ignores new
     * codes while it is set. It is cleared again by cancelProgress, setScanEnable,
     * onInterceptCancle and the presenter result callbacks, so any path that forgets one of these
     * leaves scanning blocked.
     */
    private boolean isScaning = false;
    private ListView mLvExpressDest;
    private ListView mLvExpress;
    private EditText edtCInputUnit;
    private SlideToUnlockView unlockView;
    /**
     * Shows mListData, one row per destination; a row with checkType 1 is the highlighted one.
     */
    private OMCSVehicleLoadAdapter mLoadDestAdapter;
    /**
     * Shows only the contents of the selected task, fed from mScanExpressMap with mCurrentTaskCode
     * as the key.
     */
    private VehicleLoadTaskExpressAdapter mHandoverAdapter;
    /**
     * Destination rows. A row's index is the position stored in mClickPosition and in
     * ScanExpressPosition.getTaskDestPosition, and each row's count is raised or lowered together
     * with its task's list in mScanExpressMap.
     */
    private List<OMCSVehicleLoadBean> mListData;
    private List<String> mDestList;
    /**
     * Task code to the contents loaded under that task. Keys are created only in onRequestData, so
     * looking up a task code that has no row returns null.
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;
    /**
     * Holds content numbers across every task; addWaybillsFromVC skips a number already present,
     * and the delete paths remove it again.
     */
    private List<String> mScanList = new ArrayList<>();                //扫描的运单号，用于判断重号
    /**
     * addToExpress falls back to this value whenever it is handed position 0.
     */
    private int mClickPosition;                                            //用于判断头部的多流向点击后的item
    private TwoButtonDialog mCheckDateDialog, commonDialog;
    /**
     * Set by checkInput when a box code is scanned, then written onto the next added content by
     * addToExpress, which clears it straight after.
     */
    private String fBoxNumber = "";                                        //判断是否是丰eBox装车
    private EditTextDialog mFengBoxDialog;
    private EditTextCheckDialog mEditTextCheckDialog;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    /**
     * Passed unchanged as the last argument of every queryWaybillDest call. Because it is public
     * and static, a change made anywhere applies to every instance of this screen.
     */
    public static String flowCheck = "2";
    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mBackDialog;
    private TwoButtonDialog mLoadDialog;
    private LoadPlanDialog mPlanDialog;
    private RelativeLayout rlStowage;
    private TextView tvStowageCode;

    /**
     * Taken from the selected task's getNotZoneAddr and passed on to the container selection
     * screen and to the cold-tray jump.
     */
    private String mNotZoneAddress = "";
    private TwoButtonDialog mInterceptDirectionDialog;                                //拦截引导弹窗
    private TwoButtonDialog mTakeLoadPhotoDialog, mColdDialog;
    /**
     * HQ code of the selected destination, handed to the presenter through setTaskDestHqCode.
     */
    private String mDestHqCode = "";
    private TwoButtonDialog mCommonDialog;
    private TwoButtonDialog mSubMainDialog;
    private OMCSLoadDetailTipDialog mDetailTipDialog;

    /**
     * True while the RFID input dialog has been reopened from the repeat-package dialog. In that
     * state the dialog shows rebind labels, its input goes to bindRFIDAgain, and its buttons only
     * close dialogs.
     */
    private boolean mIsRepeatBindRFID = false;
    /**
     * Reset to false for each scan in handleExpressCode and set by getBuildBagInfoResult when a
     * bag still needs an RFID. showInterceptDialog reads it to choose between the RFID dialog and
     * adding directly.
     */
    private boolean mIsBindRFID = false;
    /**
     * Last list of uploaded contents received in resultLoadScanExpress.
     */
    private List<OMCSUploadExpressBean> mLoadUploadExpressList;

    /**
     * Destination and task code of the selected row. Row clicks and addToExpressList update both,
     * and mCurrentTaskCode picks the list shown in mHandoverAdapter.
     */
    private String mCurrentDeptCode;
    private String mCurrentTaskCode;
    /**
     * Entrance the screen was opened from; the back dialog compares it with the unload-success
     * screen to decide whether to reopen HandoverScanActivity.
     */
    private String mActSource;
    /**
     * Last destination bean handed to a dialog. The RFID check writes the entered RFID into its
     * package bean before the item is added.
     */
    private TaskReqDestBean mReqDestBean;
    /**
     * Gathering record rebuilt for each scan by initGatherInfo and updated by the RFID dialogs
     * before being handed to the presenter.
     */
    private HandoverGatherInfo mGatherInfo;
    private String mComma = ",";

    public static List<OMCSVehicleLoadTaskDto> loadTaskInfo;
    /**
     * Task codes of the rows, filled by initTaskCodeList and sent with every loaded-detail query
     * and to the detail screen.
     */
    private ArrayList<String> mTaskCodeList = new ArrayList<>();

    private SwipeRefreshListLayout slLayout;
    private LinearLayout llLoading;
    private RelativeLayout rlLoadDetail;
    private FrameLayout flLoadDetail;
    private ImageView ivLoading;
    private TextView tvVehiclePlate, tvCapacity, tvShowTime, tvLineCode, tvLoadCount, tvEstimateCount, tvWaybillCont, tvSubMainCount, tvContainerCount;
    private TextView tvSubMainAll;

    /**
     * Time loading started, set once the first HQ code arrives. It is used for the gathered
     * start_time and as input to the sub-main tip check.
     */
    private long lStartTime;
    private TextView tvLoadTip;

    /**
     * Reused between scans; OMCSTaskUtils.getSubMainTipTag receives it and returns the updated
     * bean, whose getTip is the format for the tip dialog.
     */
    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();

    private ColdVehicleTimeTipBean timeTipBean = new ColdVehicleTimeTipBean();
    /**
     * Timer and task for the cold-operation tip. They are created together in startTime and
     * dropped together in cancelTask.
     */
    private Timer timer;

    private TimerTask timerTask;

    /**
     * Vehicle plate and formatted planned departure used in the title. planLeaveTime is empty when
     * formatting failed, and several methods show the bottom bar only when it is not empty.
     */
    private String vehicleLicense;                                    //车牌号
    private String planLeaveTime;
    /**
     * Tasks read from the cache. In the chosen-task entrance it is the combined list and mPosition
     * picks one entry whose destinations become the rows. In the other entrance DONE tasks are
     * removed and each remaining task is a row.
     */
    private List<OMCSVehicleLoadTaskDto> mOmcsLoadTask;

    /**
     * Index into mOmcsLoadTask of the task being loaded; it is forced to 0 in the entrance without
     * a chosen-task parameter.
     */
    private int mPosition;

    /**
     * The combined entrance is used when mOmcsType is null and mChooseTaskParam is present; every
     * later branch between the two task layouts repeats this test.
     */
    private OMCSChooseTaskParam mChooseTaskParam;
    private String mOmcsRequireId;
    private String mOmcsType;

    /**
     * Lock info passed in by the opener; when present it is stored in OMCSVehicleTaskCache, where
     * submit reads it back.
     */
    private LockInfo mLockInfo;
    private boolean isNcFlagSwitchOn = false; //NC禁飞勾子总开关是否需要开启
    private boolean isNcTipsShown = false;//是否首次弹窗提示NC禁飞工具应用
    private ImageView imvNcSwitch;//NC禁飞drawable勾子
    private boolean mIsUploadSuccess = false;//判断是否有扫描结果锁状态控制

    /**
     * The presenter performs queries and uploads, and reports back through the
     * OMCSVehicleConstract.View methods implemented below.
     */
    @Override
    public OMCSVehicleConstract.Presenter createPresenter() {
        return new OMCSVehiclePresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_omcs_load_vehicle;
    }

    /**
     * Binds views and listeners once; task data is only available later, in onRequestData, so
     * nothing here reads mOmcsLoadTask until a listener fires.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initDetailView();
        // The NC switch row is shown only when the global switch is on. imvNcSwitch is assigned
        // only in that case, so its click listener, and therefore switchNcFlag, can run only then.
        View rl = findViewById(R.id.rlNcFlagSwitch);
        if (CheckOpenUtils.getInstance().getNcFlagSwitch()) {
            rl.setVisibility(View.VISIBLE);
            TextView tvTitle = findViewById(R.id.tv_switch_title);
            tvTitle.setText(R.string.nc_flag_switch);
            imvNcSwitch = findViewById(R.id.iv_switch);
            imvNcSwitch.setOnClickListener(this);
        } else {
            rl.setVisibility(View.GONE);
        }
        mLvExpressDest = findViewById(R.id.lv_omcs_load_dest);
        mLvExpress = findViewById(R.id.lv_omcs_load_express);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        unlockView = findViewById(R.id.unlockView);
        // Typed codes are limited to 32 characters and upper-cased. The second filter returns the
        // whole inserted text upper-cased, replacing what was typed; for example typing "ab12"
        // leaves "AB12" in the box.
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                return charSequence.toString().toUpperCase();
            }
        }});
        rlStowage = findViewById(R.id.rlStowage);
        // Shows the stowage plan for the selected destination only, as a one-entry list.
        rlStowage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loadInfo = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
                LoadPlanBean bean = new LoadPlanBean();
                bean.setDestCode(mCurrentDeptCode);
                bean.setLoadPlan(loadInfo);
                List<LoadPlanBean> list = new ArrayList<>();
                list.add(bean);
                showLoadPlanDialog(list);
            }
        });
        tvStowageCode = findViewById(R.id.tvStowageCode);
        // Hidden when the stowage switch is off; showLoadInfo repeats this check each time the
        // selected destination changes.
        if (!CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
        }
        mLoadDestAdapter = new OMCSVehicleLoadAdapter(this);
        mLvExpressDest.setAdapter(mLoadDestAdapter);
        // The express adapter is told whether the NC switch is on.
        mHandoverAdapter = new VehicleLoadTaskExpressAdapter(this, false, CheckOpenUtils.getInstance().getNcFlagSwitch());
        mLvExpress.setAdapter(mHandoverAdapter);

        mLvExpress.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Pull-to-refresh is enabled only when the first row is visible and its top sits at 0,
            // so dragging down in the middle of the list scrolls instead of refreshing. With no
            // child views, enable stays true.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = true;
                if (mLvExpress != null && mLvExpress.getChildCount() > 0) {
                    boolean firstItemVisible = mLvExpress.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = mLvExpress.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                slLayout.setEnabled(enable);
            }
        });
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // 处理解锁后的逻辑
                if (!mIsUploadSuccess) {
                    unlockView.resetView();
                    SoundManager.playSoundByMedia(R.raw.error, true);
                    ToastUtil.showToast(getString(R.string.omcs_load_fail));
                    return;
                }
                long planSendTm = mOmcsLoadTask.get(mPosition).getPlanSendTm();
                // When checkCouldSealCurTask returns true for the planned send time, the slider is
                // reset and the operator must confirm in a dialog before readyToSeal runs. A
                // planned time of 0 is shown as an empty string in the tip.
                if (OMCSTaskUtils.checkCouldSealCurTask(planSendTm)) {
                    unlockView.resetView();
                    String tip = String.format(getString(R.string.handover_omcs_seal_not_to_send_time), planSendTm == 0 ? "" : DateUtil.getTime(planSendTm, DateUtil.getDateFormat15()));
                    mCommonDialog = new TwoButtonDialog(OMCSLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int index, Dialog dialog) {
                            if (1 == index) {
                                readyToSeal();
                            }
                        }
                    }, getString(R.string.warm_prompt), tip, false,
                            getString(R.string.dlg_report_license_plate_confirm_bt_txt),
                            getString(R.string.handover_load_intercept_cancel_left));
                } else {
                    readyToSeal();
                }
            }
        });

        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String code = v.getText().toString().trim();
                // Runs on the IME Done action or on an Enter key press (down only). It always
                // returns true, so the event is consumed for every action, including those that do
                // not submit.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                                && (event.getAction() == KeyEvent.ACTION_DOWN))) {
                    handleExpressCode(code, true);
                }
                return true;
            }
        });
        // The interception scene is set here and again in onResume, so coming back from another
        // screen restores it.
        hideRootLine();
        HeaderSupplementUtils.setInterceptScene("10900");
    }

    /**
     * Marks scanning busy and requests the loaded detail with isStartLoad true.
     * queryLoadDetailResult then shows the detail dialog, or on error submits directly. The
     * request always uses the first task's requireId.
     */
    private void readyToSeal() {
        isScaning = true;
        showProgress("");
        getPresenter().queryLoadDetail(mOmcsLoadTask.get(0).getRequireId(), mTaskCodeList, "1", true, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10900");
    }

    /**
     * Called by the presenter; the slide control reads this flag before allowing a seal.
     */
    @Override
    public void isUploadSuccess(boolean isSuccess) {
        mIsUploadSuccess = isSuccess;
    }

    private List<String> getCageList() {
        List<String> cageCodeList = new ArrayList<>();
        for (int i = 0; i < mListData.size(); i++) {
            String taskCode = mListData.get(i).getTaskCode();
            List<ContentInfo> maps = mScanExpressMap.get(taskCode);
            for (ContentInfo m : maps) {
                if ("11".equals(m.getContentType())) {//笼车
                    if (HandoverStringUtil.isCageExpressCode(m.getContentNo())) {
                        cageCodeList.add(m.getContentNo());
                    }
                }
            }
        }
        return cageCodeList;
    }

    /**
     * Binds the loaded-summary views and starts the progress title, which stays until the first
     * detail result or an error cancels it.
     */
    private void initDetailView() {
        slLayout = findViewById(R.id.slLayout);
        slLayout.setRefreshing(false);
        slLayout.setOnRefreshListener(this);
        tvLoadTip = findViewById(R.id.tvLoadTip);
        llLoading = findViewById(R.id.llLoading);
        ivLoading = findViewById(R.id.ivLoading);
        ivLoading.setBackgroundResource(R.drawable.anim_loading);
        showProgress("");
        flLoadDetail = findViewById(R.id.flLoadDetail);
        tvVehiclePlate = findViewById(R.id.tvVehiclePlate);
        tvCapacity = findViewById(R.id.tvCapacity);
        tvShowTime = findViewById(R.id.tvShowTime);
        tvLineCode = findViewById(R.id.tvLineCode);
        tvLoadCount = findViewById(R.id.tvLoadCount);
        tvEstimateCount = findViewById(R.id.tvEstimateCount);
        tvWaybillCont = findViewById(R.id.tvWaybillCont);
        tvSubMainCount = findViewById(R.id.tvSubMainCount);
        tvSubMainAll = findViewById(R.id.tvSubMainAll);
        tvContainerCount = findViewById(R.id.tvContainerCount);
        rlLoadDetail = findViewById(R.id.rlLoadDetail);
        rlLoadDetail.setOnClickListener(this);

    }

    /**
     * Fills the header from the selected task. The plate falls back to an "unknown" text, capacity
     * gets a "T" suffix or is hidden when empty, and the estimated count shows "unknown" when
     * missing.
     */
    private void initDetailData() {
        //车牌号
        tvVehiclePlate.setText(TextUtils.isEmpty(mOmcsLoadTask.get(mPosition).getVehicleLicenceCN())
                ? getString(R.string.handover_task_list_not_known) : mOmcsLoadTask.get(mPosition).getVehicleLicenceCN());
        //载重
        if (TextUtils.isEmpty(mOmcsLoadTask.get(mPosition).getCapacityLoad())) {
            tvCapacity.setVisibility(View.GONE);
        } else {
            tvCapacity.setVisibility(View.VISIBLE);
            tvCapacity.setText(mOmcsLoadTask.get(mPosition).getCapacityLoad() + "T");
        }
        //计划发车时间
        String planTime = "";
        // A formatting failure is logged and leaves the time text empty, without stopping the rest
        // of the header.
        try {
            planTime = DateUtil.getTime(mOmcsLoadTask.get(mPosition).getPlanSendTm(), DateUtil.getDateFormat7());
        } catch (Exception e) {
            Log.e("HandoverTag", "OMCSLoadVehicleActivity # planTime parse Time error" + e);
        }
        tvShowTime.setText(planTime);
        tvLineCode.setText(mOmcsLoadTask.get(mPosition).getLineCode());
        //预估件数
        if (TextUtils.isEmpty(mOmcsLoadTask.get(mPosition).getExceptedLoadCount())) {
            tvEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), UiUtils.getString(R.string.handover_task_list_not_known)));
        } else {
            tvEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), mOmcsLoadTask.get(mPosition).getExceptedLoadCount() + UiUtils.getString(R.string.load_detail_unit)));
        }
    }

    /**
     * Does nothing while a plan dialog is already showing, so repeated taps do not stack dialogs.
     */
    private void showLoadPlanDialog(List<LoadPlanBean> lseData) {
        if (null != mPlanDialog && mPlanDialog.isShowing()) {
            return;
        }
        mPlanDialog = new LoadPlanDialog(mContext);
        mPlanDialog.show();
        mPlanDialog.setListViewData(lseData);
    }

    /**
     * 为title设置右侧的选择容器入口
     */
    private void rightTitleTextShow() {
        // Outside the cold-tray case the title gets a plain "select container" text. In that case
        // it gets a menu icon whose popup offers both container selection and cold-tray
        // management.
        if (!ColdtrayEmpUtils.isColdtrayEmpCase()) {
            setRightText(getString(R.string.select_container), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSelectContainerAct(null);
                }
            });
        } else {
            setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ImageView img_top = getRightIcon();
                    //构建popWindow
                    View popview = View.inflate(OMCSLoadVehicleActivity.this, R.layout.advance_pop_build_unit, null);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // The popup is a third of the screen wide; on a 1080-pixel screen it is 360
                    // pixels.
                    final PopupWindow mPopBuildUnit = new PopupWindow(popview, metrics.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView tv_alter = (TextView) popview.findViewById(R.id.tv_pop_alter);
                    TextView tv_coldtray_emp = (TextView) popview.findViewById(R.id.tv_coldtary_emp);
                    tv_alter.setText(getString(R.string.select_container));
                    // A transparent background together with outside-touchable lets a tap outside
                    // close the popup, and the dismiss listener then restores full window alpha.
                    mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(0));
                    mPopBuildUnit.setOutsideTouchable(true);
                    mPopBuildUnit.setTouchable(true);
                    //弹出pop后设置主界面的透明度
                    backgroundAlpha(0.7f);
                    mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(1f);
                        }
                    });
                    // 使其居中
                    int xoffset = metrics.widthPixels / 2 - mPopBuildUnit.getWidth() / 2;
                    // The overload that takes a gravity argument exists only from API 19, so older
                    // devices use the three-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mPopBuildUnit.showAsDropDown(img_top, xoffset, 0, 8);//4.4及以上兼容
                    } else {
                        mPopBuildUnit.showAsDropDown(img_top, xoffset, 0);
                    }
                    if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
                        tv_coldtray_emp.setVisibility(View.VISIBLE);
                    }
                    tv_coldtray_emp.setTypeface(null, Typeface.NORMAL);
                    tv_coldtray_emp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopBuildUnit.dismiss();
                            // The task type is set before the jump so the cold-tray screen starts
                            // in that mode.
                            ColdtrayEmpUtils.setTaskType(1);
                            ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null);
                        }
                    });
                    tv_alter.setTypeface(null, Typeface.NORMAL);
                    tv_alter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopBuildUnit.dismiss();
                            startSelectContainerAct(null);
                        }
                    });
                    TextView tv_uniform_prematch = (TextView) popview.findViewById(R.id.tv_grid_Cell_load);
                    tv_uniform_prematch.setTypeface(null, Typeface.NORMAL);
                    tv_uniform_prematch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Opens the container selection screen with request code 1, whose result onActivityResult
     * handles. It passes the destination-to-task map built from the rows, the selected task's
     * requireId, source type "1" and the not-zone address. A non-null list is passed as containers
     * to show preselected.
     */
    private void startSelectContainerAct(List<VContainerInfo> list) {
        Intent intent = new Intent(this, AdvanceSelectContainerToLoadActivity.class);
        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setDestTaskMap(AdvanceLoadUtils.getInstance().getDestTaskMapWithOmcs(mListData));
        bundle.putSerializable("select_container_with_dest_task", serializableMap);
        bundle.putCharSequence("select_container_with_required_id", mOmcsLoadTask.get(mPosition).getRequireId());
        bundle.putCharSequence("select_container_source_type", "1");
        bundle.putCharSequence("advance_load_container_not_addr" , mNotZoneAddress);
        if (list != null) {
            bundle.putParcelableArrayList("select_container_with_list", new ArrayList<VContainerInfo>(list));
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    private void showRightTitleList() {
        final ImageView img_top = getRightIcon();
        //构建popWindow
        View popview = View.inflate(this, R.layout.pop_handover_porcess_list, null);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final PopupWindow mPopHandoverProcess = new PopupWindow(popview, metrics.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_alter = (TextView) popview.findViewById(R.id.tv_pop_unload);
        tv_alter.setText(getString(R.string.select_container));
        TextView tv_box = (TextView) popview.findViewById(R.id.tv_pop_box);
        tv_box.setText(getString(R.string.omcs_stowage_detail));
        mPopHandoverProcess.setBackgroundDrawable(new ColorDrawable(0));
        mPopHandoverProcess.setOutsideTouchable(true);
        mPopHandoverProcess.setTouchable(true);
        //弹出pop后设置主界面的透明度
        backgroundAlpha(0.7f);
        mPopHandoverProcess.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // 使其居中
        int xoffset = metrics.widthPixels / 2 - mPopHandoverProcess.getWidth() / 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopHandoverProcess.showAsDropDown(img_top, xoffset, 0, 8);//4.4及以上兼容
        } else {
            mPopHandoverProcess.showAsDropDown(img_top, xoffset, 0);
        }
        tv_alter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopHandoverProcess.dismiss();
                Intent intent = new Intent(OMCSLoadVehicleActivity.this, AdvanceSelectContainerToLoadActivity.class);
                Bundle bundle = new Bundle();
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setDestTaskMap(AdvanceLoadUtils.getInstance().getDestTaskMapWithOmcs(mListData));
                bundle.putSerializable("select_container_with_dest_task", serializableMap);
                bundle.putCharSequence("select_container_with_required_id", mOmcsLoadTask.get(mPosition).getRequireId());
                bundle.putCharSequence("select_container_source_type", "1");
                bundle.putCharSequence("advance_load_container_not_addr", mNotZoneAddress);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

        tv_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopHandoverProcess.dismiss();
                Intent intent = new Intent(OMCSLoadVehicleActivity.this, OMCSStowageDetailActivity.class);
                intent.putExtra("stowageDetail", (Serializable) OMCSStowageUtils.getInstance().getmDetailBeanList());
                startActivity(intent);
            }
        });
    }

    /**
     * 设置popwindow后出现的主界面的透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 1 comes from container selection and
        // 1001 triggers submit.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //代表选择容器的回调
                    // In the cold-tray case the cold-tray screen is opened first, and the selected
                    // containers are still merged into the lists once the posted task runs.
                    if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
                        ColdtrayEmpUtils.setTaskType(1);
                        ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null, mOmcsRequireId, mNotZoneAddress);
                        // Posted so the selection is read after the result has been delivered;
                        // addWaybillsFromVC cancels the progress title when it finishes.
                        UiUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                List<VcContentInfo> list = AdvanceLoadUtils.getSelectContentList();
                                addWaybillsFromVC(list);
                            }
                        });
                    } else {
                        showProgress("");
                        UiUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                List<VcContentInfo> list = AdvanceLoadUtils.getSelectContentList();
                                addWaybillsFromVC(list);
                            }
                        });
                    }
                    break;
                case 1001:
                    submit();
                    break;
            }
        }
    }


    /**
     * 将选择容器界面的信息加入到扫描列表
     *
     * @param vcInfoList
     */
    private void addWaybillsFromVC(List<VcContentInfo> vcInfoList) {
        if (vcInfoList == null || vcInfoList.isEmpty()) {
            cancelProgress();
            return;
        }
        for (VcContentInfo contentInfo : vcInfoList) {
            Log.i(TAG, "addWaybillsFromVC(), info: " + contentInfo.getContentNo());
            String taskPosKey = AdvanceLoadUtils.getInstance().getOmcsTaskByDestCode(mListData, contentInfo.getDestDeptCode());
            if (TextUtils.isEmpty(taskPosKey)) {
                continue;
            }
            try {
                // The part before the first underscore is the task code and the part after it is
                // the row index, so a task code containing an underscore would give the wrong key
                // parts.
                String taskCode = taskPosKey.split("_")[0];
                int taskIndex = Integer.parseInt(taskPosKey.split("_")[1]);

                if (mScanList.contains(contentInfo.getContentNo())
                        || mScanExpressMap.get(taskCode) == null) {
                    continue;
                }
                ContentInfo info = new ContentInfo();
                info.setContentNo(contentInfo.getContentNo());
                info.setContentType(AdvanceLoadUtils.getInstance().parseContentTypeFromVC(contentInfo.getContentType()));
                info.setFBOXCode(contentInfo.getFengBoxNo());
                if (!TextUtils.isEmpty(contentInfo.getParentContentNo())) {
                    info.setParentContentNo(contentInfo.getParentContentNo());
                }
                info.setNcFlag(contentInfo.getNcFlag());
                mScanExpressMap.get(taskCode).add(info);
                mScanList.add(contentInfo.getContentNo());
                // The row count is raised by one for each content added, keeping it equal to the
                // list length.
                mListData.get(taskIndex).setCount(mListData.get(taskIndex).getCount() + 1);
            } catch (Exception e) {
                Log.e(TAG, "addWaybillsFromVC(), catch: " + e);
            }
        }

        // The list and slider update is posted to the main thread.
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mLoadDestAdapter.replaceList(mListData);
                // Any content now loaded enables the seal path; setButtonClick then enables or
                // locks the slider from the same total.
                mIsUploadSuccess = (getScanCount() > 0);
                setButtonClick();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                cancelProgress();
            }
        });

    }

    /**
     * 界面第一次进入从上个路由处拿数据
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();
        mClickPosition = 0;
        //判断两个入口
        mOmcsType = getIntent().getStringExtra("omcs_load_type");
        mChooseTaskParam = getIntent().getParcelableExtra("omcs_choose_task_param");
        mLockInfo = getIntent().getParcelableExtra("omcs_lock_info");
        mActSource = getIntent().getStringExtra("omcs_load_entrance");
        // The lock info is cached so that submit can read it through
        // OMCSVehicleTaskCache.getLockInfo.
        if (null != mLockInfo) {
            OMCSVehicleTaskCache.setLockInfo(mLockInfo);
        }
        if (mOmcsType == null && mChooseTaskParam != null) {
            mOmcsRequireId = mChooseTaskParam.getRequireId();
            mPosition = mChooseTaskParam.getPosition();
            mOmcsLoadTask = OMCSVehicleTaskCache.getmCombineVehicleLoadTaskDtoList();
            // An empty cache returns without finishing, leaving the screen without rows.
            if (mOmcsLoadTask.isEmpty()) {
                return;
            }
            // A chosen position beyond the cached list logs the task list and closes the screen.
            if (mPosition >= mOmcsLoadTask.size()) {
                Log.w(TAG, "mPosition = " + mPosition + ", mOmcsLoadTask = " + GsonUtil.array2Json(mOmcsLoadTask, OMCSVehicleLoadTaskDto.class));
                finish();
                return;
            }

            // Destinations whose task is already DONE are removed first; if none remain the screen
            // closes, because the rows would be empty.
            deleteDoneTask(mOmcsLoadTask.get(mPosition).getDestTaskCodeInfos(), mOmcsLoadTask.get(mPosition).getDestCodeList());
            if (mOmcsLoadTask.get(mPosition).getDestCodeList().isEmpty() || mOmcsLoadTask.get(mPosition).getDestTaskCodeInfos().isEmpty()) {
                Log.w(TAG, "mPosition = " + mPosition + ", mOmcsLoadTask.get(mPosition).getDestCodeList().isEmpty() = "
                        + mOmcsLoadTask.get(mPosition).getDestCodeList().isEmpty() + ", mOmcsLoadTask = "
                        + GsonUtil.array2Json(mOmcsLoadTask, OMCSVehicleLoadTaskDto.class));
                finish();
                return;
            }
            // The first remaining destination and its task become the selection.
            mCurrentDeptCode = mOmcsLoadTask.get(mPosition).getDestCodeList().get(0);
            mCurrentTaskCode = mOmcsLoadTask.get(mPosition).getDestTaskCodeInfos().get(0).getTaskCode();
            mNotZoneAddress = mOmcsLoadTask.get(mPosition).getNotZoneAddr();
            mDestHqCode = mOmcsLoadTask.get(mPosition).getDestHqCode();
            // The arrive time of the task matching the requireId and the current task code is
            // handed to the presenter.
            getTaskCodeArriveTime(mOmcsLoadTask.get(mPosition).getRequireId());
        } else {
            mPosition = 0;
            mOmcsLoadTask = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList();
            if (mOmcsLoadTask.isEmpty()) {
                return;
            }
            // Every DONE task is removed here, so row indexes match task indexes. The row building
            // below also skips any task still marked DONE.
            Iterator<OMCSVehicleLoadTaskDto> iterator = mOmcsLoadTask.iterator();
            while (iterator.hasNext()) {
                if ("DONE".equals(iterator.next().getStatus())) {
                    iterator.remove();
                }
            }
            if (mOmcsLoadTask.isEmpty()) {
                return;
            }
            mCurrentDeptCode = mOmcsLoadTask.get(0).getDestDeptCode();
            mCurrentTaskCode = mOmcsLoadTask.get(0).getTaskCode();
            mNotZoneAddress = mOmcsLoadTask.get(0).getNotZoneAddr();
            mDestHqCode = mOmcsLoadTask.get(0).getDestHqCode();
            getTaskCodeArriveTime(mOmcsLoadTask.get(mPosition).getRequireId());
        }
        if (mOmcsLoadTask.isEmpty()) {
            return;
        }
        //解析装载方案
        OMCSStowageUtils.getInstance().isFuseLoadInfoSuccess(mOmcsLoadTask);
        setBarTitle();
        //为title设置右边的入口
        rightTitleTextShow();
        Log.i("HandoverTag", "OMCSLoadVehicleActivity:requireId is " + mOmcsLoadTask.get(mPosition).getRequireId()
                + "--mCurrentDeptCode:" + mCurrentDeptCode + "--mPosition:" + mPosition + "--mPosition:" + mPosition + ", taskcode=" + mCurrentTaskCode
                + ", planLeaveTime=" + planLeaveTime);
        mScanExpressMap = new HashMap<>();
        mListData = new ArrayList<>();
        int size;
        // In the combined entrance there is one row per destination of the chosen task; otherwise
        // one row per task.
        if (null == mOmcsType && mChooseTaskParam != null) {
            size = mOmcsLoadTask.get(mPosition).getDestCodeList().size();
        } else {
            size = mOmcsLoadTask.size();
        }
        for (int i = 0; i < size; i++) {
            OMCSVehicleLoadBean bean = new OMCSVehicleLoadBean();
            // The first row starts highlighted, matching the selection made above.
            if (i == 0) {
                bean.setCheckType(1);
            }
            // Destination i and task info i are read at the same index, so both lists must stay
            // the same length and in the same order. deleteDoneTask removes from both together.
            if (null == mOmcsType && mChooseTaskParam != null) {
                mScanExpressMap.put(mOmcsLoadTask.get(mPosition).getDestTaskCodeInfos().get(i).getTaskCode(), new ArrayList<ContentInfo>());
                bean.setDestCode(mOmcsLoadTask.get(mPosition).getDestCodeList().get(i));
                bean.setTaskCode(mOmcsLoadTask.get(mPosition).getDestTaskCodeInfos().get(i).getTaskCode());
                bean.setCount(0);
                bean.setChoose(true);
                mListData.add(bean);
            } else {
                mScanExpressMap.put(mOmcsLoadTask.get(i).getTaskCode(), new ArrayList<ContentInfo>());
                bean.setDestCode(mOmcsLoadTask.get(i).getDestDeptCode());
                bean.setTaskCode(mOmcsLoadTask.get(i).getTaskCode());
                bean.setCount(0);
                bean.setChoose(true);
                // The list key is still created for a DONE task, but no row is added for it.
                if (!"DONE".equals(mOmcsLoadTask.get(i).getStatus())) {
                    mListData.add(bean);
                }
            }
        }
        mLoadDestAdapter.replaceList(mListData);
        showLoadInfo();
        // A row tap makes that row the selection, swaps the content list, updates the stowage text
        // and the arrive time, and refreshes the HQ code. A cached HQ code is set directly;
        // otherwise it is requested with it=false, so the loaded data is not fetched again.
        mLvExpressDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mClickPosition = position;
                mCurrentDeptCode = mListData.get(position).getDestCode();
                mCurrentTaskCode = mListData.get(position).getTaskCode();
                Log.i(TAG, "onItemClick position=" + position + ", mCurrentDeptCode=" + mCurrentDeptCode);
                for (int item = 0; item < mListData.size(); item++) {
                    if (item == position) {
                        mListData.get(item).setCheckType(1);
                        mCurrentDeptCode = mListData.get(item).getDestCode();
                        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                    } else {
                        mListData.get(item).setCheckType(0);
                    }
                }
                showLoadInfo();
                mLoadDestAdapter.replaceList(mListData);
                //根据新的流向信息更新 TaskCode arriveTime
                getTaskCodeArriveTime(mOmcsLoadTask.get(mPosition).getRequireId());
                mDestHqCode = LoadVehicleDestHqCodeUtils.getInstance().getDestHqCode(mCurrentDeptCode);
                if (!TextUtils.isEmpty(mDestHqCode)) {
                    getPresenter().setTaskDestHqCode(mDestHqCode);
                } else {
                    showLoadingDialog();
                    getPresenter().getCurrentDestHqCode(false, mCurrentDeptCode);
                }
            }
        });

        // A task not planned for today must be confirmed in the date dialog before loading starts;
        // otherwise the HQ code is requested at once with it=true.
        if (!OMCSTaskUtils.checkIsCurrentDayTask(mOmcsLoadTask.get(mPosition).getPlanSendTm())) {
            showCheckDateDialog(mOmcsLoadTask.get(mPosition).getPlanSendTm());
        } else {
            showLoadingDialog();
            getPresenter().getCurrentDestHqCode(true, mCurrentDeptCode);
        }
    }

    /**
     * Despite the parameter name, it receives the planned send time. Button 1 continues exactly
     * like the same-day path; any other button closes the screen.
     */
    private void showCheckDateDialog(final long arriveTm) {
        //如果弹窗已显示，不继续
        if (mCheckDateDialog != null && mCheckDateDialog.isShowing()) {
            return;
        }
        String left = getString(R.string.handover_load_back);
        String right = getString(R.string.handover_intercept_load_right);
        String time = String.format(getString(R.string.handover_omcs_load_not_to_send_time),
                DateUtil.getTime(arriveTm, DateUtil.getDateFormat4()));
        mCheckDateDialog = new TwoButtonDialog(OMCSLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (index == 1) {
                    showLoadingDialog();
                    getPresenter().getCurrentDestHqCode(true, mCurrentDeptCode);
                } else {
                    finish();
                }
            }
        }, getString(R.string.warm_prompt), time, false, right, left);
    }


    /**
     * 根据需求单在途信息，设置TaskCode arrive time
     */
    private void getTaskCodeArriveTime(String requestId) {
        // Only the first task matching both the requireId and mCurrentTaskCode is used; with no
        // match the presenter keeps its previous arrive time.
        for (OMCSVehicleLoadTaskDto omcsVehicleLoadTaskDto : mOmcsLoadTask) {
            if (TextUtils.equals(requestId, omcsVehicleLoadTaskDto.getRequireId())
                    && TextUtils.equals(mCurrentTaskCode, omcsVehicleLoadTaskDto.getTaskCode())) {
                getPresenter().setTaskArriveTime(omcsVehicleLoadTaskDto.getArriveTm());
                break;
            }
        }
    }

    /**
     * @param it       是否为进入界面时的查询，是则继续加载已装数据
     * @param destCode 目的地的HqCode
     */
    @Override
    public void getCurrentDestHqCodeResult(boolean it, String destCode) {
        hideLoadingDialog();
        mDestHqCode = destCode;
        getPresenter().setTaskDestHqCode(mDestHqCode);
        if (it) {
            if (null == mOmcsType && mOmcsLoadTask != null) {
                if (mPosition >= mOmcsLoadTask.size()) {
                    Log.w(TAG, "addToExpress, mPosition = " + mPosition + ", mOmcsLoadTask = " + GsonUtil.array2Json(mOmcsLoadTask, OMCSVehicleLoadTaskDto.class));
                    finish();
                    return;
                }
                getPresenter().acquireUploadLoadExpress(mOmcsLoadTask.get(mPosition).getRequireId(), mOmcsLoadTask.get(mPosition).getNotZoneAddr());
            } else {
                // In this entrance mPosition is 0, so both arguments come from the first task.
                getPresenter().acquireUploadLoadExpress(mOmcsLoadTask.get(0).getRequireId(), mOmcsLoadTask.get(mPosition).getNotZoneAddr());
            }
            // initTaskCodeList must run before onRefresh, because the refresh query sends
            // mTaskCodeList.
            setButtonClick();
            initTaskCodeList();
            initDetailData();
            lStartTime = DateUtil.getCurrentTime();
            onRefresh();
        }
    }

    //移除已完成的流向任务
    private void deleteDoneTask(List<DestTaskCodeInfo> destTaskCodeInfos, List<String> destCodeList) {
        Iterator<DestTaskCodeInfo> iterator = destTaskCodeInfos.iterator();
        while (iterator.hasNext()) {
            DestTaskCodeInfo next = iterator.next();
            for (int i = 0; i < mOmcsLoadTask.size(); i++) {
                if (next.getTaskCode().equals(mOmcsLoadTask.get(i).getTaskCode())) {
                    if ("DONE".equals(mOmcsLoadTask.get(i).getStatus())) {
                        iterator.remove();
                        destCodeList.remove(next.getDestCode());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置title
     */
    private void setBarTitle() {
        vehicleLicense = mOmcsLoadTask.get(mPosition).getVehicleLicenceCN();
        try {
            planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time),
                    DateUtil.getTime(mOmcsLoadTask.get(mPosition).getPlanSendTm(), DateUtil.getDateFormat7()));
        } catch (Exception e) {
            planLeaveTime = "";
            Log.e("HandoverTag", "OMCSLoadVehicleActivity # planLeaveTime parse Time error" + e);
        }
        if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
            setBarTitle(R.string.vehicle_task_load_branch_title);
        } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), vehicleLicense);
        } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), planLeaveTime,
                    UiUtils.getColor(R.color.color_cd3e3a));
        } else {
            setHandoverTitle(String.format(getString(R.string.load_license_title), vehicleLicense), planLeaveTime,
                    UiUtils.getColor(R.color.color_cd3e3a));
        }
        setHandoverTitleBackground(UiUtils.getColor(R.color.Color_P));
    }

    /**
     * 装载方案
     */
    private void showLoadInfo() {
        if (!CheckOpenUtils.getInstance().getOmcsStowageSwitch()) {
            rlStowage.setVisibility(View.GONE);
            return;
        }
        String loadInfo = OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode);
        if (TextUtils.isEmpty(loadInfo)) {
            rlStowage.setVisibility(View.GONE);
        } else {
            rlStowage.setVisibility(View.VISIBLE);
            // Plans shorter than 28 characters are shown whole; longer ones are cut to 24
            // characters plus "...". For example, a 30-character plan becomes 27 characters.
            if (loadInfo.length() < 28) {
                tvStowageCode.setText(loadInfo);
            } else {
                loadInfo = loadInfo.substring(0, 24);
                tvStowageCode.setText(loadInfo + "...");
            }
        }
    }

    /**
     * Builds the completion upload for the selected task and wraps it in an OpenLockBean that
     * names the lock screens to open. The bean is stored in the static OpenLockBean.mHolder for
     * the next screen to read. It then records the gather data and moves to the success screen,
     * which finishes this one. It reads the MAC from the cached lock info, so that info must be
     * set before this runs.
     */
    public void submit() {
        OMCSCompleteUploadBean omcsCompleteUploadBean = new OMCSCompleteUploadBean();
        OMCSVehicleLoadTaskDto vehicleLoadTaskDto = mOmcsLoadTask.get(mPosition);
        omcsCompleteUploadBean.setRequireId(vehicleLoadTaskDto.getRequireId());
        omcsCompleteUploadBean.setManagerModel(vehicleLoadTaskDto.getManagerModel());
        omcsCompleteUploadBean.setOrgCode(vehicleLoadTaskDto.getOrgCode());
        omcsCompleteUploadBean.setOperateEmpCode(UserInfo.getEmpCode());
        omcsCompleteUploadBean.setLineCode(vehicleLoadTaskDto.getLineCode());
        omcsCompleteUploadBean.setVehicleLicenceCN(vehicleLoadTaskDto.getVehicleLicenceCN());
        omcsCompleteUploadBean.setVehicleType(vehicleLoadTaskDto.getVehicleType());
        omcsCompleteUploadBean.setLockInfo(OMCSVehicleTaskCache.getLockInfo());
        omcsCompleteUploadBean.setTaskStatus("3");//完成
        omcsCompleteUploadBean.setOperateType("5");//门锁信息相关-锁车
        omcsCompleteUploadBean.setNotZoneAddr(vehicleLoadTaskDto.getNotZoneAddr());
        // When the task has an offline work id, it is sent as the only sealed task code.
        if (StringUtil.isNotBlank(vehicleLoadTaskDto.getOfflineWorkId())) {
            List<String> list = new ArrayList<>();
            list.add(vehicleLoadTaskDto.getOfflineWorkId());
            omcsCompleteUploadBean.setSealTaskCodes(list);
        }
        LockInfo info2 = OMCSVehicleTaskCache.getLockInfo();
        OpenLockBean openLockBean = new OpenLockBean();
        Log.i("HandoverTag", "OMCSLoadVehicleActivity:lock's mac is " + info2.getMac() + " when close the lock");
        // With a known MAC the lock-opening screen is used directly and the lock code is copied;
        // without one the Bluetooth scan screen is chosen.
        if (StringUtil.isNotBlank(info2.getMac())) {//能获取到门锁信息,直接进入打开蓝牙锁界面
            openLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
            LockInfo lockInfo = new LockInfo();
            lockInfo.setMac(info2.getMac());
            lockInfo.setLockCode(info2.getLockCode());
            openLockBean.setLockInfo(lockInfo);
            openLockBean.setBlutoothResult(info2.getMac());
        } else {//获取不到门锁信息,进入蓝牙扫描界面
            openLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.BluetoothScanActivity");
        }
        openLockBean.setBlutoothOpenOrClose("btlocker_close_true");
        openLockBean.setCloseLockStartAction("com.sf.leafnet.handover.view.HandoverScanActivity");
        openLockBean.setCloseLockContinueConnectAction("com.sf.leafnet.handover.view.HandoverScanActivity");
        openLockBean.setCityCode(UserInfo.getCityCode());
        openLockBean.setOrgCode(UserInfo.getOrgCode());
        openLockBean.setOperateEmpCode(UserInfo.getEmpCode());
        openLockBean.setOmcsUploadBean(omcsCompleteUploadBean);

        openLockBean.setOmcsUpload("2");
        openLockBean.setBtLockType("btLock_Type_handover_omcs");
        // Stored statically before navigating, because the lock and success screens receive the
        // bean from here rather than from the intent.
        OpenLockBean.mHolder = openLockBean;
        gatherOmcsLoad();
        gotoOMCSVehicleLoadTaskSuccess();
    }

    /**
     * Records one gather entry for the whole load, covering every row and every loaded content,
     * not only the selected task.
     */
    private void gatherOmcsLoad() {
        //采集装车数据
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        List<String> taskCodeList = new ArrayList<>();
        List<String> destCodeList = new ArrayList<>();
        for(OMCSVehicleLoadBean loadBean : mListData){
            taskCodeList.add(loadBean.getTaskCode());
            destCodeList.add(loadBean.getDestCode());
        }
        OMCSVehicleLoadTaskDto task = mOmcsLoadTask.get(mPosition);
        gatherInfo.setTask_type("4");
        gatherInfo.setTask_code(task.getRequireId());
        gatherInfo.setDeliver_code("");
        gatherInfo.setDemand_id(task.getRequireId());
        gatherInfo.setTask_id("");
        // Task codes and destinations of all rows are joined with commas; for example, rows T1 and
        // T2 give "T1,T2".
        gatherInfo.setCar_label(StringUtil.splitJoint(taskCodeList, ","));
        gatherInfo.setRe_car_label("");
        gatherInfo.setRoute_code(task.getLineCode());
        gatherInfo.setDestination(StringUtil.splitJoint(destCodeList, ","));
        List<String> cargoCodes = new ArrayList<>();
        if(task.getLimitAndCargoList()!=null && task.getLimitAndCargoList().size() > 0){
            for(OMCSVehicleLoadTaskDto.LimitAndCargoRes limitAndCargoRes : task.getLimitAndCargoList()){
                cargoCodes.add(limitAndCargoRes.getCargoCode());
            }
        }
        gatherInfo.setAllocate_tranship(StringUtil.splitJoint(cargoCodes, ","));
        gatherInfo.setCar_no(task.getVehicleLicence());
        // Counts contents of type "4" and type "1" across every task, and lists content numbers
        // with status "2" and "0".
        gatherInfo.setPackage_num(String.valueOf(getContentNumByType("4")));
        gatherInfo.setBag_num(String.valueOf(getContentNumByType("1")));
        gatherInfo.setAdditional_package(StringUtil.splitJoint(getContentByStatus("2"), ","));
        gatherInfo.setMiss_package(StringUtil.splitJoint(getContentByStatus("0"), ","));
        gatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        gatherInfo.setStart_time(DateUtil.getTime(lStartTime, DateUtil.getDateFormat1()));
        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(gatherInfo);
    }

    /**
     * The summary opens the loaded-detail screen for the first task's requireId and all row task
     * codes; the switch icon toggles NC marking.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlLoadDetail) {
            Intent intent = new Intent(this, OMCSLoadVehicleDetailActivity.class);
            intent.putExtra("requestID", mOmcsLoadTask.get(0).getRequireId());
            intent.putStringArrayListExtra("taskCode", mTaskCodeList);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_switch) {
            switchNcFlag();
        }
    }

    /**
     * 切换NC禁飞勾子状态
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
     * 首次弹出提示窗口
     */
    private void showNcTipsDlg() {
        // The flag is set before the dialog is built, so later toggles never show it again in this
        // screen.
        isNcTipsShown = true;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);
        TextView tvTitle = view.findViewById(R.id.dialog_nc_item_tv_title);
        tvTitle.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        tvTitle.setTypeface(null, Typeface.NORMAL);
        String tips = getString(R.string.dialog_nc_important_tips);
        String leftButton = getString(R.string.btn_known);
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                commonDialog.dismiss();
            }
        }, tips, null, true, leftButton, 5, view,1300);
        commonDialog.show();
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        isScaning = true;
        slLayout.setRefreshing(false);
        tvLoadTip.setVisibility(View.GONE);
        flLoadDetail.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        if (mOmcsLoadTask == null || mOmcsLoadTask.isEmpty()) {
            Log.e("OMCSLoadVehicleActivity", "onRefresh() empty task");
            finish();
            return;
        }
        showProgress("");
        getPresenter().queryLoadDetail(mOmcsLoadTask.get(0).getRequireId(), mTaskCodeList, "1", false, null);
    }

    @Override
    public void queryLoadDetailResult(QueryLoadedDetailResp resp, BaseException e, boolean isStartLoad, String loadContentNo) {
        if (!TextUtils.isEmpty(loadContentNo)) {
            queryVCLoadDetailResultForSubMain(resp, e, loadContentNo);
            return;
        }
        isScaning = false;
        cancelProgress();
        if (null != e) {
            // In the seal flow an error is only toasted, and submit still runs.
            if (isStartLoad) {
                cancelProgress();
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                submit();
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                tvLoadTip.setVisibility(View.VISIBLE);
                flLoadDetail.setVisibility(View.GONE);
                llLoading.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(planLeaveTime)) {
                    setHandoverBottomVisibility(true);
                }
            }
        } else {
            // In the seal flow a successful result opens the detail dialog and leaves the summary
            // untouched.
            if (isStartLoad) {
                cancelProgress();
                showDetailDialog(resp);
                return;
            }
            tvLoadTip.setVisibility(View.GONE);
            flLoadDetail.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            setHandoverBottomVisibility(false);
            if (resp.isZmjNotAllScanFlag()) {
                tvSubMainAll.setVisibility(View.VISIBLE);
            } else {
                tvSubMainAll.setVisibility(View.GONE);
            }
            // Total is waybills plus Zmj plus others; for example 10 + 3 + 2 shows 15.
            tvLoadCount.setText(String.format(UiUtils.getString(R.string.load_detail_total_normal),
                    resp.getWaybillCount() + resp.getZmjCount() + resp.getOtherCount()));
            tvWaybillCont.setText(String.valueOf(resp.getWaybillCount()));
            tvSubMainCount.setText(String.valueOf(resp.getZmjCount()));
            tvContainerCount.setText(String.valueOf(resp.getOtherCount()));
        }
    }

    /**
     * Shows the sub-main ratio before the scanned code is processed. On error, or when no Zmj item
     * is unscanned, the code goes straight to checkInput. Otherwise a one-button dialog shows the
     * ratio, and closing it continues the same scan.
     */
    private void queryVCLoadDetailResultForSubMain(QueryLoadedDetailResp resp, BaseException e, String loadContentNo) {
        cancelProgress();
        if (null != e) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            checkInput(loadContentNo, false);
        } else {
            if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
                mSubMainDialog.dismiss();
            }
            if (resp.getZmjNotScanCount() == 0) {
                checkInput(loadContentNo, false);
                return;
            }
            // The ratio is scanned over scanned plus unscanned; with 3 scanned and 1 unscanned, 3
            // / 4 = 0.75, formatted as "75.00%" with two fraction digits.
            int sum = resp.getZmjCount() + resp.getZmjNotScanCount();
            double all = resp.getZmjCount();
            double result = all / sum;
            NumberFormat num = NumberFormat.getPercentInstance();
            num.setMinimumFractionDigits(2);
            String ratio = num.format(result);
            String tip = String.format(loadTipBean.getTip(), resp.getZmjCount(), sum, resp.getZmjNotScanCount(), ratio);
            mSubMainDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    checkInput(loadContentNo, false);
                }
            }, getString(R.string.warm_prompt), tip, true, getString(R.string.change_vehicle_i_know));
        }
    }

    /**
     * A fresh record per scan, holding the current destination and task and the first task's
     * requireId.
     */
    private void initGatherInfo() {
        mGatherInfo = new HandoverGatherInfo();
        mGatherInfo.setTask_type("4");
        mGatherInfo.setDestination(mCurrentDeptCode);
        mGatherInfo.setTask_code(mCurrentTaskCode);
        mGatherInfo.setDemand_id(mOmcsLoadTask.get(0).getRequireId());
        mGatherInfo.setIs_Rollover("1");
    }

    @Override
    public void fvpUploadFail(ContentInfo uploadInfo, String contentNo, String errorCode, String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For this error code the item is looked up in the local lists; when found, the
                // repeat dialog offers to delete it.
                if (TextUtils.equals(errorCode, "10109008")) {
                    //check repeat
                    if (checkRepeatScanLoad(contentNo, false)) {
                        Log.i(TAG, "service  repeat scan  10109008");
                    }
                } else {
                    // For this error code the repeat-bind dialog is shown. Every error except the
                    // first one then toasts the content number and message, and removes the item
                    // locally.
                    if (TextUtils.equals(errorCode, "30309048")) {
                        showRepeatBindRFIDDialog(uploadInfo);
                    }
                    String errMsg = String.format(getString(R.string.omcs_load_failure), contentNo, errorMsg);
                    ToastUtil.showToast(OMCSLoadVehicleActivity.this, null, errMsg, 1);
                    try {
                        checkDelete(contentNo);
                    } catch (Exception e) {
                        Log.i(TAG, "fvpUploadFail  Exception :" + e);
                    }
                }
            }
        });
    }

    /**
     * Replaces any open common dialog with a single-button notice.
     */
    private void showRepeatBindRFIDDialog(ContentInfo uploadInfo) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {

            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind), true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * Undoes a local add after a failed upload. It removes the first entry with that content
     * number from whichever task holds it, and lowers that task's row count. The adapters and
     * slider are refreshed even when nothing matched.
     */
    public void checkDelete(String contentNo) {
        long start = System.currentTimeMillis();
        Log.i(TAG, " checkRepeatScanLoad start time :" + start);
        Iterator<Map.Entry<String, List<ContentInfo>>> iterator2 = mScanExpressMap.entrySet().iterator();
        // Every task's list is searched, and only the first match is removed. The count taken off
        // is that of the row whose task held the item.
        boolean removed = false;
        while (iterator2.hasNext() && !removed) {
            Map.Entry<String, List<ContentInfo>> next = iterator2.next();
            List<ContentInfo> maps = next.getValue();
            for (int j = 0; j < maps.size(); j++) {
                if (contentNo.equals(maps.get(j).getContentNo())) {
                    maps.remove(j);
                    mScanList.remove(contentNo);
                    for (OMCSVehicleLoadBean bean : mListData) {
                        if (TextUtils.equals(next.getKey(), bean.getTaskCode())) {
                            bean.setCount(bean.getCount() - 1);
                        }
                    }
                    removed = true;
                    break;
                }
            }
        }
        // The count is lowered only when an item was removed.
        mLoadDestAdapter.replaceList(mListData);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        setButtonClick();
        Log.i(TAG, " checkRepeatScanLoad end2 time :" + (System.currentTimeMillis() - start) + " s");
    }

    /**
     * The slider is reset first, so a failed or cancelled seal can be retried. Button 1 submits;
     * the other button opens the loaded-detail screen.
     */
    private void showDetailDialog(QueryLoadedDetailResp resp) {
        unlockView.resetView();
        if (null != mDetailTipDialog && mDetailTipDialog.isShowing()) {
            return;
        }
        mDetailTipDialog = new OMCSLoadDetailTipDialog(mContext, new OMCSLoadDetailTipDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (index == 1) {
                    submit();
                } else {
                    Intent intent = new Intent(OMCSLoadVehicleActivity.this, OMCSLoadVehicleDetailActivity.class);
                    intent.putExtra("requestID", mOmcsLoadTask.get(0).getRequireId());
                    intent.putStringArrayListExtra("taskCode", mTaskCodeList);
                    startActivity(intent);
                }
            }
        }, resp.getOtherCount(), resp.getWaybillCount(), resp.getZmjCount(), resp.getZmjNotScanCount(), resp);
    }

    /**
     * 提示绑定rfid
     *
     * @param bean
     * @param entity
     */
    @Override
    public void showBindRFIDDialog(TaskReqDestBean bean, WaybillEntity entity) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        showEditCheckDialog(bean, entity);
    }

    /**
     * 显示输入包号绑定RFID时确认值弹窗
     *
     * @param reqDestBean
     */
    private void showEditCheckDialog(TaskReqDestBean reqDestBean, WaybillEntity entity) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }
        mReqDestBean = reqDestBean;
        final boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean it, String content) {
                // Recorded as status "1" for every button choice; only a valid entered RFID
                // changes it to "0" in checkRFIDNoToLoad.
                mGatherInfo.setRfidBindStatus("1");
                if (it) {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    } else {
                        if (isForceLoad) {
                            mGatherInfo.setLoadForceTag("1");
                            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                            cancelProgress();
                        } else {
                            mGatherInfo.setLoadForceTag("0");
                            getPresenter().setGatherInfo(mGatherInfo);
                            // The package bean is cleared so addToExpress does not attach a bind
                            // request to the content.
                            mReqDestBean.setPackageNoBean(null);
                            addToExpress(mClickPosition, mReqDestBean, false, entity);
                        }
                    }
                } else {
                    // In rebind mode this button closes both the input dialog and the repeat
                    // dialog.
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    } else {
                        if (!isForceLoad) {
                            mGatherInfo.setLoadForceTag("1");
                            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                            cancelProgress();
                        }
                    }
                }
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }

            /**
             * 输入RFID后校验
             *
             * @param content
             */
            @Override
            public void onEditTextResult(String content) {
                if (mIsRepeatBindRFID) {
                    bindRFIDAgain(content, entity);
                } else {
                    checkRFIDNoToLoad(content, reqDestBean, entity);
                }
            }
        });
        // Rebind mode shows its own tip and labels with the confirm button enabled. Normal mode
        // shows the pass and cancel labels, or, in force mode, a single cancel label with the
        // other button hidden.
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
            } else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            }
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
        }
    }

    /**
     * 积包提示绑定时弹出的输入框弹窗，上传扫描内容
     *
     * @param contentInfo
     */
    private void showEditDialogForScanRFID(ContentInfo contentInfo) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            mEditTextCheckDialog.dismiss();
        }
        WaybillEntity entity = new WaybillEntity();
        entity.setWaybill(contentInfo.getContentNo());
        final boolean isForceLoad = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean it, String content) {
                mGatherInfo.setRfidBindStatus("1");
                if (it) {
                    if (isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        contentInfo.setBindRfid(null);
                        uploadVehicleForScanRFID(mClickPosition, contentInfo, false, entity);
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

            @Override
            public void onEditTextResult(String content) {
                checkRFIDNoForLoad(content, contentInfo);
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
        } else {
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
            mEditTextCheckDialog.setBtnVisibility();
        }
        mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
    }

    /**
     * 积包提示绑定RFID时，检查弹出框输入的RFID号
     *
     * @param rfidNo
     */
    private void checkRFIDNoForLoad(String rfidNo, ContentInfo contentInfo) {
        if (!WayBillUtils.isRFIDPocketNo(rfidNo)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            if (mIsRepeatBindRFID) {
                mEditTextCheckDialog.setBtnConfirmEnable(true);
            }
            return;
        }
        contentInfo.getBindRfid().setRfid(rfidNo);
        mGatherInfo.setRfidNo(rfidNo);
        mGatherInfo.setRfidBindStatus("0");
        getPresenter().setGatherInfo(mGatherInfo);
        uploadVehicleForScanRFID(mClickPosition, contentInfo, false, null);
        mEditTextCheckDialog.dismiss();
    }

    private void uploadVehicleForScanRFID(int mClickPosition, ContentInfo contentInfo, boolean it, WaybillEntity entity) {
        int position = mClickPosition;
        if (position == 0) {
            position = OMCSLoadVehicleActivity.this.mClickPosition;
        }
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(position);
        scanExpressPosition.setTaskExpressPosition(0);
        if (null == mOmcsType && mChooseTaskParam != null) {
            if (mPosition >= mOmcsLoadTask.size()) {
                Log.w(TAG, "addToExpress, mPosition = " + mPosition + ", mOmcsLoadTask = " + GsonUtil.array2Json(mOmcsLoadTask, OMCSVehicleLoadTaskDto.class));
                finish();
                return;
            }
            mOmcsLoadTask.get(mPosition).setDestDeptCode(mCurrentDeptCode);
            getPresenter().onUpdateLoadTask(mOmcsLoadTask.get(mPosition), contentInfo, scanExpressPosition, "4", "",
                    OMCSLoadVehicleActivity.this, it, entity);
        } else {
            getPresenter().onUpdateLoadTask(mOmcsLoadTask.get(position), contentInfo, scanExpressPosition, "1", "",
                    OMCSLoadVehicleActivity.this, it, entity);
        }
    }

    private void bindRFIDAgain(String rfidNo, WaybillEntity entity) {
        // An invalid RFID plays the error sound, shows the error tip, clears the input and keeps
        // the dialog open with confirm enabled.
        if (!WayBillUtils.isRFIDPocketNo(rfidNo)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            return;
        }
        // Leaving rebind mode before closing the dialogs keeps a later dialog from opening in
        // rebind mode.
        mIsRepeatBindRFID = false;
        mTwoButtonCheckDialog.dismiss();
        mEditTextCheckDialog.dismiss();
        RFIDBindPackageNoBean bean = new RFIDBindPackageNoBean();
        // Binds the bag number taken from the entity to the new RFID; bindRFIDResult reports the
        // outcome.
        bean.setBagNo(entity.getWaybill());
        bean.setRfid(rfidNo);
        showProgress("");
        getPresenter().bindRFID(bean);
    }

    @Override
    public void bindRFIDResult(BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // A repeated bind opens the repeat-bind notice; other errors are toasted, and success
            // is silent.
            if (TextUtils.equals(e.getErrCode(), "30309048")) {
                showRepeatBindRFIDDialog(null);
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }
    }

    /**
     * 输入RFID号进行校验，以及绑定RFID
     *
     * @param rfidNo
     * @param reqDestBean
     * @param entity
     */
    private void checkRFIDNoToLoad(String rfidNo, TaskReqDestBean reqDestBean, WaybillEntity entity) {
        // Without a package bean there is nothing to bind, so the dialog closes with an error
        // instead of adding the item.
        if (reqDestBean.getPackageNoBean() == null) {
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
        // Writes the RFID into mReqDestBean's package bean, which is the same bean passed in.
        // addToExpress then copies it onto the content.
        mReqDestBean.getPackageNoBean().setRfid(rfidNo);
        mGatherInfo.setRfidNo(rfidNo);
        mGatherInfo.setRfidBindStatus("0");
        getPresenter().setGatherInfo(mGatherInfo);
        addToExpress(mClickPosition, mReqDestBean, false, entity);
        mEditTextCheckDialog.dismiss();
    }

    /**
     * Shown when a bag is scanned again and repeat deletion is switched on. Button 1 reopens the
     * RFID dialog in rebind mode. Button 2 asks the presenter to delete the item, using the task
     * at mPosition with the task code and list index found by the repeat check. Any other button
     * just closes the dialog.
     */
    private void showPackageRepeatDialog(ContentInfo contentInfo, String currentTaskCode, int position) {
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        String tip = String.format(getString(R.string.rfid_bind_repeat_package), contentInfo.getContentNo());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (1 == index) {
                    // 跳转至RFID输入弹窗重新绑定
                    mIsRepeatBindRFID = true;
                    // The destination bean is rebuilt from the content number, because the
                    // original scan bean is not kept.
                    TaskReqDestBean bean = OMCSTaskUtils.getTaskReqDestByScan(contentInfo.getContentNo());
                    WaybillEntity entity = new WaybillEntity();
                    entity.setWaybill(contentInfo.getContentNo());
                    showBindRFIDDialog(bean, entity);
                } else if (2 == index) {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().onDeleteTaskLoadListByExpress(mOmcsLoadTask.get(mPosition), contentInfo, currentTaskCode, position);
                } else {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), tip, getString(R.string.rfid_bind_pre), getString(R.string.rfid_bind_back_load), false);
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));
    }

    @Override
    protected void discernSuccess(String waybillNumber) {
        if (null != commonDialog && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        if (null != mFengBoxDialog && mFengBoxDialog.isShowing()) {
            WaybillEntity waybillEntity = WayBillUtils.parseWayBill(waybillNumber);
            mFengBoxDialog.onEditText(waybillEntity.getWaybill());
            return;
        }

        if (null != mEditTextCheckDialog && mEditTextCheckDialog.isShowing()) {
            // The same code arriving again is ignored so the RFID dialog does not submit it twice.
            if (RepeatScanUtils.isRepeatScan(waybillNumber)) {
                return;
            }
            mEditTextCheckDialog.onEditText(waybillNumber);
            mEditTextCheckDialog.onEditTextResult(waybillNumber);
            return;
        }
        handleExpressCode(waybillNumber, false);
    }

    /**
     * Gatekeeper for every scanned or typed code. Blocking dialogs reject the code with an error
     * sound. Dialogs left by the previous scan are closed, and the RFID flag is reset. The code is
     * then either checked for the sub-main tip first or passed straight to checkInput.
     */
    public void handleExpressCode(String waybillNumber, boolean it) {
        tvLoadTip.setVisibility(View.VISIBLE);
        flLoadDetail.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(planLeaveTime)) {
            setHandoverBottomVisibility(true);
        }
        // The box number is kept only while the box dialog is open, because that dialog submits
        // its waybill through this method.
        if (null == mFengBoxDialog || !mFengBoxDialog.isShowing()) {
            fBoxNumber = "";
        }
        if (null != mDetailTipDialog && mDetailTipDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (null != mCheckDateDialog && mCheckDateDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        if (null != mSubMainDialog && mSubMainDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
            return;
        }
        // The pending limit dialog is dismissed and the busy flag cleared before the busy check
        // below, so a new scan replaces an unanswered limit prompt instead of being ignored.
        if (null != mLoadDialog && mLoadDialog.isShowing()) {
            isScaning = false;
            mLoadDialog.dismiss();
        }
        if (RepeatScanUtils.isRepeatScan(waybillNumber) || isScaning) {
            return;
        }
        if (null != mPlanDialog && mPlanDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        mIsBindRFID = false;
        getPresenter().setCheckRFID(mIsBindRFID);
        if (null != mDeleteDialog && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (null != mTwoButtonCheckDialog && mTwoButtonCheckDialog.isShowing()) {
            mTwoButtonCheckDialog.dismiss();
        }

        if (null != mTakeLoadPhotoDialog && mTakeLoadPhotoDialog.isShowing()) {
            mTakeLoadPhotoDialog.dismiss();
        }

        if (null != mColdDialog && mColdDialog.isShowing()) {
            mColdDialog.dismiss();
        }
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // When a tip is due, the detail query is sent with the scanned code as loadContentNo. The
        // result goes to queryVCLoadDetailResultForSubMain, which later calls checkInput. The
        // query uses mOmcsRequireId when set, otherwise the selected task's requireId.
        loadTipBean = OMCSTaskUtils.getSubMainTipTag(lStartTime, mOmcsLoadTask.get(mPosition).getPlanSendTm(), loadTipBean);
        if (loadTipBean.isNeedTip()) {
            showProgress("");
            getPresenter().queryLoadDetail(TextUtils.isEmpty(mOmcsRequireId) ? mOmcsLoadTask.get(mPosition).getRequireId() : mOmcsRequireId,
                    mTaskCodeList, "1", false, waybillNumber);
        } else {
            checkInput(waybillNumber, it);
        }
    }

    /**
     * 冷运装车时效提示弹窗
     *
     * @param tip
     */
    private void showLoadTimeTip(String tip) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mColdDialog != null && mColdDialog.isShowing()) {
                    mColdDialog.dismiss();
                }
                mColdDialog = new TwoButtonDialog(OMCSLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {

                    }
                }, getString(R.string.warm_prompt), tip, true, getString(R.string.change_vehicle_i_know));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The cold-operation timer runs only for cold departments.
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            startTime();
        }
    }

    @Override
    public void finish() {
        // finish() and onDestroy stop the timer. A cancelled TimerTask cannot be scheduled again, so
        // cancelTask drops both and startTime makes new ones.
        super.finish();
        cancelTask();
    }

    /**
     * Creates the timer and its task only when absent, so repeated onStart calls do not schedule
     * twice. The task runs at once and then every 30 × 1000 = 30,000 ms on the timer thread. The
     * timer thread is not a daemon, so cancelTask must stop it.
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer(false);
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    timeTipBean = ColdOperationTimeUtils.getInstance().getColdLoadTipTag(mOmcsLoadTask.get(mPosition).getPlanSendTm(), timeTipBean);
                    if (timeTipBean.isNeedTip()) {
                        showLoadTimeTip(timeTipBean.getTip());
                    }
                }
            };
            timer.schedule(timerTask, 0, 30 * 1000);
        }
    }

    /**
     * 取消定时器的调用
     */
    private void cancelTask() {
        // Cancels and drops both the task and the timer so that startTime can create new ones.
        if (timer == null) {
            return;
        }
        if (timerTask == null) {
            return;
        }
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
        timer = null;
    }


    /**
     * 输入以及服务校验装车
     *
     * @param waybillNumber
     * @param it
     */
    private void checkInput(String waybillNumber, boolean it) {
        isScaning = true;
        WaybillEntity wayBill = WayBillUtils.parseWayBill(waybillNumber);
        String waybillNo = wayBill.getWaybill();
        // A box code is rejected if any loaded content already carries it; otherwise it is stored
        // and the box dialog asks for the waybill that goes with it.
        if (WayBillUtils.isFBoxNo(waybillNo)) {
            if (null != mFengBoxDialog && mFengBoxDialog.isShowing()) {
                mFengBoxDialog.dismiss();
            }
            if (checkRepeatFengBox(waybillNo)) {
                isScaning = false;
                ToastUtil.showToast(getString(R.string.f_box_no_used));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            fBoxNumber = waybillNo;
            showFengBoxDialog();
            isScaning = false;
            return;
        }
        // The gather record is built before validation, so a rejected format is also recorded,
        // with reason "1" and result "0".
        initGatherInfo();
        mGatherInfo.setPackage_no(waybillNo);
        getPresenter().setGatherInfo(mGatherInfo);
        if (!WayBillUtils.isPackageNo(waybillNo) && !WayBillUtils.isWaybillNo(waybillNo)
                && !WayBillUtils.isBagNo(waybillNo) && !HandoverStringUtil.isCageExpressCode(waybillNo)
                && !WayBillUtils.isCageID(waybillNo) && !WayBillUtils.isColdTray(waybillNo)
                && !WayBillUtils.isRFIDPocketNo(waybillNo) && !WayBillUtils.isColdMaterialsNO(waybillNo)
                && !WayBillUtils.isWineBoxNo(waybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_ext);
            isScaning = false;
            mGatherInfo.setReason("1");
            mGatherInfo.setResult("0");
            HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
            return;
        }
        // A repeat is handled by the dialog this check opens, so scanning is released here.
        if (checkRepeatScanLoad(waybillNo, true)) {
            isScaning = false;
            return;
        }

        // The destination bean is built from the full scanned text, while the type checks use the
        // parsed number.
        TaskReqDestBean bean = OMCSTaskUtils.getTaskReqDestByScan(waybillNumber);
        if (WayBillUtils.isWaybillNo(waybillNo) || WayBillUtils.isColdMaterialsNO(waybillNo)) {
            getPresenter().queryWaybillDest(bean, it, wayBill, mCurrentDeptCode,
                    OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode), OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode), flowCheck);
        } else if (WayBillUtils.isPackageNo(waybillNo)) {
            getPresenter().getBuildBagInfo(waybillNo, waybillNumber);
        } else if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(waybillNo)) {
            getPresenter().queryWaybillDest(bean, it, wayBill, mCurrentDeptCode,
                    OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode), OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode), flowCheck);
        } else {
            addToExpress(mClickPosition, bean, it, null);
        }
    }

    /**
     * 限制类型拦截弹窗
     */
    @Override
    public void showLimitTypeInterceptDialog(RlsWaybillBean waybillBean, TaskReqDestBean taskReqDestBean,
                                             boolean isEditWaybill, String uncheckLimit, String unFitVeh,
                                             String heavySizeLimit, boolean showMsg) {
        if (null != mLoadDialog && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String tips = getString(R.string.handover_load_limit_tip);
        mLoadDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (index == 1) {
                    getPresenter().judgeInterceptInfo(waybillBean, taskReqDestBean, isEditWaybill, uncheckLimit, unFitVeh, heavySizeLimit, showMsg);
                } else {
                    isScaning = false;
                    cancelProgress();
                    NetCallHospitalUtils.getInstance().onInterceptReport(waybillBean, true, true, false,
                            4, 69);
                }
            }
        }, tips);
    }

    /**
     * Collects the waybill that goes with the scanned box code, with confirm disabled at first. A
     * valid waybill is handled while the dialog is still open, so handleExpressCode keeps
     * fBoxNumber and addToExpress attaches it. An invalid one leaves the dialog open, and the
     * other button clears the box number.
     */
    private void showFengBoxDialog() {
        mFengBoxDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean it, String content) {
                if (!it) {
                    if (!WayBillUtils.isWaybillNo(content)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        return;
                    }
                    handleExpressCode(content, false);
                } else {
                    fBoxNumber = "";
                }
                mFengBoxDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String content) {
                WaybillEntity wayBill = WayBillUtils.parseWayBill(content);
                String waybillNo = wayBill.getWaybill();
                if (!WayBillUtils.isWaybillNo(waybillNo)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }
            }
        });
        mFengBoxDialog.setTitle(UiUtils.getString(R.string.f_box_load_vehicle));
        mFengBoxDialog.setEditTextHint(UiUtils.getString(R.string.f_box_dialog_input_hint));
        mFengBoxDialog.setBtnConfirmEnable(false);
    }

    /**
     * 拦截下后，放弃拦截任务处理
     */
    @Override
    public void onInterceptCancle() {
        isScaning = false;
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    @Override
    protected void discernFailure(int what) {

    }

    /**
     * 弹出拦截弹窗
     *
     * @param interceptMsg
     * @param reqDestBean
     * @param isEdit
     * @param entity
     */
    @Override
    public void showInterceptDialog(String interceptMsg, final TaskReqDestBean reqDestBean, final boolean isEdit, final WaybillEntity entity) {
        this.mReqDestBean = reqDestBean;
        if (null == mInterceptDirectionDialog || !mInterceptDirectionDialog.isShowing()) {
            SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);
            mInterceptDirectionDialog = new TwoButtonDialog(OMCSLoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (index == 0) {//放弃拦截
                        if (null != mInterceptDirectionDialog && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                        isScaning = false;
                        //记录：放弃拦截
                        String taskType = mReqDestBean.getTaskType() == 0 ? "4" : "3";
                        // Gathered with task type "4" when the bean's task type is 0, otherwise
                        // "3".
                        HandoverGatherUtils.getInstance().gatherLoadIntercept(taskType, "", "", "",
                                mReqDestBean.getExpressNo(), "6", "", "");
                    } else if (index == 1) {
                        if (mIsBindRFID) {
                            showBindRFIDDialog(mReqDestBean, entity);
                        } else {
                            // Position 0 makes addToExpress use the selected row.
                            addToExpress(0, mReqDestBean, isEdit, entity);
                            if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                                mInterceptDirectionDialog.dismiss();
                            }
                        }
                    }
                }
            }, interceptMsg);
        }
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
     * Asks whether to delete an item that was scanned again. The message and content type depend
     * on the code's format, and without isCheckLimit a multi-operation notice is prefixed.
     * Confirming asks the presenter to delete the item at the given task code and list index;
     * resultDeleteScanExpress then updates the lists.
     */
    private void showDeleteDialog(final String contantNo, final String currentTaskCode, final int position, boolean isCheckLimit) {
        Log.i("HandoverTag", "OMCSLoadVehicleActivity:current destDeptCode is " + mCurrentDeptCode);
        String content = "";
        final ContentInfo contentInfo = new ContentInfo();
        if (!isCheckLimit) {
            content += getString(R.string.omcs_load_vehicle_act_task_not_load_multi_operation);
        }
        contentInfo.setContentNo(contantNo);
        contentInfo.setContentStatus("2");
        boolean unloadSound = false;
        if (WayBillUtils.isPackageNo(contantNo)) {
            content += String.format(getString(R.string.omcs_load_vehicle_act_delete_bag_hint), contantNo);
            contentInfo.setContentType("1");
        } else if (WayBillUtils.isWaybillNo(contantNo)) {
            if (isCheckLimit) {
                content += String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), contantNo);
            } else {
                // For a waybill outside the limit check the message is replaced rather than
                // appended, and a spoken repeat sound is used instead of the beep.
                content = String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint_multi), contantNo);
                unloadSound = true;
            }
            contentInfo.setContentType("4");
        } else if (WayBillUtils.isBagNo(contantNo) || WayBillUtils.isRFIDPocketNo(contantNo)) {
            content += String.format(getString(R.string.omcs_load_vehicle_act_delete_daizi_hint), contantNo);
            contentInfo.setContentType("7");
        } else if (WayBillUtils.isColdMaterialsNO(contantNo) || WayBillUtils.isWineBoxNo(contantNo)) {
            content += String.format(getString(R.string.omcs_unload_vehicle_act_delete_box_hint), contantNo);
            contentInfo.setContentType("12");
        } else if (HandoverStringUtil.isCageExpressCode(contantNo) || WayBillUtils.isCageID(contantNo)
                || WayBillUtils.isColdTray(contantNo)) {
            content += String.format(getString(R.string.omcs_unload_vehicle_act_delete_cage_hint), contantNo);
            contentInfo.setContentType("11");
        }
        // The message is built before this check, but an open delete dialog stops a second one.
        if (null != mDeleteDialog && mDeleteDialog.isShowing()) {
            return;
        }
        if (unloadSound) {
            SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        }
        mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (1 == index) {
                    if (null == mOmcsType && mChooseTaskParam != null) {
                        getPresenter().onDeleteTaskLoadListByExpress(mOmcsLoadTask.get(mPosition), contentInfo, currentTaskCode, position);
                    } else {
                        getPresenter().onDeleteTaskLoadListByExpress(mOmcsLoadTask.get(0), contentInfo, currentTaskCode, position);
                    }
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), content, false);
    }

    /**
     * Looks for the code in every task's list and stops at the first match, opening the
     * package-repeat dialog or the delete dialog for it. The index passed on is the position
     * inside that task's list, which the delete result later uses to remove the entry.
     */
    public boolean checkRepeatScanLoad(final String contantNo, boolean isCheckLimit) {
        long start = System.currentTimeMillis();
        Log.i(TAG, " checkRepeatScanLoad start time :" + start);
        Iterator<Map.Entry<String, List<ContentInfo>>> iterator2 = mScanExpressMap.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry<String, List<ContentInfo>> next = iterator2.next();
            for (int i = 0; i < next.getValue().size(); i++) {
                if (contantNo.equals(next.getValue().get(i).getContentNo())) {
                    if (WayBillUtils.isPackageNo(contantNo) && CheckOpenUtils.getInstance().getPackageRepeatDeleteSwitch()) {//包号重复删除开关判断
                        ContentInfo contentInfo = new ContentInfo();
                        contentInfo.setContentNo(contantNo);
                        contentInfo.setContentStatus("2");
                        contentInfo.setContentType("1");
                        showPackageRepeatDialog(contentInfo, next.getKey(), i);
                    } else {
                        showDeleteDialog(contantNo, next.getKey(), i, isCheckLimit);
                    }
                    Log.e("HandoverTag", "OMCSLoadVehicleActivity:the express is load vehicle,repeat scan,deptCode" + next.getKey() + "--position:" + i);
                    Log.i(TAG, " checkRepeatScanLoad end time :" + (System.currentTimeMillis() - start) + " s");
                    return true;
                }
            }
        }
        Log.i(TAG, " checkRepeatScanLoad end2 time :" + (System.currentTimeMillis() - start) + " s");
        return false;
    }

    /**
     * Same search without any dialog; true when any task's list holds the content number.
     */
    public boolean checkRepeatScan(String contantNo) {
        Iterator<Map.Entry<String, List<ContentInfo>>> iterator2 = mScanExpressMap.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry<String, List<ContentInfo>> next = iterator2.next();
            for (int i = 0; i < next.getValue().size(); i++) {
                if (contantNo.equals(next.getValue().get(i).getContentNo())) {
                    Log.e("HandoverTag", "OMCSLoadVehicleActivity:the express is load vehicle,repeat scan,deptCode" + next.getKey() + "--position:" + i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches on the box code stored on contents, so contents added without a box number never
     * match a given code.
     */
    public boolean checkRepeatFengBox(String fengBoxCode) {
        Iterator<Map.Entry<String, List<ContentInfo>>> iterator2 = mScanExpressMap.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry<String, List<ContentInfo>> next = iterator2.next();
            for (int i = 0; i < next.getValue().size(); i++) {
                if (TextUtils.equals(fengBoxCode, next.getValue().get(i).getFBOXCode())) {
                    Log.e("HandoverTag", "OMCSLoadVehicleActivity:the fengboxCode was repeat scan, deptCode" + next.getKey() + "--position:" + i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The message is ignored; only the title loading indicator is shown.
     */
    @Override
    public void showProgress(String message) {
        showOMCSLoadingTitle();
    }

    @Override
    public void cancelProgress() {
        // Clearing isScaning here means any cancelProgress call also re-enables scanning.
        isScaning = false;
        cancelOMCSLoadingTitle();
    }

    @Override
    public void getLockInfo(List<LockInfo> list) {

    }

    /**
     * 增加运单
     *
     * @param position
     * @param taskReqDestBean
     */
    @Override
    public void addToExpress(int position, final TaskReqDestBean taskReqDestBean, boolean isEdit, WaybillEntity entity) {
        Log.i("HandoverTag", "OMCSLoadVehicleActivity:add the scan express to express list");
        if (position == 0) {
            position = mClickPosition;
        }
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        scanExpressPosition.setInList(false);
        scanExpressPosition.setRepeat(false);
        scanExpressPosition.setTaskDestPosition(position);
        scanExpressPosition.setTaskExpressPosition(0);

        final ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(taskReqDestBean.getExpressNo());
        if (entity != null) {
            contentInfo.setTrustCustomer(entity.getTrustCustomer());
            if (WayBillUtils.isWaybillNo(entity.getWaybill())) {
                if (!TextUtils.isEmpty(entity.getSortCode())) {
                    contentInfo.setSortCode(entity.getSortCode());
                }
                if (!TextUtils.isEmpty(entity.getRouteCode())) {
                    contentInfo.setRouteCode(entity.getRouteCode());
                }

            }
        }
        // Express types map to content types: 1→"1", 7→"10", 3→"7", 4→"11", 5→"8", 6→"9", 12→"12",
        // and any other value to "4".
        if (taskReqDestBean.getExpressType() == 1) {
            contentInfo.setContentType("1");
        } else if (taskReqDestBean.getExpressType() == 7) {
            contentInfo.setContentType("10");
        } else if (taskReqDestBean.getExpressType() == 3) {
            contentInfo.setContentType("7");
        } else if (taskReqDestBean.getExpressType() == 4) {
            contentInfo.setContentType("11");
        } else if (taskReqDestBean.getExpressType() == 5) {
            contentInfo.setContentType("8");
        } else if (taskReqDestBean.getExpressType() == 6) {
            contentInfo.setContentType("9");
        } else if (taskReqDestBean.getExpressType() == 12) {
            contentInfo.setContentType("12");
        } else {
            contentInfo.setContentType("4");
        }
        // The box number is used once and cleared, so only the content added right after a box
        // scan carries it.
        if (!TextUtils.isEmpty(fBoxNumber)) {
            contentInfo.setFBOXCode(fBoxNumber);
        }
        if (!TextUtils.isEmpty(taskReqDestBean.getMainWaybill())) {
            contentInfo.setParentContentNo(taskReqDestBean.getMainWaybill());
        }
        fBoxNumber = "";
        contentInfo.setContentStatus("2");
        //NC禁飞勾子开启时运单打上NC标记
        if (isNcFlagSwitchOn && WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
            // Only waybills get the NC mark, and only while the switch is on.
            contentInfo.setNcFlag("1");
        }
        if (taskReqDestBean.getPackageNoBean() != null) {
            contentInfo.setBindRfid(taskReqDestBean.getPackageNoBean());
        }
        // The combined entrance uploads against the chosen task with its destination set to the
        // selected row, using type "4". The other entrance uploads against the task at the row
        // index with type "1", which matches because DONE tasks were removed.
        if (null == mOmcsType && mChooseTaskParam != null) {
            if (mPosition >= mOmcsLoadTask.size()) {
                Log.w(TAG, "addToExpress, mPosition = " + mPosition + ", mOmcsLoadTask = " + GsonUtil.array2Json(mOmcsLoadTask, OMCSVehicleLoadTaskDto.class));
                finish();
                return;
            }
            mOmcsLoadTask.get(mPosition).setDestDeptCode(mCurrentDeptCode);
            getPresenter().onUpdateLoadTask(mOmcsLoadTask.get(mPosition), contentInfo, scanExpressPosition, "4", "",
                    OMCSLoadVehicleActivity.this, isEdit, entity);
        } else {
            getPresenter().onUpdateLoadTask(mOmcsLoadTask.get(position), contentInfo, scanExpressPosition, "1", "",
                    OMCSLoadVehicleActivity.this, isEdit, entity);
        }
    }

    @Override
    public void onUpdateLoadTaskResult(boolean it, ContentInfo contentInfo, ScanExpressPosition scanExpressPosition, WaybillEntity entity) {
        isScaning = false;
        if (!it) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_task_upload_each_ticket_error);
        } else {
            addToExpressList(contentInfo, scanExpressPosition, entity);
        }
    }

    /**
     * 增加运单信息
     */
    public void addToExpressList(ContentInfo contentInfo, ScanExpressPosition scanExpressPosition, WaybillEntity entity) {
        if (!scanExpressPosition.isInList()) {
            Log.i("HandoverTag", "OMCSLoadVehicleActivity:the express is not in scan list");
            //运单item在list展示
            mCurrentDeptCode = mListData.get(scanExpressPosition.getTaskDestPosition()).getDestCode();
            mCurrentTaskCode = mListData.get(scanExpressPosition.getTaskDestPosition()).getTaskCode();
            processLocalAddToExpressList(contentInfo, scanExpressPosition, entity);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        }
    }

    @Override
    public void resultLoadScanExpress(List<OMCSUploadExpressBean> uploadExpressList, BaseException e) {
        mLoadUploadExpressList = uploadExpressList;
        int deleteposition = 1;
        for (int i = 0; i < mListData.size(); i++) {
            String taskCode = mListData.get(i).getTaskCode();
            for (int j = 0; j < mLoadUploadExpressList.size(); j++) {
                if (TextUtils.equals(taskCode, mLoadUploadExpressList.get(j).getTaskCode())) {
                    List<ContentInfo> contentInfoList = mLoadUploadExpressList.get(j).getContentInfoList();
                    mScanExpressMap.get(taskCode).addAll(contentInfoList);
                    addListToScanList(contentInfoList);
                    mListData.get(i).setCount(mLoadUploadExpressList.get(j).getContentInfoList().size());
                    if (!contentInfoList.isEmpty()) {
                        deleteposition = -1;
                    }
                }
            }
        }
        mIsUploadSuccess = (getScanCount() > 0);
        setButtonClick();
        mLoadDestAdapter.replaceList(mListData);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mListData.get(0).getTaskCode()));
        // 尚无已装内容时查询可匹配的容器
        if (deleteposition != -1) {
            getPresenter().queryMatchContainers(mOmcsLoadTask.get(mPosition).getRequireId());
        }
    }

    /**
     * The null check on mScanList only matters if the field was cleared; the field starts as an
     * empty list.
     */
    private void addListToScanList(List<ContentInfo> contentInfoList) {
        if (null != contentInfoList && !contentInfoList.isEmpty()) {
            if (mScanList == null) {
                mScanList = new ArrayList<>();
            }
            for (ContentInfo contentInfo : contentInfoList) {
                mScanList.add(contentInfo.getContentNo());
            }
        }
    }

    /**
     * Errors are toasted. Only containers that fit the tasks are offered, and an empty result
     * shows nothing.
     */
    @Override
    public void onQueryMatchContainersResult(List<VContainerInfo> list, BaseException e) {
        if (null != e) {
            ToastUtil.showToast(e.getErrMsg());
        } else if (!list.isEmpty()) {
            showMatchContainerDlg(AdvanceLoadUtils.getInstance().getContainersForTask(list));
        }
    }

    /**
     * 显示匹配的容器
     *
     * @param list
     */
    private void showMatchContainerDlg(List<VContainerInfo> list) {
        if (list.isEmpty()) {
            Log.i(TAG, "showMatchContainerDlg with empty list, not show dlg...");
            return;
        }
        final List<VContainerInfo> infos = list;
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (index == 1) {
                    startSelectContainerAct(infos);
                }
            }
        }, getString(R.string.dialog_tip), getString(R.string.task_with_advance_container_tip),
                false, getString(R.string.task_with_advance_container_ok),
                getString(R.string.task_with_advance_container_reject));
    }

    /**
     * 任务已完成提示
     */
    @Override
    public void showTaskDoneDialog() {
        new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                OMCSLoadVehicleActivity.this.finish();
            }
        }, getString(R.string.vehicle_unload_act_warm_hint),
                getString(R.string.omcs_load_vehicle_act_task_done), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mTakeLoadPhotoDialog && mTakeLoadPhotoDialog.isShowing()) {
            mTakeLoadPhotoDialog.dismiss();
        }
        Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(false);
        cancelTask();
    }

    /**
     * 恢复扫描
     */
    @Override
    public void setScanEnable() {
        isScaning = false;
    }

    /**
     * The slider is enabled when at least one item is loaded. With none it is locked, reset, and
     * mIsUploadSuccess is cleared. The text always ends with the total; for example, rows with 3
     * and 2 items show 5.
     */
    public void setButtonClick() {
        int scanCount = getScanCount();
        if (scanCount > 0) {
            unlockView.setSlidEnable(true);
        } else {
            mIsUploadSuccess = false;
            unlockView.resetView(); // 解锁重置属性回复图标
            unlockView.setSlidEnable(false);
        }
        unlockView.setSlidText(getString(R.string.morning_dispatch_slide_commit) + String.format(getString(R.string.omcs_load_vehicle_act_text_task_number), String.valueOf(scanCount)));
    }

    /**
     * Sums the row counts rather than the lists, so the result depends on the counts being kept in
     * step.
     */
    public int getScanCount() {
        int count = 0;
        if (null != mListData && !mListData.isEmpty()) {
            for (OMCSVehicleLoadBean bean : mListData) {
                count += bean.getCount();
            }
        }
        return count;
    }

    @Override
    public void resultDeleteScanExpress(boolean isDeleted, String taskCode, int position) {
        if (isDeleted) {
            for (int i = 0; i < mListData.size(); i++) {
                if (TextUtils.equals(taskCode, mListData.get(i).getTaskCode())) {
                    mListData.get(i).setCount(mListData.get(i).getCount() - 1);
                    mListData.get(i).setCheckType(1);
                } else {
                    mListData.get(i).setCheckType(0);
                }
            }
            setButtonClick();
            Log.e("HandoverTag", "OMCSLoadVehicleActivity:resultDeleteScanExpress ,taskCode" + taskCode + "--position:" + position);
            if (null != mScanExpressMap.get(taskCode) && position < mScanExpressMap.get(taskCode).size()) {
                if (mScanExpressMap.get(taskCode).get(position) != null) {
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
        onBackDialog();
    }

    /**
     * On confirm it records a back gather when the task index is valid. It reopens the scan screen
     * when the entrance was the unload-success screen, then closes.
     */
    private void onBackDialog() {
        if (null == mBackDialog || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (1 == index) {
                        if (!mOmcsLoadTask.isEmpty() && mOmcsLoadTask.size() > mPosition) {
                            BackGatherUtil.backGather("1", mOmcsLoadTask.get(mPosition).getVehicleLicence(), SF_NAME);
                        }
                        if (TextUtils.equals(mActSource, "com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity")) {
                            OMCSLoadVehicleActivity.this.startActivity(HandoverScanActivity.class);
                        }
                        OMCSLoadVehicleActivity.this.finish();
                    }
                }
            }, getString(R.string.handover_exit_hint));
        }
    }

    /**
     * 本地更新扫描运单列表
     *
     * @param contentInfo
     * @param scanExpressPosition
     */
    public void processLocalAddToExpressList(final ContentInfo contentInfo, final ScanExpressPosition scanExpressPosition, WaybillEntity entity) {
        addCurrentContents(contentInfo, scanExpressPosition);
        updateUi(contentInfo, scanExpressPosition, entity);
    }

    private void addCurrentContents(final ContentInfo contentInfo, final ScanExpressPosition scanExpressPosition) {
        // Newest items are inserted at the head, so they appear at the top of the list.
        mScanExpressMap.get(mCurrentTaskCode).add(0, contentInfo);
        mScanList.add(contentInfo.getContentNo());
    }

    /**
     * Highlights the row the item was added to and raises its count by one, then refreshes the
     * slider and both adapters.
     */
    private void updateUi(final ContentInfo contentInfo, final ScanExpressPosition scanExpressPosition, WaybillEntity entity) {
        List<ContentInfo> currentList = mScanExpressMap.get(mCurrentTaskCode);
        mHandoverAdapter.replaceList(currentList);
        for (int j = 0; j < mListData.size(); j++) {
            if (j == scanExpressPosition.getTaskDestPosition()) {
                mListData.get(j).setCheckType(1);
                mListData.get(j).setCount(mListData.get(j).getCount() + 1);
            } else {
                mListData.get(j).setCheckType(0);
            }
        }
        setButtonClick();
        mLoadDestAdapter.replaceList(mListData);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
    }

    /**
     * Fills the static list of task code and destination pairs that the lock screen shows, then
     * opens the success screen for the selected task and closes this one. The list is cleared
     * first so entries from an earlier load do not remain.
     */
    private void gotoOMCSVehicleLoadTaskSuccess() {
        unlockView.resetView(); // 解锁重置属性回复图标
        if (null == BtLockExtCache.vehicleNosDestonZonCode) {
            BtLockExtCache.vehicleNosDestonZonCode = new ArrayList<>();
        } else {
            BtLockExtCache.vehicleNosDestonZonCode.clear();
        }

        if (null == mOmcsType && mChooseTaskParam != null) {
            if (!mOmcsLoadTask.isEmpty()) {
                List<DestTaskCodeInfo> destTaskCodeInfos = mOmcsLoadTask.get(mPosition).getDestTaskCodeInfos();
                if (destTaskCodeInfos != null) {
                    for (int i = 0; i < destTaskCodeInfos.size(); i++) {
                        BtLockerShowVehcicleNumberBean bean = new BtLockerShowVehcicleNumberBean();
                        if (!TextUtils.isEmpty(destTaskCodeInfos.get(i).getTaskCode())) {
                            bean.setVehicleNumber(destTaskCodeInfos.get(i).getTaskCode());
                        }
                        if (!TextUtils.isEmpty(destTaskCodeInfos.get(i).getDestCode())) {
                            bean.setDestination(destTaskCodeInfos.get(i).getDestCode());
                        }
                        BtLockExtCache.vehicleNosDestonZonCode.add(bean);
                    }
                }
            }
        } else {
            // vehicleNoList starts empty because the cache list was just cleared; it only prevents
            // the same task code being added twice. For example, tasks T1, T1 and T2 give two
            // entries.
            List<String> vehicleNoList = new ArrayList<>();
            for (int i = 0; i < BtLockExtCache.vehicleNosDestonZonCode.size(); i++) {
                vehicleNoList.add(BtLockExtCache.vehicleNosDestonZonCode.get(i).getVehicleNumber());
            }
            List<OMCSVehicleLoadTaskDto> tasks = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList();
            for (OMCSVehicleLoadTaskDto bean : tasks) {
                if (BtLockExtCache.vehicleNosDestonZonCode != null && !TextUtils.isEmpty(bean.getTaskCode())
                        && !vehicleNoList.contains(bean.getTaskCode())) {
                    BtLockerShowVehcicleNumberBean vehciclebean = new BtLockerShowVehcicleNumberBean();
                    vehciclebean.setVehicleNumber(bean.getTaskCode());
                    vehciclebean.setDestination(bean.getDestDeptCode());
                    BtLockExtCache.vehicleNosDestonZonCode.add(vehciclebean);
                    vehicleNoList.add(bean.getTaskCode());
                }
            }
        }

        // 跳转成功界面
        Intent intent = new Intent(OMCSLoadVehicleActivity.this, OMCSVehicleLoadTaskSuccessActivity.class);
        intent.putExtra("vehicleNo", mOmcsLoadTask.get(mPosition).getVehicleLicenceCN());
        intent.putExtra("time", planLeaveTime);
        intent.putExtra("requireId", mOmcsLoadTask.get(mPosition).getRequireId());
        intent.putExtra("omcsDestCode", mOmcsLoadTask.get(mPosition).getLineDesDeptCode());
        intent.putExtra("managerModel", mOmcsLoadTask.get(mPosition).getManagerModel());
        intent.putExtra("vehicleCheck", mOmcsLoadTask.get(mPosition).getVehicleCheck());
        startActivity(intent);
        finish();
    }

    /**
     * Handles bag info for a scanned package. One error code stops the scan with its message, and
     * a bag that cannot be loaded under "VL" stops silently. A bag without an RFID needs one when
     * the bind switch is above 0. A sub-main bag is checked as its main waybill with express type
     * 7. Otherwise the RFID dialog opens, or the item is added.
     */
    @Override
    public void getBuildBagInfoResult(String waybillNo, BuildBagInfo info, BaseException e, String waybillNumber) {
        boolean it = false;
        // With info null for any other error, mIsBindRFID keeps the false set in
        // handleExpressCode, so the code is added without an RFID.
        if (null != e && TextUtils.equals("30309012", e.getErrCode())) {
            cancelProgress();
            setScanEnable();
            showErrorMsg(e.getErrCode(), e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (info != null && !BuildBagInfoUtils.getInstance().checkBagCouldLoad(info, "VL")) {
            cancelProgress();
            setScanEnable();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        TaskReqDestBean optionBean = OMCSTaskUtils.getTaskReqDestByScan(waybillNumber);
        if (info != null) {
            RFIDBindPackageNoBean packageNoBean = BuildBagInfoUtils.getInstance().getBagInfoForBind(info, false);
            // A bag that already has an RFID is treated as having no bind request.
            if (null != packageNoBean && !TextUtils.isEmpty(packageNoBean.getRfid())) {
                packageNoBean = null;
            }
            //RFID绑定开关判断
            mIsBindRFID = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() <= 0
                    || packageNoBean == null
                    || !TextUtils.isEmpty(packageNoBean.getRfid()) ? false : true;
            // The presenter is told whether this scan needs an RFID; only then is the package bean
            // attached to the destination bean.
            getPresenter().setCheckRFID(mIsBindRFID);
            if (mIsBindRFID) {
                optionBean.setPackageNoBean(packageNoBean);
            }
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(info)) {
                String waybillNum = WayBillUtils.getMainWaybillRefactor(info.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(waybillNum)) {
                    WaybillEntity entity = new WaybillEntity();
                    entity.setWaybill(waybillNum);
                    entity.setPhycalBagNo(waybillNo);
                    // Express type 7 becomes content type "10" in addToExpress, and the physical
                    // bag number is kept on the entity.
                    optionBean.setExpressType(7);
                    getPresenter().queryWaybillDest(optionBean, it, entity, mCurrentDeptCode,
                            OMCSStowageUtils.getInstance().getLoadInfoByDest(mCurrentDeptCode), OMCSStowageUtils.getInstance().getLimitInfoByDest(mCurrentDeptCode), flowCheck);
                    return;
                }
            }
        }
        if (mIsBindRFID) {
            showBindRFIDDialog(optionBean, null);
        } else {
            addToExpress(mClickPosition, optionBean, it, null);
        }
    }

    private void notLoadPackageTip(String msg2) {
        cancelProgress();
        setScanEnable();
        ToastUtil.showToast(msg2);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    /**
     * Rebuilt from the rows, skipping blank task codes.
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
     * Counts contents of a type across every task; for example, tasks holding 3 and 1 contents of
     * type "4" give 4.
     */
    private int getContentNumByType(String type) {
        int number = 0;
        Iterator<Map.Entry<String, List<ContentInfo>>> iterator = mScanExpressMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ContentInfo>> next = iterator.next();
            for (int i = 0; i < next.getValue().size(); i++) {
                if (type.equals(next.getValue().get(i).getContentType())) {
                    number += 1;
                }
            }
        }
        return number;
    }

    /**
     * Collects content numbers with the given status from every task's list, in map iteration
     * order.
     */
    private List<String> getContentByStatus(String status) {
        List<String> list = new ArrayList<>();
        Iterator<Map.Entry<String, List<ContentInfo>>> iterator = mScanExpressMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ContentInfo>> next = iterator.next();
            for (int i = 0; i < next.getValue().size(); i++) {
                if (status.equals(next.getValue().get(i).getContentStatus())) {
                    list.add(next.getValue().get(i).getContentNo());
                }
            }
        }
        return list;
    }
}
