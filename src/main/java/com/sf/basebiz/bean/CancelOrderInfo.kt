/*
 * Holds the title, body text and intercept type of an embargoed-order prompt.
 */
package com.sf.basebiz.bean

/**
 * 禁运订单信息
 */
class CancelOrderInfo {
    var titleContent: String? = null
    var content: String? = null
    var interceptType: String? = null
}
