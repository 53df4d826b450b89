/*
 * Carries the title, content and intercept type for the double-sided waybill prompt.
 */
package com.sf.basebiz.bean

/**
 * 是否双面单
 */
class DoubleSidedBean {
    var titleContent: String? = null
    var content: String? = null
    var interceptType: String? = null
}
