/*
 * Shows the result screen after a vehicle unload task and offers the next step: continue the
 * handover, return to the main screen, or close the vehicle's lock. onPrepareView reads the intent
 * extras to pick a title, binds the views, and takes the unpack, abnormal and not-50 waybill lists
 * from VehicleTaskCache. onRequestData then uses those lists and adapters, so it relies on
 * onPrepareView having run first. It sets which buttons show from the cached load-task flag, the
 * seal flag and the cached route nodes, and fills the lists. Confirming close-locker records a
 * gather event, puts an OpenLockBean in the static holder and starts the seal task screen by its
 * action.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.DDSRouteNodeRes;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleUnloadSuccessPackAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
import com.sf.leafnet.handover.presenter.impl.VehicleUnloadTaskSuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.VehicleUnloadTaskSuccessConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;

import java.util.List;

/**
 * The back key is swallowed, so this screen is left only through its buttons.
 */
public class VehicleUnloadTaskSuccessActivity extends BaseActivity<VehicleUnloadTaskSuccessConstract.View, VehicleUnloadTaskSuccessConstract.Presenter> implements VehicleUnloadTaskSuccessConstract.View, View.OnClickListener {

    // 继续交接
    private Button btnContinueHandover;
    // 完成，返回首页
    private Button btnAchieve;
    // close locker
    private Button btnCloseLocker;
    // continue_handover text
    private TextView tvContinueHandover;
    // 是否是接驳
    private boolean isReceiveJoint = false;
    private String taskType;
    // 是否有装车任务
    private boolean isHasTaskLoadList;
    // 当前要出车的车辆信息
    private String vehicleLicense;
    // 拼车合单提示
    private TextView tvSeparateTip;
    // 未拆包
    private LinearLayout llUnpack;
    private ListViewForScrollView lvUnPack;
    private List<String> unPackList;
    private VehicleUnloadSuccessPackAdapter unPackAdapter;
    // 异常件数
    private LinearLayout llAbnormal;
    private ListViewForScrollView lvAbnormal;
    private List<String> abnormalList;
    private VehicleUnloadSuccessPackAdapter abnormalWaybillAdapter;
    // 非50件包
    private LinearLayout llNot50;
    private ListViewForScrollView lvNot50;
    private List<String> not50List;
    private VehicleUnloadSuccessPackAdapter not50WaybillAdapter;
    // 计划发车时间
    private String planLeaveTime;

    private ScrollView slLayout;

    private Button btnContinueHandoverBottom;
    private Button btnAchieveBottom;
    private LinearLayout llContinueHandover;

    private boolean isDestination = false;

    @Override
    public VehicleUnloadTaskSuccessConstract.Presenter createPresenter() {
        return new VehicleUnloadTaskSuccessPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_vehicle_unload_task_success;
    }

    @Override
    protected void onPrepareView() {
        // Both taskType and vehicleLicense must be present; if either is missing, all four values
        // keep their defaults (null or false), even planLeaveTime.
        if (getIntent().hasExtra("taskType") && getIntent().hasExtra("vehicleLicense")) {
            taskType = getIntent().getStringExtra("taskType");
            vehicleLicense = getIntent().getStringExtra("vehicleLicense");
            planLeaveTime = getIntent().getStringExtra("planLeaveTime");
            isDestination = getIntent().getBooleanExtra("isDestination", false);
        }

        // Only taskType "D01" marks a joint task, and that flag later decides whether the abnormal
        // and not-50 groups are filled at all.
        if (TextUtils.equals(taskType, "D01")) {
            isReceiveJoint = true;
        }

        // 题目,联程 支线
        if (isReceiveJoint) {
            setBarTitle(R.string.vehicle_task_unload_joint_title);
        } else if (TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)) {
            setBarTitle(R.string.vehicle_task_unload_branch_title);
        } else if (!TextUtils.isEmpty(vehicleLicense) && TextUtils.isEmpty(planLeaveTime)){
            // 卸X车
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title),
                    vehicleLicense);

        }else if (TextUtils.isEmpty(vehicleLicense) && !TextUtils.isEmpty(planLeaveTime)){
            // 卸 单独显示计划发车时间
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title),
                    planLeaveTime,
                    UiUtils.getColor(R.color.color_cd3e3a));

        }else {

            setHandoverTitle(String.format(getString(R.string.unload_license_title), vehicleLicense),
                    planLeaveTime,
                    UiUtils.getColor(R.color.color_cd3e3a));
        }
        setLeftVisibility(View.GONE);

        btnContinueHandover = findViewById(R.id.btnContinueHandover);
        btnAchieve = findViewById(R.id.btnSealAchieve);
        //正常的外场没有空集装箱密封按钮,但是营业部有
        btnAchieve.setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);
        btnCloseLocker = findViewById(R.id.btnCloseLocker);
        tvContinueHandover = findViewById(R.id.tvContinueHandover);
        // 未拆包件数
        lvUnPack = findViewById(R.id.lvUnPack);
        slLayout = findViewById(R.id.slLayout);
        llContinueHandover = findViewById(R.id.llContinueHandover);
        llUnpack = findViewById(R.id.llUnpack);
        // The three lists are read from the cache once here and are only rendered later in
        // onRequestData.
        unPackList = VehicleTaskCache.getNotUnpackList();

        unPackAdapter = new VehicleUnloadSuccessPackAdapter(mContext);
        lvUnPack.setAdapter(unPackAdapter);

        // 接驳卸车完成
        tvSeparateTip = findViewById(R.id.tvSeparateTip);
        llAbnormal = findViewById(R.id.llAbnormalWaybill);
        lvAbnormal = findViewById(R.id.lvAbnormal);
        abnormalList = VehicleTaskCache.getAbnormalList();
        abnormalWaybillAdapter = new VehicleUnloadSuccessPackAdapter(mContext);
        lvAbnormal.setAdapter(abnormalWaybillAdapter);
        llNot50 = findViewById(R.id.llNot50Waybill);
        lvNot50 = findViewById(R.id.lvNot50);
        not50List = VehicleTaskCache.getNot50List();
        not50WaybillAdapter = new VehicleUnloadSuccessPackAdapter(mContext);
        lvNot50.setAdapter(not50WaybillAdapter);

        btnContinueHandover.setOnClickListener(this);
        btnAchieve.setOnClickListener(this);
        btnCloseLocker.setOnClickListener(this);

        // fromHtml is used because the hint string resource carries markup.
        tvContinueHandover.setText(Html.fromHtml(getString(R.string.handover_act_unload_finish_continue_text)));

        // The bottom copies of the continue and finish buttons share this click listener, so
        // onClick handles both ids the same way.
        btnContinueHandoverBottom = findViewById(R.id.btnContinueHandoverBottom);
        btnAchieveBottom = findViewById(R.id.btnSealAchieveBottom);

        btnContinueHandoverBottom.setOnClickListener(this);
        btnAchieveBottom.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        // When a load task is pending, the lock button is always hidden and continuing leads to
        // loading. The seal logic below runs only when there is no load task.
        isHasTaskLoadList = VehicleTaskCache.isHasTaskLoadList();
        boolean isSeal = false;
        if (isHasTaskLoadList) {
            btnCloseLocker.setVisibility(View.GONE);
            llContinueHandover.setVisibility(View.VISIBLE);
            btnContinueHandover.setVisibility(View.VISIBLE);
        } else {
            String sealFlag = null;
            if (VehicleTaskCache.getTaskResultBean() != null) {
                sealFlag = VehicleTaskCache.getTaskResultBean().getSealFlag();
            }
            // A seal flag of "1" means sealed and "2" means not sealed. Any other value, including
            // null, falls back to searching the cached route nodes for a "zhongzhuanchang" node.
            if (TextUtils.equals("1", sealFlag)) {
                isSeal = true;
            } else if (!TextUtils.equals("2", sealFlag)) {
                // 没有封车标识时，去缓存的路由节点里找是否有中转场
                if (BtLockExtCache.ddsRouteNodes != null) {
                    for (DDSRouteNodeRes next : BtLockExtCache.ddsRouteNodes) {
                        if (TextUtils.equals(next.getType(), "zhongzhuanchang")) {
                            isSeal = true;
                            break;
                        }
                    }
                }
            }

            // The close-locker button shows only for a sealed, non-joint task that is not at its
            // destination. In that case it is the only one of the three action buttons left
            // visible.
            if (isReceiveJoint || isDestination || !isSeal) {
                btnCloseLocker.setVisibility(View.GONE);
                //正常的外场没有空集装箱密封按钮,但是营业部有
                btnContinueHandover.setVisibility(View.VISIBLE);
                btnAchieve.setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);
            } else {
                btnCloseLocker.setVisibility(View.VISIBLE);
                btnContinueHandover.setVisibility(View.GONE);
                btnAchieve.setVisibility(View.GONE);
            }
            llContinueHandover.setVisibility(View.GONE);

        }
        // The abnormal and not-50 groups are filled only for joint tasks. For other tasks they
        // keep the visibility set by the layout, which the checks below still read.
        if (isReceiveJoint) {
            boolean isHaveJointData = false;
            // 异常件数
            if (abnormalList == null || abnormalList.isEmpty()) {
                llAbnormal.setVisibility(View.GONE);
            } else {
                isHaveJointData = true;
                llAbnormal.setVisibility(View.VISIBLE);
                abnormalWaybillAdapter.replaceList(abnormalList);
            }

            // 非50件包
            if (not50List == null || not50List.isEmpty()) {
                llNot50.setVisibility(View.GONE);
            } else {
                isHaveJointData = true;
                llNot50.setVisibility(View.VISIBLE);
                not50WaybillAdapter.replaceList(not50List);
            }
            // 是否显示拼车合单提示语
            if (isHaveJointData) {
                tvSeparateTip.setVisibility(View.VISIBLE);
            } else {
                tvSeparateTip.setVisibility(View.GONE);
            }
        }
        // 未拆包件
        if (unPackList == null || unPackList.isEmpty()) {
            // With no unpacked items, the group is GONE when another group is shown. Otherwise it
            // is INVISIBLE, so it still takes its space in the layout.
            if (llAbnormal.getVisibility() == View.VISIBLE || llNot50.getVisibility() == View.VISIBLE) {
                llUnpack.setVisibility(View.GONE);
            } else {
                llUnpack.setVisibility(View.INVISIBLE);
            }
        } else {
            llUnpack.setVisibility(View.VISIBLE);
            unPackAdapter.replaceList(unPackList);
        }

        // The scroll and button move run only when at least one group is VISIBLE. An INVISIBLE
        // unpack group does not count.
        if (llAbnormal.getVisibility() == View.VISIBLE || llUnpack.getVisibility() == View.VISIBLE
                || llNot50.getVisibility() == View.VISIBLE) {
            //界面布局加载完成后要执行的动作在onCreate中无效，可以在onWindowFocusChanged，或者view.post方法中
            slLayout.post(new Runnable() {
                @Override
                public void run() {
                    slLayout.fullScroll(ScrollView.FOCUS_UP);//滚到顶部
                    showBottomLayout();
                }
            });
        }
    }

    /**
     * 超界面显示按钮
     */
    private void showBottomLayout() {
        // This acts only when the top continue button is showing. It then hides both top buttons
        // and shows the bottom button bar instead. The bottom finish button gets the same site
        // rule as the top one.
        if (btnContinueHandover.getVisibility() == View.VISIBLE) {
            btnContinueHandover.setVisibility(View.GONE);
            btnAchieve.setVisibility(View.GONE);
            View bottom_button_layout = findViewById(R.id.bottom_button_layout);
            bottom_button_layout.setVisibility(View.VISIBLE);
            // 只有营业部有
            bottom_button_layout.findViewById(R.id.btnSealAchieveBottom).setVisibility(PluginUtils.isSite() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the top and bottom finish buttons lead back to the main screen.
        if (v.getId() == R.id.btnSealAchieve
                || v.getId() == R.id.btnSealAchieveBottom) {
            //返回首页
            Jump2MainUtils.back2MainActivity(this);
        } else if (v.getId() == R.id.btnContinueHandover
                || v.getId() == R.id.btnContinueHandoverBottom) {
            // Without a load task, the user goes to the region scan when a joint code is set, and
            // to the normal scan otherwise. With a load task, the user goes to the load task
            // screen.
            if (!isHasTaskLoadList) { // 没有装车任务则继续交接
                if (StringUtil.isNotBlank(UserInfo.getJointCode())) {
                    startActivity(RegionHandoverScanActivity.class);
                } else {
                    startActivity(HandoverScanActivity.class);
                }
            } else {
                startActivity(VehicleLoadTaskActivity.class);
            }
            // The screen is finished after navigating, because back presses cannot be used to
            // leave it.
            finish();
        } else if (v.getId() == R.id.btnCloseLocker) {
            final List<VehicleTaskBean> taskBeanList = VehicleTaskCache.getTaskUnLoadList();
            // The handover and demand codes come from the first unload task, so an empty or
            // missing list stops here with an error toast.
            if (taskBeanList == null || taskBeanList.isEmpty()) {
                ToastUtil.showToast(R.string.handover_data_error);
                return;
            }
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int which, Dialog dialog) {
                            // Only which == 1 starts closing the seal lock. Any other button just
                            // ends the dialog flow.
                            if (which == 1) {
                                //密封锁关锁
                                onSealLockShut(taskBeanList);
                            }
                        }
                    }, getString(R.string.vehicle_task_un_load_dialog_title),
                            getString(R.string.vehicle_task_repeat_confirm));
        }
    }

    /**
     * 蓝牙锁关锁
     */
    private void onBtLockShut(List<VehicleTaskBean> taskBeanList) {
        // Records a close-choice event of type "1" when tasks exist. It then starts either the
        // lock-open screen or the Bluetooth scan screen, and hands over its data through
        // OpenLockBean.mHolder.
        String taskCode = "";
        // 事件采集 关闭子事件采集 choose_close
        if (taskBeanList != null && !taskBeanList.isEmpty()) {
            HandoverGatherInfo info = new HandoverGatherInfo();
            info.setClose_choose("1");//1:蓝牙锁关车到达确认
            info.setTask_type("2");//1:科目1（揽件封车交接）2:科目2(
            // 运输干支路由下车卸车交接)3:任务号（经济型通路装车交接）
            info.setDeliver_code(taskBeanList.get(0).getHandoverCode());//交接单号
            info.setResult("1");//点击关车手势，1为成功
            info.setReason("");//原因，result为0则取query接口报错
            info.setError_code("");// 二级状态
            HandoverGatherUtils.getInstance().onHandoverCloseChoose(info);
        }
        // macResult starts as the empty taskCode and changes only when lock info is cached. So a
        // blank MAC always takes the scan branch, and inside the MAC branch getLockInfo() is
        // non-null.
        String macResult = taskCode;
        if (VehicleTaskCache.getLockInfo() != null) {
            macResult = VehicleTaskCache.getLockInfo().getMac();
        }
        Intent startMainIntent = new Intent();
        OpenLockBean bean = new OpenLockBean();
        // 保存过MAC则为蓝牙锁，否则为扫码锁
        if (StringUtil.isNotBlank(macResult)) {
            startMainIntent.setAction("com.sf.leafnet.electroniclock.OpenLockActivity");
            bean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");//扫码交接或者线下服务点交接开锁  开启开锁页面的action
            LockInfo lockInfo = new LockInfo();
            lockInfo.setMac(VehicleTaskCache.getLockInfo().getMac());
            lockInfo.setLockCode(VehicleTaskCache.getLockInfo().getLockCode());
            bean.setLockInfo(lockInfo);//扫码交接或者线下服务点交接开锁（连接蓝牙锁需要的）
            bean.setBlutoothResult(VehicleTaskCache.getLockInfo().getMac());//保存mac地址的
        } else {
            startMainIntent.setAction("com.sf.leafnet.electroniclock.BluetoothScanActivity");
            bean.setStartLokcAction("com.sf.leafnet.electroniclock.BluetoothScanActivity");//其他所有交接开锁  此处重点!不同业务做修改
        }
        bean.setBlutoothOpenOrClose("btlocker_close_true");//true 代表关门
        bean.setCloseLockStartAction("com.sf.leafnet.handover.view.HandoverScanActivity");//所有关锁权限相关一样
        bean.setCloseLockContinueConnectAction("com.sf.leafnet.handover.view.HandoverScanActivity");//所有关锁权限相关一样
        bean.setCityCode(UserInfo.getCityCode());
        bean.setOrgCode(UserInfo.getOrgCode());
        bean.setOperateEmpCode(UserInfo.getEmpCode());//所有用户信息相关一样
        if (taskBeanList != null && taskBeanList.size() > 0) {
            bean.setHandoverCode(taskBeanList.get(0).getHandoverCode());//任务号
            bean.setDemandID(taskBeanList.get(0).getDemandId());
        }
        bean.setTaskTypeGather("2"); //交接采集类型
        bean.setLockJump(true);//蓝牙锁交接开门页面关闭自身页面 ， 蓝牙锁交接 开锁关锁界面 vehicleasealdispatch,扫码交接，线下服务点交接 不关闭自身界面
        bean.setBtLockType("btLock_Type_handover_dds");
        // The bean travels through the static holder, not the intent extras, so it is set before
        // startActivity.
        OpenLockBean.mHolder = bean;
        startActivity(startMainIntent);
    }

    //当前页面不需要有返回键,退出的时候按Home退出到桌面
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * 密封锁关锁
     */
    private void onSealLockShut(List<VehicleTaskBean> taskBeanList) {
        // 事件采集 关闭子事件采集 choose_close
        if (taskBeanList != null && !taskBeanList.isEmpty()) {
            HandoverGatherInfo info = new HandoverGatherInfo();
            // Same gather event as the Bluetooth path, except close_choose is "2".
            info.setClose_choose("2");//1:蓝牙锁关车到达确认,2:密封锁关车到达确认
            info.setTask_type("2");//1:科目1（揽件封车交接）2:科目2(
            // 运输干支路由下车卸车交接)3:任务号（经济型通路装车交接）
            info.setDeliver_code(taskBeanList.get(0).getHandoverCode());//交接单号
            info.setResult("1");//点击关车手势，1为成功
            info.setReason("");//原因，result为0则取query接口报错
            info.setError_code("");// 二级状态
            HandoverGatherUtils.getInstance().onHandoverCloseChoose(info);
        }
        Intent startMainIntent = new Intent();
        OpenLockBean bean = new OpenLockBean();
        bean.setBlutoothOpenOrClose("btlocker_close_true");//true 代表关门
        bean.setCloseLockStartAction("com.sf.leafnet.handover.view.HandoverScanActivity");//所有关锁权限相关一样
        bean.setCloseLockContinueConnectAction("com.sf.leafnet.handover.view.HandoverScanActivity");//所有关锁权限相关一样
        bean.setCityCode(UserInfo.getCityCode());
        bean.setOrgCode(UserInfo.getOrgCode());
        bean.setOperateEmpCode(UserInfo.getEmpCode());//所有用户信息相关一样
        if (taskBeanList != null && taskBeanList.size() > 0) {
            bean.setHandoverCode(taskBeanList.get(0).getHandoverCode());//任务号
            bean.setDemandID(taskBeanList.get(0).getDemandId());
        }
        bean.setTaskTypeGather("2"); //交接采集类型
        // Unlike the Bluetooth path, lockJump is false, no LockInfo or MAC is set, and the start
        // action is the seal task screen.
        bean.setLockJump(false);//蓝牙锁交接开门页面关闭自身页面 ， 蓝牙锁交接 开锁关锁界面 vehicleasealdispatch,扫码交接，线下服务点交接 不关闭自身界面
        bean.setBtLockType("btLock_Type_handover_dds");
        bean.setStartLokcAction("com.sf.leafnet.handover.view.VehicleSealTaskActivity");    //开启开锁页面的action
        // The holder is set before the activity starts, so the bean is in place when the action's
        // screen opens.
        OpenLockBean.mHolder = bean;
        startMainIntent.setAction("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
        startActivity(startMainIntent);
    }
}
