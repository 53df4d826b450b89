/*
 * Decides which screen follows a scanned OMCS load/unload task and prepares the shared state that
 * screen and the electronic-lock flow read. The task DTO and values taken from it go into static
 * caches (OMCSVehicleTaskCache, BtLockExtCache and static fields of OMCSLoadVehicleActivity), not
 * into intents. Then the code either has the presenter query lock info, runs the cold-tray check,
 * or prompts for a vehicle check. The prepose-summary and unload-warning dialogs can run before
 * resultOMCSVehicleTask, and each continues into it when answered. After lock info arrives,
 * getLockInfo either opens the target screen or queries the whole-line tasks, and openOmcsLock
 * then hands an OpenLockBean through a static holder to the lock or seal screen.
 */
package com.sf.leafnet.handover.util;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OMCSTaskInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.HandoverConstants;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.PreposeInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.view.VehicleDetailCountDialog;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.view.HandoverScanActivity;
import com.sf.leafnet.handover.view.OMCSLoadVehicleActivity;
import com.sf.leafnet.handover.view.VehicleCheckItemActivity;
import com.tencent.mars.xlog.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only static helpers; each takes the scan screen as mView and works through its presenter,
 * dialogs and canScan flag.
 */
public class HandoverOmcsUtils {
    private static final String TAG = "HandoverScanActivity";

    /**
     * 处理OMCS装卸车任务查询结果
     *
     * @param loadUnloadTaskDto
     */
    public static void resultOMCSVehicleTask(OMCSVehicleLoadUnloadTaskDto loadUnloadTaskDto, int scanType, String scanNo, HandoverScanActivity mView) {
        // The DTO is cached first; the task lists read below come from OMCSVehicleTaskCache
        // getters, not from the argument.
        OMCSVehicleTaskCache.setmOmcsTaskBean(loadUnloadTaskDto);
        BtLockExtCache.loaderType = loadUnloadTaskDto.getLoaderType();
        // Reset on every call so task infos from an earlier scan are not carried into this one.
        BtLockExtCache.taskInfos = new ArrayList<>();
        // Raw list used only to drop duplicates: an offline work id is added once, and never if it
        // equals a task code already added.
        List taskNoList = new ArrayList();
        OMCSLoadVehicleActivity.loadTaskInfo = loadUnloadTaskDto.getVehicleLoadTaskDtoList();
        OMCSLoadVehicleActivity.flowCheck = loadUnloadTaskDto.getFlowCheck();
        // Unload tasks take priority: if any are cached, the load tasks are not looked at on this
        // path.
        if (!OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().isEmpty()) {
            for (OMCSVehicleUnloadTaskDto unloadTaskDto : OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList()) {
                BtLockExtCache.taskInfos.add(mkBeanFromUnloadTask(unloadTaskDto));
                taskNoList.add(unloadTaskDto.getTaskCode());
                // Example: tasks T1 and T2 both carrying offline id W give taskInfos T1, W, T2,
                // because W is already in taskNoList when T2 is handled.
                if (StringUtil.isNotBlank(unloadTaskDto.getOfflineWorkId())
                        && !taskNoList.contains(unloadTaskDto.getOfflineWorkId())) { //防止重复加入任务
                    OMCSTaskInfo omcsTaskInfo = new OMCSTaskInfo();
                    omcsTaskInfo.setTaskNo(unloadTaskDto.getOfflineWorkId());
                    BtLockExtCache.taskInfos.add(omcsTaskInfo);
                    taskNoList.add(unloadTaskDto.getOfflineWorkId());
                }
            }
            String startAction = "com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity";
            // Only the first unload task of the argument's own list is checked; status "5" sends
            // the flow to the already-operated screen and updates the lock bean first.
            if ("5".equals(loadUnloadTaskDto.getVehicleUnloadTaskDtoList().get(0).getTaskStatus())) {
                VehicleTaskUtils.updateLockBeanForOmcsUnload();
                startAction = "com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity";//已操作界面
            }
            // Fills BtLockExtCache with operate type, require id, car number, task codes and line
            // code before the lock query is made.
            initUploadInfoParam(startAction, loadUnloadTaskDto);
            // The unload path passes "4" here, and the load path passes "1".
            mView.getPresenter().operateGatherMap("4");
            // The target screen's action goes with the lock query, keyed by the require id of the
            // first cached unload task.
            mView.getPresenter().queryLockInfoByRequireId(OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0).getRequireId(),
                    startAction, mView);
        } else {
            // Stays true unless at least one load task has status AWAIT_EXECUTE.
            boolean loadTaskNull = true;
            List<OMCSVehicleLoadTaskDto> loadTaskListDto2 = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList();
            if (!loadTaskListDto2.isEmpty()) {
                for (int i = 0; i < loadTaskListDto2.size(); i++) {
                    if (loadTaskListDto2.get(i).getStatus().equals("AWAIT_EXECUTE")) {
                        loadTaskNull = false;
                        break;
                    }
                }
            }
            /*
             * 1.装卸车任务为空：装卸车任务为空
             * 2.装卸车任务不为空：装卸车任务状态都不是待操作
             * 配合判断是否可以跳转到装车界面
             */
            if ((loadTaskListDto2.isEmpty() || loadTaskNull) && OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().isEmpty()) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.handover_omcs_task_null);
                // Scanning is re-enabled because no next screen will be opened.
                mView.canScan = true;
                return;
            }

            // Past the check above the load list is never empty, since an empty list with no
            // unload tasks has already returned.
            for (OMCSVehicleLoadTaskDto loadTaskDto : OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList()) {
                BtLockExtCache.taskInfos.add(mkBeanFromLoadTask(loadTaskDto));
                taskNoList.add(loadTaskDto.getTaskCode());
                if (StringUtil.isNotBlank(loadTaskDto.getOfflineWorkId()) && !taskNoList.contains(loadTaskDto.getOfflineWorkId())) {
                    OMCSTaskInfo omcsTaskInfo = new OMCSTaskInfo();
                    omcsTaskInfo.setTaskNo(loadTaskDto.getOfflineWorkId());
                    BtLockExtCache.taskInfos.add(omcsTaskInfo);
                    taskNoList.add(loadTaskDto.getOfflineWorkId());
                }
            }

            // Loader type "s1" with an org code takes the local route: no lock query, and the load
            // screen is opened through the vehicle-check prompt or the cold-tray check.
            if (OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList() != null && !OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().isEmpty()
                    && !TextUtils.isEmpty(UserInfo.getOrgCode())
                    && TextUtils.equals(loadUnloadTaskDto.getLoaderType(), "s1")) {
                // Cached lock info is cleared because this route never queries locks.
                OMCSVehicleTaskCache.setLockInfos(null);
                Intent intent = new Intent(OMCSLoadVehicleActivity.class.getName());
                initUploadInfoParam(OMCSLoadVehicleActivity.class.getName(), loadUnloadTaskDto);
                // The vehicle check comes before the loading screen; otherwise task type 1 marks a
                // load, as it does in getLockInfo, where unload uses 2.
                if (verifyVehicleCheck(loadUnloadTaskDto)) {
                    vehicleCheckPrompt(mView);
                } else {
                    // 手持冷藏膜判断
                    ColdtrayEmpUtils.setTaskType(1);
                    ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mView, intent);
                }
            } else {
                // Other loader types go through the lock query like the unload path.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                initUploadInfoParam(OMCSLoadVehicleActivity.class.getName(), loadUnloadTaskDto);
                mView.getPresenter().operateGatherMap("1");
                // get(0) cannot fail here because the load list was proven non-empty by the
                // earlier return.
                mView.getPresenter().queryLockInfoByRequireId(OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0).getRequireId(),
                        OMCSLoadVehicleActivity.class.getName(), mView);
            }
        }
    }


    /**
     * 处理省内预配单查询结果
     *
     * @param loadUnloadTaskDto
     * @param scanType
     * @param scanNo
     * @param mView
     */
    public static void resultOMCSWithPreposeInfo(
            OMCSVehicleLoadUnloadTaskDto loadUnloadTaskDto, int scanType, String scanNo, HandoverScanActivity mView) {
        // Order of checks: prepose status "1000" shows the summary dialog, then an unload warning
        // with the switch on shows the warning dialog, else the task is handled at once. The
        // summary dialog's confirm repeats the warning check, so both dialogs can appear in turn.
        if (loadUnloadTaskDto != null && loadUnloadTaskDto.getQueryPPInfoAppRes() != null &&
                TextUtils.equals(loadUnloadTaskDto.getQueryPPInfoAppRes().status, "1000")) {
            showPreposeWaybillDlg(loadUnloadTaskDto, scanType, scanNo, mView);
        } else if (loadUnloadTaskDto != null
                && "Y".equals(loadUnloadTaskDto.getUnloadWarning())
                // OMCS省内卸车高风险开关
                && CheckOpenUtils.getInstance().getOmcsUnloadHighRiskSwitch()) {
            resultOMCSWithUnloadWarning(loadUnloadTaskDto, scanType, scanNo, mView);
        } else {
            HandoverOmcsUtils.resultOMCSVehicleTask(loadUnloadTaskDto, scanType, scanNo, mView);
        }
    }

    /**
     * Shows the unload high-risk warning with the load rate as a percentage, then continues into
     * resultOMCSVehicleTask. Example: a rate of 0.853 with minimum fraction digits 1 formats as
     * 85.3% under the default percent pattern. A null rate, or a format failure (which is logged),
     * leaves an empty string in the message.
     */
    public static void resultOMCSWithUnloadWarning(
            final OMCSVehicleLoadUnloadTaskDto omcsTaskBean, final int scanType, final String scanNo, final HandoverScanActivity mView) {
        String loadRate = "";
        Double fl = omcsTaskBean.getLoadRate();
        if (fl != null) {
            try {
                NumberFormat nf = NumberFormat.getPercentInstance();
                nf.setMinimumFractionDigits(1);
                loadRate = nf.format(fl);
            } catch (Exception e) {
                Log.e("HandoverTag","HandoverScanActivity loadrate exception: "+  e);
            }
        }

        // Scanning stays off while the dialog is open, so a second scan cannot start another task
        // query.
        mView.canScan = false;
        String content = String.format(UiUtils.getString(R.string.omcs_unload_warning), loadRate);
        new TwoButtonDialog(mView, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int viewId, Dialog dialog) {
                mView.canScan = true;
                HandoverOmcsUtils.resultOMCSVehicleTask(omcsTaskBean, scanType, scanNo, mView);
            }
        }, content, true);
    }

    /**
     * Shows the vehicle detail counts built from the prepose info. Only the right-hand confirm
     * button is visible, and confirming applies the same unload-warning check as
     * resultOMCSWithPreposeInfo.
     */
    private static void showPreposeWaybillDlg(final OMCSVehicleLoadUnloadTaskDto omcsTaskBean, final int scanType,
                                              final String scanNo, final HandoverScanActivity mView) {
        mView.canScan = false;
        final PreposeInfo preposeInfo = omcsTaskBean.getQueryPPInfoAppRes();
        final VehicleDetailCountDialog mDetailCountDialog = new VehicleDetailCountDialog(mView,
                HandoverUtils.getVehicleDetailBeanList(preposeInfo));
        mDetailCountDialog.show();
        mDetailCountDialog.setLeftButtonVisibility(false);
        mDetailCountDialog.setNoticeMsg(UiUtils.getString(R.string.vehicle_detail_count_tip));
        mDetailCountDialog.setRightText(UiUtils.getString(R.string.handover_delivery_confirm_str));
        mDetailCountDialog.setOnExhibitionListener(new VehicleDetailCountDialog.OnExhibitionListener() {

            @Override
            public void onLeftButtonClick() {
                // Re-enables scanning if the left-button callback is ever fired, even though the
                // left button is hidden.
                mView.canScan = true;
            }

            @Override
            public void onRightButtonClick() {
                mView.canScan = true;
                if (null != omcsTaskBean && "Y".equals(omcsTaskBean.getUnloadWarning())
                        // OMCS省内卸车高风险开关
                        && CheckOpenUtils.getInstance().getOmcsUnloadHighRiskSwitch()) {
                    resultOMCSWithUnloadWarning(omcsTaskBean, scanType, scanNo, mView);
                } else {
                    HandoverOmcsUtils.resultOMCSVehicleTask(omcsTaskBean, scanType, scanNo, mView);
                }
                // Dismissal comes after the next step has started, so a warning dialog opened by
                // it appears while this one is still shown.
                mDetailCountDialog.dismiss();
            }
        });
    }

    /**
     * Unload task infos carry only the task code.
     */
    private static OMCSTaskInfo mkBeanFromUnloadTask(OMCSVehicleUnloadTaskDto bean) {
        OMCSTaskInfo info = new OMCSTaskInfo();
        info.setTaskNo(bean.getTaskCode());
        return info;
    }

    /**
     * Load task infos also carry the destination department code.
     */
    private static OMCSTaskInfo mkBeanFromLoadTask(OMCSVehicleLoadTaskDto bean) {
        OMCSTaskInfo info = new OMCSTaskInfo();
        info.setDestination(bean.getDestDeptCode());
        info.setTaskNo(bean.getTaskCode());
        return info;
    }

    /**
     * 供电子锁操作上传数据
     *
     * @param startAction
     */
    private static void initUploadInfoParam(String startAction, OMCSVehicleLoadUnloadTaskDto loadUnloadTaskDto) {
        // The unload branch runs only when the action is one of the two unload screens and unload
        // tasks exist. Otherwise any load tasks are used, and with neither list the method returns
        // without changing BtLockExtCache.
        List<OMCSVehicleUnloadTaskDto> unloadTaskDtoList = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList();
        List<OMCSVehicleLoadTaskDto> loadTaskDtoList = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList();
        boolean isUnload = startAction.equals("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity")
                || startAction.equals("com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity");
        if (unloadTaskDtoList.size() > 0 && isUnload) {
            // Operate type "6" marks unload and "5" marks load; require id, car number and line
            // come from the first task of the chosen list.
            BtLockExtCache.operateType = "6";//卸车标志
            BtLockExtCache.requireId = unloadTaskDtoList.get(0).getRequireId();
            BtLockExtCache.carNo = unloadTaskDtoList.get(0).getVehicleLicenceCN();
            for (OMCSVehicleUnloadTaskDto unloadTaskDto : unloadTaskDtoList) {
                // Only tasks sharing the first task's require id add their codes. Example: A(r1),
                // B(r1), C(r2) add A and B. taskCodes is appended to here, not cleared.
                if (BtLockExtCache.requireId.equals(unloadTaskDto.getRequireId())) {
                    BtLockExtCache.taskCodes.add(unloadTaskDto.getTaskCode());
                }
            }
            BtLockExtCache.lineNo = unloadTaskDtoList.get(0).getLineCode();//线路号
            // Loader type "d2" on unload, or "s1" on load, is written back and returns early, so
            // the log below runs only for other loader types.
            if (TextUtils.equals(loadUnloadTaskDto.getLoaderType(), "d2")) {
                BtLockExtCache.loaderType = "d2";
                return;
            }
        } else if (loadTaskDtoList.size() != 0) {
            BtLockExtCache.operateType = "5";//装车标记
            BtLockExtCache.requireId = loadTaskDtoList.get(0).getRequireId();
            BtLockExtCache.carNo = loadTaskDtoList.get(0).getVehicleLicenceCN();
            for (OMCSVehicleLoadTaskDto loadTaskDto : loadTaskDtoList) {
                if (BtLockExtCache.requireId.equals(loadTaskDto.getRequireId())) {
                    BtLockExtCache.taskCodes.add(loadTaskDto.getTaskCode());
                }
            }
            BtLockExtCache.lineNo = loadTaskDtoList.get(0).getLineCode();
            if (TextUtils.equals(loadUnloadTaskDto.getLoaderType(), "s1")) {
                BtLockExtCache.loaderType = "s1";
                return;
            }
        } else {
            return;
        }
        Log.i("HandoverTag","HandoverScanActivity:the loaderType is " + BtLockExtCache.loaderType + "--omcs load task size is "
                + loadTaskDtoList.size() + "--omcs unload task size is " + unloadTaskDtoList.size());
    }

    /**
     * Returns false as soon as a lock has status "0"; any other status counts as opened, and an
     * empty list returns true.
     */
    private static boolean isAllLockOpened(List<LockInfo> lockInfos){
        boolean result = true;
        for (LockInfo lockInfo : lockInfos) {
            if (TextUtils.equals("0", lockInfo.getLockStatus())) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static void getLockInfo(String requireId, List<LockInfo> lockInfos, String startAction, HandoverScanActivity mView) {
        // The lock flow is skipped when there are no locks, every lock is open, or openedLockCache
        // marks BtLockExtCache.requireId as opened. Note that this is the cached id, not the
        // requireId parameter.
        if (lockInfos == null || lockInfos.isEmpty() || isAllLockOpened(lockInfos)
                || (BtLockExtCache.openedLockCache.keySet().contains(BtLockExtCache.requireId)
                && BtLockExtCache.openedLockCache.get(BtLockExtCache.requireId)) ){

            Intent intent = new Intent(startAction);
            // Unload screen: department size type "3" shows a collect/delivery choice; sort-unload
            // switch values 0 and 1 pass that value as sortUnloadType to the cold-tray check with
            // task type 2; any other value shows the choice list from resources.
            if (startAction.equals("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity")) {
                //省内末端,选择提货/送货
                if (TextUtils.equals(UserInfo.getDeptSizeType(), "3") ) {
                    // The screen is flagged as in OMCS unload before the choice dialog; the chosen
                    // item is handled by the screen, not here.
                    mView.setIsOMCSUnload(true);
                    List<String> list = new ArrayList<>();
                    list.add(UiUtils.getString(R.string.unload_collect));
                    list.add(UiUtils.getString(R.string.unload_delivery));
                    mView.showChooseDialog(list, "");
                    // Returns without starting any intent; the next screen depends on the user's
                    // choice.
                    return;
                } else if (CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch() == 0) {
                    intent.putExtra("sortUnloadType", 0);
                    ColdtrayEmpUtils.setTaskType(2);
                    ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mView, intent);
                } else if (CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch() == 1) {
                    intent.putExtra("sortUnloadType", 1);
                    ColdtrayEmpUtils.setTaskType(2);
                    ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mView, intent);
                } else {
                    mView.setIsOMCSUnload(true);
                    mView.showChooseDialog(Arrays.asList(UiUtils.getResources().getStringArray(R.array.sort_unload_vehicle_item_ext)), "");
                }
            } else if (startAction.equals(OMCSLoadVehicleActivity.class.getName())) {
                ColdtrayEmpUtils.setTaskType(1);
                ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mView, intent);
            } else {
                // Any other action, such as the unload success screen, is started directly.
                mView.startActivity(intent);
            }
        } else {
            // Unopened locks first need the whole-line tasks for requireId; the locks and action
            // are passed along to the next step.
            mView.getPresenter().queryAllOmcsTasksByRequireId(requireId,lockInfos,startAction);
        }
    }

    //缓存整车任务查询结果后进入开锁流程
    public static void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto allTasks, List<LockInfo> lockInfos, String startAction,
                                                 BaseException e, HandoverScanActivity mView) {
        // The loading dialog is hidden in both outcomes. A failed query is only logged, so the
        // lock still opens; on success the vehicle numbers of not-unloaded tasks are cached first.
        mView.hideLoadingDialog();
        if (e != null) {
            Log.e("HandoverTag","HandoverScanActivity, onQueryAllOmcsTasksResult fail: " + e.getErrCode() + ", " + e.getErrMsg());
            openOmcsLock(lockInfos, startAction, mView);
        }else {
            VehicleTaskUtils.cacheVehicleNosOfNotUnloadOmcsTasks(allTasks, false);
            openOmcsLock(lockInfos, startAction, mView);
        }
    }

    /**
     * Chooses the lock and target screen, fills an OpenLockBean and starts the screen. The intent
     * carries no extras; the bean is handed over in the static OpenLockBean.mHolder.
     */
    private static void openOmcsLock(List<LockInfo> lockInfos, String startAction, HandoverScanActivity mView) {
        // When locks are sealed with a seal code, both branches go to the seal task screen and use
        // the scanned MAC.
        boolean hasSealCode = VehicleTaskUtils.isSealWithSealCodeV1(VehicleTaskUtils.getHandoverLockInfos(lockInfos));
        Intent intent;
        OpenLockBean bean = new OpenLockBean();
        LockInfo findLockInfo = null;
        // A single lock is taken without comparing MACs. With several, the one whose MAC equals
        // the scanned MAC is used; for example, scanned M2 among M1 and M2 picks the second.
        if (lockInfos.size() == 1) {
            if (lockInfos.get(0) != null) {
                findLockInfo = lockInfos.get(0);
            }
        } else {
            for (LockInfo lockInfo : lockInfos) {
                if (lockInfo != null && mView.mCurScanLockMac.equals(lockInfo.getMac())) {
                    findLockInfo = lockInfo;
                    break;
                }
            }
        }
        if(findLockInfo !=null){
            intent = new Intent(hasSealCode ? "com.sf.leafnet.handover.view.VehicleSealTaskActivity"
                    : "com.sf.leafnet.electroniclock.OpenLockActivity");
            bean.setBlutoothResult(hasSealCode ? mView.mCurScanLockMac : findLockInfo.getMac());
            bean.setLockInfo(findLockInfo);
        }else{
            intent = new Intent(hasSealCode ? "com.sf.leafnet.handover.view.VehicleSealTaskActivity"
                    : "com.sf.leafnet.electroniclock.BluetoothScanActivity");
            bean.setBlutoothResult(hasSealCode ? mView.mCurScanLockMac : OMCSVehicleTaskCache.getLockInfo().getMac());
            bean.setLockInfo(OMCSVehicleTaskCache.getLockInfo());
        }

        boolean isUnload = startAction.equals("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity")
                || startAction.equals("com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity");
        // The manager model comes from the first task of the unload or load list, chosen by the
        // same unload-action test as initUploadInfoParam.
        if (isUnload) {
            bean.setManagerModel(OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0).getManagerModel());
        } else {
            bean.setManagerModel(OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0).getManagerModel());
        }
        if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
            bean.setIsFinal(1);//省内卸车尾程标记
        }
        bean.setBlutoothOpenOrClose("btlocker_open_true");//  开锁
        bean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
        bean.setOpenLockStartAction(startAction);//调用电子锁界面的action
        bean.setCityCode(UserInfo.getCityCode());
        // Every lock is passed on, not only the one chosen above.
        bean.lockInfos.addAll(lockInfos);
        bean.setOrgCode(UserInfo.getOrgCode());
        bean.setOperateEmpCode(UserInfo.getEmpCode());
        bean.setBtLockType("btLock_Type_handover_omcs");//电子锁操作类型
        // The holder is set before startActivity so the started screen can read it.
        OpenLockBean.mHolder = bean;
        mView.startActivity(intent);
    }

    /**
     * 判断车辆是否需要安检
     * @return
     */
    private static boolean verifyVehicleCheck(OMCSVehicleLoadUnloadTaskDto dto) {

        // Short-circuit order checks that the load list is non-empty before get(0); only the first
        // load task's manager model "1" and vehicle-check value decide.
        return dto != null
                && "s1".equals(dto.getLoaderType())
                && CheckOpenUtils.getInstance().getOmcsVehicleCheckSwitch()//车辆安检开关打开
                && !dto.getVehicleLoadTaskDtoList().isEmpty()
                && "1".equals(dto.getVehicleLoadTaskDtoList().get(0).getManagerModel())
                && HandoverConstants.VEHICLE_CHECK_RESULT_0.equals(dto.getVehicleLoadTaskDtoList().get(0).getVehicleCheck());
    }

    /**
     * 弹出安检提示框
     */
    private static void vehicleCheckPrompt(final HandoverScanActivity mView){
        String content = UiUtils.getString(R.string.vehicle_check_hint_content);
        String title = UiUtils.getString(R.string.vehicle_check_hint_title);
        String cancel = UiUtils.getString(R.string.handover_activity_scan_cancel);
        String comfirm = UiUtils.getString(R.string.handover_comfirm);
        // Values are read from the first cached load task when the dialog is built and captured as
        // final locals for the click handler.
        final String requireId = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0).getRequireId();
        final String vehiclePlateNo = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0).getVehicleLicenceCN();
        final String managerModel = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0).getManagerModel();

        new TwoButtonDialog(mView, new TwoButtonDialog.OnViewClickListener() {

            @Override
            public void onClick(int viewId, Dialog dialog) {
                // viewId 1 opens the vehicle check; any other id re-enables scanning. On the check
                // path canScan is left unchanged.
                if (viewId == 1) {
                    gotoVehicleCheck(mView, requireId, vehiclePlateNo, managerModel);

                } else {
                    mView.canScan = true;
                }
            }
        }, title, content,false, comfirm, cancel);

    }

    /**
     * 跳转到安检页面
     */
    private static void gotoVehicleCheck(HandoverScanActivity mView,String requireId, String vehiclePlateNo, String managerModel) {
        // Explicit intent to the check screen; the load screen's class name is passed under
        // action_after_check together with the task's require id, plate and manager model.
        Intent intent = new Intent(mView, VehicleCheckItemActivity.class);
        intent.putExtra("vehicle_check_require_id", requireId);
        intent.putExtra("vehicle_plate_no", vehiclePlateNo);
        intent.putExtra("vehicle_manager_model", managerModel);
        intent.putExtra("vehicle_check_origin", "omcs_load");
        intent.putExtra("action_after_check", OMCSLoadVehicleActivity.class.getName());
        mView.startActivity(intent);
    }

    /**
     * Returns true if any load task, or failing that any unload task, has vehicle type "991001".
     * Null or empty lists count as no match, and the unload list is scanned only when the load
     * list had none.
     */
    public static boolean verifyVirtualTask(List<RfOmcsVehicleLoadTaskBean> loadTaskList,
                                            List<RfOmcsVehicleUnloadTaskBean> unloadTaskList) {

        boolean verified = false;
        if (loadTaskList != null && !loadTaskList.isEmpty()) {
            for (RfOmcsVehicleLoadTaskBean item : loadTaskList) {
                if (TextUtils.equals(item.getVehicleType(), "991001")) {
                    verified = true;
                    break;
                }
            }
        }

        if (!verified && unloadTaskList != null && !unloadTaskList.isEmpty()) {
            for (RfOmcsVehicleUnloadTaskBean item : unloadTaskList) {
                if (TextUtils.equals(item.getVehicleType(), "991001")) {
                    verified = true;
                    break;
                }
            }
        }
        return verified;
    }
}
