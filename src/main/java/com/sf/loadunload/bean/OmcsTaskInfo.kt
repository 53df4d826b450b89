/*
 * Mutable holder for one shipping task: its identifiers, vehicle type, load and unload statuses,
 * and optional load, unload, seal and unseal detail objects. Every property starts null, so each
 * must be checked before use.
 */
package com.sf.loadunload.bean

class OmcsTaskInfo {
    /** 装运任务号  */
    var requireId: String? = null

    /** 任务类型  */
    var requireType: String? = null

    /** 车辆类型  */
    var vehicleType: String? = null

    /** 装车状态  */
    var loadStatus: String? = null

    /** 卸车状态  */
    var unloadStatus: String? = null

    /** 无区域地址  */
    var notZoneAddr: String? = null

    /** 车牌和流水号  */
    var chinaPlateSerial: String? = null

    /** 装载任务详情  */
    var loadTaskDetail: QueryLoadTaskInfoResp? = null

    /** 卸车任务详情  */
    var unloadTaskDetail: QueryUnloadTaskInfoResp? = null

    /** 施封任务详情  */
    var sealTaskDetail: SealCarInfo? = null

    /** 解封任务详情  */
    var unSealTaskDetail: UnsealCarInfo? = null
}
