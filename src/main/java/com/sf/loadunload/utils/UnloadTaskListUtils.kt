/*
 * Turns one unload-task list DTO into display values for a list row: strings, drawable ids, color
 * ints and View visibility constants. Each function reads fields of a single nullable bean and
 * branches on them on its own, so no state is shared and calls can happen in any order. The status
 * functions all split taskStatus the same way ("0", "1", everything else), so a new status has to
 * be added to each of them. The day-tag text and visibility use the same date tests in the same
 * order, so they stay in step. The last function builds the unload option list from a switch
 * value.
 */
package com.sf.loadunload.utils

import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.baseutils.StringUtil
import com.sf.loadunload.R
import com.sf.loadunload.bean.OMCSVehicleUnloadTaskListAppDto
import java.util.Calendar

/**
 * 卸车任务列表帮助类
 */
object UnloadTaskListUtils {

    /**
     * 获取带占位符的文字
     */
    fun getStringWithPlaceHolderText(bean: OMCSVehicleUnloadTaskListAppDto?): String {
        // A null bean, a null plate or a blank plate all fall back to the shared empty tag string.
        return if (StringUtil.isNotBlank(bean?.chinaPlateSerial)) {
            bean?.chinaPlateSerial.toString()
        } else {
            UiUtils.getString(R.string.omcs_task_list_empty_tag)
        }
    }


    /**
     * Vehicle type "991001" is checked first and overrides managerModel. After that, "0" gives the
     * self text, and any other value, including a null bean, gives the epiboly text.
     */
    fun getVehicleTypeDisc(bean: OMCSVehicleUnloadTaskListAppDto?): String {
        return when {
            TextUtils.equals(bean?.vehicleType, "991001") -> {
                UiUtils.getString(R.string.omcs_task_list_manager_model_vir)
            }
            TextUtils.equals(bean?.managerModel, "0") -> {
                UiUtils.getString(R.string.omcs_task_list_manager_model_self)
            }
            else -> {
                UiUtils.getString(R.string.omcs_task_list_manager_model_epiboly)
            }
        }
    }

    /**
     * 返回卸车网点
     */
    fun getUnloadDest(bean: OMCSVehicleUnloadTaskListAppDto?): CharSequence {
        val zoneInfo =
            bean?.lineZoneInfo
        // isEmpty covers both null and "", so the placeholder is returned before any split
        // happens.
        if (TextUtils.isEmpty(zoneInfo)) {
            return UiUtils.getString(R.string.omcs_task_list_empty_tag)
        }
        // Only trailing empty pieces are dropped. "A,B," gives [A, B], while "A,,B" keeps an empty
        // middle stop.
        val zoneArr = zoneInfo?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        val dest = StringBuilder()
        if (zoneArr != null) {
            zoneArr.forEachIndexed{ index, s ->
                if (index+1 == (bean?.zoneStopIndex))
                    dest.append(String.format(UiUtils.getString(R.string.omcs_task_list_format_index), s))
                else dest.append(s)
                // The separator goes between stops and is never appended after the last one.
                if (index != zoneArr.size - 1) dest.append(" > ")
            }
        }
        val ss: CharSequence = SpannableString.valueOf(dest);
        return ss
    }

    /**
     * 卸车任务列表
     * 预计到达时间
     * @return  String
     */
    fun getArriveTime(bean: OMCSVehicleUnloadTaskListAppDto?): String {
        // Both bean and planArriveTm must be non-null, because `!!` throws NullPointerException
        // otherwise. Zero or negative times show the empty tag.
        return if (bean?.planArriveTm!! > 0) {
            DateUtil.getTime(bean.planArriveTm, DateUtil.getDateFormat7())
        } else {
            UiUtils.getString(R.string.omcs_task_list_empty_tag)
        }
    }

    /**
     * 获取任务状态的背景
     */
    fun getTaskStatusBackGround(bean: OMCSVehicleUnloadTaskListAppDto?): Int {
        // Only "0" and "1" get their own background. Any other status, or a null bean, uses the
        // grey one.
        return when {
            TextUtils.equals(bean?.taskStatus, "0") -> {
                R.drawable.bg_light_orange_corner_10
            }
            TextUtils.equals(bean?.taskStatus, "1") -> {
                R.drawable.bg_light_blue_corner_10
            }
            else -> {
                R.drawable.bg_light_f2f2f2_corner_10
            }
        }
    }

    /**
     * 获取任务状态的字体颜色
     */
    fun getTaskStatusTextColor(bean: OMCSVehicleUnloadTaskListAppDto?): Int {
        return when {
            TextUtils.equals(bean?.taskStatus, "0") -> {
                UiUtils.getColor(R.color.colorFF8B16)
            }
            TextUtils.equals(bean?.taskStatus, "1") -> {
                UiUtils.getColor(R.color.color_2288FF)
            }
            else -> {
                UiUtils.getColor(R.color.Color_666666)
            }
        }
    }

    /**
     * 获取任务状态的文案
     */
    fun getTaskStatusText(bean: OMCSVehicleUnloadTaskListAppDto?): String {
        // Any status other than "0" and "1" is shown with the completed text.
        return when {
            TextUtils.equals(bean?.taskStatus, "0") -> {
                UiUtils.getString(R.string.omcs_task_list_waiting)
            }
            TextUtils.equals(bean?.taskStatus, "1") -> {
                UiUtils.getString(R.string.omcs_task_list_processing)
            }
            else -> {
                UiUtils.getString(R.string.omcs_task_list_completed)
            }
        }
    }

    /**
     * 获取卸车按钮的文案
     */
    fun getUnloadTaskText(bean: OMCSVehicleUnloadTaskListAppDto?): String {
        // Statuses other than "0" and "1" get an empty label. getUnloadButtonVisibility hides the
        // button only for "2".
        return when {
            TextUtils.equals(bean?.taskStatus, "0") -> {
                UiUtils.getString(R.string.omcs_task_list_start_unload)
            }
            TextUtils.equals(bean?.taskStatus, "1") -> {
                UiUtils.getString(R.string.omcs_task_list_go_unload)
            }
            else -> {
                ""
            }
        }
    }


    /**
     * 未到达网点地址的可见性
     */
    fun getNotAddrVisibility(bean: OMCSVehicleUnloadTaskListAppDto?):Int{
        // The address row is shown only when the bean exists and notZoneAddr has non-blank text.
        return if(bean != null && StringUtil.isNotBlank(bean.notZoneAddr)){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

    /**
     * 日期标签tv展示的文案
     */
    fun getDayTagDisc(bean: OMCSVehicleUnloadTaskListAppDto?):String{
        // A missing, zero or negative planSendTm gives no tag text.
        if (bean?.planSendTm == null || bean.planSendTm <= 0) return ""
        // The yesterday test runs first, so it wins over the later checks.
        if (DateUtil.isYesterDay(bean.planSendTm)) return UiUtils.getString(R.string.omcs_task_list_yesterday)
        // Today, or any time DateUtil.isBeforeLast accepts, gives no text. Every other time gets
        // the next-day text.
        return if (isToday(bean.planSendTm) || DateUtil.isBeforeLast(bean.planSendTm)) "" else UiUtils.getString(R.string.omcs_task_list_next_day)
    }

    /**
     * 日期标签tv的可见性
     */
    fun getDayTagVisibility(bean: OMCSVehicleUnloadTaskListAppDto?):Int{
        // These branches mirror getDayTagDisc, so the view is GONE exactly where that function
        // returns "".
        if (bean?.planSendTm == null || bean.planSendTm <= 0) return View.GONE
        if (DateUtil.isYesterDay(bean.planSendTm)) return View.VISIBLE
        return if (isToday(bean.planSendTm) || DateUtil.isBeforeLast(bean.planSendTm)) View.GONE else View.VISIBLE
    }

    /**
     * 是否是今天
     */
    private fun isToday(timeStamp: Long?): Boolean {
        // Both Calendars use the device's default time zone. Year and day-of-year must both match
        // for the result to be true.
        val calendar = Calendar.getInstance()
        val date: Calendar = Calendar.getInstance()
        // `!!` throws on null. The callers check planSendTm before calling.
        date.timeInMillis = timeStamp!!
        return if (calendar[Calendar.YEAR] == date[Calendar.YEAR]) {
            calendar[Calendar.DAY_OF_YEAR] - date[Calendar.DAY_OF_YEAR] == 0
        } else {
            false
        }
    }

    /**
     * 卸车按钮的可见性
     */
    fun getUnloadButtonVisibility(bean: OMCSVehicleUnloadTaskListAppDto?):Int{
        // Only status "2" hides the button. A null bean or any other status shows it.
        return if(TextUtils.equals(bean?.taskStatus,"2")){
            View.GONE
        }else{
            View.VISIBLE
        }
    }

    /**
     * 按卸车开关获取卸车选项列表（末项为丰巢卸车）
     */
    fun getUnloadListWithFengchao(): MutableList<String> {
        val arr: Array<String>
        var list = mutableListOf<String>()
        // A switch value of 0 gives the plain unload option and 1 gives the sort unload option.
        // Any other value loads the string-array items instead. In all three cases the fengchao
        // option is appended last.
        if(CheckOpenUtils.getInstance().sortUnloadVehicleSwitch == 0){
            list.add(UiUtils.getString(R.string.omcs_task_unload))
            list.add(UiUtils.getString(R.string.omcs_task_unload_fengchao))
        }else if(CheckOpenUtils.getInstance().sortUnloadVehicleSwitch == 1){
            list.add(UiUtils.getString(R.string.omcs_task_unload_sort))
            list.add(UiUtils.getString(R.string.omcs_task_unload_fengchao))
        }else{
            arr= UiUtils.getResources().getStringArray(R.array.task_sort_unload_vehicle_item)
            // toMutableList builds a new list from the array, so the add below does not touch the
            // resource array.
            list= arr.toMutableList()
            list.add(UiUtils.getString(R.string.omcs_task_unload_fengchao))
        }
        return list
    }
}
