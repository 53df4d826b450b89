/*
 * Holds one waybill number with an integer scan status defaulting to 0.
 */
package com.sf.warehousehandover.bean

class ZmjCellWaybillResp {
    var waybillNo: String? = null // 子单号

    var scanStatus // 扫描状态
            = 0
}
