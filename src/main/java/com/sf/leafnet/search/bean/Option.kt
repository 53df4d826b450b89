/*
 * Selectable entry whose key and name may be null; changing isSelect alters equals and hashCode,
 * so avoid it while the entry sits in a hashed collection.
 */
package com.sf.leafnet.search.bean

data class Option(
    val optionKey: String?,
    val optionName: String?,
    val order: Int,
    var isSelect: Boolean
)
