/*
 * Describes one unload content item by type, number, integer mark and clapboard code list.
 */
package com.sf.loadunload.bean

class UnloadContentInfo {
    /** 内容类型  */
    var contentType: String? = null

    /** 内容号  */
    var contentNo: String? = null

    /** 标记  */
    var containerMark: Int? = null

    /** 夹板码号  */
    var clapboardNoList: List<String>? = null
}
