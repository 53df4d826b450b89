/*
 * Shows advance-load batches fetched each time the screen starts, lets the user filter them by
 * status tab, and turns a tapped batch into a container before opening a loading screen. Work runs
 * as a chain through the presenter: onStart calls queryAlTaskList, whose result fills the full
 * list and three status lists. A tap calls getOmcsVehicleTask; its result is stored in
 * OMCSVehicleTaskCache and combined with the selected batch into an RfAlContainerInfo for
 * createAlContainer. That result starts one of three activities and finishes this one.
 * showProgress and cancelProgress wrap every request and set the requesting flag that
 * onLoadItemClick checks, so taps are refused while a call is pending.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.OMCSTaskAdapter;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.bean.OmcsLoadTaskListRespBean;
import com.sf.leafnet.handover.presenter.impl.RfAlLoadTaskListPresenter;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadTaskListContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RfAlLoadTaskListActivity extends BaseActivity<RfAlLoadTaskListContract.View, RfAlLoadTaskListContract.Presenter>
        implements RfAlLoadTaskListContract.View, OMCSTaskAdapter.OnLoadItemClickListener {
    private OMCSTaskAdapter mAdapter;
    /**
     * Every batch from the last successful query. The three status lists hold the same objects and
     * are rebuilt from this list by taskToGroup.
     */
    private List<OmcsLoadBatchBean> mVehicleLoadTaskDtoList;
    /**
     * 大客户装车原业务标识
     */
    private boolean isBigCustomerMode;
    /**
     * 全部、等待装车、装车中、装车完成
     */
    private TextView tvAll, tvWaiting, tvLoading, tvCompleted;
    /**
     * Status buckets filled by taskToGroup; each batch in the full list goes into exactly one of
     * them.
     */
    private List<OmcsLoadBatchBean> waitingBeanList, loadingBeanList, completeBeanList;

    @Override
    protected void onPrepareView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        setBarTitle(getString(R.string.handover_task_list_virtual_add_title));

        // The four lists are created once here and afterwards only cleared and refilled, so the
        // same instances last for the life of the activity.
        mVehicleLoadTaskDtoList = new ArrayList<>();
        waitingBeanList = new ArrayList<>();
        loadingBeanList = new ArrayList<>();
        completeBeanList = new ArrayList<>();

        //创建适配器
        mAdapter = new OMCSTaskAdapter(this, null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setIsAdvanceOperate(true);
        //创建LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        //为RecyclerView设置适配器
        recyclerView.setAdapter(mAdapter);
        //  是否为大客户装车, 根据Intent传入的Activity类名来判断
        isBigCustomerMode = TextUtils.equals(getIntent().getStringExtra("key_advance_load_act"),
                "com.sf.leafnet.handover.view.RfWeightingAlLoadVehicleActivity");

        // Runs after the adapter exists, because every tab click calls refreshTextViewForSelect,
        // which uses mAdapter.
        initTextViewClick();
    }

    /**
     * Tab indexes match refreshTextViewForSelect: 0 all, 1 waiting, 2 loading, 3 completed.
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
        //  已完成不显示
        tvCompleted.setVisibility(View.GONE);
        // A view set to GONE cannot be clicked, so while the tab stays hidden index 3 is not
        // reached from the UI.
        tvCompleted.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                refreshTextViewForSelect(3);
            }
        });
    }

    /**
     * 根据不同状态刷新标签样式和Adapter数据
     */
    private void refreshTextViewForSelect(int index) {
        //  重置所有标签样式
        tvAll.setBackground(null);
        // Every tab is reset to grey with no background, then the switch highlights only the
        // chosen one. An index outside 0 to 3 leaves all tabs grey and the adapter data unchanged.
        tvAll.setTextColor(getResources().getColor(R.color.Color_999999));
        tvWaiting.setBackground(null);
        tvWaiting.setTextColor(getResources().getColor(R.color.Color_999999));
        tvLoading.setBackground(null);
        tvLoading.setTextColor(getResources().getColor(R.color.Color_999999));
        tvCompleted.setBackground(null);
        tvCompleted.setTextColor(getResources().getColor(R.color.Color_999999));
        switch (index) {
            case 0:
                tvAll.setBackground(getDrawable(R.drawable.bg_blue_semicircle_50));
                tvAll.setTextColor(getResources().getColor(R.color.bg_color_white));
                // Each case hands the adapter the list for its tab; for example, index 1 shows
                // waitingBeanList.
                mAdapter.notifySimpleDataAll(mVehicleLoadTaskDtoList);
                break;
            case 1:
                tvWaiting.setBackground(getDrawable(R.drawable.bg_blue_semicircle_50));
                tvWaiting.setTextColor(getResources().getColor(R.color.bg_color_white));
                mAdapter.notifySimpleDataAll(waitingBeanList);
                break;
            case 2:
                tvLoading.setBackground(getDrawable(R.drawable.bg_blue_semicircle_50));
                tvLoading.setTextColor(getResources().getColor(R.color.bg_color_white));
                mAdapter.notifySimpleDataAll(loadingBeanList);
                break;
            case 3:
                tvCompleted.setBackground(getDrawable(R.drawable.bg_blue_semicircle_50));
                tvCompleted.setTextColor(getResources().getColor(R.color.bg_color_white));
                mAdapter.notifySimpleDataAll(completeBeanList);
                break;
        }
    }

    /**
     * Nothing is loaded here. Loading happens in onStart, so the list is fetched again every time
     * the activity comes back to the foreground.
     */
    @Override
    protected void onRequestData() {
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_omcs_vehicle_task_list;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The progress dialog and requesting flag are set before the query, so item taps are
        // refused until onQueryAlTaskListResult runs.
        showProgress();
        RfAlLoadTaskListContract.Presenter presenter = getPresenter();
        presenter.queryAlTaskList();
    }

    /**
     * 返回任务列表结果
     */
    @Override
    public void onQueryAlTaskListResult(OmcsLoadTaskListRespBean data, BaseException e) {
        // cancelProgress runs before any branch, so the error path also clears the requesting flag
        // and closes the dialog.
        cancelProgress();
        // On error the method returns before clearing anything, so the previous lists stay on
        // screen.
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);

        // All four lists are cleared before refilling so a repeat query does not duplicate
        // entries. If data or its list is null, they all stay empty and the adapter shows an empty
        // list.
        mVehicleLoadTaskDtoList.clear();
        waitingBeanList.clear();
        loadingBeanList.clear();
        completeBeanList.clear();

        if (data != null && data.getVehicleLoadTaskDtoList() != null) {
            mVehicleLoadTaskDtoList.addAll(data.getVehicleLoadTaskDtoList());
            taskToGroup();
        }
        // After a query the adapter always shows the full list.
        mAdapter.notifySimpleDataAll(mVehicleLoadTaskDtoList);
    }

    /**
     * 按任务状态分组: "2" 装车完成, "1" 装车中, 其余为等待装车
     */
    private void taskToGroup() {
        // Status is compared as text and TextUtils.equals accepts null. For example, "2" goes to
        // completed, "1" goes to loading, and "0", null or any other value goes to waiting.
        for (OmcsLoadBatchBean taskBean : mVehicleLoadTaskDtoList) {
            if (TextUtils.equals("2", taskBean.getTaskStatus())) {
                completeBeanList.add(taskBean);
            } else if (TextUtils.equals(taskBean.getTaskStatus(), "1")) {
                loadingBeanList.add(taskBean);
            } else {
                waitingBeanList.add(taskBean);
            }
        }
    }

    /**
     * 获取车辆任务结果
     */
    @Override
    public void resultOmcsVehicleTask(RfOmcsLoadUnloadTaskRespBean respBean, OmcsLoadBatchBean selectBean, BaseException e) {
        cancelProgress();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // getContainerInfoFromTask, called next, reads the load task beans from this same cache.
        OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(respBean);

        //  根据提前装车单生成关联容器
        showProgress();
        // cancelProgress above cleared the flag, so progress is shown again to keep taps blocked
        // during the container request.
        RfAlContainerInfo rfAlContainerInfo = getContainerInfoFromTask(selectBean);
        RfAlLoadTaskListContract.Presenter presenter = getPresenter();
        presenter.createAlContainer(rfAlContainerInfo);
    }

    /**
     * 创建容器封装实体
     */
    private RfAlContainerInfo getContainerInfoFromTask(OmcsLoadBatchBean selectBean) {
        // 获取OMCS任务号
        Map<String, String> destToVehicleCode = new HashMap<>();
        // Maps each destination department code to its task code. If two tasks share a destination
        // code, the later one in the cache overwrites the earlier.
        for (RfOmcsVehicleLoadTaskBean taskBean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
            destToVehicleCode.put(taskBean.getDestDeptCode(), taskBean.getTaskCode());
        }

        RfAlContainerInfo rfAlContainerInfo = new RfAlContainerInfo();
        rfAlContainerInfo.setOrgCode(UserInfo.getOrgCode());
        rfAlContainerInfo.setCapacityLoad(selectBean.getCapacityLoad());
        rfAlContainerInfo.setDestToVehicleCode(destToVehicleCode);
        rfAlContainerInfo.setLineCode(selectBean.getLineCode());
        rfAlContainerInfo.setLineCodeNew(selectBean.getLineCodeNew());
        rfAlContainerInfo.setPlanSendTime(String.valueOf(selectBean.getPlanSendTm()));
        rfAlContainerInfo.setPlateNoCn(selectBean.getChinaPlateSerial());
        rfAlContainerInfo.setRequireId(selectBean.getRequireId());
        rfAlContainerInfo.setCount(0L);
        //  取第一个任务的 notZoneAddr
        rfAlContainerInfo.setNotZoneAddr(OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0).getNotZoneAddr());
        //  设置提前装车件数
        rfAlContainerInfo.setExceptedLoadCount(selectBean.getExceptedLoadCount());
        return rfAlContainerInfo;
    }

    @Override
    public void createAlContainerResult(RfAlContainerInfo data, BaseException e) {
        cancelProgress();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        //  Intent跳转提前装车界面
        Intent intent;
        // Screen choice: big-customer mode always opens RfWeightingAlLoadVehicleActivity.
        // Otherwise, if the UI style switch is on, AlLoadVehicleActivity opens; if it is off,
        // RfAlLoadVehicleActivity opens.
        if (isBigCustomerMode) {
            //  大客户提前装车
            intent = new Intent(RfAlLoadTaskListActivity.this, RfWeightingAlLoadVehicleActivity.class);
        } else {
            //  根据UI样式开关选择提前装车页面
            if (CheckOpenUtils.getInstance().getAlVehicleUiStyleSwitch()) {
                intent = new Intent(RfAlLoadTaskListActivity.this, AlLoadVehicleActivity.class);
            } else {
                intent = new Intent(RfAlLoadTaskListActivity.this, RfAlLoadVehicleActivity.class);
            }
        }
        // The container returned by the server is passed on, along with a flag marking it as newly
        // created. putExtra compiling with this type means RfAlContainerInfo is Serializable or
        // Parcelable.
        intent.putExtra("advance_load_container", data);
        intent.putExtra("advance_load_container_create", true);
        startActivity(intent);
        // Finishing removes this list from the back stack, so going back from the loading screen
        // does not return here.
        finish();
    }

    /**
     * 请求提前装车详情
     */
    @Override
    public void onLoadItemClick(OmcsLoadBatchBean item, int taskGroupPosition, int taskChildPosition) {
        // Stops double taps from starting a second request while one is still pending.
        if (isRequesting()) {
            ToastUtil.showToast(getString(R.string.advance_load_requesting));
            return;
        }

        //  判断封装对象是否存在
        OmcsLoadBatchBean selectBean = null;
        // Looks up the tapped item by requireId in the current full list, and the first match
        // wins. A tap on an item that no longer appears after a refresh gets the empty-task toast.
        for (OmcsLoadBatchBean taskBean : mVehicleLoadTaskDtoList) {
            if (TextUtils.equals(item.getRequireId(), taskBean.getRequireId())) {
                selectBean = taskBean;
                break;
            }
        }

        if (selectBean == null) {
            ToastUtil.showToast(getString(R.string.new_load_task_empty));
            return;
        }

        //  根据所选择对象请求车辆任务
        showProgress();
        RfAlLoadTaskListContract.Presenter presenter = getPresenter();
        // The tapped item is sent rather than the matched selectBean; both have the same
        // requireId.
        presenter.getOmcsVehicleTask(item);
    }

    @Override
    public RfAlLoadTaskListContract.Presenter createPresenter() {
        return new RfAlLoadTaskListPresenter();
    }

    /**
     * showProgress and cancelProgress are always used as a pair, so the dialog and the requesting
     * flag change together.
     */
    private void showProgress() {
        showLoadingDialog(getString(R.string.vehicle_requesting));
        setRequesting(true);
    }

    private void cancelProgress() {
        hideLoadingDialog();
        setRequesting(false);
    }
}
