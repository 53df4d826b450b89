package com.sf.warehousehandover.bean

/**
 * 区分母单和子单，用于展示
 */
class SubMainInfoBean {
    var waybillNo: String? = null
    var subWaybillNos: MutableList<SubWaybillInfoBean>? = null
    /**
     * Compared as text, so null or any other value matches neither Y nor N.
     */
    var scanFlag: String? = null   // Y 运单扫描，N 子单扫描
    var isCheckResult = false   // 是否校验结果
    var isAllScanned = false   //面单是否全部扫描
}
