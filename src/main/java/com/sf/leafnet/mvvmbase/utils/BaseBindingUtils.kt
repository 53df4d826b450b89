package com.sf.leafnet.mvvmbase.utils

import android.text.TextUtils

import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil

import java.text.SimpleDateFormat

object BaseBindingUtils {

    //占位文字
    const val PLACE_HOLDER_TEXT = "-"

    /**
     * 让数据显示格式与 xml string 表达式一致（获取格式化后的字符串）
     * @param formatResId format 字符串
     * @param args 参数
     */
    fun getString(formatResId: Int, args: Any?): String =
        String.format(UiUtils.getString(formatResId), args)

    /**
     * 获取指定格式的时间
     * @param formatTime 待解析的时间字符串
     * @param parseSdf 解析 formatTime 所用的格式
     * @param formatSdf 输出的格式
     */
    fun getTime(formatTime: String?, parseSdf: SimpleDateFormat, formatSdf: SimpleDateFormat): String = DateUtil.getTime(DateUtil.getTimeForFormat(formatTime ?: "", parseSdf), formatSdf)

    /**
     * 获取占位文字
     */
    fun getStringWithPlaceHolderText(originStr: String?): String {
        return originStr?.let {
            if (TextUtils.isEmpty(originStr)) PLACE_HOLDER_TEXT else originStr
        } ?: PLACE_HOLDER_TEXT
    }

    fun getStringWithPlaceHolderText(originStr: Int?): String {
        return originStr?.let {
            it.toString()
        } ?: PLACE_HOLDER_TEXT
    }

    /**
     * @return 选中时返回 selectedRes，否则返回 unSelectedRes
     */
    fun getImageResBySelectedStatus(selected: Boolean, selectedRes: Int, unSelectedRes: Int): Int {
        return if (selected) selectedRes else unSelectedRes
    }
}
