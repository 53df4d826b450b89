/*
 * Holds two process-wide month strings, one for the query request and one for the displayed
 * result; clearCache resets both to null together.
 */
package com.sf.leafnet.utils

object CombatCacheUtils {

    /**
     * 查询请求月份
     */
    var requestFormatMonth: String? = null

    /**
     * 查询展示结果月份
     */
    var showFormatMonth: String? = null

    /**
     * 清除缓存
     */
    fun clearCache(){
        requestFormatMonth = null
        showFormatMonth = null
    }
}
