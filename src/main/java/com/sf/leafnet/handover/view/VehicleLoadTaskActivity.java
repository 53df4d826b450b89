/*
 * Runs the vehicle loading screen. Cached load tasks are grouped by destination in the left list,
 * and the selected destination's bags, cages and waybills appear in the right list. A scan or
 * keyboard entry enters onHandleData, which checks it and asks the presenter for route, bag or
 * destination lookups. The presenter answers through the View callbacks, which end in
 * onUpdateLoadTask, addCurrentScanToExpressList and refreshUi. All of them share taskList,
 * currentDestPosition and the scanned and total counters and change them in place. Sliding the
 * unlock view queries counts, shows a summary, uploads the task, and then opens the success screen
 * or completes the task.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DDSRouteNodeRes;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.InterceptTypeEnum;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.SonMotherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ExhibitionDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleLoadTaskDestCodeAdapter;
import com.sf.leafnet.handover.adapter.VehicleLoadTaskExpressAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.QueryContentCountAppRes;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskDestResultBean;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.UpdateTaskReq;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
import com.sf.leafnet.handover.presenter.impl.VehicleLoadTaskPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleLoadTaskConstract;
import com.sf.leafnet.handover.util.HVHandoverUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.leafnet.load.SwitchManager;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 車輛裝載任務頁面
 */

public class VehicleLoadTaskActivity extends BaseScanActivity<VehicleLoadTaskConstract.View, VehicleLoadTaskConstract.Presenter> implements VehicleLoadTaskConstract.View, SlideToUnlockView.CallBack {
    private static final String TAG = "VehicleLoadTaskA";
    private SFScannedEditText edtCInputUnit;
    private ListView lvTaskLeft;
    private ListView lvTaskRight;
    private TextView tvStowage;
    private TextView tvStowageCode;
    private View vLineCode;
    private SlideToUnlockView unlockView;
    private VehicleLoadTaskDestCodeAdapter taskDestCodeAdapter;
    private VehicleLoadTaskExpressAdapter taskExpressAdapter;
    private TwoButtonDialog commonDialog;
    private SingleCheckDialog checkDialog;
    private ExhibitionDialog exhibitionDialog;
    private TwoButtonDialog mDeleteDialog;
    private TwoButtonDialog mVirtualContainerDialog;
    /**
     * Task type, vehicle licence and departure time come from the first cached task. planLeaveTime
     * holds the formatted departure label, or an empty string when the raw value cannot be parsed.
     */
    private String taskType;
    private String vehicleLicense;
    private String planLeaveTime;

    /**
     * Index into taskList of the destination shown on the right. It starts at -1, so the first
     * refreshUi call always sees a change of destination, which makes branch mode fill the stowage
     * views and the single plan list for position 0. Several callbacks use it as the fallback
     * destination when a scan matches none.
     */
    private int currentDestPosition = -1;
    /**
     * scannedCount and expressCount are totals over every destination. They are first taken from
     * the cached list and then changed by hand on each add, delete or son-waybill result.
     * refreshUi prints them as scanned/total on the slider and allows sliding only while
     * scannedCount is not 0.
     */
    private int scannedCount;
    private int expressCount;
    /**
     * Chooses between the branch flow and the joint flow in onRequestData, onResume, refreshUi,
     * additionalExpress and onLogicLoadTask. The branch flow has a stowage view, a per-destination
     * plan and a route-result step for waybills.
     */
    private boolean isBranchLoad = false;
    /**
     * Cleared on every new scan and set to "1" only by onQueryWaybillUrlResult in branch mode. It
     * is then copied onto each ContentInfo built for that scan, including the son-waybill entries.
     */
    private String mICWTFlag = "";//同城标志
    private String enterType;

    /**
     * True only for task type D02 when VehicleTaskUtils.isAoiJointTask accepts the list. It allows
     * cage codes as input and switches destination matching to getMatchAoiDestCodePosition, which
     * has per-type switches for extra items.
     */
    private boolean isAoiJoint = false;//是否AOI协同
    /**
     * After onPrepareView this is the destination-level list from getVehicleLoadTaskDestCodeList.
     * Each entry's numBeanList is the content shown on the right, and ScanExpressPosition indices
     * point into it.
     */
    private List<VehicleTaskBean> taskList;
    //所有的装车计划列表
    private List<LoadPlanBean> loadPlanBeanList;
    //只存储当前选择的目的网点的计划
    private List<LoadPlanBean> singleLoadPlanBeanList = new ArrayList<>();
    /**
     * Set by refreshUi to the selected destination's numBeanList itself, so changes made through
     * taskList are what the right adapter is given.
     */
    private List<ContentInfo> taskExpressList;
    private LoadPlanDialog planDialog;
    /**
     * Computed once in onPrepareView and handed to the presenter through
     * isTaskDestIncludeLocalSite().
     */
    private boolean isTaskDestIncludeLocalSite = false;
    /**
     * Non-blank task codes of every destination entry, joined with commas into the load report by
     * gatherDDSload.
     */
    private List<String> mTaskCodeList = new ArrayList<>();
    /**
     * Starts as "3" for joint loading or "2" for branch loading. It is replaced by "6" whenever
     * the user has a joint code, and every gather call passes it.
     */
    private String gatherTaskType = "";//上报的任务类型
    /**
     * The first upload failure stops and asks for a retry. After that the flag stays false, so a
     * later failure goes on to goUploadTaskService just as a success would.
     */
    private boolean isTaskOk = true;

    @Override
    protected int onContentView() {
        return R.layout.act_vehicle_load_task;
    }

    @Override
    public VehicleLoadTaskConstract.Presenter createPresenter() {
        return new VehicleLoadTaskPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        // The cached load list must be present. Without it the screen shows an error toast and
        // closes before any field below is set.
        taskList = VehicleTaskCache.getTaskLoadList();
        if (taskList == null || taskList.isEmpty()) {
            Log.e("HandoverTag", "VehicleLoadTaskA # onPrepareView error: taskList date is null");
            ToastUtil.showToast(R.string.vehicle_task_unload_data_error);
            finish();
            return;
        }
        // Read from the original cached entries, before taskList is replaced by the
        // destination-grouped list a few lines below.
        taskType = taskList.get(0).getTaskType();
        vehicleLicense = taskList.get(0).getVehicleLicense();
        planLeaveTime = taskList.get(0).getPlanLeaveTime();
        try{
            // The cached time is parsed as a long and formatted into the departure label. A null
            // or non-numeric value throws, which leaves planLeaveTime empty, and onRequestData
            // then picks a title without a time.
            planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time), DateUtil.getTime(Long.valueOf(planLeaveTime), DateUtil.getDateFormat7()));
        }catch (Exception e){
            planLeaveTime = "";
            Log.e("HandoverTag", "VehicleLoadTaskA # planLeaveTime parse Time error" + e);
        }
        if (TextUtils.equals(taskType, "D03")) {
            //如果是网点分拣-分拣装车，isBranchLoad标记位置为true
            isBranchLoad = true;
        }

        // AOI joint mode needs task type D02 and the utility's check over the whole list. In that
        // mode the input hint changes to one that also names cages.
        if (TextUtils.equals(taskType, "D02")
                && VehicleTaskUtils.isAoiJointTask(taskList)) {
            isAoiJoint = true;
        }
        if (isAoiJoint) {
            edtCInputUnit.setEditHint(getString(R.string.input_waybill_pkg_cage));
        }
        // Both counters are taken from the original list, before it is regrouped by destination on
        // the next lines.
        scannedCount = VehicleTaskUtils.getVehicleLoadTaskScannedCount(taskList);
        expressCount = VehicleTaskUtils.getVehicleLoadTaskExpressCount(taskList);
        taskList = VehicleTaskUtils.getVehicleLoadTaskDestCodeList(taskList);
        taskExpressList = new ArrayList<>();
        // True when any destination code equals the user's org code, or when CGDeptInfoUtils
        // places one of them in the current department. For example, destinations [A, B] with org
        // code B give true without the department check.
        isTaskDestIncludeLocalSite = VehicleTaskUtils.getDestCodeStrList(taskList).contains(UserInfo.getOrgCode()) || isDeptCodeInTaskList(VehicleTaskUtils.getDestCodeStrList(taskList));

    }

    /***
     *
     * @param destCodeStrList 任务的目的网点列表
     * @return 目的网点列表中是否有属于当前部门信息中的网点
     */
    private boolean isDeptCodeInTaskList(List<String> destCodeStrList) {
        // Null or empty lists give false. The loop returns at the first destination that the
        // department check accepts.
        if (destCodeStrList == null || destCodeStrList.isEmpty()) {
            return false;
        }
        for (String destCode : destCodeStrList) {
            if (CGDeptInfoUtils.getInstance().isDestCodeInDept(destCode)) {
                return true;
            }
        }
        return false;
    }

    private void initView() {
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // Keyboard entries take the same path as scans, but with enter type "2", while
        // discernSuccess passes "1".
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String data) {
                onHandleData(data, "2");
            }
        });
        lvTaskLeft = findViewById(R.id.lvTaskLeft);
        lvTaskRight = findViewById(R.id.lvTaskRight);
        tvStowage = findViewById(R.id.tvStowage);
        tvStowageCode = findViewById(R.id.tvStowageCode);
        vLineCode = findViewById(R.id.vLineCode);
        unlockView = findViewById(R.id.unlockView);
        taskDestCodeAdapter = new VehicleLoadTaskDestCodeAdapter(mContext);
        taskExpressAdapter = new VehicleLoadTaskExpressAdapter(mContext);
        lvTaskLeft.setAdapter(taskDestCodeAdapter);
        lvTaskRight.setAdapter(taskExpressAdapter);
        // Left-row clicks switch the destination through taskLeftOnItemListener. Tapping the
        // stowage code shows only the selected destination's plan.
        lvTaskLeft.setOnItemClickListener(taskLeftOnItemListener);
        unlockView.setCallBack(this);
        tvStowageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadPlanDialog(false);
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Non-branch tasks pick the title, input hint and intercept scene from the handover type
        // in HVHandoverUtils. The stowage views are hidden because only branch mode fills them, in
        // refreshUi.
        if (!isBranchLoad) {
            if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_handover")
                    || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_handover_spec")) {
                setBarTitle(R.string.hv_handover_joint_title);
                HeaderSupplementUtils.setInterceptScene("11305");
                edtCInputUnit.setEditHint(getString(R.string.intellisort_input_waybill));
            } else if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_special")) {
                setBarTitle(R.string.special_handover_joint_title);
                HeaderSupplementUtils.setInterceptScene("12204");
                edtCInputUnit.setEditHint(getString(R.string.intellisort_input_waybill));
            } else {
                setBarTitle(R.string.vehicle_task_load_joint_title);
                HeaderSupplementUtils.setInterceptScene("11301");
            }
            tvStowage.setVisibility(View.GONE);
            vLineCode.setVisibility(View.GONE);
            tvStowageCode.setVisibility(View.GONE);
            gatherTaskType = "3";
        } else {
            // Branch titles depend on which of licence and departure label exist. Neither gives
            // the plain title; licence only adds the licence; time only adds the time in the
            // highlight colour; both put the licence into the title and the time beside it.
            HeaderSupplementUtils.setInterceptScene("10902");
            gatherTaskType = "2";
            if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
                setBarTitle(R.string.vehicle_task_load_branch_title);
            } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), vehicleLicense);
            } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(planLeaveTime)) {
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
            } else {
                setHandoverTitle(String.format(getString(R.string.load_license_title), vehicleLicense), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
            }
        }
        // Guards against an empty list, because every step below indexes taskList.
        if (taskList == null || taskList.isEmpty()) {
            finish();
            return;
        }
        VehicleTaskCache.setOpenStatus("1");//设置为打开装载界面的状态
        // Counts are recomputed with no scan position before the first render.
        VehicleTaskUtils.statScanCountByTaskList(taskList, null);
        //获取装车计划列表
        loadPlanBeanList = VehicleTaskUtils.getLoadPlanList(taskList);
        // loadPlanBeanList must be loaded before this first refreshUi. In branch mode
        // currentDestPosition is still -1, so refreshUi calls getSinglePlanList for position 0,
        // and that method reads loadPlanBeanList.
        refreshUi(taskList, 0, 0, false);
        // When any plan exists, a title-bar action re-opens the full plan list and the full list
        // is shown once right away.
        if (!loadPlanBeanList.isEmpty()) {
            setRightText(getString(R.string.load_plan_right_str), UiUtils.getColor(R.color.Color_L), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadPlanDialog(true);
                }
            });
            showLoadPlanDialog(true);
        }
        initTaskCodeList();
        // Start of the load, paired with the end time written in gatherDDSload.
        startTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        // Placed after the branch/joint assignment so that a joint code always overrides "3" or
        // "2".
        if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
            gatherTaskType = "6";
        }
        if (TextUtils.equals(taskType, "D02")) {
            // For D02 the destination emp code starts as the first destination's dept code.
            // Left-row clicks change it and onDestroy clears it.
            QueryRlsInterceptParamAttributeUtils.setDestEmpCode(taskList.get(0).getDestDeptCode());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the intercept scene chosen in onRequestData each time the screen resumes, so
        // the scene is this screen's whenever it returns to the foreground.
        if (!isBranchLoad) {
            if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_handover")
                    || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_handover_spec")) {
                HeaderSupplementUtils.setInterceptScene("11305");
            } else if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_special")) {
                HeaderSupplementUtils.setInterceptScene("12204");
            } else {
                HeaderSupplementUtils.setInterceptScene("11301");
            }
        } else {
            HeaderSupplementUtils.setInterceptScene("10902");
        }
    }

    /**
     * 装车计划弹窗
     */
    private void showLoadPlanDialog(boolean isShowStowage) {
        // Only one plan dialog is open at a time. true shows every plan and false only the plan of
        // the selected destination. Either mode returns without showing anything when its list is
        // empty, so tapping the stowage code for a destination with no plan does nothing.
        if (planDialog != null && planDialog.isShowing()) {
            return;
        }
        if (isShowStowage) {
            if (loadPlanBeanList == null || loadPlanBeanList.isEmpty()) {
                return;
            }
            planDialog = new LoadPlanDialog(mContext);
            planDialog.show();
            planDialog.setListViewData(loadPlanBeanList);
        } else {
            if (singleLoadPlanBeanList == null || singleLoadPlanBeanList.isEmpty()) {
                return;
            }
            planDialog = new LoadPlanDialog(mContext);
            planDialog.show();
            planDialog.setListViewData(singleLoadPlanBeanList);
        }
    }

    @Override
    protected void discernSuccess(String scanResult) {
        // Camera or scanner results enter the shared scan path with enter type "1".
        onHandleData(scanResult, "1");
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    /**
     * 获取正确的要判断的Content信息
     */
    private ContentInfo getContentInfoByPosition(ScanExpressPosition position) {
        // Both indices are bounds-checked, so a stale or negative position gives null instead of
        // an exception. For example, destination index 2 on a list of two destinations returns
        // null.
        if (taskList.size() > position.getTaskDestPosition() && position.getTaskDestPosition() >= 0
                && taskList.get(position.getTaskDestPosition()).getNumBeanList().size() > position.getTaskExpressPosition() && position.getTaskExpressPosition() >= 0) {
            return taskList.get(position.getTaskDestPosition()).getNumBeanList().get(position.getTaskExpressPosition());
        }
        return null;
    }

    /**
     * 展示删除条目弹窗
     */
    private void showDeleteDialog(ScanExpressPosition position) {
        ContentInfo info = getContentInfoByPosition(position);
        //无数据或状态为0时不弹窗
        if (info == null || TextUtils.equals(info.getContentStatus(), "0")) {
            return;
        }
        String content;
        // Content type "1" uses the bag-number label, "11" the cage-number label, and any other
        // type the waybill-number label. These are the same type codes that additionalExpress
        // assigns.
        if (TextUtils.equals(info.getContentType(), "1")) {
            content = String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_bag_no), info.getContentNo());
        } else if (TextUtils.equals(info.getContentType(), "11")) {
            content = String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_cage_no), info.getContentNo());
        } else {
            content = String.format(getString(R.string.vehicle_task_delete_express_dialog_content), getString(R.string.vehicle_task_waybill_no), info.getContentNo());
        }
        // The error beep plays even when a delete dialog is already open; in that case the method
        // returns without opening a second one.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        mDeleteDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Only index 1 starts the delete. The presenter answers in onDeleteTaskLoadResult
                // with the same express position, and the delete is reported with the identity of
                // the currently selected destination.
                if (index == 1) {
                    getPresenter().onDeleteTaskLoadListByExpress(info, position.getTaskExpressPosition());
                    VehicleTaskBean vehicleTaskBean = taskList.get(currentDestPosition);
                    HandoverGatherUtils.getInstance().onDdsLoadTaskDelete(vehicleTaskBean.getTaskCode(), vehicleTaskBean.getHandoverCode(), HandoverGatherUtils.getGatherTaskType(vehicleTaskBean.getTaskType()),
                            info.getContentNo(), HandoverGatherUtils.getDdsCodeType(info.getContentNo()),
                            HandoverGatherUtils.getExpressNo(info.getContentNo(), "1"),
                            HandoverGatherUtils.getExpressNo(info.getContentNo(), "2")
                    );
                }
            }
        }, UiUtils.getString(R.string.vehicle_task_delete_express_dialog_title), content);
    }

    /**
     * 刷新Ui
     * isEverLoad 为true时先更新当前装载数据
     */
    private void refreshUi(List<VehicleTaskBean> taskList, int taskDestPosition, int taskExpressPosition, boolean isEverLoad) {
        // With isEverLoad true, VehicleTaskUtils updates the current-load data before rendering,
        // and the last step reports the item at taskExpressPosition as loaded.
        if (isEverLoad) {
            taskList = VehicleTaskUtils.getUpdateLoadCurrent(taskList, taskDestPosition, taskExpressPosition);
        }
        // In branch mode the stowage views and the single plan list are rebuilt only when the
        // destination actually changes. Re-rendering the same destination leaves them as they
        // were.
        if (currentDestPosition != taskDestPosition && isBranchLoad) {
            //目的地变化，展示或者隐藏配载信息，更新当前目的地的装车计划
            String stowageCode = VehicleTaskUtils.getStowageCodeByList(taskList.get(taskDestPosition).getOmpCodes());
            if (StringUtil.isTextEmpty(stowageCode)) {
                tvStowage.setVisibility(View.GONE);
                vLineCode.setVisibility(View.GONE);
                tvStowageCode.setVisibility(View.GONE);
            } else {
                tvStowage.setVisibility(View.VISIBLE);
                vLineCode.setVisibility(View.VISIBLE);
                tvStowageCode.setVisibility(View.VISIBLE);
                // Codes of 27 characters or fewer are shown whole. Longer codes keep their first
                // 24 characters plus "...", so a 30-character code shows 24 characters and the
                // ellipsis.
                if (stowageCode.length() < 28) {
                    tvStowageCode.setText(stowageCode);
                } else {
                    tvStowageCode.setText(stowageCode.substring(0, 24) + "...");
                }
            }
            getSinglePlanList(taskList.get(taskDestPosition).getDestDeptCode());
        }
        // The new position is stored before the loop, so the check types and the report at the end
        // both refer to the destination just rendered.
        currentDestPosition = taskDestPosition;
        // Exactly one destination gets check type 1, which marks the selected row; every other row
        // is reset to 0.
        for (int i = 0; i < taskList.size(); i++) {
            if (i == taskDestPosition) {
                taskList.get(i).setCheckType(1);
            } else {
                taskList.get(i).setCheckType(0);
            }
        }
        taskDestCodeAdapter.replaceList(taskList);
        taskExpressList = taskList.get(taskDestPosition).getNumBeanList();
        taskExpressAdapter.replaceList(taskExpressList);
        // For example, 3 scanned of 10 gives the slider text with "3" and "10", and sliding is
        // allowed; with 0 scanned the slider is disabled.
        unlockView.setSlidEnable(scannedCount != 0);
        unlockView.setSlidText(String.format(getString(R.string.handover_activity_text_number), String.valueOf(scannedCount), String.valueOf(expressCount)));
        lvTaskLeft.smoothScrollToPosition(taskDestPosition);
        taskDestCodeAdapter.notifyDataSetChanged();

        lvTaskRight.smoothScrollToPosition(taskExpressPosition);
        taskExpressAdapter.notifyDataSetChanged();
        // Callers that add a new item pass express position 0, which is where
        // addCurrentScanToExpressList and onActivityResult insert it. The reported number is
        // therefore the new head item.
        if (isEverLoad) {
            getPresenter().onGatherDdsInputLoadTaskResult(taskList.get(taskDestPosition), taskExpressList.get(taskExpressPosition).getContentNo(),
                    enterType, "1", "0", "", taskList.get(currentDestPosition).getDestDeptCode(), "", "0", "");
        }
    }

    /**
     * 根据目的网点部门号，获取对应的装车计划
     */
    private void getSinglePlanList(String destDeptCode) {
        // The list is cleared first, so a destination without a plan leaves it empty. Only the
        // first plan whose destination code matches is kept, so the list holds at most one entry.
        singleLoadPlanBeanList.clear();
        if (loadPlanBeanList == null || loadPlanBeanList.isEmpty()) {
            return;
        }
        for (LoadPlanBean loadPlanBean : loadPlanBeanList) {
            if (TextUtils.equals(destDeptCode, loadPlanBean.getDestCode())) {
                singleLoadPlanBeanList.add(loadPlanBean);
                return;
            }
        }
    }

    /**
     * 滑动到底部，完成车辆装载任务，先查询任务数量
     */
    @Override
    public void onUnlocked() {
        // Sliding starts completion by asking the presenter for counts with type "1".
        // onQueryTaskCountResult then shows the summary dialog or resets the slider.
        showLoadingDialog(getString(R.string.vehicle_task_complete));
        getPresenter().onQueryTaskCount(taskList, "1");
    }

    private AdapterView.OnItemClickListener taskLeftOnItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows whose task is not normal ignore clicks. Any other row becomes the selected
            // destination, with the right list scrolled to its first item.
            if (!taskList.get(position).isNormal()) {
                return;
            }
            refreshUi(taskList, position, 0, false);
            if (TextUtils.equals(taskType, "D02")) {
                QueryRlsInterceptParamAttributeUtils.setDestEmpCode(taskList.get(position).getDestDeptCode());
            }
        }
    };

    /**
     * 需弹出强拦截。
     */
    private void showForceInterceptDlg(String msg, int expressType, String expressNo) {
        // The click listener is empty, so a forced intercept can only be closed and the scanned
        // item is not loaded. Only a waybill (express type 2) with a known number is also
        // uploaded, at stage 3.
        commonDialog = new TwoButtonDialog(VehicleLoadTaskActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {

            }
        }, msg, true);
        //上传95，不能装载
        if (expressType == 2 && !TextUtils.isEmpty(expressNo)) {
            empNotMatch95Upload(expressNo, 3, true);
        }
    }

    /**
     * Emp 目的部门为空或匹配失败，联网拦截
     */
    private void empNotMatch95Upload(String expressNo, int stage, boolean canContinue) {
        // Sends an online intercept receipt for the number, with the type given by
        // InterceptTypeEnum.querytType. The callers pass stage 3 with canContinue true from a
        // forced intercept, stage 2 with true when the destination choice is cancelled, and stage
        // 2 with false after a forced load of a waybill.
        NetCallHospitalUtils.getInstance().interceptReceiptForOnline(expressNo, InterceptTypeEnum.querytType(String.valueOf(131)), stage, canContinue, true);
    }

    @Override
    public void onQueryDestCodeResult(TaskDestResultBean taskDestResultBean, TaskReqDestBean taskReqDestBean, RlsWaybillBean rlsWaybillBean) {
        // Type 7 marks a bag that onGetBuildBagInfoResult resolved through its sub-main waybill.
        // It goes back to type 1 here, so the item is stored and shown as a bag.
        if (taskReqDestBean.getExpressType() == 7) {
            taskReqDestBean.setExpressType(1);
        }
        int taskDestPosition;
        // A negative position means no destination matched. -1 and any other negative value select
        // different notice texts further down.
        if (isAoiJoint) {
            taskDestPosition = VehicleTaskUtils.getMatchAoiDestCodePosition(taskList, taskDestResultBean);
        } else {
            taskDestPosition = VehicleTaskUtils.getMatchDestCodePosition(taskList, taskDestResultBean, isBranchLoad);
            // With this switch on, non-AOI scans skip every check below and load at the matched
            // destination, or at the current one when nothing matched.
            if (SwitchManager.Companion.getInstance().switchIsOpen("ddsStowageCheckSwitch")) {
                additionalExpress(taskDestPosition < 0 ? currentDestPosition : taskDestPosition, taskReqDestBean, rlsWaybillBean);
                return;
            }
        }
        String expressNo = (rlsWaybillBean != null && rlsWaybillBean.getNumberBean() != null) ? rlsWaybillBean.getNumberBean().getWaybill() : "";
        // AOI cages ignore the match result. A strong switch blocks the cage, a weak switch asks
        // before loading it at the current destination, and otherwise it loads there directly.
        if (isAoiJoint && taskReqDestBean.getExpressType() == 4) {
            if (SwitchManager.Companion.getInstance().switchForceIntercept("knightDisallowExtraCage")) {
                showForceInterceptDlg(getString(R.string.dds_delivery_more_cage_content_strong), taskReqDestBean.getExpressType(), expressNo);
            } else if (SwitchManager.Companion.getInstance().switchWeakIntercept("knightDisallowExtraCage")) {
                commonDialog = new TwoButtonDialog(VehicleLoadTaskActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {
                        if (index == 1) {
                            additionalExpress(currentDestPosition, taskReqDestBean, rlsWaybillBean);
                        }
                    }
                }, getString(R.string.dds_delivery_more_cage_dlg_content));
            } else {
                additionalExpress(currentDestPosition, taskReqDestBean, rlsWaybillBean);
            }
            return;
        }
        String msg = "";
        // AOI bag that carries a bag destination code. With no match and the strong switch, it is
        // blocked. With the weak switch, only a notice is prepared; the code below then loads it
        // at a matched position or asks for a destination with that notice. Otherwise it loads at
        // the match, or at the current destination.
        if (isAoiJoint && taskReqDestBean.getExpressType() == 1 && !TextUtils.isEmpty(taskReqDestBean.getAoiBagDestCode())) {
            if (taskDestPosition < 0 && SwitchManager.Companion.getInstance().switchForceIntercept("knightDisallowExtraBag")) {
                showForceInterceptDlg(getString(R.string.dds_delivery_more_bag_content_strong), taskReqDestBean.getExpressType(), expressNo);
                return;
            } else if (SwitchManager.Companion.getInstance().switchWeakIntercept("knightDisallowExtraBag")) {
                msg = getString(R.string.dds_delivery_more_bag_dlg_content);
            } else {
                additionalExpress(taskDestPosition < 0 ? currentDestPosition : taskDestPosition, taskReqDestBean, rlsWaybillBean);
                return;
            }
        } else if (isAoiJoint && taskReqDestBean.getExpressType() == 1) {
            if (SwitchManager.Companion.getInstance().switchForceIntercept("knightDisallowExtraBag")) {
                showForceInterceptDlg(getString(R.string.dds_delivery_more_bag_content_strong), taskReqDestBean.getExpressType(), expressNo);
            } else if (SwitchManager.Companion.getInstance().switchWeakIntercept("knightDisallowExtraBag")) {
                commonDialog = new TwoButtonDialog(VehicleLoadTaskActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog dialog) {
                        if (index == 1) {
                            additionalExpress(currentDestPosition, taskReqDestBean, rlsWaybillBean);
                        }
                    }
                }, getString(R.string.dds_delivery_more_bag_dlg_content));
            } else {
                additionalExpress(taskDestPosition < 0 ? currentDestPosition : taskDestPosition, taskReqDestBean, rlsWaybillBean);
            }
            return;
        } else if (isAoiJoint && taskReqDestBean.getExpressType() == 2) {
            if (taskDestPosition < 0 && SwitchManager.Companion.getInstance().switchForceIntercept("knightDisallowExtraWaybill")) {
                showForceInterceptDlg(getString(R.string.dds_delivery_more_waybill_dlg_content_strong), taskReqDestBean.getExpressType(), expressNo);
                return;
            } else if (SwitchManager.Companion.getInstance().switchWeakIntercept("knightDisallowExtraWaybill")) {
                msg = getString(R.string.dds_delivery_more_waybill_dlg_content);
            } else {
                additionalExpress(taskDestPosition < 0 ? currentDestPosition : taskDestPosition, taskReqDestBean, rlsWaybillBean);
                return;
            }
        }
        // With no match, the user picks a destination from a single-choice dialog. A second result
        // that arrives while the chooser is open is dropped, so only the first unmatched scan
        // waits for a choice.
        if (taskDestPosition < 0) {
            if (checkDialog != null && checkDialog.isShowing()) {
                Log.i("HandoverTag", "VehicleLoadTaskActivity onQueryDestCodeResult # checkDialog.isShowing");
                return;
            }
            Log.i("HandoverTag", "VehicleLoadTaskActivity onQueryDestCodeResult # checkDialog.isNotShowing");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            List<String> destCodeStrList = VehicleTaskUtils.getDestCodeStrList(taskList);
            checkDialog = new SingleCheckDialog(mContext);
            checkDialog.show();
            checkDialog.setRgGroupContent(destCodeStrList);
            // The AOI notice from a weak switch takes priority. Otherwise -1 shows the query-empty
            // text and any other negative value the matching-failure text, in AOI or plain
            // wording.
            if (isAoiJoint) {
                if (!TextUtils.isEmpty(msg)) {
                    checkDialog.setNoticeMsg(msg);
                } else if (taskDestPosition == -1) {
                    checkDialog.setNoticeMsg(getString(R.string.dest_emp_query_empty));
                } else {
                    checkDialog.setNoticeMsg(getString(R.string.dest_emp_matching_failure));
                }
            } else {
                if (taskDestPosition == -1) {
                    checkDialog.setNoticeMsg(getString(R.string.dest_code_query_empty));
                } else {
                    checkDialog.setNoticeMsg(getString(R.string.dest_code_matching_failure));
                }
            }
            checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
                @Override
                public void onLiftButtonClick(int checkPosition) {
                    // Cancelling reports the scan as not loaded and uploads an intercept receipt
                    // at stage 2 that may continue. The scan is not loaded.
                    getPresenter().onGatherDdsInputLoadTaskResult(taskList.get(currentDestPosition), taskReqDestBean.getExpressNo(), enterType, "0",
                            "3", "", "", "", "1", "");
                    empNotMatch95Upload(expressNo, 2, true);
                    checkDialog.dismiss();
                }

                @Override
                public void onRightButtonClick(int checkPosition) {
                    // Nothing happens until a destination is chosen. The choice is reported
                    // together with the default destination from the lookup, and then the item is
                    // loaded there as a forced load.
                    if (checkPosition < 0) {
                        return;
                    }
                    getPresenter().onGatherDdsInputLoadTaskResult(taskList.get(currentDestPosition), taskReqDestBean.getExpressNo(), enterType, "0", "3",
                            "", taskDestResultBean.getDefaultDest(), taskList.get(checkPosition).getDestDeptCode(), "0", "");
                    taskReqDestBean.setForceLoad(true);//部门强制装载
                    additionalExpress(checkPosition, taskReqDestBean, rlsWaybillBean);
                    if (taskReqDestBean.getExpressType() == 2) {
                        empNotMatch95Upload(expressNo, 2, false);
                    }
                    checkDialog.dismiss();
                }
            });
        } else {
            // A normal match loads the item at the matched destination without a dialog.
            additionalExpress(taskDestPosition, taskReqDestBean, rlsWaybillBean);
        }
    }

    @Override
    public void onQueryWaybillUrlResult(TaskReqDestBean taskReqDestBean, ScanExpressPosition scanExpressPosition, RlsWaybillBean rlsWaybillBean) {
        // A null route result ends the scan here, with no further callback.
        if (rlsWaybillBean == null) {
            return;
        }
        // Dept and team codes from the route waybill only fill in empty fields, so codes already
        // on the request are kept.
        if (StringUtil.isTextEmpty(taskReqDestBean.getDeptCode())) {
            taskReqDestBean.setDeptCode(rlsWaybillBean.getNumberBean().getDeptCode());
        }
        if (StringUtil.isTextEmpty(taskReqDestBean.getTeamCode())) {
            taskReqDestBean.setTeamCode(rlsWaybillBean.getNumberBean().getTeamCode());
        }
        // Branch loading sets the flag only when the route result carries a same-city reason and
        // the business type qualifies.
        if (isBranchLoad && rlsWaybillBean.getSameCityReasonBean() != null && isNeedUploadICWTFlag()) {
            mICWTFlag = "1";
        }
        onLogicLoadTask(taskReqDestBean, scanExpressPosition, rlsWaybillBean);
    }

    private boolean isNeedUploadICWTFlag() {
        // Checks only the first task's business type, which must be b02, b07 or b24.
        String businessType = taskList.get(0).getBusinessType();
        return (TextUtils.equals(businessType, "b02")
                || TextUtils.equals(businessType, "b07")
                || TextUtils.equals(businessType, "b24"));
    }

    private void onLogicLoadTask(TaskReqDestBean taskReqDestBean, ScanExpressPosition scanExpressPosition, RlsWaybillBean rlsWaybillBean) {
        // Items outside every destination list are reported as input and then need a destination
        // lookup. AOI mode looks up a waybill by emp code and everything else by destination code;
        // both end in onQueryDestCodeResult.
        if (!scanExpressPosition.isInList()) {
            getPresenter().onGatherDdsInputLoadTask(taskList.get(currentDestPosition), taskReqDestBean.getExpressNo(), enterType);
            if (isAoiJoint && WayBillUtils.isWaybillNo(taskReqDestBean.getExpressNo())) {
                getPresenter().queryAoiEmpCode(taskReqDestBean, rlsWaybillBean);
            } else {
                getPresenter().queryDestCodeByExpress(taskReqDestBean, rlsWaybillBean);
            }
            return;
        }
        // The list entry is not changed here. A copy with status "1" is sent, and
        // addCurrentScanToExpressList marks the entry only after the update succeeds.
        ContentInfo contentInfo = taskList.get(scanExpressPosition.getTaskDestPosition()).getNumBeanList().get(scanExpressPosition.getTaskExpressPosition());
        ContentInfo loadContentInfo = new ContentInfo();
        loadContentInfo.setContentNo(contentInfo.getContentNo());
        loadContentInfo.setContentType(contentInfo.getContentType());
        loadContentInfo.setContentStatus("1");
        loadContentInfo.setIcwtFlag(mICWTFlag);
        getPresenter().onGatherDdsInputLoadTask(taskList.get(scanExpressPosition.getTaskDestPosition()), taskReqDestBean.getExpressNo(), enterType);
        // Branch-mode waybills go through onGetWaybillRlsResult; everything else is updated here,
        // with the route waybill when one exists.
        if (isBranchLoad && taskReqDestBean.getExpressType() == 2) {
            onGetWaybillRlsResult(taskReqDestBean, scanExpressPosition, loadContentInfo, rlsWaybillBean);
        } else {
            WaybillEntity waybillEntity = rlsWaybillBean != null ? rlsWaybillBean.getNumberBean() : null;
            getPresenter().onUpdateLoadTask(taskList.get(scanExpressPosition.getTaskDestPosition()), loadContentInfo, scanExpressPosition, "", enterType, waybillEntity);
        }
    }

    /**
     * 添加清单外数据
     */
    private void additionalExpress(int taskDestPosition, TaskReqDestBean taskReqDestBean, RlsWaybillBean rlsWaybillBean) {
        // Extra items always use express position 0, because addCurrentScanToExpressList puts them
        // at the head of the destination's list and refreshUi then scrolls to and reports index 0.
        ScanExpressPosition position = new ScanExpressPosition();
        position.setInList(false);
        position.setRepeat(false);
        position.setTaskDestPosition(taskDestPosition);
        position.setTaskExpressPosition(0);
        ContentInfo loadContentInfo = new ContentInfo();
        loadContentInfo.setContentNo(taskReqDestBean.getExpressNo());
        // Express type 1 is stored as content type "1" and type 4 as "11". Every other type, type
        // 2 included, is stored as "4", which gatherDDSload counts as a package.
        if (taskReqDestBean.getExpressType() == 1) {
            loadContentInfo.setContentType("1");
        } else if (taskReqDestBean.getExpressType() == 4) {
            loadContentInfo.setContentType("11");
        } else {
            loadContentInfo.setContentType("4");
        }
        // Status "2" marks an item added outside the plan. gatherDDSload reports these as
        // additional packages, and a delete removes them from the list instead of resetting them.
        loadContentInfo.setContentStatus("2");
        loadContentInfo.setIcwtFlag(mICWTFlag);
        // The force-load mark is set only for waybills chosen in the destination dialog.
        if (taskReqDestBean.isForceLoad() && taskReqDestBean.getExpressType() == 2) {
            loadContentInfo.setForceLoad("1");
        }
        WaybillEntity waybillEntity = rlsWaybillBean != null ? rlsWaybillBean.getNumberBean() : null;
        // Branch waybills go through onGetWaybillRlsResult. AOI items take the AOI area and id
        // from the route waybill when it exists, and the bag destination code from the request.
        if (isBranchLoad) {
            if (taskReqDestBean.getExpressType() == 2) {
                onGetWaybillRlsResult(taskReqDestBean, position, loadContentInfo, rlsWaybillBean);
                return;
            }
        } else if (isAoiJoint) {
            if (waybillEntity != null) {
                loadContentInfo.setAoiAreaId(waybillEntity.getAoiCode());
                loadContentInfo.setAoiId(waybillEntity.getAoiId());
            }
            loadContentInfo.setAoiBagDestCode(taskReqDestBean.getAoiBagDestCode());
        }
        getPresenter().onUpdateLoadTask(taskList.get(position.getTaskDestPosition()), loadContentInfo, position, "", enterType, waybillEntity);
    }

    /**
     * 处理扫描的数据
     *
     * @param scanResult 扫码结果
     * @param enterType  录入方式，1：扫描，2：手输
     */
    private void onHandleData(String scanResult, String enterType) {
        // Duplicate scans detected by RepeatScanUtils are dropped before any state changes.
        if (RepeatScanUtils.isRepeatScan(scanResult)) {
            return;
        }
        // Each scan starts without the same-city flag and closes a pending delete dialog, so a new
        // scan replaces an unanswered delete question.
        mICWTFlag = "";
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        Log.i("HandoverTag", "VehicleLoadTask # onHandleData scanResult:" + scanResult + " enterType:" + enterType);
        String scanWaybillNo = WayBillUtils.parseWayBill(scanResult).getWaybill();

        // The hv handover types accept waybill numbers only, judged after WayBillUtils has parsed
        // the raw scan.
        if ((TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_handover") || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_special")
                || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_handover_spec"))
                && !WayBillUtils.isWaybillNo(scanWaybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
            return;
        }

        // Package, waybill and cold-material numbers are accepted in every mode; AOI mode also
        // accepts cage codes. Any other input beeps with a toast.
        if (!isAoiJoint) {
            if (!WayBillUtils.isPackageNo(scanWaybillNo) && !WayBillUtils.isWaybillNo(scanWaybillNo)
                    && !WayBillUtils.isColdMaterialsNO(scanWaybillNo)
            ) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.vehicle_task_scan_data_error);
                return;
            }
        } else {
            if (!WayBillUtils.isPackageNo(scanWaybillNo) && !WayBillUtils.isWaybillNo(scanWaybillNo)
                    && !WayBillUtils.isColdMaterialsNO(scanWaybillNo)
                    && !HandoverStringUtil.isCageExpressCode(scanWaybillNo)
            ) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.delivery_scan_data_error);
                return;
            }
        }
        // While a request is in flight or any of the five dialogs is open, a new scan only beeps.
        // The enterType stored below is therefore not overwritten while those callbacks still read
        // it.
        if (isRequesting()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (checkDialog != null && checkDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (exhibitionDialog != null && exhibitionDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (planDialog != null && planDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (mVirtualContainerDialog != null && mVirtualContainerDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        this.enterType = enterType;
        TaskReqDestBean taskReqDestBean = VehicleTaskUtils.getTaskReqDestByScan(scanResult, taskType);
        ScanExpressPosition scanExpressPosition = VehicleTaskUtils.getScanExpressPosition(taskList, taskReqDestBean.getExpressNo());
        // A number already scanned in a list is not loaded again. It beeps as a repeat and offers
        // to delete the item.
        if (scanExpressPosition.isInList() && scanExpressPosition.isRepeat()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            showDeleteDialog(scanExpressPosition);
            return;
        }
        // Waybills, cages, and bags of task type D02 need route data first; other bags need bag
        // info; anything else goes straight to the load logic without a route result.
        if ((taskReqDestBean.getExpressType() == 2) ||
                (taskReqDestBean.getExpressType() == 4) || (taskReqDestBean.getExpressType() == 1 && TextUtils.equals(taskType, "D02"))) {
            QueryRlsInterceptParamAttributeUtils.setLoadLineType(taskList.get(0).getBusinessType());
            getPresenter().onQueryWaybillRls(taskReqDestBean, scanExpressPosition, "", true);
        } else if (taskReqDestBean.getExpressType() == 1) {
            getPresenter().getBuildBagInfo(taskReqDestBean, scanExpressPosition);
        } else {
            onLogicLoadTask(taskReqDestBean, scanExpressPosition, null);
        }
    }

    @Override
    public void showNoHVIntercept(String msg) {
        // An open common dialog is closed first, so this notice replaces it.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String content = String.format(getString(R.string.hv_handover_error), msg);
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {

            }
        }, getString(R.string.warm_prompt), content, true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * 分拣装车获取最新路由信息结果返回
     */
    public void onGetWaybillRlsResult(TaskReqDestBean taskReqDestBean, ScanExpressPosition scanExpressPosition, ContentInfo loadContentInfo, RlsWaybillBean rlsWaybillBean) {
        // Branch waybill paths end here. Like the other paths, they hand the item to
        // onUpdateLoadTask with the route waybill entity, or with null when there is no route
        // result.
        WaybillEntity waybillEntity = rlsWaybillBean != null ? rlsWaybillBean.getNumberBean() : null;
        getPresenter().onUpdateLoadTask(taskList.get(scanExpressPosition.getTaskDestPosition()), loadContentInfo, scanExpressPosition, "", enterType, waybillEntity);
    }

    @Override
    public void onSonMatherDialog(VehicleTaskBean vehicleTaskBea, ContentInfo loadInfo, ScanExpressPosition scanExpressPosition) {
        // Runs only when the loaded number is the current mother waybill, its intercept type is
        // "1" and it has son numbers; in any other case nothing happens.
        if (SonMotherUtils.isCurrentMother(loadInfo.getContentNo())
                && SonMotherUtils.getMotherInfo() != null
                && TextUtils.equals(SonMotherUtils.getMotherInfo().getInterceptType(), "1")
                && !SonMotherUtils.getMotherInfo().getSonMotherList().isEmpty()) {
            // Builds one update request of type "2" for this task, with a ContentInfo per son
            // number that copies the loaded item's type and status.
            UploadWaybillBean mUploadBean = new UploadWaybillBean();
            List<UpdateTaskReq> uptList = new ArrayList<>();
            mUploadBean.setType("2");
            UpdateTaskReq uptTask = new UpdateTaskReq();
            uptTask.setTaskCode(vehicleTaskBea.getTaskCode());
            if (StringUtil.isNotBlank(vehicleTaskBea.getTaskType())) {
                uptTask.setOperateType(VehicleTaskUtils.getTaskTypeReq(vehicleTaskBea));
            }
            if (StringUtil.isNotBlank(vehicleTaskBea.getVehicleCode())) {
                uptTask.setVehicleCode(vehicleTaskBea.getVehicleCode());
            }
            uptTask.setTaskStatus("1");
            uptTask.setSrcDeptType(vehicleTaskBea.getSrcDeptType());
            uptTask.setDestDeptCode(vehicleTaskBea.getDestDeptCode());
            //子单号实体
            ContentInfo contentInfo;
            List<ContentInfo> contentList = new ArrayList<>();
            for (String son : SonMotherUtils.getMotherInfo().getSonMotherList()) {
                contentInfo = new ContentInfo();
                contentInfo.setContentNo(son);
                contentInfo.setContentType(loadInfo.getContentType());
                contentInfo.setContentStatus(loadInfo.getContentStatus());
                contentInfo.setIcwtFlag(mICWTFlag);
                contentList.add(contentInfo);
            }
            uptTask.setContentInfoList(contentList);
            uptList.add(uptTask);
            mUploadBean.setObj(uptList);
            Log.i("HandoverTag", "VehicleLoadTaskA:UploadWaybillBean:" + mUploadBean.toString());
            SonMotherSfGather.scanSonMotherMap(SonMotherUtils.getMotherInfo().getSonMotherList(), loadInfo.getContentNo(),
                    "2", TAG);
            // The request is handed over through the static UploadWaybillBean field, not through
            // the intent.
            UploadWaybillBean.mUploadBean = mUploadBean;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // Scanning stays disabled until onActivityResult gets request code 6 with RESULT_OK.
            // The son list is sent to CommonDialogActivity under the same key that
            // onActivityResult reads back.
            setScanEnable(false);
            Intent intent = new Intent(mContext, CommonDialogActivity.class);
            intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) SonMotherUtils.getMotherInfo().getSonMotherList());
            startActivityForResult(intent, 6);
        }
    }

    @Override
    public void onGetBuildBagInfoResult(TaskReqDestBean taskReqDestBean, BuildBagInfo buildBagInfo, BaseException exception, ScanExpressPosition scanExpressPosition) {
        // Error 30309012 ends the scan with the server message. Any other exception with no bag
        // info falls through to the normal load logic.
        if (exception != null && TextUtils.equals(exception.getErrCode(), "30309012")) {
            onSetRequest(false);
            showErrorMsg(exception.getErrCode(), exception.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (buildBagInfo != null) {
            // A bag rejected by checkBagCouldLoad for "VL" ends the scan with an error beep and
            // clears the request flag.
            if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "VL")) {
                onSetRequest(false);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            if (buildBagInfo != null && BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                // 子集散
                String subMainWaybillNo = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                if (StringUtil.isNotBlank(subMainWaybillNo)) {
                    // A sub-main bag with a main waybill queries the route of that waybill
                    // instead, marked as type 7 so onQueryDestCodeResult can restore it to a bag.
                    // When no main waybill is found, it falls through to the normal load.
                    taskReqDestBean.setExpressType(7);
                    getPresenter().onQueryWaybillRls(taskReqDestBean, scanExpressPosition, subMainWaybillNo, false);
                    return;
                }
            } else if (buildBagInfo != null && "2".equals(buildBagInfo.getBuildBagType())
                    && buildBagInfo.getAoiBagInfo() != null) {
                // A bag info of build type "2" with AOI data passes its bag destination code on to
                // the AOI bag checks in onQueryDestCodeResult.
                taskReqDestBean.setAoiBagDestCode(buildBagInfo.getAoiBagInfo().getBagDestCode());
            }
        }
        onLogicLoadTask(taskReqDestBean, scanExpressPosition, null);
    }

    @Override
    public void onUpdateLoadTaskResult(UpdateTaskResultBean resultBean, boolean isSuccess, BaseException exception, VehicleTaskBean taskBean, ContentInfo loadInfo, ScanExpressPosition scanExpressPosition, String errorContent, WaybillEntity waybillEntity) {
        // Without an exception, code and message stay empty and the failure takes the generic
        // branch.
        if (!isSuccess) {
            String code = "";
            String msg = "";
            if (exception != null) {
                code = exception.getErrCode();
                msg = exception.getErrMsg();
            }
            // Error 30509007 records a failed load and then shows the task-finished dialog, which
            // leaves the screen.
            if (TextUtils.equals(code, "30509007")) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                getPresenter().onGatherDdsInputLoadTaskResult(taskBean, loadInfo.getContentNo(), enterType, "0", "5", "", taskBean.getDestDeptCode(), "", "", "");
                HandoverGatherUtils.getInstance().gatherLoadDetail(gatherTaskType, taskBean.getTaskCode(), taskBean.getHandoverCode(), taskBean.getVehicleCode(), loadInfo.getContentNo(), "0", msg, code);
                showTaskIsFinish();
            } else if ("400042".equals(code)) {
                //联运禁止拦截
                showJointDisallowDlg(msg);
            } else {
                // Any other error gets a toast and is recorded with its code and message; the list
                // and counters stay unchanged.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                getPresenter().onGatherDdsInputLoadTaskResult(taskBean, loadInfo.getContentNo(), enterType, "0", "5", code, taskBean.getDestDeptCode(), "", "", "");
                ToastUtil.showToast(R.string.vehicle_task_upload_each_ticket_error);
                HandoverGatherUtils.getInstance().gatherLoadDetail(gatherTaskType, taskBean.getTaskCode(), taskBean.getHandoverCode(), taskBean.getVehicleCode(), loadInfo.getContentNo(), "0", msg, code);
            }
            return;
        } else {
            // Wanted types 1 and 2 are added to the list but skip the load-detail report that
            // other results send.
            if (resultBean.getWantedType() == 1 || resultBean.getWantedType() == 2) {
                onAddExpressToList(loadInfo, scanExpressPosition, waybillEntity);
                return;
            }
            onAddExpressToList(loadInfo, scanExpressPosition, waybillEntity);
            HandoverGatherUtils.getInstance().gatherLoadDetail(gatherTaskType, taskBean.getTaskCode(), taskBean.getHandoverCode(), taskBean.getVehicleCode(), loadInfo.getContentNo(), "1", "", "");
        }
    }

    /**
     * 弹出联运禁拦
     */
    public void showJointDisallowDlg(String msg) {
        // The loading dialog is hidden before the notice, and this sound is played without the
        // device vibrating.
        hideLoadingDialog();

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {

            }
        }, getString(R.string.warm_hint), msg, true, getString(R.string.btn_known));
    }

    private void onAddExpressToList(ContentInfo loadInfo, ScanExpressPosition scanExpressPosition, WaybillEntity waybillEntity) {
        //最后一步判断重复扫描
        ScanExpressPosition position = VehicleTaskUtils.getScanExpressPosition(taskList, loadInfo.getContentNo());
        if (position.isInList() && position.isRepeat()) {
            Log.i("HandoverTag", "VehicleLoadTaskActivity onAddExpressToList # repeat waybill:" + loadInfo.getContentNo());
            return;
        }
        //添加单号到列表
        addCurrentScanToExpressList(loadInfo, scanExpressPosition, waybillEntity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭界面时清理emp缓存
        QueryRlsInterceptParamAttributeUtils.setDestEmpCode("");
    }

    @Override
    public void onAchieveLoadTaskResult(List<String> expressList, boolean isSuccess, String errCode, String errMsg) {
        // The slider is reset in both cases. The confirm report uses the first task's identity,
        // sends "2" when VehicleTaskUtils.missCountStr is "0" and "1" otherwise, and adds result
        // "0" with the error code on failure or "1" on success.
        hideLoadingDialog();
        VehicleTaskBean taskBean = taskList.get(0);
        unlockView.resetView();
        if (!isSuccess) {
            HandoverGatherUtils.getInstance().onDdsLoadTaskConfirmResult(taskBean.getTaskCode(), taskBean.getHandoverCode(), HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), taskBean.getVehicleCode(), "",
                    TextUtils.equals(VehicleTaskUtils.missCountStr, "0") ? "2" : "1",
                    VehicleTaskUtils.normalBagCountStr,
                    VehicleTaskUtils.normalWaybillCountStr,
                    VehicleTaskUtils.missCountStr,
                    "0", "2", errCode);
            // 30509007 leads to the same task-finished dialog as during scanning; other errors
            // only show the message.
            if (TextUtils.equals(errCode, "30509007")) {
                showTaskIsFinish();
            } else {
                ToastUtil.showToast(errMsg);
            }
            return;
        }
        // The load summary is reported before the success screen opens.
        gatherDDSload();
        startActivity(VehicleLoadTaskSuccessActivity.class);
        HandoverGatherUtils.getInstance().onDdsLoadTaskConfirmResult(taskBean.getTaskCode(), taskBean.getHandoverCode(), HandoverGatherUtils.getGatherTaskType(taskBean.getTaskType()), taskBean.getVehicleCode(), "",
                TextUtils.equals(VehicleTaskUtils.missCountStr, "0") ? "2" : "1",
                VehicleTaskUtils.normalBagCountStr,
                VehicleTaskUtils.normalWaybillCountStr,
                VehicleTaskUtils.missCountStr,
                "1", "", "");
    }

    private void showTaskIsFinish() {
        // Any click leaves the screen. Users with a joint code go to RegionHandoverScanActivity
        // and others to the handover scan screen by intent action; then this activity finishes.
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
                    startActivity(RegionHandoverScanActivity.class);
                } else {
                    startActivity(new Intent("com.sf.leafnet.handover.view.HandoverScanActivity"));
                }
                finish();
            }
        }, getString(R.string.vehicle_task_un_load_dialog_title), getString(R.string.handover_task_is_finish), true);
    }

    @Override
    public void onDeleteTaskLoadResult(boolean isSuccess, String throwTo, String throwToName, ContentInfo loadInfo, int taskExpressPosition) {
        //taskExpressPosition < 0 时不从界面上删除
        if (taskExpressPosition < 0) {
            return;
        }
        // A failed delete keeps the item and reports the failure with the presenter's throwTo
        // values.
        if (!isSuccess) {
            ToastUtil.showToast(R.string.vehicle_task_delete_express_ticket_error);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            VehicleTaskBean bean = taskList.get(currentDestPosition);
            HandoverGatherUtils.getInstance().onDdsLoadTaskDeleteResult(bean.getTaskCode(), bean.getHandoverCode(),
                    HandoverGatherUtils.getGatherTaskType(bean.getTaskType()), loadInfo.getContentNo(),
                    HandoverGatherUtils.getDdsCodeType(loadInfo.getContentNo()),
                    HandoverGatherUtils.getExpressNo(loadInfo.getContentNo(), "1"),
                    HandoverGatherUtils.getExpressNo(loadInfo.getContentNo(), "2"), "0", "1", throwTo);
            HandoverGatherUtils.getInstance().gatherLoadDelete(gatherTaskType, bean.getTaskCode(), bean.getHandoverCode(), bean.getVehicleCode(), loadInfo.getContentNo(), throwToName, "", "", throwTo, "0", "0");
            return;
        }
        // The position is looked up again by number, so the delete changes wherever the item sits
        // now rather than the index given to the callback.
        ScanExpressPosition position = VehicleTaskUtils.getScanExpressPosition(taskList, loadInfo.getContentNo());
        // The screen-wide counter always drops. The per-destination scanned string does too, so
        // "5" becomes "4".
        scannedCount--;
        VehicleTaskBean bean = taskList.get(currentDestPosition);
        HandoverGatherUtils.getInstance().onDdsLoadTaskDeleteResult(bean.getTaskCode(), bean.getHandoverCode(),
                HandoverGatherUtils.getGatherTaskType(bean.getTaskType()), loadInfo.getContentNo(),
                HandoverGatherUtils.getDdsCodeType(loadInfo.getContentNo()),
                HandoverGatherUtils.getExpressNo(loadInfo.getContentNo(), "1"),
                HandoverGatherUtils.getExpressNo(loadInfo.getContentNo(), "2"), "1", "", "");
        HandoverGatherUtils.getInstance().gatherLoadDelete(gatherTaskType, bean.getTaskCode(), bean.getHandoverCode(), bean.getVehicleCode(), loadInfo.getContentNo(), "", "", "", "", "0", "1");
        List<ContentInfo> numberBeanList = taskList.get(position.getTaskDestPosition()).getNumBeanList();
        if (numberBeanList != null && !numberBeanList.isEmpty()) {
            String scannedCount = taskList.get(position.getTaskDestPosition()).getScannedCount();
            taskList.get(position.getTaskDestPosition()).setScannedCount(String.valueOf(Integer.parseInt(scannedCount) - 1));
            // An extra item (status "2") is removed, and both the destination task count (for
            // example "10" to "9") and expressCount drop. A planned item is instead reset to
            // status "0" and stays in the list.
            if (TextUtils.equals(numberBeanList.get(position.getTaskExpressPosition()).getContentStatus(), "2")) {
                numberBeanList.remove(position.getTaskExpressPosition());
                String taskCount = taskList.get(position.getTaskDestPosition()).getTaskCount();
                taskList.get(position.getTaskDestPosition()).setTaskCount(String.valueOf(Integer.parseInt(taskCount) - 1));
                expressCount--;
            } else {
                numberBeanList.get(position.getTaskExpressPosition()).setContentStatus("0");
            }
        }
        //刷新界面
        refreshUi(taskList, position.getTaskDestPosition(), position.getTaskExpressPosition(), false);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
    }

    @Override
    public void onQueryTaskCountResult(List<QueryContentCountAppRes> appResList, boolean isSuccess, String errCode, String errMsg) {
        hideLoadingDialog();
        if (isSuccess) {
            // On success a summary dialog lists the counts. Cancelling resets the slider;
            // confirming uploads the task list and reports the confirmation, and the presenter
            // then calls onUploadTaskServiceSuccess or onUploadTaskServiceFail.
            exhibitionDialog = new ExhibitionDialog(mContext);
            exhibitionDialog.show();
            exhibitionDialog.setListViewData(VehicleTaskUtils.getVehicleAchieveDialogContent(appResList));
            exhibitionDialog.setOnExhibitionListener(new ExhibitionDialog.OnExhibitionListener() {
                @Override
                public void onLiftButtonClick() {
                    exhibitionDialog.dismiss();
                    unlockView.resetView();
                }

                @Override
                public void onRightButtonClick() {
                    exhibitionDialog.dismiss();
                    getPresenter().onUploadTaskService(taskList);
                    VehicleTaskBean bean = taskList.get(0);
                    HandoverGatherUtils.getInstance().onDdsLoadTaskConfirm(bean.getTaskCode(), bean.getHandoverCode(), HandoverGatherUtils.getGatherTaskType(bean.getTaskType()), bean.getVehicleCode(), "", TextUtils.equals(VehicleTaskUtils.missCountStr, "0") ? "2" : "1",
                            VehicleTaskUtils.normalBagCountStr,
                            VehicleTaskUtils.normalWaybillCountStr,
                            VehicleTaskUtils.missCountStr);
                }
            });
        } else {
            unlockView.resetView();
            ToastUtil.showToast(errMsg);
        }
    }

    /**
     * 判断是否要上锁任务，还是绑定电子锁任务
     */
    private boolean isHaveLockTask() {
        // Seal flag "1" means a lock task and "2" means none. With any other value or no cached
        // result, a route node of type "zhongzhuanchang" in BtLockExtCache makes it a lock task.
        String lockType = VehicleTaskCache.getTaskResultBean() != null ? VehicleTaskCache.getTaskResultBean().getSealFlag() : "";
        if (TextUtils.equals("1", lockType)) {
            return true;
        }
        if (TextUtils.equals("2", lockType)) {
            return false;
        }
        if (BtLockExtCache.ddsRouteNodes != null) {
            for (DDSRouteNodeRes routeNodeRes : BtLockExtCache.ddsRouteNodes) {
                if (TextUtils.equals(routeNodeRes.getType(), "zhongzhuanchang")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the son-waybill screen started with request code 6 is handled. Scanning is enabled
        // again only when it returns RESULT_OK.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            setScanEnable(true);
            if (data == null) {
                return;
            }
            boolean isFinish = data.getBooleanExtra("scan_son_waybill_finish", false);
            if (isFinish) {
                if (data.hasExtra("son_waybill_list")) {
                    List<String> sonWaybillList = data.getStringArrayListExtra("son_waybill_list");
                    if (sonWaybillList == null || sonWaybillList.isEmpty()) {
                        return;
                    }
                    for (String waybillNumber : sonWaybillList) {
                        if (!WayBillUtils.isWaybillNo(waybillNumber)) {
                            continue;
                        }
                        // A son number already in a list is counted only if it was still unscanned
                        // (status "0"). Numbers not in any list are added as extra packages at the
                        // head of the current destination, which raises both counters.
                        ScanExpressPosition scanExpressPosition = VehicleTaskUtils.getScanExpressPosition(taskList, waybillNumber);
                        if (scanExpressPosition.isInList()) {
                            if (TextUtils.equals(taskList.get(scanExpressPosition.getTaskDestPosition()).getNumBeanList().get(scanExpressPosition.getTaskExpressPosition()).getContentStatus(), "0")) {
                                scannedCount += 1;
                                taskList.get(scanExpressPosition.getTaskDestPosition()).getNumBeanList().get(scanExpressPosition.getTaskExpressPosition()).setContentStatus("1");
                            }
                            continue;
                        }
                        ContentInfo contentInfo = new ContentInfo();
                        contentInfo.setContentNo(waybillNumber);
                        contentInfo.setContentType("4");
                        contentInfo.setContentStatus("2");
                        scannedCount += 1;
                        expressCount += 1;
                        taskList.get(currentDestPosition).getNumBeanList().add(0, contentInfo);
                    }
                    VehicleTaskUtils.statScanCountByTaskList(taskList, null);
                    // isEverLoad true means the first item of the current destination is reported
                    // as loaded after the counts are recomputed.
                    refreshUi(taskList, currentDestPosition, 0, true);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                }
            }
        }
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        if (commonDialog == null || !commonDialog.isShowing()) {
            // A back press shows no second dialog while one is open. Confirming reports "10" for
            // branch or "12" for joint with the first task's vehicle and then closes.
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (index == 1) {
                        String type = isBranchLoad ? "10" : "12";
                        HandoverGatherUtils.getInstance().onHandoverTaskOnBack(type, taskList.get(0).getVehicleCode(), "");
                        finish();
                    }
                }
            }, getString(R.string.handover_dialog_repeat_confirm));
        }
    }

    @Override
    public void onSetRequest(boolean isRequest) {
        // Sets the requesting flag that onHandleData checks through isRequesting to refuse new
        // scans.
        setRequesting(isRequest);
    }

    @Override
    public void onEnsureInterupt(TaskReqDestBean taskReqDestBean, ScanExpressPosition scanExpressPosition, RlsWaybillBean rlsWaybillBean) {
        // Records a confirmed intercept against the first task with result "0", not against the
        // current destination.
        getPresenter().onGatherDdsInputLoadTaskResult(taskList.get(0), taskReqDestBean.getExpressNo(), enterType, "0", "", "", "", "", "1", "");
    }

    @Override
    public void onEnsureInterceptForGather(String throwTo, TaskReqDestBean taskReqDestBean, ScanExpressPosition scanExpressPosition, RlsWaybillBean rlsWaybillBean) {
        // Reports the intercept with throwTo and the error code from the route result, always
        // under the first task's codes.
        HandoverGatherUtils.getInstance().gatherLoadIntercept(gatherTaskType, taskList.get(0).getTaskCode(), taskList.get(0).getHandoverCode(), taskList.get(0).getVehicleCode(), taskReqDestBean.getExpressNo(), throwTo, "", "", rlsWaybillBean.getErrorCode());
    }

    @Override
    public boolean isTaskDestIncludeLocalSite() {
        return isTaskDestIncludeLocalSite;
    }

    /**
     * 确认扫描结果
     * 添加单号到扫描列表
     */
    public void addCurrentScanToExpressList(ContentInfo loadInfo, ScanExpressPosition scanExpressPosition, WaybillEntity waybillEntity) {
        // scannedCount always rises. A new item goes to index 0 of its destination and raises
        // expressCount, while a planned item is only marked status "1".
        scannedCount++;
        if (!scanExpressPosition.isInList()) {
            taskList.get(scanExpressPosition.getTaskDestPosition()).getNumBeanList().add(0, loadInfo);
            expressCount++;
        } else {
            taskList.get(scanExpressPosition.getTaskDestPosition()).getNumBeanList().get(scanExpressPosition.getTaskExpressPosition()).setContentStatus("1");
        }
        updateUi(loadInfo, scanExpressPosition, waybillEntity);
    }

    public void updateUi(ContentInfo loadInfo, ScanExpressPosition scanExpressPosition, WaybillEntity waybillEntity) {
        // Counts are recomputed for the affected position, then refreshUi reports the item at that
        // position as loaded.
        VehicleTaskUtils.statScanCountByTaskList(taskList, scanExpressPosition);
        //刷新界面
        refreshUi(taskList, scanExpressPosition.getTaskDestPosition(), scanExpressPosition.getTaskExpressPosition(), true);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
    }

    private void initTaskCodeList() {
        // The list is rebuilt from scratch, so calling it again does not duplicate codes.
        mTaskCodeList.clear();
        for (int i = 0; i < taskList.size(); i++) {
            String taskCode = taskList.get(i).getTaskCode();
            if (StringUtil.isNotBlank(taskCode)) {
                mTaskCodeList.add(taskCode);
            }
        }
    }

    /**
     * Counts matching content types over every destination, skipping null tasks and null lists.
     * gatherDDSload calls it with "4", "1" and "11".
     */
    private int getContentNumByType(String contentType) {
        int num = 0;
        for (VehicleTaskBean task : taskList) {
            if (task == null || task.getNumBeanList() == null) {
                continue;
            }
            List<ContentInfo> infoList = task.getNumBeanList();
            for (ContentInfo info : infoList) {
                if (contentType.equals(info.getContentType())) {
                    num++;
                }
            }
        }

        return num;
    }

    /**
     * Collects numbers with the given status over every destination, skipping null entries. Status
     * "2" gives the extra items and "0" the ones never scanned.
     */
    private List<String> getContentNoByStatus(String status) {
        List<String> result = new ArrayList<>();
        for (VehicleTaskBean task : taskList) {
            if (task == null || task.getNumBeanList() == null) {
                continue;
            }
            List<ContentInfo> infoList = task.getNumBeanList();
            for (ContentInfo info : infoList) {
                if (info == null) {
                    continue;
                }
                if (status.equals(info.getContentStatus())) {
                    result.add(info.getContentNo());
                }
            }
        }
        return result;
    }

    private String startTime;//计时开始时间

    /**
     * Builds the load report from the first task's handover, vehicle, route and destination, plus
     * all task codes, per-type counts, extra and missing numbers, and the start and end times.
     */
    private void gatherDDSload() {
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        VehicleTaskBean bean = taskList.get(0);
        gatherInfo.setTask_type(gatherTaskType);
        gatherInfo.setTask_code(StringUtil.splitJoint(mTaskCodeList, ","));
        gatherInfo.setDeliver_code(bean.getHandoverCode());
        gatherInfo.setDemand_id("");
        gatherInfo.setTask_id("");
        gatherInfo.setCar_label(bean.getVehicleCode());
        gatherInfo.setRe_car_label("");
        gatherInfo.setRoute_code(bean.getRouteId());
        gatherInfo.setDestination(bean.getDestDeptCode());
        gatherInfo.setAllocate_tranship(StringUtil.splitJoint(bean.getOmpCodes(), ","));
        gatherInfo.setCar_no(vehicleLicense);
        gatherInfo.setPackage_num(String.valueOf(getContentNumByType("4")));
        gatherInfo.setBag_num(String.valueOf(getContentNumByType("1")));
        gatherInfo.setCage_num(String.valueOf(getContentNumByType("11")));
        gatherInfo.setLock_code("");
        gatherInfo.setResult("");
        gatherInfo.setReason("");
        gatherInfo.setError_code("");
        gatherInfo.setAdditional_package(StringUtil.splitJoint(getContentNoByStatus("2"), ","));
        gatherInfo.setMiss_package(StringUtil.splitJoint(getContentNoByStatus("0"), ","));
        gatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        gatherInfo.setStart_time(startTime);
        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(gatherInfo);
    }

    @Override
    public void onUploadTaskServiceFail() {
        // The first failure resets the slider and asks for a retry. Every later failure continues
        // to goUploadTaskService anyway.
        if (isTaskOk) {
            isTaskOk = false;
            unlockView.resetView();
            ToastUtil.showToast(getString(R.string.vehicle_unload_retry));
        } else {
            goUploadTaskService();
        }
    }

    @Override
    public void onUploadTaskServiceSuccess() {
        goUploadTaskService();
    }

    public void goUploadTaskService() {
        // With a lock task the report is sent and the success screen opens directly. Otherwise the
        // presenter completes the task and answers in onAchieveLoadTaskResult.
        if (isHaveLockTask()) {
            gatherDDSload();
            startActivity(VehicleLoadTaskSuccessActivity.class);
        } else {
            getPresenter().onAchieveLoadTask(taskList);
        }
    }

}
