/*
 * Mutable holder for one load task: codes, plate, plan times as Long, line and zone data, cargo
 * list and requirement fields.
 */
package com.sf.loadunload.bean

class OMCSLoadTaskInfo {
    var taskCode: String? = null
    var chinaPlateSerial: String? = null
    var orgCode: String? = null
    /**
     * Zero by default, so an unset time reads as 0 rather than null.
     */
    var planSendTm: Long = 0
    var planArriveTm: Long = 0
    var destDeptCode: String? = null
    var lineZoneInfo: String? = null
    var lineCode: String? = null
    /**
     * Starts at -1, unlike the list row's default of 1.
     */
    var zoneStopIndex: Int = -1
    var notZoneAddr: String? = null
    var destNotZoneAddr: String? = null
    var taskStatus: String? = null
    var lineSrcDeptCode: String? = null
    var lineDesDeptCode: String? = null
    /**
     * Starts as the string "0", not null, unlike the list DTOs where managerModel defaults to
     * null.
     */
    var managerModel: String? = "0"
    /**
     * Nullable, so callers must handle both null and an empty list.
     */
    var omcsCargoInfoList: MutableList<OMCSCargoInfo>? = null
    var capacityLoad: String? = null
    var vehicleType: String? = null
    var virtualVehicleType: String? = null
    var exceptedLoadCount: String? = null
    var requireChangeCategory: String? = null
    var requireChangeReason: String? = null
    var requireCategory: Int = 0
    var lineRequireType: String? = null
}
