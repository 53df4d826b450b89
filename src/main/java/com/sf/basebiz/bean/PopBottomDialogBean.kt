/*
 * Row model for a bottom popup list, with main and sub text, a selected flag and spare extension
 * fields. @JvmField exposes each property as a plain Java field with no getter or setter.
 */
package com.sf.basebiz.bean

/**
 * 弹窗bottom bean
 */
class PopBottomDialogBean {
    /**
     * 扩展字段1-4 用于标识某个dialog index的独特参数
     */
    @JvmField
    var contentExtend1: String? = null
    @JvmField
    var contentExtend2: String? = null
    @JvmField
    var contentExtend3: String? = null
    @JvmField
    var contentExtend4: String? = null

    /**
     * 用于标识某个dialog的独特参数(标识itemView，差异化itemView展示)
     */
    @JvmField
    var itemTag: String? = null

    /** 扩展字段 */
    @JvmField
    var contentExtend5 = 0

    /** 扩展字段 */
    @JvmField
    var contentExtend6: Long?=0

    @JvmField
    var mainContent: String? = null
    @JvmField
    var subContent: String? = null
    /**
     * Selection state of the row, which starts false.
     */
    @JvmField
    var isCheck = false
}
