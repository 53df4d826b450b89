package com.sf.warehousehandover.bean

class InterceptWaybillBean {
    var waybillNo: String? = null // 运单号
    var momWaybillNo: String? = null // 母单号
    var interceptCode: String? = null // 拦截码 104 拍照退回;105 退回（重量体积异常）;107修改收件人信息
    var interceptName: String? = null // 拦截名称
    var handleType: Int = 0 // 拦截处理类型 1、交接出库  2、操作出库 3、拍照后退回 4、一次拍照
    /**
     * A bit set held in a Long, not a single code value.
     */
    var waybillMask: Long = 0 // 运单标识 19 不需要扫subSKU
    var waybillBizMask: Long = 0 // 运单业务标识
    var isScanned: Boolean = false // 是否已扫描
    var isChecked: Boolean = false // 是否已勾选
    var postHandleContent: String? = null // 后续处理内容
    var destZoneCode: String? = null // 目的网点编码，分区
    var receiverAddress: String? = null // 收件地址
    /**
     * Nullable, so a missing measure stays distinct from 0.0.
     */
    var meterageWeightQty: Double? = null // 计费重量
    var billLong: Double? = null // 长
    var billWidth: Double? = null // 宽
    var billHigh: Double? = null // 高
    var isLarge: Boolean? = null // 是否大件
    /**
     * These counts are strings, so they must be parsed before any arithmetic.
     */
    var zmjQuantity: String? = null // 主单件数
    var subQuantity: String? = null // 子单件数
    /**
     * Nests the same type, so each child can carry its own child list.
     */
    var subWaybillList: List<InterceptWaybillBean>? = null // 子单列表
}
