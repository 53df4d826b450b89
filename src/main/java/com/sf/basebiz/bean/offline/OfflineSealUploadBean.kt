package com.sf.basebiz.bean.offline

/**
 * Payload for upload36ToFVP; it carries both plate forms, which the unseal payload does not.
 */
class OfflineSealUploadBean {
    var requireId: String? = null //String	车辆的运单号
    var taskCode: String? = null      // String	码队列号（补卸为码号）
    var lockCode: String? = null //String	封签号
    var chinaPlateSerial: String? = null //String	车牌（中文）
    var englishPlateSerial: String? = null //String	车牌（英文）
    var notZoneAddr: String? = null //String	目的地名称
    var destDeptCode: String? = null //String	目的地三字码

}
