/*
 * Decides where the handover scan screen goes after an OMCS load/unload task query returns, and
 * builds ContentInfo lists from waybill, cold and cage numbers. resultOmcsLoadUnloadTask caches
 * the response and may show a prepose-data dialog, then a load-rate warning, before
 * dealOmcsLoadUnloadTask picks the unload or load target. That step either jumps straight on or
 * asks the presenter for lock info. queryLockInfoByRequireIdResult then opens the target, or it
 * asks for whole-line tasks whose callback opens an unseal screen. Shared state is the static
 * HandoverScanActivity.canScan flag, cleared while a dialog waits and set again when it is
 * answered, and the task lists kept in OMCSVehicleTaskCache.
 */
package com.sf.leafnet.handover.util;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.HandoverConstants;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.PreposeInfo;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.handovercache.ZmjInfoChildDto;
import com.sf.basebiz.handovercache.ZmjInfoDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.view.VehicleDetailCountDialog;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.intfc.HandoverScanConstract;
import com.sf.leafnet.handover.view.HandoverScanActivity;
import com.sf.leafnet.handover.view.VehicleCheckItemActivity;
import com.sf.leafnet.xlog.AppContext;
import com.tencent.mars.xlog.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RfHandoverOmcsUtils 揽派OMCS相关
 */
public class RfHandoverOmcsUtils {
    private static final String TAG = "HandoverScanActivity";


    /**
     * Caches the response before anything else, because later steps read the load and unload task
     * lists from OMCSVehicleTaskCache rather than from data. Prepose info with status "1000" takes
     * priority over the load-rate warning. The warning needs both unloadWarning "Y" and the
     * high-risk switch. With neither, the task is handled at once.
     */
    public static void resultOmcsLoadUnloadTask(RfOmcsLoadUnloadTaskRespBean data, String content, HandoverScanActivity mView) {
        OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(data);
        HandoverScanActivity.canScan = true;
        if (data.getQueryPPInfoAppRes() != null && "1000".equals(data.getQueryPPInfoAppRes().status)) {
            showPreposeWaybillDlg(data, content, mView);
        } else if ("Y".equals(data.getUnloadWarning()) && CheckOpenUtils.getInstance().getOmcsUnloadHighRiskSwitch()) {
            showOmcsLoadRateDlg(data, content, mView);
        } else {
            dealOmcsLoadUnloadTask(data, content, mView);
        }
    }

    /**
     * 前置数据弹框
     */
    private static void showPreposeWaybillDlg(RfOmcsLoadUnloadTaskRespBean omcsTaskBean,
            String waybillNo, HandoverScanActivity mView) {
        // Scanning stays blocked while the dialog is open; each button handler sets canScan back
        // to true.
        HandoverScanActivity.canScan = false;
        PreposeInfo preposeInfo = omcsTaskBean.getQueryPPInfoAppRes();
        VehicleDetailCountDialog preposeWaybillDialog = new VehicleDetailCountDialog(mView,
                HandoverUtils.getVehicleDetailBeanList(preposeInfo));
        preposeWaybillDialog.show();
        // The left button is hidden, so the right button is the path onward.
        preposeWaybillDialog.setLeftButtonVisibility(false);
        preposeWaybillDialog.setNoticeMsg(UiUtils.getString(R.string.vehicle_detail_count_tip));
        preposeWaybillDialog.setRightText(UiUtils.getString(R.string.handover_delivery_confirm_str));
        preposeWaybillDialog.setOnExhibitionListener(new VehicleDetailCountDialog.OnExhibitionListener() {
            @Override
            public void onLeftButtonClick() {
                HandoverScanActivity.canScan = true;
            }

            @Override
            public void onRightButtonClick() {
                HandoverScanActivity.canScan = true;
                // Repeats the warning check from resultOmcsLoadUnloadTask, so after the prepose
                // dialog is confirmed the flow goes on as if no prepose data had come back.
                if ("Y".equals(omcsTaskBean.getUnloadWarning()) && CheckOpenUtils.getInstance().getOmcsUnloadHighRiskSwitch()) {
                    showOmcsLoadRateDlg(omcsTaskBean, waybillNo, mView);
                } else {
                    dealOmcsLoadUnloadTask(omcsTaskBean, waybillNo, mView);
                }
                preposeWaybillDialog.dismiss();
            }
        });
    }

    /**
     * 卸车高风险（装载率）提示弹框
     */
    private static void showOmcsLoadRateDlg(RfOmcsLoadUnloadTaskRespBean omcsTaskBean,
                                            String waybillNo,
                                            HandoverScanActivity mView) {
        // Formats the rate as a percent with at least one decimal. For example, 0.853 becomes
        // "85.3%", since the percent format multiplies by 100. A null rate or a formatting
        // exception leaves an empty string, and the warning is still shown with the rate left
        // blank.
        Double loadRate = omcsTaskBean.getLoadRate();
        String loadRateStr = "";
        if (loadRate != null) {
            try {
                NumberFormat defaultPercentInstance = NumberFormat.getPercentInstance();
                defaultPercentInstance.setMinimumFractionDigits(1); // 设置百分比小数位数
                loadRateStr = defaultPercentInstance.format(loadRate);
            } catch (Exception e) {
                Log.e("HandoverTag", "HandoverScanActivity loadrate exception: " + e);
                loadRateStr = "";
            }
        }
        HandoverScanActivity.canScan = false;
        String hintMessage = String.format(UiUtils.getString(R.string.omcs_unload_warning), loadRateStr);
        // A click re-enables scanning and continues to dealOmcsLoadUnloadTask with the same bean
        // and scanned content.
        new TwoButtonDialog(mView, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                HandoverScanActivity.canScan = true;
                dealOmcsLoadUnloadTask(omcsTaskBean, waybillNo, mView);
            }
        }, hintMessage, true);
    }

    /**
     * Unload tasks take priority: if the cache holds any unload task, only the first one's status
     * and requireId are used. Status "3" chooses the unload-success page and any other status
     * chooses the unload page. The gather-map call gets "4" before the lock query here, while the
     * load branch passes "1".
     */
    private static void dealOmcsLoadUnloadTask(RfOmcsLoadUnloadTaskRespBean omcsTaskBean,
                                               String waybillNo,
                                               HandoverScanActivity mView) {
        if (!OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isEmpty()) {
            String targetActivity;
            // 任务状态为3时进入卸车完成页面，否则进入卸车页面
            String status = ((RfOmcsVehicleUnloadTaskBean) OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0)).getTaskStatus();
            if ("3".equals(status)) {
                targetActivity = "com.sf.leafnet.handover.view.RfOmcsUnloadSuccessActivity";
            } else {
                targetActivity = "com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity";
            }
            ((HandoverScanConstract.Presenter) mView.getPresenter()).operateGatherMap("4");
            ((HandoverScanConstract.Presenter) mView.getPresenter()).queryLockInfoByRequireId(((RfOmcsVehicleUnloadTaskBean) OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0)).getRequireId(), targetActivity);
        } else {
            // With neither unload nor load tasks cached, the user gets an error beep, vibration
            // and a toast, scanning is re-enabled and nothing opens.
            if (OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.handover_omcs_task_null);
                HandoverScanActivity.canScan = true;
                return;
            }

            // Loader type "s1" skips the lock query and clears cached lock infos. It then either
            // prompts for a vehicle check or goes through the cold-tray check to the load screen
            // with task type 1. Other loader types beep success and query locks by the first
            // cached load task's requireId.
            if (TextUtils.equals(omcsTaskBean.getLoaderType(), "s1")) {
                OMCSVehicleTaskCache.setLockInfos(null);
                String targetActionName = Constants.ACTION_RF_OMCS_LOAD_VEHICLE;
                if (verifyVehicleCheck(omcsTaskBean)) {
                    vehicleCheckPrompt(mView);
                } else {
                    ColdtrayEmpUtils.setTaskType(1);
                    ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mView, new Intent(targetActionName));
                }
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                String targetActionName = Constants.ACTION_RF_OMCS_LOAD_VEHICLE;
                ((HandoverScanConstract.Presenter) mView.getPresenter()).operateGatherMap("1");
                ((HandoverScanConstract.Presenter) mView.getPresenter()).queryLockInfoByRequireId(((RfOmcsVehicleLoadTaskBean) OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0)).getRequireId(), targetActionName);
            }
        }
    }

    /**
     * Handles the lock query result. A null or empty lock list, or one with every lock opened,
     * goes straight to targetName. Otherwise the presenter queries whole-line tasks, carrying
     * requireId, the locks and the target so that onQueryAllOmcsTasksResult can continue.
     */
    public static void queryLockInfoByRequireIdResult(String requireId, List<LockInfo> data, String targetName, HandoverScanActivity mView) {
        if (data == null || data.isEmpty() || isAllLockOpened(data)) {
            Intent intent = new Intent(targetName);
            // The intent gets targetName both as its action and as an explicit component class in
            // this app's package.
            intent.setComponent(new ComponentName(AppContext.getAppContext().getPackageName(), targetName));
            // For the unload page, choices are checked in order. Department size type "3" shows a
            // collect/delivery choice. Next, the UNLOAD_FENGCHAO switch shows the list from
            // getUnloadListWithFengchao. Next, sort switch 0 or 1 jumps directly with a
            // sortUnloadType extra and task type 2. Any other switch value shows the
            // array-resource choice. Every dialog path sets mIsOMCSUnload; the direct-jump paths
            // do not.
            if (targetName.equals("com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity")) {
                if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
                    mView.mIsOMCSUnload = true;
                    List<String> unloadBeans = new ArrayList<>();
                    unloadBeans.add(UiUtils.getString(R.string.unload_collect));
                    unloadBeans.add(UiUtils.getString(R.string.unload_delivery));
                    mView.showChooseDialog(unloadBeans, "");
                } else if (PositionControl.isSwitchEntry("UNLOAD_FENGCHAO", false)) {
                    mView.mIsOMCSUnload = true;
                    mView.showChooseDialog(getUnloadListWithFengchao(), "");
                } else if (CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch() == 0) {
                    intent.putExtra("sortUnloadType", 0);
                    ColdtrayEmpUtils.setTaskType(2);
                    ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mView, intent);
                } else if (1 == CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch()) {
                    intent.putExtra("sortUnloadType", 1);
                    ColdtrayEmpUtils.setTaskType(2);
                    ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mView, intent);
                } else {
                    mView.mIsOMCSUnload = true;
                    mView.showChooseDialog(Arrays.asList(UiUtils.getResources().getStringArray(R.array.sort_unload_vehicle_item_ext)),"");
                }
            } else if (targetName.equals(Constants.ACTION_RF_OMCS_LOAD_VEHICLE)) {
                ColdtrayEmpUtils.setTaskType(1);
                ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mView, intent);
            } else {
                // Any other target, such as the unload-success page, is opened directly with no
                // choice or cold-tray step.
                mView.startActivity(intent);
            }
        } else {
            // 存在未打开的锁，查询全线任务
            ((HandoverScanConstract.Presenter) mView.getPresenter()).queryWholeLineOmcsTasks(requireId, data, targetName);
        }
    }

    /**
     * Builds the unload choice list. Department size type "3" gives collect and delivery, read
     * from the electroniclock module's resources. Otherwise sort switch 0 gives plain unload plus
     * fengchao, and 1 gives sort unload plus fengchao. Any other value gives the array items with
     * fengchao appended.
     */
    public static List<String> getUnloadListWithFengchao() {
        List<String> unloadBeans = new ArrayList<>();
        if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
            unloadBeans.add(UiUtils.getString(com.sf.leafnet.electroniclock.R.string.unload_collect));
            unloadBeans.add(UiUtils.getString(com.sf.leafnet.electroniclock.R.string.unload_delivery));
        } else {
            if (CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch() == 0) {
                unloadBeans.add(UiUtils.getString(R.string.vehicle_unload));
                unloadBeans.add(UiUtils.getString(R.string.unload_vehicle_fengchao));
            } else if (1 == CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch()) {
                unloadBeans.add(UiUtils.getString(R.string.sort_unload_vehicle));
                unloadBeans.add(UiUtils.getString(R.string.unload_vehicle_fengchao));
            } else {
                // Copies into an ArrayList because the list from Arrays.asList is fixed-size, and
                // the following add would throw UnsupportedOperationException.
                unloadBeans = new ArrayList<>(Arrays.asList(UiUtils.getResources().getStringArray(R.array.sort_unload_vehicle_item_ext)));
                unloadBeans.add(UiUtils.getString(R.string.unload_vehicle_fengchao));
            }
        }
        return unloadBeans;
    }

    /**
     * Returns the index of the first item equal to the sort-unload string. It returns -1 for a
     * null or empty list or when no item matches. For example, [sort unload, fengchao] gives 0.
     * indexOf finds the first equal element, which is the one the loop stopped on.
     */
    public static int getUnloadSortOperatePosition(List<String> itemsName) {
        int position = -1;
        if (itemsName != null && !itemsName.isEmpty()) {
            for (String name : itemsName) {
                if (TextUtils.equals(UiUtils.getString(R.string.sort_unload_vehicle), name)) {
                    position = itemsName.indexOf(name);
                    return position;
                }
            }
        }
        return position;
    }


    /**
     * Only lock status "0" counts as not opened; any other value, null included, counts as opened.
     * An empty list returns true.
     */
    public static boolean isAllLockOpened(List<LockInfo> data) {
        for (LockInfo bean : data) {
            if (TextUtils.equals("0", bean.getLockStatus())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 查询全线OMCS任务回调
     */
    public static void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto bean, List<LockInfo> lockInfos1, String targetName, BaseException e, HandoverScanActivity mView) {
        // The progress dialog is closed before the error check so that it closes on both paths. On
        // error, only the message is shown: nothing is cached and no screen opens.
        mView.cancelProgress();
        if (e != null) {
            ToastUtil.showToast(e.getErrMsg());
            return;
        }

        // Caches the whole line's vehicle numbers before the unseal screen opens, so that screen
        // can read them from OMCSVehicleTaskCache.
        OMCSVehicleTaskCache.cacheVehicleNosOfWholeLine(bean,false);
        openOmcsLock(targetName, mView);
    }

    /**
     * Stores targetName so the unseal flow can go on to it afterwards. The photo unseal screen is
     * used when the seal-photo switch is on and verifyVirtualTask is false for the cached task
     * lists; otherwise the plain unseal screen is used. Both add the scanned lock code as
     * unseal_first_lockcode only when isSealVehicleCode accepts it.
     */
    private static void openOmcsLock(String targetName, HandoverScanActivity mView) {
        // 记录解封后要跳转的页面
        OMCSVehicleTaskCache.setStartActionAfterUnseal(targetName);
        if (CheckOpenUtils.getInstance().getSealTakePhotoSwitch() && !HandoverOmcsUtils.verifyVirtualTask(OMCSVehicleTaskCache.getOmcsLoadTaskBeans(), OMCSVehicleTaskCache.getOmcsUnloadTaskBeans())) {
            Intent intent = new Intent("com.sf.leafnet.handover.view.OmcsUnsealVehicleTakePhotoActivity");
            if (HandoverStringUtil.isSealVehicleCode(mView.mCurScanLockMac)) {
                intent.putExtra("unseal_first_lockcode", mView.mCurScanLockMac);
            }
            mView.startActivity(intent);
        } else {
            Intent intent = new Intent("com.sf.leafnet.handover.view.OmcsUnsealVehicleActivity");
            if (HandoverStringUtil.isSealVehicleCode(mView.mCurScanLockMac)) {
                intent.putExtra("unseal_first_lockcode", mView.mCurScanLockMac);
            }
            mView.startActivity(intent);
        }
    }

    /**
     * True only when all of these hold: the bean is non-null, the loader type is "s1", the
     * vehicle-check switch is on, the load task list is non-empty, the first task's manager model
     * reads "1", and its vehicle check equals VEHICLE_CHECK_RESULT_0. Short-circuit && runs the
     * isEmpty test before get(0) is reached.
     */
    private static boolean verifyVehicleCheck(RfOmcsLoadUnloadTaskRespBean omcsTaskBean) {
        return omcsTaskBean != null && "s1".equals(omcsTaskBean.getLoaderType()) && CheckOpenUtils.getInstance().getOmcsVehicleCheckSwitch()
                && !omcsTaskBean.getVehicleLoadTaskDtoList().isEmpty() && "1".equals(String.valueOf(((RfOmcsVehicleLoadTaskBean) omcsTaskBean.getVehicleLoadTaskDtoList().get(0)).getManagerModel()))
                && HandoverConstants.VEHICLE_CHECK_RESULT_0.equals(((RfOmcsVehicleLoadTaskBean) omcsTaskBean.getVehicleLoadTaskDtoList().get(0)).getVehicleCheck());
    }

    /**
     * Reads requireId, plate and manager model from the first cached load task when the dialog is
     * built, not when it is clicked. Button id 1 (confirm) opens the vehicle check; any other id
     * only re-enables scanning.
     */
    private static void vehicleCheckPrompt(HandoverScanActivity mView) {
        String alertMessage = UiUtils.getString(R.string.vehicle_check_hint_content); //提示框
        String titleMessage = UiUtils.getString(R.string.vehicle_check_hint_title);  //标题
        String cancelMessage = UiUtils.getString(R.string.handover_activity_scan_cancel);   //取消
        String confirmMessage = UiUtils.getString(R.string.handover_comfirm);  //确定
        String requireId = ((RfOmcsVehicleLoadTaskBean) OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0)).getRequireId();
        String plateNo = ((RfOmcsVehicleLoadTaskBean) OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0)).getChinaPlateSerial();
        String managerModel = String.valueOf(((RfOmcsVehicleLoadTaskBean) OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(0)).getManagerModel());
        new TwoButtonDialog(mView, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                if (id == 1) {
                    gotoVehicleCheck(mView, requireId, plateNo, managerModel);
                } else {
                    HandoverScanActivity.canScan = true;
                }
            }
        }, titleMessage, alertMessage, false, confirmMessage, cancelMessage);
    }

    /**
     * Passes the load action as action_after_check and "omcs_load" as the origin, along with the
     * task's requireId, plate and manager model.
     */
    private static void gotoVehicleCheck(HandoverScanActivity mView, String requireId, String plateNo, String managerModel) {
        Intent intent = new Intent(mView, VehicleCheckItemActivity.class);
        intent.putExtra("vehicle_check_require_id", requireId);
        intent.putExtra("vehicle_plate_no", plateNo);
        intent.putExtra("vehicle_manager_model", managerModel);
        intent.putExtra("vehicle_check_origin", "omcs_load");
        intent.putExtra("action_after_check", Constants.ACTION_RF_OMCS_LOAD_VEHICLE);
        mView.startActivity(intent);
    }

    /**
     * Makes one type "2" entry per item, keeping input order. The sort code is copied only when
     * isWaybillNo accepts the number and the sort code is non-empty. An empty input gives an empty
     * list.
     */
    public static List<ContentInfo> generateContentInfoList(List<CommonBuildBagWaybillInfo> mData) {
        List<ContentInfo> list = new ArrayList<>();
        for (CommonBuildBagWaybillInfo item : mData) {
            ContentInfo success = new ContentInfo();
            success.setContentNo(item.getWaybillNo());
            success.setContentType("2");
            if (WayBillUtils.isWaybillNo(item.getWaybillNo())&&!TextUtils.isEmpty(item.getSortCode()))
                success.setSortCode(item.getSortCode());


            list.add(success);
        }
        return list;
    }


    /**
     * Makes one type "2" entry per cold number, each marked with vcFlag 1, in input order.
     */
    public static List<ContentInfo> generateContentListByColdNos(List<String> coldNos) {
        List<ContentInfo> list = new ArrayList<>();
        for (String item : coldNos) {
            ContentInfo success = new ContentInfo();
            success.setContentNo(item);
            success.setContentType("2");
            success.setVcFlag(1);
            list.add(success);
        }
        return list;
    }

    /**
     * The result has the main entry first, then one type "6" entry per sub waybill whose parent is
     * the waybill, then a type "5" entry for the waybill with itself as parent. For example,
     * waybill W with subs [A, B] gives [W main, A, B, W self]. The main entry is added last at
     * index 0 so it ends up first.
     */
    public static List<ContentInfo> generateContentListByList(RlsWaybillBean rlsWayBillBean, WaybillEntity waybillEntity, String moduleCode) {
        List<String> subWaybills = rlsWayBillBean.getSubWaybillList();
        List<ContentInfo> list = new ArrayList<>();

        List<ZmjInfoChildDto> subWaybillNos = new ArrayList<>();
        for (String item : subWaybills) {
            ContentInfo success = new ContentInfo();
            success.setContentNo(item);
            success.setParentContentNo(waybillEntity.getWaybill());
            success.setContentType("6");
            success.setZmjBuildBagCheck(1);
            success.setSubMomFlag("1");
            success.setMonitorType(moduleCode);
            list.add(success);

            ZmjInfoChildDto zmjInfoChildDto = new ZmjInfoChildDto();
            zmjInfoChildDto.setWaybillNo(item);
            zmjInfoChildDto.setScanFlag("1");
            subWaybillNos.add(zmjInfoChildDto);
        }

        ContentInfo childWaybill = new ContentInfo();
        childWaybill.setContentNo(waybillEntity.getWaybill());
        childWaybill.setParentContentNo(waybillEntity.getWaybill());
        childWaybill.setContentType("5");
        childWaybill.setZmjBuildBagCheck(1);
        childWaybill.setSubMomFlag("1");
        childWaybill.setMonitorType(moduleCode);
        list.add(childWaybill);

        // The main entry carries a ZmjInfoDto listing every sub waybill with scan flag "1", but it
        // sets no build-bag check or sub/mother flag.
        ZmjInfoDto zmjInfoDto = new ZmjInfoDto();
        zmjInfoDto.setWaybillNo(waybillEntity.getWaybill());
        zmjInfoDto.setScanFlag("1");
        zmjInfoDto.setSubWaybillNos(subWaybillNos);
        ContentInfo mainWaybill = new ContentInfo();
        mainWaybill.setContentNo(waybillEntity.getWaybill());
        mainWaybill.setContentType("5");
        mainWaybill.setZmjInfoDto(zmjInfoDto);
        mainWaybill.setMonitorType(moduleCode);
        list.add(0,mainWaybill);
        return list;
    }

    /**
     * Builds the same layout as generateContentListByList, with two differences. A scanned number
     * that isChildNo accepts is replaced by the entity's main waybill number. Sub-list items that
     * isChildNo rejects are skipped. For example, scanned child C1 with main M and subs [C1, X],
     * where X is rejected, gives [M main, C1, M self].
     */
    public static List<ContentInfo> generateContentListForScanAll(RlsWaybillBean rlsWayBillBean, WaybillEntity waybillEntity, String moduleCode) {
        List<String> subWaybills = rlsWayBillBean.getSubWaybillList();
        List<ContentInfo> list = new ArrayList<>();

        List<ZmjInfoChildDto> subWaybillNos = new ArrayList<>();

        String waybillNo = waybillEntity.getWaybill();
        if(WayBillUtils.isChildNo(waybillEntity.getWaybill())){
            waybillNo = waybillEntity.getMainWaybillNo();
        }

        for (String item : subWaybills) {
            if (WayBillUtils.isChildNo(item)) {
                ContentInfo success = new ContentInfo();
                success.setContentNo(item);
                success.setParentContentNo(waybillNo);
                success.setContentType("6");
                success.setZmjBuildBagCheck(1);
                success.setSubMomFlag("1");
                success.setMonitorType(moduleCode);
                list.add(success);

                ZmjInfoChildDto zmjInfoChildDto = new ZmjInfoChildDto();
                zmjInfoChildDto.setWaybillNo(item);
                zmjInfoChildDto.setScanFlag("1");
                subWaybillNos.add(zmjInfoChildDto);
            }
        }

        ContentInfo childWaybill = new ContentInfo();
        childWaybill.setContentNo(waybillNo);
        childWaybill.setParentContentNo(waybillNo);
        childWaybill.setContentType("5");
        childWaybill.setZmjBuildBagCheck(1);
        childWaybill.setSubMomFlag("1");
        childWaybill.setMonitorType(moduleCode);
        list.add(childWaybill);

        ZmjInfoDto zmjInfoDto = new ZmjInfoDto();
        zmjInfoDto.setWaybillNo(waybillNo);
        zmjInfoDto.setScanFlag("1");
        zmjInfoDto.setSubWaybillNos(subWaybillNos);
        ContentInfo mainWaybill = new ContentInfo();
        mainWaybill.setContentNo(waybillNo);
        mainWaybill.setContentType("5");
        mainWaybill.setZmjInfoDto(zmjInfoDto);
        mainWaybill.setMonitorType(moduleCode);
        list.add(0,mainWaybill);
        return list;
    }

    /**
     * Wraps the list in a new RlsWaybillBean and delegates with a null module code, so every
     * entry's monitor type is null.
     */
    public static List<ContentInfo> generateContentListForScanAll(List<String> subWaybills, WaybillEntity waybillEntity) {
        RlsWaybillBean rlsWayBillBean = new RlsWaybillBean();
        //对于子单，subwayBills是子单列表
        rlsWayBillBean.setSubWaybillList(subWaybills);
        return generateContentListForScanAll(rlsWayBillBean,waybillEntity,null);
    }

    /**
     * Entries from list1 get cage load type "1" and entries from list2 get "2"; all are type "8"
     * with status "2", and list1 entries come first. Neither list may be null, since isEmpty is
     * called on both.
     */
    public static List<ContentInfo> generateUploadContentInfoList(List<String> list1,List<String> list2) {
        List<ContentInfo> list = new ArrayList<>();
        if(!list1.isEmpty()){
            for (String item : list1) {
                ContentInfo success = new ContentInfo();
                success.setContentNo(item);
                success.setContentType("8");
                success.setCageLoadType("1");
                success.setContentStatus("2");
                list.add(success);
            }
        }

        if(!list2.isEmpty()){
            for (String item : list2) {
                ContentInfo success = new ContentInfo();
                success.setContentNo(item);
                success.setContentType("8");
                success.setCageLoadType("2");
                success.setContentStatus("2");
                list.add(success);
            }
        }

        return list;
    }

    public static void uploadPlatformNo() {
        String platformNo = OMCSVehicleTaskCache.getPlatformNo();
        StringUtil.isNotBlank(platformNo);
    }
}
