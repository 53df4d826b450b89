/*
 * Mutable holder of nullable fields. Only containerFlow and containerFlowNo are @JvmField; Java
 * reaches the others through their getters and setters.
 */
package com.sf.leafnet.buildsort.bean

/**
 * 集包进笼预分仓信息
 */
class PreBagToCageInfo {
    var containerMark: String? = null
    var compassSortScene: String? = null
    var containerType: Int? = null
    var orgCode: String? = null
    var planId:String?=null
    var planName:String?=null
    @JvmField
    var containerFlow:String?=null
    @JvmField
    var containerFlowNo:String?=null
    var containerLabelNew: String? = null
    var containerLimitTypeCode: String? = null
}
