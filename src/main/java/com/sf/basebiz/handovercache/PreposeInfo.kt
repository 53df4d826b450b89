/*
 * Carries waybill, single-waybill, bag and cage counts for two groups, plus a high-value count and
 * a status. All of them are kept as strings that default to empty, and the class is Serializable.
 */
package com.sf.basebiz.handovercache

import java.io.Serializable

/**
 * @Description 车货关联实体类
 */
class PreposeInfo : Serializable {
    @JvmField
    var ppWaybillCount: String = ""

    @JvmField
    var ppSingleWaybillCount: String = ""

    @JvmField
    var ppBagCount: String = ""

    @JvmField
    var ppCageCount: String = ""

    @JvmField
    var appleWaybillCount: String = ""

    @JvmField
    var appleSingleWaybillCount: String = ""

    @JvmField
    var appleBagCount: String = ""

    @JvmField
    var appleCageCount: String = ""

    @JvmField
    var highValueCount: String = ""

    @JvmField
    var status: String = ""
}
