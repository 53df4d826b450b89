package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.bean.coldContral.ColdSignalCar;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.bean.WarehouseTemperatureResp;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleConstract;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.leafnet.handover.util.VehicleUiUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 装车页面
 */
public class LoadVehicleActivity extends BaseScanActivity<RfOmcsLoadVehicleConstract.View,
        RfOmcsLoadVehicleConstract.Presenter> implements RfOmcsLoadVehicleConstract.View, View.OnClickListener {
    /**
     * 装车目的列表适配器
     */
    private LoadVehicleDestAdapter mLoadDestAdapter;

    /**
     * 装车目的列表数据集
     */
    private List<RfOmcsLoadDestBean> mListData;

    /**
     * 上传数据的列表适配器
     */
    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;

    /**
     * 获取单号的数据集
     */
    private List<String> mScanList = new ArrayList<>();

    /**
     * taskCode 为key的集合，进行分类集合的数据处理
     */
    private Map<String, List<ContentInfo>> mScanExpressMap;

    /**
     * 点击的目的下标
     */
    private int mClickPosition;

    private String mOmcsRequireId;

    private String mCurrentDeptCode;

    private String mCurrentTaskCode;

    /**
     * 公共的dialog
     */
    private TwoButtonDialog mCommonDialog;

    private TwoButtonDialog commonDialog;

    private SubMainSeparationDialog mSeparationDialog;

    private TwoButtonDialog mSubMainDialog;

    private HandoverGatherInfo mGatherInfo;

    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();

    private SlideUnlockView unlockView;

    /**
     * 是否繁忙网点温区切换
     */
    private boolean isColdDeptTransfer = false;

    /**
     * 温区管控状态
     */
    private boolean isColdDeptNet = false;

    /**
     * 提示信息
     */
    private TwoButtonDialog mColdTempInfoDialog;

    /**
     * 拉上锁前的提示：保温管控未装完、枢纽货量拦截或装车明细
     */
    private void showUnlockDlg(QueryLoadedDetailResp resp) {
        // Checks run in this order and only one dialog is shown per call: unloaded U1 items first,
        // then the hub intercept text, then the detail.
        if (ColdContralUtils.isColdDeptByHqCode() && resp.getTotalCountU1() - resp.getLoadedCountU1() > 0) {
            showColdMustLoadTip(resp);
            return;
        }
        if (resp.getHubCargoFlowStatInfo() != null && (StringUtil.isNotBlank(resp.getHubCargoFlowStatInfo()
                .getInterceptContent()) || StringUtil.isNotBlank(resp.getHubCargoFlowStatInfo().getInterceptContentV1()))) {
            showHubCargoTip(resp);
            return;
        }
        showDetailDialog(resp);
    }

    /**
     * 子母件装车明细查询结果
     */
    private void queryVCLoadDetailResultForSubMain(QueryLoadedDetailResp resp, BaseException e, final String inputCode) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            // The error is reported, but the input still goes on through checkInput so the scan
            // flow does not stall.
            checkInput(inputCode, false);
        } else {
            if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
                mSubMainDialog.dismiss();
            }
            // Nothing is left unscanned, so there is no tip and no tracking event, and processing
            // continues at once.
            if (resp.getZmjNotScanCount() == 0) {
                checkInput(inputCode, false);
                return;
            }
            int totalCount = resp.getZmjCount() + resp.getZmjNotScanCount();
            // Worked example: 3 loaded and 1 not scanned give totalCount 4 and rate 0.75, shown as
            // "75.00%" because at least two fraction digits are forced. The early return above
            // keeps totalCount above zero when the counts are non-negative.
            double rate = (double) resp.getZmjCount() / totalCount;
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMinimumFractionDigits(2);
            String loadingPercent = percentFormat.format(rate);
            // The tip text takes four arguments in this order: loaded count, total, not-scanned
            // count, percent.
            String content = String.format(loadTipBean.getTip(), resp.getZmjCount(), totalCount,
                    resp.getZmjNotScanCount(), loadingPercent);
            subMainLoadGather(loadingPercent, resp);
            // Whichever button is pressed, scan processing resumes with the same input code, so
            // the next step waits for this prompt to be acknowledged.
            mSubMainDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    checkInput(inputCode, false);
                }
            }, getString(R.string.warm_prompt), content, true, getString(R.string.change_vehicle_i_know));
        }
    }

    /**
     * 子母件装载率埋点
     */
    private void subMainLoadGather(String loadingPercent, QueryLoadedDetailResp resp) {
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setSmp_not_load_count(String.valueOf(resp.getZmjNotScanCount()));
        gatherInfo.setSmp_load_count(String.valueOf(resp.getZmjCount()));
        gatherInfo.setLoading_percent(loadingPercent);
        if (loadTipBean != null) {
            // Precedence is plan-time tip ("2"), then the 20-minute tip ("0"), then the
            // under-20-minute tip ("1"). If no flag is set, tips_time is left unset.
            if (loadTipBean.isMorePlanTimeShow()) {
                gatherInfo.setTips_time("2");
            } else if (loadTipBean.isLoading20MShow()) {
                gatherInfo.setTips_time("0");
            } else if (loadTipBean.isLoadLess20MShow()) {
                gatherInfo.setTips_time("1");
            }
        }
        HandoverGatherUtils.getInstance().gatherLoadingSubMainRate(gatherInfo);
    }

    private void initGatherInfo() {
        // The field values are copied now; later changes to the current dept, task or require id
        // are not reflected until this runs again.
        mGatherInfo = new HandoverGatherInfo();
        mGatherInfo.setTask_type("4");
        mGatherInfo.setDestination(mCurrentDeptCode);
        mGatherInfo.setTask_code(mCurrentTaskCode);
        mGatherInfo.setDemand_id(mOmcsRequireId);
        mGatherInfo.setIs_Rollover("1");
    }

    /**
     * 子母件未建批次--是否对接对冲
     *
     * @param rfOmcsMustBuildTaskBean omcs必须建批次对象
     * @param contentInfo 运单信息
     * @param interceptWarnType 错误码
     * @param destDeptCode 目的编码
     * @param destIndex 目的索引
     * @param taskDestCode 目的destCode
     */
    @Override
    public void showSubMainBuildDialog(final ContentInfo contentInfo, final RfOmcsVehicleLoadTaskBean rfOmcsMustBuildTaskBean,
        final String interceptWarnType, final String destDeptCode, final int destIndex, final String taskDestCode) {
        final String title = getString(R.string.warm_prompt);
        final String mConfirm = getString(R.string.dialog_sure);
        final String mCancel = getString(R.string.cancel);
        final RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(contentInfo.getContentNo());
        rlsWaybillBean.setNumberBean(waybillEntity);//ContentInfo 无法对接接口传值 转换WaybillEntity
        // Only these two intercept types are handled. Any other value shows no dialog and uploads
        // nothing.
        if (TextUtils.equals(interceptWarnType, "30509325")) {
            // Switch 1 lets the user choose, switch 2 only allows acknowledging the block, and any
            // other value uploads without asking.
            int subMainal = CheckOpenUtils.getInstance().getSubMainLoadVehicleSwitch();
            if (subMainal == 1) {
                //允许对冲
                final String content = getString(R.string.vehicle_load_sub_main_has_build_allow);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog mDialog) {
                        // Index 1 reports and uploads past the check. Any other index reports with
                        // the first flag set and goes through fvpUploadFail, which removes the
                        // scanned item.
                        if (index == 1) {
                            //对冲
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false
                                , 4, 118);
                            ((RfOmcsLoadVehicleConstract.Presenter) getPresenter())
                                    .uploadWithoutSubMainCheck(contentInfo, rfOmcsMustBuildTaskBean, destIndex, taskDestCode);
                        } else {
                            //不对冲
                            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false
                                , 4, 118);
                            // This code is in the list at the end of fvpUploadFail that skips the
                            // toast, because this dialog already told the user.
                            fvpUploadFail(contentInfo, contentInfo.getContentNo(), interceptWarnType, null);
                        }
                    }
                }, title, content, false, mConfirm, mCancel);
            } else if (subMainal == 2) {
                //不允许对冲
                final String content = getString(R.string.vehicle_load_sub_main_has_build_not_allow);
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int index, Dialog mDialog) {
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true
                            , 4, 118);
                        fvpUploadFail(contentInfo, contentInfo.getContentNo(), interceptWarnType, null);
                    }
                }, title, content, true, mConfirm);
            } else {
                //不拦截直接提交
                ((RfOmcsLoadVehicleConstract.Presenter) getPresenter())
                        .uploadWithoutSubMainCheck(contentInfo, rfOmcsMustBuildTaskBean, destIndex, taskDestCode);
            }
        } else if (TextUtils.equals(interceptWarnType, "30509326")) {
            // Any non-zero switch value shows the dialog.
            int submainBuildSwitch = CheckOpenUtils.getInstance().getSubMainMustBuildBagSwitch();//0不拦截，1拦截
            if (submainBuildSwitch == 0) {
                //不拦截
                ((RfOmcsLoadVehicleConstract.Presenter) getPresenter())
                        .uploadWithoutSubMainCheck(contentInfo, rfOmcsMustBuildTaskBean, destIndex, taskDestCode);
                return;
            }
            final String content = getString(R.string.vehicle_load_sub_main_build_bag);
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog mDialog) {
                    if (index == 1) {
                        //对冲
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false
                            , 4, 115);
                        ((RfOmcsLoadVehicleConstract.Presenter) getPresenter())
                                .uploadWithoutSubMainCheck(contentInfo, rfOmcsMustBuildTaskBean, destIndex, taskDestCode);
                    } else {
                        //不对冲
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false
                            , 4, 115);
                        fvpUploadFail(contentInfo, contentInfo.getContentNo(), interceptWarnType, null);
                    }

                }
            }, title, content, false, mConfirm, mCancel);
        }
    }

    /**
     * 互斥库组建批次失败
     *
     * @param subMainDetailList 组建批次失败的差异数据
     * @param contentInfo 运单条码
     * @param omcsTaskBean 等待上传的数据
     * @param destCode 当前包裹的目的信息
     * @param destPosition 当前包裹目的在列表的索引
     */
    @Override
    public void showSubMainSeparationDialog(final RfOmcsVehicleLoadTaskBean omcsTaskBean, final ContentInfo contentInfo,
        final int destPosition, final String destCode, final List<String> subMainDetailList) {
        // Dialog work is posted to the UI thread, since Android views may only be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The previous dialog is closed before the field is replaced, so only one
                // separation dialog is on screen.
                if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
                    mSeparationDialog.dismiss();
                }
                final RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                WaybillEntity waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(contentInfo.getContentNo());
                rlsWaybillBean.setNumberBean(waybillEntity);
                mSeparationDialog = new SubMainSeparationDialog(LoadVehicleActivity.this, subMainDetailList);
                mSeparationDialog.show();
                mSeparationDialog.setNoticeMsg(getString(R.string.sub_main_separation_notice));
                mSeparationDialog.setTipMsg(String.format(getString(R.string.sub_main_separation_tip),
                    contentInfo.getContentNo()));
                mSeparationDialog.setOnExhibitionListener(new SubMainSeparationDialog.OnExhibitionListener() {
                    @Override
                    public void onLiftButtonClick() {
                        //拦截
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, false
                            , 4, 96);
                        // This code with a null description removes the item without a failure
                        // toast (see the check at the end of fvpUploadFail).
                        fvpUploadFail(contentInfo, contentInfo.getContentNo(), "30909025", null);
                        mSeparationDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick() {
                        //不拦截，确定发车
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, false, true, false
                            , 4, 96);
                        ((RfOmcsLoadVehicleConstract.Presenter) getPresenter())
                                .onUpdateLoadTaskForSubMain(omcsTaskBean, contentInfo, destPosition, destCode);
                        mSeparationDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 更新上传的结果逻辑处理
     *
     * @param contentInfo contentInfo
     * @param contentNo 上传的单号
     * @param errorCode 错误码
     * @param errorDesc 错误的描述
     */
    @Override
    public void fvpUploadFail(final ContentInfo contentInfo, final String contentNo, final String errorCode,
        final String errorDesc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //重复上传的错误码 10109008
                if (TextUtils.equals(errorCode, "10109008")) {
                    if (checkRepeatScanLoad(contentNo, false)) {
                        Log.i("LoadVehicleActivity", "service  repeat scan  10109008");
                    }
                    return;
                } else if (TextUtils.equals(errorCode, "30309048")) {
                    //RFID 重复绑定
                    showRepeatBindRFIDDialog(contentInfo);
                }
                // A failure while removing is only logged, so the toasts below still run.
                try {
                    checkDelete(contentNo);
                } catch (Exception e) {
                    Log.e("LoadVehicleActivity", "fvpUploadFail  Exception :" + e);
                }
                if (TextUtils.equals(errorCode, "30509325") || TextUtils.equals(errorCode, "30509326")
                    || TextUtils.equals(errorCode, "30509329")) {
                    // 子母件组建批次相关错误，弹窗信息已展示，不再提示
                    return;
                }
                if (TextUtils.equals(errorCode, "30309081")) {
                    ToastUtil.showToast(String.format(getString(R.string.load_cage_with_check_fail), contentNo));
                    return;
                }
                // The toast shows for every code except 30909025 with an empty description.
                if (!TextUtils.equals(errorCode, "30909025") || (TextUtils.equals(errorCode, "30909025") && !TextUtils.isEmpty(errorDesc))) {
                    // 30909025 没有错误描述时不提示
                    String errorString = String.format(getString(R.string.omcs_load_failure), contentNo, errorDesc);
                    ToastUtil.showToast(LoadVehicleActivity.this, null, errorString, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * RFID 重复绑定提醒
     */
    private void showRepeatBindRFIDDialog(ContentInfo contentInfo) {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(LoadVehicleActivity.this, new TwoButtonDialog.OnViewClickListener() {

            @Override
            public void onClick(int which, Dialog mDialog) {
            }
        }, getString(R.string.warm_prompt), getString(R.string.rfid_bind_repeat_bind), true,
                getString(R.string.change_vehicle_i_know));
    }

    /**
     * 上传失败后手动删除对应单号
     *
     * @param waybillNo 上传失败的单号
     */
    public void checkDelete(String waybillNo) {
        long starTime = System.currentTimeMillis();
        // If the shared helper finds and updates the number, it also handles sub/main items.
        // Otherwise only the current task's list is searched.
        if (VehicleUiUtils.updateListScanStatus(mScanExpressMap, waybillNo, "0")) {
            VehicleUiUtils.tryDeleteSubMainList(mScanExpressMap, waybillNo);
            mScanList.remove(waybillNo);
        } else if (mScanExpressMap.get(mCurrentTaskCode) != null) {
            boolean isRemove = false;
            int removeIndex = -1;
            for (int j = 0; j < mScanExpressMap.get(mCurrentTaskCode).size(); j++) {
                String not = mScanExpressMap.get(mCurrentTaskCode).get(j).getContentNo();
                if (TextUtils.equals(waybillNo, not)) {
                    isRemove = true;
                    removeIndex = j;
                    break;
                }
            }
            if (isRemove) {
                mScanList.remove(waybillNo);
                // Removal by index happens after the loop, so the list is not changed while it is
                // being walked.
                mScanExpressMap.get(mCurrentTaskCode).remove(removeIndex);
            }
        }
        mListData.get(mClickPosition).setCount(mListData.get(mClickPosition).getCount() - 1);
        mLoadDestAdapter.replaceList(mListData);
        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
        showExpressList(mCurrentDeptCode, mCurrentTaskCode);
        setButtonClick();
    }

    /**
     * 获取已扫描的笼车编码集合
     */
    private List<String> getCageList() {
        List<String> waybillNoList = new ArrayList<>();
        // Every destination's taskCode must have a list in mScanExpressMap, otherwise the inner
        // loop dereferences null.
        for (int i = 0; i < mListData.size(); i++) {
            RfOmcsLoadDestBean task = mListData.get(i);
            String taskCode = task.getTaskCode();
            List<ContentInfo> contentInfos = mScanExpressMap.get(taskCode);
            for (ContentInfo contentInfo : contentInfos) {
                // Only items of content type "8" whose number passes the cage-code check are
                // collected.
                if ("8".equals(contentInfo.getContentType())) {
                    if (HandoverStringUtil.isCageExpressCode(contentInfo.getContentNo())) {
                        waybillNoList.add(contentInfo.getContentNo());
                    }
                }
            }
        }
        return waybillNoList;
    }

    /**
     * 显示保温管控强制装车提醒
     */
    private void showColdMustLoadTip(final QueryLoadedDetailResp data) {
        // The slide lock is reset so it does not stay pulled while the user decides.
        unlockView.resetView();
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        final String content = String.format(getString(R.string.load_detail_u1_count_left),
                (data.getTotalCountU1() - data.getLoadedCountU1()));
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // Index 1 only closes the dialog and the user goes back to loading. Any other
                // index goes on to the detail dialog.
                if (1 != which) {
                    showDetailDialog(data);
                }
            }
        }, getString(R.string.warm_prompt), content, false, getString(R.string.load_detail_u1_back_load),
                getString(R.string.load_detail_u1_force_load));
    }

    @Override
    public void showQueryTempInfoByVCar(WarehouseTemperatureResp warehouseTemperatureResp, BaseException baseException) {
        // Errors are only logged and no prompt is shown.
        if (baseException != null || warehouseTemperatureResp == null) {
            Log.i("LoadVehicleActivity", "queryTemperatureInfoByVCar ERROR");
            return;
        }
        //查询是否有车温
        ColdLoadUnloadTemperUtils.setTemperatureInfo(warehouseTemperatureResp);
    }

    /**
     * 校温查询结果
     * @param taskType  任务类型，2 为校温查询
     * @param startShowTime 温度展示的始拍时间
     * @param endShowTime 温度展示的终拍时间
     * @param temperatureInfo 温度查询数据
     * @param baseException 异常
     */
    @Override
    public void showQueryTempInfoByCar(int taskType, long startShowTime, long endShowTime,
                                       ColdTemperatureInfoRes temperatureInfo, BaseException baseException) {
        // For type 2 the result is stored in the static cache with its times and require id before
        // the exception or device status is checked.
        if (temperatureInfo != null) {
            if (taskType == 2) {
                temperatureInfo.setStarTime(startShowTime);
                temperatureInfo.setEndTime(endShowTime);
                temperatureInfo.setRequireId(mOmcsRequireId);
                if (temperatureInfo != null) {
                    ColdReportCache.submitColdTempInfo = temperatureInfo;
                }
            }
        }
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setDemand_id(mOmcsRequireId);
        gatherInfo.setCheckTime(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        gatherInfo.setTask_type(String.valueOf(taskType));
        if (temperatureInfo != null && baseException == null) {
            boolean isOnline = false;
            boolean tempInRange = false;
            // The device list must be non-null here. Only devices with unionFlag "2" count as
            // online.
            for (ColdSignalCar coldSignalCar : temperatureInfo.getPolarColdSignalCarResList()) {
                if (TextUtils.equals("2", coldSignalCar.getUnionFlag())) {
                    isOnline = true;
                    // Type 1 stops at the first online device.
                    if (taskType == 1) {
                        ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_device_online));
                        ColdReportCache coldReportCache = new ColdReportCache();
                        temperatureInfo.setStarTime(startShowTime);
                        temperatureInfo.setEndTime(endShowTime);
                        coldReportCache.setLoadColdTempInfo(temperatureInfo);
                        break;
                    } else if (taskType == 2) {
                        // 在线设备没有温度数据时继续找下一台
                        if (coldSignalCar != null && coldSignalCar.getData() != null && coldSignalCar.getData().size() > 0) {
                            //taskType == 2 代表校温已经查询成功，可以拉上锁了
                            readyToSeal();
                            tempInRange = true;
                            break;
                        }
                    }
                }
            }
            // The offline prompt shows when no device is online, or for type 2 when no online
            // device returned temperature data.
            if (!isOnline || (taskType == 2 && !tempInRange)) {
                showDeviceOffline(taskType);
                if (taskType == 2) {
                    unlockView.resetView();
                }
            }
            // The success branch sets a check result only for type 2. Type 1 leaves it unset.
            if (taskType == 2 && isOnline && tempInRange) {
                //设备在线且有温度数据
                gatherInfo.setCheckResult("1");
            } else if (taskType == 2) {
                //设备不在线或没有温度数据
                gatherInfo.setCheckResult("0");
            }
        } else {
            // On a failed or empty query the lock is reset only for type 2, and the result is
            // always "0".
            if (taskType == 2) {
                unlockView.resetView();
            }
            showDeviceOffline(taskType);
            gatherInfo.setCheckResult("0");
        }
        HandoverGatherUtils.getInstance().gatherLoadingTemperatureCheck(gatherInfo);
    }

    /**
     * 强制拉上锁提醒
     */
    private void showDeviceOffline(int taskType) {
        if (mColdTempInfoDialog != null && mColdTempInfoDialog.isShowing()) {
            mColdTempInfoDialog.dismiss();
        }

        // For a busy-network switch or type 1 the dialog is informational only and its button does
        // nothing.
        if (isColdDeptTransfer || taskType == 1) {
            mColdTempInfoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {

                }
            }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_warm_device_not_online),
                    true, getString(R.string.change_vehicle_i_know));
        } else {
            //非繁忙网点保温管控弹窗
            if (isColdDeptNet && taskType == 2) {
                // Outside these cases no new dialog appears, though any open one was already
                // dismissed.
                mColdTempInfoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        // Index 1 seals even though no temperature data was found.
                        if (which == 1) {
                            //直接拉锁
                            readyToSeal();
                        }
                    }
                }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_warm_device_not_online),
                        false, getString(R.string.change_vehicle_continue),
                        getString(R.string.change_vehicle_i_know));
            }
        }
    }

}
