/*
 * List-row holder for a load task, carrying requireId, plate, plan times and line placement
 * fields.
 */
package com.sf.loadunload.bean

class OMCSVehicleLoadTaskListAppDto {
    var requireId: String? = null
    var chinaPlateSerial: String? = null
    var planSendTm: Long = 0
    var planArriveTm: Long = 0
    var lineCode: String? = null
    /** 目的地部门 **/
    var destDeptCode: String? = null

    /** 任务状态 **/
    var taskStatus: String? = null

    var capacityLoad: String? = null
    var vehicleCheck: String? = null
    var vehicleType: String? = null
    var exceptedLoadCount: String? = null
    /**
     * Null by default, unlike the "0" default in the task info classes.
     */
    var managerModel: String? = null
    var notZoneAddr: String? = null
    var lineZoneInfo: String? = null
    /**
     * Defaults to 1, while OMCSLoadTaskInfo starts zoneStopIndex at -1.
     */
    var zoneStopIndex: Int = 1
    var cvyName: String? = null
}
