/*
 * Destination entry with task code and load count; selectTag starts false.
 */
package com.sf.offline.bean

class VehicleCodeDestBean {
    var destZoneAddrCode:String? = null
    var destDeptCode:String? = null
    var taskCode:String? = null
    var loadCount = 0//装车数量
    var selectTag = false
}
