/*
 * Static helpers that read the shared OMCSVehicleTaskCache lists for handover scanning and
 * loading. They classify a scanned code into a destination request and find the load task whose
 * destination matches a lookup result. They also map a waybill to an unload task code, gather
 * unload task and offline work numbers, and decide time-based seal and loading-tip states. The
 * methods keep no state of their own and read the cache's current lists at call time, so results
 * change when the cache is refilled. getSubMainTipTag keeps its show-once state in the
 * SubMainLoadTipBean that the caller passes back in on each call.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.bean.TaskDestResultBean;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OMCSTaskUtils {

    /**
     * Parses the scanned text with WayBillUtils and sets a numeric express type from the first
     * check that matches, in this order: package 1, bag or RFID pocket 3, cold material or wine
     * box 12, cage code, cage ID, plank, cold tray, J box or T bag 4, anything else 2. Because the
     * checks run in that order, a code that passes two checks gets the earlier type. Only type 2
     * copies the parsed dept and team codes, and puts the parsed pro code into limitTypeCode; the
     * other types leave these unset.
     */
    public static TaskReqDestBean getTaskReqDestByScan(String wayBill) {
        TaskReqDestBean unsealedDestBean = new TaskReqDestBean();
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(wayBill);
        unsealedDestBean.setExpressNo(waybillEntity.getWaybill());
        if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            unsealedDestBean.setExpressType(1);
        } else if (WayBillUtils.isBagNo(waybillEntity.getWaybill()) || WayBillUtils.isRFIDPocketNo(waybillEntity.getWaybill())) {
            unsealedDestBean.setExpressType(3);
        } else if (WayBillUtils.isColdMaterialsNO(waybillEntity.getWaybill()) || WayBillUtils.isWineBoxNo(waybillEntity.getWaybill())) {
            unsealedDestBean.setExpressType(12);
        } else if (HandoverStringUtil.isCageExpressCode(waybillEntity.getWaybill()) || WayBillUtils.isCageID(waybillEntity.getWaybill())
                || WayBillUtils.isCagePlank(waybillEntity.getWaybill()) || WayBillUtils.isColdTray(waybillEntity.getWaybill())
                || WayBillUtils.isJBoxNo(waybillEntity.getWaybill()) || WayBillUtils.isTBag(waybillEntity.getWaybill())) {
            unsealedDestBean.setExpressType(4);
        } else {
            unsealedDestBean.setExpressType(2);
            unsealedDestBean.setDeptCode(waybillEntity.getDeptCode());
            unsealedDestBean.setTeamCode(waybillEntity.getTeamCode());
            unsealedDestBean.setLimitTypeCode(waybillEntity.getProCode());
        }
        return unsealedDestBean;
    }

    /**
     * Returns the index of the first task whose destDeptCode equals the lookup's destination, or
     * -1 when the result is null or nothing matches. Type 0 matches on a non-empty defaultDest.
     * Type 1 searches the whole list for hubCode first and only then for deptCode, so a hub match
     * wins even when a dept match sits at a lower index. Other types give -1. Example: dest codes
     * [A, H, D], type 1, hub H, dept D gives 1.
     */
    public static int getMatchDestCodePosition(List<OMCSVehicleLoadTaskDto> tasks, TaskDestResultBean taskReqDestBean) {
        if (taskReqDestBean == null) {
            return -1;
        }

        if (StringUtil.isTextEmpty(String.valueOf(taskReqDestBean.getType()))) {
            return -1;
        }

        if (taskReqDestBean.getType() == 0 && !TextUtils.isEmpty(taskReqDestBean.getDefaultDest())) {
            for (int i = 0; i < tasks.size(); i++) {
                if (TextUtils.equals(tasks.get(i).getDestDeptCode(), taskReqDestBean.getDefaultDest())) {
                    return i;
                }
            }
        } else if (taskReqDestBean.getType() == 1) {
            if (!TextUtils.isEmpty(taskReqDestBean.getHubCode())) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (TextUtils.equals(tasks.get(i).getDestDeptCode(), taskReqDestBean.getHubCode())) {
                        return i;
                    }
                }
            }
            // Reached only when hubCode is empty or no task carries it.
            if (!TextUtils.isEmpty(taskReqDestBean.getDeptCode())) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (TextUtils.equals(tasks.get(i).getDestDeptCode(), taskReqDestBean.getDeptCode())) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * @param taskDto contentNo 运单号
     * @return OMCSVehicleUnloadTaskDto taskCode
     */
    public static String getUnloadTaskCodeByWaybill(String taskDto) {
        // Walks every content entry of every cached unload task, and the first entry whose
        // contentNo equals the argument returns its own task code at once. With no exact match,
        // the result is one task code taken from the set built from entries that have a non-empty
        // contentNo, chosen by HashSet iteration order. If no entry has a contentNo, the result is
        // the first non-empty task code seen. Returns null when the cached list is empty.
        String taskCode = null;
        if (OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().isEmpty()) {
            return null;
        }

        Set<String> canceledTaskCodeList = new HashSet<>();
        for (OMCSVehicleUnloadTaskDto omcsVehicleUnloadTaskDto : OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList()) {
            // Tasks without content entries add nothing, not even to the fallback task code.
            if (omcsVehicleUnloadTaskDto.getContentInfos() == null || omcsVehicleUnloadTaskDto.getContentInfos().isEmpty()) {
                continue;
            }
            for (ContentInfo contentInfo : omcsVehicleUnloadTaskDto.getContentInfos()) {
                String taskCodeT = contentInfo.getTaskCode();
                if (taskCode == null && !TextUtils.isEmpty(taskCodeT)) {
                    taskCode = taskCodeT;
                }

                if (!TextUtils.isEmpty(contentInfo.getContentNo())) {
                    canceledTaskCodeList.add(taskCodeT);
                }
                if (TextUtils.equals(taskDto, contentInfo.getContentNo())) {
                    return taskCodeT;
                }
            }
        }

        if (!canceledTaskCodeList.isEmpty()) {
            return canceledTaskCodeList.iterator().next();
        }
        return taskCode;
    }

    /**
     * Joins codes with commas for tasks whose notZoneAddr exactly equals the argument. Each
     * matched task adds its taskCode, then its offlineWorkId when that is non-empty and differs
     * from the taskCode. Example: T1 with offline W1, then T2 with offline T2, gives "T1,W1,T2".
     * Returns an empty string when no task matches.
     */
    public static String getAllUnloadVehicleNos(String unloadZoneAddrWithAppend) {
        StringBuilder vehicleNos = new StringBuilder();

        for (OMCSVehicleUnloadTaskDto omcsVehicleUnloadTaskDto : OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList()) {
            if (!TextUtils.equals(unloadZoneAddrWithAppend, omcsVehicleUnloadTaskDto.getNotZoneAddr())) {
                continue;
            }

            // The separator goes before every entry except the first, so the result has no leading
            // comma.
            if (vehicleNos.length() != 0) {
                vehicleNos.append(",");
            }
            vehicleNos.append(omcsVehicleUnloadTaskDto.getTaskCode());
            if (!TextUtils.isEmpty(omcsVehicleUnloadTaskDto.getOfflineWorkId())
                    && !TextUtils.equals(omcsVehicleUnloadTaskDto.getOfflineWorkId(), omcsVehicleUnloadTaskDto.getTaskCode())) {
                vehicleNos.append(",");
                vehicleNos.append(omcsVehicleUnloadTaskDto.getOfflineWorkId());
            }
        }
        return vehicleNos.toString();
    }

    /**
     * Same selection and order as getAllUnloadVehicleNos, but returned as a list instead of a
     * joined string; duplicates across tasks are kept.
     */
    public static List<String> getAllUnloadVehicleNoList(String unloadZoneAddrWithAppend) {
        List<String> vehicleNoList = new ArrayList<>();

        for (OMCSVehicleUnloadTaskDto omcsVehicleUnloadTaskDto : OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList()) {
            if (!TextUtils.equals(unloadZoneAddrWithAppend, omcsVehicleUnloadTaskDto.getNotZoneAddr())) {
                continue;
            }

            vehicleNoList.add(omcsVehicleUnloadTaskDto.getTaskCode());
            if (!TextUtils.isEmpty(omcsVehicleUnloadTaskDto.getOfflineWorkId())
                    && !TextUtils.equals(omcsVehicleUnloadTaskDto.getOfflineWorkId(), omcsVehicleUnloadTaskDto.getTaskCode())) {
                vehicleNoList.add(omcsVehicleUnloadTaskDto.getOfflineWorkId());
            }
        }
        return vehicleNoList;
    }


    /**
     * Variant with no zone filter that reads the RF unload task beans instead of the unload DTO
     * list; for each bean it adds the taskCode and any non-empty offlineWorkId that differs from
     * it.
     */
    public static List<String> getAllUnloadVehicleNoList() {
        List<String> vehicleNoList = new ArrayList<>();

        for (RfOmcsVehicleUnloadTaskBean taskBean : OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()) {
            vehicleNoList.add(taskBean.getTaskCode());
            if (!TextUtils.isEmpty(taskBean.getOfflineWorkId())
                    && !TextUtils.equals(taskBean.getOfflineWorkId(), taskBean.getTaskCode())) {
                vehicleNoList.add(taskBean.getOfflineWorkId());
            }
        }
        return vehicleNoList;
    }

    /**
     * Returns true only while the current time is earlier than the planned send time minus the
     * number of hours from the seal-time switch. Example: switch 2, plan 10:00, now 7:30 is before
     * 8:00, so true; at 8:00 or later, false. A zero plan time is logged and returns false.
     */
    public static boolean checkCouldSealCurTask(long taskPlanSendTime) {
        if (0 == taskPlanSendTime) {
            Log.i("HandoverTag","taskPlanSendTime is 0!");
            return false;
        }

        int hour = CheckOpenUtils.getInstance().getOmcsSealTimeCheckSwitch();

        long time = System.currentTimeMillis();
        // The trailing 1000L makes the final multiplication produce a long millisecond value.
        if (time < taskPlanSendTime - hour * 60 * 60 * 1000L) {
            return true;
        }
        return false;
    }

    // 计划发车时间为0时视为当天任务
    public static boolean checkIsCurrentDayTask(long taskPlanSendTime) {
        if (0 == taskPlanSendTime) {
            Log.i("HandoverTag","taskPlanSendTime is 0!");
            return true;
        }

        // Treats the task as same-day when both instants format to the same string under DateUtil
        // format 4, using the device clock for now.
        return TextUtils.equals(DateUtil.getTime(taskPlanSendTime, DateUtil.getDateFormat4()), DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat4()));
    }

    /**
     * 装车页面提示策略（每种提示只显示一次）：
     * 1.开关关闭或计划发车时间为0时不提示
     * 2.当前时间超过 taskPlanSendTime
     * 3.距 taskPlanSendTime 不足20分钟
     * 4.距开始装车已满20分钟
     */
    public static SubMainLoadTipBean getSubMainTipTag(long lStartTime, long taskPlanSendTime, SubMainLoadTipBean subMainLoadTipBean) {
        // The tips are ranked: past the plan time first, then under 20 minutes left before the
        // plan time, then 20 minutes into loading. The first condition that holds decides the
        // result, and if the bean's show flag for that tip is already set, needTip is set to false
        // instead of repeating the tip. When no condition holds, the bean comes back untouched, so
        // needTip keeps whatever the previous call left.
        boolean isOpen = CheckOpenUtils.getInstance().getSubMainLoadRateSwitch();
        if (!isOpen) {
            return subMainLoadTipBean;
        }

        if (0 == taskPlanSendTime) {
            return subMainLoadTipBean;
        }

        long curTime = System.currentTimeMillis();
        // Once the plan time has passed, the lower-ranked tips are never considered, even if they
        // were never shown.
        if (curTime >= taskPlanSendTime) {

            if (subMainLoadTipBean.isMorePlanTimeShow()) {
                subMainLoadTipBean.setNeedTip(false);
                return subMainLoadTipBean;
            }

            // 超过计划发车时间一次
            subMainLoadTipBean.setNeedTip(true);
            subMainLoadTipBean.setTip(UiUtils.getString(R.string.load_detail_sub_main_over));
            subMainLoadTipBean.setMorePlanTimeShow(true);
            return subMainLoadTipBean;
        }

        // When lStartTime is 0, loading has not started, so isLoading20M is false.
        boolean isLoading20M = 0 != lStartTime && checkLoading20M(curTime, lStartTime);
        // Example: plan 10:00, now 9:45 leaves 15 minutes, which is within 20, so true; at 9:39,
        // 21 minutes are left, so false.
        boolean isLoadLess20M = loadLess20M(curTime, taskPlanSendTime);

        // Without a start time isLoading20M is false, so the under-20-minutes tip is the only one
        // that can still be shown.
        if (0 == lStartTime) {
            Log.i("HandoverTag", "lStartTime is 0!");

            if (isLoadLess20M) {
                if (subMainLoadTipBean.isLoadLess20MShow()) {
                    subMainLoadTipBean.setNeedTip(false);
                    return subMainLoadTipBean;
                }
                subMainLoadTipBean.setNeedTip(true);
                subMainLoadTipBean.setTip(UiUtils.getString(R.string.load_detail_sub_main_later));
                subMainLoadTipBean.setLoadLess20MShow(true);
                return subMainLoadTipBean;
            }
        }

        // 距计划发车不足20分钟
        if (isLoadLess20M) {
            if (subMainLoadTipBean.isLoadLess20MShow()) {
                subMainLoadTipBean.setNeedTip(false);
                return subMainLoadTipBean;
            }
            subMainLoadTipBean.setNeedTip(true);
            subMainLoadTipBean.setTip(UiUtils.getString(R.string.load_detail_sub_main_later));
            subMainLoadTipBean.setLoadLess20MShow(true);
            return subMainLoadTipBean;
        }

        // 开始装车已满20分钟
        if (isLoading20M) {
            if (subMainLoadTipBean.isLoading20MShow()) {
                subMainLoadTipBean.setNeedTip(false);
                return subMainLoadTipBean;
            }
            subMainLoadTipBean.setNeedTip(true);
            subMainLoadTipBean.setTip(UiUtils.getString(R.string.load_detail_sub_main_loading));
            subMainLoadTipBean.setLoading20MShow(true);
            return subMainLoadTipBean;
        }
        return subMainLoadTipBean;
    }

    /**
     * The check is inclusive: exactly 20 minutes (1,200,000 ms) after the start counts.
     */
    private static boolean checkLoading20M(long curTime, long lStartTime) {
        return curTime - lStartTime >= 20 * 60 * 1000L;
    }

    /**
     * Also true once the plan time has passed, because the difference turns negative;
     * getSubMainTipTag handles that case before calling this.
     */
    private static boolean loadLess20M(long curTime, long taskPlanDepartTime) {
        return taskPlanDepartTime - curTime <= 20 * 60 * 1000L;
    }

    /**
     * Returns the destSpecialDeptType of the first cached RF load task whose taskCode equals the
     * argument, or an empty string when none matches.
     */
    public static String getHqCodeByDestTaskCode(String destTaskCode) {
        String destSpecialDeptType = "";
        for (RfOmcsVehicleLoadTaskBean vehicleLoadTaskBean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
            if (TextUtils.equals(vehicleLoadTaskBean.getTaskCode(), destTaskCode)) {
                destSpecialDeptType = vehicleLoadTaskBean.getDestSpecialDeptType();
                break;
            }
        }
        return destSpecialDeptType;
    }

    /**
     * Collects the contentNo of every content entry across the cached RF unload task beans, in
     * cache order. Null beans and beans with no content list are skipped, and duplicate numbers
     * are kept.
     */
    public static List<String> getTaskContentNoList() {
        List<String> contentNoList = new ArrayList<>();
        for (RfOmcsVehicleUnloadTaskBean rfOmcsVehicleUnloadTaskBean : OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()) {
            if (rfOmcsVehicleUnloadTaskBean != null && rfOmcsVehicleUnloadTaskBean.getContentInfos() != null) {
                for (ContentInfo contentInfo : rfOmcsVehicleUnloadTaskBean.getContentInfos()) {
                    contentNoList.add(contentInfo.getContentNo());
                }
            }

        }
        return contentNoList;
    }


}
