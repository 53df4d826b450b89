/*
 * Pairs a record count, default 0, with a nullable list that starts null.
 */
package com.sf.warehousehandover.bean

/**
 * 拦截件分页查询结果（interceptWaybill/queryInterceptWaybillList）
 */
class PageInterceptWaybillBean {
    var totalRecord: Int = 0 // 总条数
    var datas: List<InterceptWaybillBean>? = null // 拦截件列表
}
