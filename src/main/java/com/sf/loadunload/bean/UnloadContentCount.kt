/*
 * Unload counts for waybills, bags, cages, pockets and clapboards, each a nullable Int that is
 * null when unset rather than zero.
 */
package com.sf.loadunload.bean

class UnloadContentCount {
    /** 运单数量  */
    var unloadWaybillCount: Int? = null

    /** 袋子数量  */
    var unloadBagCount: Int? = null

    /** 笼车数量  */
    var unloadCageCount: Int? = null

    /** 铁口袋数量  */
    var unloadPocketCount: Int? = null

    /** 夹板数量  */
    var unloadClapboardCount: Int? = null
}
