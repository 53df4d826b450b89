/*
 * Groups a parent waybill number and org code with its sub-waybill entries.
 */
package com.sf.warehousehandover.bean

class ZmjCellInfoAppResp {
    var momWaybillNo: String? = null
    var orgCode: String? = null
    var waybillRespList: List<ZmjCellWaybillResp>? = null
}
