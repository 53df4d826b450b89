/*
 * Stateless display helpers. They turn booleans and counts into Android visibility constants,
 * choose a text colour resource, and format strings. The JvmStatic members can be called as static
 * methods from Java.
 */
package com.sf.leafnet.handover.util

import android.text.TextUtils
import android.view.View
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.handover.R
import com.tencent.mars.xlog.Log

object ViewUtils {
    private const val TAG = "ViewUtils"
    fun formatStr(format: String, value: String?): String {
        return java.lang.String.format(format, value)
    }

    @JvmStatic
    fun isScanStatusVisible(isScanned: Boolean): Int {
        Log.i(TAG, "isScanStatusVisible: $isScanned")
        return if (isScanned) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun getKcWaybillDisplayColor(isScanned: Boolean): Int {
        return UiUtils.getColor(if (isScanned) R.color.color_common_blue else R.color.color333333)
    }

    @JvmStatic
    fun formatDriverInfo(name: String?, phone: String?): String? {
        // An empty or null phone returns name unchanged, which may be null. Name A with phone 123
        // gives A(123); a null name with phone 123 gives null(123).
        return if (TextUtils.isEmpty(phone)) name else "$name($phone)"
    }

    fun isNoDataViewVisible(isShow: Boolean): Int {
        return if (isShow) View.VISIBLE else View.GONE
    }

    fun isVisible(count: Int): Int {
        // A count of 0 gives INVISIBLE, which keeps the layout space, unlike the GONE used by the
        // other helpers.
        return if (count == 0) View.INVISIBLE else View.VISIBLE
    }

    /**
     * These getters return fixed codes: "1" for scanned and "2" for not scanned.
     */
    val STATUS_SCANNED: String
        get() = "1"

    val STATUS_NOT_SCANNED: String
        get() = "2"
}
