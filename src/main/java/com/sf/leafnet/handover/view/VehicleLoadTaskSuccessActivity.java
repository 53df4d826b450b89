/*
 * Shows the screen that follows a finished vehicle load task and decides where the operator goes
 * next. onPrepareView reads the cached load task list, takes the task type, vehicle licence and
 * planned leave time from its first task, and sets the trunk flag. onRequestData then picks the
 * bar title and decides whether the close-lock button appears, using the handover type, the cached
 * seal flag and the cached route nodes. onClick uses those fields either to confirm and start the
 * seal flow or to route to a scan screen or the main screen. The two lock helpers fill an
 * OpenLockBean, park it in the static OpenLockBean.mHolder and start the next screen by intent
 * action.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.DDSCompleteUploadBean;
import com.sf.basebiz.bean.DDSRouteNodeRes;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
import com.sf.leafnet.handover.presenter.impl.VehicleLoadTaskSuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleLoadTaskSuccessConstract;
import com.sf.leafnet.handover.util.HVHandoverUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示页：车上任务
 * 包含关锁，引导到铅封任务
 */
public class VehicleLoadTaskSuccessActivity extends BaseActivity<VehicleLoadTaskSuccessConstract.View, VehicleLoadTaskSuccessConstract.Presenter>
        implements VehicleLoadTaskSuccessConstract.View, View.OnClickListener {
    /**
     * Its text and meaning change with the case: close-and-seal when a lock must be closed,
     * otherwise continue scanning.
     */
    private Button btnCloseLocker;
    /**
     * Finishes the task and returns to the main screen; site builds never show it.
     */
    private Button btnAchieve;
    /**
     * Snapshot of the cached load task list taken in onPrepareView; the lock helpers build their
     * upload rows from this field.
     */
    private List<VehicleTaskBean> taskList;
    /**
     * Taken from the first task only, so every task in the list is treated as having that task's
     * type.
     */
    private String taskType;
    private String vehicleLicense;
    /**
     * Holds the raw leave time until onPrepareView replaces it with the formatted text, or with an
     * empty string if that fails.
     */
    private String planLeaveTime;
    //干线 or 站点
    private boolean isDeliveryJoint = false;

    /**
     * Set in onRequestData and read in onClick, so onClick depends on onRequestData having run
     * first; it stays false in the trunk case.
     */
    private boolean isCloseLockBtnVisible = false; // 关锁按钮是否显示


    @Override
    public VehicleLoadTaskSuccessConstract.Presenter createPresenter() {
        return new VehicleLoadTaskSuccessPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_vehicle_load_task_success;
    }

    @Override
    protected void onPrepareView() {
        setLeftVisibility(View.GONE);
        btnCloseLocker = findViewById(R.id.btnCloseLocker);
        btnAchieve = findViewById(R.id.btn_seal_achieve);
        // Site builds hide the finish button from the start; onRequestData may set its visibility
        // again in the non-trunk case.
        int btnAchieveVisibility = PluginUtils.isSite() ? View.GONE : View.VISIBLE;
        btnAchieve.setVisibility(btnAchieveVisibility);
        btnCloseLocker.setOnClickListener(this);
        btnAchieve.setOnClickListener(this);
        taskList = VehicleTaskCache.getTaskLoadList();
        // With no tasks nothing can be shown, so the load task screen and this screen are closed
        // and every field stays null or false.
        if (taskList == null || taskList.isEmpty()) {
            //未拿到任务
            ToastUtil.showToast(R.string.vehicle_fail);
            // Closes the load task screen first so the user does not land back on it.
            ActivityManager.getInstance().finishActivity(VehicleLoadTaskActivity.class);
            ActivityManager.getInstance().finishActivity();
            return;
        } else {
            taskType = taskList.get(0).getTaskType();
            vehicleLicense = taskList.get(0).getVehicleLicense();
            planLeaveTime = taskList.get(0).getPlanLeaveTime();
            // A null or non-numeric time makes Long.valueOf throw; for example "abc" gives a
            // NumberFormatException, the catch sets the time to "", and the title then treats it
            // as absent.
            try {
                //高铁发车
                planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time), DateUtil.getTime(Long.valueOf(planLeaveTime), DateUtil.getDateFormat7()));
            } catch (Exception e) {
                planLeaveTime = "";
                Log.e("HandoverTag", "VehicleLoadTaskSuccessActivity # planLeaveTime parse Time error" + e);
            }
        }
        // Only task type "D02" selects the trunk branch in onRequestData and onClick; any other
        // value, including null, keeps the site branch.
        if (TextUtils.equals(taskType, "D02")) {
            isDeliveryJoint = true;
        }

    }

    @Override
    protected void onRequestData() {
        // In the trunk case only the title and button text change; the close-lock flag stays false
        // and the finish button keeps the visibility set in onPrepareView.
        if (isDeliveryJoint) {
            // 干线
            if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_handover")
                    || TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_handover_spec")) {
                // 高价值
                setBarTitle(R.string.hv_handover_joint_title);
            } else if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_special")) {
                // "hv_handover_spec" gets the high-value title here, but onClick routes it
                // together with "hv_special".
                setBarTitle(R.string.special_handover_joint_title);
            } else {
                // 普通转运
                setBarTitle(R.string.vehicle_task_load_joint_title);
            }

            // Any trunk handover type gets the continue text, because the close-lock path is never
            // taken in this case.
            btnCloseLocker.setText(R.string.handover_act_unload_finish_btn_continue);
        } else {

            // Four title cases come from whether the licence and the formatted leave time are
            // empty; for example a licence "ABC123" with a time that failed to parse ("") takes
            // the second branch and shows the licence next to the generic title.
            if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
                //无车牌号码和高铁出发时间 --> 通用
                setBarTitle(R.string.vehicle_task_load_branch_title);
            } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
                //有车牌号码
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), vehicleLicense);
            } else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(planLeaveTime)) {
                //有高铁出发时间
                setHandoverTitle(UiUtils.getString(R.string.vehicle_task_load_branch_title), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
            } else {
                //有车牌号码和高铁出发时间
                setHandoverTitle(String.format(getString(R.string.load_license_title), vehicleLicense), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
            }
            // 封签流程标记
            String sealFlag = null;
            // The task result can be absent, which leaves the flag null and falls through to the
            // route node check.
            if (VehicleTaskCache.getTaskResultBean() != null) {
                sealFlag = VehicleTaskCache.getTaskResultBean().getSealFlag();
            }
            // A flag of "1" forces the close-lock button and "2" suppresses it; any other value,
            // including null, is settled by the route nodes.
            if (TextUtils.equals("1", sealFlag)) {
                isCloseLockBtnVisible = true; // 需要关锁
            } else if (TextUtils.equals("2", sealFlag)) {
                isCloseLockBtnVisible = false; // 不需要关锁
            } else {
                isCloseLockBtnVisible = false;
                // 检测下是否为转运中心
                List<DDSRouteNodeRes> ddsRouteNodes = BtLockExtCache.ddsRouteNodes;
                // The button shows if at least one cached route node has type "zhongzhuanchang"; a
                // null or empty node list leaves it hidden.
                if (ddsRouteNodes != null) {
                    for (DDSRouteNodeRes nodeRes : ddsRouteNodes) {
                        if (TextUtils.equals(nodeRes.getType(), "zhongzhuanchang")) {
                            isCloseLockBtnVisible = true; // 需要关锁
                            break;
                        }
                    }
                }
            }
            // Showing close-lock hides the finish button, so the operator must go through the seal
            // flow.
            if (isCloseLockBtnVisible) {
                //可以进行关锁操作
                btnCloseLocker.setText(R.string.handover_btn_close_and_seal);
                btnAchieve.setVisibility(View.GONE);
            } else {
                //不需要进行关锁操作
                btnCloseLocker.setText(R.string.handover_act_unload_finish_btn_continue);
                // Restores the site rule from onPrepareView, since the other branch may have
                // hidden the button.
                btnAchieve.setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Leaving for the main screen also closes this screen, because the back key is blocked.
        if (v.getId() == R.id.btn_seal_achieve) {
            //结束当前任务，跳转到主界面
            Jump2MainUtils.back2MainActivity(this);
            finish();
        } else if (v.getId() == R.id.btnCloseLocker) {
            //关锁
            if (!isDeliveryJoint && isCloseLockBtnVisible) {
                //站点，并且展示关锁
                List<VehicleTaskBean> taskBeanList = VehicleTaskCache.getTaskLoadList();
                // Reads the cache again rather than the field, and stops with an error toast if
                // the list is gone or empty.
                if (taskBeanList == null || taskBeanList.isEmpty()) {
                    ToastUtil.showToast(R.string.handover_data_error);
                    return;
                }
                StringBuilder builder = new StringBuilder();
                // The message is the confirm text, with the licence line appended only when a
                // licence is known.
                builder.append(getString(R.string.vehicle_task_repeat_confirm));
                if (!TextUtils.isEmpty(vehicleLicense)) {
                    builder.append(String.format(getString(R.string.handover_car_label_tips), vehicleLicense));
                }
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        // Only button index 1 starts the seal flow; any other choice just
                        // dismisses the dialog and leaves the user here.
                        if (which == 1) {
                            //走铅封
                            onSealLockShut(taskBeanList);
                        }
                    }
                }, getString(R.string.vehicle_task_un_load_dialog_title), builder.toString());
            } else {
                // Reached for every trunk click and for site clicks without close-lock, so the
                // handover type alone picks the next screen.
                if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_handover")) {
                    //高价值
                    //关闭车辆任务，关闭高价值扫描界面，跳转到高价值任务
                    ActivityManager.getInstance().finishActivity(VehicleLoadTaskActivity.class);
                    // Closes both earlier screens of the high-value flow so the back stack does
                    // not return to them.
                    ActivityManager.getInstance().finishActivity(HighValueHandoverScanActivity.class);
                    startActivity(HVMainActivity.class);
                } else if (TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_special") ||
                        TextUtils.equals(HVHandoverUtils.getHandoverType(), "hv_handover_spec")) {
                    //异常
                    ActivityManager.getInstance().finishActivity(VehicleLoadTaskActivity.class);
                    ActivityManager.getInstance().finishActivity(HighValueHandoverScanActivity.class);
                    Jump2MainUtils.back2MainActivity(this);
                } else {
                    //有联运编码时进入区域交接扫描
                    if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
                        startActivity(RegionHandoverScanActivity.class);
                    } else {
                        startActivity(HandoverScanActivity.class);
                    }
                }
                // Runs after every routing branch here, so this screen never stays under the next
                // one.
                finish();
            }
        }
    }

    /**
     * Starts the electronic lock close flow; it logs a close choice of "1", where the seal flow
     * logs "2", and sets the lock jump flag to true.
     */
    private void onBtLockShut(List<VehicleTaskBean> taskList) {

        // The gather event is logged only when the list has tasks, but the code after it still
        // reads the list's first task without a check.
        if (taskList != null && !taskList.isEmpty()) {
            HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
            gatherInfo.setClose_choose("1");
            gatherInfo.setTask_type("2");
            gatherInfo.setDeliver_code(taskList.get(0).getHandoverCode());
            gatherInfo.setResult("1");
            gatherInfo.setReason("");
            gatherInfo.setError_code("");
            HandoverGatherUtils.getInstance().onHandoverCloseChoose(gatherInfo);
        }
        // An empty MAC means no known lock, which later chooses the Bluetooth scan screen over the
        // direct open screen.
        String mac = "";
        if (VehicleTaskCache.getLockInfo() != null) {
            mac = VehicleTaskCache.getLockInfo().getMac();
        }

        Intent it = new Intent();
        OpenLockBean bean = new OpenLockBean();
        List<DDSCompleteUploadBean> ddsUploadBeanList = new ArrayList<>();
        // Builds one upload row per task from the field list, skipping null tasks and tasks with a
        // blank task code, each marked with task status "2".
        for (VehicleTaskBean task : this.taskList) {
            if (task != null && StringUtil.isNotBlank(task.getTaskCode())) {
                DDSCompleteUploadBean dDSCompleteUploadBean = new DDSCompleteUploadBean();
                dDSCompleteUploadBean.setTaskCode(task.getTaskCode());
                dDSCompleteUploadBean.setOperateType(VehicleTaskUtils.getTaskTypeReq(task));
                dDSCompleteUploadBean.setVehicleCode(task.getVehicleCode());
                dDSCompleteUploadBean.setDestDeptCode(task.getDestDeptCode());
                dDSCompleteUploadBean.setSrcDeptType(task.getSrcDeptType());
                dDSCompleteUploadBean.setTaskStatus("2");
                ddsUploadBeanList.add(dDSCompleteUploadBean);
            }
        }
        bean.setDdsUploadBeanList(ddsUploadBeanList);

        // 已知锁的 mac 时直接开锁，否则先扫描蓝牙
        if (StringUtil.isNotBlank(mac)) {
            it.setAction("com.sf.leafnet.electroniclock.OpenLockActivity");
            bean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
            LockInfo lockInfo = new LockInfo();
            lockInfo.setMac(VehicleTaskCache.getLockInfo().getMac());
            lockInfo.setLockCode(VehicleTaskCache.getLockInfo().getLockCode());
            bean.setLockInfo(lockInfo);
            bean.setBlutoothResult(VehicleTaskCache.getLockInfo().getMac());
        } else {
            it.setAction("com.sf.leafnet.electroniclock.BluetoothScanActivity");
            bean.setStartLokcAction("com.sf.leafnet.electroniclock.BluetoothScanActivity");
        }

        // Both close actions point back to the handover scan screen, so the lock flow returns
        // there when it ends or reconnects.
        bean.setBlutoothOpenOrClose("btlocker_close_true");
        bean.setCloseLockStartAction("com.sf.leafnet.handover.view.HandoverScanActivity");
        bean.setCloseLockContinueConnectAction("com.sf.leafnet.handover.view.HandoverScanActivity");
        bean.setCityCode(UserInfo.getCityCode());
        bean.setOrgCode(UserInfo.getOrgCode());
        bean.setOperateEmpCode(UserInfo.getEmpCode());

        bean.setHandoverCode(taskList.get(0).getHandoverCode());
        bean.setDemandID(taskList.get(0).getDemandId());

        //lockType
        bean.setTaskTypeGather("2");
        bean.setLockJump(true);

        bean.setBtLockType("btLock_Type_handover_dds");
        bean.setDdsUploadFvpInfos(VehicleTaskUtils.getDDSUploadFvpInfoList(taskList));
        // The org index comes from the cached task result without the null check that the seal
        // flow uses.
        bean.setOrgIndex(VehicleTaskCache.getTaskResultBean().getOrgIndex());
        // The intent carries only an action, so the bean reaches the next screen through this
        // static holder and must be set before startActivity.
        OpenLockBean.mHolder = bean;
        startActivity(it);
    }

    /**
     * Starts the seal flow at the seal task screen, using the same bean fields as the lock flow
     * but with no lock or MAC data and lock jump false.
     */
    private void onSealLockShut(List<VehicleTaskBean> taskList) {
        if (taskList != null && !taskList.isEmpty()) {
            HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
            gatherInfo.setClose_choose("2");
            gatherInfo.setTask_type("2");
            gatherInfo.setDeliver_code(taskList.get(0).getHandoverCode());
            gatherInfo.setResult("1");
            gatherInfo.setReason("");
            gatherInfo.setError_code("");
            HandoverGatherUtils.getInstance().onHandoverCloseChoose(gatherInfo);
        }
        Intent it = new Intent();
        OpenLockBean bean = new OpenLockBean();
        List<DDSCompleteUploadBean> ddsUploadBeanList = new ArrayList<>();
        // Upload rows come from the field list, while the handover code and demand id come from
        // the parameter list, which onClick read fresh from the cache.
        for (VehicleTaskBean task : this.taskList) {
            if (task != null && StringUtil.isNotBlank(task.getTaskCode())) {
                DDSCompleteUploadBean dDSCompleteUploadBean = new DDSCompleteUploadBean();
                dDSCompleteUploadBean.setTaskCode(task.getTaskCode());
                dDSCompleteUploadBean.setOperateType(VehicleTaskUtils.getTaskTypeReq(task));
                dDSCompleteUploadBean.setVehicleCode(task.getVehicleCode());
                dDSCompleteUploadBean.setDestDeptCode(task.getDestDeptCode());
                dDSCompleteUploadBean.setSrcDeptType(task.getSrcDeptType());

                dDSCompleteUploadBean.setTaskStatus("2");
                ddsUploadBeanList.add(dDSCompleteUploadBean);
            }
        }
        bean.setDdsUploadBeanList(ddsUploadBeanList);
        bean.setBlutoothOpenOrClose("btlocker_close_true");
        bean.setCloseLockStartAction("com.sf.leafnet.handover.view.HandoverScanActivity");
        bean.setCloseLockContinueConnectAction("com.sf.leafnet.handover.view.HandoverScanActivity");
        bean.setCityCode(UserInfo.getCityCode());
        bean.setOrgCode(UserInfo.getOrgCode());
        bean.setOperateEmpCode(UserInfo.getEmpCode());
        // Guarded here, so an empty parameter list leaves the handover code and demand id unset
        // instead of failing.
        if (taskList != null && taskList.size() > 0) {
            bean.setHandoverCode(taskList.get(0).getHandoverCode());
            bean.setDemandID(taskList.get(0).getDemandId());
        }
        //lockType
        bean.setTaskTypeGather("2");
        bean.setLockJump(false);

        bean.setBtLockType("btLock_Type_handover_dds");
        bean.setDdsUploadFvpInfos(VehicleTaskUtils.getDDSUploadFvpInfoList(taskList));
        bean.setStartLokcAction("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
        // The org index is set only when a cached task result exists.
        if (VehicleTaskCache.getTaskResultBean() != null) {
            bean.setOrgIndex(VehicleTaskCache.getTaskResultBean().getOrgIndex());
        }
        OpenLockBean.mHolder = bean;
        // The start action and the intent action both name the seal task screen, which reads the
        // bean from OpenLockBean.mHolder.
        it.setAction("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
        startActivity(it);
    }

    /**
     * With an empty body the back key does nothing, so the user can leave only through the two
     * buttons.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
