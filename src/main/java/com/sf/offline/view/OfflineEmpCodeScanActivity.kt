/*
 * Scans an employee code, taken either from the camera callback or from keyed input in the
 * SFScannedEditText, and sends both through discernSuccess. The process type from the launching
 * intent picks the bar title. For "43" it also lets an accepted code open
 * OfflineWarehouseScanActivity with the code as an extra. Codes that fail the format check, or
 * equal either of the two rejected literals, trigger an error beep, a vibration and a toast. The
 * input is cleared on every onStart, so the field is blank when the user comes back.
 */
package com.sf.offline.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.SFScannedEditText
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.offline.R
import com.sf.scan.view.MvvmBaseScanActivity

class OfflineEmpCodeScanActivity : MvvmBaseScanActivity<BaseViewModel>() {
    private var empProcessType: String? = null
    private var sfEditText: SFScannedEditText? = null

    override fun onContentView(): Int {
        return R.layout.act_offline_emp_code_scan
    }

    override fun onPrepareView() {
        super.onPrepareView()
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        sfEditText = findViewById<View>(R.id.sfEdit) as SFScannedEditText
        // Typed input goes through the same check as a camera scan.
        sfEditText?.setKeyListener { _, pStr -> discernSuccess(pStr)
        }
    }

    override fun onRequestData() {
        super.onRequestData()
        empProcessType = intent.getStringExtra("key_offline_process_type")
        // Any other value, including a missing extra, gets the second title.
        if (TextUtils.equals(empProcessType, "43")) {
            // 入库
            setBarTitle(R.string.offline_title_warehouse)
        } else {
            // 卸车
            setBarTitle(R.string.offline_title_delivery)
        }
    }

    /**
     * Scan failures are ignored and nothing is shown to the user.
     */
    override fun discernFailure(errorCode: Int) {
    }

    override fun discernSuccess(result: String?) {
        // Only results that judgeScanCode puts in category 4 count as employee codes; every other
        // category goes to the error branch at the end.
        if (HandoverStringUtil.judgeScanCode(result) == 4) {
            // 全零工号视为无效
            if (TextUtils.equals(result, "000000") || TextUtils.equals(result, "00000000")) {
                ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
                ToastUtil.showToast(getString(R.string.offline_storage_error))
            } else {
                if (TextUtils.equals(empProcessType, "43")) {
                    // 入库
                    val intent = Intent(this, OfflineWarehouseScanActivity::class.java)
                    // Sent under "key_emp_code", so the receiving screen has to read the same key.
                    intent.putExtra("key_emp_code", result)
                    startActivity(intent)
                }
            }
        } else {
            ScanSoundManager.getInstance()
                .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(getString(R.string.offline_storage_error))
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs again after returning from the next screen, so the code scanned earlier does not
        // stay in the field.
        sfEditText?.setEditText("")
    }
}
