/*
 * Holds a success count plus the refused bags, each with its refusal reason.
 */
package com.sf.warehousehandover.bean

class SubmitOutDeptCellResp {
    var successCount = 0
    // 不允许出格口的格口信息列表
    var noAllowOutDeptCellInfos: List<NoAllowOutDeptCellInfo>? = null

    class NoAllowOutDeptCellInfo {
        var bagId : String? = null
        // 禁用格口原因
        var noAllowReason: String? = null

    }
}
