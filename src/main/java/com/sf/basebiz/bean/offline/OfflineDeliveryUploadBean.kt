/*
 * Courier code payload for upload44ToFVP; the constructor requires this argument, though it may be
 * null.
 */
package com.sf.basebiz.bean.offline

data class OfflineDeliveryUploadBean(
    var courierCode: String? //	String	简码的派件员工号（站点员工）
)
