/*
 * Keeps the current vehicle's load and unload task data, seal destinations, lock info and line
 * codes in static fields shared by every caller in the process, with no synchronization. One path
 * takes an OMCSVehicleLoadUnloadTaskDto through setmOmcsTaskBean and trims it to the lowest
 * pending stop index; combineLoadTaskByRequireId then merges its load tasks per requireId. A
 * second path takes a RfOmcsLoadUnloadTaskRespBean through setOmcsLoadUnloadTaskBean. Its lists
 * feed the existence checks, getCurStopIndex and cacheVehicleNosOfWholeLine, which also caches the
 * whole-line dto read by getWholeLineTaskBySeq. Most list and object getters return a new empty
 * instance instead of null without storing it, so changes to that instance are lost.
 */
package com.sf.basebiz.handovercache;

import android.text.TextUtils;

import com.sf.basebiz.bean.LockInfo;
import com.sf.baseutils.StringUtil;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static members, so all state below is shared by every caller and lasts as long as the
 * class stays loaded.
 */
public class OMCSVehicleTaskCache {

    private static final String TAG = "OMCSVehicleTaskCache";
    /**
     * OMCS下园区和全线任务缓存
     */
    private static OmcsWholeLineLoadUnloadTaskDto omcsWholeLineTaskBean;
    /**
     * Result of getOmcsTaskForUniqueOrg for the last dto given to setmOmcsTaskBean; null when that
     * dto was null, and then both task lists below are null too.
     */
    private static OMCSVehicleLoadUnloadTaskDto mOmcsTaskBean;
    /**
     * Set only through setOmcsLoadUnloadTaskBean; null means no task is loaded, which
     * isOmcsLoadTaskExist and isOmcsUnloadTaskExist test before looking at the lists.
     */
    private static RfOmcsLoadUnloadTaskRespBean omcsLoadUnloadTaskBean;

    private static SealCarResp sealCarResp;

    /**
     * OMCS装卸车类型
     * load: 装车
     * unload: 卸车
     */
    private static String vehicleOpType = "load";
    /**
     * 解封后待执行的动作标识
     */
    private static String startActionAfterUnseal = "";
    /**
     * 封签使用的车尾码
     */
    private static String tailCargoCode;
    /**
     * Load tasks of mOmcsTaskBean after trimming; combineLoadTaskByRequireId reads this list and
     * then refills the same list object, leaving the merged tasks in it.
     */
    private static List<OMCSVehicleLoadTaskDto> mVehicleLoadTaskDtoList;
    /**
     * Unload tasks of mOmcsTaskBean after trimming, or null after setmOmcsTaskBean(null).
     */
    private static List<OMCSVehicleUnloadTaskDto> mVehicleUnloadTaskDtoList;
    /**
     * Load and unload lists taken from omcsLoadUnloadTaskBean by setOmcsLoadUnloadTaskBean;
     * getCurStopIndex, getLineSrcDeptCode and cacheVehicleNosOfWholeLine read them.
     */
    private static List<RfOmcsVehicleLoadTaskBean> omcsLoadTaskBeans;
    private static List<RfOmcsVehicleUnloadTaskBean> omcsUnloadTaskBeans;
    /**
     * Destinations rebuilt by cacheVehicleNosOfWholeLine, which clears and reuses this list object
     * when one is already set, including a list handed in through the setter.
     */
    private static List<VehicleSealDestBean> omcsLoadedNotUnloadDestBeans;

    /**
     * After combineLoadTaskByRequireId runs this is the same list object as
     * mVehicleLoadTaskDtoList, so changes through either field show in both.
     */
    private static List<OMCSVehicleLoadTaskDto> mCombineVehicleLoadTaskDtoList;


    /**
     * Lock info list and single lock info; their getters return a new empty list or LockInfo when
     * unset.
     */
    private static List<LockInfo> mLockInfos;
    private static LockInfo mLockInfo;
    private static boolean isVehicleLoadCreateTask = false;
    /**
     * Stays 0 until setPlanSendTime is called.
     */
    private static long planSendTime;
    private static String lineCode;
    private static String lineDestCode;
    private static String lineCodeNew;

    /**
     * Written by isShowFullLoading(boolean), which despite its name is the setter, and read by
     * getShowFullLoading.
     */
    private static boolean mIsShowFullLoading = false;
    /**
     * Public and mutable, so callers may write it directly as well as through setOpenStatus.
     */
    public static String openStatus;
    /**
     * 车闭锁状态：1.开锁 0.关锁
     */
    public static final String BT_LOCK_STATUS_CLOSE = "0";
    public static final String BT_LOCK_STATUS_OPEN = "1";
    public static boolean checkOmcsTaskWithRf = false;
    /**
     * 当前任务的入口类型
     * 0——回告工作台
     * 1——卸车工作台
     */
    public static int taskEntrance;
    /**
     * 任务入口——回告工作台
     */
    public static final int TASK_ENTRANCE_HANDOVER = 0;
    /**
     * 任务入口——卸车工作台
     */
    public static final int TASK_ENTRANCE_LOADUNLOAD = 1;

    /**
     * May return null: mOmcsTaskBean stays null until setmOmcsTaskBean gets a non-null dto.
     */
    public static OMCSVehicleLoadUnloadTaskDto getmOmcsTaskBean() {
        return mOmcsTaskBean;
    }

    public static void isShowFullLoading(boolean isShow) {
        mIsShowFullLoading = isShow;
    }

    public static boolean getShowFullLoading() {
        return mIsShowFullLoading;
    }

    /**
     * Description: 获取对原始数据经过筛选之后进行重新构建
     */
    public static void setmOmcsTaskBean(OMCSVehicleLoadUnloadTaskDto taskDto) {
        // The dto passed in is trimmed in place and kept by reference, so the caller's object and
        // the cache are the same instance afterwards.
        mOmcsTaskBean = getOmcsTaskForUniqueOrg(taskDto);
        // On a null dto both derived lists are cleared too, so their getters return fresh empty
        // lists rather than tasks from an earlier dto.
        if (mOmcsTaskBean == null) {
            setmVehicleLoadTaskDtoList(null);
            setmVehicleUnloadTaskDtoList(null);
            return;
        }
        //对装车和卸车任务进行赋值
        setmVehicleLoadTaskDtoList(mOmcsTaskBean.getVehicleLoadTaskDtoList());
        setmVehicleUnloadTaskDtoList(mOmcsTaskBean.getVehicleUnloadTaskDtoList());

    }

    /**
     * 只保留最小站点序号的装卸车任务，已完成的装车任务不保留
     */
    private static OMCSVehicleLoadUnloadTaskDto getOmcsTaskForUniqueOrg(OMCSVehicleLoadUnloadTaskDto taskDto) {
        // Null in, null out; setmOmcsTaskBean relies on this to clear both task lists.
        if (taskDto == null) {
            return null;
        }
        // The minimum is taken over pending load tasks and all unload tasks; getMinZoneStopIndex
        // skips DONE load tasks.
        int zoneStopIndex = getMinZoneStopIndex(taskDto);
        // -1 means no task was counted, so the dto is returned untouched, DONE load tasks
        // included.
        if (zoneStopIndex == -1) {
            return taskDto;
        }
        List<OMCSVehicleLoadTaskDto> loadTaskDtoList = new ArrayList<>();
        List<OMCSVehicleUnloadTaskDto> unloadTaskDtoList = new ArrayList<>();
        if (taskDto.getVehicleLoadTaskDtoList() != null) {
            for (OMCSVehicleLoadTaskDto e : taskDto.getVehicleLoadTaskDtoList()) {
                // Keeps only tasks at the minimum stop, and drops DONE load tasks even there.
                // Example: load tasks at stops 2 (DONE), 3 and 5 with an unload task at 4 give a
                // minimum of 3, so only the stop-3 load task survives and the unload list ends up
                // empty.
                if (e.getZoneStopIndex() == zoneStopIndex) {
                    if (!"DONE".equals(e.getStatus())) {
                        loadTaskDtoList.add(e);
                    }
                    // Logged for every load task at that stop, including DONE ones that were not
                    // kept.
                    Log.i(TAG, "getOmcsTaskForUniqueOrg loadtask " + e.getTaskCode());
                }
            }
        }
        if (taskDto.getVehicleUnloadTaskDtoList() != null) {
            for (OMCSVehicleUnloadTaskDto e : taskDto.getVehicleUnloadTaskDtoList()) {
                // Unload tasks at the minimum stop are kept whatever their status.
                if (e.getZoneStopIndex() == zoneStopIndex) {
                    unloadTaskDtoList.add(e);
                    Log.i(TAG, "getOmcsTaskForUniqueOrg unloadTask " + e.getTaskCode());
                }
            }
        }
        // Replaces the lists on the caller's dto rather than on a copy, so tasks at other stops
        // are gone from that object too.
        taskDto.setVehicleLoadTaskDtoList(loadTaskDtoList);
        taskDto.setVehicleUnloadTaskDtoList(unloadTaskDtoList);
        return taskDto;

    }

    /**
     * 获取确认的最小站点编号
     *
     * @param taskDto
     * @return
     */
    private static int getMinZoneStopIndex(OMCSVehicleLoadUnloadTaskDto taskDto) {
        // -1 is the sentinel for no candidate; getOmcsTaskForUniqueOrg treats it as leave the data
        // unfiltered.
        if (taskDto == null) {
            return -1;
        }
        int zoneStopIndex = -1;
        if (taskDto.getVehicleLoadTaskDtoList() != null) {
            for (OMCSVehicleLoadTaskDto e : taskDto.getVehicleLoadTaskDtoList()) {
                // Null entries and DONE load tasks are skipped, so a finished stop cannot hold the
                // minimum down; unload tasks below count whatever their status.
                if(e==null ||"DONE".equals(e.getStatus())){
                    continue;
                }
                // The first counted task seeds the minimum, so the -1 sentinel is never compared
                // against. Example: pending loads at 4 and 2, then an unload at 3, move the
                // minimum from 4 to 2, where it stays.
                if (zoneStopIndex == -1) {
                    zoneStopIndex = e.getZoneStopIndex();
                } else {
                    if (e.getZoneStopIndex() < zoneStopIndex) {
                        zoneStopIndex = e.getZoneStopIndex();
                    }
                }
            }
        }
        if (taskDto.getVehicleUnloadTaskDtoList() != null) {
            for (OMCSVehicleUnloadTaskDto e : taskDto.getVehicleUnloadTaskDtoList()) {
                if (e==null) {
                    continue;
                }
                if (zoneStopIndex == -1) {
                    zoneStopIndex = e.getZoneStopIndex();
                } else {
                    if (e.getZoneStopIndex() < zoneStopIndex) {
                        zoneStopIndex = e.getZoneStopIndex();
                    }
                }
            }
        }
        Log.i(TAG, "getMinZoneStopIndex() =" + zoneStopIndex);
        return zoneStopIndex;
    }
    /**
     * 是否有装车任务
     *
     * @return
     */
    public static boolean isOmcsLoadTaskExist() {
        // Needs omcsLoadUnloadTaskBean to be set; a set bean with an empty load list still reports
        // false.
        return omcsLoadUnloadTaskBean != null && !getOmcsLoadTaskBeans().isEmpty();
    }

    /**
     * 是否有卸车任务
     *
     * @return
     */
    public static boolean isOmcsUnloadTaskExist() {
        return omcsLoadUnloadTaskBean != null && !getOmcsUnloadTaskBeans().isEmpty();
    }

    /**
     * 获取当前装卸车任务bean
     *
     * @return
     */
    public static RfOmcsLoadUnloadTaskRespBean getOmcsLoadUnloadTaskBean() {
        // Never returns null; the fresh bean is not stored, so setting fields on it changes
        // nothing here.
        if (omcsLoadUnloadTaskBean == null) {
            return new RfOmcsLoadUnloadTaskRespBean();
        }
        return omcsLoadUnloadTaskBean;
    }

    /**
     * 设置装卸车任务bean
     *
     * @param bean
     */
    public static void setOmcsLoadUnloadTaskBean(RfOmcsLoadUnloadTaskRespBean bean) {
        // Each new bean clears the cached physical plate, so setPlatformNo must be called after
        // this, not before.
        platformNo = null;
        omcsLoadUnloadTaskBean = bean;
        // Reading through the getter means a null bean still yields lists, taken from a fresh
        // empty bean, instead of throwing a NullPointerException.
        setOmcsLoadTaskBeans(getOmcsLoadUnloadTaskBean().getVehicleLoadTaskDtoList());
        setOmcsUnloadTaskBeans(getOmcsLoadUnloadTaskBean().getVehicleUnloadTaskDtoList());
    }

    /**
     * 获取当前装车任务列表
     *
     * @return
     */
    public static List<RfOmcsVehicleLoadTaskBean> getOmcsLoadTaskBeans() {
        // Returns a fresh empty list when unset; items added to it are not kept.
        if (omcsLoadTaskBeans == null) {
            return new ArrayList<>();
        }
        return omcsLoadTaskBeans;
    }

    /**
     * 设置装车列表任务
     *
     * @param omcsLoadTaskBeans
     */
    public static void setOmcsLoadTaskBeans(List<RfOmcsVehicleLoadTaskBean> omcsLoadTaskBeans) {
        OMCSVehicleTaskCache.omcsLoadTaskBeans = omcsLoadTaskBeans;
    }

    /**
     * 获取当前卸车任务列表
     */
    public static List<RfOmcsVehicleUnloadTaskBean> getOmcsUnloadTaskBeans() {
        if (omcsUnloadTaskBeans == null) {
            return new ArrayList<>();
        }
        return omcsUnloadTaskBeans;
    }

    /**
     * 设置卸车任务列表
     *
     * @param omcsUnloadTaskBeans
     */
    public static void setOmcsUnloadTaskBeans(List<RfOmcsVehicleUnloadTaskBean> omcsUnloadTaskBeans) {
        OMCSVehicleTaskCache.omcsUnloadTaskBeans = omcsUnloadTaskBeans;
    }

    /**
     * 只保留最小站点序号的装卸车任务，已完成的装车任务不保留
     */
    private static RfOmcsLoadUnloadTaskRespBean getOmcsTaskForUniqueOrg(RfOmcsLoadUnloadTaskRespBean taskBean) {
        // Same trimming as the dto overload, on the response bean types: keep tasks at the minimum
        // stop, drop DONE load tasks, and change the given bean in place.
        if (taskBean == null) {
            return null;
        }
        // -1 from getMinZoneStopIndex leaves the bean and its lists as they were.
        int zoneStopIndex = getMinZoneStopIndex(taskBean);
        if (zoneStopIndex == -1) {
            return taskBean;
        }
        List<RfOmcsVehicleLoadTaskBean> loadTaskList = new ArrayList<>();
        List<RfOmcsVehicleUnloadTaskBean> unloadTaskList = new ArrayList<>();
        if (taskBean.getVehicleLoadTaskDtoList() != null) {
            for (RfOmcsVehicleLoadTaskBean e : taskBean.getVehicleLoadTaskDtoList()) {
                if (e.getZoneStopIndex() == zoneStopIndex) {
                    if (!"DONE".equals(e.getStatus())) {
                        loadTaskList.add(e);
                    }
                    Log.i(TAG, "getOmcsTaskForUniqueOrg loadtask " + e.getTaskCode());
                }
            }
        }
        if (taskBean.getVehicleUnloadTaskDtoList() != null) {
            for (RfOmcsVehicleUnloadTaskBean e : taskBean.getVehicleUnloadTaskDtoList()) {
                if (e.getZoneStopIndex() == zoneStopIndex) {
                    unloadTaskList.add(e);
                    Log.i(TAG, "getOmcsTaskForUniqueOrg unloadTask " + e.getTaskCode());
                }
            }
        }
        taskBean.setVehicleLoadTaskDtoList(loadTaskList);
        taskBean.setVehicleUnloadTaskDtoList(unloadTaskList);
        return taskBean;
    }

    /**
     * 获取确认的最小站点编号
     */
    private static int getMinZoneStopIndex(RfOmcsLoadUnloadTaskRespBean taskBean) {
        // Same rule as the dto overload: null and DONE load tasks are skipped, every non-null
        // unload task counts, and -1 means none was counted.
        if (taskBean == null) {
            return -1;
        }
        int zoneStopIndex = -1;
        if (taskBean.getVehicleLoadTaskDtoList() != null) {
            for (RfOmcsVehicleLoadTaskBean e : taskBean.getVehicleLoadTaskDtoList()) {
                if (e == null || "DONE".equals(e.getStatus())) {
                    continue;
                }
                if (zoneStopIndex == -1) {
                    zoneStopIndex = e.getZoneStopIndex();
                } else {
                    if (e.getZoneStopIndex() < zoneStopIndex) {
                        zoneStopIndex = e.getZoneStopIndex();
                    }
                }
            }
        }
        if (taskBean.getVehicleUnloadTaskDtoList() != null) {
            for (RfOmcsVehicleUnloadTaskBean e : taskBean.getVehicleUnloadTaskDtoList()) {
                if (e == null) {
                    continue;
                }
                if (zoneStopIndex == -1) {
                    zoneStopIndex = e.getZoneStopIndex();
                } else {
                    if (e.getZoneStopIndex() < zoneStopIndex) {
                        zoneStopIndex = e.getZoneStopIndex();
                    }
                }
            }
        }
        Log.i(TAG, "getMinZoneStopIndex() =" + zoneStopIndex);
        return zoneStopIndex;
    }

    private static String vehicleType = null;//当前加载的任务的车型
    /**
     * 物理车牌
     */
    private static String platformNo = null;

    public static String getVehicleType() {
        return vehicleType;
    }

    public static void setVehicleType(String vehicleType) {
        OMCSVehicleTaskCache.vehicleType = vehicleType;
    }

    /**
     * Null right after setOmcsLoadUnloadTaskBean, which clears it.
     */
    public static String getPlatformNo() {
        return platformNo;
    }

    public static void setPlatformNo(String platformNo) {
        OMCSVehicleTaskCache.platformNo = platformNo;

    }

    /**
     * Starts as "load"; the field comment names load and unload as the values, and the setter
     * stores whatever string it is given.
     */
    public static String getVehicleOpType() {
        return vehicleOpType;
    }

    public static void setVehicleOpType(String vehicleOpType) {
        OMCSVehicleTaskCache.vehicleOpType = vehicleOpType;
    }

    /**
     * Starts as an empty string rather than null.
     */
    public static String getStartActionAfterUnseal() {
        return startActionAfterUnseal;
    }

    public static void setStartActionAfterUnseal(String startActionAfterUnseal) {
        OMCSVehicleTaskCache.startActionAfterUnseal = startActionAfterUnseal;
    }

    public static String getTailCargoCode() {
        return tailCargoCode;
    }

    public static void setTailCargoCode(String tailCargoCode) {
        OMCSVehicleTaskCache.tailCargoCode = tailCargoCode;
    }

    /**
     * A fresh empty list when unset; it is not stored, so entries go in through
     * setOmcsLoadedNotUnloadDestBeans or cacheVehicleNosOfWholeLine.
     */
    public static List<VehicleSealDestBean> getOmcsLoadedNotUnloadDestBeans() {
        if (omcsLoadedNotUnloadDestBeans == null) {
            return new ArrayList<>();
        }
        return omcsLoadedNotUnloadDestBeans;
    }

    public static void setOmcsLoadedNotUnloadDestBeans(List<VehicleSealDestBean> beans) {
        omcsLoadedNotUnloadDestBeans = beans;
    }

    /**
     * Rebuilds omcsLoadedNotUnloadDestBeans in three passes: current load beans when isSealTask is
     * true, current unload beans when it is false, then whole-line load tasks that are DONE while
     * the unload task with the same workId is still AWAIT_EXECUTE. Call setOmcsLoadUnloadTaskBean
     * first, since the first two passes read its lists. It also caches taskBean for
     * getWholeLineTaskBySeq, or caches null when that dto or either of its lists is null.
     */
    public static void cacheVehicleNosOfWholeLine(OmcsWholeLineLoadUnloadTaskDto taskBean, boolean isSealTask) {
        // Reuses the existing list object, so anyone holding it from the getter sees it emptied
        // and refilled.
        if (omcsLoadedNotUnloadDestBeans==null){
            omcsLoadedNotUnloadDestBeans = new ArrayList<>();
        }else {
            omcsLoadedNotUnloadDestBeans.clear();
        }
        // Ids already turned into entries, shared by all three passes: task codes, offline work
        // ids and work ids go into one list, so an id added by an earlier pass is never added
        // again, whatever its kind.
        List<String> destCodeList = new ArrayList<>();
        if (isSealTask && !getOmcsLoadTaskBeans().isEmpty()) {
            for (RfOmcsVehicleLoadTaskBean bean : getOmcsLoadTaskBeans()) {
                // Each bean can yield two entries, one for its task code and one for its offline
                // work id, both with the bean's destination and stop index. Example: two beans
                // each with task code T1 and offline id O1 give the entries T1 and O1 only.
                if (!TextUtils.isEmpty(bean.getTaskCode()) && !destCodeList.contains(bean.getTaskCode())) {
                    destCodeList.add(bean.getTaskCode());
                    VehicleSealDestBean destBean = new VehicleSealDestBean();
                    destBean.setTaskCode(bean.getTaskCode());
                    destBean.setDestDeptCode(bean.getDestDeptCode());
                    destBean.setZoneStopIndex(bean.getZoneStopIndex());
                    omcsLoadedNotUnloadDestBeans.add(destBean);
                }
                if (!TextUtils.isEmpty(bean.getOfflineWorkId()) && !destCodeList.contains(bean.getOfflineWorkId())) {
                    destCodeList.add(bean.getOfflineWorkId());
                    VehicleSealDestBean destBean = new VehicleSealDestBean();
                    destBean.setTaskCode(bean.getOfflineWorkId());
                    destBean.setDestDeptCode(bean.getDestDeptCode());
                    destBean.setZoneStopIndex(bean.getZoneStopIndex());
                    omcsLoadedNotUnloadDestBeans.add(destBean);
                }
            }
        }
        // For unload beans the destination department comes from orgCode instead of destDeptCode.
        if (!isSealTask && !getOmcsUnloadTaskBeans().isEmpty()) {
            for (RfOmcsVehicleUnloadTaskBean bean : getOmcsUnloadTaskBeans()) {
                if (!TextUtils.isEmpty(bean.getTaskCode()) && !destCodeList.contains(bean.getTaskCode())) {
                    destCodeList.add(bean.getTaskCode());
                    VehicleSealDestBean destBean = new VehicleSealDestBean();
                    destBean.setTaskCode(bean.getTaskCode());
                    destBean.setDestDeptCode(bean.getOrgCode());
                    destBean.setZoneStopIndex(bean.getZoneStopIndex());
                    omcsLoadedNotUnloadDestBeans.add(destBean);
                }
                if (!TextUtils.isEmpty(bean.getOfflineWorkId()) && !destCodeList.contains(bean.getOfflineWorkId())) {
                    destCodeList.add(bean.getOfflineWorkId());
                    VehicleSealDestBean destBean = new VehicleSealDestBean();
                    destBean.setTaskCode(bean.getOfflineWorkId());
                    destBean.setDestDeptCode(bean.getOrgCode());
                    destBean.setZoneStopIndex(bean.getZoneStopIndex());
                    omcsLoadedNotUnloadDestBeans.add(destBean);
                }
            }
        }


        //全线任务数据
        if (taskBean == null ||
                taskBean.getVehicleLoadTaskDtoList() == null ||
                taskBean.getVehicleUnloadTaskDtoList() == null) {
            Log.i("HandoverTag", "cacheVehicleNosOfNotUnloadOmcsTasks() empty taskbean");
            // A null dto or list clears the whole-line cache and returns, keeping the entries
            // built by the passes above.
            cacheWholeLineTasks(null);
            return;
        }
        // Cached before the scan, so getWholeLineTaskBySeq sees this dto even when the scan adds
        // nothing.
        cacheWholeLineTasks(taskBean);
        //获取待卸车的任务清单
        for (OmcsWholeLineLoadTaskBean bean : taskBean.getVehicleLoadTaskDtoList()) {
            // Only DONE load tasks are matched, against AWAIT_EXECUTE unload tasks with the same
            // workId. Example: load W1 DONE with unload W1 AWAIT_EXECUTE adds W1; load W2 still
            // AWAIT_EXECUTE is skipped whatever its unload status.
            if (!"DONE".equals(bean.getStatus())) {
                continue;
            }
            for (OmcsWholeLineUnloadTaskBean unloadBean : taskBean.getVehicleUnloadTaskDtoList()) {
                String workId = bean.getWorkId();
                if ("AWAIT_EXECUTE".equals(unloadBean.status)
                        && TextUtils.equals(workId, unloadBean.workId)
                        && !destCodeList.contains(workId)) {
                    destCodeList.add(workId);
                    VehicleSealDestBean destBean = new VehicleSealDestBean();
                    destBean.setTaskCode(workId);
                    // The entry takes its destination from the load task's destZoneCode and its
                    // stop index from the matched unload task.
                    destBean.setDestDeptCode(bean.getDestZoneCode());
                    destBean.setZoneStopIndex(unloadBean.zoneStopIndex);
                    omcsLoadedNotUnloadDestBeans.add(destBean);

                    String offLineWorkId = bean.getOfflineWorkId();
                    String unloadOfflineWorkId = unloadBean.offlineWorkId;
                    // The offline id is added only when it is set, equal on the load and unload
                    // sides, and not seen yet; it shares the work id entry's destination and stop.
                    if (!TextUtils.isEmpty(offLineWorkId) && !destCodeList.contains(offLineWorkId)
                            && TextUtils.equals(offLineWorkId, unloadOfflineWorkId)) {
                        destCodeList.add(offLineWorkId);
                        VehicleSealDestBean destBeanoffline = new VehicleSealDestBean();
                        destBeanoffline.setTaskCode(offLineWorkId);
                        destBeanoffline.setDestDeptCode(bean.getDestZoneCode());
                        destBeanoffline.setZoneStopIndex(unloadBean.zoneStopIndex);
                        omcsLoadedNotUnloadDestBeans.add(destBeanoffline);
                    }
                }
            }
        }
    }

    /**
     * 缓存全线任务清单
     *
     * @param taskBean
     */
    public static void cacheWholeLineTasks(OmcsWholeLineLoadUnloadTaskDto taskBean) {
        // Stores the reference as given; null clears the cache.
        omcsWholeLineTaskBean = taskBean;
    }

    public static OmcsWholeLineLoadUnloadTaskDto getCacheWholeLineTaskBean() {
        return omcsWholeLineTaskBean;
    }

    /**
     * 全线任务明细数据组装
     *
     * @return
     */
    public static OmcsTaskForDriverBean getWholeLineTaskBySeq() {
        // Returns null, not an empty bean, when no whole-line dto is cached or either of its lists
        // is null.
        if (omcsWholeLineTaskBean == null
                || omcsWholeLineTaskBean.getVehicleLoadTaskDtoList() == null
                || omcsWholeLineTaskBean.getVehicleUnloadTaskDtoList() == null) {
            return null;
        }
        OmcsTaskForDriverBean taskBean = new OmcsTaskForDriverBean();
        taskBean.setTaskDetailList(new ArrayList<>());
        // Stop indexes already turned into detail rows; load tasks are scanned first, so a stop
        // present in both lists takes its row from the load task.
        List<Integer> zoneStopIndexTempList = new ArrayList<>();
        Map<Integer, OmcsTaskForDriverBean.DetailBean> taskBeanMap = new HashMap<>();
        for (OmcsWholeLineLoadTaskBean bean : omcsWholeLineTaskBean.getVehicleLoadTaskDtoList()) {
            // vehicleSymbol joins the workId of every load task with commas, before the stop
            // checks, so tasks at repeated or null stops still contribute. Example: workIds W1,
            // W2, W3 give "W1,W2,W3".
            if (TextUtils.isEmpty(taskBean.getVehicleSymbol())) {
                taskBean.setVehicleSymbol(bean.getWorkId());
            } else {
                String vhSymbol = taskBean.getVehicleSymbol() + "," + bean.getWorkId();
                taskBean.setVehicleSymbol(vhSymbol);
            }

            // A null stop index is skipped rather than used as a map key, which also keeps the
            // sort below free of null keys.
            if (bean.getZoneStopIndex() == null || zoneStopIndexTempList.contains(bean.getZoneStopIndex())) {
                continue;
            }
            zoneStopIndexTempList.add(bean.getZoneStopIndex());
            // requireId is overwritten at each new stop, so the result carries the one from the
            // last new stop seen, unload tasks included.
            taskBean.setRequireId(bean.getRequireId());
            OmcsTaskForDriverBean.DetailBean detailBean = new OmcsTaskForDriverBean.DetailBean();
            detailBean.setDeptCode(bean.getZoneCode());
            detailBean.setPlanSendTime(bean.getPlanSendTm());
            detailBean.setPlanArriveTime(bean.getPlanArriveTm());
            taskBeanMap.put(bean.getZoneStopIndex(), detailBean);
        }
        for (OmcsWholeLineUnloadTaskBean bean : omcsWholeLineTaskBean.getVehicleUnloadTaskDtoList()) {
            if (bean.zoneStopIndex == null || zoneStopIndexTempList.contains(bean.zoneStopIndex)) {
                continue;
            }
            zoneStopIndexTempList.add(bean.zoneStopIndex);
            taskBean.setRequireId(bean.requireId);
            // Rows from unload-only stops get the department and arrival time but no planned send
            // time.
            OmcsTaskForDriverBean.DetailBean detailBean = new OmcsTaskForDriverBean.DetailBean();
            detailBean.setDeptCode(bean.zoneCode);
            detailBean.setPlanArriveTime(bean.planArriveTm);
            taskBeanMap.put(bean.zoneStopIndex, detailBean);
        }
        // HashMap iteration order is unspecified, so the entries are copied into a list for
        // sorting.
        List<Map.Entry<Integer, OmcsTaskForDriverBean.DetailBean>> entryList = new ArrayList<>(taskBeanMap.entrySet());
        // 根据 Map.Entry 的 key 值进行排序
        Collections.sort(entryList, new Comparator<Map.Entry<Integer, OmcsTaskForDriverBean.DetailBean>>() {
            @Override
            public int compare(Map.Entry<Integer, OmcsTaskForDriverBean.DetailBean> o1,
                               Map.Entry<Integer, OmcsTaskForDriverBean.DetailBean> o2) {
                // Ascending stop index: stops 3, 1, 2 give rows in the order 1, 2, 3.
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        // 按排序后的顺序添加明细
        for (Map.Entry<Integer, OmcsTaskForDriverBean.DetailBean> entry : entryList) {
            taskBean.getTaskDetailList().add(entry.getValue());
        }
        return taskBean;
    }

    /**
     * 获取当前站点的编号
     *
     * @return
     */
    public static int getCurStopIndex() {
        // Returns the first positive stop index among load beans, then among unload beans, in list
        // order, and -1 when there is none; zero and negative indexes are passed over.
        for (RfOmcsVehicleLoadTaskBean bean : getOmcsLoadTaskBeans()) {
            if (bean.getZoneStopIndex() > 0) {
                return bean.getZoneStopIndex();
            }
        }
        for (RfOmcsVehicleUnloadTaskBean bean : getOmcsUnloadTaskBeans()) {
            if (bean.getZoneStopIndex() > 0) {
                return bean.getZoneStopIndex();
            }
        }
        return -1;
    }

    /**
     * Per-requireId bucket mapping a destination code to its stop index;
     * combineLoadTaskByRequireId keeps a list of these, one per requireId.
     */
    private static class GlobalZoneIndex {
        private String requireId;//任务单号
        private HashMap<String, Integer> zoneIndexMap;//站点序号map  key:目的地编码，value：序号

        public String getRequireId() {
            return requireId;
        }

        public void setRequireId(String requireId) {
            this.requireId = requireId;
        }

        public HashMap<String, Integer> getZoneIndexMap() {
            // A null map yields a new empty map that is not stored, so a put through it would be
            // lost; setZoneIndex always creates buckets with a non-null map.
            return zoneIndexMap == null ? new HashMap<>() : zoneIndexMap;
        }

        public void setZoneIndexMap(HashMap<String, Integer> zoneIndexMap) {
            this.zoneIndexMap = zoneIndexMap;
        }
    }

    /**
     * Per-requireId bucket of destination codes, kept free of repeats by setDestCodeList.
     */
    private static class GlobalDestCode {
        private String requireId;//任务单号
        private List<String> destCodeList;//目的网点list

        public String getRequireId() {
            return requireId;
        }

        public void setRequireId(String requireId) {
            this.requireId = requireId;
        }

        public List<String> getDestCodeList() {
            return destCodeList == null ? new ArrayList<>() : destCodeList;
        }

        public void setDestCodeList(List<String> destCodeList) {
            this.destCodeList = destCodeList;
        }
    }

    /**
     * Per-requireId bucket of destination and task code pairs.
     */
    private static class GlobalDestTaskCode {
        private String requireId;//任务单号
        private List<DestTaskCodeInfo> destTaskCodeInfos;

        public String getRequireId() {
            return requireId;
        }

        public void setRequireId(String requireId) {
            this.requireId = requireId;
        }

        public List<DestTaskCodeInfo> getDestTaskCodeInfos() {
            return destTaskCodeInfos == null ? new ArrayList<>() : destTaskCodeInfos;
        }

        public void setDestTaskCodeInfos(List<DestTaskCodeInfo> destTaskCodeInfos) {
            this.destTaskCodeInfos = destTaskCodeInfos;
        }
    }

    /**
     * Per-requireId bucket of a map from destination keys to task codes.
     */
    private static class GlobalTaskCodeMap {
        private String requireId;//任务单号
        private Map<String, String> taskCodeMap;//任务code

        public String getRequireId() {
            return requireId;
        }

        public void setRequireId(String requireId) {
            this.requireId = requireId;
        }

        public Map<String, String> getTaskCodeMap() {
            return taskCodeMap == null ? new HashMap<>() : taskCodeMap;
        }

        public void setTaskCodeMap(Map<String, String> taskCodeMap) {
            this.taskCodeMap = taskCodeMap;
        }
    }

    /**
     * Looks up the stop index stored for destCode under requireId, scanning buckets in list order;
     * returns -1 when no bucket for requireId has that destination.
     */
    private static int getZoneIndex(List<GlobalZoneIndex> list, String requireId, String destCode) {
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.equals(list.get(i).getRequireId(), requireId)) {
                continue;
            }
            if (list.get(i).getZoneIndexMap().get(destCode) != null) {
                return list.get(i).getZoneIndexMap().get(destCode);
            }
        }
        return -1;
    }

    /**
     * Stores destCode's stop index in the first bucket for requireId, replacing any earlier value,
     * or adds a new bucket. Returns false only when list is null or requireId or destCode fails
     * StringUtil.isNotBlank; every stored case returns true.
     */
    private static boolean setZoneIndex(List<GlobalZoneIndex> list, String requireId, String destCode, int zoneIndex) {
        if (list == null || !StringUtil.isNotBlank(requireId) || !StringUtil.isNotBlank(destCode)) {
            return false;
        }
        boolean isExit = false;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getRequireId(), requireId)) {
                list.get(i).getZoneIndexMap().put(destCode, zoneIndex);
                isExit = true;
                break;
            }
        }
        boolean isChange = false;
        if (!isExit) {
            GlobalZoneIndex entry = new GlobalZoneIndex();
            HashMap<String, Integer> map = new HashMap<>();
            map.put(destCode, zoneIndex);
            entry.setRequireId(requireId);
            entry.setZoneIndexMap(map);
            list.add(entry);
            isChange = true;
        } else {
            isChange = true;
        }
        return isChange;
    }

    /**
     * Returns the first matching bucket's list, which is the live list when one is set, so
     * additions to it change the bucket; otherwise a new empty list.
     */
    private static List<String> getDestCodeList(List<GlobalDestCode> list, String requireId) {
        List<String> destCodeList = null;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.equals(list.get(i).getRequireId(), requireId)) {
                continue;
            }
            destCodeList = list.get(i).getDestCodeList();
            break;
        }
        if (destCodeList == null) {
            destCodeList = new ArrayList<>();
        }
        return destCodeList;
    }

    /**
     * Single-code form of the list overload below.
     */
    private static boolean setDestCodeList(List<GlobalDestCode> list, String requireId, String destCode) {
        List<String> destCodes = new ArrayList<>();
        destCodes.add(destCode);
        return setDestCodeList(list, requireId, destCodes);
    }

    /**
     * Appends each code not yet in a matching bucket and returns true if anything was added; with
     * no bucket for requireId it adds one holding the given list. Returns false for a null list or
     * codes, a requireId failing StringUtil.isNotBlank, or when all codes were already present.
     */
    private static boolean setDestCodeList(List<GlobalDestCode> list, String requireId, List<String> destCode) {
        if (list == null || !StringUtil.isNotBlank(requireId) || destCode == null) {
            return false;
        }
        boolean isExit = false;
        boolean isChange = false;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getRequireId(), requireId)) {
                for (int j = 0; j < destCode.size(); j++) {
                    if (!list.get(i).getDestCodeList().contains(destCode.get(j))) {
                        list.get(i).getDestCodeList().add(destCode.get(j));
                        isChange = true;
                    }
                }
                isExit = true;
            }
        }
        if (!isExit) {
            GlobalDestCode entry = new GlobalDestCode();
            entry.setRequireId(requireId);
            // The caller's list becomes the bucket's list itself, so later additions through the
            // bucket also appear in it; combineLoadTaskByRequireId passes a task's own destination
            // list here.
            entry.setDestCodeList(destCode);
            list.add(entry);
            isChange = true;
        }
        return isChange;
    }

    /**
     * Unlike getDestCodeList this does not stop at the first match, so with several buckets for
     * requireId the last one wins; the setter only creates one per requireId.
     */
    private static List<DestTaskCodeInfo> getDestTaskCodeInfoList(List<GlobalDestTaskCode> list, String requireId) {
        List<DestTaskCodeInfo> destTaskCodeInfoList = null;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getRequireId(), requireId)) {
                destTaskCodeInfoList = list.get(i).getDestTaskCodeInfos();
            }
        }
        if (destTaskCodeInfoList == null) {
            destTaskCodeInfoList = new ArrayList<>();
        }
        return destTaskCodeInfoList;
    }

    /**
     * Builds a one-item list from destCode and taskCode for the list overload.
     */
    private static boolean setDestTaskCodeInfo(List<GlobalDestTaskCode> list, String requireId, String destCode, String taskCode) {
        List<DestTaskCodeInfo> infos = new ArrayList<>();
        DestTaskCodeInfo info = new DestTaskCodeInfo();
        info.setDestCode(destCode);
        info.setTaskCode(taskCode);
        infos.add(info);
        return setDestTaskCodeInfo(list, requireId, infos);
    }

    private static boolean setDestTaskCodeInfo(List<GlobalDestTaskCode> list, String requireId, List<DestTaskCodeInfo> itemList) {
        if (list == null || !StringUtil.isNotBlank(requireId) || itemList == null) {
            return false;
        }
        boolean isExit = false;
        boolean isChange = false;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getRequireId(), requireId)) {
                for (int j = 0; j < itemList.size(); j++) {
                    // Repeats are judged by DestTaskCodeInfo's equals, so whether a matching pair
                    // is added again depends on that class.
                    if (!list.get(i).getDestTaskCodeInfos().contains(itemList.get(j))) {
                        list.get(i).getDestTaskCodeInfos().add(itemList.get(j));
                        isChange = true;
                    }
                }
                isExit = true;
            }
        }
        if (!isExit) {
            GlobalDestTaskCode entry = new GlobalDestTaskCode();
            entry.setRequireId(requireId);
            // As with destination codes, a new bucket keeps the given list object rather than a
            // copy.
            entry.setDestTaskCodeInfos(itemList);
            list.add(entry);
            isChange = true;
        }
        return isChange;
    }

    /**
     * Like getDestTaskCodeInfoList, the last bucket for requireId wins and a miss yields a new
     * empty map.
     */
    private static Map<String, String> getTaskCodeMap(List<GlobalTaskCodeMap> list, String requireId) {
        Map<String, String> taskCodeMap = null;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getRequireId(), requireId)) {
                taskCodeMap = list.get(i).getTaskCodeMap();
            }
        }
        if (taskCodeMap == null) {
            taskCodeMap = new HashMap<>();
        }
        return taskCodeMap;
    }

    private static boolean setTaskCodeMap(List<GlobalTaskCodeMap> list, String requireId, String destCode, String taskCode) {
        // A blank destCode is refused before anything is stored; the taskCode value itself is not
        // checked.
        if (!StringUtil.isNotBlank(destCode)) {
            return false;
        }
        Map<String, String> map = new HashMap<>();
        map.put(destCode, taskCode);
        return setTaskCodeMap(list, requireId, map);
    }

    private static boolean setTaskCodeMap(List<GlobalTaskCodeMap> list, String requireId, Map<String, String> map) {
        if (list == null || !StringUtil.isNotBlank(requireId) || map == null) {
            return false;
        }
        boolean isExit = false;
        boolean isChange = false;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getRequireId(), requireId)) {
                // putAll overwrites existing keys, so a later task code for the same key replaces
                // the earlier one; the result is true whenever a bucket was updated or added.
                list.get(i).getTaskCodeMap().putAll(map);
                isExit = true;
                break;
            }
        }
        if (!isExit) {
            GlobalTaskCodeMap entry = new GlobalTaskCodeMap();
            entry.setRequireId(requireId);
            // A new bucket keeps the caller's map object, so later putAll calls also change that
            // map.
            entry.setTaskCodeMap(map);
            list.add(entry);
            isChange = true;
        } else {
            isChange = true;
        }
        return isChange;
    }

    public static List<OMCSVehicleLoadTaskDto> getmVehicleLoadTaskDtoList() {
        if (mVehicleLoadTaskDtoList == null) {
            return new ArrayList<>();
        }
        return mVehicleLoadTaskDtoList;
    }

    public static void setmVehicleLoadTaskDtoList(List<OMCSVehicleLoadTaskDto> list) {
        mVehicleLoadTaskDtoList = list;
    }

    /**
     * Merges load tasks that share a requireId into the first task with that requireId, the
     * representative. For each requireId it builds, from tasks that are not DONE, the destination
     * codes, destination and task code pairs, a destination-to-task-code map and the smallest stop
     * index per destination, then copies them onto the representative. Needs setmOmcsTaskBean to
     * have run first; with no raw list it returns a fresh empty list and leaves the combined field
     * as it was.
     */
    public static List<OMCSVehicleLoadTaskDto> combineLoadTaskByRequireId() {
        if (mVehicleLoadTaskDtoList == null) {
            return new ArrayList<>();
        }
        // Assignment, not a copy: both fields now point at the same list, which the end of this
        // method clears and refills.
        mCombineVehicleLoadTaskDtoList = mVehicleLoadTaskDtoList;
        // Representatives in first-seen order; each raw task either merges into one of them or is
        // appended as a new one.
        List<OMCSVehicleLoadTaskDto> list = new ArrayList<>();
        List<GlobalZoneIndex> globalZoneIndices = new ArrayList<>();//站点序号map  key:目的地编码，value：序号
        List<GlobalDestCode> destCodeList = new ArrayList<>();//目的网点集合
        List<GlobalDestTaskCode> destTaskCodeInfoList = new ArrayList<>();//目的地taskcode集合
        List<GlobalTaskCodeMap> globalTaskCodeMaps = new ArrayList<>();
        // The aliased list is not changed until after this loop, so reading it by index stays
        // valid.
        for (int i = 0; i < mVehicleLoadTaskDtoList.size(); i++) {
            boolean isHas = false;
            String requireId = mCombineVehicleLoadTaskDtoList.get(i).getRequireId();
            String allotFlag = mCombineVehicleLoadTaskDtoList.get(i).getTaskStatus();
            // 先进行合并
            int destIndex = 0;
            // destIndex outlives the loop so the matched representative can be updated after the
            // break.
            for (; destIndex < list.size(); destIndex++) {
                // 判断requireId是否相等，如果相等则进行合并
                String oldRequireId = list.get(destIndex).getRequireId();
                String oldAllotFlag = list.get(destIndex).getTaskStatus();
                String oldStatus = list.get(destIndex).getStatus();
                String newStatus = mCombineVehicleLoadTaskDtoList.get(i).getStatus();
                if (requireId.equals(oldRequireId)) {
                    // taskStatus is sticky: once either side is "1" the representative keeps "1".
                    if (allotFlag.equals("1") || oldAllotFlag.equals("1")) {
                        list.get(destIndex).setTaskStatus("1");
                    }

                    String requireIdTaskStatus = list.get(destIndex).getRequireIdTaskStatus();
                    // The requireId stays DONE only while the representative's own status and the
                    // incoming task's status are both DONE and no earlier merge set AWAIT_EXECUTE;
                    // once set, AWAIT_EXECUTE never goes back. Example: statuses DONE, DONE,
                    // AWAIT_EXECUTE, DONE give DONE, DONE, AWAIT_EXECUTE, AWAIT_EXECUTE.
                    if("DONE".equals(oldStatus)&&"DONE".equals(newStatus)&&("DONE".equals(requireIdTaskStatus)||TextUtils.isEmpty(requireIdTaskStatus))){
                        list.get(destIndex).setRequireIdTaskStatus("DONE");
                    }else{
                        list.get(destIndex).setRequireIdTaskStatus("AWAIT_EXECUTE");
                    }


                    //如果原始数据不是已完成，则要写入目的网点和code
                    if(!"DONE".equals(mCombineVehicleLoadTaskDtoList.get(i).getStatus())){
                        // A pending task first seeds the buckets with the representative's current
                        // lists, so data set on it when it was appended is counted before the new
                        // task is compared.
                        setDestCodeList(destCodeList, requireId, list.get(destIndex).getDestCodeList());
                        setDestTaskCodeInfo(destTaskCodeInfoList, requireId, list.get(destIndex).getDestTaskCodeInfos());
                        setTaskCodeMap(globalTaskCodeMaps, requireId, list.get(destIndex).getTaskCodeMap());
                    }
                    Log.i("OMCSVehicleTaskCache" , " mCombineVehicleLoadTaskDtoList.get(i).getZoneStopIndex() = "+mCombineVehicleLoadTaskDtoList.get(i).getZoneStopIndex());
                    // A destination not yet in the requireId's codes is added with this task's
                    // stop index, task code and notZoneAddr; a DONE task adds nothing.
                    if(!getDestCodeList(destCodeList, requireId).contains(mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode())){
                        //mCombineVehicleLoadTaskDtoList.get(i)的任务没有添加过，添加目的网点和taskcode
                        if (!"DONE".equals(mCombineVehicleLoadTaskDtoList.get(i).getStatus())) {
                            Log.i("OMCSVehicleTaskCache" , " isTextEmpty = "+mCombineVehicleLoadTaskDtoList.get(i).getZoneStopIndex());
                            list.get(destIndex).setNotZoneAddr(mCombineVehicleLoadTaskDtoList.get(i).getNotZoneAddr());
                            setZoneIndex(globalZoneIndices, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode(), mCombineVehicleLoadTaskDtoList.get(i).getZoneStopIndex());
                            // This key is destDeptCode followed by notZoneAddr, while the first
                            // task of a requireId and the lower-stop branch below key by
                            // destDeptCode alone.
                            setTaskCodeMap(globalTaskCodeMaps, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode()+mCombineVehicleLoadTaskDtoList.get(i).getNotZoneAddr(), mCombineVehicleLoadTaskDtoList.get(i).getTaskCode());
                            setDestCodeList(destCodeList, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode());
                            setDestTaskCodeInfo(destTaskCodeInfoList, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode(), mCombineVehicleLoadTaskDtoList.get(i).getTaskCode());
                        }
                    }else{
                        //相同的目的网点再来判断站点序号，按序号更新目的网点和taskcode
                        if(-1 == getZoneIndex(globalZoneIndices, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode())){
                            // A destination that is listed but has no stored stop index is only
                            // logged.
                            Log.i("OMCSVehicleTaskCache" , " mCombineVehicleLoadTaskDtoList i ="+ mCombineVehicleLoadTaskDtoList.get(i).getTaskCode()+"  "+ mCombineVehicleLoadTaskDtoList.get(i).getRequireId());
                        }else {
                            int zoneIndex = getZoneIndex(globalZoneIndices, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode());
                            Log.i("OMCSVehicleTaskCache" , "mCombineVehicleLoadTaskDtoList ---" + zoneIndex + " =  " + mCombineVehicleLoadTaskDtoList.get(i).getZoneStopIndex() + " --- " + mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode());
                            // For a destination already seen, the lower stop index wins. Example:
                            // destination D stored at stop 3 with task T3, then a pending task for
                            // D at stop 2 with T2, moves D to stop 2 and points it at T2; a later
                            // task for D at stop 4 changes nothing.
                            if (zoneIndex > mCombineVehicleLoadTaskDtoList.get(i).getZoneStopIndex()) {
                                if (!"DONE".equals(mCombineVehicleLoadTaskDtoList.get(i).getStatus())) {
                                    list.get(destIndex).setNotZoneAddr(mCombineVehicleLoadTaskDtoList.get(i).getNotZoneAddr());
                                    setZoneIndex(globalZoneIndices, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode(), mCombineVehicleLoadTaskDtoList.get(i).getZoneStopIndex());
                                    setTaskCodeMap(globalTaskCodeMaps, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode(), mCombineVehicleLoadTaskDtoList.get(i).getTaskCode());
                                    List<DestTaskCodeInfo> destTaskCodeInfoList1 = getDestTaskCodeInfoList(destTaskCodeInfoList, requireId);

                                    // Rewrites the task code of the first existing pair for this
                                    // destination in place, then offers the new pair to
                                    // setDestTaskCodeInfo, which adds it unless an equal pair is
                                    // already there.
                                    for (int m = 0; m < destTaskCodeInfoList1.size(); m++) {
                                        DestTaskCodeInfo destTaskCodeInfo = destTaskCodeInfoList1.get(m);
                                        if (mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode().equals(destTaskCodeInfo.getDestCode())) {
                                            destTaskCodeInfo.setTaskCode(mCombineVehicleLoadTaskDtoList.get(i).getTaskCode());
                                            setDestTaskCodeInfo(destTaskCodeInfoList, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode(), mCombineVehicleLoadTaskDtoList.get(i).getTaskCode());
                                            break;
                                        }

                                    }
                                }
                            } else if (zoneIndex == mCombineVehicleLoadTaskDtoList.get(i).getZoneStopIndex()) {
                                if (!"DONE".equals(mCombineVehicleLoadTaskDtoList.get(i).getStatus())) {
                                    list.get(destIndex).setNotZoneAddr(mCombineVehicleLoadTaskDtoList.get(i).getNotZoneAddr());
                                    setDestCodeList(destCodeList, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode());
                                    setDestTaskCodeInfo(destTaskCodeInfoList, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode(), mCombineVehicleLoadTaskDtoList.get(i).getTaskCode());
                                    setTaskCodeMap(globalTaskCodeMaps, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode() + mCombineVehicleLoadTaskDtoList.get(i).getNotZoneAddr(), mCombineVehicleLoadTaskDtoList.get(i).getTaskCode());
                                }
                            }
                        }
                    }
                    // Stops at the first representative, so a task never merges into more than
                    // one.
                    isHas = true;
                    break;
                }
            }
            if (isHas) {//表示有
                // Replaces the representative's lists with the bucket contents; for a requireId
                // whose buckets were never filled, such as when all its tasks are DONE, these are
                // new empty collections.
                List<String> strings = getDestCodeList(destCodeList, requireId);
                list.get(destIndex).setDestCodeList(strings);
                list.get(destIndex).setDestTaskCodeInfos(getDestTaskCodeInfoList(destTaskCodeInfoList, requireId));
                list.get(destIndex).setTaskCodeMap(getTaskCodeMap(globalTaskCodeMaps,requireId));
            }else{//表示没有
                // A new representative that is DONE starts with requireIdTaskStatus DONE, which
                // the merge branch needs in order to keep the requireId DONE.
                if("DONE".equals(mCombineVehicleLoadTaskDtoList.get(i).getStatus())){
                    mCombineVehicleLoadTaskDtoList.get(i).setRequireIdTaskStatus("DONE");
                }

                //如果是已完成的装车任务，不写入目的地，和taskCode
                if(!"DONE".equals(mCombineVehicleLoadTaskDtoList.get(i).getStatus())){
                    // The first pending task of a requireId keys its map entry by destDeptCode
                    // alone and takes the live bucket collections as its own lists.
                    setTaskCodeMap(globalTaskCodeMaps, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode(),mCombineVehicleLoadTaskDtoList.get(i).getTaskCode());//将目的网点和taskCode的对应关系存入缓存
                    setZoneIndex(globalZoneIndices, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode(),mCombineVehicleLoadTaskDtoList.get(i).getZoneStopIndex());
                    mCombineVehicleLoadTaskDtoList.get(i).setTaskCodeMap(getTaskCodeMap(globalTaskCodeMaps, requireId));
                    setDestCodeList(destCodeList, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode());
                    setDestTaskCodeInfo(destTaskCodeInfoList, requireId, mCombineVehicleLoadTaskDtoList.get(i).getDestDeptCode(), mCombineVehicleLoadTaskDtoList.get(i).getTaskCode());
                    mCombineVehicleLoadTaskDtoList.get(i).setDestCodeList(getDestCodeList(destCodeList, requireId));
                    mCombineVehicleLoadTaskDtoList.get(i).setDestTaskCodeInfos(getDestTaskCodeInfoList(destTaskCodeInfoList, requireId));
                }
                // Appended even when DONE, so a requireId whose first task is finished still has a
                // representative, with no destinations from that task.
                list.add(mCombineVehicleLoadTaskDtoList.get(i));

            }
        }
        Log.w("OMCSVehicleTaskCache" ,"omcsLists");
        // Because of the alias, clearing here also empties mVehicleLoadTaskDtoList, and after
        // addAll both fields hold only the merged representatives.
        mCombineVehicleLoadTaskDtoList.clear();
        mCombineVehicleLoadTaskDtoList.addAll(list);
        return mCombineVehicleLoadTaskDtoList;
    }

    /**
     * 获取当前合并之后的装车任务链表
     *
     * @return
     */
    public static List<OMCSVehicleLoadTaskDto> getmCombineVehicleLoadTaskDtoList() {
        // A fresh empty list when unset; the field stays unset until combineLoadTaskByRequireId
        // runs or the setter is called.
        if (mCombineVehicleLoadTaskDtoList == null) {
            return new ArrayList<>();
        }
        return mCombineVehicleLoadTaskDtoList;
    }

    /**
     * 设置当前合并之后的装车任务链表
     *
     * @param list
     */
    public static void setmCombineVehicleLoadTaskDtoList(List<OMCSVehicleLoadTaskDto> list) {
        mCombineVehicleLoadTaskDtoList = list;
    }

    /**
     * 获取当前卸车任务链表
     *
     * @return
     */
    public static List<OMCSVehicleUnloadTaskDto> getmVehicleUnloadTaskDtoList() {
        if (mVehicleUnloadTaskDtoList == null) {
            return new ArrayList<>();
        }
        return mVehicleUnloadTaskDtoList;
    }

    /**
     * 设置当前卸车任务链表
     *
     * @param list
     */
    public static void setmVehicleUnloadTaskDtoList(List<OMCSVehicleUnloadTaskDto> list) {
        mVehicleUnloadTaskDtoList = list;
    }

    /**
     * Never null; the fresh LockInfo is not stored, so setting fields on it changes nothing here.
     */
    public static LockInfo getLockInfo() {
        if (mLockInfo == null) {
            return new LockInfo();
        }
        return mLockInfo;
    }

    public static void setLockInfo(LockInfo lockInfo) {
        mLockInfo = lockInfo;
    }

    public static void setLockInfos(List<LockInfo> lockInfos) {
        mLockInfos = lockInfos;
    }

    public static List<LockInfo> getLockInfos() {
        if (mLockInfos == null) {
            return new ArrayList<>();
        }
        return mLockInfos;
    }

    public static String getOpenStatus() {
        return openStatus;
    }

    public static void setOpenStatus(String openStatus) {
        OMCSVehicleTaskCache.openStatus = openStatus;
        if (mLockInfo == null) {
            return;
        } else {
            if (StringUtil.isNotBlank(mLockInfo.getMac())) {
                mLockInfo.getLockStatus();
            }
        }
    }

    public static boolean isIsVehicleLoadCreateTask() {
        return isVehicleLoadCreateTask;
    }

    public static void setIsVehicleLoadCreateTask(boolean isVehicleLoadCreateTask) {
        OMCSVehicleTaskCache.isVehicleLoadCreateTask = isVehicleLoadCreateTask;
    }

    public static long getPlanSendTime() {
        return planSendTime;
    }

    public static void setPlanSendTime(long planSendTime) {
        OMCSVehicleTaskCache.planSendTime = planSendTime;
    }

    public static String getLineCode() {
        return lineCode;
    }

    public static void setLineCode(String lineCode) {
        OMCSVehicleTaskCache.lineCode = lineCode;
    }

    public static String getLineCodeNew() {
        return lineCodeNew;
    }

    public static void setLineCodeNew(String lineCodeNew) {
        OMCSVehicleTaskCache.lineCodeNew = lineCodeNew;
    }

    public static String getLineDestCode() {
        return lineDestCode;
    }

    public static void setLineDestCode(String lineDestCode) {
        OMCSVehicleTaskCache.lineDestCode = lineDestCode;
    }

    /**
     * Returns lineSrcDeptCode of the first load bean only, or an empty string when there are no
     * load beans; the loop body returns on its first pass.
     */
    public static String getLineSrcDeptCode() {
        for (RfOmcsVehicleLoadTaskBean bean : OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
            return bean.getLineSrcDeptCode();
        }
        return "";
    }

    public static SealCarResp getSealCarResp() {
        return sealCarResp;
    }

    public static void setSealCarResp(SealCarResp sealCarResp) {
        OMCSVehicleTaskCache.sealCarResp = sealCarResp;
    }
}
