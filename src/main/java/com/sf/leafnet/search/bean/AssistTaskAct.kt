/*
 * Immutable value holder of ten non-null fields, whose generated equals, hashCode and copy use all
 * ten.
 */
package com.sf.leafnet.search.bean

data class AssistTaskAct(
    val content: String,
    val customerWaybill: Boolean,
    val handleType: String,
    val operatorId: String,
    val remark: String,
    val reportType: String,
    val role: String,
    val service: Boolean,
    val time: Int,
    val type: String
)
