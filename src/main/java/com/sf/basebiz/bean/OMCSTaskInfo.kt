/*
 * Holds a task's number, planned departure and arrival times, and start and end places as strings.
 */
package com.sf.basebiz.bean

/**
 * OMCS操作 任务信息
 */
class OMCSTaskInfo {
    var planDepartTime: String? = null
    var planArrivalTime: String? = null
    var departurePlace: String? = null
    var destination: String? = null
    var taskNo: String? = null
}
