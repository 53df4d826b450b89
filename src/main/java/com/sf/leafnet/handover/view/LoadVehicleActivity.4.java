package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.BatchLoadUtils;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.GridLoadUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loading screen for one or more OMCS load tasks. Each task is a row in mListData, in the same
 * order as mOmcsLoadTaskList, and its scanned contents are kept under its task code in
 * mScanExpressMap.
 */
public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View,
        RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener {

    private View layoutNotZoneAddr;
    private TextView tvDestNotZoneAddr;
    private RelativeLayout rlColdExpressReport;
    private ListView mLvExpressDest;

    private boolean isScaning = false;
    /**
     * Content numbers scanned across all tasks. It is used to drop duplicates before adding to any
     * task's list.
     */
    private List<String> mScanList = new ArrayList<>();
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private Map<String, List<ContentInfo>> mScanExpressMap;
    private String mCurrentDeptCode;
    private String mCurrentTaskCode;
    private List<RfOmcsVehicleLoadTaskBean> mOmcsLoadTaskList;
    private List<RfOmcsLoadDestBean> mListData;
    private String mOmcsRequireId;//装车任务号
    private String mActSource;//装车入口类型标识
    private int taskLoadType = -1;
    private String mNotZoneAddress = "";
    private String mNotZoneAddrCode = "";

    private String mDestHqCode = "";
    private String mDestNotZoneAddr = "";
    private boolean isColdDept = false;//是否冷链部门装车
    private boolean isColdDeptTransfer = false;//是否冷链部门转运件
    private boolean isColdDeptNet = false;//是否冷链部门组网件
    private boolean isColdMerOrStopNet = false;//是否运输组织运输方式为商送或网点自提
    private boolean mIsUploadSuccess = false;

    private TwoButtonDialog mCheckDateDialog;

    private long lStartTime;

    private int mClickPosition;//当前选择的中转场

    /*下列bag是格口装车才使用的 start*/
    private final List<String> gridBagIdList = new ArrayList<>();
    /*下列bag是格口装车才使用的 end*/
    private long createTime = 0L;
    private boolean isUpdateCard = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if ((requestCode == 1)) {
                if (ColdtrayEmpUtils.isColdtrayEmpCase()) {
                    ColdtrayEmpUtils.setTaskType(1);
                    ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, null, mOmcsRequireId, mNotZoneAddress);
                }
                // Cold waybills take precedence over container-loaded waybills. They are cleared
                // after upload so a later result does not send them again.
                if (RfAdvanceLoadUtils.getColdWaybills() != null) {
                    String destCode = "";
                    if (data.hasExtra("destCode")) {
                        destCode = data.getStringExtra("destCode");
                    }
                    uploadBatchWithColdWaybills(RfAdvanceLoadUtils.getColdWaybills(), destCode);
                    RfAdvanceLoadUtils.setColdWaybills(null);
                } else {
                    this.showProgress("");
                    UiUtils.postAsyncTask(new Runnable() {
                        @Override
                        public void run() {
                            addWaybillsFromVc(RfAdvanceLoadUtils.getContainerLoadedWaybills());
                        }
                    });
                }
            } else if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    submit();
                }
            } else if (requestCode == 4004) {
                if (resultCode == RESULT_OK) {
                    uploadScanData();
                }
            } else if ((requestCode == 4001) && (resultCode == RESULT_OK)) {//格口补单后,重新上报
                if (data != null) {
                    if (data.hasExtra("bagIds")) {
                        ArrayList<String> bagIds = data.getStringArrayListExtra("bagIds");
                        gridBagIdList.addAll(bagIds);
                    }
                    uploadGridWaybillList(GridLoadUtils.getCommonBuildBagWaybillInfoList());
                }
            } else if ((requestCode == 4005) && (resultCode == RESULT_OK)) {
                this.showProgress("");
                UiUtils.postAsyncTask(new Runnable() {
                    @Override
                    public void run() {
                        addLoadWaybillsFromBatch();
                    }
                });
            } else if ((requestCode == 6) && (resultCode == RESULT_OK)) {
                setScanEnable(true);
                if (data == null) {
                    return;
                }
                boolean scanSonWaybillFinish = data.getBooleanExtra("scan_son_waybill_finish", false);
                if (scanSonWaybillFinish && data.hasExtra("son_waybill_list")) {
                    String scanTransferReason;

                    if (data.hasExtra("scan_transfer")) {
                        scanTransferReason = data.getStringExtra("scan_transfer");
                    } else {
                        scanTransferReason = "";
                    }

                    // A non-empty transfer reason only shows a dialog, and nothing is uploaded.
                    if (!TextUtils.isEmpty(scanTransferReason)) {
                        CourierMatchUtils.showSuccessDialog(this, scanTransferReason);
                        return;
                    }

                    ArrayList<String> sonWaybillList = data.getStringArrayListExtra("son_waybill_list");
                    this.showProgress("");
                    isScaning = true;
                    // Reads the shared upload bean and expects its payload to be a RlsWaybillBean.
                    RlsWaybillBean rlsWaybillBean = (RlsWaybillBean) UploadWaybillBean.mUploadBean.getT();
                    if (sonWaybillList != null && !sonWaybillList.isEmpty()
                            && rlsWaybillBean != null && rlsWaybillBean.getNumberBean() != null) {
                        WaybillEntity waybillEntity = rlsWaybillBean.getNumberBean();
                        //设置大面单号
                        for (String waybillNo : sonWaybillList) {
                            if (WayBillUtils.isWaybillNo(waybillNo) && !WayBillUtils.isChildNo(waybillNo)) {
                                waybillEntity.setMainWaybillNo(waybillNo);
                                break;
                            }
                        }
                        rlsWaybillBean.setSubWaybillList(sonWaybillList);
                        uploadWithSubMain(waybillEntity, rlsWaybillBean, true);
                        return;
                    }
                }
            } else if (requestCode == 4006) {
                showProgress("");
                // Fetches the loaded express list again for the current require id.
                getPresenter().acquireUploadLoadExpressV1(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr());
            }
        }
    }

    /**
     * Runs off the UI thread and adds only to the selected task. Content numbers already in
     * mScanList are skipped, e.g. 5 items with 2 already scanned add 3 to the row count.
     */
    private void addLoadWaybillsFromBatch() {
        List<ContentInfo> infoList = BatchLoadUtils.getInfoList();
        if (infoList == null || infoList.isEmpty()) {
            cancelProgress();
            return;
        }
        int count = 0;
        for (ContentInfo info : infoList) {
            if (!mScanList.contains(info.getContentNo())) {
                List<ContentInfo> values = mScanExpressMap.get(mCurrentTaskCode);
                // With no list for the task, the number is not put in mScanList either, so it can
                // still be added later.
                if (values != null) {
                    values.add(info);
                    mScanList.add(info.getContentNo());
                    count++;
                }
            }
        }
        mListData.get(mClickPosition).setCount(mListData.get(mClickPosition).getCount() + count);
        // Cleared after merging so a repeated result does not add the batch again.
        BatchLoadUtils.clearData();
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mLoadDestAdapter.replaceList(mListData);
                // The upload flag follows the scanned count, so it is false again when nothing is
                // scanned.
                mIsUploadSuccess = getScanCount() > 0;
                setButtonClick();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                cancelProgress();
            }
        });
    }

    /**
     * Runs off the UI thread. getOmcsTaskByDestCode gives "taskCode_index", e.g. "T1_2" means task
     * T1 and row 2. A row's count grows by the bean's origin waybill count, not by how many items
     * were newly added here.
     */
    private void addWaybillsFromVc(RfAlLoadedExpressRespBean resp) {
        if (resp == null) {
            cancelProgress();
            return;
        }
        List<RfAlLoadedExpressBean> beans = resp.getOmcsTaskAndContentInfos();
        if (beans == null || beans.isEmpty()) {
            cancelProgress();
            return;
        }
        for (RfAlLoadedExpressBean bean : beans) {
            if (bean != null) {
                List<ContentInfo> infos = bean.getContentInfos();
                if (infos != null && !infos.isEmpty()) {
                    try {
                        String task_index = RfAdvanceLoadUtils.getInstance().getOmcsTaskByDestCode(mListData, bean.getDestDeptCode());
                        if (!TextUtils.isEmpty(task_index)) {
                            String task_code = task_index.split("_")[0];
                            int index = Integer.parseInt(task_index.split("_")[1]);
                            for (ContentInfo info : infos) {
                                if (!mScanList.contains(info.getContentNo())) {
                                    List<ContentInfo> values = mScanExpressMap.get(task_code);
                                    if (values != null) {
                                        values.add(info);
                                        mScanList.add(info.getContentNo());
                                    }
                                }
                            }
                            mListData.get(index).setCount(mListData.get(index).getCount() + bean.getOriginWaybillCount());
                        }
                    } catch (Exception e) {
                        Log.e("LoadVehicleActivity", "addWaybillsFromVc(), catch: " + e);
                    }
                }
            }
        }
        // Cleared even if some beans failed, so a later result cannot merge the same response
        // twice.
        RfAdvanceLoadUtils.setContainerLoadedWaybills(null);
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mLoadDestAdapter.replaceList(mListData);
                mIsUploadSuccess = getScanCount() > 0;
                setButtonClick();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                cancelProgress();
                if (CheckOpenUtils.getInstance().getGridLoadVehicleSwitch()) {
                    getPresenter().getGridList(1, "");
                }
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        mOmcsLoadTaskList = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
        // With no cached tasks the screen closes. Otherwise the first task is the one initially
        // selected.
        if (mOmcsLoadTaskList.isEmpty()) {
            finish();
            return;
        }
        mOmcsTaskBean = mOmcsLoadTaskList.get(0);

        if (isTaskInvalid()) {
            finish();
            return;
        }

        // Load cargo is cached for every task, not only the selected one.
        OMCSStowageUtils.getInstance().cacheLoadCargo(mOmcsLoadTaskList);
        mActSource = getIntent().getStringExtra("omcs_load_entrance");
        mOmcsRequireId = mOmcsTaskBean.getRequireId();
        mCurrentDeptCode = mOmcsTaskBean.getDestDeptCode();
        mCurrentTaskCode = mOmcsTaskBean.getTaskCode();
        mNotZoneAddress = mOmcsTaskBean.getNotZoneAddr();
        mNotZoneAddrCode = mOmcsTaskBean.getZoneAddrCode();
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        // Reads mOmcsTaskBean, so it must run after that field is assigned.
        updateDestNotZoneAddr();
        // 虚拟车,周转箱装车使用
        taskLoadType = VehicleTaskUtils.checkCirContainerTaskLoadType(mOmcsTaskBean);
        OMCSVehicleTaskCache.setPlanSendTime(mOmcsTaskBean.getPlanSendTm());
        OMCSVehicleTaskCache.setLineCode(mOmcsTaskBean.getLineCode());
        OMCSVehicleTaskCache.setLineCodeNew(mOmcsTaskBean.getLineCodeNew());
        OMCSVehicleTaskCache.setLineDestCode(mOmcsTaskBean.getLineDesDeptCode());
        // A blank vehicle type leaves the cached value unchanged.
        if (StringUtil.isNotBlank(mOmcsTaskBean.getVehicleType())) {
            OMCSVehicleTaskCache.setVehicleType(mOmcsTaskBean.getVehicleType());
        }
        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        setBarTitle();
        setRightAction();
        ColdLoadUnloadTemperUtils.clearTemperatureInfo();
        // Must run before the isColdDept and isColdMerOrStopNet checks below. The shown code only
        // ever sets those flags to true.
        checkColdDept(mOmcsTaskBean);
        if (isColdDept) {
            ColdReportCache.checkOmcsLoadColdReport(mOmcsRequireId);
            if (HandoverUtils.isColdCheckVehicleType(mOmcsTaskBean.getVehicleType())) {
                getPresenter().queryTemperatureInfoByCar(mOmcsTaskBean.getChinaPlateSerial(), 1);
            }
        }
        // This is the same vehicle type that checkColdDept treats as a virtual vehicle.
        if (ColdContralUtils.isColdDeptByHqCode() && TextUtils.equals(mOmcsTaskBean.getVehicleType(), "991001")) {
            //获取车辆对应的预冷温度
            getPresenter().queryTemperatureInfoByVCar();
        }
        //冷链上报入口显示控制
        if ((!isColdDept) || isColdMerOrStopNet) {
            rlColdExpressReport.setVisibility(View.GONE);
            ColdReportCache.clearLoadColdReportData();
        } else {
            rlColdExpressReport.setVisibility(View.VISIBLE);
            //设置当前提货运单装车本部温度温度信息
            if (!TextUtils.isEmpty(ColdReportCache.loadTemp)) {
                ColdLoadUnloadTemperUtils.setTemperatureInfo(ColdReportCache.loadTemp);
            }
        }
        ColdReportCache.clearSubmitColdTempInfo();
        // Builds mListData and mScanExpressMap, which the stowage view, the upload results and the
        // activity results all read.
        initDestListData();
        showLoadStowage();
        if (ColdContralUtils.isColdDeptByHqCode() && CheckOpenUtils.getInstance().getVehicleMonitorSwitch()) {
            getPresenter().queryColdAreasByPlate(mOmcsTaskBean.getChinaPlateSerial(), mOmcsTaskBean.getVehicleType(), null, null);
        } else {
            // Only org codes starting with "M" that also have a plate query vehicle areas. Every
            // other case fetches the loaded express list directly.
            if (StringUtil.isNotBlank(UserInfo.getOrgCode()) && UserInfo.getOrgCode().startsWith("M")
                    && StringUtil.isNotBlank(mOmcsTaskBean.getChinaPlateSerial())) {
                // 获取车辆分区信息
                getPresenter().queryVehicleAreasByPlate(mOmcsTaskBean.getChinaPlateSerial());
            } else {
                getPresenter().acquireUploadLoadExpressV1(mOmcsRequireId, mOmcsTaskBean.getNotZoneAddr());
            }
        }
        setButtonClick();
        initTaskCodeList();
        initColdVehicleCreateTime();
        initHeadData();
        showExtend(true);
        // Reset before showExpressCard so the card is built fresh for this task list.
        isUpdateCard = false;
        showExpressCard();
        // 校验是否是当天
        if (!OMCSTaskUtils.checkIsCurrentDayTask(mOmcsTaskBean.getPlanSendTm())) {
            showCheckDateDialog(mOmcsTaskBean.getPlanSendTm());
        } else {
            checkVirtualVehicleType();
        }
    }

    /**
     * lStartTime is always set. createTime stays 0 unless the department is a cold department.
     */
    private void initColdVehicleCreateTime() {
        lStartTime = DateUtil.getCurrentTime();
        if (ColdContralUtils.isColdDeptByHqCode()) {
            createTime = getCreateTime();
        }
    }

    private void updateDestNotZoneAddr() {
        mDestNotZoneAddr = mOmcsTaskBean.getDestNotZoneAddr();
        if (TextUtils.isEmpty(mDestNotZoneAddr)) {
            layoutNotZoneAddr.setVisibility(View.GONE);
        } else {
            layoutNotZoneAddr.setVisibility(View.VISIBLE);
            tvDestNotZoneAddr.setText(mDestNotZoneAddr);
        }
    }

    /**
     * Returns the first task with a non-null, non-zero create time, or 0 when none has one.
     */
    private long getCreateTime() {
        for (RfOmcsVehicleLoadTaskBean bean : mOmcsLoadTaskList) {
            if (bean.getCreateTime() != null && bean.getCreateTime() != 0L) {
                return bean.getCreateTime(); // 这个任务号创建时间
            }
        }
        return 0;
    }

    /**
     * Flags are set only when the cold report switch is on and the department is a cold
     * department. The virtual vehicle type leaves every flag false. Transfer and network are
     * exclusive.
     */
    private void checkColdDept(RfOmcsVehicleLoadTaskBean omcsLoadTaskBean) {
        if (CheckOpenUtils.getInstance().getLoadColdReportSwitch()) {
            if (ColdContralUtils.isColdDeptByHqCode()) {
                if (TextUtils.equals(omcsLoadTaskBean.getVehicleType(), "991001")) {
                    //虚拟车
                    return;
                }
                isColdDept = true;
                // The loader type comes from the cached load/unload task, not from the task passed
                // in.
                String loaderType = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean().getLoaderType();
                if (!TextUtils.equals(loaderType, "s1")) {
                    isColdMerOrStopNet = true;
                }
                if (ColdContralUtils.isColdTransferCode(omcsLoadTaskBean.getLineSrcHqCode(), omcsLoadTaskBean.getLineSrcDeptCode(), omcsLoadTaskBean.getLineDestHqCode())) {
                    isColdDeptTransfer = true;
                } else {
                    isColdDeptNet = true;
                }
            }
        }
    }

    /**
     * Every task starts with an empty list, which is why lookups by a known task code do not
     * return null. If two tasks share a task code, the later put replaces the list and both rows
     * read the same one.
     */
    private void initDestListData() {
        mScanExpressMap = new HashMap<>();
        mListData = new ArrayList<>();
        for (int i = 0; i < mOmcsLoadTaskList.size(); i++) {
            RfOmcsLoadDestBean bean = new RfOmcsLoadDestBean();
            if (i == 0) {
                bean.setChoose(true);
            }
            mScanExpressMap.put(mOmcsLoadTaskList.get(i).getTaskCode(), new ArrayList<>());
            bean.setTaskCode(mOmcsLoadTaskList.get(i).getTaskCode());
            bean.setDestDeptCode(mOmcsLoadTaskList.get(i).getDestDeptCode());
            bean.setCount(0);
            bean.setDestNotZoneAddr(mOmcsLoadTaskList.get(i).getDestNotZoneAddr());
            mListData.add(bean);
        }
        mLoadDestAdapter.replaceList(mListData);

        mLvExpressDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                refreshLeft(i);
            }
        });
    }

    /**
     * Switches the selected row. mClickPosition indexes both mOmcsLoadTaskList and mListData, so
     * the two lists must stay parallel. mOmcsRequireId and mNotZoneAddress keep the values taken
     * from the first task.
     */
    private void refreshLeft(int position) {
        mClickPosition = position;
        mOmcsTaskBean = mOmcsLoadTaskList.get(mClickPosition);
        mCurrentDeptCode = mListData.get(mClickPosition).getDestDeptCode();
        mCurrentTaskCode = mListData.get(mClickPosition).getTaskCode();
        Log.i("LoadVehicleActivity", "onItemClick position=" + mClickPosition + ", mCurrentDeptCode=" + mCurrentDeptCode);
        for (int j = 0; j < mListData.size(); j++) {
            if (j == mClickPosition) {
                mCurrentDeptCode = mListData.get(j).getDestDeptCode();
                mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                mListData.get(j).setChoose(true);
            } else {
                mListData.get(j).setChoose(false);
            }
        }
        showLoadStowage();
        mLoadDestAdapter.replaceList(mListData);
        mDestHqCode = mOmcsTaskBean.getDestSpecialDeptType();
        updateDestNotZoneAddr();
        getPresenter().setTaskDestHqCode(mDestHqCode, mOmcsRequireId, mNotZoneAddress);
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);
    }

    private void showCheckDateDialog(long planSendTime) {
        // Prevents a second dialog while one is already showing.
        if (mCheckDateDialog != null && mCheckDateDialog.isShowing()) {
            return;
        }
        String left = getString(R.string.handover_load_back);
        String right = getString(R.string.handover_intercept_load_right);
        String content = String.format(getString(R.string.handover_omcs_load_not_to_send_time),
                DateUtil.getTime(planSendTime, DateUtil.getDateFormat4()));
        mCheckDateDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        // Position 1 continues to the virtual vehicle check, and any other button
                        // closes the screen.
                        if (position == 1) {
                            checkVirtualVehicleType();
                        } else {
                            finish();
                        }
                    }
                }, getString(R.string.warm_prompt), content, false, right, left);
    }

}
