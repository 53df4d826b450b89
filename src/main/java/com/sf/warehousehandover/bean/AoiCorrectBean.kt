/*
 * Mutable holder for a cell's number and type plus user details.
 */
package com.sf.warehousehandover.bean

class AoiCorrectBean {
    var cellNo: String? = null
    var cellType: Int = 0
    var fullName: String? = null //用户姓名
    var userNo: String? = null
    var positionName: String? = null
}
