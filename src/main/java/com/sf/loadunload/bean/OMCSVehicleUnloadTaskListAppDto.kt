/*
 * List-row holder for an unload task, a subset of the load row without destDeptCode, vehicleCheck,
 * exceptedLoadCount or cvyName.
 */
package com.sf.loadunload.bean

class OMCSVehicleUnloadTaskListAppDto {
    var requireId: String? = null

    var chinaPlateSerial: String? = null
    var planSendTm: Long = 0
    var planArriveTm: Long = 0
    var lineCode: String? = null

    /** 任务状态 **/
    var taskStatus: String? = null
    var capacityLoad: String? = null
    var vehicleType: String? = null
    var managerModel: String? = null
    var notZoneAddr: String? = null
    var lineZoneInfo: String? = null
    /**
     * Starts at 1, matching the load list row.
     */
    var zoneStopIndex: Int = 1
}
