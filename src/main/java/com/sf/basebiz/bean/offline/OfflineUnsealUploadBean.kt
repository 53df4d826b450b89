package com.sf.basebiz.bean.offline

/**
 * Payload for upload37ToFVP; it carries no plate, unlike the seal payload.
 */
class OfflineUnsealUploadBean {
    var requireId: String? = null //	String	车辆运单号
    var taskCode: String? = null //String	码队列号（补卸为码号）
    var lockCode: String? = null //	String	封签号
}
