/*
 * Converts raw carpool, date and count values into display text, colors, drawables, string
 * resource ids and View visibility flags. Most methods are stateless: they map an input string or
 * number to a result through chains of equality checks. Empty or failing input falls back to an
 * empty string or the "none" placeholder. The carpool status methods share one decision order: the
 * local item type is checked before the server status. That keeps their text, color, drawable and
 * visibility results consistent for the same pair of inputs.
 */
package com.sf.basebiz.utils

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.sf.basebiz.R
import com.sf.baseutils.DateUtil
import com.tencent.mars.xlog.Log
import java.text.SimpleDateFormat

class CustomBindingUtils {

    companion object {
        private const val TAG = "CustomBindingUtils"

        const val TYPE_UNNECESSARY = 0

        const val TYPE_NECESSARY = 1

        /**
         * 选填/必填提示文案
         * @param cxt
         * @param needsNum 0:选填  其他:必填
         */
        @JvmStatic
        fun getCarnetNameAndTip(cxt: Context, needsNum: Int, least: Int, most: Int): String {
            // Only 0 selects the optional wording; any other value, not just TYPE_NECESSARY, gives
            // the required wording. The optional branch ignores least.
            return if (needsNum == TYPE_UNNECESSARY) {
                String.format(cxt.getString(R.string.choose_to_fill), most.toString())
            } else {
                String.format(cxt.getString(R.string.carnet_tip), least.toString(), most.toString())
            }
        }


        /**
         * 毫秒时间戳转换为 dateFormat1 格式
         */
        @JvmStatic
        fun getDateTime(timeStamp: String?): String {

            // Returns "" for null or empty input, so the !! below cannot throw.
            if (TextUtils.isEmpty(timeStamp)) {
                return ""
            }
            try {
                // The input must be a decimal millisecond count; non-numeric text makes toLong
                // throw, and the catch turns that into "".
                return DateUtil.getTime(timeStamp!!.toLong(), DateUtil.getDateFormat1())
            } catch (e: Exception) {
                Log.e(TAG, "getDateTime: $e")
            }

            return ""
        }

        /**
         * dateFormat1 格式的时间转换为 dateFormat8 格式
         */
        @JvmStatic
        fun getTime(timeStamp: String?): String {

            if (TextUtils.isEmpty(timeStamp)) {
                return ""
            }
            try {
                // Parses the text with format 1 and reformats it with format 8; a string that does
                // not match format 1 ends in the catch and yields "".
                val millis = DateUtil.getTimeForFormat(timeStamp, DateUtil.getDateFormat1())
                return DateUtil.getTime(millis, DateUtil.getDateFormat8())
            } catch (e: Exception) {
                Log.e(TAG, "getDateTime: $e")
            }

            return ""
        }

        /**
         * dateFormat1 格式的时间转换为 dateFormat2 格式
         */
        @JvmStatic
        fun getDate(timeStamp: String?): String {

            if (TextUtils.isEmpty(timeStamp)) {
                return ""
            }
            try {
                // Same parse as getTime, but the output uses format 2.
                val millis = DateUtil.getTimeForFormat(timeStamp, DateUtil.getDateFormat1())
                return DateUtil.getTime(millis, DateUtil.getDateFormat2())
            } catch (e: Exception) {
                Log.e(TAG, "getDateTime: $e")
            }

            return ""
        }

        /**
         * 剩余时间展示，计算逻辑：时间（带时分秒）+1天 -当前时间
         */
        @JvmStatic
        fun getRemainTime(timeStamp: String?): SpannableStringBuilder {
            val sp = SpannableStringBuilder()
            try {
                if (TextUtils.isEmpty(timeStamp)) {
                    return sp
                }
                // The deadline is the parsed time plus 86,400,000 ms (24 hours); the remaining
                // time is that deadline minus the current clock.
                val millionSecondTo24: Long =
                    DateUtil.getTimeForFormat(timeStamp, DateUtil.getDateFormat1()) + 24 * 60 * 60 * 1000
                val remainTimeStr: String = millionSecondToTimeStr(
                    millionSecondTo24 - System.currentTimeMillis(),
                )

                var colorSpan = ForegroundColorSpan(UiUtils.getResources().getColor(R.color.colorFF5C5C))
                var styleSpan: StyleSpan = StyleSpan(Typeface.DEFAULT_BOLD.style)

                // The span offsets below are fixed. They hit the two-digit fields only for one
                // text layout: a two-character label and one-character unit strings put hours at
                // 3–4, minutes at 8–9 and seconds at 13–14.
                sp.append("${UiUtils.getString(R.string.label_remain)} $remainTimeStr")

                // If the text is shorter than an end offset, setSpan throws. The catch then
                // returns the text with only the spans applied so far.
                sp.setSpan(colorSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                sp.setSpan(styleSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // A new span object is made for each range, because a span instance can be
                // attached to a Spannable only once; reusing one would move it.
                colorSpan = ForegroundColorSpan(UiUtils.getResources().getColor(R.color.colorFF5C5C))
                styleSpan = StyleSpan(Typeface.DEFAULT_BOLD.style)
                sp.setSpan(colorSpan, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                sp.setSpan(styleSpan, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                colorSpan = ForegroundColorSpan(UiUtils.getResources().getColor(R.color.colorFF5C5C))
                styleSpan = StyleSpan(Typeface.DEFAULT_BOLD.style)
                sp.setSpan(colorSpan, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                sp.setSpan(styleSpan, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            } catch (e: Exception) {
                Log.e(TAG, "getDateTime: $e")
            }
            return sp

        }

        /**
         * Example: 3,723,000 ms gives 3,723 s, which is 1 h, 2 min and 3 s, so the result is "01
         * <hour> 02 <minute> 03 <second>". Hours wrap at 24, so 25 h shows as 01. A negative
         * input, once the deadline has passed, yields negative fields.
         */
        private fun millionSecondToTimeStr(millionSecond: Long): String { //转为 00 时 00 分 00 秒 形式
            val second = millionSecond / 1000 //总秒数
            val day = second / (24 * 60 * 60) //天数
            val hours = second % (24 * 60 * 60) / (60 * 60) //小时
            val minutes = second % 3600 / 60 //分钟
            val sec = second % 60 //秒
            return String.format(
                "%02d %s %02d %s %02d %s",
                hours,
                UiUtils.getString(R.string.base_time_hour),
                minutes,
                UiUtils.getString(R.string.base_time_minute),
                sec,
                UiUtils.getString(R.string.base_time_second)
            )
        }

        @JvmStatic
        public fun getDateFormat(): SimpleDateFormat? {
            return SimpleDateFormat("HH 时 mm 分 ss 秒");
        }

        @JvmField
        val CAR_POOL_STATUS_UNMATCH = "1"

        @JvmField
        val CAR_POOL_STATUS_MATCHED = "2"

        @JvmField
        val CAR_POOL_REPORT_TYPE_NO_LOAD = "2"

        @JvmField
        val CAR_POOL_REPORT_TYPE_FULL_LOAD = "1"

        @JvmStatic
        fun getCarPoolStatusTextColor(itemType: String?, tosStatus: String?): Int {
            // itemType "1" wins over any tosStatus. Other item types fall through to the tosStatus
            // checks, and any unlisted status gets the highlight color.
            if (CAR_POOL_STATUS_UNMATCH == itemType) {
                return UiUtils.getColor(R.color.white)
            } else if ("700" == tosStatus) {
                return UiUtils.getColor(R.color.color999999)
            } else if ("800" == tosStatus) {
                return UiUtils.getColor(R.color.white)
            } else {
                return UiUtils.getColor(R.color.colorFF5C5C)
            }
        }

        @JvmStatic
        fun getCarPoolStatusDrawable(itemType: String?, tosStatus: String?): Drawable {
            // Uses the same branch order as getCarPoolStatusTip, so the background and the label
            // always describe the same state.
            if (CAR_POOL_STATUS_UNMATCH == itemType) { //本地待匹配
                if (isCarpoolWaitMatchStatus(tosStatus)) {
                    return UiUtils.getDrawable(R.drawable.bg_pink_round_corner)
                } else { // 已匹配
                    return UiUtils.getDrawable(R.drawable.bg_green_round_corner)
                }
            } else if ("700" == tosStatus) { // 已执行
                return UiUtils.getDrawable(R.drawable.bg_white_stroke_round_corner)
            } else if ("800" == tosStatus) { // 关闭
                return UiUtils.getDrawable(R.drawable.bg_red_round_corner)
            } else { // 匹配不成功
                return UiUtils.getDrawable(R.drawable.bg_orange_stroke_round_corner)
            }
        }

        @JvmStatic
        fun isCarpoolWaitMatchStatus(tosStatus: String?): Boolean {
            return "0" == tosStatus || "200" == tosStatus // 草稿、待确认
        }

        @JvmStatic
        fun isCarpoolUnMatchStatus(tosStatus: String?): Boolean {
            // Like isCarpoolWaitMatchStatus, this is a plain string comparison, so a null status
            // returns false.
            return "900" == tosStatus || "1000" == tosStatus
        }

        @JvmStatic
        fun getCarPoolStatusTip(itemType: String?, tosStatus: String?): Int {
            if (CAR_POOL_STATUS_UNMATCH == itemType) { //本地待匹配
                if (isCarpoolWaitMatchStatus(tosStatus)) {
                    return R.string.label_waitmatch
                } else { // 已匹配
                    return R.string.label_matched
                }
            } else if ("700" == tosStatus) { // 已执行
                return R.string.label_carpool_exec
            } else if ("800" == tosStatus) { // 关闭
                return R.string.label_carpool_unexec
            } else { // 匹配不成功
                return R.string.label_carpool_unmatch
            }
        }

        @JvmStatic
        fun getCarPoolReportTypeTip(reportType: Int): Int {
            // The int is compared in string form, so only 2 selects the no-load label; every other
            // value, including 0 or negatives, gives the full-load label.
            if (CAR_POOL_REPORT_TYPE_NO_LOAD == reportType.toString()) { //空载
                return R.string.label_carpool_no_load
            } else { // 重载
                return R.string.label_carpool_full_load
            }
        }

        @JvmStatic
        fun getCarPoolRemainTimeVisibility(itemType: String?, tosStatus: String?): Int {
            // Shows the countdown only while a local item is still in a wait-match status; every
            // other combination hides it with GONE, so the view takes no space.
            if (CAR_POOL_STATUS_UNMATCH == itemType && isCarpoolWaitMatchStatus(tosStatus)) { //本地待匹配并且是草稿
                return View.VISIBLE
            } else {
                return View.GONE
            }
        }

        @JvmStatic
        fun getCarPoolLoadRateFormatStr(loadRate: String?, overloadRate: String?, taskType: Int?): String {
            // The placeholder is used when the chosen rate is empty. A null taskType becomes
            // "null", which never matches, so it falls to the overload rate.
            if (TextUtils.isEmpty(loadRate) && TextUtils.isEmpty(overloadRate)) {
                // Example: taskType 2 with loadRate "80" gives "80%", while any other taskType
                // with overloadRate "95" gives "95%".
                return UiUtils.getString(R.string.none)
            } else if (CAR_POOL_REPORT_TYPE_NO_LOAD == taskType.toString()) { //空载
                return getCarPoolPlanLoadRateFormatStr(loadRate)
            } else { // 重载
                return getCarPoolPlanLoadRateFormatStr(overloadRate)
            }
        }

        @JvmStatic
        fun getCarPoolPlanLoadRateFormatStr(planLoadRate: String?): String {
            // The rate is appended as-is with a percent sign; no numeric check or rounding is
            // done.
            return if (TextUtils.isEmpty(planLoadRate)) {
                UiUtils.getString(R.string.none)
            } else {
                "${planLoadRate}%"
            }
        }

        @JvmStatic
        fun getCarPoolRequireIdFormatStr(requireId: String?): String {
            return if (TextUtils.isEmpty(requireId)) {
                UiUtils.getString(R.string.none)
            } else {
                // The !! cannot fail, because TextUtils.isEmpty returns true for null.
                requireId!!
            }
        }

        @JvmStatic
        fun getCarPoolVehicleNoFormatStr(vehicleNo: String?): String {
            return if (TextUtils.isEmpty(vehicleNo)) {
                UiUtils.getString(R.string.none)
            } else {
                vehicleNo!!
            }
        }

        @JvmStatic
        fun getCarPoolFillStr(value: String?): String {
            return if (TextUtils.isEmpty(value)) {
                UiUtils.getString(R.string.none)
            } else {
                value!!
            }
        }

        @JvmStatic
        fun getFormatCarpoolSolutionInfoLabel(cxt: Context?, format: Int, arg: Any?): String {
            // format is a string resource id. Both a null context and an empty resource string
            // return "" rather than the placeholder.
            if (cxt == null) return ""
            val temp = cxt.getString(format)
            if (TextUtils.isEmpty(temp)) return ""
            // Only one argument is passed, so the resource string should contain a single format
            // specifier; a null arg prints as "null" under %s.
            return String.format(temp, arg)
        }

        val CAR_POOL_TASK_TYPE_ALL = "0" // 装卸卸装出口

        val CAR_POOL_TASK_TYPE_LOAD = "1" // 装

        val CAR_POOL_TASK_TYPE_UNLOAD = "2" // 卸

        val CAR_POOL_TASK_TYPE_LOADUNLOAD = "3" // 装卸卸装

        val CAR_POOL_TASK_TYPE_HAIGUAN = "4" // 出口

        @JvmStatic
        fun getFormatCarpoolStopoverTaskType(cxt: Context?, type: String): String {
            if (cxt == null) return ""
            var temp: String = ""

            // A type outside "0" to "4" leaves temp empty, so the method returns "" instead of the
            // placeholder.
            if (type == CAR_POOL_TASK_TYPE_ALL) {
                temp = cxt.getString(R.string.label_carpool_stopover_task_type_all)
            } else if (type == CAR_POOL_TASK_TYPE_LOAD) {
                temp = cxt.getString(R.string.label_carpool_stopover_task_type_load)
            } else if (type == CAR_POOL_TASK_TYPE_UNLOAD) {
                temp = cxt.getString(R.string.label_carpool_stopover_task_type_unload)
            } else if (type == CAR_POOL_TASK_TYPE_LOADUNLOAD) {
                temp = cxt.getString(R.string.label_carpool_stopover_task_type_loadunload)
            } else if (type == CAR_POOL_TASK_TYPE_HAIGUAN) {
                temp = cxt.getString(R.string.label_carpool_stopover_task_type_export)
            }
            if (TextUtils.isEmpty(temp)) return ""
            // By this point temp is non-empty, so getCarPoolFillStr returns it unchanged.
            return getCarPoolFillStr(temp)
        }

        @JvmStatic
        fun isBtnEnableByCount(count: Int): Boolean {
            // Any non-zero count, including a negative one, enables the button.
            return count != 0
        }

        @JvmStatic
        fun isNessary(type: Int): Int {

            // Zero and negative values both hide the view with GONE.
            return if (type <= 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        @JvmStatic
        fun isNoDataViewVisible(showNoData: Boolean): Int {
            return if (showNoData) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        @JvmStatic
        fun isVisible(count: Int): Int {
            // A count of 0 uses INVISIBLE, which keeps the view's layout space, unlike the GONE
            // used by the other visibility helpers.
            return if (count == 0) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }

    }

}
