/*
 * Turns OfflineLoadTaskBean and OfflineUnloadTaskBean fields into display values: plate text, a
 * route string, formatted times and a View visibility flag. Each getter falls back to the
 * offline_operate_title_null string when its field is blank or its time is not positive. The load
 * and unload methods mirror each other field for field. Both unload time getters read planArriveTm
 * and differ only in the date format they pass to DateUtil.getTime.
 */
package com.sf.offline.utils

import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import com.sf.basebiz.bean.offline.OfflineLoadTaskBean
import com.sf.basebiz.bean.offline.OfflineUnloadTaskBean
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.baseutils.StringUtil
import com.sf.offline.R

object OfflineTaskUtils {

    /**
     * 获取装车任务车牌号
     */
    fun getStringWithPlaceHolderText(bean: OfflineLoadTaskBean?): String? {
        return if (StringUtil.isNotBlank(bean?.chinaPlateSerial)) {
            bean?.chinaPlateSerial
        } else {
            UiUtils.getString(R.string.offline_operate_title_null)
        }
    }

    /**
     * 获取目的地
     */
    fun getLoadDest(bean: OfflineLoadTaskBean?): CharSequence {
        val zoneCodes = bean?.lineZoneInfo
        if (TextUtils.isEmpty(zoneCodes)) {
            return UiUtils.getString(R.string.offline_operate_title_null)
        }
        // Only trailing empty entries are dropped, so "A,B," gives A and B, but an empty middle
        // entry stays and prints as an empty stop.
        val splicingChars: Array<String>? = zoneCodes?.split(",")?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()
        //拼接途经区域，当前站点按格式标注
        val loadBuilder = StringBuilder()
        splicingChars?.forEachIndexed { index, item ->
            if (index + 1 == bean?.zoneStopIndex) {
                loadBuilder.append(
                    String.format(
                        UiUtils.getString(R.string.offline_task_list_format_index),
                        splicingChars[index]
                    )
                )
            } else {
                loadBuilder.append(splicingChars[index])
            }
            // The separator goes between entries only, so a single zone gives no arrow.
            if (index != splicingChars.size - 1) {
                loadBuilder.append(" > ")
            }
        }
        // No spans are set, so the text holds only the plain joined route.
        return SpannableString.valueOf(loadBuilder)
    }

    /**
     * 获取发车时间
     */
    fun getLoadSendTime(bean: OfflineLoadTaskBean?): String {
        // The !! throws NullPointerException when bean is null; zero or negative times show the
        // fallback string.
        return if (bean?.planSendTm!! > 0) {
            DateUtil.getTime(
                bean?.planSendTm!!,
                DateUtil.getDateFormat7()
            )
        } else {
            UiUtils.getString(R.string.offline_operate_title_null)
        }
    }

    /**
     * 获取装车日期
     */
    fun getLoadTaskDate(bean: OfflineLoadTaskBean?): String {
        // Uses getDateFormat2, while the send time uses getDateFormat7 on planSendTm.
        return if (bean?.planArriveTm!! > 0) {
            DateUtil.getTime(
                bean?.planArriveTm!!,
                DateUtil.getDateFormat2()
            )
        } else {
            UiUtils.getString(R.string.offline_operate_title_null)
        }
    }

    /**
     * 是否有到车位置信息
     */
    fun getNotAddrVisibility(bean: OfflineLoadTaskBean?): Int {
        // A null bean or a blank notZoneAddr hides the view with GONE, so it takes no layout
        // space.
        return if (bean != null && StringUtil.isNotBlank(bean.notZoneAddr)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 获取卸货任务车牌号
     */
    fun getStringWithUnloadPlate(bean: OfflineUnloadTaskBean?): String? {
        return if (StringUtil.isNotBlank(bean?.plateSerialNumber)) {
            bean?.plateSerialNumber
        } else {
            UiUtils.getString(R.string.offline_operate_title_null)
        }
    }

    /**
     * 获取目的地
     */
    fun getUnloadDest(bean: OfflineUnloadTaskBean?): CharSequence {
        val zoneCodes = bean?.lineZoneInfo
        if (TextUtils.isEmpty(zoneCodes)) {
            return UiUtils.getString(R.string.offline_operate_title_null)
        }
        val splicingChars: Array<String>? = zoneCodes?.split(",")?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()
        //拼接途经区域，当前站点按格式标注
        val loadBuilder = StringBuilder()
        splicingChars?.forEachIndexed { index, item ->
            if (index + 1 == bean?.zoneStopIndex) {
                loadBuilder.append(
                    String.format(
                        UiUtils.getString(R.string.offline_task_list_format_index),
                        splicingChars[index]
                    )
                )
            } else {
                loadBuilder.append(splicingChars[index])
            }
            if (index != splicingChars.size - 1) {
                loadBuilder.append(" > ")
            }
        }
        return SpannableString.valueOf(loadBuilder)
    }

    /**
     * 获取发车时间
     */
    fun getUnloadSendTime(bean: OfflineUnloadTaskBean?): String {
        // Reads planArriveTm, the same field getUnloadTaskDate reads, formatted with
        // getDateFormat7; a null bean throws at the !!.
        return if (bean?.planArriveTm!! > 0) {
            DateUtil.getTime(
                bean?.planArriveTm!!,
                DateUtil.getDateFormat7()
            )
        } else {
            UiUtils.getString(R.string.offline_operate_title_null)
        }
    }

    /**
     * 获取卸车任务日期
     */
    fun getUnloadTaskDate(bean: OfflineUnloadTaskBean?): String {
        // A null bean throws NullPointerException at the !! rather than returning the fallback.
        return if (bean?.planArriveTm!! > 0) {
            DateUtil.getTime(
                bean?.planArriveTm!!,
                DateUtil.getDateFormat2()
            )
        } else {
            UiUtils.getString(R.string.offline_operate_title_null)
        }
    }

    /**
     * 是否有到车位置信息
     */
    fun getUnloadNotAddrVisibility(bean: OfflineUnloadTaskBean?): Int {
        // Same rule as getNotAddrVisibility, applied to the unload bean's notZoneAddr.
        return if (bean != null && StringUtil.isNotBlank(bean.notZoneAddr)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
