package com.sf.leafnet.handover.view;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.RfOmcsLoadDestAdapter;
import com.sf.leafnet.handover.adapter.RfOmcsLoadExpressAdapter;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.SerializableMap;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.BatchLoadUtils;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.GridLoadUtils;
import com.sf.leafnet.handover.util.LoadPlanDialog;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RfOmcsLoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View,
        RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RfOmcsLoadDestAdapter mLoadDestAdapter;
    private RfOmcsLoadExpressAdapter mHandoverAdapter;
    private RelativeLayout rlColdExpressReport;
    private LoadPlanDialog mPlanDialog;


    private boolean isScaning = false;

    private List<RfOmcsLoadDestBean> mListData;
    private int mClickPosition;

    private LinearLayout llloadTime;

    private long lStartTime;

    private List<String> mScanList = new ArrayList<>();
    private Map<String, List<ContentInfo>> mScanExpressMap;

    private String mOmcsRequireId;
    private String mCurrentDeptCode;
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
    private String planLeaveTime;
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private String mCurrentTaskCode;
    private String mActSource;
    private String mNotZoneAddress = "";
    private String mDestHqCode = "";
    private boolean isColdDept = false;
    private boolean isColdDeptTransfer = false;

    private boolean isColdDeptNet = false;// 生鲜卡班网络

    private boolean isColdMerOrStopNet = false;

    private boolean mIsUploadSuccess = false;// 是否上传成功


    private List<String> gridBagIdList = new ArrayList<>();

    private long createTime = 0;

    private void rightTitleTextShow() {
        // The overflow menu is shown only when at least one optional feature is on; otherwise the
        // title shows a plain text button that opens container selection directly.
        if (ColdtrayEmpUtils.isColdtrayEmpCase() || CheckOpenUtils.getInstance().getBuildToLoadSwitch() || CheckOpenUtils.getInstance().getGridLoadVehicleSwitch() || CheckOpenUtils.getInstance().getTrustCustomerLoadSwitch()) {
            setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView rightIcon = getRightIcon();
                    View titleView = View.inflate(RfOmcsLoadVehicleActivity.this, R.layout.advance_pop_build_unit, null);

                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    PopupWindow mPopBuildUnit = new PopupWindow(titleView, dm.widthPixels / 3,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView tvPopAlter = titleView.findViewById(R.id.tv_pop_alter);
                    tvPopAlter.setText(getString(R.string.select_container));
                    TextView tvColdtrayEmp = titleView.findViewById(R.id.tv_coldtary_emp);
                    View dividerColdtrayEmp = titleView.findViewById(R.id.divider_coldtray_emp);
                    TextView tvBuildBag = titleView.findViewById(R.id.tv_build_bag);
                    View dividerBuildBag = titleView.findViewById(R.id.divider_build_bag);
                    TextView tvBatchLoad = titleView.findViewById(R.id.tvBatchLoad);
                    titleView.findViewById(R.id.vBatchLoad);

                    // A non-null background lets touches outside the popup dismiss it.
                    mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(0));
                    mPopBuildUnit.setOutsideTouchable(true);
                    //能够响应按钮事件
                    mPopBuildUnit.setTouchable(true);
                    // The window is dimmed while the popup is open and restored to full opacity in
                    // the dismiss listener.
                    backgroundAlpha(0.7f);
                    mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(1f);

                        }

                    });
                    // Centers the popup under the screen: its width is a third of the screen, so
                    // on a 1080 px screen it is 360 px wide and x = 540 - 180 = 360.
                    int x = (dm.widthPixels) / 2 - (mPopBuildUnit.getWidth() / 2);

                    // The showAsDropDown overload that takes a gravity exists only from API 19, so
                    // older devices fall back to the three-argument form.
                    if (Build.VERSION.SDK_INT >= 19) {
                        mPopBuildUnit.showAsDropDown(rightIcon, x, 0, 8);
                    } else {
                        mPopBuildUnit.showAsDropDown(rightIcon, x, 0);
                    }
                    tvPopAlter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopBuildUnit.dismiss();
                            startSelectContainerAct(null);
                        }
                    });

                    if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
                        tvColdtrayEmp.setVisibility(View.VISIBLE);
                        dividerColdtrayEmp.setVisibility(View.VISIBLE);
                        tvColdtrayEmp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopBuildUnit.dismiss();
                                // 在此跳转到生鲜保温编码管理界面
                                ColdtrayEmpUtils.setTaskType(1);//设置任务类型
                                ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null);
                            }
                        });
                    }
                    if (CheckOpenUtils.getInstance().getBuildToLoadSwitch()) {
                        tvBuildBag.setVisibility(View.VISIBLE);
                        dividerBuildBag.setVisibility(View.VISIBLE);
                        tvBuildBag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopBuildUnit.dismiss();
                                // 在此跳转到组建集包界面
                                Intent intent = new Intent("com.sf.leafnet.buildunit.view.BuildUnitInitActivity");
                                intent.putExtra("key_jump_buildbag_from", Constants.ACTION_RF_OMCS_LOAD_VEHICLE);
                                PreferenceUtils.putBoolean("KeyIsBuildUnit", true);
                                startActivity(intent);
                            }
                        });
                    }

                    if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                        TextView tvGridCellLoad = titleView.findViewById(R.id.tv_grid_Cell_load);
                        tvGridCellLoad.setVisibility(View.VISIBLE);
                        titleView.findViewById(R.id.divider_grid_Cell).setVisibility(View.VISIBLE);
                        tvGridCellLoad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopBuildUnit.dismiss();
                                // 在此跳转到格口装车页面
                                Intent intent = new Intent(RfOmcsLoadVehicleActivity.this, GridLoadVehicleMainActivity.class);
                                startActivityForResult(intent, 4001);
                            }
                        });
                    }

                    if (CheckOpenUtils.getInstance().getTrustCustomerLoadSwitch()) {
                        tvBatchLoad.setVisibility(View.VISIBLE);
                        tvBatchLoad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopBuildUnit.dismiss();
                                Intent loadTrustCustomer = new Intent(RfOmcsLoadVehicleActivity.this, LoadTrustCustomerActivity.class);
                                // Passes the currently selected destination row; the result is
                                // added to that row under request 4005.
                                loadTrustCustomer.putExtra("key_load_batch_position", mClickPosition);
                                startActivityForResult(loadTrustCustomer, 4005);
                            }
                        });
                    }
                }
            });
        } else {
            setRightText(getString(R.string.select_container), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startSelectContainerAct(null);
                }
            });
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Requires mOmcsTaskBean to be set by onRequestData; a null list simply leaves the container
     * list out of the bundle.
     */
    private void startSelectContainerAct(List<RfAlContainerInfo> list) {
        Intent intent = new Intent(this, RfAlSelectToLoadActivity.class);
        Bundle bundle = new Bundle();
        SerializableMap tmpMap = new SerializableMap();
        tmpMap.setDestTaskMap(RfAdvanceLoadUtils.getInstance().getDestTaskMapWithOmcs(mListData));
        bundle.putSerializable("select_container_with_dest_task", tmpMap);
        bundle.putCharSequence("select_container_with_required_id", mOmcsRequireId);
        bundle.putCharSequence("select_container_task_linecode", mOmcsTaskBean.getLineCode());
        bundle.putCharSequence("select_container_task_linecode_new", mOmcsTaskBean.getLineCodeNew());
        bundle.putCharSequence("select_container_task_sites", mOmcsTaskBean.getLineZoneInfo());
        bundle.putCharSequence("advance_load_container_not_addr", mNotZoneAddress);
        bundle.putCharSequence("advance_load_container_virtual_vehicle_type", mOmcsTaskBean.getVirtualVehicleType());
        bundle.putLong("advance_load_container_plan_send_time", mOmcsTaskBean.getPlanSendTm());
        if (null != list) {
            bundle.putParcelableArrayList("select_container_with_list", new ArrayList<>(list));
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    private boolean separateTakePhoto = false;

    /**
     * With grid loading on, sealing goes through the grid list query and no progress dialog is
     * shown here.
     */
    private void readyToSeal() {
        isScaning = true;

        if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {//格口装车
            getPresenter().getGridList(2, "");//启用格口装车的情况下封车
            return;
        }

        showProgress("");
        //读取装车明细
        getPresenter().queryLoadDetail(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr(),
                "1", true, null, null, null);
    }


    @Override
    public void isUploadSuccess(boolean isSuccess) {
        this.mIsUploadSuccess = isSuccess;
    }


    /**
     * 显示约车装车信息框
     */
    private void showLoadPlanDialog(List<LoadPlanBean> listData) {
        // A new dialog is only built when none is showing; data passed while one is open is
        // ignored.
        if (mPlanDialog == null || !mPlanDialog.isShowing()) {
            mPlanDialog = new LoadPlanDialog(mContext);
            mPlanDialog.show();
            mPlanDialog.setListViewData(listData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes from startSelectContainerAct; the branch returns early so no other
        // request code is checked.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            // In the cold tray case the code management screen opens and no progress dialog is
            // shown, while the container waybills are still merged in the background.
            if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
                // 当前先判断保温编码拦截场景
                ColdtrayEmpUtils.setTaskType(1);//设置任务类型
                ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null, mOmcsRequireId, mNotZoneAddress);
                UiUtils.postAsyncTask(new Runnable() {
                            @Override
                            public void run() {
                                RfAlLoadedExpressRespBean info = RfAdvanceLoadUtils.getContainerLoadedWaybills();
                                RfOmcsLoadVehicleActivity.this.addWaybillsFromVc(info);
                            }
                        }
                );
            } else {
                showProgress("");
                UiUtils.postAsyncTask(new Runnable() {
                            @Override
                            public void run() {
                                RfAlLoadedExpressRespBean info = RfAdvanceLoadUtils.getContainerLoadedWaybills();
                                RfOmcsLoadVehicleActivity.this.addWaybillsFromVc(info);
                            }
                        }
                );
            }
            return;
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                submit();
            }
        } else if (requestCode == 4004) {
            if (resultCode == Activity.RESULT_OK) {
                uploadScanData();
                separateTakePhoto = false;
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4001) {//格口装车来的
            if (data != null) {
                if (data.hasExtra("bagIds")) {
                    ArrayList<String> bagIds = data.getStringArrayListExtra("bagIds");
                    // Bag ids accumulate across returns from grid loading; they are appended,
                    // never replaced.
                    gridBagIdList.addAll(bagIds);
                }

                RfOmcsLoadVehicleActivity.this.uploadGridWaybillList(GridLoadUtils.getCommonBuildBagWaybillInfoList());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4005) {
            showProgress("");
            UiUtils.postAsyncTask(new Runnable() {
                        @Override
                        public void run() {
                            RfOmcsLoadVehicleActivity.this.addLoadWaybillsFromBatch();
                        }
                    }
            );
        }
    }

    private void addLoadWaybillsFromBatch() {
        List<ContentInfo> infoList = BatchLoadUtils.getInfoList();
        if (infoList == null || infoList.isEmpty()) {
            cancelProgress();
            return;
        }

        int subNum = 0;
        for (ContentInfo contentInfo : infoList) {
            // mScanList holds every content number already on screen, so duplicates from the batch
            // are skipped and not counted.
            if (mScanList.contains(contentInfo.getContentNo())) {
                continue;
            }
            // Entries are only taken when the current task already has a list in the map;
            // otherwise they are dropped and not counted.
            if (null != mScanExpressMap.get(mCurrentTaskCode)) {
                mScanExpressMap.get(mCurrentTaskCode).add(contentInfo);
                mScanList.add(contentInfo.getContentNo());
                subNum++;
            }
        }

        // The selected row grows by the number actually added, e.g. 5 batch entries with 2 already
        // scanned adds 3.
        mListData.get(mClickPosition).setCount(mListData.get(mClickPosition).getCount() + subNum);

        // The batch cache is emptied after use so the same entries are not added again on the next
        // return.
        BatchLoadUtils.clearData();

        // This method runs on a background task, so adapter and button updates are posted back to
        // the UI thread.
        UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                        mLoadDestAdapter.replaceList(mListData);
                        // Upload state is treated as pending whenever anything has been scanned.
                        mIsUploadSuccess = getScanCount() > 0;
                        setButtonClick();
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                                .SCAN_SUCCESS, true, true);
                        cancelProgress();
                    }
                }
        );
    }

    private void addWaybillsFromVc(RfAlLoadedExpressRespBean bean) {
        if (bean == null) {
            cancelProgress();
            return;
        }
        List<RfAlLoadedExpressBean> beanList = bean.getOmcsTaskAndContentInfos();
        if (beanList == null || beanList.isEmpty()) {
            cancelProgress();
            return;
        }

        int index;
        String taskCode;
        for (RfAlLoadedExpressBean info : beanList) {
            if (info == null || info.getContentInfos() == null || info.getContentInfos().isEmpty()) {
                continue;
            }
            try {
                String taskCodeAndIndex = RfAdvanceLoadUtils.getInstance().getOmcsTaskByDestCode(mListData, info.getDestDeptCode());
                if (!TextUtils.isEmpty(taskCodeAndIndex)) {
                    // The helper returns "taskCode_index", e.g. "T1_2" gives task T1 and row 2 of
                    // mListData, so a result without a second part throws and is caught below.
                    taskCode = taskCodeAndIndex.split("_")[0];
                    index = Integer.parseInt(taskCodeAndIndex.split("_")[1]);
                } else {
                    continue;
                }
                for (ContentInfo contentInfo : info.getContentInfos()) {
                    if (mScanList.contains(contentInfo.getContentNo())) {
                        continue;
                    }
                    if (null != mScanExpressMap.get(taskCode)) {
                        mScanExpressMap.get(taskCode).add(contentInfo);
                        mScanList.add(contentInfo.getContentNo());
                    }
                }
                Log.i("RfOmcsLoadVehicleActivity", "addWaybillsFromVc(), info: " + info.getOriginWaybillCount());
                // The row count grows by the reported original waybill count, not by how many
                // entries were newly added to mScanList in the loop above.
                mListData.get(index).setCount(mListData.get(index).getCount() + info.getOriginWaybillCount());
            } catch (Exception e) {
                Log.e("RfOmcsLoadVehicleActivity", "addWaybillsFromVc(), catch: " + e);
            }
        }

        // Clearing the shared result keeps a later return from merging the same container waybills
        // twice.
        RfAdvanceLoadUtils.setContainerLoadedWaybills(null);

        UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                        mLoadDestAdapter.replaceList(mListData);
                        mIsUploadSuccess = getScanCount() > 0;
                        setButtonClick();
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum
                                .SCAN_SUCCESS, true, true);
                        cancelProgress();

                        if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {//如果没有开启格口装车服务，不走我的分区的接口
                            getPresenter().getGridList(1, "");
                        }
                    }
                }
        );
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        mOmcsLoadTaskList = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
        // Without a task the screen cannot work, so it closes; the first task in the list drives
        // everything below.
        if (mOmcsLoadTaskList.isEmpty()) {
            finish();
            return;
        }
        mOmcsTaskBean = mOmcsLoadTaskList.get(0);
        // Invalid tasks also close the screen before any cache or presenter state is set.
        if (isTaskInvalid()) {
            finish();
            return;
        }

        OMCSStowageUtils.getInstance().cacheLoadCargo(mOmcsLoadTaskList);

        mActSource = getIntent().getStringExtra("omcs_load_entrance");
        mOmcsRequireId = mOmcsTaskBean.getRequireId();
        mCurrentDeptCode = mOmcsTaskBean.getDestDeptCode();
        mCurrentTaskCode = mOmcsTaskBean.getTaskCode();

        mNotZoneAddress = mOmcsTaskBean.getNotZoneAddr();
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        OMCSVehicleTaskCache.setPlanSendTime(mOmcsTaskBean.getPlanSendTm());
        OMCSVehicleTaskCache.setLineCode(mOmcsTaskBean.getLineCode());
        OMCSVehicleTaskCache.setLineCodeNew(mOmcsTaskBean.getLineCodeNew());
        // A blank vehicle type leaves the previously cached value in place.
        if (StringUtil.isNotBlank(mOmcsTaskBean.getVehicleType())) {
            OMCSVehicleTaskCache.setVehicleType(mOmcsTaskBean.getVehicleType());
        }
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        setBarTitle();
        rightTitleTextShow();
        ColdLoadUnloadTemperUtils.clearTemperatureInfo();
        Log.i("HandoverTag", "RfOmcsLoadVehicleActivity" + ":requireId is " + mOmcsRequireId + "--" + "mCurrentDeptCode:"
                + mCurrentDeptCode + ", taskcode=" + mCurrentTaskCode + ", planLeaveTime=" + planLeaveTime);
        // The cold flags logged and tested below are only set by this call, so it must stay ahead
        // of them.
        checkColdDept(mOmcsTaskBean);
        Log.i("HandoverTag", "isColdDept:" + isColdDept + "isColdMerOrStopNet:" + isColdMerOrStopNet + ";isColdDeptTransfer:" + isColdDeptTransfer + ";isColdDeptNet" + isColdDeptNet);
        if (isColdDept) {
            ColdReportCache.checkOmcsLoadColdReport(mOmcsRequireId);
            getPresenter().queryTemperatureInfoByCar(mOmcsTaskBean.getChinaPlateSerial(), 1);
        }

        // Only cold departments outside the merged or stop network show the report row; all others
        // drop the in-memory load report.
        if (isColdDept && !isColdMerOrStopNet) {
            rlColdExpressReport.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ColdReportCache.loadTemp))
                ColdLoadUnloadTemperUtils.setTemperatureInfo(ColdReportCache.loadTemp);
        } else {
            rlColdExpressReport.setVisibility(View.GONE);
            // 非生鲜车清除内存数据
            ColdReportCache.clearLoadColdReportData();
        }

        // Submitted temperature info is cleared on every entry so a previous task's values are not
        // reused.
        ColdReportCache.clearSubmitColdTempInfo();
        initDestListData();
        showLoadStowage();
        //获取当前任务需要上传的运单
        getPresenter().acquireUploadLoadExpress(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr());
        setButtonClick();
        initTaskCodeList();
        initDetailData();
        // Refresh runs after the destination list, task codes and detail data are set up, since it
        // relies on them.
        onRefresh();
        // The start time is taken after the initial setup so setup time is not counted.
        lStartTime = DateUtil.getCurrentTime();

        //只有生鲜车辆才显示装车日期和装车时间
        if (ColdContralUtils.isColdDeptByHqCode()) {
            // Load date and time are shown only for cold vehicles, and only then is createTime
            // set; it stays 0 otherwise.
            createTime = getCreateTime();
            llloadTime.setVisibility(View.VISIBLE);
        }

        // A task not planned for today shows the date dialog and skips the virtual vehicle type
        // check.
        if (!OMCSTaskUtils.checkIsCurrentDayTask(mOmcsTaskBean.getPlanSendTm())) {
            showCheckDateDialog(mOmcsTaskBean.getPlanSendTm());
            return;
        }
        checkVirtualVehicleType();
    }
}
