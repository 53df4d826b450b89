/*
 * Collects the string and int codes shared across the load and unload screens: fragment tags, task
 * status codes, list filter indices, vehicle management models, request task types, key names for
 * OMCS binding fields, and a few status and flag values. Task status codes are the strings "0" to
 * "2". The filter indices put "all" at 0, so each status filter sits one above its status code;
 * for example, waiting is status "0" but filter 1. LoadTaskUtils compares response fields against
 * the vehicle type and vehicle check codes here with TextUtils.equals.
 */
package com.sf.loadunload.constant

object LoadUnloadConstants {
    /**
     * 装车
     */
    const val FRAGMENT_LOAD = "LOAD"

    /**
     * 卸车
     */
    const val FRAGMENT_UNLOAD = "UNLOAD"

    //------------------------------------loadUnloadStatus------------------------------
    /**
     * 已完成
     */
    const val LOAD_UNLOAD_STATUS_DONE = "2"

    /**
     * 处理中
     */
    const val LOAD_UNLOAD_STATUS_DOING = "1"

    /**
     * 待处理
     */
    const val LOAD_UNLOAD_STATUS_WAITING = "0"

    //----------------------------------------LoadUnloadSelect------------------------------
    /**
     * 全部
     */
    const val LOAD_UNLOAD_SELECT_ALL = 0

    /**
     * 待处理
     */
    const val LOAD_UNLOAD_SELECT_WAITING = 1

    /**
     * 处理中
     */
    const val LOAD_UNLOAD_SELECT_DOING = 2

    /**
     * 已完成
     */
    const val LOAD_UNLOAD_SELECT_DONE = 3

    //-------------------------vehicle_manager_model---------------------
    /**
     * 车辆自管
     */
    const val VEHICLE_MANAGER_MODEL_SELF = "0"

    /**
     * 车辆外管
     */
    const val VEHICLE_MANAGER_MODEL_WB = "1"

    /**
     * 虚拟车
     */
    const val LOAD_UNLOAD_CAR_VIRTUAL = "991001"

    //------------------------------------requestTaskType---------------------------
    const val REQUEST_TASK_TYPE_SEAL = "1"//封车
    const val REQUEST_TASK_TYPE_ID = "2"//卸封

    //OMCS单据绑单关键字段
    const val KEY_OMCS_ZONE_ADDR = "key_zone_addr"
    const val KEY_OMCS_LOADER_TYPE = "key_loader_type"
    const val KEY_OMCS_VEHICLE_TYPE = "key_vehicle_type"
    const val KEY_OMCS_VEHICLE_PLATE = "key_vehicle_plate"
    const val KEY_OMCS_UNLOAD_STATUS = "key_unload_status"
    const val KEY_OMCS_LOAD_STATUS = "key_load_status"
    const val KEY_OMCS_UNSEAL_INFO = "key_unseal_info"
    const val KEY_OMCS_REQUIREID = "key_requireid"
    const val KEY_OMCS_IMAGE_FLAG = "key_oms_image_flag"
    const val KEY_OMCS_DOOR_NUM = "key_door_num"

    /**
     * An OMCS unload status value "3", outside the "0" to "2" range of the task status codes
     * above.
     */
    const val STATUS_OMCS_UNLOAD_TO_UNSEAL = "3"
    const val OMCS_IMAGE_FLAG_NONEED = "2"

    //车辆检查状态
    const val VEHICLE_CHECK_STATUS_CHECKED = "1" //已检查
    const val VEHICLE_CHECK_STATUS_NO_CHECKED = "2" //未检查

    const val CREATE_CONTAINER_EXIST = "31709001"
}
