/*
 * Shows the user's load tasks from two sources, OMCS vehicle tasks and high-speed tasks, in one
 * list that can be filtered to all, the first source or the second, then routes a chosen task
 * either straight to loading or through lock opening first. onStart clears the merged list and
 * asks the presenter for both sources. resultOMCSVehicleTask and showHighSpeedData each append
 * their rows and redraw under the current filter. A task click leads to queryOmcsTaskDetailResult,
 * then queryLockInfoByRequiredIdResult, and, when locks must be opened, onQueryAllOmcsTasksResult
 * and openOmcsLock. Task and lock data pass to later screens through static fields on
 * BtLockExtCache, OMCSVehicleTaskCache, OMCSLoadVehicleActivity and OpenLockBean, so each must be
 * set before the next activity starts.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OMCSChooseTaskParam;
import com.sf.basebiz.bean.OMCSTaskInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.DialogChooseAdapter;
import com.sf.leafnet.handover.adapter.HandoverTaskAdapter;
import com.sf.leafnet.handover.bean.HighSpeedBean;
import com.sf.leafnet.handover.presenter.impl.OmcsLoadTaskListPresenter;
import com.sf.leafnet.handover.presenter.intfc.OmcsLoadTaskListConstact;
import com.sf.leafnet.handover.util.OmcsTaskDetailDialog;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the item listener for the filter chooser's ListView, and as the
 * adapter's per-row button listener.
 */
public class OMCSLoadTaskListActivity extends BaseActivity<OmcsLoadTaskListConstact.View, OmcsLoadTaskListPresenter> implements OmcsLoadTaskListConstact.View, AdapterView.OnItemClickListener, HandoverTaskAdapter.OnLoadItemClickListener {

    private RecyclerView mRecyclerView;
    private HandoverTaskAdapter nAdapter;
    private String TAG = "OMCSLoadTaskListActivity";
    /**
     * These values double as row positions in chooseList: onItemClick passes the clicked position
     * straight to refreshNetAndHighAdapter, so positions 0, 1 and 2 must stay in this order.
     */
    private final int TYPE_ALL = 0, TYPE_BIGNET = 1, TYPE_HIGHSPEED = 2;
    /**
     * Holds the OMCS tasks after they are combined by requireId; cleared and refilled on every
     * OMCS result.
     */
    private List<OMCSVehicleLoadTaskDto> omcsVehicleLoadTaskDtos;
    private List<OMCSVehicleLoadTaskDto> mHighData;
    /**
     * Merged list of both sources; only onStart clears it, so each result appends its rows once
     * per start.
     */
    private List<OMCSVehicleLoadTaskDto> mAllData;
    /**
     * Remembers the chosen filter so that results arriving later are drawn under the same filter.
     */
    private int typeIndex = TYPE_ALL;

    private View mDialogView;
    private Dialog mDialog;
    private ListView mLvChoose;
    private DialogChooseAdapter mAdapter;
    private TextView mTvCancel;
    private List<String> chooseList = new ArrayList<>();
    private LinearLayout mTvIsOver;
    private TextView vehicleTvIsTrue;
    /**
     * Static and public so it can be read outside this instance; toggled by the today-loaded
     * checkbox and reset to false in onStop.
     */
    public static boolean isShowScreen = false;
    private TwoButtonDialog hintDlg;
    /**
     * Set in onRequestData; startLoadActivity uses it to pick the loading screen.
     */
    private boolean isBigCustomerMode = false;//是否为大客户称重扫描模式。

    @Override
    protected void onPrepareView() {
        // Added in the same order as TYPE_ALL, TYPE_BIGNET and TYPE_HIGHSPEED, because a row's
        // position is used as the filter type.
        chooseList.add(getString(R.string.vehicle_bus_1));
        chooseList.add(getString(R.string.vehicle_bus_2));
        chooseList.add(getString(R.string.vehicle_bus_3));
        // initView must run first: initNetAndHigh calls setLayoutManager on mRecyclerView, which
        // initView assigns.
        initView();
        initData();
    }

    /**
     * 今日已装车
     */
    private int mTvIsOverClick = 0;

    private void initData() {
        BtLockExtCache.clear();
        initNetAndHigh();
    }

    private void initNetAndHigh() {
        mHighData = new ArrayList<>();
        omcsVehicleLoadTaskDtos = new ArrayList<>();
        mAllData = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The adapter starts with no list; rows arrive through notifyDataAllSort once results come
        // back. Registering this activity sends row clicks to onLoadItemClick.
        nAdapter = new HandoverTaskAdapter(this, null, 1);
        nAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(nAdapter);

    }

    /**
     * 初始化view
     */
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerview);
        mTvIsOver = findViewById(R.id.vehicle_list_show_checkbox);
        vehicleTvIsTrue = findViewById(R.id.vehicle_tv_is_true);
        mTvIsOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mTvIsOverClick flips between 0 and 1 along with isShowScreen; both branches call
                // the no-argument notifyDataAllSort so the adapter re-sorts with the new flag.
                if (mTvIsOverClick == 0){
                    vehicleTvIsTrue.setSelected(true);
                    mTvIsOverClick = 1;
                     isShowScreen = true;
                    nAdapter.notifyDataAllSort();
                }else {
                    mTvIsOverClick = 0;
                    vehicleTvIsTrue.setSelected(false);
                    isShowScreen = false;
                    nAdapter.notifyDataAllSort();
                }
            }
        });

        // The subtitle starts as the first chooser entry, matching the initial typeIndex of
        // TYPE_ALL.
        setBarNewTitle(getString(R.string.vehicle_task_list), getString(R.string.vehicle_bus_1));
        setNewTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseDlg();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the checkbox state whenever the screen stops, so it never carries over to the
        // next onStart reload.
        vehicleTvIsTrue.setSelected(false);
        isShowScreen = false;
        mTvIsOverClick =0;
    }

    /**
     * 展示下拉选择框
     */
    private void showChooseDlg() {
        // Showing a dialog for a finishing or destroyed activity can fail on its window token, so
        // this returns early.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The dialog and its view are built once and reused; the adapter and listeners below are
        // set again on every call.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.dialog_choose_layout, null);
            mDialog.setContentView(mDialogView);
            mLvChoose = mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = mDialogView.findViewById(R.id.tv_dialog_cancel);

        }
        mAdapter = new DialogChooseAdapter(this, chooseList);
        mLvChoose.setAdapter(mAdapter);
        mLvChoose.setOnItemClickListener(this);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        // Styles the dialog as a full-width sheet pinned to the bottom, with no background and a
        // pop animation.
        Window mWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        mWindow.setBackgroundDrawable(null);
        mWindow.setAttributes(lp);
        mWindow.setWindowAnimations(R.style.dialog_pop_animation);
        mWindow.setGravity(Gravity.BOTTOM);

        mDialog.setCancelable(false);
        // The beep and vibration play only when the dialog is not already on screen.
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 起始页面是大客户称重扫描，还是车辆扫描
     */
    @Override
    protected void onRequestData() {
        // True only when the caller passed exactly this class name; any other value or a missing
        // extra selects the normal vehicle loading screen.
        isBigCustomerMode = TextUtils.equals(getIntent().getStringExtra("key_omcs_load_act"), "com.sf.leafnet.handover.view.RfWeightingOmcsLoadVehicleActivity");
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_omcs_load_task_list;
    }

    @Override
    public void resultOMCSVehicleTask(OMCSVehicleLoadUnloadTaskDto dto, int status) {
        // A null task list leaves omcsVehicleLoadTaskDtos empty but still redraws. Otherwise the
        // raw list is cached, combined by requireId, and only the combined list is shown.
        omcsVehicleLoadTaskDtos.clear();
        if (dto.getVehicleLoadTaskDtoList() != null) {
            OMCSVehicleTaskCache.setmVehicleLoadTaskDtoList(dto.getVehicleLoadTaskDtoList());
            OMCSVehicleTaskCache.combineLoadTaskByRequireId();
            omcsVehicleLoadTaskDtos.addAll(OMCSVehicleTaskCache.getmCombineVehicleLoadTaskDtoList());
        }
        // Appends the OMCS rows to mAllData and redraws under the current filter.
        flushNetAndOMCSData(TYPE_BIGNET);
    }

    @Override
    public void showHighSpeedData(List<HighSpeedBean> highSpeedBeans) {
        // Each high-speed bean becomes an OMCSVehicleLoadTaskDto so one adapter can show both
        // sources; lineDesDeptCode copies the unload department code.
        mHighData.clear();
        try {
            for (HighSpeedBean bean : highSpeedBeans) {
                OMCSVehicleLoadTaskDto dto = new OMCSVehicleLoadTaskDto();
                dto.setRiderName(bean.getRiderName());
                dto.setRiderTel(bean.getRiderTel());
                dto.setUnloadDeptCode(bean.getUnloadDeptCode());
                dto.setUnloadOmpCode(bean.getUnloadOmpCode());
                dto.setLoadDeptCode(bean.getLoadDeptCode());
                dto.setLoadOmpCode(bean.getLoadOmpCode());
                dto.setTaskType(bean.getTaskType());
                dto.setLineDesDeptCode(bean.getUnloadDeptCode());
                // A start time that fails to parse throws and ends the whole loop. Beans converted
                // before it stay in mHighData and the rest are dropped; the log records how many
                // were kept. A null bean list ends up in the same catch.
                dto.setPlanSendTm(DateUtil.getDateFormat5().parse(bean.getStartTime()).getTime());
                dto.setVehicleLicenceCN(bean.getVehicleNumber());
                mHighData.add(dto);
            }
        } catch (Exception e) {
            Log.i(TAG, " Exception : " + e + " \ndate format exception   mHighData size : " + mHighData.size());
        }
        flushNetAndOMCSData(TYPE_HIGHSPEED);
    }

    /**
     * Synchronized so the two result callbacks cannot append to mAllData at the same time. Only
     * the list named by type is appended; the redraw then uses typeIndex, not type.
     */
    private synchronized void flushNetAndOMCSData(int type) {

        if (type == TYPE_BIGNET) {
            mAllData.addAll(omcsVehicleLoadTaskDtos);
        }
        if (type == TYPE_HIGHSPEED) {
            mAllData.addAll(mHighData);
        }
        Log.i(TAG, " typeIndex : " + typeIndex);
        refreshNetAndHighAdapter(typeIndex);
    }

    /**
     * 刷新大网和高速显示
     */
    public void refreshNetAndHighAdapter(int type) {
        Log.i(TAG, " refreshNetAndHighAdapter = " + type);
        // Stored first so that results arriving later reuse this filter.
        typeIndex = type;
        switch (type) {
            case TYPE_ALL:
                nAdapter.notifyDataAllSort(mAllData);
                // For TYPE_ALL and TYPE_BIGNET the adapter's list is written back as the cached
                // combined list, which getPositionByLoadTask searches. TYPE_HIGHSPEED leaves the
                // cache as it was, so positions keep pointing into the last all or OMCS list.
                OMCSVehicleTaskCache.setmCombineVehicleLoadTaskDtoList(nAdapter.getLists());
                break;
            case TYPE_BIGNET:
                nAdapter.notifyDataAllSort(omcsVehicleLoadTaskDtos);
                OMCSVehicleTaskCache.setmCombineVehicleLoadTaskDtoList(nAdapter.getLists());
                break;
            case TYPE_HIGHSPEED:
                nAdapter.notifyDataAllSort(mHighData);
                break;
        }
    }

    @Override
    public void queryOmcsTaskDetailResult(OMCSVehicleLoadUnloadTaskDto omcsLoadTaskDto, int position, int clickType) {
        // Goes on only when the detail is non-null, has a non-blank loader type and at least one
        // task. Otherwise it toasts and stops: one message when a non-null result reports
        // getQueryPPRight false, and the generic failure message in every other case, including a
        // null result.
        if (null != omcsLoadTaskDto && StringUtil.isNotBlank(omcsLoadTaskDto.getLoaderType()) && !omcsLoadTaskDto.getVehicleLoadTaskDtoList().isEmpty()) {
            BtLockExtCache.loaderType = omcsLoadTaskDto.getLoaderType();
        } else {
            if (null != omcsLoadTaskDto && !omcsLoadTaskDto.getQueryPPRight()) {
                ToastUtil.showToast(getString(R.string.handover_vehicle_eaoms_faile));
            } else {
                ToastUtil.showToast(getString(R.string.vehicle_fail));
            }
            return;
        }
        // Runs before the branch so BtLockExtCache and the lock info are filled on both paths.
        OMCSChooseTaskParam omcsChooseTaskParam = initUploadInfoParam(omcsLoadTaskDto, position);
        // Loader type "s1" skips the lock query, clears the cached lock infos and opens the
        // loading screen directly.
        if (TextUtils.equals(omcsLoadTaskDto.getLoaderType(), "s1")) {
            OMCSVehicleTaskCache.setLockInfos(null);
            startLoadActivity(omcsChooseTaskParam, omcsLoadTaskDto);
            return;
        }
        // The first task's requireId identifies the task group whose locks are queried; the answer
        // comes back in queryLockInfoByRequiredIdResult.
        String requireId = omcsLoadTaskDto.getVehicleLoadTaskDtoList().get(0).getRequireId();
        // 查询该任务所在的任务组锁信息
        getPresenter().queryLockInfoByRequireId(requireId, omcsChooseTaskParam, omcsLoadTaskDto, clickType);

    }

    private void startLoadActivity(OMCSChooseTaskParam omcsChooseTaskParam, OMCSVehicleLoadUnloadTaskDto omcsLoadTaskDto) {
        Intent intent;
        // Both screens get the param as an intent extra. The task list and flowCheck travel
        // through static fields on OMCSLoadVehicleActivity, so these must be assigned before
        // startActivity.
        if (isBigCustomerMode) {
            intent = new Intent(this, RfWeightingOmcsLoadVehicleActivity.class);
        } else {
            intent = new Intent(this, OMCSLoadVehicleActivity.class);
        }
        intent.putExtra("omcs_choose_task_param", omcsChooseTaskParam);
        OMCSLoadVehicleActivity.loadTaskInfo = omcsLoadTaskDto.getVehicleLoadTaskDtoList();
        OMCSLoadVehicleActivity.flowCheck = omcsLoadTaskDto.getFlowCheck();
        Log.w(TAG, "OMCS flowCheck = " + OMCSLoadVehicleActivity.flowCheck + " mLoadTaskInfo taskSize = " + OMCSLoadVehicleActivity.loadTaskInfo.size());
        startActivity(intent);
    }

    /**
     * 封装开锁所需的信息
     */
    private OMCSChooseTaskParam initUploadInfoParam(OMCSVehicleLoadUnloadTaskDto omcsLoadTaskDto, int position) {
        //用于上传锁装车信息
        BtLockExtCache.taskInfos = new ArrayList<>();
        // Tracks task numbers already added so an offline work id shared by several tasks is
        // listed once. Example: tasks A and B both with offline id X give A, X, B. Task codes
        // themselves are added without this check.
        List<String> taskids = new ArrayList<>();

        OMCSChooseTaskParam omcsChooseTaskParam = new OMCSChooseTaskParam();
        // Replaces the cached lock info with an empty LockInfo, so openOmcsLock reads this empty
        // object's MAC unless other code fills it first.
        OMCSVehicleTaskCache.setLockInfo(new LockInfo());
        //选择某一个任务
        omcsChooseTaskParam.setRequireId(omcsLoadTaskDto.getVehicleLoadTaskDtoList().get(0).getRequireId());
        // Position is the index that getPositionByLoadTask found in the cached combined list.
        omcsChooseTaskParam.setPosition(position);

        for (OMCSVehicleLoadTaskDto task : omcsLoadTaskDto.getVehicleLoadTaskDtoList()) {
            OMCSTaskInfo taskInfo = new OMCSTaskInfo();
            taskInfo.setTaskNo(task.getTaskCode());
            BtLockExtCache.taskInfos.add(taskInfo);
            taskids.add(task.getTaskCode());
            if (StringUtil.isNotBlank(task.getOfflineWorkId()) && !taskids.contains(task.getOfflineWorkId())) {
                OMCSTaskInfo offlineTaskInfo = new OMCSTaskInfo();
                offlineTaskInfo.setTaskNo(task.getOfflineWorkId());
                BtLockExtCache.taskInfos.add(offlineTaskInfo);
                taskids.add(task.getOfflineWorkId());
            }
        }
        //用于上传锁装车信息
        BtLockExtCache.requireId = omcsLoadTaskDto.getVehicleLoadTaskDtoList().get(0).getRequireId();
        // The line code and plate number, like requireId just above, come from the first task
        // only.
        BtLockExtCache.lineNo = omcsLoadTaskDto.getVehicleLoadTaskDtoList().get(0).getLineCode();
        BtLockExtCache.carNo = omcsLoadTaskDto.getVehicleLoadTaskDtoList().get(0).getVehicleLicenceCN();
        BtLockExtCache.operateType = "5";

        return omcsChooseTaskParam;
    }


    @Override
    public void queryLockInfoByRequiredIdResult(OMCSChooseTaskParam omcsChooseTaskParam, OMCSVehicleLoadUnloadTaskDto omcsLoadTaskDto, int clickType, List<LockInfo> lockInfos) {
        // The lock path is taken only for clickType 2, which comes from the confirm dialog, when
        // there is at least one lock and some lock has status "0". Example: clickType 0, or a lock
        // list where no status is "0", goes straight to startLoadActivity.
        if (2 == clickType && null != lockInfos && !lockInfos.isEmpty() && !isAllLockOpened(lockInfos)) {
            // 临时将选中的装车task及校验标志存储于此，以传递于后续流程
            OMCSLoadVehicleActivity.loadTaskInfo = omcsLoadTaskDto.getVehicleLoadTaskDtoList();
            // Stored here as well because the lock path reaches OMCSLoadVehicleActivity later,
            // through the lock screens, without calling startLoadActivity.
            OMCSLoadVehicleActivity.flowCheck = omcsLoadTaskDto.getFlowCheck();

            // 查询所有OMCS任务的允许/不允许下一节点操作标识
            if (BtLockExtCache.openedLockCache.keySet().contains(BtLockExtCache.requireId) && BtLockExtCache.openedLockCache.get(BtLockExtCache.requireId)) {
                // 已经开锁 直接进入装车
                startLoadActivity(omcsChooseTaskParam, omcsLoadTaskDto);
            } else {
                // The requireId is not marked as opened in openedLockCache, so all OMCS tasks for
                // it are queried first; the reply arrives in onQueryAllOmcsTasksResult, which then
                // opens the lock.
                presenter.queryAllOmcsTasksByRequireId(BtLockExtCache.requireId, omcsChooseTaskParam, lockInfos);
            }
        } else {
            startLoadActivity(omcsChooseTaskParam, omcsLoadTaskDto);
        }
    }

    private void openOmcsLock(OMCSChooseTaskParam param, List<LockInfo> lockInfos) {
        // The handover subset of the locks decides the path: the seal-code check opens the seal
        // task screen with an empty MAC, and otherwise the Bluetooth scan screen gets the cached
        // lock's MAC.
        boolean isSealWithSealCodeV1_ = VehicleTaskUtils.isSealWithSealCodeV1(VehicleTaskUtils.getHandoverLockInfos(lockInfos));

        OpenLockBean openLockBean = new OpenLockBean();
        Intent intent = new Intent(isSealWithSealCodeV1_ ? "com.sf.leafnet.handover.view.VehicleSealTaskActivity" : "com.sf.leafnet.electroniclock.BluetoothScanActivity");
        openLockBean.setBlutoothResult(isSealWithSealCodeV1_ ? "" : OMCSVehicleTaskCache.getLockInfo().getMac());
        openLockBean.setLockInfo(OMCSVehicleTaskCache.getLockInfo());
        // Reads the first entry of the raw cached task list that resultOMCSVehicleTask stored, not
        // of the chosen task group.
        openLockBean.setManagerModel(OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0).getManagerModel());
        openLockBean.setBlutoothOpenOrClose("btlocker_open_true");
        openLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
        openLockBean.setOpenLockStartAction("com.sf.leafnet.handover.view.OMCSLoadVehicleActivity");
        openLockBean.setCityCode(UserInfo.getCityCode());
        openLockBean.lockInfos.addAll(lockInfos);
        openLockBean.setOrgCode(UserInfo.getOrgCode());
        openLockBean.setOperateEmpCode(UserInfo.getEmpCode());
        openLockBean.setBtLockType("btLock_Type_handover_omcs");
        openLockBean.setOmcsChooseTaskParam(param);
        openLockBean.setSourceOp("1");
        // The bean reaches the lock screens through this static holder rather than the intent, so
        // it must be set before startActivity.
        OpenLockBean.mHolder = openLockBean;
        startActivity(intent);
    }

    /**
     * Returns false at the first lock whose status is exactly "0". Any other status, including
     * null, counts as opened, and an empty list gives true.
     */
    private boolean isAllLockOpened(List<LockInfo> lockInfos) {
        for (LockInfo lockInfo : lockInfos) {
            if (TextUtils.equals("0", lockInfo.getLockStatus())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 展示详情弹窗
     */
    @Override
    public void showDetailDialog(OMCSVehicleLoadTaskDto omcsLoadTaskDto, String dizhi) {
        // With a requireId the presenter fetches the detail, using clickType 1. Without one an
        // empty result is shown at once with clickType 0, so the dialog opens with no data.
        if (omcsLoadTaskDto != null && StringUtil.isNotBlank(omcsLoadTaskDto.getRequireId())) {
            getPresenter().queryClickOMCSVehicleTaskDetail(omcsLoadTaskDto, 0, dizhi, 1);
        } else {
            queryClickOmcsTaskDetailResult(new OMCSVehicleLoadUnloadTaskDto(), 0, dizhi, 0);
        }
    }

    @Override
    public void showProgress(int msg) {
        showLoadingDialog(getString(msg));
    }

    @Override
    public void hideProcess() {
        hideLoadingDialog();
    }


    /**
     * Created on first use in queryClickOmcsTaskDetailResult and reused after that.
     */
    private OmcsTaskDetailDialog mDetailDialog;

    @Override
    protected void onStart() {
        super.onStart();
        //刷新
        mAllData.clear();
        // Runs each time the screen becomes visible, including on return from loading, so the list
        // is rebuilt. mAllData is cleared first because both callbacks only append, and they may
        // arrive in either order.
        presenter.getOMCSVehicleTask("", 10);
        presenter.queryHighSpeed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean onBack() {
        return super.onBack();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position serves both as the subtitle text index and as the filter type.
        String text = chooseList.get(i);
        refreshNetAndHighAdapter(i);
        setBarTitleBottom(text);
        mDialog.dismiss();

    }

    /**
     * Searches the cached combined list by requireId, which mirrors the adapter after an all or
     * OMCS redraw. Returns -1 for a null task, an empty or null cache, or no match.
     */
    private int getPositionByLoadTask(OMCSVehicleLoadTaskDto loadTaskDto) {
        if (loadTaskDto == null) {
            return -1;
        }
        List<OMCSVehicleLoadTaskDto> omcsCombineVehicleLoadtasks = OMCSVehicleTaskCache.getmCombineVehicleLoadTaskDtoList();
        if (omcsCombineVehicleLoadtasks == null || omcsCombineVehicleLoadtasks.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < omcsCombineVehicleLoadtasks.size(); i++) {
            if (TextUtils.equals(omcsCombineVehicleLoadtasks.get(i).getRequireId(), loadTaskDto.getRequireId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onLoadItemClick(OMCSVehicleLoadTaskDto loadTaskBean, int vehicleNo, int type) {
        int position = getPositionByLoadTask(loadTaskBean);
        if (-1 == position) {
            // An unmatched task stops here with an empty toast, so no detail or lock query is
            // sent.
            ToastUtil.showToast("");
            return;
        }
        // Type 0 fetches the detail straight away, type 1 shows task details, and type 2 asks for
        // confirmation first; any other type does nothing.
        if (type == 0) {
            getPresenter().queryOMCSVehicleTaskDetail(loadTaskBean.getRequireId(), position, type, loadTaskBean.getVehicleType());
        } else if (type == 1) {
            // With no rider phone the dialog opens at once, and the empty phone is passed as
            // dizhi; otherwise the presenter looks up the rider first.
            if (TextUtils.isEmpty(loadTaskBean.getRiderTel())) {
                showDetailDialog(loadTaskBean, loadTaskBean.getRiderTel());
            } else {
                getPresenter().queryRiderInfo(loadTaskBean);
            }
        } else if (type == 2) {
            showHintDlg(loadTaskBean, position, type);
        }
    }

    private void showHintDlg(OMCSVehicleLoadTaskDto loadTaskBean, int position, int clickType) {
        // A new dialog is built only when none exists or the current one is not on screen, so
        // repeat taps don't stack dialogs.
        if (hintDlg == null || !hintDlg.isShowing()) {
            String title = getString(R.string.vehicle_unload_act_warm_hint);
            String message = getString(R.string.handover_task_list_confirm_select_task);
            String btnLeft = getString(R.string.handover_delivery_confirm_str);
            String btnRight = getString(R.string.handover_activity_scan_cancel);

            hintDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // Only which == 1 sends the detail query, carrying clickType 2 on to the lock
                    // check; either button dismisses.
                    if (which == 1) {
                        getPresenter().queryOMCSVehicleTaskDetail(loadTaskBean.getRequireId(), position, clickType, loadTaskBean.getVehicleType());
                    }
                    hintDlg.dismiss();
                }
            }, title, message, false, btnLeft, btnRight, false);
        }
    }

    @Override
    public void queryClickOmcsTaskDetailResult(OMCSVehicleLoadUnloadTaskDto omcsLoadTaskDto, int position, String dizhi, int clickType) {
        // Built once and reused; each call replaces its content with the new detail and dizhi.
        if (mDetailDialog == null) {
            mDetailDialog = new OmcsTaskDetailDialog(this);
        }
        mDetailDialog.showTaskDetail(omcsLoadTaskDto, dizhi);
        mDetailDialog.show();

    }

    @Override
    public void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto dto, OMCSChooseTaskParam param, List<LockInfo> lockInfos, BaseException e) {
        // Clears the shared vehicle number and unlock lists, where they exist, so values from an
        // earlier task group don't leak into this one.
        if (BtLockExtCache.vehicleNos != null) {
            BtLockExtCache.vehicleNos.clear();
        }
        if (BtLockExtCache.vehicleNosDestonZonCode != null){
            BtLockExtCache.vehicleNosDestonZonCode.clear();
        }
        if (BtLockExtCache.omcsTasksToUnlock != null) {
            BtLockExtCache.omcsTasksToUnlock.clear();
        }
        if (e != null) {
            // A failed query still opens the lock, but without caching the vehicle numbers below.
            Log.e("HandoverTag", TAG + ", onQueryAllOmcsTasksResult fail: " + e.getErrCode() + ", " + e.getErrMsg());
            openOmcsLock(param, lockInfos);
            return;
        }
        // Caches the vehicle numbers of tasks not yet unloaded before the lock screen opens.
        VehicleTaskUtils.cacheVehicleNosOfNotUnloadOmcsTasks(dto, false);
        // 进入开锁
        openOmcsLock(param, lockInfos);
    }
}
