/*
 * Holds a cell's contents: an org code, a bag id and a list of waybill entries with dimensions,
 * weight, a check flag and scan counters.
 */
package com.sf.warehousehandover.bean

/**
 * 格口内容响应实体类
 */
class QueryOutDeptCellContentResp {
    var orgCode: String? = null
    var bagId: String? = null
    var waybillInfoList: MutableList<OutDeptCellWaybillInfo>? = null

    class OutDeptCellWaybillInfo {
        var waybillNo: String? = null
        var momWaybillNo: String? = null
        var addr: String? = null
        var meterageWeightQty: Double? = null
        var billLong: Double? = null
        var billWidth: Double? = null
        var billHigh: Double? = null
        var isLarge: Boolean? = null
        /**
         * Non-null and false until assigned.
         */
        var isChecked: Boolean = false
        var destDeptCode: String? = null
        /**
         * These counters are nullable yet start at 0, so readers must still handle null.
         */
        var zmjScanNum: Int? = 0
        var zmjTotalNum: Int? = 0
        var zmjScanList: MutableList<String>? = null
    }
}
