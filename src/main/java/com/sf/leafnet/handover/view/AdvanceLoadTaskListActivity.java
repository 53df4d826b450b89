/*
 * Lists vehicle load tasks and turns the one a user picks into an advance-load container, then
 * opens the loading screen for it. Each start asks the presenter for tasks, merges them by
 * requireId through OMCSVehicleTaskCache and hands the merged list to the adapter. A click looks
 * up the task, keeps it in mSelectedTask and requests its detail. One detail result builds the
 * container at once; several open a single-choice dialog of notZoneAddr values first. Every
 * request is wrapped by showProgress and cancelProgress, and onLoadItemClick checks the requesting
 * flag so only one request runs at a time.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.HandoverTaskAdapter;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.presenter.impl.AdvanceLoadTaskListPresenter;
import com.sf.leafnet.handover.presenter.intfc.AdvanceLoadTaskListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the MVP view for AdvanceLoadTaskListPresenter and as the adapter's item-click
 * listener.
 */
public class AdvanceLoadTaskListActivity extends BaseActivity<AdvanceLoadTaskListContract.View, AdvanceLoadTaskListContract.Presenter>
        implements AdvanceLoadTaskListContract.View, HandoverTaskAdapter.OnLoadItemClickListener {
    private HandoverTaskAdapter mAdapter;
    /**
     * Merged task list that the adapter shows; onLoadItemClick searches it by requireId, and
     * resultOMCSVehicleTask clears and refills it.
     */
    private List<OMCSVehicleLoadTaskDto> mVehicleLoadTaskDtoList;
    private TextView vehicleTvIsTrue;
    private OMCSVehicleLoadTaskDto mSelectedTask;
    /**
     * Checkbox toggle state: 0 means unselected and 1 means selected; onStop resets it to 0.
     */
    private int mTvIsOverClick = 0;
    /**
     * True only when the launching intent's key_advance_load_act extra equals the
     * RfWeightingAlLoadVehicleActivity class name; it picks the next screen in
     * createAdvanceLoadContainerResult.
     */
    private boolean isBigCustomerMode = false;

    @Override
    protected void onPrepareView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        LinearLayout vehicleListShowCheckbox = findViewById(R.id.vehicle_list_show_checkbox);
        vehicleTvIsTrue = findViewById(R.id.vehicle_tv_is_true);
        setBarTitle(getString(R.string.handover_task_list_virtual_add_title));
        // Starts empty and is filled only by resultOMCSVehicleTask.
        mVehicleLoadTaskDtoList = new ArrayList<>();
        mAdapter = new HandoverTaskAdapter(this, null, 1);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setIsAdvanceOperate(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        vehicleListShowCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the local counter, the view's selected state and the static flag
                // on OMCSLoadTaskListActivity together, then asks the adapter to re-sort.
                if (mTvIsOverClick == 0) {
                    vehicleTvIsTrue.setSelected(true);
                    mTvIsOverClick = 1;
                    OMCSLoadTaskListActivity.isShowScreen = true;
                } else {
                    mTvIsOverClick = 0;
                    vehicleTvIsTrue.setSelected(false);
                    OMCSLoadTaskListActivity.isShowScreen = false;
                }
                mAdapter.notifyDataAllSort();
            }
        });
        String stringExtra = getIntent().getStringExtra("key_advance_load_act");
        // Exact string match, so any other or missing extra leaves the normal scan mode.
        isBigCustomerMode = TextUtils.equals(stringExtra, "com.sf.leafnet.handover.view.RfWeightingAlLoadVehicleActivity");
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_omcs_load_task_list;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is static and shared, so it is cleared here; together with the counter and view
        // reset, the next start shows the checkbox unselected.
        OMCSLoadTaskListActivity.isShowScreen = false;
        mTvIsOverClick = 0;
        vehicleTvIsTrue.setSelected(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showProgress();
        // Tasks are fetched on every start rather than in the empty onRequestData, so returning to
        // this screen reloads the list.
        getPresenter().getOMCSVehicleTask("", 10);
    }

    @Override
    protected void onRequestData() {
    }

    @Override
    public AdvanceLoadTaskListContract.Presenter createPresenter() {
        return new AdvanceLoadTaskListPresenter();
    }


    @Override
    public void onLoadItemClick(OMCSVehicleLoadTaskDto loadTask, int position, int resid) {
        // Ignores clicks while any request is in flight.
        if (isRequesting()) {
            ToastUtil.showToast(getString(R.string.advance_load_requesting));
            return;
        }
        // The clicked item is matched by requireId against the current merged list, and the first
        // match wins, so mSelectedTask is the object from the latest fetch.
        OMCSVehicleLoadTaskDto loadTask2 = null;
        for (OMCSVehicleLoadTaskDto _loadTask : mVehicleLoadTaskDtoList) {
            if (TextUtils.equals(loadTask.getRequireId(), _loadTask.getRequireId())) {
                loadTask2 = _loadTask;
                break;
            }
        }
        if (loadTask2 == null) {
            ToastUtil.showToast(getString(R.string.new_load_task_empty));
            return;
        }
        mSelectedTask = loadTask2;
        showProgress();
        getPresenter().getSelectTaskDetail(loadTask.getRequireId());
    }

    @Override
    public void resultOMCSVehicleTask(OMCSVehicleLoadUnloadTaskDto data, int code, BaseException exception) {
        cancelProgress();
        // On error it returns before the clear, so the list already shown stays.
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        mVehicleLoadTaskDtoList.clear();
        // With no task list in the response the screen ends up empty; otherwise the cache stores
        // the raw list, combines entries by requireId, and that combined list is shown.
        if (data.getVehicleLoadTaskDtoList() != null) {
            OMCSVehicleTaskCache.setmVehicleLoadTaskDtoList(data.getVehicleLoadTaskDtoList());
            OMCSVehicleTaskCache.combineLoadTaskByRequireId();
            mVehicleLoadTaskDtoList.addAll(OMCSVehicleTaskCache.getmCombineVehicleLoadTaskDtoList());
        }
        mAdapter.notifyDataAllSort(mVehicleLoadTaskDtoList);
        // After the adapter sorts, its list is written back as the cache's combined list.
        OMCSVehicleTaskCache.setmCombineVehicleLoadTaskDtoList(mAdapter.getLists());
    }

    @Override
    public void getSelectTaskDetailResult(List<LoadSealTaskListResp> resultList, BaseException exception, String data) {
        cancelProgress();
        // An exception, a null list or an empty list all play the error sound; an exception's
        // message takes priority over the generic empty-task toast.
        if (exception != null || resultList == null || resultList.isEmpty()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (exception != null) {
                ToastUtil.showToast(exception.getErrMsg());
                return;
            } else {
                ToastUtil.showToast(R.string.new_load_task_empty);
                return;
            }
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        // Several results mean several notZoneAddr choices, so the user picks one in a dialog
        // before any container is created.
        if (resultList.size() > 1) {
            List<String> allList = getLoadNotZoneAddress(resultList);
            showCheckDialog(allList, resultList);
            return;
        }
        String notZoneAddr = resultList.get(0).getNotZoneAddr();
        // An address equal to the user's org code becomes empty, and getVContainerInfoFromTask
        // then turns it into null.
        if (TextUtils.equals(notZoneAddr, UserInfo.getOrgCode())) {
            notZoneAddr = "";
        }
        List<String> destList = getDestDeptCodeList(resultList.get(0));
        // A task with no destination zone codes gets no container, only a toast.
        if (!destList.isEmpty()) {
            showProgress();
            VContainerInfo containerInfo = getVContainerInfoFromTask(destList, notZoneAddr, resultList.get(0));
            getPresenter().createAdvanceLoadContainer(containerInfo);
        } else {
            ToastUtil.showToast(R.string.new_load_task_empty);
        }
    }

    /**
     * Keeps each non-null result's notZoneAddr that differs from the org code, then puts the org
     * code first if anything was kept. With org code A, results [A, B, C] give [A, B, C] and [A,
     * A] give an empty list.
     */
    public List<String> getLoadNotZoneAddress(List<LoadSealTaskListResp> resultList) {
        List<String> allList = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i) != null) {
                String notZoneAddr = resultList.get(i).getNotZoneAddr();
                if (!TextUtils.equals(notZoneAddr, UserInfo.getOrgCode())) {
                    allList.add(notZoneAddr);
                }
            }
        }
        if (!allList.isEmpty()) {
            allList.add(0, UserInfo.getOrgCode());
        }
        return allList;
    }

    /**
     * One destination zone code per objList entry, in order and with duplicates kept; a null or
     * empty objList gives an empty list.
     */
    private List<String> getDestDeptCodeList(LoadSealTaskListResp task) {
        List<String> destList = new ArrayList<>();
        if (task.getObjList() != null && !task.getObjList().isEmpty()) {
            for (int i = 0; i < task.getObjList().size(); i++) {
                DestCodeVehicleCodeEntity entity = task.getObjList().get(i);
                destList.add(entity.getDestZoneCode());
            }
        }
        return destList;
    }

    /**
     * Kept so a second call while the dialog is still showing returns early instead of stacking
     * dialogs.
     */
    private SingleCheckDialog mCheckDialog;

    private void showCheckDialog(final List<String> notZoneAddress, final List<LoadSealTaskListResp> resultList) {
        if (mCheckDialog != null && mCheckDialog.isShowing()) {
            return;
        }
        mCheckDialog = new SingleCheckDialog(mContext);
        mCheckDialog.show();
        mCheckDialog.setNoticeMsg(getString(R.string.check_org_code));
        mCheckDialog.setRgGroupContentAddColor(notZoneAddress, UiUtils.getColor(R.color.Color_Q));
        mCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int position) {
                mCheckDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int position) {
                // Position -1 means nothing is selected; the dialog stays open.
                if (position == -1) {
                    ToastUtil.showToast(R.string.pls_select_org_addr);
                    return;
                }

                // The position indexes the address list, which has the org code inserted at 0, not
                // resultList, so the address is mapped back to its result by value.
                String addr = notZoneAddress.get(position);
                int addrPosition = getLoadNotZoneAddressPosition(addr, resultList);
                if (addrPosition == -1) {
                    Log.e("HandoverTag", "AdvanceLoadTaskListA showCheckDialog " + addr);
                    ToastUtil.showToast(R.string.advance_notzoneaddress_check_error);
                    mCheckDialog.dismiss();
                    return;
                }
                // Choosing the org code sends no address, the same as the single-result path.
                if (TextUtils.equals(UserInfo.getOrgCode(), addr)) {
                    addr = "";
                }
                List<String> destList = getDestDeptCodeList(resultList.get(addrPosition));
                if (!destList.isEmpty()) {
                    showProgress();
                    VContainerInfo containerInfo = getVContainerInfoFromTask(destList, addr, resultList.get(addrPosition));
                    getPresenter().createAdvanceLoadContainer(containerInfo);
                } else {
                    ToastUtil.showToast(R.string.new_load_task_empty);
                }
                // Dismissed both after the request starts and after the empty-destination toast.
                mCheckDialog.dismiss();
            }
        });
    }

    /**
     * Returns the index of the first result whose notZoneAddr equals addr; with no match it logs
     * every result's address and returns -1.
     */
    private int getLoadNotZoneAddressPosition(String addr, List<LoadSealTaskListResp> resultList) {
        for (int i = 0; i < resultList.size(); i++) {
            if (TextUtils.equals(addr, resultList.get(i).getNotZoneAddr())) {
                return i;
            }
        }
        for (int i = 0; i < resultList.size(); i++) {
            Log.e("HandoverTag", "AdvanceLoadTaskListA getLoadNotZoneAddressPosition resultList " + i + resultList.get(i).getNotZoneAddr());
        }
        return -1;
    }

    /**
     * Vehicle, line, plan time, plate and requireId come from mSelectedTask, while destinations
     * and the expected load count come from the chosen detail result.
     */
    private VContainerInfo getVContainerInfoFromTask(List<String> destDeptCodeList, String notZoneAddress, LoadSealTaskListResp task) {
        VContainerInfo containerInfo = new VContainerInfo();
        // mSelectedTask is the task clicked in onLoadItemClick, kept as an object so a list reload
        // or re-sort does not change it. This must run after an item click; before that it is null.
        OMCSVehicleLoadTaskDto loadTask = mSelectedTask;
        containerInfo.setCapacityLoad(loadTask.getCapacityLoad());
        containerInfo.setDestDeptCodeList(destDeptCodeList);
        containerInfo.setLineCode(loadTask.getLineCode());
        containerInfo.setPlanSendTime(String.valueOf(loadTask.getPlanSendTm()));
        containerInfo.setPlateNoCn(loadTask.getVehicleLicenceCN());
        containerInfo.setRequireId(loadTask.getRequireId());
        // A new container starts with a count of zero.
        containerInfo.setCount(0L);
        // An empty address is stored as null, never as an empty string.
        if (TextUtils.isEmpty(notZoneAddress)) {
            notZoneAddress = null;
        }
        containerInfo.setNotZoneAddr(notZoneAddress);
        // Without a detail result the expected load count is left unset.
        if (task != null) {
            containerInfo.setExceptedLoadCount(task.getExceptedLoadCount());
        }
        return containerInfo;
    }

    @Override
    public void createAdvanceLoadContainerResult(VContainerInfo containerInfo, BaseException exception) {
        cancelProgress();
        // On error the user stays on this screen and can pick again.
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        Intent intent;
        if (isBigCustomerMode) {
            intent = new Intent(this, RfWeightingAlLoadVehicleActivity.class);
        }else{
            intent = new Intent(this, AdvanceLoadTaskScanActivity.class);
        }
        // The create flag tells the next screen the container was just made here; finish removes
        // this list from the back stack.
        intent.putExtra("advance_load_container", containerInfo);
        intent.putExtra("advance_load_container_create", true);
        startActivity(intent);
        finish();
    }

    /**
     * Always paired with cancelProgress; the requesting flag it sets is what onLoadItemClick
     * checks.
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
