/*
 * Holds only a task code, which is null until assigned.
 */
package com.sf.basebiz.bean.offline

class OfflineVehicleDeleteUploadBean {
    var taskCode: String? = null //队列号（UUID）
}
