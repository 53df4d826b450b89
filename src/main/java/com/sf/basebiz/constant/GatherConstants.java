/*
 * String codes for the load, unload and seal flows: two entry-type codes for the new load page,
 * emergency and weighing operation codes, a seal-task change value and two lowercase key names.
 */
package com.sf.basebiz.constant;

public class GatherConstants {

    //封车任务类型任务修改 或者 任务取消时
    public static final String SEAL_TASK_CHANGE = "0";

    public static final String ENTRY_TYPE_SELECT_TASK = "LOAD300201";//点击进入装车页面
    public static final String ENTRY_TYPE_SCAN_TASK_CODE = "LOAD300202";//扫码进入装车页面

    public static final String LOAD_VEHICLE_NEW_ENTRY_TYPE = "load_vehicle_new_entry_type";
    public static final String EMERG_LOAD_VEHICLE = "LOAD3006";//紧急装车

    public static final String EMERG_WEIGHT_LOAD_VEHICLE = "LOAD3009";//称重装车
    public static final String EMERG_UNLOAD_VEHICLE = "UNLOAD3104";//紧急卸车
    public static final String SEAL_TASK_TYPE = "seal_task_type";

    public static final String EMERG_SEAL_VEHICLE = "SEAL3602";//紧急封车
    public static final String EMERG_UNSEAL_VEHICLE = "UNSEAL3702";//紧急解封车
}
