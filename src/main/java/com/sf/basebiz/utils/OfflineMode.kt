/*
 * Holds a process-wide offline flag, false until setOffLineMode changes it, and read through
 * isOfflineMode.
 */
package com.sf.basebiz.utils

/**
 *
 * 黑匣子模式工具类
 */
object OfflineMode {

    //是否离线模式(黑匣子)
    private var offlineMode: Boolean = false


    fun setOffLineMode(offlineMode: Boolean) {
        OfflineMode.offlineMode = offlineMode
    }

    fun isOfflineMode():Boolean{
        return offlineMode
    }
}
