/*
 * Pairs a filter key with its option strings; both may be null.
 */
package com.sf.leafnet.search.bean

data class SearchFilterCount(
	val filterKey: String?,
    val optionList: List<String>?
)
