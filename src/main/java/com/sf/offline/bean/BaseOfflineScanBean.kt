/*
 * Shared scan record fields for subclasses; scanTime is 0 until it is set.
 */
package com.sf.offline.bean

open class BaseOfflineScanBean {
    var opEmp: String? = null//操作人（可能是code或者是工号）
    var opCode: String? = null
    var expressNo: String? = null
    var expressType: String? = null
    var scanTime: Long = 0L
    var opOrgCode: String? = null
}
