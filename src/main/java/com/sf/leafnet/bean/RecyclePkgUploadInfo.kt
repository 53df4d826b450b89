/*
 * Recycling upload data: task, return waybill, abnormal cause and actual box numbers, starting
 * empty.
 */
package com.sf.leafnet.bean

class RecyclePkgUploadInfo {
    var taskId: String? = null

    var receiveWaybillNo: String? = null
    var abnormalCause: String? = null

    var actualRecyclePackNoSet: MutableList<String> = mutableListOf()
}
