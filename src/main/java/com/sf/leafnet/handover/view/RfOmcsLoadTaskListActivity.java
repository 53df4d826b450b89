/*
 * Shows the vehicle loading tasks that a presenter fetches, in one of three modes chosen from
 * intent extras: car-pool (pick one vehicle and return it to the caller), create-task (filter by a
 * scanned employee number), or the default list that switches between all, OMCS and high-speed
 * tasks. The presenter's query results come back through the view callbacks, which refill the
 * backing lists and push one of them to the adapter according to typeIndex. Tapping a task starts
 * a chain of presenter queries: task detail, then lock info, then whole-line tasks. Based on those
 * results, the screen opens either the load screen or an unseal screen, after writing shared state
 * into OMCSVehicleTaskCache.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.view.VehicleDriverInfoDialog;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.wheelView.SelectTimeDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.DialogChooseAdapter;
import com.sf.leafnet.handover.adapter.LoadTaskListAdapter;
import com.sf.leafnet.handover.bean.HighSpeedBean;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.bean.OmcsLoadTaskListRespBean;
import com.sf.leafnet.handover.presenter.impl.RfOmcsLoadTaskListPresenter;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadTaskListConstact;
import com.sf.leafnet.handover.util.HandoverOmcsUtils;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view, the scanner receiver, and the click target for the choose dialog,
 * list rows, the confirm button and car-pool row checks.
 */
public class RfOmcsLoadTaskListActivity extends BaseScanActivity<RfOmcsLoadTaskListConstact.View, RfOmcsLoadTaskListConstact.Presenter>
        implements RfOmcsLoadTaskListConstact.View, AdapterView.OnItemClickListener, LoadTaskListAdapter.OnLoadItemClickListener,
        View.OnClickListener, LoadTaskListAdapter.OnItemCheckListener {

    private final String TAG = "RfOmcsLoadTaskListActivity";
    /**
     * Set in onRequestData from the launching screen's class name; picks the load screen that
     * startLoadActivity opens and the action cached for after unsealing.
     */
    private boolean isBigCustomerMode;
    private RecyclerView mRecyclerView;
    private LoadTaskListAdapter mLoadBatchAdapter;
    private Dialog mDialog;
    private View mDialogView;
    private ListView mLvChoose;
    private TextView mTvCancel;
    private VehicleDriverInfoDialog mDetailDialog;
    private TwoButtonDialog mCommonDlg;
    private SFScannedEditText edtCInputUnit;
    //筛选条件相关
    private List<OmcsLoadBatchBean> mFilterBatchBeanList;
    private ImageView mIvDelStartTime;
    private ImageView mIvDelEndTime;
    private EditText mEtDeptCode;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private View mLlStartTime;
    private View mLlEndTime;
    /**
     * A value of 0 means no start bound; any other value is an inclusive lower limit on planned
     * send time.
     */
    private long mFilterStartTime;
    /**
     * A value of 0 means no end bound; any other value is an inclusive upper limit on planned send
     * time.
     */
    private long mFilterEndTime;
    /**
     * Destination department text typed by the user, matched as a case-insensitive substring;
     * empty matches every row.
     */
    private String mFilterDestDept;
    /**
     * Combined list shown for TYPE_ALL; merges only append to it, so callers clear it before
     * starting a new round of queries.
     */
    private List<OmcsLoadBatchBean> mLoadBatchBeanList;
    private List<OmcsLoadBatchBean> mHighLoadBatchBeanList;
    private SelectTimeDialog mFliterTimeDlg;
    private View mLlCarConditionFilter;
    private Button mConfirmBtn;
    /**
     * OMCS tasks from the last list query, already limited to future departures in car-pool mode;
     * this is also the source list for the car-pool filters.
     */
    private List<OmcsLoadBatchBean> mOmcsLoadBatchList;
    private final int TYPE_ALL = 0;
    private final int TYPE_BIGNET = 1;
    private final int TYPE_HIGHSPEED = 2;
    /**
     * Index of the list currently shown; it matches the position of the entry in chooseList, so a
     * dialog row position can be used as a type directly.
     */
    private int typeIndex = TYPE_ALL;
    /**
     * The labels are added in onPrepareView in the order all, OMCS, high-speed, to line up with
     * TYPE_ALL, TYPE_BIGNET and TYPE_HIGHSPEED.
     */
    private final List<String> chooseList = new ArrayList<>();
    private boolean isCreateTask = false;
    private boolean isCarPool = false;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        chooseList.add(getString(R.string.vehicle_bus_1));
        chooseList.add(getString(R.string.vehicle_bus_2));
        chooseList.add(getString(R.string.vehicle_bus_3));
        // Only the presence of these extras matters; their values are never read.
        isCreateTask = getIntent().hasExtra("key_create_task");
        isCarPool = getIntent().hasExtra("key_car_pool");
        initView();
        initData();
        // Publishes the create-task flag to the shared cache; setBackListener resets it to false
        // when the user leaves.
        OMCSVehicleTaskCache.setIsVehicleLoadCreateTask(isCreateTask);
        if (isCreateTask) {
            setRightText(getString(R.string.weighting_vehicle_task_reload), getResources().getColor(R.color.Color_P),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 重新加载
                            mLoadBatchBeanList.clear();
                            presenter.queryOmcsLoadTaskListForCreate();
                        }
                    }
            );
        }
    }

    /**
     * Wires the view for the current mode: car-pool gets the date and destination filters plus a
     * confirm button, the default mode gets a tappable title that opens the type chooser, and
     * create-task gets a scan input box.
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mConfirmBtn = (Button) findViewById(R.id.btn_confirm);
        mLlStartTime = findViewById(R.id.ll_start_time);
        mLlEndTime = findViewById(R.id.ll_end_time);
        mEtDeptCode = (EditText) findViewById(R.id.et_dest_dept);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mIvDelStartTime = (ImageView) findViewById(R.id.iv_del_start_time);
        mIvDelEndTime = (ImageView) findViewById(R.id.iv_del_end_time);
        mLlCarConditionFilter = findViewById(R.id.ll_car_condition_filter);
        edtCInputUnit = findViewById(R.id.edtSFInputUnit);
        if (isCarPool) {
            setBarTitle(R.string.car_pool_choose_car_title);
            mLlCarConditionFilter.setVisibility(View.VISIBLE);
            edtCInputUnit.setVisibility(View.GONE);
            // Car-pool shows only OMCS tasks, so later refreshes push mOmcsLoadBatchList.
            typeIndex = TYPE_BIGNET;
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
                    // Each keystroke reruns the filter over the full OMCS list, so filters never
                    // narrow an already filtered result.
                    mFilterDestDept = s.toString();
                    filterCarItems();
                }
            });
            mLlStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterStartTimeDlg();
                }
            });
            mLlEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterEndTimeDlg();
                }
            });
            mIvDelStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvStartTime.setText("");
                    mFilterStartTime = 0L;
                    filterCarItems();
                }
            });
            mIvDelEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTvEndTime.setText("");
                    mFilterEndTime = 0L;
                    filterCarItems();
                }
            });
        } else if (isCreateTask) {
            setBarTitle(R.string.weighting_vehicle_task_list);
        } else {
            setBarNewTitle(getString(R.string.vehicle_task_list), getString(R.string.vehicle_bus_1));
            setNewTitleOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChooseDlg();
                }
            });
        }
        if (isCreateTask) {
            edtCInputUnit.setVisibility(View.VISIBLE);
            // Typed or keyboard-entered codes go through the same check as scanned ones in
            // discernSuccess.
            edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
                @Override
                public void onKeyDown(EditText et, String barCode) {
                    discernSuccess(barCode);
                }
            });
            edtCInputUnit.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear button is shown only while the box holds text.
                    if (TextUtils.isEmpty(s.toString())) {
                        edtCInputUnit.getConfirmBtn().setVisibility(View.GONE);
                    } else {
                        edtCInputUnit.getConfirmBtn().setVisibility(View.VISIBLE);
                    }
                }
            });
            edtCInputUnit.getConfirmBtn().setText(getString(R.string.grid_sorting_plan_right_text));
            edtCInputUnit.getConfirmBtn().setEnabled(true);
            edtCInputUnit.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the input and puts back the unfiltered combined list, undoing any
                    // employee filter.
                    edtCInputUnit.setEditText("");
                    mLoadBatchAdapter.notifySimpleDataAll(mLoadBatchBeanList);
                    edtCInputUnit.getConfirmBtn().setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void discernSuccess(String barCode) {
        if (WayBillUtils.isNumeric(barCode) && (barCode.length() == 6 || barCode.length() == 8)) { //扫描到长度为6或8位的数字
            mFilterBatchBeanList.clear();
            if (!mLoadBatchBeanList.isEmpty()) {
                for (OmcsLoadBatchBean loadBatchBean : mLoadBatchBeanList) {
                    if (TextUtils.equals(loadBatchBean.getRequireCreateEmp(), barCode)) {
                        mFilterBatchBeanList.add(loadBatchBean);
                    }
                }
            }
            mLoadBatchAdapter.notifySimpleDataAll(mFilterBatchBeanList);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.handover_double_delivery_scan_error_tips_2);
        }
    }

    //	可选,针对获取不到条码的错误信息统一处理
    @Override
    protected void discernFailure(int errorCode) {
    }

    /**
     * Rebuilds the visible car-pool list from mOmcsLoadBatchList, keeping rows inside the time
     * window and then applying the destination check. Both bounds are inclusive, and a bound of 0
     * is open. For example, with start 1000 and end 0, a row with planSendTm 1000 is kept and one
     * with 999 is dropped.
     */
    private void filterCarItems() {
        ArrayList<OmcsLoadBatchBean> list = new ArrayList<>();
        for (OmcsLoadBatchBean loadBatchBean : mOmcsLoadBatchList) {
            // The four branches cover the cases of no bounds, both bounds, start only and end
            // only.
            if (mFilterStartTime == 0 && mFilterEndTime == 0) {
                verifyDestDeptToAdd(list, loadBatchBean);
            } else if (mFilterStartTime != 0 && mFilterEndTime != 0) {
                if (mFilterStartTime <= loadBatchBean.getPlanSendTm()
                        && loadBatchBean.getPlanSendTm() <= mFilterEndTime) {
                    verifyDestDeptToAdd(list, loadBatchBean);
                }
            } else if (mFilterEndTime == 0) {
                if (mFilterStartTime <= loadBatchBean.getPlanSendTm()) {
                    verifyDestDeptToAdd(list, loadBatchBean);
                }
            } else {
                if (loadBatchBean.getPlanSendTm() <= mFilterEndTime) {
                    verifyDestDeptToAdd(list, loadBatchBean);
                }
            }
        }

        mLoadBatchAdapter.notifySimpleDataAll(list);
    }

    /**
     * Adds the row when no destination text is set. Otherwise it adds the row only if its
     * destination code contains the text, ignoring case; for example, "ab" matches "XAB01". Rows
     * with a null code never match a non-empty filter.
     */
    private void verifyDestDeptToAdd(List<OmcsLoadBatchBean> list, OmcsLoadBatchBean loadBatchBean) {
        if (TextUtils.isEmpty(mFilterDestDept)) {
            list.add(loadBatchBean);
        } else {
            if (loadBatchBean.getDestDeptCode() != null &&
                    loadBatchBean.getDestDeptCode().toUpperCase().contains(mFilterDestDept.toUpperCase())) {
                list.add(loadBatchBean);
            }
        }
    }

    /**
     * A new picker is created on each tap. A rejected pick clears the end bound rather than
     * keeping the old one, and the list is filtered again either way.
     */
    private void showFilterEndTimeDlg() {
        mFliterTimeDlg = new SelectTimeDialog(this);
        mFliterTimeDlg.setOnSelectTimeListener(new SelectTimeDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long time) {
                if (!verifyEndTime(time)) {
                    mTvEndTime.setText("");
                    mFilterEndTime = 0L;
                } else {
                    String str = DateUtil.getTime(time, DateUtil.getDateFormat23());
                    mTvEndTime.setText(str);
                    mFilterEndTime = time;
                }
                filterCarItems();
            }
        });
        mFliterTimeDlg.show();
    }

    /**
     * A rejected start pick likewise clears the start bound, and the list is filtered again either
     * way.
     */
    private void showFilterStartTimeDlg() {
        mFliterTimeDlg = new SelectTimeDialog(this);
        mFliterTimeDlg.setOnSelectTimeListener(new SelectTimeDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long time) {
                if (!verifyStartTime(time)) {
                    mTvStartTime.setText("");
                    mFilterStartTime = 0L;
                } else {
                    String str = DateUtil.getTime(time, DateUtil.getDateFormat23());
                    mTvStartTime.setText(str);
                    mFilterStartTime = time;
                }
                filterCarItems();
            }
        });
        mFliterTimeDlg.show();
    }

    /**
     * Rejects a start time at or after a set end bound, so equal times are refused; for example,
     * start 5000 with end 5000 fails. When no end bound is set, any start is accepted.
     */
    private boolean verifyStartTime(long startTime) {
        if (mFilterEndTime != 0 && startTime >= mFilterEndTime) {
            ToastUtil.showToast(R.string.tip_start_time_must_less_than_end_time);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rejects an end time at or before a set start bound; when no start bound is set, any end is
     * accepted.
     */
    private boolean verifyEndTime(long endTime) {
        if (mFilterStartTime != 0 && endTime <= mFilterStartTime) {
            ToastUtil.showToast(R.string.tip_end_time_must_large_than_start_time);
            return false;
        } else {
            return true;
        }
    }

    private void initData() {
        // Clears cached lock extension data so that state from an earlier task does not carry
        // over.
        BtLockExtCache.clear();
        initNetAndHigh();
    }

    /**
     * Creates the four backing lists and the adapter. The row check listener is attached only in
     * car-pool mode, and that listener is what enables the confirm button.
     */
    private void initNetAndHigh() {
        mHighLoadBatchBeanList = new ArrayList<>();
        mOmcsLoadBatchList = new ArrayList<>();
        mLoadBatchBeanList = new ArrayList<>();
        mFilterBatchBeanList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLoadBatchAdapter = new LoadTaskListAdapter(this, null);
        mLoadBatchAdapter.setOnItemClickListener(this);
        if (isCarPool) {
            mLoadBatchAdapter.setItemCheckListener(this);
        }
        mLoadBatchAdapter.setCreateTask(isCreateTask);
        mLoadBatchAdapter.setCarPool(isCarPool);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mLoadBatchAdapter);
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // Big-customer mode is on only when the launcher passed the weighting load activity's
        // class name under key_omcs_load_act.
        isBigCustomerMode = RfWeightingOmcsLoadVehicleActivity.class.getName().equals(intent.getStringExtra("key_omcs_load_act"));
        setScanLayoutVisibility(View.GONE);
    }

    @Override
    protected int onContentView() {
        return R.layout.rf_act_omcs_load_task_list;
    }

    @Override
    public RfOmcsLoadTaskListConstact.Presenter createPresenter() {
        return new RfOmcsLoadTaskListPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLoadBatchBeanList.clear();
        if (isCarPool) {
            // Report type 2 maps to operate mode "2", type 1 maps to "3", and any other value
            // sends an empty mode.
            int type = getIntent().getIntExtra("key_car_pool_report_type", 0);
            String operateMode = "";
            if (type == 2) {
                operateMode = "2";
            } else if (type == 1) {
                operateMode = "3";
            }
            presenter.setOperateMode(operateMode);
            presenter.queryOmcsLoadTaskList();
        } else if (isCreateTask) {
            presenter.queryOmcsLoadTaskListForCreate();
        } else {
            // The default mode runs two independent queries; each result is appended to the
            // combined list as it arrives, in whatever order they come.
            presenter.queryOmcsLoadTaskList();
            presenter.queryHighSpeed();
        }
    }

    /**
     * Builds the bottom sheet once and reuses it. The adapter and listeners are set again on each
     * call. The beep plays only when the sheet is not already showing.
     */
    private void showChooseDlg() {
        // Skips showing the dialog once the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) return;

        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.dialog_choose_layout, null);
            mDialog.setContentView(mDialogView);
            mLvChoose = (ListView) mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = (TextView) mDialogView.findViewById(R.id.tv_dialog_cancel);
        }

        DialogChooseAdapter dialogChooseAdapter = new DialogChooseAdapter(this, chooseList);
        mLvChoose.setAdapter(dialogChooseAdapter);
        mLvChoose.setOnItemClickListener(this);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        Window window = mDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_pop_animation);
        window.setGravity(Gravity.BOTTOM);
        // Back does not close the sheet, but a touch outside it or the cancel text does.
        mDialog.setCancelable(false);
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        mDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onQueryOmcsLoadTaskListResult(OmcsLoadTaskListRespBean omcsLoadTaskListRespBean) {
        mOmcsLoadBatchList.clear();
        if (omcsLoadTaskListRespBean.getVehicleLoadTaskDtoList() != null) {
            if (isCarPool) {
                mOmcsLoadBatchList.addAll(getCarPoolOmcsData(omcsLoadTaskListRespBean.getVehicleLoadTaskDtoList()));
            } else {
                mOmcsLoadBatchList.addAll(omcsLoadTaskListRespBean.getVehicleLoadTaskDtoList());
            }
            mergeHighSpeedAndOmcsData(TYPE_BIGNET);
            if (isCarPool) {
                hideLoadingDialog();
                // In car-pool mode the confirm button appears only when at least one future task
                // exists.
                mConfirmBtn.setVisibility(mOmcsLoadBatchList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void showHighSpeedData(List<HighSpeedBean> data) {
        mHighLoadBatchBeanList.clear();
        try {
            for (HighSpeedBean bean : data) {
                OmcsLoadBatchBean loadBatchBean = new OmcsLoadBatchBean();
                loadBatchBean.setDriverName(bean.getRiderName());
                loadBatchBean.setDriverMobilePhone(bean.getRiderTel());
                loadBatchBean.setUnloadDeptCode(bean.getUnloadDeptCode());
                loadBatchBean.setUnloadOmpCode(bean.getUnloadOmpCode());
                loadBatchBean.setLoadDeptCode(bean.getLoadDeptCode());
                loadBatchBean.setLoadOmpCode(bean.getLoadOmpCode());
                loadBatchBean.setTaskType(bean.getTaskType());
                loadBatchBean.setDestDeptCode(bean.getUnloadDeptCode());
                Date startTime = DateUtil.getDateFormat5().parse(bean.getStartTime());
                loadBatchBean.setPlanSendTm(startTime.getTime());
                loadBatchBean.setChinaPlateSerial(bean.getVehicleNumber());
                mHighLoadBatchBeanList.add(loadBatchBean);
            }
        } catch (Exception e) {
            Log.e(TAG, " Exception : " + e + " \ndate format exception   mHighLoadBatchBeanList size : " + mHighLoadBatchBeanList.size());
        }

        mergeHighSpeedAndOmcsData(TYPE_HIGHSPEED);
    }

    /**
     * Keeps only tasks whose planned send time is now or later. A task planned one millisecond in
     * the past is dropped. A null or empty input gives an empty list.
     */
    private List<OmcsLoadBatchBean> getCarPoolOmcsData(List<OmcsLoadBatchBean> data) {
        List<OmcsLoadBatchBean> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        if (data != null && !data.isEmpty()) {
            for (OmcsLoadBatchBean omcsLoadBatchBean : data) {
                if (omcsLoadBatchBean.getPlanSendTm() >= now) {
                    list.add(omcsLoadBatchBean);
                }
            }
        }
        return list;
    }

    /**
     * Appends the list named by lineType to the combined list and then redraws the current tab. An
     * unknown lineType appends nothing and only redraws.
     */
    private synchronized void mergeHighSpeedAndOmcsData(int lineType) {
        if (lineType == TYPE_BIGNET) {
            mLoadBatchBeanList.addAll(mOmcsLoadBatchList);
        } else if (lineType == TYPE_HIGHSPEED) {
            mLoadBatchBeanList.addAll(mHighLoadBatchBeanList);
        }
        refreshNetAndHighAdapter(typeIndex);
    }

    /**
     * Also records the position as the current tab; any value other than the three types changes
     * the index but leaves the adapter as it was.
     */
    public void refreshNetAndHighAdapter(int position) {
        typeIndex = position;
        switch (position) {
            case TYPE_ALL:
                mLoadBatchAdapter.notifySimpleDataAll(mLoadBatchBeanList);
                break;
            case TYPE_BIGNET:
                mLoadBatchAdapter.notifySimpleDataAll(mOmcsLoadBatchList);
                break;
            case TYPE_HIGHSPEED:
                mLoadBatchAdapter.notifySimpleDataAll(mHighLoadBatchBeanList);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String loadTypeStr = chooseList.get(position);
        refreshNetAndHighAdapter(position);
        setBarTitleBottom(loadTypeStr);
        mDialog.dismiss();
    }

    @Override
    public void onLoadItemClick(OmcsLoadBatchBean loadBatchBean, int position, int type) {
        if (type == 0) {
            presenter.queryOmcsVehicleTaskDetail(loadBatchBean.getRequireId(), type);
        } else if (type == 1) {
            presenter.queryLoadStowage(loadBatchBean, "");
        } else if (type == 2) {
            if (isCreateTask) {
                presenter.queryOmcsVehicleTaskDetail(loadBatchBean.getRequireId(), type);
            } else {
                showVirtualHintDlg(loadBatchBean, type);
            }
        }
    }

    @Override
    public void showTaskDetailDialog(QueryLoadTaskInfoResp data, String loadType) {
        hideProcess();
        if (mDetailDialog == null) {
            mDetailDialog = new VehicleDriverInfoDialog(this);
        }

        mDetailDialog.show();
        mDetailDialog.showVehicleDriverInfo(data);
    }

    private TwoButtonDialog hintDlg;

    private void showVirtualHintDlg(OmcsLoadBatchBean loadTaskBean, int type) {
        // A new dialog is built only when none exists or the last one is no longer showing.
        if (hintDlg == null || !hintDlg.isShowing()) {
            TwoButtonDialog.OnViewClickListener onViewClickListener = new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    // Only the confirm button (position 1) continues to the detail query; either
                    // button closes the dialog.
                    if (position == 1) {
                        presenter.queryOmcsVehicleTaskDetail(loadTaskBean.getRequireId(), type);
                    }
                    hintDlg.dismiss();
                }
            };
            hintDlg = new TwoButtonDialog(this, onViewClickListener, getString(R.string.vehicle_unload_act_warm_hint),
                    getString(R.string.handover_task_list_confirm_select_task), false,
                    getString(R.string.handover_delivery_confirm_str), getString(R.string.handover_activity_scan_cancel), false);
        }
    }

    @Override
    public void onQueryOmcsTaskDetailResult(RfOmcsLoadUnloadTaskRespBean data, int type) {
        if (data != null && StringUtil.isNotBlank(data.getLoaderType())
                && !data.getVehicleLoadTaskDtoList().isEmpty()) {
            // The response is cached before branching, so the load screen can read it from
            // OMCSVehicleTaskCache.
            OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(data);
            if (TextUtils.equals(data.getLoaderType(), "s1")) {
                OMCSVehicleTaskCache.setLockInfos(null);
                startLoadActivity();
            } else if (isCreateTask && !OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty() &&
                    !"3".equals(((RfOmcsVehicleUnloadTaskBean) OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0)).getTaskStatus())) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                if (mCommonDlg == null || !mCommonDlg.isShowing()) {
                    mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int position, Dialog dialog) {
                            // 不用点击
                        }
                    }, getString(R.string.weighting_unload_omcs_dlg_content), true);
                }
            } else {
                presenter.queryLockInfoByRequireId(((RfOmcsVehicleLoadTaskBean) data.getVehicleLoadTaskDtoList().get(0)).getRequireId(), data, type);
            }
        } else if (data != null && !data.getQueryPPRight()){ //判断是否有权限
            ToastUtil.showToast(getString(R.string.handover_vehicle_eaoms_faile)); //无权限
        } else {
            ToastUtil.showToast(getString(R.string.vehicle_fail));
        }
    }

    private void startLoadActivity() {
        // Big-customer mode opens the weighting load screen by class; otherwise the load screen is
        // reached through the shared action constant.
        startActivity(isBigCustomerMode
                ? new Intent(this, RfWeightingOmcsLoadVehicleActivity.class)
                : new Intent(Constants.ACTION_RF_OMCS_LOAD_VEHICLE));
    }

    @Override
    public void queryLockInfoByRequiredIdResult(RfOmcsLoadUnloadTaskRespBean dto, int type, List<LockInfo> lockInfos) {
        // When the customize switch is on and the user's city is HK, MC or TW, any unopened lock
        // leads to the whole-line query for every task type. Elsewhere, only type 2 with at least
        // one unopened lock does. With no lock infos, or all locks open, the load screen opens
        // directly.
        if (CheckOpenUtils.getInstance().getHkOmcsCustomizeSwitch() && CountryUtils.isHkMcTw(UserInfo.getCityCode())) {
            if (lockInfos == null || lockInfos.isEmpty() || RfHandoverOmcsUtils.isAllLockOpened(lockInfos)) {
                startLoadActivity();
            } else {
                presenter.queryAllOmcsTasksByRequireId(((RfOmcsVehicleLoadTaskBean) dto.getVehicleLoadTaskDtoList().get(0)).getRequireId(), lockInfos);
            }
        }else {
            if (type == 2 &&
                    (lockInfos != null && !lockInfos.isEmpty() && !RfHandoverOmcsUtils.isAllLockOpened(lockInfos))) {
                presenter.queryAllOmcsTasksByRequireId(((RfOmcsVehicleLoadTaskBean) dto.getVehicleLoadTaskDtoList().get(0)).getRequireId(), lockInfos);
            } else {
                startLoadActivity();
            }
        }
    }

    @Override
    public void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto omcsWholeLineLoadUnloadTaskDto, List<LockInfo> lockInfos, BaseException bizException) {
        // On a business error, the message is shown and no cache is written.
        if (bizException != null) {
            ToastUtil.showToast(bizException.getErrMsg());
            return;
        }
        // 缓存相关信息
        if (isBigCustomerMode) {
            // Records where the unseal flow should go when it finishes, matching the target of
            // startLoadActivity.
            OMCSVehicleTaskCache.setStartActionAfterUnseal(RfWeightingOmcsLoadVehicleActivity.class.getName());
        } else {
            OMCSVehicleTaskCache.setStartActionAfterUnseal(Constants.ACTION_RF_OMCS_LOAD_VEHICLE);
        }
        OMCSVehicleTaskCache.cacheVehicleNosOfWholeLine(omcsWholeLineLoadUnloadTaskDto, false);
        // The photo-taking unseal screen is used only when the switch is on and the cached tasks
        // are not judged virtual; otherwise the plain unseal screen opens.
        if (CheckOpenUtils.getInstance().getSealTakePhotoSwitch()
                && !HandoverOmcsUtils.verifyVirtualTask(OMCSVehicleTaskCache.getOmcsLoadTaskBeans(), OMCSVehicleTaskCache.getOmcsUnloadTaskBeans())) {
            startActivity(new Intent("com.sf.leafnet.handover.view.OmcsUnsealVehicleTakePhotoActivity"));
        } else {
            startActivity(new Intent("com.sf.leafnet.handover.view.OmcsUnsealVehicleActivity"));
        }
    }

    @Override
    protected void setBackListener() {
        super.setBackListener();
        // Undoes the create-task flag set in onPrepareView so that the next load screen does not
        // inherit it.
        OMCSVehicleTaskCache.setIsVehicleLoadCreateTask(false);
    }

    @Override
    public void showProgress(int msgId) {
        showLoadingDialog(getString(msgId));
    }

    @Override
    public void hideProcess() {
        hideLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            Intent intent = new Intent();
            intent.putExtra("key_car_no", mLoadBatchAdapter.getCurrentCheckBean());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemChecked() {
        mConfirmBtn.setEnabled(true);
    }
}
