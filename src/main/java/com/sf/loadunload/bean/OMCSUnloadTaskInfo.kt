/*
 * Mutable holder for one unload task: plan times, line and zone placement, seal count and seal
 * list, requirement and capacity levels, and batch codes and times. Plan times are Long with a
 * default of 0, while batch times are kept as nullable strings.
 */
package com.sf.loadunload.bean

import com.sf.basebiz.handovercache.UnloadContentCount

class OMCSUnloadTaskInfo {
    /** 任务号 */
    var taskCode: String? = null

    /** 车牌 */
    var chinaPlateSerial: String? = null

    /** 车公司 */
    var orgCode: String? = null

    /** 设置派车时间 */
    var planSendTm: Long = 0

    /** 到达进港区预计到达时间 */
    var planArriveTm: Long = 0

    /** 车辆结束时间 */
    var planEndTm: Long = 0

    /** 专线组信息 */
    var lineZoneInfo: String? = null

    /** 车次code */
    var lineCode: String? = null

    /** 停靠序号 */
    var zoneStopIndex: Int = -1

    /** 车区址 */
    var notZoneAddr: String? = null

    /** 始发部门code */
    var srcDeptCode: String? = null

    /** 车区址 */
    var srcNotZoneAddr: String? = null

    /** 卸车任务状态 */
    var taskStatus: String? = null

    /** 专线始发部门 */
    var lineSrcDeptCode: String? = null

    /** 专线终点部门 */
    var lineDesDeptCode: String? = null
    /**
     * Defaults to "0" as in OMCSLoadTaskInfo, not null as in the list DTOs.
     */
    var managerModel: String? = "0"

    /** 携带量 */
    var capacityLoad: String? = null

    /** 车辆大类型 */
    var vehicleType: String? = null

    /** 需要卸车的封签总数 */
    var unloadContentCount: UnloadContentCount? = null
    /**
     * Nullable Double with no default, so an absent value stays distinct from a weight of zero.
     */
    var fullLoadWeight: Double? = null

    /** 卸车封签信息列表 */
    var unloadContentInfoList: MutableList<UnloadContentInfo>? = null

    /** 需求相关信息 */
    var requireCategory: Int? = null
    /**
     * Like requireCategory above it, this is a nullable Int, whereas
     * OMCSLoadTaskInfo.requireCategory is a non-null Int starting at 0.
     */
    var capacityLevel: Int? = null

    /** 批次信息 */
    var batchCode: String? = null

    /** 发图批次Code */
    var sendBatch: String? = null

    /** 到图批次Code */
    var arriveBatch: String? = null

    /** 到图批次时间 */
    var arriveBatchTm: String? = null

    /** 新批次code **/
    var newBatchCode: String? = null

    /** 首个新批次code */
    var firstNewBatchCode: String? = null

    /** 发图批次时间 */
    var sendBatchTm: String? = null

    /** 是否是末批次 */
    var lastBatchFlag: Boolean = false

    /** 批次日期 */
    var batchDate: String? = null
}
