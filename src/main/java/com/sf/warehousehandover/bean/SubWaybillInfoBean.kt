/*
 * Holds one sub-waybill number and its scan flag as strings.
 */
package com.sf.warehousehandover.bean

class SubWaybillInfoBean {

    // 子单号
    var waybillNo: String? = null

    // 是否扫描
    var scanFlag: String? = null
}
