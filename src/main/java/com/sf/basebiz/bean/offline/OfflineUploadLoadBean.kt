package com.sf.basebiz.bean.offline

/**
 * Payload for upload30ToFVP.
 */
class OfflineUploadLoadBean {
    var requireId: String? = null //	String //车辆运单号 |
    var taskCode: String? = null //	String //队列号（UUID）|
    var lineCode: String? = null //	String //路区编号 |
    var lineCodeNew: String? = null //	String //路区新编号 |
    var destDeptCode: String? = null //	String //目的网点编号 |
    /**
     * Nullable, unlike the 0 default in the task beans, so an unset time stays null.
     */
    var planSendTm: Long? = null //	long //预计发车时间，秒 |
    var planArriveTm: Long?  = null //	long //预计到车时间，秒 |
    var zoneAddrCode: String? = null //	String //机构三字 |
    var destZoneAddrCode: String? = null //	String //目的机构三字 |
    var englishPlateSerial: String? = null //	String //车牌（英文） |
}
