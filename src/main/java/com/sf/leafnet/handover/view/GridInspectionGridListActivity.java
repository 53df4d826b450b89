/*
 * Shows the cells of one sorting plan in a two-column grid and runs the operations on them:
 * opening a cell's contents, delivering one cell to a scanned employee, handing over cells for a
 * scanned handover code, batch or custom out-warehouse, choosing a cell for waybill package
 * building, and a third tab that lists mother/child waybill groups. Scans enter through
 * discernSuccess, which sends each code type to the presenter. Presenter callbacks such as
 * getGridListResult and dealWithHandoverData rebuild mShowingGridBeans from mOriginGridBeans and
 * then call onOpTypeChanged. onOpTypeChanged holds the single operateType state and switches the
 * visible controls to match it. In handover and custom-out modes, cells ticked through
 * onCheckedChanged collect in mHandoverTasks, and the slide control submits them after a
 * confirmation dialog.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sf.basebiz.adapter.EmpInfoAdapter;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.CheckEmpAreaUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DynamicAoiUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.InterceptFormatUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.IndexOutOfBoundsGridLayoutManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.GridInspectionChildAdapter;
import com.sf.leafnet.handover.adapter.GridInspectionSubMainWaybillAdapter;
import com.sf.leafnet.handover.bean.DDSTaskAndTempBagBean;
import com.sf.leafnet.handover.bean.DeleteZmjCellReq;
import com.sf.leafnet.handover.bean.GridBatchDeliveryRespBean;
import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.leafnet.handover.bean.GridTempBagDetailBean;
import com.sf.leafnet.handover.bean.PopSortInfo;
import com.sf.leafnet.handover.bean.QueryTaskByScanResBean;
import com.sf.leafnet.handover.bean.SubMainInfoBean;
import com.sf.leafnet.handover.bean.SubWaybillInfoBean;
import com.sf.leafnet.handover.bean.WarehouseReturnReq;
import com.sf.leafnet.handover.bean.WaybillInfoListAppResp;
import com.sf.leafnet.handover.bean.ZmjCellInfoAppResp;
import com.sf.leafnet.handover.bean.ZmjCellWaybillResp;
import com.sf.leafnet.handover.presenter.impl.GridInspectionGridListPresenter;
import com.sf.leafnet.handover.presenter.intfc.GridInspectionGridListConstact;
import com.sf.leafnet.handover.util.GridInspectionUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.UnloadExceptExpressUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @describe: 分拣计划详情
 */
public class GridInspectionGridListActivity extends BaseScanActivity<GridInspectionGridListConstact.View, GridInspectionGridListConstact.Presenter>
        implements GridInspectionGridListConstact.View, GridInspectionChildAdapter.OnItemClickListener, GridInspectionChildAdapter.OnCheckedChangeListener, EmpInfoAdapter.OnEmpItemClickListener {

    private final String TAG = "RfGridInspectionGridListActivity";
    /**
     * Values of operateType. onOpTypeChanged derives the value, and the adapter receives the same
     * value through updateOpType, so a cell tap or tick behaves differently in each mode. Callers
     * pass OPTYPE_NORMAL (0) as the rightOp argument of onOpTypeChanged. 0 matches none of the
     * RIGHT_OP_* values, so the mode is then decided by whether an employee number or a handover
     * code is given.
     */
    public final static int OPTYPE_NORMAL = 0; // 初始状态
    public final static int OPTYPE_HANDOVER = 1; // 主动交单
    public final static int OPTYPE_DELIVERY = 2; // 派件交单
    public final static int OPTYPE_BUILDADDWAYBILL = 3; // 追加运单建包
    public final static int OPTYPE_CUSTOM_OUT = 4; // 自定义出仓
    private int operateType = OPTYPE_NORMAL;
    /**
     * Total shown on the slide control. Each ticked cell adds its waybill, bag and cage counts and
     * each unticked cell subtracts them, so the total must start again from 0 whenever
     * mHandoverTasks is rebuilt. dealWithHandoverData and the custom-out branch of onOpTypeChanged
     * do that reset.
     */
    private int mHandoverWaybillCount; //一键交单运单总数
    private RecyclerView recyclerView;
    private RecyclerView rvEmpListView;
    private View llHistoryEmpLayout;
    private View imvDelEmpInfos;
    /**
     * Filtered history entries shown under the scan field. The adapter is built on this same list
     * instance, so updateEmpInfoList clears and refills it in place rather than assigning a new
     * list.
     */
    private List<String> mEmpInfoList = new ArrayList<>();
    private EmpInfoAdapter mEmpInfoAdapter;
    private TextView tvBackground;
    public static final String CHILDGRIDLISTS = "childgridlists";
    private GridInspectionChildAdapter childAdapter;
    private TwoButtonDialog checkoutDialog;
    private TwoButtonDialog delSortPlanDialog;
    private TwoButtonDialog delSubMainDialog;
    private TwoButtonDialog areaCheckDialog;// 区域校验对话框
    private String mEmpNo;
    private String mEmpName;
    private String mEmpPosition;
    private String mHandoverCode;
    private String mResPhoneNum;
    /**
     * Tasks that the slide confirmation submits. The list is created lazily in
     * dealWithHandoverData or onQueryCustomOutGridsResult, and onCheckedChanged iterates it
     * without a null check, so one of those two callbacks must run before any cell can be ticked.
     */
    private List<DDSTaskAndTempBagBean> mHandoverTasks;
    private LinearLayout llHandover;
    private LinearLayout llEmpCode;
    private TextView tvHandoverCode;
    private TextView tvEmpCode;
    private SlideToUnlockView mSlideToUnlockView;
    private SFScannedEditText mEdtSfScan;
    /**
     * gridText is the name shown in the title and dialogs. mRealGridText, when not blank, is the
     * name sent to the presenter; getGridText picks between the two.
     */
    private String gridText;//展示用的分拣计划名
    private String mRealGridText;//实际的分拣计划名
    public static final String PLANSORTNAME = "plansortname";
    public static final String REALPLANSORTNAME = "realplansortname";
    public static final String PLANSORTNAMELIST = "plansortnamelist";
    public static final String PLANTYPE = "planType";
    private PopSortDialog dialog;
    private ArrayList<PopSortInfo> infos;
    /**
     * Cells that match the AOI courier list but not one of the scanned person's tasks. They are
     * kept apart and are merged into mHandoverTasks either when all cells are preselected or at
     * the moment the handover is committed.
     */
    List<DDSTaskAndTempBagBean> mHandoverWithoutTasks;//不是本人的任务
    /**
     * -1 means the plan came from the launching intent. Any other value is the index in infos
     * chosen through PopSortDialog and stored by changeSortPlan, and getSortPlan then reads the
     * name from that entry.
     */
    private int dialogPosition = -1;
    private Button btnCancelEdit;
    /**
     * The grid adapter was built with this exact list in initData, so every refresh clears and
     * refills it; assigning a new list would leave the adapter drawing stale data.
     * mOriginGridBeans keeps the full unfiltered grid, so handover filtering can start again from
     * every cell.
     */
    private List<GridInspectionPlanBean.GridInspectionGridBean> mShowingGridBeans;
    private List<GridInspectionPlanBean.GridInspectionGridBean> mOriginGridBeans; // 原始格子数据
    private TwoButtonDialog mProductPeelCellDlg;
    private TabLayout mLlLargeSmallPiece;
    private TabLayout.Tab mTvLargePiece;
    private TabLayout.Tab mTvSmallPiece;
    /**
     * Created on the activity's thread. It is used only to post the delayed hiding of the soft
     * keyboard after grid results arrive.
     */
    private Handler mHandler = new Handler();
    /**
     * Set to true in onPrepareView and to false in onStop. onStart reloads only when it is false,
     * and getGridListResult uses it to decide whether to reset to normal mode or to restore the
     * employee or handover mode from before the stop.
     */
    private boolean isNewCreated;
    private boolean isAoiPlanType = false;
    private String mPlanType;
    /**
     * 0 selects the small-piece tab and 1 the large-piece tab.
     * GridInspectionUtils.getLargeSmallPieceType turns it into the type sent with every grid,
     * delivery and delete request.
     */
    private int mLargeSmallPieceTabIndex;
    /**
     * The value 2 always means the mother/child tab, even when only two tabs exist, because the
     * tab listener rewrites position 1 to 2 in that layout. Scans, the menu and onStart all test
     * for 2.
     */
    private int mCurrentTabIndex = 0;
    /**
     * Operation codes passed as rightOp to onOpTypeChanged and batchOut. They are compared only
     * with rightOp, never with operateType.
     */
    private static final int RIGHT_OP_BATCH_OUT = 3;
    private static final int RIGHT_OP_BUILDBAG = 1;
    private static final int RIGHT_OP_CUSTOM_OUT = 2;
    private TextView tvSubMainEdit, tvSubMainDelete;
    private ExpandableListView lvSubMain;
    /**
     * Mother/child groups and a map from mother waybill number to its children. The sub-main
     * adapter is given these instances, so they are cleared and refilled in place.
     */
    private final List<SubMainInfoBean> mSubMainWaybillList = new ArrayList<>();
    private final Map<String, List<SubWaybillInfoBean>> mSubMainWaybillMap = new HashMap<>();
    private GridInspectionSubMainWaybillAdapter mSubMainWaybillAdapter;
    private LinearLayout layoutEdit;
    private String mResourceBizType;
    /**
     * Route type of the last handover-code query. It is assigned inside dealWithHandoverData and
     * read again at commit to choose between merged tasks and plain tasks.
     */
    private String hanOverRouteType;
    private TabLayout.Tab mTvSubmainPiece;
    private boolean mIsDynamicSortModel = false; //动态分拣标志
    private TwoButtonDialog mCommonDlg;
    private boolean isNewDynamicModel = false; // 动态AOI新模式
    private TwoButtonDialog batchOutDialog;
    /**
     * Set to false when an add-to-cell request is sent and back to true in onAddToGridCellResult,
     * so taps on the add button are ignored while a request is pending.
     */
    private boolean canAddProcess = true; // 防止重复提交加入格口

    /**
     * Order matters here. The views must be found before the adapters and listeners attach to
     * them. initData reads the intent and sets mPlanType, which both loadData (through
     * getSortPlan) and updateLargeSmallPieceTab depend on, so initData runs before those two
     * calls.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        isNewCreated = true;
        recyclerView = findViewById(R.id.recyclerview);
        rvEmpListView = findViewById(R.id.rv_emp_list);
        llHistoryEmpLayout = findViewById(R.id.ll_history_emp);
        imvDelEmpInfos = findViewById(R.id.imv_del_emp_list);
        tvBackground = findViewById(R.id.tv_background);
        llHandover = findViewById(R.id.ll_handover);
        llEmpCode = findViewById(R.id.ll_delivery);
        tvHandoverCode = findViewById(R.id.tv_handover_code);
        tvEmpCode = findViewById(R.id.tv_emp);
        mSlideToUnlockView = findViewById(R.id.unlockView);
        mEdtSfScan = findViewById(R.id.edt_sf_scan);
        mLlLargeSmallPiece = findViewById(R.id.ll_large_small_piece);
        layoutEdit = findViewById(R.id.ll_edit);
        tvSubMainEdit = findViewById(R.id.tvSubMainEdit);
        tvSubMainDelete = findViewById(R.id.tvSubMainDelete);
        lvSubMain = findViewById(R.id.el_Sub_Main_Listview);
        btnCancelEdit = findViewById(R.id.cancelEditBtn);
        initSubMainAdapter();
        initSubMainListener();
        initTablayout();

        mEdtSfScan.getEditText().setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEdtSfScan.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        mSlideToUnlockView.setVisibility(View.GONE);
        tvBackground.setVisibility(View.GONE);
        initData();
        initClick();
        loadData(getSortPlan());
        updateLargeSmallPieceTab();
    }

    /**
     * Tab positions depend on switches. Small piece is always at 0. Large piece is added at 1 only
     * when splitting is enabled. The mother/child tab is appended last, so it lands at 2 or at 1.
     * The listener maps both layouts onto mCurrentTabIndex, where 2 means the mother/child tab.
     */
    private void initTablayout() {
        mTvSmallPiece = mLlLargeSmallPiece.newTab().setText(R.string.label_small_piece);
        mLlLargeSmallPiece.addTab(mTvSmallPiece);
        mTvLargePiece = mLlLargeSmallPiece.newTab().setText(R.string.label_large_piece);
        if (SortUtils.isNeedSplitLargeSmallPiece()) {
            mLlLargeSmallPiece.addTab(mTvLargePiece);
        }
        if (UnloadExceptExpressUtils.getInstance().isSubMainToSort()) {
            mTvSubmainPiece = mLlLargeSmallPiece.newTab().setText(getString(R.string.sort_unload_sub_main));
            mLlLargeSmallPiece.addTab(mTvSubmainPiece);
        }
        mLlLargeSmallPiece.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mCurrentTabIndex = position;
                if (SortUtils.isNeedSplitLargeSmallPiece()) {
                    if (position == 0 || position == 1) {
                        setSubMainLayoutVisible(false);
                        mLargeSmallPieceTabIndex = position;
                        loadData(getSortPlan());
                    }else if (position == 2) {
                        setSubMainLayoutVisible(true);
                        initSubMainUi();
                        getPresenter().getGridSubMainWaybillList(UserInfo.getOrgCode());
                    }
                } else {
                    if (position == 0) {
                        setSubMainLayoutVisible(false);
                        mLargeSmallPieceTabIndex = position;
                        loadData(getSortPlan());
                    } else if (position == 1) {
                        // In the unsplit layout the mother/child tab sits at position 1. Rewriting
                        // the index to 2 keeps every other check of mCurrentTabIndex == 2 valid;
                        // for example, selecting position 1 with splitting off stores 2, not 1.
                        mCurrentTabIndex = 2;
                        setSubMainLayoutVisible(true);
                        initSubMainUi();
                        getPresenter().getGridSubMainWaybillList(UserInfo.getOrgCode());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The tab strip is visible only when mother/child sorting is switched on and the current plan
     * is an AOI plan. changeSortPlan calls this again because it can change mPlanType.
     */
    private void updateLargeSmallPieceTab() {
        mLlLargeSmallPiece.setVisibility(UnloadExceptExpressUtils.getInstance().isSubMainToSort() && GridInspectionUtils.isAoiSortPlan(mPlanType) ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        mShowingGridBeans = new ArrayList<>();
        mOriginGridBeans = new ArrayList<>();
        gridText = intent.getStringExtra(PLANSORTNAME);
        mRealGridText = intent.getStringExtra(REALPLANSORTNAME);
        infos = (ArrayList<PopSortInfo>) intent.getSerializableExtra(PLANSORTNAMELIST);
        mPlanType = intent.getStringExtra(PLANTYPE);
        isAoiPlanType = GridInspectionUtils.isAoiSortPlan(mPlanType);
        //判断是否是动态分拣模式
        mIsDynamicSortModel = CheckOpenUtils.getInstance().getDynamicSortModelDeptSwitch();
        isNewDynamicModel = DynamicAoiUtils.isNewDynamicAoiModel();
        // Holds a visibility constant despite its name. The scan area is hidden for an AOI plan
        // while the dynamic sort switch is on, and discernSuccess ignores scans in that same
        // combination.
        int isDynamic = isAoiPlanType && mIsDynamicSortModel ? View.GONE : View.VISIBLE;
        setScanLayoutVisibility(isDynamic);
        this.setRightVisibility(View.VISIBLE);
        setRightIcon(R.mipmap.ic_more, v -> {
            showOperatePop();
        });
        if (null == mShowingGridBeans) {
            mShowingGridBeans = new ArrayList<>();
        }
        setBarNewTitle(getString(R.string.vehicle_grid_view), gridText);
        // The adapter starts in normal mode. Because it keeps a reference to mShowingGridBeans,
        // later changes to that list reach the grid only through the notifications in
        // refreshAdapter or the adapter's own update methods.
        childAdapter = new GridInspectionChildAdapter(this, mShowingGridBeans, OPTYPE_NORMAL);
        childAdapter.setOnItemClickListener(this);
        childAdapter.setOnCheckedChangedListener(this);
        // Two columns. SimpleItemDecoration draws its dividers on the assumption that the grid has
        // exactly two columns.
        IndexOutOfBoundsGridLayoutManager gridLayoutManager = new IndexOutOfBoundsGridLayoutManager(this, 2);

        SimpleItemDecoration mItemDecoration = new SimpleItemDecoration();

        recyclerView.setAdapter(childAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(mItemDecoration);

        mEmpInfoAdapter = new EmpInfoAdapter(this, mEmpInfoList, 0);
        mEmpInfoAdapter.setOnEmpItemClickListener(this);
        rvEmpListView.setAdapter(mEmpInfoAdapter);
        // reverseLayout is true, so the list fills from the bottom. updateEmpInfoList scrolls to
        // the last index so the newest match stays in view.
        rvEmpListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));

        // A failure to pass the plan name to the presenter is only logged, and the screen goes on
        // to load.
        try {
            getPresenter().setSortPlan(getGridText());
        } catch (Exception e) {
            Log.e(TAG, " initData  " + e);
        }
        notifySortData();
    }

    /**
     * Wires the title, the slide control, the history delete icon and the scan field. The scan
     * field's hardware key callback and its text watcher both feed the employee-history filter and
     * discernSuccess.
     */
    private void initClick() {
        setNewTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateType == OPTYPE_NORMAL) {
                    // The plan-picker dialog is created on first use and reused afterwards, so it
                    // keeps the infos list and the gridText it was given at that time. Switching
                    // plans is refused outside normal mode.
                    if (dialog == null) {
                        dialog = new PopSortDialog(GridInspectionGridListActivity.this, infos, gridText);
                    }
                    dialog.show();
                } else {
                    ToastUtil.showToast(R.string.grid_handover_code_change);
                }
            }
        });
        mSlideToUnlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                showHandoverConfirmDlg();
            }
        });

        imvDelEmpInfos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnId 1 is handled as the confirm button here and in every other TwoButtonDialog
                // in this class. Confirming writes an empty string over the stored history, which
                // updateEmpInfoList then reads as having no entries.
                mCommonDlg = new TwoButtonDialog(GridInspectionGridListActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int btnId, Dialog dialog) {
                        if (1 == btnId) {
                            final String empInfoStr = "";
                            PreferenceUtils.putString("handover_emp_info", empInfoStr);
                            llHistoryEmpLayout.setVisibility(View.GONE);
                        }
                    }
                }, getString(R.string.del_history_delivery_emps_confirm));
            }
        });

        mEdtSfScan.getSecondIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdtSfScan.getEditText().setText("");
            }
        });

        // Scans that come through the custom keyboard path reach discernSuccess only when their
        // content is not blank.
        mEdtSfScan.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText v, String scanContent) {
                if (StringUtil.isNotBlank(scanContent)) {
                    discernSuccess(scanContent);
                }
            }
        });

        mEdtSfScan.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //不为空的时候显示二级图标
                mEdtSfScan.setSecondIcon(-1, !TextUtils.isEmpty(editable.toString().trim()));
                updateEmpInfoList(editable.toString().trim());
            }
        });
    }

    /**
     * 更新员工信息列表数据
     *
     * @param startWithStr 需要过滤的数据
     */
    private void updateEmpInfoList(String startWithStr) {
        String empListStr = PreferenceUtils.getString("handover_emp_info", "");
        Log.i(TAG, "emplist " + empListStr);
        String[] empInfoArray = empListStr.split(",");
        if (empInfoArray == null || empInfoArray.length == 0) {
            return;
        }
        if (!mEmpInfoList.isEmpty()) {
            mEmpInfoList.clear();
        }
        if (!TextUtils.isEmpty(startWithStr)) {
            for (String empInfo : empInfoArray) {
                if (null != empInfo && empInfo.startsWith(startWithStr)) {
                    mEmpInfoList.add(empInfo);
                }
            }
        }
        mEmpInfoAdapter.setStartWithStr(startWithStr);
        mEmpInfoAdapter.notifyDataSetChanged();
        if (mEmpInfoList.size() > 0) {
            rvEmpListView.smoothScrollToPosition(mEmpInfoList.size() - 1);
        }
        llHistoryEmpLayout.setVisibility(mEmpInfoList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void saveEmpInfo(String empNo) {
        if (TextUtils.equals(empNo, mEmpNo)) {
            AppBaseUtils.updateHandoverEmpList(mEmpNo, mEmpName);
        }
    }

    /**
     * Shown after the slide completes, and only if no checkout dialog is already open. In
     * custom-out mode, confirming gathers the temp bag numbers of every selected task into one
     * request and returns without resetting the slide; deliveryBySortPlanResult resets it when the
     * result arrives. Cancelling in any mode resets the slide at once.
     */
    private void showHandoverConfirmDlg() {
        if (null == checkoutDialog || !checkoutDialog.isShowing()) {
            String dlgMsg = String.format(getString(R.string.grid_handover_commit_tips), mHandoverCode);
            if (operateType == OPTYPE_CUSTOM_OUT) {
                dlgMsg = getString(R.string.grid_custom_commit_tips);
            }
            checkoutDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    if (btnId == 1) {
                        if (operateType == OPTYPE_CUSTOM_OUT) {
                            if (mHandoverTasks != null && !mHandoverTasks.isEmpty()) {
                                List<String> tempBagNos = new ArrayList<>();
                                for (DDSTaskAndTempBagBean dbean : mHandoverTasks) {
                                    if (dbean.getTempBags() != null) {
                                        tempBagNos.addAll(dbean.getTempBags());
                                    }
                                }
                                getPresenter().deliveryCustomGrids(tempBagNos);
                            }
                            return;
                        } else {
                            // R19路由按派件目的地合并任务后提交
                            if (TextUtils.equals(hanOverRouteType, "R19") && isAoiPlanType) {
                                // For route type "R19" on an AOI plan, tasks are first merged by
                                // dispatch destination code in getTaskBeanByEmp before submission.
                                getPresenter().commitHandTask(mHandoverCode, mResourceBizType, getTaskBeanByEmp());
                            } else {
                                // 将不是本人的任务也加入到交单任务中
                                if (mHandoverWithoutTasks != null && !mHandoverWithoutTasks.isEmpty()) {
                                    // Cells matched only through the courier list are joined to
                                    // the submission here, and their list is emptied so that a
                                    // second confirmation cannot add them twice.
                                    mHandoverTasks.addAll(mHandoverWithoutTasks);
                                    mHandoverWithoutTasks.clear();
                                }
                                getPresenter().commitInfo(mHandoverTasks, mResourceBizType, mHandoverCode);
                            }
                        }
                    }
                    mSlideToUnlockView.resetView();
                }
            }, dlgMsg);
        }
    }

    private String getGridText() {
        return StringUtil.isNotBlank(mRealGridText) ? mRealGridText : gridText;
    }
    /**
     * 按派件目的地编码合并任务，相同目的地的临时袋号合并到同一任务中
     *
     * @return 合并后的任务列表，无任务时返回null
     */
    private List<DDSTaskAndTempBagBean> getTaskBeanByEmp() {
        if (null == mHandoverTasks || mHandoverTasks.isEmpty()) {
            return null;
        }
        List<DDSTaskAndTempBagBean> tasksByEmp = new ArrayList<>();
        for (DDSTaskAndTempBagBean bagBean : mHandoverTasks) {
            boolean isDistinctByCode = true;
            for (DDSTaskAndTempBagBean empTask : tasksByEmp) {
                if (!TextUtils.equals(bagBean.getDdsDestCode(), empTask.getDdsDestCode())) {
                    continue;
                }
                isDistinctByCode = false;
                List<String> tempBagList = bagBean.getTempBags();
                if (tempBagList == null) {
                    tempBagList = new ArrayList<>();
                }
                if (empTask.getTempBags() != null) {
                    tempBagList.addAll(empTask.getTempBags());
                    empTask.setTempBags(tempBagList);
                }
                break;
            }
            if (isDistinctByCode) {
                tasksByEmp.add(bagBean);
            }
        }
        return tasksByEmp;
    }

    @Override
    protected int onContentView() {
        return R.layout.act_grid_sortplan_detail;
    }

    /**
     * When the activity returns after onStop, the grid is reloaded, because other screens may have
     * changed the cells. The reload is skipped on the mother/child tab, which loads its own list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!isNewCreated) {
            Log.i(TAG, "---onStart, come without onCreate, re-init data, old data: " + mShowingGridBeans.toString());
            //如果不是初次创建页面，则需要刷新数据
            if (mCurrentTabIndex != 2) {
                loadData(getSortPlan());
            }
        }
    }

    /**
     * The result arrives in getGridListResult. The piece type comes from the currently selected
     * small/large tab.
     */
    private void loadData(String sortPlan) {
        int largeSmallPieceType = GridInspectionUtils.getLargeSmallPieceType(mLargeSmallPieceTabIndex);
        getPresenter().getGridList(UserInfo.getOrgCode(), sortPlan, largeSmallPieceType);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isNewCreated = false;
    }

    @Override
    public GridInspectionGridListConstact.Presenter createPresenter() {
        return new GridInspectionGridListPresenter();
    }

    /**
     * Same choice as getGridText, but taken from the plan picked in the dialog: the real name when
     * it is not blank, otherwise the shown name.
     */
    private String getSortPlan() {
        if (dialogPosition == -1) {
            return getGridText();
        }
        return StringUtil.isNotBlank(infos.get(dialogPosition).getSortRealInfo()) ? infos.get(dialogPosition).getSortRealInfo() : infos.get(dialogPosition).getSortShowInfo();
    }

    /**
     * Builds the right-side menu each time it is opened. Its width is two fifths of the screen,
     * computed with integer division; on a 1080 px screen that is 1080/5*2 = 432, and offsetX =
     * 540 - 216 = 324, which places the menu centred under the icon's row.
     */
    private void showOperatePop() {
        ImageView imgRight = getRightIcon();
        View contentView = View.inflate(this, R.layout.pop_more_items, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final PopupWindow popupWindow = new PopupWindow(contentView, dm.widthPixels / 5 * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvBuildBag = contentView.findViewById(R.id.tv_pop_build_bag);
        TextView tvBatchOut = contentView.findViewById(R.id.tv_pop_batch_out);
        TextView tvCustomOut = contentView.findViewById(R.id.tv_custom_out);
        TextView tvGridClear = contentView.findViewById(R.id.tv_pop_grid_clear);
        TextView tvGridSortCorrect = contentView.findViewById(R.id.tv_sort_correct);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Dims the window while the menu is open. The dismiss listener restores full opacity.
        backgroundAlpha(0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        int offsetX = (dm.widthPixels / 2) - (popupWindow.getWidth() / 2);
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindow.showAsDropDown(imgRight, offsetX, 0, 8);
        } else {
            popupWindow.showAsDropDown(imgRight, offsetX, 0);
        }
        // On the mother/child tab the only item offered is clearing the plan.
        if (mCurrentTabIndex == 2) {
            tvBuildBag.setVisibility(View.GONE);
            tvBatchOut.setVisibility(View.GONE);
            tvCustomOut.setVisibility(View.GONE);
            tvGridSortCorrect.setVisibility(View.GONE);
            tvGridClear.setVisibility(View.VISIBLE);
        } else {
            if (PositionControl.isSwitchEntry("CELL_INSPECTION_ADDRESS_CORRECTION", false)) {
                tvGridSortCorrect.setVisibility(View.VISIBLE);
            }
            tvGridSortCorrect.setOnClickListener(v -> {
                HandoverUtils.startSortCorrectAct(this,"","");
                popupWindow.dismiss();
            });
            // 大件或动态分拣模式下不建包
            if ((SortUtils.isNeedSplitLargeSmallPiece() && mLargeSmallPieceTabIndex == 1) || (isAoiPlanType && mIsDynamicSortModel)) {
                tvBuildBag.setVisibility(View.GONE);
            }
            tvBuildBag.setOnClickListener(view -> {
                onOpTypeChanged(null, null, RIGHT_OP_BUILDBAG);
                popupWindow.dismiss();
            });
            tvBatchOut.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (null == batchOutDialog || !batchOutDialog.isShowing()) {
                    SoundManager.playSoundByMedia(R.raw.batchs_out, true);
                    String msg = String.format(getString(R.string.grid_batch_out_dlg_content), gridText);
                    // Confirming the batch-out prompt passes through the product-peel check, which
                    // decides the freeze flag before the request is sent.
                    batchOutDialog = new TwoButtonDialog(mContext, (btnId, dialog) -> {
                        if (btnId == 1) {
                            checkToShowProductPeelDlg(RIGHT_OP_BATCH_OUT);
                        }
                    }, msg);
                }
            });
            // Custom out is offered only for AOI plans with its position switch on. The title is
            // changed before the query starts; onDeliveryCustomGridsResult and onBack put it back.
            if (isAoiPlanType && PositionControl.isSwitchEntry("GRID_CUSTOM_OUT", false)) {
                tvCustomOut.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.view_custom_line).setVisibility(View.VISIBLE);
                tvCustomOut.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    setBarNewTitle(getString(R.string.grid_custom_out_title), getString(R.string.grid_custom_out_filter_tips));
                    hideBarNewTitleDropdown();
                    checkToShowProductPeelDlg(RIGHT_OP_CUSTOM_OUT);
                });
            }
        }
        // Applied after both branches, so this plan-type rule wins over any visibility set above.
        if (GridInspectionUtils.isNoNeedShowBatchDelivery(mPlanType)) {
            tvBatchOut.setVisibility(View.GONE);
        }
        // Clearing asks for confirmation in deleteSortPlanDialog; it is not carried out directly.
        tvGridClear.setOnClickListener(v -> {
            popupWindow.dismiss();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            deleteSortPlanDialog();
        });
    }

    /**
     * Returns true when every shown cell has a non-zero special-cell flag, and also when the grid
     * is empty, because the loop then never finds a zero flag.
     */
    private boolean justHasNoBatchCell() {
        boolean justNoBatchCell = true;
        for (GridInspectionPlanBean.GridInspectionGridBean item : mShowingGridBeans) {
            if (item.getSpecialCellFlag() == 0) {
                justNoBatchCell = false;
                break;
            }
        }
        return justNoBatchCell;
    }

    @Override
    public void showBatchCodeErrorTip(String message) {
        hideProgress();
        SoundManager.playSoundByMedia(R.raw.error, true);
        TwoButtonDialog dialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnId, Dialog dialog) {
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), message, true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * Confirming resends the same delivery with the last argument true and without a message.
     * Cancelling hides the progress dialog, which stays up while the warning is shown.
     */
    @Override
    public void showCellErrorTip(String tempBagNo, String collectorCode, int largeSmallPieceType, String message) {
        SoundManager.playSoundByMedia(R.raw.error, true);
        TwoButtonDialog dialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnId, Dialog dialog) {
                if (1 == btnId) {
                    getPresenter().deliveryByCell(tempBagNo, collectorCode, largeSmallPieceType, null, true);
                } else {
                    hideProgress();
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), message);
    }

    /**
     * Collects the scanned waybills of one mother/child group, removes those already marked, and
     * offers to mark the rest. For example, a scanned mother M, a scanned child C1, an unscanned
     * child C2, and a marked list [C1] give all = [M, C1] and to-mark = [M], so the dialog reports
     * 2 and 1.
     */
    @Override
    public void onQuery71MarkedListResult(SubMainInfoBean subWaybillRespList, List<String> successWaybillNos, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        List<String> waybillNosAll = queryArrivalWaybillsWithMainNo(subWaybillRespList);
        List<WarehouseReturnReq> waybillList = getWaybillListToMark71(waybillNosAll, successWaybillNos);
        if (waybillList.isEmpty()) {
            ToastUtil.showToast(R.string.grid_sub_main_mark71_complete);
            return;
        }
        String message = String.format(getString(R.string.grid_sub_main_mark71_dlg_content), subWaybillRespList.getWaybillNo(),
                waybillNosAll.size(), waybillList.size());
        mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int btnId, Dialog dialog) {
                if (btnId == 1) {
                    getPresenter().onBackWarehouse(waybillList);
                }
            }
        }, message, false);
    }

    /**
     * A waybill counts only when its scan flag equals "1". The mother comes first, followed by its
     * children in order.
     */
    private List<String> queryArrivalWaybillsWithMainNo(SubMainInfoBean boardInfo) {
        List<String> waybillNos = new ArrayList<>();
        if (TextUtils.equals("1", boardInfo.getScanFlag())) {
            waybillNos.add(boardInfo.getWaybillNo());
        }
        List<SubWaybillInfoBean> waybillInfo = boardInfo.getSubWaybillNos();
        if (waybillInfo != null && !waybillInfo.isEmpty()) {
            for (SubWaybillInfoBean sub : waybillInfo) {
                if (TextUtils.equals("1", sub.getScanFlag())) {
                    waybillNos.add(sub.getWaybillNo());
                }
            }
        }
        return waybillNos;
    }

    /**
     * When the marked list is null or empty, every scanned waybill is kept. Each request gets
     * content type "1", reason code "71" and the current time in milliseconds as its scan time.
     */
    private List<WarehouseReturnReq> getWaybillListToMark71(List<String> boardAllWaybills, List<String> waybillNos) {
        if (waybillNos != null && !waybillNos.isEmpty()) {
            List<String> subWaybillNos = new ArrayList<>();
            for (String boardWaybillNo : boardAllWaybills) {
                if (!waybillNos.contains(boardWaybillNo)) {
                    subWaybillNos.add(boardWaybillNo);
                }
            }
            boardAllWaybills = subWaybillNos;
        }
        List<WarehouseReturnReq> resultList = new ArrayList<>();
        for (String number : boardAllWaybills) {
            WarehouseReturnReq sub = new WarehouseReturnReq();
            sub.setWaybillNo(number);
            sub.setContentType("1");
            sub.setReason(getString(R.string.back_reason_code_71));
            sub.setReasonCode("71");
            sub.setScanTime(System.currentTimeMillis());
            resultList.add(sub);
        }
        return resultList;
    }

    /**
     * One response element with an error message turns the whole result into a failure toast. A
     * null or empty response is reported as success.
     */
    @Override
    public void onBackWarehouseResult(List<WarehouseReturnReq> req, List<WarehouseReturnReq> response, BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        if (response != null && !response.isEmpty()) {
            for (WarehouseReturnReq bean : response) {
                if (!TextUtils.isEmpty(bean.getErrorMessage())) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.grid_sub_main_mark71_fail);
                    return;
                }
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            ToastUtil.showToast(R.string.grid_sub_main_mark71_success);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            ToastUtil.showToast(R.string.grid_sub_main_mark71_success);
        }
    }

    /**
     * Rebuilds the grid exactly as getGridListResult does, then enters custom-out mode and empties
     * mHandoverTasks, so that ticking cells starts again from zero. onOpTypeChanged also sets the
     * slide count to 0 and disables the slide.
     */
    @Override
    public void onQueryCustomOutGridsResult(List<GridInspectionPlanBean> beans) {
        if (dialogPosition != -1) {
            getPresenter().setSortPlan(StringUtil.isNotBlank(infos.get(dialogPosition).getSortRealInfo()) ? infos.get(dialogPosition).getSortRealInfo() : infos.get(dialogPosition).getSortShowInfo());
        }
        // Posted 20 ms later on mHandler instead of run at once.
        mHandler.postDelayed(() -> InputMethodUtils.hideSoftInput(GridInspectionGridListActivity.this), 20);
        mShowingGridBeans.clear();
        if (beans == null || beans.isEmpty()) {
            Log.w(TAG, "出仓后，分拣计划都没了异常");
            recyclerView.setVisibility(View.GONE);
            tvBackground.setVisibility(View.VISIBLE);
        } else {
            for (GridInspectionPlanBean bean : beans) {
                if (bean.getTempBagInfos() != null && !bean.getTempBagInfos().isEmpty()) {
                    mShowingGridBeans.addAll(bean.getTempBagInfos());
                }
            }
            if (mShowingGridBeans == null || mShowingGridBeans.isEmpty()) {
                Log.w(TAG, "出仓后，这个分拣计划的所有数据 都没了，可能是分拣完了,总之后台数据");
                recyclerView.setVisibility(View.GONE);
                tvBackground.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tvBackground.setVisibility(View.GONE);
            }
        }
        mOriginGridBeans.clear();
        mOriginGridBeans.addAll(mShowingGridBeans);
        onOpTypeChanged(null, null, RIGHT_OP_CUSTOM_OUT);
        if (mHandoverTasks == null) {
            mHandoverTasks = new ArrayList<>();
        } else {
            mHandoverTasks.clear();
        }
    }

    @Override
    public void onDeliveryCustomGridsResult(int goodsNum, GridBatchDeliveryRespBean bean, BaseException e) {
        setBarNewTitle(getString(R.string.vehicle_grid_view), gridText);
        deliveryBySortPlanResult(goodsNum, bean, e);
    }

    /**
     * If any shown cell has destination team code "BL0000", the user chooses the freeze flag:
     * confirm gives 1 and cancel gives 0. Otherwise the operation runs at once with 0. rightOp
     * carries the choice between batch out and custom out through the dialog.
     */
    private void checkToShowProductPeelDlg(int rightOp) {
        boolean hasProductCell = false;
        for (GridInspectionPlanBean.GridInspectionGridBean bean : mShowingGridBeans) {
            if ("BL0000".equals(bean.getDestTeamCode())) {
                hasProductCell = true;
                break;
            }
        }
        if (hasProductCell) {
            String msg = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.tip_delivery_product_peel), 3, 6);
            String cancelBtn = getString(R.string.handover_dlg_no);
            String saveBtn = getString(R.string.handover_dlg_yes);
            String titleTxt = getString(R.string.basebiz_basic_title);
            mProductPeelCellDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    if (id == 1) {
                        batchOut(1, rightOp);
                    } else {
                        batchOut(0, rightOp);
                    }
                }
            }, titleTxt, msg, false, saveBtn, cancelBtn);

        } else {
            batchOut(0, rightOp);
        }
    }

    /**
     * Batch out delivers the whole plan at once. Custom out only queries the cells, and its result
     * switches the screen into selection mode.
     */
    private void batchOut(int isFreeze, int rightOp) {
        if (rightOp == RIGHT_OP_BATCH_OUT) {
            getPresenter().deliveryBySortPlan(getSortPlan(), isFreeze, GridInspectionUtils.getLargeSmallPieceType(mLargeSmallPieceTabIndex), false);
        } else if (rightOp == RIGHT_OP_CUSTOM_OUT) {
            getPresenter().queryCustomOutGrids(getSortPlan(), isFreeze, GridInspectionUtils.getLargeSmallPieceType(mLargeSmallPieceTabIndex));
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Deletes using getGridText and the current piece type. On success, deleteGridSortPlanResult
     * closes the screen.
     */
    private void deleteSortPlanDialog() {
        if (null == delSortPlanDialog || !delSortPlanDialog.isShowing()) {
            delSortPlanDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    if (1 == btnId) {
                        // 确认删除 分拣计划，调接口 ， 真正删除
                        getPresenter().deleteGridSortPlan(getGridText(), GridInspectionUtils.getLargeSmallPieceType(mLargeSmallPieceTabIndex));
                    }
                }
            }, getString(R.string.warm_prompt), String.format(getString(R.string.grid_sorting_plan_delete_confirm), gridText),
                    false, getString(R.string.handover_comfirm), getString(R.string.handover_activity_scan_cancel),
                    3, false);
        }
    }

    /**
     * In any mode other than normal, back restores the title and reloads instead of leaving. The
     * reload ends in getGridListResult, which returns the screen to normal mode because
     * isNewCreated is true at that point.
     */
    @Override
    protected boolean onBack() {
        if (operateType != OPTYPE_NORMAL) {
            setBarNewTitle(getString(R.string.vehicle_grid_view), gridText);
            loadData(getSortPlan());
            return false;
        }
        return super.onBack();
    }

    /**
     * Selects the small-piece tab by clicking it. Clicking a tab that is already selected goes to
     * onTabReselected, which does nothing, so loadData is called explicitly; when another tab was
     * selected, the listener also loads. mPlanType changes here, so the tab strip's visibility is
     * computed again.
     */
    public void changeSortPlan(int position) {
        dialogPosition = position;
        mRealGridText = infos.get(position).getSortRealInfo();
        gridText = infos.get(position).getSortShowInfo();
        mPlanType = infos.get(position).getPlanType();
        isAoiPlanType = GridInspectionUtils.isAoiSortPlan(mPlanType);
        mLargeSmallPieceTabIndex = 0;
        mTvSmallPiece.view.performClick();
        updateLargeSmallPieceTab();
        loadData(getSortPlan());
        setBarTitleBottom(infos.get(position).getSortShowInfo());
        dialog.dismiss();
    }

    /**
     * 说明: 识别成功
     *
     * @param rawStr
     * @return void
     */
    @Override
    protected void discernSuccess(String rawStr) {
        if (isAoiPlanType && mIsDynamicSortModel) {
            return;
        }
        if (operateType == OPTYPE_BUILDADDWAYBILL || operateType == OPTYPE_CUSTOM_OUT) {
            return;
        }
        if (RepeatScanUtils.isRepeatScan(rawStr)) {
            return;
        }

        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dialog_repeat_show));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        if (delSortPlanDialog != null && delSortPlanDialog.isShowing()) {
            ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dialog_repeat_show));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        if (mProductPeelCellDlg != null && mProductPeelCellDlg.isShowing()) {
            ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dialog_repeat_show));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        try {
            WaybillEntity wy = WayBillUtils.parseWayBill(rawStr);
            if (mCurrentTabIndex == 2) {
                if (WayBillUtils.isWaybillNo(wy.getWaybill())) {
                    processWaybillNo(wy.getWaybill());
                } else {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(getResources().getString(R.string.f_box_pls_input_correct_waybill));
                    InputMethodUtils.closeInputMethod(this);
                }
                return;
            }
            if (HandoverStringUtil.judgeScanCode(rawStr) == 4) {//员工：查询员工信息
                mHandoverCode = null;// 清空交单号
                if (isNewDynamicModel) {
                    // 动态AOI新模式下先判断是否为动态AOI员工，再决定是否查询员工信息
                    getPresenter().checkIfDymaticAoiEmp(StringUtil.normEmpCode(rawStr));
                } else {
                    queryEmpNoName(StringUtil.normEmpCode(rawStr));
                }
            } else if (HandoverStringUtil.isHandoverCode(rawStr) || HandoverStringUtil.isDynamicHandoverCode(rawStr)) {// 交单号
                mEmpNo = null;// 如果扫到交单号，则清空员工工号，相当于由员工交单变为主动交单
                // With code "H1" this call resolves to OPTYPE_HANDOVER, because the employee
                // number is null and the code is not. The handover bar shows the code before the
                // presenter checks it against the plan.
                onOpTypeChanged(null, rawStr, OPTYPE_NORMAL);
                // 校验交单号与当前分拣计划
                getPresenter().queryHandoverCode(rawStr, gridText);
            }else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getResources().getString(R.string.grid_inspection_input_error));
                InputMethodUtils.closeInputMethod(this);
            }
        } catch (Exception e) {
            Log.i(TAG, " discernSuccess  "+e);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    /**
     * 当前操作类型有变化时响应，根据类型显示不同的视图， opType分拣 ， 交单，派件
     */
    private void onOpTypeChanged(String empNo, String handoverCode, int rightOp) {
        updateCheckedStatus();

        if (rightOp == RIGHT_OP_BUILDBAG) {
            operateType = OPTYPE_BUILDADDWAYBILL;
        } else if (rightOp == RIGHT_OP_CUSTOM_OUT) {
            operateType = OPTYPE_CUSTOM_OUT;
        } else if (empNo == null && handoverCode == null) {
            operateType = OPTYPE_NORMAL;
        } else if (empNo != null) {
            operateType = OPTYPE_DELIVERY;
        } else {
            operateType = OPTYPE_HANDOVER;
        }
        childAdapter.updateOpType(operateType);
        if (operateType == OPTYPE_NORMAL) {
            mEmpNo = null;
            mEmpName = null;
            mHandoverCode = null;
            llHandover.setVisibility(View.GONE);
            llEmpCode.setVisibility(View.GONE);
            mSlideToUnlockView.setVisibility(View.GONE);
            mSlideToUnlockView.resetView();
            mEdtSfScan.setEditText("");
            boolean isDynamicScan = isAoiPlanType && mIsDynamicSortModel;
            mEdtSfScan.setVisibility(isDynamicScan ? View.GONE : View.VISIBLE);
            setRightVisibility(View.VISIBLE);
        } else if (operateType == OPTYPE_HANDOVER) {//交单
            llHandover.setVisibility(View.VISIBLE);
            llEmpCode.setVisibility(View.GONE);
            tvHandoverCode.setText(handoverCode);
            setRightVisibility(View.GONE);
        } else if (operateType == OPTYPE_DELIVERY) {//派件
            llHandover.setVisibility(View.GONE);
            llEmpCode.setVisibility(View.VISIBLE);
            // Shows the employee as "number(name)"; mEmpName must be set before this call or the
            // text reads "(null)".
            tvEmpCode.setText(empNo + "(" + mEmpName + ")");
            setRightVisibility(View.GONE);
            mSlideToUnlockView.setVisibility(View.GONE);
        } else if (operateType == OPTYPE_BUILDADDWAYBILL) {//追加运单建包
            mEdtSfScan.setVisibility(View.GONE);
            setRightVisibility(View.GONE);
        } else if (operateType == OPTYPE_CUSTOM_OUT) {
            mEdtSfScan.setVisibility(View.GONE);
            setRightVisibility(View.GONE);
            // Custom out starts from zero selected cells, so the slide is shown but disabled until
            // onCheckedChanged adds a task.
            mHandoverWaybillCount = 0;
            mSlideToUnlockView.setVisibility(View.VISIBLE);
            mSlideToUnlockView.setSlidText(String.format(getString(R.string.grid_slide_to_delivery), mHandoverWaybillCount));
            mSlideToUnlockView.setSlidEnable(false);
        }
        notifySortData();
    }

    /**
     * 说明: 识别失败
     *
     * @return void
     */
    @Override
    protected void discernFailure(int result) {
        Log.i(TAG, " N/A " + result);
    }

    /**
     * 调接口，查询并校验员工信息
     */
    public void queryEmpNoName(String empNo) {
        getPresenter().queryVerifyEmpNoName(empNo);
    }

    /**
     * 派件交单 ， 扫了工号，选择了格子
     */
    public void checkoutWareHouse(GridInspectionPlanBean.GridInspectionGridBean bean) {
        // 双人派件格子只允许对应岗位的员工交单
        if (HandoverUtils.isDoubleSendGrid(bean) && !TextUtils.equals(mEmpPosition, UiUtils.getString(R.string.position_shuangrendjsp))) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(R.string.grid_double_send_disallow);
            return;
        }
        if (null == checkoutDialog || !checkoutDialog.isShowing()) {
            String tempBagNo = bean.getBagId();
            String cellNo = String.format(getString(R.string.grid_temp_bag_cell_no), bean.getCellNo());
            String tempBagNum = HandoverUtils.getCountInTempBag(bean.getWaybillCellCount() == null ? 0 : bean.getWaybillCellCount(),
                    bean.getBagCount() == null ? 0 : bean.getBagCount(),
                    bean.getCageCount() == null ? 0 : bean.getCageCount());
            String dlgMsg = String.format(getString(R.string.grid_delivery_one_bag_tips_start), cellNo) + tempBagNum + String.format(getString(R.string.grid_delivery_one_bag_tips_end), mEmpNo, mEmpName);
            checkoutDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    if (1 == btnId) {
                        int largeSmallPieceType = GridInspectionUtils.getLargeSmallPieceType(mLargeSmallPieceTabIndex);
                        getPresenter().deliveryByCell(tempBagNo, mEmpNo, largeSmallPieceType, dlgMsg, false);
                    }
                }
            }, dlgMsg);
        }
    }

    @Override
    public void showProgress(int resId) {
        showLoadingDialog(getString(resId), false);
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    /**
     * Flattens the temp-bag cells of every returned plan into the shown list, saves a copy as the
     * original grid, and resets the mode. After a stop and restart, it restores delivery or
     * handover from mEmpNo or mHandoverCode instead. A restored handover code is checked again,
     * because the cells may have changed.
     */
    @Override
    public void getGridListResult(List<GridInspectionPlanBean> beans) {
        if (dialogPosition != -1) {
            getPresenter().setSortPlan(StringUtil.isNotBlank(infos.get(dialogPosition).getSortRealInfo()) ? infos.get(dialogPosition).getSortRealInfo() : infos.get(dialogPosition).getSortShowInfo());
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.hideSoftInput(GridInspectionGridListActivity.this);

            }
        }, 20);

        mShowingGridBeans.clear();
        if (beans == null || beans.isEmpty()) {
            Log.w(TAG, "出仓后，分拣计划都没了异常");
            recyclerView.setVisibility(View.GONE);
            tvBackground.setVisibility(View.VISIBLE);
        } else {
            for (GridInspectionPlanBean bean : beans) {
                if (bean.getTempBagInfos() != null && !bean.getTempBagInfos().isEmpty()) {
                    mShowingGridBeans.addAll(bean.getTempBagInfos());
                }
            }
            // 出仓后，这个分拣计划的所有数据 都没了，
            if (mShowingGridBeans == null || mShowingGridBeans.isEmpty()) {
                Log.w(TAG, "出仓后，这个分拣计划的所有数据 都没了，可能是分拣完了,总之后台数据");
                recyclerView.setVisibility(View.GONE);
                tvBackground.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tvBackground.setVisibility(View.GONE);
            }
        }
        mOriginGridBeans.clear();
        mOriginGridBeans.addAll(mShowingGridBeans);
        if (isNewCreated) {
            onOpTypeChanged(null, null, OPTYPE_NORMAL);
        } else {
            isNewCreated = true;
            onOpTypeChanged(mEmpNo, mHandoverCode, OPTYPE_NORMAL);
            if (operateType == OPTYPE_HANDOVER) {
                //需要验证,当前的分拣计划和采集码
                getPresenter().queryHandoverCode(mHandoverCode, gridText);
            }
        }
    }

    private void updateCheckedStatus() {
        for (GridInspectionPlanBean.GridInspectionGridBean bean : mShowingGridBeans) {
            bean.setChecked(false);
        }
    }

    /**
     * Hands the shared shown list to the presenter. refreshAdapter is the view method that then
     * redraws the grid.
     */
    private void notifySortData() {
        getPresenter().notifySort(mShowingGridBeans);
    }

    /**
     * What a tap does depends on the mode. Normal opens the cell's contents. Delivery asks to
     * deliver the cell to the scanned employee. Build offers the cell for package building. In
     * handover and custom-out modes a tap does nothing here, because selection goes through
     * onCheckedChanged.
     */
    @Override
    public void onItemClick(GridInspectionPlanBean.GridInspectionGridBean bean) {
        String tempBagNo = bean.getBagId();
        String destCode = bean.getDestTeamCode();
        String cellNo = String.format(getString(R.string.grid_temp_bag_cell_no), bean.getCellNo());
        String waybillCount = bean.getWaybillCellCount() == null ? "0" : String.valueOf(bean.getWaybillCellCount());
        String bagCount = bean.getBagCount() == null ? "0" : String.valueOf(bean.getBagCount());
        String cageCount = bean.getCageCount() == null ? "0" : String.valueOf(bean.getCageCount());
        if (operateType == OPTYPE_NORMAL) {
            getPresenter().getTempBagDetail(tempBagNo, destCode, cellNo, bean.getCellRemark());
        } else if (operateType == OPTYPE_DELIVERY && mEmpNo != null) {
            checkoutWareHouse(bean);
        } else if (operateType == OPTYPE_BUILDADDWAYBILL) {
            buildPackage(destCode, tempBagNo, cellNo, waybillCount, bagCount, cageCount);
        }
    }

    /**
     * The counts arrive as strings from onItemClick, where null became "0". Building is allowed
     * only when both the cage count and the bag count are "0", and confirming fetches the cell's
     * contents, which queryTempBagDetailResult handles in build mode.
     */
    public void buildPackage(String destCode, String tempBagNo, String cellNo, String waybillCount, String bagCount, String cageCount) {
        // 格子里有包或笼车时不允许追加运单建包
        if ("0".equals(cageCount) && "0".equals(bagCount)) {
            String tips = String.format(getString(R.string.delivery_add_build_package), cellNo, waybillCount);
            TwoButtonDialog dialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    if (btnId == 1) {
                        getPresenter().getTempBagDetail(tempBagNo, destCode, cellNo, null);
                    }
                }
            }, tips);
        } else {
            ToastUtil.showToast(R.string.grid_disallow_build_pkg_with_bag_cage);
        }
    }

    /**
     * Active only in handover and custom-out modes. Ticking adds one task for the cell and adds
     * its waybill, bag and cage counts; for example 5, 1 and null add 6. Unticking removes the
     * first task with the same cell number and subtracts the same sum. The slide is enabled only
     * while at least one task remains.
     */
    @Override
    public void onCheckedChanged(boolean isChecked, GridInspectionPlanBean.GridInspectionGridBean bean) {
        try {
            if (operateType != OPTYPE_HANDOVER && operateType != OPTYPE_CUSTOM_OUT) {
                return;
            }
            if (!isChecked) {
                Iterator<DDSTaskAndTempBagBean> iterator = mHandoverTasks.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next().getCellNo(), bean.getCellNo())) {
                        int bagCount = (bean.getWaybillCellCount() == null ? 0 : bean.getWaybillCellCount())
                                + (bean.getBagCount() == null ? 0 : bean.getBagCount())
                                + (bean.getCageCount() == null ? 0 : bean.getCageCount());
                        mHandoverWaybillCount -= bagCount;
                        iterator.remove();
                        break;
                    }
                }
            } else {
                DDSTaskAndTempBagBean task = new DDSTaskAndTempBagBean();
                List<String> tempBags = new ArrayList<>();
                tempBags.add(bean.getBagId());
                task.setTempBags(tempBags);
                task.setMainCollectorCode(bean.getMainCollectorCode());
                task.setDdsDestCode(bean.getDdsDestCode());
                task.setCellNo(bean.getCellNo());
                if (!TextUtils.isEmpty(mResPhoneNum)) {
                    task.setResourcePhone(mResPhoneNum);
                }
                task.setCageCount(bean.getCageCount() == null ? 0 : bean.getCageCount());
                task.setSpecialCellFlag(bean.getSpecialCellFlag());
                if (!TextUtils.isEmpty(bean.getTaskCode())) {
                    task.setTaskCode(bean.getTaskCode());
                }
                mHandoverTasks.add(task);
                int bagCount = (bean.getWaybillCellCount() == null ? 0 : bean.getWaybillCellCount())
                        + (bean.getBagCount() == null ? 0 : bean.getBagCount())
                        + (bean.getCageCount() == null ? 0 : bean.getCageCount());
                mHandoverWaybillCount += bagCount;
            }

            if (operateType == OPTYPE_CUSTOM_OUT) {
                mSlideToUnlockView.setSlidText(String.format(getString(R.string.grid_slide_to_delivery), mHandoverWaybillCount));
            } else {
                mSlideToUnlockView.setSlidText(UiUtils.getString(R.string.grid_handover_count, String.valueOf(mHandoverWaybillCount)));
            }
            mSlideToUnlockView.setSlidEnable(!mHandoverTasks.isEmpty());
        } catch (Exception ex) {
            Log.e(TAG, "onCheckedChanged exception catch: " + ex);
        }
    }

    /**
     * History entries have the form "number-name". For example, "123-A" gives number 123 and name
     * A; an entry with no dash is used whole as the number and leaves mEmpName unchanged. The
     * handover code is dropped, so verification leads into delivery mode.
     */
    @Override
    public void onEmpItemClick(String mEmpNoByClick) {
        String[] empInfoArray = mEmpNoByClick.split("-");
        if (empInfoArray != null && empInfoArray.length > 1) {
            mEmpNo = empInfoArray[0];
            mEmpName = empInfoArray[1];
        } else {
            mEmpNo = mEmpNoByClick;
        }
        llHistoryEmpLayout.setVisibility(View.GONE);
        mHandoverCode = null; // 清空交单号，相当于从交单变为主动交单
        queryEmpNoName(mEmpNo);
        mEdtSfScan.getEditText().setText("");
    }

    /**
     * A null flag with no error does nothing. A dynamic AOI employee is refused; any other
     * employee is verified as a normal scan would be.
     */
    @Override
    public void checkIfDymaticAoiEmpResult(Boolean isDymaticAoiEmp, String empNo, BaseException e) {
        hideProgress();
        if (null != e) {
            ToastUtil.showToast(e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }

        if (null != isDymaticAoiEmp) {
            if (isDymaticAoiEmp) {
                ToastUtil.showToast(getString(R.string.grid_out_disallow_dymatic_emp, empNo));
                return;
            }
            queryEmpNoName(empNo);
        }
    }

    /**
     * 验证结束，更新UI
     *
     * @param empNo 员工工号
     * @param verifyEmpBean 员工信息
     */
    @Override
    public void verifyEmpNo(String empNo, RespUserBean verifyEmpBean) {
        // 区域校验
        CheckEmpAreaUtils.checkEmpAreaInfo(this, false, empNo, verifyEmpBean, isCanUse -> {
            if (isCanUse) {
                mEmpNo = empNo;
                mEmpName = verifyEmpBean.getName();
                mEmpPosition = verifyEmpBean.getPositionName();
                mEdtSfScan.setEditText("");
                if (operateType == OPTYPE_HANDOVER) {
                    // 将其他运单更新为未选中状态
                    childAdapter.notifyDataAllSort(mOriginGridBeans);
                }
                onOpTypeChanged(mEmpNo, null, OPTYPE_NORMAL);
            }
        });

    }

    @Override
    public void getGridWaybillListResult(WaybillInfoListAppResp waybillListNo, BaseException e) {

    }

    @Override
    public void deleteGridSortPlanResult() {
        ToastUtil.showToast(getString(R.string.grid_sorting_plan_delete_success_text));
        finish();
    }

    /**
     * 请求的结果返回
     */
    @Override
    public void getGridAndHandoverData(QueryTaskByScanResBean result) {
        if (!TextUtils.isEmpty(result.getLimitDesc())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mCommonDlg = new TwoButtonDialog(this, (btnId, dialog) -> dealWithHandoverData(result), result.getLimitDesc(), true);
        } else {
            dealWithHandoverData(result);
        }
    }

    /**
     * 处理交单任务数据
     *
     * @param result 交单号查询结果
     */
    public void dealWithHandoverData(QueryTaskByScanResBean result) {
        // 针对R19自动分拣路由，即使扫单没有返回交单信息也不需要弹出提示框，只做交单操作
        boolean isHandAoiTask = TextUtils.equals(hanOverRouteType = result.getRouteType(), "R19") && isAoiPlanType;
        // 非R19路由的AOI计划
        boolean isAoiR10Task = !TextUtils.equals(hanOverRouteType, "R19") && isAoiPlanType;
        List<QueryTaskByScanResBean.OperateTaskByScanResBean> data = result.getOperateTaskResList();
        if (data == null || (!isHandAoiTask && data.isEmpty() && result.getAoiCourierList() == null)) {
            ToastUtil.showToast(R.string.grid_handover_no_data);
            onOpTypeChanged(null, null, OPTYPE_NORMAL);
            return;
        }
        mResourceBizType = result.getResourceBizType();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        if (mHandoverTasks == null) {
            mHandoverTasks = new ArrayList<>();
        } else {
            mHandoverTasks.clear();
        }
        if (mHandoverWithoutTasks == null) {
            mHandoverWithoutTasks = new ArrayList<>();
        } else {
            mHandoverWithoutTasks.clear();
        }

        mHandoverWaybillCount = 0;
        List<GridInspectionPlanBean.GridInspectionGridBean> showingGridBeans = new ArrayList<>();
        childAdapter.updateIsHandAoiType(hanOverRouteType);
        if (isHandAoiTask) {
            mHandoverCode = result.getHandoverCode();
            if (result.getOperateTaskResList() == null || result.getOperateTaskResList().isEmpty() || result.getOperateTaskResList().get(0) == null) {
                mResPhoneNum = "";
            } else {
                mResPhoneNum = result.getOperateTaskResList().get(0).getResourcePhone();
            }
            mEdtSfScan.setEditText("");
            mSlideToUnlockView.setVisibility(View.VISIBLE);
            mSlideToUnlockView.setSlidText(UiUtils.getString(R.string.grid_handover_count, "0"));
            mSlideToUnlockView.setSlidEnable(false);
            notifySortData();
            return;
        }
        int waybillCount = 0;
        // Each original cell is matched to the first task whose destination team code equals the
        // cell's dispatch destination code, and a matched cell adds only its waybill count. An
        // unmatched cell on an AOI plan whose dispatch code or main collector code is in the
        // courier list adds waybill, bag and cage counts. For example, a matched cell with 4
        // waybills plus a courier cell with 2, 1 and 0 gives 7.
        for (GridInspectionPlanBean.GridInspectionGridBean showBean : mOriginGridBeans) {
            boolean isMatched = false;
            for (QueryTaskByScanResBean.OperateTaskByScanResBean bean1 : data) {
                if (!StringUtil.isNotBlank(bean1.getDestTeamCode()) || !bean1.getDestTeamCode().equals(showBean.getDdsDestCode())) {
                    continue;
                }
                isMatched = true;
                showBean.setTaskCode(bean1.getTaskCode());
                showingGridBeans.add(showBean);
                DDSTaskAndTempBagBean taskAndTempBagBean = new DDSTaskAndTempBagBean();
                taskAndTempBagBean.setDestDeptCode(showBean.getDestTeamCode());
                taskAndTempBagBean.setDestTeamCode(showBean.getDestTeamCode());
                List<String> tempBags = new ArrayList<>();
                tempBags.add(showBean.getBagId());
                taskAndTempBagBean.setTempBags(tempBags);
                taskAndTempBagBean.setTaskCode(bean1.getTaskCode());
                taskAndTempBagBean.setResourcePhone(bean1.getResourcePhone());
                taskAndTempBagBean.setHandoverType(bean1.getHandoverType());
                taskAndTempBagBean.setMainCollectorCode(showBean.getMainCollectorCode());
                taskAndTempBagBean.setDdsDestCode(showBean.getDdsDestCode());
                taskAndTempBagBean.setCellNo(showBean.getCellNo());
                taskAndTempBagBean.setCageCount(showBean.getCageCount() == null ? 0 : showBean.getCageCount());
                taskAndTempBagBean.setSpecialCellFlag(showBean.getSpecialCellFlag());
                mHandoverTasks.add(taskAndTempBagBean);
                // 筛选过滤出本员工有任务的格子数
                waybillCount += (showBean.getWaybillCellCount() == null ? 0 : showBean.getWaybillCellCount());
                break;
            }

            // 不是本人的任务，按AOI派件员列表加入一键交单
            if (isAoiPlanType && !isMatched && result.getAoiCourierList() != null) {
                if (result.getAoiCourierList().contains(showBean.getDdsDestCode()) || result.getAoiCourierList().contains(showBean.getMainCollectorCode())) {
                    showingGridBeans.add(showBean);
                    DDSTaskAndTempBagBean ddsTaskAndTempBagBean = new DDSTaskAndTempBagBean();
                    ddsTaskAndTempBagBean.setDestDeptCode(showBean.getDestTeamCode());
                    ddsTaskAndTempBagBean.setDestTeamCode(showBean.getDestTeamCode());
                    List<String> tempBags = new ArrayList<>();
                    tempBags.add(showBean.getBagId());
                    ddsTaskAndTempBagBean.setTempBags(tempBags);
                    ddsTaskAndTempBagBean.setMainCollectorCode(showBean.getMainCollectorCode());
                    ddsTaskAndTempBagBean.setDdsDestCode(showBean.getDdsDestCode());
                    ddsTaskAndTempBagBean.setCellNo(showBean.getCellNo());
                    ddsTaskAndTempBagBean.setCageCount(showBean.getCageCount() == null ? 0 : showBean.getCageCount());
                    ddsTaskAndTempBagBean.setSpecialCellFlag(showBean.getSpecialCellFlag());
                    mHandoverWithoutTasks.add(ddsTaskAndTempBagBean);
                    waybillCount = waybillCount + (showBean.getWaybillCellCount() == null ? 0 : showBean.getWaybillCellCount())
                            + (showBean.getBagCount() == null ? 0 : showBean.getBagCount())
                            + (showBean.getCageCount() == null ? 0 : showBean.getCageCount());
                }
            }
        }

        // 这里判断一下选中的格子有多少
        if (showingGridBeans.isEmpty()) {
            ToastUtil.showToast(R.string.sort_grid_not_match);
            onOpTypeChanged(null, null, OPTYPE_NORMAL);
            mSlideToUnlockView.setVisibility(View.GONE);
            mSlideToUnlockView.setSlidEnable(false);
        } else {
            // 非R19 AOI交接运单工单能否全选交单开关
            if (isAoiR10Task && CheckOpenUtils.getInstance().getGridAoiR10AllPickSwitch()) {
                if (mHandoverWithoutTasks != null && !mHandoverWithoutTasks.isEmpty()) {
                    mHandoverTasks.addAll(mHandoverWithoutTasks);
                    mHandoverWithoutTasks.clear();
                }
                for (GridInspectionPlanBean.GridInspectionGridBean checkedBean : showingGridBeans) {
                    // 默认选中格子
                    checkedBean.setChecked(true);
                    mHandoverWaybillCount += (checkedBean.getWaybillCellCount() == null ? 0 : checkedBean.getWaybillCellCount())
                            + (checkedBean.getBagCount() == null ? 0 : checkedBean.getBagCount())
                            + (checkedBean.getCageCount() == null ? 0 : checkedBean.getCageCount());
                }
                waybillCount = mHandoverWaybillCount;
            }
            mHandoverCode = result.getHandoverCode();
            // 更新当前分拣表格数据
            mShowingGridBeans.clear();
            mShowingGridBeans.addAll(showingGridBeans);
            mEdtSfScan.setEditText("");
            mSlideToUnlockView.setVisibility(View.VISIBLE);
            mSlideToUnlockView.setSlidText(UiUtils.getString(R.string.grid_handover_count, String.valueOf(waybillCount)));
            mSlideToUnlockView.setSlidEnable(true);
        }
        notifySortData();
    }

    /**
     * Reloading ends in getGridListResult, which puts the screen back into normal mode.
     */
    @Override
    public void commitSuccess() {
        if (operateType == OPTYPE_HANDOVER) {
            ToastUtil.showToast(getString(R.string.gird_handover_commit_success));
        }
        loadData(getSortPlan());
    }

    /**
     * 交单码校验失败，恢复初始状态
     */
    @Override
    public void queryHandoverFail() {
        onOpTypeChanged(null, null, OPTYPE_NORMAL);
    }

    /**
     * In build mode a cell that holds bags or cages is refused; otherwise the waybill list is
     * passed on for building. Otherwise an error shows its code and message, and a cell with no
     * waybills, bags or cages shows an empty-cell toast. Any other cell opens the detail screen
     * with copies of its lists as ArrayList extras.
     */
    @Override
    public void queryTempBagDetailResult(BaseException e, GridTempBagDetailBean tempBagDetail, String tempBagNo, String destCode, String cellNo, String cellRemark) {
        List<String> tempBagWaybillNos = tempBagDetail.getWaybillNos();
        List<String> pkgList = tempBagDetail.getBagNos();
        List<String> cageList = tempBagDetail.getCageNos();
        if (operateType == OPTYPE_BUILDADDWAYBILL) {
            if ((tempBagDetail.getBagNos() != null && !tempBagDetail.getBagNos().isEmpty())
                    || (tempBagDetail.getCageNos() != null && !tempBagDetail.getCageNos().isEmpty())) {
                ToastUtil.showToast(R.string.grid_build_bag_with_cage_toast);
                return;
            }
            startBuildPackageAct(tempBagWaybillNos);
            return;
        }
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + ":" + e.getErrMsg());
            return;
        }

        // 临时袋号为空提示
        if ((tempBagWaybillNos == null || tempBagWaybillNos.isEmpty())
                && (pkgList == null || pkgList.isEmpty())
                && (cageList == null || cageList.isEmpty())) {
            ToastUtil.showToast(getString(R.string.grid_inspection_empty_bag));
            return;
        }

        Intent intent = new Intent(this, GridInspectionGridDetailActivity.class);
        ArrayList<String> waybillList = tempBagWaybillNos == null ? new ArrayList<>() : new ArrayList<>(tempBagWaybillNos);
        intent.putExtra("tempbag_waybill_list", waybillList);
        if (tempBagDetail.getBagNos() != null) {
            intent.putExtra("tempbag_pkg_list", new ArrayList<>(tempBagDetail.getBagNos()));
        }
        if (tempBagDetail.getCageNos() != null) {
            intent.putExtra("tempbag_cage_list", new ArrayList<>(tempBagDetail.getCageNos()));
        }
        intent.putExtra("tempbag_no", tempBagNo);
        intent.putExtra("tempbag_dest_code", destCode);
        intent.putExtra("tempbag_cell_no", cellNo);
        if (!TextUtils.isEmpty(cellRemark)) {
            intent.putExtra("tempbag_cell_remark", cellRemark);
        }
        intent.putExtra("sort_type", mPlanType);
        startActivity(intent);
    }

    /**
     * The target action depends on whether the plan is an AOI plan. Only the first waybill number
     * of the cell is passed on. This screen then finishes, so returning from the build screen does
     * not come back here.
     */
    public void startBuildPackageAct(List<String> tempBagNos) {
        Intent intent = new Intent();
        if (isAoiPlanType) {
            intent.setAction("com.sf.leafnet.buildunit.view.BuildAoiActivity");
        } else {
            intent.setAction("com.sf.leafnet.buildunit.view.BuildAddWaybillActivity");
        }
        intent.putExtra("key_has_real_package", false);
        if (tempBagNos == null || tempBagNos.isEmpty() || tempBagNos.get(0) == null) {
            ToastUtil.showToast(R.string.grid_inspection_package_no_allowed);
            return;
        }
        intent.putExtra("key_get_build_bag_with_waybill", tempBagNos.get(0));
        intent.putExtra("key_grid_build_bag_plan_type", mPlanType);
        startActivity(intent);
        finish();
    }

    /**
     * The slide is reset first, because the custom-out confirmation left it completed. Large stock
     * shows a toast with an error sound. A transhipment cell or a sort-failure cell shows a
     * dialog, with the sort-failure text taking precedence, and closing it continues to
     * gotoDeliveryTip. When only the large-stock flag is set, no tip and no reload follow.
     */
    @Override
    public void deliveryBySortPlanResult(int deliveredWaybillCount, GridBatchDeliveryRespBean bean, BaseException e) {
        mSlideToUnlockView.resetView();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + ": " + e.getErrMsg());
            return;
        }
        if (bean.isHasTranshipCell() || bean.isHasLargeStockCell() || bean.getHasSortFailCell()) {
            if (bean.isHasLargeStockCell()) {
                SoundManager.playSoundByMedia(R.raw.error, true);
                ToastUtil.showToast(getString(R.string.grid_batch_out_has_stock));
            }
            if (bean.isHasTranshipCell() || bean.getHasSortFailCell()) {
                String msg = getString(R.string.grid_batch_out_has_joint);
                if (bean.getHasSortFailCell()) {
                    msg = getString(R.string.grid_batch_out_has_fail_grid);
                }
                if (null == mCommonDlg || !mCommonDlg.isShowing()) {
                    mCommonDlg = new TwoButtonDialog(mContext, (btnId, dialog) -> gotoDeliveryTip(deliveredWaybillCount), msg, true);
                }
            }
        } else {
            gotoDeliveryTip(deliveredWaybillCount);
        }
    }

    /**
     * Zero or fewer delivered waybills opens a single information dialog whose text depends on
     * whether the plan is an AOI plan. Any positive count shows the count in a toast and reloads
     * the grid.
     */
    private void gotoDeliveryTip(int deliveredWaybillCount) {
        if (deliveredWaybillCount <= 0) {
            if (null == batchOutDialog || !batchOutDialog.isShowing()) {
                String msg;
                if (isAoiPlanType) {
                    msg = String.format(getString(R.string.grid_batch_out_no_grids_dlg_content), gridText);
                } else {
                    msg = String.format(getString(R.string.grid_batch_out_no_match_dlg_content), gridText);
                }
                batchOutDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int btnId, Dialog dialog) {
                    }
                }, msg, true);
            }
        } else {
            ToastUtil.showToast(String.format(getString(R.string.grid_batch_out_success_toast), String.valueOf(deliveredWaybillCount)));
            loadData(getSortPlan());
        }
    }

    /**
     * The adapter already shares mShowingGridBeans, so it is told the plan name and redrawn; the
     * grids argument is not read.
     */
    @Override
    public void refreshAdapter(List<GridInspectionPlanBean.GridInspectionGridBean> grids) {
        childAdapter.updatePlanType(gridText);
        childAdapter.notifyDataSetChanged();
    }

    @Override
    public String getPlanType() {
        return mPlanType;
    }

    /**
     * Switches between the grid and the mother/child list and changes the scan hint to match.
     * Leaving the tab shows the empty-state text until the next grid result sets the final
     * visibility.
     */
    private void setSubMainLayoutVisible(boolean isVisible){
        if (isVisible){
            layoutEdit.setVisibility(View.VISIBLE);
            lvSubMain.setVisibility(View.VISIBLE);
            btnCancelEdit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvBackground.setVisibility(View.GONE);
            mSlideToUnlockView.setVisibility(View.GONE);
            mEdtSfScan.setEditHint(getString(R.string.handover_intput_waybillNo));
            setRightVisibility(View.GONE);
        }else {
            layoutEdit.setVisibility(View.GONE);
            lvSubMain.setVisibility(View.GONE);
            btnCancelEdit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            tvBackground.setVisibility(View.VISIBLE);
            mSlideToUnlockView.setVisibility(View.GONE);
            mEdtSfScan.setEditHint(getString(R.string.grid_inspection_input_tips));
        }
    }

    private void initSubMainUi(){
        tvSubMainEdit.setText(getString(R.string.grid_sub_main_edit));
        tvSubMainDelete.setText(getString(R.string.grid_sub_main_delete));
        btnCancelEdit.setText(getString(R.string.grid_sub_main_cancel_edit));
        tvSubMainDelete.setVisibility(View.GONE);
        btnCancelEdit.setVisibility(View.GONE);
    }
    //初始化适配器
    private void initSubMainAdapter(){
        mSubMainWaybillAdapter = new GridInspectionSubMainWaybillAdapter(lvSubMain, mSubMainWaybillList, mSubMainWaybillMap, mContext);
        lvSubMain.setAdapter(mSubMainWaybillAdapter);
        mSubMainWaybillAdapter.setSubMainWaybillListener(new GridInspectionSubMainWaybillAdapter.SubMainWaybillListener() {
            @Override
            public void onAddButtonClick(SubMainInfoBean bean) {
                if (canAddProcess){
                    if (bean != null && StringUtil.isNotBlank(bean.getWaybillNo()) && bean.getSubWaybillNos() != null && !bean.getSubWaybillNos().isEmpty()){
                        ZmjCellInfoAppResp appResp;
                        try {
                            appResp = translateToAppResp(bean);
                        } catch (NumberFormatException ex) {
                            ToastUtil.showToast(getString(R.string.handover_data_miss_tips));
                            return;
                        }
                        canAddProcess = false;
                        getPresenter().addToGridCell(appResp);
                    }else {
                        canAddProcess = true;
                        ToastUtil.showToast(getString(R.string.handover_data_miss_tips));
                    }
                }
            }
            @Override
            public void onCheckChange() {
                refreshSubMainUi();
            }
            @Override
            public void onMark71BtnClick(SubMainInfoBean subMainInfoBeanList) {
                getPresenter().query71MarkedList(subMainInfoBeanList);//查询主子运单下已标记71的运单
            }
        });
    }

    /**
     * The delete button is shown only while at least one group is ticked. The edit button's text
     * follows the adapter's all-ticked state.
     */
    private void refreshSubMainUi(){
        List<SubMainInfoBean> checkedList = mSubMainWaybillAdapter.getCheckedSubMainInfo();
        if (checkedList != null && checkedList.isEmpty()){
            tvSubMainDelete.setVisibility(View.GONE);
        }else if (checkedList != null){
            tvSubMainDelete.setVisibility(View.VISIBLE);
        }
        if (mSubMainWaybillAdapter.isAllChecked()){
            tvSubMainEdit.setText(getString(R.string.grid_sub_main_cancel_select));
        }else {
            tvSubMainEdit.setText(getString(R.string.grid_sub_main_select_all));
        }
    }

    //初始化子母件监听
    private void initSubMainListener(){
        initSubMainUi();
        tvSubMainEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                btnCancelEdit.setVisibility(View.VISIBLE);
                if (tvSubMainEdit.getText().toString().equals(getString(R.string.grid_sub_main_select_all))){
                    mSubMainWaybillAdapter.setAllChecked(true);
                    tvSubMainEdit.setText(getString(R.string.grid_sub_main_cancel_select));
                    refreshSubMainUi();
                } else if (tvSubMainEdit.getText().toString().equals(getString(R.string.grid_sub_main_cancel_select))){
                    mSubMainWaybillAdapter.setAllChecked(false);
                    tvSubMainEdit.setText(getString(R.string.grid_sub_main_select_all));
                    refreshSubMainUi();
                } else if (tvSubMainEdit.getText().toString().equals(getString(R.string.grid_sub_main_edit))) {
                    mSubMainWaybillAdapter.replaceList(true);
                    refreshSubMainUi();
                }
            }
        });
        tvSubMainDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(mSubMainWaybillAdapter.getCheckedSubMainInfo());
            }
        });
        btnCancelEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSubMainWaybillAdapter.replaceList(false);
                tvSubMainDelete.setVisibility(View.GONE);
                btnCancelEdit.setVisibility(View.GONE);
                tvSubMainEdit.setText(getString(R.string.grid_sub_main_edit));
            }
        });
        mEdtSfScan.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the scan field on the mother/child tab shows the full list again,
                // undoing the filter from processWaybillNo.
                if (mCurrentTabIndex == 2 && !StringUtil.isNotBlank(s.toString())) {
                    mSubMainWaybillAdapter.replaceList(mSubMainWaybillList, mSubMainWaybillMap, false);
                }
            }
        });
    }

    /**
     * The ticked groups are read when the delete button is clicked and then captured by the
     * dialog, so the groups removed are the ones ticked at that moment.
     */
    private void confirmDelete(List<SubMainInfoBean> subMainInfoBeanList){
        if (null == delSubMainDialog || !delSubMainDialog.isShowing()) {
            delSubMainDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int btnId, Dialog dialog) {
                    if (1 == btnId) {
                        processDelete(subMainInfoBeanList);
                    }
                }
            }, getString(R.string.warm_prompt), getString(R.string.delivery_delete_express_dialog_title), false, getString(R.string.handover_comfirm), getString(R.string.handover_activity_scan_cancel));
        }
    }

    /**
     * Only the mother waybill numbers are sent, with the organisation code. Nothing is sent for a
     * null or empty list. The local list shrinks later, in onDeleteSubMainWaybillListResult.
     */
    private void processDelete(List<SubMainInfoBean> subMainInfoBeanList){
        DeleteZmjCellReq deleteZmjCellReq = new DeleteZmjCellReq();
        List<String> momNoList = new ArrayList<>();
        if (subMainInfoBeanList != null && !subMainInfoBeanList.isEmpty()) {
            for (SubMainInfoBean bean : subMainInfoBeanList){
                momNoList.add(bean.getWaybillNo());
            }
            deleteZmjCellReq.setOrgCode(UserInfo.getOrgCode());
            deleteZmjCellReq.setMomWaybillNoList(momNoList);
            getPresenter().deleteSubMainWaybillList(deleteZmjCellReq);
        }
    }

    /**
     * For each board, the row whose number equals the mother number sets the mother's scan flag,
     * and every other row becomes a child. For example, rows [M:1, C1:0] give mother M with flag
     * "1" and the child list [C1 "0"]. The map is keyed by the mother number, so a repeated mother
     * keeps only its last child list.
     */
    private void translateSubMainInfo(List<ZmjCellInfoAppResp> boardInfoRespList, List<SubMainInfoBean> subMainInfoBeanList, Map<String, List<SubWaybillInfoBean>> subWaybillNoMap){
        if (boardInfoRespList != null && !boardInfoRespList.isEmpty()) {
            if (subMainInfoBeanList == null){
                subMainInfoBeanList = new ArrayList<>();
            }
            if (subWaybillNoMap == null){
                subWaybillNoMap = new HashMap<>();
            }
            for (ZmjCellInfoAppResp boardInfoResp : boardInfoRespList){
                SubMainInfoBean infoBean = new SubMainInfoBean();
                infoBean.setWaybillNo(boardInfoResp.getMomWaybillNo());
                List<SubWaybillInfoBean> subWaybillNos = new ArrayList<>();
                for (ZmjCellWaybillResp zmjCellWaybillResp : boardInfoResp.getWaybillRespList()){
                    if (zmjCellWaybillResp != null) {
                        if (TextUtils.equals(zmjCellWaybillResp.getWaybillNo(),boardInfoResp.getMomWaybillNo())) {
                            infoBean.setScanFlag(String.valueOf(zmjCellWaybillResp.getScanStatus()));
                        } else {
                            SubWaybillInfoBean subWaybillInfoBean = new SubWaybillInfoBean();
                            subWaybillInfoBean.setScanFlag(String.valueOf(zmjCellWaybillResp.getScanStatus()));
                            subWaybillInfoBean.setWaybillNo(zmjCellWaybillResp.getWaybillNo());
                            subWaybillNos.add(subWaybillInfoBean);
                        }
                    }
                }
                infoBean.setSubWaybillNos(subWaybillNos);
                subMainInfoBeanList.add(infoBean);
                subWaybillNoMap.put(infoBean.getWaybillNo(),infoBean.getSubWaybillNos());
            }
        }
    }

    /**
     * The reverse of translateSubMainInfo: the children are converted first, and the mother is
     * then inserted at index 0. Integer.parseInt throws NumberFormatException for a null or
     * non-numeric flag, which the add button's handler catches.
     */
    private ZmjCellInfoAppResp translateToAppResp(SubMainInfoBean subMainInfoBean){
        ZmjCellInfoAppResp zmjCellInfoAppResp = new ZmjCellInfoAppResp();
        if (subMainInfoBean != null){
            zmjCellInfoAppResp.setMomWaybillNo(subMainInfoBean.getWaybillNo());
            List<ZmjCellWaybillResp> subWaybillResps = new ArrayList<>();
            for (SubWaybillInfoBean subWaybillInfoBean : subMainInfoBean.getSubWaybillNos()){
                ZmjCellWaybillResp waybillResp = new ZmjCellWaybillResp();
                waybillResp.setWaybillNo(subWaybillInfoBean.getWaybillNo());
                waybillResp.setScanStatus(Integer.parseInt(subWaybillInfoBean.getScanFlag()));
                subWaybillResps.add(waybillResp);
            }
            ZmjCellWaybillResp mainWaybillResp = new ZmjCellWaybillResp();//把主单加在第一个
            mainWaybillResp.setWaybillNo(subMainInfoBean.getWaybillNo());
            mainWaybillResp.setScanStatus(Integer.parseInt(subMainInfoBean.getScanFlag()));
            subWaybillResps.add(0,mainWaybillResp);
            zmjCellInfoAppResp.setWaybillRespList(subWaybillResps);
        }
        return zmjCellInfoAppResp;
    }

    /**
     * Splits the server rows back into a mother and its children by comparing each row with the
     * mother number. It is used to delete a group after it has been placed in a cell.
     */
    private SubMainInfoBean translateToSubMainBean(ZmjCellInfoAppResp zmjCellInfoAppResp){
        SubMainInfoBean subMainInfoBean = new SubMainInfoBean();
        if (zmjCellInfoAppResp != null){
            subMainInfoBean.setWaybillNo(zmjCellInfoAppResp.getMomWaybillNo());
            List<SubWaybillInfoBean> subWaybillNos = new ArrayList<>();
            for (ZmjCellWaybillResp zmjCellWaybillResp : zmjCellInfoAppResp.getWaybillRespList()){
                if (!TextUtils.equals(subMainInfoBean.getWaybillNo(),zmjCellWaybillResp.getWaybillNo())) {
                    SubWaybillInfoBean subWaybillInfoBean = new SubWaybillInfoBean();
                    subWaybillInfoBean.setWaybillNo(zmjCellWaybillResp.getWaybillNo());
                    subWaybillInfoBean.setScanFlag(String.valueOf(zmjCellWaybillResp.getScanStatus()));
                    subWaybillNos.add(subWaybillInfoBean);
                } else {
                    subMainInfoBean.setScanFlag(String.valueOf(zmjCellWaybillResp.getScanStatus()));
                }
            }
            subMainInfoBean.setSubWaybillNos(subWaybillNos);
        }
        return subMainInfoBean;
    }

    /**
     * Matching entries are gathered first and removed afterwards, so the list is not modified
     * while it is being iterated. The visibility of the cancel-edit button is passed to the
     * adapter, so the list stays in selection mode when the user was in it.
     */
    private void deleteListViewByMomWaybillNoList(List<String> momWaybillNoList){
        if (momWaybillNoList != null && !momWaybillNoList.isEmpty()){
            List<SubMainInfoBean> infoBeanList = new ArrayList<>();
            for (String momWaybillNo : momWaybillNoList) {
                for (SubMainInfoBean infoBean : mSubMainWaybillList) {
                    if (TextUtils.equals(momWaybillNo, infoBean.getWaybillNo())) {
                        infoBeanList.add(infoBean);
                    }
                }
            }
            if (!infoBeanList.isEmpty()) {
                mSubMainWaybillList.removeAll(infoBeanList);
                for (SubMainInfoBean bean : infoBeanList) {
                    mSubMainWaybillMap.remove(bean.getWaybillNo());
                }
                if (btnCancelEdit.getVisibility()==View.VISIBLE){
                    mSubMainWaybillAdapter.replaceList(mSubMainWaybillList,mSubMainWaybillMap, false,true);
                }else {
                    mSubMainWaybillAdapter.replaceList(mSubMainWaybillList,mSubMainWaybillMap, false,false);
                }
            }
        }
    }

    /**
     * A null or empty result leaves the current list untouched, and the error is not read.
     */
    @Override
    public void onGetGridSubMainWaybillListResult(List<ZmjCellInfoAppResp> boardInfoList, BaseException e) {
        if (boardInfoList != null && !boardInfoList.isEmpty()){
            mSubMainWaybillList.clear();
            mSubMainWaybillMap.clear();
            translateSubMainInfo(boardInfoList,mSubMainWaybillList,mSubMainWaybillMap);
            mSubMainWaybillAdapter.replaceList(mSubMainWaybillList,mSubMainWaybillMap, false,false);
        }
    }

    @Override
    public void onDeleteSubMainWaybillListResult(DeleteZmjCellReq req, BaseException e) {
        if (e == null){
            deleteListViewByMomWaybillNoList(req.getMomWaybillNoList());
        }
    }

    /**
     * With a cell result, the dialog shows where the group belongs. Cell type 1 uses the
     * large-piece label and sort user number plus cell number; any other type uses the small-piece
     * label and the area code. Closing the dialog deletes the group from this list. Error code
     * "30309078" removes the group locally; any other failure shows a no-result message.
     */
    @Override
    public void onAddToGridCellResult(AoiBean aoiBean,ZmjCellInfoAppResp zmjCellInfoAppResp, BaseException e) {
        hideProgress();
        canAddProcess = true;
        if (aoiBean != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<String> currentWaybills = new ArrayList<>();
                    currentWaybills.add(zmjCellInfoAppResp.getMomWaybillNo());
                    String cellNo = String.format(getString(R.string.grid_cell_type_and_no)
                            , aoiBean.getCellType() == 1
                                    ? getString(R.string.label_large_piece)
                                    : getString(R.string.label_small_piece)
                            , aoiBean.getCellType() == 1
                                    ? aoiBean.getSortUserNo() + aoiBean.getCellNo()
                                    : aoiBean.getAreaCode()
                            , aoiBean.getCellType() == 1
                                    ? getString(R.string.label_large_piece)
                                    : getString(R.string.label_small_piece));
                    TwoButtonDialog dialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int btnId, Dialog dialog) {
                            SubMainInfoBean bean = translateToSubMainBean(zmjCellInfoAppResp);
                            List<SubMainInfoBean> subMainInfoBeanList = new ArrayList<>();
                            subMainInfoBeanList.add(bean);
                            processDelete(subMainInfoBeanList);
                        }
                    }, getString(R.string.vehicle_unload_act_warm_hint), cellNo, true, getString(R.string.change_vehicle_i_know));
                }
            });
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (e != null){
                        Log.e(TAG,e.getErrCode()+"--"+e.getErrMsg());
                    }
                    if (e != null && TextUtils.equals(e.getErrCode(), "30309078")){
                        List<String> momNoList = new ArrayList<>();
                        momNoList.add(zmjCellInfoAppResp.getMomWaybillNo());
                        deleteListViewByMomWaybillNoList(momNoList);
                        String cellNo = getString(R.string.grid_has_out);
                        TwoButtonDialog dialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int btnId, Dialog dialog) {

                            }
                        }, getString(R.string.vehicle_unload_act_warm_hint), cellNo, true, getString(R.string.change_vehicle_i_know));
                    } else {
                        String cellNo = getString(R.string.grid_have_not_result);
                        TwoButtonDialog dialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int btnId, Dialog dialog) {

                            }
                        }, getString(R.string.vehicle_unload_act_warm_hint), cellNo, true, getString(R.string.change_vehicle_i_know));
                    }
                }
            });
        }
    }

    /**
     * Shows the groups whose mother number or one of whose child numbers equals the scan. A mother
     * match stops the search, but a child match stops only the inner loop, so later groups can
     * still be added. Only the first group's children go into the map. No match shows an empty
     * list.
     */
    private void processWaybillNo(String waybillNo){
        List<SubMainInfoBean> filterSubMainBeans = new ArrayList<>();
        Map<String, List<SubWaybillInfoBean>> filterSubWaybillMap = new HashMap<>();
        boolean isFind1 = false;
        boolean isFind2 = false;
        if (!mSubMainWaybillList.isEmpty()){
            for (SubMainInfoBean bean : mSubMainWaybillList) {
                if (TextUtils.equals(waybillNo, bean.getWaybillNo())) {
                    isFind2 = true;
                    filterSubMainBeans.add(bean);
                    break;
                } else {
                    for (SubWaybillInfoBean subWaybillInfoBean : bean.getSubWaybillNos()) {
                        if (TextUtils.equals(waybillNo, subWaybillInfoBean.getWaybillNo())) {
                            isFind1 = true;
                            filterSubMainBeans.add(bean);
                            break;
                        }
                    }
                }
            }
        }
        if (isFind1 || isFind2) {
            isFind1 = true;
            isFind2 = true;
        }
        initSubMainUi();
        if (isFind1) {//找到主单或子单时，放入对应主单的子单列表
            filterSubWaybillMap.put(filterSubMainBeans.get(0).getWaybillNo(), filterSubMainBeans.get(0).getSubWaybillNos());
        }
        mSubMainWaybillAdapter.replaceList(filterSubMainBeans, filterSubWaybillMap, false);
    }

    /**
     * Draws one-pixel-style grid lines for the two-column layout over the visible children. Each
     * left-column item gets a line on its right edge. Every item except those in the last row gets
     * a bottom line: with 5 children, items 0 to 3 get one; with 4 children, only items 0 and 1
     * do.
     */
    private class SimpleItemDecoration extends RecyclerView.ItemDecoration {

        private Paint mPaint = new Paint();
        private int mDividerHeight = 0;

        public SimpleItemDecoration() {
            mPaint.setAntiAlias(true);
            mPaint.setColor(getResources().getColor(R.color.Color_D8D8D8));
            mDividerHeight = (int) getResources().getDimension(R.dimen.x3);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                // i + 2 == childCount with an even count means that item shares the last row with
                // the final item, so it is skipped. With an odd count that item sits in the row
                // above and keeps its line.
                if (i + 1 != childCount && (i + 2 != childCount || childCount % 2 != 0)) {
                    //绘制横向的分割线
                    c.drawRect(view.getLeft(), view.getBottom() - mDividerHeight, view.getRight(), view.getBottom(), mPaint);
                }
                if (i % 2 == 0) {
                    //绘制纵向的分割线
                    c.drawRect(view.getRight() - mDividerHeight, view.getTop(), view.getRight(), view.getBottom(), mPaint);
                }
            }
        }

    }
}
