/*
 * Turns a nullable OMCSVehicleLoadTaskListAppDto into display values for a load task row: strings,
 * colour ints, drawable ids and View visibility constants, each from a stateless function. Missing
 * text falls back to shared string resources such as the empty tag or not-known text. Task status
 * is compared with literal codes: "0" is waiting, "1" is processing, and any other value, null
 * included, is treated as done. The day tag functions combine DateUtil checks with the private
 * isToday and must agree, so the tag is visible exactly when it has a label.
 */
package com.sf.loadunload.utils

import android.text.SpannableString
import android.text.TextUtils
import android.view.View

import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.baseutils.StringUtil
import com.sf.loadunload.R
import com.sf.loadunload.bean.OMCSVehicleLoadTaskListAppDto
import com.sf.loadunload.constant.LoadUnloadConstants.LOAD_UNLOAD_CAR_VIRTUAL
import com.sf.loadunload.constant.LoadUnloadConstants.VEHICLE_CHECK_STATUS_CHECKED
import com.sf.loadunload.constant.LoadUnloadConstants.VEHICLE_CHECK_STATUS_NO_CHECKED
import com.sf.loadunload.constant.LoadUnloadConstants.VEHICLE_MANAGER_MODEL_SELF

import java.util.Calendar

object LoadTaskUtils {

    /**
     * 车牌号
     */
    fun getStringWithPlaceHolderText(bean: OMCSVehicleLoadTaskListAppDto?): String? {
        // Falls back to the empty tag when the bean is null or the plate is null, empty or blank.
        return if (StringUtil.isNotBlank(bean?.chinaPlateSerial)) {
            bean?.chinaPlateSerial
        } else {
            UiUtils.getString(R.string.omcs_task_list_empty_tag)
        }
    }

    /**
     * 车辆类型
     */
    fun getVehicleTypeDisc(bean: OMCSVehicleLoadTaskListAppDto?): String {
        // The virtual vehicle type wins over the management model. A null bean or null fields fall
        // through to the last label, since TextUtils.equals against a constant is false for null.
        return if (TextUtils.equals(bean?.vehicleType, LOAD_UNLOAD_CAR_VIRTUAL)) {
            UiUtils.getString(R.string.omcs_task_list_manager_model_vir)
        } else if (TextUtils.equals(bean?.managerModel, VEHICLE_MANAGER_MODEL_SELF)) {
            UiUtils.getString(R.string.omcs_task_list_manager_model_self)
        } else {
            UiUtils.getString(R.string.omcs_task_list_manager_model_epiboly)
        }
    }

    /**
     * zoneStopIndex 对应的站点按格式化文本显示
     */
    fun getLoadDest(bean: OMCSVehicleLoadTaskListAppDto?): CharSequence {
        val lineZoneInfo = bean?.lineZoneInfo
        if (TextUtils.isEmpty(lineZoneInfo)) {
            return UiUtils.getString(R.string.omcs_task_list_empty_tag)
        } else {
            // Splitting "A,B," gives [A, B] because trailing empty pieces are dropped; an empty
            // piece in the middle, as in "A,,B", is kept.
            val splitString: Array<String>? =
                lineZoneInfo?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            val format = StringBuilder()
            splitString?.forEachIndexed { index, s ->
                val zoneIndex: Int = index + 1
                // Stops are numbered from 1, so with "A,B,C" and zoneStopIndex 2 the result is "A
                // > " plus B passed through the omcs_task_list_format_index template, plus " > C".
                if (zoneIndex == bean?.zoneStopIndex) {
                    val formatString = UiUtils.getString(R.string.omcs_task_list_format_index)
                    val boldText = String.format(formatString, s)
                    format.append(boldText)
                } else {
                    format.append(s)
                }
                // The separator goes only between stops, never after the last one.
                if (index != splitString.size - 1) {
                    format.append(" > ")
                }
            }
            // The result carries no spans of its own, so any emphasis comes only from the
            // characters the template inserts.
            return SpannableString.valueOf(format)
        }
    }

    fun getEstimateCount(bean: OMCSVehicleLoadTaskListAppDto?): String? {
        // The count is returned as-is when not blank; otherwise the not-known text is returned
        // rather than the empty tag.
        return if (StringUtil.isNotBlank(bean?.exceptedLoadCount)) {
            bean?.exceptedLoadCount
        } else {
            UiUtils.getString(R.string.omcs_task_list_not_known)
        }
    }

    fun getArriveTime(bean: OMCSVehicleLoadTaskListAppDto?): String {
        // Requires a non-null bean with planArriveTm set, or !! throws NullPointerException. A
        // time of 0 or less counts as unset and shows the empty tag.
        return if (bean?.planArriveTm!! > 0) {
            DateUtil.getTime(bean?.planArriveTm!!, DateUtil.getDateFormat7())
        } else {
            UiUtils.getString(R.string.omcs_task_list_empty_tag)
        }
    }

    fun getDriveName(bean: OMCSVehicleLoadTaskListAppDto?): String {
        return if (StringUtil.isNotBlank(bean?.cvyName)) {
            bean?.cvyName!!
        } else {
            UiUtils.getString(R.string.omcs_task_list_empty_tag)
        }
    }

    fun getSendTime(bean: OMCSVehicleLoadTaskListAppDto?): String {
        // Same rule as getArriveTime, applied to planSendTm.
        return if (bean?.planSendTm!! > 0) {
            DateUtil.getTime(bean?.planSendTm!!, DateUtil.getDateFormat7())
        } else {
            UiUtils.getString(R.string.omcs_task_list_empty_tag)
        }
    }

    fun getTaskStatusBackGround(bean: OMCSVehicleLoadTaskListAppDto?): Int {
        // The same three-way status split drives the background, text colour and label below, so
        // all three stay in step for any code.
        return if (TextUtils.equals(bean?.taskStatus, "0")) {
            R.drawable.bg_light_orange_corner_10
        } else if (TextUtils.equals(bean?.taskStatus, "1")) {
            R.drawable.bg_light_blue_corner_10
        } else {
            R.drawable.bg_light_f2f2f2_corner_10
        }
    }

    fun getTaskStatusTextColor(bean: OMCSVehicleLoadTaskListAppDto?): Int {
        return if (TextUtils.equals(bean?.taskStatus, "0")) {
            UiUtils.getColor(R.color.colorFF8B16)
        } else if (TextUtils.equals(bean?.taskStatus, "1")) {
            UiUtils.getColor(R.color.color_2288FF)
        } else {
            UiUtils.getColor(R.color.Color_666666)
        }
    }

    fun getTaskStatusText(bean: OMCSVehicleLoadTaskListAppDto?): String {
        return if (TextUtils.equals(bean?.taskStatus, "0")) {
            UiUtils.getString(R.string.omcs_task_list_waiting)
        } else if (TextUtils.equals(bean?.taskStatus, "1")) {
            UiUtils.getString(R.string.omcs_task_list_processing)
        } else {
            UiUtils.getString(R.string.omcs_task_list_completed)
        }
    }

    /**
     * 装车按钮文案
     */
    fun getLoadTaskText(bean: OMCSVehicleLoadTaskListAppDto?): String {
        // Only "0" and "1" have a button label; every other status gets an empty string.
        return if (TextUtils.equals(bean?.taskStatus, "0")) {
            UiUtils.getString(R.string.omcs_task_list_go_load)
        } else if (TextUtils.equals(bean?.taskStatus, "1")) {
            UiUtils.getString(R.string.omcs_task_list_load)
        } else {
            ""
        }
    }

    /**
     * 是否显示未理货地址
     */
    fun getNotAddrVisibility(bean: OMCSVehicleLoadTaskListAppDto?): Int {
        // Visible only when notZoneAddr has non-blank text.
        return if (bean != null && StringUtil.isNotBlank(bean?.notZoneAddr)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 计划发车日期标签（昨日/次日）
     */
    fun getDayTagDisc(bean: OMCSVehicleLoadTaskListAppDto?): String {
        return if (bean != null) {
            if (DateUtil.isYesterDay(bean?.planSendTm)) {
                UiUtils.getString(R.string.omcs_task_list_yesterday)
            } else {
                // The order matters: yesterday is checked first, then today or anything
                // DateUtil.isBeforeLast accepts shows no tag, and every remaining time gets the
                // next-day label. isToday throws on a null planSendTm, so this branch requires it
                // to be set.
                if (isToday(bean?.planSendTm)||DateUtil.isBeforeLast(bean?.planSendTm)) {
                    ""
                } else {
                    UiUtils.getString(R.string.omcs_task_list_next_day)
                }
            }
        } else {
            ""
        }
    }

    fun getDayTagVisibility(bean: OMCSVehicleLoadTaskListAppDto?): Int {
        // Repeats the getDayTagDisc test, so the tag is shown exactly when that function returns a
        // label.
        return if (bean != null &&
            (DateUtil.isYesterDay(bean?.planSendTm)
                    || (!isToday(bean?.planSendTm)&& !DateUtil.isBeforeLast(bean?.planSendTm)))
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun isToday(timeStamp: Long?): Boolean {
        val todayCalendar: Calendar = Calendar.getInstance()
        val agoCalendar: Calendar = Calendar.getInstance()
        // Throws NullPointerException on a null timestamp.
        agoCalendar.timeInMillis = timeStamp!!
        // Compares year and day-of-year in the default time zone. Day 45 against day 45 of the
        // same year gives true. The last day of one year against day 1 of the next fails the year
        // check and gives false.
        if (agoCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
            return todayCalendar.get(Calendar.DAY_OF_YEAR) - agoCalendar.get(Calendar.DAY_OF_YEAR) == 0
        }
        return false
    }

    /**
     * 车辆未检查时隐藏车辆检查按钮
     */
    fun getCheckButtonVisibility(vehicleCheck: String?): Int {
        // Only the explicit unchecked code "2" hides the button; null, "1" or any other value
        // leaves it visible.
        return if (TextUtils.equals(VEHICLE_CHECK_STATUS_NO_CHECKED, vehicleCheck)) {
            View.GONE
        } else {
            View.VISIBLE
        }

    }

    fun getCheckButtonText(bean: OMCSVehicleLoadTaskListAppDto?): String {
        // Only the checked code "1" selects the recheck title; null, "2" or anything else gets the
        // first-check title.
        return if (TextUtils.equals(VEHICLE_CHECK_STATUS_CHECKED, bean?.vehicleCheck)) {
            UiUtils.getString(R.string.omcs_task_vehicle_recheck_title)
        } else {
            UiUtils.getString(R.string.omcs_task_vehicle_check_title)
        }
    }

    fun getCheckButtonTextColor(bean: OMCSVehicleLoadTaskListAppDto?): Int {
        // Keys on the same "1" test as getCheckButtonText, so the colour always matches the title.
        return if (TextUtils.equals(VEHICLE_CHECK_STATUS_CHECKED, bean?.vehicleCheck)) {
            UiUtils.getColor(R.color.color_EE4659)
        } else {
            UiUtils.getColor(R.color.color_2288FF)
        }
    }

    fun getLoadButtonVisibility(bean: OMCSVehicleLoadTaskListAppDto?): Int {

        // Hidden only for status "2"; null or any other status shows the button.
        return if (TextUtils.equals(bean?.taskStatus, "2")) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * 是否显示提前装车按钮
     */
    fun getAdvanceLoadVisibility(bean: OMCSVehicleLoadTaskListAppDto?): Int {
        // Only the waiting status "0" shows this, the same status for which getLoadTaskText gives
        // the go-load label.
        return if (TextUtils.equals(bean?.taskStatus, "0")) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
