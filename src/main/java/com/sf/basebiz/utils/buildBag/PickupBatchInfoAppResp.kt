/*
 * Response holding an org's batch date and pickup batch list.
 */
package com.sf.basebiz.utils.buildBag

class PickupBatchInfoAppResp {
    // 仓库
    var orgCode : String? = null
    // 批次日期
    var batchDate : String? = null

    var batchInfoList : MutableList<PickupBatchInfo>? = null
}
