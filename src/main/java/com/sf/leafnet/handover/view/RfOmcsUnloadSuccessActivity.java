/*
 * Shows the result screen after a whole-vehicle unload and offers the next step. onPrepareView
 * takes the first unload task from OMCSVehicleTaskCache, builds the title and buttons, then asks
 * the presenter to complete the task unless its status is already "3". The presenter answers
 * through completeOmcsTaskSuccess or completeOmcsTaskFail, which fill the unpack list and choose
 * buttons with updateBottomLayout. Each exit logs a tracking event through completeMap with an
 * operation code ("2" for load, "3" for finish or seal) before opening the scan or main screen,
 * the load screen, or the seal screen. Sealing first queries weather, then all tasks for the
 * require id, and confirms before the seal screen opens.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WeatherUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleUnloadSuccessPackAdapter;
import com.sf.leafnet.handover.bean.UrlBean;
import com.sf.leafnet.handover.presenter.impl.RfOmcsUnloadSuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsUnloadSuccessConstract;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

/**
 * Description: 整车卸车任务成功页<br>
 */
public class RfOmcsUnloadSuccessActivity extends BaseActivity<RfOmcsUnloadSuccessConstract.View, RfOmcsUnloadSuccessConstract.Presenter> implements RfOmcsUnloadSuccessConstract.View, View.OnClickListener {
    /**
     * Tracking name passed as both name arguments to SfGatherUtils.trackEvent in completeMap.
     */
    private static final String SF_NAME = "CommonVehicleS";
    /**
     * First cached unload task, set once in onPrepareView and read by the title, tracking, weather
     * and seal code.
     */
    private RfOmcsVehicleUnloadTaskBean mOmcsUnloadTask;
    private VehicleUnloadSuccessPackAdapter mUnpackAdapter;
    private Button mBtnLoad, mBtnFinish, mBtnLock;
    private LinearLayout mLlPack;

    @Override
    public RfOmcsUnloadSuccessConstract.Presenter createPresenter() {
        return new RfOmcsUnloadSuccessPresenter();
    }

    @Override
    protected void onPrepareView() {
        // The cache must hold an unload task before index 0 is read below; otherwise the screen
        // closes and returns before any view setup.
        if (!OMCSVehicleTaskCache.isOmcsUnloadTaskExist()) {
            ToastUtil.showToast(R.string.task_not_exist);
            finish();
            return;
        }
        // Only the first cached unload task is used, even if the cache holds more.
        mOmcsUnloadTask = (RfOmcsVehicleUnloadTaskBean) OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0);
        initView();
        setBarTitle();
        setLeftVisibility(View.GONE);
        initEvent();
        // Runs after initView and initEvent because its results change the buttons and the unpack
        // section set up there.
        completeOmcsTask();
    }

    private void initView() {
        mBtnLoad = findViewById(R.id.btn_omcs_unload_load);
        mBtnFinish = findViewById(R.id.btn_omcs_unload_finish);
        mBtnLock = findViewById(R.id.btn_omcs_lock);
        mBtnLock.setText(R.string.vehicle_seal_act_title);
        ListViewForScrollView packListView = findViewById(R.id.lv_omcs_unload);
        mLlPack = findViewById(R.id.ll_omcs_unload_unpack);
        packListView.setAdapter(mUnpackAdapter = new VehicleUnloadSuccessPackAdapter(this));
    }

    private void setBarTitle() {
        setTitleInvisible();
        findViewById(R.id.vLine).setVisibility(View.GONE);
        // With no task the title falls back to the plain unload title and no time is shown.
        if (mOmcsUnloadTask == null) {
            setBarTitle(R.string.vehicle_task_unload_branch_title);
            return;
        }
        String platesn = mOmcsUnloadTask.getPlateSerialNumber();
        String planLeaveTime = "";
        try {
            // Loader type "d2" shows the planned end time, every other type the planned send time;
            // a time of 0 counts as unset and leaves planLeaveTime empty.
            if (TextUtils.equals(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType(), "d2")) {
                if (mOmcsUnloadTask.getPlanEndTm() != 0) {
                    planLeaveTime = String.format(mContext.getString(R.string.vehicle_end_time),
                            DateUtil.getTime(mOmcsUnloadTask.getPlanEndTm(), DateUtil.getDateFormat7()));
                }
            } else {
                if (mOmcsUnloadTask.getPlanSendTm() != 0) {
                    planLeaveTime = String.format(mContext.getString(R.string.high_speed_depart_time),
                            DateUtil.getTime(mOmcsUnloadTask.getPlanSendTm(), DateUtil.getDateFormat7()));
                }
            }
        } catch (Exception e) {
            // A formatting failure is only logged, so the title is built as if no time were known.
            Log.e("HandoverTag",TAG + " # planLeaveTime parse Time error" + e);
        }
        // Four cases: neither value gives the plain title; plate only adds it as subtitle; time
        // only shows it in red under the plain title; both put the plate into the title text with
        // the red time below.
        if (TextUtils.isEmpty(platesn) && TextUtils.isEmpty(planLeaveTime)) {
            setBarTitle(R.string.vehicle_task_unload_branch_title);
        } else if (!TextUtils.isEmpty(platesn) && TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title), platesn);
        } else if (TextUtils.isEmpty(platesn) && !TextUtils.isEmpty(planLeaveTime)) {
            setHandoverTitle(UiUtils.getString(R.string.vehicle_task_unload_branch_title), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
        } else {
            setHandoverTitle(String.format(getString(R.string.unload_license_title), platesn), planLeaveTime, UiUtils.getColor(R.color.color_cd3e3a));
        }
    }

    private void initEvent() {
        mBtnFinish.setOnClickListener(this);
        mBtnLoad.setOnClickListener(this);
        mBtnLock.setOnClickListener(this);
    }

    private void completeOmcsTask() {
        // With an empty cache the user is sent back to the scan screen instead of completing
        // anything.
        if (OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty()) {
            Log.i(TAG, "OMCSVehicleTaskCache.getmOmcsTaskBean() is null!!");
            startActivity(new Intent("com.sf.leafnet.handover.view.HandoverScanActivity"));
            finish();
            return;
        }
        // Logs operation "1" only when load tasks are cached for this vehicle.
        if (OMCSVehicleTaskCache.getOmcsLoadTaskBeans().size() > 0) {
            completeMap("1");
        }
        // Status "3" means the unload was already completed, so no second upload is made, but the
        // buttons still need laying out.
        if ("3".equals(mOmcsUnloadTask.getTaskStatus())) {
            Log.i(TAG, "taskstatus is 3, unload success, not seal, no need upload again!");
            updateBottomLayout();
            return;
        }
        // The result arrives later through completeOmcsTaskSuccess or completeOmcsTaskFail, both
        // of which call updateBottomLayout.
        getPresenter().completeOmcsUnloadTask();
    }


    @Override
    protected int onGetContentView() {
        return R.layout.act_omcsunload_success;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The operation type is set to "unload" on every resume, and the screen closes if the task
        // left the cache while it was in the background.
        OMCSVehicleTaskCache.setVehicleOpType("unload");
        if (!OMCSVehicleTaskCache.isOmcsUnloadTaskExist()) {
            ToastUtil.showToast("task miss, pls scan again");
            finish();
        }
    }

    @Override
    public void showProgress(String txt) {
        // Presenter callbacks may arrive off the main thread, so dialog changes are posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(txt);
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void completeOmcsTaskSuccess(OMCSUnpackList unpack) {
        // The unpack section becomes visible only when at least one disassembled bag number is
        // returned.
        if (unpack.getDisAssemblyBagNoList().size() > 0) {
            mLlPack.setVisibility(View.VISIBLE);
        }
        mUnpackAdapter.replaceList(unpack.getDisAssemblyBagNoList());
        updateBottomLayout();
    }

    @Override
    public void completeOmcsTaskFail(String errCode, String errMsg) {
        // A failure still lays out the buttons so the user can leave the screen.
        ToastUtil.showToast(errCode + " " + errMsg);
        updateBottomLayout();
    }

    @Override
    public void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto omcsWholeLineLoadUnloadTaskDto, BaseException e) {
        hideLoadingDialog();
        // Both outcomes reach closeLock; only on success are the whole-line vehicle numbers cached
        // first.
        if (e != null) {
            Log.e("HandoverTag",TAG + ", onQueryAllOmcsTasksResult fail: " + e.getErrCode() + ", " + e.getErrMsg());
            closeLock();
            return;
        }
        OMCSVehicleTaskCache.cacheVehicleNosOfWholeLine(omcsWholeLineLoadUnloadTaskDto, true);
        closeLock();
    }

    @Override
    public void onQueryAllOmcsForCold(RfOmcsLoadUnloadTaskRespBean rfOmcsLoadUnloadTask, BaseException e) {
        // On error the message is shown and the user stays here; on success the flow goes to the
        // load screen.
        if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        loadCar();
    }

    private void configCold(final RfOmcsLoadUnloadTaskRespBean rfOmcsLoadUnloadTask) {
        new TwoButtonDialog(this, (type, dialog) -> {
            if (type == 1) {
                // Takes the plate of the first load task in the response, e.g. plate P gives
                // "?carNo=P", and sends it with "temperatureRule" as an h5 micro-service URL event
                // when the first button (type 1) is chosen.
                String carNo = String.format("?carNo=%s", ((RfOmcsVehicleLoadTaskBean) rfOmcsLoadUnloadTask.getVehicleLoadTaskDtoList().get(0)).getChinaPlateSerial());
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("h5MicroServiceUrl", GsonUtil.bean2Json(new UrlBean("temperatureRule", carNo)));
            }
        }, UiUtils.getString(R.string.load_config_title), new SpannableString(UiUtils.getString(R.string.load_config)),
                UiUtils.getString(R.string.load_config_cold), UiUtils.getString(R.string.load_config_cancel));
    }

    /**
     * Button choice: "d2" shows only finish; other types show finish and load while load tasks are
     * cached, otherwise only the seal button.
     */
    private void updateBottomLayout() {
        if (TextUtils.equals(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType(), "d2")) {
            mBtnFinish.setVisibility(View.VISIBLE);
            mBtnLoad.setVisibility(View.GONE);
            mBtnLock.setVisibility(View.GONE);
        } else {
            if (!OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
                mBtnFinish.setVisibility(View.VISIBLE);
                mBtnLoad.setVisibility(View.VISIBLE);
                mBtnLock.setVisibility(View.GONE);
            } else {
                mBtnFinish.setVisibility(View.GONE);
                mBtnLoad.setVisibility(View.GONE);
                mBtnLock.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Finish logs "3" and goes to the load/unload main screen when taskEntrance is 1, else to
        // the scan screen; load and seal return early and do their own navigation.
        Intent intent = new Intent();
        if (v.getId() == R.id.btn_omcs_unload_finish) {
            completeMap("3");
            if (OMCSVehicleTaskCache.taskEntrance == 1) {
                intent.setAction("com.sf.loadunload.view.activity.LoadUnloadMainActivity");
            } else {
                intent.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
            }
        } else if (v.getId() == R.id.btn_omcs_unload_load) {
            loadCar();
            return;
        } else if (v.getId() == R.id.btn_omcs_lock) {
            showLoadingDialog();
            // The callback ignores isSuccess and e, so a failed weather query does not block
            // sealing; it logs "3" and queries every task of this require id, answered in
            // onQueryAllOmcsTasksResult.
            WeatherUtils.queryWeatherByRequireId(this, mOmcsUnloadTask.getRequireId(), null, 5, new WeatherUtils.WeatherCallBack() {
                @Override
                public void onResult(boolean isSuccess, BaseException e) {
                    hideLoadingDialog();
                    completeMap("3");
                    getPresenter().queryAllOmcsTasksByRequireId(mOmcsUnloadTask.getRequireId());
                }
            });
            return;
        }
        startActivity(intent);
        finish();
    }

    private void loadCar() {
        Intent intent = new Intent();
        // Logs operation "2", opens the load screen with this activity named as its entrance, and
        // closes this one.
        completeMap("2");
        intent.setAction(Constants.ACTION_RF_OMCS_LOAD_VEHICLE);
        intent.putExtra("omcs_load_entrance", "com.sf.leafnet.handover.view.RfOmcsUnloadSuccessActivity");
        startActivity(intent);
        finish();
    }

    /**
     * Builds the tracking properties; the task code fills both task_id and submit_list, and
     * location_status comes from judgeLocationStatus.
     */
    private void completeMap(String operation) {
        HashMap<String, String> maps = new HashMap<>();
        String location_status = judgeLocationStatus();
        maps.put("car_label", mOmcsUnloadTask.getPlateSerialNumber());
        maps.put("demand_id", mOmcsUnloadTask.getRequireId());
        maps.put("task_id", mOmcsUnloadTask.getTaskCode());
        maps.put("submit_list", mOmcsUnloadTask.getTaskCode());
        maps.put("operation", operation);
        maps.put("location_status", location_status);
        SfGatherUtils.trackEvent("DeliverOMCSXC_005", SF_NAME, SF_NAME, SfGatherUtils.addBasePropertyGather(maps));
    }

    private void closeLock() {
        // Status "4" in the launch intent opens the seal screen at once; any other or missing
        // status asks first, with the plate appended to the message when known.
        String status = getIntent().getStringExtra("omcs_unload_task_status");
        String vehicleNo = "";
        if (mOmcsUnloadTask != null) {
            vehicleNo = mOmcsUnloadTask.getPlateSerialNumber();
        }
        StringBuilder message = new StringBuilder();
        message.append(getString(R.string.vehicle_task_repeat_confirm));
        if (!TextUtils.isEmpty(vehicleNo)) {
            message.append(String.format(getString(R.string.handover_car_label_tips), vehicleNo));
        }
        if (TextUtils.equals(status, "4")) {
            startSealActivity();
        } else {
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                    if (type == 1) {
                        startSealActivity();
                    }
                }
            }, getString(R.string.vehicle_task_un_load_dialog_title), message.toString());
        }
    }

    private void startSealActivity() {
        Intent intent = new Intent();
        // The LOAD_UNLOAD position switch, off by default, chooses which seal screen opens.
        if (PositionControl.isSwitchEntry("LOAD_UNLOAD", false)) {
            intent.setAction("com.sf.loadunload.view.activity.OmcsSealActivity");
        } else {
            intent.setAction("com.sf.leafnet.handover.view.OmcsSealVehicleActivity");
        }
        startActivity(intent);
        finish();
    }

    /**
     * Follows the same branches as updateBottomLayout: "3" for loader type "d2", "2" when load
     * tasks are cached, "1" otherwise.
     */
    private String judgeLocationStatus() {
        if (TextUtils.equals(OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType(), "d2")) {
            return "3";
        } else if (OMCSVehicleTaskCache.getOmcsLoadTaskBeans().size() > 0) {
            return "2";
        } else {
            return "1";
        }
    }
}
