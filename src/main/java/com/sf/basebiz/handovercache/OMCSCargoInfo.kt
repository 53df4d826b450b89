/*
 * Pairs a route code with a cargo code; both are optional.
 */
package com.sf.basebiz.handovercache

class OMCSCargoInfo {

    var routeCode: String? = null
    var cargoCode: String? = null

}
