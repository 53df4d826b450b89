/*
 * Measures device RAM and external storage use against percentage thresholds from CheckOpenUtils
 * and creates a warning dialog for the first limit reached. memoryAnalysis is the entry point: it
 * refreshes both thresholds, gathers available and total bytes, logs them and hands them to
 * checkLowMemory. The dialogs are kept in fields so onDestroy can dismiss any still on screen; the
 * owner should call it when its screen closes.
 */
package com.sf.leafnet.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.R
import com.tencent.mars.xlog.Log

class MemoryWatcher {

    private var mLowRamDlg: TwoButtonDialog? = null
    private var mLowRomDlg: TwoButtonDialog? = null
    /**
     * Thresholds are percentages of space used, reloaded on every memoryAnalysis call and compared
     * with >=.
     */
    private var mLowRamThreshold = 0
    private var mLowRomThreshold = 0

    companion object {
        private const val TAG = "MemoryWatcher"
    }

    fun memoryAnalysis(cxt: Context) {
        mLowRamThreshold = CheckOpenUtils.getInstance().lowRamThreshold
        mLowRomThreshold = CheckOpenUtils.getInstance().lowRomThreshold
        val ramAvail = getAvailRam(cxt)
        val ramTotal = getTotalRam(cxt)
        val sdSize = getSdcardMemInfo()
        // Entries left null because storage is not mounted become 0, which checkLowMemory reads as
        // 0% used.
        val romAvail = sdSize[0] ?: 0L
        val romTotal = sdSize[1] ?: 0L
        Log.i(
            TAG,
            "memoryAnalysis: $mLowRamThreshold, $mLowRomThreshold, $ramAvail, $ramTotal, $romAvail, $romTotal"
        )
        checkLowMemory(cxt, ramAvail, ramTotal, romAvail, romTotal)
    }

    private fun checkLowMemory(
        cxt: Context,
        ramAvail: Long,
        ramTotal: Long,
        romAvail: Long,
        romTotal: Long
    ) {
        var percent = 100L
        // Multiplying before dividing keeps integer precision: 1 GiB free of 4 GiB gives 100 -
        // 107374182400 / 4294967296 = 100 - 25 = 75% used.
        val ramUsed = percent - percent * ramAvail / ramTotal
        percent = 100L
        // A zero storage total, as when nothing is mounted, counts as 0% used, so the storage
        // warning then fires only for a threshold of 0 or below.
        val romUsed: Long = if (romTotal == 0L) 0 else percent - percent * romAvail / romTotal
        // RAM is checked first and storage only when RAM is under its limit, so each call creates
        // at most one dialog.
        if (ramUsed >= mLowRamThreshold) {
            mLowRamDlg = showLowMemDlg(cxt, cxt.getString(R.string.tip_low_ram))
        } else if (romUsed >= mLowRomThreshold) {
            mLowRomDlg = showLowMemDlg(cxt, cxt.getString(R.string.tip_low_rom))
        }
    }

    private fun showLowMemDlg(cxt: Context, content: String): TwoButtonDialog {
        return TwoButtonDialog(cxt, { which, dialog -> }, cxt.getString(R.string.warm_hint), content, true)
    }

    // 获取系统可用内存
    private fun getAvailRam(context: Context?): Long {
        if (context == null) {
            return 0
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val outInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(outInfo)
        return outInfo.availMem
    }

    // 获取系统总内存
    private fun getTotalRam(context: Context?): Long {
        if (context == null) {
            return 0
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val outInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(outInfo)
        return outInfo.totalMem
    }

    // 获取外部存储信息（剩余空间和总空间，字节）
    private fun getSdcardMemInfo(): Array<Long?> {
        val sdcard = Environment.getExternalStorageState()
        val size = arrayOfNulls<Long>(2)
        // Both array slots stay null unless external storage reports MEDIA_MOUNTED.
        if (Environment.MEDIA_MOUNTED == sdcard) {
            val sdcardDir = Environment.getExternalStorageDirectory()
            val sf = StatFs(sdcardDir.path)
            val availableBytes = sf.availableBytes
            val totalBytes = sf.totalBytes
            size[0] = availableBytes
            size[1] = totalBytes
            Log.i(TAG, "getTotalAvailVoltage: $availableBytes, $totalBytes")
        }
        return size
    }

    /**
     * 关闭正在显示的内存提示弹窗
     */
    fun onDestroy() {
        // Each dialog is dismissed only if it exists and is still showing; the fields are not
        // cleared, and a later analysis replaces them.
        if (mLowRamDlg != null && mLowRamDlg!!.isShowing) {
            mLowRamDlg!!.dismiss()
        }
        if (mLowRomDlg != null && mLowRomDlg!!.isShowing) {
            mLowRomDlg!!.dismiss()
        }
    }

}
