/*
 * Per-type total whose mutable isSelect defaults to false and still takes part in equals and
 * hashCode.
 */
package com.sf.leafnet.search.bean

data class ExceptionTypeTotal(
    val exceptionType: String,
    val name: String,
    val total: Int,
    var isSelect: Boolean = false
)
