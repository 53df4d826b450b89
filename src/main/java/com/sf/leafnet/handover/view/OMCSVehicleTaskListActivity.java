/*
 * Shows a list of vehicle loading tasks in one of three modes, picked from intent extras: car-pool
 * selection, create-task (filtered by a scanned or typed employee number), or the default list
 * with status tabs and a destination filter. The default list also has a weighting variant that
 * opens a different load screen. onStart clears the lists and asks the presenter for tasks. The
 * answer arrives in onQueryOmcsLoadTaskListResult, which fills mLoadBatchBeanList, groups it by
 * status and redraws the tab held in nTaskStatusTag. A tapped task goes through a chain of
 * presenter callbacks: detail, then lock info, then the whole-line tasks. That chain ends by
 * starting a load or unseal screen, with task state handed over through OMCSVehicleTaskCache. In
 * car-pool mode the confirm button instead returns the checked task to the caller.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.QueryLoadTaskInfoResp;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.view.VehicleDriverInfoDialog;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.DeptAdapter;
import com.sf.leafnet.handover.adapter.OMCSTaskAdapter;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.bean.OmcsLoadTaskListRespBean;
import com.sf.leafnet.handover.presenter.impl.OMCSVehicleTaskListPresenter;
import com.sf.leafnet.handover.presenter.intfc.OMCSVehicleTaskListContract;
import com.sf.leafnet.handover.util.HandoverOmcsUtils;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description : 车辆任务列表界面 </p>
 */
public class OMCSVehicleTaskListActivity extends BaseScanActivity<OMCSVehicleTaskListContract.View,
        OMCSVehicleTaskListContract.Presenter>
        implements OMCSVehicleTaskListContract.View, OMCSTaskAdapter
        .OnLoadItemClickListener, View.OnClickListener, OMCSTaskAdapter.OnItemCheckListener, DeptAdapter.OnItemClickListener {
    /**
     * Tab labels; refreshTextViewForSelect greys all four and then highlights the chosen one.
     */
    private TextView tvAll, tvWaiting, tvLoading, tvCompleted;
    /**
     * These three lists are filled only by taskToGroup, which runs only in the default mode, so in
     * create-task and car-pool modes they stay empty.
     */
    private List<OmcsLoadBatchBean> waitingBeanList; // 待配载列表
    private List<OmcsLoadBatchBean> loadingBeanList; // 配载中列表
    private List<OmcsLoadBatchBean> completeBeanList; // 已完成列表

    /**
     * Scan or input box, made visible and wired only in create-task mode, where it filters tasks
     * by employee number.
     */
    private SFScannedEditText edtCInputUnit;
    /**
     * Full task list from the latest response, and the shared source for the "all" tab, the
     * employee filter and the destination list.
     */
    private List<OmcsLoadBatchBean> mLoadBatchBeanList;
    /**
     * Rebuilt on each valid scan from the rows of mLoadBatchBeanList whose creator employee equals
     * the scanned number.
     */
    private List<OmcsLoadBatchBean> mFilterBatchBeanList;
    private RecyclerView recyclerview;
    private OMCSTaskAdapter taskAdapter;
    private TwoButtonDialog mCommonDlg;
    private TwoButtonDialog hintDlg;
    private VehicleDriverInfoDialog mDetailDialog; // 司机信息弹框

    private LinearLayout llVehicleTaskType;
    /**
     * Mode flags are set by the mere presence of the intent extras in onPrepareView; the extras'
     * values are never read.
     */
    private boolean isCreateTask = false;
    private boolean isCarPool = false;
    private DeptAdapter mDeptAdapter;
    /**
     * Replaced, not mutated, by each initMatchDeptView call with the list returned by
     * VehicleTaskUtils.
     */
    private List<String> mMatchDeptList = new ArrayList<>();
    /**
     * Rebuilt from every loaded task after each list response; the typed destination text is
     * matched against it.
     */
    private List<String> mAllDeptList = new ArrayList<>();
    /**
     * Current text of the destination box, updated on every edit.
     */
    private String mFilterDestDept;
    private View mLayoutMatchDept;
    private RecyclerView mRvMatchDept;
    private View mLayoutLineZoneEdt;
    private EditText mEdtLineDept;
    private Button mConfirmBtn;
    /**
     * True only when the caller's key_omcs_load_act extra names the weighting load activity class;
     * it selects which load screen is opened.
     */
    private boolean isBigCustomerMode;
    /**
     * Cleared in create-task and car-pool modes, which turns off status grouping in
     * onQueryOmcsLoadTaskListResult.
     */
    private boolean bOMCSLoadTask = true;
    private View mLlStartTime;
    private View mLlEndTime;
    private EditText mEtDeptCode;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private ImageView mIvDelEndTime;
    private ImageView mIvDelStartTime;
    private View mLlCarConditionFilter;

    /**
     * Kept across reloads, so a fresh response redraws the same tab the user last chose.
     */
    private int nTaskStatusTag = 0; // 0-全部；1-待配载；2-配载中；3-已完成

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtCInputUnit = findViewById(R.id.edtSFInputUnit);
        llVehicleTaskType = findViewById(R.id.llVehicleTaskType);
        mLlStartTime = findViewById(R.id.ll_start_time);
        mLlEndTime = findViewById(R.id.ll_end_time);
        mEtDeptCode = findViewById(R.id.et_dest_dept);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mIvDelStartTime = findViewById(R.id.iv_del_start_time);
        mIvDelEndTime = findViewById(R.id.iv_del_end_time);
        mLlCarConditionFilter = findViewById(R.id.ll_car_condition_filter);
        recyclerview = findViewById(R.id.recyclerview);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        setScanLayoutVisibility(View.GONE);
        hideRootLine();
        isCreateTask = getIntent().hasExtra("key_create_task");
        isCarPool = getIntent().hasExtra("key_car_pool");
        isBigCustomerMode = TextUtils.equals(getIntent().getStringExtra("key_omcs_load_act"),
                "com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity");
        initView();
        initData();
        initTextViewClick();
        initSearchLayout();
        // Publishes the create-task flag to the shared cache for other screens; setBackListener
        // resets it to false.
        OMCSVehicleTaskCache.setIsVehicleLoadCreateTask(isCreateTask);
        if (isCreateTask) {
            // Create-task mode gets a reload action that empties the current list and reissues the
            // create-task query.
            setRightText(getString(R.string.weighting_vehicle_task_reload), getResources().getColor(R.color.Color_P),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadBatchBeanList.clear();
                            showProgress("");
                            getPresenter().queryOmcsLoadTaskListForCreate();
                        }
                    });
        }
    }

    /**
     * Binds the four status tabs to refreshTextViewForSelect with tags 0 to 3; the completed tab
     * is hidden here, so tag 3 cannot be chosen from the UI.
     */
    private void initTextViewClick() {
        tvAll = findViewById(R.id.tvAll);
        tvAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                refreshTextViewForSelect(0);
            }
        });
        tvWaiting = findViewById(R.id.tvWaiting);
        tvWaiting.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                refreshTextViewForSelect(1);
            }
        });
        tvLoading = findViewById(R.id.tvLoading);
        tvLoading.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                refreshTextViewForSelect(2);
            }
        });
        tvCompleted = findViewById(R.id.tvCompleted);
        tvCompleted.setVisibility(View.GONE);
        tvCompleted.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                refreshTextViewForSelect(3);
            }
        });
    }

    /**
     * The tag is stored before the destination text is cleared. If the text changes, the
     * default-mode watcher calls onItemClick(""), and it should filter the newly chosen tab. The
     * switch below runs after that and shows the unfiltered list for the chosen tab.
     */
    private void refreshTextViewForSelect(int nTaskStatusTag) {
        this.nTaskStatusTag = nTaskStatusTag;
        if (mEdtLineDept != null) {
            mEdtLineDept.setText("");
        }

        tvAll.setBackground(null);
        tvAll.setTextColor(getResources().getColor(R.color.Color_999999));
        tvWaiting.setBackground(null);
        tvWaiting.setTextColor(getResources().getColor(R.color.Color_999999));
        tvLoading.setBackground(null);
        tvLoading.setTextColor(getResources().getColor(R.color.Color_999999));
        tvCompleted.setBackground(null);
        tvCompleted.setTextColor(getResources().getColor(R.color.Color_999999));
        switch (nTaskStatusTag) {
            case 0:
                tvAll.setBackground(getDrawable(R.drawable.bg_blue_semicircle_50));
                tvAll.setTextColor(getResources().getColor(R.color.bg_color_white));
                // 全部
                taskAdapter.notifySimpleDataAll(mLoadBatchBeanList);
                break;
            case 1:
                tvWaiting.setBackground(getDrawable(R.drawable.bg_blue_semicircle_50));
                tvWaiting.setTextColor(getResources().getColor(R.color.bg_color_white));
                // 待配载
                taskAdapter.notifySimpleDataAll(waitingBeanList);
                break;
            case 2:
                tvLoading.setBackground(getDrawable(R.drawable.bg_blue_semicircle_50));
                tvLoading.setTextColor(getResources().getColor(R.color.bg_color_white));
                // 配载中
                taskAdapter.notifySimpleDataAll(loadingBeanList);
                break;
            case 3:
                tvCompleted.setBackground(getDrawable(R.drawable.bg_blue_semicircle_50));
                tvCompleted.setTextColor(getResources().getColor(R.color.bg_color_white));
                // 已完成
                taskAdapter.notifySimpleDataAll(completeBeanList);
                break;
            default:
                break;
        }
    }

    /**
     * Car-pool, create-task and weighting modes set the cache flag and return early. The dept
     * adapter, match list view and listeners then stay null or unregistered, so the destination
     * filter exists only in the default mode.
     */
    private void initSearchLayout() {
        OMCSVehicleTaskCache.isShowFullLoading(isCarPool || isCreateTask || isBigCustomerMode);
        //线路区域的
        mLayoutLineZoneEdt = findViewById(R.id.llTaskFilter);
        mEdtLineDept = findViewById(R.id.et_line_dept);
        if (isCarPool || isCreateTask || isBigCustomerMode) {
            return;
        }
        mLayoutLineZoneEdt.setVisibility(View.VISIBLE);
        mEdtLineDept.setVisibility(View.VISIBLE);

        mRvMatchDept = findViewById(R.id.rv_dept_list);
        mDeptAdapter = new DeptAdapter(this, mMatchDeptList, 0);
        mDeptAdapter.setOnItemClickListener(this);
        mRvMatchDept.setAdapter(mDeptAdapter);
        mRvMatchDept.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mLayoutMatchDept = findViewById(R.id.view_matched_depts);
        // Gaining focus opens the matching-destination list for the current text and switches the
        // box to a blue outline; losing focus restores the plain background.
        mEdtLineDept.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                initMatchDeptView();
                mEdtLineDept.setBackground(UiUtils.getDrawable(R.drawable.bg_white_blue_stroke_corner_20));
            } else {
                mEdtLineDept.setBackground(UiUtils.getDrawable(R.drawable.bg_white_corner_20));
            }
        });
        mEdtLineDept.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recomputes the matches. An empty box runs onItemClick with an empty
                // key, so the task list is filtered again as soon as the user clears the text.
                mFilterDestDept = s.toString();
                initMatchDeptView();
                if (TextUtils.isEmpty(mFilterDestDept)) {
                    //清空按钮
                    onItemClick("");
                }
            }
        });
    }

    /**
     * Derives the matches from mAllDeptList and the typed text, hides the popup when there are
     * none, otherwise passes the typed text to the adapter and scrolls to the first match.
     */
    private void initMatchDeptView() {
        mMatchDeptList = VehicleTaskUtils.getMatchDeptList(mAllDeptList, mFilterDestDept);
        if (mMatchDeptList == null || mMatchDeptList.isEmpty()) {
            mLayoutMatchDept.setVisibility(View.GONE);
        } else {
            mLayoutMatchDept.setVisibility(View.VISIBLE);
            mDeptAdapter.setStartWithStr(mFilterDestDept);
            mDeptAdapter.updateList(mMatchDeptList);
            mRvMatchDept.smoothScrollToPosition(0);
        }
    }

    /**
     * Create-task and car-pool modes turn off status grouping and hide the task-type tabs; the
     * lock cache is cleared before any query is made.
     */
    private void initData() {
        if (isCreateTask || isCarPool) {
            bOMCSLoadTask = false;
            llVehicleTaskType.setVisibility(View.GONE);
        }
        BtLockExtCache.clear();
        initNetAndHigh();
    }

    /**
     * Creates all the empty lists and the task adapter, which starts with no data; the checkbox
     * listener is attached only in car-pool mode, where rows can be selected.
     */
    private void initNetAndHigh() {
        mLoadBatchBeanList = new ArrayList<>();
        mFilterBatchBeanList = new ArrayList<>();
        waitingBeanList = new ArrayList<>();
        loadingBeanList = new ArrayList<>();
        completeBeanList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        taskAdapter = new OMCSTaskAdapter(OMCSVehicleTaskListActivity.this, null);
        taskAdapter.setOnItemClickListener(this);
        if (isCarPool) {
            taskAdapter.setItemCheckListener(this);
        }

        taskAdapter.setCreateTask(isCreateTask);
        taskAdapter.setCarPool(isCarPool);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(taskAdapter);
    }

    /**
     * Sets up one of three layouts. Car-pool mode shows the condition filter and wires the confirm
     * button, then returns. Create-task mode wires the employee-number input, then returns. The
     * default mode only sets the title.
     */
    public void initView() {
        if (isCarPool) {
            setBarTitle(R.string.car_pool_choose_car_title);
            mLlCarConditionFilter.setVisibility(View.VISIBLE);
            edtCInputUnit.setVisibility(View.GONE);
            mConfirmBtn.setOnClickListener(this);

            mEtDeptCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mLlStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mLlEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mIvDelStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvStartTime.setText("");
                }
            });
            mIvDelEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvEndTime.setText("");
                }
            });
            return;
        }

        if (isCreateTask) {
            setBarTitle(R.string.weighting_vehicle_task_list);
            edtCInputUnit.setVisibility(View.VISIBLE);
            // 输入完毕
            edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
                @Override
                public void onKeyDown(EditText editText, String rbNumber) {
                    discernSuccess(rbNumber);
                }
            });
            edtCInputUnit.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // The clear button is shown only while the input holds text.
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        edtCInputUnit.getConfirmBtn().setVisibility(View.GONE);
                    } else {
                        edtCInputUnit.getConfirmBtn().setVisibility(View.VISIBLE);
                    }
                }
            });
            edtCInputUnit.getConfirmBtn().setText(getString(R.string.grid_sorting_plan_right_text));
            edtCInputUnit.getConfirmBtn().setEnabled(true);
            // Clearing empties the input, shows the full list again, undoing the employee filter,
            // and hides the button.
            edtCInputUnit.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edtCInputUnit.setEditText("");
                    taskAdapter.notifySimpleDataAll(mLoadBatchBeanList);
                    edtCInputUnit.getConfirmBtn().setVisibility(View.GONE);
                }
            });
            return;
        }

        setBarTitle(getString(R.string.vehicle_task_list));

    }

    @Override
    protected void onStart() {
        super.onStart();
        mLoadBatchBeanList.clear();
        waitingBeanList.clear();
        loadingBeanList.clear();
        completeBeanList.clear();
        if (isCarPool) {
            // Maps the caller's report type to the presenter's operate mode: 2 gives "2", 1 gives
            // "3", and anything else, including a missing extra (default 0), gives "".
            int nReportTaskType = getIntent().getIntExtra("key_car_pool_report_type", 0);
            String nType = "";
            if (nReportTaskType == 2) {
                nType = "2";
            } else if (nReportTaskType == 1) {
                nType = "3";
            }
            showProgress("");
            getPresenter().setOperateMode(nType);
            getPresenter().queryOmcsLoadTaskList();
            return;
        }

        // Create-task mode uses its own query; the default mode falls through to the plain list
        // query.
        if (isCreateTask) {
            showProgress("");
            getPresenter().queryOmcsLoadTaskListForCreate();
            return;
        }

        showProgress("");
        getPresenter().queryOmcsLoadTaskList();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_omcs_vehicle_task_list;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();

    }


    @Override
    protected void discernSuccess(String num) {
        if (!isCreateTask) {
            return;
        }
        if (!WayBillUtils.isNumeric(num) || !(num.length() == 6 || num.length() == 8)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.handover_double_delivery_scan_error_tips_2);
            return;
        }
        // Exact match on the creator employee, so a valid number with no tasks shows an empty list
        // until the clear button restores the full one.
        mFilterBatchBeanList.clear();
        if (!mLoadBatchBeanList.isEmpty()) {
            for (OmcsLoadBatchBean batchBean : mLoadBatchBeanList) {
                if (TextUtils.equals(batchBean.getRequireCreateEmp(), num)) {
                    mFilterBatchBeanList.add(batchBean);
                }
            }
        }

        taskAdapter.notifySimpleDataAll(mFilterBatchBeanList);

    }

    @Override
    protected void discernFailure(int errorCode) {
    }

    @Override
    public void onQueryOmcsLoadTaskListResult(OmcsLoadTaskListRespBean respBean) {
        mLoadBatchBeanList.clear();
        if (respBean.getVehicleLoadTaskDtoList() != null) {
            if (isCarPool) {
                mLoadBatchBeanList.addAll(getCarPoolOmcsData(respBean.getVehicleLoadTaskDtoList()));
            } else {
                mLoadBatchBeanList.addAll(respBean.getVehicleLoadTaskDtoList());
                if (bOMCSLoadTask) {
                    taskToGroup();
                }
            }
            refreshNetAndHighAdapter(nTaskStatusTag);
            if (isCarPool) {
                // The confirm button is hidden when no selectable task remains.
                mConfirmBtn.setVisibility(mLoadBatchBeanList.isEmpty() ? View.GONE : View.VISIBLE);
            }
            // The destination box is hidden when the tasks yield no destinations, and shown again
            // only in the default mode, matching initSearchLayout.
            mAllDeptList = VehicleTaskUtils.getMatchAllDeptList(mLoadBatchBeanList);
            if (mAllDeptList == null || mAllDeptList.isEmpty()) {
                mLayoutLineZoneEdt.setVisibility(View.GONE);
            } else if (!(isCarPool || isCreateTask || isBigCustomerMode)) {
                mLayoutLineZoneEdt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Splits mLoadBatchBeanList by status string. For statuses "2", "1", null and "0", one row
     * goes to completed, one to loading and two to waiting, since any value other than "2" or "1"
     * counts as waiting.
     */
    private void taskToGroup() {
        waitingBeanList.clear();
        loadingBeanList.clear();
        completeBeanList.clear();
        for (OmcsLoadBatchBean tempBean : mLoadBatchBeanList) {
            if (TextUtils.equals("2", tempBean.getTaskStatus())) {
                completeBeanList.add(tempBean);
            } else if (TextUtils.equals(tempBean.getTaskStatus(), "1")) {
                loadingBeanList.add(tempBean);
            } else {
                waitingBeanList.add(tempBean);
            }
        }
    }

    /**
     * Keeps tasks whose planned send time in milliseconds is at or after the current time. With
     * now = 1000, a task at 999 is dropped and one at 1000 is kept; a null or empty input gives a
     * new empty list.
     */
    private List<OmcsLoadBatchBean> getCarPoolOmcsData(List<OmcsLoadBatchBean> taskList) {
        List<OmcsLoadBatchBean> carPoolList = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        if (taskList == null || taskList.isEmpty()) {
            return carPoolList;
        }
        for (OmcsLoadBatchBean omcsLoadBatchBean : taskList) {
            if (omcsLoadBatchBean.getPlanSendTm() >= currentTime) {
                carPoolList.add(omcsLoadBatchBean);
            }
        }
        return carPoolList;
    }


    /**
     * Same list choice as refreshTextViewForSelect but without restyling the tabs; any tag outside
     * 0 to 3 leaves the adapter unchanged.
     */
    public void refreshNetAndHighAdapter(int nTaskStatusTag) {
        switch (nTaskStatusTag) {
            case 0:
                // 全部
                taskAdapter.notifySimpleDataAll(mLoadBatchBeanList);
                break;
            case 1:
                // 待配载
                taskAdapter.notifySimpleDataAll(waitingBeanList);
                break;
            case 2:
                // 配载中
                taskAdapter.notifySimpleDataAll(loadingBeanList);
                break;
            case 3:
                // 已完成
                taskAdapter.notifySimpleDataAll(completeBeanList);
                break;
        }
    }

    /**
     * @param nType 0：查询任务详情  1：点击车辆配载  2：点击虚拟任务弹框
     */
    @Override
    public void onLoadItemClick(OmcsLoadBatchBean loadTaskBean, int position, int nType) {
        // Type 0 asks for task detail and type 1 asks for stowage with an empty second argument.
        // Type 2 goes straight to detail in create-task mode and otherwise waits for the
        // confirmation dialog. Each branch passes its type on so later callbacks can branch on it.
        if (nType == 0) {
            showProgress("");
            getPresenter().queryOmcsVehicleTaskDetail(loadTaskBean.getRequireId(), nType);
        } else if (nType == 1) {
            showProgress("");
            getPresenter().queryLoadStowage(loadTaskBean, "");
        } else if (nType == 2) {
            if (isCreateTask) {
                showProgress("");
                getPresenter().queryOmcsVehicleTaskDetail(loadTaskBean.getRequireId(), nType);
                return;
            }
            showVirtualHintDlg(loadTaskBean, nType);
        }
    }

    @Override
    public void showTaskDetailDialog(QueryLoadTaskInfoResp curResp, String lockCode) {
        cancelProgress();
        if (mDetailDialog == null) {
            mDetailDialog = new VehicleDriverInfoDialog(this);
        }
        mDetailDialog.show();
        mDetailDialog.showVehicleDriverInfo(curResp);
    }

    private void showVirtualHintDlg(OmcsLoadBatchBean loadTaskBean, int nType) {
        // A new dialog is built only when none exists or the old one is not showing. Button index
        // 1 starts the detail query with the original type, and any button dismisses it.
        if (hintDlg == null || !hintDlg.isShowing()) {
            hintDlg = new TwoButtonDialog(OMCSVehicleTaskListActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (index == 1) {
                        showProgress("");
                        getPresenter().queryOmcsVehicleTaskDetail(loadTaskBean.getRequireId(), nType);
                    }
                    hintDlg.dismiss();
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string
                    .handover_task_list_confirm_select_task), false, getString(R.string
                    .handover_delivery_confirm_str), getString(R.string.handover_activity_scan_cancel), false);
        }
    }

    /**
     * @param respBean 任务信息
     * @param nType    点击类型，透传给锁信息查询
     */
    @Override
    public void onQueryOmcsTaskDetailResult(RfOmcsLoadUnloadTaskRespBean respBean, int nType) {
        // Continues only for a non-null response with a non-blank loader type and at least one
        // task; the response is cached before branching so the next screen can read it.
        if (respBean != null && StringUtil.isNotBlank(respBean.getLoaderType()) && !respBean.getVehicleLoadTaskDtoList().isEmpty()) {
            OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(respBean);
            // Loader type "s1" clears cached lock info and opens the load screen directly,
            // skipping the lock query.
            if (TextUtils.equals(respBean.getLoaderType(), "s1")) {
                OMCSVehicleTaskCache.setLockInfos(null);
                startLoadActivity();
                return;
            }
            if (isCreateTask) {
                // In create-task mode, if cached unload tasks exist and the first one's status is
                // not "3", the flow stops with an error beep and a content dialog.
                if (!OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty()) {
                    if (!"3".equals(OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0)
                            .getTaskStatus())) {
                        // 焊出任务磅房未发车
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        if (mCommonDlg == null || !mCommonDlg.isShowing()) {
                            mCommonDlg = new TwoButtonDialog(OMCSVehicleTaskListActivity.this, new TwoButtonDialog
                                    .OnViewClickListener() {
                                @Override
                                public void onClick(int index, Dialog dialog) {
                                }
                            }, getString(R.string.weighting_unload_omcs_dlg_content), Boolean.TRUE);
                        }
                        return;
                    }
                }
            }
            showProgress("");
            // The lock query uses the first task's require id and carries the response and click
            // type through to queryLockInfoByRequiredIdResult.
            getPresenter().queryLockInfoByRequireId(respBean.getVehicleLoadTaskDtoList().get(0).getRequireId(),
                    respBean, nType);
            return;
        }

        // A response that reports no query right gets its own toast; a null response or any other
        // failure gets the generic one.
        if (respBean != null && !respBean.getQueryPPRight()) {
            ToastUtil.showToast(getString(R.string.handover_vehicle_eaoms_faile));
        } else {
            ToastUtil.showToast(getString(R.string.vehicle_fail));
        }
    }


    private void startLoadActivity() {
        // The weighting variant opens its activity by class; every other mode uses the shared load
        // action.
        startActivity(isBigCustomerMode ? new Intent(OMCSVehicleTaskListActivity.this, RfWeightingOmcsLoadVehicleActivity.class) : new Intent(Constants.ACTION_RF_OMCS_LOAD_VEHICLE));
    }

    /**
     * @param respBean 任务信息
     * @param nType    点击类型
     * @param locks    上锁信息
     */
    @Override
    public void queryLockInfoByRequiredIdResult(RfOmcsLoadUnloadTaskRespBean respBean, int nType, List<LockInfo> locks) {

        // Outside the case where the customize switch is on and the city is in the HK/MC/TW set,
        // only type 2 with locks not all opened needs the whole-line query. In that case, a type 0
        // click with a closed lock opens the load screen directly, while the branch below would
        // query the whole line first.
        if (!CheckOpenUtils.getInstance().getHkOmcsCustomizeSwitch() || !CountryUtils.isHkMcTw(UserInfo.getCityCode())) {

            if (nType == 2 && locks != null && !locks.isEmpty()) {
                if (!RfHandoverOmcsUtils.isAllLockOpened(locks)) {

                    showProgress("");
                    getPresenter().queryAllOmcsTasksByRequireId(respBean.getVehicleLoadTaskDtoList().get(0)
                            .getRequireId(), locks);
                    return;
                } else {
                    startLoadActivity();
                    return;
                }
            }
            startLoadActivity();
            return;
        }

        // When the switch is on and the city matches, any click type with at least one unopened
        // lock goes through the whole-line query before loading.
        if (locks != null && !locks.isEmpty() && !RfHandoverOmcsUtils.isAllLockOpened(locks)) {
            // 不需要判断虚拟车次，查询整车任务下锁信息做校验
            showProgress("");
            getPresenter().queryAllOmcsTasksByRequireId(respBean.getVehicleLoadTaskDtoList().get(0).getRequireId(),
                    locks);
            return;
        }
        startLoadActivity();
    }


    @Override
    public void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto data, List<LockInfo> locks, BaseException
            exception) {
        // On error only the message is shown and no screen is opened.
        if (exception != null) {
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }
        // Stores which load screen to open after unsealing, making the same choice as
        // startLoadActivity.
        if (isBigCustomerMode) {
            OMCSVehicleTaskCache.setStartActionAfterUnseal("com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity");
        } else {
            OMCSVehicleTaskCache.setStartActionAfterUnseal(Constants.ACTION_RF_OMCS_LOAD_VEHICLE);
        }
        OMCSVehicleTaskCache.cacheVehicleNosOfWholeLine(data, false);
        // With the seal-photo switch on and the cached load and unload tasks failing
        // verifyVirtualTask, the photo unseal screen opens; otherwise the plain unseal screen
        // opens.
        if (CheckOpenUtils.getInstance().getSealTakePhotoSwitch()
                && !HandoverOmcsUtils.verifyVirtualTask(OMCSVehicleTaskCache.getOmcsLoadTaskBeans(),
                OMCSVehicleTaskCache.getOmcsUnloadTaskBeans())) {
            // 焊下拍照
            startActivity(new Intent("com.sf.leafnet.handover.view.OmcsUnsealVehicleTakePhotoActivity"));
        } else {
            startActivity(new Intent("com.sf.leafnet.handover.view.OmcsUnsealVehicleActivity"));
        }
    }

    @Override
    protected void setBackListener() {
        // Resets the create-task flag that onPrepareView put in the cache, so other screens do not
        // see it after leaving.
        super.setBackListener();
        OMCSVehicleTaskCache.setIsVehicleLoadCreateTask(false);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button, wired in car-pool mode, is handled: the checked task is
        // returned under key_car_no with RESULT_OK and this screen closes.
        if (v.getId() == R.id.btn_confirm) {
            //确定按钮
            Intent intent = new Intent();
            intent.putExtra("key_car_no", taskAdapter.getCurrentCheckBean());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemChecked() {
        // Registered only in car-pool mode; the confirm button becomes enabled once a row is
        // checked.
        mConfirmBtn.setEnabled(true);
    }

    @Override
    public OMCSVehicleTaskListContract.Presenter createPresenter() {
        return new OMCSVehicleTaskListPresenter();
    }

    @Override
    public void showProgress(String message) {
        // The message argument is not used; the requesting flag and the loading dialog are set
        // together and cancelProgress undoes both.
        setRequesting(true);
        showLoadingDialog();


    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();

    }

    @Override
    public void onItemClick(String item) {
        // Writing a non-empty item into the box fires the watcher, which does not call back here
        // because the text is non-empty. The popup that watcher may reopen is hidden on the next
        // line, since the hide runs after setText.
        mEdtLineDept.clearFocus();
        if (!TextUtils.isEmpty(item)) {
            mEdtLineDept.setText(item);
        }
        mLayoutMatchDept.setVisibility(View.GONE);
        // Filters whichever tab is current by the chosen destination; tag 3 has no branch here, so
        // the list is left as it was.
        if (nTaskStatusTag == 0) {
            taskAdapter.notifySimpleDataAll(VehicleTaskUtils.getMatchLoadTaskList(mLoadBatchBeanList, item));
        } else if (nTaskStatusTag == 1) {
            taskAdapter.notifySimpleDataAll(VehicleTaskUtils.getMatchLoadTaskList(waitingBeanList, item));
        } else if (nTaskStatusTag == 2) {
            taskAdapter.notifySimpleDataAll(VehicleTaskUtils.getMatchLoadTaskList(loadingBeanList, item));
        }
    }
}
