package com.sf.basebiz.bean.offline

/**
 * Payload for upload31ToFVP, keyed by requireId and taskCode.
 */
class OfflineUploadUnloadBean {
    var requireId: String? = null //	String	车辆的运单号
    var taskCode: String? = null //	String	码队列号（补卸为码号）
    var zoneAddrCode: String? = null //	String	机构编码（三字码）
}
