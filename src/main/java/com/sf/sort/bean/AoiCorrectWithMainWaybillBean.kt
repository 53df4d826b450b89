package com.sf.sort.bean

/**
 * @param waybillNo 运单号
 * @param mainWaybillNo 主运单号
 */
data class AoiCorrectWithMainWaybillBean(
    var waybillNo: String? = "",
    var mainWaybillNo: String? = ""
)
