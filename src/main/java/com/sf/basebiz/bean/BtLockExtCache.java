/*
 * Keeps one lock loading or unloading session's state in static fields shared across the process:
 * operation and loader type, task codes and OMCS task lists, route nodes, vehicle numbers, opened
 * locks and counters. clear empties the lists and resets some strings but leaves the other fields
 * as they were.
 */
package com.sf.basebiz.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BtLockExtCache {

    public static String operateType;


    /**
     * Final, so it is emptied in place rather than replaced; every holder of this reference sees
     * the change.
     */
    public static final List<String> taskCodes = new ArrayList<>();
    public static String requireId;
    public static String lineNo;
    public static String firmwareVersion;
    public static String carNo;

    /**
     * 装载类型
     */
    public static String loaderType;
    /**
     * start--装车开始, default--装车进行中 , end--装车结束
     */
    public static String operatorMode;


    /**
     * 车签号列表
     */
    public static List<String> vehicleNos;

    /**
     * 目的虚拟锁code
     */
    public static String virtualLockCode;

    /**
     * Loader type codes; after clear, loaderType is an empty string and matches none of them.
     */
    public static final String LOADER_TYPE_LOAD_NULL = "00";
    public static final String LOADER_TYPE_LOAD_ONLY = "10";
    public static final String LOADER_TYPE_UNLOAD_ONLY = "01";
    public static final String LOADER_TYPE_LOAD_ALL = "11";
    public static final String LOADER_TYPE_LOAD_START = "s1";
    public static final String LOADER_TYPE_UNLOAD_END = "d2";

    /**
     * 保存开启的锁体信息
     * key - 设备ID
     * value - 状态
     */
    public static Map<String, Boolean> openedLockCache = new HashMap<>();

    /**
     * 控制台发来的任务细项列表, OMCS任务细项
     */
    public static List<OMCSTaskInfo> taskInfos;

    /**
     * 零担锁OMSDE路由信息
     */
    public static List<DDSRouteNodeRes> ddsRouteNodes;

    /**
     * 当前汇报次数
     */
    public static int reportDoorCount;

    public static int dumpBattery;

    public static String tailCargoCode;
    /**
     * 解锁的omcs任务号列表
     */
    public static List<OMCSTaskInfo> omcsTasksToUnlock;
    /**
     * 目的地
     */
    public static List<BtLockerShowVehcicleNumberBean> vehicleNosDestonZonCode;
    /**
     * 锁类型（零担锁 默认1  甩挂锁 默认0）
     */
    public static  int lockType;//0 甩挂 1零担

    /**
     * 操作类型
     */
    public static final String OPERATE_TYPE_OMCS_LOAD = "5";
    public static final String OPERATE_TYPE_OMCS_UNLOAD = "6";

    /**
     * Empties only lists that exist, keeping the list objects; sets strings to empty but
     * virtualLockCode to null. carNo, firmwareVersion, operatorMode, tailCargoCode,
     * openedLockCache, reportDoorCount, dumpBattery and lockType keep their values.
     */
    public static void clear() {
        operateType = "";
        taskCodes.clear();
        requireId = "";
        lineNo = "";
        loaderType = "";
        virtualLockCode = null;
        if (taskInfos != null) taskInfos.clear();
        if (ddsRouteNodes != null) ddsRouteNodes.clear();
        if (vehicleNos != null) vehicleNos.clear();
        if (vehicleNosDestonZonCode != null) vehicleNosDestonZonCode.clear();
        if (omcsTasksToUnlock != null) omcsTasksToUnlock.clear();
    }

}
