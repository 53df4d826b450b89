package com.sf.loadunload.bean

/**
 * <pre>
 *     desc   : 货物，子单单号
 * </pre>
 */
data class OMCSCargoInfo(
    var cargoCode: String?,
    var routeCode: String?
)
