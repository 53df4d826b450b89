/*
 * Groups cell entries by task under one handover code, and each task reuses
 * QueryOutDeptCellListResp's cell type for its list. String fields default to empty rather than
 * null.
 */
package com.sf.warehousehandover.bean

/**
 * 交接任务对应格口列表实体类
 */
class QueryHandoverCellListResp {
    var handoverCode: String = ""
    var routeType: String = "" // 路由类型 0 干线 1 免路由
    var resourceBizType: String = "" // 笼车任务封车类型 1.退货 2.中转 5.特仓
    var limitDesc: String = "" // 操作限制原因 目前三种弹窗
    /**
     * Null, not empty, until assigned, so check it before iterating.
     */
    var handoverTaskAndCellList: MutableList<HandoverTaskAndCell>? = null

    class HandoverTaskAndCell {
        var taskCode: String = ""
        var resourcePhone: String = ""
        var taskCellList: MutableList<QueryOutDeptCellListResp.DeliveryOutDeptCellInfo>? =
            null
    }
}
