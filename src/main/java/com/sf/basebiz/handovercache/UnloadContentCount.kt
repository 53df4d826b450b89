package com.sf.basebiz.handovercache

/**
 * @Description 卸载内容数量信息
 */
class UnloadContentCount {
    /**
     * 运单数量
     */
    @JvmField
    var unloadWaybillCount: Int = 0

    /**
     * 袋子数量
     */
    @JvmField
    var unloadBagCount: Int = 0

    /**
     * 笼车数量（取出去重后笼箱号、笼车号即可）  两码合一
     */
    @JvmField
    var unloadCageCount: Int = 0

    /**
     * 隔板数量
     */
    @JvmField
    var unloadClapboardCount: Int = 0

    /**
     * 口袋数量（默认0）
     */
    @JvmField
    var unloadPocketCount: Int = 0
}
