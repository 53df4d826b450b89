/*
 * Shown after an OMCS unload finishes, this screen reports the unload to the presenter and then
 * offers the next step. On prepare it builds an OMCSCompleteUploadBean from the first cached
 * unload task, the static OpenLockBean.mHolder and intent extras, and sends it to the presenter
 * unless that task already has status "5". The presenter's callbacks fill the unpacked-bag list
 * and choose the bottom buttons by loader type and by whether load tasks are cached. Those buttons
 * lead to the scan screen, the load screen or a lock step. Each press also records a tracking
 * event built from OMCSVehicleTaskCache.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleUnloadSuccessPackAdapter;
import com.sf.leafnet.handover.presenter.impl.OMCSUnloadSuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.OMCSUnloadSuccessConstract;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OMCSUnloadSuccessActivity extends
        BaseActivity<OMCSUnloadSuccessConstract.View, OMCSUnloadSuccessConstract.Presenter> implements
        OMCSUnloadSuccessConstract.View, View.OnClickListener {

    /**
     * Passed as both the second and third argument of SfGatherUtils.trackEvent in completeMap.
     */
    private static final String SF_NAME = "CommonVehicleS";
    /**
     * Type codes for startSealActivity: TYPE_BT_LOCK opens the Bluetooth scan screen, and any
     * other value opens the seal task screen.
     */
    private static final int TYPE_BT_LOCK = 1;
    private static final int TYPE_SEAL_CODE = 2;

    private Button mBtnLoad;
    private Button mBtnFinish;
    private Button mBtnLock;

    private ImageView mIvResult;
    private TextView mTvResult;

    private LinearLayout mLlPack;
    private ListViewForScrollView mLvUnpack;
    private VehicleUnloadSuccessPackAdapter mUnpackAdapter;

    /**
     * Rebuilt on every completeMap call that finds an unload task; it only carries the properties
     * of one tracking event.
     */
    private HashMap<String, String> mCompleteMap;
    /**
     * Copied from the held OpenLockBean when mHolder exists; otherwise it keeps its default of 0.
     */
    private int isFinal;
    /**
     * Recreated on each completeOMCSTask run before it is filled and handed to the presenter.
     */
    private OMCSCompleteUploadBean omcsCompleteUploadBean;

    @Override
    public OMCSUnloadSuccessConstract.Presenter createPresenter() {
        return new OMCSUnloadSuccessPresenter();
    }

    /**
     * No request starts here; the upload begins from onPrepareView through completeOMCSTask.
     */
    @Override
    protected void onRequestData() {
    }


    @Override
    protected void onPrepareView() {
        // initView must run first, because completeOMCSTask may call updateBottomLayout right away
        // and that method uses the button fields.
        initView();
        setBarTitle();
        // The left bar button is hidden, so this screen is left through its own buttons.
        setLeftVisibility(View.GONE);
        initEvent();
        completeOMCSTask();
    }


    private void initView() {
        this.mBtnLoad = findViewById(R.id.btn_omcs_unload_load);
        this.mIvResult = findViewById(R.id.iv_omcs_unload_result);
        this.mTvResult = findViewById(R.id.tv_omcs_unload_result);
        this.mBtnFinish = findViewById(R.id.btn_omcs_unload_finish);
        this.mBtnLock = findViewById(R.id.btn_omcs_lock);
        this.mLvUnpack = findViewById(R.id.lv_omcs_unload);
        this.mLlPack = findViewById(R.id.ll_omcs_unload_unpack);

        this.mUnpackAdapter = new VehicleUnloadSuccessPackAdapter(OMCSUnloadSuccessActivity.this);
        this.mLvUnpack.setAdapter(mUnpackAdapter);

    }

    private void setBarTitle() {
        List<OMCSVehicleUnloadTaskDto> list = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList();
        String vehicleLicence = "";
        String pastTime = "";
        // With no usable first task there is no licence or time to show, so only the plain unload
        // title is set.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            setBarTitle(R.string.vehicle_task_unload_branch_title);
            return;
        }
        vehicleLicence = list.get(0).getVehicleLicenceCN();
        //截载时间需要显示在车牌信息下
        try {
            // For loader type "d2" the planned end time is shown; for any other type the planned
            // send time is shown. A value of 0 means unset and leaves pastTime empty.
            if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
                if (list.get(0).getPlanEndTm() != 0) {
                    pastTime = String.format(mContext.getString(R.string.vehicle_end_time), DateUtil.getTime(list.get
                            (0).getPlanEndTm(), DateUtil.getDateFormat7()));
                }
            } else {
                if (list.get(0).getPlanSendTm() != 0) {
                    pastTime = String.format(mContext.getString(R.string.high_speed_depart_time), DateUtil.getTime
                            (list.get(0).getPlanSendTm(), DateUtil.getDateFormat7()));
                }
            }
        } catch (Exception e) {
            Log.e("HandoverTag", TAG + " # planLeaveTime parse Time error" + e);
        }

        // Four cases: with neither value the plain title is used; with only the licence it is
        // added to the plain title; with only the time the time is shown in color_cd3e3a; with
        // both, the licence goes into unload_license_title and the time is shown in color_cd3e3a.
        if (TextUtils.isEmpty(vehicleLicence) && TextUtils.isEmpty(pastTime)) {
            setBarTitle(R.string.vehicle_task_unload_branch_title);
        } else if (!TextUtils.isEmpty(vehicleLicence) && TextUtils.isEmpty(pastTime)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title), vehicleLicence);
        } else if (TextUtils.isEmpty(vehicleLicence) && !TextUtils.isEmpty(pastTime)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title), pastTime,
                    UiUtils.getColor(R.color.color_cd3e3a));
        } else {
            setHandoverTitle(String.format(getString(R.string.unload_license_title), vehicleLicence), pastTime,
                    UiUtils.getColor(R.color.color_cd3e3a));
        }

    }

    private void initEvent() {
        mBtnFinish.setOnClickListener(this);
        mBtnLoad.setOnClickListener(this);
        mBtnLock.setOnClickListener(this);
    }

    private void completeOMCSTask() {
        // Event op "1" is sent only when load tasks are cached; completeMap itself also returns
        // early when there are no unload tasks.
        if (OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().size() > 0) {
            //统计监控点&&单量
            completeMap("1");
        }

        OpenLockBean openLockBean;
        if (OpenLockBean.mHolder != null) {
            openLockBean = OpenLockBean.mHolder;
            // When the first unload task is already at status "5" and the lock was opened from
            // this screen with the flag "btlocker_open_true",
            // VehicleTaskUtils.updateLockBeanForOmcsUnload is called. The holder is then read
            // again in case it now refers to a different bean.
            if (!OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().isEmpty() &&
                    "5".equals(OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0).getTaskStatus()) &&
                    OMCSUnloadSuccessActivity.class.getName().equals(openLockBean.getOpenLockStartAction()) &&
                    TextUtils.equals(openLockBean.getBlutoothOpenOrClose(), "btlocker_open_true")) {
                VehicleTaskUtils.updateLockBeanForOmcsUnload();
                openLockBean = OpenLockBean.mHolder;
            }
            isFinal = openLockBean.getIsFinal();

        } else {
            // A blank bean stands in when none is held; its getOmcsUploadBean is used later for
            // the status and time fallbacks.
            openLockBean = new OpenLockBean();
        }
        List<String> taskCodeList = new ArrayList<>();
        omcsCompleteUploadBean = new OMCSCompleteUploadBean();
        // An empty cache gives a blank dto, so the getters below have an object to work on; the
        // status check just after it then reads that blank dto's status.
        OMCSVehicleUnloadTaskDto task = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().isEmpty() ? new
                OMCSVehicleUnloadTaskDto() : OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0);

        // Status "5" means the unload was already completed, so nothing is uploaded. Only the
        // buttons are shown, and the bag list stays empty.
        if ("5".equals(task.getTaskStatus())) {
            Log.i(TAG, "taskstatus is 5, unload success, not seal, no need upload again!");
            updateBottomLayout();
            return;
        }

        omcsCompleteUploadBean.setRequireId(task.getRequireId());
        omcsCompleteUploadBean.setOrgCode(task.getOrgCode());
        omcsCompleteUploadBean.setOperateEmpCode(UserInfo.getEmpCode());
        omcsCompleteUploadBean.setManagerModel(task.getManagerModel());
        omcsCompleteUploadBean.setVehicleLicenceCN(task.getVehicleLicenceCN());

        if (openLockBean.getLockInfo() != null) {
            omcsCompleteUploadBean.setLockInfo(openLockBean.getLockInfo());
        } else {
            omcsCompleteUploadBean.setLockInfo(new LockInfo());
        }

        // Without the shared task bean the screen sends the user back to the scan action and
        // closes before anything is uploaded.
        if (OMCSVehicleTaskCache.getmOmcsTaskBean() == null) {
            Log.i(TAG, "OMCSVehicleTaskCache.getmOmcsTaskBean() is null!!");
            startActivity(new Intent("com.sf.leafnet.handover.view.HandoverScanActivity"));
            finish();
            return;
        }

        omcsCompleteUploadBean.setLoaderType(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType());//区分支转支或干转支

        // Task status precedence: loader type "01" forces "5"; otherwise the
        // omcs_unload_task_status extra is used if present; otherwise the held bean's uploaded
        // status is used.
        if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "01")) {
            omcsCompleteUploadBean.setTaskStatus("5");
        } else if (getIntent().hasExtra("omcs_unload_task_status")) {
            omcsCompleteUploadBean.setTaskStatus(getIntent().getStringExtra("omcs_unload_task_status"));
        } else {
            omcsCompleteUploadBean.setTaskStatus(openLockBean.getOmcsUploadBean().getTaskStatus());
        }
        omcsCompleteUploadBean.setOperateType("6");//截载上传拆袋成功

        // Task codes are gathered from every cached unload task, while the other fields above come
        // only from the first task.
        for (int i = 0; i < OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().size(); i++) {
            taskCodeList.add(OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(i).getTaskCode());
        }

        long unloadTime = getIntent().getLongExtra("omcs_unload_task_time", 0);
        // getLongExtra returns 0 when the extra is absent. For example, with no extra, unloadTime
        // is 0 and is replaced by the held bean's getUnloadOneKeyTime.
        if (unloadTime == 0) {
            // 没有从extra带过来的,才取旧的
            unloadTime = openLockBean.getOmcsUploadBean().getUnloadOneKeyTime();
        }
        omcsCompleteUploadBean.setUnloadOneKeyTime(unloadTime);

        omcsCompleteUploadBean.setTaskCodeList(taskCodeList);
        omcsCompleteUploadBean.setNotZoneAddr(task.getNotZoneAddr());
        // The result comes back through completeOMCSTaskSuccess or completeOMCSTaskFail, and both
        // end in updateBottomLayout.
        getPresenter().completeOMCSUnloadTask(omcsCompleteUploadBean);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_omcsunload_success;
    }

    @Override
    public void showProgress(final String txt) {
        // Posting to the UI thread lets the presenter call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(txt);
            }
        });
    }

    @Override
    public void cancelProgress() {
        // Like showProgress, this posts to the UI thread so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void completeOMCSTaskSuccess(OMCSUnpackList list) {
        // The bag panel is only ever made visible here, never hidden, while the adapter is
        // refreshed even with an empty list.
        if (list.getDisAssemblyBagNoList().size() > 0) {
            mLlPack.setVisibility(View.VISIBLE);
        }
        mUnpackAdapter.replaceList(list.getDisAssemblyBagNoList());
        updateBottomLayout();
    }

    @Override
    public void completeOMCSTaskFail(String errCode, String errMsg) {
        // The error code and message are joined with a space, and the buttons are still laid out
        // so the user can move on after a failed upload.
        ToastUtil.showToast(errCode + ' ' + errMsg);
        updateBottomLayout();
    }

    @Override
    public void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto omcsTaskDtoWithRequireId, BaseException e) {

        // This answers queryAllOmcsTasksByRequireId, which is started by the lock button.
        hideLoadingDialog();

        if (e != null) {
            Log.e("HandoverTag", TAG + ", onQueryAllOmcsTasksResult fail: " + e.getErrCode() + ", " + e.getErrMsg());

            // On failure the cache is still updated, with null, so the tips shown before sealing
            // reflect the failed query. Both paths then continue to closeLock.
            VehicleTaskUtils.cacheVehicleNosOfNotUnloadOmcsTasks(null, true);//show tips before sealtask
            closeLock();
            return;
        }

        VehicleTaskUtils.cacheVehicleNosOfNotUnloadOmcsTasks(omcsTaskDtoWithRequireId, true);

        closeLock();
    }

    private void updateBottomLayout() {//最终底部按钮
        // The "d2" check comes first, so it shows only Finish even when load tasks are cached.
        // Next, cached load tasks show Finish and Load. Otherwise only Lock is shown.
        if (OMCSVehicleTaskCache.getmOmcsTaskBean() != null &&
                TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
            this.mBtnFinish.setVisibility(View.VISIBLE);
            this.mBtnLoad.setVisibility(View.GONE);
            this.mBtnLock.setVisibility(View.GONE);
        } else if (!OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().isEmpty()) {
            this.mBtnFinish.setVisibility(View.VISIBLE);
            this.mBtnLoad.setVisibility(View.VISIBLE);
            this.mBtnLock.setVisibility(View.GONE);
        } else {
            this.mBtnFinish.setVisibility(View.GONE);
            this.mBtnLoad.setVisibility(View.GONE);
            this.mBtnLock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The Finish and Load buttons fall through to startActivity and finish; the Lock button
        // returns early because closeLock picks the next screen, possibly after a server reply.
        if (view.getId() == R.id.btn_omcs_unload_finish) {
            completeMap("3");
            intent.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
        } else if (view.getId() == R.id.btn_omcs_unload_load) {
            completeMap("2");
            intent.setAction("com.sf.leafnet.handover.view.OMCSLoadVehicleActivity");
            // This activity's class name is passed as the omcs_load_entrance extra to the load
            // screen.
            intent.putExtra("omcs_load_entrance", "com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity");
        } else if (view.getId() == R.id.btn_omcs_lock) {
            completeMap("3");

            // With an unload task, all tasks for its require id are queried first, and
            // onQueryAllOmcsTasksResult calls closeLock when the reply arrives. Without one, the
            // lock step starts at once.
            if(!OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().isEmpty()){
                getPresenter().queryAllOmcsTasksByRequireId(OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0)
                        .getRequireId());
            }else{
                closeLock();
            }
            return;
        }
        startActivity(intent);
        finish();
    }

    /**
     * Op codes used here: "1" on entry when load tasks exist, "2" for Load, "3" for Finish and
     * Lock. Every property comes from the first unload task, and task_id and submit_list both hold
     * its task code.
     */
    private void completeMap(String op) {
        if (OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().size() <= 0) {
            return;
        }
        mCompleteMap = new HashMap<>();
        OMCSVehicleUnloadTaskDto task = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0);
        String locationStatus = judgeLocationStatus(task);
        mCompleteMap.put("car_label", task.getVehicleLicenceCN());
        mCompleteMap.put("demand_id", task.getRequireId());
        mCompleteMap.put("task_id", task.getTaskCode());
        mCompleteMap.put("submit_list", task.getTaskCode());
        mCompleteMap.put("operation", op);
        mCompleteMap.put("location_status", locationStatus);
        // The map returned with the base properties added replaces the field before it is sent as
        // event DeliverOMCSXC_005.
        mCompleteMap = SfGatherUtils.addBasePropertyGather(mCompleteMap);
        SfGatherUtils.trackEvent("DeliverOMCSXC_005", SF_NAME, SF_NAME, mCompleteMap);
    }

    /**
     * 选择加锁方式(蓝牙锁或封签),或弹窗确认后跳转加锁页面
     */
    private void closeLock() {
        // Three paths: a choice dialog when a seal code may be used and no lock infos are cached;
        // a seal code entry when the cached lock infos pass isSealWithSealCodeV1; a Bluetooth lock
        // otherwise. In the last two, status "4" from the intent skips the confirmation dialog.
        String omcsUnloadTashStatus = getIntent().getStringExtra("omcs_unload_task_status");
        List<OMCSVehicleUnloadTaskDto> omcsTasks = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList();
        String vehicleNo = "";
        if (!omcsTasks.isEmpty() && omcsTasks.get(0) != null) {
            vehicleNo = omcsTasks.get(0).getVehicleLicenceCN();
        }
        // The confirmation text gets the vehicle licence appended only when the first task has
        // one.
        StringBuilder content = new StringBuilder();
        content.append(getString(R.string.vehicle_task_repeat_confirm));
        if (!TextUtils.isEmpty(vehicleNo)) {
            content.append(String.format(getString(R.string.handover_car_label_tips), vehicleNo));
        }

        if (VehicleTaskUtils.vehicleTaskCanUseSealCode("btLock_Type_handover_omcs") &&
                OMCSVehicleTaskCache.getLockInfos().isEmpty()) {
            // Option index 0 of seal_lock_way_array maps to the Bluetooth lock and index 1 to the
            // seal code. The left button only dismisses, leaving the user on this screen.
            List<String> sealWayList = Arrays.asList(UiUtils.getResources().getStringArray(R.array.seal_lock_way_array));
            SingleCheckDialog sealChooseDlg = new SingleCheckDialog(mContext);
            sealChooseDlg.show();
            sealChooseDlg.setNoticeMsg(getString(R.string.lock_way_choose_content));
            sealChooseDlg.setRgGroupContent(sealWayList);
            sealChooseDlg.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
                @Override
                public void onRightButtonClick(int id) {
                    Log.i(TAG, "onRightButtonClick id= " + id);
                    if (id == 0) {
                        startSealActivity(OMCSUnloadSuccessActivity.TYPE_BT_LOCK);
                        sealChooseDlg.dismiss();
                    } else if (id == 1) {
                        startSealActivity(OMCSUnloadSuccessActivity.TYPE_SEAL_CODE);
                        sealChooseDlg.dismiss();
                    }
                }

                @Override
                public void onLiftButtonClick(int id) {
                    sealChooseDlg.dismiss();
                }


            });
        } else if (VehicleTaskUtils.isSealWithSealCodeV1(
                VehicleTaskUtils.getHandoverLockInfos(OMCSVehicleTaskCache.getLockInfos()))) {//支持手动输入封签
            // Status "4" from the intent goes straight to the seal code screen without asking.
            if (TextUtils.equals(omcsUnloadTashStatus, "4")) {
                startSealActivity(OMCSUnloadSuccessActivity.TYPE_SEAL_CODE);
            } else {
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        // Only button id 1 continues to the next screen; any other id does nothing
                        // in this listener.
                        if (id == 1) {
                            startSealActivity(OMCSUnloadSuccessActivity.TYPE_SEAL_CODE);
                        }
                    }
                }, getString(R.string.vehicle_task_un_load_dialog_title), content.toString());
            }
        } else {
            // As in the branch above, status "4" goes straight to the Bluetooth lock screen
            // without asking.
            if (TextUtils.equals(omcsUnloadTashStatus, "4")) {
                startSealActivity(OMCSUnloadSuccessActivity.TYPE_BT_LOCK);
            } else {
                new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        if (id == 1) {
                            startSealActivity(OMCSUnloadSuccessActivity.TYPE_BT_LOCK);
                        }
                    }
                }, getString(R.string.vehicle_task_un_load_dialog_title), content.toString());
            }
        }
    }

    /**
     * The chosen screen replaces this one, because finish runs right after it is started.
     */
    private void startSealActivity(int type) {
        Intent intent = new Intent();
        if (type == TYPE_BT_LOCK) {
            intent.setAction("com.sf.leafnet.electroniclock.BluetoothScanActivity");
        } else {
            intent.setAction("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
        }
        startActivity(intent);
        finish();
    }

    /**
     * Follows the same branch order as updateBottomLayout: "3" for loader type "d2", "2" when load
     * tasks are cached, "1" otherwise. It is reported as location_status.
     */
    private String judgeLocationStatus(OMCSVehicleUnloadTaskDto OMCSVehicleUnloadTask) {
        if (OMCSVehicleTaskCache.getmOmcsTaskBean() != null &&
                TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
            return "3";
        } else if (OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().size() > 0) {
            return "2";
        } else {
            return "1";
        }
    }

}
