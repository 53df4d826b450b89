/*
 * Holds the task code carried in OfflineUploadBean's upload32ToFVP payload.
 */
package com.sf.basebiz.bean.offline

class OfflineLoadDeleteUploadBean {
    var taskCode: String? = null //	String	装车任务的队列号（发送数据为uuid）
}
