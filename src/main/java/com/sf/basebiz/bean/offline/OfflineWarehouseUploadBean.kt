/*
 * Courier code payload for upload43ToFVP, null until assigned.
 */
package com.sf.basebiz.bean.offline

class OfflineWarehouseUploadBean {
    var courierCode: String? = null //String	简码的员工工号（站点员工）
}
