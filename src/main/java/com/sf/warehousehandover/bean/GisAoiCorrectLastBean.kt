/*
 * Mutable holder of string fields, an integer cell type that is 0 until set, and an optional list
 * of nested waybill entries.
 */
package com.sf.warehousehandover.bean

class GisAoiCorrectLastBean {
    var aoiAreaId: String? = null
    var bagId: String? = null
    var bagDestCode: String? = null
    var correctReason: String? = null
    var correctChannel: String? = null
    var cellMark: String? = null
    var cellType: Int = 0
    var realCollectorCode: String? = null
    var cellNo: String? = null
    var teamCode: String? = null
    var empName: String? = null
    var outDeptFlag: String? = null
    var planType: String? = null
    var flag: String? = null
    var waybillInfos: List<WaybillInfosBean>? = null

    class WaybillInfosBean {
        /**
         * These three fields are typed Any?, so any value is accepted and callers must check its
         * type before use.
         */
        var waybillNo: Any? = null
        var momWaybillNo: Any? = null
        var oldTeam: Any? = null
    }
}
