/*
 * Lists the cells for one org under a type code, giving each cell its counts, collector codes, a
 * refusal reason and a check flag.
 */
package com.sf.warehousehandover.bean

/**
 * 交接封签格口列表
 */
class QueryOutDeptCellListResp {
    var orgCode: String? = null

    /**
     * 0-新网 1-丰云程格口 2-特仓
     */
    var outDeptCellType: String? = null
    var deliveryOutDeptCellList: MutableList<DeliveryOutDeptCellInfo>? = null

    /**
     * Also serves as the entry type for task cell lists in QueryHandoverCellListResp.
     */
    class DeliveryOutDeptCellInfo {
        var bagId: String? = null
        var expressCount: Int = 0
        var waybillCount: Int = 0
        var bagCount: Int = 0
        var cageCount: Int = 0
        var cellNo: String? = null
        var bagDestCode: String? = null
        var mainCollectorCode: String? = null
        var realCollectorCode: String? = null
        var realCollectorName: String? = null
        var noAllowReason: String? = null
        var isChecked: Boolean = false
        var specialCellFlag: Int = 0
        /**
         * Unlike the other strings, these two start empty instead of null.
         */
        var resourcePhone: String? = ""
        var taskCode: String? = ""
    }
}
