/*
 * Drives the DDS vehicle-sealing step from the high-value handover scan screen. When a task query
 * result arrives, it may first show an urgent-waybill dialog and then decides which screen to
 * launch. resultVehicleTask adds the cached load or unload task codes to BtLockExtCache.taskCodes
 * and builds an OpenLockBean kept in the static OpenLockBean.mHolder. It then starts the task,
 * lock-open, seal or Bluetooth-scan screen, depending on the lock info. The handover type is a
 * static field shared by all callers.
 */
package com.sf.leafnet.handover.util;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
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
import com.sf.leafnet.handover.view.HighValueHandoverScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 封车工具类
 */
public class HVHandoverUtils {

    /**
     * Static and shared across the process; in this class it is touched only through the two
     * accessors.
     */
    private static String handoverType;

    public static String getHandoverType() {
        return handoverType;
    }

    public static void setHandoverType(String handoverType) {
        HVHandoverUtils.handoverType = handoverType;
    }

    /**
     * dds封车处理
     * @param resultBean
     * @param highValueHandoverScanActivity
     */
    public static void resultVehicleTask(VehicleTaskResultBean resultBean, HighValueHandoverScanActivity highValueHandoverScanActivity) {
        // When the HANDOVER_DDSENTRUCKING position switch is off, nothing happens: no sound, no
        // cache change and no screen.
        if(!PositionControl.isSwitchEntry("HANDOVER_DDSENTRUCKING", true)) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        String startAction;
        // Unload tasks take precedence. If any exist, the unload screen becomes the target and
        // only unload task codes are added; blank codes are skipped.
        if (VehicleTaskUtils.isHaveUnLoadTask()) {
            startAction = "com.sf.leafnet.handover.view.VehicleUnloadTaskActivity";
            for (VehicleTaskBean bean : VehicleTaskCache.getTaskUnLoadList()) {
                if (!TextUtils.isEmpty(bean.getTaskCode())) {
                    BtLockExtCache.taskCodes.add(bean.getTaskCode());
                }
            }
        } else {
            startAction = "com.sf.leafnet.handover.view.VehicleLoadTaskActivity";
            for (VehicleTaskBean bean : VehicleTaskCache.getTaskLoadList()) {
                if (!TextUtils.isEmpty(bean.getTaskCode())) {
                    BtLockExtCache.taskCodes.add(bean.getTaskCode());
                }
            }
        }
        // The screen reached once lock handling is done, or directly when there is no lock to
        // handle.
        String openLockStartAction = startAction;
        VehicleTaskUtils.setDdsBtLockLoaderType(resultBean);
        Intent intent =null;
        // Goes straight to the task screen when lock info is null or empty, when there is no DDS
        // lock info, or when the lock for the current requireId is already marked as opened in the
        // cache.
        if (resultBean.getLockInfo()==null ||  resultBean.getLockInfo().size()==0|| resultBean.getLockInfoFromDDS()==null
                || (BtLockExtCache.openedLockCache.containsKey(BtLockExtCache.requireId)
                &&  BtLockExtCache.openedLockCache.get(BtLockExtCache.requireId))){
            //vehicle_no_lock
            intent = new Intent(openLockStartAction);
        }else{
            LockInfo lockInfo = null;
            boolean isSealWithSealCodeV1 = false;
            // Only the first lock entry is converted. A null first entry leaves lockInfo null,
            // which leads to the Bluetooth-scan or seal screen below.
            if(resultBean.getLockInfo() != null){
                if(resultBean.getLockInfo().get(0)!=null){
                    lockInfo = makeLockInfoFromBean(resultBean.getLockInfo().get(0), highValueHandoverScanActivity);
                }
                // Seal-code mode is decided from the whole lock list, not just the first entry.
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
            // Requires the result's task list to have at least one entry. The first task supplies
            // the handover code and the demand ID.
            openLockBean.setHandoverCode(resultBean.getTaskList().get(0).getHandoverCode());
            openLockBean.setDemandID(resultBean.getTaskList().get(0).getDemandId());
            openLockBean.setBtLockType("btLock_Type_handover_dds");
            openLockBean.setOrgIndex(resultBean.getOrgIndex());

            List<VehicleTaskBean> taskList = new ArrayList<>();
            // startAction is always one of these two names, so one branch always applies and its
            // cached task list feeds the upload info.
            if (TextUtils.equals(openLockStartAction, "com.sf.leafnet.handover.view.VehicleLoadTaskActivity")) {
                taskList = VehicleTaskCache.getTaskLoadList();
            } else if (TextUtils.equals(openLockStartAction, "com.sf.leafnet.handover.view.VehicleUnloadTaskActivity")) {
                taskList = VehicleTaskCache.getTaskUnLoadList();
            }
            openLockBean.setDdsUploadFvpInfos(VehicleTaskUtils.getDDSUploadFvpInfoList(taskList));
            // The bean is stored in the static holder before startActivity, so it is already in
            // place when the next screen opens.
            OpenLockBean.mHolder = openLockBean;
            final String sealWithSealCodeV1Activity = "com.sf.leafnet.handover.view.VehicleSealTaskActivity";
            // With a lock, seal-code mode goes to the seal screen and otherwise to the lock-open
            // screen. Without a lock, seal-code mode still goes to the seal screen and otherwise
            // to Bluetooth scanning.
            if(lockInfo!=null ){
                if(isSealWithSealCodeV1){
                    intent = new Intent(sealWithSealCodeV1Activity);
                }else {
                    intent = new Intent(openLockActivity);
                }
                openLockBean.setLockInfo(lockInfo);
            }else {
                if(!isSealWithSealCodeV1){
                    intent = new Intent("com.sf.leafnet.electroniclock.BluetoothScanActivity");
                }else {
                    intent = new Intent(sealWithSealCodeV1Activity);
                }

            }
        }
        // Every intent here is an implicit one built from an action string.
        highValueHandoverScanActivity.startActivity(intent);

    }

    /**
     * 查询到加急运单信息时先弹框展示，否则直接进入封车处理
     *
     * @param resultBean
     * @param highValueHandoverScanActivity
     */
    public static void resultVehicleTaskWithPreposeInfo(final VehicleTaskResultBean resultBean, final HighValueHandoverScanActivity highValueHandoverScanActivity) {
        // A failed query flag only shows a toast; the flow carries on.
        if (resultBean != null && !resultBean.getQueryPPRight()) {
            ToastUtil.showToast(R.string.handover_vehicle_eaoms_faile);
        }
        // A status of "1000" shows the dialog first, and resultVehicleTask then runs only when the
        // right button is pressed.
        if (resultBean != null && resultBean.getQueryPPInfoAppRes() != null && TextUtils.equals(resultBean.getQueryPPInfoAppRes().status, "1000")) {
            showPreposeWaybillDlg(resultBean,highValueHandoverScanActivity);
        } else {
            resultVehicleTask(resultBean, highValueHandoverScanActivity);
        }
    }

    /**
     * 显示加急运单弹框
     *
     * @param resultBean
     */
    private static void showPreposeWaybillDlg(final VehicleTaskResultBean resultBean,final HighValueHandoverScanActivity highValueHandoverScanActivity) {
        // The dialog lists the detail beans built from the query response. Its left button is
        // hidden and its handler does nothing, so the right button is the only way on.
        VehicleDetailCountDialog mDetailCountDialog = new VehicleDetailCountDialog(highValueHandoverScanActivity,
                HandoverUtils.getVehicleDetailBeanList(resultBean.getQueryPPInfoAppRes()));
        mDetailCountDialog.show();
        mDetailCountDialog.setLeftButtonVisibility(false);
        mDetailCountDialog.setNoticeMsg(UiUtils.getString(R.string.vehicle_detail_count_tip));
        mDetailCountDialog.setRightText(UiUtils.getString(R.string.handover_delivery_confirm_str));
        // A second local reference that the anonymous listener captures so it can dismiss the
        // dialog.
        VehicleDetailCountDialog finalMDetailCountDialog = mDetailCountDialog;
        mDetailCountDialog.setOnExhibitionListener(new VehicleDetailCountDialog.OnExhibitionListener() {
            @Override
            public void onLeftButtonClick() {

            }

            @Override
            public void onRightButtonClick() {
                // Starts the next screen before dismissing the dialog.
                resultVehicleTask(resultBean, highValueHandoverScanActivity);
                finalMDetailCountDialog.dismiss();
            }
        });
    }

    /**
     * The MAC is copied only when the task-code switch is on; otherwise the returned LockInfo has
     * no MAC set. Status and lock code are always copied.
     */
    private static LockInfo makeLockInfoFromBean(com.sf.leafnet.handover.bean.LockInfo lockInfoBean, HighValueHandoverScanActivity activity) {
        LockInfo lockInfo = new LockInfo();
        lockInfo.setLockStatus(lockInfoBean.getLockStatus());
        if (CheckOpenUtils.getInstance().getDdsObtainByTaskCodeSwitch()) {
            lockInfo.setMac(lockInfoBean.getMac());
        }
        lockInfo.setLockCode(lockInfoBean.getLockCode());
        return lockInfo;
    }


}
