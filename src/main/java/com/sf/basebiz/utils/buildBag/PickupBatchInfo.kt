package com.sf.basebiz.utils.buildBag

/**
 * The three flags are set only by the tip checks, never by the response.
 */
class PickupBatchInfo {
    //	批次号
    var batchCode : String? = null

    // 为false 才继续显示， 提醒过后为true
    var prebuildHasTip = false

    // 为false 才继续显示， 提醒过后为true
    var buildBagHasTip = false

    // 为false 才继续显示， 提醒过后为true
    var buildCollectHasTip = false

    //	时间戳
    var beginT : Long? =0L
    var endTm : Long? =0L
}
