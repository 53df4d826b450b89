/*
 * Turns scan-query responses into vehicle task beans, splits them into load and unload lists, and
 * tracks scan progress on each task's content items. It also builds summary rows for dialogs and
 * keeps lock and seal state for the handover screens. Most methods are static transforms over
 * lists, but several read or write shared static state: VehicleTaskCache, OMCSVehicleTaskCache,
 * BtLockExtCache, OpenLockBean.mHolder and the five public count strings below. Results therefore
 * depend on what earlier calls stored. The usual path is getVehicleTaskByQueryRes, then the
 * load/unload filters, then padding by getVehicleLoadTaskDestCodeList, then a position lookup and
 * a recount for each scan. Most counting methods treat content status "0" as not yet scanned.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.brivavio.ddscanner.util.HttpUtils;
import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.BtLockerShowVehcicleNumberBean;
import com.sf.basebiz.bean.DDSUploadFvpInfo;
import com.sf.basebiz.bean.InterceptInfo;
import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.basebiz.bean.OMCSTaskInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadTaskBean;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OmcsWholeLineUnloadTaskBean;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.handovercache.VehicleSealDestBean;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WayBillInterceptUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.ExhibitionItemBean;
import com.sf.leafnet.dbres.entity.BtLockEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.electroniclock.bean.LockDetailResp;
import com.sf.leafnet.electroniclock.bean.LockUploadCompleteBean;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ChangeVehicleTaskCodeBean;
import com.sf.leafnet.handover.bean.LoadPlanBean;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.bean.OperateTaskByScanRes;
import com.sf.leafnet.handover.bean.QueryContentCountAppRes;
import com.sf.leafnet.handover.bean.QueryTaskByScanRes;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskDestResultBean;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.TaskWaybillContainerInfoBean;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
import com.sf.scan.utils.CameraScanHelper;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members and is never instantiated here; every method works on the arguments or
 * on static caches.
 */
public class VehicleTaskUtils {
    /**
     * These values equal the literal -1 and -2 returned by getMatchAoiDestCodePosition and
     * getMatchDestCodePosition, so callers can compare those results against these constants.
     */
    public static final int DEST_CODE_QUERY_EMPTY = -1;             //查询车辆返回的目的地code为空
    public static final int DEST_CODE_MATCHING_FAILURE = -2;       //查询车辆返回的目的地code不为空但没有匹配的code
    /**
     * Mutable shared count strings that start as empty strings. getNormalExpressCount writes the
     * first two, and getVehicleAchieveDialogContent writes all five. Any reader sees whichever of
     * those calls ran last.
     */
    public static String normalBagCountStr = "";
    public static String normalWaybillCountStr = "";
    public static String missCountStr = "";
    public static String abnormalCountStr = "";
    public static String not50CountStr = "";

    /**
     * Splits a task's content items into package numbers (by WayBillUtils.isPackageNo) and
     * everything else, counted as waybills. The counts are published through the static fields,
     * not returned. Example: three items of which one is a package number give "1" and "2". A null
     * or empty list gives "0" and "0", and the other three count strings are left untouched.
     */
    public static void getNormalExpressCount (VehicleTaskBean taskBean){
        List<ContentInfo> numBeanList = taskBean.getNumBeanList();
        int bagCount = 0;
        int waybillCount = 0;
        if (numBeanList != null && !numBeanList.isEmpty()) {
            for (ContentInfo contentInfo : numBeanList) {
                if (WayBillUtils.isPackageNo(contentInfo.getContentNo())){
                    bagCount ++;
                }else {
                    waybillCount ++;
                }
            }
        }
        normalBagCountStr = String.valueOf(bagCount);
        normalWaybillCountStr = String.valueOf(waybillCount);
    }

    /**
     * 如果lock信息非空则更新到数据库
     * @param lockInfo
     */
    public static void updateLockToDb(LockInfo lockInfo){
        // A null lock or a blank MAC stores nothing, because the MAC is the key used to find an
        // existing row.
        if (lockInfo != null && StringUtil.isNotBlank(lockInfo.getMac())){
            BtLockEntity lockEntity = new BtLockEntity();
            lockEntity.setMac(lockInfo.getMac());
            lockEntity.setLockCode(lockInfo.getLockCode());
            // A lock with no status is stored as "0" so the row never holds an empty open status.
            lockEntity.setOpenStatus(TextUtils.isEmpty(lockInfo.getLockStatus()) ? "0" : lockInfo.getLockStatus());
            // Upsert keyed by MAC: an existing row for this MAC is updated, otherwise a new row is
            // inserted.
            if (DaoUtils.getBlueLockManager().existByMac(lockInfo.getMac())){
                DaoUtils.getBlueLockManager().updateByMac(lockEntity);
            }else {
                DaoUtils.getBlueLockManager().insert(lockEntity);
            }
        }
    }

    /**
     * 扫描任务返回bean中组合出任务详情
     *
     * @param taskQueryResultBean 任务结果数据
     * @param taskQueryRes        任务列表
     * @return 任务信息详情
     */
    public static VehicleTaskResultBean getVehicleTaskByQueryRes(VehicleTaskResultBean taskQueryResultBean, QueryTaskByScanRes taskQueryRes) {
        // Lock info, DDS lock info and the seal flag are copied before the empty-task check, so
        // they reach the result bean even when the response carries no tasks.
        taskQueryResultBean.setLockInfo(taskQueryRes.getLockInfos());
        taskQueryResultBean.setLockInfoFromDDS(taskQueryRes.getLockInfo());
        taskQueryResultBean.setSealFlag(taskQueryRes.getSealFlag());
        // With no operate tasks the bean is returned without calling setTaskList, so it keeps
        // whatever task list it already had.
        if (taskQueryRes.getOperateTaskResList() == null || taskQueryRes.getOperateTaskResList().isEmpty()) {
            return taskQueryResultBean;
        }

        List<VehicleTaskBean> taskList = new ArrayList<>();
        // Builds one VehicleTaskBean per operate task. Vehicle-level values (handover code, times,
        // licence, route, demand, business type) come from the outer response and are repeated
        // into every task. Task-level values come from each operate entry.
        for (OperateTaskByScanRes operateTaskRes : taskQueryRes.getOperateTaskResList()) {
            VehicleTaskBean task = new VehicleTaskBean();
            task.setHandoverCode(taskQueryRes.getHandoverCode());
            task.setPlanLeaveTime(taskQueryRes.getPlanLeaveTime());
            task.setVehicleEndTime(taskQueryRes.getVehicleEndTime());
            task.setVehicleLicense(taskQueryRes.getVehicleLicense());
            task.setVehicleCode(operateTaskRes.getVehicleCode());
            // The scan code is read from the result bean itself, so callers must set it on that
            // bean before calling this method.
            task.setScanCode(taskQueryResultBean.getScanCode());
            task.setSrcDeptCode(operateTaskRes.getSrcDeptCode());
            task.setSrcDeptType(operateTaskRes.getSrcDeptType());
            task.setDestTeamCode(operateTaskRes.getDestTeamCode());
            task.setDestDeptCode(operateTaskRes.getDestDeptCode());
            task.setTaskType(operateTaskRes.getTaskType());
            task.setTaskCode(operateTaskRes.getTaskCode());
            task.setNumBeanList(operateTaskRes.getContentInfoList());
            task.setHighValueContentInfoList(operateTaskRes.getHighValueContentInfoList());
            task.setDestDeptType(operateTaskRes.getDestDeptType());
            task.setOmpCodes(operateTaskRes.getOmpCodes());
            task.setRouteId(taskQueryRes.getRouteId());
            task.setDemandId(taskQueryRes.getDemandId());
            task.setBusinessType(taskQueryRes.getBusinessType());
            task.setResourcePhone(operateTaskRes.getResourcePhone());
            task.setTaskWaybillContainerInfoList(operateTaskRes.getTaskWaybillContainerInfoList());
            task.setSrcDeptIndex(operateTaskRes.getSrcDeptIndex());
            task.setDestDeptIndex(operateTaskRes.getDestDeptIndex());
            task.setDeliveryType(operateTaskRes.getDeliveryType());
            taskList.add(task);
        }
        taskQueryResultBean.setTaskList(taskList);
        return taskQueryResultBean;
    }

    /**
     * A null or empty input is returned as the same reference, not as a new list.
     */
    public static List<ContentInfo> getNormalList(List<ContentInfo> numBeanList) {
        if (numBeanList == null || numBeanList.isEmpty()) {
            return numBeanList;
        }
        // Each item becomes a new ContentInfo with only status, content type, number, current type
        // and package flag copied. Container fields are not carried over, and later status changes
        // on the copies leave the source items unchanged.
        List<ContentInfo> normalList = new ArrayList<>();
        for (int i = 0; i < numBeanList.size(); i++) {
            ContentInfo bean = new ContentInfo();
            bean.setContentStatus(numBeanList.get(i).getContentStatus());
            bean.setContentType(numBeanList.get(i).getContentType());
            bean.setContentNo(numBeanList.get(i).getContentNo());
            bean.setCurrentType(numBeanList.get(i).getCurrentType());
            bean.setPkgBizFlag(numBeanList.get(i).getPkgBizFlag());
            normalList.add(bean);
        }
        return normalList;
    }

    /**
     * Picks tasks of type D04 or D01 and returns fresh copies made by getNewTaskBeanByTask. A null
     * result bean gives an empty list.
     */
    public static List<VehicleTaskBean> getVehicleUnLoadTaskList(VehicleTaskResultBean taskQueryResultBean) {
        List<VehicleTaskBean> unLoadTaskList = new ArrayList<>();
        if (taskQueryResultBean == null || taskQueryResultBean.getTaskList().isEmpty()) {
            return unLoadTaskList;
        }
        // Task order from the response is kept. Tasks of any other type, including the D02/D03
        // load types, are skipped.
        for (VehicleTaskBean task : taskQueryResultBean.getTaskList()) {
            if (TextUtils.equals(task.getTaskType(), "D04") ||
                    TextUtils.equals(task.getTaskType(), "D01")) {
                VehicleTaskBean newTaskBean = getNewTaskBeanByTask(task);
                unLoadTaskList.add(newTaskBean);
            }
        }

        return unLoadTaskList;
    }
    /**
     * D02/D03装车任务列表
     *
     * @param taskQueryResultBean
     * @return
     */
    public static List<VehicleTaskBean> getVehicleLoadTaskList(VehicleTaskResultBean taskQueryResultBean) {
        // Returns a new empty list when the bean or its task list is null or empty, so callers
        // never get null.
        List<VehicleTaskBean> loadTaskList = new ArrayList<>();
        if (taskQueryResultBean == null || taskQueryResultBean.getTaskList() == null || taskQueryResultBean.getTaskList().isEmpty()) {
            return loadTaskList;
        }
        // Each D02/D03 task is copied, so the scan marking later done on these copies does not
        // touch the task list held in the result bean.
        for (VehicleTaskBean task : taskQueryResultBean.getTaskList()) {
            if (TextUtils.equals(task.getTaskType(), "D02") ||
                    TextUtils.equals(task.getTaskType(), "D03")) {
                VehicleTaskBean newTaskBean = getNewTaskBeanByTask(task);
                loadTaskList.add(newTaskBean);
            }
        }
        return loadTaskList;
    }

    /**
     * Builds a new task bean carrying the identifying and routing fields of the given task. UI
     * state such as check type, normal flag and the count strings is not copied, so those keep the
     * new bean's defaults until getVehicleLoadTaskDestCodeList or statScanCountByTaskList sets
     * them.
     */
    private static VehicleTaskBean getNewTaskBeanByTask(VehicleTaskBean task) {
        // Only the content list goes through getNormalList for per-item copies. The high-value,
        // OMP-code and container lists are passed to the setters as obtained.
        List<ContentInfo> normalList = getNormalList(task.getNumBeanList());
        VehicleTaskBean newTaskBean = new VehicleTaskBean();
        newTaskBean.setHandoverCode(task.getHandoverCode());
        newTaskBean.setPlanLeaveTime(task.getPlanLeaveTime());
        newTaskBean.setVehicleEndTime(task.getVehicleEndTime());
        newTaskBean.setVehicleCode(task.getVehicleCode());
        newTaskBean.setTaskCode(task.getTaskCode());
        newTaskBean.setTaskType(task.getTaskType());
        newTaskBean.setDestDeptCode(task.getDestDeptCode());
        newTaskBean.setDestDeptType(task.getDestDeptType());
        newTaskBean.setSrcDeptCode(task.getSrcDeptCode());
        newTaskBean.setSrcDeptType(task.getSrcDeptType());
        newTaskBean.setDestTeamCode(task.getDestTeamCode());
        newTaskBean.setScanCode(task.getScanCode());
        newTaskBean.setVehicleLicense(task.getVehicleLicense());
        newTaskBean.setNumBeanList(normalList);
        newTaskBean.setHighValueContentInfoList(task.getHighValueContentInfoList());
        newTaskBean.setOmpCodes(task.getOmpCodes());
        newTaskBean.setRouteId(task.getRouteId());
        newTaskBean.setDemandId(task.getDemandId());
        newTaskBean.setBusinessType(task.getBusinessType());
        newTaskBean.setResourcePhone(task.getResourcePhone());
        newTaskBean.setTaskWaybillContainerInfoList(task.getTaskWaybillContainerInfoList());
        newTaskBean.setSrcDeptIndex(task.getSrcDeptIndex());
        newTaskBean.setDestDeptIndex(task.getDestDeptIndex());
        newTaskBean.setDeliveryType(task.getDeliveryType());
        return newTaskBean;
    }

    /**
     * These two checks read the lists cached in VehicleTaskCache, so they reflect the last stored
     * load/unload split, not the argument of any call. setDdsBtLockLoaderType depends on them.
     */
    public static boolean isHaveUnLoadTask() {
        return VehicleTaskCache.getTaskUnLoadList() != null && !VehicleTaskCache.getTaskUnLoadList().isEmpty();
    }

    public static boolean isHaveLoadTask() {
        return VehicleTaskCache.getTaskLoadList() != null && !VehicleTaskCache.getTaskLoadList().isEmpty();
    }

    /**
     * Counts every item whose status is not exactly "0", so statuses "1", "2" and null all count.
     * Example: statuses "0", "1", "2" give 2.
     */
    public static int getAlreadyCount(List<ContentInfo> numBeanList) {
        int alreadyCount = 0;
        if (numBeanList == null || numBeanList.size() == 0) {
            return alreadyCount;
        }
        for (ContentInfo content : numBeanList) {
            if (!TextUtils.equals(content.getContentStatus(), "0")) {
                alreadyCount++;
            }
        }
        return alreadyCount;
    }

    /**
     * Updates the unload list in place for one scan and returns the same list. The scanned item is
     * marked status "1" and current "1", every other item current "0", and the scanned item is
     * moved to index 0. The list must be non-null and modifiable.
     */
    public static List<ContentInfo> getUnLoadNumBeanListByScanExpressNo(List<ContentInfo> numBeanList, ContentInfo scanContentInfo) {
        int currPos = -1;
        int pos = -1;
        boolean isInList = false;
        String scanExpressNo = scanContentInfo.getContentNo();
        // pos tracks the index by hand. If the number appears more than once, each copy is marked
        // scanned, but currPos ends on the last one, so only that one is moved.
        for (ContentInfo numBean : numBeanList) {
            pos++;
            if (TextUtils.equals(scanExpressNo, numBean.getContentNo())) {
                numBean.setContentStatus("1");
                numBean.setCurrentType("1");
                currPos = pos;
                isInList = true;
            } else {
                numBean.setCurrentType("0");
            }
        }
        // An unknown number is added as a new item with status "2". Its content type is "4" when
        // WayBillUtils.isWaybillNo accepts it and "1" for anything else. It carries the container
        // fields of the scanned item.
        if (!isInList) {
            ContentInfo newContentInfo = new ContentInfo();
            newContentInfo.setContentNo(scanExpressNo);
            newContentInfo.setCurrentType("1");
            newContentInfo.setContainerNo(scanContentInfo.getContainerNo());
            newContentInfo.setContainerType(scanContentInfo.getContainerType());
            if (WayBillUtils.isWaybillNo(scanExpressNo)) {
                //运单不在数据里面
                newContentInfo.setContentType("4");
                newContentInfo.setContentStatus("2");
            } else {
                //00为包裹的数据
                newContentInfo.setContentType("1");
                newContentInfo.setContentStatus("2");
            }
            // Inserting at index 0 puts the newest scan at the top, the same position a known item
            // is moved to below.
            numBeanList.add(0, newContentInfo);
        } else if (currPos >= 0 && currPos < numBeanList.size()){
            //已经存在列表中
            ContentInfo currContentInfo = numBeanList.get(currPos);
            currContentInfo.setContainerNo(scanContentInfo.getContainerNo());
            currContentInfo.setContainerType(scanContentInfo.getContainerType());
            // Removing and then re-adding at 0 keeps the other items in their relative order.
            // Example: A, B, C with B scanned becomes B, A, C.
            numBeanList.remove(currPos);
            numBeanList.add(0,currContentInfo);
        }
        return numBeanList;
    }

    /**
     * Builds a one-item list describing a single unload scan for an update request; the input list
     * is only read. Current type is left null on purpose in this payload.
     */
    public static List<ContentInfo> getUpdateUnloadContentInfoList(List<ContentInfo> numBeanList, String expressNo) {
        List<ContentInfo> list = new ArrayList<>();
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(expressNo);
        contentInfo.setCurrentType(null);
        // The first match supplies the content type, status is set to "1", and the method returns
        // at once.
        for (int i = 0; i < numBeanList.size(); i++) {
            if (TextUtils.equals(expressNo, numBeanList.get(i).getContentNo())) {
                contentInfo.setContentType(numBeanList.get(i).getContentType());
                contentInfo.setContentStatus("1");
                list.add(contentInfo);
                return list;
            }
        }
        //没找到,给一个数据
        if (WayBillUtils.isPackageNo(expressNo)) {
            //00为包裹的数据
            contentInfo.setContentType("1");
        } else {
            //运单不在数据里面
            contentInfo.setContentType("4");
        }
        // A number not in the list gets status "2". Here the type test runs on the package check
        // first, so a number that is neither a waybill nor a package becomes "4", whereas
        // getUnLoadNumBeanListByScanExpressNo would give it "1".
        contentInfo.setContentStatus("2");
        list.add(contentInfo);
        return list;
    }

    /**
     * Returns the first matching index. A number that is absent also yields 0, the same result as
     * a match at index 0, so callers cannot tell the two apart from this value.
     */
    public static int getPositionByUnLoadNumBeanList(List<ContentInfo> numBeanList, String expressNo) {
        int expressNoPos = 0;
        for (int i = 0; i < numBeanList.size(); i++) {
            if (TextUtils.equals(expressNo, numBeanList.get(i).getContentNo())) {
                expressNoPos = i;
                break;
            }
        }
        return expressNoPos;
    }


    //判断该运单号是否存在于 数据集
    public static int isExistByNumberList(List<ContentInfo> numBeanList, String expressNo) {
        // Returns -1 both for a null or empty list and for an absent number; otherwise the first
        // matching index.
        if (numBeanList == null || numBeanList.isEmpty()) {
            return -1;//list为空
        }
        for (int i = 0; i < numBeanList.size(); i++) {
            if (TextUtils.equals(expressNo, numBeanList.get(i).getContentNo())) {
                return i;
            }
        }
        return -1;
    }

    //一键达成dialog  未50称重、异常件、未扫描高价值
    public static Map<String, Integer> getOnekeyAchieveDialogContent(List<QueryContentCountAppRes> numBeanList) {
        // The result always has the three keys "1", "2" and "5", even when a total is zero. Key
        // "1" holds the summed no50 count, "2" the abnormal count, and "5" the unscanned
        // high-value count. The input list must not be null.
        Map<String, Integer> onekeyAchieveDatas = new HashMap<>();
        int kg50cWaybillNum = 0;//50kg以下
        int abnormalWaybillNum = 0;//异常件
        int noScanHighValueWaybillNum = 0;//未扫描高价值

        //汇总数据
        for (QueryContentCountAppRes content : numBeanList) {
            kg50cWaybillNum += content.getNo50WaybillNum();
            abnormalWaybillNum += content.getAbnormalWaybillNum();
            noScanHighValueWaybillNum += content.getNoScanHighValueWaybillNum();
        }
        // Keys are fixed strings that callers look up directly, so changing them means changing
        // every reader.
        onekeyAchieveDatas.put("1", kg50cWaybillNum);
        onekeyAchieveDatas.put("2", abnormalWaybillNum);
        onekeyAchieveDatas.put("5",noScanHighValueWaybillNum);
        return onekeyAchieveDatas;
    }

    //卸车dialog  集装箱、包裹数、运单数、多货、少货、异常件、未50称重、未扫描高价值
    public static List<ExhibitionItemBean> getVehicleAchieveDialogContent(List<QueryContentCountAppRes> numBeanList) {
        // Sums the per-destination counts, then emits one dialog row for each positive total. The
        // fixed row order is: cages, packages, waybills, surplus, missing, abnormal, not-50,
        // unscanned high-value.
        List<ExhibitionItemBean> msgList = new ArrayList<>();
        int waitingCount = 0;
        int totalBagNum = 0;//总包裹数
        int totalWaybillNum = 0;//总运单数
        int totalOverNum = 0;//超出主单数
        int totalMisNum = 0;//缺少主单数
        int abnormalWaybillNum = 0;//异常件
        int kg50cWaybillNum = 0;//50kg以下
        int cageOverNum = 0;//集装箱超出数
        int cageMisNum = 0;//集装箱丢失数
        int noScanHighValueWaybillNum = 0;//未扫描高价值

        //汇总数据
        for (QueryContentCountAppRes content : numBeanList) {
            totalBagNum += content.getNormalBagNum();
            totalWaybillNum += content.getNormalWaybillNum();
            waitingCount += content.getNormalCageNum();
            // Surplus and missing totals add package, waybill and cage counts together. The
            // separate cage totals are kept only to choose the label text below.
            totalOverNum += content.getOverBagNum() + content.getOverWaybillNum() + content.getOverCageNum();
            totalMisNum += content.getLackBagNum() + content.getLackWaybillNum() + content.getLackCageNum();
            abnormalWaybillNum += content.getAbnormalWaybillNum();
            kg50cWaybillNum += content.getNo50WaybillNum();
            cageOverNum += content.getOverCageNum();
            cageMisNum += content.getLackCageNum();
            noScanHighValueWaybillNum += content.getNoScanHighValueWaybillNum();
        }

        // All five shared strings are reset to "0" on every call and then overwritten only when a
        // total is positive. A zero total therefore reads "0", never the empty initial value. The
        // surplus total is never stored in them.
        normalBagCountStr = "0";
        normalWaybillCountStr = "0";
        missCountStr = "0";
        abnormalCountStr = "0";
        not50CountStr = "0";

        //添加数据
        if (waitingCount > 0) {
            // Each row carries its label, its count and a colour string. The rows up to surplus
            // use "#999999", and missing onwards use "#FF6A6A".
            msgList.add(new ExhibitionItemBean(UiUtils.getString(R.string.su_cages), waitingCount, "#999999"));
        }
        if (totalBagNum > 0) {
            normalBagCountStr = String.valueOf(totalBagNum);
            msgList.add(new ExhibitionItemBean(UiUtils.getString(R.string.dialog_normal_bag), totalBagNum, "#999999"));
        }
        if (totalWaybillNum > 0) {
            normalWaybillCountStr = String.valueOf(totalWaybillNum);
            msgList.add(new ExhibitionItemBean(UiUtils.getString(R.string.dialog_normal_waybill), totalWaybillNum, "#999999"));
        }
        // The label switches to the cage variant as soon as any cage surplus exists. Example: 2
        // surplus waybills and 1 surplus cage give one row with count 3 under the cage label.
        if (totalOverNum > 0) {
            String unusual = UiUtils.getString(R.string.dialog_unusual_bag_or_waybill);
            if (cageOverNum > 0) {
                unusual = UiUtils.getString(R.string.dialog_unusual_cage_bag_waybill);
            }
            msgList.add(new ExhibitionItemBean(unusual, totalOverNum, "#999999"));
        }
        // The missing row follows the same label rule, keyed on the cage missing count.
        if (totalMisNum > 0) {
            missCountStr = String.valueOf(totalMisNum);
            String misString = UiUtils.getString(R.string.dialog_miss_bag_or_waybill);
            if (cageMisNum > 0) {
                misString = UiUtils.getString(R.string.dialog_miss_cage_bag_waybill);
            }
            msgList.add(new ExhibitionItemBean(misString, totalMisNum, "#FF6A6A"));
        }
        if (abnormalWaybillNum > 0) {
            abnormalCountStr = String.valueOf(abnormalWaybillNum);
            msgList.add(new ExhibitionItemBean(UiUtils.getString(R.string.dialog_abnormal_waybill), abnormalWaybillNum, "#FF6A6A"));
        }
        if (kg50cWaybillNum > 0) {
            not50CountStr = String.valueOf(kg50cWaybillNum);
            msgList.add(new ExhibitionItemBean(UiUtils.getString(R.string.dialog_not50_waybill), kg50cWaybillNum, "#FF6A6A"));
        }
        if (noScanHighValueWaybillNum > 0){
            msgList.add(new ExhibitionItemBean(UiUtils.getString(R.string.dlg_high_value_no_scan_count),noScanHighValueWaybillNum,"#FF6A6A"));
        }

        return msgList;
    }

    /***
     * @param taskList
     * @apiNote 装车、数据源列表
     * 选中第一条目的地、未选中目的地
     * 初始化包裹数、已扫条数
     * 不足时补充空目的地，最少展示5条数据（HHT7/HHT8未开相机时为9条）
     */
    public static List<VehicleTaskBean> getVehicleLoadTaskDestCodeList(List<VehicleTaskBean> taskList) {
        // Prepares the load-destination list in place and returns the same list; a null or empty
        // list is returned as is. The first entry is marked checked, and blank placeholder entries
        // are appended until the list reaches a minimum length.
        if (taskList == null || taskList.isEmpty()) {
            return taskList;
        }
        // Only entries with a task code are reset. Such an entry becomes unchecked and normal,
        // with 0 scanned and a total equal to its item count.
        for (VehicleTaskBean bean : taskList) {
            if (StringUtil.isNotBlank(bean.getTaskCode())) {
                bean.setCheckType(0);
                bean.setNormal(true);
                bean.setScannedCount(String.valueOf(0));
                bean.setTaskCount(String.valueOf(bean.getNumBeanList() == null ? 0 : bean.getNumBeanList().size()));//默认情况下是normal，所以把任务总数写死
            }
        }

        // The first entry is checked after the reset loop, so it stays checked even if its task
        // code is blank.
        taskList.get(0).setCheckType(1);//选中第一条目的地
        // The minimum row count is 5, or 9 on HHT7/HHT8 models when the camera scanner is not
        // open.
        int minSize = 5;
        if ((DeviceUtil.isModelHHT7() || DeviceUtil.isModelHHT8()) && !CameraScanHelper.isOpenCamera()){
            minSize = 9;
        }
        // Padding entries are blank beans marked not normal, and methods that check isNormal skip
        // them. The break stops at exactly minSize. Example: 2 tasks and minSize 5 get 3
        // placeholders; a list already at or above minSize is unchanged.
        if (taskList.size() < minSize) {
            for (int i = 0; i < minSize; i++) {
                VehicleTaskBean bean = new VehicleTaskBean();
                bean.setNormal(false);
                taskList.add(bean);
                if (taskList.size() >= minSize ){
                    break;
                }
            }
        }
        return taskList;
    }

    /**
     * Sums item counts across all entries. Placeholders have no item list and add 0.
     */
    public static int getVehicleLoadTaskExpressCount(List<VehicleTaskBean> taskLoadList) {
        int numCount = 0;
        if (taskLoadList == null || taskLoadList.isEmpty()) {
            return numCount;
        }
        for (VehicleTaskBean bean : taskLoadList) {
            numCount += bean.getNumBeanList() == null ? 0 : bean.getNumBeanList().size();
        }
        return numCount;
    }

    /**
     * Counts items across all tasks whose status is not "0". Entries without an item list are
     * skipped.
     */
    public static int getVehicleLoadTaskScannedCount(List<VehicleTaskBean> taskLoadList) {
        int count = 0;
        if (taskLoadList == null || taskLoadList.isEmpty()) {
            return count;
        }
        // Placeholders from getVehicleLoadTaskDestCodeList carry no item list and contribute
        // nothing.
        for (VehicleTaskBean bean : taskLoadList) {
            if (bean.getNumBeanList() == null) {
                continue;
            }
            List<ContentInfo> numBeanList = bean.getNumBeanList();
            if (numBeanList == null || numBeanList.isEmpty()) {
            } else {
                for (ContentInfo contentInfo : numBeanList) {
                    if (!contentInfo.getContentStatus().equals("0")) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Builds the destination-query request for one scan. Task type 0 is used only for D03; every
     * other value, including null, gives 1.
     */
    public static TaskReqDestBean getTaskReqDestByScan(String scanCode, String taskType) {
        TaskReqDestBean taskReqDest = new TaskReqDestBean();
        // The express type uses its own numbering (1, 2, 4), which differs from the one returned
        // by getWaybillType.
        if (TextUtils.equals(taskType, "D03")) {
            taskReqDest.setTaskType(0);//D03
        } else {
            taskReqDest.setTaskType(1);//D02
        }
        // Dept and team codes are copied only in the waybill branch; package and cage scans send
        // the number alone.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(scanCode);
        taskReqDest.setExpressNo(waybillEntity.getWaybill());
        // The package check runs before the cage check, so a code accepted by both is sent as a
        // package.
        if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            //扫描结果是包裹
            taskReqDest.setExpressType(1);//扫描类型 1包裹 2运单 4集装箱
        } else if (HandoverStringUtil.isCageExpressCode(waybillEntity.getWaybill())) {
            //扫描类型为箱码
            taskReqDest.setExpressType(4);//扫描类型 1包裹 2运单 4集装箱
        } else {
            taskReqDest.setExpressType(2);//扫描类型 1包裹 2运单 4集装箱
            taskReqDest.setDeptCode(waybillEntity.getDeptCode());
            taskReqDest.setTeamCode(waybillEntity.getTeamCode());
        }
        return taskReqDest;
    }

    /**
     * 获取扫描运单/包裹在列表中的位置包括 任务位置、运单位置
     *
     * @return
     */
    public static ScanExpressPosition getScanExpressPosition(List<VehicleTaskBean> taskList, String expressNo) {
        // Searches the tasks in list order and then each task's items, stopping at the first
        // match. When nothing matches, the bean is returned with none of its fields set by this
        // method.
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        // Task index and item index are recorded together, so the pair can later be passed to
        // getUpdateLoadCurrent and statScanCountByTaskList.
        for (int i = 0; i < taskList.size(); i++) {
            //去各个目的地里面去找
            List<ContentInfo> numBeanList = taskList.get(i).getNumBeanList();
            if (numBeanList == null || numBeanList.size() <= 0) {
                continue;
            }
            for (int j = 0; j < numBeanList.size(); j++) {
                if (TextUtils.equals(numBeanList.get(j).getContentNo(), expressNo)) {
                    scanExpressPosition.setInList(true);
                    scanExpressPosition.setTaskDestPosition(i);
                    scanExpressPosition.setTaskExpressPosition(j);
                    // An item whose status is already not "0" is flagged as a repeat scan; status
                    // "0" means a first scan.
                    if (TextUtils.equals(numBeanList.get(j).getContentStatus(), "0")) {
                        //扫描成功
                        scanExpressPosition.setRepeat(false);
                    } else {
                        //重复
                        scanExpressPosition.setRepeat(true);
                    }
                    return scanExpressPosition;
                }
            }
        }
        return scanExpressPosition;
    }

    /**
     * 获取扫描运单目的地在列表中的位置，使用目的地工具
     *
     * @param taskList
     * @return
     */
    public static int getMatchAoiDestCodePosition(List<VehicleTaskBean> taskList, TaskDestResultBean taskDestBean) {
        // Matches only on a default destination. Returns -1 when the inputs are missing or no
        // destination code can be taken, the first matching task index on success, and -2 when a
        // code exists but no task has it.
        if (taskDestBean == null || taskList == null || taskList.isEmpty()) {
            return -1;
        }
        if (StringUtil.isTextEmpty(String.valueOf(taskDestBean.getType()))) {
            return -1;
        }
        String destCode = "";
        // Only type 0 supplies a code; any other type leaves it empty and ends in -1.
        if (taskDestBean.getType() == 0) {
            destCode = taskDestBean.getDefaultDest();
        }
        if (StringUtil.isTextEmpty(destCode)) {
            return -1;
        }
        // Only destDeptCode is compared; OMP codes are not considered in this variant. Placeholder
        // entries, whose destination is null, never match a non-empty code.
        for (int i = 0; i < taskList.size(); i++) {
            if (TextUtils.equals(destCode, taskList.get(i).getDestDeptCode())) {
                return i;
            }
        }
        return -2;
    }

    /**
     * 获取扫描运单目的地在列表中的位置，使用派件分拣知道
     *
     * @param taskList
     * @param taskDestBean
     * @return
     */
    public static int getMatchDestCodePosition(List<VehicleTaskBean> taskList, TaskDestResultBean taskDestBean, boolean hasOmpCodes) {
        // Resolves a destination code from the query result, then finds the task it belongs to.
        // Type 0 uses the default destination. Type 1 prefers the hub code and falls back to the
        // dept code. Any other type yields -1.
        if (taskDestBean == null) {
            return -1;
        }
        if (StringUtil.isTextEmpty(String.valueOf(taskDestBean.getType()))) {
            return -1;
        }
        String destCode = "";
        if (taskDestBean.getType() == 0) {
            destCode = taskDestBean.getDefaultDest();
        } else if (taskDestBean.getType() == 1) {
            if (!TextUtils.isEmpty(taskDestBean.getHubCode())) {
                destCode = taskDestBean.getHubCode();
            } else if (!TextUtils.isEmpty(taskDestBean.getDeptCode())) {
                destCode = taskDestBean.getDeptCode();
            }
        }
        if (StringUtil.isTextEmpty(destCode)) {
            return -1;
        }
        //匹配正常
        for (int i = 0; i < taskList.size(); i++) {
            List<String> codes = new ArrayList<>();
            codes.add(taskList.get(i).getDestDeptCode());
            if (hasOmpCodes && taskList.get(i).getOmpCodes() != null
                    && !taskList.get(i).getOmpCodes().isEmpty()) {
                codes.addAll(taskList.get(i).getOmpCodes());
            }
            for (String code : codes) {
                if (TextUtils.equals(code, destCode)) {
                    return i;
                }
            }
        }
        //不属于本部门的情况下，匹配中转场
        if (hasOmpCodes) {
            // With OMP codes enabled, an unmatched scan falls back to the first task whose
            // destination dept type is "zhongzhuanchang". Without that fallback, or when no such
            // task exists, the result is -2.
            int transitPositon = getTransitCodePosition(taskList);
            if (transitPositon >= 0) {
                return transitPositon;
            }
        }
        return -2;
    }

    /**
     * Returns the index of the first task with that destination dept type, or -1 if there is none.
     */
    public static int getTransitCodePosition(List<VehicleTaskBean> taskList) {
        for (int i = 0; i < taskList.size(); i++) {
            if (TextUtils.equals(taskList.get(i).getDestDeptType(), "zhongzhuanchang")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects the destination codes of normal tasks in list order, skipping placeholders and
     * blank codes. Duplicates are kept.
     */
    public static List<String> getDestCodeStrList(List<VehicleTaskBean> taskList) {
        List<String> destCodeList = new ArrayList<>();
        for (VehicleTaskBean task : taskList) {
            if (!task.isNormal() || !StringUtil.isNotBlank(task.getDestDeptCode())) {
                continue;
            }
            destCodeList.add(task.getDestDeptCode());
        }
        return destCodeList;
    }

    /**
     * 获取workType
     *
     * @param task
     * @return
     */
    public static String getTaskTypeReq(VehicleTaskBean task) {
        // Maps task type to the request work type: D01 to "3", D02 to "4", D03 to "1", D04 to "2".
        // Any other value gives an empty string.
        String taskType = "";
        if (TextUtils.equals(task.getTaskType(), "D01")) {
            taskType = "3";
        } else if (TextUtils.equals(task.getTaskType(), "D02")) {
            taskType = "4";
        } else if (TextUtils.equals(task.getTaskType(), "D03")) {
            taskType = "1";
        } else if (TextUtils.equals(task.getTaskType(), "D04")) {
            taskType = "2";
        }
        return taskType;
    }

    /**
     * Refreshes the displayed totals and scanned counts on the list in place and returns it. A
     * null position recounts every normal task. A non-null position recounts only the task it
     * points to.
     */
    public static List<VehicleTaskBean> statScanCountByTaskList(List<VehicleTaskBean> taskList, ScanExpressPosition scanExpressPosition) {
        if (taskList == null || taskList.isEmpty()) {
            return taskList;
        }
        // In the full recount, placeholders and tasks without items keep their current strings.
        if (scanExpressPosition == null) {
            for (VehicleTaskBean task : taskList) {
                if (!task.isNormal()) {
                    continue;
                }
                if (task.getNumBeanList() == null || task.getNumBeanList().isEmpty()) {
                    continue;
                }
                task.setTaskCount(String.valueOf(task.getNumBeanList().size()));
                int scanCount = 0;
                for (ContentInfo numBean : task.getNumBeanList()) {
                    if (!TextUtils.equals(numBean.getContentStatus(), "0")) {
                        scanCount++;
                    }
                }
                task.setScannedCount(String.valueOf(scanCount));
            }
        } else {
            // The position must index a real entry, and a normal entry there must have a non-null
            // item list.
            VehicleTaskBean task = taskList.get(scanExpressPosition.getTaskDestPosition());
            if (!task.isNormal()) {
                return taskList;
            }
            // The total is refreshed only when the scan was not already in the list, because only
            // then did the item count change. Example: a task with 4 items, 1 scanned, that gains
            // an unlisted scan shows total "5" and scanned "2".
            if (!scanExpressPosition.isInList()) {
                task.setTaskCount(String.valueOf(task.getNumBeanList().size()));
            }
            int scanCount = 0;
            for (ContentInfo numBean : task.getNumBeanList()) {
                if (!TextUtils.equals(numBean.getContentStatus(), "0")) {
                    scanCount++;
                }
            }
            task.setScannedCount(String.valueOf(scanCount));
        }
        return taskList;
    }

    /**
     * 更新卸车列表的current值
     * @param numBeanList
     * @param expressPosition
     * @return
     */
    public static List<ContentInfo> getUpdateUnLoadCurrent(List<ContentInfo> numBeanList, int expressPosition) {
        // Marks one item as current ("1") and clears the rest ("0") in place. An index outside the
        // list, such as -1, clears every item.
        if (numBeanList == null || numBeanList.isEmpty()) {
            return numBeanList;
        }
        for (int i = 0; i < numBeanList.size(); i++) {
            if (expressPosition == i) {
                numBeanList.get(i).setCurrentType("1");
            } else {
                numBeanList.get(i).setCurrentType("0");
            }
        }
        return numBeanList;
    }

    /**
     * 更新装车列表的current值
     * @param taskList
     * @param taskPosition
     * @param expressPosition
     * @return
     */
    public static List<VehicleTaskBean> getUpdateLoadCurrent(List<VehicleTaskBean> taskList, int taskPosition, int expressPosition) {
        // Marks the single item at (taskPosition, expressPosition) as current and clears every
        // other item of every normal task. Placeholders are skipped.
        if (taskList == null || taskList.isEmpty()) {
            return taskList;
        }
        for (int i = 0; i < taskList.size(); i++) {
            if (!taskList.get(i).isNormal()) {
                continue;
            }
            List<ContentInfo> numBeanList = taskList.get(i).getNumBeanList();
            if (numBeanList == null || numBeanList.isEmpty()) {
                continue;
            }
            for (int j = 0; j < numBeanList.size(); j++) {
                // An item counts as current only when both its task index and its item index
                // match, so one call leaves at most one current item in the whole list.
                if (i == taskPosition && expressPosition == j) {
                    numBeanList.get(j).setCurrentType("1");
                } else {
                    numBeanList.get(j).setCurrentType("0");
                }
            }
        }
        return taskList;
    }

    /**
     * Flattens all tasks into one new list of item copies. Unflagged items come first and
     * package-flagged items come last.
     */
    public static List<ContentInfo> getContentListByTaskList(List<VehicleTaskBean> taskList){
        List<ContentInfo> contentList = new ArrayList<>();
        int currentCount = 0;
        if (taskList == null || taskList.isEmpty()){
            return contentList;
        }

        for (VehicleTaskBean taskBean : taskList){
            if (taskBean.getNumBeanList() == null || taskBean.getNumBeanList().isEmpty()){
                continue;
            }
            for (ContentInfo contentInfo : taskBean.getNumBeanList()){
                ContentInfo content = new ContentInfo();
                content.setContentNo(contentInfo.getContentNo());
                content.setContentType(contentInfo.getContentType());
                content.setContentStatus(contentInfo.getContentStatus());
                content.setCurrentType(contentInfo.getCurrentType());
                content.setPkgBizFlag(contentInfo.getPkgBizFlag());
                // Container type and number come from the task's container list entry with the
                // same waybill number. The loop does not break, so the last matching entry wins.
                if(taskBean.getTaskWaybillContainerInfoList() != null && !taskBean.getTaskWaybillContainerInfoList().isEmpty())
                {
                    for(TaskWaybillContainerInfoBean info : taskBean.getTaskWaybillContainerInfoList())
                    {
                        if(info.getWaybillNo().equals(contentInfo.getContentNo()))
                        {
                            content.setContainerType(info.getContainerType());
                            content.setContainerNo(info.getContainerNo());
                        }
                    }
                }
                //包裹组运单新增
                if(TextUtils.equals(contentInfo.getPkgBizFlag(),"2") || TextUtils.equals(contentInfo.getPkgBizFlag(),"1"))
                {
                    // Items with package flag "1" or "2" are appended at the end.
                    contentList.add(content);
                }
                else {
                    // Other items are inserted at currentCount, which keeps them ahead of every
                    // flagged item and in their own original order. Example: F1 (flag 1), N1, N2
                    // become N1, N2, F1. The same holds across tasks.
                    contentList.add(currentCount,content);
                    currentCount++;
                }

            }
        }
        return contentList;
    }

    /**
     * 拿取任务列表中，高价值的单号列表
     * @param taskUnLoadList
     * @return
     */
    public static List<String> getHvContentNoListByTaskList(List<VehicleTaskBean> taskUnLoadList) {
        // Collects the high-value numbers of every task in order, keeping duplicates. The task
        // list itself must not be null.
        List<String> hvContentNoList = new ArrayList<>();
        for (VehicleTaskBean taskBean : taskUnLoadList){
            if (taskBean.getHighValueContentInfoList() == null || taskBean.getHighValueContentInfoList().isEmpty()){
                continue;
            }
            for (ContentInfo contentInfo : taskBean.getHighValueContentInfoList()){
                hvContentNoList.add(contentInfo.getContentNo());
            }
        }
        return hvContentNoList;
    }

    /**
     * 统计任务列表中高价值运单总数
     * @param taskList
     * @return
     */
    public static int getCountOfHvWaybill(List<VehicleTaskBean> taskList) {
        // Sums the sizes of the high-value lists; a null or empty task list gives 0.
        int hvCount = 0;
        if (taskList == null || taskList.isEmpty()){
            return hvCount;
        }
        for (VehicleTaskBean bean : taskList){
            hvCount += bean.getHighValueContentInfoList() == null ? 0 : bean.getHighValueContentInfoList().size();
        }
        return hvCount;
    }

    /**
     * 从扫描查询结果中取出卸车任务的高价值单号列表
     * @param result
     * @return
     */
    public static List<ContentInfo> getJointRecvContentList(QueryTaskByScanRes result) {
        // Returns null for a null response, otherwise a list (possibly empty) of the high-value
        // items of unload-type tasks.
        if (result == null){
            return null;
        }
        // A fresh result bean is filled with the PP, node-type and org fields, then passed through
        // the same conversion used for normal scans.
        VehicleTaskResultBean taskQueryResultBean = new VehicleTaskResultBean();
        taskQueryResultBean.setQueryPPInfoAppRes(result.getQueryPPInfoAppRes());
        taskQueryResultBean.setNodeType(result.getNodeType());
        taskQueryResultBean.setQueryPPRight(result.getQueryPPRight());
        taskQueryResultBean.setOrgIndex(result.getOrgIndex());
        taskQueryResultBean = getVehicleTaskByQueryRes(taskQueryResultBean,result);
        // Only D01/D04 tasks are kept, so high-value items of load tasks never appear here.
        List<VehicleTaskBean> unLoadTaskList = getVehicleUnLoadTaskList(taskQueryResultBean);
        List<ContentInfo> contentList = new ArrayList<>();
        if (unLoadTaskList.isEmpty()){
            return contentList;
        }
        for (VehicleTaskBean taskBean : unLoadTaskList){
            if (taskBean.getHighValueContentInfoList() == null){
                continue;
            }
            for(ContentInfo contentInfo : taskBean.getHighValueContentInfoList())
            {
                // Container fields are set directly on each high-value item before the task's
                // whole high-value list is appended.
                if(taskBean.getTaskWaybillContainerInfoList() != null && !taskBean.getTaskWaybillContainerInfoList().isEmpty())
                {
                    for(TaskWaybillContainerInfoBean info : taskBean.getTaskWaybillContainerInfoList())
                    {
                        if(info.getWaybillNo().equals(contentInfo.getContentNo()))
                        {
                            contentInfo.setContainerType(info.getContainerType());
                            contentInfo.setContainerNo(info.getContainerNo());
                        }
                    }
                }
            }
            contentList.addAll(taskBean.getHighValueContentInfoList());
        }
        return contentList;
    }

    /**
     * 拼凑高价值联运卸车上方文本内容
     * @param contentList
     * @return
     */
    public static String getContentScanResult(List<ContentInfo> contentList){
        // Returns null for a null list.
        if (contentList == null){
            return null;
        }
        int scanCount = 0;
        // Only status exactly "1" counts here, unlike the other counters, which count anything
        // other than "0".
        for (ContentInfo contentInfo: contentList) {
            if ("1".equals(contentInfo.getContentStatus())){
                scanCount = scanCount + 1;
            }
        }
        // The format string gets the total first and the scanned count second. Example: 5 items
        // with two at "1" give arguments 5 and 2.
        return String.format(UiUtils.getString(R.string.high_value_joint_recv_count), contentList.size(), scanCount);
    }

    /**
     * Finds the cached unload task whose high-value list contains the number. If none does, it
     * falls back to the first cached unload task, so the cache must hold at least one task.
     */
    public static VehicleTaskBean getVehicleTaskByHvExpress(String expressNo) {
        List<VehicleTaskBean> unloadTaskList = VehicleTaskCache.getTaskUnLoadList();
        for (VehicleTaskBean task : unloadTaskList){
            if (task.getHighValueContentInfoList() == null){
                continue;
            }
            for (ContentInfo contentInfo : task.getHighValueContentInfoList()) {
                 if (TextUtils.equals(contentInfo.getContentNo(), expressNo)){
                     return task;
                 }
            }
        }
        return unloadTaskList.get(0);
    }

    /**
     * Same search over the items of the given tasks, with the first task as the fallback. Every
     * task must have a non-null item list.
     */
    public static VehicleTaskBean getVehicleTaskByExpress(List<VehicleTaskBean> taskList, String expressNo) {
        for (VehicleTaskBean task : taskList){
            for (ContentInfo contentInfo : task.getNumBeanList()) {
                if (TextUtils.equals(contentInfo.getContentNo(), expressNo)){
                    return task;
                }
            }
        }
        return taskList.get(0);
    }

    /**
     * 拼凑拦截信息
     * @param expressNo
     * @param taskQueryResultBean
     * @return
     */
    public static UpdateTaskResultBean getExpressNoIntercept(String expressNo, UpdateTaskResultBean taskQueryResultBean){
        // Resolves intercept details for one number from the flag, content and type already on the
        // bean, then stores them back. The same bean is returned.
        String flag = taskQueryResultBean.getFlag();
        String interceptContent = taskQueryResultBean.getInterceptContent();
        String interceptType = taskQueryResultBean.getInterceptType();

        InterceptInfo interceptInfo = WayBillInterceptUtils.getInterpInfoByWaybillNo(expressNo, flag, interceptContent, interceptType);
        // Intercept type "0" maps to wanted type 0, "1" to 2, and "2" to 1. Any other type leaves
        // the wanted type as it was.
        switch (interceptInfo.getInterceptType()) {
            case "0":
                taskQueryResultBean.setWantedType(0);
                break;

            case "1":
                taskQueryResultBean.setWantedType(2);
                break;

            case "2":
                taskQueryResultBean.setWantedType(1);
                break;

            default:
                break;

        }
        taskQueryResultBean.setInterceptInfo(interceptInfo);
        return taskQueryResultBean;
    }

    /**
     * 设置dds蓝牙锁的装卸车类型
     */
    public static void setDdsBtLockLoaderType(VehicleTaskResultBean taskQueryResultBean) {
        // Stores the loader type in the shared BtLockExtCache. Node types "1" and "3" set it
        // directly. Otherwise it is derived from the cached load/unload lists, so VehicleTaskCache
        // must be filled first. vehicleTaskCanUseSealCode reads this value afterwards.
        if (TextUtils.equals(taskQueryResultBean.getNodeType(), "1")){
            //分拨 落单卸车
            BtLockExtCache.loaderType = "s1";
        }else if (TextUtils.equals(taskQueryResultBean.getNodeType(), "3")) {
            //分拨 一级调车
            BtLockExtCache.loaderType = "d2";
        }else{
            //分拨调车或其它
            if (!VehicleTaskUtils.isHaveUnLoadTask() && VehicleTaskUtils.isHaveLoadTask()) {
                //纯装车调车
                BtLockExtCache.loaderType = "10";
            } else if (VehicleTaskUtils.isHaveUnLoadTask() && !VehicleTaskUtils.isHaveLoadTask()) {
                //纯卸车调车
                BtLockExtCache.loaderType = "01";
            } else {
                //装卸调车
                BtLockExtCache.loaderType = "11";
            }
        }
    }

    /**
     * 配载单号转字符串
     * @param omcsCodes
     * @return
     */
    public static String getStowageCodeByList(List<String> omcsCodes) {
        // Joins distinct non-empty codes with ", " in first-seen order. Example: A, empty, B, A
        // give "A, B". A null or empty list gives an empty string.
        String omcsCodeString = "";
        if (omcsCodes == null || omcsCodes.isEmpty()){
            return omcsCodeString;
        }
        List<String> cacheCodes = new ArrayList<>();
        // Uniqueness is checked by a linear contains on the kept codes, so the work is quadratic
        // in the list size.
        for (int i = 0; i < omcsCodes.size(); i++) {
            if (StringUtil.isTextEmpty(omcsCodes.get(i))
                    || cacheCodes.contains(omcsCodes.get(i))) {
                continue;
            }
            cacheCodes.add(omcsCodes.get(i));
            if (!omcsCodeString.isEmpty()) {
                omcsCodeString += ", " + omcsCodes.get(i);
            } else {
                omcsCodeString += omcsCodes.get(i);
            }
        }
        return omcsCodeString;
    }

    /**
     * 装车任务转换成配载单信息
     * @param taskList
     * @return
     */
    public static List<LoadPlanBean> getLoadPlanList(List<VehicleTaskBean> taskList) {
        List<LoadPlanBean> loadPlanList = new ArrayList<>();
        if (taskList == null || taskList.isEmpty()){
            return loadPlanList;
        }
        for (VehicleTaskBean task : taskList){
            if (task.getOmpCodes() == null || task.getOmpCodes().isEmpty()){
                continue;
            }
            // Each comma of the joined string becomes two spaces, so "A, B" turns into "A   B"
            // (three spaces).
            String loadPlanString = getStowageCodeByList(task.getOmpCodes()).replace(",", "  ");
            // A task whose codes are all empty produces a blank string and gets no load plan row.
            if (StringUtil.isNotBlank(loadPlanString)){
                LoadPlanBean bean = new LoadPlanBean();
                bean.setLoadPlan(loadPlanString);
                bean.setDestCode(task.getDestDeptCode());
                loadPlanList.add(bean);
            }
        }
        return loadPlanList;
    }

    /**
     * 有车辆编码的任务组装成DDS上传的FVP信息
     * @param taskList
     * @return
     */
    public static List<DDSUploadFvpInfo> getDDSUploadFvpInfoList(List<VehicleTaskBean> taskList) {
        // Skips null tasks and tasks without a vehicle code; every other task becomes one upload
        // entry.
        List<DDSUploadFvpInfo> fvpList = new ArrayList<>();
        for (VehicleTaskBean task : taskList){
            if (task == null || !StringUtil.isNotBlank(task.getVehicleCode())){
                continue;
            }
            DDSUploadFvpInfo fvpBean = new DDSUploadFvpInfo();
            fvpBean.setSrcDeptCode(task.getSrcDeptCode());
            fvpBean.setDestDeptCode(task.getDestDeptCode());
            fvpBean.setVehicleCode(task.getVehicleCode());
            fvpBean.setRouteId(task.getRouteId());
            // The task's demand id is sent as the requirement id.
            fvpBean.setRequirementId(task.getDemandId());
            fvpList.add(fvpBean);
        }
        return fvpList;
    }

    /**
     * 更新lockInfoList静态缓存
     * @param bean
     * @param btLockType
     */
    public static void updateLockInfoList(LockUploadCompleteBean bean, String btLockType) {
        // Rebuilds the lock list from the upload response and stores it in the cache chosen by
        // lock type. Detail status "1" becomes lock status "0", and "2" becomes "1"; other
        // statuses leave it unset. The MAC is not filled.
        List<LockInfo> list = new ArrayList<>();
        if(bean != null && bean.getLockDetails() != null && !bean.getLockDetails().isEmpty())
        {
            for(LockDetailResp resp : bean.getLockDetails())
            {
                if(resp.getLockInfoResp() != null)
                {
                    LockInfo info = new LockInfo();
                    info.setLockCode(resp.getLockInfoResp().getLockNo());
                    // Details without lock info are skipped entirely.
                    if(TextUtils.equals(resp.getLockStatus(),"1"))
                    {
                        info.setLockStatus("0");
                    }
                    else if(TextUtils.equals(resp.getLockStatus(),"2"))
                    {
                        info.setLockStatus("1");
                    }
                    list.add(info);
                }
            }
            // The DDS type writes VehicleTaskCache. Every other type converts to the base LockInfo
            // class and writes OMCSVehicleTaskCache. A null bean or empty details touches neither
            // cache.
            if (TextUtils.equals(btLockType, "btLock_Type_handover_dds")) {
                //静态缓存数据
                VehicleTaskCache.setLockInfoList(list);
            } else {
                //绑定任务列表
                //静态缓存数据
                OMCSVehicleTaskCache.setLockInfos(getBaseLockInfos(list));
            }
        }
    }

    /**
     * 是否是一车一签  如果是一车一签 会有多个封签号
     * @param infos 锁信息列表
     * @return 是不是一车一签
     */
    public static boolean isSealWithSealCodeV1(List<LockInfo> infos) {

       // True as soon as any lock code passes HandoverStringUtil.isSealVehicleCode. A null or
       // empty list gives false.
       boolean isSealWithSeal = false;
       if (infos == null || infos.isEmpty()){
           return isSealWithSeal;
       }else {
           for (LockInfo info : infos){
                if (HandoverStringUtil.isSealVehicleCode(info.getLockCode())){
                    return true;
                }
           }
           return false;
       }
    }

    /**
     * 是否是使用蓝牙锁进行的封车
     * @param infos 锁信息列表
     * @return 是不是蓝牙锁封车
     */
    public static boolean isSealWithBtLock(List<LockInfo> infos) {
        // True when some lock is not a seal-vehicle code and has status "0"; seal codes are
        // ignored.
        if (infos == null || infos.isEmpty()){
            return false;
        }else {
            for (LockInfo info : infos){
                if (!HandoverStringUtil.isSealVehicleCode(info.getLockCode())
                        && TextUtils.equals(info.getLockStatus(), "0")){
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 判断是否可封签
     * 目前只有dds的装卸车、dds的纯卸车 需要判断
     * @param btLockType
     * @return 是否可封签
     */
    public static boolean vehicleTaskCanUseSealCode(String btLockType) {
        // Only loader type "s1" consults the switches, choosing between the DDS and OMCS switch by
        // lock type. Every other loader type returns true. The value comes from
        // setDdsBtLockLoaderType.
        if (TextUtils.equals(BtLockExtCache.loaderType, "s1")){
            if (TextUtils.equals(btLockType, "btLock_Type_handover_dds")){
                return CheckOpenUtils.getInstance().getLockWithSealCodeSwitch();
            }else {
                return CheckOpenUtils.getInstance().getOmcsLockWithSealCodeSwitch();
            }
        }else {
            return true;
        }
    }

    /**
     * LockinfoList 有时封车会有多个
     * @param lockCode 封车号码
     * @param lockInfos 锁列表
     * @return 封车在锁列表中的index，未找到返回-1
     */
    public static int getIndexOfLockInfos(String lockCode, List<LockInfo> lockInfos) {
        // Returns the index of the first lock with an equal code, or -1 for a null list or no
        // match.
        if (lockInfos == null){
            return -1;
        }
        int index = -1;
        for (LockInfo lockInfo : lockInfos){
            index++;
            if (TextUtils.equals(lockCode, lockInfo.getLockCode())){
                return index;
            }
        }
        return -1;
    }

    /**
     * Reads the lock list for the given lock type and returns new copies of each lock whose status
     * is "0" and whose code is a seal-vehicle code. Only the code and status are copied, and null
     * entries are skipped.
     */
    public static List<LockInfo> getLockinfosClosed(String btLockType) {
        List<LockInfo> lockInfoListCopy = new ArrayList<>();
        List<LockInfo> lockInfoList = new ArrayList<>();
        if(TextUtils.equals(btLockType, "btLock_Type_handover_dds"))
        {
            lockInfoList = VehicleTaskCache.getLockInfoList();
        }
        else {
            List<com.sf.basebiz.bean.LockInfo> infos = OMCSVehicleTaskCache.getLockInfos();
            lockInfoList = getHandoverLockInfos(infos);
        }
        // For non-DDS types, the list comes from the OMCS cache after conversion by
        // getHandoverLockInfos.
        for (LockInfo lockInfo : lockInfoList){
            if (lockInfo != null
                    && TextUtils.equals(lockInfo.getLockStatus(), "0")
                    && HandoverStringUtil.isSealVehicleCode(lockInfo.getLockCode())){
                LockInfo lockInfoCopy = new LockInfo();
                lockInfoCopy.setLockCode(lockInfo.getLockCode());
                lockInfoCopy.setLockStatus(lockInfo.getLockStatus());
                lockInfoListCopy.add(lockInfoCopy);
            }
        }
        return lockInfoListCopy;
    }

    /**
     * Copies code, status and MAC from each base lock into a new handover LockInfo. The input must
     * not be null.
     */
    public static List<LockInfo> getHandoverLockInfos(List<com.sf.basebiz.bean.LockInfo> baseLockInfos) {
        List<LockInfo> lockInfos = new ArrayList<>();
        for(com.sf.basebiz.bean.LockInfo baseLockInfo : baseLockInfos)
        {
            LockInfo info = new LockInfo();
            info.setLockCode(baseLockInfo.getLockCode());
            info.setLockStatus(baseLockInfo.getLockStatus());
            info.setMac(baseLockInfo.getMac());
            lockInfos.add(info);
        }
        return lockInfos;
    }


    /**
     * Reverse of getHandoverLockInfos for the same three fields.
     */
    public static List<com.sf.basebiz.bean.LockInfo> getBaseLockInfos(List<LockInfo> lockInfos){
        List<com.sf.basebiz.bean.LockInfo> baseLockInfos = new ArrayList<>();
        for (LockInfo lockInfo : lockInfos){
            com.sf.basebiz.bean.LockInfo baseLockInfo = new com.sf.basebiz.bean.LockInfo();
            baseLockInfo.setLockCode(lockInfo.getLockCode());
            baseLockInfo.setLockStatus(lockInfo.getLockStatus());
            baseLockInfo.setMac(lockInfo.getMac());
            baseLockInfos.add(baseLockInfo);
        }
        return baseLockInfos;
    }

    /**
     * Returns the first cached task when a cached result and its task list exist; otherwise
     * returns a new, empty bean.
     */
    public static VehicleTaskBean getFirstVehicleTask() {
        VehicleTaskBean vehicleTaskBean = new VehicleTaskBean();
        if(VehicleTaskCache.getTaskResultBean() != null && VehicleTaskCache.getTaskResultBean().getTaskList() != null)
        {
            vehicleTaskBean = VehicleTaskCache.getTaskResultBean().getTaskList().get(0);
        }
        return vehicleTaskBean;
    }

    /**
     * Reformats a date-time string from formatIn to formatOut. Blank input is returned unchanged.
     */
    public static String getFormatDateTime (String dateTime, SimpleDateFormat formatIn, SimpleDateFormat formatOut) {
        if (!StringUtil.isNotBlank(dateTime)){
            return dateTime;
        }
        // On a parse or format failure the exception is logged and the original string is
        // returned.
        try {
            dateTime = formatOut.format(formatIn.parse(dateTime));
        } catch (Exception e) {
            Log.e("HandoverTag", "formatWithHhMm : exception -->" + e);
        }
        return dateTime;
    }

    /**
     * 是不是aoi联运交接任务
     * @param taskList
     * @return
     */
    public static boolean isAoiJointTask(List<VehicleTaskBean> taskList) {
        // True when any task has delivery type "1"; a null or empty list gives false.
        if (taskList != null && !taskList.isEmpty()){
            for (VehicleTaskBean task : taskList){
                if (TextUtils.equals(task.getDeliveryType(), "1")){
                    return true;
                }
            }
            return false;
        }else {
            return false;
        }
    }

    /**
     *  使用蓝牙锁封车，且当前lockStatus为1
     *  则需要使用蓝牙锁将lockCode或mac已经存在的锁关闭.
     *  "0":封车  "1":开车
     */
    public static void updateLockBeanForOmcsUnload(){
        // Prepares the close-lock flow after an OMCS unload and leaves it in the static
        // OpenLockBean.mHolder for the lock screens to read. The cached unload list must be
        // non-empty, and the cached lock info must be non-null.
        List<OMCSVehicleUnloadTaskDto> unloadTaskDtoList = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList();
        List<String> taskCodeList = new ArrayList<>();
        List<String> offlineWorkIdList = new ArrayList<>();
        OMCSCompleteUploadBean omcsCompleteUploadBean = new OMCSCompleteUploadBean();
        // Require id, manager model, org code and licence come from the first cached unload task
        // only.
        OMCSVehicleUnloadTaskDto unloadTaskDto = unloadTaskDtoList.get(0);
        omcsCompleteUploadBean.setRequireId(unloadTaskDto.getRequireId());
        omcsCompleteUploadBean.setManagerModel(unloadTaskDto.getManagerModel());
        omcsCompleteUploadBean.setOrgCode(unloadTaskDto.getOrgCode());
        omcsCompleteUploadBean.setOperateEmpCode(UserInfo.getEmpCode());
        omcsCompleteUploadBean.setVehicleLicenceCN(unloadTaskDto.getVehicleLicenceCN());
        omcsCompleteUploadBean.setLockInfo(OMCSVehicleTaskCache.getLockInfo());
        // Operate type "6" and task status "3" are the fixed values sent with this completion
        // upload.
        omcsCompleteUploadBean.setOperateType("6");
        omcsCompleteUploadBean.setTaskStatus("3");
        // Every cached task code is collected in cache order; non-blank offline work ids are
        // gathered into a separate list.
        for (int i = 0; i < unloadTaskDtoList.size(); i++) {
            taskCodeList.add(unloadTaskDtoList.get(i).getTaskCode());
            if (StringUtil.isNotBlank(unloadTaskDtoList.get(i).getOfflineWorkId())) {
                offlineWorkIdList.add(unloadTaskDtoList.get(i).getOfflineWorkId());
            }
        }
        omcsCompleteUploadBean.setTaskCodeList(taskCodeList);
        omcsCompleteUploadBean.setUnloadOneKeyTime(System.currentTimeMillis());
        // The cached lock is read again here to choose the screen that starts the close flow.
        com.sf.basebiz.bean.LockInfo lockInfo = OMCSVehicleTaskCache.getLockInfo();
        OpenLockBean openLockBean = new OpenLockBean();
        Log.i("HandoverTag","lock's mac is "+lockInfo.getMac() + " when close the lock");
        // A known MAC lets the flow connect to that lock directly; without one it starts from a
        // Bluetooth scan screen.
        if(StringUtil.isNotBlank(lockInfo.getMac())){
            openLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
            com.sf.basebiz.bean.LockInfo lockInfo1 = new com.sf.basebiz.bean.LockInfo();
            lockInfo1.setMac(lockInfo.getMac());
            lockInfo1.setLockCode(lockInfo.getLockCode());
            openLockBean.setLockInfo(lockInfo1);
            openLockBean.setBlutoothResult(lockInfo.getMac());
        }else{
            openLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.BluetoothScanActivity");
        }
        // Marks this holder as a close request and sends both the success and the reconnect paths
        // to the OMCS unload success screen.
        openLockBean.setBlutoothOpenOrClose("btlocker_close_true");
        openLockBean.setCloseLockStartAction("com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity");
        openLockBean.setCloseLockContinueConnectAction("com.sf.leafnet.handover.view.OMCSUnloadSuccessActivity");

        openLockBean.setCityCode(UserInfo.getCityCode());
        openLockBean.setOrgCode(UserInfo.getOrgCode());
        openLockBean.setOperateEmpCode(UserInfo.getEmpCode());
        openLockBean.setOmcsUploadBean(omcsCompleteUploadBean);
        openLockBean.setOmcsUpload("2");
        openLockBean.setBtLockType("btLock_Type_handover_omcs");
        // The holder is a single static slot, so a later call replaces this one.
        OpenLockBean.mHolder = openLockBean;
    }

    /**
     * 缓存omcs未卸车的任务的车牌，使用蓝牙锁时指定显示
     * @param bean
     * @param needMapUnloadTime 是否需要缓存待显示的车牌及其目的地
     */
    public static void cacheVehicleNosOfNotUnloadOmcsTasks(OmcsWholeLineLoadUnloadTaskDto bean, boolean needMapUnloadTime) {
        // Fills the shared BtLockExtCache lists with work ids of finished load tasks whose unload
        // is still waiting. vehicleNos and omcsTasksToUnlock are reset on each call.
        if(BtLockExtCache.vehicleNos == null){
            BtLockExtCache.vehicleNos = new ArrayList<>();
        }else{
            BtLockExtCache.vehicleNos.clear();
        }
        // The destination display list is created when missing but never cleared, so it builds up
        // across calls. Seeding shownVehicleNos from it below keeps any work id from being listed
        // twice.
        if(BtLockExtCache.vehicleNosDestonZonCode == null){
            BtLockExtCache.vehicleNosDestonZonCode = new ArrayList<>();
        }

        // omcsTasksToUnlock is emptied here and refilled only from the pairs found below.
        if(BtLockExtCache.omcsTasksToUnlock == null){
            BtLockExtCache.omcsTasksToUnlock = new ArrayList<>();
        }else{
            BtLockExtCache.omcsTasksToUnlock.clear();
        }

        // Seal task codes from the pending lock holder are added first, before the null-bean
        // return, so they survive even when no task data is supplied.
        if(OpenLockBean.mHolder != null && !OpenLockBean.mHolder.getOmcsUploadBean().getSealTaskCodes().isEmpty())
        {
            BtLockExtCache.vehicleNos.addAll(OpenLockBean.mHolder.getOmcsUploadBean().getSealTaskCodes());
        }

        // A null bean or a missing load or unload list returns here, after the resets and seeding
        // above.
        if(bean == null || bean.getVehicleLoadTaskDtoList() == null || bean.getVehicleUnloadTaskDtoList() == null){
            Log.i("HandoverTag", "cacheVehicleNosOfNotUnloadOmcsTasks() empty taskbean");
            return;
        }
        // taskCodes is local and only stops duplicate entries in omcsTasksToUnlock within this
        // call.
        List<String> taskCodes = new ArrayList<>();
        List<String> shownVehicleNos = new ArrayList<>();
        if(BtLockExtCache.vehicleNosDestonZonCode != null)
        {
            for(int i = 0 ; i < BtLockExtCache.vehicleNosDestonZonCode.size(); i++ )
            {
                shownVehicleNos.add(BtLockExtCache.vehicleNosDestonZonCode.get(i).getVehicleNumber());
            }
        }
        // Pairs each DONE load task with every AWAIT_EXECUTE unload task that has the same work
        // id.
        for (OmcsWholeLineLoadTaskBean taskBean:bean.getVehicleLoadTaskDtoList()){
            if(!"DONE".equals(taskBean.getStatus())){
                continue;
            }
            for(OmcsWholeLineUnloadTaskBean unloadTaskBean: bean.getVehicleUnloadTaskDtoList()){
                if("AWAIT_EXECUTE".equals(unloadTaskBean.status) && TextUtils.equals(taskBean.getWorkId(), unloadTaskBean.workId)){
                    if(!BtLockExtCache.vehicleNos.contains(taskBean.getWorkId()))
                    {
                        BtLockExtCache.vehicleNos.add(taskBean.getWorkId());
                    }

                    // A display entry is added only when requested and when the work id is
                    // non-empty and not yet shown. Its destination is set only when present.
                    if(needMapUnloadTime && !shownVehicleNos.contains(taskBean.getWorkId()) && !TextUtils.isEmpty(taskBean.getWorkId()))
                    {
                        BtLockerShowVehcicleNumberBean showVehcicleNumberBean = new BtLockerShowVehcicleNumberBean();
                        showVehcicleNumberBean.setVehicleNumber(taskBean.getWorkId());
                        if(!TextUtils.isEmpty(taskBean.getDestZoneCode())){
                            showVehcicleNumberBean.setDestination(taskBean.getDestZoneCode());
                        }
                        BtLockExtCache.vehicleNosDestonZonCode.add(showVehcicleNumberBean);
                        shownVehicleNos.add(taskBean.getWorkId());
                    }
                    // Each work id is queued for unlocking at most once per call.
                    if (!taskCodes.contains(taskBean.getWorkId())) {
                        OMCSTaskInfo taskInfo = new OMCSTaskInfo();
                        taskInfo.setTaskNo(taskBean.getWorkId());
                        taskInfo.setDestination(taskBean.getDestZoneCode());
                        BtLockExtCache.omcsTasksToUnlock.add(taskInfo);
                        taskCodes.add(taskBean.getWorkId());
                    }
                    // The offline work id is also recorded when it is non-empty, differs from the
                    // work id, and equals the unload task's offline work id. It gets the same
                    // destination as its work id.
                    if (!TextUtils.isEmpty(taskBean.getOfflineWorkId()) && !TextUtils.equals(taskBean.getWorkId(), taskBean.getOfflineWorkId()) && TextUtils.equals(taskBean.getOfflineWorkId(), unloadTaskBean.offlineWorkId)) {
                        if(!BtLockExtCache.vehicleNos.contains(taskBean.getOfflineWorkId()))
                        {
                            BtLockExtCache.vehicleNos.add(taskBean.getOfflineWorkId());
                            if(needMapUnloadTime && !shownVehicleNos.contains(unloadTaskBean.offlineWorkId))
                            {
                                BtLockerShowVehcicleNumberBean showVehcicleNumberBean = new BtLockerShowVehcicleNumberBean();
                                showVehcicleNumberBean.setVehicleNumber(taskBean.getOfflineWorkId());
                                if(!TextUtils.isEmpty(taskBean.getDestZoneCode())){
                                    showVehcicleNumberBean.setDestination(taskBean.getDestZoneCode());
                                }
                                BtLockExtCache.vehicleNosDestonZonCode.add(showVehcicleNumberBean);
                                shownVehicleNos.add(unloadTaskBean.offlineWorkId);
                            }
                        }
                        if (!taskCodes.contains(taskBean.getOfflineWorkId())) {
                            OMCSTaskInfo taskInfo = new OMCSTaskInfo();
                            taskInfo.setTaskNo(taskBean.getOfflineWorkId());
                            taskInfo.setDestination(taskBean.getDestZoneCode());
                            BtLockExtCache.omcsTasksToUnlock.add(taskInfo);
                            taskCodes.add(taskBean.getOfflineWorkId());
                        }
                    }
                }
            }
        }
    }

    /**
     * 缓存omcs分拨的装车任务对象，调用切换车辆任务号接口时使用
     * @param bean
     * @param isVehicleSealTail
     */
    public static ArrayList<ChangeVehicleTaskCodeBean> cacheVehicleLoadBeanOfNotUnloadOmcsTasks(OmcsWholeLineLoadUnloadTaskDto bean, boolean isVehicleSealTail) {
        // Builds, without touching any cache, one change-code entry per DONE load task that has a
        // waiting unload task with the same work id. A null bean or a missing list returns a new
        // empty list.
        if(bean == null || bean.getVehicleLoadTaskDtoList() == null || bean.getVehicleUnloadTaskDtoList() == null){
            Log.i("HandoverTag", "cacheVehicleNosOfNotUnloadOmcsTasks() empty taskbean");
            return new ArrayList<>();
        }
        ArrayList<ChangeVehicleTaskCodeBean> beanList  = new ArrayList<>();
        // Each entry uses the offline work id when present, otherwise the work id. Its check flag
        // takes the value of isVehicleSealTail.
        for (OmcsWholeLineLoadTaskBean taskBean:bean.getVehicleLoadTaskDtoList()){
            if(!"DONE".equals(taskBean.getStatus())){
                continue;
            }

            for(OmcsWholeLineUnloadTaskBean unloadTaskBean: bean.getVehicleUnloadTaskDtoList()){
                if("AWAIT_EXECUTE".equals(unloadTaskBean.status) && TextUtils.equals(taskBean.getWorkId(), unloadTaskBean.workId)){
                    // The first pair is added directly; later ones go through the duplicate test.
                    if(beanList.isEmpty())
                    {
                        ChangeVehicleTaskCodeBean codeBean = new ChangeVehicleTaskCodeBean();
                        if(TextUtils.isEmpty(taskBean.getOfflineWorkId()))
                        {
                            codeBean.setTaskCode(taskBean.getWorkId());
                        }
                        else {
                            codeBean.setTaskCode(taskBean.getOfflineWorkId());
                        }
                        codeBean.setDestCode(taskBean.getDestZoneCode());
                        codeBean.setCheck(isVehicleSealTail);
                        codeBean.setNotZoneAddr(taskBean.getNotZoneAddr());
                        codeBean.setZoneCode(taskBean.getZoneCode());
                        beanList.add(codeBean);
                        continue;
                    }
                    // A pair is skipped when an existing entry's code equals either its work id or
                    // its offline work id. Example: after an entry "OW1", a task with work id "W2"
                    // and offline id "OW1" is skipped.
                    boolean addSuccess = true;
                    for(int i = 0; i < beanList.size(); i++)
                    {

                        if(TextUtils.equals(beanList.get(i).getTaskCode(),taskBean.getWorkId()) || TextUtils.equals(beanList.get(i).getTaskCode(),taskBean.getOfflineWorkId())){
                            addSuccess = false;
                            break;
                        }

                    }
                    if(addSuccess)
                    {
                        ChangeVehicleTaskCodeBean codeBean = new ChangeVehicleTaskCodeBean();
                        if(TextUtils.isEmpty(taskBean.getOfflineWorkId()))
                        {
                            codeBean.setTaskCode(taskBean.getWorkId());
                        }
                        else {
                            codeBean.setTaskCode(taskBean.getOfflineWorkId());
                        }
                        codeBean.setDestCode(taskBean.getDestZoneCode());
                        codeBean.setCheck(isVehicleSealTail);
                        codeBean.setNotZoneAddr(taskBean.getNotZoneAddr());
                        codeBean.setZoneCode(taskBean.getZoneCode());
                        beanList.add(codeBean);
                    }
                }
            }
        }
        return beanList;
    }

    /**
     * 本部门未完成的装车任务列表
     * @param bean
     * @return
     */
    public static ArrayList<ChangeVehicleTaskCodeBean> cacheVehicleLoadBeanOmcsTasks(OmcsWholeLineLoadUnloadTaskDto bean) {
        // Lists load tasks that are not DONE and whose zone code equals the current user's org
        // code. The unload list must be non-null but is not read.
        if(bean == null || bean.getVehicleLoadTaskDtoList() == null || bean.getVehicleUnloadTaskDtoList() == null){
            Log.i("HandoverTag", "cacheVehicleNosOfNotUnloadOmcsTasks() empty taskbean");
            return new ArrayList<>();
        }
        ArrayList<ChangeVehicleTaskCodeBean> beanList  = new ArrayList<>();
        for (OmcsWholeLineLoadTaskBean taskBean:bean.getVehicleLoadTaskDtoList()){
            // The check flag is always false here. The code choice and duplicate rule are the same
            // as in cacheVehicleLoadBeanOfNotUnloadOmcsTasks.
            if("DONE".equals(taskBean.getStatus())){
                continue;
            }
            // Tasks zoned to other orgs are skipped.
            if(!TextUtils.equals(taskBean.getZoneCode(),UserInfo.getOrgCode())){
                continue;
            }
            if(beanList.isEmpty())
            {
                ChangeVehicleTaskCodeBean codeBean = new ChangeVehicleTaskCodeBean();
                if(TextUtils.isEmpty(taskBean.getOfflineWorkId()))
                {
                    codeBean.setTaskCode(taskBean.getWorkId());
                }
                else {
                    codeBean.setTaskCode(taskBean.getOfflineWorkId());
                }
                codeBean.setCheck(false);
                codeBean.setDestCode(taskBean.getDestZoneCode());
                codeBean.setNotZoneAddr(taskBean.getNotZoneAddr());
                codeBean.setZoneCode(taskBean.getZoneCode());
                beanList.add(codeBean);
                continue;
            }
            boolean addSuccess = true;
            for(int i = 0; i < beanList.size(); i++)
            {

                if(TextUtils.equals(beanList.get(i).getTaskCode(),taskBean.getWorkId()) || TextUtils.equals(beanList.get(i).getTaskCode(),taskBean.getOfflineWorkId())){
                    addSuccess = false;
                    break;
                }

            }
            if(addSuccess)
            {
                ChangeVehicleTaskCodeBean codeBean = new ChangeVehicleTaskCodeBean();
                if(TextUtils.isEmpty(taskBean.getOfflineWorkId()))
                {
                    codeBean.setTaskCode(taskBean.getWorkId());
                }
                else {
                    codeBean.setTaskCode(taskBean.getOfflineWorkId());
                }
                codeBean.setCheck(false);
                codeBean.setDestCode(taskBean.getDestZoneCode());
                codeBean.setNotZoneAddr(taskBean.getNotZoneAddr());
                codeBean.setZoneCode(taskBean.getZoneCode());
                beanList.add(codeBean);
            }
        }

        return beanList;
    }

    /**
     * 获取分拨装车任务的切换号码信息
     * @param requestBean
     * @return
     */
    public static ArrayList<ChangeVehicleTaskCodeBean> getChangeVehicleLoadBeans(RfOmcsLoadUnloadTaskRespBean requestBean) {
        // Converts every load task of the response, with no status or org filter, skipping
        // duplicates by the same code rule. The load task list must be non-null.
        ArrayList<ChangeVehicleTaskCodeBean> beanList  = new ArrayList<>();
        for(RfOmcsVehicleLoadTaskBean loadTaskBean :requestBean.getVehicleLoadTaskDtoList())
        {
            if(beanList.isEmpty())
            {
                beanList.add(getChangeVehicleBean(loadTaskBean));
                continue;
            }
            boolean addSuccess = true;
            for(int i = 0; i < beanList.size(); i++)
            {
                // A task is a duplicate when an existing code equals its task code or its offline
                // work id.
                if(TextUtils.equals(beanList.get(i).getTaskCode(),loadTaskBean.getTaskCode()) || TextUtils.equals(beanList.get(i).getTaskCode(),loadTaskBean.getOfflineWorkId())){
                    addSuccess = false;
                    break;
                }
            }
            if(addSuccess)
            {
                beanList.add(getChangeVehicleBean(loadTaskBean));
            }
        }
        return beanList;
    }

    /**
     * Uses the offline work id when present, otherwise the task code. The destination comes from
     * destDeptCode, the zone from orgCode, and the check flag is false.
     */
    private static ChangeVehicleTaskCodeBean getChangeVehicleBean(RfOmcsVehicleLoadTaskBean loadTaskBean) {
        ChangeVehicleTaskCodeBean codeBean = new ChangeVehicleTaskCodeBean();
        if(TextUtils.isEmpty(loadTaskBean.getOfflineWorkId()))
        {
            codeBean.setTaskCode(loadTaskBean.getTaskCode());
        }
        else {
            codeBean.setTaskCode(loadTaskBean.getOfflineWorkId());
        }
        codeBean.setDestCode(loadTaskBean.getDestDeptCode());
        codeBean.setCheck(false);
        codeBean.setNotZoneAddr(loadTaskBean.getNotZoneAddr());
        codeBean.setZoneCode(loadTaskBean.getOrgCode());
        return codeBean;
    }

    /**
     * Returns the task codes of the cached loaded-but-not-unloaded destinations in cache order,
     * with duplicates kept.
     */
    public static List<String> getAllVehicleNosSealed() {
        List<String> vehicleNos = new ArrayList<>();
        List<VehicleSealDestBean> sealDestBeans = OMCSVehicleTaskCache.getOmcsLoadedNotUnloadDestBeans();
        for(VehicleSealDestBean bean: sealDestBeans){
            vehicleNos.add(bean.getTaskCode());
        }
        return vehicleNos;
    }

    /**
     * 开关开启时，T1/T8类型且重量不超过3千克的运单需要拦截
     * @param productType 运单类型
     * @param weighValue 重量
     * @return
     */
    public static boolean interceptForLoadingLimitWaybill(String productType, String weighValue) {
        // All three conditions must hold; the switch is tested first, so the weight is not parsed
        // when it is off. Example with the switch on: T1 at "2.5" or "3" is intercepted, while
        // "3.1" or product T2 is not.
        return CheckOpenUtils.getInstance().getLoadLimitInterceptSwitch() && isLightWeightWaybill(weighValue) && ("T1".equals(productType) || "T8".equals(productType));
    }

    /**
     *  目前是限制3kg及以下
     * @param weight
     * @return
     */
    private static boolean isLightWeightWaybill(String weight) {
        // The comparison is inclusive, so exactly 3 counts as light.
        String codeWeight = "3";

        // 没有重量信息时按轻件处理
        if(TextUtils.isEmpty(weight))
        {
            return  true;
        }
        // A weight that cannot be parsed is logged and also treated as light, so the waybill still
        // counts as intercept-eligible.
        try {
            return Float.parseFloat(weight) <= Float.parseFloat(codeWeight);

        }catch (Exception e)
        {
            Log.e("HandoverTag", HttpUtils.TAG + ":weight parseInt error, weight:" + weight);
            return true;
        }
    }

    /**
     * Any code that matches none of the checks keeps the default "1", the same value as a waybill.
     * This scheme differs from the express types in getTaskReqDestByScan.
     */
    public static String getWaybillType(String scanCode){
        // 运单 type == 1;包裹 type == 2、集装箱 type == 3
        String expressType = "1";
        // The waybill and cold-materials checks run before the package check, so a code accepted
        // by both counts as a waybill.
        if(WayBillUtils.isWaybillNo(scanCode) || WayBillUtils.isColdMaterialsNO(scanCode)) {
            expressType = "1";
        } else if (WayBillUtils.isPackageNo(scanCode)) {
            expressType = "2";
        } else if (HandoverStringUtil.isCageExpressCode(scanCode)) {
            expressType = "3";
        }
        return expressType;
    }

    /**
     * 判断装车任务是否为单车循环集装箱，可用则返回对应的任务类型
     * @param loadTaskBean
     * @return -1 开关未开启或配载单无效，0不为单车循环集装箱，1CIRT1，2CIRTM
     */
    public static int checkCirContainerTaskLoadType(RfOmcsVehicleLoadTaskBean loadTaskBean) {
        // Returns -1 when the cached response or the argument is null or the switch is off.
        // Otherwise it returns 1 or 2 for requirement categories 29 and 32, chosen by the cached
        // data source, and 0 for every other category.
        RfOmcsLoadUnloadTaskRespBean task = OMCSVehicleTaskCache.getOmcsLoadUnloadTaskBean();
        int loadType = -1;
        if (task == null || loadTaskBean == null || !CheckOpenUtils.getInstance().getLoadCirculationContainerSwitch()) {
            return loadType;
        }
        // A line whose source and destination are the same dept, and that dept is not the user's
        // org, also returns -1.
        if (TextUtils.equals(loadTaskBean.getLineSrcDeptCode(), loadTaskBean.getLineDesDeptCode())
                && !TextUtils.equals(loadTaskBean.getLineSrcDeptCode(), UserInfo.getOrgCode())) {
            return loadType;
        }
        // Data sources 23, 24, 41 and 42 give 1; any other data source gives 2.
        if (loadTaskBean.getRequireCategory() == 29
                || loadTaskBean.getRequireCategory() == 32) {
            if (task.getDataSource() == 23
                    || task.getDataSource() == 24
                    || task.getDataSource() == 41
                    || task.getDataSource() == 42) {
                loadType = 1;
            }else {
                loadType = 2;
            }
        }else {
            loadType = 0;
        }

        return loadType;
    }

    /**
     * A null or empty list returns true. Otherwise the result is true only if some code is a
     * package, waybill, bag or cage code.
     */
    public static boolean checkScanListHasExpress(List<String> scanResultList) {

       if (scanResultList == null || scanResultList.isEmpty()){
           return true;
       }else {
           for (String scanCode : scanResultList){
               if (WayBillUtils.isPackageNo(scanCode)
                       || WayBillUtils.isWaybillNo(scanCode)
                       || WayBillUtils.isBagNo(scanCode)
                       || HandoverStringUtil.isCageExpressCode(scanCode)){
                   return true;
               }

           }
           return false;
       }
    }


    /**
     * Collects the comma-separated zone codes of every batch, distinct and in first-seen order.
     * Null input gives null. Parts are not trimmed, so "A, B" yields "A" and " B".
     */
    public static List<String> getMatchAllDeptList(List<OmcsLoadBatchBean> expectDestInfo) {
        if (expectDestInfo == null){
           return null;
        }
        List<String> deptNoList = new ArrayList<>();
        for (OmcsLoadBatchBean bean : expectDestInfo){
            if (TextUtils.isEmpty(bean.getLineZoneInfo())){
               continue;
            }
            // Batches with empty zone info are skipped before splitting.
            String [] arr = bean.getLineZoneInfo().split(",");
            for (String code : arr){
                if (!deptNoList.contains(code)){
                    deptNoList.add(code);
                }
            }
        }
        return deptNoList;
    }



    /**
     * Returns the codes that contain the upper-cased filter as a substring. Example: "ab" matches
     * "XAB1". A null or empty list or an empty filter gives null.
     */
    public static List<String> getMatchDeptList(List<String> matchAllDeptList, String filterText) {
        if (matchAllDeptList == null || matchAllDeptList.isEmpty() || TextUtils.isEmpty(filterText)){
            return null;
        }
        List<String> filterDeptList = new ArrayList<>();
        for (String code : matchAllDeptList){
            // Only the filter is upper-cased; codes are compared as stored.
            if (code.contains(filterText.toUpperCase())){
                filterDeptList.add(code);
            }
        }
        return filterDeptList;
    }

    /**
     * Returns the batches whose zone list holds the upper-cased filter exactly, not as a substring
     * as in getMatchDeptList. An empty filter returns the input list itself, and a null or empty
     * input gives null.
     */
    public static List<OmcsLoadBatchBean> getMatchLoadTaskList(List<OmcsLoadBatchBean> loadBatchBeans, String filterText) {
        if (loadBatchBeans == null || loadBatchBeans.isEmpty()){
            return null;
        }
        if (TextUtils.isEmpty(filterText)){
            return loadBatchBeans;
        }
        List<OmcsLoadBatchBean> matchList = new ArrayList<>();
        for (OmcsLoadBatchBean loadBatchBean : loadBatchBeans){
            if (TextUtils.isEmpty(loadBatchBean.getLineZoneInfo())){
                continue;
            }
            // Splitting on "," without trimming means a code after ", " carries a leading space
            // and will not equal the filter.
            List<String> arr = Arrays.asList(loadBatchBean.getLineZoneInfo().split(","));
            if (arr.contains(filterText.toUpperCase())){
                matchList.add(loadBatchBean);
            }
        }
        return matchList;
    }
}
