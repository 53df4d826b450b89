/*
 * Holds pp-item, apple-item and high-value counts plus a status flag. All are kept as strings that
 * default to empty rather than null, so code parsing them as numbers must handle an empty value.
 */
package com.sf.loadunload.bean

class QueryPPInfoAppRes {
    /** pp件运单总数量  */
    var ppWaybillCount: String = ""

    /** pp件单票运单总数量  */
    var ppSingleWaybillCount: String = ""

    /** pp件袋子总数量  */
    var ppBagCount: String = ""

    /** pp件笼车总数量  */
    var ppCageCount: String = ""

    /** 苹果运单总数量  */
    var appleWaybillCount: String = ""

    /** 苹果单票运单总数量  */
    var appleSingleWaybillCount: String = ""

    /** 苹果袋子总数量  */
    var appleBagCount: String = ""

    /** 苹果笼车总数量  */
    var appleCageCount: String = ""

    /** 高值总数量  */
    var highValueCount: String = ""

    /** pp件是否异常  */
    var status: String = ""
}
