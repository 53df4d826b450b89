/*
 * Plain holder of customs batch data, where customType defaults to 0 and every string starts null.
 */
package com.sf.basebiz.bean

class CustomInfo {
    /** 批次号后三位 */
    var lastThreeCodeOfCustomsBatch: String? = null

    /** 专业态 */
    var customType = 0

    /** 批次号 */
    var customBatch: String? = null

    /** 进出口类型 */
    var export: String? = null

    /** 目的地部门 */
    var destDeptCode: String? = null
}
