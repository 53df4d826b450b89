/*
 * Holds mutable request data about a container, its flow, its plan and its label. All fields start
 * as null, 0, false or an empty string. Every field except bagToCage is a @JvmField, so Java reads
 * those directly.
 */
package com.sf.leafnet.buildsort.bean

open class AddToContainerReq {
    @JvmField
    var containerMark: String? = null
    @JvmField
    var containerNo: String? = null
    @JvmField
    var containerType: Int = 0

    @JvmField
    var count: Int? = null

    var bagToCage: Boolean = false

    @JvmField
    var preCageInfo: PreBagToCageInfo? = null

    @JvmField
    var orgCode: String? = null

    @JvmField
    var forceAdd:String=""

    @JvmField
    var teamCode:String?=null

    @JvmField
    var containerFlow :String?=null
    @JvmField
    var containerFlowNo :String?=null

    @JvmField
    var failCode:String?=null

    //容器大标签
    @JvmField
    var containerLabel: Int? = null
    //新容器标签
    @JvmField
    var containerLabelNew: String? = null

    @JvmField
    var planId: String? = null
    @JvmField
    var planName: String? = null
    @JvmField
    var planDeptCode: String? = null

    @JvmField
    var containerLimitTypeCode:String?=null


    @JvmField
    var bagCount: Int=0
}
