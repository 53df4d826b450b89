/*
 * Mutable, open description of one container: its identity, type, count, status, plan, labels,
 * flow and related waybill or plank lists. All fields are @JvmField, so Java code reads and writes
 * them directly. Object fields default to null, numbers to 0 and flags to false.
 */
package com.sf.leafnet.buildsort.bean

open class ContainerInfo {
    @JvmField
    var rfid: String? = null

    @JvmField
    var containerMark: String? = null

    @JvmField
    var containerNo: String? = null

    @JvmField
    var containerType = 0

    /**
     * Unlike count in AddToContainerReq, which is a nullable Int, this count is never null and
     * starts at 0.
     */
    @JvmField
    var count = 0

    @JvmField
    var isChecked = false

    //是否是集包进笼-进笼一体化的标签
    @JvmField
    var isPakToCage = false

    /**
     * Set only for containers that carry pre-allocation data.
     */
    @JvmField
    var preCageInfo: PreBagToCageInfo? = null

    @JvmField
    var containerStatus = 0

    @JvmField
    var isPkgHasSameFlowCage = false

    @JvmField
    var planId: String? = null

    @JvmField
    var parentPlanId: String? = null

    @JvmField
    var planName: String? = null

    @JvmField
    var containerLabel: Int? = null

    @JvmField
    var containerLabelNew: String? = null

    @JvmField
    var containerLimitTypeCode: String? = null

    // 改笼类型标记
    @JvmField
    var changeContainerTypeFlag: String? = null

    // 同一容器下包裹清单
    @JvmField
    var waybillNoList: List<String>? = null

    @JvmField
    var orgCode: String? = null

    @JvmField
    var containerFlow: String? = null

    @JvmField
    var containerFlowNo:String? = null

    @JvmField
    var bagCount: Int = 0

    @JvmField
    var cageVehiclePlankList: List<String>? = null

    @JvmField
    var cageAssetId: String? = null

    @JvmField
    var planDeptCode:String? = null

    @JvmField
    var planVersion: Int = 0

    @JvmField
    var planBatchDate:String? = null
}
