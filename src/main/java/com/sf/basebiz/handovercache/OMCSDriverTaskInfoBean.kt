/*
 * Describes one driver task: its codes, destination department, driver contact and cargo entries.
 */
package com.sf.basebiz.handovercache

class OMCSDriverTaskInfoBean {
    var taskCode: String? = null
    var destDeptCode: String? = null
    var omcsCargoInfoList: List<OMCSCargoInfo>? = null
    var driverName: String? = null
    var driverMobilePhone: String? = null
}
