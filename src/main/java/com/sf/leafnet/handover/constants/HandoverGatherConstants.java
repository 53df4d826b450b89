/*
 * Groups the String codes used by handover gather (集货) scanning: task types, one-key submit and
 * unload flags, intercept results, destination kinds, confirmation buttons and reasons, location
 * statuses, agent delivery, mixed-load types and marks, return and timeout flags, and warehouse
 * business types. Every value is a String of digits, so callers must compare with equals rather
 * than ==. The same digit means different things in different groups: for example, "1" is the
 * high-speed task type and also the SSS intercept result. The class holds only constants and has
 * no behaviour.
 */
package com.sf.leafnet.handover.constants;

/**
 * 装卸车集货扫描常量
 */
public class HandoverGatherConstants {

    /**
     * 任务类型（1：插单高铁、2：DDS线路、3：经转、4：网点中转、5：路由新增 6:地区部装车场、7：落地配、8：落地配车辆 9：其他装车类型
     * 10：毛发 12：加急运单 14蓝牙运输下线 15 蓝牙加急
     */
    public static final String GATHER_TASK_TYPE_HIGHT_SPEED = "1";
    /**
     * Task type codes follow the numbered list in the Javadoc above, so "2" is the DDS route and
     * "3" is transit.
     */
    public static final String GATHER_TASK_TYPE_DDS_BRANCH = "2";
    public static final String GATHER_TASK_TYPE_DELIVERY_TRANSIT = "3";

    //网点中转
    public static final String GATHER_TASK_TYPE_OMCS_BRANCH = "4";
    /**
     * In the Javadoc list, "5" is a route-added (路由新增) task and "6" is a regional load yard.
     */
    public static final String GATHER_TASK_TYPE_OMCS_NEW_LOAD = "5";
    public static final String GATHER_TASK_TYPE_REGION_LOAD = "6";
    public static final String GATHER_TASK_TYPE_OVER_VEHCILE = "7";

    public static final String GATHER_TASK_TYPE_LAND_DISPATCH = "8";

    public static final String GATHER_TASK_TYPE_OLD_LOAD = "9";

    /**
     * "10" is the hair (毛发) task type. The Bluetooth, urgent-waybill and Bluetooth-urgent types
     * follow as "11", "12", "14" and "15"; no "13" is defined.
     */
    public static final String GATHER_TASK_TYPE_HAIR = "10";

    //蓝牙运输下线
    public static final String GATHER_TASK_TYPE_BLUETOOTH_LOAD = "11";

    //加急运单
    public static final String GATHER_TASK_TYPE_ADVANCE = "12";

    //蓝牙运输下线
    public static final String GATHER_TASK_TYPE_BLUETOOTH_OMCS = "14";
    //蓝牙加急
    public static final String GATHER_TASK_TYPE_BLUETOOTH_ADVANCE = "15";

    /**
     * 0：一键集货提交；1：一键卸车完成
     */
    public static final String GATHER_UNLOAD_ONEKEY_NO = "0";
    /**
     * "0" marks a one-key gather submit and "1" marks a one-key unload completion, as listed in
     * the Javadoc above.
     */
    public static final String GATHER_UNLOAD_ONEKEY_YES = "1";
    /**
     * 集货拦截结果(1：SSS生产事故；2：AWSM故障；3：50件数位置拦截；4：自提物流拦截；5： 高峰期拦截)
     */
    public static final String GATHER_INTERCEPT_RESULT_SSS = "1";
    /**
     * Intercept result codes "1" to "5" match the Javadoc list above, and codes "6" onward are
     * described by their trailing comments.
     */
    public static final String GATHER_INTERCEPT_RESULT_AWSM = "2";
    public static final String GATHER_INTERCEPT_RESULT_50 = "3";
    public static final String GATHER_INTERCEPT_RESULT_SELF_DELIVERY = "4";
    public static final String GATHER_INTERCEPT_RESULT_PEAK = "5";
    public static final String GATHER_INTERCEPT_RESULT_NOT_DEST = "6";   // 非目的地
    public static final String GATHER_INTERCEPT_RESULT_NOT_IN_WAREHOUSE = "7";   //不在当前仓/派件员
    public static final String GATHER_INTERCEPT_RESULT_HEAVY_GOODS = "7";
    public static final String GATHER_INTERCEPT_RESULT_DOUBLE_DELIVERY = "8";
    public static final String GATHER_INTERCEPT_RESULT_ALL_ARRIVE = "9"; // 集货全部到件拦截结果

    /**
     * 0：集货提交，1：集货拦截
     */
    public static final String GATHER_HEAVY_INTERCEPT_SUCCESS = "0";
    /**
     * "0" means the gather was submitted and "1" means it was intercepted.
     */
    public static final String GATHER_HEAVY_INTERCEPT_FAIL = "1";

    /**
     * Destination kind: "0" is a heavy-goods destination and "1" is a normal one.
     */
    public static final String GATHER_HEAVY_DEST = "0";
    public static final String GATHER_NORMAL_DEST = "1";

    /**
     * Flag for a one-key commit, using the same "0" for no and "1" for yes as the unload flag
     * above.
     */
    public static final String GATHER_COMMIT_ONEKEY_NO = "0";
    public static final String GATHER_COMMIT_ONEKEY_YES = "1";
    /**
     * 集货状态（1：卸车结束，2：卸车继装车，3：装车结束）
     */
    public static final String GATHER_LOCATION_STATUS_UNLOAD_END = "3";
    /**
     * 操作按钮（1：确认无误  0：信息有误）
     */
    public static final String GATHER_RESULT_SUCCESS = "1";
    /**
     * Button result: "1" means the information was confirmed as correct and "0" means it was
     * reported wrong.
     */
    public static final String GATHER_RESULT_FAIL = "0";

    public static final String GATHER_REASON_INPUT_ERROR = "1";
    public static final String GATHER_REASON_ROUTE_INFO_NULL = "2";
    public static final String GATHER_REASON_ROUTE_NOT_RIGHT = "3";


    /**
     * Together with the "3" status above, these cover the gather location statuses in that
     * Javadoc: "1" unload only and "2" unload then load.
     */
    public static final String GATHER_LOCATION_STATUS_UNLOAD_ONLY = "1";
    public static final String GATHER_LOCATION_STATUS_UNLOAD_THEN_LOAD = "2";

    //代收代发相关
    public static final String GATHER_AGENT_DELIVERY = "1";
    /**
     * Agent handling: "1" is agent delivery and "2" is agent receipt.
     */
    public static final String GATHER_AGENT_RECEPT = "2";

    //非混装，部分混装，含派件混装，含非混装
    public static final String GATHER_MIX_TYPE_NULL = "0";
    /**
     * Mix types "0" to "3" follow the comment above in order: not mixed, partly mixed, mixed
     * including delivery, and including non-mixed.
     */
    public static final String GATHER_MIX_TYPE_PART = "1";
    public static final String GATHER_MIX_TYPE_ALL = "2";
    public static final String GATHER_MIX_TYPE_HW = "3";
    //代表混装位置
    public static final String GATHER_MIX_TYPE_HP = "4";
    /**
     * "4" and "5" are the mix types that mark a mixed position.
     */
    public static final String GATHER_MIX_TYPE_HPW = "5";

    //混装标识
    public static final String GATHER_MIX_MARK_NULL = "0";
    /**
     * Mixed-load mark: "0" means none and "1" means mixed.
     */
    public static final String GATHER_MIX_MARK = "1";

    public static final String GATHER_RLS_RETURN = "0";
    public static final String GATHER_RLS_TIME_OUT = "1";

    /**
     * Warehouse business types run from "1" to "4".
     */
    public static final String GATHER_WAREHOUSE_BUSINESS_BIG_NET_OUT = "1";
    public static final String GATHER_WAREHOUSE_BUSINESS_JOINT_RECV = "2";

    public static final String GATHER_WAREHOUSE_BUSINESS_JOINT_DISPATCH = "3";

    public static final String GATHER_WAREHOUSE_BUSINESS_LAND_DISPATCH = "4";


}
