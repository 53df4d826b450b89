/*
 * One filter condition; every property but order is nullable.
 */
package com.sf.leafnet.search.bean

data class SearchConditionDataItem(
	val filterKey: String?,
    val filterName: String?,
    val multipleChoose: Boolean?,
    var optionList: ArrayList<Option>?,
    val order: Int
)
