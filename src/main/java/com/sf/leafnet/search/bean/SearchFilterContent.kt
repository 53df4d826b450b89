/*
 * Holds two non-null string lists, exclude and include.
 */
package com.sf.leafnet.search.bean

data class SearchFilterContent(
	val exclude: List<String>,
    val include: List<String>
)
