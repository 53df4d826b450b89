/*
 * Holds the intercept info from a request, reports whether it has detail entries, gives the first
 * usable waybill number, and clears it.
 */
package com.sf.basebiz.utils.interceptsupplement

import com.sf.baseutils.StringUtil

object InterceptFromRequestUtils {
    var interceptInfo: InterceptOnlineInfo? = null
    var forceTag: String? = null

    fun isHasInterceptFromRequest(): Boolean {
        return interceptInfo?.interceptDetailList != null && !interceptInfo?.interceptDetailList.isNullOrEmpty()
    }

    fun getInterceptExpressNo(): String? {
        // Null entries and blank waybill numbers are skipped. Null is returned when none
        // qualifies.
        if (interceptInfo?.interceptDetailList != null && interceptInfo?.interceptDetailList?.isNotEmpty() == true) {
            interceptInfo?.interceptDetailList!!.forEach {
                if (it != null && StringUtil.isNotBlank(it.waybillNo)) {
                    return it.waybillNo
                }
            }
        }
        return null
    }

    fun clearOnlineInfo() {
        interceptInfo = null
    }
}
