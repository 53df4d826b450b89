/*
 * Drives the DDS vehicle-sealing step from the general handover scan screen.
 * resultVehicleTaskWithPreposeInfo first refuses D02 tasks scanned with a code that
 * HandoverStringUtil.judgeScanCode classes as 2, then shows the urgent-waybill dialog or calls
 * resultVehicleTask directly. resultVehicleTask re-enables scanning, records a gather operation on
 * the presenter and adds task codes to BtLockExtCache.taskCodes. It picks the lock matching the
 * scanned MAC when several are returned, fills OpenLockBean.mHolder and starts the next screen. A
 * null result is tolerated and leads to the task screen.
 */
package com.sf.leafnet.handover.util;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.view.VehicleDetailCountDialog;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
import com.sf.leafnet.handover.presenter.intfc.HandoverScanConstract;
import com.sf.leafnet.handover.view.HandoverScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 额外工具方法
 */
public class HandoverDdsUtils {

    private static final String TAG = "HandoverScanActivity";

    /**
     * dds封车处理
     * @param resultBean
     * @param activity
     */
    public static void resultVehicleTask(VehicleTaskResultBean resultBean, HandoverScanActivity activity) {
        // Scanning is re-enabled first, even when the switch check below returns early.
        HandoverScanActivity.canScan = true;
        if(!PositionControl.isSwitchEntry("HANDOVER_DDSENTRUCKING", true)) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,true, false);
        String startAction;
        // Unload tasks take precedence over load tasks. In both branches the activity's presenter
        // must implement HandoverScanConstract.Presenter, or the cast throws ClassCastException.
        if (VehicleTaskUtils.isHaveUnLoadTask()) {
            startAction = "com.sf.leafnet.handover.view.VehicleUnloadTaskActivity";
            for (VehicleTaskBean bean : VehicleTaskCache.getTaskUnLoadList()) {
                if(!TextUtils.isEmpty(bean.getTaskCode())){
                    BtLockExtCache.taskCodes.add(bean.getTaskCode());
                }
            }
            // 保存任务添加
            ((HandoverScanConstract.Presenter) activity.getPresenter()).operateGatherMap("4");
        } else {
            startAction = "com.sf.leafnet.handover.view.VehicleLoadTaskActivity";
            for (VehicleTaskBean bean : VehicleTaskCache.getTaskLoadList()) {
                if(!TextUtils.isEmpty(bean.getTaskCode())){
                    BtLockExtCache.taskCodes.add(bean.getTaskCode());
                }
            }
            // 保存任务添加
            ((HandoverScanConstract.Presenter) activity.getPresenter()).operateGatherMap("1");
        }
        String openLockStartAction = startAction;
        // A null result skips setting the loader type and, through the check below, goes straight
        // to the task screen.
        if (resultBean != null) {
            VehicleTaskUtils.setDdsBtLockLoaderType(resultBean);
        }
        Intent intent =null;
        // Goes straight to the task screen when the result is null, lock info is null or empty,
        // there is no DDS lock info, or the current requireId's lock is already marked as opened.
        if (resultBean == null || resultBean.getLockInfo()==null ||  resultBean.getLockInfo().size()==0|| resultBean.getLockInfoFromDDS()==null
                || (BtLockExtCache.openedLockCache.keySet().contains(BtLockExtCache.requireId)
                &&  BtLockExtCache.openedLockCache.get(BtLockExtCache.requireId))){
            //vehicle_no_lock
            intent = new Intent(openLockStartAction);
        }else{
            LockInfo lockInfo = null;
            boolean isSealWithSealCodeV1 = false;
            if(resultBean.getLockInfo() != null){
                // A single lock is used as it is. With several, the first whose MAC equals the
                // scanned MAC is chosen, which requires mCurScanLockMac to be non-null. No match
                // leaves lockInfo null.
                if(resultBean.getLockInfo().size() ==1) {
                    if(resultBean.getLockInfo().get(0)!=null){
                        lockInfo = makeLockInfoFromBean(resultBean.getLockInfo().get(0),activity);
                    }
                } else {
                    // 多把锁时取与当前扫描到的锁MAC一致的那一把
                    for (com.sf.leafnet.handover.bean.LockInfo lockInfoBean : resultBean.getLockInfo()) {
                        if(lockInfoBean != null && activity.mCurScanLockMac.equals(lockInfoBean.getMac())) {
                            lockInfo = makeLockInfoFromBean(lockInfoBean,activity);
                            break;
                        }
                    }
                }
                isSealWithSealCodeV1 = VehicleTaskUtils.isSealWithSealCodeV1(resultBean.getLockInfo());
            }
            OpenLockBean openLockBean = new OpenLockBean();
            openLockBean.setBlutoothOpenOrClose("btlocker_open_true");
            String openLockActivity = "com.sf.leafnet.electroniclock.OpenLockActivity";
            openLockBean.setStartLokcAction(openLockActivity);
            openLockBean.setOpenLockStartAction(openLockStartAction);
            openLockBean.setCityCode(UserInfo.getCityCode());
            openLockBean.setOrgCode(UserInfo.getOrgCode());
            openLockBean.setOperateEmpCode(UserInfo.getEmpCode());
            // Requires the task list to be non-empty; its first task supplies the handover code
            // and the demand ID.
            openLockBean.setHandoverCode(resultBean.getTaskList().get(0).getHandoverCode());
            openLockBean.setDemandID(resultBean.getTaskList().get(0).getDemandId());
            openLockBean.setBtLockType("btLock_Type_handover_dds");
            openLockBean.setOrgIndex(resultBean.getOrgIndex());

            List<VehicleTaskBean> taskList = new ArrayList<>();
            if(TextUtils.equals(openLockStartAction,"com.sf.leafnet.handover.view.VehicleLoadTaskActivity")){
                taskList = VehicleTaskCache.getTaskLoadList();
            }else if(TextUtils.equals(openLockStartAction,"com.sf.leafnet.handover.view.VehicleUnloadTaskActivity")){
                taskList = VehicleTaskCache.getTaskUnLoadList();
            }
            openLockBean.setDdsUploadFvpInfos(VehicleTaskUtils.getDDSUploadFvpInfoList(taskList));
            // The bean is stored in the static holder before the activity starts, so it is already
            // in place when the next screen opens.
            OpenLockBean.mHolder = openLockBean;
            final String sealWithSealCodeV1Activity = "com.sf.leafnet.handover.view.VehicleSealTaskActivity";
            // With a lock, the scanned MAC is always passed as the Bluetooth result. Without a
            // lock, it is passed only on the seal path and not when Bluetooth scanning is
            // launched.
            if(lockInfo!=null ){
                if(isSealWithSealCodeV1){
                    intent = new Intent(sealWithSealCodeV1Activity);
                }else {
                    intent = new Intent(openLockActivity);
                }
                openLockBean.setLockInfo(lockInfo);
                openLockBean.setBlutoothResult(activity.mCurScanLockMac);
            }else {
                if(!isSealWithSealCodeV1){
                    intent = new Intent("com.sf.leafnet.electroniclock.BluetoothScanActivity");
                }else {
                    intent = new Intent(sealWithSealCodeV1Activity);
                    openLockBean.setBlutoothResult(activity.mCurScanLockMac);
                }
            }
        }
        activity.startActivity(intent);
    }

    /**
     * Returns the first task's type, or "" when the list is null or empty or its first entry is
     * null, so callers can compare it without a null check.
     */
    private static String getTaskType(VehicleTaskResultBean resultBean){
        if (resultBean.getTaskList() != null && !resultBean.getTaskList().isEmpty() && resultBean.getTaskList().get(0)!=null) {
            return resultBean.getTaskList().get(0).getTaskType();
        }
        return "";
    }

    /**
     * 查询到加急运单信息时先弹框展示，否则直接进入封车处理
     * @param scanCode
     * @param resultBean
     * @param activity
     */
    public static void resultVehicleTaskWithPreposeInfo(String scanCode, final VehicleTaskResultBean resultBean, final HandoverScanActivity activity) {
        if(resultBean!= null){
            // A failed query flag only shows a toast; the flow carries on.
            if(!resultBean.getQueryPPRight()){
                ToastUtil.showToast(R.string.handover_vehicle_eaoms_faile);
            }
            if(resultBean.getTaskList() != null){
                // A D02 task reached with a scan code classed as 2 stops here: a blocking dialog
                // is shown and no sealing screen opens.
                if("D02".equals(getTaskType(resultBean))){
                    if(2 == HandoverStringUtil.judgeScanCode(scanCode)){
                        activity.showStrongCommonDlg(UiUtils.getString(R.string.vehicle_joint_disallow_taskcode));
                        return;
                    }
                }
            }
        }
        // A status of "1000" shows the dialog first, and resultVehicleTask then runs only when the
        // right button is pressed.
        if (resultBean != null && resultBean.getQueryPPInfoAppRes() != null && TextUtils.equals(resultBean.getQueryPPInfoAppRes().status, "1000")) {
            showPreposeWaybillDlg(resultBean,activity);
        } else {
            resultVehicleTask(resultBean, activity);
        }
    }

    /**
     * 显示加急运单弹框
     * @param resultBean
     */
    private static void showPreposeWaybillDlg(final VehicleTaskResultBean resultBean,final HandoverScanActivity activity) {
        // The left button is hidden and its handler is empty, so the right button is the only way
        // on.
        VehicleDetailCountDialog mDetailCountDialog = new VehicleDetailCountDialog(activity,
                HandoverUtils.getVehicleDetailBeanList(resultBean.getQueryPPInfoAppRes()));
        mDetailCountDialog.show();
        mDetailCountDialog.setLeftButtonVisibility(false);
        mDetailCountDialog.setNoticeMsg(UiUtils.getString(R.string.vehicle_detail_count_tip));
        mDetailCountDialog.setRightText(UiUtils.getString(R.string.handover_delivery_confirm_str));
        VehicleDetailCountDialog finalMDetailCountDialog = mDetailCountDialog;
        mDetailCountDialog.setOnExhibitionListener(new VehicleDetailCountDialog.OnExhibitionListener() {
            @Override
            public void onLeftButtonClick() {

            }

            @Override
            public void onRightButtonClick() {
                // Starts the next screen before dismissing the dialog.
                resultVehicleTask(resultBean,activity );
                finalMDetailCountDialog.dismiss();
            }
        });
    }

    /**
     * With the task-code switch on, the MAC comes from the DDS lock entry; otherwise it is the MAC
     * the activity last scanned. For example, with the switch off and a scanned MAC M, the
     * LockInfo carries M whatever the entry holds.
     */
    private static LockInfo makeLockInfoFromBean(com.sf.leafnet.handover.bean.LockInfo lockInfoBean,HandoverScanActivity activity){
        LockInfo lockInfo = new LockInfo();
        lockInfo.setLockStatus(lockInfoBean.getLockStatus());
        if (CheckOpenUtils.getInstance().getDdsObtainByTaskCodeSwitch()){
            lockInfo.setMac(lockInfoBean.getMac());
        }else {
            lockInfo.setMac(activity.mCurScanLockMac);
        }
        lockInfo.setLockCode(lockInfoBean.getLockCode());
        return lockInfo;
    }

}
