/*
 * Caches the current vehicle task query in static fields and derives from it the loadable and
 * unloadable task lists, the lock list and the door status. setTaskResultBean is the entry point.
 * It stores the bean and asks VehicleTaskUtils to split it into load and unload lists. It then
 * stores the bean's lock list and sets openStatus from the local Bluetooth lock record when
 * lockInfo has a MAC, or to "1" otherwise. setOpenStatus writes a new status back to lockInfo and
 * the database under the same MAC condition.
 */
package com.sf.leafnet.handover.constants;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;
import com.sf.leafnet.handover.util.VehicleTaskUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务简单缓存
 */
public class  VehicleTaskCache {
    private VehicleTaskCache(){

    }
    private static VehicleTaskResultBean taskResultBean;
    private static List<VehicleTaskBean> taskLoadList;
    private static List<VehicleTaskBean> taskUnLoadList;

    //车门状态 1 打开 0关闭
    public static String openStatus;
    /**
     * Values for openStatus and the lock status: "1" means open and "0" means closed.
     */
    public static final String BT_LOCK_STATUS_OPEN = "1";
    public static final String BT_LOCK_STATUS_CLOSE = "0";

    public static VehicleTaskResultBean getTaskResultBean() {
        return taskResultBean;
    }

    /**
     * taskResultBean must not be null, because getLockInfo is called on it. lockInfo is read here
     * but not set, so it has to be set through setLockInfo before this call for the local lock
     * status to be used.
     */
    public static void setTaskResultBean(VehicleTaskResultBean taskResultBean) {
        VehicleTaskCache.taskResultBean = taskResultBean;
        setTaskLoadList(VehicleTaskUtils.getVehicleLoadTaskList(taskResultBean));
        setTaskUnLoadList(VehicleTaskUtils.getVehicleUnLoadTaskList(taskResultBean));
        setLockInfoList(taskResultBean.getLockInfo());
        if (lockInfo != null && StringUtil.isNotBlank(lockInfo.getMac())){
            //本地有绑定门锁 那么就用本地门锁的状态
            openStatus = DaoUtils.getBlueLockManager().getBluLockEntityByMac(lockInfo.getMac()).getOpenStatus();
        } else {
            // With no bound lock, the door is treated as open.
            openStatus ="1";
        }
    }
    /**
     * 获取可以装车任务列表
     * @return List<VehicleTaskBean>
     */
    public static List<VehicleTaskBean> getTaskLoadList() {
        return taskLoadList;
    }
    public static void setTaskLoadList(List<VehicleTaskBean> taskLoadList) {
        VehicleTaskCache.taskLoadList = taskLoadList;
    }
    /**
     * 可以卸车的列表
     * @return List<VehicleTaskBean>
     */
    public static List<VehicleTaskBean> getTaskUnLoadList() {
        return taskUnLoadList;
    }


    public static void setTaskUnLoadList(List<VehicleTaskBean> taskUnLoadList) {
        VehicleTaskCache.taskUnLoadList = taskUnLoadList;
    }

    private static List<String> notUnpackList;

    /**
     * 没有卸完的网点列表
     */
    public static List<String> getNotUnpackList() {
        return notUnpackList;
    }

    public static void setNotUnpackList(List<String> notUnpackList) {
        VehicleTaskCache.notUnpackList = notUnpackList;
    }

    private static List<String> abnormalList;

    public static List<String> getAbnormalList() {
        return abnormalList;
    }

    public static void setAbnormalList(List<String> abnormalList) {
        VehicleTaskCache.abnormalList = abnormalList;
    }

    private static List<String> not50List;

    public static List<String> getNot50List() {
        return not50List;
    }

    public static void setNot50List(List<String> not50List) {
        VehicleTaskCache.not50List = not50List;
    }

    //绑定蓝牙锁信息
    private static LockInfo lockInfo;

    public static LockInfo getLockInfo() {
        return lockInfo;
    }

    public static void setLockInfo(LockInfo lockInfo) {
        VehicleTaskCache.lockInfo = lockInfo;
    }

    /**
     * True only when the load list exists and holds at least one task.
     */
    public static boolean isHasTaskLoadList(){
        return taskLoadList != null && !taskLoadList.isEmpty();
    }
    /**
     * 清除任务结果及装卸车列表
     */
    public static void clearAllCache(){

        // Leaves notUnpackList, abnormalList, not50List, lockInfo, lockInfoList and openStatus
        // unchanged.
        taskResultBean = null;
        taskLoadList = null;
        taskUnLoadList = null;
    }

    /**
     * 只清除卸车列表
     */
    public static void clearUnLoadList(){
        taskUnLoadList = null;
    }

    /**
     * 只清除装车列表
     */
    public static void clearLoadList(){
        taskLoadList = null;
    }

    /**
     * 只清除没有卸完的网点列表
     */
    public static void clearNotUnpackList(){
        notUnpackList = null;
    }

    public static String getOpenStatus() {
        return openStatus;
    }

    public static void setOpenStatus(String openStatus) {
        VehicleTaskCache.openStatus = openStatus;
        // The status is written to lockInfo and the database only when a lock with a MAC is
        // cached; otherwise only the static field changes.
        if (lockInfo != null && StringUtil.isNotBlank(lockInfo.getMac())) {
            lockInfo.setLockStatus(openStatus);
            VehicleTaskUtils.updateLockToDb(lockInfo);
        }

    }
    private static List<LockInfo> lockInfoList;

    public static List<LockInfo> getLockInfoList() {
        // A null list is returned as a new empty list that is not stored, so adding to it does not
        // change the cache.
        return lockInfoList == null ? new ArrayList<>() : lockInfoList;
    }

    public static void setLockInfoList(List<LockInfo> lockInfoList) {
        VehicleTaskCache.lockInfoList = lockInfoList;
    }
}
