package com.sf.warehousehandover.bean

import java.io.Serializable

/**
 * 待转入仓（returnWarehouse/detainBackWarehouseV4）的一条运单；失败时返回 errorMessage
 */
class WarehouseReturnReq : Serializable {
    var waybillNo: String? = null // 运单号
    var contentType: String? = null // 内容类型
    var reason: String? = null // 原因
    var reasonCode: String? = null // 原因码
    var scanTime: Long = 0 // 扫描时间
    var errorMessage: String? = null // 失败信息
}
