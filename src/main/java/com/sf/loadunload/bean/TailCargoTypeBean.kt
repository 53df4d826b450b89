/*
 * Pairs a cargo type code with its description; both start null.
 */
package com.sf.loadunload.bean

class TailCargoTypeBean {
    /** 货型code  */
    var cargoCode: String? = null

    /** 描述  */
    var desc: String? = null
}
