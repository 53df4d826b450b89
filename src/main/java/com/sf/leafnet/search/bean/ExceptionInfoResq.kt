/*
 * Immutable record of one exception entry whose times are Int fields and whose two tag lists are
 * non-null.
 */
package com.sf.leafnet.search.bean

data class ExceptionInfoResq(
    val cellNo: String,
    val createTime: Int,
    val exceptionDesc: String,
    val exceptionId: String,
    val feedbackStateCode: Int,
    val lastHandleTime: Int,
    val statusTime: Int,
    val tagCodes: List<String>,
    val tags: List<String>,
    val waybillNo: String
)
